package com.ixdevia.mathew.biblequiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;

// class for saving highscores of old testament

public class HighScore {

    /**
     * All score classes share the private (mode 0) "myPrefsKey" file, so the plain, "correct" and
     * "wrong" key prefixes are what keep the different tallies apart in one file.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
    }

    //saving overall highscore, if there is no saved high score it counts as 0
    public static void setHighScore(Context context, String key, int newValue, int book_code) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        SharedPreferences setting = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int highScore = setting.getInt(key, 0);
        if (newValue > highScore) {
            prefsEditor.putInt(key, newValue);
        }
        // apply() updates the in-memory preferences at once, so the per-set best just written is
        // already visible when UpdateBookScore reads it back below.
        prefsEditor.apply();
        UpdateBookScore(context, book_code);
    }

    /**
     * Recomputes the book score from its per-set bests, stored under oldt[book_code - 1] followed
     * by set numbers 1 to pageCount; book_code starts at 1.
     */
    public static void UpdateBookScore(Context mctx, int book_code) {
        DBHandler db = new DBHandler(mctx);
        int pageCount = db.getsetno(String.valueOf(book_code));// no of sets in this book
        db.close();

        //book name
        BookName cbn = new BookName();

        SharedPreferences prefs = mctx.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int totscore = 0;
        for (int i = 0; i < pageCount; ) {
            Log.v("score", "" + totscore);
            // The pre-increment makes set numbers run from 1 to pageCount, and a set never played
            // counts as 0.
            totscore = totscore + prefs.getInt(cbn.oldt[book_code - 1] + (++i), 0);
        }
        // averaging with the no of sets
        int avgscore = totscore / pageCount;
        // The average above is integer division and truncates, e.g. 25 over 3 sets stores 8;
        // getsetno must return at least 1 or the division throws ArithmeticException.
        prefs = getPrefs(mctx);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(cbn.oldt[book_code - 1], avgscore);
        prefsEditor.apply();
    }

    public static void setcorrectScore(Context context, String key, int newValue, int book_code) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        SharedPreferences setting = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int highScore = setting.getInt("correct" + key, 0);
        if (newValue > highScore) {
            prefsEditor.putInt("correct" + key, newValue);
        }
        prefsEditor.apply();
        UpdatecorrectScore(context, book_code);
    }

    /**
     * Unlike the book score, the correct count for a book is a plain sum of the per-set bests, not
     * an average.
     */
    public static void UpdatecorrectScore(Context mctx, int book_code) {
        DBHandler db = new DBHandler(mctx);
        int pageCount = db.getsetno(String.valueOf(book_code));// no of sets in this book
        db.close();

        //book name
        BookName cbn = new BookName();

        SharedPreferences prefs = mctx.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int totscore = 0;
        for (int i = 0; i < pageCount; ) {

            totscore = totscore + prefs.getInt("correct" + cbn.oldt[book_code - 1] + (++i), 0);
        }
        prefs = getPrefs(mctx);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("correct" + cbn.oldt[book_code - 1], totscore);
        prefsEditor.apply();
    }

    public static void setWrongScore(Context context, String key, int newValue, int book_code) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        SharedPreferences setting = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int highScore = setting.getInt("wrong" + key, Integer.MAX_VALUE);
        // fewer wrong answers is better; the default of Integer.MAX_VALUE makes sure
        // the first result for a quiz is always saved
        if (newValue < highScore) {
            prefsEditor.putInt("wrong" + key, newValue);
        }
        prefsEditor.apply();
        UpdateBookWrong(context, book_code);
    }

    /**
     * Sums the lowest stored wrong count of each set; a set with nothing stored reads as 0 here,
     * not the Integer.MAX_VALUE used in setWrongScore.
     */
    public static void UpdateBookWrong(Context mctx, int book_code) {
        DBHandler db = new DBHandler(mctx);
        int pageCount = db.getsetno(String.valueOf(book_code));// no of sets in this book
        db.close();

        //book name
        BookName cbn = new BookName();

        SharedPreferences prefs = mctx.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int totscore = 0;
        for (int i = 0; i < pageCount; ) {

            int x = prefs.getInt("wrong" + cbn.oldt[book_code - 1] + (++i), 0);
            // a stored 99 is not counted
            if (x == 99) {
                x = 0;
            }
            totscore = totscore + x;
        }
        prefs = getPrefs(mctx);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("wrong" + cbn.oldt[book_code - 1], totscore);
        prefsEditor.apply();
    }
}
