/*
 * An abstract list card that pairs a VideoPlayerView with a cover image, a play icon, a duration
 * label and an end-of-play view, and swaps between the cover and the live player as playback
 * events arrive. setData binds an RmdVideoItem, picks the vid the card answers to, and then brings
 * the cover in line with what the player is already doing. Each player callback from
 * VideoPlayerView is checked with isSamePlayer against that vid before the card changes its own
 * views, and it is then passed to an optional outer listener. Subclasses supply the image options,
 * the end-of-play content and orientation handling. onFinishInflate must run before setData or
 * setVideoType, because both use the child views it looks up.
 */
package com.tencent.videopioneer.views.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.dlna.DlnaStateHelper;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.PlayerManager;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.view.PlayerEndView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IVideoType;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.shareui.ShareIcon;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.videodetail.manager.ShareHistoryManager;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.SquareImageView;
import com.tencent.videopioneer.views.SquareLayout;

public abstract class WrapVideoPlayerBaseView extends SquareLayout implements View.OnClickListener, IVideoType,
        VideoPlayerView.OnSimplePlayerListener {

    /**
     * Kept from the constructor; onClick casts it to CommonActivity for long-video cards, and
     * onBackClick uses it only when it is an Activity.
     */
    protected Context mContext;
    protected VideoPlayerView mVideoPlayerView;
    protected ImageView mVideoIcon;
    protected TextView mVideoDuration;
    protected PlayerEndView mPlayerEndView;
    protected SquareImageView mVideoBackground;
    /**
     * Bound by setData or updateRmdVideoItem; onSetDataInPlaying reads its timeDesc on the
     * not-playing path, so it must be set by then.
     */
    protected RmdVideoItem mRmdVideoItem;
    /**
     * Holds one of the page constants below. In this class only LONG_VIDEO_PAGE changes behaviour:
     * the cover click opens the detail page and shortMp4 is preferred as the vid.
     */
    protected int mVideoType;
    /**
     * The id that isSamePlayer compares against player ids; only setData assigns it.
     */
    private String mVid;
    /**
     * Outer listener that receives player callbacks after this card has handled them;
     * onShareIconClick may fill it from ShareHistoryManager.
     */
    protected VideoPlayerView.OnSimplePlayerListener mOnSimplePlayerListener;
    private PlayerEndView.PlayerEndViewCallback mPlayerEndViewCallback;
    private ViewActionListener mListener;
    protected SquareImageView mask;
    private int mPosition;
    public static final int INTEREST_PAGE = 0;
    public static final int LONG_VIDEO_PAGE = 1;
    public static final int DYNAMIC_PAGE = 2;
    public static final int DETAIL_PAGE = 3;
    public static final int DOWNLOAD_PAGE = 4;
    /**
     * 热门视频播放器view
     */
    public WrapVideoPlayerBaseView(Context context, int videoType) {
        super(context);
        mVideoType = videoType;
        init(context, null);
    }

    public WrapVideoPlayerBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WrapVideoPlayerBaseView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
    }

    protected Boolean contextIsActivity() {
        return (mContext instanceof Activity);
    }

    public String getVid() {
        return mVid;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout must contain video_player, player_end_view, video_icon, video_play_icon and
        // hot_video_duration, since the calls that follow dereference them; the duration stays
        // hidden until setData finds a timeDesc.
        mVideoPlayerView = (VideoPlayerView) findViewById(R.id.video_player);
        // Registers this card as the player's listener, so playback events reach the
        // onSimplePlayer methods below.
        mVideoPlayerView.setOnSimplePlayerListener(this);
        mPlayerEndView = (PlayerEndView) findViewById(R.id.player_end_view);
        mVideoBackground = ((SquareImageView) findViewById(R.id.video_icon));
        mVideoBackground.setOnClickListener(this);
        mVideoIcon = (ImageView) findViewById(R.id.video_play_icon);
        mVideoDuration = (TextView) findViewById(R.id.hot_video_duration);
        mVideoDuration.setVisibility(View.INVISIBLE);

        //部分布局没有这个蒙层
        mask = (SquareImageView) findViewById(R.id.video_bg_mask);
        if (mask != null) {
            mask.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // A comment_num click sends an Action with preReadType 26; a cover click either opens the
        // detail page or starts playback.
        switch (v.getId()) {
            case R.id.comment_num:
                if (mListener != null) {
                    Action action = new Action();
                    action.preReadType = 26;
                    mListener.onViewActionClick(action, this, mRmdVideoItem);
                }
                break;
            case R.id.video_icon:
                if (mVideoType == LONG_VIDEO_PAGE){
                    //长视频直接进入详情页
                    CommonActivity activity = (CommonActivity) mContext;
                    ReportUtils.reportClick("videoBigCard", "cellView");

                    VideoDetailActivity.launch(activity, mRmdVideoItem, "", "LongVideoListFragment", 12, "1");
                }
                else{
                    // When a listener exists it decides what happens, receiving preReadType 100,
                    // the item as tag and the position; otherwise the player is reset and a fresh
                    // play (isReplay false) starts.
                    if (mListener != null) {
                        Action action = new Action();
                        action.preReadType = 100;
                        action.setTag(mRmdVideoItem);
                        mListener.onViewActionClick(action, this, mPosition);
                    } else {
                        mVideoPlayerView.resetPlayer();
                        startPlay(false);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void setTLDetailPageState(boolean isDetailPage) {
        // Passes the flag to the cover image before the superclass handles it.
        if (mVideoBackground != null) {
            mVideoBackground.setFromDetailPage(isDetailPage);
        }
        super.setTLDetailPageState(isDetailPage);
    }

    public void setData(RmdVideoItem itemData, int position, String commentKey) {
        // A null item is ignored entirely, so the previous binding stays on screen.
        if (itemData != null) {
            SimplePlayer.getInstance().setDisplayMode(mVideoType);
            // An empty commentKey argument falls back to the item's operateData.commentKey when
            // operateData exists.
            if (TextUtils.isEmpty(commentKey)) {
                if (itemData.operateData != null) {
                    commentKey = itemData.operateData.commentKey;
                }
            }

            // The callback is read at bind time, so setLikeEndCallback must be called before
            // setData to affect this item.
            mPlayerEndView.setCallback(mPlayerEndViewCallback);

            ImageLoaderUtils.displayWithOptions(itemData.imageUrl, mVideoBackground, getImageDisplayOption());
            mPlayerEndView.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the label's space in the layout when there is no
            // timeDesc.
            if (!TextUtils.isEmpty(itemData.timeDesc)) {
                mVideoDuration.setText(itemData.timeDesc);
                mVideoDuration.setVisibility(VISIBLE);
            } else {
                mVideoDuration.setText("");
                mVideoDuration.setVisibility(INVISIBLE);
            }


            // Long-video cards whose shortMp4 is non-empty and not "NONE" use shortMp4 as the vid
            // and report it to PlayerManager; for example, a shortMp4 of "NONE" takes the else
            // branch and uses vid or id.
            if(mVideoType == LONG_VIDEO_PAGE && !TextUtils.isEmpty(itemData.shortMp4)&&!itemData.shortMp4.equals("NONE") ){
                mVid = itemData.shortMp4;
                PlayerManager.getInstance().setCurrentVid(mVid);
            } else {

                // Falls back to the item id when StringUtils.isNullOrNullString rejects the vid.
                String vid = itemData.vid;
                if (StringUtils.isNullOrNullString(vid))
                    vid = itemData.id;

                // Rebinding the same vid keeps mVid and copies the new recommend value into the
                // previously bound item's vidItemExtInfo, before the item reference is replaced
                // below.
                if (!TextUtils.equals(mVid, vid)) {
                    mVid = vid;
                } else {
                    if (itemData.vidItemExtInfo != null) {
                        this.mRmdVideoItem.vidItemExtInfo.recommend = itemData.vidItemExtInfo.recommend;
                    }

                }
            }

            mRmdVideoItem = itemData;
            mPosition = position;

            // After the player view gets the data, the cover is synced: in control and playing
            // this vid means the cover follows the play state, in control with another vid means
            // stopPlay, and not in control means the cover is shown.
            mVideoPlayerView.setData(itemData, position, commentKey);
            if (mVideoPlayerView.isInControl()) {
                if (isSamePlayer()) {
                    onSetDataInPlaying(mVideoPlayerView.isPlaying());
                } else {
                    stopPlay();
                }
            } else {
                onSetDataInPlaying(false);
            }
        }
    }

    /**
     * Playing hides the cover, icon and duration. Otherwise the cover and icon are restored only
     * if the cover was hidden, and the duration follows timeDesc.
     */
    protected void onSetDataInPlaying(boolean isPlaying) {
        if (isPlaying) {
            mVideoBackground.setVisibility(INVISIBLE);
            mVideoDuration.setVisibility(INVISIBLE);
            mVideoIcon.setVisibility(INVISIBLE);
        } else {
            if (mVideoBackground.getVisibility() != VISIBLE) {
                mVideoBackground.setVisibility(VISIBLE);
                mVideoIcon.setVisibility(VISIBLE);
            }
            if (!TextUtils.isEmpty(mRmdVideoItem.timeDesc)) {
                mVideoDuration.setVisibility(VISIBLE);
            } else {
                mVideoDuration.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Swaps the item without touching the views or mVid.
     */
    public void updateRmdVideoItem(RmdVideoItem itemData) {
        mRmdVideoItem = itemData;
    }

    public RmdVideoItem getRmdVideoItem() {
        return mRmdVideoItem;
    }

    public void setOnActionListener(ViewActionListener listener) {
        mListener = listener;
    }

    public void setVideoType(int videoType) {
        mVideoType = videoType;
        // Needs mVideoPlayerView, so it must run after inflation.
        mVideoPlayerView.setIsLong(mVideoType == LONG_VIDEO_PAGE);
    }

    @Override
    public int getVideoType() {
        return mVideoType;
    }

    public IVideoPlayerView getPlayerView() {
        return mVideoPlayerView;
    }

    /**
     * Returns the cover image, not the play icon.
     */
    public View getVideoIcon() {
        return mVideoBackground;
    }

    /**
     * Hides the cover layer and tells the player view which front view is active, the runtime
     * class name unless a subclass overrides getFrontPlayerViewClassName.
     */
    protected void onPlayerStart(String playerId) {
        mVideoDuration.setVisibility(INVISIBLE);
        mVideoBackground.setVisibility(INVISIBLE);
        mVideoIcon.setVisibility(INVISIBLE);
        mVideoPlayerView.setFrontPlayerViewClassName(getFrontPlayerViewClassName());
    }

    protected void onPlayerStop() {
        mVideoBackground.setVisibility(VISIBLE);
        mVideoIcon.setVisibility(VISIBLE);
        // The label text comes from setData, so an item with an empty timeDesc keeps the duration
        // hidden after a stop.
        if (!TextUtils.isEmpty(mVideoDuration.getText().toString())) {
            mVideoDuration.setVisibility(VISIBLE);
        }
    }

    /**
     * True only when the id matches mVid and the player view also reports isSamePlayer;
     * TextUtils.equals treats two nulls as equal.
     */
    public boolean isSamePlayer(String playerId) {
        return (TextUtils.equals(playerId, mVid) && mVideoPlayerView.isSamePlayer());
    }

    public boolean isSamePlayer() {
        // Same check, but using the id the player view currently holds.
        String playerId = mVideoPlayerView.getPlayerId();
        return (TextUtils.equals(playerId, mVid) && mVideoPlayerView.isSamePlayer());
    }

    @Override
    public void onSimplePlayerStart(String playerId) {

        // Start and playing both map to onPlayerStart, while the outer listener receives the event
        // even when it concerns another vid.
        if (isSamePlayer(playerId)) {
            onPlayerStart(playerId);
        }

        if (mOnSimplePlayerListener != null) {
            mOnSimplePlayerListener.onSimplePlayerStart(playerId);
        }
    }

    @Override
    public void onSimplePlayerStop(String playerId) {
        if (isSamePlayer(playerId)) {
            onPlayerStop();
        }
        if (mOnSimplePlayerListener != null) {
            mOnSimplePlayerListener.onSimplePlayerStop(playerId);
        }
    }

    @Override
    public void onSimplePlayerError(String playerId) {
        // Unlike start and stop, an error is forwarded only when it matches this card's vid.
        if (isSamePlayer(playerId)) {
            onPlayerStop();
            if (mOnSimplePlayerListener != null) {
                mOnSimplePlayerListener.onSimplePlayerError(playerId);
            }
        }
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        // The event is handled before forwarding; the result is false when there is no outer
        // listener.
        event.handle();
        return mOnSimplePlayerListener != null ? mOnSimplePlayerListener.onEvent(event) : false;
    }

    @Override
    public void onSimplePlayerPlaying(String playerId) {
        if (isSamePlayer(playerId)) {
            onPlayerStart(playerId);
        }
        if (mOnSimplePlayerListener != null) {
            mOnSimplePlayerListener.onSimplePlayerPlaying(playerId);
        }
    }

    @Override
    public void onSimplePlayerPause() {

    }

    @Override
    public void onSimplePlayerComplete(String playerId) {
        if (isSamePlayer(playerId)) {
            onPlayerStop();
            // The end view is filled only while it is hidden, so a repeated completion does not
            // rebuild it; the completion is forwarded as a stop.
            if (mRmdVideoItem != null && mPlayerEndView.getVisibility() != View.VISIBLE) {
                setViewOnSimplePlayerComplete(mPlayerEndView, mVideoDuration, mRmdVideoItem);
            }
            if (mOnSimplePlayerListener != null) {
                mOnSimplePlayerListener.onSimplePlayerStop(playerId);
            }
        }
    }

    @Override
    public void onShareIconClick(ShareIcon view) {
        VideoDetailActivity.logStatus("HotItem","wrap video player");
        // Falls back to the listener held by ShareHistoryManager, and keeps it for later calls.
        if (mOnSimplePlayerListener==null){
            mOnSimplePlayerListener=ShareHistoryManager.getInstance().getPlayerListener();
        }

        if (mOnSimplePlayerListener != null) {
            VideoDetailActivity.logStatus("HotItem","mOnSimplePlayerListener isnot null");
            // Playback is paused in both cases; when offline, a toast is shown and the share is
            // not forwarded.
            pause();
            if(!NetworkUtil.isNetworkConnected(mContext)){
                Toast.makeText(mContext,R.string.no_network_message,Toast.LENGTH_SHORT).show();
            }
            else
                mOnSimplePlayerListener.onShareIconClick(view);
        }
    }

    @Override
    public void onBottomControllerHide() {

    }

    @Override
    public void onBottomControllerShow() {

    }

    @Override
    public void onBackClick() {
        // Back forces portrait orientation, but only when the host context is an Activity.
        if (mContext instanceof Activity) {
            VideoDetailActivity.setOrientationMode((Activity) mContext, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, 0);
        }
    }



    public void setLikeEndCallback(PlayerEndView.PlayerEndViewCallback callback) {
        this.mPlayerEndViewCallback = callback;
    }

    public void startPlay(boolean isReplay) {
        mVideoPlayerView.startPlay(isReplay);
    }

    public void stopPlay() {
        mVideoPlayerView.stopPlay();
        onPlayerStop();
    }

    public void resetPlay() {
        if (mVideoPlayerView != null) {
            mVideoPlayerView.resetPlayer();
        }
    }

    public PlayerEndView getPlayerEndView() {
        return mPlayerEndView;
    }

    public void setOnSimplePlayerListener(VideoPlayerView.OnSimplePlayerListener playerListener) {
        mOnSimplePlayerListener = playerListener;
    }
    public void removeSimplePlayerListener(){
        mOnSimplePlayerListener=null;
    }

    public boolean isPlaying() {
        // Requires both that the player is playing and that its id matches this card.
        return mVideoPlayerView.isPlaying() && isSamePlayer(mVideoPlayerView.getPlayerId());
    }

    public void pause() {
        mVideoPlayerView.getSimplePlayer().sendPauseEvent();
    }

    public void onPagePause() {
        mVideoPlayerView.getSimplePlayer().sendPagePaused();
    }

    public void resume() {
        mVideoPlayerView.getSimplePlayer().sendPlayEvent();
    }

    public void onPageResume(boolean isHomePage) {
        mVideoPlayerView.getSimplePlayer().setPageVisible(true);
    }

    public long getCurrentTime() {
        return mVideoPlayerView.getSimplePlayer().getCurrentPosition();
    }

    public long getSkipTime() {

        // Returns the same position as getCurrentTime.
        return mVideoPlayerView.getSimplePlayer().getCurrentPosition();
    }

    /**
     * Subclasses can override this; onPlayerStart sends it to the player view.
     */
    protected String getFrontPlayerViewClassName() {
        return getClass().getName();
    }

    public int getCurrentPlayerPosition() {
        return mPosition;
    }



    public boolean danmuIsShow() {
        return mVideoPlayerView.getSimplePlayer().isDanmuPlaying();
    }

    protected abstract String getContainerPageTag();

    public abstract DisplayImageOptions getImageDisplayOption();

    @Override
    public abstract void onOrientationChange(VideoInfo2 videoInfo);

    public boolean isDlnaCasting(){
        // Asks DlnaStateHelper whether the player's current video is being cast.
        return DlnaStateHelper.isPlayingCastVideo(mVideoPlayerView.getSimplePlayer().getCurrentVideo());
    }

    /**
     * Called from onSimplePlayerComplete with the hidden end view, the duration label and the
     * bound item, after the cover has been restored.
     */
    protected abstract void setViewOnSimplePlayerComplete(PlayerEndView playerEndView, TextView videoDuration,
                                                          RmdVideoItem rmdVideoItem);

    /**
     * Shared static image options: the same drawable is shown for an empty URI, a failure and
     * loading, and images are cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead
     * of 4, so a 720x720 cover takes 1,036,800 bytes instead of 2,073,600.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.bg_timeline_video)
            .showImageOnFail(R.drawable.bg_timeline_video)
            .showImageOnLoading(R.drawable.bg_timeline_video)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)               //指定为RGB565，避免使用ARGB8888
            .build();
}
