/*
 * Fetches per-clip keys for a video from a CGI endpoint in batches of clip indices, stores them in
 * the shared VideoInfo section list and rebuilds a clip-list XML play description from them.
 * execute and dealNextRequest compute the next index batch, build the query with a freshly
 * generated cKey and post it on the thread pool; both share mVKeyResponseHandler. On an error-85
 * reply the handler refreshes the server time and rand key and re-sends the same batch; otherwise
 * parseXmlOutput fills in keys, may chain the next batch, and calls processUrl. Results reach
 * VideoInfoCallBack only through EventHandler, on the looper from ThreadUtil. HTTP failures
 * alternate between the primary and backup hosts until the retry limit is reached.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.httpproxy.CKeyFacade;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.AsyncHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.http.TextHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * An instance keeps its batch position and retry counters across responses and never resets
 * nowClip or mCount, so it walks the section list once.
 */
public class VkeyInfoProcess {
    private static final String FILE_NAME = "VkeyInfoProcess.java";

    private static final String TAG = "MediaPlayerMgr";

    /**
     * Sent as encryptVer; getQueryParams uses "5.1" unless encrypt_ver equals 65, in which case it
     * uses "4.1".
     */
    private static final String ENCRYPT_VER_5 = "5.1";
    private static final String ENCRYPT_VER_4 = "4.1";

    private static final int SUCCESS_MESSAGE = 1;

    private static final int FAIL_MESSAGE = 0;

    /**
     * onFailure retries while mGetUrlCount <= 2, so three retries follow the first failure and the
     * fourth failure is reported; the hosts alternate primary, backup, primary, backup.
     */
    private static final int GET_URL_RETRY_MAX_COUNT = 2;

    // cgi 返回85时的最多重试次数
    private static final int ERR_85_RETRY_MAX_COUNT = 3;

    /**
     * Flipped on each HTTP failure; read by getRequestUrl when the next request is built.
     */
    boolean mUseBkurl = false;

    private VideoInfo mInfo;

    int mVKeyProcessorPlayId = 0;

    /**
     * Reset to 0 by any successful HTTP response, so the host-retry budget applies only to
     * consecutive failures.
     */
    int mGetUrlCount = 0;

    VideoInfoCallBack mVideoInfoCallBack;

    EventHandler mEventHandler = null;

    private VKeyRequestParas mVKeyRequestParas;

    private String mEncryptVer;

    /**
     * Counts consecutive error-85 retries; reset to 0 once a reply is handed to parseXmlOutput.
     */
    int mErr85RetryCount = 0;

    /**
     * Sent as arg1 of every result message so the callback can match results to a playback.
     */
    int mPlayId;

