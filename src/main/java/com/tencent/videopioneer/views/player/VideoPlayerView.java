/*
 * Hosts the shared SimplePlayer singleton for one recommended video item inside a FrameLayout, and
 * relays the player's events to an OnSimplePlayerListener. setData picks the video id and builds a
 * VideoInfo2 for it. startPlay then runs play logic through a NetworkPlayDialog callback. In that
 * logic, resetPlayer binds the player to this view, while an already-bound player is only started
 * or paused. Because every view shares one player, ownership is judged by comparing the player's
 * parent view hash, orientation and page id with this view's own values. Listeners are added on
 * attach and in resetPlayer, and removed on detach.
 */
package com.tencent.videopioneer.views.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.CoverInfo;
import com.tencent.qqlive.ona.player.NetworkPlayDialog;
import com.tencent.qqlive.ona.player.PlaybackListener;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.shareui.ShareIcon;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.videopioneer.ona.utils.StringUtils;

public class VideoPlayerView extends FrameLayout implements PlayerEventListener, PlaybackListener, IVideoPlayerView {
    /**
     * When set, the next play callback on an unchanged player reparents the player to this view,
     * calls switchOrientation(1), clears the full-screen flag, reports a start and then clears
     * this flag.
     */
    public static boolean toLandActivity;
    public static boolean continuePlay;
    CoverInfo coverInfo;
    OnSimplePlayerListener mOnSimplePlayerListener;
    String mVid;
    SimplePlayer mSimplePlayer;
    private Context mContext;
    /**
     * Long mode changes several paths: every touch is intercepted, the vid comes from shortMp4 and
     * is preloaded, preview mode is on, the start timestamp is forced to 0, and startPlay needs
     * Wi-Fi.
     */
    private boolean isFromLong;
    private VideoInfo2 mVideoInfo;
    private RmdVideoItem mRmdVideoItem;
    /**
     * Passed as the skip-start value to VideoInfo2.createVideo; within this class it is only ever
     * reset to 0.
     */
    private int mSkipStart;
    /**
     * Set by setData; playerChanged compares it with the player's orientation, and resetPlayer
     * passes it to setPlayData.
     */
    private int currentPlayerPosition;

