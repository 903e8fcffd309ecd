/*
 * Retry handler for the tips view of InterestTagFragment: a click requests a full refresh.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

class TagFragmentRetryListener implements View.OnClickListener{
	final InterestTagFragment f;
	TagFragmentRetryListener(InterestTagFragment fragment) {
		f = fragment;
	}
	@Override
	public void onClick(View view) {
		f.requestData(true);
	}
}
