/*
 * The constructor hooks the media player's listeners, and each one only posts to the main-looper
 * handler, so state changes and outgoing events happen there. Page and control events enter
 * through onEvent. currentRequest marks an active video: stop, completion and error clear it, and
 * the prepared and pre-roll callbacks do nothing once it is null. playRequested lets a play
 * pressed early start the video on preparing, and loading makes the first PLAY of each load also
 * send BUFFERING_END.
 */
package com.tencent.qqlive.ona.player;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.EventDispatcher;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.view.PlayerTipsView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

/**
 * Drives the media player on the page's and the controls' events (load a video, play, pause,
 * seek, switch definition, stop) and sends the player's own events back: loading, prepared,
 * playing, progress, definitions, completion and errors.
 */
public class VideoPlayerController implements EventDispatcher.EventSender {
    private final Context context;
    final PlayerInfo playerInfo;
    final TVK_IMediaPlayer mediaPlayer;
    private final UIType uiType;
    PlayerEventProxy listener;
    /**
     * Main-looper handler; message 1 is the one play restarts and stop, completion and error
     * remove.
     */
    final Handler handler;
    /** The video being played; null when none is. */
    VideoInfo2 currentRequest;
    private String extraParam;
    private RmdVideoItem rmdVideoItem;
    private boolean playRequested;
    private boolean loading;
    /**
     * -1 means no earlier reading, so the first speed reported is 0.
     */
    private long lastRxBytes = -1;

