package com.ixdevia.mathew.biblequiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Test helpers: running the main looper and waiting for background work as a device would.
 */
public final class TestApp {
    private TestApp() {
    }

    /** Starts the app from its launcher, SplashScreen, and returns the main menu it opens. */
    public static MainActivity start() {
        forgetFileProviderRoots();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        return Robolectric.buildActivity(MainActivity.class, waitForNextActivity(splash)).setup().get();
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, which outlives a test's device
     * and its external files folder; a new device starts without them.
     */
    private static void forgetFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper for a while of real time, so background threads' posts arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the activity starts another one, as AsyncTask work finishes. */
    public static Intent waitForNextActivity(Activity activity) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
