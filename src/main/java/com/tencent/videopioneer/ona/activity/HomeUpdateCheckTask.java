package com.tencent.videopioneer.ona.activity;

import android.os.AsyncTask;

import com.tencent.update.VersionCheck;

/**
 * Checks for a new version. VersionCheck binds its Handler to the calling thread's Looper and shows
 * its prompt in the context it is given, so the check starts on the UI thread (onPostExecute) with
 * the activity; an update downloaded on Wi-Fi arrives as the DownloadFinish broadcast that
 * HomeActivity's receiver shows.
 */
class HomeUpdateCheckTask extends AsyncTask<Void, Void, Void> {
    final HomeActivity activity;

    HomeUpdateCheckTask(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        VersionCheck.checkVersionUpdate(this.activity);
    }
}
