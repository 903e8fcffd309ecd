/*
 * Listener built with the download receiver, the dialog and the update response. On click it
 * closes the dialog, then passes the dialog's context, the update URL and the version code to
 * installIfDownloaded.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.update.VersionUpdateService;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

/**
 * The install button of an optional update: closes the dialog and installs the downloaded
 * package.
 */
class HomeUpdateLaterListener implements View.OnClickListener {
    final HomeActivity.DownloadFinishReceiver receiver;
    final AlertDialog dialog;
    final CheckUpdateResponse resp;

    HomeUpdateLaterListener(HomeActivity.DownloadFinishReceiver receiver, AlertDialog dialog, CheckUpdateResponse resp) {
        this.receiver = receiver;
        this.dialog = dialog;
        this.resp = resp;
    }

    @Override
    public void onClick(View view) {
        // The dismissed dialog is still used after this line, only to supply a context for the
        // install call.
        dialog.dismiss();
        VersionUpdateService.installIfDownloaded(dialog.getContext(), resp.updateUrl, "" + resp.versionCode);
    }
}
