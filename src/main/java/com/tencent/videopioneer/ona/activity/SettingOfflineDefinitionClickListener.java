/*
 * On click, opens the offline-definition panel in settings, unless the activity reports an overlay
 * already shown.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;
import android.view.ViewStub;

import com.tencent.videopioneer.R;

class SettingOfflineDefinitionClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingOfflineDefinitionClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isOverlayHidden()) {
            ViewStub stub = (ViewStub) this.activity.findViewById(R.id.offline_setting_definition_container);
            if (stub != null) {
                // A ViewStub is replaced in the layout by its first inflate, so later lookups
                // return null. Later clicks therefore skip inflation and just show the inflated
                // panel.
                stub.inflate();
            }
            // The panel is stored as the activity's overlayView before it is made visible.
            this.activity.overlayView = this.activity.findViewById(R.id.setting_offline_definition_parent);
            if (this.activity.overlayView != null) {
                this.activity.overlayView.setVisibility(View.VISIBLE);
            }
        }
    }
}
