/*
 * Collects stage timings, clip counters and media attributes for one play, and sends them as MTA
 * events on a background thread. The player calls the finish, on and pre methods as stages
 * complete, which record milliseconds since construction, and calls the setters as attributes
 * become known. Each report method builds a parameter map on the caller's thread, takes a snapshot
 * copy of the report fields and queues a Runnable on one shared single-thread executor. On the
 * worker, the task merges the addGeneralPara output with its map into a Properties object and
 * passes that to c_2.a with an event name.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.omg.stat.c_2;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.report.AdPostReportPara;
import com.tencent.qqlive.mediaplayer.report.MtaOptions;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The quality report of one play: what the video info and the ads cost and how the play went,
 * sent as MTA events (view count, ad events, snapshots) on a worker thread.
 */
public class PlayerQualityReport {
    /**
     * Static and single-threaded, so tasks from every instance run one at a time, in the order
     * they were queued.
     */
    private static final ExecutorService REPORT_EXECUTOR = Executors.newSingleThreadExecutor();

    private int mProgType;
    private int mPayCh;
    private int mDuration;
    private int mMediaSize;
    private int mVideoFormat;
    private int mCdnId;
    private String mPlayUrl;
    private int mFetchPlayUrlStatusCode;
    private String mVurl;
    private int mDltype;
    private int mFormat;
    private int mPreformat;
    private int mTpay;
    private int mAdPlayComplete;
    private int mAdDuration;
    private int mAdIsClickDetail;
    private int mAdIsClickSkip;
    private int mAdIsClickStop;
    private int mAdPlayDuration;
    private int mGetVInfoErrCode;
    /**
     * Set when the object is built, and every stage time below is milliseconds from this moment.
     * For example, an object created at 10000 whose URL fetch finishes at 10850 records 850.
     */
    private long mStartTime = System.currentTimeMillis();
    private long mGetVInfoTime;
    private long mFetchUrlTime;
    private long mPreAdPreparedTime;
    private long mPreAdPlayTime;
    private long mAdDownloadDoneTime;
    private int mClipConnectFailed;
    /**
     * A running sum of the downloadTime values passed in for each clip.
     */
    private int mClipDownloadTime;

    /**
     * Writes the fields that every event carries, each as a decimal string, so a field that was
     * never set is sent as 0. The guid is read from TencentVideo when this runs, which for a task
     * means on the worker thread, not from the snapshot.
     */
    void addGeneralPara(Properties properties) {
        properties.put("guid", String.valueOf(TencentVideo.getStaGuid()));
        properties.put("progtype", String.valueOf(mProgType));
        properties.put("paych", String.valueOf(mPayCh));
        properties.put("duration", String.valueOf(mDuration));
        properties.put("filesize", String.valueOf(mMediaSize));
        properties.put("format", String.valueOf(mFormat));
        properties.put("preformat", String.valueOf(mPreformat));
        properties.put("cdnid", String.valueOf(mCdnId));
        properties.put("dltype", String.valueOf(mDltype));
        properties.put("tpay", String.valueOf(mTpay));
        properties.put("geturl_status", String.valueOf(mFetchPlayUrlStatusCode));
        properties.put("getvinfo_time", String.valueOf(mGetVInfoTime));
        properties.put("geturl_time", String.valueOf(mFetchUrlTime));
        // Properties is a Hashtable and rejects null values, so an unset vurl is left out rather
        // than sent.
        if (mVurl != null) {
            properties.put("vurl", mVurl);
        }
    }

    /** A copy of the fields addGeneralPara reads, taken on the calling thread. */
    private PlayerQualityReport snapshot() {
        // Copying on the caller's thread lets a queued task keep the values as they were at report
        // time, even if setters run again before the worker reaches it. The worker reads only this
        // copy, never the live fields.
        PlayerQualityReport copy = new PlayerQualityReport();
        copy.mProgType = mProgType;
        copy.mPayCh = mPayCh;
        copy.mDuration = mDuration;
        copy.mMediaSize = mMediaSize;
        copy.mFormat = mFormat;
        copy.mPreformat = mPreformat;
        copy.mCdnId = mCdnId;
        copy.mDltype = mDltype;
        copy.mTpay = mTpay;
        copy.mFetchPlayUrlStatusCode = mFetchPlayUrlStatusCode;
        copy.mGetVInfoTime = mGetVInfoTime;
        copy.mFetchUrlTime = mFetchUrlTime;
        copy.mVurl = mVurl;
        return copy;
    }

    // ---------------------------------------------------------------- what the play tells

