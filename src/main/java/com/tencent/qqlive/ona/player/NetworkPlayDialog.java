/*
 * Decides whether a video may play, given the network and stored user choices, and shows a
 * three-option prompt on mobile data. tryShowDialog checks availability, Wi-Fi, the "tuhao" flag
 * and the saved "day" in the play_video_dialog preferences. Only when none of these settles the
 * case does it build a NetworkDialog. The dialog's item listeners later call play or cancle and
 * dismiss it. The static openCount and shown fields track the open prompt across all instances, so
 * a second prompt is not stacked on the first.
 */
package com.tencent.qqlive.ona.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetworkPlayDialog {
	public interface PlayCallback {

		public void play();

		public void cancle();
	}

	/**
	 * Index last picked by ChoiceListener and read by ConfirmListener; it starts at 0, the case
	 * that saves today's date.
	 */
	int choice = 0;
	/**
	 * Count of open prompts, shared by every instance; show refuses while it is above zero, and
	 * dismiss lowers it but never below zero.
	 */
	public static int openCount = 0;
	/**
	 * Prompt counted by openCount, kept so a stale one can be detected and the count reset.
	 */
	private static NetworkDialog shown;
	private DialogInterface.OnClickListener choiceListener = new ChoiceListener(this);
	private DialogInterface.OnClickListener confirmListener = new ConfirmListener(this);
	private DialogInterface.OnClickListener cancelListener = new CancelListener(this);
	Context context;
	PlayCallback callback;
	private NetworkDialog dialog;

	public NetworkPlayDialog(Context context, PlayCallback callback){
		this.context=context;
		this.callback=callback;
	}

	/**
	 * Returns false only when no network is available; every other path returns true. The
	 * callback's play is called here only for Wi-Fi, the tuhao flag or an already-saved day. When
	 * a prompt is built, its listeners make the call instead; if show returns early because a
	 * prompt is already open, nothing on this path calls the callback.
	 */
	public boolean tryShowDialog() {
		boolean isPlayVideo;
		boolean isCallback = true;//是否需要回调
		if (NetworkUtil.isNetworkAvailable()) {// 3g/2g/wifi网络
			if (NetworkUtil.isWifi()) {//wifi网络
				isPlayVideo = true;
			} else {//3g/2g网络
				SharedPreferences sp = context.getSharedPreferences("play_video_dialog", Activity.MODE_PRIVATE);
				boolean tuhao = sp.getBoolean("tuhao", false);
				if (tuhao) {
					isPlayVideo = true;
				} else {
					// An empty or absent saved day never equals today's eight-digit date, so a
					// cleared record always leads to a prompt.
					String lastDay = sp.getString("day", "");
					String currentDay = getDayString();
					if (lastDay == null || currentDay == null || !lastDay.equals(currentDay)) {
						try {
							// Exceptions from building or showing the prompt are printed and
							// swallowed; the method still returns true without calling play.
							dialog = new NetworkDialog(context);
							dialog.show();
						} catch (Exception e) {
							e.printStackTrace();
						}
						isPlayVideo = true;
						isCallback = false;
					} else {
						isPlayVideo = true;
					}
				}
			}
		} else {
			isPlayVideo = false;
			isCallback = false;
		}

		if (isCallback) {
			if (callback != null) {
				callback.play();
			}
		}
		return isPlayVideo;
	}

	/**
	 * Formats the current date in the default time zone as four-digit year, two-digit month and
	 * two-digit day. Calls within one local calendar day give the same string, which the daily
	 * skip compares against.
	 */
	final String getDayString() {
		DateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(new Date());
	}

	/**
	 * Writes an empty day so the next mobile-data play prompts again; the tuhao flag is left as it
	 * was.
	 */
	public static void clearDailyRecord(Context context) {
		SharedPreferences preferences = context.getSharedPreferences("play_video_dialog", Context.MODE_PRIVATE);
		preferences.edit().putString("day", "").commit();
	}

	/**
	 * Custom prompt whose three rows are wired to the play-today, skip and tuhao listeners. Those
	 * listeners reach the outer instance through playDialog and the preferences through prefs.
	 */
	public class NetworkDialog {
		// outer dialog, used by the click listeners
		final NetworkPlayDialog playDialog = NetworkPlayDialog.this;
		private Context context;
		private View dialogView;
		private Dialog dialog;
		private RelativeLayout item1View;
		private RelativeLayout item2View;
		private RelativeLayout item3View;
		SharedPreferences prefs;

		public NetworkDialog(Context context) {
			this.context = context;
		}

		public void show() {
			// The context must be an Activity, since it is cast to one; nothing is shown for a
			// null context or a finishing activity.
			if (context == null || ((Activity) context).isFinishing()) {
				return;
			}
			// An open dialog whose window went with its destroyed activity no longer counts.
			if (openCount > 0 && shown != null && shown.isStale(context)) {
				openCount = 0;
				shown = null;
			}
			if (openCount > 0) {
				return;
			}
			// dialog content
			dialogView = LayoutInflater.from(context).inflate(R.layout.network_dialog, null);
			// prefs is assigned only here, so the item listeners that use it depend on show having
			// reached this point.
			prefs = context.getSharedPreferences("play_video_dialog", Activity.MODE_PRIVATE);
			item1View = (RelativeLayout) dialogView.findViewById(R.id.item1);
			item2View = (RelativeLayout) dialogView.findViewById(R.id.item2);
			item3View = (RelativeLayout) dialogView.findViewById(R.id.item3);
			item1View.setOnClickListener(new DailyPlayClickListener(this));
			item2View.setOnClickListener(new SkipClickListener(this));
			item3View.setOnClickListener(new TuhaoClickListener(this));
			// dialog
			dialog = new Dialog(context, 0);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// The prompt is not cancelable, so it normally closes through one of the item
			// listeners, each of which calls dismiss.
			dialog.setCancelable(false);
			dialog.setContentView(dialogView);
			dialog.show();
			// Recorded only after dialog.show returns, so an exception above leaves shown and
			// openCount unchanged.
			shown = this;
			openCount++;
		}

		/**
		 * Stale when the dialog was never built or was already dismissed. It is also stale when
		 * its window has no token and either a different context is asking or its own activity is
		 * finishing. Example: a new activity calls show while the old prompt's window is detached,
		 * so the count is reset and a fresh prompt appears.
		 */
		private boolean isStale(Context context) {
			if (dialog == null) {
				return true;
			}
			View decor = dialog.getWindow().getDecorView();
			return decor.getWindowToken() == null && (this.context != context || ((Activity) this.context).isFinishing());
		}

		/**
		 * Decrements openCount without going below zero. shown is cleared only when it still
		 * refers to this prompt, so dismissing an older prompt does not forget a newer one.
		 */
		final void dismiss() {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (openCount > 0) {
				openCount--;
			}
			if (shown == this) {
				shown = null;
			}
			dialog = null;
		}
	}
}