    /**
     * Runs callbacks on the looper thread: arg1 carries the play id, arg2 the error code on
     * failure, obj the VideoInfo.
     */
    class EventHandler extends Handler {

        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SUCCESS_MESSAGE:
                    VideoInfo info = (VideoInfo) msg.obj;
                    mVideoInfoCallBack.onSuccess(msg.arg1, info);
                    break;
                case FAIL_MESSAGE:
                    VideoInfo outError = (VideoInfo) msg.obj;
                    mVideoInfoCallBack.onFailure(msg.arg1, msg.arg2, outError);
                    break;
                // Unknown message types still count as failures, but with no VideoInfo attached.
                default:
                    mVideoInfoCallBack.onFailure(msg.arg1, msg.arg2, null);
                    break;
            }
        }
    }

    /**
     * The handler is created first because a validation failure is reported through it, as a
     * posted message with cgi code -10007 and error 30004 instead of a direct call.
     */
    protected VkeyInfoProcess(int playId, VKeyRequestParas vKeyRequestParas,
            VideoInfoCallBack videoInfoCallBack, VideoInfo info) {
        mEventHandler = new EventHandler(ThreadUtil.getThreadLooper());

        mInfo = info;

        mPlayId = playId;

        if (!isValidate(vKeyRequestParas, videoInfoCallBack)) {
            VideoInfo out = new VideoInfo();
            out.setCgiCode(-10007);

            Message msg = new Message();
            msg.what = FAIL_MESSAGE;
            msg.arg1 = mPlayId;
            msg.arg2 = 30004;
            msg.obj = out;
            mEventHandler.sendMessage(msg);
        }

        mVKeyRequestParas = vKeyRequestParas;

        mVideoInfoCallBack = videoInfoCallBack;
    }

    /**
     * One-based upper bound of the last batch requested; the next batch starts at nowClip + 1.
     */
    private int nowClip = 0;
    /**
     * Value of nowClip before the last batch was chosen, so an error-85 retry can rewind to it.
     */
    private int mLastClip = 0;
    /**
     * Number of ci entries received over all batches, compared with the section count to decide
     * whether more batches are needed.
     */
    private int mCount = 0;

    /**
     * Batch rule: with 25 sections and java_cgi_fenpian_size 10, successive calls send idx 1..10
     * (25-10=15>0), 11..20 (15>10), then 21..25 (15>20 is false, so right is the section count).
     */
    protected void execute() {
        final String requestUrl = getRequestUrl();
        final RequestParams queryParams = getQueryParams();

        int left = 0;
        int right = 0;

        left = nowClip + 1;
        if (mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size > nowClip) {
            right = nowClip + MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size;
        } else {
            right = mInfo.getSectionList().size();
        }

        // When st is 8 only clip 1 is requested, whatever the batch position.
        if (mInfo.getSt() == 8) {
            left = 1;
            right = 1;
        }

        // Saved before nowClip advances so a retry can re-request this same range.
        mLastClip = nowClip;
        nowClip = right;

        // Indices are sent pipe-separated, e.g. left 3 and right 5 give "3|4|5".
        String s = String.format("%d", left);
        for (int i = left + 1; i <= right; i++) {
            s += String.format("|%d", i);
        }
        queryParams.put("idx", s);
        
        LogUtil.printTag(FILE_NAME, 522, 40, TAG, "[getvbkey] getRequestUrl = "
                + requestUrl);
        LogUtil.printTag(FILE_NAME, 522, 40, TAG,
                "[getvbkey] getQueryParams = " + queryParams.toString());

        // The post runs off the caller's thread; an exception thrown by the post call itself is
        // only printed, and no failure message is sent for it.
        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtils.post(
                            TencentVideo.getApplicationContext(),
                            requestUrl,
                            getHeaders(),
                            queryParams,
                            null,
                            mVKeyResponseHandler);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        ThreadUtil.THREAD_POOL_EXECUTOR.execute(r);

    }

    /**
     * Starts from the caller's extra parameters and then sets the fixed keys, so those keys
     * override extra entries with the same name. randnum and cKey are regenerated on every call,
     * so retries carry a new cKey based on the latest server time.
     */
    protected RequestParams getQueryParams() {
        RequestParams params = new RequestParams(
                mVKeyRequestParas.getExtraParamsMap()
        );
        params.put("vid", mVKeyRequestParas.getVid());
        params.put("vt", mVKeyRequestParas.getVt());
        params.put("otype", "json");
		params.put("platform", PlayerStrategy.getPlatform());
		params.put("newplatform", PlayerStrategy.getPlatform());
		params.put("thirdAppVer", VcSystemInfo.getAppVersionName(TencentVideo.getApplicationContext()));
		params.put("sdtfrom", PlayerStrategy.getSdtfrom());

        String encryptVer = ENCRYPT_VER_5;
        if (MediaPlayerConfig.PlayerConfig.encrypt_ver == 65) {
            encryptVer = ENCRYPT_VER_4;
        }

		params.put("format", mVKeyRequestParas.getFormatId());
		// charge is sent as 1 or 0.
		params.put("charge", mVKeyRequestParas.isCharge() ? 1 : 0);

        params.put("guid", TencentVideo.getStaGuid());
        params.put("uin", mVKeyRequestParas.getUin());

        params.put("randnum", String.valueOf(Math.random()));
        params.put("guid", TencentVideo.getStaGuid());

        params.put("logo", "1");

        params.put("appVer", PlayerStrategy.getPlayerVersion());
        params.put("encryptVer", encryptVer);
        params.put("cKey", genCkey(mVKeyRequestParas));

        return params;
    }

    protected String getRequestUrl() {
        return mUseBkurl ? ConfigUrl.vbkey_cgi_host_bk
                : ConfigUrl.vbkey_cgi_host;
    }

    /**
     * User-Agent is always sent; a Cookie header is added only when a non-empty login cookie
     * exists.
     */
    final Header[] getHeaders() {
        Header[] headers = null;
        if (mVKeyRequestParas == null || TextUtils.isEmpty(mVKeyRequestParas.getLoginCookie())) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "cookie is empty");
            headers = new Header[] {
                    new BasicHeader(HTTP.USER_AGENT, "qqlive"),
            };
        } else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "cookie is set");
            headers = new Header[] {
                    new BasicHeader("Cookie", mVKeyRequestParas.getLoginCookie()),
                    new BasicHeader(HTTP.USER_AGENT, "qqlive"),
            };
        }
        
        return headers;
    }

    /**
     * The time is the last known server time plus whole seconds elapsed since it was stored:
     * sServerTime 1000, sElapsedRealTime 50000 ms and now 53500 ms give 1000 + 3500/1000 = 1003,
     * since integer division drops the half second. The platform is parsed as an int, defaulting
     * to 0.
     */
    private static String genCkey(VKeyRequestParas vKeyRequestParas) {
        int ckeyVersion = MediaPlayerConfig.PlayerConfig.encrypt_ver;
        long time = MediaPlayerConfig.PreFetchedParams.sServerTime
                + (SystemClock.elapsedRealtime() 
                        - MediaPlayerConfig.PreFetchedParams.sElapsedRealTime) / 1000;
        int refer = Utils.optInt(PlayerStrategy.getPlatform(), 0);
        String ckey;
		int frontType = -1;
        // Versions up to 81 use the five-argument call; higher versions also pass the rand key
        // from the last error-85 reply, "fceg" and a one-element array holding the request target
        // type.
        if (MediaPlayerConfig.PlayerConfig.encrypt_ver <= 81) {
            ckey = CKeyFacade.getCKey(
            		ckeyVersion, time, vKeyRequestParas.getVid(), refer,
                    PlayerStrategy.getPlayerVersion()
            );
        } else {
        	frontType = vKeyRequestParas.getRequestUrlTargetType();
        	int frontTypes[] = {frontType};
        	ckey = CKeyFacade.getCKey(
                    ckeyVersion, time, vKeyRequestParas.getVid(), refer,
                    PlayerStrategy.getPlayerVersion(), MediaPlayerConfig.PreFetchedParams.sRandKey,
                    "fceg" ,frontTypes, frontTypes.length
            );
	    }

        LogUtil.printTag(FILE_NAME, 522, 40, TAG,
				"GenCkey version = " + PlayerStrategy.getPlayerVersion() + " time= " + time + " vid = " + vKeyRequestParas.getVid()
						+ " ckeyver = " + ckeyVersion + " platform= " + PlayerStrategy.getPlatform() + " requestUrlTargetType = " + frontType);
        return ckey;
    }

    /**
     * Requires non-null params and callback and a non-empty vid.
     */
    private boolean isValidate(VKeyRequestParas vKeyRequestParas,
            VideoInfoCallBack videoInfoCallBack) {
        return !(vKeyRequestParas == null || videoInfoCallBack == null || TextUtils
                .isEmpty(vKeyRequestParas.getVid()));
    }
    
    /**
     * Reads the same error-85 signal from an XML reply: the text of the first s, em and type
     * elements. It expects each of these elements to exist with a text child, and any parse or
     * lookup exception propagates to the caller.
     */
    private boolean isXMLErrCode85(String responseString) throws IOException, ParserConfigurationException, SAXException {
        String jsonRes = HttpUtils.escapeQZOutputJson(responseString);
        boolean retValue = false;

        DocumentBuilder db = Utils.newDocumentBuilder();
        InputSource is = new InputSource(new StringReader(jsonRes));
        Document doc = db.parse(is);

        NodeList stList = doc.getElementsByTagName("s");
        String sText = stList.item(0).getFirstChild().getNodeValue();
        if ("f".equals(sText)) {
            // 85
            NodeList errNodeList = doc.getElementsByTagName("em");

            // -3
            NodeList typeNodeList = doc.getElementsByTagName("type");

            int errCode = Utils.optInt(errNodeList.item(0).getFirstChild()
                    .getNodeValue(), 0);
            int errType = Utils.optInt(typeNodeList.item(0).getFirstChild()
                    .getNodeValue(), 0);

            if (errCode == 85 && errType == -3) {
                NodeList svrTimeList = doc.getElementsByTagName("curTime");
                if (svrTimeList != null) {
                    MediaPlayerConfig.PreFetchedParams.sServerTime = Utils.optInt(
                            svrTimeList.item(0).getFirstChild()
                                    .getNodeValue(), 0);
                }

                NodeList randList = doc.getElementsByTagName("rand");
                if (randList != null) {
                    MediaPlayerConfig.PreFetchedParams.sRandKey = randList.item(0)
                            .getFirstChild().getNodeValue();
                }
                retValue = true;

                // The elapsed-time base is reset together with the server time so genCkey starts
                // counting from zero again.
                MediaPlayerConfig.PreFetchedParams.sElapsedRealTime = SystemClock
                        .elapsedRealtime();
            }
        }
        return retValue;
    }

    /**
     * Shared by execute and dealNextRequest, so both the first batch and every chained batch go
     * through the same retry and parse logic.
     */
    AsyncHttpResponseHandler mVKeyResponseHandler = new TextHttpResponseHandler(
            HTTP.UTF_8) {
        @Override
        public void onSuccess(int statusCode, Header[] headers,
                String responseString) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VKey callback canceled: "
                    + mVideoInfoCallBack.isCancelled());
            LogUtil.printTag(FILE_NAME, 679, 40, TAG, "[getvbkey]return = "
                    + responseString);
            // Once the callback reports cancellation, responses are dropped and no message is
            // sent.
            if (mVideoInfoCallBack.isCancelled()) {
                return;
            }
            mGetUrlCount = 0;
            // A null body sends no message at all.
            if (responseString != null) {
                try {
                    // On error 85 with type -3, JsonErrCode85 has already refreshed the time and
                    // rand key. Rewinding nowClip to mLastClip makes execute rebuild the same
                    // range: after batch 11..20, nowClip 20 goes back to 10 and the idx is 11..20
                    // again.
                    if (mErr85RetryCount < ERR_85_RETRY_MAX_COUNT
                            && JsonErrCode85(responseString)) {
                        mErr85RetryCount++;
                        LogUtil.printTag(FILE_NAME, 679, 20, TAG,
                                "[getvbkey] isErrCode85 time is wrong, retry :" + mErr85RetryCount);
                        nowClip = mLastClip;
                        execute();
                    } else {
                        mErr85RetryCount = 0;
                        parseXmlOutput(responseString);
                    }
                } catch (Exception e) {
                    Message msg = new Message();
                    VideoInfo outError = new VideoInfo();
                    outError.setCgiCode(ErrorCodeUtil.getErrCodeByThrowable(e));
                    msg.what = FAIL_MESSAGE;
                    msg.arg1 = mPlayId;
                    msg.arg2 = 40000;
                    msg.obj = outError;
                    mEventHandler.sendMessage(msg);
                }

            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                String responseString, Throwable throwable) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "VKey callback canceled: "
                    + mVideoInfoCallBack.isCancelled());
            if (mVideoInfoCallBack.isCancelled()) {
                return;
            }
            LogUtil.printTag(FILE_NAME, 679, 20, TAG, "[getvkey]return = statusCode"
                    + statusCode + "; responseString " + responseString
                    + "; throwable"
                    + ((throwable != null) ? throwable.toString() : ""));
            // Each failure switches the host before retrying, so consecutive attempts never hit
            // the same host twice in a row.
            if (mGetUrlCount <= GET_URL_RETRY_MAX_COUNT) {
                // 更改host
                mUseBkurl = !mUseBkurl;
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, " change host, retry");
                mGetUrlCount++;
                execute();
            } else {
                // When retries are exhausted, the cgi code comes from the throwable and the error
                // is reported as 10001.
                int code = ErrorCodeUtil.getErrCodeByThrowable(throwable);
                String errMsg = (throwable != null) ? throwable.toString() : "";

                VideoInfo outError = new VideoInfo();
                outError.setCgiCode(code);
                outError.setErrMsg(errMsg);

                Message msg = new Message();
                msg.obj = outError;
                msg.what = FAIL_MESSAGE;
                msg.arg1 = mPlayId;
                msg.arg2 = 10001;
                mEventHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Parses the escaped body as JSON. An s value of "o" means success, with keys under
     * vl.vi[0].cl.ci; anything else is a failure described by em and optional msg, exinfo and
     * exmsg. The result is written into mInfo, not into a new object.
     */
    final void parseXmlOutput(String responseString) throws JSONException {
        String jsonRes = HttpUtils.escapeQZOutputJson(responseString);

        JSONObject jsonObj = new JSONObject(jsonRes);

        String sText = "";
        if (jsonObj.has("s")) {
            sText = jsonObj.getString("s");
        }

        Message msg = new Message();
        if ("o".equals(sText)) {
            JSONArray ciList = null;
            if (jsonObj.getJSONObject("vl").getJSONArray("vi") != null) {
                ciList = jsonObj.getJSONObject("vl")
                        .getJSONArray("vi")
                        .getJSONObject(0).getJSONObject("cl")
                        .getJSONArray("ci");
            } else {
                ciList = null;
            }

            // idx is one-based: an entry with idx 12 updates section 11. The key lookup also reads
            // idx, so an entry with a key but no idx throws JSONException, which onSuccess turns
            // into a failure.
            for (int i = 0; i < ciList.length(); ++i) {
                if (ciList.getJSONObject(i).has("idx")) {
                    mInfo.getSectionList().get(ciList.getJSONObject(i).getInt("idx") - 1)
                            .setIdx(ciList.getJSONObject(i).getInt("idx"));
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, " change host, retry"
                            + ciList.getJSONObject(i).getInt("idx"));
                }

                if (ciList.getJSONObject(i).has("key")) {
                    mInfo.getSectionList().get(ciList.getJSONObject(i).getInt("idx") - 1)
                            .setVbkey(ciList.getJSONObject(i).getString("key"));
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG, " change host, retry"
                            + ciList.getJSONObject(i).getString("key"));
                }
                // Counts every ci entry, including entries without idx or key.
                mCount++;
            }

            // request the keys of the next batch of clips
            if (mCount != mInfo.getSectionList().size()
                    && mInfo.getSt() == 2) {
                dealNextRequest();
            }

            processUrl();

            msg.arg1 = mPlayId;
            msg.obj = mInfo;
            msg.what = SUCCESS_MESSAGE;
        } else {
            // em is required on failure; if it is absent, getInt throws and the caller reports
            // error 40000 instead.
            int err = jsonObj.getInt("em");

            mInfo.setCgiCode(err);
            if (jsonObj.has("msg")) {
                mInfo.setErrMsg(jsonObj.getString("msg"));
            }
            if (jsonObj.has("exinfo")) {
                mInfo.setExInfo(jsonObj.getString("exinfo"));
            }
            if (jsonObj.has("exmsg")) {
                mInfo.setExMsg(jsonObj.getString("exmsg"));
            }

            msg.arg1 = mPlayId;
            msg.obj = mInfo;
            msg.what = FAIL_MESSAGE;
            msg.arg2 = 10006;
        }

        // When st is 8 and preview is 0 the result is stored in mInfo but no message is sent.
        if (mInfo.getSt() != 8
                || mInfo.getPreview() != 0) {
            mEventHandler.sendMessage(msg);
        }
    }

    /**
     * Uses the same batch rule as execute and advances nowClip and mLastClip the same way, but
     * leaves the retry counters as they are.
     */
    private void dealNextRequest(){
        final String requestUrl = getRequestUrl();
        final RequestParams queryParams = getQueryParams();

        int left = 0;
        int right = 0;

        left = nowClip + 1;
        if (mInfo.getSectionList().size() - MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size 
                > nowClip) {
            right = nowClip + MediaPlayerConfig.PlayerConfig.java_cgi_fenpian_size;
        } else {
            right = mInfo.getSectionList().size();
        }

        if (mInfo.getSt() == 8) {
            left = 1;
            right = 1;
        }

        mLastClip = nowClip;
        nowClip = right;

        String s = String.format("%d", left);
        for (int i = left + 1; i <= right; i++) {
            s += String.format("|%d", i);
        }
        queryParams.put("idx", s);
        
        LogUtil.printTag(FILE_NAME, 522, 40, TAG, "[getvbkey] getRequestUrl = "
                + requestUrl);
        LogUtil.printTag(FILE_NAME, 522, 40, TAG,
                "[getvbkey] getQueryParams = " + queryParams.toString());

        Runnable r = new Runnable() {
            @Override
            public void run() {
                try {
                    HttpUtils.post(
                            TencentVideo.getApplicationContext(),
                            requestUrl,
                            getHeaders(),
                            queryParams,
                            null,
                            mVKeyResponseHandler);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        };

        ThreadUtil.THREAD_POOL_EXECUTOR.execute(r);
    }
    
    /**
     * Rebuilds the full XML for all sections on every call, including sections whose keys have not
     * arrived yet. Each CLIPINFO's URL is the first CDN server plus the section's index name and
     * "?", followed by query fragments as URLPARAM elements.
     */
    private void processUrl() {

        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

        if (mInfo != null) {
            xml += "<CLIPMP4>";
            xml += "<VERSION>2</VERSION>";

            xml += "<CLIPSINFO>";
            int i;
            for (i = 0; i < mInfo.getSectionList().size(); i++) {
                xml += "<CLIPINFO>";
                xml += "<DURATION>";
                // Seconds become microseconds and the long cast truncates, so 12.5 s gives
                // 12500000.
                xml += String.valueOf((long) (mInfo.getSectionList().get(i).getDuration() * 1000.0 * 1000.0));// 微秒
                xml += "</DURATION>";
                xml += "<CLIPSIZE>";
                xml += String.valueOf(mInfo.getSectionList().get(i).getSize());// 大小
                xml += "</CLIPSIZE>";
                xml += "<URL>";

                xml += mInfo.getFirstCdnServer();
                xml += mInfo.getSectionList().get(i).getIndexName();
                xml += "?";
                xml += "</URL>";
                xml += "<URLPARAM>";
                // Inserted as-is, with no name= prefix, unlike the parameters below.
                xml += MediaPlayerConfig.PlayerConfig.telcom_free_code;
                xml += "</URLPARAM>";
                xml += "<URLPARAM>";
                xml += "vkey=";
                xml += mInfo.getSectionList().get(i).getVbkey();
                xml += "</URLPARAM>";
                
                xml += "<URLPARAM>";
                xml += "platform=";
                xml += PlayerStrategy.getPlatform();
                xml += "</URLPARAM>";
                xml += "<URLPARAM>";
                xml += "fmt=";
                xml += mInfo.getSelectedFormat();
                xml += "</URLPARAM>";
                xml += "<URLPARAM>";
                xml += "br=";
                xml += String.valueOf(mInfo.getBitrate());
                xml += "</URLPARAM>";

                xml += "<URLPARAM>";
                xml += "sdtfrom=";
                xml += PlayerStrategy.getSdtfrom();
                xml += "</URLPARAM>";

                xml += "<URLPARAM>";
                xml += "guid=";
                xml += TencentVideo.getStaGuid();
                xml += "</URLPARAM>";
                xml += "<URLPARAM>";
                xml += "keyid=";
                xml += mInfo.getSectionList().get(i).getVbkeyId();
                xml += "</URLPARAM>";
                xml += "</CLIPINFO>";
            }

            xml += "</CLIPSINFO>";
            xml += "</CLIPMP4>";
        }
        mInfo.setPlayUrl(xml);
    }

    /**
     * Returns true only when s is not "o" and both em == 85 and type == -3 are present; then it
     * stores rand, and svrtime together with a new elapsed-time base, for the next genCkey. A
     * failure without em or type returns false, so parseXmlOutput reports it.
     */
    final boolean JsonErrCode85(String responseString) throws JSONException {
        String jsonRes = HttpUtils.escapeQZOutputJson(responseString);
        JSONObject jsonObj = new JSONObject(jsonRes);
        String sText = "";
        if (jsonObj.has("s")) {
            sText = jsonObj.getString("s");
        }

        Message msg = new Message();
        if ("o".equals(sText)) {
            return false;
        } else {
            if (jsonObj.has("em") && jsonObj.has("type")) {
                
                int err = jsonObj.getInt("em");
                int errtype = jsonObj.getInt("type");
                if(err == 85 && errtype == -3){
                    
                    if(jsonObj.has("rand")){
                        MediaPlayerConfig.PreFetchedParams.sRandKey = jsonObj.getString("rand");  
                    }
                    
                    // If svrtime is absent, the old time base stays and only the rand key changes.
                    if(jsonObj.has("svrtime")){
                        MediaPlayerConfig.PreFetchedParams.sServerTime =  jsonObj.getLong("svrtime");        
                        MediaPlayerConfig.PreFetchedParams.sElapsedRealTime = SystemClock
                                .elapsedRealtime();
                    }
                    
                    return true;
                }
            }
        }
        return false;    
    }
}
