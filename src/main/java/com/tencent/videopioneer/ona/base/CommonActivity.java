package com.tencent.videopioneer.ona.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.tencent.update.frame.SettingsConfig;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.core.DefinitionUtils;
import com.tencent.videopioneer.download.core.StoragePathManager;
import com.tencent.videopioneer.ona.dialog.CommonDialog;

/**
 * The base of the app's activities: each is kept in ActivityListManager while it lives, runs the
 * app's SDK init when it is created, and hears the app's close broadcasts through handleReceiver.
 */
public class CommonActivity extends FragmentActivity {

	/** Broadcast actions that the app sends to its open pages. */
	private static final String[] RECEIVER_ACTIONS = { "AllActivity", "local_broadcast_push",
			"SimplePlayerLandActivity" };

	private final Handler uiHandler = new Handler(Looper.getMainLooper());
	private FinishActivityReceiver finishReceiver;
	private int activityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overrideEnterAnimation();
		doAppInit();
		activityId = ActivityListManager.createActivityId();
		ActivityListManager.putActivity(activityId, this);
		IntentFilter filter = new IntentFilter();
		for (String action : RECEIVER_ACTIONS) {
			filter.addAction(action);
		}
		finishReceiver = new FinishActivityReceiver(this);
		registerReceiver(finishReceiver, filter);
	}

	/**
	 * Runs the app's SDK init; WelcomeActivity puts it off until its splash is done.
	 */
	protected void doAppInit() {
		AppInitManager.initSdk();
	}

	/** The page's enter transition; the platform's by default. */
	protected void overrideEnterAnimation() {
	}

	/** The exit transition that the app's pages share. */
	protected void overrideExitAnimation() {
		overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
	}

	/** The swipe-to-close gesture; every page that names it turns it off, and none has it on. */
	public void openGestureBack(boolean open) {
	}

	public void setGestureBackEnable(boolean enable) {
	}

	/** True when the page was opened by a jump URL that named it; back then runs onJumpReturn. */
	protected boolean isAppReturnCheck() {
		return false;
	}

	protected void onJumpReturn() {
	}

	@Override
	public void onBackPressed() {
		if (isAppReturnCheck()) {
			onJumpReturn();
		}
		super.onBackPressed();
	}

	/**
	 * Called on the main thread for each broadcast that the page hears; "AllActivity" closes it.
	 */
	public void handleReceiver(Intent intent) {
		if ("AllActivity".equals(intent.getAction())) {
			finish();
		}
	}

	/**
	 * Below 100 MB of free space (the download manager's own limit) a dialog says so and offers
	 * the offline-download page. Returns whether it showed.
	 */
	public boolean showStorageDialog() {
		if (StoragePathManager.getInstance().getAvailableSize() >= 100 * 1024 * 1024) {
			return false;
		}
		CommonDialog dialog = new CommonDialog(this, getString(R.string.download_storage_dialog_title),
				getString(R.string.download_storage_dialog_body), getString(R.string.download_storage_dialog_manage),
				getString(R.string.download_dialog_cancel));
		dialog.setButtonClickListener(new ActivityDialogClickListener(this));
		dialog.show();
		return true;
	}

	/**
	 * Off Wi-Fi, while downloads keep to Wi-Fi, a dialog says that they wait for Wi-Fi and offers
	 * the setting. Returns false when it showed.
	 */
	public boolean showChangeDownloadWifiDialog() {
		if (!SettingsConfig.getInstance(this).isOfflineWifiOnly()) {
			return true;
		}
		CommonDialog dialog = new CommonDialog(this, "", getString(R.string.download_wifi_dialog_body),
				getString(R.string.download_dialog_setting), getString(R.string.download_dialog_cancel));
		dialog.setButtonClickListener(new ActivityDialogClickListenerC(this));
		dialog.show();
		return false;
	}

	/**
	 * The first download names the definition that downloads take and offers the setting; shown
	 * once. Returns false when it showed.
	 */
	public boolean showChangeDefinitionDialog(Activity activity) {
		SharedPreferences prefs = activity.getSharedPreferences(DOWNLOAD_DIALOG_PREFS, MODE_PRIVATE);
		if (prefs.getBoolean(DEFINITION_DIALOG_SHOWN, false)) {
			return true;
		}
		prefs.edit().putBoolean(DEFINITION_DIALOG_SHOWN, true).commit();
		String label = DefinitionUtils.getDefinitionLabel(SettingsConfig.getInstance(activity).getOfflineDefinition());
		CommonDialog dialog = new CommonDialog(activity, "", getString(R.string.download_definition_dialog_body, label),
				getString(R.string.download_dialog_setting), getString(R.string.download_dialog_cancel));
		dialog.setButtonClickListener(new ActivityDialogClickListenerD(this));
		dialog.show();
		return false;
	}

	private static final String DOWNLOAD_DIALOG_PREFS = "download_dialogs";
	private static final String DEFINITION_DIALOG_SHOWN = "definition_dialog_shown";

	public void superFinish() {
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		ActivityListManager.removeActivity(activityId);
		super.onDestroy();
	}

	public static class FinishActivityReceiver extends BroadcastReceiver {
		final CommonActivity outer;

		FinishActivityReceiver(CommonActivity outer) {
			this.outer = outer;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			outer.uiHandler.post(new FinishActivityRunnable(this, intent));
		}
	}
}
