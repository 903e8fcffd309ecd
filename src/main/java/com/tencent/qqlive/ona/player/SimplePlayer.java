/*
 * Keeps one process-wide video player and moves its container view between a portrait parent and a
 * landscape parent. initViews builds the media player, controllers and EventDispatcher once; after
 * that, playVideo, resumePlay and the send methods turn page actions into PlayerEvents sent
 * through that dispatcher. PlayerEventHandler receives dispatched events back, posts each one to
 * the EventBus, and reacts to playback completion, play, stop, page lifecycle, bullet and
 * brightness events. setPlayData must come before playVideo or resumePlay, because they copy
 * nextVideo into currentVideo and return early without a video id. Delayed work runs on a
 * main-looper Handler.
 */
package com.tencent.qqlive.ona.player;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.qqlive.dlna.DlnaCastController;
import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.logic.MediaPlayerManager;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView_Scroll;
import com.tencent.qqlive.ona.player2.SimplePlayerListener;
import com.tencent.qqlive.ona.player.danmu.DanmuController;
import com.tencent.qqlive.ona.player.event.EventDispatcher;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerStateController;
import com.tencent.qqlive.ona.player.controller.PlayerControlPanel;
import com.tencent.qqlive.ona.player.controller.PlayerUiController;
import com.tencent.qqlive.ona.player.view.PlayerContainerView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.emoticon.EmoticonPanel;
import com.tencent.videopioneer.event.ActionEvent;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SimplePlayer {
    /**
     * Created lazily by getInstance; EmoticonDismissListener and ReportRunnable reach the player
     * through it rather than through the handler they store.
     */
    private static SimplePlayer instance = null;

    /**
     * Portrait host of playerContainerView; updateViews keeps the container in at most one of this
     * and parentViewLand by removing it from one before adding it to the other.
     */
    private ViewGroup parentView;
    private ViewGroup parentViewLand;
    /**
     * Copied from nextVideo by playVideo and resumePlay, and cleared by release.
     */
    VideoInfo2 currentVideo;

    private SimplePlayer() {
    }

    /**
     * autoPlay picks the report element: false gives "videoSmallWindow"/"smallWindowContinuePlay",
     * true gives "videoBigCard"/"playBtn"; videoItem.vid is read without a null check.
     */
    void reportSmallWindow(TraceInfo report, RmdVideoItem videoItem, boolean autoPlay) {
        if (!autoPlay) {
            ReportUtils.reportClickWithStatsOnly("videoSmallWindow", "smallWindowContinuePlay",
                    videoItem.vid, report);
        } else {
            ReportUtils.reportClickWithStatsOnly("videoBigCard", "playBtn", videoItem.vid, report);
        }
    }

    public interface PlayerCallback {
        void onPlayerStopped();
    }

    public boolean isInParentView() {
        return parentView != null && (parentView.indexOfChild(playerContainerView) > -1);
    }

    public boolean isInLandscapeContainer() {
        return parentViewLand != null && (parentViewLand.indexOfChild(playerContainerView) > -1);
    }

    /**
     * Does nothing until a portrait parent is set and initViews has run, even for a landscape
     * request. Portrait moves the container into parentView and puts playerView into
     * playerViewGroup; any other value moves it into parentViewLand with a new playerLandView.
     * Then the media player is pointed at the attached view, an optional PLAY_CLICK is scheduled,
     * and VIEW_UPDATE is dispatched.
     */
    public void updateViews(int requestedOrientation, boolean delayed) {
        if (parentView == null) {
            return;
        }

        if (!initialized) {
            return;
        }

        Logger.info("SimplePlayer", "updateViews:" + "requestedOrientation" + requestedOrientation + "," +
                "parentView:" + parentView.hashCode());

        if (eventDispatcher != null) {
            // Controls are hidden before the views move; the landscape path shows them again at
            // the end.
            eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.CONTROLLER_HIDE, true));
        }

        // Only SCREEN_ORIENTATION_PORTRAIT selects this branch; every other value, -1 included,
        // takes the landscape branch.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            if (parentView == null) {
                return;
            }
            if (parentViewLand != null && parentViewLand.indexOfChild(playerContainerView) != -1) {
                try {
                    parentViewLand.removeView(playerContainerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Logger.info("SimplePlayer", "updateViews:" + "indexOfChild:"
                    + parentView.indexOfChild(playerContainerView));
            if (parentView.indexOfChild(playerContainerView) == -1) {
                // In portrait the container fills the width, and its height comes from its
                // content.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                playerContainerView.setKeepScreenOn(true);
                try {
                    parentView.addView(playerContainerView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (playerViewGroup != null && playerViewGroup.indexOfChild(playerLandView) != -1) {
                playerViewGroup.removeView(playerLandView);
            }

            if (playerViewGroup != null && playerViewGroup.indexOfChild(playerView) == -1) {
                // Index 0 puts the video surface beneath every other child of playerViewGroup, so
                // the overlay controls stay drawn on top.
                playerViewGroup.addView(playerView, 0, layoutParams1);
            }

            playerView.setVisibility(View.VISIBLE);

            Logger.info("SimplePlayer", "updateViews:" + "indexOfChild"
                    + parentView.indexOfChild(playerContainerView)
                    + "," + "parent:" + parentView + "," + "parent");
            parentView.requestLayout();
            if (mediaPlayer != null) {
                // Redirects the media player's output to the portrait view that was just attached.
                mediaPlayer.updatePlayerVideoView(playerView);
            }
        } else {
            if (parentViewLand == null) {
                return;
            }
            // A new landscape view is built each time this branch runs, and it replaces the
            // reference that initViews created.
            playerLandView = new TVK_PlayerVideoView(QQLiveApplication.getAppContext());
            playerLandView.setId(R.id.player_land);
            if (parentView != null && parentView.indexOfChild(playerContainerView) != -1) {
                try {
                    parentView.removeView(playerContainerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (parentViewLand.indexOfChild(playerContainerView) == -1) {
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                playerContainerView.setKeepScreenOn(true);
                try {
                    // addView throws if the child already has a parent, so the container is first
                    // detached from whatever parent still holds it.
                    if (playerContainerView.getParent() != null) {
                        ViewGroup parent1 = (ViewGroup) playerContainerView.getParent();
                        if (parent1 != null) {
                            parent1.removeView(playerContainerView);
                        }
                    }
                    parentViewLand.addView(playerContainerView, layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (playerViewGroup != null && playerViewGroup.indexOfChild(playerView) != -1) {
                playerViewGroup.removeView(playerView);
            }
            if (playerViewGroup != null && playerViewGroup.indexOfChild(playerLandView) == -1)
                playerViewGroup.addView(playerLandView, 0, layoutParams1);
            playerLandView.setVisibility(View.VISIBLE);
            parentViewLand.requestLayout();
            if (mediaPlayer != null) {
                mediaPlayer.updatePlayerVideoView(playerLandView);
            }
        }
        // Only switchOrientation passes true; 500 ms later, on the main thread,
        // DelayedPlayRunnable dispatches PLAY_CLICK.
        if (delayed)
            mainHandler.postDelayed(new DelayedPlayRunnable(this), 500);

        if (eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.VIEW_UPDATE));
        }

        // Landscape shows the controller again after the move, undoing the CONTROLLER_HIDE sent at
        // the start.
        if (requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.CONTROLLER_SHOW_ANY));
        }
    }

    /**
     * Unlike attachToPage, which calls updateViews with false, this always schedules the delayed
     * PLAY_CLICK.
     */
    public void switchOrientation(int requestedOrientation) {
        updateViews(requestedOrientation, true);
    }

    /**
     * Entering fullscreen also requests an orientation change with data 0; in both cases
     * HIDE_SHARE_BUTTON carries the fullscreen flag itself.
     */
    public void sendFullScreenEvent(boolean fullscreen) {
        if (fullscreen && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.REQUEST_ORIENTATION_CHANGE, 0));
        }

        if (eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.HIDE_SHARE_BUTTON, fullscreen));
        }
    }

    /**
     * Detaches the container from the old portrait parent before the reference is replaced, so it
     * is not left in a page the player no longer tracks. It does not add the container to the new
     * parent; updateViews does that, and passing null only detaches.
     */
    public void setParentView(ViewGroup parentView) {
        if (this.parentView != null && this.parentView.indexOfChild(playerContainerView) > -1) {
            try {
                this.parentView.removeView(playerContainerView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (parentView != null) {
            Logger.info("SimplePlayer", "setParentView:" + "," + "parentView:" + parentView.hashCode());
        } else {
            Logger.info("SimplePlayer", "setParentView:" + "," + "parentView");
        }
        this.parentView = parentView;
    }

    /**
     * Unlike setParentView, this leaves the container in the old landscape parent; the landscape
     * branch of updateViews later detaches it from any parent before adding it.
     */
    public void setParentViewLand(ViewGroup parentViewLand) {
        if (parentViewLand != null) {
            Logger.info("SimplePlayer", "setParentViewLand:" + ","
                    + "parentViewLand:" + parentViewLand.hashCode());
        } else {
            Logger.info("SimplePlayer", "setParentViewLand:" + "," + "parentViewLand");
        }
        this.parentViewLand = parentViewLand;
    }

    private PlayerEventHandler eventHandler;
    TVK_IMediaPlayer mediaPlayer;
    Activity activity;
    private PlayerInfo playerInfo;
    private VideoPlayerController uiHelper;
    private PlayerUiController playerUiController;
    private PlayerStateController stateController;
    private PlayerControlPanel controlPanel;
    private DanmuController danmuController;
    private DlnaCastController dlnaCastController;
    /**
     * Null until initViews; most senders check both initialized and this reference before
     * dispatching.
     */
    EventDispatcher eventDispatcher;
    private PlayerContainerView playerContainerView;

    /**
     * Forwards to playerUiController once it exists; an activity set earlier is passed to it when
     * initViews builds it.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        if (playerUiController != null) {
            playerUiController.setActivity(activity);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Order matters: set the parent, build the views once, place them in portrait without a
     * delayed play. pageLoad is cleared last, so a later PageEvent.STOP or release leaves the
     * container in this page.
     */
    public void attachToPage(ViewGroup parentView) {
        setParentView(parentView);
        initViews();
        updateViews(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, false);
        pageLoad = false;
    }

    /**
     * The R.id.player_view child of the container that holds the video view at index 0; when it is
     * null, updateViews skips swapping the video views.
     */
    private ViewGroup playerViewGroup;

    /**
     * The first call builds every view, controller and the dispatcher; later calls only reset the
     * container's progress. previewMode is read here to choose the initial UIType, and later
     * changes go through setPreviewMode. initialized is set last, so if any constructor throws,
     * the next call builds everything again.
     */
    public void initViews() {
        if (!initialized) {
            playerContainerView = new PlayerContainerView(QQLiveApplication.getAppContext());
            // The container inflates its layout on INFLATE_VIEW, which must come before the
            // findViewById lookup for playerViewGroup below.
            playerContainerView.onEvent(PlayerEvent.create(Event.UIEvent.INFLATE_VIEW));
            playerLandView = new TVK_PlayerVideoView(QQLiveApplication.getAppContext());
            playerLandView.setId(R.id.player_land);
            playerView = new TVK_PlayerVideoView_Scroll(QQLiveApplication.getAppContext());
            playerView.setId(R.id.player_portrait);
            eventHandler = new PlayerEventHandler();
            eventDispatcher = new EventDispatcher();
            // The media player starts out rendering into the landscape view; updateViews redirects
            // it with updatePlayerVideoView.
            mediaPlayer = new MediaPlayerManager(QQLiveApplication.getAppContext(), playerLandView);

            UIType uiType = UIType.Simple;
            if (previewMode)
                uiType = UIType.Preview;
            playerInfo  = new PlayerInfo(mediaPlayer, uiType);
            uiHelper = new VideoPlayerController(QQLiveApplication.getAppContext(), playerInfo, mediaPlayer,
                    uiType);
            playerUiController = new PlayerUiController(activity, uiHelper, playerInfo);
            stateController = new PlayerStateController(QQLiveApplication.getAppContext(), playerInfo);
            danmuController = new DanmuController(QQLiveApplication.getAppContext(), mediaPlayer, playerContainerView);
            controlPanel = new PlayerControlPanel(null, playerContainerView, uiType, danmuController, null);
            dlnaCastController = new DlnaCastController(playerInfo);
            // Must run after every receiver has been built, because the dispatcher is handed these
            // instances directly.
            // The cast comes before uiHelper: while the TV plays the video, the phone's play is kept.
            eventDispatcher.init(playerContainerView, dlnaCastController, uiHelper, playerUiController,
                    stateController, eventHandler, controlPanel);
            playerViewGroup = (ViewGroup) playerContainerView.findViewById(R.id.player_view);
            playerContainerView.resetProgress();
            initialized = true;
        } else {
            if (playerContainerView != null)
                playerContainerView.resetProgress();
        }
    }

    /**
     * Sets pageLoad so that STOP and release will detach the container from this page. It returns
     * silently if the activity is missing or finishing, if there is no portrait parent, or if
     * setPlayData gave no video with an id. Otherwise it stops any active play, moves to portrait
     * with a delayed PLAY_CLICK, then dispatches LOAD_VIDEO and UPDATE_VIDEO.
     */
    public void playVideo(Activity activity, SimplePlayerListener listener) {
        pageLoad = true;
        if (parentView != null) {
            // This logs the previous currentVideo, because the copy from nextVideo comes after it.
            Logger.info("SimplePlayer", "loadVideo2:" + currentVideo
                    + "," + "parentView:" + parentView.hashCode());
        } else {
            Logger.info("SimplePlayer", "loadVideo2:" + currentVideo
                    + "," + "null");
        }
        currentVideo = nextVideo;
        setActivity(activity);
        if (activity == null || activity.isFinishing() || parentView == null) {
            return;
        }

        if (currentVideo == null || !currentVideo.hasId()) {
            return;
        }

        initViews();

        if (uiHelper != null) {
            uiHelper.setRmdVideoItem(currentItem);
        }

        if (!initialized)
            return;

        // Each playVideo replaces the state listener; resumePlay keeps the earlier one.
        stateListener = listener;

        // isPlaying reflects playerInfo.isActive; STOP with false comes before the new load, so
        // the old video is stopped first.
        if (isPlaying() && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.STOP, false));
        }

        // LOAD_VIDEO is dispatched right after this, so the PLAY_CLICK scheduled here arrives
        // about 500 ms after the load.
        switchOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (currentVideo != null && currentVideo.hasId() && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.LOAD_VIDEO, currentVideo));
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.UPDATE_VIDEO, currentVideo));
        }
    }

    /**
     * Same checks as playVideo, but pageLoad is cleared, so the container stays in the page on
     * STOP or release. It does not stop the current play or move views, and it dispatches
     * PLAY_CLICK right after the load.
     */
    public void resumePlay(Activity activity) {
        pageLoad = false;
        currentVideo = nextVideo;
        setActivity(activity);
        if (activity == null || activity.isFinishing() || parentView == null) {
            return;
        }

        if (currentVideo == null || !currentVideo.hasId()) {
            return;
        }

        initViews();

        if (uiHelper != null) {
            uiHelper.setRmdVideoItem(currentItem);
        }

        if (!initialized)
            return;

        if (currentVideo != null && currentVideo.hasId() && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.LOAD_VIDEO, currentVideo));
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.UPDATE_VIDEO, currentVideo));
            eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.PLAY_CLICK));
        }
    }

    /**
     * Chooses the report element in reportSmallWindow; setVideoItem resets it to true.
     */
    boolean autoPlay = true;
    /**
     * Set by ReportRunnable or sendReport once the current item has been reported, and cleared by
     * setVideoItem.
     */
    boolean reportSent = false;

    /**
     * Receives every event the dispatcher routes to this receiver, reads and changes the outer
     * player's fields directly, and returns false in every case.
     */
    class PlayerEventHandler implements PlayerEventListener {
        final SimplePlayer player = SimplePlayer.this;
        private PlayerEventHandler() {
        }

        @Override
        public boolean onEvent(PlayerEvent event) {
            // Every event, handled below or not, is posted to the EventBus with the current
            // pageId, which is null after release.
            EventBus.getDefault().post(new ActionEvent(pageId, event));
            switch (event.getType()) {
                case Event.PlayerEvent.LOADING_VIDEO:
                    if (stateListener != null) {
                        stateListener.onSimplePlayerPlaying();
                    }
                    lastStartTime = System.currentTimeMillis();
                    break;
                case Event.PlayerEvent.COMPLETION:
                    releaseEmoticonPanel();
                    // Each live listener gets the event data cast to VideoInfo2, and entries whose
                    // listener was collected are removed; the ConcurrentLinkedQueue iterator
                    // allows removal while iterating.
                    if (event.getData() != null && listeners != null) {
                        Iterator<WeakReference<PlaybackListener>> it = listeners.iterator();
                        while (it.hasNext()) {
                            WeakReference<PlaybackListener> listenerRef = it.next();
                            PlaybackListener listener = listenerRef.get();
                            if (listener == null) {
                                it.remove();
                                continue;
                            }

                            listener.onPlayComplete(SimplePlayer.this,
                                    (VideoInfo2) event.getData());
                        }
                    }
                    break;
                case Event.PlayerEvent.PLAY:
                    // The TraceInfo is parsed from the item's recAlgInfo, and the report is posted
                    // to the main thread; reportSent is set when the runnable runs, not here.
                    TraceInfo report = new TraceInfo();
                    if (currentItem != null) {
                        report.parseJson(currentItem.recAlgInfo);
                        if (!reportSent) {
                            mainHandler.post(new ReportRunnable(this, report));
                        }
                    }
                    if (stateListener != null) {
                        stateListener.onSimplePlayerPlay();
                    }
                    break;
                case Event.PlayerEvent.BUFFERING_END:
                    lastSeekTime = System.currentTimeMillis();
                    break;
                case Event.UIEvent.BACK_CLICK:
                    // A back click is passed to the page callback, if one is set.
                    if (callback != null) {
                        callback.onPlayerStopped();
                    }
                    break;
                case Event.UIEvent.PLAY_NEXT_VIDEO_CLICK:
                    if (event.getData() != null && listeners != null) {
                        Iterator<WeakReference<PlaybackListener>> it = listeners.iterator();
                        while (it.hasNext()) {
                            WeakReference<PlaybackListener> listenerRef = it.next();
                            PlaybackListener listener = listenerRef.get();
                            if (listener == null) {
                                it.remove();
                                continue;
                            }

                            listener.onNextVideoPlay(SimplePlayer.this,
                                    (VideoInfo2) event.getData());
                        }
                    }
                    break;
                case Event.UIEvent.ORIENTATION_CHANGE:
                    releaseEmoticonPanel();
                    break;
                case Event.UIEvent.VIDEO_ITEM_CLICK:
                    // only drops listeners that have been collected
                    if (event.getData() != null && listeners != null) {
                        Iterator<WeakReference<PlaybackListener>> it = listeners.iterator();
                        while (it.hasNext()) {
                            if (it.next().get() == null) {
                                it.remove();
                            }
                        }
                    }
                    break;
                case Event.PageEvent.STOP:
                    // page stop: detach the player from the page
                    if (pageLoad) {
                        if (parentView != null) {
                            Logger.info("SimplePlayer", "Event.PageEvent.STOP,"
                                    + "parentView:" + parentView.hashCode());
                        } else {
                            Logger.info("SimplePlayer", "Event.PageEvent.STOP,"
                                    + "null");
                        }
                        if (parentView != null) {
                            try {
                                parentView.removeView(playerContainerView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case Event.PageEvent.ON_PAGE_RESUME:
                    // Page resume and pause go to both video views, whichever one is attached.
                    if (playerLandView != null) {
                        playerLandView.onResume();
                    }
                    if (playerView != null) {
                        playerView.onResume();
                    }
                    break;
                case Event.PageEvent.ON_PAGE_PAUSE:
                    if (playerLandView != null) {
                        playerLandView.onPaused();
                    }
                    if (playerView != null) {
                        playerView.onPaused();
                    }
                    break;
                case Event.PluginEvent.MOBILE_NETWORK_CLICK_CANCEL:
                    // release dispatches STOP with true, so this handler is entered again before
                    // release goes on.
                    release();
                    break;
                case Event.PluginEvent.BULLET_OPEN:
                    // Danmu starts in the media player now only if the video is already prepared;
                    // danmuPlaying is set either way.
                    if (mediaPlayer != null && playerInfo.getState() == PlayerInfo.PlayerState.VIDEO_PREPARED) {
                        mediaPlayer.startPlayDanmu();
                        Logger.info("SimplePlayer", "mediaPlayer.startPlayDanmu()");
                    }
                    danmuPlaying = true;
                    break;
                case Event.PluginEvent.BULLET_CLOSE:
                    if (mediaPlayer != null) {
                        mediaPlayer.stopPlayDanmu();
                    }
                    danmuPlaying = false;
                    break;
                case Event.PluginEvent.BULLET_COMMENT_CLICK:
                    // Any open panel is dismissed first, so the field only ever refers to the
                    // panel being shown; the popup is made non-focusable, and its dismiss listener
                    // clears the field again.
                    releaseEmoticonPanel();
                    emoticonPanel = new EmoticonPanel(activity);
                    emoticonPanel.setOnDismissListener(new EmoticonDismissListener(this));
                    emoticonPanel.getPopupWindow().setFocusable(false);
                    emoticonPanel.setSendListener(new DanmuSendListener(this));
                    emoticonPanel.show();
                    break;
                case 30801:
                    if (activity != null) {
                        WindowManager.LayoutParams params1 = activity.getWindow().getAttributes();
                        // The event data must be a non-null Float; any other value makes this cast
                        // or its unboxing throw. It is written as the window's screenBrightness.
                        params1.screenBrightness = (Float) event.getData();
                        activity.getWindow().setAttributes(params1);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * Wall-clock milliseconds of the most recent LOADING_VIDEO and BUFFERING_END events, starting
     * at construction time.
     */
    private long lastStartTime = System.currentTimeMillis();
    private long lastSeekTime = System.currentTimeMillis();

    private boolean initialized = false;
    /**
     * Read only when initViews first builds the player; setPreviewMode updates playerInfo after
     * that.
     */
    private boolean previewMode = false;
    private String tag = "";

    public void setPreviewMode(boolean previewMode) {
        this.previewMode = previewMode;
        if (playerInfo != null) {
            playerInfo.setUiType(previewMode ? UIType.Preview : UIType.Simple);
        }
    }

    /**
     * Checks for null again under the lock, so two threads that both pass getInstance's unlocked
     * check still create one instance.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new SimplePlayer();
        }
    }

    public static SimplePlayer getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    /**
     * Ignored before initViews; afterwards the string is passed to uiHelper as its extra
     * parameter.
     */
    public void setPlayerUrl(String extraData) {
        if (initialized && uiHelper != null) {
            uiHelper.setExtraParam(extraData);
        }
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Builds the player on first use, so callers get the dispatcher without calling initViews
     * themselves.
     */
    public EventDispatcher getEventDispatcher() {
        initViews();
        return eventDispatcher;
    }
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Dispatches event type 10108 with the given flag, once initialized.
     */
    public void sendDanmuEvent(boolean state) {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(10108, state));
        }
    }

    public long getDuration() {
        if (nextVideo != null) {
            // Integer division by 1000 drops the remainder; a timestamp of 125999 gives 125. It
            // returns 0 when setPlayData gave no video.
            return nextVideo.getTimestamp() / 1000;
        } else {
            return 0;
        }
    }

    public void sendActionData(PlayerDefinition data) {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(10109, data));
        }
    }

    public long getCurrentPosition() {
        if (!initialized)
            return 0;
        else
            return playerInfo.getCurrentPosition() / 1000;
    }

    public long getTotalTime() {
        if (!initialized)
            return 0;
        else
            return playerInfo.getDuration2() / 1000;
    }

    /**
     * Sends the play report of the current item now, as event 101 does, unless it was sent.
     */
    public void sendReport() {
        // Reports synchronously on the caller's thread, whereas the PLAY event posts the same
        // report to the main handler; either path sets reportSent.
        if (currentItem != null && !reportSent) {
            TraceInfo report = new TraceInfo();
            report.parseJson(currentItem.recAlgInfo);
            reportSmallWindow(report, currentItem, autoPlay);
            reportSent = true;
        }
    }

    /**
     * Dispatches ON_PAGE_STOP, which is not the PageEvent.STOP that detaches the container in the
     * handler.
     */
    public void sendPageDestroyed() {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.ON_PAGE_STOP));
        }
    }

    public void sendPagePaused() {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.ON_PAGE_PAUSE));
        }
    }

    /**
     * Dispatches PLAYER_VIEW_CLICK with no data.
     */
    public void sendPauseEvent() {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.PLAYER_VIEW_CLICK));
        }
    }

    public void sendPlayEvent() {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.PLAY_CLICK));
        }
    }

    /**
     * Dispatches PAUSE_CLICK with true.
     */
    public void sendStartEvent() {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.PAUSE_CLICK, true));
        }
    }

    /**
     * Unlike most senders, this one needs only a dispatcher and a current video with an id, not
     * the initialized flag.
     */
    public void sendVideoChanged() {
        if (currentVideo != null && currentVideo.hasId() && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.UPDATE_VIDEO, currentVideo));
        }
    }

    /**
     * Dispatches BULLET_HIDE whenever a dispatcher exists.
     */
    public void sendStateChanged() {
        if (eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PluginEvent.BULLET_HIDE));
        }
    }

    public void sendHideControls() {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.RESUME_CONTROLLER_AUTO_HIDE));
        }
    }

    /** The small float window shows the video without controls, as thumbnail play does. */
    public void enterFloatMode() {
        sendHideControls();
    }

    /**
     * Dispatches CONTROLLER_HIDE with true, the same event that updateViews sends before moving
     * the views.
     */
    public void sendShowControls() {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.UIEvent.CONTROLLER_HIDE, true));
        }
    }

    /**
     * Adds the fullscreen and layout-no-limits window flags and hides navigation in immersive
     * mode. A null activity throws inside the try and is only printed, so nothing changes.
     */
    public void setFullScreenFlags(Activity activity) {
        try {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDanmuPlaying() {
        return danmuPlaying;
    }

    /**
     * A new item gets a fresh report: reportSent is cleared and autoPlay goes back to true, so
     * setAutoPlay(false) must follow this call to get the small-window element.
     */
    public void setVideoItem(RmdVideoItem item) {
        currentItem = item;
        reportSent = false;
        autoPlay = true;
        if (uiHelper != null)
            uiHelper.setRmdVideoItem(item);
    }

    public RmdVideoItem getVideoItem() {
        return currentItem;
    }

    private boolean danmuPlaying = false;
    /**
     * Held through weak references so that registering does not keep a listener alive; cleared
     * entries are removed lazily by add, remove and the handler's loops.
     */
    private ConcurrentLinkedQueue<WeakReference<PlaybackListener>> listeners = new ConcurrentLinkedQueue<WeakReference<PlaybackListener>>();

    private void releaseEmoticonPanel() {
        if(emoticonPanel != null) {
            emoticonPanel.dismiss();
            emoticonPanel = null;
        }
    }

    EmoticonPanel emoticonPanel;

    /**
     * Dispatches DLNA_CAST with data 1.
     */
    public void sendDanmuToggle() {
        if (eventDispatcher != null)
            eventDispatcher.dispatch(PlayerEvent.create(Event.PluginEvent.DLNA_CAST, 1));
    }

    /**
     * Compares by identity: registering a listener twice, or passing null, adds nothing, and the
     * scan also removes cleared entries.
     */
    public void addListener(final PlaybackListener listener) {
        boolean isListenerExist = false;
        if (listeners != null) {
            Iterator<WeakReference<PlaybackListener>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<PlaybackListener> listenerRef = it.next();
                PlaybackListener temp = listenerRef.get();
                if (temp == null) {
                    it.remove();
                    continue;
                }
                if (listener == temp) {
                    isListenerExist = true;
                }
            }
        }
        if (!isListenerExist && listener != null) {
            listeners.add(new WeakReference<PlaybackListener>(listener));
        }
    }

    /**
     * Removes every entry holding this exact listener, plus any cleared entries; passing null
     * removes only the cleared ones.
     */
    public void removeListener(final PlaybackListener listener) {
        if (listeners != null) {
            Iterator<WeakReference<PlaybackListener>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<PlaybackListener> listenerRef = it.next();
                PlaybackListener temp = listenerRef.get();
                if (temp == null || temp == listener) {
                    it.remove();
                }
            }
        }
    }

    public void noop() {
    }

    public TVK_IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    private TVK_PlayerVideoView playerLandView;
    private TVK_PlayerVideoView_Scroll playerView;

    /**
     * -1 until setPlayData, and reset to -1 by release.
     */
    private int orientation = -1;
    private int displayMode;
    private PlayerCallback callback;
    private SimplePlayerListener stateListener;

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public void setFullScreenFlag(boolean sFullScreenFlag) {
        this.fullScreenFlag = sFullScreenFlag;
    }

    /**
     * Reports false until initViews has created playerInfo, even if the flag was set earlier.
     */
    public boolean isFullScreen() {
        return playerInfo != null ? fullScreenFlag : false;
    }

    private boolean fullScreenFlag;
    private boolean muted;

    public void setMute(boolean mute) {
        if (mediaPlayer != null) {
            mediaPlayer.setOutputMute(mute);
        }
        this.muted = mute;
    }

    private VideoInfo2 lastVideo;
    private VideoInfo2 nextVideo;
    private String pageId;

    RmdVideoItem currentItem;
    /**
     * True while the player was loaded by playVideo, which makes STOP and release detach the
     * container; attachToPage and resumePlay clear it.
     */
    private boolean pageLoad = true;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Sends ON_PAGE_RESUME carrying the flag; the handler shown resumes both video views whatever
     * the flag's value.
     */
    public void setPageVisible(boolean visible) {
        if (initialized && eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.ON_PAGE_RESUME, visible));
        }
    }

    /**
     * Views, controllers and the initialized flag stay in place, so a later playVideo reuses them.
     * STOP with true is dispatched first, then the page-loaded player is detached from both
     * parents, and the play data and pageId are cleared.
     */
    public void release() {
        if (!initialized) {
            return;
        }

        if (eventDispatcher != null) {
            eventDispatcher.dispatch(PlayerEvent.create(Event.PageEvent.STOP, true));
        }
        if (pageLoad) {
            if (isInParentView()) {
                try {
                    parentView.removeView(playerContainerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (isInLandscapeContainer()) {
                try {
                    parentViewLand.removeView(playerContainerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only the portrait parent is forgotten; parentViewLand stays set.
            parentView = null;
        }
        currentVideo = null;
        orientation = -1;
        nextVideo = null;
        pageId = null;
        if (stateListener != null) {
            stateListener.onSimplePlayerStop();
        }
    }

    public VideoInfo2 getCurrentVideo() {
        return currentVideo;
    }

    public int getOrientation() {
        return orientation;
    }

    public ViewGroup getParentView() {
        return parentView;
    }

    public String getPageId() {
        return pageId;
    }

    public VideoInfo2 getNextVideo() {
        // Returns lastVideo, which setPlayData sets along with nextVideo; release clears nextVideo
        // but not lastVideo.
        return lastVideo;
    }

    public boolean isPlaying() {
        if (!initialized)
            return false;
        else
            return playerInfo.isActive();
    }

    public boolean isBuffering() {
        if (!initialized)
            return false;
        else
            return playerInfo.isPlaying();
    }

    public void setPlaybackRate(int rate) {
        if (playerInfo != null) {
            playerInfo.setPlaybackRate(rate);
        }
    }

    /**
     * playVideo and resumePlay take their video from nextVideo, and getNextVideo returns
     * lastVideo; both are set to the same value here.
     */
    public void setPlayData(int orientation, VideoInfo2 videoInfo, String pageId) {
        this.orientation = orientation;
        this.lastVideo = videoInfo;
        this.nextVideo = videoInfo;
        this.pageId = pageId;
    }

}
