package com.ixdevia.mathew.biblequiz;

import static com.ixdevia.mathew.biblequiz.TestApp.saved;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The score rules behind the Old (HighScore) and New (HighScoreNew) Testament results, on the
 * question rows the splash copies in: every book has 2 sets.
 */
@RunWith(RobolectricTestRunner.class)
public class HighScoreTest {

    @Test
    public void bestSetScoresAreKeptAndTheBookAveragesThemAndSumsTheirCorrectCounts() {
        Context app = TestApp.start();
        SharedPreferences prefs = app.getSharedPreferences("myPrefsKey", 0);
        HighScore.setHighScore(app, "Exodus1", 60, 2);
        assertEquals(30, prefs.getInt("Exodus", -1));
        HighScore.setHighScore(app, "Exodus1", 40, 2);
        HighScore.setHighScore(app, "Exodus2", 85, 2);
        HighScore.setcorrectScore(app, "Exodus1", 6, 2);
        HighScore.setcorrectScore(app, "Exodus1", 4, 2);
        HighScore.setcorrectScore(app, "Exodus2", 9, 2);
        // (60 + 85) / 2 truncates to 72.
        assertEquals("60 72 6 15", saved(prefs, "Exodus1", "Exodus", "correctExodus1", "correctExodus"));

        HighScoreNew.setHighScore(app, "Mark1", 60, 2);
        assertEquals(30, prefs.getInt("Mark", -1));
        HighScoreNew.setHighScore(app, "Mark1", 40, 2);
        HighScoreNew.setHighScore(app, "Mark2", 85, 2);
        HighScoreNew.setcorrectScore(app, "Mark1", 6, 2);
        HighScoreNew.setcorrectScore(app, "Mark1", 4, 2);
        HighScoreNew.setcorrectScore(app, "Mark2", 9, 2);
        assertEquals("60 72 6 15", saved(prefs, "Mark1", "Mark", "correctMark1", "correctMark"));
    }

    @Test
    public void fewestWrongIsKeptUnderTheBaselineAndTheResetMarker99IsLeftOutOfTheBookTotal() {
        Context app = TestApp.start();
        SharedPreferences prefs = app.getSharedPreferences("myPrefsKey", 0);
        // Settings' reset writes 99 under every wrong key; set 2 stays at that marker here.
        prefs.edit().putInt("wrongExodus2", 99).putInt("wrongMark2", 99).commit();
        HighScore.setWrongScore(app, "Exodus1", 4, 2);
        HighScore.setWrongScore(app, "Exodus1", 6, 2);
        HighScoreNew.setWrongScore(app, "Mark1", 4, 2);
        HighScoreNew.setWrongScore(app, "Mark1", 6, 2);
        assertEquals("4 4 4 4", saved(prefs, "wrongExodus1", "wrongExodus", "wrongMark1", "wrongMark"));

        // Against the marker even ten wrong answers are fewer, and count in the total.
        HighScore.setWrongScore(app, "Exodus2", 10, 2);
        HighScoreNew.setWrongScore(app, "Mark2", 10, 2);
        assertEquals("10 14 10 14", saved(prefs, "wrongExodus2", "wrongExodus", "wrongMark2", "wrongMark"));
    }
}
