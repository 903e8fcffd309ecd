/*
 * Provides a translucent SurfaceView whose measured size follows the video's aspect ratio.
 * setVideoWidthAndHeight records the video size, setXYaxis picks a sizing mode, and setScaleParam
 * picks a multiplier; onMeasure combines them when the view is next measured.
 */
package com.tencent.qqlive.mediaplayer.renderview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tencent.qqlive.mediaplayer.utils.LogUtil;

public class QQLiveSurfaceView extends SurfaceView {

	private final static String TAG = "QQliveView";
	private static final String FILE_NAME = "QQLiveSurfaceView.java";
	private int mVideoWidth;
	private int mVideoHeight;
	/**
	 * Sizing mode used by onMeasure: 0 fits inside, 1 keeps the given size, 2 fills, 3 and 4
	 * extend one side only.
	 */
	private int mType = 0;
	private float mScale = 1.0f;

	public QQLiveSurfaceView(Context context, boolean bSetZOrderOnTop, boolean bSetZOrderMediaOverlay)
	{
		super(context);
		mScale = 1.0f;
		mType = 0;
		if(bSetZOrderOnTop) {
			setZOrderOnTop(bSetZOrderOnTop);
		}
		if(bSetZOrderMediaOverlay) {
			setZOrderMediaOverlay(bSetZOrderMediaOverlay);
		}
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	public QQLiveSurfaceView(Context context)
	{
		super(context);
		mScale = 1.0f;
		mType = 0;
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);  
	}

	public QQLiveSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScale = 1.0f;
		mType = 0;
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	public QQLiveSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScale = 1.0f;
		mType = 0;
		getHolder().setFormat(PixelFormat.TRANSLUCENT);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	
    /**
     * Picking a mode cancels any scale from setScaleParam.
     */
    public void setXYaxis(int xyaxis) {
	    mType = xyaxis;
		mScale = 1.0f;
	}
	/**
	 * Offsets are ignored here; a scale of zero or below leaves both mode and scale unchanged.
	 */
	public void setScaleParam(int offsetX, int offsetY, float scale) {
		if (scale <= 0.0f) {
			return;
		}

		mType = 0; // 置为原始显示模式
		mScale = scale;
	}

	/**
	 * Cross-multiplication compares aspect ratios without division. Example: video 1920x1080 in a
	 * 1080x1080 box gives 1920*1080 > 1080*1080, so mode 0 sets height to 1080*1080/1920 = 607 and
	 * mode 2 sets width to 1080*1920/1080 = 1920.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);

		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onMeasure(),before, width = "
				+ width + ", height = " + height + ", videoWidth = "
				+ mVideoWidth + ", VideoHeight = " + mVideoHeight);

		// Until a video size is set, the default sizes from the measure specs are used unchanged.
		if (mVideoWidth > 0 && mVideoHeight > 0) {

			if (mType == 2) {
				if (mVideoWidth * height > mVideoHeight * width) {
					width = height * mVideoWidth / mVideoHeight;
				} else if (mVideoWidth * height < mVideoHeight * width) {
					height = width * mVideoHeight / mVideoWidth;
				}
			} else if (mType == 1) {
			} else if (mType == 4) {
				if (mVideoWidth * height > mVideoHeight * width) {
					width = height * mVideoWidth / mVideoHeight;
				}
			} else if (mType == 3) {
				if (mVideoWidth * height < mVideoHeight * width) {
					height = width * mVideoHeight / mVideoWidth;
				}
			} else {
				if (mVideoWidth * height > mVideoHeight * width) {
					height = width * mVideoHeight / mVideoWidth;
				} else if (mVideoWidth * height < mVideoHeight * width) {
					width = height * mVideoWidth / mVideoHeight;
				}
			}
		}

		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onMeasure(),after, width = "
				+ width + ", height = " + height);

		// Scaling applies after the aspect fit, so a scale of 1.5 turns 1080x607 into 1620x910.
		setMeasuredDimension((int) (width * mScale), (int) (height * mScale));

	}

	/**
	 * Does not request a layout; the new size takes effect at the next measure pass.
	 */
	public void setVideoWidthAndHeight(int videoWidth, int videoHeight) {
		mVideoWidth = videoWidth;
		mVideoHeight = videoHeight;
	}
}
