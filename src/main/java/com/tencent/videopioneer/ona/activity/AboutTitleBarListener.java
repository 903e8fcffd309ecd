/*
 * Title bar callbacks for the About screen: a back tap finishes the held AboutActivity, and action
 * and title taps do nothing.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.ona.view.TitleBar;

class AboutTitleBarListener implements TitleBar.TitleBarListener {

    final AboutActivity activity;

    AboutTitleBarListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackClick() {
        activity.finish();
    }

    @Override
    public void onActionClick() {
        //不做处理
    }

    @Override
    public void onTitleClick() {
        //不做处理
    }
}
