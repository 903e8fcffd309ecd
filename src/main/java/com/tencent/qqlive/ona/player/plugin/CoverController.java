/*
 * Manages a poster overlay view inflated from a stub, driven by numeric events arriving at
 * onEvent. Event 1 stores the PlayerInfo, and 20010 stores live poll data. Event 20000 stores the
 * VideoInfo and fills the view with the poster and a title that depends on live status and online
 * count. Click callbacks from the view publish or resume events through the proxy given to
 * setEventProxy. Sharing stays disabled until a 20000 event arrives, and events 0 and 1 turn it
 * off again.
 */
package com.tencent.qqlive.ona.player.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.qqlive.ona.player.CoverInfo;
import com.tencent.qqlive.ona.player.LivePollInfo;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.VideoInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.IEventProxy;
import com.tencent.qqlive.ona.player.event.IEventPublisher;
import com.tencent.qqlive.ona.player.view.CoverPlayerView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

public class CoverController implements IEventPublisher,CoverPlayerView.IPersonalListener {
	private static final String TAG = "CoverController";			
		
	private final Context context;
	private final Handler uiHandler;
	
	private VideoInfo videoInfo;
	private PlayerInfo playerInfo;
	private LivePollInfo livePollInfo;
	private IEventProxy eventProxy;
	
	private final UIType uiType;
	private boolean videoLoaded = false;
	
	private final CoverPlayerView personalPlayerView;

	/**
	 * The stub is inflated immediately, so the view exists for the controller's whole life. Live
	 * mode swaps in a different share icon, and every type other than Vod shows the view at once.
	 */
	CoverController(View viewRoot, UIType uiType) {
		
		ViewStub viewStub = (ViewStub)viewRoot.findViewById(R.id.cover);
		personalPlayerView = (CoverPlayerView)viewStub.inflate();
		personalPlayerView.setShareEnable(false);
		personalPlayerView.setPersonalListerner(this);
		this.uiType = uiType;
    	context = QQLiveApplication.getAppContext();
    	uiHandler = new Handler(Looper.getMainLooper());	
    	if(uiType == UIType.Live){    		
    		personalPlayerView.setShareImageResource(R.drawable.player_more_bt);
    	}
    	if(uiType != UIType.Vod){
    		personalPlayerView.setVisibility(View.VISIBLE);
    	}
	}

