/*
 * Carries an intent to the outer activity of a CommonActivity.FinishActivityReceiver. When run, it
 * calls handleReceiver only if the intent and its action are non-null.
 */
package com.tencent.videopioneer.ona.base;

import android.content.Intent;

class FinishActivityRunnable implements Runnable {
	final CommonActivity.FinishActivityReceiver receiver;

	final Intent intent;

	FinishActivityRunnable(final CommonActivity.FinishActivityReceiver receiver, final Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	@Override
	public void run() {
		if (this.intent != null && this.intent.getAction() != null) {
			this.receiver.outer.handleReceiver(this.intent);
		}
	}
}
