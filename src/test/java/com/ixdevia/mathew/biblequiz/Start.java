package com.ixdevia.mathew.biblequiz;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (mvn -q test -Dtest=Start): runs the app from its launcher,
 * SplashScreen, on Robolectric and prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() {
        MainActivity menu = TestApp.start();
        TestApp.settle(2500);
        int[][] rows = {{R.id.oldtitle, R.id.old_percentage}, {R.id.newtitle, R.id.new_percentage},
                {R.id.memorytitle, R.id.memory_percentage}, {R.id.randomtitle, R.id.random_percentage}};
        System.out.println("Main menu:");
        for (int[] row : rows) {
            System.out.println("  " + ((TextView) menu.findViewById(row[0])).getText() + ": "
                    + ((TextView) menu.findViewById(row[1])).getText());
        }
    }
}
