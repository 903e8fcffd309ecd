/*
 * Singleton that detects the Qzone app and shares to it by starting an explicit intent instead of
 * calling an SDK. shareToQzone turns a ShareData into Bundle extras and launches Qzone for a
 * result. The outcome therefore returns to the given activity's onActivityResult with request code
 * 10101.
 */
package com.tencent.videopioneer.ona.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;

public class QZoneShareManager {

	private static QZoneShareManager instance;

	private QZoneShareManager() {
	}

	public static QZoneShareManager getInstance() {
		if (instance == null) {
			synchronized (QZoneShareManager.class) {
				if (instance == null) {
					instance = new QZoneShareManager();
				}
			}
		}
		return instance;
	}

	public boolean isQzoneInstalled() {
		// Only presence is checked, with no version test: getPackageState returns 1 when the
		// package is not found and 2 otherwise.
		return getPackageState("com.qzone") != 1;
	}

	private int getPackageState(String packageS) {
		int val = 1;
		try {
			PackageInfo packageInfo = QQLiveApplication.getAppContext().getPackageManager()
					.getPackageInfo(packageS, 0);
			if (packageInfo != null) {
				val = 2;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// 未安装
		}

		return val;

	}

	public void shareToQzone(Activity activity, int shareType,
			ShareData shareData, ShareUIData shareUI) {

		String title = shareData.getTitle();
		String defaultText = " ";

		String shareTitle = TextUtils.isEmpty(title) ? defaultText : title;

		String summary = shareData.getSummary();
		String shareSummary = TextUtils.isEmpty(summary) ? defaultText
				: summary;

		// Only the first picture's thumbnail URL is sent, or an empty string when the list is
		// empty.
		String picUrl = TextFormatUtils
				.isEmptyCollection(shareData.getPictures()) ? ""
				: ((ShareData.Picture) shareData.getPictures().get(0)).getThumbUrl();

		String targetUrl = shareData.getTargetUrl();

		Intent intent = this.createQzoneIntent();
		Bundle bd = new Bundle();
		int subType = 2020014;
		bd.putInt("SHARE_SUBTYPE", subType); // 分享类型
		bd.putString("SHARE_SOURCE", "企鹅看看"); 
		bd.putString("SHARE_TITLE", shareTitle); // 分享标题
		bd.putString("SHARE_CONTENT", shareSummary); // 分享内容摘要
		bd.putString("SHARE_THUMB", picUrl); // 分享图片
		bd.putString("android.intent.extra.SUBJECT", targetUrl); // 分享的目标url
		intent.putExtras(bd);
		
		activity.startActivityForResult(intent, 10101);
	}

	private Intent createQzoneIntent() {
		// SEND_MULTIPLE with an image type and a fixed package resolves only to the Qzone app. If
		// Qzone is absent, startActivityForResult throws ActivityNotFoundException.
		Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
		intent.addCategory("android.intent.category.DEFAULT");
		intent.setPackage("com.qzone");
		intent.putExtra("entranceFrom", 9);
		intent.setType("image/*");

		return intent;
	}
}
