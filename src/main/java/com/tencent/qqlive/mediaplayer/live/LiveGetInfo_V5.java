/*
 * Requests a live program's play data over HTTP GET and turns the XML answer into a LiveProgInfo
 * for the listener. request builds the query, starts the call through HttpUtils and returns a new
 * request id at once. The answer arrives later in the handler, where parse reads the XML and
 * answer picks the success or failure callback from errModule. An errModule of 0 means success,
 * and the two module codes separate a CGI refusal or unreadable XML from a network failure.
 */
package com.tencent.qqlive.mediaplayer.live;

import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.http.TextHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;

import org.apache.http.Header;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

/**
 * Asks the live CGI (getliveinfo, XML) for a live program's play URL:
 * &lt;root&gt;&lt;s&gt;o&lt;/s&gt;&lt;playurl/&gt;&lt;cdnid/&gt;&lt;targetid/&gt;&lt;playtime/&gt;&lt;preplaytime/&gt;
 * &lt;preplaycount/&gt;&lt;ispay/&gt;&lt;needpay/&gt;&lt;/root&gt;, or &lt;s&gt;f&lt;/s&gt;&lt;em&gt;code&lt;/em&gt; on an error.
 */
public class LiveGetInfo_V5 implements IGetLiveInfo {
    private static final String FILE_NAME = "LiveGetInfo_V5.java";
    private static final String TAG = "MediaPlayerMgr";
    public static final String PATH_LIVE_INFO = "/getliveinfo";
    /** errModule of an answer of the CGI that says no; other failures are of the network. */
    public static final int ERR_MODULE_CGI = 10001;
    public static final int ERR_MODULE_NETWORK = 10002;

    private OnGetLiveInfoListener mListener;
    /**
     * Counts this object's requests; it is incremented in the synchronized request, so the first
     * id is 1.
     */
    private int mRequestId = 0;

    public static LiveGetInfo_V5 create() {
        return new LiveGetInfo_V5();
    }

    @Override
    public void setOnGetLiveInfoListener(OnGetLiveInfoListener listener) {
        mListener = listener;
    }

    @Override
    public int inquireInfo(TVK_UserInfo userInfo, String progId, String posterPath) {
        // Asks without a format and with dlna=0; posterPath is not sent.
        return request(userInfo, progId, null, false);
    }

    /** The URL a DLNA renderer plays for a live program. */
    public int getDlnaUrl(TVK_UserInfo userInfo, String progId, String format) {
        return request(userInfo, progId, format, true);
    }

    /**
     * Synchronized so that concurrent calls get distinct ids.
     */
    private synchronized int request(TVK_UserInfo userInfo, String progId, String format, boolean dlna) {
        RequestParams params = new RequestParams();
        params.put("cnlid", progId);
        // A null format is dropped by RequestParams.put, so inquireInfo sends no defn parameter.
        params.put("defn", format);
        params.put("otype", "xml");
        params.put("dlna", dlna ? 1 : 0);
        params.put("platform", PlayerStrategy.getPlatform());
        params.put("guid", TencentVideo.getStaGuid());
        // Without user info the uin parameter is left out.
        if (userInfo != null) {
            params.put("uin", userInfo.getUin());
        }
        String url = ConfigUrl.url(PATH_LIVE_INFO);
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[getliveinfo] " + url + "?" + params);
        HttpUtils.get(url, params, new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                answer(parse(responseString));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // A network failure carries the HTTP status as the return code; the body text is
                // not parsed.
                LiveProgInfo info = new LiveProgInfo();
                info.setErrModule(ERR_MODULE_NETWORK);
                info.setRetCode(statusCode);
                answer(info);
            }
        });
        // The id is returned while the request is still in flight, and the answer passed to the
        // listener carries no id.
        return ++mRequestId;
    }

    private void answer(LiveProgInfo info) {
        // The listener is read once into a local variable, so a concurrent
        // setOnGetLiveInfoListener(null) cannot cause a call on null. With no listener the answer
        // is dropped.
        OnGetLiveInfoListener listener = mListener;
        if (listener == null) {
            return;
        }
        // parse leaves errModule at 0 only on a good answer, so 0 selects the success callback.
        if (info.getErrModule() == 0) {
            listener.onGetLiveInfoSucceed(info);
        } else {
            listener.onGetLiveInfoFailed(info);
        }
    }

    static LiveProgInfo parse(String xml) {
        LiveProgInfo info = new LiveProgInfo();
        // The raw text is kept even on failure, so the error path can parse it again for detail.
        info.setXml(xml);
        try {
            Element root = Utils.newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml))).getDocumentElement();
            // Any s value other than "o", or a missing s element, is a CGI refusal. em supplies
            // the code, read with -1 as the fallback value.
            if (!"o".equals(text(root, "s"))) {
                info.setErrModule(ERR_MODULE_CGI);
                info.setRetCode(Utils.optInt(text(root, "em"), -1));
                return info;
            }
            info.setPlayUrl(text(root, "playurl"));
            // Numeric elements are read with 0 as the fallback value.
            info.setCdnid(Utils.optInt(text(root, "cdnid"), 0));
            info.setmTargetId(text(root, "targetid"));
            info.setPlayTime(Utils.optInt(text(root, "playtime"), 0));
            info.setPrePlayTime(Utils.optInt(text(root, "preplaytime"), 0));
            info.setPrePlayCountPerDay(Utils.optInt(text(root, "preplaycount"), 0));
            info.setIsPay(Utils.optInt(text(root, "ispay"), 0));
            info.setNeedPay(Utils.optInt(text(root, "needpay"), 0));
        } catch (Exception e) {
            // A null or malformed body lands here and is reported as a CGI failure with code -1.
            info.setErrModule(ERR_MODULE_CGI);
            info.setRetCode(-1);
        }
        return info;
    }

    private static String text(Element parent, String tag) {
        // getElementsByTagName searches all descendants, not only direct children, and the first
        // match in document order wins. A missing tag gives null.
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() > 0 ? list.item(0).getTextContent() : null;
    }
}
