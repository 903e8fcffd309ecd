/*
 * Presenter for a cover view laid over the player. It inflates the view from a stub, updates it
 * from incoming player events, and turns the view's button clicks into new events sent through the
 * dispatcher. Events of type 1, 20000 and 20010 store the player info, the video and a timestamp.
 * Later events and clicks read these fields. A 10000 event can only replay a video after a type-1
 * event has set the player info and a 20000 event has set the video.
 */
package com.tencent.qqlive.ona.player.controller;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;

import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.PlayTimestamp;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.CoverPlayerView;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

class CoverPresenter implements PlayerEventListener, CoverPlayerView.IPersonalListener {
    private final CoverPlayerView coverView;
    private final Context context;
    private PlayerEventProxy dispatcher;
    private boolean dataLoaded = false;
    private PlayTimestamp liveInfo;
    private PlayerInfo playerInfo;
    private VideoInfo2 videoInfo;

    CoverPresenter(View parent, UIType uiType) {
        // Inflating replaces the stub in the layout with the cover view, which this presenter
        // keeps for its whole lifetime.
        coverView = (CoverPlayerView)((ViewStub)parent.findViewById(R.id.cover)).inflate();
        coverView.setShareEnable(false);
        coverView.setPersonalListerner(this);
        context = QQLiveApplication.getAppContext();
        if (uiType == UIType.Live) {
            coverView.setShareImageResource(R.drawable.player_more_bt);
        }
        // Only the Vod type leaves the cover as inflated; every other type shows it at once.
        if (uiType != UIType.Vod) {
            coverView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false so that the 20000 event handled in onEvent is reported as not consumed.
     */
    private boolean canHandleEvent() {
        return false;
    }

    /**
     * Mutes the stored video and dispatches it again as a 20000 event with this presenter as the
     * sender; the cover hides only when that dispatch returns false. Returns true whenever a video
     * is held, even if no dispatcher is set and nothing is sent.
     */
    private boolean requestPlay() {
        if (videoInfo != null) {
            if (dispatcher != null) {
                videoInfo.setMute(true);
                if (!dispatcher.dispatch(this, PlayerEvent.create(20000, videoInfo))) {
                    coverView.setVisibility(View.GONE);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    private void onPlayerReset() {
    }

    @Override
    public boolean onEvent(PlayerEvent msg) {
        switch (msg.getType()) {
            case 1:
                // The player info stored here is what a later 10000 event checks before asking to
                // play.
                playerInfo = (PlayerInfo)msg.getData();
                // falls through
            case 0:
                coverView.setShareEnable(false);
                break;

            case 101:
                if (coverView.getVisibility() != View.GONE) {
                    coverView.setVisibility(View.GONE);
                }
                break;

            case 20003:
            case 20200:
            	// Clearing the video makes requestPlay return false and onPlayClick do nothing
            	// until the next 20000 event.
            	videoInfo = null;
                break;
                
            case 20000:
                coverView.setShareEnable(true);
                videoInfo = (VideoInfo2)msg.getData();
                dataLoaded = true;
                // Nothing is written to the view when the tip is empty. With a single item and a
                // stored time of 5000, the first field becomes "5000" followed by the
                // live_all_watch_it text. A single item with no positive time uses the image URL
                // instead, and several items leave the first field empty.
                if(coverView != null && videoInfo != null && !TextUtils.isEmpty(videoInfo.getTip())) {
                    if (videoInfo.isSingleItem() && liveInfo != null && liveInfo.getTimeMillis() > 0) {
                        coverView.setData(liveInfo.getTimeMillis() + context.getString(R.string.live_all_watch_it), videoInfo.getTip(), "");
                    } else if (videoInfo.isSingleItem()) {
                        coverView.setData(videoInfo.getImageUrl(), videoInfo.getTip(), "");
                    } else {
                        coverView.setData("", videoInfo.getTip(), "");
                    }
                }
                
                return canHandleEvent();

            case 10000:
                // When the player is not active, the result of requestPlay becomes this event's
                // return value; otherwise the method returns false.
                if (playerInfo.isActive() == false) {
                    return requestPlay();
                }
                break;

            case 20010:
                liveInfo = (PlayTimestamp)msg.getData();
                break;

            case 30408:
                // The payload is read as an Integer, and only the value 1 hides the cover.
                if (((Integer) msg.getData()).intValue() == 1) {
                    coverView.setVisibility(View.GONE);
                }
                break;

            case 30602:
                coverView.setVisibility(View.GONE);
                break;

            case 30412:
                onPlayerReset();
                break;
        }
        return false;
    }

    /**
     * While no dispatcher is set, the back, share and DLNA clicks send nothing.
     */
    public void setDispatcher(PlayerEventProxy dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onBackClick() {
        if (dispatcher != null) {
            dispatcher.dispatch(PlayerEvent.create(10004));
        }
    }

    @Override
    public void onShareClick() {
        if (dispatcher != null) {
            dispatcher.dispatch(PlayerEvent.create(30300));
        }
    }

    @Override
    public void onPlayClick() {
        // Works like requestPlay but also reports a try-watch statistic, and does nothing when no
        // video is held.
        if (videoInfo != null) {
            videoInfo.setMute(true);
            if (!dispatcher.dispatch(this, PlayerEvent.create(20000, videoInfo))) {
                coverView.setVisibility(View.GONE);
            }
            MtaReporter.reportEvent("video_jce_try_watch");
        }
    }

    @Override
    public void onDlnaClick() {
        if (dispatcher != null) {
            dispatcher.dispatch(PlayerEvent.create(30400));
        }
    }
}
