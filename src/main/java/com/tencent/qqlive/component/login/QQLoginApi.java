/*
 * Static entry points that forward each call unchanged to the QQLoginManager singleton, covering
 * login, verify-code check and picture refresh, picture listener registration, cancel and account
 * clearing. Nothing is stored here, so every effect and any call order come from the manager.
 */
package com.tencent.qqlive.component.login;

import android.graphics.Bitmap;

import com.tencent.videopioneer.component.login.QQLoginManager;

public class QQLoginApi {

    /**
     * 用户主动取消登录
     */
    public static void handelLoginCancel() {
        QQLoginManager.getInstance().onLoginCancel();
    }

    /**
     * 处理手Q登录返回结果
     */
    public static void handleLoginResult(int requestId, String info, String msg, byte[] pic) {
        // The manager's first parameter always receives null from this path, while the request id,
        // info, message and picture bytes pass through as given.
        QQLoginManager.getInstance().handleLoginResult(null, requestId, info, msg, pic);
    }

    /**
     * 设置验证码图片刷新监听器
     * @param listener
     */
    public static void setVerifyPicRefreshListener(QQLoginManager.PictureCallback listener) {
        QQLoginManager.getInstance().setPictureCallback(listener);
    }
    
    /**
     * 刷新验证图片
     *
     */
    public static void refreshVerifyCode(String verifyCodeUrl) {
        QQLoginManager.getInstance().refreshPicture(verifyCodeUrl);
    }

    /**
     * 执行登录操作
     */
    public static void doWTLogin(String qqNum, String pwd) {
        QQLoginManager.getInstance().doWTLogin(qqNum, pwd);
    }

    /**
     * 校验验证码合法性
     */
    public static void checkVerifyCode(String qqNum, String code) {
        QQLoginManager.getInstance().checkPictureAndGetSt(qqNum, code);
    }
    /**
     * Returns whatever bitmap the manager holds for the key.
     */
    public static Bitmap getBitmap(String key) {
        return QQLoginManager.getInstance().getPictureBitmap(key);
    }
    
    /**
     * 清除QQLoginManager里面登录过的QQ账户
     */
    public static void notifyClearQQAccount() {
        QQLoginManager.getInstance().logout();
    }
}
