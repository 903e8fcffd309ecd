/*
 * Skip-button handler for the guide: logs the skip event, then finishes the guide without opening
 * another screen.
 */
package com.tencent.qqlive.dlna;

import android.view.View;

import com.tencent.qqlive.ona.report.MtaReporter;

class GuideSkipClickListener implements View.OnClickListener {

    final DlnaGuideActivity activity;

    GuideSkipClickListener(DlnaGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MtaReporter.reportEvent("dlna_intro_click_skip");
        this.activity.finish();
    }
}
