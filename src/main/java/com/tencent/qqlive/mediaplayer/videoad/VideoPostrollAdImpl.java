/*
 * Plays a post-roll video ad and reports its progress to the host player. loadAd builds an
 * AdRequest and hands it to an AdView, whose AdListener callbacks (onReceiveAdSelector,
 * onReceiveAd, onFailed) move mAdState forward. Received items become either one joint URL
 * (mPlayUrl) or a per-item list (mPlayUrlList), optionally routed through a local download proxy,
 * and an IPlayerBase from createPlayer plays them while posting its events to EventHandler on the
 * main looper. The host drives the ad through preparedAd, startAd, pauseAd, skip, close and
 * cancel, and learns results through VideoPostrollAdListener. Losing the display surface parks the
 * ad with mIsNeedContinuePlay and mLastPlayPosition, and onSurfaceCreate reopens it; completion,
 * failure and skip paths end in Reset.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdServiceHandler;
import com.tencent.ads.view.AdView;
import com.tencent.ads.view.ErrorCode;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.omg.stat.a_2;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.player.IPlayerBase;
import com.tencent.qqlive.mediaplayer.player.MediaPlayMsg;
import com.tencent.qqlive.mediaplayer.player.PlayerBaseFactory;
import com.tencent.qqlive.mediaplayer.screenshot.IPlayerImageCapture;
import com.tencent.qqlive.mediaplayer.screenshot.PlayerImageCaptureFactory;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as the AdView's listener and as the host's post-roll controller. Most calls read or change
 * mAdState, so the order of host calls and ad callbacks decides what each method does.
 */
public class VideoPostrollAdImpl implements AdListener,IVideoPostrollAdBase {

    /**
     * Kept so onSurfaceCreate can repeat loadAd and so config lookups can use the video's cid.
     */
    private TVK_PlayerVideoInfo mVideoInfo;
	private TVK_UserInfo mUserInfo;
    /**
     * Single URL covering all ad items, used only while USE_JOINT_PLAY is true; built in
     * dealReceivedAdItem.
     */
    private String mPlayUrl;
    private String mDefinition;
    /**
     * Records returned by the download proxy; Reset stops each one by its data id and then drops
     * the list.
     */
    private ArrayList mDwUrlList;
    /**
     * One AdPlayUrlInfo per ad item when joint play is off; mCurPlayIndex selects the entry being
     * played.
     */
    private List mPlayUrlList;  //for single player
    /**
     * Player position saved when the surface is destroyed during playback; onSurfaceCreate reopens
     * the ad from here. In other states the previous value is kept.
     */
    private long mLastPlayPosition;

	private IPlayerBase mMediaPlayer;
	/**
	 * True while the ad is being reopened or reloaded after surface recreation. In single-play
	 * mode it makes the prepared event report preparation to the host again even when
	 * mCurPlayIndex is above 0.
	 */
	private boolean mIsContinuePlaying=false;
	/**
	 * Set when startAd really starts playback; isFirstPlaying returns its negation and Reset
	 * clears it.
	 */
	private boolean mHaveStartAd=false;
    /**
     * Set when the player prepared before the surface was ready; onSurfaceCreate then posts the
     * deferred onAdPrepared.
     */
    private boolean mIsNeedCallPreparedOnCreated=false;
    /**
     * Set when the surface is destroyed. While set, both doPlay methods refuse to open a player
     * and reportPlayPosition returns 0; onSurfaceCreate clears it.
     */
    private boolean mIsNeedContinuePlay=false;
    /**
     * Set when the surface was destroyed while the ad request was still outstanding, so
     * onSurfaceCreate repeats loadAd.
     */
    private boolean mIsNeedGetAdUrl=false;
    /**
     * Sum of item durations, filled in onReceiveAd and dealReceivedAdItem, reported through
     * onReceivedAd and onAdPrepared, and zeroed by release.
     */
    int mAllDuration = 0;
    /**
     * Index into mPlayUrlList; advanced only by the completion event in single-play mode and
     * returned to 0 by Reset.
     */
    private int mCurPlayIndex;
	
    /**
     * Nothing in the class assigns AD_STATE_NONE, so once Reset runs the state is never NONE
     * again.
     */
    private AdState mAdState = AdState.AD_STATE_NONE;
    /**
     * Set by onFailed for error codes 101 and 200; onClickReturn reports a user return only when
     * it is set.
     */
    private boolean mIsNeedCallAdReport=false;
    /**
     * Remembered so each newly created player gets the same mute setting.
     */
    private boolean mIsOutputMute=false;
    /**
     * Set by onPauseAdApplied and cleared by onResumeAdApplied; startAd and resumeAd do not start
     * the player while it is set.
     */
    private boolean mIsRequestPause=false;
    /**
     * Records a pause requested while the next single-play item was still preparing, so the
     * prepared event does not start it; resumeAd and Reset clear it.
     */
    private boolean mIsPauseForSinglePlay=false;

    /**
     * Static, so its value is shared by every instance. dealReceivedAdItem is the only writer, and
     * it only ever sets it to false.
     */
    private static boolean USE_JOINT_PLAY = true;
    private static final String TAG = "MediaPlayerMgr";
    private static final String FILE_NAME = "VideoPostrollAdImpl.java";


    private AdView mAdView;
    private Object mAdServiceHandler;
    private Context mContext;
    /**
     * Cast to ViewGroup for attaching the AdView and for reaching the root context; also handed to
     * the player as its display.
     */
    private IVideoViewBase mDispView;  //to keep adview's parent
    
    /**
     * Receives player messages and runnables posted by the ad callbacks, so listener calls made
     * through it run on its looper's thread.
     */
    private EventHandler mEventHandler;
    
    
    /**
     * Creates the event handler and the AdView; the AdView uses the root view's context when a
     * display view is given, otherwise the passed context.
     */
    public VideoPostrollAdImpl(Context context, IVideoViewBase dispView,
            Object handler) {

        mContext = context;
    	this.mDispView = dispView;
    	
        // The main looper is preferred, so player events and posted listener callbacks are handled
        // on the UI thread.
        Looper tmpMainloop = Looper.getMainLooper();
        if (tmpMainloop != null) {
        	mEventHandler = new EventHandler(tmpMainloop);
        } else {
        	Looper mLoop = Looper.myLooper();
        	if (mLoop != null) {
        		Looper.prepare();
            	mEventHandler = new EventHandler(mLoop);
            	Looper.loop();
        	} else {
        		LogUtil.printTag(FILE_NAME, 0, 10, TAG, "VideoPostrollAdImpl, mEventHandler is NULL"); 
        		mEventHandler = null;
        	}
        }
        
        Context ctx = mContext;
        if (null != mDispView) {
        	// Assumes the display view is a ViewGroup; the root view's context is used so the
        	// AdView is built against the window hosting the video.
        	ctx = ((ViewGroup) mDispView).getRootView().getContext();
        	
        }
        mAdView =  new AdView(ctx);

        // Kept untyped so loadAd can apply the same handler again to a rebuilt AdView.
        mAdServiceHandler = handler;
        mAdView.setAdListener(this);
        try {
			// A handler of another type throws ClassCastException here, which is only logged.
			mAdView.setAdServieHandler((AdServiceHandler) handler);
        } catch (Exception e)  {
        	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAdServerHandler, error,: "+ e.toString()); 
        }
        mCurPlayIndex = 0;
    }

