/*
 * Decides from a checker's last response whether and how to prompt for an update, and starts the
 * download service. fetchAndShowUpdate creates a checker and a Handler on the calling thread; the
 * result then flows through UpdateResultCallback and UpdateResultRunnable back into
 * showUpdateDialog. showUpdateDialog chooses by updateType: 0 shows nothing, 2 shows a forced
 * dialog, and the other types show an optional dialog whose buttons use UpdateNowClickListener and
 * RemindLaterClickListener. The static dialogShowing flag, shared across calls, keeps a second
 * type 1 dialog from opening.
 */
package com.tencent.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.L;
import com.tencent.qqlive.ona.net.NetworkUtil;
import android.support.v4.content.LocalBroadcastManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;
import com.tencent.videopioneer.ona.utils.StringUtils;

public class UpdateManager {
	private static final String TAG = UpdateManager.class.getSimpleName();;
	/**
	 * Set just before a type 1 dialog shows. Cleared when an optional dialog is dismissed or when
	 * a Wi-Fi download starts instead. It is read only for type 1 and only when userTriggered is
	 * true.
	 */
	public static boolean dialogShowing = false;

	static void startUpdateService(Context ctx, UpdateChecker checker,
			boolean notify) {
		Intent intent = new Intent(ctx, VersionUpdateService.class);
		// The response is attached only when it has an update url. Without it the service finds no
		// response extra and returns without downloading.
		if (checker.getLastResponse() != null
				&& !StringUtils.isNullOrNullString(checker.getLastResponse().updateUrl))
			intent.putExtra("response", checker.getLastResponse());
		intent.putExtra("notify", notify);
		ctx.startService(intent);

		// The start action is broadcast whether or not a response was attached.
		Intent downloadIntent = new Intent();
		downloadIntent.setAction("com.tencent.weishi.util.DownloadStart");
		LocalBroadcastManager.getInstance(ctx).sendBroadcast(downloadIntent);
	}

	public static void showUpdateDialog(UpdateChecker checker, Context context,
			boolean userTriggered) {
		if (checker.getLastResponse() == null) {
			return;
		}
		View view = LayoutInflater.from(context).inflate(
				R.layout.updatedialog, null);
		TextView updateDesc = (TextView) view.findViewById(R.id.updateDesc);
		TextView tv_appname = (TextView) view.findViewById(R.id.appname);
		TextView tv_appSize = (TextView) view.findViewById(R.id.appsize);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		View tv_divider = view.findViewById(R.id.tv_divider);
		final CheckBox ignoreCheckBox = (CheckBox) view
				.findViewById(R.id.ignore_7days);
		if (!TextUtils.isEmpty(checker.getLastResponse().appName)) {
			tv_appname.setText(checker.getLastResponse().appName);
		}
		if (!TextUtils.isEmpty(checker.getLastResponse().title)) {
			tv_title.setText(checker.getLastResponse().title);
		}
		// appSize is treated as bytes. For example, 5242880 / 1024 / 1024 = 5.00, shown as
		// "5.00MB"; the comma flag adds grouping separators from 1000 MB up.
		tv_appSize.setText(String.format("%1$,.2fMB",
				checker.getLastResponse().appSize / 1024f / 1024f));
		updateDesc.setText(Html.fromHtml(checker.getLastResponse().updateDesc));
		// Saved before the type checks, so the version code is recorded even when no dialog
		// follows.
		com.tencent.update.frame.UpdateManager.getInstance(context).saveVersionCode(
				checker.getLastResponse().versionCode);
		// The per-version key is the version code as decimal text, so 312 gives "312". Both click
		// listeners and the branch below write under the same key.
		String ignoreVersionTime = (new StringBuilder()).append(
				checker.getLastResponse().versionCode).toString();
		long last_ignoreTimeForVersion = com.tencent.update.frame.UpdateManager
				.getInstance(context).getTime(ignoreVersionTime);
		// In seconds, matching the stored times: the listeners store now plus 604800, and the
		// non-Wi-Fi branch below stores now.
		long now = System.currentTimeMillis() / 1000L;
		long elapsed = now - last_ignoreTimeForVersion;
		int updateType = checker.getLastResponse().updateType;
		if (updateType == 0) {
			L.d(TAG, "no update prompt needed.");
			return;
		}
		if (updateType == 1) {
			// Precedence groups this as (userTriggered and a stored time and elapsed below
			// frequencyTime) or (userTriggered and dialogShowing). For example, with a stored time
			// of 1000, now at 1500 and frequencyTime 3600, elapsed is 500, below 3600, so the
			// prompt is skipped. With userTriggered false neither part holds.
			if (userTriggered && last_ignoreTimeForVersion != 0L
					&& elapsed < checker.getLastResponse().frequencyTime
					|| userTriggered && dialogShowing)
				return;
			dialogShowing = true;
		} else if (updateType == 2) {
			// The forced dialog hides the checkbox, the cancel button and the divider and cannot
			// be cancelled, so the update button is the only way out. It does not touch
			// dialogShowing.
			ignoreCheckBox.setVisibility(View.GONE);
			tv_update.setText("点击升级");
			tv_cancel.setVisibility(View.GONE);
			tv_divider.setVisibility(View.GONE);
			AlertDialog dialog = new AlertDialog.Builder(context).setView(view)
					.setCancelable(false).show();
			tv_update.setOnClickListener(new ForceUpdateClickListener(context,
					checker, dialog));
			return;
		} else if (updateType == 6 && elapsed < 259200L) {
			return;
		}

		// Without userTriggered the checkbox is hidden and no time is stored, so the ignore
		// windows only come from userTriggered prompts.
		if (!userTriggered) {
			ignoreCheckBox.setVisibility(View.GONE);
		} else {
			// On Wi-Fi a userTriggered prompt is replaced by a download with notify false, so no
			// dialog and no installer appear.
			if (NetworkUtil.isWifi()) {
				dialogShowing = false;
				startUpdateService(context, checker, false);
				return;
			}

			// Storing now starts the windows that the frequencyTime and three-day checks above use
			// on later calls.
			com.tencent.update.frame.UpdateManager.getInstance(context).putTime(
					"" + checker.getLastResponse().versionCode,
					now);
		}

		tv_update.setText("马上升级");
		tv_cancel.setText("下次再说");
		AlertDialog dialog = new AlertDialog.Builder(context).setView(view)
				.show();
		// Both buttons dismiss the dialog first, so this listener resets dialogShowing after
		// either click.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				dialogShowing = false;
			}
		});

		// Both listeners get the same now, so a ticked checkbox stores now plus seven days
		// whichever button is pressed.
		tv_update.setOnClickListener(new UpdateNowClickListener(dialog,
				userTriggered, ignoreCheckBox, context, checker, now));
		tv_cancel.setOnClickListener(new RemindLaterClickListener(dialog,
				userTriggered, ignoreCheckBox, context, checker, now));
	}

	public static void fetchAndShowUpdate(Context context,
			UpdateListener listener) {
		UpdateChecker checker = new UpdateChecker();
		// The Handler binds to the calling thread's looper, so the listener and the dialog run on
		// that thread. The caller therefore needs a looper, as the main thread has.
		Handler handler = new Handler();
		checker.checkUpdate(new UpdateResultCallback(handler, listener,
				checker, context));
	}

	/**
	 * Called on the Handler's thread before any dialog shows; serverResponse is null when the
	 * check failed.
	 */
	public static interface UpdateListener {
		void onUpdateFinished(int errorCode, UpdateChecker updateChecker,
				CheckUpdateResponse serverResponse,
				CheckUpdateResponse cacheResponse);
	}

}
