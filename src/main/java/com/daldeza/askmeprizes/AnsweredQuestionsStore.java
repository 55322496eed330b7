/*
 * Records answered prices in a SQLite database kept per user. The constructor builds the file name
 * from the user id and opens that file writable through AnsweredQuestionsDbHelper. recordAnswer
 * then inserts one row stamped with the current time in seconds. close releases the helper and
 * sets both references to null, so recordAnswer must not be called after close.
 */
package com.daldeza.askmeprizes;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

class AnsweredQuestionsStore {

    // Each row holds a price, its currency and a timestamp in seconds
    private String databaseName;
    private String userId;

    private AnsweredQuestionsDbHelper helper;
    private SQLiteDatabase database;

    public AnsweredQuestionsStore(Context context, String userId) {
        this.userId = userId;
        // Example: user id 42 gives the file questionsAnsweredDB-42.db, so each user's answers go
        // to a separate file.
        this.databaseName = "questionsAnsweredDB-" + userId + ".db";
        this.helper = new AnsweredQuestionsDbHelper(context, this.databaseName);
        this.database = this.helper.getWritableDatabase();
    }

    private long currentTimeSeconds() {
        Date currentTime = Calendar.getInstance().getTime();
        // Epoch milliseconds divided by 1000 with integer truncation; for example, 1500 ms gives
        // 1.
        return currentTime.getTime() / 1000;
    }

    public void close() {
        if (this.helper != null) {
            this.helper.close();
            this.database = null;
            this.helper = null;
        }
    }

    public void recordAnswer(float price, String currency) {
        ContentValues values = new ContentValues();
        values.put("price", price);
        values.put("currency", currency);
        values.put("timestamp", this.currentTimeSeconds());
        // _id is left unset, so the autoincrement key gives each call a new row. A failed insert
        // returns -1, which is only logged.
        long rowId = this.database.insertWithOnConflict("questions_answered", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            Log.e("QuestionsAnsweredDB", "Error on inserting into Questions Answered database");
        }
    }

    public String getUserId() {
        return userId;
    }
}
