package com.tencent.videopioneer.ona.report;

import android.content.Context;

import com.tencent.videopioneer.ona.base.QQLiveApplication;

/**
 * Keeps the interest changes the user makes while offline (tag id -> operation: 1 added, 2
 * removed), so they can be reported once the network is back. The last operation of a tag wins.
 */
public class InterestReportManager {
    private static final String PREFS = "interest_offline_operations";
    private static InterestReportManager instance;

    public static synchronized InterestReportManager getInstance() {
        if (instance == null) {
            instance = new InterestReportManager();
        }
        return instance;
    }

    public void saveOfflineOperation(String tagId, byte opType) {
        QQLiveApplication.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit().putInt(tagId, opType).apply();
    }
}
