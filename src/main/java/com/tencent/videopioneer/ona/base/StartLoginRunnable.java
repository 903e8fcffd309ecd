package com.tencent.videopioneer.ona.base;

import android.content.Intent;

import com.tencent.videopioneer.ona.activity.LoginActivity;

/**
 * Opens LoginActivity from the given activity, marking the launch with from=pushjump.
 */
class StartLoginRunnable implements Runnable {

	final CommonActivity activity;

	StartLoginRunnable(final CommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent(this.activity, LoginActivity.class);
		intent.putExtra("from", "pushjump");
		this.activity.startActivity(intent);
	}

}
