/*
 * Sends analytics events through the classes b and a_2. initMTAConfig applies a_2 settings,
 * onResume and onPause forward lifecycle calls to b, and every report method builds a Properties
 * map and passes it to b.a with an event name. reportJceRequest and reportServiceError fill fixed
 * request fields from a JceRequestLog plus device and account data. The display, click and share
 * helpers flatten their arguments into alternating key/value strings for reportUserEvent, which
 * layers them over the base fields from createProperties. The reporting methods catch Exception
 * and print it rather than throwing, and the synchronized ones share the class lock, so their
 * reports run one at a time.
 */
package com.tencent.videopioneer.ona.logreport;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.omg.a.a_2;
import com.tencent.omg.a.b;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.ona.appconfig.ChannelConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.DeviceInfo;
import com.tencent.videopioneer.ona.utils.OmgIdManager;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Only static members, with no instance state. Reports use QQLiveApplication.getAppContext();
 * onResume and onPause use the context their caller passes in.
 */
public class MTAReport {


    private static final String TAG = "MTAReport";



    /**
     * For example, initMTAConfig(true, false) calls a_2.c(true) and later a_2.b(false), while
     * initMTAConfig(false, true) skips a_2.c(true) and calls a_2.b(true). The flag and the
     * argument to a_2.b are inverted.
     */
    public static void initMTAConfig(boolean needMTA, boolean isDebug) {
        Context c = QQLiveApplication.getAppContext();

        b.a(c, "oncreate", "");
        if (!isDebug) {
            a_2.c(true);
        }
        // 设置上报的渠道号
        if (c != null) {
            // The Android ID is what gets passed as the channel value. When it is null or empty,
            // a_2.a is skipped and no channel is set here.
            String chanelId = DeviceInfo.getAndroidId();
            if (!TextUtils.isEmpty(chanelId)) {
                a_2.a(c, chanelId);
            }
        }
        // These four calls run on every init, whatever the flags.
        a_2.b(2048);
        a_2.c(3);
        a_2.a(false);
        a_2.a(1);
        // 根据needMTA切换mta上报开关
        if (needMTA) {
            a_2.b(false);
        } else {
            a_2.b(true);

        }
        // Runs after every a_2 setting, so new settings belong above this call to keep that order.
        b.c(c);

    }

    /**
     * The null check guards only the log line, because getClass() on null would throw; b.a still
     * receives the context as passed.
     */
    public static void onResume(Context context) {
        b.a(context);
        if (context != null)
            Logger.info(TAG, "come in:" + context.getClass().getSimpleName());
    }

    /**
     * Counterpart of onResume, forwarding to b.b instead of b.a.
     */
    public static void onPause(Context context) {
        b.b(context);
        if (context != null)
            Logger.info(TAG, "leave:" + context.getClass().getSimpleName());
    }

