/*
 * Keeps memory-game results in the private preferences file "myPrefsKey": per-level bests, per-set
 * bests, and per-book values derived from them. setLevelHighScore stores the level just played and
 * raises that level's best correct-word count. Each of setHighScore, setcorrectScore and
 * setWrongScore keeps the better of the stored and new value for one key, then calls its Update
 * method. That method gets the book's set count through DBHandler, rereads the keys
 * memory_array[book_code] + 1 up to that count (with a "correct" or "wrong" prefix where used),
 * and writes a book-level average or sum under the bare book key. Because apply updates the
 * in-memory preferences at once, the Update pass already sees the value just written.
 */
package com.ixdevia.mathew.biblequiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.ixdevia.mathew.biblequiz.Database.BookName;
import com.ixdevia.mathew.biblequiz.DatabaseNew.DBHandler;

// Class for saving highscore of memory

public class HighScoreMemory {

    /**
     * All reads and writes in this class go to this single private file, so level keys, set keys
     * and book keys share one namespace; getSharedPreferences returns the same object for the same
     * name, so prefs and setting below refer to one store.
     */
    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
    }

    //saving the last played memory level and the best score of that level
    public static void setLevelHighScore(Context context, int lvlscore, int correctwords) {
        // Changes are staged on one editor and written together by the commit at the end, so the
        // level marker and the level best are saved in one write.
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        // Reads the same file as prefs; nothing staged on the editor is written until commit, so
        // this returns the best saved before this call.
        SharedPreferences setting = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // Recorded on every call, including a lvlscore outside 1 to 32, which matches no case
        // below and so changes only this key.
        prefsEditor.putInt("levememory", lvlscore);
        int highScore;
        // Every case follows one rule on the key "mem" plus the level: a missing key reads as 0
        // and the new count is kept only if strictly higher. For example level 5 with 7 correct
        // words replaces a stored 4 but leaves a stored 7 or 9 alone, and a count of 0 is never
        // stored.
        switch (lvlscore) {
            case 1:
                highScore = setting.getInt("mem1", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem1", correctwords);
                }
                break;
            case 2:
                highScore = setting.getInt("mem2", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem2", correctwords);
                }
                break;
            case 3:
                highScore = setting.getInt("mem3", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem3", correctwords);
                }
                break;
            case 4:
                highScore = setting.getInt("mem4", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem4", correctwords);
                }
                break;
            case 5:
                highScore = setting.getInt("mem5", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem5", correctwords);
                }
                break;
            case 6:
                highScore = setting.getInt("mem6", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem6", correctwords);
                }
                break;
            case 7:
                highScore = setting.getInt("mem7", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem7", correctwords);
                }
                break;
            case 8:
                highScore = setting.getInt("mem8", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem8", correctwords);
                }
                break;
            case 9:
                highScore = setting.getInt("mem9", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem9", correctwords);
                }
                break;
            case 10:
                highScore = setting.getInt("mem10", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem10", correctwords);
                }
                break;
            case 11:
                highScore = setting.getInt("mem11", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem11", correctwords);
                }
                break;
            case 12:
                highScore = setting.getInt("mem12", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem12", correctwords);
                }
                break;
            case 13:
                highScore = setting.getInt("mem13", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem13", correctwords);
                }
                break;
            case 14:
                highScore = setting.getInt("mem14", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem14", correctwords);
                }
                break;
            case 15:
                highScore = setting.getInt("mem15", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem15", correctwords);
                }
                break;
            case 16:
                highScore = setting.getInt("mem16", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem16", correctwords);
                }
                break;
            case 17:
                highScore = setting.getInt("mem17", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem17", correctwords);
                }
                break;
            case 18:
                highScore = setting.getInt("mem18", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem18", correctwords);
                }
                break;
            case 19:
                highScore = setting.getInt("mem19", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem19", correctwords);
                }
                break;
            case 20:
                highScore = setting.getInt("mem20", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem20", correctwords);
                }
                break;
            case 21:
                highScore = setting.getInt("mem21", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem21", correctwords);
                }
                break;
            case 22:
                highScore = setting.getInt("mem22", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem22", correctwords);
                }
                break;
            case 23:
                highScore = setting.getInt("mem23", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem23", correctwords);
                }
                break;
            case 24:
                highScore = setting.getInt("mem24", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem24", correctwords);
                }
                break;
            case 25:
                highScore = setting.getInt("mem25", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem25", correctwords);
                }
                break;
            case 26:
                highScore = setting.getInt("mem26", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem26", correctwords);
                }
                break;
            case 27:
                highScore = setting.getInt("mem27", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem27", correctwords);
                }
                break;
            case 28:
                highScore = setting.getInt("mem28", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem28", correctwords);
                }
                break;
            case 29:
                highScore = setting.getInt("mem29", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem29", correctwords);
                }
                break;
            case 30:
                highScore = setting.getInt("mem30", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem30", correctwords);
                }
                break;
            case 31:
                highScore = setting.getInt("mem31", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem31", correctwords);
                }
                break;
            case 32:
                highScore = setting.getInt("mem32", 0);
                if (correctwords > highScore) {
                    prefsEditor.putInt("mem32", correctwords);
                }
                break;
        }
        // commit writes synchronously on the calling thread, unlike the apply used by the other
        // methods in this class.
        prefsEditor.commit();
    }

    //saving overall highscore
    public static void setHighScore(Context context, String key, int newValue, int book_code) {
        // Works on any key the caller gives, but only keys of the form memory_array[book_code]
        // plus a set number feed the book average rebuilt afterwards.
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        SharedPreferences setting = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // A missing key reads as 0, so only a positive newValue is ever saved, and a tie is not
        // rewritten.
        int highScore = setting.getInt(key, 0);
        if (newValue > highScore) {
            prefsEditor.putInt(key, newValue);
        }
        prefsEditor.apply();
        // Runs whether or not the score improved, so the book average is rebuilt on every call.
        UpdateBookScore(context, book_code);
    }

    /**
     * Averages the per-set best scores of one memory book and stores the result under the book's
     * own name. book_code is used directly as an index into memory_array here, so it must lie
     * within that array's bounds.
     */
    public static void UpdateBookScore(Context mctx, int book_code) {
        BookName cbn = new BookName();

        String key2 = cbn.memory_array[book_code];
        DBHandler db = new DBHandler(mctx);
        // The set count comes from the database, not from which keys exist, so sets never played
        // still count in the average, as 0.
        int pageCount = db.getmemorysetno(key2);// no of sets in this memory book
        db.close();

        SharedPreferences prefs = mctx.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int totscore = 0;
        // The loop has no update clause: i is advanced by the ++i inside the log call below, which
        // also makes the set keys run from 1 to pageCount. Removing that log line as it stands
        // would leave i at 0 and the loop would never end.
        for (int i = 0; i < pageCount; ) {

            Log.v("code of memory -", cbn.memory_array[book_code] + (++i));
            Log.v("score of memory -", "" + totscore);
            // Uses the already incremented i, so this reads the same key that was just logged.
            int pre_score = prefs.getInt(cbn.memory_array[book_code] + (i), 0);
            totscore = totscore + pre_score;

        }

        // Integer division truncates, and pageCount must be at least 1 or this throws
        // ArithmeticException. For 3 sets holding 80, 60 and nothing, the total is 140 and the
        // stored average is 46.
        int avgscore = totscore / pageCount;
        prefs = getPrefs(mctx);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // The bare book name holds the average; the set keys differ from it by their number
        // suffix.
        prefsEditor.putInt(cbn.memory_array[book_code], avgscore);
        prefsEditor.apply();
    }

    /**
     * Same keep-the-higher rule as setHighScore, but on the key with a "correct" prefix, followed
     * by a rebuild of the book's correct-answer total.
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
     * Unlike UpdateBookScore this sums rather than averages, so there is no division and a book
     * with no sets stores 0. For 3 sets holding 5, nothing and 8 it stores 13 under "correct" plus
     * the book name.
     */
    public static void UpdatecorrectScore(Context mctx, int book_code) {
        BookName cbn = new BookName();

        String key2 = cbn.memory_array[book_code];
        DBHandler db = new DBHandler(mctx);
        int pageCount = db.getmemorysetno(key2);// no of sets in this memory book
        db.close();

        SharedPreferences prefs = mctx.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int totscore = 0;
        for (int i = 0; i < pageCount; ) {

            // Here ++i sits in the key expression itself, so set numbers again start at 1.
            totscore = totscore + prefs.getInt("correct" + cbn.memory_array[book_code] + (++i), 0);
        }
        prefs = getPrefs(mctx);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putInt("correct" + cbn.memory_array[book_code], totscore);
        prefsEditor.apply();
    }

    /**
     * Keeps the lowest wrong count per key, then rebuilds the book's wrong total.
     */
    public static void setWrongScore(Context context, String key, int newValue, int book_code) {
        SharedPreferences prefs = getPrefs(context);
        SharedPreferences.Editor prefsEditor = prefs.edit();

        SharedPreferences setting = context.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        // Lower wrong counts win; with no stored value the baseline is Integer.MAX_VALUE, so the
        // first result is always written.
        int highScore = setting.getInt("wrong" + key, Integer.MAX_VALUE);
        // Only a strictly lower count replaces the stored one; an equal count leaves it untouched.
        if (newValue < highScore) {
            prefsEditor.putInt("wrong" + key, newValue);
            Log.v("tempkey=", "wrong" + key);
        }
        prefsEditor.apply();
        UpdateBookWrong(context, book_code);
    }

    /**
     * Sums the per-set lowest wrong counts; sets with nothing stored read as 0 here, not the
     * Integer.MAX_VALUE baseline used in setWrongScore.
     */
    public static void UpdateBookWrong(Context mctx, int book_code) {
        BookName cbn = new BookName();

        String key2 = cbn.memory_array[book_code];
        DBHandler db = new DBHandler(mctx);
        int pageCount = db.getmemorysetno(String.valueOf(key2));// no of sets in this memory book
        db.close();

        SharedPreferences prefs = mctx.getSharedPreferences("myPrefsKey", Context.MODE_PRIVATE);
        int totscore = 0;
        for (int i = 0; i < pageCount; ) {

            // Same key pattern as the other Update methods, with a "wrong" prefix. For 3 sets
            // holding 3, 99 and nothing, the total is 3 + 0 + 0 = 3.
            int x = prefs.getInt("wrong" + cbn.memory_array[book_code] + (++i), 0);
            // a stored 99 is not counted
            if (x == 99) {
                x = 0;
            }
            totscore = totscore + x;
        }
        prefs = getPrefs(mctx);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        // Stored under "wrong" plus the book name, next to the "correct" total and the plain-name
        // average for the same book.
        prefsEditor.putInt("wrong" + cbn.memory_array[book_code], totscore);
        prefsEditor.apply();
    }
}
