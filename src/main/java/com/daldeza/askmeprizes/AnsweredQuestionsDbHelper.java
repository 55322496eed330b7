/*
 * Opens a SQLite database with the given name at schema version 1. The first time a database file
 * is opened, onCreate creates the questions_answered table with an autoincrement id, a numeric
 * price, a currency text and an integer timestamp.
 */
package com.daldeza.askmeprizes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class AnsweredQuestionsDbHelper extends SQLiteOpenHelper {
    public AnsweredQuestionsDbHelper(Context context, String databaseName) {
        super(context, databaseName, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Log.d("QADB.AskMeDB", "Creating Questions Answered table");
        // SQLiteOpenHelper runs this only when the database file does not exist yet, so the table
        // is created once per file.
        database.execSQL("CREATE TABLE questions_answered" +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT, price NUMERIC, currency TEXT," +
                " timestamp INTEGER" +
                ");");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
    }
}
