/*
 * Runs the settings screen: it finds the setting rows, shows saved preferences and account
 * binding, and sends taps either to other activities or to dialogs built in onCreateDialog. Each
 * onResume re-reads the binding state and settings, checks the upgrade state and starts a
 * background cache-size task. Upgrade-row changes come from two sources: codes posted to the
 * shared handler, and local broadcasts about the apk download. Dialog requests go through
 * DialogHandler as messages, and onDestroy removes any that are still queued. A run of rapid taps
 * on handleSecretTap opens a dialog that moves to the next server.
 */
package com.tencent.videopioneer.ona.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.qqlive.dlna.DlnaDeviceListActivity;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.update.UpdateChecker;
import com.tencent.update.UpdateManager;
import com.tencent.update.VersionUpdateService;
import com.tencent.update.frame.SettingsConfig;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.LoginSource;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.download.core.DefinitionUtils;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.UserPermManager;
import com.tencent.videopioneer.ona.protocol.ServerSwitchManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WebEntrance;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.view.SettingItemView;
import com.tencent.videopioneer.ona.view.TitleBar;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressLint({ "ResourceAsColor" })
public class SettingActivity extends CommonActivity implements View.OnClickListener {
	private TitleBar titleBar;
	// Toggle rows (push, small window, offline wifi) get their switch listener on the inner
	// right_icon view, while the row itself goes to onClick.
	private SettingItemView pushItem, smallWindowItem, scoringItem, aboutItem, feedbackItem,
			qqBindItem, wxBindItem, dlnaItem, developerToolItem, offlineWifiItem,offlineQingxiItem;
	// Package-private so the cache runnables and dialog listeners built with this activity can
	// read and update the cache-size text.
	SettingItemView cleanCacheItem;
	private View webviewEntry;
	private ImageView webLeftIcon;
	private TextView webviewText;
	AlertDialog dialog;
	// Created in initViews; onDestroy clears its pending dialog messages.
	private DialogHandler dialogHandler = null;
	// Shared by every instance; a banner placeholder shows while loading and for an empty or
	// failed URL. RGB_565 uses two bytes per pixel instead of four, and images are cached in
	// memory and on disk.
	public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.icon_banner)
			.showImageOnFail(R.drawable.icon_banner).showImageOnLoading(R.drawable.icon_banner).resetViewBeforeLoading(false).cacheOnDisk(true).cacheInMemory(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	// While true, loadWebEntrance and loadPageData start no new background task.
	boolean loading = false;

	// When this view is visible, onClick ignores all taps and Back hides it instead of leaving the
	// page.
	View overlayView;
	SettingItemView upgradeItem;
	private ApkDownloadFinishReceiver downloadFinishReceiver;

	// Read for its last response when deciding the upgrade state and when installing or showing
	// the update dialog.
	UpdateChecker updateInfo;

	private UpdateManager.UpdateListener updateListener = new SettingUpdateCheckCallback(this);
	private boolean isEnabled = true;

	// Holds upgrade states as small codes; 6 is set here when the download is ready. onClick uses
	// 3 to show the update dialog and ignores taps while the state is 2 or 5.
	int upgradeState = -1;
	// Built as a field initializer, so it is bound to the main thread's looper and the state
	// messages posted by the setUpgradeState methods are handled there.
	public Handler handler = new SettingMessageHandler(this);
	// clickCount and lastClickTime track the run of rapid taps in handleSecretTap.
	private int clickCount = 0;
	private long lastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_layout);
		overridePendingTransition(R.anim.activity_2_enter_right_in, R.anim.activity_2_back_left_out);
		initViews();
		registerListeners();
	}

	// Must run before registerListeners, which uses the views found here; some switch listeners
	// are attached at the end of this method.
	private void initViews() {
		dialogHandler = new DialogHandler(SettingActivity.this);

		titleBar = (TitleBar) findViewById(R.id.setting_title_bar);
		titleBar.setTitleResource(R.string.setting_title);
		titleBar.setBackLeftDrawableResource(R.drawable.btn_nav_back_black_nor);
		dlnaItem = (SettingItemView) findViewById(R.id.dlna);

		LinearLayout dlna_layout = (LinearLayout) findViewById(R.id.dlna_layout);
		dlna_layout.setVisibility(View.GONE);

		upgradeItem = (SettingItemView) findViewById(R.id.upgrade);
		scoringItem = (SettingItemView) findViewById(R.id.scoring);
		aboutItem = (SettingItemView) findViewById(R.id.about);

		pushItem = (SettingItemView) findViewById(R.id.item_push);
		pushItem.setRightIcon(R.drawable.btn_setting_check_selector);

		smallWindowItem = (SettingItemView) findViewById(R.id.item_small_window);
		smallWindowItem.setRightIcon(R.drawable.btn_setting_check_selector);

		View offlineSettingPart= findViewById(R.id.offline_download_setting_part);
		offlineWifiItem = (SettingItemView) offlineSettingPart.findViewById(R.id.offline_wifi);
		offlineQingxiItem = (SettingItemView) offlineSettingPart.findViewById(R.id.offline_setting_qingxi);

		feedbackItem = (SettingItemView) findViewById(R.id.feedback);
		cleanCacheItem = (SettingItemView) findViewById(R.id.clean_cache);
		cleanCacheItem.showRightText("");

		qqBindItem = (SettingItemView) findViewById(R.id.qq_bind);
		wxBindItem = (SettingItemView) findViewById(R.id.wx_bind);

		webviewEntry = findViewById(R.id.webview_entry);
		webLeftIcon = (ImageView) findViewById(R.id.web_left_icon);
		webviewText = (TextView) findViewById(R.id.webview_text);

		developerToolItem = (SettingItemView) findViewById(R.id.developer_tool);
		// The developer tool row shows only in debug builds.
		if (Logger.isDebug()) {
			developerToolItem.setVisibility(View.VISIBLE);
		} else {
			developerToolItem.setVisibility(View.GONE);
		}
		
		TextView uinText = (TextView)findViewById(R.id.tv_uin);
		TextView guidText = (TextView)findViewById(R.id.tv_guid); 
		guidText.setText("version "+AppUtils.getAppVersionName());
		// When the current server is 2, the row shows the uin (only if an account exists) and the
		// guid replaces the version text set just above.
		if(ServerSwitchManager.getInstance().getCurServer() == 2) {
			InnerUserAccount user = LoginManager.getInstance().getUserAccount();
			if(user != null) {
				uinText.setText(LoginManager.getInstance().getQQUin()+"");
			}
			guidText.setText("guid:"+GUIDManager.getInstance().getGUID());
		}
		
		// Only the first entrance is used. Its h5Url is stored as the view tag, and onClick reads
		// it back from there.
		ArrayList webEntrancs = UserPermManager.getInstance().getWebEntrance();
		if (isWebEntranceValid(webEntrancs)) {
			webviewEntry.setVisibility(View.VISIBLE);
			ImageLoaderUtils.displayWithOptions(((WebEntrance) webEntrancs.get(0)).iconUrl, webLeftIcon,
					imageOptions);
			webviewText.setText(((WebEntrance) webEntrancs.get(0)).title);
			webviewEntry.setTag(((WebEntrance) webEntrancs.get(0)).h5Url);
		}
		
		// Switch taps go to dedicated listeners on the right icon. Tapping the definition row
		// anywhere opens SettingOfflineDefinitionClickListener.
		smallWindowItem.findViewById(R.id.right_icon).setOnClickListener(new SmallWindowSwitchListener(this));
		offlineWifiItem.findViewById(R.id.right_icon).setOnClickListener(new SettingDownloadRecordSwitchListener(this));
		offlineQingxiItem.setOnClickListener(new SettingOfflineDefinitionClickListener(this)); 
		pushItem.findViewById(R.id.right_icon).setOnClickListener(new SettingPushSwitchListener(this));
		
	}

	// Returns true only if the list is non-null and non-empty and its first element has a title,
	// an h5Url and an iconUrl. Later elements are not checked.
	private boolean isWebEntranceValid(ArrayList webEntranceList) {
		if (webEntranceList == null || webEntranceList.size() <= 0) {
			return false;
		}
		WebEntrance tmp = (WebEntrance) webEntranceList.get(0);
		if (TextUtils.isEmpty(tmp.title) || TextUtils.isEmpty(tmp.h5Url) || TextUtils.isEmpty(tmp.iconUrl)) {
			return false;
		}
		return true;
	}

	// Called on resume and when the overlay closes, so the rows reflect changes made on other
	// screens or by a login flow.
	final void refreshBindState() {
		int type = LoginManager.getInstance().getMajorLoginType();
		String bindName = null;
		// Any exception while reading the account id, including a missing account, falls back to
		// empty text.
		try {
			bindName = LoginManager.getInstance().getUserAccount().getId();
		} catch (Exception e) {
			e.printStackTrace();
			bindName = "";
		}
		// login type 2 is QQ, 1 is WeChat
		if (type==2) {
			qqBindItem.showRightText(bindName);
			wxBindItem.showRightText("");
		} else if (type==1) {
			wxBindItem.showRightText(bindName);
			qqBindItem.showRightText("");
		} else {
			wxBindItem.showRightText("");
			qqBindItem.showRightText("");
		}
		
		// Each setting is read fresh from SettingsConfig. The definition key is turned into a
		// display label before it is shown.
		offlineWifiItem.setRightIconSelect(SettingsConfig.getInstance(this).isOfflineWifiOnly());
		String key =SettingsConfig.getInstance(this).getOfflineDefinition();
		String definitionLabel = DefinitionUtils.getDefinitionLabel(key);
		offlineQingxiItem.showRightText(definitionLabel);
		pushItem.setRightIconSelect(SettingsConfig.getInstance(this).isPushEnabled());
		smallWindowItem.setRightIconSelect(SettingsConfig.getInstance(this).isSmallWindowEnabled());
	}

	// With no cached response, it clears the row to the none state and fetches. Otherwise it maps
	// the cached response to a state, and any result below 2 fetches again.
	private void checkUpgrade() {

		// Detaches the row first so it cannot be tapped until a state is set. Only the ready
		// branch below reattaches it here.
		upgradeItem.setOnClickListener(null);
		
		if (updateInfo==null || updateInfo.getLastResponse()==null) {
			setUpgradeStateNone();
			UpdateManager.fetchAndShowUpdate(this, updateListener);
		} else {
		
			int res = VersionUpdateService.getUpdateState(this, updateInfo.getLastResponse());
			
			// A result of 3 or more takes the same path as the DownloadFinish broadcast: state 6,
			// no icon, no text, and tapping installs.
			if (res >= 3) {
				upgradeState = 6;
				upgradeItem.setRightIcon(0);
				upgradeItem.showRightText("");
				upgradeItem.setOnClickListener(this);
			} else if (res==2) {
				setUpgradeStateDownloading();
			} else{
				setUpgradeStateNone();
				UpdateManager.fetchAndShowUpdate(this, updateListener);
			}

		}
	}
	
	// Must run after initViews, because every view used here is looked up there.
	private void registerListeners() {
		scoringItem.setOnClickListener(this);
		aboutItem.setOnClickListener(this);
		feedbackItem.setOnClickListener(this);
		cleanCacheItem.setOnClickListener(this);
		qqBindItem.setOnClickListener(this);
		wxBindItem.setOnClickListener(this);
		pushItem.setOnClickListener(this);
		smallWindowItem.setOnClickListener(this);
		dlnaItem.setOnClickListener(this);
		webviewEntry.setOnClickListener(this);
		developerToolItem.setOnClickListener(this);
		findViewById(R.id.select_interests).setOnClickListener(this);

		titleBar.setTitleBarListener(new SettingTitleBarListener(this));
		
		// Registered with LocalBroadcastManager, so only broadcasts sent inside this app arrive.
		// onDestroy unregisters it.
		downloadFinishReceiver = new ApkDownloadFinishReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tencent.weishi.util.DownloadFinish");
		filter.addAction("com.tencent.weishi.util.DownloadFailed");
		filter.addAction("com.tencent.weishi.util.DownloadStart");
		if (downloadFinishReceiver != null) {
			LocalBroadcastManager.getInstance(this).registerReceiver(downloadFinishReceiver, filter);
		}
	}

	// Plays the reverse of the entry animation from onCreate.
	final void closePage() {
		finish();
		overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
	
		// Order matters: the binding and switch rows are refreshed first, then the upgrade check,
		// then the cache-size task is queued.
		refreshBindState();
		checkUpgrade();
		
		loadWebEntrance();

    	CriticalPathLog.setPageId("settingPage");
		MTAReport.reportUserEvent("video_pioneer_page_display");
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	// A null overlay counts as hidden.
	final boolean isOverlayHidden() {
		return overlayView == null || overlayView.getVisibility() != View.VISIBLE;
	}

	@Override
	public void onBackPressed() {
		// Back with a visible overlay hides it and refreshes the bindings instead of closing the
		// page.
		if (!isOverlayHidden()) {
			refreshBindState();
			overlayView.setVisibility(View.GONE);
		} else{
			super.onBackPressed();
			overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
	
		}
		
	}

	// An inner class so it can update upgradeItem and upgradeState directly. It runs on the main
	// thread because it is registered through LocalBroadcastManager.
	public class ApkDownloadFinishReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.tencent.weishi.util.DownloadFinish".equals(intent.getAction())) {
				upgradeState = 6;
				upgradeItem.setRightIcon(0);
				upgradeItem.showRightText("");
				upgradeItem.setOnClickListener(SettingActivity.this);
			} else if ("com.tencent.weishi.util.DownloadStart".equals(intent.getAction())) {
				setUpgradeStateDownloading();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (downloadFinishReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadFinishReceiver);
		}

		// Removing queued dialog messages stops showDialog from running on an activity that is
		// already destroyed.
		try {
			if (dialogHandler != null) {
				dialogHandler.removeMessages(DialogHandler.DIALOG_ID_CACHE_DIALOG);
				dialogHandler.removeMessages(DialogHandler.DIALOG_ID_CACHE_DIALOG_EMPTY);
				dialogHandler.removeMessages(DialogHandler.DIALOG_ID_LOGOUT);
				dialogHandler.removeMessages(DialogHandler.DIALOG_ID_SECOND_LOGOUT);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		// While the overlay is visible, every row tap is swallowed.
		if (!isOverlayHidden()) {
			return;
		}

		switch (v.getId()) {
		case R.id.dlna:
			Intent intent = new Intent();
			intent.setClass(SettingActivity.this, DlnaDeviceListActivity.class);
			startActivity(intent);
			break;
		case R.id.upgrade:
			// Example: state 6 installs from the last response's updateUrl, with its versionCode
			// passed as a string. State 3 shows the update dialog. States 2 and 5 do nothing. Any
			// other state (such as the initial -1) resets to none and fetches again.
			if (upgradeState == 6) {
				VersionUpdateService.installIfDownloaded(this, updateInfo.getLastResponse().updateUrl, 
						"" + updateInfo.getLastResponse().versionCode);
				ReportUtils.reportClick("settingModule", "updateBtn");
				
			} else if (upgradeState == 3) {
				UpdateManager.showUpdateDialog(updateInfo, this, false);
			} else if (upgradeState != 2 && upgradeState != 5) {
				setUpgradeStateNone();
				UpdateManager.fetchAndShowUpdate(this, updateListener);
			}
			break;
		case R.id.about:
			// In debug builds the about row goes through JumpUrlUtils.startAction instead of
			// opening AboutActivity.
			if (Logger.isDebug()) {
				JumpUrlUtils.startAction("", this, new String[]{""});
				return;
			}
			Intent aboutIntent = new Intent();
			aboutIntent.setClass(SettingActivity.this, AboutActivity.class);
			startActivity(aboutIntent);
			break;
		case R.id.feedback:
			Intent feedbackIntent = new Intent();
			feedbackIntent.setClass(SettingActivity.this, FeedbackActivity.class);
			startActivity(feedbackIntent);
			break;
		// Passes "from" = 2 and closes this page, so returning from tag selection does not land
		// back here.
		case R.id.select_interests:
			Intent selectTagIntent = new Intent(SettingActivity.this, SelectTagActivity.class);
			selectTagIntent.putExtra("from", 2);
			startActivity(selectTagIntent);
			finish();
			break;

		// The right-hand text decides the dialog. Empty text shows the nothing-to-clean dialog,
		// "..." does nothing, and any other text such as a size shows the clean confirmation.
		case R.id.clean_cache:
			String content = cleanCacheItem.getRightTextView().getText().toString();
			if (content.equals("")) {
				dialogHandler.sendEmptyMessage(DialogHandler.DIALOG_ID_CACHE_DIALOG_EMPTY);
			} else if (!content.equals("...")) {
				dialogHandler.sendEmptyMessage(DialogHandler.DIALOG_ID_CACHE_DIALOG);
			}
			break;
		// When logged in, the QQ row opens the logout dialog; otherwise it starts a login with
		// source value 1. The wx row mirrors this with the second logout dialog.
		case R.id.qq_bind:
			if (LoginManager.getInstance().isLogined()) {
				dialogHandler.sendEmptyMessage(DialogHandler.DIALOG_ID_LOGOUT);
			} else {
				QQLoginManager.getInstance().doLogin(SettingActivity.this, com.tencent.videopioneer.component.login.LoginSource.fromValue(1));
			}

			break;
		case R.id.wx_bind: {
			if (LoginManager.getInstance().isLogined()) {
				dialogHandler.sendEmptyMessage(DialogHandler.DIALOG_ID_SECOND_LOGOUT);
			} else {
				WXLoginManager.getInstance().startLogin(SettingActivity.this, com.tencent.videopioneer.component.login.LoginSource.fromValue(1));
			}

			break;
		}
		// Like interest selection, this finishes the settings page after starting the debug
		// screen.
		case R.id.developer_tool:
			startActivity(new Intent(this, DebugActivity.class));
			finish();
			break;
		// The URL comes from the tag set in initViews. An empty tag does nothing.
		case R.id.webview_entry:
			String url = (String) webviewEntry.getTag();
			if (!TextUtils.isEmpty(url)) {
				JumpUrlUtils.startAction("", this, new String[]{url});
			}
			break;
		default:
			break;
		}

	}

	// Despite its name, this removes queued handler message 22 and runs SettingCacheSizeRunnable
	// on the shared thread pool.
	private void loadWebEntrance() {
		if (!loading) {
			handler.removeMessages(22);
			TempThreadManager.getInstance().execute(new SettingCacheSizeRunnable(this));
		}
	}
	
	// Runs SettingClearCacheRunnable on the same pool, guarded by the same loading flag.
	public void loadPageData() {
		if (!loading) {
			TempThreadManager.getInstance().execute(new SettingClearCacheRunnable(this));
		}
	}
	
	// Static, so it holds no implicit reference to the activity. The ids double as dialog ids for
	// onCreateDialog.
	private static class DialogHandler extends Handler {
		public final static int DIALOG_ID_CACHE_DIALOG = 1024;
		public final static int DIALOG_ID_CACHE_DIALOG_EMPTY = 1025;
		public final static int DIALOG_ID_LOGOUT = 1026;
		public final static int DIALOG_ID_SECOND_LOGOUT = 1027;

		/**
		 * A weak reference, so a queued message does not keep the activity alive.
		 */
		private WeakReference activityRef;

		DialogHandler(SettingActivity activity) {
			activityRef = new WeakReference(activity);
		}

		/**
		 * Each message id is handed straight to showDialog with the same id.
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			SettingActivity activity = (SettingActivity) activityRef.get();
			switch (msg.what) {
			case DIALOG_ID_CACHE_DIALOG:
				activity.showDialog(DIALOG_ID_CACHE_DIALOG);
				break;
			case DIALOG_ID_CACHE_DIALOG_EMPTY:
				activity.showDialog(DIALOG_ID_CACHE_DIALOG_EMPTY);
				break;
			case DIALOG_ID_LOGOUT:
				activity.showDialog(DIALOG_ID_LOGOUT);
				break;
			case DIALOG_ID_SECOND_LOGOUT:
				activity.showDialog(DIALOG_ID_SECOND_LOGOUT);
				break;
			}

		}
	}

	// Android calls this only the first time each id is shown and then reuses the dialog. So the
	// logout messages are fixed by the login type seen on that first show.
	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog dialog = null;
		switch (id) {
		// In the clean dialog the positive button cancels and the negative button starts the
		// cleanup.
		case DialogHandler.DIALOG_ID_CACHE_DIALOG:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.dialog_title))
					.setMessage(getResources().getString(R.string.dialog_clean_info))
					.setPositiveButton(getResources().getString(R.string.cancel),
							new SettingEmptyDialogListener(this))
					.setNegativeButton(getResources().getString(R.string.dialog_clean_start),
							new SettingConfirmDialogListener(this)).create();
			break;

		case DialogHandler.DIALOG_ID_CACHE_DIALOG_EMPTY:
			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.dialog_title))
					.setMessage(getResources().getString(R.string.dialog_clean_noneed))
					.setPositiveButton(getResources().getString(R.string.dialog_ok),
							new SettingDismissDialogListener(this)).create();
			break;
		case DialogHandler.DIALOG_ID_LOGOUT:
			// 弹出退出登陆对话框
			String msg = "";
			// Login type 1 gets a prompt to leave the current login before logging in with QQ. The
			// message text is chosen only for types 1 and 2.
			if (LoginManager.getInstance().getMajorLoginType() == 2) {
				msg = "";
			} else if (LoginManager.getInstance().getMajorLoginType() == 1) {
				msg = "你已经登录微信,退出微信并登录QQ吗？";
			}
			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.account_management)).setMessage(msg)
					.setNegativeButton(getResources().getString(R.string.cancel),
							new SettingCancelDialogListener(this))
					.setPositiveButton(getResources().getString(R.string.ok),
							new SettingLogoutConfirmListener(this)).create();

			break;

		// Here too the roles are swapped: the positive button cancels and the negative button runs
		// SettingSecondLogoutListener.
		case DialogHandler.DIALOG_ID_SECOND_LOGOUT:
			// 弹出退出登陆对话框
			String msg1 = "";
			if (LoginManager.getInstance().getMajorLoginType() == 1) {
				msg1 = "退出微信吗？";
			} else if (LoginManager.getInstance().getMajorLoginType() == 2) {
				msg1 = "";
			}
			dialog = new AlertDialog.Builder(this)
					.setTitle(getResources().getString(R.string.account_management)).setMessage(msg1)
					.setPositiveButton(getResources().getString(R.string.cancel),
							new SettingNeutralDialogListener(this))
					.setNegativeButton(getResources().getString(R.string.ok),
							new SettingSecondLogoutListener(this)).create();
			break;

		}
		return dialog;
	}

	// These setters only post a code to the handler. The visible change happens later on the main
	// thread, and nothing is posted if the handler is null.
	final void setUpgradeStateChecking() {
		if (handler != null) {
			handler.sendEmptyMessage(1);
		}
	}

	final void setUpgradeStateIdle() {
		if (handler != null) {
			handler.sendEmptyMessage(0);
		}
	}

	private void setUpgradeStateNone() {
		if (handler != null) {
			handler.sendEmptyMessage(2);
		}
	}

	final void setUpgradeStatePrompt() {
		if (handler != null) {
			handler.sendEmptyMessage(3);
		}
	}

	final void setUpgradeStateDownloading() {
		if (handler != null) {
			handler.sendEmptyMessage(5);
		}
	}

	// Rapid repeated taps open the server switch dialog
	final void handleSecretTap() {
		// A tap counts only if it comes within 200 ms of the previous one; a slower tap resets the
		// count. Example: starting from zero, the first tap only records its time. Taps two to six
		// raise the count from 1 to 5, and the sixth opens the dialog.
		if (System.currentTimeMillis() - lastClickTime < 200) {
			clickCount++;
			lastClickTime = System.currentTimeMillis();

			// The count is reset before the dialog opens, so a new run of six taps is needed to
			// open it again.
			if (clickCount > 4) {
				clickCount = 0;
				int curServer = ServerSwitchManager.getInstance().getCurServer();
				String text;
				String address;
				int next;
	    		// The next server cycles 0 → 1 → 2 → 0. Any value other than 0 or 1 is treated
	    		// like 2.
	    		if(curServer == 0){
	    			text = "";
	    			address = "";
	    			next = 1;
	    		} else if(curServer == 1) {
	    			text = "";
	    			address = "";
	    			next = 2;
	    		}else {
	    			text = "";
	    			address = "";
	    			next = 0;
	    		}
	    		text = text+address+" ?";
	    		
	    		// The dialog listener receives the next server index, the address and the dialog
	    		// itself so that it can dismiss it.
	    		final CommonDialog commonDialog = new CommonDialog(this, "", text,"","");
	    		final int n = next;
	    		commonDialog.setButtonClickListener(new ServerSwitchDialogListener(this,n,address,commonDialog));
	    		commonDialog.show();
			}

		} else {
			// A slow tap starts a new run with a count of zero.
			lastClickTime = System.currentTimeMillis();
			clickCount = 0;
		}
	}
	

}
