/*
 * Writes a batch of watch records for the model's user through its dbHelper; model.userId is read
 * when run executes, not when the runnable is created.
 */
package com.tencent.videopioneer.ona.model;

import java.util.ArrayList;

class WatchRecordSaveRunnable implements Runnable {
    final WatchRecordModel model;
    final ArrayList records;

    WatchRecordSaveRunnable(WatchRecordModel model, ArrayList records) {
        this.model = model;
        this.records = records;
    }

    @Override
    public void run() {
        model.dbHelper.saveRecords(model.userId, records);
    }
}