	@Override
	public boolean onEvent(Event event) {
		switch(event.getId()){
		case 0:
			personalPlayerView.setShareEnable(false);
			break;
		case 1:
			// Case 10000 reads playerInfo without a null check, so event 1 must arrive before any
			// 10000.
			playerInfo = (PlayerInfo)event.getMessage();
			personalPlayerView.setShareEnable(false);
			break;
		case 101:
			if(personalPlayerView.getVisibility() != View.GONE){
				personalPlayerView.setVisibility(View.GONE);
			}
			break;
		case 10000:
			// When the player reports no loaded video, loadVideo re-sends the held VideoInfo. Its
			// result becomes the return value, which is true whenever a VideoInfo is held.
			if(!playerInfo.isVideoLoaded()){
				return loadVideo();
			}
			break;	
		case 20000:
			personalPlayerView.setShareEnable(true);
			videoInfo = (VideoInfo)event.getMessage();
			videoLoaded = true;
			// With an empty poster URL the view data is left unchanged.
			if(personalPlayerView != null && videoInfo != null && !TextUtils.isEmpty(videoInfo.getHorizontalPosterImgUrl())){
				// For live video with, say, 1200 viewers online, the title is "1200" followed by
				// the live_all_watch_it string. Live video without that count uses its own title,
				// and non-live video gets an empty title.
				if(videoInfo.isLive() && livePollInfo != null && livePollInfo.getOnlineNumber() > 0L){
					StringBuffer titleSB = new StringBuffer("");
					titleSB.append(livePollInfo.getOnlineNumber() + context.getString(R.string.live_all_watch_it));
					personalPlayerView.setData(titleSB.toString(),videoInfo.getHorizontalPosterImgUrl(),"");
				}else if(videoInfo.isLive()){
					personalPlayerView.setData(videoInfo.getTitle(), videoInfo.getHorizontalPosterImgUrl(), "");
				}else{
					personalPlayerView.setData("", videoInfo.getHorizontalPosterImgUrl(), "");
				}
			}
			// checkUIType yields false on both of its paths, so this case returns false.
			return checkUIType();
		case 20003:
			videoInfo = null;
			break;
		case 20010:
			livePollInfo = (LivePollInfo)event.getMessage();
			break;
		case 30408:
			// The message must be an Integer. Only the value 1 hides the view.
			int sign = (Integer) event.getMessage();
			if (sign == 1) {
				personalPlayerView.setVisibility(View.GONE);
			}
			break;
		case 30602:
			personalPlayerView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		return false;
	}
	
	private boolean checkUIType(){
		if(playerInfo == null || videoInfo == null){
			return false;
		}
		
		return false;
	}

	/**
	 * Re-sends the held VideoInfo as a 20000 event with autoplay on and hides the view if
	 * resumeEvent returns false. It returns true whenever a VideoInfo is held, even when there is
	 * no proxy to send through.
	 */
	private boolean loadVideo(){
		if(videoInfo != null) {
			if(eventProxy != null) {
				videoInfo.setAutoPlay(true);
				if(!eventProxy.resumeEvent(this, Event.makeEvent(20000, videoInfo))) {
					personalPlayerView.setVisibility(View.GONE);
				}
			}
			return true;
		}
		return false;
	}
	
	@Override
	public void setEventProxy(IEventProxy eventProxy) {
		this.eventProxy = eventProxy;
	}

	@Override
	public void onBackClick() {
		if(eventProxy != null) {
			eventProxy.publishEvent(Event.makeEvent(10004));
		}
	}

	@Override
	public void onShareClick() {
		if(eventProxy != null) {
			eventProxy.publishEvent(Event.makeEvent(30300));
		}
	}

	@Override
	public void onPlayClick() {
		if(videoInfo != null){
			// Same resume as loadVideo, followed by one user-event report per click while a
			// VideoInfo is held.
			videoInfo.setAutoPlay(true);
			if(!eventProxy.resumeEvent(this, Event.makeEvent(20000, videoInfo))) {
				personalPlayerView.setVisibility(View.GONE);
			}
			MTAReport.reportUserEvent("video_jce_try_watch");
		}
	}

	@Override
	public void onDlnaClick(){
		if(eventProxy != null) {
			eventProxy.publishEvent(Event.makeEvent(30400));
		}
	}
	/**
	 * Marks try-watch and picks the title. A logged-out live video gets its title plus the login
	 * prompt. Otherwise a live video with a positive online count gets the count text, and any
	 * other live video gets its title. Non-live data is left untouched, and the view is shown in
	 * every case where a VideoInfo is held.
	 */
	private void showLiveCover() {
		if (videoInfo != null) {
			videoInfo.setTryWatch(true);
			StringBuffer titleSB = new StringBuffer("");			
			if(LoginManager.getInstance().isLogined() == false && videoInfo != null && videoInfo.isLive()){
				titleSB.append(videoInfo.getTitle());				 
				personalPlayerView.setData(titleSB.toString(),videoInfo.getHorizontalPosterImgUrl(),context.getString(R.string.live_try_play_login));
			}else if(videoInfo != null && videoInfo.isLive() && livePollInfo != null && livePollInfo.getOnlineNumber() > 0L){
				titleSB.append(livePollInfo.getOnlineNumber()+context.getString(R.string.live_all_watch_it));
				personalPlayerView.setData(titleSB.toString(),videoInfo.getHorizontalPosterImgUrl(),"");
			}else if(videoInfo != null && videoInfo.isLive()){				
				personalPlayerView.setData(videoInfo.getTitle(),videoInfo.getHorizontalPosterImgUrl(),"");
			}
			personalPlayerView.setVisibility(View.VISIBLE);
		}
		
	}
	
	/**
	 * Hides the view and publishes 10009 with value 1, then 20009 with a CoverInfo built from the
	 * poster and share info. Without a proxy nothing is published.
	 */
	private void showTryPlayFinish() {
		if (videoInfo != null) {
			personalPlayerView.setVisibility(View.GONE);
			String imageUrl = videoInfo.getHorizontalPosterImgUrl();
			CoverInfo coverInfo = new CoverInfo("", "finished", "finished", imageUrl, null, null,videoInfo.getShareInfo());
			if (eventProxy != null) {
				eventProxy.publishEvent(Event.makeEvent(10009, 1));
				eventProxy.publishEvent(Event.makeEvent(20009, coverInfo));
			}
		}
		
	}
	
	/**
	 * Hides the view and resumes a 20000 event with whatever videoInfo is held, which is null
	 * after event 20003.
	 */
	private void continueLoadVideo(){
		personalPlayerView.setVisibility(View.GONE);
		if(eventProxy != null){
			eventProxy.resumeEvent(this, Event.makeEvent(20000, videoInfo));
		}
	}
	
	
}