    @Override
    public void loadAd(TVK_PlayerVideoInfo videoInfo,String fmt,TVK_UserInfo userInfo) {
        mVideoInfo = videoInfo;
        mDefinition = fmt;
        mUserInfo = userInfo;
        mIsNeedCallPreparedOnCreated = false;
        mIsNeedContinuePlay=false;
        mIsNeedGetAdUrl=false;
        mIsContinuePlaying=false;

        String vid =videoInfo.getVid() ;
        String cid =videoInfo.getCid() ;
        // The cid sent with the request is cleared when it equals the vid; the config lookup below
        // still uses the original cid from videoInfo.
        if(vid != null && vid.equals(cid))
        {
            cid="";
        }
        MediaPlayerConfig.AdConfig adConfig=MediaPlayerConfig.getAdConfig(videoInfo.getCid());
        adConfig.printAdConfig();
        // When post-roll ads are disabled, mAdState is left as it was, so havePostrollAd keeps
        // returning false for a fresh instance.
        if(!adConfig.postroll_use_ad)
        {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "load postroll Ad, config need not get"+
                    ", vid: "+vid + " cid: "+cid+", uin: "+mUserInfo.getUin()+", isVip: "+mUserInfo.isVip());
            return ;
        }
        
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "load postroll Ad"+
        		", vid: "+vid + " cid: "+cid+", uin: "+mUserInfo.getUin()+", isVip: "+mUserInfo.isVip());
        // Stays in this state until the AdView calls back; closeAdVideoBySurfaceDestroy uses it to
        // decide that the request must be repeated.
        mAdState = AdState.AD_STATE_CGIING;
        VideoAdUtils.setAdConfig(videoInfo);
        
        AdRequest adRequest = new AdRequest(vid, cid, 3);
        
        adRequest.setUin(mUserInfo.getUin());

		// With an access token the cookie becomes
		// "openid=...;access_token=...;oauth_consumer_key=...;pf=...", with ";" plus the login
		// cookie appended when one exists; without a token only the login cookie is sent.
		if (!TextUtils.isEmpty(mUserInfo.getAccessToken())) {
			String cookie = "openid=" + mUserInfo.getOpenId() + ";"
					+ "access_token="+mUserInfo.getAccessToken()+";"
					+ "oauth_consumer_key="+mUserInfo.getOauthConsumeKey()+";"
					+ "pf="+mUserInfo.getPf();
			if (!TextUtils.isEmpty(mUserInfo.getLoginCookie())) {
				cookie += ";"+mUserInfo.getLoginCookie();
			}
			adRequest.setLoginCookie(cookie);
		} else {
			adRequest.setLoginCookie(mUserInfo.getLoginCookie());			
		}

        adRequest.setFmt(fmt);
        adRequest.setTypeId(videoInfo.getTypeID());
        adRequest.setMid(a_2.e(mContext));
        adRequest.setSdtfrom(PlayerStrategy.getSdtfrom());
        adRequest.setPlatform(PlayerStrategy.getPlatform());
        adRequest.setOtherInfoMap(videoInfo.getAdRequestParamMap());
        adRequest.setGuid(TencentVideo.getStaGuid());

        // play type 1: live, 3 and 4: local or offline, others: online
        if (1 == videoInfo
                .getPlayType()) {
        	adRequest.setLive(1);
        	if(videoInfo.isHotPointVideo()){
        		adRequest.setPlayMode(4);
        	}else
        		adRequest.setPlayMode(1);
        } else if (3 == videoInfo
                .getPlayType()
                || 4 == videoInfo
                        .getPlayType()) {
        	if(videoInfo.isHotPointVideo()){
        		adRequest.setPlayMode(4);
        	}else{
        		if (adConfig.postroll_use_ad && adConfig.use_ad) {
        			adRequest.setPlayMode(2);
        			String tmpkey = vid+"."+fmt;
            		IDownloadRecord dlinfo = FactoryManager.getDownloadManager().
            				getDownloadRecord(tmpkey);
            		if (dlinfo != null) {
            			adRequest.setVideoDura(dlinfo.getDuration()); 
            		}
        		}
        		else
        			adRequest.setPlayMode(3);
        	}
        } else {
        	if(videoInfo.isHotPointVideo()){
        		adRequest.setPlayMode(4);
        	}else{
        		if (adConfig.postroll_use_ad && adConfig.use_ad) {
        			adRequest.setPlayMode(1);
        		}
        		else
        			adRequest.setPlayMode(3);
        	}
        }
        
        // No token and no cookie gives 0; otherwise VIP users get 2 and other users 1.
        if (TextUtils.isEmpty(mUserInfo.getAccessToken()) && 
				TextUtils.isEmpty(mUserInfo.getLoginCookie())){
			adRequest.setPu(0);
		} else {
        	if (mUserInfo.isVip()) {
        		adRequest.setPu(2);
        	} else {
        		adRequest.setPu(1);
        	}
        }

		// release drops the AdView, so it is rebuilt here the same way the constructor built it.
		if (mAdView == null)
		{
	        Context ctx = mContext;
	        if (null != mDispView) {
	        	ctx = ((ViewGroup) mDispView).getRootView().getContext();	        	
	        }

	        mAdView =  new AdView(ctx);
			mAdView.setAdListener(this);
			try {
				mAdView.setAdServieHandler((AdServiceHandler) mAdServiceHandler);
			} catch (Exception e) {
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, "setAdServerHandler, error,: "+ e.toString());
			}
		}
		
		mAdView.setAdListener(this);
        // The mini-window flag comes from the video info on every load; setAdUiMin can change it
        // afterwards.
        if (videoInfo.isMiniWindow()) {
        	mAdView.setMiniView(true);
        } else {
        	mAdView.setMiniView(false);
        }
		// The request is asynchronous; the state stays AD_STATE_CGIING until one of the listener
		// callbacks runs.
		mAdView.loadAd(adRequest);   	
    }
	
	@Override
	public void setVideoAdListener(VideoPostrollAdListener listener) {
		mVideoAdListener = listener;
	}
	
    @Override
    public void informVideoFinish() {
    	if (mAdView != null)	{
			try {
				mAdView.informVideoFinished();
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
    	}
    }
    
	@Override
	public boolean havePostrollAd() {
		if (AdState.AD_STATE_ADSELECT_RECEIVED == mAdState ||
			AdState.AD_STATE_ADSELECTING == mAdState ||
			AdState.AD_STATE_RECEIVED_ADURL == mAdState ||
			AdState.AD_STATE_PREPARING == mAdState ||
			AdState.AD_STATE_PREPARED == mAdState) 	{
			return true;
		}
		
		return false;
	}

	@Override
	public void preparedAd() {
		LogUtil.printTag(FILE_NAME, 0, 10, TAG, "preparedAd, state: " + mAdState); 
		if (AdState.AD_STATE_ADSELECT_RECEIVED == mAdState) 	{
	        if (mAdView != null) {
	        	mAdState = AdState.AD_STATE_ADSELECTING;
				// Without a ViewGroup display view the state still becomes ADSELECTING, but the
				// selector is not shown.
				if ((null != mDispView) && (mDispView instanceof ViewGroup)) {
					mAdView.attachTo((ViewGroup)mDispView);
				} else {
					LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
			        		"onReceiveAdSelector, Dispview is error"); 
				}
	        }			
		} else if (!isUsePlayPreload()) {
			if (AdState.AD_STATE_RECEIVED_ADURL == mAdState) {
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, "preparedAd ");
				mAdState = AdState.AD_STATE_PREPARING;
				if (USE_JOINT_PLAY) {
					doPlayForJointPlay();
				} else {
					doPlayForSinglePlay();
				}
			} else {
				LogUtil.printTag(FILE_NAME, 0, 20, TAG, "startAd, state is error!");
			}
		}
	}
	
	@Override
	public void startAd() {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "startAd, mIsRequestPause: "+mIsRequestPause);
		if(mAdState==AdState.AD_STATE_PREPARED) {
			if (mAdView != null && mMediaPlayer != null) {
				// An open landing page keeps the state at PREPARED, so a later startAd call can
				// still begin playback.
				if (mAdView.hasLandingView()) {
					LogUtil.printTag(FILE_NAME, 0, 20, TAG, "startAd, have midPage, return");
					return;
				}
				if(mIsContinuePlaying) {
					mIsContinuePlaying=false;
				}
				// The state becomes PLAYING even when mIsRequestPause keeps the player from
				// starting; onResumeAdApplied starts it later.
				mAdState = AdState.AD_STATE_PLAYING;
				mHaveStartAd=true;
		        if (mAdView != null) {
					if ((null != mDispView) && (mDispView instanceof ViewGroup)) {
						mAdView.attachTo((ViewGroup)mDispView);
					} else {
						LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Dispview is error"); 
					}
		        }
		        if(mMediaPlayer!=null) {
		            try {
		                if(!mIsRequestPause)
		                {
		                    mMediaPlayer.start();
		                }
		            } catch (Exception e) {
		            	LogUtil.e(TAG, e);
		            }
		        }
			} else {
				LogUtil.printTag(FILE_NAME, 0, 10, TAG, "startAd, mAdView or mMediaPlayer is null"); 
			}
		} else {
			resumeAd();
		}
	}
	
	@Override
	public void pauseAd() 	{
		// This branch is reached only in single-play mode, because joint play never advances
		// mCurPlayIndex. A later item is being reopened, so there is nothing to pause yet; the
		// flag stops the prepared event from starting it.
		if (mAdState == AdState.AD_STATE_PREPARING && (!mIsNeedContinuePlay) 
				&& (mCurPlayIndex >= 1)) {
			mIsPauseForSinglePlay = true;
		} else if (mAdState == AdState.AD_STATE_PLAYING && mMediaPlayer != null) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "pauseAd");
			try {
				mMediaPlayer.pause();
			} catch (Exception e) {
				LogUtil.e(TAG, e);
			}
		} else {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "pauseAd, state error or mediaPlayer is null"); 
		}
	}
	
	/**
	 * Mirrors pauseAd. A single-play item that was held by a pause is started directly and moves
	 * to PLAYING; a PLAYING ad is restarted unless a landing page is open or a pause was
	 * requested.
	 */
	private void resumeAd() {
    	if (mAdState == AdState.AD_STATE_PREPARING 
    			&& (!mIsNeedContinuePlay) 
    			&& (mCurPlayIndex >= 1)) {
    		mIsPauseForSinglePlay = false;
            try {
            	mMediaPlayer.start();
            	mAdState = AdState.AD_STATE_PLAYING;
            } catch (Exception e) {		
                LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad start exception"); 
            	e.printStackTrace();
                // A start failure is reported as PLAY_FAILED to the AdView and as error 2012 to
                // the host, together with the duration already played.
                int playedDuration = 0;
                if (mAdView != null) {
                	playedDuration = mAdView.getAdPlayedDuration();
                	mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);	                	
                }
                Reset();
                if (mVideoAdListener != null) {
                	mVideoAdListener.onPlayAdError(2012, playedDuration);
                }
            }
    	} else if (mAdState == AdState.AD_STATE_PLAYING && mMediaPlayer != null) {
    		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "resumeAd, mIsRequestPause: "+mIsRequestPause);
            // The landing page owns the screen; onLandingViewClosed restarts the player when it
            // goes away.
            if (mAdView == null || mAdView.hasLandingView()) {
            	LogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, have midPage, return");
            	return;
            }
            
            try {
                if(!mIsRequestPause)
                    mMediaPlayer.start();
            } catch (Exception e) {
            	LogUtil.e(TAG, e);	
            }
        } else {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "resumeAd, state error or mediaPlayer is null"); 
		}
    }

	@Override
	public void release() {
    	if (mMediaPlayer != null) {
    		try {
    			mMediaPlayer.stop();
    		} catch (Exception e) {
    			LogUtil.e(TAG, e);
    		}
    		mMediaPlayer = null;
    	}
    	if(mAdView != null) {
    		mAdView.setAdListener(null);
    		mAdView = null;
    	}  	
    	mAllDuration = 0;
    	mVideoAdListener = null;
	}
	
	@Override
	public void closeAdVideoBySurfaceDestroy() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy");
        // Set first, so a doPlay method triggered while the surface is gone refuses to open a
        // player.
        mIsNeedContinuePlay=true;
        if(mAdState == AdState.AD_STATE_CGIING) {
        	mIsNeedGetAdUrl=true;
        } else if(mAdState == AdState.AD_STATE_ADSELECTING) {
        	if (mAdView != null) {
        		// Status 1 is paired with status 2 sent from onSurfaceCreate when the selector is
        		// being shown.
        		mAdView.informAppStatus(1);	        		
        	}
		} else if (mAdState == AdState.AD_STATE_ADSELECT_RECEIVED) {
			// the selector has not been shown yet, nothing to stop
		} else {
        	try {
                if(mAdState == AdState.AD_STATE_PLAYING) {
                	// The position is saved only while PLAYING; during PREPARING or PREPARED the
                	// earlier value is kept and used as the reopen offset.
                	mLastPlayPosition=mMediaPlayer.getCurrentPostion();
                }
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAdVideoBySurfaceDestroy，"
                		+ " mLastPlayPosition: "+ mLastPlayPosition);
                if (mMediaPlayer != null) {
                	// Because mIsNeedContinuePlay is already set, pauseAd takes its PLAYING branch
                	// or just logs, never the single-play flag branch.
                	pauseAd();
                	mMediaPlayer.stop();
                	mMediaPlayer = null;
				}
        	} catch (Exception e) {
        	    LogUtil.e(TAG, e);
        	}
        }
	}
	
    @Override
    public void closeAd() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "CloseAd");
        if (mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
            // DONE is set before the player stops, so a doPlay method reached afterwards refuses
            // to open a player.
            mAdState = AdState.AD_STATE_DONE;
            if(mAdView != null) {
                mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
            }
            if (mMediaPlayer != null ) {
    			try {
    				mMediaPlayer.stop();
    				mMediaPlayer = null;
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}    	    	                    
            } else {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "CloseAd, mMediaPlayer is null");                       		
            }            
        }
        
        Reset();
        
    }
    
    @Override
    public void cancelAd() {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "cancelAd");
        if (mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
            mAdState = AdState.AD_STATE_DONE;
            if(mAdView != null) {
                mAdView.informAdSkipped(AdView.SkipCause.REQUEST_TIMEOUT);
            }
            if (mMediaPlayer != null ) {
    			try {
    				mMediaPlayer.stop();
    				mMediaPlayer = null;
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}    	    	                    
            } else {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "CloseAd, mMediaPlayer is null");                       		
            }            
        }
        
        Reset();
        
    }

    @Override
    public long getAdCurrentPosition() {
    	int startPosition = 0;

    	if (!USE_JOINT_PLAY) {
    		for (int idx=0; idx<mCurPlayIndex; idx++) {
    			VideoAdUtils.AdPlayUrlInfo tmpinfo = ((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
    					.get(idx));
    			startPosition += tmpinfo.getDuration();
    		}
    		if (mMediaPlayer != null) {
    			startPosition += mMediaPlayer.getCurrentPostion();
    		}
    		
    		return startPosition;
    	}
    	
    	if (mMediaPlayer != null) {
    		return mMediaPlayer.getCurrentPostion(); 
    	}
    	
    	return 0;
    }
    
	/**
	 * Host callback target; release clears it, and most call sites check it for null.
	 */
	VideoPostrollAdListener mVideoAdListener;

    @Override
    public void skipAd() {
    	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "SkipAd ");
        if ( mAdState != AdState.AD_STATE_DONE && mAdState != AdState.AD_STATE_NONE) {
            if(mAdView != null) {
                mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
            }
            if (mMediaPlayer == null) {
				LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
						"SkipAd, mMediaPlayer is null"); 
			} else {
    			try {
    				mMediaPlayer.stop();
    				mMediaPlayer = null;
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				}	    		    	
			}
        }
        
        Reset();
		
    }

    @Override
    public void onSurfaceCreate() {
        if (mIsNeedCallPreparedOnCreated)	{
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
					"OnSurfaceCreate, NeedOpenPlayerOnCreated, doplay");
			mIsNeedCallPreparedOnCreated=false;
            // Posted to the handler so the host receives onAdPrepared on the handler thread, as it
            // would from the prepared event.
            mEventHandler.post(new Runnable() {
                    public void run() {
                        if(null != mVideoAdListener) {
                            mVideoAdListener.onAdPrepared(mAllDuration); 
                        }
                    }
                });
			
        } else if(mIsNeedContinuePlay) {
        	// Cleared before any reload or reopen, so the doPlay methods reached from there are
        	// not refused.
        	mIsNeedContinuePlay=false;
            if(mIsNeedGetAdUrl) {
            	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
            			"OnSurfaceCreate, ContinuePlay, need get url");
            	// loadAd sets mIsContinuePlaying to false, so the flag is raised only after the
            	// call.
            	loadAd(mVideoInfo, mDefinition, mUserInfo);
                mIsContinuePlaying=true;
                if (mVideoAdListener != null) {
                	mVideoAdListener.onContinuePrepareing();
                }
            } else if(mAdState == AdState.AD_STATE_ADSELECTING) {
            	if(mAdView != null) {
            		mAdView.informAppStatus(2);
            	}
			} else if(mAdState == AdState.AD_STATE_ADSELECT_RECEIVED) {
				// the selector has not been shown yet, nothing to resume
			} else if(mAdState == AdState.AD_STATE_DONE || mAdState == AdState.AD_STATE_NONE) {
				// no ad is in progress, nothing to reopen
			} else {
				LogUtil.printTag(FILE_NAME, 0, 40, TAG, "OnSurfaceCreate, " +
	    						"ContinuePlay, need continue play, startPosition: " + mLastPlayPosition);
	    		mIsContinuePlaying = true;
	    		// With PREPARING and mIsContinuePlaying set, the prepared event marks the ad
	    		// PREPARED and notifies the host again, even for a later single-play item.
	    		mAdState = AdState.AD_STATE_PREPARING;
	            if (mVideoAdListener != null) {
	                mVideoAdListener.onContinuePrepareing();
	            }
	    		try {
	    		    // Uses the same open arguments as the doPlay methods, but starts from
	    		    // mLastPlayPosition instead of 0.
	    		    createPlayer(); 
	    		    if(USE_JOINT_PLAY)
	    		        mMediaPlayer.openPlayerByURL(mPlayUrl, null, 2,
                                        99, mLastPlayPosition ,0, false);
	    		    else
	    		        mMediaPlayer.openPlayerByURL(((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList.
	    		                get(mCurPlayIndex)).getPlayUrl(), null, 2, 
	    		                6, mLastPlayPosition ,0, false);
	                
	            } catch (Exception e) {
	            	LogUtil.e(TAG, e);
	            	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
	            			"OnSurfaceCreate, ContinuePlay, exception happed " + e.toString());
	    			// A failed reopen is handled like any other start failure: PLAY_FAILED, Reset
	    			// and error 2012 with the played duration.
	    			int playedDuration = 0;
	                if (mAdView != null) {
	                	playedDuration = mAdView.getAdPlayedDuration();
	                	mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);	                	
	                }
	                Reset();
	                if (mVideoAdListener != null) {
	                    mVideoAdListener.onPlayAdError(2012, playedDuration);
	                }				        	
	            }
			}	    
            
        } else {
        	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
					"OnSurfaceCreate, ContinuePlay, do nothing");
        }
    }
	
    
	@Override
	public boolean isAdMidPagePresent() {
		boolean isPresent = false;
		if (mAdView == null) {
			LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad IsAdMidPagePresent adview is null"); 
		} else {
			isPresent = mAdView.hasLandingView();
		}
		return isPresent;
	}

	@Override
	public void removeAdMidPage() {
        if (mAdView == null)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "Ad RemoveAdMidPage adview is null"); 
        }
        else if (mAdView.hasLandingView())
        {
            mAdView.closeLandingView();
            try {
                if(mMediaPlayer!=null) {
                	mMediaPlayer.start();
                }
            } catch (Exception e) {
            	LogUtil.e(TAG, e);
            }
        }
	}

	@Override
	public boolean isContinuePlaying() {
		return mIsContinuePlaying;
	}

	@Override
	public boolean isFirstPlaying() {
		return !mHaveStartAd;
	}
	
	@Override
	public boolean isPauseState() {
		
		if (mMediaPlayer == null) {
			return false;
		}
		
		return mMediaPlayer.isPauseing();
		
	}
	
    @Override
    public boolean isPlayState() {
    	if (mAdState == AdState.AD_STATE_ADSELECTING) {
			return true;		
    	}
    	
    	if (mMediaPlayer == null) {
    		return false;
    	}
    	
    	return mMediaPlayer.isPlaying();
    }

	@Override
	public void onClickReturn() {
    	if (mAdView != null && mIsNeedCallAdReport) {
			LogUtil.printTag(FILE_NAME, 0, 50, TAG, 
					"onClickReturn");
    		mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
    	}
	}

	@Override
	public int getDevice() {
		return VcSystemInfo.getPlayerLevel();
	}

	@Override
	public void onFailed(ErrorCode errorcode) {
        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onFailed" + ", errcode: "+errorcode.getCode() 
				+" msg: "+errorcode.getMsg());
        if(errorcode.getCode() == 101 || errorcode.getCode() == 200) {
            mIsNeedCallAdReport=true;
        }
        Reset();
        // Copied into a final local so the posted runnable can use it.
        final int code=errorcode.getCode();
        mEventHandler.post(new Runnable() {
                public void run() {
                    if(null != mVideoAdListener)
                        mVideoAdListener.onGetAdError(code);
                }
            });
	}

	@Override
	public void onFullScreenClicked() {
    	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onFullScreenClicked");	
    	if (mVideoAdListener != null) {
    		mVideoAdListener.onFullScreenClick();
    	}
	}

	@Override
	public void onLandingViewClosed() {
    	if (mMediaPlayer == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "onLandingViewClosed, mediaPlayer is null");
    	} else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onLandingViewClosed,");
    		try {
    			mMediaPlayer.start();
    		} catch (Exception e) {
            	LogUtil.e(TAG, e);
    		}	    	
    		if (mVideoAdListener != null) {
    			mVideoAdListener.onLandingViewClosed();
    		}
    	}
		
	}

	@Override
	public void onLandingViewPresented() {
		
	}

	@Override
	public void onLandingViewWillPresent() {
		if(mVideoAdListener != null) {
			mVideoAdListener.onClickDetail();
		}
    	if (mMediaPlayer == null) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, 
            		"onLandingViewWillPresent, mediaPlayer is null");
    	} else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
            		"onLandingViewWillPresent,");
    		try {
    			mMediaPlayer.pause();
    		} catch (Exception e) {
            	LogUtil.e(TAG, e);
    		}
    	}
		
	}

	@Override
	public void onReceiveAd(AdVideoItem[] array, int type) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAd, type: " + type 
        		+ ", itmes: " + (array != null ? array.length : 0) + ", isWarner: " + mAdView.isWarnerVideo());
		mAllDuration = 0;
		if (array != null) {
			for (int i = 0; i < array.length; i++) {
				mAllDuration += array[i].getDuration();
			}
		}
		if (mVideoAdListener != null && mAdState != AdState.AD_STATE_ADSELECTING) {
			mVideoAdListener.onReceivedAd(mAllDuration);
		}
		
		mAdState = AdState.AD_STATE_RECEIVED_ADURL;
		dealReceivedAdItem(array);
	}

	@Override
	public void onReceiveAdSelector(int type) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReceiveAdSelector, state: " + mAdState);

        if(mVideoAdListener != null)
            mVideoAdListener.onReceivedAd(mAllDuration);
        mAdState = AdState.AD_STATE_ADSELECT_RECEIVED;
        
        
	}

    @Override
    public void onReturnClicked() {
    	if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
    				"onReturnClicked ORIENTATION_LANDSCAPE, exit fullscreen");
    		if (mVideoAdListener != null) {
    			mVideoAdListener.onExitFullScreenClick();
    		}
    	} else {
    		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onReturnClicked, return");
    		int playedDuration = 0;
    		try {
    			playedDuration = mAdView.getAdPlayedDuration();
    			if (mMediaPlayer != null) {
    				mMediaPlayer.stop();
    				mMediaPlayer = null;
    			}
    			mAdView.close();
    			mAdView.informAdSkipped(AdView.SkipCause.USER_RETURN);
    		} catch (Exception e) {
            	LogUtil.e(TAG, e);
    		} finally {
    			Reset();
    			mVideoAdListener.onReturnClick(playedDuration);   			
    		}
    	}		
	}

	@Override
	public void onSkipAdClicked() {
    	if (mAdView == null) {
    		LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
    				"onSkipAdClicked adview is null");
    		return;
    	}

        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
        if(adConfig == null)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                    "onSkipAdClicked, config is null ");
            return;
        }
        int videoDuration = mAdView.getVideoDuration();
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
				"onSkipAdClicked, videoDuration: " + videoDuration 
				+ " isWarnerVideo: " + mAdView.isWarnerVideo() +
				"minvideosize_skip: " + adConfig.min_videosize_for_can_skip_video);
		int playedDuration = mAdView.getAdPlayedDuration();
        // For example, with a minimum of 600 and a duration of 300 the ad is skipped here; with a
        // duration of 900 only onClickSkip(..., false, ...) is sent and playback continues.
        if (videoDuration < adConfig.min_videosize_for_can_skip_video) {
            if (mAdView.isWarnerVideo() && adConfig.isSpecielDealForSkipWarner) {
            	if (mVideoAdListener != null) {
					mVideoAdListener.onClickSkip(playedDuration, 
							false, mAdView.isWarnerVideo());
				}
            } else {
            	mAdView.informAdSkipped(AdView.SkipCause.USER_SKIP);
				try {
					// A null player throws inside the try and is caught, so Reset and the host
					// callback in the finally block still run.
					mMediaPlayer.stop();
					mMediaPlayer = null;
				} catch (Exception e) {
					LogUtil.e(TAG, e);
				} finally {
					Reset();
            		if (mVideoAdListener != null) {
						mVideoAdListener.onClickSkip(playedDuration, 
								true, mAdView.isWarnerVideo());
					}            		
				}            	
            }						
		} else {
    		if (mVideoAdListener != null) {
    			mVideoAdListener.onClickSkip(playedDuration, 
    					false, mAdView.isWarnerVideo());
    		}
    	}		
	}

    @Override
    public int reportPlayPosition() {
        if(mAdState == AdState.AD_STATE_DONE || mIsNeedContinuePlay) {
            return 0;
        }
        int startPosition = 0;
        if (!USE_JOINT_PLAY) {
            for (int idx=0; idx<mCurPlayIndex; idx++) {
                VideoAdUtils.AdPlayUrlInfo tmpinfo = ((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
                        .get(idx));
                startPosition += tmpinfo.getDuration();
            }
            if (mMediaPlayer != null && mAdState == AdState.AD_STATE_PLAYING) {
                startPosition += mMediaPlayer.getCurrentPostion();
            }
            
            return startPosition;
        }
        
        if (mMediaPlayer != null) {
            startPosition = (int)mMediaPlayer.getCurrentPostion();
        }
        
        return startPosition;
    }

    /**
     * Turns the received items into play URLs and, when preloading is on, opens the player at
     * once. A null array ends the ad as if it had completed with nothing played.
     */
    private void dealReceivedAdItem(AdVideoItem[] array) {
    	if (null != array) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "dealReceivedAdItem, itmes: " + array.length
    				+ ", isWarner: " + mAdView.isWarnerVideo());
			// Recomputed from the same items, so the value matches what onReceiveAd summed.
			mAllDuration=0;
			List urlist=new ArrayList();
            boolean isAllCache = true;
            for (int i=0;i<array.length;i++) {
            	mAllDuration+=array[i].getDuration();
            	// Only the first URL of each item is used.
            	String playUrl=(String)(array[i].getUrlList().get(0));
                urlist.add(playUrl);
                if (!array[i].isCache()) {
                	isAllCache = false;
                }
            }
            
            MediaPlayerConfig.AdConfig adConfig =MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
            // Joint play needs the self-developed player and the joint-play config; once this
            // turns it off, it stays off for every instance.
            if (!adConfig.use_self_player ||
            	!PlayerStrategy.isSelfPlayerAvailable(mContext) ||
            		!adConfig.use_joint_play) {
            	USE_JOINT_PLAY = false;
            }
            
            try {
            // The proxy is used only when some item is not cached locally, downloading is allowed
            // by config, the P2P component exists and the proxy is enabled.
            if (!isAllCache && adConfig.is_use_download && 
            		FactoryManager.getComponentManager().isExistP2P() && MediaPlayerConfig.PlayerConfig.use_proxy ) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "use download local proxy ");
                
                FactoryManager.getComponentManager().setCookie(mUserInfo.getLoginCookie());
                FactoryManager.getComponentManager().pushEvent(101, 6);
                
                String packStr = VideoAdUtils.PackOnlineUrlForDW(array);
                String respStr = FactoryManager.getPlayManager().startAdvPlay(packStr);
	            if (USE_JOINT_PLAY) {
                    // An empty proxy response falls back to the direct item URLs; otherwise the
                    // parsed download records are packed into the play URLs.
                    if (TextUtils.isEmpty(respStr)) {
                    	mPlayUrl = VideoAdUtils.PackUrlForJointPlay(array);
                    } else {
                    	mDwUrlList = VideoAdUtils.parseDwXml(respStr);
                        mPlayUrl = VideoAdUtils.PackUrlForJointPlay(array, mDwUrlList);                    	
					}      
	            } else {
                    if (TextUtils.isEmpty(respStr)) {
                    	mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array);
                    } else {
                    	mDwUrlList = VideoAdUtils.parseDwXml(respStr);
                    	mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array, mDwUrlList);
					}
	            }
            } else {
                if (USE_JOINT_PLAY) {
                	mPlayUrl = VideoAdUtils.PackUrlForJointPlay(array);
	            } else {
	            	mPlayUrlList = VideoAdUtils.PackUrlForSinglePlay(array);
	            }
            } 

            } catch (Exception e) {
        		// Packing failures are reported as PLAY_FAILED and error 999 with nothing played.
        		LogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, pack Exception"); 
                if (mAdView != null) {
                    mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);	                	
                }	                
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPlayAdError(999, 0);
                }	                
                // Reset leaves the state at AD_STATE_DONE, and the preload below is skipped.
                Reset();
                return;
            }
            
            
            // Without preloading the state stays RECEIVED_ADURL until the host calls preparedAd.
            if (isUsePlayPreload()) {
				mAdState = AdState.AD_STATE_PREPARING;
	            if (USE_JOINT_PLAY) {
	    			doPlayForJointPlay();
	            } else {
	            	doPlayForSinglePlay();
	            }
            }
    	} else {
    		LogUtil.printTag(FILE_NAME, 0, 10, TAG, "dealReceivedAdItem, array is null"); 
            if (mAdView != null) {
            	mAdView.close();
            	mAdView.informAdSkipped(AdView.SkipCause.OTHER_REASON);
        	}         	  

	        Reset();
            // Posted so the host sees an ordinary completion with 0 played and moves on without an
            // ad.
            mEventHandler.post(new Runnable() {
    				public void run() {
    	                if (mVideoAdListener != null) {
    	                    mVideoAdListener.onAdCompletion(0);
    	                }
    				}
    			});	
              
    	}
	}

    
    /**
     * A global player setting, not per video; it decides whether the player opens on receipt of
     * the ad or on preparedAd.
     */
    private boolean isUsePlayPreload() {
		return MediaPlayerConfig.PlayerConfig.is_allow_preload_postrollad;
	}

	/**
	 * Normal order is NONE, CGIING, then optionally ADSELECT_RECEIVED and ADSELECTING, then
	 * RECEIVED_ADURL, PREPARING, PREPARED, PLAYING and DONE. Later single-play items go from
	 * PREPARING straight to PLAYING, and Reset jumps to DONE from any state.
	 */
	public enum AdState {
        AD_STATE_NONE,
        /**
         * The ad request is outstanding and no listener callback has arrived yet.
         */
        AD_STATE_CGIING,
        AD_STATE_ADSELECT_RECEIVED,	//已经收到广告选择器
        AD_STATE_ADSELECTING,		//广告选择器播放中
        AD_STATE_RECEIVED_ADURL,	//已经收到播放url
        AD_STATE_PREPARING,			//播放器正在prepare
        AD_STATE_PREPARED,			//播放器已经prepare　等待播放
        AD_STATE_PLAYING,			//广告播放中
        AD_STATE_DONE,				//广告播放结束　或者broken状态
    }
    
    @SuppressLint("HandlerLeak")
    private class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // MEDIA_INFO messages are dispatched by their arg1 instead of their what.
            switch (msg.what == MediaPlayMsg.MEDIA_INFO ? msg.arg1 : msg.what) {
                // Logged as the player-prepared event. In joint play, and for the first item or a
                // reopen in single play, the ad becomes PREPARED and the host is told, or told
                // later if the surface is not ready. Later single-play items start at once unless
                // a pause was requested, so the host sees one continuous ad.
                case 2:
                	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                			"Ad PLAYER_PREPARED arrives: " + msg.what);
                	if (mAdView == null) {
        				LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
        						"Ad PLAYER_PREPARED  adView is NULL");
        				break;
        			}
                	if (USE_JOINT_PLAY) {
        				mAdView.informAdPrepared();
        				mAdState = AdState.AD_STATE_PREPARED;
        				if (mVideoAdListener != null) {
        				    if(mDispView != null) {
        				    	if(!mDispView.isSurfaceReady()) {
        				    	    LogUtil.printTag(FILE_NAME, 0, 20, TAG, 
				                			"Ad PLAYER_PREPARED, surface not ready: ");
	    						    mIsNeedCallPreparedOnCreated = true;
        				    	    // Leaves the switch with the state at PREPARED;
        				    	    // onSurfaceCreate later posts onAdPrepared because the flag is
        				    	    // set.
        				    	    break;
        				    	}
        				    }
        					mVideoAdListener.onAdPrepared(mAllDuration);
        				}
                	} else {
                		if (mCurPlayIndex == 0 || mIsContinuePlaying) {
        					mAdView.informAdPrepared();
        					mAdState = AdState.AD_STATE_PREPARED;
	            			if (mVideoAdListener != null) {
	            				if(mDispView != null) {
	            				    if(!mDispView.isSurfaceReady()) {
	            				        LogUtil.printTag(FILE_NAME, 0, 20, TAG, 
				                			"Ad PLAYER_PREPARED, surface not ready: ");
                                        mIsNeedCallPreparedOnCreated = true;
	            				    	break;
	            				    }
	            				}
	            				mVideoAdListener.onAdPrepared(mAllDuration);
	            			}
	            		} else {
							if (mMediaPlayer != null && !mIsPauseForSinglePlay) {
				                try {
				                	mMediaPlayer.start();
					            	mAdState = AdState.AD_STATE_PLAYING;
								} catch (Exception e) {
							        LogUtil.printTag(FILE_NAME, 0, 10, TAG, "Ad start exception!"); 
				    			    e.printStackTrace();
				    			    int playedDuration = 0;
				                    if (mAdView != null) {
				                    	playedDuration = mAdView.getAdPlayedDuration();
				                    	mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);	                	
				                    }
				                    
				                    Reset();
				                    if (mVideoAdListener != null) {
				                        mVideoAdListener.onPlayAdError(2012, playedDuration);
				                    }				        	
			                	
								}						
							}	            			
						}
					}
                    break;
                // Logged as playback completion. Joint play ends the whole ad. Single play
                // advances to the next item and ends only after the last one; for example, with 3
                // items the third completion makes the index 3, equal to the list size.
                case 0:
                	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                			"Ad PLAYER_COMPLETE arrives: " + msg.what);
					if (USE_JOINT_PLAY) {
						int playedDuration = 0;
						if (mAdView != null) {
							playedDuration = mAdView.getAdPlayedDuration();
							mAdView.informAdFinished();							
						}
						Reset();
	                	if (mVideoAdListener != null) {
	    					mVideoAdListener.onAdCompletion(playedDuration);
	    				}                		
					} else {
                    	mCurPlayIndex++;
                    	if (mCurPlayIndex == mPlayUrlList.size()) {
	        				int playedDuration = 0;
	        				if (mAdView != null) {
	        					playedDuration = mAdView.getAdPlayedDuration();
	        					mAdView.informAdFinished();  
	        				}                		 
	        				Reset();
	                    	
	                    	if (mVideoAdListener != null) {
	        					mVideoAdListener.onAdCompletion(playedDuration);
	        				}
                    	} else {
                    		doPlayForSinglePlay();
                    	}                		
					}

                    break;
                case 26:
                	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                			"Ad PLAYER_INFO_NOMORE_DATA arrive"); 
                    break;
                case 4:
                	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                			"Ad PLAYER_BASE_PERMISSION_TIMEOUT arrives: " + msg.what); 
                    break;
                case 1:
                	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                			"Ad PLAYER_SEEK_COMPLETED arrives: " + msg.what); 
                    break;
                case 3:
                	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                			"Ad PLAYER_SIZE_CHANGE arrives: " + msg.what); 
                    break;
                case 20:
                case 21:
                case 22:
                case 23:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                    		"Ad Info arrives: "+msg.what);
                    break;                  
                case 1000:
                case 1001:
                case 1002:
                case 1003:
                case 1004:
                case 1005:
                case 1006:
                case 1007:
                case 1008:
                case 1009:
                case 1010:
                case 1011:
                case 1012:
                case 1013:
                case 2000:
                case 2001:
                case 2005:
                case 2006:
                case 2007:
                case 2011:
                case 2012:
                case 2013:
                case 2041:
                case 2042:
					                	
                	LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
                			"Ad Err arrives: " + msg.what); 
        			// Error events. Reset does not clear mMediaPlayer, so the player's last error
        			// number can still be read after it.
        			if (mAdView == null) {
        				LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
                				"Ad Err arrives: " + msg.what + ", adView is null"); 
                        Reset();
                    	if (mVideoAdListener != null) {
                            int err = 0;
                            if (mMediaPlayer != null) {
                            	err = mMediaPlayer.getLastErrNO();
        					}
        					mVideoAdListener.onPlayAdError(err, 0);
        				}                		
        				break;
        			}
                    // Read before Reset so the host gets the duration played up to the error.
                    int playedDuration = mAdView.getAdPlayedDuration(); 
                    // these errors mean the playback got stuck rather than failed
                    if (msg.what == 2042 ||
                    		msg.what == 2041 ||
        					msg.what == 1011 ||
							msg.what == 1010 ||
                    			msg.what == 1009) {
            				mAdView.informAdSkipped(AdView.SkipCause.PLAY_STUCK);							
        			} else {
                        mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);							
        			}

        			Reset();
                	if (mVideoAdListener != null) {
                		int errno = 0;
                		if (mMediaPlayer != null)
                		{
                			errno = mMediaPlayer.getLastErrNO();
                		}
        				mVideoAdListener.onPlayAdError(errno, playedDuration);
        			} 
        			break;
                default:
                	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
                			"Ad other msg arrives: " + msg.what); 
                    break;
            }
        }
    }

    /**
     * Opens one player on the joint URL from position 0. Nothing happens if the ad was already
     * closed or the surface is gone, in which case onSurfaceCreate reopens it later. An empty URL
     * is thrown into the common failure path, which reports error 2012.
     */
    private void doPlayForJointPlay() {
        int playedDuration = 0;
        if (mAdState == AdState.AD_STATE_DONE) {
        	LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
        			"doPlayForJointPlay, is closed");	                        	
        } else if (mIsNeedContinuePlay) {
        	LogUtil.printTag(FILE_NAME, 0, 10, TAG,
        			"doPlayForJointPlay, surface destory, don't play"); 
        } else {
        	try {
        		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Ad doPlay");
        		mAdState = AdState.AD_STATE_PREPARING;
    			if (!TextUtils.isEmpty(mPlayUrl)) {
    				// Any earlier player is stopped before a new one is created, so only one
    				// player posts events at a time.
    				if (mMediaPlayer != null) {
                    	try {
            				mMediaPlayer.stop();
            				mMediaPlayer = null;				
                    	} catch (Exception e) {
                    		// ignored, a new player is created below
                    	}
    				}

                	createPlayer(); 
    				mMediaPlayer.openPlayerByURL(mPlayUrl, null, 2, 99, 0, 0, false);
    			} else {
			        throw new Exception("url is NULL");
    			}	        			
			} catch (Exception e) {
            	LogUtil.e(TAG, e);
            	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
            			"doPlayForJointPlay, exception happed " + e.toString());
                if (mAdView != null) {
                	playedDuration = mAdView.getAdPlayedDuration();
                	mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);	                	
                }

                Reset();
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPlayAdError(2012, playedDuration);
                }				        	
			}
        }
	}   
    
    /**
     * Opens the player on the current mPlayUrlList entry from position 0, with the same closed and
     * surface guards as joint play. The completion event calls it again for each following item.
     */
    private void doPlayForSinglePlay() {
        int playedDuration = 0;
        if (mAdState == AdState.AD_STATE_DONE) {
        	LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
        			"doPlayForSinglePlay, is closed");	                        	
        } else if (mIsNeedContinuePlay) {
        	LogUtil.printTag(FILE_NAME, 0, 10, TAG,
        			"doPlayForSinglePlay, surface destory, don't play"); 
        } else if (mPlayUrlList == null || (mCurPlayIndex > (mPlayUrlList.size()-1))) {
        	LogUtil.printTag(FILE_NAME, 0, 10, TAG,
        			"doPlayForSinglePlay, index error, cur:"+ mCurPlayIndex);
            if (mAdView != null) {
            	playedDuration = mAdView.getAdPlayedDuration();
            	mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);	                	
            }
            Reset();
            if (mVideoAdListener != null) {
                mVideoAdListener.onPlayAdError(2012, 
                		playedDuration);
            }	
        } else {
        	try {
        		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "doPlayForSinglePlay,Ad doPlay");
        		mAdState = AdState.AD_STATE_PREPARING;
    			if (!TextUtils.isEmpty(((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList.
    					get(mCurPlayIndex)).getPlayUrl())) {
    				if (mMediaPlayer != null) {
                    	try {
            				mMediaPlayer.stop();
            				mMediaPlayer = null;				
                    	} catch (Exception e) {
                    		// ignored, a new player is created below
                    	}			
    				}
                	createPlayer(); 
                	mMediaPlayer.openPlayerByURL(((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList
                			.get(mCurPlayIndex)).getPlayUrl(), null, 2,
                			6, 0, 0, false);
    			} else {
			        throw new Exception("url is NULL");
    			}	        			
			} catch (Exception e) {
            	LogUtil.e(TAG, e);
            	LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
            			"doPlayForSinglePlay, exception happed " + e.toString());
                if (mAdView != null) {
                	playedDuration = mAdView.getAdPlayedDuration();
                	mAdView.informAdSkipped(AdView.SkipCause.PLAY_FAILED);	                	
                }

                Reset();
                if (mVideoAdListener != null) {
                    mVideoAdListener.onPlayAdError(2012, playedDuration);
                }				        	
			}
        }
    }
    
	/**
	 * Ends the ad's bookkeeping: proxy downloads stop, the state becomes DONE, and the per-play
	 * flags and index are cleared. The player, mPlayUrl, mAllDuration and the continue flags are
	 * left as they are, so callers stop the player themselves.
	 */
	private void Reset() {
		if (mDwUrlList != null) {
			for (Iterator iterator = mDwUrlList.iterator(); iterator.hasNext();) {
				VideoAdUtils.DwReturnVInfo tmpinfo = (VideoAdUtils.DwReturnVInfo) iterator.next();
				// Each data id is parsed as an int before the proxy is told to stop that download.
				FactoryManager.getPlayManager().stopPlay(Integer.parseInt(tmpinfo.getDataID()));
			}			
			mDwUrlList = null;
		}
		
    	mAdState = AdState.AD_STATE_DONE;
    	mHaveStartAd=false;
    	mIsPauseForSinglePlay = false;
    	mCurPlayIndex = 0;
	}

	/**
	 * Chooses the self-developed player when the ad config allows it and the device supports it,
	 * otherwise the system player.
	 */
	private int selectPlayer() {
		int playType=0;
    	if (MediaPlayerConfig.getAdConfig(mVideoInfo.getCid()).use_self_player &&
    			PlayerStrategy.isSelfPlayerAvailable(mContext)) {
    		playType = SELECT_SELF_DEVELOPED_PLAYER;
    	}
    	else
    		playType = SELECT_SYS_MEDIA_PLAYER;
    	return playType;
	}

    private final static int SELECT_SELF_DEVELOPED_PLAYER = 2;
    private final static int SELECT_SYS_MEDIA_PLAYER = 1;
	/**
	 * Creates the player with mEventHandler as its event target and applies the timeout and retry
	 * limits from the ad config, plus the remembered mute state.
	 */
	private void createPlayer() {
		
		if (SELECT_SYS_MEDIA_PLAYER == selectPlayer()) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create system player"); 
			mMediaPlayer = PlayerBaseFactory.CreateSystemMediaPlayer(mContext, mEventHandler, mDispView);			
		} else {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "createPlayer, create self player"); 
			mMediaPlayer = PlayerBaseFactory.CreateSelfDevelopedMediaPlayer(mContext, mEventHandler, mDispView);
		}
    	MediaPlayerConfig.AdConfig adConfig =MediaPlayerConfig.getAdConfig(mVideoInfo.getCid());
    	// The timeout config is multiplied by 1000 before being passed as a string, so 10 becomes
    	// "10000".
    	mMediaPlayer.setExtraParameters(2, 
        		String.valueOf(adConfig.max_adplay_timeout*1000));
    	mMediaPlayer.setExtraParameters(3, 
    			String.valueOf(adConfig.max_adretry_times));
    	mMediaPlayer.setExtraParameters(4, 
        		String.valueOf(adConfig.max_adplay_timeout*1000));
    	// Mute is applied only when set, leaving a new player at its default otherwise.
    	if (mIsOutputMute) {
    		mMediaPlayer.setOutputMute(mIsOutputMute);
    	}
    	return;
    }

	@Override
	public void updateUserInfo(TVK_UserInfo userInfo) {
		mUserInfo = userInfo;
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateUserInfo" + 
				", uin: " + mUserInfo.getUin() + " cookie: "
				+ (TextUtils.isEmpty(mUserInfo.getLoginCookie()) ? "empty" : "set")
				+ ", vip: " + mUserInfo.isVip());  
	}
	
	/**
	 * Forwards capture results from the image-capture component to the host listener, if one is
	 * set.
	 */
	IPlayerImageCapture.CaptureMediaImageListener capImageLis = new IPlayerImageCapture.CaptureMediaImageListener() {

		@Override
		public void onCaptureSucceed(int reqID, long positionMs,
				int width, int height,
				Bitmap bitmap, int byteCount) {
	        LogUtil.printTag(FILE_NAME, 0, 40, TAG, 
	        		"onCaptureSucceed "+ ", width: " + width + " height: " + height);
	        
	        if (mVideoAdListener != null) {
	            mVideoAdListener.onCaptureSucceed(reqID, positionMs, width, 
	                    height, bitmap, byteCount);
	        }
		}

		@Override
		public void onCaptureFailed(int reqID, int errorCode) {
	        LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
	        		"onCaptureFailed " + ", errCode: " + errorCode);	

	        if (mVideoAdListener != null)
	        {
	            mVideoAdListener.onCaptureFailed(reqID, errorCode);
	        }
		}

	};
	
	@Override
	public int captureImageInTime(int width, int height) throws IllegalAccessException {
        long capPos;	    
	    String mUrl;
        if (mAdState == AdState.AD_STATE_PLAYING && mMediaPlayer != null) {
        	capPos = mMediaPlayer.getCurrentPostion();
        	LogUtil.printTag(FILE_NAME, 0, 40, TAG,
        			"CaptureImageInTime, width:" + width
        			+ " height:" + height
        			+ " position: " + capPos);
        	if (width <= 0 || height <= 0) {
        		width = mMediaPlayer.getVideoWidth();
        		height = mMediaPlayer.getVideoHeight();
        	}
        	
            if (USE_JOINT_PLAY) {
                mUrl = mPlayUrl;
        	} 
            else {
        		// In single-play mode the URL of the item now playing is used, so the capture
        		// position refers to that item.
        		mUrl = ((VideoAdUtils.AdPlayUrlInfo) mPlayUrlList.
            			get(mCurPlayIndex)).getPlayUrl();
        	}
        } else {
        	LogUtil.printTag(FILE_NAME, 0, 40, TAG,
        			"CaptureImageInTime, mediaplayer is not running");   
        	throw new IllegalStateException("ad mediaplayer is not running");
        }
        
        IPlayerImageCapture cap = PlayerImageCaptureFactory.
        		CreatePlayerImageCaptrue(mContext);        		
        if (cap == null) {
        	throw new IllegalAccessException("Device not support");
        }
        
        View disv = null;
        if (mDispView != null)
        {
            disv = mDispView.getCurrentDisplayView();
        }
        else
        {
            disv = null;
        }
        
    	int reqID = cap.CaptureImageWithPosition(capImageLis, disv, mUrl, 99, capPos , 
    			width, height, MediaPlayerConfig.PlayerConfig.post_seek_search_range);
    	if (reqID < 0) {
    		throw new IllegalAccessException("Create capture image class failed");
    	}
    	return reqID;
	}

	@Override
	public void onPauseAdApplied() {
		LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
                		"onPauseAdApplied ");		
        mIsRequestPause = true;
        if(mMediaPlayer!=null)
        {
            try {
				mMediaPlayer.pause();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
	}

	@Override
	public void onResumeAdApplied() {
		LogUtil.printTag(FILE_NAME, 0, 10, TAG, 
                		"onResumeAdApplied ");		
        mIsRequestPause = false;
        if(mMediaPlayer!=null)
        {
            try {
				mMediaPlayer.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		
	}

	@Override
	public void onWarnerTipClick() {
		LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onWarnerTipClick ");
		if (mVideoAdListener != null) {
			mVideoAdListener.onWarnerTipClick();
		}
	}
	
	@Override
	public long getAdDuration() {
	
		return mAllDuration;
	}
	
	@Override
	public void onGetBreaktime(List breaktime) {
	
	}
	
	@Override
	public void setAdUiMin(boolean isMinMode) {
		if (mAdView != null) {
			mAdView.setMiniView(isMinMode);
		}
		
	}
	
	@Override
	public void onGetIvbBreaktime(List breaktime) {
	
	}
	
	@Override
	public void onIvbDestoryed() {
	
	}
	
	@Override
	public boolean isCopyRightForWarner() {
		boolean isCopyRightForWarner = false;
		if (mAdView != null) {
			isCopyRightForWarner = mAdView.isWarnerVideo();
		}
		
		return isCopyRightForWarner;
	}

	@Override
	public void onForceSkipAd() {
		try {
			mMediaPlayer.stop();
			mMediaPlayer = null;
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		} 
		if (mAdView != null) {
			mAdView.close();
			mAdView.informAdSkipped(AdView.SkipCause.FORCE_SKIP);						
		}
		
		Reset();
		
		mEventHandler.post(new Runnable() {
				public void run() {
	                if (mVideoAdListener != null) {
	                    mVideoAdListener.onAdCompletion(0);
	                }
				}
			});	


	}

	@Override
	public boolean setOutputMute(boolean isMute) {
		mIsOutputMute = isMute;
		if (mMediaPlayer != null) {
			mMediaPlayer.setOutputMute(isMute);
		}
		return true;
	}

	@Override
	public boolean getOutputMute() {
		return mIsOutputMute;
	}

}
