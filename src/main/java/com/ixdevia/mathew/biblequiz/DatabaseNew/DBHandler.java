/*
 * Creates and queries a local SQLite table of quiz questions, each row holding a mode, book, set
 * number, question number, four options, an answer and reference text. Each read method runs one
 * SELECT, walks the cursor from the first row to the last, and maps columns 0 to 12 into a
 * QuizModel in table order. The column order in the CREATE statement and the QuizModel constructor
 * must therefore stay aligned. Writes either insert a full row with a caller-chosen id or update
 * an existing row matched by id. The set lookups return the set number of the last matching row,
 * falling back to 1.
 */
package com.ixdevia.mathew.biblequiz.DatabaseNew;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHandler extends SQLiteOpenHelper {
    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade on the next open.
     */
    private static final int DB_VERSION = 1;
    private static final String DB_NAME = "biblequizdb";
    private static final String TABLE_NAME = "biblequiz";
    /**
     * Only the two write methods use these column names; the reads use positional indexes, so
     * renaming a column here does not change them.
     */
    private static final String ID_COL = "id";
    private static final String MOD_COL = "mode";
    private static final String BOOK_COL = "book";
    private static final String SET_COL = "setno";
    private static final String QNO_COL = "qno";
    private static final String QUESTION_COL = "question";
    private static final String OPTA_COL = "optiona";
    private static final String OPTB_COL = "optionb";
    private static final String OPTC_COL = "optionc";
    private static final String OPTD_COL = "optiond";
    private static final String ANSWER_COL = "answer";
    private static final String REF_COL = "reference";
    private static final String REFDATA_COL = "refdata";

    public DBHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public void onCreate(SQLiteDatabase database) {
        // The column positions here fix the indexes 0 to 12 that every read method passes to
        // QuizModel. The id is assigned automatically when an insert omits it.
        database.execSQL("CREATE TABLE biblequiz (id INTEGER PRIMARY KEY AUTOINCREMENT , mode INTEGER,book TEXT , setno INTEGER,qno INTEGER,question TEXT,optiona TEXT,optionb TEXT,optionc TEXT,optiond TEXT,answer TEXT,reference TEXT,refdata TEXT)");
    }

    /**
     * Returns every row. An empty table gives an empty list, because moveToFirst returns false and
     * the loop is skipped.
     */
    public ArrayList<QuizModel> readquizdata() {
        Cursor cursor = getReadableDatabase().rawQuery("Select * from biblequiz", null);
        ArrayList<QuizModel> arrayList = new ArrayList<QuizModel>();
        if (cursor.moveToFirst()) {
            do {
                arrayList.add(new QuizModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    public ArrayList<QuizModel> getquizdata(int book, int chapterno) {
        // Filters on book, compared as a number, and on setno; for book 3 and chapter 2 the
        // condition becomes book =3 and setno = 2.
        Cursor cursor = getReadableDatabase().rawQuery("Select * from   biblequiz where book =" + String.valueOf(book) + " and setno = " + chapterno + " ;", null);
        ArrayList<QuizModel> arrayList = new ArrayList<QuizModel>();
        if (cursor.moveToFirst()) {
            do {
                arrayList.add(new QuizModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Works like getquizdata but binds book as a string parameter, so rows whose book is stored as
     * text can match.
     */
    public ArrayList<QuizModel> getquizdatamemory(String book, int chapterno) {
        Cursor cursor = getReadableDatabase().rawQuery("Select * from   biblequiz where book =   ?  and setno = " + chapterno + " ;", new String[]{String.valueOf(book)});
        ArrayList<QuizModel> arrayList = new ArrayList<QuizModel>();
        if (cursor.moveToFirst()) {
            do {
                arrayList.add(new QuizModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    public ArrayList<QuizModel> getrandomquiz() {
        // Collects rows in mode 1 or mode 2 only, with no ordering or limit applied.
        Cursor cursor = getReadableDatabase().rawQuery("Select *  FROM biblequiz where mode = 1 or mode = 2 ", null);
        ArrayList<QuizModel> arrayList = new ArrayList<QuizModel>();
        if (cursor.moveToFirst()) {
            do {
                arrayList.add(new QuizModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Counts the rows with the given mode by loading each id into a list and returning its size,
     * so no matches gives 0.
     */
    public int getcount(int mode) {
        Cursor cursor = getReadableDatabase().rawQuery("Select ID from biblequiz where mode =" + String.valueOf(mode) + "  ;", null);
        List<Integer> arrayList = new ArrayList<Integer>();
        if (cursor.moveToFirst()) {
            do {
                arrayList.add(cursor.getInt(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return arrayList.size();
    }

    /**
     * Inserts a new row with every column, including id. SQLiteDatabase.insert returns -1 instead
     * of throwing when that id already exists, and the result is discarded here.
     */
    public void updatefrommain(int id, int mode, String book, int setno, int qno, String ques, String opta, String optb, String optc, String optd, String ans, String ref, String refdata) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(ID_COL, id);
        contentValues.put(MOD_COL, mode);
        contentValues.put(BOOK_COL, book);
        contentValues.put(SET_COL, setno);
        contentValues.put(QNO_COL, qno);
        contentValues.put(QUESTION_COL, ques);
        contentValues.put(OPTA_COL, opta);
        contentValues.put(OPTB_COL, optb);
        contentValues.put(OPTC_COL, optc);
        contentValues.put(OPTD_COL, optd);
        contentValues.put(ANSWER_COL, ans);
        contentValues.put(REF_COL, ref);
        contentValues.put(REFDATA_COL, refdata);
        writableDatabase.insert(TABLE_NAME, null, contentValues);
        // Closes the connection this helper cached; the next getWritableDatabase or
        // getReadableDatabase call reopens it.
        writableDatabase.close();
    }

    /**
     * Reruns onCreate with the same CREATE TABLE statement on a version change; no existing rows
     * are migrated or dropped here.
     */
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        onCreate(database);
    }

    /**
     * Overwrites every column except id on the row whose id matches. The return value is true
     * however many rows changed.
     */
    public boolean updatedatabase(int id, int mode, String book, int setno, int qno, String ques, String opta, String optb, String optc, String optd, String ans, String ref, String refdata) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(MOD_COL, mode);
        contentValues.put(BOOK_COL, book);
        contentValues.put(SET_COL, setno);
        contentValues.put(QNO_COL, qno);
        contentValues.put(QUESTION_COL, ques);
        contentValues.put(OPTA_COL, opta);
        contentValues.put(OPTB_COL, optb);
        contentValues.put(OPTC_COL, optc);
        contentValues.put(OPTD_COL, optd);
        contentValues.put(ANSWER_COL, ans);
        contentValues.put(REF_COL, ref);
        contentValues.put(REFDATA_COL, refdata);
        writableDatabase.update(TABLE_NAME, contentValues, "id=" + id, null);
        return true;
    }

    /**
     * Returns the setno of the last row the cursor yields for this book, or 1 when no row matches,
     * because the loop never runs. With rows whose setno is 1, 1 and 2 it returns 2. The bookno
     * string is placed into the SQL unquoted, so it must be numeric text.
     */
    public int getsetno(String bookno) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("Select setno from biblequiz where book =  " + bookno, null);
        int setno = 1;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            setno = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return setno;
    }

    /**
     * Does the same last-row lookup as getsetno but binds bookno as a parameter, so text book
     * values match.
     */
    public int getmemorysetno(String bookno) {
        SQLiteDatabase readableDatabase = getReadableDatabase();
        Cursor cursor = readableDatabase.rawQuery("Select setno from biblequiz where book =   ? ", new String[]{String.valueOf(bookno)});
        int setno = 1;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            setno = cursor.getInt(0);
            cursor.moveToNext();
        }
        cursor.close();
        return setno;
    }
}
