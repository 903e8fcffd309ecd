/*
 * Sends one HTTP request built from the caller's extra parameters plus fixed keys. onAnswer parses
 * the text answer and either finishes, or, for a video in clips, hands the same mParas to
 * VkeyInfoProcess through a callback that routes back into succeed and fail. Results reach the
 * caller only through succeed and fail, both of which post to mHandler. mParas is shared with the
 * key step and is changed in place before that step starts.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.os.Handler;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.config.ConfigUrl;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.http.RequestParams;
import com.tencent.qqlive.mediaplayer.http.TextHttpResponseHandler;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.ErrorCodeUtil;
import com.tencent.qqlive.mediaplayer.utils.HttpUtils;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import org.apache.http.Header;

/**
 * Asks the video info CGI (getvinfo) for a video; a video in clips then asks the vkey CGI for the
 * key of each clip. The answer goes to the callback on the player's worker looper.
 */
class VideoInfoProcess {
    private static final String FILE_NAME = "VideoInfoProcess.java";
    private static final String TAG = "MediaPlayerMgr";

    private final int mPlayId;
    private final VKeyRequestParas mParas;
    private final VideoInfoCallBack mCallBack;
    /**
     * The looper is taken when the object is built, so the thread the callback runs on is fixed at
     * construction.
     */
    private final Handler mHandler = new Handler(ThreadUtil.getThreadLooper());

    VideoInfoProcess(int playId, VKeyRequestParas paras, VideoInfoCallBack callBack) {
        mPlayId = playId;
        mParas = paras;
        mCallBack = callBack;
    }

    void execute() {
        // The extra parameters go in first and the fixed keys after them; charge is sent as 1 or
        // 0, so a charged request carries charge=1.
        RequestParams params = new RequestParams(mParas.getExtraParamsMap());
        params.put("vid", mParas.getVid());
        params.put("defn", mParas.getDefinition());
        params.put("otype", "xml");
        params.put("platform", PlayerStrategy.getPlatform());
        params.put("sdtfrom", PlayerStrategy.getSdtfrom());
        params.put("appVer", PlayerStrategy.getPlayerVersion());
        params.put("charge", mParas.isCharge() ? 1 : 0);
        params.put("uin", mParas.getUin());
        params.put("guid", TencentVideo.getStaGuid());
        params.put("dtype", mParas.getRequestUrlTargetType());
        String url = ConfigUrl.url(ConfigUrl.PATH_VINFO);
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "[getvinfo] " + url + "?" + params);
        HttpUtils.get(url, params, new TextHttpResponseHandler("UTF-8") {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                onAnswer(responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[getvinfo] failed, status: " + statusCode + ", " + throwable);
                // An HTTP failure reports 10001 with no info; fail supplies an empty VideoInfo and
                // the code derived from the throwable.
                fail(10001, null, ErrorCodeUtil.getErrCodeByThrowable(throwable));
            }
        });
    }

    private void onAnswer(String response) {
        // A cancelled play gets no callback at all, neither success nor failure.
        if (mCallBack.isCancelled()) {
            return;
        }
        final VideoInfo info;
        try {
            // A null answer becomes an empty string, so parse never sees null; any exception it
            // throws becomes 10005 with no info.
            info = VideoInfo.parse(TextUtils.isEmpty(response) ? "" : response);
        } catch (Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG, "[getvinfo] bad answer: " + e);
            fail(10005, null, ErrorCodeUtil.ERR_PARSE);
            return;
        }
        // An answer that parsed but reports failure keeps its info and forwards its own CGI code
        // with 10006.
        if (!info.isSuccess()) {
            fail(10006, info, info.getCgiCode());
            return;
        }
        if (!info.isClipVideo()) {
            succeed(info);
            return;
        }
        // For a clip video, the vt and chosen format from this answer are written into the shared
        // mParas before the key step reads them; the key step's VideoInfo, not this one, is what
        // succeeds.
        mParas.setVt(info.getVt());
        mParas.setFormatId(info.getSelectedFormat());
        new VkeyInfoProcess(mPlayId, mParas, new VideoInfoCallBack() {
            @Override
            public void onSuccess(int playId, VideoInfo keyed) {
                succeed(keyed);
            }

            @Override
            public void onFailure(int playId, int errCode, VideoInfo out) {
                // A key failure keeps this step's info but carries the key step's error code and
                // that step's CGI code, or 0 when it gave no info.
                fail(errCode, info, out != null ? out.getCgiCode() : 0);
            }

            @Override
            public boolean isCancelled() {
                return mCallBack.isCancelled();
            }
        }, info).execute();
    }

    private void succeed(final VideoInfo info) {
        // Posting instead of calling makes the callback run on mHandler's looper even when the
        // answer arrives on the HTTP thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onSuccess(mPlayId, info);
            }
        });
    }

    private void fail(final int errCode, final VideoInfo info, final int cgiCode) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // With no info, a fresh VideoInfo is made, so onFailure never receives null; a
                // given info is changed in place by setCgiCode.
                VideoInfo out = info != null ? info : new VideoInfo();
                out.setCgiCode(cgiCode);
                mCallBack.onFailure(mPlayId, errCode, out);
            }
        });
    }
}
