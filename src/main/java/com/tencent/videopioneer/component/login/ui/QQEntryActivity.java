package com.tencent.videopioneer.component.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.videopioneer.component.login.QQLoginManager;

/**
 * Started by QQLoginManager.doLogin: it hands the QQ login to the sign-in SDK, passes an activity
 * result back to it, and closes once the login has finished or the user has gone back.
 */
public class QQEntryActivity extends Activity implements QQLoginManager.LoginCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QQLoginManager.getInstance().addListener(this);
		QQLoginManager.getInstance().quickLogin(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			QQLoginManager.getInstance().onQuickLoginResult(data);
		} else {
			QQLoginManager.getInstance().onLoginCancel();
		}
	}

	@Override
	public void onBackPressed() {
		QQLoginManager.getInstance().onLoginCancel();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		QQLoginManager.getInstance().removeListener(this);
		super.onDestroy();
	}

	@Override
	public void onQQLoginFinish(int errCode, String msg) {
		finish();
	}

	@Override
	public void onQQLoginCancel() {
		finish();
	}

	@Override
	public void onQQLogoutFinish(int errCode, String msg) {
	}

	@Override
	public void onGetUserVIPInfoFinish(int errCode) {
	}

	@Override
	public void onGetTickTotalFinish(int errCode) {
	}
}
