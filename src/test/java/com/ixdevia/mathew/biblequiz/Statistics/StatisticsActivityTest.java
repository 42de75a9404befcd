/*
 * Saves one Genesis set result, opens statistics from the main menu's stats button and reads the
 * three pager cards. It then shares the screen as a PNG through a chooser and goes back to the
 * menu.
 */
package com.ixdevia.mathew.biblequiz.Statistics;

import static com.ixdevia.mathew.biblequiz.TestApp.chosen;
import static com.ixdevia.mathew.biblequiz.TestApp.idle;
import static com.ixdevia.mathew.biblequiz.TestApp.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.ixdevia.mathew.biblequiz.HighScore;
import com.ixdevia.mathew.biblequiz.MainActivity;
import com.ixdevia.mathew.biblequiz.R;
import com.ixdevia.mathew.biblequiz.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @Test
    public void cardsShowTotalsAndTheSavedResultAndShareAndBackWork() throws Exception {
        MainActivity menu = TestApp.start();
        // a Genesis set 1 result of 9 right and 1 wrong, saved as QuizActivity.next() saves it
        HighScore.setHighScore(menu, "Genesis1", 90, 1);
        HighScore.setcorrectScore(menu, "Genesis1", 9, 1);
        HighScore.setWrongScore(menu, "Genesis1", 1, 1);
        menu.findViewById(R.id.stats).performClick();
        StatisticsActivity stats = Robolectric.buildActivity(StatisticsActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();
        idle();

        ViewGroup pager = stats.findViewById(R.id.viewPager);
        List<String> cards = new ArrayList<>();
        // Each pager child is one card; its six fields are joined so all cards are compared in one
        // string.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View card = pager.getChildAt(i);
            cards.add(text(card, R.id.title) + " " + text(card, R.id.txt_totalq) + " " + text(card, R.id.txt_percent)
                    + " " + text(card, R.id.txt_correct) + " " + text(card, R.id.txt_wrong) + " " + text(card, R.id.txt_rem));
        }
        // 9 of 780 is 1.15%; remaining is 780 - 9 - 1
        assertEquals("[Old Testaments 780 1.2% 9 1 770, New Testaments 540 0% 0 0 540, Memory Verses 200 0% 0 0 200]",
                cards.toString());

        // The share and back buttons are found by position in the bar holding the head view, child
        // 2 sharing and child 0 going back, so reordering the bar breaks this.
        ViewGroup bar = (ViewGroup) stats.findViewById(R.id.head).getParent();
        bar.getChildAt(2).performClick();
        chosen(stats, Intent.ACTION_SEND);
        // Exactly one image is expected in the FilShare folder under the app's external Pictures
        // directory.
        File[] shots = new File(stats.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "FilShare").listFiles();
        assertTrue(shots != null && shots.length == 1);
        byte[] head = Arrays.copyOf(Files.readAllBytes(shots[0].toPath()), 4);
        assertEquals("\u0089PNG", new String(head, StandardCharsets.ISO_8859_1));

        bar.getChildAt(0).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(stats).getNextStartedActivity().getComponent().getClassName());
        // Back starts the menu and finishes statistics rather than leaving it on the stack.
        assertTrue(stats.isFinishing());
    }
}
