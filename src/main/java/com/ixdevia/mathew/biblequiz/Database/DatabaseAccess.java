package com.ixdevia.mathew.biblequiz.Database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdevia.mathew.biblequiz.DatabaseNew.QuizModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the bundled question database "myquiz.db" (table biblequiz, DBHandler's column order)
 * through DatabaseOpenHelper. One instance serves the whole app.
 */
public class DatabaseAccess {
    private static DatabaseAccess instance;
    private DatabaseOpenHelper openHelper;
    private SQLiteDatabase database;

    private DatabaseAccess(Context context) {
        this.openHelper = new DatabaseOpenHelper(context);
    }

    public static DatabaseAccess getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseAccess(context.getApplicationContext());
        }
        return instance;
    }

    public void open() {
        this.database = openHelper.getWritableDatabase();
    }

    public void close() {
        if (database != null) {
            this.database.close();
        }
    }

    /**
     * Every row in id order, so a copy that stopped part-way resumes at the same row.
     */
    public ArrayList<QuizModel> readquizdata() {
        Cursor cursor = database.rawQuery("SELECT * FROM biblequiz ORDER BY id", null);
        ArrayList<QuizModel> list = new ArrayList<QuizModel>();
        while (cursor.moveToNext()) {
            list.add(new QuizModel(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getString(6), cursor.getString(7), cursor.getString(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12)));
        }
        cursor.close();
        return list;
    }

    /**
     * The set number of each row of one book, one entry per question.
     */
    public List<String> getsetno(int book) {
        Cursor cursor = database.rawQuery("SELECT setno FROM biblequiz WHERE book = ?", new String[]{String.valueOf(book)});
        List<String> list = new ArrayList<String>();
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }
}
