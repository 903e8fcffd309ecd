/*
 * Decides whether and how to prompt for an app update from a CheckUpdateModel response, and starts
 * VersionUpdateService to fetch the package. checkVersionUpdate creates a model, runs the check,
 * and posts the result to a Handler on the calling thread. With a listener, the listener gets the
 * result; without one, a successful check leads to showUpdatePrompt with isHome true.
 * showUpdatePrompt branches on updateType and throttles prompts with per-version timestamps, in
 * seconds, kept in AppGlobalSetting.
 */
package com.tencent.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;
import com.tencent.update.frame.AppGlobalSetting;
import com.tencent.videopioneer.R;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.utils.StringUtils;

public class VersionCheck {

	private static final String TAG = VersionCheck.class.getSimpleName();
	/**
	 * The response is attached only when it has a non-empty updateUrl. notify is false for the
	 * silent Wi-Fi download and true after a button tap.
	 */
	private static void startUpdateService(Context context, CheckUpdateModel updateModel, boolean notify) {
		Intent intent = new Intent(context, VersionUpdateService.class);
		if (updateModel.getResponse() != null && !StringUtils.isEmpty(updateModel.getResponse().updateUrl)) {
			intent.putExtra("response", updateModel.getResponse());
		}
		intent.putExtra("notify", notify);
		context.startService(intent);
		Intent startIntent = new Intent();
		startIntent.setAction(LocalBroadcast.ApkDownloadStartBroadcast);
		LocalBroadcastManager.getInstance(context).sendBroadcast(startIntent);
	}

