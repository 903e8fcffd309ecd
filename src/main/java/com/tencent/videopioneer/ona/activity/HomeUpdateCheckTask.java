package com.tencent.videopioneer.ona.activity;

import android.os.AsyncTask;

import com.tencent.update.VersionCheck;

/**
 * Checks for a new version off the UI thread; a found update arrives as the DownloadFinish
 * broadcast that HomeActivity's receiver shows.
 */
class HomeUpdateCheckTask extends AsyncTask<Void, Void, Void> {
    final HomeActivity activity;

    HomeUpdateCheckTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        VersionCheck.checkVersionUpdate(this.activity.getApplicationContext());
        return null;
    }
}
