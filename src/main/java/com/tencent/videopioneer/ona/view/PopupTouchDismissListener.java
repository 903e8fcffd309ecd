/*
 * Dismisses the report popup when a touch reaches its content view, returning true to consume that
 * event.
 */
package com.tencent.videopioneer.ona.view;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchDismissListener implements View.OnTouchListener {
    final ReportPopupWindow owner;
    PopupTouchDismissListener(ReportPopupWindow Owenr) {owner = Owenr;}

    public boolean onTouch(View v, MotionEvent event) {
        owner.popupWindow.dismiss();
        return true;
    }
}
