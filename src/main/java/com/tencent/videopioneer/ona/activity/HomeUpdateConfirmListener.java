/*
 * Listener built with the download receiver, the update response and the dialog. On click it
 * passes the dialog's context, the update URL and the version code to installIfDownloaded, and
 * leaves the dialog open.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.AlertDialog;
import android.view.View;

import com.tencent.update.VersionUpdateService;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

/**
 * The install button of a forced update: installs the downloaded package; the dialog stays.
 */
class HomeUpdateConfirmListener implements View.OnClickListener {
    final HomeActivity.DownloadFinishReceiver receiver;
    final CheckUpdateResponse resp;
    final AlertDialog dialog;

    HomeUpdateConfirmListener(HomeActivity.DownloadFinishReceiver receiver, CheckUpdateResponse resp, AlertDialog dialog) {
        this.receiver = receiver;
        this.resp = resp;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Prefixing an empty string turns versionCode into a String, e.g. 42 becomes "42".
        VersionUpdateService.installIfDownloaded(dialog.getContext(), resp.updateUrl, "" + resp.versionCode);
    }
}
