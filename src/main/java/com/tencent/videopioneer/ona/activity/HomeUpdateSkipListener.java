package com.tencent.videopioneer.ona.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;

import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

/**
 * "Next time": closes the dialog. With "ignore for 7 days" ticked, the prompt time of this
 * version moves 7 days ahead, so the dialog stays away that long.
 */
class HomeUpdateSkipListener implements View.OnClickListener {
    final HomeActivity.DownloadFinishReceiver receiver;
    final AlertDialog dialog;
    final CheckBox ignore;
    final CheckUpdateResponse resp;
    final long nowtime;

    HomeUpdateSkipListener(HomeActivity.DownloadFinishReceiver receiver, AlertDialog dialog, CheckBox ignore,
            CheckUpdateResponse resp, long nowtime) {
        this.receiver = receiver;
        this.dialog = dialog;
        this.ignore = ignore;
        this.resp = resp;
        this.nowtime = nowtime;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (ignore.isChecked()) {
            UpdateManager.getInstance(dialog.getContext()).saveLastPromptTime("" + resp.versionCode, nowtime + 7 * 24 * 60 * 60);
        }
    }
}
