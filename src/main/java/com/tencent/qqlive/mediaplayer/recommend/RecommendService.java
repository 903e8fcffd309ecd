package com.tencent.qqlive.mediaplayer.recommend;

/**
 * Asks for the videos recommended after a video; the answer goes to the callback.
 */
public class RecommendService {
    private static RecommendService sInstance;

    public static synchronized RecommendService getInstance() {
        if (sInstance == null) {
            sInstance = new RecommendService();
        }
        return sInstance;
    }

    public void getRecommendInfo(RecommendRequestParas paras, RecommendCallBack callBack) {
        new RecommendProcess(paras, callBack).execute();
    }
}
