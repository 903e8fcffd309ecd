package com.tencent.qqlive.mediaplayer.episode;

/**
 * Asks for a video's episode list; the answer goes to the callback.
 */
public class EpisodeService {
    private static EpisodeService sInstance;

    public static synchronized EpisodeService getInstance() {
        if (sInstance == null) {
            sInstance = new EpisodeService();
        }
        return sInstance;
    }

    public void getEpisodeInfo(EpisodeRequestParas paras, EpisodeCallBack callBack) {
        new EpisodeProcess(paras, callBack).execute();
    }
}
