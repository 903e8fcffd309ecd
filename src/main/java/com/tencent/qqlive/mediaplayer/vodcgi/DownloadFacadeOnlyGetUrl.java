/*
 * Serves play requests by fetching video info only. startOnlineOrOfflinePlay and getDlnaUrl turn
 * their arguments into VKeyRequestParas. request then assigns the next play id and starts a
 * VideoInfoProcess, whose callback stores the VideoInfo and CGI error code under that id. The URL
 * builders, getVideoInfo, getErrorCode and getTotalOffset read those maps, and stopPlay removes
 * the id and marks it cancelled, so a late answer is neither stored nor delivered. The maps, the
 * listener and the id counter change only under this object's lock, and most other IPlayManager
 * methods return fixed values or do nothing.
 */
package com.tencent.qqlive.mediaplayer.vodcgi;

import android.content.Context;

import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.IPrepareListener;
import com.tencent.httpproxy.apiinner.ITimecostReport;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The play manager used without the download proxy: it only gets a video's info and URL from the
 * CGIs, and the player plays that URL directly. Each play has an id; its answer goes to the play
 * listener set at that time.
 */
public class DownloadFacadeOnlyGetUrl implements IPlayManager {
    private static final String FILE_NAME = "DownloadFacadeOnlyGetUrl.java";
    private static final String TAG = "MediaPlayerMgr";

    private static DownloadFacadeOnlyGetUrl sInstance;
    /**
     * Ids start at 1 and rise by one per request; the counter is static.
     */
    private static int sNextPlayId = 1;

    private final Map<Integer, VideoInfo> mVideoInfos = new HashMap<Integer, VideoInfo>();
    private final Map<Integer, Integer> mErrorCodes = new HashMap<Integer, Integer>();
    /**
     * One flag per live play id, held as a one-element array so that the callback created in
     * request and stopPlay share the same mutable value.
     */
    private final Map<Integer, boolean[]> mCancelled = new HashMap<Integer, boolean[]>();
    private IPlayListener mPlayListener;
    /**
     * Used only when startOnlineOrOfflinePlay is given a null cookie.
     */
    private String mCookie = "";

    public static synchronized DownloadFacadeOnlyGetUrl instance() {
        if (sInstance == null) {
            sInstance = new DownloadFacadeOnlyGetUrl();
        }
        return sInstance;
    }

    public DownloadFacadeOnlyGetUrl() {
    }

    @Override
    public int startOnlineOrOfflinePlay(int dwType, String vid, String format, String userId, boolean isCharge,
            boolean isOffline, String cookie, int startPosition, Map extraParams) {
        VKeyRequestParas paras = new VKeyRequestParas();
        paras.setVid(vid);
        paras.setDefinition(format);
        paras.setUin(userId);
        paras.setCharge(isCharge);
        // Only a null cookie falls back to the value from setCookie; an empty string is passed on
        // as it is.
        paras.setLoginCookie(cookie != null ? cookie : mCookie);
        paras.setRequestUrlTargetType(dwType == TYPE_HLS ? TYPE_HLS : TYPE_HTTP);
        paras.setExtraParamsMap(extraParams);
        return request(paras);
    }

    /** Gets the URL a DLNA renderer plays: type 1 asks for MP4, 3 for HLS. */
    @Override
    public int getDlnaUrl(int dwType, String cid, String vid, String format, boolean isCharge, boolean isOffline,
            String cookie, Map extraParams) {
        // Goes through the same request path as a play, so it also takes a new play id, and its
        // answer reaches the play listener.
        return startOnlineOrOfflinePlay(dwType, vid, format, "", isCharge, isOffline, cookie, 0, extraParams);
    }

    private int request(VKeyRequestParas paras) {
        final int playId;
        final boolean[] cancelled = new boolean[1];
        final IPlayListener listener;
        synchronized (this) {
            // The id and its cancel flag are registered together under the lock, so a stopPlay for
            // this id after request returns always finds the flag.
            playId = sNextPlayId++;
            mCancelled.put(playId, cancelled);
            listener = mPlayListener;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "request, playId: " + playId + ", vid: " + paras.getVid()
                + ", defn: " + paras.getDefinition());
        new VideoInfoProcess(playId, paras, new VideoInfoCallBack() {
            @Override
            public void onSuccess(int id, VideoInfo info) {
                // The cancel check and the put run under the same lock as stopPlay, so an answer
                // arriving after stopPlay never leaves an entry behind.
                synchronized (DownloadFacadeOnlyGetUrl.this) {
                    if (!cancelled[0]) {
                        mVideoInfos.put(id, info);
                    }
                }
                // The listener is called outside the lock, so a slow listener holds up no other
                // caller of this object; cancellation is checked again because stopPlay may have
                // run in between.
                if (!isCancelled() && listener != null) {
                    listener.onPlayInfoData(id, info);
                }
            }

            @Override
            public void onFailure(int id, int errCode, VideoInfo info) {
                synchronized (DownloadFacadeOnlyGetUrl.this) {
                    if (!cancelled[0]) {
                        mVideoInfos.put(id, info);
                        // getErrorCode later returns the CGI code carried by info, not errCode:
                        // errCode 7 with a VideoInfo whose CGI code is 5 stores 5 but tells the
                        // listener 7, and a null info stores 0 and null.
                        mErrorCodes.put(id, info != null ? info.getCgiCode() : 0);
                    }
                }
                if (!isCancelled() && listener != null) {
                    listener.onPlayInfoError(id, errCode);
                }
            }

            @Override
            public boolean isCancelled() {
                return cancelled[0];
            }
        }).execute();
        return playId;
    }

