/*
 * Downloads an update package and offers to install it, tracking one download at a time in the
 * static currentDownload. onStartCommand reads the response and notify extras and derives the file
 * path from the version code and an MD5 of the url plus version code. It then installs a file that
 * already exists, lets a running download of the same package continue, or creates a DownloadState
 * whose DownloadThread writes to a temporary file and renames it. The thread reports through the
 * state's DownloadHandler and updates the service's shared notification in steps of five percent.
 */
package com.tencent.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.nostra13.universalimageloader.utils.L;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.WelcomeActivity;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VersionUpdateService extends Service {

	/**
	 * The progress notification and the result notification share one id, which installApk and
	 * onDestroy cancel.
	 */
	static final int NOTIFICATION_ID = 120;
	/**
	 * Message codes that DownloadThread sends to DownloadHandler.
	 */
	static final int DOWNLOAD_FAILED = 0;
	static final int DOWNLOAD_FINISH = 1;

	NotificationManager notificationManager;
	Notification notification;
	private RemoteViews remoteViews;
	Intent welcomeIntent;
	PendingIntent contentIntent;
	/**
	 * Static, so it persists across onStartCommand calls and getUpdateState can read it. It holds
	 * the most recently started download, finished or not.
	 */
	private static DownloadState currentDownload = null;

	/**
	 * Returns 1 when nothing is usable (no response, no file, or a failed download), 2 while
	 * running, 3 when finished with visible progress, and 4 when the file is ready without a
	 * prompt. When no download is tracked, a non-empty file at the derived path counts as 4.
	 */
	public static int getUpdateState(Context ctx, CheckUpdateResponse info) {
		int retState = 1;
		if (info != null) {
			if (currentDownload == null) {
				final String savePath = CacheFileUtils.getFilePath(ctx, info.versionCode
						+ "", md5Hex(info.updateUrl + info.versionCode));
				File file = new File(savePath);
				if (file.exists() && file.length() > 0)
					retState = 4;
				else
					retState = 1;
			} else {
				if (!currentDownload.finished)
					retState = 2;
				else if (currentDownload.finished && !currentDownload.failed
						&& currentDownload.notifyProgress)
					retState = 3;
				else if (currentDownload.finished && !currentDownload.failed
						&& !currentDownload.notifyProgress)
					retState = 4;
				else
					retState = 1;
			}
		} else
			retState = 1;
		return retState;
	}

	/**
	 * Builds the path the same way onStartCommand does, with the version code string and the MD5
	 * of url followed by version code. A missing or empty file installs nothing.
	 */
	public static void installIfDownloaded(Context context, String url,
			String versionCode) {
		final String savePath = CacheFileUtils.getFilePath(context, versionCode,
				md5Hex(url + versionCode));
		File file = new File(savePath);
		if (file.exists() && file.length() > 0) {
			Uri fileUri = Uri.fromFile(file);
			installApk(context, fileUri);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Clears the notification so no progress bar stays after the service is destroyed.
		if (notificationManager != null)
			notificationManager.cancel(NOTIFICATION_ID);
	}

	@Override
	public void onCreate() {
		// The notification objects must exist before onStartCommand, which uses them when it
		// installs a finished file.
		setupNotification();
	}
	
	/**
	 * A record of one download, shared by the service, its DownloadThread and its DownloadHandler.
	 * The thread sets finished and failed just after sending its result message.
	 */
	static class DownloadState{
		CheckUpdateResponse response;
		private DownloadThread downloadThread;
		private Handler handler;
		boolean notifyProgress = false;
		private boolean finished = false;
		private boolean failed = false;
		String filePath = "";

		private DownloadState() {
		}

		// Returns false when the current download of this url is still usable;
		// a running download of another url is stopped and dropped.
		private static boolean interruptStaleDownload(String url, String versionCode) {
			boolean alive = true;
			if (currentDownload != null) {
				// The url match ignores case and the version code must match exactly. A failed
				// download of the same package leaves alive true, so a new download is started.
				if (url.compareToIgnoreCase(currentDownload.response.updateUrl) == 0 && String.valueOf(currentDownload.response
						.versionCode).equals(versionCode)) {
					if (!currentDownload.failed) {
						alive = false;
					}
				} else {
					// Only a live thread is stopped. A finished download of another package stays
					// in currentDownload until the new state replaces it.
					if (currentDownload != null && currentDownload.downloadThread != null) {
						if (currentDownload.downloadThread.isAlive()) {
							currentDownload.downloadThread.interrupt();
							// running is cleared as well as interrupting the thread, because the
							// read loop checks running and a blocking socket read does not respond
							// to interrupt.
							currentDownload.downloadThread.running = false;
							currentDownload = null;
						}
					}
				}
			}
			return alive;
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		try {
			// A null intent or a missing response returns without doing anything.
			if (intent == null)
				return super.onStartCommand(intent, flags, startId);

			CheckUpdateResponse info = (CheckUpdateResponse) intent
					.getSerializableExtra("response");

			if (info == null)
				return super.onStartCommand(intent, flags, startId);

			String url = info.updateUrl;
			int versionCode = info.versionCode;
			boolean notify = intent.getBooleanExtra("notify", false);

			// Both a url and a non-zero version code are needed to derive the file path.
			if (TextUtils.isEmpty(url) || versionCode == 0)
				return super.onStartCommand(intent, flags, startId);

			final String savePath = CacheFileUtils.getFilePath(this, versionCode + "",
					md5Hex(url + versionCode));
			File file = new File(savePath);

			// alive is false only when currentDownload is the same package and has not failed.
			boolean alive = DownloadState.interruptStaleDownload(url, "" + versionCode);
			// The final path exists only after the thread renames its .tmp file, so a download
			// still running falls to the next branch. A finished one is installed directly, with
			// notify taken from this call.
			if (!alive && file.exists()) {
				currentDownload.response = info;
				currentDownload.notifyProgress = notify;
				if (currentDownload.notifyProgress)
					notificationManager.notify(NOTIFICATION_ID, notification);

				final String installPath = CacheFileUtils.getFilePath(this, versionCode + "",
						md5Hex(url + versionCode));
				Uri fileUri = Uri.fromFile(new File(installPath));
				installApk(this, fileUri);
			} else if (!alive && !currentDownload.finished) {
				// the same download still runs: it goes on, and offers the install if asked now
				currentDownload.notifyProgress |= notify;
			} else {
				// Reached when no download is tracked, when the tracked one failed or is another
				// package, or when a finished one's file is gone. setupNotification then rebuilds
				// the notification and the RemoteViews the new thread writes to.
				currentDownload = createDownloadState(info, notify);
				setupNotification();
			}

		} catch (Exception e) {
			e.printStackTrace();
			L.e("VersionUpdateService", e);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns lowercase hex, two digits per digest byte, with a leading zero below 0x10: byte 0x0a
	 * becomes "0a", not "a".
	 */
	private static String md5Hex(String plainText) {
		byte[] secretBytes = null;
		try {
			secretBytes = MessageDigest.getInstance("MD5").digest(
					plainText.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Java platforms must support both MD5 and UTF-8, so neither of these throws is
			// expected.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		String md5code = "";
		try {
			// 将字节数组转数为16字节的16进制
			StringBuilder hexString = new StringBuilder(secretBytes.length * 2);
			for (byte b : secretBytes) {
				if ((b & 0xff) < 0x10)
					hexString.append("0");
				hexString.append(Integer.toHexString(b & 0xFF));
			}
			md5code = hexString.toString();
		} catch (Error e) {
			e.printStackTrace();
		}
		return md5code;
	}

	/**
	 * Starts the thread at once. The handler is created here, on the service's main thread where
	 * onStartCommand runs, so download results arrive on that thread.
	 */
	private DownloadState createDownloadState(CheckUpdateResponse info,
			boolean notify) {
		DownloadState state = null;
		if (info != null) {
			state = new DownloadState();;
			state.response = info;
			state.filePath = CacheFileUtils.getFilePath(VersionUpdateService.this, info.versionCode
					+ "", md5Hex(info.updateUrl + info.versionCode));
			state.notifyProgress = notify;
			state.handler = new DownloadHandler(this, state, info);
			state.downloadThread = new DownloadThread(state);
			state.downloadThread.start();

		}
		return state;
	}

	/**
	 * Cancels any earlier notification and rebuilds it at 0%. Tapping it opens WelcomeActivity
	 * through contentIntent, which DownloadHandler also reuses.
	 */
	private void setupNotification() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_ID);
		notification = new Notification();
		remoteViews = new RemoteViews(getPackageName(),
				R.layout.notification_style_install_app);
		remoteViews.setTextViewText(R.id.title, "正在下载");
		remoteViews.setTextViewText(R.id.percent, "0%");
		remoteViews.setProgressBar(R.id.pb, 100, 0, false);
		notification.contentView = remoteViews;
		notification.icon = R.drawable.icon;
		// FLAG_ONLY_ALERT_ONCE keeps the repeated progress updates silent after the first sound.
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;

		welcomeIntent = new Intent(VersionUpdateService.this,
				WelcomeActivity.class);
		welcomeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		contentIntent = PendingIntent.getActivity(VersionUpdateService.this, 0,
				welcomeIntent, 0);
		notification.contentIntent = contentIntent;
	}

	/**
	 * Cancels the progress notification before opening the package installer. NEW_TASK is needed
	 * because the context may be a service rather than an activity.
	 */
	static void installApk(Context context, Uri fileUri) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(NOTIFICATION_ID);

		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		mIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
		mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	class DownloadThread extends Thread {
		private volatile boolean running = true;
		private DownloadState state;
		public DownloadThread(DownloadState state) {
			this.state = state;
		}

		@Override
		public void run() {
			// running is false here only if interruptStaleDownload stopped this thread before it
			// began.
			if (!running)
				return;

			Message msg = new Message();
			try {
				// Any positive length counts as success, including a file that was already
				// present; 0 or -1 counts as failure.
				if (downloadFile(state.response.updateUrl, state.filePath) > 0) {
					// The message is sent before the flags are set, so a getUpdateState call in
					// between still sees the download as running.
					msg.what = DOWNLOAD_FINISH;
					state.handler.sendMessage(msg);
					state.finished = true;
				} else {
					msg.what = DOWNLOAD_FAILED;
					state.handler.sendMessage(msg);
					state.finished = true;
					state.failed = true;
				}
			} catch (final Exception e) {
				e.printStackTrace();
				msg.what = DOWNLOAD_FAILED;
				state.handler.sendMessage(msg);
				state.finished = true;
				state.failed = true;
			}
		}

		private long downloadFile(String uri, String filePath) {
			InputStream is = null;
			FileOutputStream fos = null;
			HttpURLConnection connection = null;
			try {
				File file = new File(filePath);
				// A non-empty final file is reused without contacting the server, and the progress
				// view jumps to 100%.
				if (file.exists() && file.length() > 0) {
					remoteViews.setTextViewText(R.id.percent, "100%");
					remoteViews.setProgressBar(R.id.pb, 100, 100, false);
					if (state.notifyProgress)
						notificationManager.notify(NOTIFICATION_ID, notification);
					return file.length();
				}

				if (state.notifyProgress)
					notificationManager
							.notify(NOTIFICATION_ID, notification);

				int progress = 0;
				URL url = new URL(uri);
				connection = (HttpURLConnection) url
						.openConnection();
				int downLoadFileSize = 0;
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(10000);
				// getContentLength returns -1 when the length is unknown. The percentage test
				// below then never passes, and only the first chunk moves progress, to 5.
				int fileSize = connection.getContentLength();
				int responseCode = connection.getResponseCode();
				// Only 404 is checked here. Other statuses of 400 and above make getInputStream
				// throw, and the catch turns that into -1.
				if (responseCode == 404) {
					throw new Exception("fail!");
				}
				// Writing to a .tmp file keeps a partial download from passing the
				// exists-and-non-empty checks made on the final path.
				String tmpFilePath = filePath + ".tmp";
				is = connection.getInputStream();
				fos = new FileOutputStream(tmpFilePath, false);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = is.read(buffer)) != -1) {
					// Cleared by interruptStaleDownload. The partial .tmp file stays, and the next
					// attempt overwrites it because the stream opens without append.
					if (!running) {
						is.close();
						fos.close();
						return -1;
					}

					fos.write(buffer, 0, len);
					downLoadFileSize += len;

					// The first chunk always sets 5%, and each later step adds 5 once the
					// downloaded share is at least 5 points above progress. For example, at
					// 1000000 bytes with progress 20, the step comes when 250000 bytes are in (25
					// - 5 >= 20).
					if (progress == 0 || (fileSize > 0 && (long) downLoadFileSize * 100 / fileSize - 5 >= progress)) {
						progress += 5;
						remoteViews.setTextViewText(R.id.percent, "" + progress + "%");
						remoteViews.setProgressBar(R.id.pb, 100, progress, false);

						if (state.notifyProgress)
							notificationManager.notify(NOTIFICATION_ID, notification);
					}

				}

				// remember to close the connection.
				if (connection != null) {
					connection.disconnect();
				}

				is.close();
				fos.close();
				file = new File(tmpFilePath);
				// Removing ".tmp" gives back filePath; a failed rename counts as failure.
				if (file.renameTo(new File(tmpFilePath.replace(".tmp", "")))) {
					return downLoadFileSize;
				} else
					return -1;
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the streams and the connection are released, and the partial .tmp
				// file stays.
				try { if (is != null) is.close(); } catch (Exception ignored) { }
				try { if (fos != null) fos.close(); } catch (Exception ignored) { }
				if (connection != null) connection.disconnect();
				return -1;
			}
		}
	}

}