    /**
     * 上报jce接口请求统计数据
     *
     * @param log 请求日志
     */
    public synchronized static void reportJceRequest(JceRequestLog log) {
        // 获取上报的对象
        try {
            // Builds one "itil_cgi_access_quality" event per log. iAppid, iPlatform, iAccCmd,
            // iOper, iTestRetCode and the screen come from JceRequestLog statics; the rest come
            // from this log. Numbers become text through "" + value, so an iSeq of 42 is stored as
            // "42".
            Context c = QQLiveApplication.getAppContext();
            Properties kvs = new Properties();
            // iQQ is added only when an account exists and its uin is non-empty; otherwise the key
            // is absent, not empty.
            if (QQLoginManager.getInstance().getCurrentAccount() != null
                    && !TextUtils.isEmpty(QQLoginManager.getInstance().getCurrentAccount().getUin())) {
                kvs.setProperty("iQQ", QQLoginManager.getInstance().getCurrentAccount().getUin());
            }
            kvs.setProperty("iAppid", "" + JceRequestLog.iAppid);
            kvs.setProperty("iPlatform", "" + JceRequestLog.iPlatform);
            kvs.setProperty("iAccCmd", "" + JceRequestLog.iAccCmd);
            kvs.setProperty("iSrvCmd", "" + log.iSrvCmd);
            // setProperty throws NullPointerException on a null value. If getsGuid, formatIp,
            // getImei, getSubscriberId or getOmgId returns null, b.a is skipped and no event is
            // sent.
            kvs.setProperty("sGuid", log.getsGuid());
            kvs.setProperty("iSeq", "" + log.iSeq);
            // iCompress and fSampleRate are fixed at "0" and "1" on every report.
            kvs.setProperty("iCompress", "0");
            kvs.setProperty("iSendPacketLen", "" + log.iSendPacketLen);
            kvs.setProperty("iPacketLen", "" + log.iPacketLen);
            kvs.setProperty("sServerIp", NetworkUtil.formatIp(log.sServerIp));

            kvs.setProperty("av", AppUtils.getAppVersionName());
            kvs.setProperty("iCTime", "" + log.iCTime);
            kvs.setProperty("iSTime", "" + log.iSTime);
            kvs.setProperty("iDtime", "" + log.iDtime);
            kvs.setProperty("iOper", "" + JceRequestLog.iOper);
            kvs.setProperty("iNet", "" + log.iNet);

            kvs.setProperty("iChannelId", "" + ChannelConfig.getInstance().getChannelId());
            kvs.setProperty("iRetry", "" + log.iRetry);
            kvs.setProperty("iRedirect", "" + log.iRedirect);
            kvs.setProperty("sIMEI", DeviceInfo.getImei());
            kvs.setProperty("sIMSI", DeviceInfo.getSubscriberId());
            kvs.setProperty("sDevice", android.os.Build.MODEL);
            kvs.setProperty("sOs", "Android");
            kvs.setProperty("sScreen", JceRequestLog.getsScreen());
            kvs.setProperty("iRetCode", "" + log.iRetCode);
            kvs.setProperty("fSampleRate", "1");
            // Integer division drops the milliseconds, so a time of 12,345 ms is stored as "12".
            kvs.setProperty("iTimeStamp", "" + System.currentTimeMillis() / 1000);
            kvs.setProperty("iTestRetCode", "" + JceRequestLog.iTestRetCode);
            // A single space, so the key is always present with a non-empty value.
            kvs.setProperty("iNACState", " ");
            kvs.setProperty("omgid", OmgIdManager.getInstance().getOmgId());

            b.a(c, "itil_cgi_access_quality", kvs);
        } catch (Exception e) {
            // Exceptions end here; only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * 上报服务错误统计数据
     *
     * @param log 请求日志
     */
    public synchronized static void reportServiceError(JceRequestLog log, int serviceType) {
        // 获取上报的对象
        try {
            // Sends a subset of reportJceRequest's fields under
            // "video_pioneer_serviceerror_event". It has no timing, packet length, compress,
            // retry, redirect, server IP or timestamp fields. The same null-value rule applies.
            Context c = QQLiveApplication.getAppContext();
            Properties kvs = new Properties();
            if (QQLoginManager.getInstance().getCurrentAccount() != null
                    && !TextUtils.isEmpty(QQLoginManager.getInstance().getCurrentAccount().getUin())) {
                kvs.setProperty("iQQ", QQLoginManager.getInstance().getCurrentAccount().getUin());
            }

            kvs.setProperty("iAppid", "" + JceRequestLog.iAppid);
            kvs.setProperty("iPlatform", "" + JceRequestLog.iPlatform);
            kvs.setProperty("iAccCmd", "" + JceRequestLog.iAccCmd);
            kvs.setProperty("iSrvCmd", "" + log.iSrvCmd);
            kvs.setProperty("sGuid", log.getsGuid());
            kvs.setProperty("iSeq", "" + log.iSeq);
            kvs.setProperty("av", AppUtils.getAppVersionName());
            kvs.setProperty("iOper", "" + JceRequestLog.iOper);
            kvs.setProperty("iNet", "" + log.iNet);
            kvs.setProperty("iChannelId", "" + ChannelConfig.getInstance().getChannelId());
            kvs.setProperty("sIMEI", DeviceInfo.getImei());
            kvs.setProperty("sIMSI", DeviceInfo.getSubscriberId());
            kvs.setProperty("sDevice", android.os.Build.MODEL);
            kvs.setProperty("sOs", "Android");
            kvs.setProperty("sScreen", JceRequestLog.getsScreen());
            kvs.setProperty("iRetCode", "" + log.iRetCode);
            kvs.setProperty("fSampleRate", "1");
            kvs.setProperty("omgid", OmgIdManager.getInstance().getOmgId());
            b.a(c, "video_pioneer_serviceerror_event", kvs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报数据
     *
     * @param module    模块
     * @param videoid   视频id
     * @param type      推荐理由
     * @param tagId     标签id
     * @param alg       算法id
     * @param reason    算法推荐理由
     * @param bucketid  算法资源位
     * @param seqnum    算法序号
     * @param pos       位置
     */
    public static void mtaDisplayReport(String module, String videoid, String type, String tagId, String alg,
                                        String reason, String bucketid, String seqnum, String pos) {
        // Passes nine pairs as 18 strings. Order only sets the pairing, since Properties is a hash
        // table, and a null or empty argument drops just its own pair.
        reportUserEvent(MTAKeyConst.MTA_EVENT_DISPLAY, MTAKeyConst.MTA_KEY_MODULE, module,
                MTAKeyConst.MTA_KEY_VID, videoid,
                MTAKeyConst.MTA_KEY_TYPE, type,
                MTAKeyConst.MTA_KEY_ALG, alg,
                MTAKeyConst.MTA_KEY_REASON, reason,
                MTAKeyConst.MTA_KEY_BUCKETID, bucketid,
                MTAKeyConst.MTA_KEY_SEQNUM, seqnum,
                MTAKeyConst.MTA_KEY_POS, pos,
                MTAKeyConst.MTA_KEY_TAGID, tagId
        );
    }


    /**
     * 统计抠点事件
     *
     * @param module    模块
     * @param target    抠点
     * @param videoid   视频id
     * @param state     抠点状态
     * @param type      推荐理由
     * @param tagId     标签id
     * @param extend    扩展字段
     * @param frommodule 从哪个模块点击 进入
     * @param alg       算法id
     * @param reason    算法推荐理由
     * @param bucketid  算法资源位
     * @param seqnum    算法序号
     * @param pos       位置
     */
    public static void mtaClickReport(String module, String target, String videoid, String state, String type,
                                      String tagId, String extend, String frommodule, String alg, String reason, String bucketid,
                                      String seqnum, String pos) {
        // Passes thirteen pairs as 26 strings, in an order that differs from the parameter order.
        // The extend parameter is written under "extends".
        reportUserEvent(MTAKeyConst.MTA_EVENT_CLICK, MTAKeyConst.MTA_KEY_MODULE, module,
                MTAKeyConst.MTA_KEY_TARGET, target,
                MTAKeyConst.MTA_KEY_VID, videoid,
                MTAKeyConst.MTA_KEY_STATE, state,
                MTAKeyConst.MTA_KEY_TYPE, type,
                MTAKeyConst.MTA_KEY_ALG, alg,
                MTAKeyConst.MTA_KEY_REASON, reason,
                MTAKeyConst.MTA_KEY_BUCKETID, bucketid,
                MTAKeyConst.MTA_KEY_SEQNUM, seqnum,
                MTAKeyConst.MTA_KEY_POS, pos,
                MTAKeyConst.MTA_KEY_TAGID, tagId,
                MTAKeyConst.MTA_KEY_EXTENDS, extend,
                MTAKeyConst.MTA_KEY_FROM_MODULE, frommodule);
    }

    public static void mtaShareReport(String module,String target,String videoid,String platform) {
        // Four pairs, eight strings; a null platform omits the "platform" key.
        reportUserEvent(MTAKeyConst.MTA_EVENT_SHARE,
                MTAKeyConst.MTA_KEY_MODULE,module,
                MTAKeyConst.MTA_KEY_TARGET,target,
                MTAKeyConst.MTA_KEY_VID,videoid,
                MTAKeyConst.MTA_KEY_PLATFORM,platform);
    }

    /**
     * Builds the base fields that every reportUserEvent call starts from. page_id, ref_page_id and
     * call_type are read from CriticalPathLog at call time. A null from any of the unconditional
     * getters throws inside reportUserEvent, and the event is not sent.
     */
    private static Properties createProperties() {
        Properties kvs = new Properties();
        kvs.setProperty("page_id", CriticalPathLog.getPageId());
        kvs.setProperty("ref_page_id", CriticalPathLog.getRefPageId());
        kvs.setProperty("os_ver", "" + android.os.Build.VERSION.SDK_INT);
        kvs.setProperty("is_auto", "0");
        kvs.setProperty("call_type", CriticalPathLog.getCallType());
        // Joins version name and code with a dot: name "2.1" and code 15 give "2.1.15".
        kvs.setProperty("app_ver", AppUtils.getAppVersionName() + "." + AppUtils.getAppVersionCode());
        kvs.setProperty("channel_id", ChannelConfig.getInstance().getChannelId() + "");
        kvs.setProperty("omgid", OmgIdManager.getInstance().getOmgId());
        kvs.setProperty("guid", GUIDManager.getInstance().getGUID());
        // vuid, wx_openid and qq are added only when non-empty, so anonymous users send none of
        // them.
        if (!TextUtils.isEmpty(LoginConfig.getInstance().getUserId())) {
            kvs.setProperty("vuid", LoginConfig.getInstance().getUserId());
        }
        if (!TextUtils.isEmpty(LoginConfig.getInstance().getWxOpenId())) {
            kvs.setProperty("wx_openid", LoginConfig.getInstance().getWxOpenId());
        }
        if (QQLoginManager.getInstance().getCurrentAccount() != null
                && !TextUtils.isEmpty(QQLoginManager.getInstance().getCurrentAccount().getUin())) {
            kvs.setProperty("qq", QQLoginManager.getInstance().getCurrentAccount().getUin());
        }

        return kvs;
    }


    public synchronized static void reportUserEvent(String mtaEventName, String... keyValues) {
        try {
            Properties kvs = createProperties();
            if (keyValues != null && keyValues.length >= 2) {
                // length / 2 * 2 rounds down to an even bound. With 5 strings the bound is 4, so
                // pairs (0,1) and (2,3) are used and the trailing key is ignored. A null array or
                // one with fewer than two strings adds nothing, but the base fields are still
                // sent.
                for (int i = 0; i < keyValues.length / 2 * 2; i += 2) {
                    String key = keyValues[i];
                    String value = keyValues[i + 1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        // Caller pairs are set after the base fields, so a key such as "guid" or
                        // "page_id" replaces the base value.
                        kvs.setProperty(key, value);
                    }
                }
            }

            b.a(QQLiveApplication.getAppContext(), mtaEventName, kvs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pairing as the varargs overload, but over a raw list. Each element is cast to String,
     * so a non-String element throws ClassCastException, which the catch prints, and nothing is
     * sent.
     */
    public synchronized static void reportUserEvent(String mtaEventName, ArrayList infos) {
        try {
            Properties kvs = createProperties();
            if (infos != null && infos.size() >= 2) {
                for (int i = 0; i < infos.size() / 2 * 2; i += 2) {
                    String key = (String) infos.get(i);
                    String value = (String) infos.get(i + 1);
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        kvs.setProperty(key, value);

                    }
                }
            }

            // Sent with the application context, not a caller's context.
            b.a(QQLiveApplication.getAppContext(), mtaEventName, kvs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }








}
