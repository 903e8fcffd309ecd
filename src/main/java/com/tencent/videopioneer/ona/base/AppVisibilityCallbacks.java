package com.tencent.videopioneer.ona.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

/**
 * A callback for activity life cycle event monitoring; used to notify the active/inactive state for the app
 *
 */
class AppVisibilityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The application holds the count of started activities. It stays accurate only if every start
     * is paired with a stop.
     */
    final QQLiveApplication application;

    AppVisibilityCallbacks(QQLiveApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityStopped(Activity arg0) {
        // A count of 0 after a stop means no activity of this app is started, so the hide
        // broadcast goes out.
        this.application.activityCount--;
        if (this.application.activityCount == 0) {
            Intent intent = new Intent("com.tencent.activity.ACTION_HIDE_APP");
            this.application.sendBroadcast(intent);
        }
    }

    @Override
    public void onActivityStarted(Activity arg0) {
        // The check comes before the increment, so only the 0 to 1 transition sends the active
        // broadcast.
        if (this.application.activityCount == 0 && this.application.activityCount == 0) {
            Intent intent = new Intent("com.tencent.activity.ACTION_ACTIVE_APP");
            this.application.sendBroadcast(intent);
        }
        // Incremented after the check, so later starts while visible send nothing.
        this.application.activityCount++;
    }

    @Override
    public void onActivitySaveInstanceState(Activity arg0, Bundle arg1) {
        // Nothing to do here

    }

    @Override
    public void onActivityResumed(Activity arg0) {
        // Nothing to do here

    }

    @Override
    public void onActivityPaused(Activity arg0) {
        // Nothing to do here

    }

    @Override
    public void onActivityDestroyed(Activity arg0) {
        // Nothing to do here

    }

    @Override
    public void onActivityCreated(Activity arg0, Bundle arg1) {
        // Nothing to do here

    }
}
