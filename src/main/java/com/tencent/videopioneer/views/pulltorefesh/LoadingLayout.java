/*
 * Builds a pull-to-refresh header in one of two styles, fixed by the constructor used. The
 * five-argument constructor inflates an arrow, a progress bar and a no-more text. The two-argument
 * constructor inflates a theme image and a LoadingView instead. The owning list drives the header
 * through pullToRefresh, releaseToRefresh, refreshing, reset and resetOver. Each of these checks
 * isNeedResetView and touches only its own style's views, because the other style's fields stay
 * null. In the themed style, updateTheme loads a banner and reports through OnSizeChangeListener
 * when the banner appears or disappears.
 */
package com.tencent.videopioneer.views.pulltorefesh;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.qqlive.ona.view.LoadingView;

public class LoadingLayout extends FrameLayout{
    public static final int LOADING_STYLE_0 = 0; // 箭头 默认
    public static final int LOADING_STYLE_1 = 1; // 5星背景 对应提示
    private final int loadingStyle; // 样式

    private ImageView mHeaderImage;
    
    private ProgressBar mHeaderProgress;

    private TextView mNoMoreText;

    private final int mode;


	private Animation mRotateAnimation, mResetRotateAnimation;
	private String mPullLabel, mReleaseLabel, mPullFailedLabel, mPageOverLabel;
	/**
	 * Told only when the banner appears or disappears, not when one URL replaces another.
	 */
	private OnSizeChangeListener mOnSizeChangeListener;
   
    private int mScreenWidth;
    /**
     * Last URL given to updateTheme; it is null until the first call, so an empty first URL counts
     * as no change.
     */
    private String currentUrl;
    private ImageView mStarThemeView;
    private LoadingView mLoadingView;
    /**
     * onChange(true) fires when a banner is added and onChange(false) when it is removed, so the
     * owner can re-measure the header height.
     */
    public interface OnSizeChangeListener{
    	public void onChange(boolean show);
    }
    public void setOnSizeChangeListener(OnSizeChangeListener onSizeChangeListener){
    	this.mOnSizeChangeListener = onSizeChangeListener;
    }
    
	public LoadingLayout(Context context, int mode, String releaseLabel, String pullLabel, String pageOverLabel) {
		super(context);
		this.loadingStyle = LOADING_STYLE_0;
		this.mode = mode;
		
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this layout, so the findViewById calls below
        // search the newly added children.
        View mInnerLayout = inflater.inflate(R.layout.pull_to_refresh_header, this, true);
        mNoMoreText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_no_more);
        mHeaderImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = (ProgressBar) mInnerLayout.findViewById(R.id.pull_to_refresh_progress);
        
        final Interpolator interpolator = new LinearInterpolator();
        // Both rotations pivot on the image centre, run linearly for 300 ms and keep their end
        // state through fillAfter. releaseToRefresh plays this forward turn and pullToRefresh
        // plays the reverse one.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(interpolator);
        mRotateAnimation.setDuration(300L);
        mRotateAnimation.setFillAfter(true);
        
        mResetRotateAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(interpolator);
        mResetRotateAnimation.setDuration(300L);
        mResetRotateAnimation.setFillAfter(true);
        
