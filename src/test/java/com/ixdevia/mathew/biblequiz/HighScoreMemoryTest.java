package com.ixdevia.mathew.biblequiz;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HighScoreMemoryTest {

    /** Faith (topic 1) has 2 sets: its average and sums run over both, each set keeping its best. */
    @Test
    public void topicAverageAndSumsRunOverItsSetsKeepingEachSetsBest() {
        Context app = TestApp.start().getApplicationContext();
        SharedPreferences prefs = app.getSharedPreferences("myPrefsKey", 0);
        prefs.edit().putInt("Faith1", 80).putInt("correctFaith1", 8).putInt("wrongFaith1", 2).commit();

        saveResult(app, "Faith2", 45, 4, 6);
        assertEquals(62, prefs.getInt("Faith", -1)); // (80 + 45) / 2, truncated
        assertEquals(12, prefs.getInt("correctFaith", -1));
        assertEquals(8, prefs.getInt("wrongFaith", -1));

        // A worse replay of set 2 keeps its best: lower percentage and correct, more wrong.
        saveResult(app, "Faith2", 30, 3, 7);
        assertEquals(45, prefs.getInt("Faith2", -1));
        assertEquals(62, prefs.getInt("Faith", -1));
        assertEquals(12, prefs.getInt("correctFaith", -1));
        assertEquals(6, prefs.getInt("wrongFaith2", -1));
        assertEquals(8, prefs.getInt("wrongFaith", -1));

        // A better one replaces it and the topic follows.
        saveResult(app, "Faith2", 90, 9, 1);
        assertEquals(85, prefs.getInt("Faith", -1));
        assertEquals(17, prefs.getInt("correctFaith", -1));
        assertEquals(3, prefs.getInt("wrongFaith", -1));
        assertEquals(-1, prefs.getInt("Love", -1)); // other topics untouched
    }

    /** Saves a result of a Faith set through HighScoreMemory: its percentage, correct and wrong counts. */
    private static void saveResult(Context app, String set, int percentage, int correct, int wrong) {
        HighScoreMemory.setHighScore(app, set, percentage, 1);
        HighScoreMemory.setcorrectScore(app, set, correct, 1);
        HighScoreMemory.setWrongScore(app, set, wrong, 1);
    }
}
