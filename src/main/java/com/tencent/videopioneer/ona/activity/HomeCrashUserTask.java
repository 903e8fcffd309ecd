/*
 * Runs on an AsyncTask worker thread and logs the logged-in user's id under the HomeActivity tag.
 * It returns null, so no result reaches the UI thread.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.AsyncTask;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.utils.Logger;

/**
 * Records the logged-in user for crash logs, off the UI thread.
 */
class HomeCrashUserTask extends AsyncTask<Void, Void, Void> {
    final HomeActivity activity;

    HomeCrashUserTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        Logger.info("HomeActivity", "crash user=" + LoginManager.getInstance().getUserId());
        return null;
    }
}
