/*
 * Runs the app's main screen: a bottom bar of three tabs (indices 0 to 2), with the fragment for
 * each tab built on first use and then swapped by hide and show, plus a detail pane, a share pane,
 * a floating video and a cast entrance. onCreate sends users who are not logged in to the login
 * screen. Otherwise it builds the views, registers receivers and queues delayed tasks on
 * uiHandler. onResume and onPause pair the connectivity receiver, download listener and cache
 * listener, and onDestroy undoes the rest. Tabs change only by clicking the radio views, so
 * switchFragment runs only from onClick. An action URL in the launch or new intent can pick a tab
 * or open another page, and a local broadcast sent after an update download may raise an install
 * dialog.
 */
package com.tencent.videopioneer.ona.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.qqlive.dlna.DlnaGuideActivity;
import com.tencent.qqlive.dlna.DlnaQuickTipsManager;
import com.tencent.qqlive.dlna.DlnaStateHelper;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.cache.CacheDirProvider;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.RefreshAuthTokenService;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.download.view.DownloadIconAnimator;
import com.tencent.videopioneer.message.MessageCountModel;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.base.ForegroundMonitor;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.ona.fragment.ChannelFragment;
import com.tencent.videopioneer.ona.fragment.DetailFragment;
import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.fragment.FragmentLongVideo;
import com.tencent.videopioneer.ona.fragment.HomeAnimaFragment;
import com.tencent.videopioneer.ona.fragment.HotFragment;
import com.tencent.videopioneer.ona.fragment.ShareFragment;
import com.tencent.videopioneer.ona.location.LocationProvider;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.manager.RequestCacheManager;
import com.tencent.videopioneer.ona.manager.UserTagManager;
import com.tencent.videopioneer.ona.model.UserPermManager;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.TagDiscoverView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.tag.TagAttendManager;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.ServerTimeSync;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.qqlive.ona.net.NetworkMonitorReceiver;
import com.tencent.videopioneer.report.PlaybackReporter;
import com.tencent.videopioneer.search.SearchObservable;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Acts as click handler for tabs and header, detail close listener, request cache listener, load
 * listener for the message count model (registered in onCreate) and interest tag callback.
 */
