/*
 * Dismisses the owning EmoticonPopup's window on every touch event the content view passes here,
 * and returns false so the event is not consumed.
 */
package com.tencent.videopioneer.ona.dynamic;

import android.view.MotionEvent;
import android.view.View;

class EmoticonTouchListener implements View.OnTouchListener {
	final EmoticonPopup popup;
	EmoticonTouchListener(EmoticonPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		popup.popupWindow.dismiss();
		return false;
	}
	
}
