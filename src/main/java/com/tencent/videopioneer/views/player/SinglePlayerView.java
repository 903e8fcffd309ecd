/*
 * Shows one recommended video in a square layout, with a thumbnail, a progress layout, a scrolling
 * comment marquee and a creator guide overlay, and drives the shared SimplePlayer singleton for
 * it. onFinishInflate looks up the child views and then calls init, which attaches the singleton
 * player to the video_player container and registers this view with both the player's event
 * dispatcher and EventBus. setData must run before startPlay, because it picks mVid and builds
 * mVideoInfo, which the play callback hands to the player. Player events are handled only when the
 * player's page id equals mVid, and are then forwarded to the OnSinglePlayerListener.
 * onDetachedFromWindow and release undo the registrations.
 */
package com.tencent.videopioneer.views.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.ads.utility.SLog;
import com.tencent.qqlive.ona.player.VideoInfo;
import com.tencent.qqlive.ona.utils.SwitchPageUtils;
import com.tencent.qqlive.ona.player.NetworkPlayDialog;
import com.tencent.qqlive.ona.player.PlayerError;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerExitListener;
import com.tencent.qqlive.ona.player.shortvideo.ShortVideoManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.ViewEvent;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.manager.RequestCacheManager;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.onaview.IVideoType;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CommentAutoScrollView;
import com.tencent.videopioneer.views.CommonAttendView;
import com.tencent.videopioneer.views.SquareImageView;
import com.tencent.videopioneer.views.SquareLayout;

import de.greenrobot.event.EventBus;

/**
 * 视频域中的单播放器类，包括视频域中播放器及其他附属View
 */
