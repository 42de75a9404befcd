package com.ixdevia.mathew.biblequiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Test helpers: running the main looper and waiting for background work as a device would, and
 * moving between the app's screens and reading them as a user would.
 */
public final class TestApp {
    private static final int[] OPTIONS = {R.id.text1, R.id.text2, R.id.text3, R.id.text4};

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
            idle();
            sleep(20);
        }
        idle();
    }

    /**
     * Runs the main looper, its clock moving with real time, until the activity starts another
     * one, as AsyncTask work or a timer finishes.
     */
    public static Intent waitForNextActivity(Activity activity) {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle(20);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(20);
        }
        throw new AssertionError("no activity started");
    }

    /** Runs what is due on the main looper now. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by millis, running what falls due on the way. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds the activity `from` started last, checking it is a `next`. */
    public static <T extends Activity> T follow(Activity from, Class<T> next) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(next, intent).setup().get();
    }

    /** Taps a view of `from`, runs the main looper and builds the `next` activity the tap started. */
    public static <T extends Activity> T open(Class<T> next, Activity from, View tap) {
        tap.performClick();
        idle();
        return follow(from, next);
    }

    /** Opens Settings from the main menu's settings button. */
    public static SettingsActivity openSettings(MainActivity menu) {
        menu.findViewById(R.id.settings).performClick();
        return follow(menu, SettingsActivity.class);
    }

    /** The activity's list, its RecyclerView my_recycler_view. */
    public static RecyclerView recyclerView(Activity list) {
        return list.findViewById(R.id.my_recycler_view);
    }

    /** The item view at a position of the list's my_recycler_view, once the main looper has run. */
    public static View row(Activity list, int position) {
        idle();
        return recyclerView(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the activity's TextView with this id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text of the TextView with this id inside the view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text of the dialog's TextView with this id. */
    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The quiz option, text1 to text4, whose text is (or, for a wrong pick, is not) the answer. */
    public static TextView option(Activity quiz, String answer, boolean right) {
        for (int id : OPTIONS) {
            TextView option = quiz.findViewById(id);
            if (option.getText().toString().equals(answer) == right) {
                return option;
            }
        }
        throw new AssertionError("no option for " + answer);
    }

    /**
     * Gives the quiz, as its onAdLoaded would, an interstitial that then fails to show (the ad
     * service reports that on the main thread after show()), passes its `questions` unanswered and
     * returns the dialog shown last once the main looper has run.
     */
    public static Dialog skipToResultsPastAnAdThatFailsToShow(Activity quiz, int questions) {
        InterstitialAd ad = new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void show(Activity activity) {
                new Handler(Looper.getMainLooper()).post(
                        () -> callback.onAdFailedToShowFullScreenContent(new AdError("not shown")));
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        };
        try {
            Field loaded = quiz.getClass().getDeclaredField("mInterstitialAd");
            loaded.setAccessible(true);
            loaded.set(quiz, ad);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (int q = 0; q < questions; q++) {
            quiz.findViewById(R.id.nexttext).performClick();
            idle(2000);
        }
        idle(3000);
        return ShadowDialog.getLatestDialog();
    }

    /** The ints saved under the keys, -1 where there is none, joined by spaces. */
    public static String saved(SharedPreferences prefs, String... keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys) {
            values.add(String.valueOf(prefs.getInt(key, -1)));
        }
        return String.join(" ", values);
    }

    /** The intent offered through the chooser the activity just started, checking its action. */
    public static Intent chosen(Activity activity, String action) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(action, inner.getAction());
        return inner;
    }

    /** The intent offered through the chooser the activity just started, checking action and type. */
    public static Intent chosen(Activity activity, String action, String type) {
        Intent inner = chosen(activity, action);
        assertEquals(type, inner.getType());
        return inner;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
