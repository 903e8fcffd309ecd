/*
 * Shows the QQ and WeChat login buttons, starts the chosen login, and after a successful login
 * decides where the host activity goes next. Success arrives through manager callbacks that
 * registerListener subscribes; unRegisterListener undoes this. A user with no account, or one
 * already recorded in default SharedPreferences, goes straight to jmpBySrcPage. Otherwise the tag
 * helper requests the user's tags, and onLoadFinish either continues or opens SelectTagActivity.
 */
package com.tencent.videopioneer.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginSource;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.activity.GuideActivity;
import com.tencent.videopioneer.ona.activity.LoginActivity;
import com.tencent.videopioneer.ona.activity.SelectTagActivity;
import com.tencent.videopioneer.ona.activity.WelcomeActivity;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.NetWorkTask;
import com.tencent.videopioneer.ona.protocol.vidpioneer.JceClassParcelableWrapper;
import com.tencent.videopioneer.ona.protocol.vidpioneer.UserTasteTagResponse;

public class LoginView extends RelativeLayout implements View.OnClickListener, QQLoginManager.LoginCallback,
		WXLoginManager.WXLoginListener, BaseModel.IModelListener {
	private Context mContext;
	private View containerView, loginView, qqLoginView, weixinLoginView, loadingView;

	private LoginActivity mLoginActivity;

	public LoginView(Context context) {
		super(context);
		mContext = context;
		initView();
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	private void initView() {
		containerView = LayoutInflater.from(mContext).inflate(R.layout.splash_login_view_activity, this);
		loginView = containerView.findViewById(R.id.login_bottom);
		qqLoginView = containerView.findViewById(R.id.qqView);
		weixinLoginView = containerView.findViewById(R.id.weixinView);
		loadingView = containerView.findViewById(R.id.pb_loading);
		qqLoginView.setOnClickListener(this);
		weixinLoginView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Every login started here uses the USER_CENTER source. The context must be an Activity
		// because both managers receive it through a cast.
		LoginSource mLoginSource=LoginSource.USER_CENTER;
		int loginSrc= mLoginSource.getValue();//登录来源
		switch (view.getId()) {
			case R.id.weixinView:
				WXLoginManager.getInstance().startLogin((Activity) mContext, LoginSource.fromValue(loginSrc));
				break;
			case R.id.qqView:
				QQLoginManager.getInstance().doLogin((Activity) mContext, LoginSource.fromValue(loginSrc));
				break;
		}
	}

	/**
	 * Reveals the buttons and hides the spinner. hiddenLoginView hides only the buttons and leaves
	 * the spinner as it was.
	 */
	public void showLoginView() {
		loginView.setVisibility(VISIBLE);
		loadingView.setVisibility(GONE);
	}

	public void hiddenLoginView() {
		loginView.setVisibility(GONE);
	}

	@Override
	public void onQQLoginFinish(int i, String ext) {
		//QQ登录成功回调
		if (i == 0) {
			// A result code of 0 counts as success. As on the WeChat success path,
			// NetWorkTask.failedNum is zeroed before navigating.
			NetWorkTask.failedNum = 0;
			jmpAccording2UserState();
		}
	}

	@Override
	public void onQQLoginCancel() {

		// QQ登录取消回调
	}

	@Override
	public void onQQLogoutFinish(int i, String s) {
	}

	@Override
	public void onGetUserVIPInfoFinish(int errcode) {
	}

	@Override
	public void onGetTickTotalFinish(int errcode) {
	}

	@Override
	public void onWXLoginSuccess() {
		//微信登录成功回调
		NetWorkTask.failedNum = 0;
		jmpAccording2UserState();
	}

	@Override
	public void onWXLoginCancel() {
		//微信登录取消回调
	}

	@Override
	public void onWXLoginFailed(int type) {
		//微信登录失败回调
	}

	@Override
	public void onWXLogoutSuccess() {
	}

	@Override
	public void onWXLogoutFailed(int type) {
	}

	/**
	 * Must run before any login can finish, because the success path and unRegisterListener both
	 * use mSelectTagHelper. The helper is created here with this view as its listener, so calling
	 * this again replaces it.
	 */
	public void registerListener() {
		WXLoginManager.getInstance().registerListener(this);
		QQLoginManager.getInstance().addListener(this);
		mSelectTagHelper = new SelectTagActivity.TagRequestHelper(this);
	}

	public void unRegisterListener() {
		WXLoginManager.getInstance().unregisterListener(this);
		QQLoginManager.getInstance().removeListener(this);
		mSelectTagHelper.unregisterListener();
	}
	//微信登录成功或QQ登录成功后，根据用户状态，进行跳转
	private void jmpAccording2UserState() {
		InnerUserAccount mLoginUserInfo = LoginManager.getInstance().getUserAccount();
		// A missing account counts as an old user, so both cases skip the tag request. Otherwise
		// the account id, parsed as a long, goes to the helper, and onLoadFinish reads the
		// helper's response.
		if (isOldUser() || mLoginUserInfo == null) {
			jmpBySrcPage();
		} else {
			//请求标签
			mSelectTagHelper.setUserId(Long.parseLong(mLoginUserInfo.getId()));
			mSelectTagHelper.requestTags();
		}
	}

	/**
	 * Reads the flag that onLoadFinish stores, keyed by the account id in decimal form. The id is
	 * parsed and printed back, so "0042" and "42" both use the key "42". Returns true when there
	 * is no account.
	 */
	private boolean isOldUser() {
		InnerUserAccount mLoginUserInfo = LoginManager.getInstance().getUserAccount();
		boolean isOldUser;
		if (mLoginUserInfo != null) {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
			String uid = Long.toString(Long.parseLong(mLoginUserInfo.getId()));
			isOldUser = sharedPreferences.getBoolean(uid, false);
		} else {
			isOldUser = true;
		}
		return isOldUser;
	}

	private SelectTagActivity.TagRequestHelper mSelectTagHelper;

	/**
	 * Starts SelectTagActivity with request code 100 only when hosted by LoginActivity or
	 * GuideActivity. Otherwise it returns false and nothing opens. A null response sends no
	 * extras.
	 */
	private boolean gotoTagSelectPage(UserTasteTagResponse response) {
		Intent intent = new Intent(mContext, SelectTagActivity.class);


		//设置传递参数
		if (response != null) {
			intent.putParcelableArrayListExtra("data", JceClassParcelableWrapper.transfer2WrapperArray(response.userTags));
			intent.putExtra("select_at_least_count", response.minLimit);
			intent.putExtra("total_tags_count", response.totalTagNum);
		}
		if (mContext == null || !(mContext instanceof LoginActivity || mContext instanceof GuideActivity)) {
			return false;
		} else {
			((Activity) mContext).startActivityForResult(intent, 100);
			return true;
		}
	}
	// 用户状态跳转
	private void jmpBySrcPage() {
		// The push path is taken only when setFromPush was called and a LoginActivity was
		// supplied. Otherwise each instanceof check calls the matching activity's continuation,
		// and a host of any other type gets no navigation.
		if (isFromPush && mLoginActivity != null) {
			mLoginActivity.onPushLoginComplete();
		} else {
			if((mContext != null)&&(mContext instanceof WelcomeActivity)){
				((WelcomeActivity) mContext).openHome();
			}
			if((mContext != null)&&(mContext instanceof GuideActivity)){
				((GuideActivity) mContext).gotoHome();
			}
			if((mContext != null)&&(mContext instanceof LoginActivity)){
				((LoginActivity) mContext).onLoginComplete();
			}
		}
	}
	//网络请求回调
	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isPreload, boolean isRefresh, Object data) {
		// An error still opens the tag page, with no extras. On success the user id is first
		// stored as seen, so the same user's next login takes the isOldUser shortcut. The server's
		// oldUser flag then chooses between continuing and tag selection. A null model is ignored.
		if(model != null) {
			if(errCode != 0) {
				gotoTagSelectPage(null);
			} else {
				UserTasteTagResponse response = mSelectTagHelper.getResponse();
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
				sp.edit().putBoolean(Long.toString(mSelectTagHelper.getUserId()), true).apply();
				if(response.oldUser) {
					jmpBySrcPage();
				} else {
					gotoTagSelectPage(response);
				}
			}
		}
	}

	/**
	 * Set by setFromPush and never cleared here.
	 */
	private boolean isFromPush = false;
	//是否从push进入
	public void setFromPush() {
		isFromPush = true;
	}
	//设置当前的activity
	public void setActvivity(LoginActivity loginActivity) {
		mLoginActivity = loginActivity;
	}
}
