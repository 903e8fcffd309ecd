/*
 * Click handler for the guide's main button. It reports an analytics event chosen by hasDevice,
 * then opens DlnaDeviceListActivity with the has_device and from_type extras and finishes the
 * guide.
 */
package com.tencent.qqlive.dlna;

import android.content.Intent;
import android.view.View;

import com.tencent.qqlive.ona.report.MtaReporter;

class GuideButtonClickListener implements View.OnClickListener {

    final DlnaGuideActivity activity;
    final boolean hasDevice;

    GuideButtonClickListener(DlnaGuideActivity activity, boolean hasDevice) {
        this.activity = activity;
        this.hasDevice = hasDevice;
    }

    @Override
    public void onClick(View v) {
        if (this.hasDevice) {
            MtaReporter.reportEvent("dlna_intro_click_cast");
        } else {
            MtaReporter.reportEvent("dlna_intro_click_how");
        }
        Intent intent = new Intent();
        intent.putExtra("has_device", this.hasDevice);
        intent.putExtra("from_type", 2);
        intent.setClass(this.activity, DlnaDeviceListActivity.class);
        this.activity.startActivity(intent);
        // Finishing after startActivity removes the guide from the back stack, so Back from the
        // device list does not return to it.
        this.activity.finish();
    }
}
