/*
 * Keeps the Sina Weibo login state for the app. A lazily created singleton parses a login result
 * JSON, saves its expire time, token and screen name to the "sina_config" preferences, and reloads
 * them on every expiry check. Listeners are held through weak references registered with a
 * reference queue, so a collected listener is dropped either when addListener drains the queue or
 * when a callback finds its reference cleared. The success, failure and cancel callbacks show a
 * toast and then notify each live listener in the order it was added. getAccessToken goes through
 * isLoginExpired, so it always reads the stored values afresh.
 */
package com.tencent.videopioneer.ona.share.sinalogin;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ToastUtils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

public class SinaLoginManager {

    private SinaUserAccount account = null;

    /**
     * Volatile so that getInstance's double-checked locking never hands another thread a partly
     * constructed instance.
     */
    private static volatile SinaLoginManager instance = null;

    // LoginListener的Weakreference的queue
    protected ReferenceQueue referenceQueue = null;

    // 监听器的数组列表
    protected ConcurrentLinkedQueue listeners = null;

    protected Handler handler = new Handler(Looper.getMainLooper());

    // 登录监听器接口
    public interface LoginListener {
        /**
         * 登录失败返回
         * @param resultCode 登录返回码
         */
        public void onFailed(int resultCode);

        /**
         * 登录成功返回
         */
        public void onSuccess();

        public void onCancel();
    }

    private SinaLoginManager() {
        referenceQueue = new ReferenceQueue();
        listeners = new ConcurrentLinkedQueue();
    }

    public static SinaLoginManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed the outer check from creating two instances.
        if (instance == null) {
            synchronized (SinaLoginManager.class) {
                if (instance == null) {
                    instance = new SinaLoginManager();
                }
            }
        }
        return instance;
    }

    public void addListener(LoginListener listener) {
        synchronized (this) {
            if (listener != null) {
                synchronized (SinaLoginManager.this) {

                    // Every reference that appears on the queue has lost its listener to garbage
                    // collection, so it is removed before the duplicate scan.
                    while (true) {
                        WeakReference ref = (WeakReference) referenceQueue.poll();
                        if (ref == null) {
                            break;
                        }
                        listeners.remove(ref);
                    }

                    // Matches by identity (==): adding the same listener twice keeps one entry,
                    // but a distinct object that is equal to it is added separately.
                    boolean found = false;

                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        WeakReference item = (WeakReference) iterator.next();
                        if (((LoginListener) item.get()) == listener) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        WeakReference ref = new WeakReference(listener, referenceQueue);
                        listeners.add(ref);
                    }
                }
            }
        }
    }

    /**
     * 移除登录监听器
     * @param listener 待移除监听器
     */
    public void removeListener(LoginListener listener) {
        synchronized (this) {
            if (listener != null) {
                synchronized (SinaLoginManager.this) {

                    // Removes the first reference that points at the listener and stops, since
                    // addListener keeps at most one entry per listener.
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                        WeakReference item = (WeakReference) iterator.next();
                        if (((LoginListener) item.get()) == listener) {
                            listeners.remove(item);
                            break;
                        }
                    }
                }
            }
        }
    }

    public String getAccessToken() {
        // Returns null when the stored login is missing, expired or has an empty token. Otherwise
        // it returns the token of the account that isLoginExpired just loaded.
        if (isLoginExpired()) {
            return null;
        }
        return account.getAccessToken();
    }


    synchronized void onLoginSuccess() {
        ToastUtils.showShort(QQLiveApplication.getAppContext(), R.string.sina_login_success);
        // The ConcurrentLinkedQueue iterator tolerates the removal of cleared references during
        // the loop. Because the catch is outside the loop, an exception from one listener is
        // printed and the listeners after it are not called.
        try {
            // 回调监听器
            for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {

                WeakReference item = (WeakReference) iterator.next();
                LoginListener listener = (LoginListener) item.get();
                if (listener != null) {
                    listener.onSuccess();
                } else {
                    listeners.remove(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    synchronized void onLoginFailed(final int aResultCode) {
        ToastUtils.showShort(QQLiveApplication.getAppContext(), R.string.sina_login_failed);
        try {
            // 回调监听器
            for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {

                WeakReference item = (WeakReference) iterator.next();
                LoginListener listener = (LoginListener) item.get();
                if (listener != null) {
                    listener.onFailed(aResultCode);
                } else {
                    listeners.remove(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    synchronized void onLoginCancel() {
        try {
            ToastUtils.showShort(QQLiveApplication.getAppContext(), R.string.sina_login_cancel);
            // 回调监听器
            for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                WeakReference item = (WeakReference) iterator.next();
                LoginListener listener = (LoginListener) item.get();
                if (listener != null) {
                    listener.onCancel();
                } else {
                    listeners.remove(item);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    synchronized SinaUserAccount loadAccount() {
        // Missing keys give expire 0 and empty strings, which isLoginExpired treats as expired.
        // Each call replaces the cached account field with a new object.
        SharedPreferences pref = QQLiveApplication.getAppContext().getSharedPreferences("sina_config",
                Context.MODE_PRIVATE);
        if (pref != null) {
            account = new SinaUserAccount();
            account.setExpire(pref.getLong("expire", 0));
            account.setAccessToken(pref.getString("access_token", ""));
            account.setScreenName(pref.getString("screen_name", ""));
        } else {
            return null;
        }
        return account;
    }

    synchronized void saveLoginInfo(Context context, String token, long operatingTime) {
        SharedPreferences pref = context.getSharedPreferences("sina_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        // When parseAccount returns null for malformed JSON, nothing is written and the cached
        // account becomes null.
        account = parseAccount(token);
        if (account != null) {
            // The stored expire is the parsed value plus operatingTime, and isLoginExpired
            // compares it with the current time in seconds. For example, expire 7200 and
            // operatingTime 1000 store 8200.
            editor.putLong("expire", account.getExpire() + operatingTime);
            Logger.info("SinaLoginManager", "save sina login info time = " + operatingTime);
            Logger.info("SinaLoginManager", "sina login expire time = " + String.valueOf(account.getExpire() + operatingTime));
            editor.putString("access_token", account.getAccessToken());
            editor.putString("screen_name", account.getScreenName());
            editor.commit();
        }
    }

    synchronized SinaUserAccount parseAccount(String account) {
        SinaUserAccount userAccount = null;
        try {
            // Each missing key leaves its default (0 or null). Any parse error is logged and makes
            // the method return null.
            JSONObject record = new JSONObject(account);

            long expires = 0L;
            if (record.has("expire")) {
                expires = record.getLong("expire");
            }

            String token = null;
            if (record.has("access_token")) {
                token = record.getString("access_token");
            }

            String screenName = null;
            if (record.has("screen_name")) {
                screenName = record.getString("screen_name");
            }

            userAccount = new SinaUserAccount();
            userAccount.setExpire(expires);
            userAccount.setAccessToken(token);
            userAccount.setScreenName(screenName);
        } catch (Exception e) {
            Logger.error("SinaLoginManager", e.toString());
        }
        return userAccount;
    }

    boolean isLoginExpired() {
        account = loadAccount();
        long current = System.currentTimeMillis() / 1000;
        // Expired when nothing was loaded, when the stored expire is at or before the current
        // second, or when the token is empty. For example, a stored 8200 checked at second 8200
        // counts as expired because the test uses <=.
        return account == null || account.getExpire() <= current || TextUtils.isEmpty(account.getAccessToken());
    }
}
