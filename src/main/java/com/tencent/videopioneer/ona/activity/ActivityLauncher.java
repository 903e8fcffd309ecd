package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Intent;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.DownloadChoiceActivity;
import com.tencent.videopioneer.search.CommonTopBarActivity;

public class ActivityLauncher {
    public static void startCommonTopBarActivity(Activity activity, String str, int i) {
        Intent intent = new Intent(activity, CommonTopBarActivity.class);
        intent.putExtra("KEY", str);
        intent.putExtra("TYPE", i);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_2_enter_right_in, R.anim.activity_2_back_left_out);
    }

    public static void startSettingActivity(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    public static void startDownloadChoiceActivity(Activity activity, String str) {
        Intent intent = new Intent(activity, DownloadChoiceActivity.class);
        intent.putExtra("", str);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.fade_in_from_bottom, 0);
    }
}