    public VideoPlayerController(Context context, PlayerInfo playerInfo, TVK_IMediaPlayer mediaPlayer, UIType uiType) {
        this.context = context;
        this.playerInfo = playerInfo;
        this.mediaPlayer = mediaPlayer;
        this.uiType = uiType;
        this.handler = new ProgressHandler(this, Looper.getMainLooper());
        // Each listener only posts, so its work runs on the main looper whatever thread the player
        // calls from.
        mediaPlayer.setOnVideoPreparingListener(mp -> handler.post(
                () -> send(PlayerEvent.create(Event.PlayerEvent.VIDEO_PREPARING))));
        mediaPlayer.setOnVideoPreparedListener(mp -> handler.post(this::onVideoPrepared));
        mediaPlayer.setOnPreAdListener(new TVK_IMediaPlayer.OnPreAdListener() {
            @Override
            public void onPreAdPreparing(TVK_IMediaPlayer mp) {
                handler.post(() -> send(PlayerEvent.create(Event.PlayerEvent.PRE_AD_PREPARING)));
            }

            @Override
            public void onPreAdPrepared(TVK_IMediaPlayer mp, long duration) {
                handler.post(VideoPlayerController.this::onPreAdPrepared);
            }
        });
        mediaPlayer.setOnNetVideoInfoListener((mp, info) -> handler.post(new DefinitionLoadTask(this, info)));
        mediaPlayer.setOnCompletionListener(mp -> handler.post(this::onCompletion));
        mediaPlayer.setOnSeekCompleteListener(mp -> handler.post(
                () -> send(PlayerEvent.create(Event.PlayerEvent.BUFFERING_END, playerInfo))));
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            // Only info codes 21 (sent as BUFFERING) and 22 (BUFFERING_END) are forwarded, yet
            // every code is reported as handled by returning true.
            if (what == 21 || what == 22) {
                handler.post(() -> send(PlayerEvent.create(what == 21
                        ? Event.PlayerEvent.BUFFERING : Event.PlayerEvent.BUFFERING_END, playerInfo)));
            }
            return true;
        });
        mediaPlayer.setOnErrorListener((mp, model, what, extra, detail, info) -> {
            // The error is built on the calling thread and handed to onError on the main looper.
            PlayerError error = new PlayerError(model, what, extra, detail);
            error.setState(PlayerTipsView.State.Error);
            handler.post(() -> onError(error));
            return true;
        });
    }

    @Override
    public void setEventProxy(PlayerEventProxy proxy) {
        listener = proxy;
    }

    public void setExtraParam(String extraParam) {
        this.extraParam = extraParam;
    }

    public void setRmdVideoItem(RmdVideoItem item) {
        rmdVideoItem = item;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        // Always returns false, whatever the event.
        switch (event.getType()) {
            case Event.PageEvent.LOAD_VIDEO:
                loadVideo((VideoInfo2) event.getData());
                break;
            case Event.UIEvent.PLAY_CLICK:
                play();
                break;
            case Event.UIEvent.PAUSE_CLICK:
                pause();
                break;
            case Event.UIEvent.SEEK_ABS:
                // A seek needs a numeric payload and an active video; 12.7 is cut to 12 by
                // intValue.
                if (event.getData() instanceof Number && currentRequest != null) {
                    mediaPlayer.seekTo(((Number) event.getData()).intValue());
                }
                break;
            case 10109:
                // Acts only on a PlayerDefinition payload while a video is active; other payloads
                // for this code are ignored.
                if (event.getData() instanceof PlayerDefinition && currentRequest != null) {
                    switchDefinition((PlayerDefinition) event.getData());
                }
                break;
            case Event.PageEvent.STOP:
                stop();
                break;
            default:
                break;
        }
        return false;
    }

    private void loadVideo(VideoInfo2 video) {
        // A video without an id is ignored, and the current one keeps playing.
        if (video == null || !video.hasId()) {
            return;
        }
        // The earlier video is stopped first; the flags reset so an old play request does not
        // carry over and the next PLAY ends this load.
        if (currentRequest != null) {
            mediaPlayer.stop();
        }
        currentRequest = video;
        playRequested = false;
        loading = true;
        send(PlayerEvent.create(Event.PlayerEvent.INIT_PLAYER_INFO, playerInfo));
        send(PlayerEvent.create(Event.PlayerEvent.LOADING_VIDEO, video));
        mediaPlayer.setOutputMute(video.getMute());
        // playUrl is a download's file; an online video's holds its bullet comments' key (SinglePlayerView, VideoPlayerView)
        if (video.getOffline() && !TextUtils.isEmpty(video.getPlayUrl())) {
            mediaPlayer.openMediaPlayerByUrl(context, video.getPlayUrl(), video.getTimestamp(), 0);
        } else {
            // An online open uses the definition last stored by switchDefinition, or passes a null
            // tag when none was chosen.
            TVK_PlayerVideoInfo info = new TVK_PlayerVideoInfo(TVK_PlayerVideoInfo.PLAYER_TYPE_ONLINE_VOD,
                    video.getVid(), video.getCid());
            PlayerDefinition definition = playerInfo.getCallback();
            mediaPlayer.openMediaPlayer(context, new TVK_UserInfo(), info,
                    definition != null ? definition.getExtraTag() : null, video.getTimestamp(), 0);
        }
    }

    private void onVideoPrepared() {
        // A prepared callback arriving after stop, completion or error finds no video and is
        // dropped.
        if (currentRequest == null) {
            return;
        }
        send(PlayerEvent.create(Event.PlayerEvent.VIDEO_PREPARED, currentRequest));
        // play() still checks playerInfo.isVideoPrepared(), so the deferred start happens only if
        // that flag is set by the time VIDEO_PREPARED has gone out.
        if (playRequested) {
            play();
        }
    }

    /** The pre-roll plays at once, in the ad state (the player's views step aside on its PLAY). */
    private void onPreAdPrepared() {
        if (currentRequest == null) {
            return;
        }
        send(PlayerEvent.create(Event.PlayerEvent.PRE_AD_PREPARED, currentRequest));
        mediaPlayer.start();
        sendPlay();
    }

    /** A play asked for before the video is prepared starts it once it is. */
    private void play() {
        // The request is noted before the checks, so a play before preparing is remembered
        // although nothing starts now.
        playRequested = currentRequest != null;
        if (currentRequest == null || !playerInfo.isVideoPrepared() || mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.start();
        sendPlay();
        // Removing before sending keeps a single message 1 queued however often play is pressed.
        handler.removeMessages(1);
        handler.sendEmptyMessage(1);
    }

    /** The first PLAY after LOADING_VIDEO, the video's or its pre-roll's, ends the load. */
    private void sendPlay() {
        send(PlayerEvent.create(Event.PlayerEvent.PLAY, currentRequest));
        if (loading) {
            loading = false;
            send(PlayerEvent.create(Event.PlayerEvent.BUFFERING_END, playerInfo));
        }
    }

    private void pause() {
        // Clearing playRequested cancels a start still waiting for the prepared callback.
        playRequested = false;
        if (currentRequest == null || !mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        send(PlayerEvent.create(Event.PlayerEvent.PAUSE, currentRequest));
    }

    private void switchDefinition(PlayerDefinition definition) {
        // Stored in playerInfo, the definition also applies to later loads.
        playerInfo.setCallback(definition);
        mediaPlayer.switchDefinition(definition.getExtraTag());
    }

    private void stop() {
        // Message 1 is removed even with no video; stop sends no event and stops the player only
        // when a video is active.
        handler.removeMessages(1);
        if (currentRequest != null) {
            currentRequest = null;
            mediaPlayer.stop();
        }
    }

    private void onCompletion() {
        // The video is read before the field is cleared so COMPLETION still carries it, while
        // callbacks posted later see none.
        VideoInfo2 video = currentRequest;
        currentRequest = null;
        handler.removeMessages(1);
        send(PlayerEvent.create(Event.PlayerEvent.COMPLETION, video));
    }

    private void onError(PlayerError error) {
        currentRequest = null;
        handler.removeMessages(1);
        send(PlayerEvent.create(Event.PlayerEvent.ERROR, error));
    }

    /**
     * The bytes received since the last progress tick (one second), as the text that the tips show
     * under the loading: PlayerInfo keeps it as its url.
     */
    void updateNetSpeed() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        // Example: readings of 100000 then 151200 give 51200 bytes, shown as 50KB/s; exactly 1024
        // stays 1024B/s because the test is strictly greater. The first reading, or one below the
        // last, gives 0.
        long speed = lastRxBytes < 0 || rxBytes < lastRxBytes ? 0 : rxBytes - lastRxBytes;
        lastRxBytes = rxBytes;
        playerInfo.setUrl(speed > 1024 ? speed / 1024 + "KB/s" : speed + "B/s");
    }

    private void send(PlayerEvent event) {
        // Events sent before setEventProxy are dropped, not queued.
        if (listener != null) {
            listener.dispatch(event);
        }
    }
}
