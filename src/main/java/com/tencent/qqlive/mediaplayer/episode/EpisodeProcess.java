/*
 * Fetches the episode list for one vid over HTTP and hands the result to an EpisodeCallBack as an
 * EpisodeInfo. execute checks the parameters and the network, then sends a GET to the configured
 * host with vid, dataSelector, cid, lid and pid. The response handler parses the body, caches the
 * result under the vid, and reports success only when the parsed code is 0. Each failure path
 * builds an EpisodeInfo that carries just a code and a message, and no callback is made once the
 * callback reports itself cancelled.
 */
package com.tencent.qqlive.mediaplayer.episode;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.utils.FsCache;
import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.AsyncHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.http.TextHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;

import org.apache.http.Header;

public class EpisodeProcess {
    private static final String FILE_NAME = "EpisodeProcess.java";
    private static final String TAG = "Episode";
    
    private static final String EPISODE_URL = "http://episode.example/getfullscreen";

    EpisodeRequestParas mEpisodeRequestParas;

    // 交给外部处理最终的结果
    EpisodeCallBack mEpisodeCallBack;

    public EpisodeProcess(EpisodeRequestParas para, EpisodeCallBack callback) {
        mEpisodeRequestParas = para;
        mEpisodeCallBack = callback;
    }

    /**
     * Rejects only null parameters and an empty vid; cid, lid and pid are not checked.
     */
    private boolean isValidate(EpisodeRequestParas para) {
        if (para == null) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "[episode] EpisodeRequestParas is null");
            return false;
        }
        if (TextUtils.isEmpty(para.getVid())) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "[episode] EpisodeRequestParas's vid is empty");
            return false;
        }
        return true;
    }

    /**
     * check参数，并发送http
     */
    public void execute() {
        // 参数检查
        if (!isValidate(mEpisodeRequestParas)) {
            // 开放层没有给回调函数，不执行回调了
            if (mEpisodeCallBack != null) {
                // -10007 is the same code EpisodeInfo.parseJson sets for empty input.
                EpisodeInfo epInfo = new EpisodeInfo();
                epInfo.setCgiCode(-10007);
                epInfo.setErrMsg("episodeRequestParas is illegal");
                mEpisodeCallBack.onFailure(epInfo);
            }

        } else {
            // 开放层没有给回调函数，不执行回调了
            if (mEpisodeCallBack != null) {
                if (VcSystemInfo.isNetworkAvailable(TencentVideo.getApplicationContext())) {
                    // The handler reads mEpisodeRequestParas and mEpisodeCallBack when the
                    // response arrives, so both must still be set at that point.
                    HttpUtils.get(getRequestUrl(), getQueryParams(), mEpisodeResponseHandler);
                } else {
                    EpisodeInfo epInfo = new EpisodeInfo();
                    epInfo.setCgiCode(-10011);
                    epInfo.setErrMsg("network is uncavailable");
                    mEpisodeCallBack.onFailure(epInfo);
                }

            } else {
                // Valid parameters with no callback are only logged, and no request is sent.
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[episode] mEpisodeCallBack is null ");
            }
        }

    }

    public static String getRequestUrl() {
        // The fixed path goes through ConfigUrl.onHost, so the host actually contacted comes from
        // configuration.
        return ConfigUrl.onHost(EPISODE_URL);
    }

    private RequestParams getQueryParams() {
        RequestParams params = new RequestParams();
        params.put("vid", mEpisodeRequestParas.getVid());
        params.put("dataSelector", mEpisodeRequestParas.getDataSelectorInString());
        params.put("cid", mEpisodeRequestParas.getCid());
        params.put("lid", mEpisodeRequestParas.getLid());
        params.put("pid", mEpisodeRequestParas.getPid());
        return params;
    }

    /**
     * httpResponseHandler
     */
    private AsyncHttpResponseHandler mEpisodeResponseHandler = new TextHttpResponseHandler("UTF-8") {

        // The failure code comes from the throwable alone; statusCode and responseString are only
        // logged.
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString,
                Throwable throwable) {
            // 开放层还没有回调，可以执行回调函数
            if (mEpisodeCallBack == null) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "episode callback is null");
            } else {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[episode] callback canceled: "
                        + mEpisodeCallBack.isCancelled());
                if (!mEpisodeCallBack.isCancelled()) {
                    LogUtil.printTag(FILE_NAME,
                            0,
                            20,
                            TAG,
                            "[episode] return = statusCode" + statusCode + "; responseString "
                                    + responseString + "; throwable"
                                    + ((throwable != null) ? throwable.toString() : ""));
                    int errorCode = ErrorCodeUtil.getErrCodeByThrowable(throwable);
                    String errorMsg = (throwable != null) ? throwable.toString() : "";
                    EpisodeInfo epInfo = new EpisodeInfo();
                    epInfo.setCgiCode(errorCode);
                    epInfo.setErrMsg(errorMsg);
                    mEpisodeCallBack.onFailure(epInfo);

                }
            }
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // 解析数据
            EpisodeInfo episodeInfo = new EpisodeInfo();
            // Must come before parseJson, so mCurrent can be matched against the requested vid.
            episodeInfo.setRequestVid(mEpisodeRequestParas.getVid());
            // The result is cached under the vid next, even when parsing failed.
            episodeInfo.parseJson(responseString);
            // 存放到缓存
            FsCache.getInstance().put(mEpisodeRequestParas.getVid(), episodeInfo);

            // 开放层还没有回调，可以执行回调函数
            if (mEpisodeCallBack == null) {
                LogUtil.printTag(FILE_NAME,
                        0,
                        40,
                        TAG,
                        "episode callback is null");
            } else {
                LogUtil.printTag(FILE_NAME,
                        0,
                        40,
                        TAG,
                        "episode callback is canceled: "
                                + mEpisodeCallBack.isCancelled());
                // When not cancelled, the result is delivered and then its cache entry is removed.
                // If the callback is null or cancelled, the entry stays in the cache.
                if (!mEpisodeCallBack.isCancelled()) {
                    // 交给开放层
                    if (episodeInfo.getCgiCode() == 0) {
                        mEpisodeCallBack.onSuccess(episodeInfo);
                    } else {
                        // A response that arrives but holds a server error or fails to parse
                        // reaches onFailure with the full EpisodeInfo, items parsed so far
                        // included.
                        mEpisodeCallBack.onFailure(episodeInfo);
                    }
                    // 删除缓存的数据
                    FsCache.getInstance().remove(mEpisodeRequestParas.getVid());
                }
            }

        }
    };
   
}
