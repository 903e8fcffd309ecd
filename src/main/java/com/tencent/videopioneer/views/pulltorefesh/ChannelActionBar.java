/*
 * Frame layout that slides its content down into place and back up out of sight, using two 300 ms
 * linear translations by its own height. It keeps a three-value state that callers set and query:
 * gone, added but hidden, or visible. When content is added, its measured height is stored as the
 * fitted height, and getInSightEdge uses that value.
 */
package com.tencent.videopioneer.views.pulltorefesh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.tencent.videopioneer.ona.utils.AppUtils;

public class ChannelActionBar extends FrameLayout {

	public static final String TAG = "ChannelActionBar";
	
	static final int DEFAULT_TRANSLATE_ANIMATION_DURATION = 300;//过渡时间

	public static final int VIEW_GONE = 0;

	public static final int VIEW_INVISIABLE = 1;

	public static final int VIEW_VISIABLE = 2;

	/**
	 * Only changed by setViewState and resetViewState; showing or hiding the bar does not update
	 * it.
	 */
	private int viewState = VIEW_GONE;
	// 显示动画
	private final Animation mAnimation;
	// 隐藏动画
	private final Animation mResetAnimation;

	// 内容view测量后的高度
	private int mFitHeight;

	public ChannelActionBar(Context context) {
		super(context);

		Interpolator interpolator = new LinearInterpolator();
		// Starts one full own height above the final position and ends in place; fillAfter keeps
		// the end position once it finishes.
		mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		mAnimation.setInterpolator(interpolator);
		mAnimation.setDuration(DEFAULT_TRANSLATE_ANIMATION_DURATION);// 动画过渡时间300
		mAnimation.setFillAfter(true);

		// The reverse movement, from in place to one full height above.
		mResetAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				-1.0f);
		mResetAnimation.setInterpolator(interpolator);
		mResetAnimation.setDuration(DEFAULT_TRANSLATE_ANIMATION_DURATION);// 动画过渡时间300
		mResetAnimation.setFillAfter(true);

		viewState = VIEW_GONE;
	}

	public void stopAnimation() {
		clearAnimation();
	}

	public void showPopView() {
		bringToFront();
		setVisibility(View.VISIBLE);
		clearAnimation();
		startAnimation(mAnimation);
	}
		
	public void hidePopView() {
		clearAnimation();
		startAnimation(mResetAnimation);
		setVisibility(View.GONE);

	}

	public void removePopView() {
		clearAnimation();
		setVisibility(View.GONE);
	}
	
	/**
	 * 添加内容部分
	 * 
	 * @param contentView
	 */
	public void addContentView(View contentView, ViewGroup.LayoutParams lp) {
		if (null != contentView && null != lp) {
			// 设置内容view占用的大小(宽，高)
			addViewInLayout(contentView, 0, lp);
			
			AppUtils.measureView(contentView);
			mFitHeight = contentView.getMeasuredHeight();
		}
	}
	
	/**
	 * 添加内容部分
	 * 
	 * @param contentView
	 */
	public void addContentView(View contentView) {
		if (null != contentView) {
			// 设置内容view占用的大小(宽，高)
			addView(contentView);

			AppUtils.measureView(contentView);
			int h = contentView.getMeasuredHeight();
			// Relies on addView having given the content layout params; the measured height is
			// then fixed as their height.
			ViewGroup.LayoutParams lp = contentView.getLayoutParams();
			lp.height = h;

			mFitHeight = h;
		}
	}

	public int getViewState() {
		return viewState;
	}

	public void setViewState(int viewState) {
		this.viewState = viewState;
	}

	public void resetViewState(View holderView) {
		
		// The state is hidden-but-added only when holderView contains a view with this bar's id,
		// so isAdded is true. Otherwise it is gone.
		if( null!=holderView && holderView.findViewById(getId())!=null ){
			viewState=VIEW_INVISIABLE;
		}else{
			viewState=VIEW_GONE;
		}
		
	}

	/**
	 * 
	 * 加载到布局中
	 * @return
	 */
	public boolean isAdded(){
		return viewState != VIEW_GONE;
	}
	
	
	/**
	 * 
	 * 隐藏
	 * @return
	 */
	public boolean isHide(){
		return viewState == VIEW_INVISIABLE;
	}

	public int getFitHeight() {
		return mFitHeight;
	}

	public void setFitHeight(int mFitHeight) {
		this.mFitHeight = mFitHeight;
	}

	public int getInSightEdge() {
		// Bottom edge of the content in the parent's coordinates, taken as top plus the stored
		// fitted height rather than the current view height.
		return getTop() + mFitHeight;
	}	

	
}
