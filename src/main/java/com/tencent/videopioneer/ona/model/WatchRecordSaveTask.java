/*
 * AsyncTask that saves watch records on a worker thread. execute is given the user id and the
 * record list, doInBackground hands them to saveInBackground, and each record is written as one
 * row of the WatchRecords table. handleResult does nothing, so completion is not reported.
 */
package com.tencent.videopioneer.ona.model;

import android.content.ContentValues;
import android.os.AsyncTask;

import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;

import java.util.ArrayList;
import java.util.Iterator;

class WatchRecordSaveTask extends AsyncTask {
    String userId;
    ArrayList records;
    final WatchRecordModel.WatchRecordDb db;

    WatchRecordSaveTask(WatchRecordModel.WatchRecordDb db) {
        this.db = db;
    }

    protected void handleResult(Void result) {
    }

    protected Void saveInBackground(Object... params) {
        try {
            // params must hold the user id at index 0 and the list at index 1; any exception, such
            // as a wrong type, is caught and printed and stops the remaining writes.
            userId = (String) params[0];
            records = (ArrayList) params[1];
            if (userId == null) {
                userId = "";
            }

            ContentValues cv = new ContentValues(WatchRecordModel.WatchRecordDb.columns.length);
            // One ContentValues object is reused: userId is set once, and the key and content are
            // overwritten for each record before its row is written.
            cv.put("userId", userId);

            Iterator it = records.iterator();
            WatchRecord record = null;
            while (it.hasNext()) {
                record = (WatchRecord) it.next();
                cv.put("localRecordId", WatchRecordModel.recordKey(record));
                cv.put("content", record.toByteArray("UTF-8"));

                // SQLiteDatabase.replace inserts the row, or substitutes it for a row that
                // conflicts on a unique constraint, instead of failing.
                db.database.replace("WatchRecords", null, cv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Void doInBackground(Object[] params) {
        return saveInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Void) result);
    }
}
