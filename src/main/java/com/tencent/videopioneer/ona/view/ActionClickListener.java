/*
 * Click listener that, when the owning FeedCardView has an adapter manager, sends it a new Action
 * with preReadType 21 and null for the other two arguments.
 */
package com.tencent.videopioneer.ona.view;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class ActionClickListener implements View.OnClickListener {

	final FeedCardView owner;

	ActionClickListener(FeedCardView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.adapterManager != null) {
			Action action = new Action();
			action.preReadType = 21;
			owner.adapterManager.onViewActionClick(action, null, null);
		}
	}

}
