/*
 * Opens the landscape simple-player activity for a VideoInfo and keeps static flags that mark a
 * switch to landscape in progress. willGoLand can also be set and read directly through its
 * accessors. goSimplePlayerLandActivity sets VideoPlayerView.toLandActivity too. A second launch
 * within 500 ms of the previous call is dropped.
 */
package com.tencent.qqlive.ona.utils;

import android.app.Activity;
import android.content.Intent;

import com.tencent.qqlive.ona.activity.SimplePlayerLandActivity;
import com.tencent.qqlive.ona.base.ActivityListManager;
import com.tencent.qqlive.ona.player.VideoInfo;
import com.tencent.videopioneer.views.player.VideoPlayerView;

public class SwitchPageUtils {

	private static long lastStartTime = 0;
	public static boolean willGoLand = false;
	private static final String HOLLYWOOD_VIP_H5URL = "http://p30.video.example/app/user/index.html?_bid=15";

	public static void setGoSimplePlayerLandActivity(boolean b) {
		willGoLand = b;
	}
	public static boolean isWillGoSimplePlayerLandActivity() {
		return  willGoLand;
	}
	
	public static void goSimplePlayerLandActivity(Activity activity , VideoInfo videoInfo) {
		Intent intent = new Intent();
		
		// A null videoInfo still launches the activity, just with no extras.
		if (videoInfo != null) {
			intent.putExtra("simple_player_cid", videoInfo.getCid());
			intent.putExtra("simple_player_lid", videoInfo.getLid());
			intent.putExtra("simple_player_vid", videoInfo.getVid());
			intent.putExtra("simple_player_pid", videoInfo.getPid());
			intent.putExtra("simple_player_attent", videoInfo.getVideoAttentItem());
			intent.putExtra("simple_player_channel_id", videoInfo.getChannelId());
			intent.putExtra("simple_player_video_item", videoInfo.getVideoItemData());
			intent.putExtra("simple_player_from_screen_shot", videoInfo.isFromScreenShot());
			intent.putExtra("simple_player_data_seq", "2#5");
		}
		// If the player activity is still alive, it is brought to the front instead of creating
		// another instance; otherwise a new task flag is used.
		if(!ActivityListManager.isActivityFinish(SimplePlayerLandActivity.class.getSimpleName())) {
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		} else {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.setClass(activity, SimplePlayerLandActivity.class);
		// lastStartTime is updated even when a launch is skipped. For example, calls at 0, 300 and
		// 700 ms launch only the first, because 700 - 300 = 400 is still under 500.
		if (System.currentTimeMillis() - lastStartTime > 500) {
			willGoLand = true;
			activity.startActivity(intent);
		}
		lastStartTime = System.currentTimeMillis();
		// Set on every call, whether or not the activity was actually started.
		VideoPlayerView.toLandActivity = true;
		
	}
	
}
