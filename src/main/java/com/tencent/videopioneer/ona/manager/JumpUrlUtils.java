/*
 * Builds, parses and launches the app's jump urls. startAction, startActionWithCode and postAction
 * drop empty actions and rapid double clicks, then post an ActionLaunchTask to the main thread.
 * That task calls buildActionUrl and then launchIntent, which gets an Intent from
 * createActionIntent and ActionConst's activity lookup. startActionFromUrl enters the same launch
 * path from a ready url. handleLogReportUrl and parseUrlParams handle a separate tenvideo2 scheme
 * that can trigger a log upload.
 */
package com.tencent.videopioneer.ona.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.VPWebViewActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

import log.LogReport;

import vspi.ITable;

public class JumpUrlUtils {
	/**
	 * 外跳头部参数
	 */
	public final static String JUMP_ACTION_TXVP_KEY = "txvp://jump.example/";
	/**
	 * extractActionPath recognises all three prefixes, tried in the order KEY, KEY2, KEY3;
	 * buildActionUrl only writes the first.
	 */
	public final static String JUMP_ACTION_TXVP_KEY2 = "txvideo://video.example/";
	public final static String JUMP_ACTION_TXVP_KEY3 = "txvp://video.example/";

	/**主线程Handler，用于异步执行外跳*/
	private static Handler mainHandler = new Handler(Looper.getMainLooper());

	public static String extractActionPath(String rawUrl) {
		if (TextUtils.isEmpty(rawUrl)) {
			return null;
		}

		String jumpAction = "";
		int idx = 0;
		int type = 1;

		idx = rawUrl.indexOf(JUMP_ACTION_TXVP_KEY);
		if (idx == -1) {
			idx = rawUrl.indexOf(JUMP_ACTION_TXVP_KEY2);
			type = 2;

			if (idx == -1) {
				idx = rawUrl.indexOf(JUMP_ACTION_TXVP_KEY3);
				type = 3;
			}
			if (idx == -1) {
				return null;
			}
		} else {
			type = 1;
		}

		int wenhao = rawUrl.indexOf("?");
		if (wenhao == -1) {
			if (type == 1) {
				jumpAction = rawUrl.substring(idx + JUMP_ACTION_TXVP_KEY.length());
			} else if (type == 2) {
				jumpAction = rawUrl.substring(idx + JUMP_ACTION_TXVP_KEY2.length());
			} else if (type == 3) {
				jumpAction = rawUrl.substring(idx + JUMP_ACTION_TXVP_KEY3.length());
			}
		} else {
			if (type == 1) {
				jumpAction = rawUrl.substring(idx + JUMP_ACTION_TXVP_KEY.length(), wenhao);
			} else if (type == 2) {
				jumpAction = rawUrl.substring(idx + JUMP_ACTION_TXVP_KEY2.length(), wenhao);
			} else if (type == 3) {
				jumpAction = rawUrl.substring(idx + JUMP_ACTION_TXVP_KEY3.length(), wenhao);
			}
		}
		return jumpAction;
	}

	/**判断url是否以tenvideo2开头*/
	public static boolean isTenvideoUrl(String url) {
		if (TextUtils.isEmpty(url)) return false;
		if (url.startsWith("tenvideo2")) {
			return true;
		}
		return false;
	}

	/**判断是否是日志上报的URL，如果是就进行日志上报*/
	public static String handleLogReportUrl(String actionUrl) {
		VideoDetailActivity.logStatus("898989", "processLogReport   action url " + actionUrl);
		if (isTenvideoUrl(actionUrl)) {
			HashMap params = parseUrlParams(actionUrl);
			if (params != null && params.containsKey("action")) {
				String action = (String) params.get("action");
				if (!TextUtils.isEmpty(action) && TextUtils.isDigitsOnly(action) && Integer.valueOf(action) == 30) {
					VideoDetailActivity.logStatus("898989", "log report");
					reportUserData(params);
					// Uses the same prefix as buildActionUrl with the hometl alias, which
					// ActionConst resolves to HomeActivity.
					actionUrl = "txvp://jump.example/hometl";
				}
			}
		}
		return actionUrl;
	}
	
