package com.tencent.videopioneer.ona.videodetail.manager;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import java.util.HashMap;

/**
 * Keeps the detail page's play state per detail key and the video that is shown full screen
 * (entered from the detail page or the land player), so that its watch record is not uploaded
 * twice and its player listener can be borrowed for sharing.
 */
public class ShareHistoryManager {

    private static ShareHistoryManager instance;

    /** Vertical offset of the cover the detail page opened from. */
    private static int coverOffsetY = 0;

    private final HashMap<String, int[]> playStates = new HashMap<String, int[]>();
    private RmdVideoItem currentItem;
    private VideoPlayerView.OnSimplePlayerListener playerListener;

    public static synchronized ShareHistoryManager getInstance() {
        if (instance == null) {
            instance = new ShareHistoryManager();
        }
        return instance;
    }

    public static int getCoverOffsetY() {
        return coverOffsetY;
    }

    public void savePlayState(String dataKey, int playState, int videoIndex, int sourceIndex, boolean fullscreen) {
        if (dataKey != null) {
            playStates.put(dataKey, new int[]{playState, videoIndex, sourceIndex, fullscreen ? 1 : 0});
        }
    }

    public void clear() {
        playStates.clear();
        currentItem = null;
    }

    public void onEnterFullscreen(RmdVideoItem item) {
        currentItem = item;
    }

    public void onExitFullscreen() {
        currentItem = null;
    }

    public void refresh() {
        playerListener = null;
    }

    public void setCurrentItem(RmdVideoItem item) {
        currentItem = item;
    }

    public void clearCurrentItem() {
        currentItem = null;
    }

    /** True when the video is the one shown full screen now. */
    public boolean contains(String cid, String vid) {
        return currentItem != null && !TextUtils.isEmpty(vid) && TextUtils.equals(currentItem.vid, vid);
    }

    public VideoPlayerView.OnSimplePlayerListener getPlayerListener() {
        return playerListener;
    }
}
