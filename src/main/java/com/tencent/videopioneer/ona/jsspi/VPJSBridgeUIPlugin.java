/*
 * Serves JavaScript bridge calls from a page shown in VPWebViewActivity: closing the window,
 * setting its title, opening a URL, filling share data and sending it to QQ, QZone, WeChat or Sina
 * Weibo, and refreshing the login token. handleJsRequest picks a branch by method name and reads
 * the first argument as a JSON object. Share methods go through setShareData, which fills the one
 * ShareData the plugin holds and hands it to the activity. Token refresh stores the requested URL,
 * registers qqListener or wxListener and answers the page through setCallbackSuccess or
 * setCallbackFailed.
 */
package com.tencent.videopioneer.ona.jsspi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mobileqq.webviewplugin.WebViewPlugin;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.ona.activity.VPWebViewActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.share.QQShareManager;
import com.tencent.videopioneer.ona.share.QZoneShareManager;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.share.ShareUIData.UIType;
import com.tencent.videopioneer.ona.share.WeixinShare;
import com.tencent.videopioneer.ona.share.sinalogin.SinaWeiboEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class VPJSBridgeUIPlugin extends WebViewPlugin {
	/**
	 * Host activity taken from the runtime in onCreate; several handlers cast it to
	 * VPWebViewActivity, so they work only inside that activity.
	 */
	private Activity mContext;
	/**
	 * Created on the first share call and reused after that, so each share call overwrites all
	 * four fields of the same object.
	 */
	private ShareData mShareData;
	/**
	 * URL from the last reloadLoginToken call; setCallbackSuccess checks it again before telling
	 * the activity that the login changed.
	 */
	private String refreshTokenUrl;

	/**
	 * js 通过jsbridge命令行调用本插件
	 * 
	 * @param url
	 *            请求链接
	 * @param pkgName
	 *            长链接pkgname参数
	 * @param methodName
	 *            函数名
	 * @param args
	 *            JSON 参数
	 */
	@Override
	protected boolean handleJsRequest(String url, String pkgName,
			String methodName, String... args) {
		// Unknown method names match no branch and are still reported as handled, since the method
		// returns true for every name.
		if ("closeWindow".equals(methodName)) {
			mContext.finish();
		} else if ("setTitle".equals(methodName)) {
			if (args != null && args.length == 1) {
				JSONObject srcJson;
				try {
					// The argument is a JSON object such as {"title":"News"}; a missing key gives
					// an empty title, and malformed JSON is only logged.
					srcJson = new JSONObject(args[0]);
					args = new String[srcJson.length()];
					args[0] = srcJson.optString("title");
					((VPWebViewActivity) mContext).setTitle(args[0]);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if ("openURLInWindow".equals(methodName)) {
			if (args.length > 0) {
				JSONObject srcJson;
				try {
					srcJson = new JSONObject(args[0]);
					args = new String[srcJson.length()];
					args[0] = srcJson.optString("url");
					JumpUrlUtils.startAction("h5", mContext,
							new String[] { args[0] });
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else if ("share".equals(methodName)) {
			if (args != null && args.length > 0) {
				// isShow from the JSON decides whether the activity enables its share action; it
				// is false when the key is missing or the JSON cannot be parsed.
				boolean isshow = setShareData(args);
				((VPWebViewActivity) mContext).enableShare(isshow);
			}
		} else if ("shareToQQ".equals(methodName)) {
			if (args != null && args.length > 0) {
				setShareData(args);
				ShareUIData shareUIData = new ShareUIData(UIType.ActivityEdit,
						true);
				QQShareManager.getInstance().shareToQQ(mContext, 106,
						mShareData, shareUIData);
			}
		} else if ("shareToZone".equals(methodName)) {
			if (args != null && args.length > 0) {
				setShareData(args);
				ShareUIData shareUIData = new ShareUIData(UIType.ActivityEdit,
						true);
				// Uses the QZone app when it is installed; otherwise, with a valid QQ login, falls
				// back to the app's own share dialog or share activity by UI type, and with
				// neither nothing is shared.
				if (QZoneShareManager.getInstance().isQzoneInstalled()) {
					QZoneShareManager.getInstance().shareToQzone(mContext, 102,
							mShareData, shareUIData);
				} else if (QQLoginManager.getInstance().hasValidLogin()) {
					if (shareUIData.getUIType() == UIType.Dialog) {
						ShareManager.getInstance().showShareDialog(mContext,
								102, mShareData, shareUIData);
					} else {
						ShareManager.getInstance().startShareActivity(mContext,
								102, mShareData, shareUIData);
					}
				}
			}
		} else if ("shareToFriend".equals(methodName)) {
			if (args != null && args.length > 0) {
				setShareData(args);
				ShareUIData shareUIData = new ShareUIData(UIType.ActivityEdit,
						true);
				WeixinShare.getInstance().shareToWeixin(105, mShareData,
						shareUIData);
			}
		} else if ("shareToWeixin".equals(methodName)) {
			if (args != null && args.length > 0) {
				setShareData(args);
				ShareUIData shareUIData = new ShareUIData(UIType.ActivityEdit,
						true);
				WeixinShare.getInstance().shareToWeixin(104, mShareData,
						shareUIData);
			}
		} else if ("shareToSina".equals(methodName)) {
			if (args != null && args.length > 0) {
				setShareData(args);
				ShareUIData shareUIData = new ShareUIData(UIType.ActivityEdit,
						true);
				if (UpdateManager.getInstance(mContext).isUpdateAvailable()) {
					SinaWeiboEntity.share(mContext, 101, mShareData, shareUIData);
				}

			}
		} else if ("reloadLoginToken".equals(methodName)) {
			String key = "";
			try {
				// The URL is stored before the host check, so refreshTokenUrl holds the last
				// parsed request even when that request is rejected.
				JSONObject srcJson = new JSONObject(args[0]);
				key = srcJson.optString("url");
				refreshTokenUrl = key;
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only qq.com hosts get a token refresh; other URLs return at once and the page gets
			// no callback.
			if (!isQQDomainUrl(key)) {
				return true;
			}
			// Login type 2 refreshes through QQ and type 1 through WeChat; any other type sends no
			// callback.
			if (LoginManager.getInstance().getMajorLoginType() == 2) {
				QQLoginManager.getInstance().addListener(qqListener);
				// When checkRefreshLogin returns false the success callback goes out at once;
				// otherwise the result arrives later through qqListener.
				if (!QQLoginManager.getInstance().checkRefreshLogin()) {
					setCallbackSuccess();
				}
			} else if (LoginManager.getInstance().getMajorLoginType() == 1) {
				WXLoginManager.getInstance().registerListener(wxListener);
				WXLoginManager.getInstance().autoLoginRefreshSession();
			}

		}
		return true;
	}

	private static boolean isQQDomainUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return host.equals("qq.com") || host.endsWith(".qq.com");
	}

	/**
	 * Maps the JSON keys url, imgurl, title and content to target URL, image URL, title and share
	 * URL, with missing keys becoming empty strings. On malformed JSON the stored data is left as
	 * it was and false is returned.
	 */
	private boolean setShareData(String[] args) {
		JSONObject srcJson;
		try {
			srcJson = new JSONObject(args[0]);
			if (mShareData == null) {
				mShareData = new ShareData();
			}
			mShareData.setTargetUrl(srcJson.optString("url"));
			mShareData.setImageUrl(srcJson.optString("imgurl"));
			mShareData.setTitle(srcJson.optString("title"));
			mShareData.setShareUrl(srcJson.optString("content"));
			((VPWebViewActivity) mContext).setShareData(mShareData);
			return srcJson.optBoolean("isShow");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		// The handlers rely on this being set before any bridge call arrives.
		mContext = mRuntime.getActivity();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void callJs(String url, JSONObject json) {
	}

	@Override
	public void onActivityResult(Intent intent, byte requestCode, int resultCode) {
	}

	@Override
	public void startActivityForResult(Intent intent, byte requestCode) {
	}

	/**
	 * A zero error code from the QQ login is reported to the page as success and any other code as
	 * failure; the other callbacks do nothing.
	 */
	QQLoginManager.LoginCallback qqListener = new QQLoginManager.LoginCallback() {

		@Override
		public void onQQLogoutFinish(int errorcode, String errormsg) {
		}

		@Override
		public void onQQLoginFinish(int errorcode, String errormsg) {
			if (errorcode == 0) {
				setCallbackSuccess();
			} else {
				setCallbackFailed();
			}
		}

		@Override
		public void onQQLoginCancel() {
		}

		@Override
		public void onGetUserVIPInfoFinish(int errorcode) {
		}

		@Override
		public void onGetTickTotalFinish(int errorcode) {
		}
	};

	/**
	 * Sends {"code":"0"} to the page's callback; the activity hears of the login change only when
	 * the stored URL is still a qq.com host.
	 */
	final void setCallbackSuccess() {
		if (isQQDomainUrl(refreshTokenUrl)) {
			((VPWebViewActivity) mContext).onLoginChanged(refreshTokenUrl);
		}
		JSONObject ret = new JSONObject();
		try {
			ret.put("code", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callJs("callback", ret.toString());
	}

	/**
	 * Sends {"code":"-1"} to the page's callback and leaves the activity alone.
	 */
	final void setCallbackFailed() {
		JSONObject ret = new JSONObject();
		try {
			ret.put("code", "-1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callJs("callback", ret.toString());
	}

	/**
	 * Only the token refresh results are passed on to the page; login and logout events are
	 * ignored here.
	 */
	WXLoginManager.WXRefreshTokenListener wxListener = new WXLoginManager.WXRefreshTokenListener() {

		@Override
		public void onWXLoginSuccess() {
		}

		@Override
		public void onWXLoginCancel() {
		}

		@Override
		public void onWXLoginFailed(int errorcode) {
		}

		@Override
		public void onWXLogoutSuccess() {
		}

		@Override
		public void onWXLogoutFailed(int errorcode) {
		}

		@Override
		public void onWXRefreshTokenSuccess() {
			setCallbackSuccess();
		}

		@Override
		public void onWXRefreshTokenFailed(int errorcode) {
			setCallbackFailed();
		}

	};
}
