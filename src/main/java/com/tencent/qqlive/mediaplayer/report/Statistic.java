/*
 * Collects timing, error and playback statistics as string maps and sends each one through a
 * native JniReport encoder to the configured statistics server. Callers build a HashMap keyed by
 * the KEY_ constants and other string keys, with KEY_CMD choosing the kind of report, and hand it
 * to postHttpRequestThread. That method queues the map on the singleton's looper thread or, before
 * that thread is ready, runs it on a new thread of its own. postHttpRequest sends every report
 * while holding REPORT_LOCK, because the one shared JniReport keeps fields from the first setter
 * call until clear() at the end of reportGeneralStatistic. Failed reports of some commands are
 * stored in ReportLogDB and replayed by reportCaches after a later successful on-demand or live
 * report.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Process-wide singleton obtained only through getInstance. It owns the shared JniReport encoder
 * and a background looper thread that sends queued reports one at a time. Everything that reads or
 * sends a report goes through the static methods near the end, which reach the encoder through
 * getInstance().
 */
public class Statistic implements Serializable
{

    /**
     * @see java.io.Serializable
     */
    private static final long   serialVersionUID  = 1L;
    /**
     * The current singleton. It is written only inside the synchronized static methods. The looper
     * thread reads it under the same Statistic.class lock to find out whether quit() has dropped
     * or replaced its instance in the meantime.
     */
    static Statistic            _instance;
    /**
     * Passed as the file label to LogUtil.printTag calls in this class, next to TAG as the log
     * tag.
     */
    private static final String FILE_NAME         = "Statistic.java";
    private static final String TAG               = "Statistic";

    /**
     * Its value is a decimal string, parsed by both reportGeneralStatistic and postHttpRequest.
     * This class builds 6 (durations) and 7 (exceptions) itself. The switch also handles 8, 9, 13,
     * 14 and 32, which other callers build.
     */
    public static final String  KEY_CMD                        = "cmd";                      // 命令字
    public static final String  KEY_APP_ACTIVATE_DURATION      = "appDuration";
    public static final String  KEY_MODULE_ID                  = "moduleId";                 // 上报模块ID
    public static final String  KEY_REQUEST_URL                = "requestUrl";               // 上报请求的url
    public static final String  KEY_CONNECTION_DURATION        = "connectionDuration";       // 模块开始到连接上耗时
    public static final String  KEY_READDATA_DURATION          = "readDataDuration";         // 模块连接到关闭耗时
    public static final String  KEY_LAUNCH_TIME                = "launchTime";               // 启动时间
    public static final String  KEY_START_EXIT                 = "startOrExit";              // 全新启动或者后台切换
    public static final String  KEY_EXTERNAL_APP               = "externApp";                // 外部其他APP
    public static final String  KEY_BEHAVE_ACTION              = "behave_action";
    public static final String  KEY_APP_DURATION               = "app_duration";
    public static final String  KEY_REQUEST_IP                 = "requestIp";                // 上报请求的IP
    public static final String  KEY_RETRY_TIMES                = "retryTimes";               // 模块重试的次数
    public static final String  KEY_TOTAL_DURATION             = "totalDuration";            // 总耗时
    public static final String  KEY_EXCEPTION_MODULE_ID        = "ExceptionModuleId";        // 异常的模块
    public static final String  KEY_EXCEPTION_ERROR_NO         = "ExcptionErrorno";          // 错误码
    public static final String  KEY_EXCEPTION_REQUEST_URL      = "ExceptionRequestUrl";      // 请求的URL地址
    public static final String  KEY_EXCEPTION_DESCRIPTION      = "ExceptionDescription";     // 具体描述文本
    /**
     * Holds the string form of the isLast argument, for example "1" from the four-argument
     * overloads. The exception branch sends it as a text field, not an int.
     */
    public static final String  KEY_EXCEPTION_IS_LAST          = "ExceptionIsLast";          // 异常是否是最后一次

    public static final String  TAG_STA                        = "STEP_STAT";

    private static final int    TRY_TIMES                      = 2;
    /**
     * Guards the shared JniReport across threads. Each report fills its fields, sends and clears
     * while holding this lock, so fields from two reports sent at the same moment never mix in one
     * packet.
     */
    private static final Object REPORT_LOCK                    = new Object();
    /**
     * Handler bound to the background looper thread. It stays null until that thread has run its
     * setup, and postHttpRequestThread falls back to a one-off thread for as long as it is null.
     */
    public Handler              mHandler                       = null;
    /**
     * The single encoder used by every report. Fields set on it stay until clear(), which runs at
     * the end of each send and again in the catch blocks after a failed one.
     */
    private JniReport           mJniReport                     = null;
    /**
     * Sent as the device type field on every report. It starts at 2 and is public, so a caller can
     * change the value before reports are built.
     */
    public int                  mPlayerPlatform                = 2;
    /**
     * Set by each constructor call and used as the context for ReportLogDB in the static caching
     * methods. getInstance(Context) passes the application context, not the caller's own context.
     */
    private static Context      mContext;
    /**
     * Holds the value getNetworkType computed last. It is overwritten on each call and never read
     * here without recomputing it.
     */
    private int                 mNetworkType;
    /**
     * Width*height string built once in init, for example "1080*1920" for a 1080 by 1920 screen.
     */
    private String              mResolution;
    private String              mQQLiveVersion;
    private String              mAndroidVersion;
    private String              mModel;
    private String              mDebugEnaled;
    public int                  playerDltype;

    /**
     * Wall-clock milliseconds stored by AppStartTime(). It stays 0 until that method runs.
     */
    private static long         mAppStartTime              = 0;
    private static int          mAppId;
    /**
     * Three values returned by getNetworkType, which reportGeneralStatistic sends as the common
     * network type field.
     */
    public static final int     NETWORK_NONE               = 0;
    public static final int     NETWORK_WIFI               = 1;
    public static final int     NETWORK_3G                 = 2;
    /**
     * mAppStartTime split into whole seconds and the remaining microseconds. Every report sends
     * this pair as time field 12, and it stays {0, 0} if AppStartTime() is never called.
     */
    private static long[]       mAppStartTimeVal           = new long[2];
    /**
     * Line separator used only inside the reportLogStr text that is written to the log after each
     * send.
     */
    public static final String  LINE                       = "\r\n";

