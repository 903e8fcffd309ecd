/*
 * On popup dismissal, clears the chosen reasons and restores full window opacity, undoing the
 * dimming that show applies.
 */
package com.tencent.videopioneer.dislike;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

	final UninterestPopup owner;
	
	PopupDismissListener(UninterestPopup owner) {
		this.owner = owner;
	}
	
	@Override
	public void onDismiss() {
		owner.selectedReasons.clear();
		owner.setWindowAlpha(1.0f);
	}

}