public class SinglePlayerView extends SquareLayout implements View.OnClickListener, PlayerExitListener, IVideoType,
        CommonAttendView.IAttendBtnClickListener {
    /**
     * Shared thumbnail options: cached in memory and on disk, loaded without delay, stretched to
     * the exact view size and decoded as RGB_565, which takes two bytes per pixel instead of four.
     */
    public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).delayBeforeLoading(0).considerExifParams(true).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    private CommentAutoScrollView mMarqueeView;
    private View mPrgressLayout;
    /**
     * Holds one of the page constants below. setData passes it to the player as the display mode,
     * and it decides whether a short MP4 URL replaces the vid.
     */
    protected int mVideoType;
    ViewGroup videoParentLayout;
    public static final int INTEREST_PAGE = 0;
    public static final int LONG_VIDEO_PAGE = 1;
    public static final int DYNAMIC_PAGE = 2;
    public static final int DETAIL_PAGE = 3;
    protected RmdVideoItem mRmdVideoItem;
    int mPosition;
    SimplePlayer mSimplePlayer;
    /**
     * Identifier of the video this view shows, either a short MP4 URL or the item's vid or id.
     * Player events count as this view's own only when the player's page id equals it.
     */
    String mVid;
    VideoInfo2 mVideoInfo;
    public SquareImageView mVideoIcon;
    private LinearLayout mSplash;
    /**
     * Requires videoParentLayout to be looked up already, and the context to be an Activity, or
     * the cast throws. It runs again from the play callback when the player sits in another
     * container. The isRegistered guard matters because EventBus throws when a subscriber
     * registers twice.
     */
    final void init(Context context) {
        mSimplePlayer = SimplePlayer.getInstance();
        mSimplePlayer.attachToPage(videoParentLayout);
        // With no dispatcher yet, no player events reach this view until a later init finds one.
        if (SimplePlayer.getInstance().getEventDispatcher() != null) {
            SimplePlayer.getInstance().getEventDispatcher().addListener(this);
        }
        // 尚未注册时注册到 EventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mSimplePlayer.setActivity((Activity) getContext());
    }

    public void setSingleVideoEventListener(OnSinglePlayerListener l) {
        this.mOnSinglePlayerListener = l;
    }

    public void setData(RmdVideoItem rmdVideoItem, int position) {
        // A null item leaves the previous video, position and info unchanged.
        if (rmdVideoItem == null) {
            return;
        }

        SimplePlayer.getInstance().setDisplayMode(mVideoType);
        mPrgressLayout.setVisibility(View.VISIBLE);
        ImageLoaderUtils.displayWithOptions(rmdVideoItem.imageUrl, mVideoIcon, options);
        mVideoIcon.setVisibility(View.VISIBLE);
        // On the long-video page, a shortMp4 that is neither empty nor the literal "NONE" becomes
        // mVid and is set as ShortVideoManager's current URL. This branch does not stop the
        // player.
        if (mVideoType == SinglePlayerView.LONG_VIDEO_PAGE
                && (!TextUtils.isEmpty(rmdVideoItem.shortMp4))
                && !rmdVideoItem.shortMp4.equals("NONE")) {
            mVid = rmdVideoItem.shortMp4;
            ShortVideoManager.getInstance().setCurrentUrl(mVid);
        } else {
            // Otherwise the vid is used, or the id when the vid is a null string. A changed id
            // releases the player, so the old video does not keep playing under the new item.
            String videoId = rmdVideoItem.vid;
            if (StringUtils.isNullOrNullString(videoId)) {
                videoId = rmdVideoItem.id;
            }
            if (!TextUtils.equals(mVid, videoId)) {
                mVid = videoId;
                stopPlay();
            } else {
                if (rmdVideoItem.vidItemExtInfo != null) {
                    mRmdVideoItem.vidItemExtInfo.recommend = rmdVideoItem.vidItemExtInfo.recommend;
                }
            }
        }
        mRmdVideoItem = rmdVideoItem;
        mPosition = position;
        // Rebuilt on every call, so the resume position is re-read from the watch record each
        // time.
        mVideoInfo = makeVideoInfo(mRmdVideoItem, mVid);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        if (SimplePlayer.getInstance().getEventDispatcher() != null) {
            SimplePlayer.getInstance().getEventDispatcher().removeListener(this);
        }
        mSimplePlayer.setActivity(null);
        super.onDetachedFromWindow();
    }

    /**
     * Delivered by EventBus. A view that is no longer attached unregisters itself here. Type 1
     * carries a marquee comment, which is added only when its content is non-empty. Type 2 carries
     * a video id and shows the guide only for this view's mVid.
     */
    public void onEvent(ViewEvent event) {
        if (!isAttachedToWindow()) {
            EventBus.getDefault().unregister(this);
            return;
        }
        if (null == event || event.data == null) {
            return;
        }
        switch (event.type) {
            case 1:
                CommentAutoScrollView.DataItem dataItem = (CommentAutoScrollView.DataItem) event.data;
                if (!TextUtils.isEmpty(dataItem.content)) {
                    mMarqueeView.addComment(dataItem);
                }
                break;
            case 2:
                String vid = (String) event.data;
                if (TextUtils.equals(vid, mVid)) {
                    showGuidView();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starting or retrying playback goes through NetworkPlayDialog. Its play callback re-attaches
     * the player if needed, passes item, position, info and vid, and resumes. An exception or a
     * cancel reports an error through onNetError. When tryShowDialog returns false, the toast and
     * error are issued only for a retry.
     */
    public void startPlay(boolean isretry) {
        if (mSimplePlayer == null) {
            mSimplePlayer = SimplePlayer.getInstance();
        }
        // 正在播放其他视频时先停止
        if (!TextUtils.equals(mSimplePlayer.getPageId(), mVid)
                && mSimplePlayer.isBuffering()) {
            stopPlay();
        }
        VideoPlayerView.toLandActivity = false;
        mMarqueeView.stop();
        hideGuidView();
        NetworkPlayDialog.PlayCallback playCallback = new NetworkPlayDialog.PlayCallback() {
            @Override
            public void play() {
                // The singleton may have been attached to another view's container since init.
                // Re-running init moves it back here before the play data is set.
                if (!mSimplePlayer.isInParentView()
                        || mSimplePlayer.getParentView() != videoParentLayout) {
                    init(getContext());
                }
                mSimplePlayer.setVideoItem(mRmdVideoItem);
                mSimplePlayer.setPlayData(mPosition, mVideoInfo, mVid);
                try {
                    mSimplePlayer.resumePlay(((Activity) getContext()));
                } catch (Exception e) {
                    e.printStackTrace();
                    onNetError();
                }
            }

            @Override
            public void cancle() {
                onNetError();
            }
        };
        NetworkPlayDialog dialog = new NetworkPlayDialog(getContext(), playCallback);
        if (!dialog.tryShowDialog()) {
            if (isretry) {
                Toast.makeText(getContext(), "网络不给力，请稍后重试", Toast.LENGTH_LONG)
                        .show();
                onNetError();
            }
        }
    }

    /**
     * Builds the player's VideoInfo2 from createVideo(vid, cid, false, 0, title). The thumbnail
     * URL goes into both tip and an attached Poster, and a non-empty commentKey becomes the play
     * URL.
     */
    private VideoInfo2 makeVideoInfo(RmdVideoItem rmdVideoItem, String vid) {
        if (null == rmdVideoItem) {
            return null;
        }
        VideoInfo2 videoInfo = VideoInfo2.createVideo(vid, rmdVideoItem.cid,
                false, 0, rmdVideoItem.title);
        videoInfo.tip = rmdVideoItem.imageUrl;
        // 设置图片
        Poster poster = new Poster();
        poster.imageUrl = rmdVideoItem.imageUrl;
        videoInfo.setAttachedPoster(poster);
        videoInfo.setDownloadable(true);
        if (null != rmdVideoItem.operateData
                && rmdVideoItem.operateData.commentKey != null
                && rmdVideoItem.operateData.commentKey.length() > 0) {
            videoInfo.setPlayUrl(rmdVideoItem.operateData.commentKey);
        }
        videoInfo.setOffline(false);

        // 设置续播
        WatchRecord watchRecordCache = WatchRecordModel.getInstance()
                .getWatchRecord("", rmdVideoItem.cid, vid);
        // The saved strTime is multiplied by 1000, so a record with strTime 95 gives a timestamp
        // of 95000. With no record, playback starts at 0.
        if (watchRecordCache != null && videoInfo != null) {
            videoInfo.setTimestamp(watchRecordCache.strTime * 1000);
        } else {
            videoInfo.setTimestamp(0L);
        }
        return videoInfo;
    }

    private OnSinglePlayerListener mOnSinglePlayerListener;
    public SinglePlayerView(Context context) {
        super(context);
    }

    public SinglePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setVideoType(SinglePlayerView.INTEREST_PAGE);

        mMarqueeView = (CommentAutoScrollView) findViewById(R.id.comment_auto_scrollview);


        videoParentLayout = (ViewGroup) findViewById(R.id.video_player);
        mVideoIcon = (SquareImageView) findViewById(R.id.video_icon);
        mPrgressLayout = findViewById(R.id.prgress_layout);
        mSplash = (LinearLayout) findViewById(R.id.splash);

        guid_layout = findViewById(R.id.guid_layout);
        guid_header = (ImageView) findViewById(R.id.guid_header);
        guid_header.setOnClickListener(this);
        guid_tv = (TextView) findViewById(R.id.guid_tv);
        guid_interest_btn = (CommonAttendView) findViewById(R.id.guid_interest_btn);
        guid_interest_btn.setModuleType("tipInterestLayer");
        guid_interest_btn.setAttendBtnClickListener(this);
        init(getContext());
    }

    private ImageView guid_header;
    private TextView guid_tv;
    private CommonAttendView guid_interest_btn;
    private View guid_layout;

    /**
     * Needs creator info on the current item, and otherwise only hides the guide. It reports the
     * show, pauses the marquee, and adds mVid to the key history. It then fills the avatar, text
     * and attend button (a TagDiscoverItem of type "7" built from the creator's id and name) and
     * hides itself after 5000 ms.
     */
    private void showGuidView() {
        if (mRmdVideoItem == null || mRmdVideoItem.stCreatorInfo == null) {
            hideGuidView();
            return;
        }
        ReportUtils.reportTipInterestShow();
        mMarqueeView.pause();
        RequestCacheManager.getInstance().getKeyHistory().add(mVid);
        guid_layout.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(mRmdVideoItem.stCreatorInfo.url, guid_header,
                HotItemView.options);
        TagDiscoverItem item = new TagDiscoverItem();
        item.strTagId = mRmdVideoItem.stCreatorInfo.usrId;
        item.strTagName = mRmdVideoItem.stCreatorInfo.name;
        item.type = "7";
        guid_interest_btn.setData(item, false);
        guid_tv.setText(mRmdVideoItem.stCreatorInfo.guidContent);
        guid_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideGuidView();
            }
        }, 5000);
    }

    /**
     * Acts only when the guide is not already GONE. The 5-second timer, the attend click and
     * updateView can all call it, but the marquee restarts at most once for each guide shown.
     */
    final void hideGuidView() {
        if (guid_layout.getVisibility() != View.GONE) {
            guid_layout.setVisibility(View.GONE);
            playMarquee();
        }
    }

    public void setVideoType(int type) {
        mVideoType = type;
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        if (TextUtils.equals(SimplePlayer.getInstance().getPageId(), mVid)) {
            switch (event.getId()) {
                case Event.PlayerEvent.COMPLETION:
                    mMarqueeView.stop();
                    break;
                case Event.PlayerEvent.ERROR: {
                    mMarqueeView.stop();
                    PlayerError error = (PlayerError) event.getData();
                    // Falls back to -1 when the error event carries no PlayerError.
                    int errorCode = error != null ? error.getCode() : -1;
                    Toast.makeText(getContext(), "播放失败 !error:" + errorCode, Toast.LENGTH_LONG)
                            .show();
                }
                // 不 break，继续走 10009 的处理
                case Event.UIEvent.REQUEST_ORIENTATION_CHANGE:
                    // Acts only while the player reports buffering. If the context is a
                    // ParentActivity whose detail is not ready, the item's vid and cid open the
                    // landscape player. Otherwise the detail activity's orientation mode is set.
                    if (isPlaying()) {
                        Activity context = (Activity) getContext();
                        boolean topIsMe = getContext() != null && getContext() instanceof ParentActivity
                                && !((ParentActivity) getContext()).isDetailReady();
                        if (topIsMe) {
                            SwitchPageUtils.goSimplePlayerLandActivity((Activity) getContext(),
                                    VideoInfo.makeVideoInfo(mRmdVideoItem.vid, mRmdVideoItem.cid, false, 0, mRmdVideoItem.title));
                        } else {
                            SLog.d("playerdev", "singlePlayer  change  orientation ");
                            VideoDetailActivity.setOrientationMode(context, 2, 270);
                        }
                    }
                    break;
                case Event.PlayerEvent.PLAY:
                    playMarquee();
                    break;
                case Event.PlayerEvent.PAUSE:
                    mMarqueeView.pause();
                    break;
                case Event.PlayerEvent.BUFFERING_END:
                    // Hides the thumbnail and progress layout that setData made visible, once the
                    // player has content to show.
                    mVideoIcon.setVisibility(View.INVISIBLE);
                    mPrgressLayout.setVisibility(View.INVISIBLE);
                    break;
                case Event.PageEvent.STOP:
                    mMarqueeView.stop();
                    break;
                // On a network change during playback, the player is paused and the dialog asks
                // whether to go on. Play resumes, while cancel or a dialog that cannot show
                // reports an error.
                case Event.PluginEvent.NETWORK_CHANGED:
                    if (isPlaying()) {
                        pause();
                        NetworkPlayDialog.PlayCallback playCallback = new NetworkPlayDialog.PlayCallback() {
                            @Override
                            public void play() {
                                resume();
                            }

                            @Override
                            public void cancle() {
                                onNetError();
                            }
                        };
                        NetworkPlayDialog dialog = new NetworkPlayDialog(getContext(), playCallback);
                        if (!dialog.tryShowDialog()) {
                            Toast.makeText(getContext(), "网络不给力，请稍后重试", Toast.LENGTH_LONG)
                                    .show();
                            onNetError();
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs after the local handling, and only for events matching mVid.
            if (null != mOnSinglePlayerListener) {
                mOnSinglePlayerListener.onEvent(mVid, event);
            }
        }
        return false;
    }

    /**
     * Sends a made-up ERROR event straight to the listener without passing through
     * onEvent(PlayerEvent), so no error toast or orientation handling happens.
     */
    final void onNetError() {
        if (null != mOnSinglePlayerListener) {
            PlayerError error = new PlayerError(0, -1, 0, null);
            mOnSinglePlayerListener.onEvent(mVid, PlayerEvent.create(Event.PlayerEvent.ERROR, error));
        }
    }

    /**
     * The marquee plays only when FloatVideoFragment.isInList() is true, and the same check
     * applies wherever the guide is hidden.
     */
    private void playMarquee() {
        if (FloatVideoFragment.isInList()) {
            mMarqueeView.play(mRmdVideoItem);
        }
    }

    public CommentAutoScrollView getCommentAutoScrollView() {
        return this.mMarqueeView;
    }

    public void setThumbPlaySize() {
    }

    public void performViewClick() {
        mSimplePlayer.sendPauseEvent();
    }

    /**
     * 提供外部界面切换的接口
     * @param type 界面类型
     */
    public void updateView(int type) {
        // DYNAMIC_PAGE maps to the interest type and shows controls. DETAIL_PAGE and 4 map to the
        // detail type, and 4 also sets the TL state. INTEREST_PAGE and LONG_VIDEO_PAGE map to the
        // interest type and resume the marquee while playing. The player's display mode gets the
        // raw type, not the mapped one.
        setTLDetailPageState(false);
        switch (type) {
            case SinglePlayerView.DYNAMIC_PAGE://动态页
                setVideoType(SinglePlayerView.INTEREST_PAGE);
                mMarqueeView.pause();
                mSimplePlayer.sendShowControls();
                break;
            case SinglePlayerView.DETAIL_PAGE://详情页
                setVideoType(SinglePlayerView.DETAIL_PAGE);
                mMarqueeView.pause();
                break;
            case 4://TL页
                setVideoType(SinglePlayerView.DETAIL_PAGE);
                mMarqueeView.pause();
                setTLDetailPageState(true);
                break;
            default:
                setVideoType(SinglePlayerView.INTEREST_PAGE);
                if (isPlaying()) {
                    mMarqueeView.play(mRmdVideoItem);
                }
                break;
        }
        mSimplePlayer.setDisplayMode(type);
        if (type != SinglePlayerView.LONG_VIDEO_PAGE) {
            hideGuidView();
        }
    }

    /**
     * Reads the player's buffering flag, so every playing check in this class follows it.
     */
    public boolean isPlaying() {
        return SimplePlayer.getInstance().isBuffering();
    }

    @Override
    public int getVideoType() {
        return mVideoType;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guid_header:
                if (mRmdVideoItem != null && mRmdVideoItem.stCreatorInfo != null) {
                    ReportUtils.reportTipAvatarClick();
                    // Opens the creator's page with the same id, name and type "7" that
                    // showGuidView gives the attend button.
                    JumpUrlUtils.startAction("secondclassification", getContext(), new String[]{
                                    mRmdVideoItem.stCreatorInfo.usrId,
                                    mRmdVideoItem.stCreatorInfo.name, "7"
                            }
                    );
                }
                break;
            default:
                break;
        }

    }

    public void pause() {
        mSimplePlayer.sendStartEvent();
    }

    public void resume() {
        mSimplePlayer.sendPlayEvent();
    }

    public void stopPlay() {
        mSimplePlayer.release();
    }

    /**
     * Receives mVid with each matching player event, plus the errors made up by onNetError. Its
     * return value is ignored here.
     */
    public interface OnSinglePlayerListener {
        boolean onEvent(String pageId, PlayerEvent event);
    }

    public LinearLayout getSplash() {
        return mSplash;
    }

    /**
     * Performs the same unregistration as detaching but keeps the player's activity. A later init
     * registers the view again.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        if (SimplePlayer.getInstance().getEventDispatcher() != null) {
            SimplePlayer.getInstance().getEventDispatcher().removeListener(this);
        }
    }

    @Override
    public void attendBtnClicked(TagDiscoverItem tagDiscoverItem) {
        if (guid_layout.getVisibility() == View.VISIBLE && guid_interest_btn.isAttendSelected()) {
            ToastUtils.showLong(getContext(), "><谢谢你的关注，我会持续努力提供好视频滴~");
        }
        if (getContext() instanceof HomeActivity) {
            HomeActivity homeActivity = (HomeActivity) getContext();
            homeActivity.showInterestTipDelayed(1);
        }
        hideGuidView();
    }

}
