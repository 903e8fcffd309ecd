/*
 * Takes frame captures through the shared native player. If the display is a QQLiveTextureView and
 * bit 0x02 of the configured capture mode is set, the request goes to ViewImageCapture instead.
 * Otherwise the native player is asked for a capture id, along with the listener, and then starts
 * a capture at the given position. The id of the latest native capture is kept in capID so
 * stopCaptureImage can cancel it later.
 */
package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;
import android.view.View;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.renderview.QQLiveTextureView;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

public class SelfPlayerImageCapture implements IPlayerImageCapture {
	private static final String FILE_NAME = "SelfPlayerImageCapture.java";
	private static final String TAG = "MediaPlayerMgr";
	private static SelfPlayerImageCapture gInstance = null;
	private Context mContext = null;
	private PlayerNative mNativePlayer = null;

	/**
	 * Id of the most recent native capture, or -1 when none is pending. It is set before
	 * captureImage runs, so it still holds the id if that call fails.
	 */
	private int capID = -1;

	private SelfPlayerImageCapture(Context context) {
		mContext = context.getApplicationContext();
		mNativePlayer = PlayerNative.GetPlayerInstance(context);
		capID = -1;
	}

	/**
	 * Lazily creates one shared instance; the context argument of later calls is ignored.
	 */
	public static SelfPlayerImageCapture GetImageCaptureInstance(Context context) {
		if (gInstance == null) {
			gInstance = new SelfPlayerImageCapture(context);
		}

		return gInstance;
	}

	@Override
	public int CaptureImageWithPosition(CaptureMediaImageListener lis,
			View dispView, String url, int type, long position, int width,
			int height, int maxNum) {
		if (null != dispView && dispView instanceof QQLiveTextureView
				&& (MediaPlayerConfig.PlayerConfig.captureMode & 0x02) > 0) {
			LogUtil.printTag(FILE_NAME, 0, 10,
					TAG, "CaptureImageWithPosition, get textureview bitmap ");

			return ViewImageCapture.GetImageCaptureInstance(mContext)
					.CaptureImageWithPosition(lis, dispView, url, type, position,
							width, height, maxNum);
		}

		// The constructor may have stored null, so getting the player is retried here; -100 means
		// it is still unavailable.
		if (null == mNativePlayer) {
			mNativePlayer = PlayerNative.GetPlayerInstance(mContext);
			if (null == mNativePlayer) {
				LogUtil.printTag(FILE_NAME, 0,
						40, TAG,
						"CaptureImageWithPosition, get player instance failed");
				return -100;
			}
		}

		LogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"CaptureImageWithPosition, position: " + position + ", width: "
						+ width + ", height: " + height);

		// Locking on the player keeps id allocation and captureImage paired against other code
		// locking the same instance. Results are -200 if no id is given, captureImage's own
		// negative code if it fails, else the id, e.g. 3.
		synchronized (mNativePlayer) {
			int id = mNativePlayer.InitImageCapture(lis, url, type);
			if (id < 0) {
				LogUtil.printTag(FILE_NAME, 0,
						40, TAG,
						"CaptureImageWithPosition, apply id failed");
				return -200;
			} else {
				capID = id;
				int iRet = mNativePlayer
						.captureImage(capID, position, width, height, "", maxNum);
				if (iRet < 0) {
					LogUtil.printTag(FILE_NAME, 0,
							40, TAG,
							"CaptureImageWithPosition, captureImage failed, id: "
									+ capID);
					return iRet;
				}
				return capID;
			}
		}
	}

	@Override
	public int stopCaptureImage() {
		int iRet = -1;

		if (null != mNativePlayer) {
			// With no pending id there is nothing to stop, so -1 is returned without calling
			// native code.
			if (capID < 0) {
				return iRet;
			}
			int stoppedID = capID;
			iRet = mNativePlayer.stopCaptureImageByID(stoppedID);
			// The id is cleared even when stopping fails, so a second call returns -1 rather than
			// retrying the same id.
			capID = -1;
			if (iRet < 0) {
				LogUtil.printTag(FILE_NAME, 0,
						40, TAG,
						"stopCaptureImage, stopCaptureImage failed, id: " + stoppedID);
				return -1;
			}
		}

		return iRet;
	}
}
