/*
 * Lazily created singleton that owns one QQ SDK client and sends shares to QQ. shareToQQ packs a
 * ShareData into a Bundle, prefers the current top activity and posts a QQShareTask to the
 * background executor. That task calls the client with a QQShareListener, which reports the result
 * back to ShareManager. isQQInstalled checks the installed QQ package's version name against a
 * minimum through checkPackageVersion and isVersionLower.
 */
package com.tencent.videopioneer.ona.share;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;

public class QQShareManager {

	/**
	 * Volatile, so the double-checked locking in getInstance never hands another thread a
	 * half-built instance.
	 */
	private static volatile QQShareManager instance;
	com.tencent.tauth.Tencent authClient;

	private QQShareManager() {
		authClient = com.tencent.tauth.Tencent.createInstance("YOUR_QQ_APP_ID", QQLiveApplication.getAppContext());
	}

	public static QQShareManager getInstance() {
		if (instance == null) {
			synchronized (QQShareManager.class) {
				if (instance == null) {
					instance = new QQShareManager();
				}
			}
		}
		return instance;
	}

	public boolean isQQInstalled() {
		// 1: 未安装, 3: 版本过低
		int val;
		try {
			val = checkPackageVersion("com.tencent.mobileqq", "41");
		} catch (Exception e) {
			e.printStackTrace();
			val = 1;
		}
		// checkPackageVersion returns only 1, 2 or 3, so this is true only for 2: installed and
		// not lower than the minimum.
		if(val != 1 && val != 3)
			return true;
		return false;
	}
	
	public void shareToQQ(Activity activity, int shareType, final ShareData shareData, ShareUIData shareUI) {
		final Bundle params = new Bundle();
		params.putInt("req_type", 1);
		String title = shareData.getTitle();
		// A null or empty title or summary is sent as a single space rather than left out.
		params.putString("title", TextUtils.isEmpty(title) ? " " : title);
		String summary = shareData.getSummary();
		params.putString("summary", TextUtils.isEmpty(summary) ? " " : summary);
		params.putString("targetUrl", shareData.getTargetUrl());
		if (!TextFormatUtils.isEmptyCollection(shareData.getPictures())) {
			params.putString("imageUrl", ((ShareData.Picture) shareData.getPictures().get(0)).getThumbUrl());
		}

		if(ApplicationWrapper.getInstance() != null && ApplicationWrapper.getInstance().getTopActivity() != null){
			activity = ApplicationWrapper.getInstance().getTopActivity();
		}

		// With no client, no task is posted and no listener callback ever follows.
		if(authClient != null){
			// 在后台线程中调用分享
			TempThreadManager.getInstance().execute(new QQShareTask(this, activity, params, shareData));
		}
	}
	
	/**
	 * 检查 pkg 所对应的应用版本是否符合 ver
	 * 返回值: 1--未安装该应用;2--已安装该应用,且版本不低于 ver;3--已安装该应用,但版本低于 ver
	 * @param pkg 应用包名
	 * @param ver 应给版本:1.1, 1.2, ...
	 */
	private int checkPackageVersion(String pkg, String ver) {
		// Stays 1 when the package is not found. An exception thrown after ret becomes 2, for
		// example from a null versionName, leaves it at 2.
		int ret = 1;
		
		try {
			PackageManager pm = QQLiveApplication.getAppContext().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(pkg, 0);
			if (pi != null) {
				ret = 2;
				String existVer = pi.versionName;
				if (isVersionLower(existVer, ver))
					ret = 3;
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.errorWithThrowable("QQShareManager", e);
		} catch (Exception e) {
			Logger.errorWithThrowable("QQShareManager", e);
		}
		
		return ret;
	}
	
	/**
	 * 判断 v1 是否低于 v2
	 * @param v1 版本1
	 * @param v2 版本2
	 */
	private boolean isVersionLower(String v1, String v2) {
		boolean ret = false;
		
		// Non-digits are dropped and the shorter string is padded with trailing zeros before the
		// two are compared as numbers. For example, "4.1.2" gives 412 and "41" becomes 410, so 412
		// < 410 is false and v1 is not lower. An equal-length pair such as "39" and "41" is
		// compared directly.
		String aVer = v1.replaceAll("[^0-9]", "");
		String bVer = v2.replaceAll("[^0-9]", "");
		
		aVer = aVer.replace(".", "");
		bVer = bVer.replace(".", "");
		if (aVer.length() > bVer.length()) {
			int count = aVer.length() - bVer.length();
			if (count != 0) {
				for (int i = 0; i < count; i++)
					bVer += "0";
				ret = Long.valueOf(aVer) < Long.valueOf(bVer);
			}
		}else if (aVer.length() == bVer.length()) {
			ret = Long.valueOf(bVer) > Long.valueOf(aVer);
		}else {
			int count = bVer.length() - aVer.length();
			if (count != 0) {
				for (int i = 0; i < count; i++)
					aVer += "0";
				ret = Long.valueOf(bVer) > Long.valueOf(aVer);
			}
		}
		
		return ret;
	}
}
