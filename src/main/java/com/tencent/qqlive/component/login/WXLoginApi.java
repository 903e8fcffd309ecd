/*
 * Static entry points that relay the WX activity's outcome (success code, cancel, error code), the
 * installed check, the install prompt and login-state reset to the WXLoginManager singleton; no
 * state is kept here, so each call acts only through that manager.
 */
package com.tencent.qqlive.component.login;

import android.app.Activity;

import com.tencent.videopioneer.component.login.WXLoginManager;

public class WXLoginApi {

    public static void onWXActivityLoginSuccess(String code) {
        WXLoginManager.getInstance().onWXActivityLogin(code);
    }

    public static void onWXActivityLoginCancel() {
        WXLoginManager.getInstance().notifyLoginCancel();
    }

    /**
     * The error code is passed on unchanged for the manager to interpret.
     */
    public static void onWXActivityLoginFailed(int errCode) {
        WXLoginManager.getInstance().notifyLoginFailed(errCode);
    }

    /**
     * 判断手机中是否安装了微信客户端
     */
    public static boolean isWXAppInstalled() {
        return WXLoginManager.getInstance().isWXInstalled();
    }


    /**
     * 提示客户安装微信客户端
     */
    public static void showWXInstall(Activity activity) {
        WXLoginManager.getInstance().showWXInstallDialog(activity);
    }

    /**
     * 清除WXLoginManager里面登录过的微信账户
     */
    public static void notifyClearWXAccount() {
        WXLoginManager.getInstance().resetLoginState();
    }

}
