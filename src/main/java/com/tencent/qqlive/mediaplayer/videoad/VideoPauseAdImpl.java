/*
 * Shows a pause advertisement over the player by pairing an ad server response with a frame
 * captured from the paused video. loadAd builds an AdRequest and hands it to an AdView.
 * startCaptureImage separately asks an image-capture helper for a frame and records when it
 * started. Whichever of onReceiveAd and the capture callbacks arrives second attaches the AdView
 * to the display view, passing it the frame if one was captured. mCaptureBitmap, mIsCaptureFailed,
 * mIsHaveAttachView and mAdState coordinate that hand-off. If more time than the configured
 * capture timeout has passed since the capture started, the ad is closed instead.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.omg.stat.a_2;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.util.List;

public class VideoPauseAdImpl implements AdListener,
		IVideoPauseAdBase {
	
	 private static final String TAG = "MediaPlayerMgr";
	 private static final String FILE_NAME = "VideoPauseAdImpl.java";
	 private IVideoPauseAdBase.VideoPauseAdListener	mAdListener;
	 
	/**
	 * NONE before any request, CGIING while loadAd's request is pending, CGIED once onReceiveAd
	 * accepts the ad, DONE after a close, failure, forced skip or release; the capture callbacks
	 * attach the view only in CGIED.
	 */
	AdState                        mAdState = AdState.AD_STATE_NONE;
	AdView 						   mAdView; 
	
	/**
	 * Start of the latest capture in wall-clock milliseconds; all three timeout checks measure
	 * elapsed time from here.
	 */
	long						   mStartTimeStmp;
	
	ViewGroup					   mDispView;
	TVK_PlayerVideoInfo            mVideoInfo;
	private Context    			   mContext;
	
	private IPlayerImageCapture    mImageCap;
	
	/**
	 * Holds a frame that arrived before the ad; onReceiveAd hands it to the AdView and then drops
	 * the reference.
	 */
	Bitmap						   mCaptureBitmap;
	/**
	 * Guards against a second attachTo; every path that closes the ad view resets it so a later ad
	 * can attach again.
	 */
	boolean					       mIsHaveAttachView = false;
	/**
	 * Set only when a capture fails within the timeout, letting onReceiveAd attach the ad without
	 * a frame.
	 */
	boolean					       mIsCaptureFailed = false;

	public enum AdState {
	    AD_STATE_NONE,
	    AD_STATE_CGIING,
	    AD_STATE_CGIED,
	    AD_STATE_DONE
	}
	
	/**
	 * The AdView prefers the context of the display view's root view and falls back to the given
	 * context when there is no display view; a handler of the wrong type makes the cast throw,
	 * which is logged and leaves the AdView without a handler.
	 */
	public VideoPauseAdImpl(Context context, ViewGroup displayView, Object adServerHandler)
	{
    	this.mContext = context;
    	this.mDispView	= displayView;
    	    	
    	Context activityContext = null;
		if (mDispView != null) {
			activityContext = mDispView.getRootView().getContext();
		} else {
			activityContext = mContext;
		}
		
		mAdView = new AdView( activityContext );
		mAdView.setAdListener(this);
		
		try {
			mAdView.setAdServieHandler((AdServiceHandler) adServerHandler);
		} catch (Exception e) {
	       	LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
	       			"setAdServerHandler, error," + 
	       			": " + e.toString());
	    }
	}
	@Override
	public void setVideoPauseAdLisntener(VideoPauseAdListener listener) {
		mAdListener = listener;
	}
	
	@Override
	public void startCaptureImage(View displayView, String url, int fd, long offset, int width, int height) {
		// A new capture helper is made per call; when the factory gives null the method returns
		// before the flags and the timestamp are reset.
		mImageCap = PlayerImageCaptureFactory.CreatePlayerImageCaptrue(mContext);
		if (null == mImageCap) {
	       	LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
	       			"startCaptureImage, create error");
	       	return;
		}
		// Clears the result of any earlier pause so that onReceiveAd cannot reuse a stale frame or
		// failure.
		mCaptureBitmap = null;
		mIsCaptureFailed = false;
		int ret = mImageCap.CaptureImageWithPosition(capImageForPauseAdLis, displayView, url, fd, offset, width, height, 
				MediaPlayerConfig.PlayerConfig.ad_post_seek_search_range);
		// A negative result is only logged; the timestamp is still set, so onReceiveAd waits for a
		// callback and times out on its next check.
		if (ret < 0) {
	       	LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
	       			"startCaptureImage, error," + 
	       			": " + ret);
		}
    	mStartTimeStmp = System.currentTimeMillis();
	}
		
	/**
	 * Both callbacks first check the timeout; with a configured timeout of 3 seconds, a frame
	 * arriving 3500 ms after the start closes the ad instead of showing it.
	 */
	IPlayerImageCapture.CaptureMediaImageListener capImageForPauseAdLis = new IPlayerImageCapture.CaptureMediaImageListener() {
		
		@Override
		public void onCaptureSucceed(int fd, long offset, int w, int h,
				Bitmap bmp, int hasLogin) {
			LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
	       			"onCaptureSucceed , width: " + w
	       			+ " height: " + h);
			mCaptureBitmap = bmp;
			String cid;
	    	if (mVideoInfo != null) {
	    		cid = mVideoInfo.getCid();
	    	} else {
	    		cid = null;
	    	}
			MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(cid);
			long timePass = System.currentTimeMillis() - mStartTimeStmp;
	    	// The config gives the timeout in seconds, hence the conversion to milliseconds.
	    	if (timePass > config.pause_ad_captureimage_timeout * 1000) {
				LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
		       			"onCaptureSucceed , " + 
		       			"timeout: " + timePass);
	    		if (mAdView != null) {
					mIsHaveAttachView = false;
	    			mAdView.close();
					mAdState = AdState.AD_STATE_DONE;
	    		}
	    		return;
	    	}
	    	
			// Attaches only if the ad has already arrived; otherwise the frame stays in
			// mCaptureBitmap for onReceiveAd.
			if (!mIsHaveAttachView  && mAdState == AdState.AD_STATE_CGIED)	{
				mIsHaveAttachView = true;
				if( mDispView != null &&mDispView instanceof ViewGroup )
				{
					mAdView.setPlayerCapture(mCaptureBitmap);
					mCaptureBitmap = null;
					mAdView.attachTo(mDispView);
				}
	    	}	
		}
		
		@Override
		public void onCaptureFailed(int fd, int errCode) {
			LogUtil.printTag( FILE_NAME, 0, 10, TAG, 
	       			"onCaptureFailed , errCode: " + errCode);
			mCaptureBitmap = null;
			String cid;
	    	if (mVideoInfo != null) {
	    		cid = mVideoInfo.getCid();
	    	} else {
	    		cid = null;
	    	}
			MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(cid);
			long timePass = System.currentTimeMillis() - mStartTimeStmp;
	    	if (timePass > config.pause_ad_captureimage_timeout * 1000) {
				LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
		       			"onCaptureFailed , " + 
		       			"timeout: " + timePass);
	    		if (mAdView != null) {
					mIsHaveAttachView = false;
	    			mAdView.close();
					mAdState = AdState.AD_STATE_DONE;
	    		}
	    		return;
	    	}
			// Recorded only after the timeout check passes, so a late failure closes the ad rather
			// than letting onReceiveAd show it without a frame.
			mIsCaptureFailed = true;
			if (!mIsHaveAttachView  && mAdState == AdState.AD_STATE_CGIED)	{
				mIsHaveAttachView = true;
				if( mDispView != null &&mDispView instanceof ViewGroup )
				{
					mCaptureBitmap = null;
					mAdView.attachTo(mDispView);
				}
	    	}		
		}
	};
	
	@Override
	public void loadAd(TVK_PlayerVideoInfo videoInfo, String fmt, TVK_UserInfo userInfo) {
		mVideoInfo = videoInfo;

    	// videoInfo and userInfo are used without null checks, so both must be non-null.
    	String vid = mVideoInfo.getVid();
    	String cid = mVideoInfo.getCid();
    	
    	//如果cid与vid相同, 上报的cid参数用空串代替
    	if (vid != null && vid.equals(cid)) {
    		cid = "";
    	}
    	// The config lookup uses the original cid, not the blanked value sent in the request.
    	MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
    	config.printAdConfig();
       	LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
       			"load pause Ad, " + 
       			"vid: " + vid + " " + 
       			"cid: " + cid + ", " + 
       			"uin: " + userInfo.getUin() + ", " + 
       			"isVip: " + userInfo.isVip());
	   
       	// The state moves to CGIING before the request goes out; the asynchronous answer arrives
       	// in onReceiveAd or onFailed.
       	mAdState = AdState.AD_STATE_CGIING;
       	VideoAdUtils.setAdConfig(mVideoInfo);
       	
       	AdRequest adRequest = new AdRequest(vid, cid, 2);
       	
    	adRequest.setUin(userInfo.getUin());
    	adRequest.setLoginCookie(userInfo.getLoginCookie());
    	adRequest.setFmt(fmt);
		adRequest.setTypeId(videoInfo.getTypeID());
    	
    	String guid = a_2.e(mContext);
    	adRequest.setMid(guid);
    	adRequest.setSdtfrom(PlayerStrategy.getSdtfrom());
    	adRequest.setPlatform(PlayerStrategy.getPlatform());
    	adRequest.setOtherInfoMap(videoInfo.getAdRequestParamMap());
    	adRequest.setGuid(TencentVideo.getStaGuid());
    	
    	// Play mode: type 1 also sets the live flag and uses mode 1; types 3 and 4 use mode 2;
    	// other types use mode 1; a hot-point video uses 4 in every case. For example, play type 3
    	// without hot point gives mode 2. If the config disables pause ads, mode 3 is sent
    	// whatever the type.
    	if (config.use_ad && config.pause_use_ad) {
    		
	    	//直播
	    	if (1 == videoInfo.getPlayType()) {
	    		adRequest.setLive(1);
	    		
	    		if (videoInfo.isHotPointVideo())
	    		{
	    			adRequest.setPlayMode(4);
	    		}
	    		else
	    		{
	    			adRequest.setPlayMode(1);
	    		}
	    		
	    	}
			else if (3 == videoInfo.getPlayType()
					|| 4 == videoInfo.getPlayType()) {
				
	    		if (videoInfo.isHotPointVideo())
	    		{
	    			adRequest.setPlayMode(4);
	    		}
	    		else
	    		{
	    			adRequest.setPlayMode(2);
	    		}
			}
			else {
				
				if (videoInfo.isHotPointVideo()) {
					adRequest.setPlayMode(4);
				} else {
					adRequest.setPlayMode(1);
				}
			}
    	}
    	else
    	{
	       	LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
	       			"load pause Ad, config closed");
	    	adRequest.setPlayMode(3);
    	}

		// With neither access token nor login cookie pu is 0; otherwise a VIP gets 2 and everyone
		// else 1. For example, a cookie without VIP gives 1.
		if (TextUtils.isEmpty(userInfo.getAccessToken()) 
				&& TextUtils.isEmpty(userInfo.getLoginCookie())
		) {
			adRequest.setPu(0);
		} else if (userInfo.isVip()){
			adRequest.setPu(2);
		} else {
			adRequest.setPu(1);
		}
    	
		// release nulls the AdView, so it is rebuilt here with the constructor's context choice;
		// the listener is set again because release cleared it.
		if (mAdView == null) {
			Context activityContext = null;
			if (mDispView != null) {
				activityContext = mDispView.getRootView().getContext();
			} else {
				activityContext = mContext;
			}
			mAdView = new AdView( activityContext );
		}
		mAdView.setAdListener(this);
		
		if(videoInfo.isMiniWindow())
		{
			mAdView.setMiniView(true);
		}else
		{
			mAdView.setMiniView(false);
		}
    	mAdView.loadAd(adRequest);
	}

	@Override
	public void closeAd() {
       	LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
       			"CloseVideo");
		// After release there is no view, so nothing is closed and the state is left unchanged.
		if (mAdView != null) {
			mIsHaveAttachView = false;
			mAdView.close();
			mAdState = AdState.AD_STATE_DONE;
		}
	}
	@Override
	public boolean onTouchEvent(View DisplayView, MotionEvent ev ) {
		if (mAdView != null) {
	        return mAdView.onTouchEvent(DisplayView, ev);
    	}
		return false;
	}

	@Override
	public int getDevice() {
		return VcSystemInfo.getPlayerLevel();
	}
	
	@Override
	public void onFailed(ErrorCode errCode) {
		LogUtil.printTag( FILE_NAME, 0, 10, TAG, 
       			"onFailed, " + 
       			"errcode: " + errCode.getCode() + " " + 
       			"msg: " + errCode.getMsg());

		// The view is not closed here; the state is only marked DONE and the attach flag cleared,
		// so late capture callbacks will not attach it.
		mIsHaveAttachView = false;
		mAdState = AdState.AD_STATE_DONE;
	}
	
	@Override
	public void onFullScreenClicked() {
		LogUtil.printTag( FILE_NAME, 0, 40, TAG, "onFullScreenClicked");
	}
	
	@Override
	public void onLandingViewClosed() {
		LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
       			"onLandingViewClosed,");
	}
	
	@Override
	public void onLandingViewPresented() {
		LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
       			"onLandingViewPresented,");
	}
	
	@Override
	public void onLandingViewWillPresent() {
		LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
       			"onLandingViewWillPresent,");
	}
	
	@Override
	public void onReceiveAd(AdVideoItem[] items, int errCode) {
		LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
       			"onReceiveAd, pausetype ad");
		
		//如果外层不需要播暂停广告，则关闭广告
		if (null == mAdListener || !mAdListener.isNeedPlayAd()){
			LogUtil.printTag( FILE_NAME, 0, 10, TAG, 
	       			"onReceiveAd, pausetype ad need not play");
			if (null != mAdView) {
				mIsHaveAttachView = false;
				mAdView.close();
				mAdState = AdState.AD_STATE_DONE;
			}
			return;
		}

       	// CGIED is set before the listener is notified, so a capture callback arriving later can
       	// attach the ad.
       	mAdState = AdState.AD_STATE_CGIED;
       	if (mAdListener != null) {
       		mAdListener.onReceivedPauseAd();
       	}
       	
		// The frame came first, or the capture already failed, so the ad is attached here.
		// Otherwise the capture callback attaches it, unless the timeout has already passed.
		if (mCaptureBitmap != null || mIsCaptureFailed) {
	       	if (!mIsHaveAttachView) {
				mIsHaveAttachView = true;
				if (mDispView != null &&mDispView instanceof ViewGroup) {
					if (mCaptureBitmap != null) {
						mAdView.setPlayerCapture(mCaptureBitmap);
					}
					mCaptureBitmap = null;
					mAdView.attachTo(mDispView);	
				}
	       	}
		} else {
	    	String cid;
	    	if (mVideoInfo != null) {
	    		cid = mVideoInfo.getCid();
	    	} else {
	    		cid = null;
	    	}
			// Neither a frame nor a failure yet: past the timeout the ad is closed; otherwise the
			// capture callback attaches it when it arrives, since the state is now CGIED.
			MediaPlayerConfig.AdConfig config = MediaPlayerConfig.getAdConfig(cid);
			long timePass = System.currentTimeMillis() - mStartTimeStmp;
	    	if (timePass > config.pause_ad_captureimage_timeout * 1000) {
				LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
		       			"onReceiveAd, " + 
		       			"capture bitmap timeout, close ad");
				mIsHaveAttachView = false;
				mAdView.close();				
				mAdState = AdState.AD_STATE_DONE;
	    	} else {
				LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
		       			"onReceiveAd, capture bitmap have not ready, wait");		
	    	}
		}
	}
	
	@Override
	public void onReceiveAdSelector(int arg0) {
		
	}
	
	/**
	 * Closes the view and reports USER_RETURN as the skip cause; unlike onForceSkipAd it leaves
	 * mAdState unchanged.
	 */
	@Override
	public void onReturnClicked() {
		if (mAdView != null) {
			LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
		       			"onReturnClicked, ");
			mIsHaveAttachView = false;
			mAdView.close();
			mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
		}
	}
	
	@Override
	public void onSkipAdClicked() {
		LogUtil.printTag( FILE_NAME, 0, 40, TAG, 
       			"onSkipAdClicked, ");
	}
	
	/**
	 * Always reports position 0.
	 */
	@Override
	public int reportPlayPosition() {
		return 0;
	}
	
	/**
	 * Unhooks the listener and drops the view without closing it; a later loadAd builds a new
	 * AdView.
	 */
	@Override
	public void release() {
		if (null != mAdView)
		{
			mAdView.setAdListener(null);
			mAdView = null;
			mAdState = AdState.AD_STATE_DONE;
		}
	}
	
	@Override
	public void updateUserInfo(TVK_UserInfo userInfo) {
		
	}
	
	@Override
	public void onPauseAdApplied()
	{
		
	}
	
	@Override
	public void onResumeAdApplied()
	{
		
	}

	@Override
	public void onWarnerTipClick() {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG,
	       			"onWarnerTipClick ");
	}
        
	@Override
	public void onGetBreaktime(List lBreaktimes) {
		
	}  
       
	/*广告落地页是否已经被打开*/
	@Override
	public boolean isAdMidPagePresent() {
		// Without an AdView no landing page can be open, so false is returned.
		boolean res = false;
		if (mAdView == null) {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG,
	       			"Ad IsAdMidPagePresent adview is null");
		} else {
			res = mAdView.hasLandingView();
		}
		return res;
	}

	@Override
	public void removeAdMidPage() {
		if (mAdView == null) {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG,
	       			"Ad RemoveAdMidPage adview is null");
		} else {
			// Closes the landing page only when the AdView reports one.
			if (mAdView.hasLandingView()) {
				mAdView.closeLandingView();
			}
		}
	}
	
	@Override
	public void setAdUiMin(boolean isMin)
	{
		// Does nothing after release; loadAd sets the mini-view flag again from the video info.
		if(null != mAdView)
		{
			mAdView.setMiniView(isMin);
		}
	}
	@Override
	public void onGetIvbBreaktime(List list) {
		
	}
	@Override
	public void onIvbDestoryed() {
		
	}
	
	@Override
	public boolean isCopyRightForWarner() {
		if(null != mAdView)
		{
			return mAdView.isWarnerVideo();
		}else
		{
			return false;
		}
	}
	
	@Override 
	public void onForceSkipAd()
	{
		// Closes, reports FORCE_SKIP and marks the state DONE; nothing happens after release.
		if (null != mAdView) {
			mAdView.close();
			mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);
			mAdState = AdState.AD_STATE_DONE;
		}		
	}
}
