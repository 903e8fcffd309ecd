/*
 * Wraps each subclass layout in a shared frame that holds a floating video player, a detail page
 * and a share page, and routes video taps, back presses and rotation between them. setContentView
 * inflates the frame, binds the float fragment to this activity and to the detail fragment if one
 * is already set, then puts the subclass layout in the frame's stub. showVideoInternal updates the
 * float player and then shows the detail container. handleBack unwinds the share page first, then
 * landscape, then the detail page, and only then defers to the subclass's handleBackPressed. The
 * GestureController drives rotation only while enabled, and the EventBus registration lasts from
 * onResume to onPause.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlive.dlna.DlnaStateHelper;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.gesture.GestureController;
import com.tencent.qqlive.ona.player.view.PlayerGestureListenView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.ActionEvent;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.fragment.DetailFragment;
import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.fragment.ShareFragment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.AtManager;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.views.RoofSlideIntercepter;
import com.tencent.videopioneer.views.player.FloatVideoPlayerView;
import com.tencent.videopioneer.views.player.LongPagePlayerView;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 公共的显示详情的处理逻辑抽象类
 */
public abstract class ParentActivity extends CommonActivity implements GestureController.GestureListener,FloatVideoPlayerView.OnFloatStateChangeListener{

	protected DetailFragment detailFragment;
	protected FloatVideoFragment floatFragment;
	/**
	 * Created disabled in onCreate and switched on only by enableOrientation or onResume;
	 * onDestroy detaches its listener and drops it.
	 */
	private GestureController orientationController;
	protected FrameLayout detailContainer;
	protected ImageView backButton;
	/**
	 * Set through setLongPagePlayer; handleBack resumes and clears it when the share page closes
	 * without a pending state.
	 */
	private LongPagePlayerView longPagePlayer;
	protected ShareFragment shareFragment;
	protected FrameLayout shareLayout;
	/**
	 * Written only by onConfigurationChanged, and only when detailFragment exists.
	 */
	protected boolean landscape = false;
	/** The "from" extra of the intent that opened this page; "push" marks a start from a push. */
	protected String from;
	protected boolean mIsFromPush = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.openGestureBack(false);// 暂时屏蔽右滑返回功能
		super.onCreate(savedInstanceState);
		orientationController = new GestureController(this);
		orientationController.setListener(this);
		// Rotation stays off until the detail page shows a playing video.
		orientationController.disable();
		readFrom(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Parsed again so that a reused instance reflects the source of the newest intent.
		readFrom(intent);
	}

	private void readFrom(Intent intent) {
		from = intent != null ? intent.getStringExtra("from") : null;
		// TextUtils.equals returns false for null against "push", so a missing extra or a null
		// intent gives false.
		mIsFromPush = TextUtils.equals(from, "push");
	}

	@Override
	public void setContentView(int layoutResID) {
		RoofSlideIntercepter.cancelSlideIntercept();
		View parentLayout;
		try {
			// On failure the activity finishes without any content, so every view field set below
			// stays null.
			parentLayout = LayoutInflater.from(this).inflate(R.layout.float_parent_layout, null);
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
			return;
		}
		// 初始化框架支持view
		floatFragment = (FloatVideoFragment) parentLayout.findViewById(R.id.float_layout);
		backButton = (ImageView) parentLayout.findViewById(R.id.player_back_btn);
		// Runs here, so a subclass must assign detailFragment before calling setContentView for it
		// to receive float state; otherwise bindFragments has to be called again.
		bindFragments();

		shareFragment = new ShareFragment();
		shareLayout = (FrameLayout) parentLayout.findViewById(R.id.float_share_layout);
		this.getSupportFragmentManager().beginTransaction().replace(R.id.float_share_layout, shareFragment).commit();

		// The subclass layout replaces the customPanel stub inside the shared frame, and then the
		// whole frame becomes the content view.
		ViewStub stub = (ViewStub) parentLayout.findViewById(R.id.customPanel);
		stub.setLayoutResource(layoutResID);
		stub.inflate();
		super.setContentView(parentLayout);
	}

	/**
	 * 打开重力感应
	 */
	public void enableOrientation() {
		orientationController.enable();
	}

	/**
	 * 关闭重力感应
	 */
	public void disableOrientation() {
		orientationController.disable();
	}

	public DetailFragment getDetailFragment() {
		return detailFragment;
	}

