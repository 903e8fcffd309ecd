package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;

/**
 * Starts the player's statistics: the report of the app's start is stamped and the reports kept
 * from earlier runs are ready to be sent again.
 */
public class ReportOptions {

    public static void init(Context context) {
        Statistic.getInstance(context);
        ReportLogDB.getInstance(context);
        Statistic.AppStartTime();
    }
}
