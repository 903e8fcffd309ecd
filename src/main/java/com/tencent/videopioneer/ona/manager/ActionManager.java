package com.tencent.videopioneer.ona.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.activity.ChatListActivity;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.PersonalPageActivityNew;
import com.tencent.videopioneer.ona.activity.SearchActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.base.ActivityListManager;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class ActionManager {
	private static final String TAG = "ActionManager";
	/**
	 * Bound to the main looper, so posted actions run on the UI thread whatever thread doAction is
	 * called from.
	 */
	private static Handler mUiHandler = new Handler(Looper.getMainLooper());
	public final static int REQUEST_CHAT_LIST = 100;
	private static String mLid = null;
	private static String mCid = null;
	private static String mVid = null;

	public static String getActionName(String actionUrl) {
		String name = null;
		if (!TextUtils.isEmpty(actionUrl)) {
			boolean needAddTxVideo = false;
			int index = actionUrl.indexOf("txvp://v.qq.com/");
			if (index == -1) {
				// 新前缀未找到时，尝试旧前缀
				index = actionUrl.indexOf("txvideo://v.qq.com/");
				// Records that the old prefix matched, so its length is the one skipped below.
				needAddTxVideo = true;
				if (index == -1) {
					return name;
				}
			}

			int tmpIndex = actionUrl.indexOf("?");
			if (tmpIndex == -1) {
				name = needAddTxVideo ? actionUrl.substring(index
						+ "txvideo://v.qq.com/".length())
						: actionUrl.substring(index + "txvp://v.qq.com/".length());
			} else {
				name = needAddTxVideo ? actionUrl.substring(index
						+ "txvideo://v.qq.com/".length(), tmpIndex)
						: actionUrl.substring(index + "txvp://v.qq.com/".length(),
								tmpIndex);
			}
		}
		return name;
	}

	/**
	 * Returns null for empty input or a URL without "?", otherwise a map that may be empty. Each
	 * "&" pair must split on "=" into exactly two parts, so "a=b=c" and "a=" are dropped. Values
	 * are URL-decoded as UTF-8, and the raw value is kept if decoding throws. Empty keys or values
	 * are left out, and a later duplicate key overwrites an earlier one.
	 */
	public static HashMap<String, String> getActionParams(String actionUrl) {
		HashMap<String, String> parmsMap = null;
		if (!TextUtils.isEmpty(actionUrl)) {
			parmsMap = new HashMap<String, String>();
			int index = actionUrl.indexOf("?");
			if (index == -1) {
				parmsMap = null;
			} else {
				String query = actionUrl.substring(index + 1);
				String[] params = query.split("&");
				for (String param : params) {
					String[] temps = param.split("=");
					if ((temps == null) || (temps.length != 2))
						continue;
					String key = temps[0];
					String value = temps[1];
					try {
						value = URLDecoder.decode(value, "utf-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (Throwable e) {

					}
					if ((!TextUtils.isEmpty(key))
							&& (!TextUtils.isEmpty(value))) {
						parmsMap.put(key, value);
					}
				}
			}
		}
		return parmsMap;
	}

	public static void doAction(final Action action, Context context) {
		// -1 stands for no request code.
		doAction(action, context, -1);
	}

	public static void doAction(final Action action, Context context,
			final int requestCode) {
		String msg = (action == null) ? "doAction(null)" : "doAction:"
				+ action.url;
		if (QQLiveLog.isDebug())
			QQLiveLog.i(TAG, msg);

		if (action == null || TextUtils.isEmpty(action.url))
			return;
		// A call that AppUtils.isFastDoubleClick reports as too close to the previous one is
		// dropped, so a double tap opens one page.
		if (AppUtils.isFastDoubleClick()) {
			return;
		}
		mUiHandler.post(new Runnable() {

			@Override
			public void run() {
				execAction(action.url, (CommonActivity) context, requestCode);
			}
		});
	}

	/**
	 * Dispatches on the action name; a name with no branch does nothing. The video detail branch
	 * also reports a click event after starting the page.
	 */
	private static void execAction(String actionUrl, final CommonActivity context,
			final int requestCode) {
		if (TextUtils.isEmpty(actionUrl) || context == null)
			return;
		String name = getActionName(actionUrl);
		if (name == null)
			return;
		if (name.equals("HomeActivity")) {
			doHomeActivityAction(actionUrl, context, requestCode);
			return;
		}
		if (name.equals("GuestPageActivity")) {
			doGuestPageActivityAction(actionUrl, context, requestCode);
			return;
		}
		if (name.equals("SearchActivity")) {
			doSearchAction(actionUrl, context, requestCode);
			return;
		}
		if (name.equals("ChatListActivity")) {
			doChatListActivityAction(actionUrl, context, requestCode);
			return;
		}
		if(isActionNameMatched(name)){
			doVideoDetailActivityAction(actionUrl, context, requestCode);
			MTAReport.reportUserEvent("video_pioneer_click", "click_type",
					"search_result_item", "destination", "detail", "page_id",
					SearchActivity.TAG);
			return;
		}
		// 其它业务可以加到后面
	}

	// 聊天列表
	protected static void doChatListActivityAction(String actionUrl,
			final CommonActivity context, int requestCode) {
		if (!TextUtils.isEmpty(actionUrl)) {
			Intent intent = new Intent(context, ChatListActivity.class);
			intent.putExtra("actionUrl", actionUrl);
			// Only a positive code asks for a result; the default -1 and 0 start the page plainly.
			if (requestCode > 0) {
				context.startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent);
			}
		}
	}

	/**
	 * Does nothing unless the URL has a non-empty personId. If it equals the logged-in account's
	 * id, the user's own page opens via PersonalPageActivityNew.start; otherwise the page gets the
	 * full URL. requestCode is not used.
	 */
	protected static void doGuestPageActivityAction(String actionUrl,
			final CommonActivity context, int requestCode) {
		if (!TextUtils.isEmpty(actionUrl)) {
			HashMap<String, String> params = getActionParams(actionUrl);
			String personId = params == null ? null : params.get("personId");
			if (!TextUtils.isEmpty(personId)) {
				InnerUserAccount account = LoginManager.getInstance()
						.getUserAccount();
				if (account != null && personId.equals(account.getId())) {
					PersonalPageActivityNew.start(context, 2);
				} else {
					Intent intent = new Intent(context,
							PersonalPageActivityNew.class);
					intent.putExtra("actionUrl", actionUrl);
					context.startActivity(intent);
				}
			}
		}
	}

	protected static void doHomeActivityAction(String actionUrl,
			final CommonActivity context, int requestCode) {
		// Starts HomeActivity only when it is not already on top; CLEAR_TOP finishes activities
		// above an existing HomeActivity in the task rather than stacking another copy.
		CommonActivity activity = ActivityListManager.getTopActivity();
		if (activity == null || !(activity instanceof HomeActivity)) {
			Intent intent = new Intent(context, HomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("actionUrl", actionUrl);
			context.startActivity(intent);
		}
	}

	protected static void doSearchAction(String actionUrl,
			final CommonActivity context, int requestCode) {
		Intent intent = new Intent(context, SearchActivity.class);
		intent.putExtra("actionUrl", actionUrl);
		context.startActivity(intent);
	}

	/**
	 * SINGLE_TOP hands the intent to a VideoDetailActivityNew already on top instead of creating
	 * one. A negative request code, as from two-argument doAction, makes startActivityForResult
	 * act like startActivity.
	 */
	public static void doVideoDetailActivityAction(String actionUrl,
			final Activity context, final int requestCode) {
		Intent intent = new Intent(context, VideoDetailActivityNew.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("actionUrl", actionUrl);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Decides which names route to the video detail page; checkParamFromIntent uses the same test.
	 */
	private static boolean isActionNameMatched(String name) {
		// 把其他页面拼到此处并放到if中即可
		return name.equals("VideoDetailActivity");
	}

	// 获取intent参数
	private static boolean checkParamFromIntent(String url) {
		// True only when the URL names a detail page and carries at least one of lid, cid or vid.
		// Whenever a query is present, the static fields are overwritten with those values (null
		// where absent), even if the result is false.
		boolean bool = false;

		if (url == null || TextUtils.isEmpty(url)) {// 参数为null或空
			return bool;
		}
		String name = getActionName(url);
		if (TextUtils.isEmpty(name)) {// action名为null或空
			return bool;
		}
		if (!isActionNameMatched(name)) {// action名不匹配
			return bool;
		}

		HashMap<String, String> params = getActionParams(url);
		if (params == null) {// 参数为null
			return bool;
		}
		mLid = params.get("lid");
		mCid = params.get("cid");
		mVid = params.get("vid");

		if (mLid == null && mCid == null && mVid == null) {
			return bool;
		}
		bool = true;
		return bool;
	}

	public static boolean getParamFromIntent(String url) {
        HashMap<String, String> params = getActionParams(url);
		if (params == null) {// 参数为null
			return false;
		} else {
			return true;
		}
	}
}
