/*
 * Keeps two lookups for the video detail screen: a map from a key to VideoDetailStatusInfo,
 * holding channel, episode, like index and recommend status, and a list of cid and vid pairs
 * marked as trailers. The map is a static field created on first write, so every instance shares
 * it, while each instance has its own trailer list. getInstance hands out one lazily created
 * instance. Readers call isExist or getVideoDetailStaticData, writers call
 * setVideoDetailStaticData, and removeStaticData drops an entry.
 */
package com.tencent.videopioneer.ona.videodetail.controller;

import android.text.TextUtils;
import android.util.Log;

import com.tencent.videopioneer.ona.videodetail.entity.VideoDetailStatusInfo;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 管理不同视频的播放记录
 */
public class VideoDetailDataManager {

    private ArrayList<TrailerList> trailerLists;

    private static VideoDetailDataManager instance;
    public VideoDetailDataManager() {
       trailerLists =  new ArrayList<TrailerList>();
    }

    public static VideoDetailDataManager getInstance() {
        if (instance == null) {
            instance = new VideoDetailDataManager();
        }

        return instance;
    }

    /**
     * 存储视频状态-静态数据
     */
    private static HashMap<String, VideoDetailStatusInfo> mKeyStaticMap;

    /**
     * Returns false before anything has been stored, since the map is null until the first write.
     */
    public boolean isExist(String key) {
        return (mKeyStaticMap != null && mKeyStaticMap.containsKey(key));
    }

    public void removeStaticData(String key) {
        if (mKeyStaticMap != null) {
            if (mKeyStaticMap.containsKey(key)) {
                mKeyStaticMap.remove(key);
                Log.d("7878","removeStaticData   " + key );
            }
        }
    }

    /**
     * Returns null for an unknown key or before the first write.
     */
    public VideoDetailStatusInfo getVideoDetailStaticData(String key) {
        VideoDetailStatusInfo statuInfo = null;
        if (mKeyStaticMap != null) {
             if(mKeyStaticMap.containsKey(key)) {
                 Log.d("7878","getVideoDetailStaticData    " + key );
                 statuInfo = mKeyStaticMap.get(key);
             }
         }
        return statuInfo;
    }

    /**
     * The first write for a key wins and later writes are ignored: storing "k" with like index 2
     * and then with 5 keeps 2. To change an entry, call removeStaticData first.
     */
    public void setVideoDetailStaticData(String key, int channel, int currentEposide, int currentLikeIndex, boolean recommendStatus) {
        if (mKeyStaticMap == null) {
            mKeyStaticMap = new HashMap<String, VideoDetailStatusInfo>();
        }
        if (!mKeyStaticMap.containsKey(key)) {
            VideoDetailStatusInfo statusInfo = new VideoDetailStatusInfo();
            statusInfo.setChannelType(channel);
            statusInfo.setCurrentEposide(currentEposide);
            statusInfo.setCurrentLikeIndex(currentLikeIndex);
            statusInfo.setRecommStatus(recommendStatus);
            mKeyStaticMap.put(key, statusInfo);
            Log.d("7878","setVideoDetailStaticData  currentLikeIndex" + currentLikeIndex + "    +key  " + key );
        }
    }

    /**
     * Appends with no duplicate check, so the same pair can appear more than once; isTrailerVideo
     * stops at the first match, so this does not change its result.
     */
    public void setTrailer(String cid, String vid) {
        TrailerList trailer = new TrailerList();
        trailer.trailerCid = cid;
        trailer.trailerVid = vid;
        trailerLists.add(trailer);
    }

    /**
     * A linear scan in which entries with an empty cid or vid never match. The cid and vid
     * arguments must be non-null, because equals is called on them.
     */
    public boolean isTrailerVideo(String cid, String vid) {

        boolean istrailer = false;
        int count = trailerLists.size();
        for (int i = 0; i < count; i++ ) {
            TrailerList trailer = trailerLists.get(i);
            if (!TextUtils.isEmpty(trailer.trailerCid) && !TextUtils.isEmpty(trailer.trailerVid)) {
               if (cid.equals(trailer.trailerCid) && vid.equals(trailer.trailerVid)){
                   istrailer = true;
                   break;
               }
            }
        }

        return istrailer;
    }

   public class TrailerList {
        String trailerCid;
        String trailerVid;
    }

}