    public void finishGetVInfo(int a, int b, int c, int d, int e, int f) {
        // The six int arguments take no part; only the elapsed time is stored, and
        // mGetVInfoErrCode keeps its previous value.
        mGetVInfoTime = System.currentTimeMillis() - mStartTime;
    }

    public void finishGetVInfo(int errCode, IGetvinfoResult result) {
        mGetVInfoErrCode = errCode;
        // Overwritten on each call, so the last call sets the reported getvinfo_time.
        mGetVInfoTime = System.currentTimeMillis() - mStartTime;
    }

    /**
     * preADAfterFetchPlayUrl writes the same field, so whichever of the two runs last sets
     * geturl_time.
     */
    public void finishFectchUrl() {
        mFetchUrlTime = System.currentTimeMillis() - mStartTime;
    }

    public void onAdDownloadDone() {
        mAdDownloadDoneTime = System.currentTimeMillis() - mStartTime;
    }

    public void onCurrentPlayClipConnectFailed(int clipNo) {
        // Counts failures across all clips; clipNo does not affect the count.
        mClipConnectFailed++;
    }

    public void onCurrentPlayClipConnectSuccess(int clipNo) {
    }

    public void onCurrentPlayClipDownLoadFinish(int clipNo, int downloadTime) {
        mClipDownloadTime += downloadTime;
    }

    /**
     * preADOnprepared writes the same field, and the later call wins.
     */
    public void onPreAdOnPrepared() {
        mPreAdPreparedTime = System.currentTimeMillis() - mStartTime;
    }

    public void preADAfterFetchPlayUrl() {
        mFetchUrlTime = System.currentTimeMillis() - mStartTime;
    }

    public void preADOnprepared() {
        mPreAdPreparedTime = System.currentTimeMillis() - mStartTime;
    }

    public void preADfinishPlay(int playDuration) {
        // Stores the passed duration as given, not a time measured from mStartTime.
        mPreAdPlayTime = playDuration;
    }

    // ---------------------------------------------------------------- reports

    /** The view count of a play step: step is the stage, code its result. */
    public void reportVV(Context context, String url, int code, int step, int repeat, int playStatus, int serialNo,
            boolean isHotPlay, Map extraParams) {
        // Extra entries go in first so that the fixed keys below replace any of the same name. For
        // example, extraParams holding code=9 with a code argument of 3 sends 3.
        HashMap params = new HashMap();
        if (extraParams != null) {
            params.putAll(extraParams);
        }
        params.put("code", String.valueOf(code));
        params.put("step", String.valueOf(step));
        params.put("repeat", String.valueOf(repeat));
        params.put("play_status", String.valueOf(playStatus));
        params.put("serial_no", String.valueOf(serialNo));
        // The flag is sent as the strings "1" and "0".
        params.put("hot_play", isHotPlay ? "1" : "0");
        // A null url leaves the key out, since Properties would reject a null value later.
        if (url != null) {
            params.put("url", url);
        }
        // The map is handed over without a copy, and the task adds net_ok to it later on the
        // worker thread.
        REPORT_EXECUTOR.execute(new VVReportTask(snapshot(), context, params));
    }

    public void reportVV(Context context, String url, int code, int step, int playStatus, int serialNo,
            boolean isHotPlay, Map extraParams) {
        // Forwards with repeat fixed at 0.
        reportVV(context, url, code, step, 0, playStatus, serialNo, isHotPlay, extraParams);
    }

    public void ReportAdEvent(Context context, AdReportPara para, int serialNo) {
        // serial_no and ad_type are put after toParams, so they replace any entries of the same
        // name it returned. ad_type "pre" here and "post" in ReportPostAdEvent tell apart two
        // reports sent under the same event name.
        HashMap params = para.toParams();
        params.put("serial_no", String.valueOf(serialNo));
        params.put("ad_type", "pre");
        REPORT_EXECUTOR.execute(new AdEventReportTask(snapshot(), params, context));
    }

    public void ReportPostAdEvent(Context context, AdPostReportPara para, int serialNo) {
        HashMap params = para.toParams();
        params.put("serial_no", String.valueOf(serialNo));
        params.put("ad_type", "post");
        REPORT_EXECUTOR.execute(new PostAdEventReportTask(snapshot(), params, context));
    }

    public void ReportSnap(Context context, SnapshotReport report) {
        // The entries come only from report.toParams(); unlike the ad reports, no serial number or
        // type is added.
        REPORT_EXECUTOR.execute(new SnapshotReportTask(snapshot(), report.toParams(), context));
    }

