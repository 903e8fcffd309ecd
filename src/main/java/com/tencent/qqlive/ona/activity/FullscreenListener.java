/*
 * Keeps the system bars hidden: attached to a window's decor view, it hides them again through
 * DisplayUtils whenever their visibility changes, but only when it was built with fullscreen set
 * to true.
 */
package com.tencent.qqlive.ona.activity;

import android.app.Activity;
import android.view.View;

import com.tencent.videopioneer.ona.utils.DisplayUtils;

class FullscreenListener implements View.OnSystemUiVisibilityChangeListener {
    final boolean fullscreen;
    final Activity window;
    final SimplePlayerLandActivity activity;

    FullscreenListener(SimplePlayerLandActivity simplePlayerLandActivity, boolean fullscreen, Activity activity) {
        this.activity = simplePlayerLandActivity;
        this.fullscreen = fullscreen;
        this.window = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if (this.fullscreen) {
            DisplayUtils.hideSystemUi(this.window);
        }
    }
}
