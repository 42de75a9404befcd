/*
 * Checks the launcher screen on first and later starts. A fresh install copies 1520 bundled rows
 * before opening the menu, and a later start copies nothing and opens the menu when its timer
 * ends. A splash stopped in the background opens nothing until it resumes.
 */
package com.ixdevia.mathew.biblequiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void freshInstallCopiesEveryBundledRowAndOpensTheMenuAtZero() {
        // Each test starts on a new device, so here the database is still empty.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = TestApp.waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1520, new DBHandler(splash).readquizdata().size());

        MainActivity menu = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The menu's percentages are filled in by background work, given 2500 ms of real time.
        TestApp.settle(2500);
        for (int id : new int[]{R.id.old_percentage, R.id.new_percentage, R.id.memory_percentage, R.id.random_percentage}) {
            TextView text = menu.findViewById(id);
            assertNotNull(text);
            assertEquals("0%", text.getText().toString());
        }
    }

    @Test
    public void laterStartCopiesNothingAndOpensTheMenuAfterItsTimer() {
        // A first start beforehand has already copied the rows.
        TestApp.start();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Intent next = TestApp.waitForNextActivity(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progressBar)).getProgress());
        // Still 1520, so the second start added no duplicate rows.
        assertEquals(1520, new DBHandler(splash).readquizdata().size());
    }

    @Test
    public void splashSentToTheBackgroundGoesOnWhenItIsBack() {
        // First the copy of a fresh install, then the timer of a later start.
        for (int start = 0; start < 2; start++) {
            ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
            splash.pause().stop();
            TestApp.settle(2500);
            // While stopped, neither the copy nor the timer may open the menu.
            assertNull(shadowOf(splash.get()).getNextStartedActivity());
            splash.restart().resume();
            Intent next = TestApp.waitForNextActivity(splash.get());
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(1520, new DBHandler(splash.get()).readquizdata().size());
        }
    }
}