		mReleaseLabel = releaseLabel;
		mPullLabel = pullLabel;
		mPageOverLabel = pageOverLabel;
		// The retry text is read from resources, unlike the other labels, which come from the
		// caller.
		mPullFailedLabel = context.getResources().getString(R.string.click_retry);
        // These modes start with the progress bar instead of the arrow
        switch (mode) {
                    case 20:
                    case 36:
                    	mHeaderImage.setVisibility(View.GONE);
            			mHeaderProgress.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
    }
    // 增加添加主题的背景图
    public LoadingLayout(Context context, final int mode) {
        super(context);
        this.loadingStyle = LOADING_STYLE_1;
        this.mode = mode;
        // Cached so updateTheme can size the banner to the full screen width and a third of it in
        // height.
        mScreenWidth = AppUtils.getScreenWidth(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View mInnerLayout = inflater.inflate(R.layout.pulldown_refresh_view, this, true);

        mStarThemeView = (ImageView) mInnerLayout.findViewById(R.id.portrait_view);
        mLoadingView = (LoadingView) mInnerLayout.findViewById(R.id.view_4_loading);
    }

    public void updateTheme(String themUrl){
        boolean currentEmpty = TextUtils.isEmpty(currentUrl);
        boolean nextEmpty = TextUtils.isEmpty(themUrl);
        // Both URLs empty, or both equal, means no update. For example, null then "a" gives true
        // != false, so an update runs; "a" then "a" compares equal and returns early.
        boolean needUpdate = (currentEmpty!=nextEmpty)||(!currentEmpty&&!nextEmpty&&!themUrl.equals(currentUrl));
        if(!needUpdate){
             return;
        }
        currentUrl = themUrl;
        if(!TextUtils.isEmpty(currentUrl)){
            // For example, a 1080-pixel-wide screen gives a 1080 by 360 banner.
            mStarThemeView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth, mScreenWidth/3));
            // Empty or failed loads show a transparent raw resource. Resetting the view before
            // loading blanks the old banner while the new image arrives.
            DisplayImageOptions options=new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.raw.default_bg_transparent)
                    .showImageOnFail(R.raw.default_bg_transparent)
                    .resetViewBeforeLoading(true)
                    .cacheOnDisk(true)
                    .cacheInMemory(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            ImageLoader.getInstance().displayImage(currentUrl,mStarThemeView,options);
            // Visibility and the listener change only on a switch from empty to a URL, and only if
            // a listener is set. Swapping one URL for another just reloads the image.
            if(currentEmpty!=nextEmpty&&mOnSizeChangeListener!=null){
                mStarThemeView.setVisibility(View.VISIBLE);
            	mOnSizeChangeListener.onChange(true);
            }
        }else {
        	// A switch from a URL to empty hides the banner and reports the loss, again only when
        	// a listener exists. Without a listener, the view stays visible but the URL is
        	// cleared.
        	if(currentEmpty!=nextEmpty&&mOnSizeChangeListener!=null){
                mStarThemeView.setVisibility(View.GONE);
        		mOnSizeChangeListener.onChange(false);
        	}
        }
    }
    /**
     * The default style measures the whole layout. The themed style measures only the LoadingView,
     * falling back to this layout if that view was not found.
     */
    public View getMeasureView(){
    	if(isNeedResetView() || mLoadingView == null){
    		return this;
    	}
    	return mLoadingView;
    }
    
    // Arrow style header: default style only
    private boolean isNeedResetView(){
    	// Arrow behaviour covers every default-style layout; themed layouts have no arrow views
    	// inflated.
    	return this.loadingStyle==LOADING_STYLE_0;
    }
    
    /**
     * Returns to idle: the default style shows the arrow again, while the themed style stops the
     * loading animation and fades it out.
     */
    public void reset() {
    	if(isNeedResetView()){
    		mHeaderImage.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.GONE);
    	}else{
    		mLoadingView.stopLoading();
    		mLoadingView.fadeOut();
    	}
    }
    
    /**
     * Hides both indicators after a failure; the themed style is left unchanged.
     */
    public void resetFailed() {
    	if(isNeedResetView()){
			mHeaderImage.setVisibility(View.GONE);
			mHeaderProgress.setVisibility(View.GONE);
    	}
    }
    
    public void pullToRefresh() {
    	if(isNeedResetView()){
            mHeaderImage.clearAnimation();
            mHeaderImage.startAnimation(mResetRotateAnimation);
    	}else{
    		mLoadingView.fadeOut();
    	}
    }
    
    public void releaseToRefresh() {
    	if(isNeedResetView()){
			mHeaderImage.clearAnimation();
			mHeaderImage.startAnimation(mRotateAnimation);
    	}else{
    		mLoadingView.fadeIn();
    	}
    }
    
    /**
     * The arrow's animation is cleared before hiding it, so a fillAfter rotation does not linger
     * when reset shows it again.
     */
    public void refreshing() {
    	if(isNeedResetView()){
			mHeaderImage.clearAnimation();
			mHeaderImage.setVisibility(View.GONE);
			mHeaderProgress.setVisibility(View.VISIBLE);
    	}else{
    		mLoadingView.startLoading();
    	}
    }

    public void setInternalText(String lable){
    	if(isNeedResetView()){
    		mHeaderImage.setVisibility(View.GONE);
    		mHeaderProgress.setVisibility(View.GONE);
    	}
    }
    /**
     * Signals the end of the data by showing the no-more text. No method in this class hides that
     * text again; reset only restores the arrow.
     */
    public void resetOver() {
    	if(isNeedResetView()){
    		mHeaderImage.clearAnimation();
            mHeaderImage.setVisibility(View.GONE);
            mHeaderProgress.setVisibility(View.GONE);
            mNoMoreText.setVisibility(View.VISIBLE);
    	}
    }

    public void setPullLabel(String pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

	public void setReleaseImg(int resId) {
        if(isNeedResetView()){
        	mHeaderImage.setImageResource(resId);
        }
		
	}
    
	public void setTextColor(int color) {
		isNeedResetView();
	}
	
	public void setTextSize(float size) {
		isNeedResetView();
	}
	
	@Override
	public void setVisibility(int visibility){
		// Forwards the visibility to the themed children so they follow the header. In the default
		// style both fields are null, so only super runs.
		if(mLoadingView!=null){
			mLoadingView.setVisibility(visibility);
		}
		if(mStarThemeView!=null){
            mStarThemeView.setVisibility(visibility);
		}
		super.setVisibility(visibility);
	}

    /**
     * Needs layout params to be set already, for example by adding this view to a parent, because
     * getLayoutParams is used without a null check.
     */
    public void setWidth(int width){
    	ViewGroup.LayoutParams lp = getLayoutParams();
    	lp.width = width;
    	requestLayout();
    }
    public void setHeight(int height){
    	ViewGroup.LayoutParams lp = getLayoutParams();
    	lp.height = height;
    	requestLayout();
    }
}
