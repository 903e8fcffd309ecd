/*
 * Holds the fields of one network request quality report. Each instance copies sizes, sequence,
 * server IP, return code and phase timings from a NetWorkTask, while device, operator and
 * app-level values are static and shared. The operator, IMSI, IMEI and screen getters read their
 * value once and cache it; GUID, network type and channel ID are read again on each call.
 */
package com.tencent.videopioneer.ona.logreport;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.ona.appconfig.ChannelConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.protocol.NetWorkTask;
import com.tencent.videopioneer.ona.utils.DeviceInfo;

public class JceRequestLog {
    protected static String mta_appid = "YOUR_MTA_APP_ID";
    protected static long iAppid = 10025;
    protected static long iAccCmd = 65281;//fixed
    protected static float fSampleRate = 1.0f;
    protected static int iPlatform = 1;

    protected int iRetry = 0;
    protected int iRedirect = 0;
    protected String iQQ;
    protected long iSrvCmd;
    protected String sGuid;
    protected long iSeq;
    protected int iCompress = 0;
    protected long iSendPacketLen;
    protected long iPacketLen;
    protected String sServerIp;
    protected long iCTime;
    protected long iSTime;
    protected long iDtime;
    protected static String iOper;
    protected int iNet;
    protected long iRetCode;
    protected static long iChannelId;

    protected static String sIMSI;
    protected static String sIMEI;
    protected static String sDevice;
    protected static String sOS;
    protected static String sScreen;

    /**
     * Static, so each new instance overwrites the value that all instances see.
     */
    protected static int iTestRetCode;


    public JceRequestLog(NetWorkTask task, int retCode, int testItil ) {
        iRetCode = retCode;
        iTestRetCode = testItil;
        iSrvCmd = task.log_srvCmdId;
        iSeq = task.getTaskId();
        sServerIp = task.log_serverIp;
        iSendPacketLen = task.log_sendDataSize;
        iPacketLen = task.log_recvDataSize;

        // Phase durations come from the task's timestamps: connect at 100, send at 130, receive at
        // 180 and end at 200 give iCTime 30, iSTime 50 and iDtime 20.
        iCTime = task.log_sendDataStartTime - task.log_connStartTime;
        iSTime = task.log_recvDataStartTime - task.log_sendDataStartTime;
        //T4-T3
        iDtime = task.log_EndTime - task.log_recvDataStartTime;
    }

    public static String getMtaAppid() {
        return mta_appid;
    }

    public static long getiAppid() {
        return iAppid;
    }

    public static long getiAccCmd() {
        return iAccCmd;
    }

    public static float getfSampleRate() {
        return fSampleRate;
    }

    public int getiRetry() {
        return iRetry;
    }

    public int getiRedirect() {
        return iRedirect;
    }

    public String getiQQ() {
        return null;
    }

    public long getiSrvCmd() {
        return iSrvCmd;
    }

    /**
     * Falls back to a single space when no GUID is available.
     */
    public String getsGuid() {
        String guid = GUIDManager.getInstance().getGUID();
        return TextUtils.isEmpty(guid) ? " " : guid;
    }

    public long getiSeq() {
        return iSeq;
    }

    public int getiCompress() {
        return iCompress;
    }

    public long getiSendPacketLen() {
        return iSendPacketLen;
    }

    public long getiPacketLen() {
        return iPacketLen;
    }


    public String getsServerIp() {
        return this.sServerIp;
    }

    public long getiCTime() {
        return iCTime;
    }

    public long getiSTime() {
        return iSTime;
    }

    public long getiDtime() {
        return iDtime;
    }

    public static String getiOper() {
        if(iOper == null) {
            iOper = NetworkUtil.getOperatorInfo().operator;
        }
        return iOper;
    }

    /**
     * Queries the current network state on each call instead of reading iNet.
     */
    public int getiNet() {
        return NetworkUtil.getNetworkState().getNetType();
    }

    public long getiRetCode() {
        return iRetCode;
    }

    public static long getiChannelId() {
        return ChannelConfig.getInstance().getChannelId();
    }

    public static String getsIMSI() {
        // Cached only once it is non-null, so a null subscriber ID is looked up again on the next
        // call.
        if(sIMSI == null) {
            TelephonyManager tm = (TelephonyManager) QQLiveApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            sIMSI = tm.getSubscriberId();
        }
        return sIMSI;
    }

    public static String getsIMEI() {
        // Errors from the telephony lookup are logged and leave sIMEI null, so a later call tries
        // again.
        if(sIMEI == null) {
            try {
                TelephonyManager tm = (TelephonyManager) QQLiveApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                sIMEI = tm.getDeviceId();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return sIMEI;
    }

    public static String getsDevice() {
        return DeviceInfo.deviceDescription;
    }

    public static String getsOS() {
        return "Android";
    }

    public static String getsScreen() {
        if(sScreen == null) {
            // Formatted as width*height, for example 1080*1920, and fixed after the first call.
            sScreen = DeviceInfo.screenWidth + "*" + DeviceInfo.screenHeight;
        }
        return sScreen;
    }

    public static int getiPlatform() {
        return 1;
    }
}
