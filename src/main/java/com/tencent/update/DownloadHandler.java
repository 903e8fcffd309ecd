/*
 * Turns a download thread's finish or failure message into visible effects. It updates the
 * service's shared notification, shows it only when progress was asked for, opens the installer on
 * success, broadcasts a finished or failed action locally, and calls stopService. Each handler is
 * bound to one DownloadState and the response being downloaded.
 */
package com.tencent.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import android.support.v4.content.LocalBroadcastManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;

import java.io.File;

class DownloadHandler extends Handler {
	final VersionUpdateService service;
	final VersionUpdateService.DownloadState state;
	final CheckUpdateResponse response;

	public void handleMessage(Message message) {
		// The uri is built before the switch, but only the finish branch uses it. state.filePath
		// is the final path, the one the thread renames its temporary file to.
		Uri fileUri = Uri.fromFile(new File(state.filePath));
		switch (message.what) {
		case VersionUpdateService.DOWNLOAD_FINISH:
			// The notification's text is set even when it is not shown, with a title built from
			// the version code.
			service.notification.setLatestEventInfo(service, "VideoPioneer_"
					+ response.versionCode + ".apk", "\u4E0B\u8F7D\u6210\u529F",
					service.contentIntent);
			// The installer opens only when visible progress was asked for. A download started
			// with notify false only broadcasts, and getUpdateState then reports it as 4.
			if (state.notifyProgress) {
				service.notificationManager.notify(
						VersionUpdateService.NOTIFICATION_ID,
						service.notification);
				VersionUpdateService.installApk(service, fileUri);
			}
			Intent downloadfinish = new Intent();
			downloadfinish.setAction("com.tencent.weishi.util.DownloadFinish");
			// Receivers get the response and the notify flag, so they can decide for themselves
			// whether to offer the install.
			downloadfinish.putExtra("response", state.response);
			downloadfinish.putExtra("notifiy", state.notifyProgress);
			LocalBroadcastManager localbroadcastmanager = LocalBroadcastManager
					.getInstance(service);
			localbroadcastmanager.sendBroadcast(downloadfinish);
			service.stopService(service.welcomeIntent);
			return;
		case VersionUpdateService.DOWNLOAD_FAILED:
			service.notification.setLatestEventInfo(service, "VideoPioneer_"
					+ response.versionCode + ".apk", "\u4E0B\u8F7D\u5931\u8D25",
					service.contentIntent);
			if (state.notifyProgress)
				service.notificationManager.notify(
						VersionUpdateService.NOTIFICATION_ID,
						service.notification);
			Intent downloadFailed = new Intent();
			downloadFailed
					.setAction("com.tencent.weishi.util.DownloadFailed");
			LocalBroadcastManager.getInstance(service)
					.sendBroadcast(downloadFailed);
			break;
		default:
			break;
		}
		// Reached only after a failure or an unknown message code.
		service.stopService(service.welcomeIntent);
	}

	DownloadHandler(VersionUpdateService service,
			VersionUpdateService.DownloadState state,
			CheckUpdateResponse response) {
		this.service = service;
		this.state = state;
		this.response = response;
	}
}