	/**
	 * 绑定framgent直接的通信通道
	 */
	protected void bindFragments() {
		floatFragment.setStateChangeListener(this);
		if (detailFragment != null)
			detailFragment.setFloatStateListener(floatFragment);
	}

	public FrameLayout getDetailContainer() {
		return detailContainer;
	}

	/**
	 * 退出详情页并恢复竖屏
	 */
	public void exitDetailPage() {
		// Requires detailContainer and detailFragment to be set. It undoes showVideoInternal by
		// hiding the page, stopping rotation, forcing portrait and clearing the global gesture
		// switch.
		detailContainer.setVisibility(View.GONE);
		getSupportFragmentManager().beginTransaction().hide(detailFragment).commit();
		this.orientationController.disable();
		VideoDetailActivity.setOrientationMode(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
		PlayerGestureListenView.GESTURE_SWITCH = false;
	}

	public boolean isDetailShowing() {
		return detailContainer != null && detailContainer.getVisibility() == View.VISIBLE;
	}

	public boolean isShareShowing() {
		return shareLayout != null && shareLayout.getVisibility() == View.VISIBLE;
	}

	/** Clicks on the page below are dropped while the detail or share page covers it. */
	public boolean isClickDisabled() {
		return isDetailShowing() || isShareShowing();
	}

	/**
	 * Unlike isDetailShowing, this also requires the fragment; updateBackButton and onEvent rely
	 * on it.
	 */
	public boolean isDetailReady() {
		return detailFragment != null && detailContainer != null && detailContainer.getVisibility() == View.VISIBLE;
	}

	public void showVideo(RmdVideoItem video, int fromWhere) {
		showVideoWithFlag(video, false, fromWhere);
	}

	public void showVideoWithFlag(RmdVideoItem video, boolean isSmallWindowTap, int fromWhere) {
		showVideoInternal(video, fromWhere, -1, null, isSmallWindowTap);
	}

	public void showVideoFrom(RmdVideoItem video, int fromWhere, int fromModule, String replaceImgUrl) {
		showVideoInternal(video, fromWhere, fromModule, replaceImgUrl, false);
	}

	/**
	 * Works as a toggle: if the detail page is already visible and this is not a small-window tap,
	 * the call closes the page, unless the detail state is 5. A small-window tap skips stopping
	 * and updating the float player.
	 */
	public void showVideoInternal(RmdVideoItem video, int fromWhere, int fromModule, String replaceImgUrl, boolean isSmallWindowTap) {
		if (!isSmallWindowTap) {
			// A different video stops the float player before the float view is pointed at the new
			// one.
			if (detailFragment != null && !detailFragment.isCurrentVideo(video)) {
				if (floatFragment != null && floatFragment.isPlaying()) {
					floatFragment.stopFloatVideo();
				}
			}
			updateFloatVideo(fromWhere, video);
		}
		if (detailFragment != null && detailContainer != null) {
			// A small-window tap enters this branch even when the detail page is visible; if
			// fromWhere is not 1 it then only reattaches the touch listener.
			if (detailContainer.getVisibility() == View.GONE || isSmallWindowTap) {
				if (fromWhere == 1) {
					//直接在本页面播放
					detailContainer.setVisibility(View.VISIBLE);// 显示详情layout
					getSupportFragmentManager().beginTransaction().show(detailFragment).commit();
					detailFragment.prepareVideo(video, fromModule);
					detailFragment.playVideo(video, fromWhere, fromModule, replaceImgUrl);
				} else if (!isSmallWindowTap) {
					// Only fromWhere 5 sends the small-window click report.
					if(fromWhere == 5){
						ReportUtils.reportClick("videoSmallWindow" , "cellView");
					}
					detailFragment.prepareVideo(video, fromModule);
					detailContainer.setVisibility(View.VISIBLE);// 显示详情layout
					getSupportFragmentManager().beginTransaction().show(detailFragment).commit();
					detailFragment.showInContainer(detailContainer, video, fromWhere);
				}
				//重定向触摸事件监听，防止底下的视频层接收触摸事件
				if (detailFragment.getTouchView() != null) {
					detailFragment.getTouchView().setOnTouchListener(new ParentTouchListener(this));
				}
			} else if (detailFragment.getCurrentState() != 5) {
				// 详情已显示时关闭详情页
				detailFragment.closePage();
			}
		}
		// Set on every call, including the path that closes the page; exitDetailPage clears it.
		PlayerGestureListenView.GESTURE_SWITCH = true;
		DlnaStateHelper.updateFragmentForCast(detailFragment, "");
	}

	@Override
	public void onFloatStateChanged(int state, int origin) {
		// Float state changes rotate the screen only while the share layout exists and is hidden.
		// State 2 asks for landscape unless VideoPlayerView.toLandActivity is set; every other
		// state returns to portrait.
		if (getShareLayout() != null && getShareLayout().getVisibility() != View.VISIBLE) {
			if (state == 2) {
				if (!VideoPlayerView.toLandActivity)
					VideoDetailActivity.setOrientationMode(this, Configuration.ORIENTATION_LANDSCAPE, origin);
			} else {
				VideoDetailActivity.setOrientationMode(this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, origin);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered only while resumed, so onEvent gets ActionEvents only in the foreground;
		// onPause keeps the register and unregister calls paired.
		EventBus.getDefault().register(this);
		// Coming back to a detail page whose video is playing turns rotation on again and clears
		// toLandActivity, which would otherwise block landscape in onFloatStateChanged.
		if (isDetailShowing() && floatFragment.isPlaying()) {
			orientationController.enable();
			VideoPlayerView.toLandActivity = false;
			SimplePlayer.getInstance().setPageVisible(false);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onDestroy() {
		// The listener is detached before the controller is dropped, so gesture callbacks stop
		// reaching this activity.
		super.onDestroy();
		if (orientationController != null) {
			orientationController.disable();
			orientationController.setListener(null);
			orientationController = null;
		}
		if (detailFragment != null) {
			detailFragment.release();
		}
		if(floatFragment != null && floatFragment.getPlayerView() != null &&floatFragment.getPlayerView().getSinglePlayerView()!= null){
			floatFragment.getPlayerView().getSinglePlayerView().release();
		}
	}
	
	public void handleBack(){
		if (isShareShowing()) {// 当前分享界面的back处理
			// A pending state (set by showShareVideo when the float player was playing) leaves the
			// long-page player paused; otherwise it resumes and is cleared.
			if (shareFragment.getPendingState()) {
				if (shareFragment.isShareLaunched()) {// 如果应该返回浮窗了
				}
			} else {
				if (longPagePlayer != null) {
					longPagePlayer.resume();
					longPagePlayer = null;
				}
			}
			shareFragment.release();
			if (shareLayout != null)
				shareLayout.setVisibility(View.GONE);
			getSupportFragmentManager().beginTransaction().hide(shareFragment).commit();
			// Ends the hide with fromWhere 6, the same value showShareVideo passed to
			// updateFloatVideo when it opened the share page.
			dispatchFloatAction(6);
		} else if (isDetailShowing()) {// 当前视频详情界面的back对其进行事件传播
			if (detailFragment.isLandscape()) {// 横屏时先切回竖屏
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				detailFragment.setPortrait();
			} else if (detailFragment.getPageController().quitPage()) {
				detailFragment.closePage();
			}
		} else {// 否则从最底页进行逻辑判断
			handleBackPressed();
		}
	}

	/**
	 * Page 6 counts as the float page only while the detail page is visible.
	 */
	protected boolean isFloatPageAt(int currentPage) {
		return currentPage == 6 && isDetailShowing();
	}

	public void seekFloatVideo(int from, int cid, int time) {
		floatFragment.onHideDetailStart(from, cid, time);
	}

	public void dispatchFloatAction(int fromWhere) {
		floatFragment.onHideDetailEnd(fromWhere);
	}

	public void updateFloatVideo(int fromWhere, RmdVideoItem video) {
		if (floatFragment != null) {
			floatFragment.onShowDetail(fromWhere, video);
		}
	}

	public FrameLayout getShareLayout() {
		return shareLayout;
	}

	public ShareFragment getShareFragment() {
		return shareFragment;
	}

	public FloatVideoFragment getFloatFragment() {
		return floatFragment;
	}

	/**
	 * Does nothing for a null video, and only hides the back button when floatFragment is null.
	 * For orient 1 or 4 it records the float player's video. The bitmap is dropped only when that
	 * recorded vid differs from the shared video; for example, orient 1 with another vid opens the
	 * share page without the bitmap.
	 */
	public void showShareVideo(RmdVideoItem video, Bitmap bitmap, int origin, int orient, ArrayList dataList) {
		if (video != null) {
			hideBackButton();
			if (floatFragment != null) {
				// 如果当前浮窗在播放
				RmdVideoItem currVideo = null;
				if (orient == 1 || orient == 4) {
					currVideo = floatFragment.getCurrentVideoItem();
					if (shareFragment != null && floatFragment.getPlayerView() != null && floatFragment.getPlayerView().getSinglePlayerView() != null && floatFragment.getPlayerView().getSinglePlayerView().isPlaying()) {
						shareFragment.setPendingState(true);
					}
				}
				// 更新此时的浮窗辅助view信息，适配后续逻辑
				updateFloatVideo(6, video);
				// 切换到分享界面
				if (shareLayout != null) {
					shareLayout.setVisibility(View.VISIBLE);
					shareLayout.bringToFront();
				}
				getSupportFragmentManager().beginTransaction().show(shareFragment).commit();
				if (currVideo != null && !video.vid.equals(currVideo.vid)) {
					shareFragment.show(video, null, orient, dataList);
				} else {
					shareFragment.show(video, bitmap, orient, dataList);
				}
			}
		}
	}

	public void setLongPagePlayer(LongPagePlayerView longPagePlayer) {
		this.longPagePlayer = longPagePlayer;
	}

	protected ViewActionListener videoListener = new ParentActionListener(this);
	public ViewActionListener getVideoListener() {
		return videoListener;
	}
	
	@Override
	public void onShowDetailFromSW(RmdVideoItem video,boolean smallwindowTap){
		// Taps from the small window always use fromWhere 5.
		showVideoWithFlag(video, smallwindowTap, 5);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Without a detail fragment the landscape flag and the float layout are not updated.
		if (detailFragment != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				detailFragment.setLandscape();
				landscape = true;
				if (floatFragment != null)
					floatFragment.changeToLandScape();
			} else {
				detailFragment.setPortrait();
				landscape = false;
				if (floatFragment != null)
					floatFragment.changeToPortrait();
			}
		}
	}
	
	public  void showBackButton(){
		backButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Shows and raises the back button only when isDetailReady is true; backButton must already be
	 * found by setContentView.
	 */
	public void updateBackButton(){
		if(isDetailReady()){
			 backButton.setVisibility(View.VISIBLE);
			 backButton.bringToFront();
		}else{
			hideBackButton();
		}
	}
	
	public void hideBackButton(){
		 backButton.setVisibility(View.GONE);
	}
	
	public boolean isLandscape(){
		return landscape;
	}
	
	/**
	 * 横屏显示详情时收到类型为10004的动作事件，切回竖屏
	 * @param event
	 */
	public void onEvent(ActionEvent event) {
		// Forces portrait only for type 10004 actions, and only while the detail page is ready and
		// in landscape.
		if (event != null && event.action != null && event.action.getType() == 10004) {
			if(isDetailReady() && landscape){
				VideoDetailActivity.setOrientationMode(ParentActivity.this, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1001/1002: the TV chosen in the list gets the player's video (30402). 10101 maps resultCode 0
		// to share success and any other code to failure, with 102 in both. 123/321 carries selected
		// friends under the key "SELECTD_FRIENDS".
		if (requestCode == 1001 && resultCode == 1002) {
			// For request 1001, every result code other than 1002 is ignored.
			SimplePlayer.getInstance().sendDanmuToggle();
		} else if (requestCode == 10101) {
			if (shareFragment != null) {
				if (resultCode == 0) {
					shareFragment.onShareSuccess(102, null, null);
				} else {
					shareFragment.onShareFailed(resultCode, 102, null, null);
				}
			}
		} else if (requestCode == 123 && resultCode == 321 && data != null) {
			// Friends are added only when the list is non-empty and AtManager has a current key;
			// they go into the edit text stored under that key.
			ArrayList atDatas = (ArrayList) data.getExtras().getSerializable("SELECTD_FRIENDS");
			String key = AtManager.getInstance().getKey();
			if (atDatas != null && atDatas.size() > 0 && !StringUtils.isEmpty(key)) {
				android.text.SpannableStringBuilder editTextContent = AtManager.getInstance().getEditText(key);
				AtManager.getInstance().addNodes(atDatas, key, editTextContent);
			}
		}
	}

	/**
	 * Called by handleBack only when neither the share page nor the detail page is showing.
	 */
	public abstract void handleBackPressed();
}
