/*
 * Title bar callbacks for settings: back closes the page and the action button does nothing.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.view.TitleBar;

class SettingTitleBarListener implements TitleBar.TitleBarListener {
    final SettingActivity activity;

    SettingTitleBarListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onBackClick() {
        this.activity.closePage();
    }

    @Override
    public void onActionClick() {
    }

    @Override
    public void onTitleClick() {
        // Title taps reach handleSecretTap only while Logger reports logging enabled, and are
        // ignored otherwise.
        if (Logger.isLogEnabled()) {
            this.activity.handleSecretTap();
        }
    }
}
