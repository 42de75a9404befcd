/*
 * Keeps per-set and per-book scores for the books listed in newt, in the same "myPrefsKey" file
 * and with the same pattern as the other score classes: each set method keeps the better of the
 * stored and new value for one key, then rebuilds a book-level value from the keys newt[book_code
 * - 1] + 1 up to the set count. book_code is 1-based here, and set counts are looked up under
 * book_code + 39. The average in UpdateBookScore derives its count from DatabaseAccess entries in
 * groups of ten, while the correct and wrong totals take it from DBHandler.getsetno, so the two
 * counts come from different sources.
 */
package com.ixdevia.mathew.biblequiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.Database.DatabaseAccess;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;

import java.util.List;

// class for saving new testament score

public class HighScoreNew {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
    }

    //saving overall highscore
    public static void setHighScore(Context context, String key, int newValue, int book_code) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        SharedPreferences setting = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int highScore = setting.getInt(key, 0);
        if (newValue > highScore) {
            prefsEditor.putInt(key, newValue);
        }
        prefsEditor.apply();
        UpdateBookScore(context, book_code);
    }

    /**
     * Counts the book's entries and treats every ten as one set, rounding up: 23 entries give 2
     * full pages plus a remainder of 3, so pageCount is 3.
     */
    public static void UpdateBookScore(Context mctx, int book_code) {
        DatabaseAccess dbtest = DatabaseAccess.getInstance(mctx);
        dbtest.open();
        List<String> contacts1 = dbtest.getsetno(book_code + 39);
        dbtest.close();

        int book_size = contacts1.size();
        int y = book_size % 10;
        int pageCount = book_size / 10;// no of pages in a book
        if (y != 0) {
            pageCount++;
        }

        //book name
        BookName cbn = new BookName();

        SharedPreferences prefs = mctx.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int totscore = 0;
        for (int i = 0; i < pageCount; ) {
            Log.v("score", "" + totscore);
            totscore = totscore + prefs.getInt(cbn.newt[book_code - 1] + (++i), 0);
        }
        // pageCount must be at least 1, so a book with no entries makes this division throw;
        // otherwise the average truncates, so 70, 65 and nothing over 3 sets stores 45.
        int avgscore = totscore / pageCount;
        prefs = getPrefs(mctx);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt(cbn.newt[book_code - 1], avgscore);
        prefsEditor.apply();
    }

    /**
     * Keeps the higher correct count under "correct" plus key, then rebuilds the book's correct
     * total.
     */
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
     * Sums rather than averages, using DBHandler's set count for the same offset book number, so a
     * book with no sets stores 0.
     */
    public static void UpdatecorrectScore(Context mctx, int book_code) {
        DBHandler db = new DBHandler(mctx);
        int pageCount = db.getsetno(String.valueOf(book_code + 39));
        db.close();

        //book name
        BookName cbn = new BookName();

        SharedPreferences prefs = mctx.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int totscore = 0;
        for (int i = 0; i < pageCount; ) {

            totscore = totscore + prefs.getInt("correct" + cbn.newt[book_code - 1] + (++i), 0);
        }
        prefs = getPrefs(mctx);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("correct" + cbn.newt[book_code - 1], totscore);
        prefsEditor.apply();
    }

    public static void setWrongScore(Context context, String key, int newValue, int book_code) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        SharedPreferences setting = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // Lower wrong counts win; with nothing stored the baseline is Integer.MAX_VALUE, so the
        // first result is always written.
        int highScore = setting.getInt("wrong" + key, Integer.MAX_VALUE);
        // Only a strictly lower count is stored; a tie keeps the old value.
        if (newValue < highScore) {
            prefsEditor.putInt("wrong" + key, newValue);
            Log.v("saved wrong", "" + newValue);
        }
        prefsEditor.apply();
        UpdateBookWrong(context, book_code);
    }

    /**
     * Sums the per-set lowest wrong counts; a set with nothing stored reads as 0 here, not the
     * Integer.MAX_VALUE baseline of setWrongScore. For stored 4, 99 and 1 the total is 5.
     */
    public static void UpdateBookWrong(Context mctx, int book_code) {
        DBHandler db = new DBHandler(mctx);
        int pageCount = db.getsetno(String.valueOf(book_code + 39));
        db.close();
        //book name
        BookName cbn = new BookName();

        SharedPreferences prefs = mctx.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int totscore = 0;
        for (int i = 0; i < pageCount; ) {

            int x = prefs.getInt("wrong" + cbn.newt[book_code - 1] + (++i), 0);
            // a stored 99 is not counted
            if (x == 99) {
                x = 0;
            }
            totscore = totscore + x;
            Log.v("updating wrong ", "" + totscore);
        }
        prefs = getPrefs(mctx);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("wrong" + cbn.newt[book_code - 1], totscore);
        prefsEditor.apply();
    }
}