@SuppressLint("InflateParams")
public class HomeActivity extends ParentActivity implements View.OnClickListener, HomeAnimaFragment.DetailCloseListener,
		RequestCacheManager.CacheListener, BaseModel.IModelListener, TagDiscoverView.OnAddInterestTagListener {

	/**
	 * Static, so it outlives this instance; onDestroy puts it back to true.
	 */
	static boolean sFirstLaunch = true;
	/**
	 * Set by handleLaunchIntent when the start came from an action URL beginning with "txvp",
	 * right after the H5 start event is reported; public and static so it can be read outside this
	 * instance.
	 */
	public static boolean isHomeActivityHasReportH5 = false;
	/**
	 * Wall-clock time in ms of the last permission request made by clearCacheIfStale; 0 means the
	 * first check has not happened yet. Static, so it is shared by every instance in the process.
	 */
	private static long sLastPeriodicCheck = 0;

	/**
	 * Path taken from the last action URL by JumpUrlUtils.extractActionPath; isAppReturnCheck
	 * compares it with "HomeActivity" and switchFragment passes it to the cast helper.
	 */
	private String pageName;

	private TextView dynamicTab;
	private TextView dynamicNewMessageText;
	TextView newMessageText;
	TextView longNewMessageText;

	private View shortTab;
	private TextView channelTab;

	/**
	 * Header and tab bar; the float video callbacks fade their alpha between 0 and 1, and the
	 * avatar click only acts when the header alpha is exactly 1.
	 */
	View headerView;
	View radioView;
    public FragmentManager fragmentManager;
	CacheDirProvider cacheDirProvider;

	private RelativeLayout dlnaQuickEntrance;

	/** 里面的各个fragment一开始都不创建，当切换到该tab的时候再加载 */
	private BaseFragment[] fragments = new BaseFragment[3];
	/**
	 * Fragment last shown by switchFragment; it gets onPageShow and onPageHide on resume and
	 * pause, touch-down events, tab reselect calls and activity results.
	 */
	BaseFragment currentFragment = null;
	private NetworkMonitorReceiver wifiStateReceiver;

	View tipsLayout;
	private ImageView tipsHostHeader;
	private DownloadFinishReceiver downloadFinishReceiver;

	private TextView logoText = null;

	/**
	 * Stays -1 until the first tab click, so the first selectTab(0) counts as a tab change in
	 * onClick and triggers switchFragment.
	 */
	private int currentTab = -1;
	public BaseFragment getCurrentFragment() {
		return currentFragment;
	}

	public String getPageName() {
		return pageName;
	}

	/**
	 * Set by the avatar click that opens the profile; onPause then uses the right-slide transition
	 * instead of the left one, and onStart clears it.
	 */
	private boolean backToPrevious = false;

	/**
	 * True while the cast entrance was last shown by enterDlnaMode; exitDlnaMode clears it.
	 */
	private boolean dlnaHiddenByRotation = false;
	/**
	 * Set when the screen turns to landscape while the cast entrance was showing; turning back to
	 * portrait uses it to call enterDlnaMode again, then clears it.
	 */
	private boolean dlnaPendingRestore = false;

	private ImageView downloadAnimView;
	private DownloadIconAnimator downloadAnimator = null;

	/**
	 * Main-looper handler for every delayed task here and for message codes 111 and 222; onDestroy
	 * removes refreshRunnable and those two codes.
	 */
	Handler uiHandler = new HomeMessageHandler(HomeActivity.this, Looper.getMainLooper());

	/**
	 * Checked together with the cast intro flags before the DLNA guide is opened from
	 * handleLaunchIntent.
	 */
	private boolean mDlnaGuideShown = false;

	/**
	 * Every post is preceded by removeCallbacks (in onResume and on switching to tab 2), so at
	 * most one copy waits in the queue.
	 */
	Runnable refreshRunnable = new HomeHeartbeatRunnable(this);

	private BroadcastReceiver connectivityReceiver = new HomeNetworkReceiver(this);

	/**
	 * Posted once, 500 ms after onResume, while the download record manager reports that it has
	 * not loaded.
	 */
	private Runnable refreshTask = new HomeDownloadCheckRunnable(this);

	@Override
	protected void onCreate(Bundle arg0) {
		openGestureBack(false);
		super.onCreate(arg0);
		Logger.info("HomeActivity","home create task id="+getTaskId()+"  "+Process.myPid()+"  "+Process.myTid());

		// Login refresh runs 5 s after creation, whether or not the user is logged in.
		uiHandler.postDelayed(new HomeLoginRefreshTask(this), 5000);

		ServerTimeSync.getServerTime(null);

		// Without a login the activity starts LoginActivity and finishes at once, so views,
		// receivers and tabs below are never set up.
		if (!LoginManager.getInstance().isLogined()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			LocationProvider.getInstance(QQLiveApplication.appContext).requestLocation();
			initViews();
			downloadFinishReceiver = new DownloadFinishReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.tencent.weishi.util.DownloadFinish");
			if (downloadFinishReceiver != null){
				LocalBroadcastManager.getInstance(this).registerReceiver(downloadFinishReceiver, filter);
			}
			cacheDirProvider = new CacheDirProvider();
			// This task and the statistics task below are delayed by 500 ms and 1 s so they run
			// after the first layout pass.
			uiHandler.postDelayed(new HomeShowDelayTask(this), 500);

			new HomeUpdateCheckTask(this).execute();

			// initViews has already selected tab 0 and cleared firstTabSelection, so this click
			// takes the reselect branch of onClick: it calls onTabReselected, fires onCacheChanged
			// for the first tab and reports a tab click.
			selectTab(0);

			MessageCountModel.getInstance().register(this);

			// start the token refresh service
			Intent intent = new Intent();
			intent.setClass(this, RefreshAuthTokenService.class);
			try{
				// A failure to start the token refresh service is logged and creation goes on.
				startService(intent);
			}catch(Exception e){
				Logger.error("HomeActivity","RefreshAuthTokenService -->"+e);
			}
			// Runs after the default tab is chosen, so a URL that names a tab overrides tab 0.
			handleLaunchIntent();

			uiHandler.postDelayed(new HomeStatsTask(this), 1000);

			IntentFilter filterWifi = new IntentFilter();
			wifiStateReceiver = new NetworkMonitorReceiver();
			filterWifi.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
			// Registered here and unregistered in onDestroy, unlike the connectivity receiver,
			// which is paired with onResume and onPause.
			registerReceiver(wifiStateReceiver, filterWifi);

			new HomeCrashUserTask(this).execute();

			if(ApplicationWrapper.getInstance() != null){
				ApplicationWrapper.getInstance().setCurrentActivity(HomeActivity.this);
			}
		}

	}

	/**
	 * Reads the action URL from the intent data, after JumpUrlUtils.handleLogReportUrl, or else
	 * from the "actionUrl" extra. It reports how the app was started, then either clicks a tab or
	 * forwards the URL to another page. loginType is "2" when the major login type is 1 and "1"
	 * otherwise.
	 */
	private void handleLaunchIntent() {
		try {
			Intent intent = getIntent();
			String loginType = "1";
			if(LoginConfig.getInstance().getMajorLoginType() == 1){
				loginType = "2";
			}

			VideoDetailActivity.logStatus("898989","schemaUrl iiii "+ intent.getData());

			if (intent != null) {

				// from scheme
				String actionUrl = "";
				Uri uri = intent.getData();
				VideoDetailActivity.logStatus("898989","schemaUrl  "+ uri);
				if (uri != null && !TextUtils.isEmpty(uri.toString())) {
					actionUrl = JumpUrlUtils.handleLogReportUrl(uri.toString());
				} else {
					actionUrl = intent.getStringExtra("actionUrl");
				}
				from = intent.getStringExtra("from");
				// A start from a push stops the floating video completely and sends no start
				// event; any other start is reported as coming from H5 or from the desktop.
				if (TextUtils.equals(from, "push")) {
					if (floatFragment != null) {
						floatFragment.stopCompletely();
					}
				}else{
					if(!TextUtils.isEmpty(actionUrl) && actionUrl.startsWith("txvp")){
						MTAReport.reportUserEvent("video_pioneer_start_event", "start_type","start_from_h5","login_type",loginType);
						isHomeActivityHasReportH5 = true;
					}else {
						MTAReport.reportUserEvent("video_pioneer_start_event", "start_type","start_from_desktop","login_type",loginType);
					}
				}

				if(!TextUtils.isEmpty(actionUrl)){
					// Substrings are tested in this order, so a URL holding both "hometl" and
					// "channeltl" selects tab 0; each match goes through performClick and so
					// through onClick.
					if (actionUrl.contains("hometl")) {
						findViewById(R.id.radio_short).performClick();
					}else if(actionUrl.contains("channeltl")){
						findViewById(R.id.radio_channel).performClick();
					}else if(actionUrl.contains("dynamictl")){
						findViewById(R.id.radio_dynamic).performClick();
					}else {
						// Any other URL opens its own page unless its path is HomeActivity; for
						// example, a path of "search" starts that page on top of this one.
						pageName = JumpUrlUtils.extractActionPath(actionUrl);
						if (!TextUtils.isEmpty(actionUrl) && !TextUtils.equals(pageName, "HomeActivity")) {
							Action action = new Action();
							action.url = actionUrl;
							JumpUrlUtils.startActionFromUrl(HomeActivity.this,action.url);
						}
					}
				}else {
					// Here actionUrl is empty, so only pageName is updated; the emptiness test
					// stops any forwarding.
					pageName = JumpUrlUtils.extractActionPath(actionUrl);
					if (!TextUtils.isEmpty(actionUrl) && !TextUtils.equals(pageName, "HomeActivity")) {
						Action action = new Action();
						action.url = actionUrl;
						JumpUrlUtils.startActionFromUrl(HomeActivity.this, action.url);
					}
				}

				// The guide opens at most once: markFirstStartUp is stored before the activity
				// starts, so later launches see isFirstStartUp as true.
				if (! mDlnaGuideShown && DlnaStateHelper.isHomeIntroEnabled()) {
					if (! DlnaStateHelper.isFirstStartUp()) {
						DlnaStateHelper.markFirstStartUp();
						Intent i = new Intent(this, DlnaGuideActivity.class);
						startActivity(i);
					}
				}

			}

			// Listeners are set again on each call, including calls from onNewIntent, replacing
			// the ones set before.
			logoText = (TextView) findViewById(R.id.logo_text);
			if(logoText != null){
				logoText.setOnClickListener(new HomeAdClickListener(HomeActivity.this));
			}

			findViewById(R.id.tl_header).setOnClickListener(new HomeBannerClickListener(HomeActivity.this));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call only records the time. Later calls request user permissions at most once
	 * every 10 minutes (600,000 ms). For example, with the first call at 0 min, a call at 5 min
	 * does nothing, and a call at 11 min requests permissions and stores 11 min.
	 */
	final void clearCacheIfStale(){
		long current = System.currentTimeMillis();
		if (sLastPeriodicCheck == 0) {
			sLastPeriodicCheck = current;
		}
		if (current - sLastPeriodicCheck > 10 * 60 * 1000) {
			sLastPeriodicCheck = current;
			UserPermManager.getInstance().requestPermissions();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The resume task is posted, not run, so it executes after onStart and the rest of the
		// start sequence return.
		uiHandler.post(new HomeResumeTask(this));
		backToPrevious = false;
		updateMessageBadge();
		DlnaStateHelper.updateActivityForCast(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public Object getLastCustomNonConfigurationInstance() {
		// Returning null means no object is carried over to a new instance on a configuration
		// change.
		return null;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try{
			// setIntent must come first, because handleLaunchIntent reads the URL through
			// getIntent.
			setIntent(intent);
			handleLaunchIntent();
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * One-shot preference flag whose default is false: when something has set it to true, this
	 * clears it and shows the tip 1 s later, so it fires once per setting.
	 */
	public void showFirstAttentTip() {
		boolean isFirstAttentVplus = AppUtils.getValueFromPrefrences("isFirstAttentVplus", false);
		if (isFirstAttentVplus) {
			AppUtils.setValueToPrefrences("isFirstAttentVplus", false);
			uiHandler.postDelayed(new HomeShowRunnable(this), 1000);

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		showFirstAttentTip();
		if (floatFragment != null) {
			floatFragment.setHasHomeTab(true);
		}

		SimplePlayer.getInstance().setActivity(this);

		if (downloadAnimator != null) {
			downloadAnimator.refresh();
		}

		// Paired with removeListener in onPause, so the download icon only follows record changes
		// while the screen is visible.
		DownloadRecordManager.getInstance().addListener(downloadAnimator);
		if (! DownloadRecordManager.getInstance().isLoaded()) {
			// The loaded flag is set before the refresh is posted, so later resumes skip the post
			// for as long as the shared manager keeps the flag.
			DownloadRecordManager.getInstance().setLoaded(true);
			uiHandler.postDelayed(refreshTask, 500);
		}

		if(isDetailShowing()){
			detailFragment.resumeDetail();
		}

		if (currentFragment != null) {
			currentFragment.onPageShow(true);
			// The extra task is queued 2 s later, and only when a tab fragment exists to be shown.
			uiHandler.postDelayed(new HomeTaskRunnable(this), 2000);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		if (connectivityReceiver != null) {
			// Paired with unregisterReceiver in onPause; registering twice without that pairing
			// would leave duplicate registrations.
			registerReceiver(connectivityReceiver, filter);
		}
		uiHandler.removeCallbacks(refreshRunnable);
		uiHandler.post(refreshRunnable);
		RequestCacheManager.getInstance().addListener(HomeActivity.this);

		// 判断当前是否需要跳转应用
		Intent intent = getIntent();
		String actionURL = intent.getStringExtra("actionUrl");
		String url = JumpUrlUtils.extractActionPath(actionURL);
		// Once a path is found the extra is set to "", so the next resume does not handle the same
		// URL again.
		if (url != null) {
			if (url.equals("HomeActivity")) {
				handleActionUrl(actionURL);
			}
			intent.putExtra("actionUrl", "");

			// With the share pane open, a start from a push closes it and fades the header and tab
			// bar back in; otherwise the share fragment is only resumed.
			if (shareLayout.getVisibility() == View.VISIBLE) {
				if (mIsFromPush) {
					shareFragment.release();
					shareLayout.setVisibility(View.GONE);
					ObjectAnimator.ofFloat(headerView, "alpha", 0.0f, 1.0f).start();
					ObjectAnimator.ofFloat(radioView, "alpha", 0.0f, 1.0f).start();
					headerView.setVisibility(View.VISIBLE);
					radioView.setVisibility(View.VISIBLE);
					backButton.setVisibility(View.GONE);
				} else {
					shareFragment.onResume();
				}

			}

			if (mIsFromPush && floatFragment != null) {
				floatFragment.stopCompletely();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		DownloadRecordManager.getInstance().removeListener(downloadAnimator);
		if (downloadAnimator != null) {
			downloadAnimator.hideIcon();
		}
	   // The slide direction depends on backToPrevious, which the avatar click sets and onStart
	   // clears.
	   if(backToPrevious){
            overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);

		}else {
            overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
        }

		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered; it is caught here so the rest of onPause still runs.
		try {
			if (connectivityReceiver != null) {
				unregisterReceiver(connectivityReceiver);
			}
			RequestCacheManager.getInstance().removeListener(HomeActivity.this);
		} catch (Exception e) {
			e.printStackTrace();

		}
		if (currentFragment != null) {
			currentFragment.onPageHide();
		}

		if (shareLayout.getVisibility() == View.VISIBLE) {
			shareFragment.onPause();
		}

		// The provider is created only in onCreate, so after the first pause this field stays null
		// for the life of the instance.
		if (cacheDirProvider != null) {
			cacheDirProvider.release();
			cacheDirProvider = null;
		}
	}


	private void initViews() {
		setGestureBackEnable(false);
		// The layout is inflated with no parent, which the class-level InflateParams suppression
		// covers.
		View view = getLayoutInflater().inflate(R.layout.activity_home, null);
		setContentView(view);

		floatFragment = (FloatVideoFragment) findViewById(R.id.float_layout);

		// find the header view and set the icon
		initHeaderViews();

		// find the tips layout
		initTipsView();

		dynamicNewMessageText = (TextView) findViewById(R.id.tl_dynamic_new_message);
		newMessageText = (TextView) findViewById(R.id.tl_new_message);
		longNewMessageText = (TextView) findViewById(R.id.tl_long_new_message);

		shortTab = findViewById(R.id.radio_short);
		channelTab = (TextView) findViewById(R.id.radio_channel);
		dynamicTab = (TextView) findViewById(R.id.radio_dynamic);

		dlnaQuickEntrance = (RelativeLayout) findViewById(R.id.dlna_quick_entrance);
		// The entrance view is handed to the quick-tips manager here and detached in onDestroy.
		DlnaQuickTipsManager.getInstance().attachView(dlnaQuickEntrance);

		// The list order must match the tab indices 0 to 2, because onClick marks a tab as
		// selected by its position here.
		tabViews.add(shortTab);
		tabViews.add(channelTab);
		tabViews.add(dynamicTab);

		shortTab.setOnClickListener(this);
		channelTab.setOnClickListener(this);
		dynamicTab.setOnClickListener(this);

		detailContainer = (FrameLayout) findViewById(R.id.tl_detail_layout);
		shareLayout = (FrameLayout) findViewById(R.id.tl_share_layout);
		// The first tab is selected here, before the back button, detail fragment and header
		// fields below are assigned; only floatFragment, set above, is read on that path.
		selectTab(0);
		backButton = (ImageView) findViewById(R.id.back_btn);
		backButton.setVisibility(View.GONE);
		backButton.setOnClickListener(new HomeBackClickListener(HomeActivity.this));
		backButton.setOnTouchListener(new HomeTouchListener(HomeActivity.this));

		// The detail fragment reports closing to this activity through onCloseResult.
		DetailFragment newDetailFragment = new DetailFragment();
		detailFragment = newDetailFragment;

		newDetailFragment.setDetailCloseListener(this);

		getSupportFragmentManager().beginTransaction().add(R.id.tl_detail_layout, newDetailFragment).commit();

		headerView = findViewById(R.id.tl_header);
		radioView = findViewById(R.id.main_radio);
		floatFragment = (FloatVideoFragment) view.findViewById(R.id.float_layout);

		bindFragments();

		shareFragment = new ShareFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.tl_share_layout, shareFragment).commit();
	}

	/**
	 * Loads the user avatar into the tips banner, using the default image while loading, for an
	 * empty URI and on failure; the banner starts hidden, and tapping it hides it again through
	 * onClick.
	 */
	private void initTipsView() {
		tipsLayout = findViewById(R.id.ll_tips);
		tipsHostHeader = (ImageView) findViewById(R.id.tips_tl_host_header);

		String imageUrl = null;
		try {
			imageUrl = LoginManager.getInstance().getUserHeadUrl();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!TextUtils.isEmpty(imageUrl)) {
			DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_user_image).showImageOnLoading(R.drawable.default_user_image).showImageOnFail(R.drawable.default_user_image)
					.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(imageUrl, tipsHostHeader, mOptions);
		}

		tipsLayout.setVisibility(View.GONE);
		tipsLayout.setOnClickListener(this);
	}

	/**
	 * Loads the avatar into the header, creates the download icon animator used in onResume and
	 * onPause, and routes avatar and search taps to onClick.
	 */
	private void initHeaderViews() {
		ImageView icon = (ImageView) findViewById(R.id.tl_host_header);
		String imageUrl = null;

		try {
			imageUrl = LoginManager.getInstance().getUserHeadUrl();

		} catch (Exception e) {
			e.printStackTrace();
		}

		downloadAnimView = (ImageView) findViewById(R.id.home_download_anim);
		// Created here once per view setup; onResume and onPause add it to and remove it from the
		// download record manager.
		downloadAnimator = new DownloadIconAnimator(this, downloadAnimView);

		if (!TextUtils.isEmpty(imageUrl)) {
			DisplayImageOptions mOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.default_user_image).showImageOnLoading(R.drawable.default_user_image).showImageOnFail(R.drawable.default_user_image)
					.cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();
			ImageLoader.getInstance().displayImage(imageUrl, icon, mOptions);
		}
		icon.setOnClickListener(this);
		TextView search = (TextView) findViewById(R.id.search_list);
		search.setOnClickListener(this);
	}

	/**
	 * Returns the cached fragment for the slot, or builds the fragment for that tab and stores it.
	 * Any index outside 0..2 returns null, for example createFragment(3), and switchFragment then
	 * does nothing.
	 */
	private BaseFragment createFragment(int index) {
		BaseFragment fragment = null;

		if (index >= 0 && index < fragments.length) {
			if ((fragment = fragments[index]) == null) {
				switch (index) {
					case 0:
						fragment = new HotFragment();
						((HotFragment) fragment).setFloatVideoFragment(floatFragment);
						break;
					case 1:
						fragment = new FragmentLongVideo();
						break;
					case 2:
						fragment = new ChannelFragment();
						break;
					default:
						break;

				}
			}
			// Writing back a fragment that was already cached leaves the slot unchanged.
			fragments[index] = fragment;
		}
		return fragment;
	}

	/** 选择标签页 */
	private void selectTab(int index) {
		// Indices outside 0..2 are ignored. A valid index is mapped to its radio view, whose click
		// does the real work in onClick.
		if (index < 0 || index > 2) {
			return;
		}
		int id = -1;
		switch (index) {
			case 0:
				// short
				id = R.id.radio_short;
				break;
			case 1:
				// long
				id = R.id.radio_channel;
				break;
			case 2:
				// dynamic
				id = R.id.radio_dynamic;
				break;
			default:
				break;
		}

		if (id != -1) {
			findViewById(id).performClick();
		}
	}

	/**
	 * 切换页面
	 *
	 * @param newTab
	 *            新的标签页
	 */
	private void switchFragment(int newTab) {
		// Hides the current fragment and shows the new one inside a single transaction, adding the
		// new fragment under its tag the first time.
		BaseFragment fragment = createFragment(newTab);
		if (fragment != null) {
			if (fragmentManager == null) {
				fragmentManager = getSupportFragmentManager();
			}
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			if (currentFragment != null) {
				currentFragment.setUserVisibleHint(false);
				currentFragment.onPageHide();
				transaction.hide(currentFragment);
			}
			// The tag is the class simple name plus the tab index, e.g. "HotFragment0"; it finds
			// an instance the fragment manager already holds.
			String tag = fragment.getClass().getSimpleName() + newTab;

			if (fragmentManager.findFragmentByTag(tag) == null) {
				transaction.add(R.id.main_layout, fragment, tag);

			} else {
				try {
					// When the manager already has that tag, its instance replaces the cached one,
					// and a HotFragment gets the floating video reference again.
					fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
					fragment.setUserVisibleHint(true);
					fragments[newTab] = fragment;
					// 将floatLayout重新绑定到HotFragment
					if (fragment instanceof HotFragment) {
						((HotFragment) fragment).setFloatVideoFragment( floatFragment);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				transaction.show(fragment);
			}
			transaction.commitAllowingStateLoss();
			// The transaction runs at once, so the fragment is attached before onPageShow and the
			// cast helper update below.
			fragmentManager.executePendingTransactions();
			currentFragment = fragment;

			fragment.onPageShow(false);
			DlnaStateHelper.updateFragmentForCast(currentFragment, pageName);
		}
	}

	/** 退出前提示 */
	private long lastBackPressTime = 0L;

	@Override
	public void onBackPressed() {
		handleBack();
	}

	/**
	 * Exits only when two presses come within 2000 ms. With presses at 0 and 1500 ms the token
	 * service stops and the activity finishes; with presses at 0 and 2500 ms the second press
	 * shows the tip again and becomes the new reference time. Starting from 0, the first press
	 * always shows the tip.
	 */
	private void exitOnDoubleBack() {
		long now = System.currentTimeMillis();
		if (now - lastBackPressTime <= 2000) {
			ToastUtils.reshow();
			// Stop the token refresh service
			Intent intent = new Intent();
			intent.setClass(this, RefreshAuthTokenService.class);
			stopService(intent);

			finish();
		} else {
			ToastUtils.showShort(this, R.string.app_exit_tips);
			lastBackPressTime = now;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Reset so the next instance starts with the flag set again.
		sFirstLaunch = true;

		MTAReport.reportUserEvent("video_pioneer_start_event", "start_type","exit");

		if(downloadFinishReceiver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadFinishReceiver);
		}

		try {
			// Caught as Throwable, because unregistering fails if the receiver was never
			// registered.
			unregisterReceiver(wifiStateReceiver);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		TagAttendManager.getInstance().clear();
		MessageCountModel.getInstance().unregister(this);

		DlnaQuickTipsManager.getInstance().detachView(dlnaQuickEntrance);

	    // Only refreshRunnable and the codes 111 and 222 are removed from the handler here.
	    uiHandler.removeCallbacks(refreshRunnable);
	    uiHandler.removeMessages(222);
	    uiHandler.removeMessages(111);
		SearchObservable.getInstance().deleteObservers();
		PlaybackReporter.getInstance().release();

		EventBus.getDefault().unregister(this);

		TagAttendManager.getInstance().release();
		if(ApplicationWrapper.getInstance() != null){
			ApplicationWrapper.getInstance().setCurrentActivity(null);
		}

		// we don't want super player to use current activity after we destroyed;
		SimplePlayer.getInstance().setActivity((Activity)null);
	}

	public void handleActionUrl(String actionURL) {
		HashMap<String, String> params = JumpUrlUtils.parseUrlParams(actionURL);
		if (params != null) {
			if (params.containsKey("index")) {
				String index = params.get("index");
				if (TextUtils.isDigitsOnly(index)) {
				}
			}
		}
	}

	@Override
	protected void overrideEnterAnimation() {
		overridePendingTransition(0, 0);
	}

	@Override
	protected boolean isAppReturnCheck() {
		// True only when the last action path was exactly "HomeActivity"; a null pageName gives
		// false.
		return pageName != null && pageName.equals("HomeActivity");
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Any Throwable from restoring state is caught, and a dump of the bundle is reported as a
		// debug event instead of crashing.
		try {
			super.onRestoreInstanceState(savedInstanceState);
		} catch (Throwable e) {
			String extra = dumpBundle(savedInstanceState);
			MTAReport.reportUserEvent("debug_log", "log",extra,"page_id","HomeActivity");
		}
	}

	/**
	 * Lists the keys of top-level values that are themselves Bundles, then each non-null inner
	 * value's key and class, then the view ids held in any SparseArray. A sample line is
	 * "[KEY=k]\n\t[KEY=v] class android.util.SparseArray\n\t\t[ID=id/back_btn] class ...".
	 */
	private String dumpBundle(Bundle savedInstanceState) {
		StringBuilder sb = new StringBuilder();
		if(savedInstanceState != null) {
			Iterator<String> entries = savedInstanceState.keySet().iterator();
			while(entries.hasNext()) {
				String key = entries.next();
				Object object = savedInstanceState.get(key);
				if(object == null || !(object instanceof Bundle)) {
					continue;
				}
				Bundle bundle = (Bundle)object;
				sb.append("[KEY=" + key + "]\n");
				Iterator<String> keys = bundle.keySet().iterator();
				while(keys.hasNext()) {
					String k = keys.next();
					Object o = bundle.get(k);
					if(o != null) {
						sb.append("\t[KEY=" + k + "] " + o.getClass() + "\n");

						if(o instanceof SparseArray) {
							SparseArray<?> sa = (SparseArray<?>)o;
							int len = sa.size();
							for(int i = 0; i < len; i++) {
								int rid = sa.keyAt(i);
								Object value = sa.get(rid);
								if (value != null) {
									sb.append("\t\t[ID=" + getResourceName(rid) + "] "
											+ value.getClass() + "\n");
								}
							}
						}
					}
				}
			}
		}
		return sb.toString();
	}

	/**
	 * A negative id, such as View.NO_ID (-1), gives "NO_ID"; an id the resources cannot name is
	 * given in hex, e.g. 2131 becomes "0x853"; otherwise the result is type/entry, like
	 * "id/back_btn".
	 */
	Object getResourceName(int rid) {
		Object result = "";
		Resources res = getResources();
		if (rid >= 0) {
			try {
				result = res.getResourceTypeName(rid) + "/" + res.getResourceEntryName(rid);
			} catch(Resources.NotFoundException e) {
				result = "0x" + Integer.toHexString(rid);
			}
		} else {
			result = "NO_ID";
		}
		return result;
	}

	@Override
	protected void onJumpReturn() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request code 12, the returned VideoInfo goes to whichever of the two video fragments
		// is current. For code 90, the feed id defaults to 0 when the extra is missing.
		if (requestCode == 12) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				try {
					VideoInfo info = (VideoInfo) data.getSerializableExtra("video_info");
					if (info != null) {
						if (currentFragment instanceof HotFragment) {
							((HotFragment) currentFragment).updateVideoNum(info);
						} else {
							if (currentFragment instanceof FragmentLongVideo) {
								((FragmentLongVideo) currentFragment).refreshVideoCount(info);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}else if(requestCode == 90 && resultCode == Activity.RESULT_OK && data != null){
			long publishedFeedId = data.getLongExtra("feedId",0);
			if (currentFragment instanceof ChannelFragment) {
				((ChannelFragment) currentFragment).onFeedPublished(publishedFeedId);
			}
		}
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isWifi, boolean hasMore, Object reportData) {
		// Only a successful load (errCode 0) of the message count model refreshes the badge.
		if (model instanceof MessageCountModel) {
            if (errCode == 0) {
            	updateMessageBadge();
            }
        }
	}

	/**
	 * A count of 1 to 99 is shown as is, 100 or more shows "99+" (so 150 gives "99+"), and 0 or
	 * less hides the badge; the channel fragment also gets both unread counts.
	 */
	private void updateMessageBadge() {
		int count = MessageCountModel.getInstance().getUnreadCount();
		if (count>0 && count<100) {
			dynamicNewMessageText.setText(""+MessageCountModel.getInstance().getUnreadCount());
			dynamicNewMessageText.setVisibility(View.VISIBLE);
		} else if (count >= 100) {
			dynamicNewMessageText.setText("99+");
			dynamicNewMessageText.setVisibility(View.VISIBLE);
		} else{
			dynamicNewMessageText.setVisibility(View.GONE);
		}

		if (currentFragment instanceof ChannelFragment) {
			((ChannelFragment) currentFragment).updateMessageCount(MessageCountModel.getInstance().getUnreadCount(), MessageCountModel.getInstance().getUnreadFeedCount());
		}
	}

	@Override
	public void onClick(View view) {
		// Every click is ignored while the floating video is animating.
		if (floatFragment == null || !floatFragment.isAnimating()) {
			int oldTab = currentTab;
			switch (view.getId()) {
			case R.id.tl_host_header:
				// The profile opens only when the header is fully visible, since it is faded out
				// during float video transitions.
				if (headerView.getAlpha() == 1.0f) {
					backToPrevious = true;
					JumpUrlUtils.startAction("profile", this, new String[] { LoginManager.getInstance().getUserId(), LoginManager.getInstance().getUserNickname(), LoginManager.getInstance().getUserHeadUrl(),
							"HomeActivity" });
				}
				break;
			case R.id.search_list:
				JumpUrlUtils.startAction("search", this);
				break;
			case R.id.radio_short:// 精选
				// A click on tab 0 counts as a reselect only after the first selection; the first
				// click always goes to the else branch, even when currentTab is already 0.
				if (currentTab == 0 && !firstTabSelection) {
					currentFragment.onTabReselected();
					onCacheChanged(RequestCacheManager.TYPE_FIRST, 0);
					ReportUtils.reportClick("tabBar", "interestTab");
				} else {
					firstTabSelection = false;
					currentTab = 0;
					// A switch to tab 0 cancels the pending 222 message and queues 111 after the
					// cache timeout; the tab 1 branch does the reverse.
					uiHandler.removeMessages(222);

					Message msgShort = new Message();
					msgShort.what = 111;
					uiHandler.sendMessageDelayed(msgShort, RequestCacheManager.getInstance().getTimeout());
				}
				break;
			case R.id.radio_channel:// 频道
				if (currentTab == 1) {
					currentFragment.onTabReselected();
					onCacheChanged(RequestCacheManager.TYPE_SECOND, 0);
					ReportUtils.reportClick("tabBar", "movieTab");
				} else {
					currentTab = 1;
					uiHandler.removeMessages(111);

					Message msgShort = new Message();
					msgShort.what = 222;
					uiHandler.sendMessageDelayed(msgShort, RequestCacheManager.getInstance().getTimeout());
				}

				// The floating video stops on every click on tab 1 or 2, reselect included.
				if (floatFragment != null) {
					floatFragment.stopFloatVideo();
				}
				break;
			case R.id.radio_dynamic:// 动态
				if (currentTab == 2) {
					currentFragment.onTabReselected();
					ReportUtils.reportClick("tabBar", "feedTab");
				} else {
					currentTab = 2;
				}
				if (floatFragment != null) {
					floatFragment.stopFloatVideo();
				}
				break;
			case R.id.ll_tips:
				tipsLayout.setVisibility(View.GONE);
				break;
			default:
				break;
			}

			// Only a real change of tab swaps the fragment and updates the selected state, by
			// index into tabViews.
			if (oldTab != currentTab) {
				switchFragment(currentTab);

				for (int i = 0; i < tabViews.size(); i++) {
					if (i == currentTab) {
						tabViews.get(i).setSelected(true);
					} else {
						tabViews.get(i).setSelected(false);
					}
				}

				// Switching to tab 2 restarts refreshRunnable right away.
				if(currentTab == 2){
					uiHandler.removeCallbacks(refreshRunnable);
					uiHandler.post(refreshRunnable);
				}

			}
		}
	}

	/**
	 * True until the first click on tab 0, which clears it.
	 */
	private boolean firstTabSelection = true;

	@Override
	public void onCacheChanged(int which, int expireTime) {
		// The cache manager may call this off the UI thread, so the badge update is moved to the
		// UI thread; onClick also calls it directly with an expire time of 0.
		runOnUiThread(new HomeBadgeUpdater(this, which, expireTime));
	}

	private ArrayList<View> tabViews = new ArrayList<View>();

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (currentFragment != null) {
			// Only ACTION_DOWN is forwarded, before normal dispatch, and the dispatch result is
			// returned unchanged.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				currentFragment.onTouchDown(ev);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// For example: enterDlnaMode sets dlnaHiddenByRotation; turning to landscape sets
		// dlnaPendingRestore and exitDlnaMode clears the first flag; turning back to portrait
		// calls enterDlnaMode and clears dlnaPendingRestore.
		if (detailFragment != null) {
			if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
				if (dlnaHiddenByRotation) {
					dlnaPendingRestore = true;
				}
				exitDlnaMode();
			} else {
				if (dlnaPendingRestore) {
					enterDlnaMode();
					dlnaPendingRestore = false;
				}
			}
		}
	}

	@Override
	public void handleBackPressed() {
		exitOnDoubleBack();
	}

	public void enterDlnaMode() {
		if (dlnaQuickEntrance != null) {
			DlnaQuickTipsManager.getInstance().showTips(dlnaQuickEntrance);
			// Cast is marked active only when it is not active already.
			if (! DlnaStateHelper.isCastActive()) {
				DlnaStateHelper.setCastActive(true);
			}
		}
	    dlnaHiddenByRotation = true;
	}

	public void exitDlnaMode() {
		if (dlnaQuickEntrance != null) {
			dlnaQuickEntrance.setVisibility(View.GONE);
			DlnaStateHelper.setCastActive(false);
		}
		dlnaHiddenByRotation = false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = super.onKeyDown(keyCode, event);
		handleKeyCode(keyCode);
		return ret;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean ret = super.onKeyUp(keyCode, event);
		handleKeyCode(keyCode);
		return ret;
	}

	private void handleKeyCode(int keyCode) {
		switch (keyCode){
			case KeyEvent.KEYCODE_VOLUME_UP:
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				break;
		}
	}

	@Override
	public void onAddInterestTag(TagDiscoverItem item) {
		// A single added tag shows the hint with a count of 1, 500 ms later.
		showInterestTipDelayed(1);
	}

	public void showInterestTipDelayed(int count) {

		uiHandler.postDelayed(new HomeInterestTipTask(this, count), 500);

	}

	/**
	 * Fills the count into the format string and fades the hint out over time ms; clearAnimation
	 * first means a new hint restarts a fade that is still running.
	 */
	public void showInterestTagHint(int count, int time) {
		String welcomeStrFormat = getResources().getString(R.string.interest_tag_tips);
		String tip = String.format(welcomeStrFormat, count);

		TextView tips = (TextView) findViewById(R.id.tl_host_header_interest_add_hint);
		tips.setText(tip);
		tips.setVisibility(View.VISIBLE);

		tips.clearAnimation();
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.textview_fade_out);
		animation.setDuration(time);
		animation.setAnimationListener(new HomeTipHideListener(this, tips));
		tips.startAnimation(animation);
	}

	@Override
	public void onCloseResult(boolean isSuccess) {
		showFirstAttentTip();
		// The hint appears only when the network is up and tags were added while the detail was
		// open; the counter is reset to 0 either way, so the next detail starts a fresh count.
		if(NetworkUtil.isNetworkAvailable() && UserTagManager.getInstance().getCount() > 0){
			showInterestTipDelayed(UserTagManager.getInstance().getCount());
		}
		UserTagManager.getInstance().setCount(0);
	}

	@Override
	public void showVideoInternal(RmdVideoItem rmdVideoItem, int containerWidth, int eventSource, String pageName, boolean isKanDian) {
		super.showVideoInternal(rmdVideoItem,containerWidth,eventSource,pageName, isKanDian);
		// Opening a video resets the count of added tags.
		UserTagManager.getInstance().setCount(0);
	}

	@Override
	public void seekFloatVideo(int requestCode, int x, int y) {
		super.seekFloatVideo(requestCode, x, y);
	}

	@Override
	public void dispatchFloatAction(int action) {
		super.dispatchFloatAction(action);
		// When the action is not a float page, the header and tab bar become visible and fade in
		// from alpha 0 over 400 ms, and the back button is hidden.
		if(!isFloatPageAt(action) && headerView != null){
			headerView.setVisibility(View.VISIBLE);
			radioView.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);

			AnimatorSet animatorSet = new AnimatorSet();

			Animator animatorHeader = ObjectAnimator.ofFloat(headerView, "alpha", 0.0f, 1.0f).setDuration(400);
			Animator animatorTab = ObjectAnimator.ofFloat(radioView, "alpha", 0.0f, 1.0f).setDuration(400);

			animatorSet.playTogether(animatorHeader, animatorTab);

			animatorSet.addListener(new HomeAnimEndShowListener(HomeActivity.this));
			animatorSet.start();
		}
	}

	@Override
	public void updateFloatVideo(int action, RmdVideoItem video) {
		super.updateFloatVideo(action,video);
		// The header and tab bar fade out from alpha 1 over 400 ms, and the end listener gets the
		// action to finish the switch; the null check skips this before initViews sets headerView.
		if(!isFloatPageAt(action) && headerView != null){
			headerView.setVisibility(View.VISIBLE);
			radioView.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.GONE);
			AnimatorSet animatorSet = new AnimatorSet();

			Animator animatorHeader = ObjectAnimator.ofFloat(headerView,"alpha",1.0f, 0.0f).setDuration(400);
			Animator animatorTab = ObjectAnimator.ofFloat(radioView,"alpha",1.0f,0.0f).setDuration(400);

			animatorSet.playTogether(animatorHeader,animatorTab);

			animatorSet.addListener(new HomeAnimEndToggleListener(HomeActivity.this,action));
			animatorSet.start();
		}
	}

	public void updateLikeStatus(String videoId, boolean flag, String type){
		// Changes go only to tab 0's fragment, and only once it has been created.
		if(fragments[0]!=null && fragments[0] instanceof HotFragment){
			((HotFragment)fragments[0]).updateLikeStatus(videoId,flag,type);
		}
	}

	public void updateCommentNum(String videoId, long count){
		if(fragments[0]!=null && fragments[0] instanceof HotFragment){
			((HotFragment)fragments[0]).updateCommentNum(videoId,count);
		}
	}

	public android.os.Handler getHandler() {
		return uiHandler;
	}

	@Override
	public void handleReceiver(Intent intent) {
		super.handleReceiver(intent);
		// A push broadcast stops the floating video completely, on top of whatever the parent
		// class does with the intent.
		if(intent.getAction() != null && intent.getAction().equals("local_broadcast_push")){
			if (floatFragment != null) {
				floatFragment.stopCompletely();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Opens the download page on the first download when Wi-Fi is connected or no network is
	 * connected; with only mobile data both tests fail, and nothing opens.
	 */
	final void showDownloadPageIfNeeded() {
		boolean isFirstDownload = DownloadRecordManager.getInstance().isFirstDownload();
		boolean wifi = ImageLoaderUtils.NetRequestHolder.isWifiConnected(this) || !ImageLoaderUtils.NetRequestHolder.isNetworkConnected(this);
		if (isFirstDownload && wifi) {
			showJumpToDownloadPage();
		}
	}

	/**
	 * Opens the download manager page (the common top bar page, type 3).
	 */
	private void showJumpToDownloadPage() {
		ActivityLauncher.startCommonTopBarActivity(this, "", 3);
	}

	/**
	 * Registered with LocalBroadcastManager in onCreate for the download-finish action, and
	 * unregistered in onDestroy.
	 */
	class DownloadFinishReceiver extends BroadcastReceiver {
		private DownloadFinishReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && "com.tencent.weishi.util.DownloadFinish".equals(intent.getAction())) {
				CheckUpdateResponse resp = (CheckUpdateResponse) intent.getSerializableExtra("response");
				boolean isNotifiy = intent.getBooleanExtra("notifiy", false);
				// A dialog is built only when the broadcast was not marked as a notification and
				// carries an update response.
				if (!isNotifiy && resp != null) {
					View updatedialogView = LayoutInflater.from(context).inflate(R.layout.updatedialog, null);
					TextView tvUpdateDesc = (TextView) updatedialogView.findViewById(R.id.updateDesc);
					TextView tvAppName = (TextView) updatedialogView.findViewById(R.id.appname);
					TextView tvAppSize = (TextView) updatedialogView.findViewById(R.id.appsize);
					TextView tvTitle = (TextView) updatedialogView.findViewById(R.id.tv_title);
					TextView tvUpdate = (TextView) updatedialogView.findViewById(R.id.tv_update);
					TextView tvCancel = (TextView) updatedialogView.findViewById(R.id.tv_cancel);
					View tvDivider = updatedialogView.findViewById(R.id.tv_divider);
					final CheckBox ignore = (CheckBox) updatedialogView.findViewById(R.id.ignore_7days);
					if (!TextUtils.isEmpty(resp.appName)) {
						tvAppName.setText(resp.appName);
					}
					if (!TextUtils.isEmpty(resp.title)) {
						tvTitle.setText(resp.title);
					}
					// Bytes are divided by 1048576, so 3,670,016 bytes are shown as "3.50MB".
					tvAppSize.setText(String.format("%1$,.2fMB", resp.getAppSize() / 1048576F));
					tvUpdateDesc.setText(Html.fromHtml(resp.updateDesc));

					// Times are in seconds. With no stored prompt, saveCd is 0, so cdTime equals
					// the current time and passes every interval test.
					long nowtime = System.currentTimeMillis() / 1000;
					long saveCd = UpdateManager.getInstance(context).getLastPromptTime("" + resp.versionCode);
					/** 现在的时间跟上次的时间差 */
					long cdTime = nowtime - saveCd;
					int updateType = resp.updateType;
					// Type 0 shows nothing. Type 1 stays quiet within frequencyTime of the last
					// prompt. Type 2 shows a dialog that cannot be cancelled and stores no prompt
					// time. Type 6 waits 72 hours (259,200 s). Any other non-zero type shows the
					// standard dialog.
					if (updateType != 0) {
						if (updateType == 1) {
							if (saveCd != 0 && cdTime < resp.frequencyTime) {
								return;
							}
						} else {
							if (updateType == 2) {
								ignore.setVisibility(View.GONE);
								tvUpdate.setText("马上安装");
								tvCancel.setVisibility(View.GONE);
								tvDivider.setVisibility(View.GONE);
								AlertDialog dial = new AlertDialog.Builder(HomeActivity.this).setView(updatedialogView).setCancelable(false).show();
								tvUpdate.setOnClickListener(new HomeUpdateConfirmListener(this, resp, dial));
								return;
							}
							if (updateType == 6 && cdTime < 72 * 60 * 60) {
								return;
							}
						}
						// The prompt time is stored before the foreground check, so the wait
						// restarts even when the dialog is not shown.
						UpdateManager.getInstance(context).saveLastPromptTime("" + resp.versionCode, nowtime);
						tvUpdate.setText("马上安装");
						tvCancel.setText("下次再说");

						AlertDialog dialog = new AlertDialog.Builder(HomeActivity.this).setView(updatedialogView).create();
						tvUpdate.setOnClickListener(new HomeUpdateLaterListener(this, dialog, resp));
						tvCancel.setOnClickListener(new HomeUpdateSkipListener(this, dialog, ignore, resp, nowtime));
						if(ForegroundMonitor.isAppInForeground(HomeActivity.this)){
							dialog.show();
						}
					}

				}
			}
		}
	}

	private TextView mGuideView;

	/** Whether the one-time guide shown after the first follow of a V+ channel is on screen. */
	public boolean isGuideShowing() {
		// Removing the view on tap clears its parent, so this becomes false again.
		return mGuideView != null && mGuideView.getParent() != null;
	}

	/** Lays the guide over the whole screen; a tap on it takes it away. */
	public void showGuide() {
		// Each call creates and adds a new guide view and points mGuideView at the newest one.
		mGuideView = new TextView(this);
		mGuideView.setText(R.string.vplus_attend_guide);
		mGuideView.setTextColor(0xffffffff);
		mGuideView.setBackgroundColor(0xcc000000);
		mGuideView.setGravity(android.view.Gravity.CENTER);
		mGuideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((android.view.ViewGroup) v.getParent()).removeView(v);
			}
		});
		((FrameLayout) findViewById(android.R.id.content)).addView(mGuideView,
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
	}
}
