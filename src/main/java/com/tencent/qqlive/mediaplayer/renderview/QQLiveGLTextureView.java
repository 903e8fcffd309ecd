/*
 * Shows decoded YUV frames in a TextureView by drawing them with OpenGL ES 2 on a dedicated render
 * thread. The producer calls DrawFrame, which waits on mBufFreeSem, stores the frame in the shared
 * VideoData singleton and releases mRenderSem. RenderThread waits on mRenderSem, hands the frame
 * to TCGLRender, draws and swaps buffers. The surface callbacks drive the lifecycle:
 * onSurfaceTextureAvailable sets the state to running and builds the thread, prepareRender starts
 * it, and onSurfaceTextureDestroyed sets the stop state and wakes both sides so the thread can
 * tear down EGL.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.qqlive.mediaplayer.opengl.AndroidConfigChooserV2;
import com.tencent.qqlive.mediaplayer.opengl.AppSettings;
import com.tencent.qqlive.mediaplayer.opengl.TCGLRender;
import com.tencent.qqlive.mediaplayer.opengl.TCSemaphore;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

public class QQLiveGLTextureView extends TextureView {
	private static final String FILE_NAME = "QQLiveGLTextureView.java";
	private javax.microedition.khronos.egl.EGLSurface mEglSurface = EGL10.EGL_NO_SURFACE;
	private javax.microedition.khronos.egl.EGLContext mEglContext = EGL10.EGL_NO_CONTEXT;
	private javax.microedition.khronos.egl.EGLDisplay mEglDisplay = EGL10.EGL_NO_DISPLAY;
	private EGL10 mEgl;
	Thread textureThread = null;
	/**
	 * Read by the render loop on another thread; the loop keeps running only while this equals
	 * STATE_RUNNING.
	 */
	private int mViewState = 0;
	private static final int STATE_IDLE = 1;
	private static final int STATE_RUNNING = 2;
	private static final int STATE_STOP = 3;

	private Surface mVideoSurface = null;

	private final static String TAG = "MediaPlayerMgr";

	private SurfaceTexture mSurfaceTexture;
	private VideoData mVideoData;

	private int mWidth;
	private int mHeight;
	private boolean mHaveInit = false;
	private GL mGL;
	private TCGLRender mRender;
	private float _scaleX;
	private float _scaleY;
	private int _offetX;
	private int _offetY;
	private int _xy_axis = 0;
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private static final int EGL_OPENGL_ES2_BIT = 4;

	/**
	 * Starts with one permit, so exactly one frame can be pending; DrawFrame blocks on it until
	 * the previous frame is consumed or skipped.
	 */
	private TCSemaphore mBufFreeSem = null;
	/**
	 * Starts with zero permits, so the render thread sleeps until a frame or a lifecycle call
	 * releases it.
	 */
	private TCSemaphore mRenderSem;

	/**
	 * One process-wide holder shared by every view instance, so a destroyGL in one view resets the
	 * data another view would see.
	 */
	public static class VideoData {

		private static VideoData instance = null;

		public static VideoData getVideoData() {
			if (instance == null)
				instance = new VideoData();
			return instance;
		}

		// parameters
		public byte[] _ydatas = null;
		public byte[] _udatas = null;
		public byte[] _vdatas = null;
		public int _dstWidth = 0;
		public int _dstHeight = 0;
		public int _srcWidth = 0;
		public int _srcHeight = 0;
		public float _degree = 0.0f;
		public boolean _isFull = false;
		public int _offetX = 0;
		public int _offetY = 0;
		public float _scaleX = 1.0f;
		public float _scaleY = 1.0f;
		public int _xy_axis = 0;
		public boolean _newVideo = true;

		/**
		 * Keeps references to the caller's arrays rather than copying them, so the caller must not
		 * reuse the buffers until the frame is drawn; if any plane is null, the previous frame is
		 * left as it was.
		 */
		public void CopyAllData(byte[] ydata, byte[] udata, byte[] vdata,
				int srcWidth, int srcHeight, int dstWidth, int dstHeight,
				float degree, boolean isFull, int offetX, int offetY,
				float scaleX, float scaleY, int xyaxis) {
			if (ydata == null || udata == null || vdata == null)
				return;
			_ydatas = ydata;
			_udatas = udata;
			_vdatas = vdata;
			_dstWidth = dstWidth;
			_dstHeight = dstHeight;
			_srcWidth = srcWidth;
			_srcHeight = srcHeight;
			_degree = degree;
			_isFull = isFull;
			_offetX = offetX;
			_offetY = offetY;
			_scaleX = scaleX;
			_scaleY = scaleY;
			_xy_axis = xyaxis;
			_newVideo = false;
		}

		/**
		 * Reports false until the first successful CopyAllData after a reset, because _newVideo
		 * stays true until then.
		 */
		public boolean isValid() {
			return (_ydatas != null && _udatas != null && _vdatas != null && !_newVideo);
		}

		/**
		 * Returns every field to its default and sets _newVideo so isValid fails until new data
		 * arrives.
		 */
		public void reset() {
			_ydatas = null;
			_udatas = null;
			_vdatas = null;
			_dstWidth = 0;
			_dstHeight = 0;
			_srcWidth = 0;
			_srcHeight = 0;
			_degree = 0.0f;
			_isFull = false;
			_offetX = 0;
			_offetY = 0;
			_scaleX = 1.0f;
			_scaleY = 1.0f;
			_xy_axis = 0;
			_newVideo = true;
		}
	};

	public QQLiveGLTextureView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mVideoData = VideoData.getVideoData();
		mBufFreeSem = new TCSemaphore(1);
		mRenderSem = new TCSemaphore(0);
		mViewState = STATE_IDLE;
		_offetX = 0;
		_offetY = 0;
		_scaleX = 1.0f;
		_scaleY = 1.0f;
		_xy_axis = 0;
		setOpaque(false);
		// Alpha 0 keeps the view fully transparent regardless of what is drawn into it.
		setAlpha(0);
	}

	public QQLiveGLTextureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mViewState = STATE_IDLE;
		mVideoData = VideoData.getVideoData();
		mBufFreeSem = new TCSemaphore(1);
		mRenderSem = new TCSemaphore(0);
		_offetX = 0;
		_offetY = 0;
		_scaleX = 1.0f;
		_scaleY = 1.0f;
		_xy_axis = 0;
		setOpaque(false);
		setAlpha(0);
	}

	public QQLiveGLTextureView(Context context) {
		super(context);
		mVideoData = VideoData.getVideoData();
		mBufFreeSem = new TCSemaphore(1);
		mRenderSem = new TCSemaphore(0);
		mViewState = STATE_IDLE;
		_offetX = 0;
		_offetY = 0;
		_scaleX = 1.0f;
		_scaleY = 1.0f;
		_xy_axis = 0;
		setOpaque(false);
		setAlpha(0);
	}

	public void setVideoWidthAndHeight(int VideoWidth, int VideoHeight) {
	}

	/**
	 * The current offsets, scales and axis mode are captured with the frame, so later
	 * setScaleParam calls affect only subsequent frames.
	 */
	public void DrawFrame(byte[] ydata, byte[] udata, byte[] vdata,
			int srcWidth, int srcHeight, int dstWidth, int dstHeight,
			float degree, boolean isFull) {
		mBufFreeSem.sem_acquire();
		mVideoData.CopyAllData(ydata, udata, vdata, srcWidth, srcHeight,
				dstWidth, dstHeight, degree, isFull, _offetX, _offetY, _scaleX,
				_scaleY, _xy_axis);
		// Releases mRenderSem even when CopyAllData ignored null planes; the render thread then
		// redraws whatever valid data is still held.
		mRenderSem.sem_realse();
	}

	/**
	 * Scales below 1 are clamped to 1 (0.5 becomes 1.0, 1.5 stays 1.5), and the axis mode returns
	 * to 0.
	 */
	public void setScaleParam(int offsetX, int offsetY, float scale) {
		_offetX = offsetX;
		_offetY = offsetY;
		if (scale < 1.0f) {

			_scaleX = 1.0f;
			_scaleY = 1.0f;
		} else {
			_scaleX = scale;
			_scaleY = scale;
		}
		_xy_axis = 0;
	}

	/**
	 * Choosing an axis mode clears the offsets and horizontal scale set by setScaleParam.
	 */
	public void setXYaxis(int xyaxis) {
		_xy_axis = xyaxis;
		_scaleX = 1.0f;
		_offetX = 0;
		_offetY = 0;
	}

	private class RenderThread extends Thread {
		// The SurfaceTexture this thread draws into; the thread releases it once GL is torn down.
		private final SurfaceTexture mTexture = mSurfaceTexture;

		@Override
		public void run() {
			// Runs on this thread because initGL makes the EGL context current here, and every
			// later GL call must come from the same thread.
			mRender = new TCGLRender(true);
			mRender.setSemaphore(mBufFreeSem);
			LogUtil.printTag(FILE_NAME, 0, 40, TAG,
					"--------RenderThread start-------");
			// If initGL throws, the loop still runs with glReady false, skipping drawing but
			// releasing mBufFreeSem so DrawFrame callers are not blocked forever.
			boolean glReady = false;
			try {
				initGL();
				glReady = true;
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}

			while (mViewState == STATE_RUNNING) {
				mRenderSem.sem_acquire();
				if (mVideoData != null && mVideoData.isValid()) {
					// Read once into a local because onSurfaceTextureDestroyed may null the field
					// from the UI thread mid-iteration.
					SurfaceTexture surfaceTexture = mSurfaceTexture;
					// The Surface is created lazily and recreated after
					// onSurfaceTextureSizeChanged or destruction clears mVideoSurface.
					if (mVideoSurface == null && surfaceTexture != null)
						mVideoSurface = new Surface(surfaceTexture);
					Surface videoSurface = mVideoSurface;

					if (glReady && videoSurface != null && videoSurface.isValid()) {
						mRender.CopyFrame2Render(mVideoData._ydatas,
								mVideoData._udatas, mVideoData._vdatas,
								mVideoData._srcWidth, mVideoData._srcHeight,
								mVideoData._dstWidth, mVideoData._dstHeight,
								mVideoData._degree, mVideoData._isFull,
								mVideoData._offetX, mVideoData._offetY,
								mVideoData._scaleX, mVideoData._scaleY,
								mVideoData._xy_axis);
						// TCGLRender is handed mBufFreeSem, so on this path DrawFrame's next
						// permit is expected to come from the renderer rather than this loop.
						mGL = mEglContext.getGL();
						mRender.onDrawFrame((javax.microedition.khronos.opengles.GL10) mGL);
						mEgl.eglSwapBuffers(mEglDisplay, mEglSurface);
					} else {
						LogUtil.printTag(FILE_NAME, 0, 20, TAG,
								"--------surface is invalid-------");
						// Returns the buffer permit itself, since the frame is dropped and the
						// renderer never sees it.
						mBufFreeSem.sem_realse();
					}

				}
			}

			// Cleanup runs only after the state leaves STATE_RUNNING, so the SurfaceTexture is
			// released by this thread after EGL is destroyed.
			if (mRender != null) {
				mRender.reset();
				mRender.clearRenderCount();
			}
			destoryGL();
			mTexture.release();
		}
	}

	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Both semaphores are released so a blocked DrawFrame and the waiting render thread both
		// return. The thread then sees STATE_STOP, tears down GL and releases the SurfaceTexture,
		// so false is returned while it runs; else true lets TextureView release it.
		mViewState = STATE_STOP;
		mSurfaceTexture = null;
		if (mVideoSurface != null)
			mVideoSurface.release();
		mVideoSurface = null;
		mBufFreeSem.sem_realse();
		mRenderSem.sem_realse();
		LogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"--------onSurfaceTextureDestroyed-------");
		// If prepareRender was never called the thread is still NEW, isAlive is false, and true is
		// returned so TextureView releases the texture; that thread is then never started.
		return textureThread == null || !textureThread.isAlive();
	}

	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"--------onSurfaceTextureSizeChanged-------" + width + " "
						+ height);
		mWidth = width;
		mHeight = height;
		mSurfaceTexture = surface;
		// Dropping the Surface makes the render thread wrap the new texture on its next frame.
		if (mVideoSurface != null)
			mVideoSurface.release();
		mVideoSurface = null;

		// Runs on the caller's thread using the last GL object obtained by the render thread.
		if (mRender != null)
			mRender.onSurfaceChanged((GL10) mGL, width, height);
	}

	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		mViewState = STATE_RUNNING;
		mWidth = width;
		mHeight = height;
		LogUtil.printTag(FILE_NAME, 0, 40, TAG,
				"--------onSurfaceTextureAvailable-------" + width + " "
						+ height);
		mSurfaceTexture = surface;
		mVideoSurface = null;

		// The thread is only created here; it starts in prepareRender.
		textureThread = new RenderThread();
	}

	/**
	 * Releasing both semaphores wakes the render thread for one pass and frees a producer slot;
	 * the start is guarded by the NEW state because starting a thread twice throws
	 * IllegalThreadStateException.
	 */
	public void prepareRender() {
		mBufFreeSem.sem_realse();
		mRenderSem.sem_realse();
		if (!mHaveInit && textureThread != null
				&& textureThread.getState() == Thread.State.NEW) {
			textureThread.start();
		}
	}

	/**
	 * Does not change mViewState; it only unblocks a waiting DrawFrame and gives the render thread
	 * one extra pass.
	 */
	public void stopRender() {
		mBufFreeSem.sem_realse();
		mRenderSem.sem_realse();
	}

	/**
	 * Must run on the render thread, which it binds the EGL context to; every failure throws,
	 * leaving glReady false in run.
	 */
	private void initGL() throws Exception {
		mEgl = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
		mEglDisplay = mEgl
				.eglGetDisplay(javax.microedition.khronos.egl.EGL10.EGL_DEFAULT_DISPLAY);

		if (mEglDisplay == javax.microedition.khronos.egl.EGL10.EGL_NO_DISPLAY) {
			throw new Exception("eglGetdisplay failed : "
					+ GLUtils.getEGLErrorString(mEgl.eglGetError()));
		}

		int[] version = new int[2];

		if (!mEgl.eglInitialize(mEglDisplay, version)) {
			throw new Exception("eglInitialize failed : "
					+ GLUtils.getEGLErrorString(mEgl.eglGetError()));
		}

		// Fallback attributes asking for RGB 5-6-5 with no alpha, an ES 2 renderable type and a
		// window surface; used only when both chooser presets fail.
		int[] configSpec = { javax.microedition.khronos.egl.EGL10.EGL_BUFFER_SIZE,
				javax.microedition.khronos.egl.EGL10.EGL_DONT_CARE,
				javax.microedition.khronos.egl.EGL10.EGL_ALPHA_SIZE, 0,
				javax.microedition.khronos.egl.EGL10.EGL_BLUE_SIZE, 5,
				javax.microedition.khronos.egl.EGL10.EGL_GREEN_SIZE, 6,
				javax.microedition.khronos.egl.EGL10.EGL_RED_SIZE, 5,
				javax.microedition.khronos.egl.EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
				javax.microedition.khronos.egl.EGL10.EGL_SURFACE_TYPE,
				javax.microedition.khronos.egl.EGL10.EGL_WINDOW_BIT,
				javax.microedition.khronos.egl.EGL10.EGL_NONE };

		javax.microedition.khronos.egl.EGLConfig[] eglConfig = new javax.microedition.khronos.egl.EGLConfig[1];
		int[] num_config = new int[1];

		AndroidConfigChooserV2 fastestChooser = new AndroidConfigChooserV2(
				new AppSettings("FASTEST"));
		// Tries the "FASTEST" preset first, then "BEST", then eglChooseConfig with configSpec; the
		// first success supplies eglConfig[0].
		if (fastestChooser.chooseConfigManually(mEgl, mEglDisplay)) {
			eglConfig[0] = fastestChooser.getMyConfig();
		} else {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG,
					"setEGLConfigChooser, unable to find fastest EGL config, need not set chooser");
			AndroidConfigChooserV2 bestChooser = new AndroidConfigChooserV2(
					new AppSettings("BEST"));
			if (bestChooser.chooseConfigManually(mEgl, mEglDisplay)) {
				eglConfig[0] = bestChooser.getMyConfig();
			} else {
				LogUtil.printTag(FILE_NAME, 0, 10, TAG,
						"setEGLConfigChooser, unable to find best EGL config, need not set chooser");
				if (!mEgl.eglChooseConfig(mEglDisplay, configSpec, eglConfig,
						1, num_config)) {
					throw new Exception("eglChooseConfig failed : "
							+ GLUtils.getEGLErrorString(mEgl.eglGetError()));
				}
			}
		}
		
		// Requests an OpenGL ES 2 context to match EGL_OPENGL_ES2_BIT in the configs.
		int[] contextAttrs = new int[] {
	                EGL_CONTEXT_CLIENT_VERSION, 2,
	                javax.microedition.khronos.egl.EGL10.EGL_NONE
	        };

		mEglContext = mEgl.eglCreateContext(mEglDisplay, eglConfig[0],
				EGL10.EGL_NO_CONTEXT, contextAttrs);
		// The window surface wraps mSurfaceTexture as it is when the thread runs; a null value
		// here makes creation fail and initGL throw.
		mEglSurface = mEgl.eglCreateWindowSurface(mEglDisplay, eglConfig[0],
				mSurfaceTexture, null);
		if (mEglSurface == javax.microedition.khronos.egl.EGL10.EGL_NO_SURFACE
				|| mEglContext == EGL10.EGL_NO_CONTEXT) {

			int error = mEgl.eglGetError();
			if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
				throw new Exception(
						"eglCreateWindowSurface returned  EGL_BAD_NATIVE_WINDOW. ");
			}
			throw new Exception("eglCreateWindowSurface failed : "
					+ GLUtils.getEGLErrorString(error));
		}

		if (!mEgl.eglMakeCurrent(mEglDisplay, mEglSurface, mEglSurface,
				mEglContext)) {
			throw new Exception("eglMakeCurrent failed : "
					+ GLUtils.getEGLErrorString(mEgl.eglGetError()));
		}

		mGL = mEglContext.getGL();

		// The renderer is set up with the size recorded by the surface callbacks before any frame
		// is drawn.
		mRender.onSurfaceCreated((GL10) mGL, eglConfig[0]);
		mRender.onSurfaceChanged((GL10) mGL, mWidth, mHeight);
		mRender.setSemaphore(mBufFreeSem);

		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------initGL-------");

	}

	/**
	 * Does nothing to EGL if initGL never reached getEGL; the handles are reset afterwards so
	 * repeated calls pass no-longer-valid objects to EGL calls.
	 */
	public void destoryGL() {
		if (mEgl != null) {
			mEgl.eglMakeCurrent(mEglDisplay, EGL10.EGL_NO_SURFACE,
					EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			mEgl.eglDestroyContext(mEglDisplay, mEglContext);
			mEgl.eglDestroySurface(mEglDisplay, mEglSurface);
			mEgl.eglTerminate(mEglDisplay);
			mEglContext = javax.microedition.khronos.egl.EGL10.EGL_NO_CONTEXT;
			mEglSurface = javax.microedition.khronos.egl.EGL10.EGL_NO_SURFACE;
			mEglDisplay = javax.microedition.khronos.egl.EGL10.EGL_NO_DISPLAY;
		}
		// Clears the shared frame so a restarted thread will not redraw arrays from the previous
		// session.
		mVideoData.reset();
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "--------destoryGL-------");
	}

}
