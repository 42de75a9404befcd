/*
 * Keeps the best score per level name in the "myPrefsKey" preferences file that RandomTestActivity
 * reads.
 */
package com.ixdevia.mathew.biblequiz.Random;

import android.content.Context;
import android.content.SharedPreferences;

public class HighScoreRandom {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
    }

    public static void setHighScore(Context context, String level, int score) {
        SharedPreferences.Editor editor = getPrefs(context).edit();


        // Only a higher score is written; a level with no saved score reads as 0.
        if (score > context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE).getInt(level, 0)) {
            editor.putInt(level, score);
        }
        editor.apply();
    }
}