    // ---------------------------------------------------------------- fields

    public void setProgType(int progType) {
        mProgType = progType;
    }

    public void setPayCh(int payCh) {
        mPayCh = payCh;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setMediaSize(int mediaSize) {
        mMediaSize = mediaSize;
    }

    public void setVideoFormat(int videoFormat) {
        mVideoFormat = videoFormat;
    }

    public void setCdnId(int cdnId) {
        mCdnId = cdnId;
    }

    public void setPlayUrl(String playUrl) {
        mPlayUrl = playUrl;
    }

    public void setFetchPlayUrlStatusCode(int code) {
        mFetchPlayUrlStatusCode = code;
    }

    public void setVurl(String vurl) {
        mVurl = vurl;
    }

    public void setDltype(int dltype) {
        mDltype = dltype;
    }

    public int getFormat() {
        return mFormat;
    }

    public void setFormat(int format) {
        mFormat = format;
    }

    public void setPreformat(int preformat) {
        mPreformat = preformat;
    }

    public void setTpay(int tpay) {
        mTpay = tpay;
    }

    public void setAd_PlayComplete(int playComplete) {
        mAdPlayComplete = playComplete;
    }

    public void setAd_duration(int duration) {
        mAdDuration = duration;
    }

    public void setAd_isClickDetail(int isClickDetail) {
        mAdIsClickDetail = isClickDetail;
    }

    public void setAd_isClickSkip(int isClickSkip) {
        mAdIsClickSkip = isClickSkip;
    }

    public void setAd_isClickStop(int isClickStop) {
        mAdIsClickStop = isClickStop;
    }

    public void setAd_playDuration(int playDuration) {
        mAdPlayDuration = playDuration;
    }

    /**
     * Sends one "boss_cmd_adevent" report made of the general parameters merged with params.
     */
    static class AdEventReportTask
      implements Runnable
    {
      final PlayerQualityReport report;
      private final HashMap params;
      private final Context context;

      AdEventReportTask(PlayerQualityReport report, HashMap params, Context context)
      {
        this.report = report;
        this.params = params;
        this.context = context;
      }

      public void run()
      {
        Properties properties = new Properties();
        // Added first, so a params entry with the same key overrides a general one.
        this.report.addGeneralPara(properties);
        // The loop's only exit is the hasNext check, so c_2.a is called once, after every entry
        // has been merged.
        Iterator iterator = this.params.entrySet().iterator();
        while (true)
        {
          if (!iterator.hasNext())
          {
            // Runs on the executor thread, with the options taken from MtaOptions at send time.
            c_2.a(this.context, "boss_cmd_adevent", properties, MtaOptions.getMtaSpecifInfo());
            return;
          }
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          String value = (String)entry.getValue();
          // Properties throws on null keys or values, so those entries are dropped.
          if ((key != null) && (value != null))
            properties.put(key, value);
        }
      }
    }

    /**
     * Sends one "boss_cmd_adevent" report made of the general parameters merged with params.
     */
    static class PostAdEventReportTask
      implements Runnable
    {
      final PlayerQualityReport report;
      private final HashMap params;
      private final Context context;

      PostAdEventReportTask(PlayerQualityReport report, HashMap params, Context context)
      {
        this.report = report;
        this.params = params;
        this.context = context;
      }

      public void run()
      {
        Properties properties = new Properties();
        // Added first, so a params entry with the same key overrides a general one.
        this.report.addGeneralPara(properties);
        Iterator iterator = this.params.entrySet().iterator();
        while (true)
        {
          if (!iterator.hasNext())
          {
            // This uses the same event name as the pre-roll task; only the ad_type entry written
            // by ReportPostAdEvent tells the two apart.
            c_2.a(this.context, "boss_cmd_adevent", properties, MtaOptions.getMtaSpecifInfo());
            return;
          }
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          String value = (String)entry.getValue();
          // Properties throws on null keys or values, so those entries are dropped.
          if ((key != null) && (value != null))
            properties.put(key, value);
        }
      }
    }

    /**
     * Sends one "boss_cmd_snapshot" report made of the general parameters merged with params.
     */
    static class SnapshotReportTask
      implements Runnable
    {
      final PlayerQualityReport report;
      private final HashMap params;
      private final Context context;

      SnapshotReportTask(PlayerQualityReport report, HashMap params, Context context)
      {
        this.report = report;
        this.params = params;
        this.context = context;
      }

      public void run()
      {
        Properties properties = new Properties();
        // Added first, so a params entry with the same key overrides a general one.
        this.report.addGeneralPara(properties);
        // An empty map still sends the event, carrying just the general parameters.
        Iterator iterator = this.params.entrySet().iterator();
        while (true)
        {
          if (!iterator.hasNext())
          {
            c_2.a(this.context, "boss_cmd_snapshot", properties, MtaOptions.getMtaSpecifInfo());
            return;
          }
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          String value = (String)entry.getValue();
          // Properties throws on null keys or values, so those entries are dropped.
          if ((key != null) && (value != null))
            properties.put(key, value);
        }
      }
    }

    /**
     * Sends one "boss_cmd_seek" report and logs every entry it includes.
     */
    static class SeekReportTask
      implements Runnable
    {
      final PlayerQualityReport report;
      private final HashMap params;
      private final Context context;

      SeekReportTask(PlayerQualityReport report, HashMap params, Context context)
      {
        this.report = report;
        this.params = params;
        this.context = context;
      }

      public void run()
      {
        Properties properties = new Properties();
        // Added first, so a params entry with the same key overrides a general one.
        this.report.addGeneralPara(properties);
        Iterator iterator = this.params.entrySet().iterator();
        while (true)
        {
          if (!iterator.hasNext())
          {
            // Reached only after every entry has been merged and logged.
            c_2.a(this.context, "boss_cmd_seek", properties, MtaOptions.getMtaSpecifInfo());
            return;
          }
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          String value = (String)entry.getValue();
          // Properties throws on null keys or values, so such entries are neither logged nor sent.
          if ((key != null) && (value != null))
          {
            // Each entry is logged before it is added, so the log lists exactly what is sent,
            // apart from the general parameters.
            LogUtil.printTag("", 0, 40, "拖动事件上报(MTA)", key + "=" + value);
            properties.put(key, value);
          }
        }
      }
    }

    /**
     * Same as the fixed-event reports, but the event name comes from cmd.
     */
    static class CmdReportTask
      implements Runnable
    {
      final PlayerQualityReport report;
      private final HashMap params;
      private final Context context;
      /**
       * The event name passed to c_2.a; this is the only way this task differs from the fixed-name
       * tasks.
       */
      private final String cmd;

      CmdReportTask(PlayerQualityReport report, HashMap params, Context context, String cmd)
      {
        this.report = report;
        this.params = params;
        this.context = context;
        this.cmd = cmd;
      }

      public void run()
      {
        Properties properties = new Properties();
        // Added first, so a params entry with the same key overrides a general one.
        this.report.addGeneralPara(properties);
        Iterator iterator = this.params.entrySet().iterator();
        while (true)
        {
          if (!iterator.hasNext())
          {
            // The event name is whatever string the constructor received.
            c_2.a(this.context, this.cmd, properties, MtaOptions.getMtaSpecifInfo());
            return;
          }
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          String value = (String)entry.getValue();
          // Properties throws on null keys or values, so those entries are dropped.
          if ((key != null) && (value != null))
            properties.put(key, value);
        }
      }
    }

    /**
     * Sends one "boss_cmd_vv" report. It writes "net_ok" into params itself, so the caller's map
     * is changed too.
     */
    static class VVReportTask
      implements Runnable
    {
      final PlayerQualityReport report;
      private final Context context;
      private final HashMap params;

      VVReportTask(PlayerQualityReport report, Context context, HashMap params)
      {
        this.report = report;
        this.context = context;
        this.params = params;
      }

      public void run()
      {
        Properties properties = new Properties();
        // Checked when the task runs, not when reportVV was called, so the value reflects the
        // network at send time.
        boolean networkAvailable = VcSystemInfo.isNetworkAvailable(this.context);
        // 1 = network available, 2 = not available
        this.params.put("net_ok", String.valueOf(networkAvailable ? 1 : 2));
        Iterator iterator = this.params.entrySet().iterator();
        while (true)
        {
          if (!iterator.hasNext())
          {
            // Added after the loop, unlike the other reports, so general parameters override
            // params entries with the same key.
            this.report.addGeneralPara(properties);
            c_2.a(this.context, "boss_cmd_vv", properties, MtaOptions.getMtaSpecifInfo());
            return;
          }
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          String value = (String)entry.getValue();
          // Null keys or values are skipped because Properties rejects them.
          if ((key != null) && (value != null))
          {
            // Logs each entry taken from params; the general parameters added after the loop are
            // not logged.
            LogUtil.printTag("", 0, 40, "PlayerQualityReport", "reportVV() " + key + "=" + value);
            properties.put(key, value);
          }
        }
      }
    }
}
