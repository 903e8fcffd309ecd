/*
 * Click handler shared by each quick-entrance icon and bubble. It opens the detail screen for
 * DlnaStateHelper.quickVideoItem, or hides the clicked view itself when no item is set.
 */
package com.tencent.qqlive.dlna;

import android.view.View;

import com.tencent.videopioneer.ona.activity.VideoDetailActivity;

class QuickTipsClickListener implements View.OnClickListener {

    final DlnaQuickTipsManager manager;

    QuickTipsClickListener(DlnaQuickTipsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        v.getContext();
        if (DlnaStateHelper.quickVideoItem != null) {
            VideoDetailActivity.launch(v.getContext(), DlnaStateHelper.quickVideoItem, "", v.getContext().getClass().getName(), -1);
        } else {
            v.setVisibility(View.GONE);
        }
    }
}
