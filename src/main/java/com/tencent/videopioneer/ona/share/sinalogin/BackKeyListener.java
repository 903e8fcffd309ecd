/*
 * Dialog key listener that consumes the back key, so a dialog using it is not dismissed by back.
 * Every other key returns false and gets the dialog's default handling.
 */
package com.tencent.videopioneer.ona.share.sinalogin;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

    final SinaWeiboEntity entity;
    BackKeyListener(SinaWeiboEntity entity) {
        this.entity = entity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return (keyCode == KeyEvent.KEYCODE_BACK);//拦截返回键
    }

}
