/*
 * Tells the user the outcome of a LogReport upload with a short success or failure toast, using
 * the context it was built with.
 */
package com.tencent.videopioneer.ona.manager;

import android.content.Context;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.ToastUtils;

import vspi.LogReport;

final class LogReportListener implements LogReport.IListener {
    final Context context;

    LogReportListener(Context context) {
        this.context = context;
    }

    @Override
    public void onReportSuccess() {
        ToastUtils.showShort(context, R.string.upload_log_success_tip);
    }

    @Override
    public void onReportFailed() {
        ToastUtils.showShort(context, R.string.upload_log_failed_tip);
    }
}