    @Override
    public synchronized void stopPlay(int playId) {
        // An unknown or already stopped id is ignored; afterwards getVideoInfo gives null and
        // getErrorCode gives 0 for that id.
        boolean[] cancelled = mCancelled.remove(playId);
        if (cancelled != null) {
            cancelled[0] = true;
        }
        mVideoInfos.remove(playId);
        mErrorCodes.remove(playId);
    }

    @Override
    public synchronized IGetvinfoResult getVideoInfo(int playId) {
        return mVideoInfos.get(playId);
    }

    @Override
    public synchronized int getErrorCode(int playId) {
        Integer code = mErrorCodes.get(playId);
        return code != null ? code : 0;
    }

    @Override
    public synchronized int setErrorCode(int playId, int errorCode) {
        // Overwrites whatever the callback stored; the return value is always 0.
        mErrorCodes.put(playId, errorCode);
        return 0;
    }

    @Override
    public String buildPlayURLMP4(int playId, boolean flag) {
        VideoInfo info = (VideoInfo) getVideoInfo(playId);
        // Null until the answer for playId has been stored, and again after stopPlay.
        return info != null ? info.getPlayURL() : null;
    }

    @Override
    public String buildCaptureImageURLMP4(int playId, boolean flag) {
        return buildPlayURLMP4(playId, flag);
    }

    /** The same file on each of the other CDNs. */
    @Override
    public String[] buildPlayURLMP4Back(int playId) {
        VideoInfo info = (VideoInfo) getVideoInfo(playId);
        // With CDNs [A, B, C], the play URL on A becomes two URLs: one with A replaced by B and
        // one with A replaced by C. Fewer than two CDNs give an empty array, and replace swaps
        // every occurrence of the first CDN's string.
        if (info == null || info.getCdnList().size() < 2) {
            return new String[0];
        }
        String first = info.getPlayURL();
        String firstCdn = info.getFirstCdnServer();
        String[] urls = new String[info.getCdnList().size() - 1];
        for (int i = 1; i < info.getCdnList().size(); i++) {
            urls[i - 1] = first.replace(firstCdn, info.getCdnList().get(i));
        }
        return urls;
    }

    @Override
    public synchronized void setPlayListener(IPlayListener listener) {
        mPlayListener = listener;
    }

    @Override
    public void setCookie(String cookie) {
        mCookie = cookie != null ? cookie : "";
    }

    @Override
    public int getDWType() {
        return TYPE_HTTP;
    }

    @Override
    public boolean isLocalVideo(int playId) {
        return false;
    }

    @Override
    public long getCurrentOffset(int playId) {
        return 0;
    }

    @Override
    public long getTotalOffset(int playId) {
        VideoInfo info = (VideoInfo) getVideoInfo(playId);
        // File size from the stored answer; 0 before the answer arrives.
        return info != null ? info.getFileSize() : 0;
    }

    @Override
    public ITimecostReport getTimecostReport(int playId) {
        return null;
    }

    /** Nothing to prepare: the player fetches the URL itself. */
    @Override
    public void prepareMP4(int playId) {
    }

    @Override
    public void setAdvDownloadListener(IAdvDownloadListener listener) {
    }

    @Override
    public void setPrepareListener(IPrepareListener listener) {
    }

    @Override
    public int setNextVid(Context context, String vid, String format, boolean isCharge, boolean isOffline) {
        return 0;
    }

    @Override
    public void setOpenApi(String openId, String accessToken, String consumerKey, String platform) {
    }

    @Override
    public void setPlayCapacity(int level) {
    }

    /** An ad's URL is played as it is. */
    @Override
    public String startAdvPlay(String url) {
        return url;
    }
}
