/*
 * Offers WeChat and QQ login buttons and closes itself when either login manager reports success.
 * onCreate wires the buttons, reads the login source from the intent, then registers this activity
 * with WXLoginManager and QQLoginManager. onDestroy removes both registrations before the activity
 * is torn down. Successful callbacks go through finishLogin, cancel and failure callbacks leave
 * the screen open, and backing out tells LoginManager the login was cancelled.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.LoginSource;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.view.TitleBar;

public class LoginActivity extends CommonActivity implements View.OnClickListener, QQLoginManager.LoginCallback
        , WXLoginManager.WXLoginListener, TitleBar.TitleBarListener {

    private final static String TAG = LoginActivity.class.getSimpleName();
    /**
     * loginAction selects whether loginFrom is read; loginFrom is converted with
     * LoginSource.fromValue and passed to whichever manager starts the login.
     */
    private int loginAction;
    private int loginFrom;

    private View wxLoginButton;
    private View qqLoginButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ona_activity_login);
        initViews();
        readIntent();
        registerLoginListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CriticalPathLog.setPageId("loginPage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Listeners are removed before super.onDestroy so neither manager calls back into a
        // destroyed activity.
        unregisterLoginListeners();
        super.onDestroy();
    }

    private void readIntent() {
        Intent data = getIntent();
        if (data != null) {
            loginAction = data.getIntExtra("login_action_key", 0);
            // loginFrom is read only when loginAction is 1, falling back to the user-center
            // source; otherwise it keeps its default of 0.
            if (loginAction == 1) {
                loginFrom = data.getIntExtra("login_from_key", LoginSource.USER_CENTER.getValue());
            }
        }
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitleBarListener(this);
        wxLoginButton = findViewById(R.id.wx_login);
        wxLoginButton.setOnClickListener(this);
        qqLoginButton = findViewById(R.id.qq_login);
        qqLoginButton.setOnClickListener(this);
    }

    private void registerLoginListeners() {
        WXLoginManager.getInstance().registerListener(this);
        QQLoginManager.getInstance().addListener(this);
    }

    private void unregisterLoginListeners() {
        WXLoginManager.getInstance().unregisterListener(this);
        QQLoginManager.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_login:
                WXLoginManager.getInstance().startLogin(LoginActivity.this, LoginSource.fromValue(loginFrom));
                break;
            case R.id.qq_login:
                QQLoginManager.getInstance().doLogin(LoginActivity.this, LoginSource.fromValue(loginFrom));
                break;
            default:
                break;
        }
    }

    /**
     * When another screen lies beneath, finishing returns to that screen.
     */
    private void finishLogin() {
        // Opened as the login screen of the start, with no page beneath it: the home feed follows
        // the login.
        if (isTaskRoot()) {
            onLoginComplete();
            return;
        }
        finish();
    }

    /**
     * HomeActivity is started before finish, so back from home does not land on this login screen.
     */
    public void onLoginComplete() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    public void onPushLoginComplete() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // LoginManager is notified of the cancel before the default back handling finishes the
        // screen.
        LoginManager.getInstance().notifLoginCancel();
        super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        LoginManager.getInstance().notifLoginCancel();
        finish();
    }

    @Override
    public void onActionClick() {

    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onWXLoginSuccess() {
        finishLogin();
    }

    @Override
    public void onWXLoginCancel() {

    }

    @Override
    public void onWXLoginFailed(int errorCode) {

    }

    @Override
    public void onWXLogoutSuccess() {

    }

    @Override
    public void onWXLogoutFailed(int errorCode) {

    }

    @Override
    public void onQQLoginFinish(int errCode,  String errMsg) {
        // Only errCode 0 counts as success; any other code leaves the screen open so the user can
        // try again.
        if (errCode == 0) {
            finishLogin();
        }
    }

    @Override
    public void onQQLoginCancel() {

    }

    @Override
    public void onQQLogoutFinish(int errCode, String errMsg) {

    }

    @Override
    public void onGetUserVIPInfoFinish(int errCode) {

    }

    @Override
    public void onGetTickTotalFinish(int errCode) {

    }
}
