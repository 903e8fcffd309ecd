/*
 * Record for a failed service request, built from an error code and sequence number, and turned
 * into JSON by MTAReport. Most device and network values come from static getters. Operator, IMSI,
 * IMEI and screen size are fetched once and kept in static fields shared by every instance, while
 * network type and channel id are read fresh on each call. Platform, OS name, app id and command
 * word come back as constants.
 */
package com.tencent.qqlive.ona.logreport;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetInfo;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.utils.DeviceUtils;
import com.tencent.videopioneer.ona.appconfig.ChannelConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

public class ServiceErrorLog {
    /**
     * 系统分配的APPID
     */
    protected static long iAppid = 10012L;
    /**
     * 请求命令字
     */
    protected static long iAccCmd = 0xff01L;
    /**
     * 请求的具体命令字
     */
    protected long iSrvCmd;
    /**
     * 请求包序列号
     */
    protected long iSeq;
    /**
     * 用户QQ号码 
     */
    protected String iQQ;
    /**
     * guid，设备的唯一识别号
     */
    protected String sGuid;
    /**
     * 上报用的渠道号
     */
    protected static long iChannelId;
    /**
     * 运营商 
     */
    protected static String iOper;
    /**
     * 网络
     */
    protected int iNet;
    /**
     * 返回码
     */
    protected long iRetCode;
    /**
     * 平台
     */
    protected static int iPlatform;
    /**
     * IMSI  
     */
    protected static String sIMSI;
    /**
     * IMEI
     */
    protected static String sIMEI;
    /**
     * 具体机型
     */
    protected static String sDevice;
    /**
     * OS 名字
     */
    protected static String sOS;
    /**
     * 屏幕分辨率(宽*高)
     */
    protected static String sScreen;
    /**
     * 这里上报前端采样率。
     */
    protected static float fSampleRate = 1.0F;

    public static long getiAppid() {
        return iAppid;
    }

    public static long getiAccCmd() {
        return iAccCmd;
    }

    public static float getfSampleRate() {
        return fSampleRate;
    }

    public static String getiOper() {
        // Cached after the first call; if the operator comes back null, the next call asks
        // NetworkUtil again.
        if(iOper == null) {
            NetInfo netInfo = NetworkUtil.getNetInfo();
            iOper = netInfo.networkOperator;
        }
        return iOper;
    }

    public int getiNet() {
        // Read on every call, so it reflects the network at the moment of serialising, unlike the
        // cached statics.
        APN apn = NetworkUtil.getApn();
        return apn.getIntValue();
    }

    public static long getiChannelId() {
        // Asks ChannelConfig on each call rather than reading the static field.
        return ChannelConfig.getInstance().getChannelID();
    }

    public static String getsIMSI() {
        if(sIMSI == null) {
            // Needs the application context; Android guards the subscriber and device ids behind
            // the phone-state permission, and a null result is fetched again next time.
            TelephonyManager tm = (TelephonyManager) QQLiveApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            sIMSI =  tm.getSubscriberId();
        }
        return sIMSI;
    }

    public static String getsIMEI() {
        if(sIMEI == null) {
            TelephonyManager tm = (TelephonyManager) QQLiveApplication.getAppContext().getSystemService(Context.TELEPHONY_SERVICE);
            sIMEI =  tm.getDeviceId();
        }
        return sIMEI;
    }

    public static String getsDevice() {
        return DeviceUtils.platformVersion;
    }

    public static String getsOS() {
        return "Android";
    }

    public static String getsScreen() {
        // Built once from the DeviceUtils dimensions at the first call, e.g. 1080 and 1920 give
        // "1080*1920"; later size changes are not picked up.
        if(sScreen == null) {
            sScreen = DeviceUtils.currentDeviceWidth +"*"+DeviceUtils.currentDeviceHeight;
        }
        return sScreen;
    }

    public long getiSrvCmd() {
        return iSrvCmd;
    }

    public long getiSeq() {
        return iSeq;
    }

    public long getiRetCode() {
        return iRetCode;
    }

    public static int getiPlatform() {
        // Returns the constant 1 rather than the static field.
        return 1;
    }

    public ServiceErrorLog(JceStruct request, int errCode, int seq) {
        // Only the return code and sequence are set here; the int arguments widen to long, so an
        // errCode of -3 is stored as -3L.
        iRetCode = errCode;
        iSeq = seq;
    }
}
