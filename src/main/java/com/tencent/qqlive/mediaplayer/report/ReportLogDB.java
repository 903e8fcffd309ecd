/*
 * Stores statistics reports that failed to send in a SQLite table, one row per report holding its
 * parameter map as JSON text, so they can be read back and sent again. addRecord writes a row,
 * getAllRecord reads every row back in id order, and removeRecord drops a row once it has been
 * handled; all three are synchronized on the single shared instance.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Keeps the statistics reports that could not be sent, so that they are sent again later: each
 * report's parameters as one JSON row.
 */
public class ReportLogDB extends SQLiteOpenHelper {
    private static final String DB_NAME = "tvk_report_log.db";
    private static final String TABLE = "report";
    private static ReportLogDB sInstance;

    private ReportLogDB(Context context) {
        super(context, DB_NAME, null, 1);
    }

    public static synchronized ReportLogDB getInstance(Context context) {
        // Holding the application context keeps the helper from retaining an Activity; until a
        // call arrives with a non-null context, this returns null.
        if (sInstance == null && context != null) {
            sInstance = new ReportLogDB(context.getApplicationContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising and never reused, so ordering by id gives insertion
        // order.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, params TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized boolean addRecord(HashMap params) {
        ContentValues values = new ContentValues();
        values.put("params", new JSONObject(params).toString());
        // insert returns -1 on failure, so any row id of 0 or more counts as stored.
        return getWritableDatabase().insert(TABLE, null, values) >= 0;
    }

    /** The kept reports by their record id, oldest first. */
    public synchronized HashMap<Integer, HashMap> getAllRecord() {
        // The LinkedHashMap keeps the cursor's id order.
        HashMap<Integer, HashMap> records = new LinkedHashMap<Integer, HashMap>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"id", "params"}, null, null, null, null,
                "id");
        try {
            while (cursor.moveToNext()) {
                HashMap<String, String> params = new HashMap<String, String>();
                try {
                    JSONObject json = new JSONObject(cursor.getString(1));
                    Iterator<String> keys = json.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // getString turns every JSON value into text, so a number stored as 5
                        // comes back as "5".
                        params.put(key, json.getString(key));
                    }
                } catch (Exception e) {
                    // A row whose JSON cannot be parsed is skipped here but stays in the table.
                    continue;
                }
                records.put(cursor.getInt(0), params);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    public synchronized void removeRecord(int recordId) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[] {String.valueOf(recordId)});
    }
}
