/*
 * Uploads the viewer's progress on the current video through WatchRecordModel when playback is
 * paused, stopped or completed, or when the user moves to another video or cover. It keeps the
 * PlayerInfo from INIT_PLAYER_INFO and the VideoInfo from LOADING_VIDEO, and saveWatchRecord does
 * nothing until both are set. Progress is stored in whole seconds in strTime. It becomes
 * COMPLETION_TIME instead when a completed player is within two seconds of the end or the trigger
 * is the COMPLETION event. A STOP with no position or no known duration, and any save while the
 * video or pre-roll ad is still preparing, uploads nothing.
 */
package com.tencent.qqlive.ona.player.plugin;

import android.util.Log;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.VideoInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.IEventListener;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;

public class WatchRecordController implements IEventListener {

    private static final String TAG = WatchRecordController.class.getSimpleName();

    /**
     * strTime marker meaning the video was watched to the end; it is negative, so it differs from
     * any elapsed-seconds value.
     */
    public static final int COMPLETION_TIME = -2;

    private VideoInfo videoInfo;

    private PlayerInfo playerInfo;

    WatchRecordController() {
    }

    /* 上报履历 */
    private void saveWatchRecord(int eventID) {
        // The event id decides how completion and STOP are treated, so callers pass the id of the
        // event that triggered the save.
        Log.d("Record", " saveWatchRecord in");
        if (videoInfo != null && playerInfo != null) {
            WatchRecord watchRecord = new WatchRecord();
            watchRecord.vid = videoInfo.getVid();
            watchRecord.cid = videoInfo.getCid();
            if (playerInfo.isCompleted()) {
                // The long millisecond position is cast to int before the division, then truncated
                // to whole seconds, e.g. 125900 ms becomes 125.
                int currentTime = (int) playerInfo.getCurrentPosition() / 1000;
                int totalTime = (int) playerInfo.getDuration2() / 1000;
                // A completed player saved by another event is judged by position: with a total of
                // 600 s, a position of 598 or less records the seconds, and 599 or 600 records
                // COMPLETION_TIME. An unknown total of 0 always records the seconds.
                if (eventID != Event.PlayerEvent.COMPLETION) {
                    // 未播放到结尾或总时长未知时，记录当前进度
                    if (currentTime <= totalTime - 2 || totalTime == 0) {
                        // A STOP at position 0 or with an unknown duration returns without
                        // uploading, so no zero-progress record is sent.
                        if (eventID == Event.PageEvent.STOP && (currentTime == 0 || totalTime == 0)) {
                            return;
                        }
                        watchRecord.strTime = currentTime;
                    } else {
                        watchRecord.strTime = COMPLETION_TIME;
                    }
                } else {
                    watchRecord.strTime = COMPLETION_TIME;
                }
            } else {
                // Nothing is saved while the main video or the pre-roll ad is still preparing,
                // because the position is not yet meaningful.
                if (playerInfo.getState() == PlayerInfo.PlayerState.VIDEO_PREPARING || playerInfo.getState() == PlayerInfo.PlayerState.PRE_AD_PREPARING) {
                    return;
                }
                int currentTime = (int) playerInfo.getCurrentPosition() / 1000;
                int totalTime = (int) playerInfo.getDuration2() / 1000;
                if (eventID == Event.PageEvent.STOP && (currentTime == 0 || totalTime == 0)) {
                    return;
                }
                // An unfinished player records its current second whatever the duration, once the
                // STOP check above has passed.
                watchRecord.strTime = (int) (playerInfo.getCurrentPosition() / 1000);
            }
            Log.d("Record", " watchRecord.vid=" + watchRecord.vid + " ***watchRecord.cid=" + watchRecord.cid +
                    " watchRecord.strTime=" + watchRecord.strTime + "  ------(int) (playerInfo.getCurrentPosition() / 1000)=" + (int) (playerInfo.getCurrentPosition() / 1000) + "  ---playerInfo.getDuration2()=" + playerInfo.getDuration2()
                    + " playerInfo.isCompleted()=" + playerInfo.isCompleted());
            // The record carries a new Poster holding only the image URL, and only when the
            // video's watch-record poster has a non-null imageUrl.
            if (videoInfo.getWatchRecordPoster() != null && videoInfo.getWatchRecordPoster().imageUrl != null) {
                Poster poster = new Poster();
                poster.imageUrl = videoInfo.getWatchRecordPoster().imageUrl;
                watchRecord.poster = poster;
            }
            WatchRecordModel.getInstance().uploadWatchRecord(watchRecord);
        }
    }

    @Override
    public boolean onEvent(Event event) {

        if(event.getId() != Event.PlayerEvent.REFRESH) {
            Log.d("Record", " onEvent event.getId()=" +event.getId());
        }


        switch (event.getId()) {

            case Event.PlayerEvent.INIT_PLAYER_INFO:
                playerInfo = (PlayerInfo) event.getMessage();
                break;

            // The video info changes only on LOADING_VIDEO, so saves triggered before the next
            // load still describe the current video.
            case Event.PlayerEvent.LOADING_VIDEO:
                videoInfo = (VideoInfo) event.getMessage();
                break;

            case Event.PlayerEvent.COMPLETION:
                // A COMPLETION event with a null message records nothing.
                if (event.getMessage() != null) {
                    saveWatchRecord(event.getId());
                }
                break;
            case Event.UIEvent.PAUSE_CLICK:
            case Event.PageEvent.ON_PAGE_PAUSE:
                saveWatchRecord(event.getId());
                break;
            // Leaving for another video, another cover or a stop saves the progress of the video
            // that is playing now.
            case Event.UIEvent.PLAY_NEXT_VIDEO_CLICK:
            case Event.UIEvent.VIDEO_ITEM_CLICK:
            case Event.UIEvent.COVER_ITEM_CLICK:
            case Event.PageEvent.STOP:
                saveWatchRecord(event.getId());
                break;

            default:
                break;
        }

        // Returns false for every event.
        return false;
    }
}
