/*
 * Retry handler for the tips view of InterestClassFragment: a click requests a full refresh.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final InterestClassFragment f;

	RetryClickListener(InterestClassFragment f) {
		this.f = f;
	}

	@Override
	public void onClick(View view) {
		f.requestData(true);
	}
}