    public VideoPlayerView(Context context) {
        super(context);
        mSimplePlayer = null;
        init(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mSimplePlayer = null;
        init(context, attrs);
    }

    public VideoPlayerView(Context context, int playerPosition) {
        super(context);
        mSimplePlayer = null;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        mSimplePlayer = SimplePlayer.getInstance();
        // The context must be an Activity, or this cast throws ClassCastException during
        // construction.
        mSimplePlayer.setActivity((Activity) mContext);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In long mode this returns true for every event, so child views never receive touches.
        boolean result = isFromLong ? true : super.onInterceptTouchEvent(ev);
        return result;
    }

    public void setData(RmdVideoItem item, int playerPostion, String playUrl) {
        currentPlayerPosition = playerPostion;
        // The check is by reference: passing the same item object again skips the rebuild, so a
        // new playUrl given with it is not applied.
        if (item != mRmdVideoItem) {
            mRmdVideoItem = item;
            coverInfo = new CoverInfo(item.title, item.channelTitle, item.title, item.imageUrl, null, null, null, null, null, null);
            if (isFromLong) {
                // An empty shortMp4 or the literal "NONE" leaves mVid null; hasVid is then false,
                // so startPlay and stopPlay return at once.
                if (!TextUtils.isEmpty(item.shortMp4) && !item.shortMp4.equals("NONE")) {
                    mVid = item.shortMp4;
                    com.tencent.qqlive.ona.player.preload.PreloadManager.getInstance().preload(mVid);
                } else {
                    mVid = null;
                }
            } else {
                String vid = item.vid;
                // Falls back to item.id when item.vid is empty, e.g. vid "" and id "abc" gives
                // mVid "abc".
                mVid = StringUtils.isEmpty(vid) ? item.id : vid;
            }
            // makeVideoInfo reads mVid, so it must run after the vid is chosen above.
            mVideoInfo = makeVideoInfo(mRmdVideoItem);
            if (playUrl != null && playUrl.length() > 0) {
                mVideoInfo.setPlayUrl(playUrl);
            }
        }
    }

    public boolean isInControl() {
        // Ownership is tested by hashCode equality with the player's parent view, not by
        // reference.
        return mSimplePlayer.getParentView() != null && mSimplePlayer.getParentView().hashCode() == this.hashCode();
    }

    public int getCurrentPlayerPosition() {
        return this.currentPlayerPosition;
    }

    /**
     * A null item gives a null VideoInfo2 and resets mSkipStart to 0; callers check mVideoInfo for
     * null.
     */
    private VideoInfo2 makeVideoInfo(RmdVideoItem item) {
        VideoInfo2 videoInfo = null;
        if (item == null) {
            mSkipStart = 0;
        } else {
            videoInfo = VideoInfo2.createVideo(mVid, item.cid, false, mSkipStart, item.title);
            videoInfo.tip = item.imageUrl;
            // set poster
            Poster poster = new Poster();
            poster.imageUrl = item.imageUrl;
            videoInfo.setAttachedPoster(poster);
            // 是否可以缓存
            videoInfo.setDownloadable(true);
        }
        return videoInfo;
    }

    @Override
    public void startPlay(final boolean click) {
        // With no vid there is nothing to play, so the player is not touched and no dialog is
        // shown.
        if (!hasVid()) {
            return;
        }
        if (mSimplePlayer == null) {
            mSimplePlayer = SimplePlayer.getInstance();
        }
        mSimplePlayer.setVideoItem(mRmdVideoItem);
        if (mOnSimplePlayerListener != null) {
            LogUtil.d("VideoPlayerView", mOnSimplePlayerListener.getClass().getName());
        }
        // In long mode without Wi-Fi the method does nothing, and shows no toast either.
        if (!isFromLong || NetworkUtil.isWifi()) {
            NetworkPlayDialog netChecker = new NetworkPlayDialog(getContext(), new NetworkPlayDialog.PlayCallback() {
                @Override
                public void play() {
                    // A player bound elsewhere, or to another vid or orientation, is rebound
                    // through resetPlayer; otherwise only the toLandActivity handoff is applied.
                    if (playerChanged()) {
                        resetPlayer();
                    } else {
                        if (toLandActivity) {
                            mSimplePlayer.setParentView((ViewGroup) VideoPlayerView.this);
                            mSimplePlayer.switchOrientation(1);
                            mSimplePlayer.setFullScreenFlag(false);
                            if (mOnSimplePlayerListener != null) {
                                mOnSimplePlayerListener.onSimplePlayerStart(mVid);
                            }
                            toLandActivity = false;
                        }
                    }
                    // A programmatic start only starts an idle player, while a click toggles: it
                    // pauses and reports a stop if playing, and starts otherwise.
                    if (!click) {
                        if (!mSimplePlayer.isPlaying()) {
                            start();
                        }
                    } else {
                        if (mSimplePlayer.isPlaying()) {
                            mSimplePlayer.sendPauseEvent();
                            if (mOnSimplePlayerListener != null) {
                                mOnSimplePlayerListener.onSimplePlayerStop(mVid);
                            }
                        } else {
                            start();
                        }
                    }
                }

                @Override
                public void cancle() {
                }
            });
            boolean canPlay = netChecker.tryShowDialog();
            // The toast appears only for a user click; automatic starts fail silently when
            // tryShowDialog returns false.
            if (!canPlay && click) {
                Toast.makeText(getContext(), "网络不给力，请稍后重试", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void resetPlayer() {
        // Registers this view, sets it as parent and sets preview mode before playVideo, so the
        // player plays inside this view with the right mode.
        mSimplePlayer.addListener(this);
        mSimplePlayer.setParentView(this);
        mSimplePlayer.setPreviewMode(isFromLong);
        if (mVideoInfo != null) {
            mVideoInfo.setOffline(false);
            if (!isFromLong) {
                // The watch record's strTime is multiplied by 1000 before setTimestamp, so a
                // record of 90 becomes 90000.
                WatchRecord record = WatchRecordModel.getInstance().getWatchRecord("", mRmdVideoItem.cid, mVid);
                if (record != null && mVideoInfo != null) {
                    mVideoInfo.setTimestamp(record.strTime * 1000);
                }
            } else {
                mVideoInfo.setTimestamp(0L);
            }
            // When mVideoInfo is null setPlayData is skipped, but playVideo below still runs.
            mSimplePlayer.setPlayData(currentPlayerPosition, mVideoInfo, mVid);
        }
        // The listener captures the current mVid, so its callbacks report this id even if setData
        // changes mVid later.
        mSimplePlayer.playVideo((Activity) this.getContext(), new SimplePlayerListener(mVid));
        if (mSimplePlayer.getEventDispatcher() != null) {
            mSimplePlayer.getEventDispatcher().addListener(this);
        } else {
            LogUtil.e("VideoPlayerView", " mSimplePlayer.getEventDispatcher() == null");
        }
    }

    final boolean playerChanged() {
        // Any one of five conditions counts as changed: the player is uninitialized, it has no
        // parent, its parent is another view, its orientation differs from currentPlayerPosition,
        // or its page id differs from mVid.
        if (!mSimplePlayer.isInitialized() || mSimplePlayer.getParentView() == null || mSimplePlayer.getParentView().hashCode() != this.hashCode() || mSimplePlayer.getOrientation() != currentPlayerPosition || !TextUtils.equals(mSimplePlayer.getPageId(), mVid)) {
            return true;
        }
        return false;
    }

    public void setOnSimplePlayerListener(OnSimplePlayerListener listener) {
        mOnSimplePlayerListener = listener;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        // With no listener every event is left unhandled; otherwise UI events are forwarded first,
        // and the listener's own onEvent result is returned only when isSamePlayer holds.
        boolean handle = false;
        if (mOnSimplePlayerListener == null) {
            return false;
        }
        switch (event.getId()) {
        case Event.UIEvent.PAUSE_CLICK:
            mOnSimplePlayerListener.onSimplePlayerPause();
            break;
        case Event.UIEvent.BACK_CLICK:
            mOnSimplePlayerListener.onBackClick();
            break;
        case Event.UIEvent.CONTROLLER_SHOW:
            mOnSimplePlayerListener.onBottomControllerShow();
            break;
        case Event.UIEvent.CONTROLLER_HIDE:
            mOnSimplePlayerListener.onBottomControllerHide();
            break;
        case Event.UIEvent.REQUEST_ORIENTATION_CHANGE:
            String name = mOnSimplePlayerListener.getClass().getName();
            // Orientation requests reach only the listener whose class name matches the tag set
            // through setFrontPlayerViewClassName, so hidden views sharing the player ignore them.
            if (name.equals(mSimplePlayer.getTag())) {
                mOnSimplePlayerListener.onOrientationChange(mSimplePlayer.getCurrentVideo());
            }
            break;
        case 30304:
            // The message of this event id is cast to ShareIcon, and is passed on only when a
            // network is available; otherwise a no-network toast is shown.
            ShareIcon shareData = (ShareIcon) event.getMessage();
            if (!NetworkUtil.isNetworkAvailable(mContext)) {
                Toast.makeText(mContext, R.string.no_network_message, Toast.LENGTH_SHORT).show();
            } else {
                mOnSimplePlayerListener.onShareIconClick(shareData);
            }

            break;

        default:
            break;
        }
        if (isSamePlayer()) {
            handle = mOnSimplePlayerListener.onEvent(event);
        }
        return handle;
    }

    /**
     * Sends the play event and then reports a start to the listener; it does nothing when the
     * player field is null.
     */
    final void start() {
        if (mSimplePlayer != null) {
            mSimplePlayer.sendPlayEvent();
            if (mOnSimplePlayerListener != null) {
                mOnSimplePlayerListener.onSimplePlayerStart(mVid);
            }
        }
    }

    @Override
    public void stopPlay() {
        if (!hasVid()) {
            return;
        }
        if (mSimplePlayer == null) {
            return;
        }
        if (mSimplePlayer.isPlaying()) {
        }
        // Releases the shared player whether or not it is playing, which stops it for every view
        // that uses it.
        mSimplePlayer.release();
    }

    private boolean hasVid() {
        return !TextUtils.isEmpty(mVid);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers as playback and event listener again so a reattached view resumes getting
        // callbacks; resetPlayer registers too.
        if (mSimplePlayer != null) {
            mSimplePlayer.addListener(this);

            if (mSimplePlayer.getEventDispatcher() != null) {
                mSimplePlayer.getEventDispatcher().addListener(this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSimplePlayer != null) {
            // Unregistering here stops a detached view from receiving callbacks meant for the view
            // that now holds the shared player.
            mSimplePlayer.removeListener(this);

            if (mSimplePlayer.getEventDispatcher() != null) {
                mSimplePlayer.getEventDispatcher().removeListener(this);
            }
            // Clears the activity that the constructor set on the shared player.
            mSimplePlayer.setActivity((Activity) null);
        }
    }

    @Override
    public boolean playerEquals(IVideoPlayerView o) {
        // Equality is by hashCode, matching how ownership is tested elsewhere in this class.
        return o != null && o.hashCode() == this.hashCode();
    }

    @Override
    public CharSequence getCurrentVideoId() {
        return mVid;
    }

    public String getPlayerId() {
        if (mSimplePlayer != null) {
            return mSimplePlayer.getPageId();
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        if (mSimplePlayer != null) {
            return mSimplePlayer.isPlaying();
        }
        return false;
    }

    public SimplePlayer getSimplePlayer() {
        // Returns the singleton directly rather than the field, so the result is the same instance
        // even when the field is null.
        return SimplePlayer.getInstance();
    }

    @Override
    public void onPlayComplete(SimplePlayer player, VideoInfo2 videoInfo) {
        // Only completions for this view's vid are reported; the timestamp is reset to 0 so a
        // later replay starts from the beginning.
        if (videoInfo != null && TextUtils.equals(videoInfo.getVid(), mVid)) {
            if (mOnSimplePlayerListener != null) {
                mOnSimplePlayerListener.onSimplePlayerComplete(mVid);
            }
            mVideoInfo.setTimestamp(0L);
        }
    }

    @Override
    public void onNextVideoPlay(SimplePlayer currentModel, VideoInfo2 videoInfo) {
    }

    public void setIsLong(boolean isLong) {
        this.isFromLong = isLong;
    }

    public void setFrontPlayerViewClassName(String name) {
        mSimplePlayer.setTag(name);
    }

    public CharSequence getIdForLong() {
        return mRmdVideoItem != null ? mRmdVideoItem.vid : null;
    }

    public boolean isSamePlayer() {
        // The page id must match mVid; when both items are known their vids must match too, and
        // otherwise the page-id match alone is enough.
        if (!TextUtils.equals(mSimplePlayer.getPageId(), mVid)) {
            return false;
        } else if (mRmdVideoItem != null && mSimplePlayer.getVideoItem() != null) {
            return TextUtils.equals(mRmdVideoItem.vid, mSimplePlayer.getVideoItem().vid);
        }
        return true;
    }

    /**
     * Binds the vid given at creation and forwards each player callback, tagged with that id, to
     * the outer listener if one is set.
     */
    public class SimplePlayerListener implements com.tencent.qqlive.ona.player2.SimplePlayerListener {
        private String id;

        public SimplePlayerListener(String id) {
            this.id = id;
        }

        public void onHomeTabChange() {
            if (mOnSimplePlayerListener != null) {
                mOnSimplePlayerListener.onSimplePlayerStop(id);
            }
        }

        @Override
        public void onSimplePlayerStop() {
            if (mOnSimplePlayerListener != null) {
                mOnSimplePlayerListener.onSimplePlayerStop(id);
            }
        }

        public void onSimplePlayerError() {
            if (mOnSimplePlayerListener != null) {
                mOnSimplePlayerListener.onSimplePlayerError(id);
            }
        }

        @Override
        public void onSimplePlayerPlaying() {
            if (mOnSimplePlayerListener != null) {
                mOnSimplePlayerListener.onSimplePlayerPlaying(id);
            }
        }

        @Override
        public void onSimplePlayerPlay() {
            if (mOnSimplePlayerListener != null) {
                mOnSimplePlayerListener.onSimplePlayerStart(id);
            }
        }
    }

    /*
     * 简单轻量播放器监听事件
     */
    public interface OnSimplePlayerListener {
        public void onSimplePlayerPlaying(String id);
        public void onSimplePlayerStart(String id);
        public void onSimplePlayerStop(String id);
        // The detail page's listener follows only the play states: the rest do nothing for it.
        public default void onSimplePlayerPause() {}
        public void onSimplePlayerError(String id);
        public void onSimplePlayerComplete(String id);
        public default void onOrientationChange(VideoInfo2 videoInfo) {}
        public default void onShareIconClick(ShareIcon event) {}
        public default void onBackClick() {}
        public default void onBottomControllerShow() {}
        public default void onBottomControllerHide() {}
        public default boolean onEvent(PlayerEvent event) { return false; }
    }

    public void setThumbPlaySize() {
        // Hides the player's controls for the small thumbnail-size display.
        mSimplePlayer.sendHideControls();
    }

    public void performViewClick() {
        // Sends a pause event to the shared player, whichever view currently holds it.
        mSimplePlayer.sendPauseEvent();
    }
}
