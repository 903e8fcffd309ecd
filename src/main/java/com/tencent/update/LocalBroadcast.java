/*
 * Holds action-name strings and helpers for broadcasts that stay inside the app process, sent
 * through LocalBroadcastManager. sendLocalBroadCast builds an Intent carrying only the action,
 * with no extras or component, and the two friend helpers call it with a fixed action. Receivers
 * must register with LocalBroadcastManager for the same strings, because these intents never go
 * through the system-wide broadcast path.
 */
package com.tencent.update;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class LocalBroadcast {

	/**
	 * VersionCheck sends this action every time it starts VersionUpdateService, both for silent
	 * and user-requested downloads.
	 */
	public static final String ApkDownloadStartBroadcast = "com.tencent.weishi.util.DownloadStart";
	
	public static final String ApkDownloadFinishBroadcast = "com.tencent.weishi.util.DownloadFinish";
	
	public static final String ApkDownloadFailedBroadcast = "com.tencent.weishi.util.DownloadFailed";
	
	public static final String QqPimSecureDownloadFinishBroadcast = "com.tencent.weishi.util.QPSDownloadFinish";
	
	public static final String QqPimSecureDownloadFailedBroadcast = "com.tencent.weishi.util.QPSDownloadFailed";
	
	public static final String FinishPublishBroadcast = "com.tencent.weishi.util.FINISH_PULISH";
	
	public static final String FinishEditBroadcast = "com.tencent.weishi.util.FINISH_EDIT";
	
	public static final String PublishFailedBroadcast = "com.tencent.weishi.util.PULISH_FAILED";
	
	public static final String PublishDraftBroadcast = "com.tencent.weishi.util.PULISH_DRAFT";
	
	public static final String LoginBroadcast = "com.tencent.weishi.util.LOGIN";
	
	public static final String LogoutBroadcast = "com.tencent.weishi.util.LOGOUT";
	
	public static final String INFO_UPDATE_BROADCAST = "com.tencent.weishi.util.Infoupdate";
	
	public static final String PreLoadDataBroadcast = "com.tencent.weishi.util.PreloadDataOk";
	
	public static final String DownloadFilterBroadcast = "com.tencent.weishi.util.DownloadFilterEffect";
	
	public static final String AnniversaryPreparedBroadcast = "com.tencent.weishi.util.AnniversaryPrepared";
	
	public static final String ATFriendBroadcast = "com.tencent.weishi.util.ATFRIEND";
	
	public static final String RemindFriendBroadcast = "com.tencent.weishi.util.REMINDFRIEND";
	
	public LocalBroadcast(){
		super();
	}
	
	/**
	 * Carries no data; receivers learn only that the event happened.
	 */
	public static void sendAtFriendBroadCast(Context context) {
		sendLocalBroadCast(context, ATFriendBroadcast);
	}
	
	public static void sendRemindFriendBroadCast(Context context) {
		sendLocalBroadCast(context, RemindFriendBroadcast);
	}
	
	/**
	 * Any action string works here, including ones not declared above, since the action is not
	 * checked.
	 */
	public static void sendLocalBroadCast(Context context ,String acttion){
		Intent intent = new Intent();
		intent.setAction(acttion);
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
}
