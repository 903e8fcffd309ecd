/*
 * Routes title bar events for DebugActivity. Only the back button acts, by calling the activity's
 * goBack; title and action clicks are ignored.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.ona.view.TitleBar;

class DebugTitleBarListener implements TitleBar.TitleBarListener {
    final DebugActivity activity;

    DebugTitleBarListener(DebugActivity debugActivity) {
        this.activity = debugActivity;
    }

    @Override
    public void onActionClick() {
    }

    @Override
    public void onTitleClick() {
    }

    @Override
    public void onBackClick() {
        this.activity.goBack();
    }
}