	/**
	 * Expects getResponse() to be non-null, which checkVersionUpdate ensures by calling this only
	 * on success. isHome enables the frequency limit, the Wi-Fi auto-download and the seven-day
	 * ignore checkbox.
	 */
	public static void showUpdatePrompt(final CheckUpdateModel updateModel, final Context context, final boolean isHome) {
		View updateDialogView = LayoutInflater.from(context).inflate(R.layout.updatedialog, null);
		TextView updatedesc = (TextView) updateDialogView.findViewById(R.id.updateDesc);
		TextView appname = (TextView) updateDialogView.findViewById(R.id.appname);
		TextView appsize = (TextView) updateDialogView.findViewById(R.id.appsize);
		TextView title = (TextView) updateDialogView.findViewById(R.id.tv_title);
		final TextView btntUpdate = (TextView) updateDialogView.findViewById(R.id.tv_update);
		final TextView btntCancel = (TextView) updateDialogView.findViewById(R.id.tv_cancel);
		final View divider = updateDialogView.findViewById(R.id.tv_divider);
		final CheckBox ignore = (CheckBox) updateDialogView.findViewById(R.id.ignore_7days);

		if (!TextUtils.isEmpty(updateModel.getResponse().appName)) {
			appname.setText(updateModel.getResponse().appName);
		}
		if (!TextUtils.isEmpty(updateModel.getResponse().title)) {
			title.setText(updateModel.getResponse().title);
		}
		// Bytes become megabytes with two decimals and grouping, e.g. 5242880 gives "5.00MB".
		appsize.setText(String.format("%1$,.2fMB", updateModel.getResponse().appSize / (1024 * 1024f)));

		updatedesc.setText(Html.fromHtml(updateModel.getResponse().updateDesc));

		// The alert version is saved whenever this method runs, even when a later branch shows no
		// dialog.
		AppGlobalSetting.getInstance(context).saveAlertVersion(updateModel.getResponse().versionCode);
		// Timestamps are keyed by the version code as text, and the checks below treat 0 as never
		// prompted.
		long lastUpdatePromptTimestamp = AppGlobalSetting.getInstance(context).getUpdatePromptTimestamp(updateModel.getResponse().versionCode + "");
		// Seconds, matching the stored timestamps and the frequencyTime comparison.
		final long currentTimestamp = System.currentTimeMillis() / 1000;
		long updatePromptlyPassed = currentTimestamp - lastUpdatePromptTimestamp;
		
		if (updateModel.getResponse().updateType == 0) { // 无需更新
			L.d(TAG,"no update prompt needed.");
		} else if (updateModel.getResponse().updateType == 1) {
			// prompt at most once per frequencyTime on the home screen
			if( !isHome || (lastUpdatePromptTimestamp == 0 || updatePromptlyPassed >= updateModel.getResponse().frequencyTime )){
			    if( !isHome ){
	                ignore.setVisibility(View.GONE);
	            } else {
	                // WIFI下直接下载
	                if (NetworkUtil.isWifi()) {
	                    startUpdateService(context, updateModel, false);
	                    return;
	                }
	                // Saving now starts a new frequency window for this version.
	                AppGlobalSetting.getInstance(context).saveUpdatePromptTimeStamp(updateModel.getResponse().versionCode + "", currentTimestamp);
	            }

				btntUpdate.setText("马上升级");
				btntCancel.setText("下次再说");
				final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(updateDialogView).show();
				btntUpdate.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						if (isHome && ignore.isChecked()) {
							// Pushing the timestamp 604800 seconds ahead makes passed negative.
							// For type 1, the next prompt then waits until that future time plus
							// frequencyTime.
							long savedTimestamp = currentTimestamp + 7 * 24 * 60 * 60;
							AppGlobalSetting.getInstance(context).saveUpdatePromptTimeStamp(updateModel.getResponse().versionCode + "", savedTimestamp);
						}
						startUpdateService(context, updateModel, true);
					}
				});
				btntCancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						alertDialog.dismiss();
						if (isHome && ignore.isChecked()) {
							long savedTimestamp = currentTimestamp + 7 * 24 * 60 * 60;
							AppGlobalSetting.getInstance(context).saveUpdatePromptTimeStamp(updateModel.getResponse().versionCode + "", savedTimestamp);
						}
					}
				});
			}
		} else if (updateModel.getResponse().updateType == 2) {
			// non-cancelable dialog with a single update button
			ignore.setVisibility(View.GONE);
			btntUpdate.setText("点击升级");
			btntCancel.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
			// Not cancelable, so back presses and outside taps leave it open and only the update
			// button closes it.
			final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(updateDialogView).setCancelable(false).show();
			btntUpdate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startUpdateService(context, updateModel, true);
					alertDialog.dismiss();
				}});
			
		} else if (updateModel.getResponse().updateType == 6 && updatePromptlyPassed < 3 * 24 * 60 * 60) { // 3天内
																											// 不给提示
			// skip
		} else {
			// Every remaining type, including 6 after the quiet period, prompts without a
			// frequency check; on home Wi-Fi it downloads silently instead.
			if( !isHome ){
				ignore.setVisibility(View.GONE);
			} else {
				// WIFI下直接下载
				if (NetworkUtil.isWifi()) {
					startUpdateService(context, updateModel, false);
					return;
				}
				AppGlobalSetting.getInstance(context).saveUpdatePromptTimeStamp(updateModel.getResponse().versionCode + "", currentTimestamp);
			}
			btntUpdate.setText("马上升级");
			btntCancel.setText("下次再说");
			final AlertDialog alertDialog = new AlertDialog.Builder(context).setView(updateDialogView).show();
			btntUpdate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					if (isHome && ignore.isChecked()) {
						long savedTimestamp = 0;
						savedTimestamp = currentTimestamp + 7 * 24 * 60 * 60;
						AppGlobalSetting.getInstance(context).saveUpdatePromptTimeStamp(updateModel.getResponse().versionCode + "", savedTimestamp);
					}
					startUpdateService(context, updateModel, true);
				}
			});
			btntCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
					if (isHome && ignore.isChecked()) {
						long savedTimestamp = 0;
						savedTimestamp = currentTimestamp + 7 * 24 * 60 * 60;
						AppGlobalSetting.getInstance(context).saveUpdatePromptTimeStamp(updateModel.getResponse().versionCode + "", savedTimestamp);
					}
				}
			});
		}
	}

	public static void checkVersionUpdate(Context context) {
		checkVersionUpdate(context, null);
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a Looper
	 * thread such as the main thread, where the listener and dialog then run.
	 */
	public static void checkVersionUpdate(final Context context, final UpdateStateListener listner) {
		final CheckUpdateModel updateModel = new CheckUpdateModel();
		final Handler mUIHandler = new Handler();
		updateModel.checkUpdate(new CheckUpdateModel.IUpdateCallbackListner() {
			@Override
			public void onFinished(final boolean isSuccess, final int errCode) {

				mUIHandler.post(new Runnable() {

					@Override
					public void run() {
						// A listener takes priority: no prompt is shown even on success, and it
						// receives errCode 0 then.
						if (listner != null) {
							listner.finishedLoad(errCode, updateModel);
						} else if (isSuccess) {
							showUpdatePrompt(updateModel, context, true);
						}
					}
				});

			}
		});
	}

	/**
	 * getResponse on the passed model returns null when errCode is not 0.
	 */
	public static interface UpdateStateListener {
		abstract void finishedLoad(int errCode, CheckUpdateModel updateModel);
	}

}
