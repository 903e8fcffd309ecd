/*
 * Copies the current image out of a display view on a ScreenshotThread handler thread; the player
 * capture classes also use it for their texture-view path. CaptureImageWithPosition assigns an
 * increasing id, posts a CaptureMsg and returns that id at once. EventHandler then runs
 * doRealCaptureImage, which grabs a bitmap from a QQLiveTextureView or draws a QQLiveSurfaceView
 * into one, and reports to the listener on the handler thread. The url, type, position and maxNum
 * arguments do not change the picture; position is only passed back.
 */
package com.tencent.qqlive.mediaplayer.screenshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.tencent.qqlive.mediaplayer.renderview.QQLiveSurfaceView;
import com.tencent.qqlive.mediaplayer.renderview.QQLiveTextureView;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

// 获取View中的图像
public class ViewImageCapture {
	private static final String FILE_NAME = "ViewImageCapture.java";
	private static final String TAG = "MediaPlayerMgr";
	private static ViewImageCapture gInstance = null;
	private HandlerThread mHandlerThread = null;
	private EventHandler mCapHandler = null;
	private static final int EV_CAP_IMAGE = 1;
	/**
	 * Per-instance counter starting at 0, so the first id returned is 1.
	 */
	private int mBaseID = 0;

	/**
	 * The context is never used, so callers may pass null.
	 */
	private ViewImageCapture(Context context) {
		mHandlerThread = new HandlerThread("ScreenshotThread");
		mHandlerThread.start();
		mCapHandler = new EventHandler(mHandlerThread.getLooper());
	}

	/**
	 * The first call creates the shared instance and its thread; the context of later calls is
	 * unused.
	 */
	public static ViewImageCapture GetImageCaptureInstance(Context context) {
		if (gInstance == null) {
			gInstance = new ViewImageCapture(context);
		}

		return gInstance;
	}

	public int CaptureImageWithPosition(IPlayerImageCapture.CaptureMediaImageListener lis,
			View dispView, String url, int type, long position, int width,
			int height, int maxNum) {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"CaptureImageWithPosition, position: " + position + ", width: "
						+ width + ", height: " + height);

		mBaseID++;
		CaptureMsg msg = new CaptureMsg();
		msg.id = mBaseID;
		msg.url = url;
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

		// Returned before the capture happens; results arrive later keyed by this id.
		return mBaseID;
	}

	public int stopCaptureImage() {
		// Only logs and returns 0; posted messages still run.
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

	class CaptureMsg {
		protected int id;

		protected String url;
		protected int position;
		protected int width;
		protected int height;
		protected View dispView;
		protected IPlayerImageCapture.CaptureMediaImageListener lis;
	}

	private void doRealCaptureImage(CaptureMsg msg) {

		try {
			long start = System.currentTimeMillis();
			Bitmap bitmap = null;
			// A texture view yields a bitmap scaled to the requested size, e.g. 320 by 180. A
			// surface view is drawn at its own measured size, so width and height there are only
			// echoed to the listener.
			if (msg.dispView instanceof QQLiveTextureView) {
				bitmap = ((QQLiveTextureView) msg.dispView).getBitmap(
						msg.width, msg.height);

				LogUtil.printTag(FILE_NAME, 0,
						10, TAG,
						"doRealCaptureImage, QQLiveTextureView ");

			} else if (msg.dispView instanceof QQLiveSurfaceView) {
				// ARGB_8888 takes 4 bytes a pixel, so a 1920 by 1080 view needs about 8.3 MB.
				bitmap = Bitmap.createBitmap(
						((QQLiveSurfaceView) msg.dispView).getWidth(),
						((QQLiveSurfaceView) msg.dispView).getHeight(),
						Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				((QQLiveSurfaceView) msg.dispView).draw(canvas);

				LogUtil.printTag(FILE_NAME, 0,
						10, TAG,
						"doRealCaptureImage, QQLiveSurfaceView");
			}

			// Cost covers only the grab or draw, not the wait in the queue.
			long costTime = System.currentTimeMillis() - start;
			// Any other view type, or a null dispView, leaves bitmap null and is reported as
			// failure -1.
			if (null != bitmap) {
				msg.lis.onCaptureSucceed(msg.id, msg.position, msg.width,
						msg.height, bitmap, (int) costTime);
			} else {
				LogUtil.printTag(FILE_NAME, 0,
						10, TAG,
						"doRealCaptureImage, bitmap == null ");

				msg.lis.onCaptureFailed(msg.id, -1);
			}

		} catch (Exception e) {
			// Exceptions from reading the view share the -1 failure code. For example, a 0 by 0
			// surface view makes createBitmap throw.
			LogUtil.e(TAG, e);

			LogUtil.printTag(FILE_NAME, 0, 10,
					TAG, "doRealCaptureImage, Exception: " + e.toString());

			msg.lis.onCaptureFailed(msg.id, -1);
		}
	}
}
