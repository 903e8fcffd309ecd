/*
 * Static helpers that build explicit intents for three screens and start them from the caller's
 * activity. Two of them also replace the default window transition with their own animations.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.DownloadChoiceActivity;
import com.tencent.videopioneer.search.CommonTopBarActivity;

public class ActivityLauncher {
    public static void startCommonTopBarActivity(Activity activity, String key, int type) {
        Intent intent = new Intent(activity, CommonTopBarActivity.class);
        intent.putExtra("KEY", key);
        intent.putExtra("TYPE", type);
        activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to affect this launch: the
        // new screen slides in from the right while the caller slides out to the left.
        activity.overridePendingTransition(R.anim.activity_2_enter_right_in, R.anim.activity_2_back_left_out);
    }

    public static void startSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public static void startDownloadChoiceActivity(Activity activity, String albumId) {
        Intent intent = new Intent(activity, DownloadChoiceActivity.class);
        intent.putExtra("", albumId);
        activity.startActivity(intent);
        // An exit resource of 0 gives the calling activity no exit animation while the download
        // chooser fades in from the bottom.
        activity.overridePendingTransition(R.anim.fade_in_from_bottom, 0);
    }
}
