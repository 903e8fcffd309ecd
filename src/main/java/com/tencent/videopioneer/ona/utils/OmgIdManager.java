/*
 * Gets and caches one OMG id per logged-in user. init reads the GUID. With a GUID, it loads the id
 * from a SharedPreferences file named after that GUID, or asks the omgid client when none is
 * stored. The client's callback a(int, String, String) keeps the id and, while logged in, posts an
 * OmgIdSaveTask to the main looper to write it back. Without a GUID, the manager registers as a
 * login listener and requests one; onLoginStateChanged then requests the id. init must run first,
 * since the request and the save task both use the context it stores.
 */
package com.tencent.videopioneer.ona.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.omgid.b_2;
import com.tencent.omgid.exception.IllegalParamException;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.ona.appconfig.ChannelConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.logreport.JceRequestLog;
import com.tencent.qqlive.ona.net.NetworkUtil;

import java.util.Properties;

public class OmgIdManager implements b_2, com.tencent.omgid.exception.a_2, GUIDManager.LoginStateListener {

    /**
     * Created lazily by getInstance; volatile so the unlocked first null check reads a fully
     * constructed instance.
     */
    private static volatile OmgIdManager instance;
    /**
     * Built once in the constructor from the GUID, IMEI, device and app details known at that
     * moment.
     */
    private Properties deviceProperties;
    @Override
    public void a(IllegalParamException e) {
    }

    /**
     * Only errorCode 0 replaces omgId; any other code keeps the previous value. The save is posted
     * to the main looper and happens only while loggedIn, because the preference file name needs
     * userId.
     */
    @Override
    public void a(int errorCode, String omgid, String cookie) {
        if (errorCode == 0) {
            this.omgId = omgid;
            if (loggedIn) {
                new Handler(Looper.getMainLooper()).post(new OmgIdSaveTask(this));
            }
        }
    }


    private OmgIdManager() {
        if (deviceProperties == null) {
            deviceProperties = buildProperties();
        }
    }

    public static OmgIdManager getInstance() {
        if (null == instance) {
            synchronized (OmgIdManager.class) {
                if (null == instance)
                    instance = new OmgIdManager();
            }
        }
        return instance;
    }

    /**
     * True only while GUIDManager has returned a non-empty GUID.
     */
    private boolean loggedIn = false;

    /**
     * The preference file name is this prefix followed by the user id; for GUID "abc" it is
     * "P_OMGIDabc", so each user's id is kept apart.
     */
    static String omgIdPrefix = "P_OMGID";
    static String omgIdKey = "OMGID";

    SharedPreferences prefs;

    Context context;

    private com.tencent.omgid.a_2 omgIdClient;

    String userId;

    String omgId;

    public void init(Context context) {
        this.context = context;
        userId = GUIDManager.getInstance().getGUID();
        if (!TextUtils.isEmpty(userId)) {
            loggedIn = true;
            prefs = context.getSharedPreferences(omgIdPrefix + userId, Context.MODE_PRIVATE);
            String omg = prefs.getString(omgIdKey, "");
            // An empty cached value makes init request a fresh id; the callback stores it later.
            if (TextUtils.isEmpty(omg)) {
                requestOmgId(context);
            } else {
                omgId = omg;
            }
        } else {
            loggedIn = false;
            // Registration must come before requestGuid so that onLoginStateChanged can react when
            // the GUID arrives.
            GUIDManager.getInstance().addLoginStateListener(this);
            GUIDManager.getInstance().requestGuid();
        }
    }


    private void requestOmgId(Context context) {
        // Each call builds a new client and replaces the previous one, so getSessionKey reads from
        // the most recent client.
        omgIdClient = com.tencent.omgid.a_2.a(context, JceRequestLog.getMtaAppid(), com.tencent.omg.stat.a_2.e(context), "", "", "");
        omgIdClient.a(this);
    }

    public String getOmgId() {
        // Returns a single space, not null or "", while no id is known yet.
        return TextUtils.isEmpty(omgId) ? " " : omgId;
    }

    public String getSessionKey() {
        // Falls back to a single space until requestOmgId has created a client.
        return omgIdClient != null ? omgIdClient.h() : " ";
    }

    private static Properties buildProperties() {
        Properties p = new Properties();
        String guid = GUIDManager.getInstance().getGUID();
        Context context = QQLiveApplication.getContext();
        // The GUID and IMEI are added only when non-empty; the other keys are always set.
        if (!TextUtils.isEmpty(guid)) {
            p.setProperty("sGuid", guid);
        }
        if (!TextUtils.isEmpty(DeviceInfo.getImei())) {
            p.setProperty("sIMEI", DeviceInfo.getImei());
        }
        p.setProperty("sOs", "Android");
        p.setProperty("iPlatform",   "1");
        p.setProperty("fSampleRate", "1");
        p.setProperty("sDevice", android.os.Build.MODEL);
        // Stored as width*height, for example "1080*1920".
        p.setProperty("sScreen", AppUtils.getScreenWidth(context) + "*" + AppUtils.getScreenHeight(context));
        p.setProperty("iChannelId","" + ChannelConfig.getInstance().getChannelId());
        p.setProperty("iNet","" + NetworkUtil.getNetworkType());
        p.setProperty("av", AppUtils.getAppVersionName());
        return p;
    }

    @Override
    public void onLoginStateChanged(boolean loged) {
        this.loggedIn = loged;
        userId = GUIDManager.getInstance().getGUID();
        requestOmgId(context);
    }
}
