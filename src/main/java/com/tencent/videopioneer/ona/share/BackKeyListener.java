/*
 * Consumes the back key for a dialog: onKey returns true only for KEYCODE_BACK, so back never
 * dismisses it while other keys pass through.
 */
package com.tencent.videopioneer.ona.share;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final ShareManager manager;

    BackKeyListener(ShareManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