    /**
     * Collapses the system network type into three values. WIFI and NONE pass through unchanged,
     * and any other value becomes NETWORK_3G; for example, a system type of 3 yields 2. The result
     * is also cached in mNetworkType.
     */
    public int getNetworkType()
    {
        int netType = VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext());
        if (NETWORK_WIFI == netType)
        {
            mNetworkType = NETWORK_WIFI;
        }
        else if (NETWORK_NONE == netType)
        {
            mNetworkType = NETWORK_NONE;
        }
        else
        {
            mNetworkType = NETWORK_3G;
        }
        return mNetworkType;
    }

    /**
     * Returns the string that init computed once, so it does not follow screen rotation or other
     * size changes made after the singleton was created.
     */
    public String getResolution()
    {
        return mResolution;
    }

    /**
     * Private so that instances come only from getInstance. The context goes into the static
     * mContext, so whichever call creates the singleton decides the context later used by the
     * caching code.
     */
    private Statistic(Context context)
    {
        mContext = context;
        mJniReport = new JniReport();
        init();
    }

    /**
     * Reads the screen size through the global application context accessor, not through the
     * context passed to the constructor.
     */
    private void init()
    {
        // Width comes first: a 720 by 1280 screen gives "720*1280".
        mResolution = VcSystemInfo.getScreenWidth(TencentVideo.getApplicationContext()) + "*"
                + VcSystemInfo.getScreenHeight(TencentVideo.getApplicationContext());
    }

    public JniReport getJniReport()
    {
        return mJniReport;
    }

    /**
     * Exception report with error number 0 and isLast 1; otherwise the same path as the other
     * reportException forms.
     */
    public void reportCgiException(int moduleId, String requestUrl, String description)
    {
        this.reportException(moduleId, 0, requestUrl, description, 1);
    }

    /**
     * Same as the five-argument int form with isLast fixed at 1.
     */
    public void reportException(int moduleId, int errno, String requestUrl, String description)
    {
        this.reportException(moduleId, errno, requestUrl, description, 1);
    }

    /**
     * Builds a command 7 map and queues it; nothing is sent on the calling thread. All values are
     * stored as strings because reportGeneralStatistic casts each one to String before parsing.
     * The channel id and extra info are added only when non-empty, while both config ids are
     * always added.
     */
    public void reportException(int moduleId, int errno, String requestUrl, String description, int isLast)
    {
        HashMap params = new HashMap();
        // Command 7 selects the exception branch of reportGeneralStatistic, which requires the
        // module id and error number keys set just below.
        params.put(Statistic.KEY_CMD, Integer.toString(7));
        params.put(Statistic.KEY_EXCEPTION_MODULE_ID, Integer.toString(moduleId));
        params.put(Statistic.KEY_EXCEPTION_ERROR_NO, Integer.toString(errno));
        // A null or empty URL is stored as it is. The exception branch skips empty URLs, so such a
        // report carries neither a URL nor a resolved IP.
        params.put(Statistic.KEY_EXCEPTION_REQUEST_URL, requestUrl);
        params.put(Statistic.KEY_EXCEPTION_DESCRIPTION, description);
        params.put(Statistic.KEY_EXCEPTION_IS_LAST, Integer.toString(isLast));

        // The player channel id travels under the key biz_type. Every branch parses it as an int
        // and sends -1 when it is not numeric.
        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId()))
        {
            params.put("biz_type", PlayerStrategy.getPlayerChannelId());
        }
        // Both config ids are always present, so the confid and player_confid checks in the
        // branches always find them for reports built in this class.
        params.put("confid", Integer.toString(TencentVideo.getConfid()));
        params.put("player_confid", String.valueOf(TencentVideo.getPlayerConfId()));

        if (!TextUtils.isEmpty(TencentVideo.getExtraInfo()))
        {
            params.put("extraInfo", TencentVideo.getExtraInfo());
        }

        // Hands the map to postHttpRequestThread, which runs it on the looper thread when its
        // handler is ready.
        this.postHttpRequestThread(params, JniReport.REPORT_SERVER);
    }

    // status 参数不参与上报
    public void reportException(int moduleId, int errorCode, String requestUrl, String status, String description)
    {
        // Differs from the int-isLast form only in leaving out KEY_EXCEPTION_IS_LAST, so the
        // exception branch sends no is-last field for these reports. The status argument is not
        // stored anywhere in the map.
        HashMap params = new HashMap();
        params.put(Statistic.KEY_CMD, Integer.toString(7));
        params.put(Statistic.KEY_EXCEPTION_MODULE_ID, Integer.toString(moduleId));
        params.put(Statistic.KEY_EXCEPTION_ERROR_NO, Integer.toString(errorCode));
        params.put(Statistic.KEY_EXCEPTION_REQUEST_URL, requestUrl);
        params.put(Statistic.KEY_EXCEPTION_DESCRIPTION, description);

        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId()))
        {
            params.put("biz_type", PlayerStrategy.getPlayerChannelId());
        }
        params.put("confid", Integer.toString(TencentVideo.getConfid()));
        params.put("player_confid", String.valueOf(TencentVideo.getPlayerConfId()));

        if (!TextUtils.isEmpty(TencentVideo.getExtraInfo()))
        {
            params.put("extraInfo", TencentVideo.getExtraInfo());
        }
        this.postHttpRequestThread(params, JniReport.REPORT_SERVER);
    }

    /**
     * Records the current time as the app start time. It then splits the time into seconds and
     * microseconds for the native time field: 12345 ms becomes seconds 12 and microseconds 345000.
     * Reports sent before this runs carry {0, 0}.
     */
    public static void AppStartTime()
    {
        mAppStartTime = System.currentTimeMillis();
        mAppStartTimeVal[0] = mAppStartTime / 1000;
        // The millisecond remainder times 1000 gives microseconds, so this value is always a
        // multiple of 1000 and below 1000000.
        mAppStartTimeVal[1] = (mAppStartTime % 1000) * 1000;
    }

    /**
     * Builds a command 6 map. The URL key is always added, even when it is empty, so the duration
     * branch sends the URL field and skips only the IP lookup for an empty URL. No retry count is
     * added, so the branch sends its fallback of 0.
     */
    public void reportDuration(int moduleId, String requestUrl, int connectionDuration, int readDataDuration)
    {
        HashMap params = new HashMap();
        params.put(Statistic.KEY_CMD, Integer.toString(6));
        params.put(Statistic.KEY_MODULE_ID, Integer.toString(moduleId));
        params.put(Statistic.KEY_CONNECTION_DURATION, Integer.toString(connectionDuration));
        params.put(Statistic.KEY_READDATA_DURATION, Integer.toString(readDataDuration));
        params.put(Statistic.KEY_REQUEST_URL, requestUrl);

        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId()))
        {
            params.put("biz_type", PlayerStrategy.getPlayerChannelId());
        }
        params.put("confid", Integer.toString(TencentVideo.getConfid()));
        params.put("player_confid", String.valueOf(TencentVideo.getPlayerConfId()));

        if (!TextUtils.isEmpty(TencentVideo.getExtraInfo()))
        {
            params.put("extraInfo", TencentVideo.getExtraInfo());
        }
        this.postHttpRequestThread(params, JniReport.REPORT_SERVER);
    }

    /**
     * Variant that also sends the retry count. It adds the URL only when non-empty, so an empty
     * URL produces neither a URL field nor an IP field. Watch the parameter order: the durations
     * come before the URL here, the reverse of the four-argument form.
     */
    public void reportDuration(int moduleId, int connectionDuration, int readDataDuration, int retyrTimes,
            String requestUrl)
    {
        HashMap params = new HashMap();
        params.put(Statistic.KEY_CMD, Integer.toString(6));
        params.put(Statistic.KEY_RETRY_TIMES, Integer.toString(retyrTimes));
        params.put(Statistic.KEY_MODULE_ID, Integer.toString(moduleId));
        params.put(Statistic.KEY_CONNECTION_DURATION, Integer.toString(connectionDuration));
        params.put(Statistic.KEY_READDATA_DURATION, Integer.toString(readDataDuration));
        if (!TextUtils.isEmpty(requestUrl))
        {
            params.put(Statistic.KEY_REQUEST_URL, requestUrl);
        }

        if (!TextUtils.isEmpty(PlayerStrategy.getPlayerChannelId()))
        {
            params.put("biz_type", PlayerStrategy.getPlayerChannelId());
        }
        params.put("confid", Integer.toString(TencentVideo.getConfid()));
        params.put("player_confid", String.valueOf(TencentVideo.getPlayerConfId()));

        if (!TextUtils.isEmpty(TencentVideo.getExtraInfo()))
        {
            params.put("extraInfo", TencentVideo.getExtraInfo());
        }
        this.postHttpRequestThread(params, JniReport.REPORT_SERVER);
    }

    /**
     * Creates the singleton on first use and starts its looper thread, then returns without
     * waiting for that thread. The handler is assigned later by the new thread, so reports posted
     * right after creation may still take the one-off thread path. A null context throws only on
     * the call that creates the instance.
     */
    public synchronized static Statistic getInstance(Context context)
    {
        if (_instance == null)
        {
            // Storing the application context keeps the singleton from holding on to a
            // shorter-lived context such as an Activity.
            _instance = new Statistic(context.getApplicationContext());
            // Captured so that the thread can later compare it with _instance and tell whether
            // quit() ran before its handler existed.
            final Statistic instance = _instance;
            Thread thr = new Thread(new Runnable() {

                @Override
                public void run()
                {
                    // prepare must come before new Handler() so that the handler binds to this
                    // thread's looper and not to some other thread's.
                    Looper.prepare();
                    // Taking the class lock orders this step against quit(). If quit() ran first,
                    // mHandler was still null then and quit() could not stop this looper, so the
                    // thread stops it itself.
                    synchronized (Statistic.class)
                    {
                        instance.mHandler = new Handler();
                        if (_instance != instance)
                        {
                            // quit here makes the loop call below return at once, and the thread
                            // then ends.
                            Looper.myLooper().quit();
                        }
                    }
                    // Blocks and runs the posted StatCmd runnables one at a time, so queued
                    // reports are sent in the order they were posted.
                    Looper.loop();
                }

            });
            thr.start();
        }

        return _instance;
    }

    /**
     * Same as the Context overload but uses the global application context. Both overloads share
     * the same lazy creation, so whichever one is called first decides the context stored in
     * mContext.
     */
    public synchronized static Statistic getInstance()
    {
        if (_instance == null)
        {
            _instance = new Statistic(TencentVideo.getApplicationContext());
            final Statistic instance = _instance;
            Thread thr = new Thread(new Runnable() {

                @Override
                public void run()
                {
                    Looper.prepare();
                    synchronized (Statistic.class)
                    {
                        instance.mHandler = new Handler();
                        if (_instance != instance)
                        {
                            Looper.myLooper().quit();
                        }
                    }
                    Looper.loop();
                }
            });
            thr.start();
        }

        return _instance;
    }

    /**
     * Stops the current instance's looper thread and drops the singleton. Looper.quit ends the
     * loop without running messages still in the queue, so reports posted but not yet sent are
     * lost. The next getInstance call builds a fresh instance with a new thread and a new
     * JniReport.
     */
    public synchronized static void quit()
    {
        if (_instance != null)
        {
            // A null handler means the thread has not finished setup; in that case the thread sees
            // the cleared _instance under the class lock and quits itself.
            if (_instance.mHandler != null)
            {
                _instance.mHandler.getLooper().quit();
            }
            _instance = null;
        }
    }

    /**
     * Runnable that carries one report map to the looper thread. It keeps the map by reference, so
     * changes a caller makes after posting are seen when the runnable runs.
     */
    static class StatCmd implements Runnable
    {
        public final HashMap mParams;
        public final String  mHost;

        public StatCmd(HashMap params, String host)
        {
            this.mParams = params;
            this.mHost = host;
        }

        @Override
        public void run()
        {
            // Runs on the looper thread. postHttpRequest does the locked send, the caching of
            // failures and the replay of cached records.
            Statistic.postHttpRequest(mParams, mHost);
        }
    }

    /**
     * Never sends on the caller's thread, which keeps network work and host lookups off that
     * thread. With the handler ready, reports run serially in post order on the looper thread.
     */
    public void postHttpRequestThread(final HashMap params, final String host)
    {
        if (mHandler == null)
        {
            // Taken while the looper thread has not yet created its Handler. A report sent this
            // way runs on its own thread, so it is not kept in order with queued ones.
            Thread thr = new Thread(new Runnable() {

                @Override
                public void run()
                {
                    postHttpRequest(params, host);
                }
            });
            thr.start();
        }
        else
        {
            // Each queued report runs to completion, including any replay of cached records,
            // before the next queued report starts.
            mHandler.post(new StatCmd(params, host));
        }
    }

    /**
     * Encodes one report map into the shared JniReport, sends it and returns whether the last
     * attempt succeeded. It first sets device-wide fields common to all commands, then a switch on
     * the command copies known keys into numbered fields, and last it adds optional free-flow
     * fields and a send timestamp. Both callers in this class hold REPORT_LOCK around the call
     * because the fields live on the singleton's encoder until clear().
     */
    public static boolean reportGeneralStatistic(HashMap params)
    {
        // Returns false before touching the encoder when the native report library is not enabled.
        // postHttpRequest then treats this like a failed send and caches command 13, and command 8
        // when retry is on.
        if (!JniReport.getJniReportEnable())
        {
            LogUtil.printTag(FILE_NAME, 906, 40, TAG, "failed to load jniSta.so");
            return false;
        }
        boolean isSucceed = true;
        // KEY_CMD must hold a decimal string. A missing key or a non-numeric value throws
        // NumberFormatException here, and postHttpRequest catches exceptions from this method and
        // clears the encoder.
        int cmd = Integer.parseInt((String) params.get(KEY_CMD));
        // Goes through getInstance(), so a call made after quit() creates a new singleton instead
        // of failing.
        Statistic statistic = Statistic.getInstance();
        StringBuilder reportLogStr = new StringBuilder();
        reportLogStr.append("===============Statistic Report============" + LINE);
        // Device-wide fields are set again for every report because the previous send ended with
        // clear().
        statistic.getJniReport().setIMEI(VcSystemInfo.getDeviceIMEI(TencentVideo.getApplicationContext())); // IMEI
        statistic.getJniReport().setIMSI(VcSystemInfo.getDeviceIMSI(TencentVideo.getApplicationContext())); // IMSI
        statistic.getJniReport().setMAC(VcSystemInfo.getDeviceMacAddr(TencentVideo.getApplicationContext()));// MAC
                                                                                                             // DeviceMacAddr
        statistic.getJniReport().setDeviceId(VcSystemInfo.getDeviceID(TencentVideo.getApplicationContext())); // DeviceId
        statistic.getJniReport().setMcc(VcSystemInfo.getMCC(TencentVideo.getApplicationContext())); // MCC
        statistic.getJniReport().setMnc(VcSystemInfo.getMNC(TencentVideo.getApplicationContext())); // MNC
        // NetworkType 联网方式
        statistic.getJniReport().setNetworkType(statistic.getNetworkType());
        // DeviceResolution 屏幕分辨率
        statistic.getJniReport().setDeviceResolution(statistic.getResolution());

        statistic.getJniReport().setDeviceModel(Build.MODEL); // DeviceModel 设备型号
        reportLogStr.append("QQ=" + TencentVideo.getQQ() + LINE);
        statistic.getJniReport().setQQ(TencentVideo.getQQ()); // QQ
        // Sends mPlayerPlatform, 2 unless a caller changed it.
        statistic.getJniReport().setDeviceType(statistic.mPlayerPlatform); // DeviceType
        // Install time is sent as text, not as an int or long field.
        statistic.getJniReport().setStringKV((short) 234,
                String.valueOf(VcSystemInfo.getAppInstallTime(TencentVideo.getApplicationContext()))); // 安装日期
        reportLogStr.append("vuserid=" + TencentVideo.getVuserId() + LINE);
        statistic.getJniReport().setStringKV((short) 77, TencentVideo.getVuserId());
        reportLogStr.append("Statistic GUID=" + TencentVideo.getStaGuid() + LINE);
        statistic.getJniReport().setStaGuid(TencentVideo.getStaGuid());

        // AppChannelId
        statistic.getJniReport().setAppChannelId(VcSystemInfo.getMarketId(TencentVideo.getApplicationContext()));

        // AppVer
        reportLogStr.append("player sdk Version=" + PlayerStrategy.getPlayerVersion() + LINE);
        statistic.getJniReport().setAppVer(PlayerStrategy.getPlayerVersion());
        reportLogStr.append("th3 app Version=" + VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext())
                + LINE);
        statistic.getJniReport().setStringKV((short) 1050, VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
        reportLogStr.append("AndroidVersion=" + Build.VERSION.RELEASE + LINE);
        statistic.getJniReport().setOsVersion(Build.VERSION.RELEASE); // OsVer
        // Sent on every report; both parts are 0 when AppStartTime() was never called.
        JniReport.setTimeVal((short) 12, mAppStartTimeVal[0], mAppStartTimeVal[1]);
        reportLogStr.append("cmd=" + cmd + LINE);
        // The command is narrowed to short for the encoder. Every command value handled below fits
        // in that range.
        statistic.getJniReport().setCommand((short) cmd);

        // Each branch copies only the keys it knows, so other keys in the map are ignored. An
        // unknown command, for example 4, which the retry logic below names, falls to default and
        // is still sent with just the common fields and any upc fields.
        switch (cmd)
        {
        // Duration report built by reportDuration. The module id and connection duration are
        // parsed with plain parseInt, so a missing or non-numeric value aborts the report through
        // postHttpRequest's catch. The remaining keys are optional.
        case 6: // 模块耗时上报
        {
            Properties DMlog = new Properties();
            reportLogStr.append("模块耗时" + LINE);
            int moduleId = Integer.parseInt((String) params.get(KEY_MODULE_ID));
            reportLogStr.append("moduleId=" + moduleId + LINE);
            statistic.getJniReport().setIntKV((short) 140, moduleId);
            DMlog.put("module_id", moduleId);

            int time = Integer.parseInt((String) params.get(KEY_CONNECTION_DURATION));
            reportLogStr.append("ConnectionDuration=" + time + LINE);
            statistic.getJniReport().setIntKV((short) 144, time);
            DMlog.put("conn_time", time);

            // Both builders always put this key, so in practice it is skipped only for maps built
            // elsewhere.
            if (params.containsKey(KEY_READDATA_DURATION))
            {
                int readDataDuration = Integer.parseInt((String) params.get(KEY_READDATA_DURATION));
                reportLogStr.append("ReadDataDuration=" + readDataDuration + LINE);
                statistic.getJniReport().setIntKV((short) 141, readDataDuration);
                DMlog.put("req_duration", readDataDuration);
            }
            // An empty URL is still sent as the URL field. Only the IP lookup below is skipped for
            // it.
            if (params.containsKey(KEY_REQUEST_URL))
            {
                String strRqUrl = (String) params.get(KEY_REQUEST_URL);
                reportLogStr.append("RequestUrl=" + strRqUrl + LINE);
                statistic.getJniReport().setStringKV((short) 142, strRqUrl);
                DMlog.put("req_url", TextUtils.isEmpty(strRqUrl) ? "" : strRqUrl);

                if (!TextUtils.isEmpty(strRqUrl))
                {
                    // Resolves the URL's host on the sending thread; the field is written even
                    // when the result is empty.
                    String ip = HttpUtils.changeDomainToIp(strRqUrl);
                    reportLogStr.append("RequestIp=" + ip + LINE);
                    statistic.getJniReport().setStringKV((short) 143, ip);
                    DMlog.put("svr_ip", TextUtils.isEmpty(ip) ? "" : ip);
                }
            }
            // The raw value is sent as is; only the log text separates 1 (fresh start) from every
            // other value (back to the foreground).
            if (params.containsKey(KEY_START_EXIT))
            {
                int startType = Integer.parseInt((String) params.get(KEY_START_EXIT));
                statistic.getJniReport().setIntKV((short) 8, startType);
                if (1 == startType)
                {
                    reportLogStr.append("全新启动" + LINE);
                }
                else
                {
                    reportLogStr.append("后台切换到前台" + LINE);
                }
                DMlog.put("action_type", startType);
            }

            if (params.containsKey(KEY_EXTERNAL_APP))
            {
                String externApp = (String) params.get(KEY_EXTERNAL_APP);
                reportLogStr.append("external APP=" + externApp + LINE);
                statistic.getJniReport().setStringKV((short) 451, externApp);
                DMlog.put("call_type", TextUtils.isEmpty(externApp) ? "" : externApp);
            }

            // 加入一个播放重试失败次数字段
            int retryTimes = Utils.optInt((String) params.get(Statistic.KEY_RETRY_TIMES), 0);
            reportLogStr.append("RetryTimes=" + retryTimes + LINE);
            // The retry count is always sent. It is read through Utils.optInt with 0 as the
            // fallback, unlike the plain parseInt fields above; the four-argument reportDuration
            // never sets the key.
            statistic.getJniReport().setIntKV((short) 698, retryTimes); // 播重试失败次数
            DMlog.put("video_type", retryTimes);

            if (params.containsKey(Statistic.KEY_TOTAL_DURATION))
            {
                int num = Integer.parseInt((String) params.get(Statistic.KEY_TOTAL_DURATION));
                reportLogStr.append("totalDuration=" + num + LINE);
                statistic.getJniReport().setIntKV((short) 146, num); // 总耗时
                DMlog.put("active_time", num);
            }
            // A value that does not parse leaves -1. For example "news" is sent as -1 in field 80,
            // and the log line still names the channel id because biz_type carries it.
            if (params.containsKey("biz_type"))
            {
                // 业务类型
                int busi = -1;
                try
                {
                    busi = Integer.parseInt((String) params.get("biz_type"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "请求耗时上报", " throws exception in parsing player channel id");
                }
                reportLogStr.append("[请求耗时上报][业务类型]=" + busi + LINE);
                statistic.getJniReport().setIntKV((short) 80, busi);
                DMlog.put("biz_type", busi);
            }

            // Falls back to 0 when the value does not parse.
            if (params.containsKey("confid"))
            {
                int confid = 0;

                try
                {
                    confid = Integer.parseInt((String) params.get("confid"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "请求耗时上报", " throws exception in parsing player channel id");
                }

                statistic.getJniReport().setIntKV((short) 73, confid);
            }

            // 播放器配置id
            if (params.containsKey("player_confid"))
            {
                // Falls back to 0 when the value does not parse.
                int playerConfId = 0;
                try
                {
                    playerConfId = Integer.parseInt((String) params.get("player_confid"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "请求耗时上报", " throws exception in parsing KEY_PLAYER_CONF_ID");
                }
                reportLogStr.append("[请求耗时上报][播放器配置id]=" + playerConfId + LINE);
                statistic.getJniReport().setIntKV((short) 75, playerConfId);
            }

            // 第三方的额外信息
            if (params.containsKey("extraInfo"))
            {
                // The builders in this class add extraInfo only when it is non-empty, so this
                // branch sees it only then.
                String strExtraInfo = (String) params.get("extraInfo");
                reportLogStr.append("[请求耗时上报][播放器额外信息]=" + strExtraInfo + LINE);
                statistic.getJniReport().setStringKV((short) 76, strExtraInfo);
            }

            // The mobile network class is sampled when the report is sent, not when the duration
            // was measured, and it is always added.
            int networkType = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
            reportLogStr.append("移动网络类型=" + networkType + LINE);
            statistic.getJniReport().setIntKV((short) 72, networkType);
            DMlog.put("mobile_network_type", networkType);
        }
        break;

        // Exception report built by reportException. The module id and error number are required
        // and parsed with plain parseInt. The URL, description and is-last are sent only when they
        // are non-empty.
        case 7: // 模块异常上报
        {
            Properties DExplog = new Properties();
            reportLogStr.append("模块异常" + LINE);
            int moduleId = Integer.parseInt((String) params.get(KEY_EXCEPTION_MODULE_ID));
            reportLogStr.append("ExceptionMoudleId=" + moduleId + LINE);
            statistic.getJniReport().setIntKV((short) 300, moduleId);
            DExplog.put("module_id", moduleId);

            int errorNo = Integer.parseInt((String) params.get(KEY_EXCEPTION_ERROR_NO));
            reportLogStr.append("ExceptionErrorNo=" + errorNo + LINE);
            statistic.getJniReport().setIntKV((short) 299, errorNo);
            DExplog.put("err_code", errorNo);

            String url = (String) params.get(KEY_EXCEPTION_REQUEST_URL);
            // An empty URL sends neither the URL field nor the IP field.
            if (!TextUtils.isEmpty(url))
            {
                reportLogStr.append("ExceptionRequestUrl=" + url + LINE);
                statistic.getJniReport().setStringKV((short) 301, url);
                DExplog.put("req_url", TextUtils.isEmpty(url) ? "" : url);

                // url域名解析出的IP
                String ip = HttpUtils.changeDomainToIp(url);
                // Shares field 143 with the duration branch; it is written only when the lookup
                // returns a non-empty string.
                if (!TextUtils.isEmpty(ip))
                {
                    reportLogStr.append("RequestIp=" + ip + LINE);
                    statistic.getJniReport().setStringKV((short) 143, ip);
                    DExplog.put("svr_ip", TextUtils.isEmpty(ip) ? "" : ip);
                }
            }

            // 具体模块出错描述
            String description = (String) params.get(KEY_EXCEPTION_DESCRIPTION);
            if (!TextUtils.isEmpty(description))
            {
                reportLogStr.append("ExceptionDesc=" + description + LINE);
                statistic.getJniReport().setStringKV((short) 302, description);
                DExplog.put("exception_desc", TextUtils.isEmpty(description) ? "" : description);
            }

            // Absent for reports from the status overload of reportException, so no field 4101 is
            // sent for them.
            String isLast = (String) params.get(KEY_EXCEPTION_IS_LAST);
            if (!TextUtils.isEmpty(isLast))
            {
                reportLogStr.append("ExceptionIsLast=" + isLast + LINE);
                statistic.getJniReport().setStringKV((short) 4101, isLast);
            }

            // A value that does not parse falls back to -1, as in the duration branch.
            if (params.containsKey("biz_type"))
            {
                // 业务类型
                int busi = -1;
                try
                {
                    busi = Integer.parseInt((String) params.get("biz_type"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "请求异常上报", " throws exception in parsing player channel id");
                }
                statistic.getJniReport().setIntKV((short) 80, busi);
                DExplog.put("biz_type", busi);
            }

            if (params.containsKey("confid"))
            {
                int confid = 0;

                try
                {
                    confid = Integer.parseInt((String) params.get("confid"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "请求异常上报", " throws exception in parsing player channel id");
                }

                // Unlike the duration branch, this branch also writes the parsed confid into the
                // log text.
                reportLogStr.append("[请求异常上报][getmfomt配置id]=" + confid + LINE);
                statistic.getJniReport().setIntKV((short) 73, confid);
            }

            // 播放器配置id
            if (params.containsKey("player_confid"))
            {
                int playerConfId = 0;
                try
                {
                    playerConfId = Integer.parseInt((String) params.get("player_confid"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "请求异常上报", " throws exception in parsing KEY_PLAYER_CONF_ID");
                }
                reportLogStr.append("[请求异常上报][播放器配置id]=" + playerConfId + LINE);
                statistic.getJniReport().setIntKV((short) 75, playerConfId);
            }

            // 第三方的额外信息
            if (params.containsKey("extraInfo"))
            {
                String strExtraInfo = (String) params.get("extraInfo");
                reportLogStr.append("[请求异常上报][播放器额外信息]=" + strExtraInfo + LINE);
                statistic.getJniReport().setStringKV((short) 76, strExtraInfo);
            }

            // Sampled when the report is sent, not when the exception happened.
            int networkType = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
            statistic.getJniReport().setIntKV((short) 72, networkType);
            DExplog.put("mobile_network_type", networkType);
        }
        break;

        // On-demand playback quality report. Most of its optional keys are parsed with plain
        // parseInt, so one non-numeric value aborts the whole report through the catch in
        // postHttpRequest. A few keys further down parse inside try/catch and fall back to fixed
        // values instead.
        case 8: // 点播播放质量上报
        {
            LogUtil.printTag(FILE_NAME, 1404, 40, TAG, "点播播放质量上报");

            reportLogStr.append("点播上报具体值" + LINE);
            if (params.containsKey("play")) // 播放时长
            {
                String value = (String) params.get("play");
                int data = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 209, data);
            }
            if (params.containsKey("seek_count")) // 拖动次数
            {
                String value = (String) params.get("seek_count");
                int seek_count = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 205, seek_count);
            }
            if (params.containsKey("seek_time")) // 拖动时长
            {
                String value = (String) params.get("seek_time");
                int seek_time = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 206, seek_time);
            }
            // Sent only when non-empty, unlike most text keys here, which are forwarded whatever
            // they contain.
            if (params.containsKey("block_d"))
            {
                String block_d = (String) params.get("block_d");
                if (!TextUtils.isEmpty(block_d))
                {
                    statistic.getJniReport().setStringKV((short) 225, block_d);
                }
            }
            if (params.containsKey("play_source")) // 播放来源
            {
                String value = (String) params.get("play_source");
                int play_source = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 21, play_source);
            }
            if (params.containsKey("play_url")) // 播放地址
            {
                String play_url = (String) params.get("play_url");
                statistic.getJniReport().setStringKV((short) 215, play_url);
            }
            if (params.containsKey("vid")) // vid
            {
                String vid = (String) params.get("vid");
                reportLogStr.append("[视频vid]vid=" + vid + LINE);
                statistic.getJniReport().setStringKV((short) 19, vid);
            }
            if (params.containsKey("block_count")) // 缓冲次数
            {
                String value = (String) params.get("block_count");
                int block_count = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 200, block_count);
            }
            if (params.containsKey("block_time")) // 缓冲时长
            {
                String value = (String) params.get("block_time");
                int block_time = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 202, block_time);
            }
            if (params.containsKey("ptick")) // 播放刻度
            {
                String value = (String) params.get("ptick");
                int ptick = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 15, ptick);
            }

            if (params.containsKey("get_vinfo_t")) // 获取播放信息间隔
            {
                String value = (String) params.get("get_vinfo_t");
                int getVinfoT = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 223, getVinfoT);
            }
            if (params.containsKey("get_vkey_t")) // 获取播放地址耗时
            {
                String value = (String) params.get("get_vkey_t");
                int getVkeyT = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 224, getVkeyT);
            }
            if (params.containsKey("vtime"))
            {
                String value = (String) params.get("vtime");
                int vtime = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 226, vtime);
            }

            // The -1 start value is always overwritten or the parse throws, so -1 is never sent
            // from this path.
            if (params.containsKey("vodf")) // 用户请求的视频格式
            {
                String value = (String) params.get("vodf");
                int vodf = -1;
                vodf = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 20, vodf);
            }

            if (params.containsKey("video_type")) // 视频类型
            {
                String value = (String) params.get("video_type");
                int videoType = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 530, videoType);
            }

            // 上报点击播放按钮时刻
            if (statistic.getJniReport().getClickPlayButtonTime() > 0)
            {
                // Each event time is sent only when it was recorded (greater than zero), as a
                // seconds and sub-seconds pair from the matching ...Val getter on the encoder.
                long[] times = statistic.getJniReport().getClickPlayButtonTimeVal();
                JniReport.setTimeVal((short) 14, times[0], times[1]);
            }

            // 上报开始缓冲时刻
            if (statistic.getJniReport().getBufferingStartTime() > 0)
            {
                long[] times = statistic.getJniReport().getBufferingStartTimeVal();
                // Buffering start and end go to separate fields; either one can be sent without
                // the other.
                JniReport.setTimeVal((short) 203, times[0], times[1]);
            }
            // 上报缓冲结束时刻
            if (statistic.getJniReport().getBufferingEndTime() > 0)
            {
                long[] times = statistic.getJniReport().getBufferingEndTimeVal();
                JniReport.setTimeVal((short) 204, times[0], times[1]);
            }
            // 上报拖动开始时刻
            if (statistic.getJniReport().getDragStartTime() > 0)
            {
                long[] times = statistic.getJniReport().getDragStartTimeVal();
                JniReport.setTimeVal((short) 207, times[0], times[1]);
            }
            // 上报拖动释放时刻
            if (statistic.getJniReport().getDragReleaseTime() > 0)
            {
                long[] times = statistic.getJniReport().getDragReleaseTimeVal();
                // Drag release goes to field 27, between the drag start (207) and drag end (208)
                // checks.
                JniReport.setTimeVal((short) 27, times[0], times[1]);
            }

            // 上报拖动结束时刻
            if (statistic.getJniReport().getDragEndTime() > 0)
            {
                long[] times = statistic.getJniReport().getDragEndTimeVal();
                JniReport.setTimeVal((short) 208, times[0], times[1]);
            }
            // 上报退出播放器的时刻
            if (statistic.getJniReport().getExitPlayerTime() > 0)
            {
                long[] times = statistic.getJniReport().getExitPlayerTimeVal();
                // The exit time is the last pair read before the resetTime call that ends this
                // group.
                JniReport.setTimeVal((short) 232, times[0], times[1]);
            }
            // 上报结束重置
            statistic.getJniReport().resetTime();

            // Parsed as int, so a media size above Integer.MAX_VALUE throws and aborts the report.
            if (params.containsKey("media_size"))
            {
                String value = (String) params.get("media_size");
                int media_size = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 233, media_size);
            }

            if (params.containsKey("use_dlna")) // dlna
            {
                String value = (String) params.get("use_dlna");
                int use_dlna = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 216, use_dlna);
            }
            if (params.containsKey("cdnid")) // cdnid 命令字段=16
            {
                String value = (String) params.get("cdnid");
                int cdnid = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 16, cdnid);
            }
            if (params.containsKey("err_code")) // 播放错误码
            {
                String value = (String) params.get("err_code");
                int err_code = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 210, err_code);
            }
            if (params.containsKey("def_switch")) // 清晰度切换次数
            {
                String value = (String) params.get("def_switch");
                int def_switch = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 227, def_switch);
            }
            if (params.containsKey("def_switch_seq")) // 切换序列
            {
                String value = (String) params.get("def_switch_seq");
                statistic.getJniReport().setStringKV((short) 228, value);
            }
            if (params.containsKey("d_data_size"))
            {
                String value = (String) params.get("d_data_size");
                int d_data_size = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 229, d_data_size);
            }
            if (params.containsKey("vod_type")) // 码率类型
            {
                String value = (String) params.get("vod_type");
                int vod_type = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 17, vod_type);
            }
            if (params.containsKey("sd_card"))
            {
                String value = (String) params.get("sd_card");
                int sd_card = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 28, sd_card);
            }
            if (params.containsKey("pay_status")) // 付费状态
            {
                String value = (String) params.get("pay_status");
                int pay_status = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 30, pay_status);
            }
            if (params.containsKey("skip")) // 是否跳过广告
            {
                String value = (String) params.get("skip");
                int skip = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 230, skip);
            }
            if (params.containsKey("pre_load")) // 是否预下载
            {
                String value = (String) params.get("pre_load");
                int pre_load = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 231, pre_load);
            }
            if (params.containsKey("down")) // 下载速度
            {
                String value = (String) params.get("down");
                int down = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 508, down);
            }

            if (params.containsKey("net_ok")) // 下载是否成功
            {
                String value = (String) params.get("net_ok");
                int net_ok = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 23, net_ok);
            }
            if (params.containsKey("playno"))
            {
                String value = (String) params.get("playno");
                int playno = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 18, playno);
            }

            // WiFi强度
            int dnet = VcSystemInfo.getWifiNetStrength(TencentVideo.getApplicationContext());
            // WiFi strength and the raw network type are sampled when the report is sent, not when
            // playback ended.
            statistic.getJniReport().setIntKV((short) 212, dnet);
            // 网络类型
            int netType = VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext());
            // Raw system value from getNetWorkType, not the three-value mapping of getNetworkType
            // used in the common fields.
            statistic.getJniReport().setIntKV((short) 211, netType);

            if (params.containsKey("ablum")) // ablum节目ID
            {
                String value = (String) params.get("ablum");
                statistic.getJniReport().setStringKV((short) 31, value);
            }
            // player_type 播放器类型,命令字531,类型为int
            if (params.containsKey("player_type"))
            {
                int playerType = Integer.parseInt((String) params.get("player_type"));
                statistic.getJniReport().setIntKV((short) 531, playerType);
            }
            // getvinfo_errcode 获取url失败状态码,命令字1304,类型为int
            if (params.containsKey("getvinfo_errcode"))
            {
                int getvinfoErrCode = Integer.parseInt((String) params.get("getvinfo_errcode"));
                statistic.getJniReport().setIntKV((short) 1304, getvinfoErrCode);
            }

            // play_status 播放状态-->key=10001
            if (params.containsKey("play_status"))
            {
                int playStatus = Integer.parseInt((String) params.get("play_status"));
                statistic.getJniReport().setIntKV((short) 10001, playStatus);
            }
            // adcall 是否发起广告请求,命令字10002,类型为int
            if (params.containsKey("adcall"))
            {
                int adCall = Integer.parseInt((String) params.get("adcall"));
                statistic.getJniReport().setIntKV((short) 10002, adCall);
            }
            // 广告步骤
            if (params.containsKey("ad_play_step"))
            {
                int adPlayStep = Integer.parseInt((String) params.get("ad_play_step"));
                statistic.getJniReport().setIntKV((short) 1303, adPlayStep);
            }
            // ad_time 广告时间
            if (params.containsKey("ad_time"))
            {
                int adTime = Integer.parseInt((String) params.get("ad_time"));
                statistic.getJniReport().setIntKV((short) 10003, adTime);
            }
            // ad_play_time 广告播放时间
            if (params.containsKey("ad_play_time"))
            {
                int adPlayedTime = Integer.parseInt((String) params.get("ad_play_time"));
                statistic.getJniReport().setIntKV((short) 10004, adPlayedTime);
            }
            // skip_ad_flag 是否点击跳过-->key=5101
            if (params.containsKey("skip_ad_flag"))
            {
                int isSkipAd = Integer.parseInt((String) params.get("skip_ad_flag"));
                statistic.getJniReport().setIntKV((short) 5101, isSkipAd);
            }
            // click_ad_detail_flag 是否点击广告详情-->key=5102
            if (params.containsKey("click_ad_detail_flag"))
            {
                int isClickAd = Integer.parseInt((String) params.get("click_ad_detail_flag"));
                statistic.getJniReport().setIntKV((short) 5102, isClickAd);
            }
            // player_inner_error 播放器内部错误码-->key=5103
            if (params.containsKey("player_inner_error"))
            {
                int playerInnerError = Integer.parseInt((String) params.get("player_inner_error"));
                statistic.getJniReport().setIntKV((short) 5103, playerInnerError);
            }
            // down_last_error 下载组件最后错误码-->key=5104
            if (params.containsKey("down_last_error"))
            {
                int downLastError = Integer.parseInt((String) params.get("down_last_error"));
                statistic.getJniReport().setIntKV((short) 5104, downLastError);
            }
            // proxy_ver 代理版本号-->key=5105
            if (params.containsKey("proxy_ver"))
            {
                String proxyVersion = (String) params.get("proxy_ver");
                statistic.getJniReport().setStringKV((short) 5105, proxyVersion);
            }
            // use_p2p 是否使用P2P-->key=5106
            if (params.containsKey("use_p2p"))
            {
                int useP2p = Integer.parseInt((String) params.get("use_p2p"));
                statistic.getJniReport().setIntKV((short) 5106, useP2p);
            }
            // cpu CPU信息-->key=5109
            if (params.containsKey("cpu"))
            {
                String cpu = (String) params.get("cpu");
                statistic.getJniReport().setStringKV((short) 5109, cpu);
            }
            // battery_start 开始时电量-->key=5116
            if (params.containsKey("battery_start"))
            {
                int batteryStart = Integer.parseInt((String) params.get("battery_start"));
                statistic.getJniReport().setIntKV((short) 5116, batteryStart);
            }
            // battery_stop 结束时电量-->key=5117
            if (params.containsKey("battery_stop"))
            {
                int batteryStop = Integer.parseInt((String) params.get("battery_stop"));
                statistic.getJniReport().setIntKV((short) 5117, batteryStop);
            }

            // mma-->key=5118
            if (params.containsKey("mma"))
            {
                String mma = (String) params.get("mma");
                // The map holds mma as a string, but it is sent as an int field, so a non-numeric
                // value aborts the report.
                statistic.getJniReport().setIntKV((short) 5118, Integer.parseInt(mma));
            }

            // hot_play_flag 是否是热播视频-->key=1307
            if (params.containsKey("hot_play_flag"))
            {
                int hotPlayFlag = Integer.parseInt((String) params.get("hot_play_flag"));
                statistic.getJniReport().setIntKV((short) 1307, hotPlayFlag);
            }

            // source_type-->key=1313
            if (params.containsKey("source_type"))
            {
                int outputType = Integer.parseInt((String) params.get("source_type"));
                statistic.getJniReport().setIntKV((short) 1313, outputType);
            }

            // <ckey version 版本>
            if (params.containsKey("ckey_ver"))
            {
                int ckeyver = Integer.parseInt((String) params.get("ckey_ver"));
                statistic.getJniReport().setIntKV((short) 1314, ckeyver);
            }

            // A value that does not parse falls back to -1.
            if (params.containsKey("biz_type"))
            {
                // 业务类型
                int busi = -1;
                try
                {
                    busi = Integer.parseInt((String) params.get("biz_type"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing player channel id");
                }
                reportLogStr.append("[点播上报][业务类型]=" + busi + LINE);
                statistic.getJniReport().setIntKV((short) 80, busi);
            }

            if (params.containsKey("confid"))
            {
                int confid = 0;

                try
                {
                    confid = Integer.parseInt((String) params.get("confid"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing player channel id");
                }

                statistic.getJniReport().setIntKV((short) 73, confid);
            }

            // 播放器配置id
            if (params.containsKey("player_confid"))
            {
                int playerConfId = 0;
                try
                {
                    playerConfId = Integer.parseInt((String) params.get("player_confid"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing KEY_PLAYER_CONF_ID");
                }
                statistic.getJniReport().setIntKV((short) 75, playerConfId);
            }

            // SDK包名
            if (params.containsKey("sdk_package"))
            {
                String strSdkName = (String) params.get("sdk_package");
                statistic.getJniReport().setStringKV((short) (74), strSdkName);
            }

            // 是否使用OMX解码
            if (params.containsKey("use_omx"))
            {
                // This key and the ones after it parse inside try/catch, so a bad value sends 0
                // instead of aborting.
                int useOMX = 0;
                try
                {
                    useOMX = Integer.parseInt((String) params.get("use_omx"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing KEY_USEOMX");
                }
                statistic.getJniReport().setIntKV((short) 5107, useOMX);
            }
            // OMX是否解码成功
            if (params.containsKey("use_omx_ret"))
            {
                int useOMXSuccess = 0;
                try
                {
                    useOMXSuccess = Integer.parseInt((String) params.get("use_omx_ret"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing KEY_USEOMXSUCCESS");
                }
                statistic.getJniReport().setIntKV((short) 5108, useOMXSuccess);
            }

            if (params.containsKey("blocktime_1"))
            {
                int blockTime1 = 0;
                try
                {
                    blockTime1 = Integer.parseInt((String) params.get("blocktime_1"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing KEY_PLAYER_CONF_ID");
                }
                statistic.getJniReport().setIntKV((short) 201, blockTime1);
            }
            // HaPlayerErrorCode 播放器HA错误码,命令字5119,类型为int
            if (params.containsKey("HaPlayerErrorCode"))
            {
                int HaPlayerErrorCode = 0;
                try
                {
                    HaPlayerErrorCode = Integer.parseInt((String) params.get("HaPlayerErrorCode"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing KEY_PLAYER_HA_ERROR_CODE");
                }
                statistic.getJniReport().setIntKV((short) 5119, HaPlayerErrorCode);
            }
            // averageCpuUsage,命令字5120,类型为long
            if (params.containsKey("averageCpuUsage"))
            {
                // The only long field in this method; it is parsed with Long.parseLong and sent
                // through setLongKV, with 0 as the fallback.
                long averageCpuUsage = 0;
                try
                {
                    averageCpuUsage = Long.parseLong((String) params.get("averageCpuUsage"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing KEY_AVERAGE_CPU_FREQ");
                }
                statistic.getJniReport().setLongKV((short) 5120, averageCpuUsage);
            }

            // 第三方的额外信息
            if (params.containsKey("extraInfo"))
            {
                String strExtraInfo = (String) params.get("extraInfo");
                statistic.getJniReport().setStringKV((short) 76, strExtraInfo);
            }

            // <phone_player_level 当前手机处理播放器机型能力>
            if (params.containsKey("phone_player_level"))
            {
                int phonePlayerLevel = 0;
                try
                {
                    phonePlayerLevel = Integer.parseInt((String) params.get("phone_player_level"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing KEY_PLAYER_LEVEL");
                }
                statistic.getJniReport().setIntKV((short) 81, phonePlayerLevel);
            }

            // <phone_dolby_level 当前手机是否支持杜比>
            if (params.containsKey("phone_dolby_level"))
            {
                int phoneDolbyLevel = 0;
                try
                {
                    phoneDolbyLevel = Integer.parseInt((String) params.get("phone_dolby_level"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing KEY_PHONE_DOLBY_LEVEL");
                }
                statistic.getJniReport().setIntKV((short) 82, phoneDolbyLevel);
            }
            // <is_vip 对应的命令字'5121'，type=int>
            if (params.containsKey("is_vip"))
            {
                int vipFlag = 0;
                try
                {
                    vipFlag = Integer.parseInt((String) params.get("is_vip"));
                }
                catch (Exception e)
                {
                    LogUtil.printTag("", 1264, 10, "点播上报", " throws exception in parsing KEY_IS_VIP");
                }
                statistic.getJniReport().setIntKV((short) 5121, vipFlag);
            }
            // <play_serial_number 对应的命令字1318>
            if (params.containsKey("play_serial_number"))
            {
                String playSerialNumber = (String) params.get("play_serial_number");
                statistic.getJniReport().setStringKV((short) 1318, playSerialNumber);
            }
            // 重连类型
            if (params.containsKey("retry_type"))
            {
                // Parsed with plain parseInt, with no fallback, unlike the keys just above it.
                int iPlayRetrpType = Integer.parseInt((String) params.get("retry_type"));
                statistic.getJniReport().setIntKV((short) 1319, iPlayRetrpType);
            }

            //添加付费类型上报
            if (params.containsKey("pay_type"))
            {
            	int payType;
            	// Read through Utils.optInt with 9 as its fallback value.
            	payType = Utils.optInt((String) params.get("pay_type"), 9);
            	
            	reportLogStr.append("[点播上报][付费类型]=" + payType + LINE);
                statistic.getJniReport().setIntKV((short) 1321, payType);
            }

            //获取主登录类型
            int mainLoginType = TencentVideo.getMainLoginType();
            // The main login type comes from global state, not from the map, so it is sent on
            // every on-demand report.
            reportLogStr.append("[点播上报]主登录类型=" + mainLoginType + LINE);
            statistic.getJniReport().setIntKV((short) 1320, mainLoginType);
            
            int networkType = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
            // The network class is always added, as in the other branches.
            statistic.getJniReport().setIntKV((short) 72, networkType);
            
        }
        break;

        // Live playback quality report. Some keys map to other field ids than in the on-demand
        // branch: down goes to 305 here but to 508 there, and get_vinfo_t goes to 308 here but to
        // 223 there. Of the recorded event times, only the click-play time is sent here.
        case 9: // 直播播放质量上报
        {
        	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "直播播放质量上报");
            if (params.containsKey("play")) // 播放时长
            {
                String strPlay = (String) params.get("play");
                // Falls back to -1 when the play duration does not parse, so the field is still
                // sent.
                int nPlay = -1;
                try
                {
                    nPlay = Integer.parseInt(strPlay);
                }
                catch (Exception e)
                {
                	LogUtil.printTag(FILE_NAME, 1820, 40, TAG, "解析播放时长出现异常");
                }
                statistic.getJniReport().setIntKV((short) 209, nPlay);
            }
            // 上报点击播放按钮时刻
            if (statistic.getJniReport().getClickPlayButtonTime() > 0)
            {
                long[] times = statistic.getJniReport().getClickPlayButtonTimeVal();
                JniReport.setTimeVal((short) 14, times[0], times[1]);
            }
            // 最大码率(类型为int)
            if (params.containsKey("max")) // 最大码率
            {
                String strMaxRate = (String) params.get("max");
                // Plain parseInt, so a bad max rate aborts the whole live report.
                int maxRate = Integer.parseInt(strMaxRate);
                statistic.getJniReport().setIntKV((short) 307, maxRate);
            }
            // 下载速度
            if (params.containsKey("down")) // 下载速度
            {
                String strDown = (String) params.get("down");
                int down = Integer.parseInt(strDown);
                statistic.getJniReport().setIntKV((short) 305, down);
            }
            // ptick 字段
            if (params.containsKey("ptick")) // 播放刻度
            {
                String value = (String) params.get("ptick");
                int ptick = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 15, ptick);
            }
            // get_vinfo_t 获取播放信息的时间间隔,命令字308,类型为int
            if (params.containsKey("get_vinfo_t")) // 获取播放信息间隔
            {
                String value = (String) params.get("get_vinfo_t");
                int getVinfoT = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 308, getVinfoT);
            }
            // prog 节目ID,命令字303,类型为text
            if (params.containsKey("prog")) // 节目ID
            {
                String value = (String) params.get("prog");
                reportLogStr.append("[节目ID]programId=" + value + LINE);
                statistic.getJniReport().setStringKV((short) 303, value);
            }
            // ad 广告时长,命令字306,类型为int
            if (params.containsKey("ad")) // 广告时长
            {
                String value = (String) params.get("ad");
                int adDuration = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 306, adDuration);
            }

            // recnn 重连次数,命令字309,类型为int
            if (params.containsKey("recnn"))
            {
                String strCount = (String) params.get("recnn");
                int nCount = Integer.parseInt(strCount);
                statistic.getJniReport().setIntKV((short) 309, nCount);
            }

            // 黑屏次数
            if (params.containsKey("blocking")) // BLOCKING次数
            {
                String strCount = (String) params.get("blocking");
                int nCount = Integer.parseInt(strCount);
                statistic.getJniReport().setIntKV((short) 310, nCount);
            }

            // 错误码
            if (params.containsKey("err_code")) // 错误码
            {
                String strErrCode = (String) params.get("err_code");
                int nErrCode = Integer.parseInt(strErrCode);
                reportLogStr.append("[播放错误码]palyerErrCode=" + nErrCode + LINE);
                statistic.getJniReport().setIntKV((short) 304, nErrCode);
            }

            // cdnid 命令字段=16
            if (params.containsKey("cdnid"))
            {
                String value = (String) params.get("cdnid");
                int cdnid = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 16, cdnid);
            }

            // getvinfo_errcode 获取url失败状态码, 命令字1304, 类型为int
            if (params.containsKey("getvinfo_errcode"))
            {
                String value = (String) params.get("getvinfo_errcode");
                int getVinfoErrcode = Integer.parseInt(value);
                reportLogStr.append("[geturl状态]=" + getVinfoErrcode + LINE);
                statistic.getJniReport().setIntKV((short) 1304, getVinfoErrcode);
            }
            // play_status 播放状态, 对应命令字10001
            if (params.containsKey("play_status"))
            {
                String value = (String) params.get("play_status");
                int playStatus = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 10001, playStatus);
            }

            // adcall 是否发起广告请求, 对应命令字10002
            if (params.containsKey("adcall"))
            {
                String value = (String) params.get("adcall");
                int adCall = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 10002, adCall);
            }

            //广告总时长
            if (params.containsKey("ad_time"))
            {
            	String value = (String) params.get("ad_time");
            	int ad_time = Integer.parseInt(value);
            	reportLogStr.append("[广告总时长]=" +ad_time + LINE);
            	statistic.getJniReport().setIntKV((short) 10003,ad_time);
            }
            
            //广告实际播放时长
            if (params.containsKey("ad_play_time"))
            {
            	String value = (String) params.get("ad_play_time");
            	int ad_time_played = Integer.parseInt(value);
            	reportLogStr.append("[广告实际播放时长]=" +ad_time_played + LINE);
            	statistic.getJniReport().setIntKV((short) 10004,ad_time_played);
            }
            
            // skip_ad_flag 是否点击跳过的标志, 对应命令字5101
            if (params.containsKey("skip_ad_flag"))
            {
                String value = (String) params.get("skip_ad_flag");
                int skipAdFlag = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 5101, skipAdFlag);
            }
            // click_ad_detail_flag 对应命令字5102
            if (params.containsKey("click_ad_detail_flag"))
            {
                String value = (String) params.get("click_ad_detail_flag");
                int clickAdFlag = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 5102, clickAdFlag);
            }
            // player_inner_error 播放器内部错误码, 对应命令字5103
            if (params.containsKey("player_inner_error"))
            {
                String value = (String) params.get("player_inner_error");
                int playerInnerError = Integer.parseInt(value);
                reportLogStr.append("[播放器内部错误码]=" + playerInnerError + LINE);
                statistic.getJniReport().setIntKV((short) 5103, playerInnerError);
            }
            // down_last_error 下载组件最后的错误码, 对应命令字5104
            if (params.containsKey("down_last_error"))
            {
                String value = (String) params.get("down_last_error");
                int downLastError = Integer.parseInt(value);
                reportLogStr.append("[下载组件错误码]=" + downLastError + LINE);
                statistic.getJniReport().setIntKV((short) 5104, downLastError);
            }
            // proxy_ver 代理版本号, 对应命令字5105
            if (params.containsKey("proxy_ver"))
            {
                String proxyVer = (String) params.get("proxy_ver");
                statistic.getJniReport().setStringKV((short) 5105, proxyVer);
            }
            // use_p2p 下载组件是否使用了P2P, 对应命令字5106
            if (params.containsKey("use_p2p"))
            {
                String value = (String) params.get("use_p2p");
                int useP2p = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 5106, useP2p);
            }
            // cpu cpu信息, 对应命令字5109
            if (params.containsKey("cpu"))
            {
                String strCpu = (String) params.get("cpu");
                statistic.getJniReport().setStringKV((short) 5109, strCpu);
            }
            // mma mma信息, 对应命令字5118
            if (params.containsKey("mma"))
            {
                String strMma = (String) params.get("mma");
                statistic.getJniReport().setIntKV((short) 5118, Integer.parseInt(strMma));
            }

            // block_count,缓冲次数,命令字 200,类型为int
            if (params.containsKey("block_count")) // 缓冲次数
            {
                String value = (String) params.get("block_count");
                // Falls back to -1 when the value does not parse, and the exception text goes into
                // the log.
                int block_count = -1;
                try
                {
                    block_count = Integer.parseInt(value);
                }
                catch (Exception e)
                {
                	LogUtil.printTag(FILE_NAME, 1986, 40, TAG, "[总的缓冲次数]解析时出现异常" + e.toString());
                }
                statistic.getJniReport().setIntKV((short) 200, block_count);

            }
            // block_time,缓冲时长,命令字 202,类型为int
            if (params.containsKey("block_time")) // 缓冲时长
            {
                String value = (String) params.get("block_time");
                // Falls back to -1 when the value does not parse.
                int block_time = -1;
                try
                {
                    block_time = Integer.parseInt(value);
                }
                catch (Exception e)
                {
                	LogUtil.printTag(FILE_NAME, 1999, 40, TAG, "[总的缓冲缓冲时长]解析时出现异常" + e.toString());
                }
                statistic.getJniReport().setIntKV((short) 202, block_time);
            }

            // WiFi强度
            int dnet = VcSystemInfo.getWifiNetStrength(TencentVideo.getApplicationContext());
            statistic.getJniReport().setIntKV((short) 212, dnet);
            // 网络类型
            int netType = VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext());
            statistic.getJniReport().setIntKV((short) 211, netType);
            if (params.containsKey("play_url")) // 播放地址
            {
                String strPlayUrl = (String) params.get("play_url");
                statistic.getJniReport().setStringKV((short) 215, strPlayUrl);
                reportLogStr.append("[直播上报]播放地址=" + strPlayUrl + LINE);
            }
            // 上报服务器IP
            if (params.containsKey("svr_ip"))
            {
                // The server IP comes from the map here, whereas the duration and exception
                // branches resolve it from a URL.
                String serverIP = (String) params.get("svr_ip");
                statistic.getJniReport().setStringKV((short) 143, serverIP);
            }

            if (params.containsKey("report_type"))
            {
                int iReportType = -1;

                try
                {
                    iReportType = Integer.parseInt((String) params.get("report_type"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag(FILE_NAME, 1820, 40, TAG, "解析上报类型时出现异常");
                }
                // The field is skipped both on a parse failure and for a literal value of -1,
                // since both leave -1.
                if (-1 != iReportType)
                {
                	LogUtil.printTag(FILE_NAME, 1830, 40, TAG, "[直播上报]上报类型=" + iReportType);
                    statistic.getJniReport().setIntKV((short) 1301, iReportType);
                }

            }
            if (params.containsKey("biz_type"))
            {
                // 业务类型
                int busi = -1;
                try
                {
                    busi = Integer.parseInt((String) params.get("biz_type"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "直播上报", " throws exception in parsing KEY_BIZ_TYPE");
                }
                reportLogStr.append("[直播上报][业务类型]=" + busi + LINE);
                statistic.getJniReport().setIntKV((short) 80, busi);
            }

            if (params.containsKey("confid"))
            {
                int confid = 0;

                try
                {
                    confid = Integer.parseInt((String) params.get("confid"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "直播上报", " throws exception in parsing KEY_CONF_ID");
                }

                statistic.getJniReport().setIntKV((short) 73, confid);
            }

            // 播放器配置id
            if (params.containsKey("player_confid"))
            {
                int playerConfId = 0;
                try
                {
                    playerConfId = Integer.parseInt((String) params.get("player_confid"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "直播上报", " throws exception in parsing KEY_PLAYER_CONF_ID");
                }
                statistic.getJniReport().setIntKV((short) 75, playerConfId);
            }

            // SDK包名
            if (params.containsKey("sdk_package"))
            {
                String strSdkName = (String) params.get("sdk_package");
                statistic.getJniReport().setStringKV((short) (74), strSdkName);
            }

            // 第三方的额外信息
            if (params.containsKey("extraInfo"))
            {
                String strExtraInfo = (String) params.get("extraInfo");
                statistic.getJniReport().setStringKV((short) 76, strExtraInfo);
            }

            // <phone_player_level 当前手机处理播放器机型能力>
            if (params.containsKey("phone_player_level"))
            {
                int phonePlayerLevel = 0;
                try
                {
                    phonePlayerLevel = Integer.parseInt((String) params.get("phone_player_level"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "直播上报", " throws exception in parsing KEY_PLAYER_LEVEL");
                }
                statistic.getJniReport().setIntKV((short) 81, phonePlayerLevel);
            }

            // <phone_dolby_level 当前手机是否支持杜比>
            if (params.containsKey("phone_dolby_level"))
            {
                int phoneDolbyLevel = 0;
                try
                {
                    phoneDolbyLevel = Integer.parseInt((String) params.get("phone_dolby_level"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "直播上报", " throws exception in parsing KEY_PHONE_DOLBY_LEVEL");
                }
                statistic.getJniReport().setIntKV((short) 82, phoneDolbyLevel);
            }

            // play_serial_number 播放序列号, 对应命令字1318
            if (params.containsKey("play_serial_number"))
            {
                String playSerNumber = (String) params.get("play_serial_number");
                reportLogStr.append("[直播上报]play_serial_number=" + playSerNumber + LINE);
                statistic.getJniReport().setStringKV((short) 1318, playSerNumber);
            }
            if (params.containsKey("retry_type")) // 重连类型
            {
                String strRetryType = (String) params.get("retry_type");
                int retryType = Integer.parseInt(strRetryType);
                statistic.getJniReport().setIntKV((short) 1319, retryType);
            }

            if (params.containsKey("is_vip"))
            {
                int isVip = 0;

                try
                {
                    isVip = Integer.parseInt((String) params.get("is_vip"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "直播上报", " throws exception in parsing KEY_IS_VIP");
                }

                statistic.getJniReport().setIntKV((short) 5121, isVip);
            }


            if (params.containsKey("pay_type"))
            {
            	int payType;
            	// Read through Utils.optInt with 9 as its fallback value.
            	payType = Utils.optInt((String) params.get("pay_type"), 9);
            	
            	reportLogStr.append("[直播上报][付费类型]=" + payType + LINE);
                statistic.getJniReport().setIntKV((short) 1321, payType);
            }

            //获取主登录类型
            int mainLoginType = TencentVideo.getMainLoginType();
            reportLogStr.append("[直播上报]主登录类型=" + mainLoginType + LINE);
            // Sent on every live report, taken from global state.
            statistic.getJniReport().setIntKV((short) 1320, mainLoginType);

            int networkType = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
            statistic.getJniReport().setIntKV((short) 72, networkType);
        }
        break;

        // Play-count report. This command gets the extra retry and backup-domain attempts, and a
        // failure leads postHttpRequest to store the map for replay.
        case 13: // 播放量上报(P2P)
        {
        	LogUtil.printTag("", 0, 40, "播放量上报(P2P)", "开始P2P上报");
            // 网络类型
            int netType = VcSystemInfo.getNetWorkType(TencentVideo.getApplicationContext());
            // The raw network type is always sent first, whatever keys the map holds.
            statistic.getJniReport().setIntKV((short) 211, netType);
            if (params.containsKey("play_url")) // 播放地址
            {
                String strPlayUrl = (String) params.get("play_url");
                reportLogStr.append("[播放量上报]播放地址=" + strPlayUrl + LINE);
                statistic.getJniReport().setStringKV((short) 215, strPlayUrl);
            }
            if (params.containsKey("vod_type")) // 节目类型
            {
                String value = (String) params.get("vod_type");
                int vod_type = Integer.parseInt(value);
                reportLogStr.append("[播放量上报]节目类型=" + vod_type + LINE);
                statistic.getJniReport().setIntKV((short) 17, vod_type);
            }
            if (params.containsKey("video_type")) // 视频类型
            {
                String value = (String) params.get("video_type");
                int videoType = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 530, videoType);
            }
            if (params.containsKey("play_source")) // 播放来源
            {
                String value = (String) params.get("play_source");
                int play_source = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 21, play_source);
            }

            if (params.containsKey("vodf")) // 用户请求视频格式
            {
                String vodf = (String) params.get("vodf");
                // vodf is sent as text here but as an int under the same field id in the on-demand
                // branch.
                statistic.getJniReport().setStringKV((short) 20, vodf);
            }

            if (params.containsKey("ablum")) // ablum节目ID
            {
                String value = (String) params.get("ablum");
                statistic.getJniReport().setStringKV((short) 31, value);
            }

            if (params.containsKey("vid")) // vid
            {
                String vid = (String) params.get("vid");
                reportLogStr.append("[播放量上报]视频vid=" + vid + LINE);
                statistic.getJniReport().setStringKV((short) 19, vid);

            }

            // cdnid 命令字段=16
            if (params.containsKey("cdnid"))
            {
                String value = (String) params.get("cdnid");
                int cdnid = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 16, cdnid);
            }

            // report_type 上报类型，命令字1301，类型为int
            if (params.containsKey("report_type"))
            {
                String strType = (String) params.get("report_type");
                // Plain parseInt; a non-numeric report type aborts the report, unlike the live
                // branch's fallback.
                int reportType = Integer.parseInt(strType);
                statistic.getJniReport().setIntKV((short) 1301, reportType);
            }

            // ad_report_status 广告上报状态, 对应命令字1306
            if (params.containsKey("ad_report_status"))
            {
                String value = (String) params.get("ad_report_status");
                int adRptStatus = Integer.parseInt(value);
                reportLogStr.append("[播放量上报]广告上报状态=" + adRptStatus + LINE);
                statistic.getJniReport().setIntKV((short) 1306, adRptStatus);
            }

            // getvinfo_errcode geturl返回状态，字段为1304，类型为int
            if (params.containsKey("getvinfo_errcode"))
            {
                String strErrCode = (String) params.get("getvinfo_errcode");
                int GetVinfoErrCode = Integer.parseInt(strErrCode);
                reportLogStr.append("[播放量上报]geturl状态码=" + GetVinfoErrCode + LINE);
                statistic.getJniReport().setIntKV((short) 1304, GetVinfoErrCode);
            }

            // 播放状态 key=10001
            if (params.containsKey("play_status"))
            {
                String value = (String) params.get("play_status");
                int playStatus = Integer.parseInt(value);
                reportLogStr.append("[播放量上报][播放状态]=" + playStatus + LINE);
                statistic.getJniReport().setIntKV((short) 10001, playStatus);
            }

            // 是否发起广告请求 key=10002
            if (params.containsKey("adcall"))
            {
                String value = (String) params.get("adcall");
                int isCalledAd = Integer.parseInt(value);
                reportLogStr.append("[播放量上报][是否发起广告请求]=" + isCalledAd + LINE);
                statistic.getJniReport().setIntKV((short) 10002, isCalledAd);
            }

            // 广告时长
			if (params.containsKey("ad_time")) {
				String value = (String) params.get("ad_time");
				int ad_time = Integer.parseInt(value);
				statistic.getJniReport().setIntKV((short) 10003, ad_time);
			}

			// 广告实际播放时长
			if (params.containsKey("ad_play_time")) {
				String value = (String) params
						.get("ad_play_time");
				int ad_time_played = Integer.parseInt(value);
				statistic.getJniReport()
						.setIntKV((short) 10004, ad_time_played);
			}

            // 是否点击跳过 key=5101
            if (params.containsKey("skip_ad_flag"))
            {
                String value = (String) params.get("skip_ad_flag");
                int isClickedSkip = Integer.parseInt(value);
                reportLogStr.append("[播放量上报][是否点击跳过]=" + isClickedSkip + LINE);
                statistic.getJniReport().setIntKV((short) 5101, isClickedSkip);
            }

            // 是否点击广告详情 key=5102
            if (params.containsKey("click_ad_detail_flag"))
            {
                String value = (String) params.get("click_ad_detail_flag");
                int isClickedAd = Integer.parseInt(value);
                reportLogStr.append("[播放量上报][是否点击广告详情]=" + isClickedAd + LINE);
                statistic.getJniReport().setIntKV((short) 5102, isClickedAd);
            }

            // 上报序列号 key=1308
            if (params.containsKey("serial_number"))
            {
                String value = (String) params.get("serial_number");
                // Parsed as int; a serial number too large for int aborts the report.
                int isSerial_number = Integer.parseInt(value);
                reportLogStr.append("[播放量上报][上报序列号]=" + isSerial_number + LINE);
                statistic.getJniReport().setIntKV((short) 1308, isSerial_number);
            }

            // 是否热点播放 key=1307
            if (params.containsKey("hot_play_flag"))
            {
                String value = (String) params.get("hot_play_flag");
                int isHotPlayFlag = Integer.parseInt(value);
                reportLogStr.append("[播放量上报][是否热点播放]=" + isHotPlayFlag + LINE);
                statistic.getJniReport().setIntKV((short) 1307, isHotPlayFlag);
            }

            if (params.containsKey("th3_client_id")) // 第三方渠道号ID
            {
                String value = (String) params.get("th3_client_id");
                reportLogStr.append("[播放量上报][第三方渠道ID]=" + value + LINE);
                statistic.getJniReport().setStringKV((short) 1309, value);
            }

            if (params.containsKey("th3_netid")) // 第三方网络ID
            {
                String value = (String) params.get("th3_netid");
                reportLogStr.append("[播放量上报][第三方网络ID]=" + value + LINE);
                statistic.getJniReport().setStringKV((short) 1310, value);
            }

            if (params.containsKey("th3_devid")) // 第三方设备ID
            {
                String value = (String) params.get("th3_devid");
                reportLogStr.append("[播放量上报][第三方设备ID]=" + value + LINE);
                statistic.getJniReport().setStringKV((short) 1311, value);
            }

            if (params.containsKey("th3_vid")) // 第三方视频ID
            {
                String value = (String) params.get("th3_vid");
                reportLogStr.append("[播放量上报][第三方视频ID]=" + value + LINE);
                statistic.getJniReport().setStringKV((short) 1312, value);
            }

            // source_type 对应命令字1313
            if (params.containsKey("source_type"))
            {
                String value = (String) params.get("source_type");
                int outstype = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 1313, outstype);
            }

            if (params.containsKey("biz_type"))
            {
                // 业务类型
                int busi = -1;
                try
                {
                    busi = Integer.parseInt((String) params.get("biz_type"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "播放量上报", " throws exception in parsing player channel id");
                }
                reportLogStr.append("[播放量上报][业务类型]=" + busi + LINE);
                statistic.getJniReport().setIntKV((short) 80, busi);
            }

            // SDK包名
            if (params.containsKey("sdk_package"))
            {
                String strSdkName = (String) params.get("sdk_package");
                statistic.getJniReport().setStringKV((short) (74), strSdkName);
            }

            // ssid 手机连接的WiFi的SSID-->key=1316
            // bssid 手机连接的WiFi的BSSID-->key=1317
            if (params.containsKey("ssid"))
            {
                String ssid = (String) params.get("ssid");
                statistic.getJniReport().setStringKV((short) 1316, ssid);
            }
            if (params.containsKey("bssid"))
            {
                String ssid = (String) params.get("bssid");
                statistic.getJniReport().setStringKV((short) 1317, ssid);
            }

            // requestid-->key=1315
            if (params.containsKey("requestid"))
            {
                String strId = (String) params.get("requestid");
                reportLogStr.append("[播放量上报][requestid]=" + strId + LINE);
                statistic.getJniReport().setStringKV((short) 1315, strId);
            }

            // extraInfo,命令字:76,类型:TEXT
            if (params.containsKey("extraInfo"))
            {
                String strExtraInfo = (String) params.get("extraInfo");
                statistic.getJniReport().setStringKV((short) 76, strExtraInfo);
            }
            // play_serial_number 播放序列号,命令字1318,类型为text
            if (params.containsKey("play_serial_number"))
            {
                String playSerNumber = (String) params.get("play_serial_number");
                reportLogStr.append("[播放量上报]play_serial_number=" + playSerNumber + LINE);
                statistic.getJniReport().setStringKV((short) 1318, playSerNumber);
            }
            // retry_type 重连类型,命令字1319,类型为int
            if (params.containsKey("retry_type")) // 重连类型
            {
                String strRetryType = (String) params.get("retry_type");
                int retryType = Integer.parseInt(strRetryType);
                statistic.getJniReport().setIntKV((short) 1319, retryType);
            }
            // <is_vip 对应的命令字'5121', type=int>
            if (params.containsKey("is_vip"))
            {
                int vipFlag = 0;

                try
                {
                    vipFlag = Integer.parseInt((String) params.get("is_vip"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "播放量上报", " throws exception in parsing KEY_IS_VIP");
                }
                // Falls back to 0 when is_vip does not parse.
                reportLogStr.append("[播放量上报][是否是会员]=" + vipFlag + LINE);
                statistic.getJniReport().setIntKV((short) 5121, vipFlag);
            }

            if (params.containsKey("pay_type"))
            {
            	int payType;
            	// Read through Utils.optInt with 9 as its fallback value.
            	payType = Utils.optInt((String) params.get("pay_type"), 9);
            	
            	reportLogStr.append("[播放量上报][付费类型]=" + payType + LINE);
                statistic.getJniReport().setIntKV((short) 1321, payType);
            }

            //网络连接标志
            int netState = VcSystemInfo.isNetworkAvailable(TencentVideo.getApplicationContext()) ? 1 : 2;
            // Field 23 gets 1 when the network is available and 2 otherwise. The on-demand branch
            // fills the same id from the net_ok key instead.
            statistic.getJniReport().setIntKV((short)23, netState);
			
            //获取主登录类型
            int mainLoginType = TencentVideo.getMainLoginType();
            statistic.getJniReport().setIntKV((short) 1320, mainLoginType);

            int networkType = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
            statistic.getJniReport().setIntKV((short) 72, networkType);
        }
        break;

        // Snapshot quality report. It uses the low field ids 1 to 7, and the log title says P2P
        // although nothing in this branch depends on P2P.
        case 14: // 截图质量上报
        {
        	LogUtil.printTag("", 0, 40, "截图质量上报(P2P)", "开始P2P上报");
            if (params.containsKey("snap_format")) // 截图格式
            {
                String value = (String) params.get("snap_format");
                statistic.getJniReport().setStringKV((short) 1, value);
            }
            if (params.containsKey("snap_width")) // 截图宽度
            {
                String value = (String) params.get("snap_width");
                int snap_width = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 2, snap_width);
            }
            if (params.containsKey("snap_heigth")) // 截图高度
            {
                // The key is read with the spelling snap_heigth, so callers have to put it under
                // that exact string for the height to be sent.
                String value = (String) params.get("snap_heigth");
                int snap_height = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 3, snap_height);
            }
            if (params.containsKey("snap_errcode")) // 截图错误码
            {
                String value = (String) params.get("snap_errcode");
                int snap_errcode = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 4, snap_errcode);
            }
            if (params.containsKey("snap_duration")) // 截图耗时
            {
                String value = (String) params.get("snap_duration");
                int snap_duration = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 5, snap_duration);
            }
            if (params.containsKey("snap_filesize")) // 截图大小
            {
                String value = (String) params.get("snap_filesize");
                int snap_filesize = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 6, snap_filesize);
            }
            if (params.containsKey("snap_source")) // 截图来源
            {
                String value = (String) params.get("snap_source");
                int snap_source = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 7, snap_source);
            }

            if (params.containsKey("biz_type"))
            {
                // 业务类型
                int busi = -1;
                try
                {
                    busi = Integer.parseInt((String) params.get("biz_type"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "截图质量上报", " throws exception in parsing player channel id");
                }
                reportLogStr.append("[[截图质量上报][业务类型]=" + busi + LINE);
                statistic.getJniReport().setIntKV((short) 80, busi);
            }
            // extraInfo,命令字:76,类型:TEXT
            if (params.containsKey("extraInfo"))
            {
                String strExtraInfo = (String) params.get("extraInfo");
                statistic.getJniReport().setStringKV((short) 76, strExtraInfo);
            }
            if (params.containsKey("play_serial_number"))
            {
                // The null start value is always replaced by the map's value before use.
                String value = null;
                value = (String) params.get("play_serial_number");
                statistic.getJniReport().setStringKV((short) 1318, value);
            }
            int networkType = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
            statistic.getJniReport().setIntKV((short) 72, networkType);
        }
        break;

        // Ad event report; the ad-specific values go to the 32xx ids.
        case 32: // 广告事件上报
        {
        	LogUtil.printTag("", 0, 40, "广告事件上报(P2P)", "开始P2P上报");
            if (params.containsKey("report_type")) // 上报类型
            {
                String value = (String) params.get("report_type");
                int type = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 3201, type);
            }

            if (params.containsKey("duration")) // 广告时长
            {
                String value = (String) params.get("duration");
                int duration = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 3202, duration);
            }

            if (params.containsKey("play_source")) // 播放来源
            {
                String value = (String) params.get("play_source");
                int source = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 21, source);
            }

            if (params.containsKey("video_type")) // 视频类型
            {
                String value = (String) params.get("video_type");
                int videoType = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 530, videoType);
            }

            if (params.containsKey("errcode")) // 广告错误码
            {
                String value = (String) params.get("errcode");
                int err_code = Integer.parseInt(value);
                reportLogStr.append("[广告事件上报]错误码=" + err_code + LINE);
                statistic.getJniReport().setIntKV((short) 3203, err_code);
            }

            if (params.containsKey("serial_number")) // 上报序列号
            {
                String value = (String) params.get("serial_number");
                // Plain parseInt; a bad serial number aborts the report.
                int serialNum = Integer.parseInt(value);
                statistic.getJniReport().setIntKV((short) 1308, serialNum);
            }

            if (params.containsKey("play_url")) // 播放地址
            {
                String play_url = (String) params.get("play_url");
                statistic.getJniReport().setStringKV((short) 215, play_url);
            }

            if (params.containsKey("ad_time")) // 广告总时长
            {
                String value = (String) params.get("ad_time");
                int ad_time = Integer.parseInt(value);
                reportLogStr.append("[广告事件上报]广告总时长=" + ad_time + LINE);
                statistic.getJniReport().setIntKV((short) 10003, ad_time);
            }

            if (params.containsKey("ad_play_time")) // 广告实际播放时长
            {
                String value = (String) params.get("ad_play_time");
                int ad_time_played = Integer.parseInt(value);
                reportLogStr.append("[广告事件上报]广告实际播放时长=" + ad_time_played + LINE);
                statistic.getJniReport().setIntKV((short) 10004, ad_time_played);
            }

            if (params.containsKey("vid")) // vid
            {
                String vid = (String) params.get("vid");
                reportLogStr.append("[广告事件上报]视频vid]=" + vid + LINE);
                statistic.getJniReport().setStringKV((short) 19, vid);

            }

            if (params.containsKey("ad_use_p2p")) // 广告是否使用p2p
            {
                String use_p2p = (String) params.get("ad_use_p2p");
                int p2p = Integer.parseInt(use_p2p);
                statistic.getJniReport().setIntKV((short) 3204, p2p);
            }

            if (params.containsKey("ad_type")) // 广告类型
            {
                String ad_type = (String) params.get("ad_type");
                int ad = Integer.parseInt(ad_type);
                statistic.getJniReport().setIntKV((short) 3205, ad);
            }

            if (params.containsKey("biz_type"))
            {
                // 业务类型
                int busi = -1;
                try
                {
                    busi = Integer.parseInt((String) params.get("biz_type"));
                }
                catch (Exception e)
                {
                	LogUtil.printTag("", 1264, 10, "广告事件上报", " throws exception in parsing player channel id");
                }
                statistic.getJniReport().setIntKV((short) 80, busi);
            }

            // SDK包名
            if (params.containsKey("sdk_package"))
            {
                String strSdkName = (String) params.get("sdk_package");
                statistic.getJniReport().setStringKV((short) (74), strSdkName);
            }

            // extraInfo,命令字:76,类型:TEXT
            if (params.containsKey("extraInfo"))
            {
                String strExtraInfo = (String) params.get("extraInfo");
                statistic.getJniReport().setStringKV((short) 76, strExtraInfo);
            }
            // play_serial_number 播放序列号,命令字1318,类型为text
            if (params.containsKey("play_serial_number"))
            {
                String playSerNumber = (String) params.get("play_serial_number");
                statistic.getJniReport().setStringKV((short) 1318, playSerNumber);
            }

            if (params.containsKey("pay_type"))
            {
            	int payType;
            	payType = Utils.optInt((String) params.get("pay_type"), 9);
            	
            	reportLogStr.append("[广告][付费类型]=" + payType + LINE);
                statistic.getJniReport().setIntKV((short) 1321, payType);
            }

            // The network class is always added, as in the other branches.
            int networkType = VcSystemInfo.getNetworkClass(TencentVideo.getApplicationContext());
            statistic.getJniReport().setIntKV((short) 72, networkType);
        }
        break;

        default:
        {
            // Only logged. The report is still sent below with the common fields, any upc fields
            // and the timestamp.
            reportLogStr.append("无此上报命令，不上报" + LINE);
        }
        }

        // 免流量上报
        if (params.containsKey("upc"))
        {
            // Applies to every command, including unknown ones. upc must be numeric, and upc_desc
            // may be missing, in which case null is passed as the text.
            int upc = Integer.parseInt((String) params.get("upc"));
            String upcDesc = (String) params.get("upc_desc");
            LogUtil.printTag("", 0, 40, "[cmd =" + cmd + "]免流量上报", "免流量标志upc =" + upc + ", 免流量伪码值upc_desc = "
                    + upcDesc);
            statistic.getJniReport().setIntKV((short) 2001, upc);
            statistic.getJniReport().setStringKV((short) 2002, upcDesc);
        }
        
        reportLogStr.append("ReportTimeStamp=" + System.currentTimeMillis() + LINE);
        // Set last, so the time field reflects the moment of sending rather than the moment the
        // map was built.
        JniReport.setTime((short) 29);

        int result = -1;

        // First attempt to the primary address; any nonzero result counts as a failure.
        result = statistic.getJniReport().reportWithoutPrint(ConfigUrl.mdevstat_address,
                ConfigUrl.mdevstat_address_port);
        if (result != 0)
        {
            // Command 8 gets extra attempts only when this switch is nonzero. With the switch at
            // 0, a failed command 8 is tried once and returns false.
            int reportVodOpen = TencentVideo.getIfRetryVodReport();
            // 命令字4、13,以及开启重试时的命令字8,失败后重试
            if (4 == cmd || 13 == cmd || (8 == cmd && reportVodOpen != 0))
            {
                // 再试一次
                result = statistic.getJniReport().reportWithoutPrint(ConfigUrl.mdevstat_address,
                        ConfigUrl.mdevstat_address_port);
                // 再次失败 使用备份域名请求
                if (result != 0)
                {
                    // Set to false before the backup attempt and set back to true if the backup
                    // succeeds. For example, command 13 failing twice on the primary and
                    // succeeding on the backup returns true after three attempts.
                    isSucceed = false;
                    reportLogStr.append(Utils.getCurrentDate() + " resultCMD=" + cmd + " try again,report again Error,errno="
                            + result + LINE);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "p2p last report again Error,errno=" + result + ",使用备份域名重试");
                    result = statistic.getJniReport().reportWithoutPrint(ConfigUrl.mdevstat_address_bk, ConfigUrl.mdevstat_address_port_bk);
                    if (result != 0)
                    {
                        reportLogStr.append(Utils.getCurrentDate() + " resultCMD=" + cmd + " report with backupdomain Error,errno="
                                + result + LINE);
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "report with backupdomain Error,errno=" + result + ",缓存起来");
                    }
                    else
                    {
                        isSucceed = true;
                        reportLogStr.append(Utils.getCurrentDate() + " resultCMD=" + cmd + " p2p last report again succesfully="
                                + result + LINE);
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "p2p report with backupdomain succesfully。");
                    }
                }
                else
                {
                    isSucceed = true;
                    reportLogStr.append(Utils.getCurrentDate() + " resultCMD=" + cmd + " p2p last report again succesfully="
                            + result + LINE);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "p2p last report again succesfully");
                }
            }
            // 其他命令字失败后不重试
            else
            {
                // Commands without retry fail after the single attempt and return false.
                isSucceed = false;

                reportLogStr.append(Utils.getCurrentDate() + " resultCMD=" + cmd + " p2p last report Error,errno="
                        + result + LINE);
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "p2p last report Error,errno=" + result);
            }
        }
        else
        {
            isSucceed = true;
            reportLogStr.append(Utils.getCurrentDate() + " resultCMD=" + cmd + " report succesfully" + LINE);
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "p2p last report succesfully");
        }

        // Clears after every completed send so the next report starts empty. An exception skips
        // this line, which is why the catch blocks in postHttpRequest and reportCaches clear the
        // encoder too.
        statistic.getJniReport().clear();
        String logTitle;
        // Only the log title differs by command; the log text itself is the same kind for all.
        if (cmd == 13)
            logTitle = "播放量上报(P2P)";
        else
            logTitle = "P2P report";

        // Uses a frame from the current stack trace for the file name and line number attached to
        // the report log.
        LogUtil.printTag(Thread.currentThread().getStackTrace()[2].getFileName(), Thread.currentThread()
                .getStackTrace()[2].getLineNumber(), 40, logTitle, reportLogStr.toString());

        // The value reflects the last attempt only; earlier failed attempts are logged but do not
        // change it.
        return isSucceed;
    }

    /**
     * Sends one report while holding REPORT_LOCK, then handles caching and replay after releasing
     * the lock. It returns false only for a null map, and send failures still return true, because
     * their outcome drives only the caching decision.
     */
    static public boolean postHttpRequest(HashMap params, String host)
    {
        boolean result = false;
        if (null != params)
        {
            boolean isSucceed = false;
            // The lock covers only the encode-and-send step. Database work below runs outside it,
            // so other reports can be sent during caching.
            synchronized (REPORT_LOCK)
            {
            try
            {
                isSucceed = reportGeneralStatistic(params);
            }
            catch (Exception e)
            {
            	LogUtil.printTag(FILE_NAME, 0, 10, TAG, "failed to report general statistic!");
                // Clears through getInstance(), which would create a new singleton if quit() had
                // run in the meantime.
                Statistic.getInstance().getJniReport().clear();
            }
            }

            // Caching and replay need the command, so a map without KEY_CMD is neither stored nor
            // able to trigger a replay.
            if (null != params && params.containsKey(KEY_CMD))
            {
                int cmd = Integer.parseInt((String) params.get(KEY_CMD));
				// 上报失败时缓存数据
				int reportVodOpen = TencentVideo.getIfRetryVodReport();
                // 命令字13上报失败,或开启重试时命令字8上报失败,缓存起来
                if ((false == isSucceed && 13 == cmd)
                        || (false == isSucceed && 8 == cmd && reportVodOpen != 0))
                {

                    // A failed command 13 is stored. A failed command 8 is stored only when the
                    // retry switch is on, and failed reports of any other command are dropped.
                    if (null != ReportLogDB.getInstance(mContext))
                    {
                        // A failed store is only logged, and the report is then lost.
                        boolean isAddRecord = ReportLogDB.getInstance(mContext).addRecord(params);

                        if (!isAddRecord)
                        {
                        	LogUtil.printTag(FILE_NAME, 0, 10, TAG, "failed to cache report data!");
                        }
                    }
                    else
                    {
                    	LogUtil.printTag(FILE_NAME, 0, 10, TAG, "ReportLogDB.getInstance is null !");
                    }
                }

                // A successful on-demand (8) or live (9) report replays every cached record on
                // this same thread before this call returns.
                if (isSucceed && (8 == cmd || 9 == cmd))
                {
                    reportCaches();
                }

            }
            // Reached for every non-null map, whether or not the send succeeded.
            result = true;
        }
        return result;
    }

    /**
     * 在点播或直播上报成功之后<把缓存起来的记录取出来并且重试>
     */
    private static void reportCaches()
    {
        // Replays each stored record through reportGeneralStatistic directly, not through
        // postHttpRequest, so a replay that fails again is not stored a second time. The record
        // stays in the table and is tried after the next successful 8 or 9 report. Only successful
        // replays are removed, by record id.
        if (null != ReportLogDB.getInstance(mContext))
        {
            // The records come back keyed by record id, and HashMap iteration order is
            // unspecified, so replays may not follow storage order.
            HashMap<Integer, HashMap> cachedReport = ReportLogDB.getInstance(mContext).getAllRecord();

            for (Map.Entry<Integer, HashMap> entry : cachedReport.entrySet())
            {
                boolean isSucceed = false;
                int recordId = entry.getKey().intValue();
                HashMap reprotParam = entry.getValue();

                // retry send report
                synchronized (REPORT_LOCK)
                {
                try
                {
                	LogUtil.printTag(FILE_NAME, 0, 40, TAG, "retry send report,id=" + recordId);
                    // Each replay takes REPORT_LOCK only for its own send, so a report from
                    // another thread can be sent between replays.
                    isSucceed = reportGeneralStatistic(reprotParam);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Clears the encoder so a replay that threw does not leave fields behind for
                    // the next report.
                    Statistic.getInstance().getJniReport().clear();
                }
                }
                // succeed to send the report,so we will delete the report data
                // from sqlite
                if (isSucceed)
                {
                    // Removal happens after the lock is released and only after a successful
                    // replay.
                    ReportLogDB.getInstance(mContext).removeRecord(recordId);
                }
            }
        }
        else
        {
        	// With no database instance, nothing is replayed and the cached records stay where
        	// they are.
        	LogUtil.printTag(FILE_NAME, 0, 10, TAG, "[reportCaches] ReportLogDB.getInstance(mContext) is null !");
        }
    }
}
