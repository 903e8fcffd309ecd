/*
 * Runs a video detail page: a player, a detail list fragment, overlay fragments for likes,
 * episodes, an entertainment list and a chat room, and a shared like selector. Static helpers
 * encode a RmdVideoItem or VideoInfo into an action URL for ActionManager. getIntentParams decodes
 * the "actionUrl" extra back into mVideoInfo and mDataKey. mController loads that key and reports
 * back through onNotifyDetailChangeUIListener, which fills the share, bullet and like keys and
 * starts bullet polling. The public static fields hold per-page state; it is saved to
 * VideoDetailDataManager under mStaticMapKey in onStop, restored in onResume, and cleared on
 * create and destroy.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.Instrumentation;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qqlive.ona.player.CheckNetworkAndPlayVideo;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.manager.MyOrientationEventListener;
import com.tencent.qqlive.ona.player.view.PlayerEndView;
import com.tencent.qqlive.ona.player.view.PlayerGestureListenView;
import com.tencent.qqlive.ona.utils.SwitchPageUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.bullet.MyComment;
import com.tencent.videopioneer.ona.fragment.ChatFragment;
import com.tencent.videopioneer.ona.fragment.DetailChatroomFragment;
import com.tencent.videopioneer.ona.fragment.DetailListViewFragment;
import com.tencent.videopioneer.ona.fragment.EliposeGridFragment;
import com.tencent.videopioneer.ona.fragment.EntertainmentListFragment;
import com.tencent.videopioneer.ona.fragment.LatestLikeListFragment;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.onamodel.ONAVideoDetailModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.ShareItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OperateData;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecLikeDetail;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoItemExtInfo;
import com.tencent.qqlive.ona.utils.CommonToast;
import com.tencent.videopioneer.ona.videodetail.controller.DetailChatRoomController;
import com.tencent.videopioneer.ona.videodetail.controller.VideoDetailControllerNew;
import com.tencent.videopioneer.ona.videodetail.controller.VideoDetailDataManager;
import com.tencent.videopioneer.ona.videodetail.entity.VideoDetailStatusInfo;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool;
import com.tencent.videopioneer.views.SlideOutRelativeLayout;
import com.tencent.videopioneer.views.player.DetailPagePlayerView;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The activity is its own listener for the data controller, network changes, the play check, the
 * emoticon send box, the player end view, orientation events and the like selector, so those
 * callbacks all land on the main-thread fields below.
 */