	/**
	 * Returns null for an empty url or one without "?". If a "#" is present, the text between "?"
	 * and "#" is stored under params_key and only the part after "#" is split into pairs;
	 * otherwise params_key maps to null. Only pairs with exactly two parts and a non-empty key and
	 * value are kept. Example: "a?x#k=v%20w&z&p=1=2" gives params_key "x" and k "v w", and drops
	 * "z" and "p=1=2".
	 */
	public static HashMap parseUrlParams(String url) {
		if(TextUtils.isEmpty(url)){
			return null;
		}
		HashMap maps = new HashMap();
		int wenhao = url.indexOf("?");
		if(wenhao == -1){
			return null;
		}
		VideoDetailActivity.logStatus("898989", "11111 " + wenhao);
		int jinghao = url.indexOf("#");
		if(jinghao == -1){
			maps.put("params_key", null);
			VideoDetailActivity.logStatus("898989", "2222 " + wenhao);
		}else{
			String params_url = url.substring(wenhao + 1, jinghao);
			VideoDetailActivity.logStatus("898989", "params is " + params_url);
			maps.put("params_key", params_url);
			wenhao = jinghao;
		}
		
		String query_url = url.substring(wenhao + 1);
		VideoDetailActivity.logStatus("898989", "2222 333" + query_url);
		String[] querys = query_url.split("&");
		VideoDetailActivity.logStatus("898989", "2222 333    " + querys);
		for(String query : querys){
			String[] pair = query.split("=");
			if(pair.length==2){
				String k = pair[0];
				String v = pair[1];
				try {
					// If decoding throws, v keeps its raw encoded text and is still stored.
					v = URLDecoder.decode(v,"utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if(!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)){
					maps.put(k, v);
				}
			}	
		}
		return maps;
	}


	/**
	 * 统一的接口方法，用于构建url
	 *
	 * @param action
	 *            必传
	 * @param context
	 *            必传
	 * @param val
	 *            ...
	 */
	public static String buildActionUrl(String action, Context context, int requestCode, int enterAnim, int exitAnim, String... val) {
		StringBuilder actionUrl = new StringBuilder();
		actionUrl.append(JUMP_ACTION_TXVP_KEY);

		if (action.equals("HomeActivity")){
			actionUrl.append("HomeActivity");
			actionUrl.append("?");
			if (val.length >= 1) {
				actionUrl.append("index=" + val[0]);
			}
		} else if (action.equals("profile")) {
			actionUrl.append("profile");
			actionUrl.append("?");
			// profile needs at least one argument; personName and personHead are encoded, but
			// personId and from_page are appended as given.
			actionUrl.append("personId=" + val[0]);

			if (val.length > 1 && val[1] != null) {
				actionUrl.append("&");
				actionUrl.append("personName=" + Uri.encode(val[1]));
			}

			if (val.length > 2 && val[2] != null) {
				actionUrl.append("&");
				actionUrl.append("personHead=" + Uri.encode(val[2]));
			}
			if(val.length > 3 && val[3] != null){
				actionUrl.append("&");
				actionUrl.append("from_page=" + val[3]);
			}
		} else if (action.equals("detail")) {
			if (val.length >= 1) {
				actionUrl.append("detail");
				actionUrl.append("?");
				if (!TextUtils.isEmpty(val[0])) {
					val[0] = Uri.encode(val[0]);
					actionUrl.append("detailKey=" + val[0]);
				}

				if (val.length > 1 && val[1] != null) {
					actionUrl.append("&");
					actionUrl.append("lid=" + val[1]);
				}

				if (val.length > 2 && val[2] != null) {
					actionUrl.append("&");
					actionUrl.append("cid=" + val[2]);
				}

				if (val.length > 3 && val[3] != null) {
					actionUrl.append("&");
					actionUrl.append("vid=" + val[3]);
				}

				if (val.length > 4 && val[4] != null) {
					actionUrl.append("&");
					actionUrl.append("cidtype=" + val[4]);
				}
				//定位的itemID
				if (val.length > 5 && val[5] != null) {
					actionUrl.append("&");
					actionUrl.append("locationComId=" + val[5]);
				}
				//视频封面图片
				if (val.length > 6 && val[6] != null) {
					actionUrl.append("&");
					actionUrl.append("cover_image=" + val[6]);
				}
				//视频推荐理由
				if (val.length > 7 && val[7] != null) {
					actionUrl.append("&");
					actionUrl.append("RECOMMEND_REASON=" + val[7]);
				}

				//来源页面
				if (val.length > 8 && val[8] != null) {
					actionUrl.append("&");
					actionUrl.append("FROM_PAGE=" + val[8]);
				}
			}
		}
		//二级分类页
		else if (action.equals("secondclassification")) {
			// Needs at least three arguments, so the inner checks for the second and third values
			// always pass; only frommodel at index 3 is optional. tagName and tagType are not
			// encoded.
			if (val.length >= 3) {
				actionUrl.append("secondclassification");
				actionUrl.append("?");
				if (!TextUtils.isEmpty(val[0])) {
					val[0] = Uri.encode(val[0]);
					actionUrl.append("firstClassTagId=" + val[0]);
				}

				if (val.length > 1) {
					actionUrl.append("&");
					actionUrl.append("tagName=" + val[1]);
				}

				if (val.length > 2) {
					actionUrl.append("&");
					actionUrl.append("tagType=" + val[2]);
				}
				//来源模块
				if(val.length > 3){
					actionUrl.append("&");
					actionUrl.append("frommodel=" + val[3]);
				}
			}
		}
		//频道视频列表
		else if(action.equals("AlbumListActivity")){
			// Exactly one argument is accepted; with any other count only the prefix is returned.
			if (val.length == 1) {
				actionUrl.append(action);
				actionUrl.append("?");
				if (!TextUtils.isEmpty(val[0])) {
					val[0] = Uri.encode(val[0]);
					actionUrl.append("dataKey=" + val[0]);
				}
			}
		}
		else if(action.equals("h5")){
			// Unlike the other branches, this opens VPWebViewActivity directly, casting context to
			// CommonActivity, and the method still returns the bare prefix.
			if(val.length>0){
				openWebView(val[0], (CommonActivity) context, requestCode);
			}
		}
		//二级分类页
		else if (action.equals("secondInterestTag")) {
			if (val.length == 2) {
				actionUrl.append(action);
				actionUrl.append("?");

				if (!TextUtils.isEmpty(val[0])) {
					val[0] = Uri.encode(val[0]);
					actionUrl.append("firstClassTagId=" + val[0]);
				}
				if (val.length > 1) {
					actionUrl.append("&");
					actionUrl.append("tagName=" + val[1]);
				}
			}
		}
		//电影库、相关标签
		else if (action.equals("movieList")||
				action.equals("relativeTag")  ) {
			if ( val.length == 2) {
				actionUrl.append(action);
				actionUrl.append("?");

				if (!TextUtils.isEmpty(val[0])) {
					val[0] = Uri.encode(val[0]);
					actionUrl.append("classId=" + val[0]);
				}

				if(val.length > 1){
					actionUrl.append("&");
					actionUrl.append("classtype=" + val[1]);
				}
			}
		}
		//所有频道
		else if (action.equals("AlbumList")) {
			if (val.length == 1) {
				actionUrl.append(action);
				actionUrl.append("?");

				if (!TextUtils.isEmpty(val[0])) {
					val[0] = Uri.encode(val[0]);
					actionUrl.append("dataKey=" + val[0]);
				}
			}
		}
		//动态详情页
		else if (action.equals("FeedDetailActivity")) {
			if(val.length > 0){
				actionUrl.append(action);
				actionUrl.append("?");
				actionUrl.append("feedId=" + val[0]);
			}
			if(val.length > 1){
				actionUrl.append("&");
				actionUrl.append("locate_id=" + val[1]);
			}
		}
		else {
			// Any other action becomes the path with an empty query, so ActionConst resolves it by
			// alias or through its reflective lookup.
			actionUrl.append(action);
			actionUrl.append("?");
		}

		return actionUrl.toString();
	}

	/**
	 * 外跳总入口
	 */
	public static void startAction(String action, Context context, String... val) {
		// A request code of -1 starts the activity without expecting a result, and animation ids
		// of -1 make launchIntent use the default transition.
		postAction(action, context, -1, -1, -1, val);
	}

	public static void startActionWithCode(String action, Context context, int requestCode, String... val) {
		postAction(action, context, requestCode, -1, -1, val);
	}

	public static void postAction(final String action, final Context context, final int requestCode, final int enterAnim, final int exitAnim, final String... val) {
		// Empty actions, a null context and taps that AppUtils.isFastDoubleClick reports as a
		// double click are dropped silently.
		if(TextUtils.isEmpty(action) || context == null) return;
		if(AppUtils.isFastDoubleClick()) return;

		mainHandler.post(new ActionLaunchTask(action, context, requestCode, enterAnim, exitAnim, val));
	}

	public static void startActionFromUrl(Context context, String actionUrl) {
		if (!TextUtils.isEmpty(actionUrl)) {
			String path = extractActionPath(actionUrl);
			if (!TextUtils.isEmpty(path)) {
				// The extracted path picks the activity, while the full url, query included, goes
				// into the intent.
				launchIntent(actionUrl, context, path, -1, -1, -1);
			}
		}
	}

	//打开内部网页
	public static void openWebView(String url, Activity context, int requestCode){
		Intent intent = new Intent(context, VPWebViewActivity.class);
		intent.putExtra("url", url);
		context.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * context must be an Activity, because it is cast for startActivityForResult. Custom
	 * animations apply only when both ids are positive; otherwise the fixed pair from R.anim is
	 * used. Nothing happens when createActionIntent returns null.
	 */
	public static void launchIntent(String actionUrl, Context context, String actionName, int requestCode, int enterAnim, int exitAnim) {
		Intent intent = createActionIntent(actionUrl, context, actionName);
		if (intent != null) {
			((Activity)context).startActivityForResult(intent, requestCode);
			if (enterAnim > 0 && exitAnim > 0) {
				((Activity)context).overridePendingTransition(enterAnim, exitAnim);
			} else {
				((Activity)context).overridePendingTransition(R.anim.activity_2_enter_right_in, R.anim.activity_2_back_left_out);
			}
		}
	}

	/**
	 * http and https urls always open VPWebViewActivity with the url under "url", whatever
	 * actionName is. Other urls need actionName to resolve through ActionConst, and the target
	 * then gets the url under "actionUrl". A null context or an unresolved name returns null.
	 */
	public static Intent createActionIntent(String actionUrl, Context context, String actionName) {
		Intent intent = null;
		if (context == null) {
			return intent;
		}
		if (!TextUtils.isEmpty(actionUrl)
				&& (actionUrl.startsWith("http://")
					|| actionUrl.startsWith("https://"))) {
			intent = new Intent(context, VPWebViewActivity.class);
			intent.putExtra("url", actionUrl);
		} else {
			Class activityClass = ActionConst.JumpActionConstant.resolveActivity(actionName);
			if(activityClass != null) {
				if(actionUrl.contains("VideoDetailActivity"))  {
					actionUrl += "#"; // 视频播放页，加上分隔符#
				}
				intent = new Intent(context, activityClass);
				intent.putExtra("actionUrl", actionUrl);
			}
		}
		
		return intent;
	}
	
	/**
	 * @param actionUrl 
	 * @return url中type参数的值，默认为5
	 */
	public static int parseTypeParam(String actionUrl){
		int hotType = 5;
		if(actionUrl.contains("&type=")){
			int lastIndex = actionUrl.lastIndexOf('=');
			if(lastIndex != -1 && lastIndex <actionUrl.length()-1){
				String substring = actionUrl.substring(lastIndex + 1);
				try {
					hotType = Integer.parseInt(substring);
				} catch (Exception e) {
				}
			}
		}
		return hotType;
	}

	/**
	 * Fills an ITable with platform, app version, user id, Android ID and GUID, then sets a toast
	 * listener and starts LogReport.report. The table is handed to LogReport only when the url
	 * carried a non-empty reportLogID, but the report is started either way.
	 */
	private static void reportUserData(HashMap params) {
		Context context = QQLiveApplication.getAppContext();
		ITable userdata = ITable.create();

		String qq = "";
		LoginManager um = LoginManager.getInstance();
		int loginType = um.getMajorLoginType();
		// Login type 2 takes the QQ uin as the user id; any other type uses LoginManager's generic
		// user id.
		if (loginType == 2) {
			qq = um.getQQUin();
		} else {
			qq = um.getUserId();
		}
		userdata.setI32("platform", 12);
		userdata.setString("app_version", AppUtils.getAppVersionName(QQLiveApplication.getAppContext()));
		userdata.setString("qq",qq);
		userdata.setString("deviceid", Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
		userdata.setString("guid", GUIDManager.getInstance().getGUID());
		String reportLogID = (String) params.get("reportLogID");
		if (!TextUtils.isEmpty(reportLogID)) {
			userdata.setString("reportLogID", reportLogID);
			LogReport.setUserData(userdata);
		}
		VideoDetailActivity.logStatus("898989", "userData  " + userdata);

		LogReport.setListener(new LogReportListener(context));
		LogReport.report();
	}
}
