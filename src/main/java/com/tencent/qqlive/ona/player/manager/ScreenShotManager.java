/*
 * Captures the current video frame through the player's capture API, saves it as a picture file
 * off the UI thread, and reports start, success or failure to one listener. shotScreen stores the
 * playback position and a target path under the capture id that captureImageInTime returns. The
 * player's success or failure callback then removes that entry by the same id. The listener is
 * only called from uiHandler, which handles START, SUCCESS and FAILED messages, so worker threads
 * never call it directly. Handling START also fades the completion view.
 */
package com.tencent.qqlive.ona.player.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.ona.error.ErrorManager;
import com.tencent.qqlive.ona.player.view.PlayerContainerView;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.qqlive.ona.utils.ExternalStorageUtil;
import com.tencent.qqlive.ona.utils.QQLiveLog;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ScreenShotManager implements TVK_IMediaPlayer.OnCaptureImageListener {

	public interface IScreenShotListener {
		void onShotStart();

		void onShotSuccess(long position, String path, Bitmap bitmap);

		void onShotFailed(int errCode, String errMsg);
	}

	private final static String TAG = ScreenShotManager.class.getSimpleName();

	public final static int ERROR_CODE_VIDEO_UNLOADED = -101;
	public final static int ERROR_CODE_ILLEGAL_ARGUMENT = -102;
	public final static int ERROR_CODE_CAPTUREING = -103;
	public final static int ERROR_CODE_CAN_NOT_SAVE_FILE = -104;
	private final static int ERROR_CODE_OK = 0;

	/**
	 * Module id passed with the error code to ErrorManager.getErrorTip when building failure text.
	 */
	private final static int MODULE_ID = 780;

	/**
	 * Message codes for uiHandler. They are posted from worker threads and from capture callbacks.
	 */
	private final static int FAILED = 0xCA;
	private final static int START = 0xCB;
	private final static int SUCCESS = 0xCC;

	private final TVK_IMediaPlayer mMediaPlayer;
	private final Context context;
	private final View screenShotView;
	private MediaPlayer mediaPlayer;

	private final Handler uiHandler;

	/**
	 * Each shotScreen call replaces this listener, so results of an earlier capture that is still
	 * pending go to the newest listener.
	 */
	private IScreenShotListener listener;

	/**
	 * Maps capture id to position and file path. A worker thread writes it and the capture
	 * callbacks remove from it, so it uses a concurrent map.
	 */
	private final Map<Integer, ShotPath> shotPathMap;

	private Animation screenShotAnimation;

	public ScreenShotManager(Context context, TVK_IMediaPlayer mediaPlayer,
			PlayerContainerView playerContainerView) {
		this.mMediaPlayer = mediaPlayer;
		this.context = context;
		// Callers that capture for sharing pass no container: they get no completion flash.
		screenShotView = playerContainerView == null ? null : playerContainerView
				.findViewById(R.id.screen_shot_complete);
		shotPathMap = new ConcurrentHashMap<Integer, ScreenShotManager.ShotPath>();
		// Bound to the main looper, so listener calls and the view animation run on the UI thread
		// whichever thread posts the message.
		uiHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				switch (msg.what) {
				case START:
					if (listener != null) {
						listener.onShotStart();
					}
					startScreenShotNotify();
					break;
				case SUCCESS:
					if (listener != null) {
						Object obj = msg.obj;
						if (obj != null && obj instanceof ShotPath) {
							ShotPath shot = (ShotPath) obj;
							listener.onShotSuccess(shot.getPosition(),
									shot.getPath(), shot.getBitmap());
						} else {
							// A SUCCESS message without a ShotPath is turned into a FAILED message
							// with ERROR_CODE_ILLEGAL_ARGUMENT, which is delivered on a later pass
							// of the loop.
							notifyError(ERROR_CODE_ILLEGAL_ARGUMENT);
						}
					}
					break;
				case FAILED:
					if (listener != null) {
						Object obj = msg.obj;
						if (obj != null && obj instanceof String) {
							String errMsg = (String) obj;
							listener.onShotFailed(msg.arg1, errMsg);
						} else {
							notifyError(ERROR_CODE_ILLEGAL_ARGUMENT);
						}

					}
					break;
				default:
					break;
				}
			}
		};
		// Registers for capture results, which arrive tagged with the id returned by
		// captureImageInTime.
		mMediaPlayer.setOnCaptureImageListener(this);
	}

	public void shotScreen(IScreenShotListener listener) {
		if (mMediaPlayer == null || listener == null) {
			return;
		}
		this.listener = listener;
		// The position is read on the calling thread before the job is queued, so the reported
		// position is the one at the moment of the request.
		final long position = mMediaPlayer.getCurrentPostion();
		TempThreadManager.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				int errCode = ERROR_CODE_OK;
				try {
					// The returned id is the key the callbacks use. A callback that finds no entry
					// for its id reports ERROR_CODE_ILLEGAL_ARGUMENT.
					int id = mMediaPlayer.captureImageInTime(0, 0);
					ShotPath shot = new ShotPath(position, ExternalStorageUtil
							.createShotPicPath(), null);
					shotPathMap.put(id, shot);
				} catch (IllegalStateException e) {
					errCode = ERROR_CODE_VIDEO_UNLOADED;
					QQLiveLog.e(TAG, e);
				} catch (IllegalArgumentException e) {
					errCode = ERROR_CODE_ILLEGAL_ARGUMENT;
					QQLiveLog.e(TAG, e);
				} catch (IllegalAccessException e) {
					errCode = ERROR_CODE_CAPTUREING;
					QQLiveLog.e(TAG, e);
				}

				if (errCode != ERROR_CODE_OK) {
					notifyError(errCode);
				} else {
					Message msg = uiHandler.obtainMessage(START);
					msg.sendToTarget();
				}
			}
		});
	}

	@Override
	public void onCaptureImageSucceed(TVK_IMediaPlayer mpImpl, final int id,
			int w, int h, final Bitmap bitmap) {
		QQLiveLog.i(TAG, "onCaptureImageSucceed: " + id);
		// Removes the entry rather than reading it, so each id is consumed once. An unknown id or
		// an empty path fails with ERROR_CODE_ILLEGAL_ARGUMENT.
		final ShotPath shotPath = shotPathMap.remove(id);
		if (shotPath == null || TextUtils.isEmpty(shotPath.getPath())) {
			notifyError(ERROR_CODE_ILLEGAL_ARGUMENT);
			return;
		}
		shotPath.setBitmap(bitmap);
		// The bitmap is written to disk at quality 100 on a worker thread. Success is reported
		// only after the file is saved.
		TempThreadManager.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				if (ExternalStorageUtil.saveBitmapFile(bitmap,
						shotPath.getPath(), 100)) {
					Message msg = uiHandler.obtainMessage();
					msg.what = SUCCESS;
					// arg1 carries the capture id, although the handler reads only obj.
					msg.arg1 = id;
					msg.obj = shotPath;
					msg.sendToTarget();
				} else {
					notifyError(ERROR_CODE_CAN_NOT_SAVE_FILE);
				}
			}
		});
	}

	@Override
	public void onCaptureImageFailed(TVK_IMediaPlayer mpImpl, int id,
			int errCode) {
		QQLiveLog.e(TAG, "onCaptureImageFailed:" + errCode + " " + id);
		// Drops the pending entry and forwards the player's own error code, not one of the -10x
		// constants.
		shotPathMap.remove(id);
		notifyError(errCode);
	}

	private void startScreenShotNotify() {
		if (screenShotAnimation == null) {
			// Fades from full opacity to 10% over 1000 ms. The animation is created once and
			// reused for every shot.
			screenShotAnimation = new AlphaAnimation(1f, 0.1f);
			screenShotAnimation
					.setAnimationListener(new Animation.AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}
					});
			screenShotAnimation.setDuration(1000);
		}
		if (screenShotView != null) {
			screenShotView.startAnimation(screenShotAnimation);
		}
		if (mediaPlayer != null) {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.start();
		}
	}

	/**
	 * Posts a FAILED message and does nothing else, so it can be called from any thread. The
	 * message text comes from ErrorManager, built from module 780, the code and the
	 * screen-shot-failure string.
	 */
	private void notifyError(int errCode) {
		Message msg = uiHandler.obtainMessage(FAILED);
		msg.arg1 = errCode;
		String errMsg = ErrorManager.getErrorTip(1, MODULE_ID,
				errCode,
				QQLiveApplication.getAppContext().getResources().getString(
						R.string.player_screen_shot_fail));
		msg.obj = errMsg;
		msg.sendToTarget();
	}

	/**
	 * Position and path are fixed when the capture is requested, and the bitmap is filled in once
	 * the capture succeeds.
	 */
	public static class ShotPath {
		private final long position;
		private final String path;
		private Bitmap bitmap;

		public ShotPath(long position, String path, Bitmap bitmap) {
			this.position = position;
			this.path = path;
			this.bitmap = bitmap;
		}

		public long getPosition() {
			return position;
		}

		public String getPath() {
			return path;
		}

		public Bitmap getBitmap() {
			return bitmap;
		}

		public void setBitmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}
}