public class VideoDetailActivityNew extends CommonActivity implements View.OnClickListener, IActionListener, NetworkMonitor2.NetworkListener,
		 VideoDetailControllerNew.NotifyDetailChangeUIListener, CheckNetworkAndPlayVideo.CheckNetworkAndPlayVideoInterface ,EmoticonInputView.OnMessageSendListener, PlayerEndView.PlayerEndViewCallback, MyOrientationEventListener.OrientationListener, LikeSelectView.LikeSelectShowListener {
	
	/**
	 * Also passed as the video source name to the player in play() and when auto-advancing
	 * episodes.
	 */
	public static final String TAG = VideoDetailActivityNew.class.getSimpleName();
	
	/****************************开关*************************************/
	private ImageView mBackView;
	/**
	 * While false, detailLog passes every message through to Log.d.
	 */
	private static boolean isShut = false;

	/****************************fragment***********************************/
	private DetailChatroomFragment mDetailChatroomFragment;
	private DetailListViewFragment mDetailListViewFragment;
	private LatestLikeListFragment mLatestLikeListFragment;
	private EntertainmentListFragment mEntertainmentListFragment;
	private EliposeGridFragment mEliposeGridFragment;
	private ChatFragment mChatFragment;
	private FrameLayout mFragmentChat;
	private FrameLayout mDetailListFrameLayout;
	private FrameLayout mDetailChatroomLayout;
	/**
	 * Holds LatestLikeListFragment; onKeyDown and hiddenLickFragment test this layout's
	 * visibility, not the fragment field, to decide whether the list is showing.
	 */
	private FrameLayout mLickLayout;
	private FrameLayout mEposideLayout;
	private LikeSelectView mLikeSelectView;

	/****************************Static 字段********************************/

	public static final int MOVIE_TYPE = 1;
	/**
	 * Channel types compared with RmdVideoItem.channelType: ZONGYI and MOVIE_TYPE take the cid and
	 * the like and dislike keys from the loaded item, while LONG_MOVIE_TYPE, TYPE_CARTOON and
	 * TYPE_DOCUMENTARY allow auto-advance in playerEndViewDismiss.
	 */
	public static final int LONG_MOVIE_TYPE = 2;
	public static final int TYPE_CARTOON = 3;
	public static final int TYPE_DOCUMENTARY = 9;
	public static final int ZONGYI = 10;
	
	/**
	 * Action codes are not ordered by value (CLICK_WRITE_SUGGEST is 16, CLICK_SEND_SUGGEST is 9),
	 * so match them by name.
	 */
	public static final int CLICK_CLOSE = 0;
	public static final int CLICK_LIKE = 1;
	public static final int CLICK_DELETE = 2;
	public static final int CLICK_WRITE = 3;
	public static final int CLICK_SEE_EMOTION = 4;
	public static final int CLICK_SEE_TOOL = 5;
	public static final int CLICK_EMOTION = 6;
	public static final int CLICK_SEE_BULLET = 7;
	public static final int CLICK_SEE_CHAT_ITEM = 8;
	public static final int CLICK_WRITE_SUGGEST = 16;
	public static final int CLICK_SEND_SUGGEST = 9;
	public static final int CLICK_DISLIKE = 11;
	public static final int DELETE_FEED = 19;
	public static final int CLICK_GUEST_PAGE = 10;
	public static final int REQUEST_VIDEO_DETAIL = 12;
	public static final int CLICK_SEE_WATCH = 13;
	public static final int CLICK_SEE_CHAT = 14;
	public static final int OPEN_CHAT_PAGE = 15;
    public static final int SHOW_TIPS = 17;
    public static final int CLICK_ERROR = 18;

	public static final int UPDATE_COMMENT_COUNT = 12;
	/**
	 * Bundle keys for fragment arguments; VALUE_VIDEO_INFO is also the extra that quit() puts in
	 * the result intent.
	 */
	public static final String VALUE_VID = "vid";
	public static final String VALUE_CTYPE = "ctype";
	public static final String VALUE_FROM_TIMELINE_18 = "video_is_timeline";
	public static final String VALUE_YO_UIN = "video_yo_uin";
	public static final String VALUE_YO_NICK = "video_yo_nick";
	public static final String VALUE_VIDEO_INFO = "video_info";
	public static final String CHNANEL_TYPE = "channel_type";
	public static final String EPOSIDE_LIST = "eposide_list";
	public static final String CURRENT_EPOSIDE = "current_eposide";
	public static final String LATEST_LICK_LIST = "latest_lick_list";
	public static final String TWO_LATEST_RECOMMEND_KEY = "two_lastest_recommend_key";
	/**
	 * Static page state, shared with the fragments: reset in onCreate and onDestroy, saved and
	 * restored through VideoDetailDataManager, and moved forward by playerEndViewDismiss.
	 */
	public static int currentEposide = 0;
	public static int currentLikeIndex = -1;
	public static int channelType = 0;
	/**
	 * Turns true the first time likeViewDissmissCallback runs after a load, so the like tip is
	 * shown at most once until the state is reset.
	 */
	public static boolean isRecommStatus = false;

	public static String mReportRcmdKey; 


	/**
	 * -1 means no count yet; onNotifyDetailChangeUIListener only overwrites it while it is -1, so
	 * the first loaded count sticks, and quit() copies it into the result.
	 */
	public static long shareNum = -1; // 这里是为了能够在进入单页后能同步单页退出时候的分享数

	/****************************变量字段**********************************/
	public RmdVideoItem mRmdVideoItem;
	// 数据控制器
	private VideoDetailControllerNew mController;
	private DetailChatRoomController mChatRoomController;
	private CheckNetworkAndPlayVideo mCheckNetworkAndPlayVideo;
	/**
	 * -1 means not yet known; getIntentParams sets 1 when the page is keyed by a vid and 2 when it
	 * is keyed by a cid.
	 */
	private byte mCidType = -1;
	/**
	 * Created with the activity on the main thread; every runnable here is posted to it, so their
	 * work runs on the UI thread.
	 */
	private Handler mHandler = new Handler();
	/**
	 * Set by HomeKeyEventBroadCastReceiver when the home key closes system dialogs, and cleared in
	 * each onResume.
	 */
	private boolean mHomeKey = false;
	private HomeKeyEventBroadCastReceiver mReceiver;
	private ChatBroadCast mBroadCast;
	private ShareItem mShareItem;
	private PlayerEndView mPlayerEndView;
	private MyOrientationEventListener mMyOrientationEventListener;
	
	private TextView mNewDataTips;
	private TextView mCommentTips;

	public static void startActivity(Context context, RmdVideoItem item) {
		ActionManager.doAction(getVideoDetailActionUrl(item), context);
	}

	/**
	 * Picks vid or cid from idType (1 or 2); any other idType leaves both null, and String.format
	 * writes them as "null". Example: id "c1", idType 2, recommendNum 5, shareNum 3, recommend
	 * true gives "...&cid=c1&vid=null&cidtype=2&likeNum=5&shareNum=3&shareStatus=1", with lid
	 * empty.
	 */
	public static Action getVideoDetailActionUrl(VideoInfo mInfo) {
		Action action = null;

		if(mInfo == null){
			return action;
		}
		String vid = null;
		String cid = null;
		if (!TextUtils.isEmpty(mInfo.id)) {
			if (mInfo.idType == 1) {
				vid = mInfo.id;
			} else if (mInfo.idType == 2) {
				cid = mInfo.id;
			}
		}
		action = new Action();
		int shareStatus = mInfo.recommend ? 1:0;
		// videoDetailKey goes straight after '?' as raw query pairs, so it must already have the
		// "idtype=..&id=.." form that getIntentParams builds.
		action.url = String.format("%s%s?%s&lid=%s&cid=%s&vid=%s&cidtype=%d&likeNum=%d&shareNum=%d&shareStatus=%d", "txvp://v.qq.com/",
					"VideoDetailActivity", mInfo.videoDetailKey, "", cid,vid, mInfo.idType,mInfo.recommendNum,mInfo.shareNum,shareStatus);
		return action;
	}
	/**
	 * Builds one of three URL shapes: detail key plus counts and reportKey, detail key plus
	 * reportKey, or only lid/cid/vid/cidtype when operateData is null. Returns null only when the
	 * item is null.
	 */
	public static Action getVideoDetailActionUrl(RmdVideoItem mRmdVideoItem) {
		int shareStatus ;
		Action action = null;
		
		if(mRmdVideoItem != null){
			action = new Action();
			try {
				if (mRmdVideoItem.operateData != null) {
					if (mRmdVideoItem.vidItemExtInfo != null) {
						// shareStatus is 1 when the item is marked recommended and 0 otherwise;
						// getIntentParams treats only "1" as true.
						shareStatus = (mRmdVideoItem.vidItemExtInfo.recommend == false)?0:1;
						action.url = String.format("%s%s?%s&lid=%s&cid=%s&vid=%s&cidtype=%d&likeNum=%d&shareNum=%d&shareStatus=%d&reportKey=%s", "txvp://v.qq.com/",
								"VideoDetailActivity", mRmdVideoItem.operateData.videoDetailKey,
								mRmdVideoItem.lid, mRmdVideoItem.cid,
								mRmdVideoItem.vid, mRmdVideoItem.cIdType,mRmdVideoItem.vidItemExtInfo.recommendnum,mRmdVideoItem.vidItemExtInfo.sharenum,shareStatus,mRmdVideoItem.operateData.reportRcmdKey);
					}
					else{
						action.url = String.format("%s%s?%s&lid=%s&cid=%s&vid=%s&cidtype=%d&reportKey=%s", "txvp://v.qq.com/",
								"VideoDetailActivity", mRmdVideoItem.operateData.videoDetailKey,
								mRmdVideoItem.lid, mRmdVideoItem.cid,
								mRmdVideoItem.vid, mRmdVideoItem.cIdType,mRmdVideoItem.operateData.reportRcmdKey);
					}
				}
				else{
				// Without operateData there is no detail key, so getIntentParams must rebuild the
				// key from lid, cid and vid.
				action.url = String.format("%s%s?lid=%s&cid=%s&vid=%s&cidtype=%d", "txvp://v.qq.com/",
						"VideoDetailActivity",
						mRmdVideoItem.lid, mRmdVideoItem.cid,
						mRmdVideoItem.vid, mRmdVideoItem.cIdType);
				}
				Log.d("videoid",action.url);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		return action;
	}

	public static void startActivity(Context context, VideoInfo mInfo) {
		if (mInfo != null) {
			// Goes through the RmdVideoItem overload so the reportKey branch is available; a null
			// VideoInfo launches nothing.
			ActionManager.doAction(getVideoDetailActionUrl(VideoInfo.toRmdVideoItem(mInfo)), context);
		}
	}
	
	public VideoInfo getVeInfo(){
		return mVideoInfo;
	}

	/**
	 * context is cast to Activity, so callers must pass an Activity or the cast throws.
	 */
	public static void startActivityForResult(Context context, VideoInfo mInfo, int requestCode) {
		Action action = getVideoDetailActionUrl(mInfo);
		if (null != action) {
			ActionManager.doVideoDetailActivityAction(action.url, (Activity)context, requestCode);
		}
	}

	public static void startActivityForResult(Activity context, RmdVideoItem item, int requestCode) {
		Log.d("videoid","params is "+item);
		Action action = getVideoDetailActionUrl(item);
		if (null != action) {
			ActionManager.doVideoDetailActivityAction(action.url, context, requestCode);
		}
	}

	/**
	 * Returns false when there is no intent or no "actionUrl" extra, and both callers then finish
	 * the activity. The path with explicit id and idtype takes precedence; otherwise the key is
	 * rebuilt from lid, cid and vid.
	 */
	private boolean getIntentParams(Intent intent) {
		if (intent != null) {
			String actionUrl = intent.getStringExtra("actionUrl");
			if (!TextUtils.isEmpty(actionUrl)) {
				Log.d("videoid", "action url  is  ===="+ actionUrl);
				HashMap<String, String> parms = ActionManager.getActionParams(actionUrl);
				VideoInfo info = new VideoInfo();

				String id = parms.get("id");
				String mType = parms.get("idtype");
				String likeNum = parms.get("likeNum");
				String shareNum = parms.get("shareNum");
				String shareStatus = parms.get("shareStatus");
				String cidType = parms.get("cidtype");
				String reportKey = parms.get("reportKey");

				if (!TextUtils.isEmpty(cidType)) {
					// Byte.valueOf throws NumberFormatException on non-numeric text; onCreate
					// catches it and finishes.
					mCidType = Byte.valueOf(cidType);
				}
				if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(mType)) {
					int type = Integer.valueOf(mType);
					// Example: id "c1", idtype "2" gives "idtype=2&id=c1"; if WatchRecordModel
					// returns vid "v9" for c1, it becomes "idtype=2&id=c1&vid=v9".
					mDataKey = String.format("idtype=%d&id=%s",type, id);
					// idtype overrides any cidtype parsed just above.
					mCidType = (byte)type;
					info.id = id;
					info.idType = mCidType;
					
					// Cleared first because onNewIntent reuses this instance and the previous
					// video's ids would otherwise leak into the new key.
					mCidFromDm = null;
					mVid = null;
					if(mCidType == 2){
						mCidFromDm = id;
					}
					
					String mTempVid = WatchRecordModel.getInstance().getVidByCid(mCidFromDm);
					if(!TextUtils.isEmpty(mTempVid)){
						mVid = mTempVid;
					}
					
					if(!TextUtils.isEmpty(mVid)){
						mDataKey += "&vid="+mVid;
					}
					info.videoDetailKey = mDataKey;
					mId = info.id;
				} else {
					// In this path cidtype may be missing, and the type is then inferred from
					// which ids the URL carries.
					mLidFromDm = parms.get("lid");
					mCidFromDm = parms.get("cid");
					mVid = parms.get("vid");
					
					// A vid with no cid and no cidtype means a vid-keyed page (1); a cid with no
					// cidtype means a cid-keyed page (2).
					if(!TextUtils.isEmpty(mVid) && TextUtils.isEmpty(cidType)
							&& TextUtils.isEmpty(mCidFromDm)){
						mCidType = 1;
					}else if(!TextUtils.isEmpty(mCidFromDm) && TextUtils.isEmpty(cidType)){
						mCidType = 2;
					}
					
					String mTempVid = WatchRecordModel.getInstance().getVidByCid(mCidFromDm);
					// A vid recorded by WatchRecordModel is used only when the URL itself carried
					// no vid.
					if(TextUtils.isEmpty(mVid) && !TextUtils.isEmpty(mTempVid)){
						mVid = mTempVid;
					}
					
					// When vid, cid and lid are all empty, mDataKey is left unchanged, so it stays
					// null on a first create.
					if (!TextUtils.isEmpty(mVid)||!TextUtils.isEmpty(mCidFromDm)
							||!TextUtils.isEmpty(mLidFromDm)) {
						// Covers a cid given together with a cidtype that left mCidType
						// unresolved.
						if(!TextUtils.isEmpty(mCidFromDm) && mCidType == -1){
							mCidType = 2;
						}
						info.idType = mCidType;
						if (mCidType==1) {
							if(!TextUtils.isEmpty(mVid)){
								// Example: vid "v1" with type 1 gives "idtype=1&id=v1".
								info.videoDetailKey = "idtype="+info.idType+"&id="+mVid;
							}
							info.id = mVid;
						} else if(mCidType == 2){
							if(!TextUtils.isEmpty(mCidFromDm)){
								if(!TextUtils.isEmpty(mVid)){
									// Example: cid "c1" with vid "v2" gives
									// "idtype=2&id=c1&vid=v2"; without a vid the "&vid=" part is
									// dropped.
									info.videoDetailKey = "idtype="+info.idType+"&id="+mCidFromDm+"&vid="+mVid;
								}else{
									info.videoDetailKey = "idtype="+info.idType+"&id="+mCidFromDm;
								}
							}
							info.id = mCidFromDm;
						}
						mDataKey = info.videoDetailKey;
					}
					mId = info.id;
				}

				if (!TextUtils.isEmpty(likeNum)) {
					// Integer.valueOf throws on non-numeric counts, just as the type parsing above
					// does.
					info.recommendNum = Integer.valueOf(likeNum);
				}
				if (!TextUtils.isEmpty(shareNum)) {
					info.shareNum = Integer.valueOf(shareNum);
				}
				if (!TextUtils.isEmpty(shareStatus)) {
					// Only the value 1 marks the video as recommended; any other number gives
					// false.
					info.recommend = Integer.valueOf(shareStatus) == 1 ? true : false;
				}
				if (!TextUtils.isEmpty(reportKey)) {
					info.reportRcmdKey = reportKey;
				}
				mVideoInfo = info;
				// This key, not mDataKey, names the saved page state, so it stays fixed when
				// auto-advance later rewrites mDataKey.
				mStaticMapKey = mVideoInfo.videoDetailKey;
				return true;
			}
				
		}
		return false;
	}

	public String getDetailId() {
		return mId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		openGestureBack(false);
		setContentView(R.layout.video_detail_layout_new);
		getWindow().setBackgroundDrawable(null);
		try {
			// 全局数据清空
			shareNum = -1;
			currentEposide = 0;
			currentLikeIndex = -1;
			channelType = 0;
			isRecommStatus = false;

			if (getIntentParams(getIntent())) {
				mMyOrientationEventListener = new MyOrientationEventListener(this);
				mMyOrientationEventListener.setListener(this);
				// 手动关闭旋转监听
				mMyOrientationEventListener.disable();
				mCheckNetworkAndPlayVideo = new CheckNetworkAndPlayVideo(this, this);

				// initView must run first: it binds the layouts and player view that the fragment
				// setup and player calls below use.
				initView();
				mController = new VideoDetailControllerNew(this);
				mController.setNotifyDetailChangeUIListner(this);
				

				// Created before initDetailListViewFragment because that method hands the list
				// fragment to this controller.
				mChatRoomController = new DetailChatRoomController(this);
				initDetailListViewFragment();
				mDetailPagePlayerView.setLikeEndCallback(this);
				mReceiver = new HomeKeyEventBroadCastReceiver();
				// Sets a static flag on the player gesture view, so it affects every instance of
				// that view.
				PlayerGestureListenView.GESTURE_SWITCH = true;
				mDetailPagePlayerView.setTLDetailPageState(true);
				
				// Playback events only switch mBulletRun: start and playing enable bullet
				// requests, while stop, error and complete disable them. The bullet runnable keeps
				// repeating either way.
				mDetailPagePlayerView.setOnSimplePlayerListener(new VideoPlayerView.OnSimplePlayerListener() {
					
					@Override
					public void onSimplePlayerStop(String vid) {
						VideoDetailActivityNew.this.controlBullet(false);	
					}
					
					@Override
					public void onSimplePlayerStart(String vid) {
						VideoDetailActivityNew.this.controlBullet(true);	
					}
					
					@Override
					public void onSimplePlayerPlaying(String vid) {
						VideoDetailActivityNew.this.controlBullet(true);						
					}
					
					@Override
					public void onSimplePlayerError(String vid) {
						VideoDetailActivityNew.this.controlBullet(false);		
					}
					
					@Override
					public void onSimplePlayerComplete(String vid) {
						VideoDetailActivityNew.this.controlBullet(false);		
					}
				});
				
			} else {
				finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}
	
	
	/**
	 * Reuses this instance for another video: reset() tears down overlays and timers, the intent
	 * is parsed again, and data is reloaded. isReStartActivity changes the flags that
	 * onNotifyDetailChangeUIListener passes to updateUI.
	 */
	@Override
	protected void onNewIntent(Intent  intent) {
		super.onNewIntent(intent);
		
		// reset() dereferences mDetailListViewFragment, so this relies on onCreate having built
		// the fragment.
		reset();
		if(getIntentParams(intent)){
			// A new play checker is created so that its callbacks act on the newly parsed video.
			mCheckNetworkAndPlayVideo = new CheckNetworkAndPlayVideo(this,this);
			
			if(mChatRoomController == null ){
				mChatRoomController = new DetailChatRoomController(this);
			}
			
			
			if(null != mDetailListViewFragment) {
				mDetailListViewFragment.updateData(mRmdVideoItem);
				mDetailListViewFragment.getDetailToolBarView().setVisibility(View.GONE);
			}
			loadData();
			// Set after loadData, but read only when the load result arrives in
			// onNotifyDetailChangeUIListener.
			isReStartActivity = true;
			PlayerGestureListenView.GESTURE_SWITCH = true;
		}else{
			finish();
		}
	}

	/**
	 * Built by getIntentParams; likeKey and dislikeKey are filled in later by
	 * onNotifyDetailChangeUIListener.
	 */
	private VideoInfo mVideoInfo;
	/**
	 * Key sent to mController.loadData; playerEndViewDismiss rewrites it to point at the next
	 * episode.
	 */
	private String mDataKey;
	private String mStaticMapKey;
	protected String mVideoTitle;
	private String mId;
	private String mVid;
	private String mCidFromDm;
	private String mLidFromDm;

	private FrameLayout mEntertaimentLayout;

	private void initView() {
		mBackView = (ImageView) findViewById(R.id.iv_nav_back);
		mBackView.setOnClickListener(this);
		mFragmentChat = (FrameLayout) findViewById(R.id.fragment_chat);
		mDetailListFrameLayout = (FrameLayout) findViewById(R.id.fragment_detail_listview);
		mDetailChatroomLayout = (FrameLayout) findViewById(R.id.fragment_chat_room);
		mEntertaimentLayout = (FrameLayout) findViewById(R.id.fragment_entertaiment);
		mDetailPagePlayerView = (DetailPagePlayerView) findViewById(R.id.player_view);
		mLikeSelectView = (LikeSelectView) findViewById(R.id.lick_select_view);
		mLikeSelectView.setOnActionListener(this);
		// 详情定制样式
		mLikeSelectView.setDetailBG();


		mLickLayout = (FrameLayout) findViewById(R.id.fragment_lick);
		mEposideLayout = (FrameLayout) findViewById(R.id.fragment_episode);

		// Registered with the local broadcast manager for "chat_broadcast"; reset() unregisters it
		// and sets the field to null.
		mBroadCast = new ChatBroadCast();
		IntentFilter filter = new IntentFilter("chat_broadcast");
		if (null != mBroadCast) {
			LocalBroadcastManager.getInstance(this).registerReceiver(mBroadCast, filter);
		}
		
		// 初始化末页面
		mPlayerEndView = mDetailPagePlayerView.getPlayerEndView();
		// The end view shares mLikeSelectView; this activity receives its like and dismiss
		// callbacks.
		mPlayerEndView.setCallback(this, LikeSelectView.FROM_DETAIL);
		
		// 初始化滑动退出
		SlideOutRelativeLayout mSlideOutRelativeLayout = (SlideOutRelativeLayout) findViewById(R.id.slideout_layout);
		// A slide-out gesture is turned into a synthetic back key press.
		mSlideOutRelativeLayout.setOnSlideBackListener(new SlideOutRelativeLayout.SlideBackObserver() {
			
			@Override
			public void onSlideBack() {
				slideBack();
			}
		});
	}
	/**
	 * Instrumentation.sendKeyDownUpSync may not be called on the main thread, hence the worker
	 * thread. The injected key goes through onKeyDown, so a slide first closes any open overlay
	 * and only then quits.
	 */
	private void slideBack() {
		new Thread() {
			public void run() {
				try {
					Instrumentation inst = new Instrumentation();
					inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
				} catch (Exception e) {
					Log.e("Exception when onBack", e.toString());
				}
			}
		}.start();
	}

	/**
	 * Does nothing for a null or empty list. Each call adds a new fragment instance, so it must be
	 * paired with hiddenLickFragment.
	 */
	public void initLikeFragment(ArrayList<RecLikeDetail> lists) {
		if(null == lists || lists.size() == 0){
			return;
		}
		mLatestLikeListFragment = new LatestLikeListFragment();

		Bundle mBundle = new Bundle();
		mBundle.putString(VALUE_VID, mVideoInfo.id);
		mBundle.putByte(VALUE_CTYPE, mVideoInfo.idType);
		mBundle.putInt(CHNANEL_TYPE, channelType);
		mBundle.putSerializable(LATEST_LICK_LIST, lists);
		mBundle.putSerializable(TWO_LATEST_RECOMMEND_KEY, mVideoInfo.likeKey);
		mLatestLikeListFragment.setArguments(mBundle);

		FragmentManager mFragmentManager = getFragmentManager();
		mFragmentManager.beginTransaction().add(R.id.fragment_lick, mLatestLikeListFragment).commit();
		mLickLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Refreshes the detail list on every call, but removes the fragment only while its layout is
	 * visible. commitAllowingStateLoss lets this run from reset() after state has been saved.
	 */
	public void hiddenLickFragment() {
		mDetailListViewFragment.refreshUI();

		if(mLickLayout.getVisibility() == View.VISIBLE){
			mLickLayout.setVisibility(View.GONE);
			FragmentManager manager = getFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.remove(mLatestLikeListFragment);
			transaction.commitAllowingStateLoss();
			manager.popBackStack();
			mLatestLikeListFragment = null;
		}
	}
	
	public void syncLikeData(ArrayList<RecLikeDetail> dataList){
		mDetailListViewFragment.syncLikeModuleData(dataList);
	}

	public void hiddenChatroomFragment() {
	}

	/**
	 * Unlike initLikeFragment there is no empty-list guard here.
	 */
	public void initEntertaimentFragment(ArrayList<RmdVideoItem> lists) {
		mEntertainmentListFragment= new EntertainmentListFragment();

		Bundle mBundle = new Bundle();
		mBundle.putString(VALUE_VID, mVideoInfo.id);
		mBundle.putByte(VALUE_CTYPE, mVideoInfo.idType);
		mBundle.putInt(CHNANEL_TYPE, channelType);
		mBundle.putSerializable(EPOSIDE_LIST, lists);
		mBundle.putInt(CURRENT_EPOSIDE, currentEposide);
		mEntertainmentListFragment.setArguments(mBundle);

		FragmentManager mFragmentManager = getFragmentManager();
		mFragmentManager.beginTransaction().add(R.id.fragment_entertaiment, mEntertainmentListFragment).commit();
		mEntertaimentLayout.setVisibility(View.VISIBLE);
	}
	
	
	public void hiddenEntertaimentFragment() {

		if(mEntertaimentLayout.getVisibility() == View.VISIBLE){
			mEntertaimentLayout.setVisibility(View.GONE);
			FragmentManager manager = getFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.remove(mEntertainmentListFragment);
			transaction.commitAllowingStateLoss();
			manager.popBackStack();
			mEntertainmentListFragment = null;
		}
	}


	/**
	 * Keyed by mVid and mCidType rather than mVideoInfo, so after a load it reflects the played
	 * vid.
	 */
	public void initEposideFragment(ArrayList<RmdVideoItem> items) {
		mEliposeGridFragment= new EliposeGridFragment();

		Bundle mBundle = new Bundle();
		mBundle.putString(VALUE_VID, mVid);
		mBundle.putByte(VALUE_CTYPE, mCidType);
		mBundle.putInt(CHNANEL_TYPE, channelType);
		mBundle.putSerializable(EPOSIDE_LIST, items);
		// Overwrites the int under CHNANEL_TYPE with the same value boxed as a Serializable.
		mBundle.putSerializable(CHNANEL_TYPE, channelType);
		mBundle.putInt(CURRENT_EPOSIDE, currentEposide);
		mEliposeGridFragment.setArguments(mBundle);

		FragmentManager mFragmentManager = getFragmentManager();
		mFragmentManager.beginTransaction().add(R.id.fragment_episode, mEliposeGridFragment).commit();
		mEposideLayout.setVisibility(View.VISIBLE);
	}
	
	
	public void hiddenEliposeFragment() {

		if(mEposideLayout.getVisibility() == View.VISIBLE){
			mEposideLayout.setVisibility(View.GONE);
			FragmentManager manager = getFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.remove(mEliposeGridFragment);
			transaction.commitAllowingStateLoss();
			manager.popBackStack();
			mEliposeGridFragment = null;
		}
	}

	/**
	 * The list fragment is created only once and then reused by onNewIntent; mChatRoomController
	 * must already exist, because it is handed the fragment here.
	 */
	private void initDetailListViewFragment() {
		Bundle bundle = new Bundle();
		bundle.putString(VALUE_VID, mVideoInfo.id);
		bundle.putByte(VALUE_CTYPE, mVideoInfo.idType);

		if(mDetailListViewFragment == null){ 
			mDetailListViewFragment = new DetailListViewFragment();	
			mDetailListViewFragment.setArguments(bundle);
			FragmentManager manager = getFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(R.id.fragment_detail_listview, mDetailListViewFragment);
			transaction.commitAllowingStateLoss();
		} 
		// 设置listviewfragment
		mChatRoomController.setDetailListFragment(mDetailListViewFragment);
		mDetailListFrameLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Acts only when the selector is hidden. It reads mRmdVideoItem.vidItemExtInfo, so it needs a
	 * loaded item that carries ext info.
	 */
	public void showLickSelectView(IActionListener listener) {
		// 如果当前评论框处于 隐藏状态
		if (mLikeSelectView.getVisibility() == View.GONE) {
			mDetailListViewFragment.setLikeLayout(mLikeSelectView);
			mLikeSelectView.setVisibility(View.VISIBLE);
			mLikeSelectView.setFrom(LikeSelectView.FROM_DETAIL);
			mLikeSelectView.setOnActionListener(listener);
			mLikeSelectView.setShowListener(this);
			Log.d("===", "   &&&&&&&&&&&&&&&&  "+mVideoInfo.likeKey);

			mLikeSelectView.showSuggest(mRmdVideoItem.vidItemExtInfo.recommend, mVideoInfo.id, mVideoInfo.idType,mVideoInfo.likeKey);
			mLikeSelectView.setLikeNum(mVideoInfo.recommendNum);
		}
	}
	
	
	/**
	 * @Description: 详情点赞界面和末页共用点赞组件，这里只是返回点赞组件的引用。
	 * @return LikeSelectView	点赞选择框的view
	 */
	public LikeSelectView getLikeSelectView(){
		return mLikeSelectView;
	}

	/**
	 * closeView runs before the view is hidden, and onKeyDown, onClick and onBackPressed all call
	 * this.
	 */
	public void hiddenLickSelectView() {
		Log.d("======","hiddenLickSelectView");
		mLikeSelectView.closeView();
		mLikeSelectView.setVisibility(View.GONE);
	}


	/*************************************************************/
	private DetailPagePlayerView mDetailPagePlayerView;
	/**
	 * Comment key from the loaded operate data; it is passed to the player and to the chat room
	 * controller.
	 */
	private String danmuKey;


	public void refreshDetailList() {
		if(mDetailListViewFragment != null){
			mDetailListViewFragment.refreshUI();
		}
	}

	/**
	 * Needs a loaded item with operateData, or it throws.
	 */
	public String getLikeKey(){
		return mRmdVideoItem.operateData.likeKey;
	}

	/**
	 * Hides the chat room, then copies its bullets into the list fragment as MyComment objects;
	 * each holder's data must be a MyComment for the cast to succeed. With no bullets the list is
	 * left untouched.
	 */
	public void hidenChatRoom() {
		mDetailChatroomLayout.setVisibility(View.GONE);

		// 把弹幕数据保存在详情弹幕队列中
		ArrayList<MyComment> comments = new ArrayList<>();
		ArrayList<FakeBulletViewTool.ItemHolder> itemHolders = mChatRoomController.getBulletData();

		if (itemHolders == null || itemHolders.size() == 0) {
			return;
		}
		for (int i = 0; i < itemHolders.size(); i++) {
			FakeBulletViewTool.ItemHolder itemHolder = itemHolders.get(i);
			MyComment comment = (MyComment) itemHolder.data;
			comments.add(comment);
		}
		mDetailListViewFragment.updateBullet(comments);
	}


	public VideoPlayerView getVideoPlayer() {
		return (VideoPlayerView) mDetailPagePlayerView.getPlayerView();
	}


	private void setParams(Bundle bundle) {
	}

	/**
	 * 获取分享数据
	 *
	 * @return
	 */
	public ShareItem getShareData() {
		if (mShareItem != null){
			return mShareItem;
		}
		return null;
	}

	/**
	 * Back closes one layer per press, in this order: landscape back to portrait, like selector,
	 * chat room, episodes, like list, entertainment list. Only when none is open does the default
	 * back handling run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				SwitchOrientation(VideoDetailActivityNew.this,ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			}
			if (mLikeSelectView.getVisibility() == View.VISIBLE) {
				hiddenLickSelectView();
				return true;
			} 
			if (mDetailChatroomLayout.getVisibility() == View.VISIBLE){
				hidenChatRoom();
				return true;
			}
			if(mEposideLayout.getVisibility() == View.VISIBLE){
				hiddenEliposeFragment();
				return true;
			}
			if(mLickLayout.getVisibility() == View.VISIBLE){
				hiddenLickFragment();
				return true;
			}
			if(mEntertaimentLayout.getVisibility() == View.VISIBLE){
				hiddenEntertaimentFragment();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Pauses watch-in polling and bullet requests while the chat room is open. With no user list
	 * from the controller, the current user is sent alone; Long.valueOf throws if the user id is
	 * not numeric. An existing fragment gets new params instead of being added again.
	 */
	private void initDetailChatroomFragment() {
		stopChatRunnable();
		controlBullet(false);
		Bundle bundle = new Bundle();
		bundle.putString("bullet_key",danmuKey);
		bundle.putString("cid_from_dm",mCidFromDm);
		bundle.putString("lid_from_dm",mLidFromDm);
		if(mChatRoomController != null){
			if(mChatRoomController.getInitUserList() == null){
				ArrayList<PersonalInfo> userList = new ArrayList<PersonalInfo>();
				PersonalInfo personalInfo = new PersonalInfo();
				personalInfo.actorId = Long.valueOf(LoginManager.getInstance().getUserId());
				personalInfo.actorName = LoginManager.getInstance().getUserNickname();
				personalInfo.faceImageUrl = LoginManager.getInstance().getUserHeadUrl();
				userList.add(personalInfo);
				bundle.putSerializable("userList",userList);
			}else{
				bundle.putSerializable("userList",mChatRoomController.getInitUserList());
			}
		}

		if(null == mDetailChatroomFragment){
			mDetailChatroomFragment = new DetailChatroomFragment();
			mDetailChatroomFragment.setController(mChatRoomController);
			mDetailChatroomFragment.setArguments(bundle);
			FragmentManager manager = getFragmentManager();
			FragmentTransaction transaction = manager.beginTransaction();
			transaction.add(R.id.fragment_chat_room, mDetailChatroomFragment);
			transaction.commitAllowingStateLoss();
		}else{
			mDetailChatroomFragment.setParams(bundle);
		}

		mDetailChatroomLayout.setVisibility(View.VISIBLE);
	}

	public void showChatRoom() {
		initDetailChatroomFragment();
		// The controller receives the fragment only after it has been created above.
		mChatRoomController.setChatRoomFragment(mDetailChatroomFragment);
	}

	public void loadData() {
		Log.d("===","load data  key  is "+mDataKey);
		mController.loadData(mDataKey);
	}
	
	public void dissmissCommentBoard(){
		if(mDetailListViewFragment != null){
			mDetailListViewFragment.dismissCommentBorad();
		}
	}
	
	/**
	 * Records in onPause whether the player was playing, so onResume can restart playback.
	 */
	private boolean isPlayStatus = false;
	@Override
	protected void onStop() {
		detailLog("status","onPause");
		// Saves the shared statics under mStaticMapKey so onResume can restore them after another
		// detail page has overwritten them.
		VideoDetailDataManager.getInstance().setVideoDetailStaticData(mStaticMapKey,channelType,currentEposide
				,currentLikeIndex, isRecommStatus);
		super.onStop();
	}
	public static void detailLog(String tag,String message){
		if(!isShut){
			Log.d(tag, message);
		}
	}
	
	/**
	 * Undoes what onResume registered: the network listener, the home-key receiver, the watch-in
	 * timer and orientation events. The player keeps its state only when a landscape player page
	 * is about to open; otherwise playback stops.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		detailLog("status","onPause");
		
		// 暂停网络监听
		NetworkMonitor2.getInstance().unregister(this);
		unregisterReceiver(mReceiver);
		if (mDetailPagePlayerView.isPlaying()) {
			isPlayStatus = true;
		} else {
			isPlayStatus = false;
		}
		if(SwitchPageUtils.isWillGoSimplePlayerLandActivity()) {
			mDetailPagePlayerView.onPagePause();
		}else {
			mDetailPagePlayerView.stopPlay();
		}
		// The landscape hand-off flag is consumed here, so it applies to one pause only.
		SwitchPageUtils.setGoSimplePlayerLandActivity(false);

		mController.onPause();
		if (mHandler != null) {
			mHandler.removeCallbacks(mChatRunnable);
		}

		mMyOrientationEventListener.disable();
	}

	@Override
	protected void onResume() {
		super.onResume();
		detailLog("status","onResume");
		
		// Restores this page's statics only if onStop saved them; a fresh page finds nothing and
		// keeps the defaults from onCreate.
		VideoDetailStatusInfo statusInfo = VideoDetailDataManager.getInstance().getVideoDetailStaticData(mStaticMapKey);
		if(statusInfo != null) {
			
			currentEposide = statusInfo.getCurrentEposide();
			currentLikeIndex = statusInfo.getCurrentLikeIndex();
			channelType = statusInfo.getChannelType();
			isRecommStatus = statusInfo.isRecommStatus();
			
			mDetailListViewFragment.refreshUI();
		}
		
		// 开启网络监听
		NetworkMonitor2.getInstance().register(this);

		mController.onResume();
		// Sends a watch-in request at once and then every 30 seconds.
		resetChatRunnable();
		if (mReceiver != null) {
			// CLOSE_SYSTEM_DIALOGS carries a "reason" extra, which lets the receiver detect the
			// home key.
			registerReceiver(mReceiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
		}
		// Resumes playback only if onPause saw the player playing; the flag is then cleared.
		if (isPlayStatus) {
			mDetailPagePlayerView.startPlay(false);
		}
		mHomeKey = false;
		mDetailPagePlayerView.onPageResume(false);
		isPlayStatus = false;
		VideoPlayerView.toLandActivity = false;
		mMyOrientationEventListener.enable();
		MTAReport.reportUserEvent("video_pioneer_display", "display_type", "VideoDetailActivityNew");

	}

	/**
	 * super runs first, then the teardown, all inside a try block, because reset() needs the list
	 * fragment. The saved static state for this key is dropped, so a later page with the same key
	 * starts fresh.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		detailLog("status","onDestroy");
		try {
			if (mController != null) {
				mController.onDestroy();
			}
			if (mDetailPagePlayerView.isPlaying()) {
				mDetailPagePlayerView.stopPlay();
			}
			reset();
			currentEposide = 0;
			currentLikeIndex = -1;
			channelType = 0;
			isRecommStatus = false;
			mVideoDetailResponse = null;
			if(mDetailListViewFragment != null){ // 重置Fragment
				mDetailListViewFragment.resetEposidePage();
				mDetailListViewFragment = null;
			}
			if(mDetailChatroomFragment != null){
				mDetailChatroomFragment = null;
			}
		
			VideoDetailDataManager.getInstance().removeStaticData(mStaticMapKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the bullet and watch-in timers, resets the chat controller, then closes every overlay.
	 * It dereferences mDetailListViewFragment without a null check.
	 */
	private void reset() {
		
		
		if (mBroadCast != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadCast);
			mBroadCast = null;
		}
		if (mHandler != null) {
			mHandler.removeCallbacks(mBulletRunnable);
			mHandler.removeCallbacks(mChatRunnable);
		}
		if (null != mChatRoomController) {
			mChatRoomController.reset();
		}
		controlBullet(false);
		stopChatRunnable();
		mDetailListViewFragment.resetEposidePage();
		mDetailListViewFragment.resetWatchingView();
		mDetailListViewFragment.getDetailToolBarView().setVisibility(View.GONE);
		hiddenEntertaimentFragment();
		hiddenEliposeFragment();
		hiddenLickFragment();
		hiddenChatroomFragment();
		hidenChatRoom();
	}

	/**
	 * Exceptions from restoring saved state are swallowed so the activity still opens.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onConnected(APN apn) {
	}

	@Override
	public void onDisconnected(APN apn) {
	}

	/**
	 * Warns only when a network is active and it is not Wi-Fi; losing the connection shows
	 * nothing.
	 */
	@Override
	public void onConnectivityChanged(APN oldApn, APN newApn) {
		if (NetworkUtil.isNetworkActive() && !NetworkUtil.isWifi()) {
			CommonToast.showToast(VideoDetailActivityNew.this, R.string.no_wifi_body_toast, Toast.LENGTH_SHORT);
		}
	}

	@Override
	public void onViewActionClick(Action action, View view, Object jceStruct) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The nav back arrow pauses playback and closes the like selector before quitting with a
		// result.
		case R.id.iv_nav_back:
			if (null != mDetailPagePlayerView) {
				mDetailPagePlayerView.pause();
			}
			hiddenLickSelectView();
			quit();
			break;
		}
	}

	/**
	 * Once one tick sees playback time above zero, this stays false, so later ticks always use the
	 * current time.
	 */
	private boolean useSkip = true;
	// 每秒按播放进度拉取弹幕，未开始播放时按跳过片头的时间拉取
	private Runnable mBulletRunnable = new Runnable() {

		@Override
		public void run() {
			if (mBulletRun) {
				// Example: before playback getCurrentTime is 0, so bullets are requested from the
				// skip time; when it reports 12000 the request uses 12000, and after that a time
				// of 0 still uses the current time.
				if (mDetailPagePlayerView.getCurrentTime() <= 0 && useSkip) {
					mChatRoomController.requestBulletData(mDetailPagePlayerView.getSkipTime());
				} else {
					useSkip = false;
					mChatRoomController.requestBulletData(mDetailPagePlayerView.getCurrentTime());
				}

			}
			// Reposts itself every second whether or not requests are enabled; only
			// removeCallbacks in reset() or resetBullet stops the chain.
			mHandler.postDelayed(mBulletRunnable, 1000);
		}
	};

	private boolean mBulletRun = false;
	/**
	 * Set once, so an empty comment key triggers at most one reload per activity instance.
	 */
	private boolean mIsRetry = false;

	/**
	 * Sends a watch-in request and reschedules itself every 30 seconds until removed.
	 */
	private Runnable mChatRunnable = new Runnable() {
		@Override
		public void run() {
			mChatRoomController.doSendWatchInRequest();
			mHandler.postDelayed(mChatRunnable, 30000);
		}
	};

	/**
	 * Removing before posting keeps a single chain, and the post runs the request immediately.
	 */
	public void resetChatRunnable() {
		if (null != mHandler) {
			mHandler.removeCallbacks(mChatRunnable);
			mHandler.post(mChatRunnable);
		}
	}

	public void stopChatRunnable() {
		mHandler.removeCallbacks(mChatRunnable);
	}

	public void controlBullet(boolean bullet) {
		Log.d("bullet", "controlBullet:" + bullet);
		if (bullet) {
			mBulletRun = true;
		} else {
			mBulletRun = false;
		}
	}

	/**
	 * Restarts the bullet chain with its first request one second from now.
	 */
	public void resetBullet() {
		mHandler.removeCallbacks(mBulletRunnable);
		mHandler.postDelayed(mBulletRunnable, 1000);
	}

	private class ChatBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (TextUtils.equals("chat_broadcast", intent.getAction())) {
				intent.getStringExtra("chat_vid");
			}
		}
	}

	/**
	 * Sends users to the list fragment when it is showing, otherwise to the chat room fragment,
	 * which must exist by then. The watch-in chain is restarted either way.
	 */
	public void updateFirstWatchUserList(ArrayList<PersonalInfo> userList) {
		if(userList != null){
			if (mDetailListFrameLayout.getVisibility() == View.VISIBLE) {
				mDetailListViewFragment.updateWatchingAtSame(userList);
			} else {
				mDetailChatroomFragment.updateUserList(userList);
			}
		}
		resetChatRunnable();
	}

	/**
	 * play() and cancle() are this activity's callbacks for CheckNetworkAndPlayVideo.
	 */
	public void startPlayWhenDataReady() {
		mCheckNetworkAndPlayVideo.checkNetwork();
	}

	private VideoDetailResponse mVideoDetailResponse;

	/**
	 * On success with both a response and operate data, it stores the item, keys and channel,
	 * updates the list fragment, and starts bullet polling. On error it updates the list with
	 * null, waiting 300 ms once if the fragment is not yet attached.
	 */
	@Override
	public void onNotifyDetailChangeUIListener(ONAVideoDetailModel Model, int errorCode) {
		
		
		if(errorCode == 0 && Model != null) {
			
		
			mVideoDetailResponse = Model.getDetailResponse();
			OperateData data = Model.getOperateData();
			if (mVideoDetailResponse != null && data != null) {

				
				mRmdVideoItem = Model.getVideoItem();
				mCurrentItem = mRmdVideoItem;

				// Keeps the report key from the launch URL on the loaded item, so it carries into
				// URLs built later from this item.
				if(!TextUtils.isEmpty(mVideoInfo.reportRcmdKey) && mRmdVideoItem!=null && mRmdVideoItem.operateData!=null){
					mRmdVideoItem.operateData.reportRcmdKey = mVideoInfo.reportRcmdKey;
				}
				// For these channels the cid comes from the loaded item and replaces the one from
				// the URL.
				if(mRmdVideoItem.channelType == ZONGYI || mRmdVideoItem.channelType == MOVIE_TYPE){
					mCidFromDm = mRmdVideoItem.cid;
				}
				mShareItem = Model.getDetailResponse().operateData.shareKey;
				danmuKey = data.commentKey;
				// Only the first load's share count is kept; later loads and new intents keep the
				// same value.
				if (shareNum == -1 && mRmdVideoItem != null && mRmdVideoItem.vidItemExtInfo != null) {
					shareNum = mRmdVideoItem.vidItemExtInfo.sharenum;
				}
				mVid = Model.getVideoItem().id;
				mLidFromDm = Model.getVideoItem().lid;
				channelType = Model.getVideoItem().channelType;
		
				if(mRmdVideoItem != null){
					VideoItemExtInfo videoItemExtInfo = mRmdVideoItem.vidItemExtInfo;
				}
				// The like and dislike keys are kept from earlier unless they are empty or the
				// channel is ZONGYI or MOVIE_TYPE, which always take the server keys.
				if (TextUtils.isEmpty(mVideoInfo.likeKey) || (channelType == ZONGYI || channelType == MOVIE_TYPE)) {
					mVideoInfo.likeKey = data.likeKey;
				}
				if(TextUtils.isEmpty(mVideoInfo.dislikeKey) || (channelType == ZONGYI || channelType == MOVIE_TYPE)) {
					mVideoInfo.dislikeKey = Model.getVideoItem().operateData.dislikeKey;
				}
				if (data != null) {
					mController.setShareData(data.shareKey);
				}
				mVideoTitle = Model.getVideoItem().title;

				if (mDetailListViewFragment != null) {
					// The third updateUI argument is false after onNewIntent and true on a first
					// load.
					if(isReStartActivity) {
						mDetailListViewFragment.updateUI(mVideoDetailResponse, errorCode,false,true);
					}else {
						mDetailListViewFragment.updateUI(mVideoDetailResponse, errorCode,true,true);
					}

				}
				if (mChatRoomController != null) {
					mChatRoomController.setBulletKey(danmuKey, mVideoInfo.id, mCidType, mVid, mCidFromDm,mLidFromDm,channelType);
					// Starts the one-second bullet runnable after the controller has the key.
					mHandler.post(mBulletRunnable);
				}
				if(!TextUtils.isEmpty(data.commentKey)){
					if(mDetailChatroomFragment != null){
						mDetailChatroomFragment.loadData(data.commentKey);
					}
				}else{
					// An empty comment key triggers one reload of the model.
					if (!mIsRetry && Model != null) {
						mIsRetry = true;
						Model.loadData();
					}
	
				}
			}
		}else {
			if(mDetailListViewFragment != null && mDetailListViewFragment.getActivity() != null) {
				mDetailListViewFragment.updateUI(null, errorCode,false,false);
			}else {
				// The fragment is not attached yet, so the error update is retried once after 300
				// ms without checking again.
				mHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mDetailListViewFragment.updateUI(null, errorCode,false,false); // 延时
						
					}
				}, 300);
			}
		}


	}


	/**
	 * @return 点赞&弹幕控制类
	 */
	public DetailChatRoomController getDetailChatRoomController() {
		return mChatRoomController;
	}
	public void resetDetailChatRoom(){
		if(mDetailChatroomFragment != null){
			mDetailChatroomFragment.resetView();
		}
	}


	/**
	 * Needs a loaded item with a non-empty vid; otherwise it does nothing.
	 */
	@Override
	public void play() {

		if (mRmdVideoItem != null && !TextUtils.isEmpty(mRmdVideoItem.vid)) {
			mDetailPagePlayerView.setVideoSource(TAG);
			mDetailPagePlayerView.setData(mRmdVideoItem, 0, danmuKey);
			mDetailPagePlayerView.startPlay(false);
		}

	}

	public void updateRmdVideoItem(RmdVideoItem item) {
		mDetailPagePlayerView.updateRmdVideoItem(item);
	}

	/**
	 * Stops the current playback and opens the detail page for the item, which changes the
	 * caller's object. Example: id "v5", cIdType 1, mCidFromDm "c1" becomes cIdType 2, cid "c1",
	 * vid "v5", id "c1", so the new page is keyed by cid with v5 as its vid.
	 */
	public void playVideo(RmdVideoItem item) {
		if (item != null) {
			mDetailPagePlayerView.stopPlay();
			mDetailPagePlayerView.pause();
			// cid类型修改
			if(item.cIdType == 2){
				item.id = item.id;
			}else if(item.cIdType == 1){
				item.cIdType = 2;
				item.cid = mCidFromDm;
				item.vid = item.id;
				item.id = mCidFromDm;
			}
			Action action = getVideoDetailActionUrl(item);
			if (null != action) {
				ActionManager.doVideoDetailActivityAction(action.url, this, -1);
			}
		}
	}

	@Override
	public void cancle() {
		quit();
	}

	@Override
	public void onBackPressed() {
		hiddenLickSelectView();
		quit();
	};

	/**
	 * Returns the list fragment's final item as a VideoInfo, carrying the kept shareNum and the
	 * original detail key. Without final data the activity finishes with no result set.
	 */
	public void quit() {
		if(mDetailListViewFragment != null && mDetailListViewFragment.getFinalData() != null){
			VideoInfo mFinalVideoInfo = VideoInfo.fromRmdVideoItem(mDetailListViewFragment.getFinalData());
			mFinalVideoInfo.shareNum = shareNum;
			mFinalVideoInfo.videoDetailKey = mVideoInfo.videoDetailKey;
			Intent intent = new Intent();
			intent.putExtra(VALUE_VIDEO_INFO, mFinalVideoInfo);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	@Override
	public boolean onSend(View view, String errMsg) {
		//点击确定按钮判断输入是否为空
		boolean result;
		// Input that is only whitespace is refused with a toast and false; otherwise the text is
		// sent as the like reason.
		if (errMsg.trim().length() == 0) {
			CommonToast.showToastLong(this, R.string.suggest_text_empty);
			result = false;
		} else {
			if (mLikeSelectView != null) {
				mLikeSelectView.sendLikeReason(errMsg);
			}
			result = true;
		}
		return result;
	}

	@Override
	public boolean onLBSClick(View view) {
		return false;
	}

	@Override
	public boolean onPicPickerClick(View view) {

		return false;
	}

	/**
	 * Opens the like selector for the episode now playing (mCurrentItem), not the page's main
	 * item, and uses the response's like key. isVideoPlayEnd makes the next dismiss auto-advance.
	 */
	@Override
	public void playerEndViewClickLike() {
		if (mLikeSelectView != null) {
			isVideoPlayEnd = true;
			mDetailListViewFragment.setLikeLayout(mLikeSelectView);
			mLikeSelectView.setVisibility(View.VISIBLE);
			mLikeSelectView.setOnActionListener(mDetailListViewFragment.getController());
			mLikeSelectView.setShowListener(this);
			// 末页面显示的是当前播放视频的信息
			mLikeSelectView.showSuggest(mCurrentItem.vidItemExtInfo != null && mCurrentItem.vidItemExtInfo.recommend, mCurrentItem.vid, mCurrentItem.cIdType,mVideoDetailResponse.operateData.likeKey);

			// The like count is set only when the current episode has ext info.
			if(mCurrentItem.vidItemExtInfo != null) {
				mLikeSelectView.setLikeNum(mCurrentItem.vidItemExtInfo.recommendnum);
			}
			Action action = new Action();
			action.preReadType = 261;
			if(mDetailListViewFragment.getController() != null) {
				mDetailListViewFragment.getController().onViewActionClick(action, null, mCurrentItem);
			}
		}
	}

	@Override
	public void playerEndViewDismiss() {

		if (mVideoDetailResponse == null || mVideoDetailResponse.episode.size() == 0 || mCurrentItem == null) {
			return;
		}
		// Only series, cartoon and documentary channels continue to the next episode. Every other
		// channel stays on the end view.
		if (mVideoDetailResponse.videoItem.channelType == LONG_MOVIE_TYPE
				|| mVideoDetailResponse.videoItem.channelType == TYPE_CARTOON
				|| mVideoDetailResponse.videoItem.channelType == TYPE_DOCUMENTARY) {
			// 剧集or动漫or纪录片
		}else{
			return;
		}
		// Finds the playing episode by matching its vid against mCurrentItem.id, then plays the
		// one after it.
		int episodeSize = mVideoDetailResponse.episode.size();
		for (int n = 0; n < episodeSize; n++) {
			RmdVideoItem rvi = mVideoDetailResponse.episode.get(n);

			String vid = null;
			// Cid-keyed episodes carry the playable id in vid, falling back to id when vid is
			// empty.
			if (rvi.cIdType == 2) {
				if (!TextUtils.isEmpty(rvi.vid)) {
					vid = rvi.vid;
				} else {
					vid = rvi.id;
				}
			} else {
				vid = rvi.id;
			}

			if (vid.equals(mCurrentItem.id)) {
				// Example with 3 episodes: a match at n=1 gives index 1, so episode 2 plays and
				// currentEposide is 2; a match at n=2 (the last) gives index -1, so playback wraps
				// to episode 0.
				int index = (n >= episodeSize - 1) ? -1 : n;
				mCurrentItem = mVideoDetailResponse.episode.get(index + 1);
				// The next episode takes the page's cid, so later detail URLs from it stay keyed
				// by that cid.
				mCurrentItem.cid = mCidFromDm;
				mDetailPagePlayerView.setVideoSource(TAG);
				mDetailPagePlayerView.setData(mCurrentItem, 0, danmuKey);
				// The player is stopped before restarting so that the new data takes effect.
				mDetailPagePlayerView.stopPlay();
				mDetailPagePlayerView.startPlay(false);
				currentEposide = index+1;
				currentEposide = index+1;
				String nextVid = (mCurrentItem.cIdType == 2 && !TextUtils.isEmpty(mCurrentItem.vid)) ? mCurrentItem.vid : mCurrentItem.id;
				// Example: cid "c1" and next vid "v7" give "idtype=2&id=c1&vid=v7"; mStaticMapKey
				// is not changed.
				mDataKey = String.format("idtype=2&id=%s&vid=%s", mCidFromDm, nextVid);

			
				
				// Refreshes the list after 500 ms so that it picks up the new currentEposide.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mDetailListViewFragment.refreshUI();
						
					}
				}, 500);
				
				return;
			}
		}
	}

	public void increaseLikeItemNum(int index) {
	}
	
	/**
	 * Set when the like selector was opened from the end view, and consumed by
	 * likeViewDissmissCallback.
	 */
	private boolean isVideoPlayEnd = false;
	/**
	 * Dismisses the comment board, advances the episode if the selector came from the end view,
	 * then marks the page recommended once with a tip. This needs a loaded response and an item
	 * that carries ext info.
	 */
	public void likeViewDissmissCallback() {
		dissmissCommentBoard();
		if(isVideoPlayEnd){
			playerEndViewDismiss();
			isVideoPlayEnd = false;
		}
		if(mVideoDetailResponse != null){
			if(!isRecommStatus){
				showLikeTips();
				mRmdVideoItem.vidItemExtInfo.recommend = true;
				isRecommStatus = true;
			}
			
		}
		
	}
	
	/**
	 * Starts as the loaded item and is replaced by each auto-advanced episode.
	 */
	private RmdVideoItem mCurrentItem;
	private boolean isReStartActivity = false; // 是否通过onNewIntent重新进入


	/**
	 * 2 is treated as landscape and anything else as portrait, the same mapping SwitchOrientation
	 * uses.
	 */
	@Override
	public void onOrientationChanged(int newOrientation) {
		if (newOrientation == 2) {
			// When the landscape player page is taking over, the in-place switch is skipped, but
			// bullets and watch-in polling still stop.
			if(!VideoPlayerView.toLandActivity) {
				mHandler.removeCallbacks(mChatRunnable);
				controlBullet(false);
				SwitchOrientation(this, 2);
			}
			controlBullet(false);
			stopChatRunnable();
		}else {

			SwitchOrientation(this, 1);
		}
		
	}
	
	/**
	 * The tip view is looked up once, shown, then hidden after 3 seconds; repeated calls each
	 * schedule their own hide.
	 */
	public void showLikeTips(){
		
		if(mNewDataTips == null){
			mNewDataTips = (TextView) findViewById(R.id.new_data_tips);
		}
		mNewDataTips.setVisibility(View.VISIBLE);
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mNewDataTips.setVisibility(View.GONE);
				
			}
		}, 3000);
	}
	/**
	 * Both the show and the hide go through mHandler, so they run on the main thread.
	 */
	public void showCommentTips(){
		if(mCommentTips == null){
			mCommentTips = (TextView) findViewById(R.id.comment_tips);
		}
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mCommentTips.setVisibility(View.VISIBLE);
			}
		});
		mHandler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mCommentTips.setVisibility(View.GONE);
				
			}
		}, 3000);
	}

	/**
	 * Any value other than 2 gives portrait. Landscape turns on fullscreen, no-limits layout and
	 * immersive, hidden navigation. The danmu event is sent true in landscape only while danmu is
	 * playing, but always sent false in portrait.
	 */
	public static void SwitchOrientation(Activity activity ,int newOrientation) {
		
		if(newOrientation == 2) {
			android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
			attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.getWindow().setAttributes(attrs);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_IMMERSIVE
					|
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					);
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			if(SimplePlayer.getInstance().isDanmuPlaying()) {
				SimplePlayer.getInstance().sendDanmuEvent(true);
			}
		}else {
			android.view.WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activity.getWindow().getDecorView().setSystemUiVisibility(
            		View.SYSTEM_UI_FLAG_IMMERSIVE
			);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SimplePlayer.getInstance().sendDanmuEvent(false);
            
		}
	}
	/**
	 * Android calls this only when the activity handles configuration changes itself; the back
	 * arrow is hidden in landscape.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			mBackView.setVisibility(View.GONE);
		}else {
			mBackView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only a press above or below the selector closes it, since only the vertical bounds are
	 * checked; the event is still dispatched normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

			// 点击点赞选择框以外的区域时关闭选择框
			if(mLikeSelectView != null && mLikeSelectView.getVisibility() == View.VISIBLE){
				if(ev.getAction() == MotionEvent.ACTION_DOWN){
					int[] location=new int[2];
					mLikeSelectView.getLocationOnScreen(location);
					if(ev.getY(0) < location[1] || location[1] + mLikeSelectView.getHeight() < ev.getY(0)){
						mLikeSelectView.closeView();
					}
				}
			}

		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Posted to the view so the layout runs after the selector has drawn its results.
	 */
	@Override
	public void onResultShow(int resultNum) {
		if(mLikeSelectView != null && mLikeSelectView.getVisibility() == View.VISIBLE){
			mLikeSelectView.post(new Runnable() {
				@Override
				public void run() {
					mDetailListViewFragment.setLikeLayout(mLikeSelectView);
				}
			});
		}
	}

	/**
	 * Only the "homekey" reason sets mHomeKey; "recentapps" and any other reason are ignored.
	 */
	class HomeKeyEventBroadCastReceiver extends BroadcastReceiver {
		static final String SYSTEM_REASON = "reason";
		static final String SYSTEM_HOME_KEY = "homekey";
		static final String SYSTEM_RECENT_APPS = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
				String reason = intent.getStringExtra(SYSTEM_REASON);
				if (reason != null) {
					if (reason.equals(SYSTEM_HOME_KEY)) {
						Log.d("detail_homekey","  mHomeKey = true");
						mHomeKey = true;
					} else if (reason.equals(SYSTEM_RECENT_APPS)) {
					}
				}
			}
		}
	}

}
