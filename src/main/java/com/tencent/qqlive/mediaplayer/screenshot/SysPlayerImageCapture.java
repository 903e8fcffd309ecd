/*
 * Captures video frames with the platform MediaMetadataRetriever on a dedicated ScreenshotThread.
 * If the display is a QQLiveTextureView and capture mode bit 0x02 is set, ViewImageCapture takes
 * the request instead. CaptureImageWithPosition numbers each request, packs its arguments into a
 * CaptureMsg, posts it to EventHandler and returns the id at once. The handler calls
 * doRealCaptureImage, which reports through the listener on that thread. stopCaptureImage does not
 * touch queued or running work.
 */
package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.renderview.QQLiveTextureView;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.HashMap;

public class SysPlayerImageCapture implements IPlayerImageCapture {
	private static final String FILE_NAME = "SysPlayerImageCapture.java";
	private static final String TAG = "MediaPlayerMgr";
	private static SysPlayerImageCapture gInstance = null;
	private HandlerThread mHandlerThread = null;
	private EventHandler mCapHandler = null;
	private static final int EV_CAP_IMAGE = 1;
	/**
	 * Request counter: the first request gets id 1, the next 2, and so on. It is separate from
	 * ViewImageCapture's counter, so ids from the two classes can coincide.
	 */
	private int mBaseID = 0;

	/**
	 * The looper thread is started first so the handler can be bound to its looper; the context is
	 * not kept.
	 */
	private SysPlayerImageCapture(Context context) {
		mHandlerThread = new HandlerThread("ScreenshotThread");
		mHandlerThread.start();
		mCapHandler = new EventHandler(mHandlerThread.getLooper());
	}

	public static SysPlayerImageCapture GetImageCaptureInstance(Context context) {
		if (gInstance == null) {
			gInstance = new SysPlayerImageCapture(context);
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

			// ViewImageCapture's constructor does not use its context, so passing null is
			// accepted.
			return ViewImageCapture.GetImageCaptureInstance(null)
					.CaptureImageWithPosition(lis, dispView, url, type, position,
							width, height, maxNum);
		}

		LogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"CaptureImageWithPosition, position: " + position + ", width: "
						+ width + ", height: " + height);

		mBaseID++;
		CaptureMsg msg = new CaptureMsg();
		msg.id = mBaseID;
		msg.url = url;
		// The position is narrowed to int milliseconds, e.g. 12500 for 12.5 s, and is scaled to
		// microseconds only when the frame is fetched.
		msg.position = (int) position;
		msg.width = width;
		msg.height = height;
		msg.lis = lis;
		msg.dispView = dispView;

		// 将要发送的消息放入消息队列
		Message message = new Message();
		message.what = EV_CAP_IMAGE;
		message.obj = msg;

		if (!mHandlerThread.isAlive()) {
			mHandlerThread.start();
		}

		if (!mCapHandler.sendMessage(message)) {
			LogUtil.printTag(FILE_NAME, 0, 40,
					TAG, "CaptureImageWithPosition, send msg failed ");
		}

		// The id is returned before the capture runs; the caller matches it against the id later
		// given to onCaptureSucceed or onCaptureFailed.
		return mBaseID;
	}

	@Override
	public int stopCaptureImage() {
		// Only logs and returns 0; messages already posted to the handler are still processed.
		int iRet = 0;

		LogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"stopCaptureImage ");

		return iRet;
	}

	private class EventHandler extends Handler {
		public EventHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			CaptureMsg capMsg = null;
			switch (msg.what) {
			case EV_CAP_IMAGE:
				LogUtil.printTag(FILE_NAME, 0, 40,
						TAG, "eventHandler EV_CAP_IMAGE");
				capMsg = (CaptureMsg) msg.obj;
				doRealCaptureImage(capMsg);
				break;
			default:
				LogUtil.printTag(FILE_NAME, 0, 40,
						TAG, "eventHandler unknow msg");
				break;
			}
		}
	}

	/**
	 * Snapshot of one request, carried in Message.obj from the caller's thread to the handler
	 * thread.
	 */
	class CaptureMsg {
		private int id;

		private String url;
		private int position;
		private int width;
		private int height;
		protected View dispView;
		protected CaptureMediaImageListener lis;
	}

	private void doRealCaptureImage(CaptureMsg msg) {
		MediaMetadataRetriever retriever = null;

		try {
			long start = System.currentTimeMillis();
			retriever = new MediaMetadataRetriever();
			// An empty header map is passed. OPTION_CLOSEST asks for the frame nearest the time,
			// not just the nearest sync frame, so 12500 ms becomes a request at 12500000 µs.
			retriever.setDataSource(msg.url, new HashMap<String, String>());
			// position is in milliseconds, getFrameAtTime expects microseconds
			Bitmap bitmap = retriever.getFrameAtTime(msg.position * 1000L,
					MediaMetadataRetriever.OPTION_CLOSEST);
			// Cost counts retriever setup and decoding, but not the time the request waited in the
			// queue.
			long costTime = System.currentTimeMillis() - start;
			// Width and height are only echoed to the listener; the frame keeps the size the
			// retriever returns.
			if (null != bitmap) {
				msg.lis.onCaptureSucceed(msg.id, msg.position, msg.width,
						msg.height, bitmap, (int) costTime);
			} else {
				msg.lis.onCaptureFailed(msg.id, -1);
			}

		} catch (Exception e) {
			// Any failure while opening or decoding, such as a bad url, is reported as error -1,
			// the same code as a null frame.
			LogUtil.e(TAG, e);

			LogUtil.printTag(FILE_NAME, 0, 10, TAG,
					"doRealCaptureImage, Exception: " + e.toString());

			msg.lis.onCaptureFailed(msg.id, -1);
		} finally {
			// 释放MediaMetadataRetriever资源
			if (null != retriever) {
				try {
					// Release runs on every path. Its IOException is only logged, since the
					// listener has already been told the outcome.
					retriever.release();
				} catch (java.io.IOException e) {
					LogUtil.e(TAG, e);
				}
			}
		}
	}
}
