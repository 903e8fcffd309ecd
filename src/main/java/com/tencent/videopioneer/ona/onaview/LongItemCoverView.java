/*
 * A feed card for one recommended long video. setData binds an RmdVideoItem to a layout holding an
 * embedded player, title, star rating, hot comment, and like, comment and share controls. One
 * inner click listener dispatches on view id to open the detail screen, share, like or refresh.
 * The bound item is kept in mItem and changed in place by like results, actions passed up from the
 * player, and share callbacks, so setData must run before any click or callback that reads mItem.
 * Sharing runs a splash fade-in and fade-out, then a screenshot of the player, then hands off to
 * the hosting ParentActivity.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.manager.ScreenShotManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.controller.LikeController;
import com.tencent.videopioneer.ona.manager.RequestCacheManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.model.VideoShareLoader;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RichReason;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.ona.view.guest.StarView;
import com.tencent.videopioneer.views.player.LongPagePlayerView;
import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

import java.util.ArrayList;

/**
 * Implements the like, action, model and share listener interfaces so LikeController, the player,
 * VideoShareLoader and ShareManager can all call back into the same card instance.
 */
public class LongItemCoverView extends AutoPlayItemView implements LikeController.LikeListener, ViewActionListener, BaseModel.IModelListener, IONAView, ShareManager.ShareListener {

    /**
     * The click and share paths cast this to CommonActivity and ParentActivity, so the view must
     * be built with such an activity as its context.
     */
    Context mContext;
    LongPagePlayerView mWrapPlayer;
    TextView mShare;
    LinearLayout mSplash;
    /**
     * inflate with this as the root attaches the layout to this view and returns the root, so
     * mContainer is this card itself.
     */
    private View mContainer;
    private View mBottom;
    private TextView mLikeCount;
    private TextView mCommentCountView;
    private LikeSelectView mLikeReasonView;
    private TextView mVideoTitle;
    private TextView mHotComment;
    /**
     * A single instance is shared by every clickable child, and it dispatches on the id of the
     * clicked view.
     */
    private ViewOnClickListener onClickListener;
    private TextView algoInfo_textview;
    private View animatLikeView;
    private LikeController mLikeController;
    private StarView mStarView;

    private ViewActionListener mListener;
    /**
     * Created lazily by getShareCountNum and released in onLoadFinish after one load, so each
     * successful share builds a fresh loader.
     */
    private VideoShareLoader mShareCountModel;
    private int mSharePlatform;

    // 在运行时的数据
    RmdVideoItem mItem;
    /**
     * Rebuilt from item.recAlgInfo JSON on every bind; its bucket, sequence, algorithm, reason and
     * position values feed the share parameters and the like and display reports.
     */
    TraceInfo mRecAlgInfo;
    /**
     * A snapshot of the bound item; updateNumData matches incoming updates against its
     * videoDetailKey.
     */
    private VideoInfo mVideoInfo;

    public LongItemCoverView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Lays the children out vertically and caches their references once, since rebinding only
     * changes their content.
     */
    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        mContainer = LayoutInflater.from(context).inflate(R.layout.layout_longvideo_item, this);
        mContext = context;

        mWrapPlayer = (LongPagePlayerView) mContainer.findViewById(R.id.wrap_video_layout);
        mSplash = (LinearLayout) mContainer.findViewById(R.id.splash);
        mBottom = mContainer.findViewById(R.id.bottom_layout);
        mVideoTitle = (TextView) mContainer.findViewById(R.id.video_title);
        mStarView =  (StarView) mContainer.findViewById(R.id.star_view);
        mHotComment = (TextView)mContainer.findViewById(R.id.hot_comment);
        mCommentCountView = (TextView) mContainer.findViewById(R.id.comment_count);
        mLikeReasonView = (LikeSelectView) mContainer.findViewById(R.id.like_layout);
        mLikeCount = (TextView) mContainer.findViewById(R.id.like);
        mShare = (TextView) mContainer.findViewById(R.id.share);
        animatLikeView = mContainer.findViewById(R.id.like_anim_View);
        algoInfo_textview = (TextView)mContainer.findViewById(R.id.algoInfo_textview);
        onClickListener = new ViewOnClickListener();
        mBottom.setOnClickListener(onClickListener);
        mShare.setOnClickListener(onClickListener);

        mLikeCount.setOnClickListener(onClickListener);
        mCommentCountView.setOnClickListener(onClickListener);
        // Looked up on this view, and hidden on every card regardless of the data later bound.
        View hotView = findViewById(R.id.hot_marqueeview);
        hotView.setVisibility(View.GONE);
    }

    @Override
    public void setOnActionListener(ViewActionListener refreshableView) {
        // The same listener is handed to the player, so actions from the card and from the player
        // reach the same receiver.
        mListener = refreshableView;
        mWrapPlayer.setOnActionListener(mListener);
    }

    /**
     * A null item is ignored and the views keep showing the previous item; the card's own views
     * are filled before the player receives the item.
     */
    public void setData(RmdVideoItem item, int position) {
        if (item != null) {
            fillDataToUI(item);
            mWrapPlayer.setData(item, position, null);
        }
    }


    @Override
    public void SetData(Object object) {
    }

    /**
     * Applies counts from a detail screen when the incoming videoDetailKey contains this card's
     * key (a substring match, not equality). It needs mItem and mItem.operateData to be non-null.
     */
    public void updateNumData(VideoInfo videoInfo){
        if (videoInfo != null && mVideoInfo != null&& videoInfo.videoDetailKey.contains(mVideoInfo.videoDetailKey)){
            if (mItem.vidItemExtInfo != null){
                mItem.vidItemExtInfo.recommend = videoInfo.recommend;
                mItem.vidItemExtInfo.recommendnum = videoInfo.recommendNum;
                mItem.vidItemExtInfo.sharenum = videoInfo.shareNum;
                mItem.vidItemExtInfo.delRecMsgBox = videoInfo.delRecMsgBox;
            }
            mItem.operateData.likeKey = videoInfo.likeKey;
            mLikeCount.setSelected(videoInfo.recommend);
            long likeCount = videoInfo.recommendNum;
            // A count of 523 shows "523" and 25000 goes through formatPlayCount; unlike
            // updateLikeView, a count of 0 shows "0" here.
            if (likeCount >= 10000) {
                mLikeCount.setText(StringUtils.formatPlayCount(likeCount));
            } else {
                mLikeCount.setText(""+likeCount);
            }
        }
    }

    private void fillDataToUI(RmdVideoItem item) {
        mItem = item;
        // A new TraceInfo is created for each bind, so trace data from a previously bound item
        // never carries over.
        mRecAlgInfo = new TraceInfo();
        mRecAlgInfo.parseJson(mItem.recAlgInfo);

        // Closing and resetting the like-reason panel first stops a panel opened for the previous
        // item from staying on the recycled card.
        mLikeReasonView.closeView();
        mLikeReasonView.reset();
        mVideoInfo = VideoInfo.fromRmdVideoItem(mItem);

        mVideoTitle.setText(mItem.title);
        // Score stays 0 when the string is empty or fails to parse: "abc" is caught and logged,
        // which hides the stars just like "0".
        float score = 0;
        try {
            if(!TextUtils.isEmpty(item.score)) {
                score = Float.valueOf(item.score);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Treats any value within 1e-6 of zero as no score. For example, "8.5" shows the star view
        // with the raw string, while "0.0" hides it.
        if (score > -0.000001 && score < 0.000001) {
            mStarView.setVisibility(View.GONE);
        } else {
            mStarView.setVisibility(View.VISIBLE);
            mStarView.setStar(item.score);
        }

        // Only the first reason is shown, wrapped in quotes; a missing list, a null first entry or
        // empty content hides the line.
        if(item.richReasonList != null && item.richReasonList.size() > 0){
            RichReason reason = item.richReasonList.get(0);
            if (reason != null && !TextUtils.isEmpty(reason.content)){
                mHotComment.setVisibility(View.VISIBLE);
                mHotComment.setText("“" + reason.content + "”");
            }else {
                mHotComment.setVisibility(View.GONE);
            }
        }else {
            mHotComment.setVisibility(View.GONE);
        }


        if (item.algoInfo != null) {
            algoInfo_textview.setText(item.algoInfo.name);
        }


        // When vidItemExtInfo is null, the like and comment views keep whatever the previous bind
        // set.
        if (item.vidItemExtInfo != null) {
            mShare.setText("");
            updateLikeView(item.vidItemExtInfo.recommendnum);
            mLikeCount.setSelected(item.vidItemExtInfo.recommend);

            long commentCount = item.vidItemExtInfo.commentNum;
            // Counts from 0 to 999 are grey and raw. 2500 is pink and raw, and 12000 is pink and
            // formatted through formatPlayCount.
            if (commentCount < 1000 && commentCount >= 0) {
                mCommentCountView.setTextColor(Color.rgb(0xA2, 0xA5, 0xA8));
                mCommentCountView.setText("" + commentCount);
            } else {
                mCommentCountView.setTextColor(Color.rgb(0xff, 0x76, 0x86));
                if (commentCount >= 10000) {
                    mCommentCountView.setText(StringUtils.formatPlayCount(commentCount));
                } else {
                    mCommentCountView.setText(""+commentCount);
                }
            }

        }
        if (animatLikeView != null) {
            animatLikeView.setVisibility(View.GONE);
        }
    }

    /**
     * Negative counts are clamped to 0, and 0 shows empty text, so -3 and 0 both show nothing. 1
     * to 9999 show the raw number, and 10000 or more go through formatPlayCount.
     */
    private void updateLikeView(long count) {
        if (count < 0) {
            count = 0;
        }
        if(count >= 10000){
            mLikeCount.setText(StringUtils.formatPlayCount(count));
        } else if (count == 0 ) {
            mLikeCount.setText("");
        } else {
            mLikeCount.setText(""+count);
        }
    }

    /**
     * Any click other than on the like control first closes the like-reason panel, so that panel
     * never stays open over another action.
     */
    private class ViewOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {

            if (v.getId() != R.id.like) {
                closeLikeView();
            }
            switch (v.getId()) {
                case R.id.thumb_container:
                case R.id.bottom_layout:
                    CommonActivity activity = (CommonActivity) mContext;
                    // Passes the vid to the play manager before launching the detail screen, and
                    // only when the item has a usable vid.
                    if (mItem != null && !StringUtils.isNullOrNullString(mItem.vid)) {
                        FactoryManager.getPlayManager().setNextVid(
                                QQLiveApplication.getAppContext(), mItem.vid, "", false,
                                true);

                    }
                    ReportUtils.reportClick("videoBigCard", "cellView");
                    VideoDetailActivity.launch(activity, mItem,"", "LongVideoListFragment", 12);
                    break;
                case R.id.share:

                    onShareClick();
                    break;
                // Sends an action with preReadType 289 upward and notifies request-cache
                // listeners. This branch needs setOnActionListener to have been called, since
                // mListener is used without a null check.
                case R.id.history_line_view:
                    Action action = new Action();
                    action.preReadType = 289;
                    mListener.onViewActionClick(action, null, null);
                    RequestCacheManager.getInstance().notifyListeners(RequestCacheManager.TYPE_SECOND);
                    ReportUtils.reportClick("refreshCell", "cellView");
                    break;
                case R.id.like:
                    doLikeClickOperation();
                    break;
                case R.id.comment_count:
                    ReportUtils.reportClick("videoBigCard", "commentBtn");
                    // Launches the same detail screen as the card body, adding
                    // "location_comment_edit" as the third argument.
                    VideoDetailActivity.launch(mContext, mItem, "location_comment_edit", "LongVideoListFragment", 12);
                    break;

                default:
                    break;
            }
        }

    }

    /**
     * Share flow: the button is disabled for 1000 ms so repeated taps are dropped. The splash
     * fades in over 150 ms and out over 250 ms, and only after the fade-out does the code check
     * the network and start sharing.
     */
    private void onShareClick() {
        mShare.setClickable(false);
        mShare.postDelayed(new Runnable() {
            @Override
            public void run() {
                mShare.setClickable(true);
            }
        }, 1000);
        mSplash.setVisibility(View.VISIBLE);
        ObjectAnimator splashShowanimator = ObjectAnimator.ofFloat(mSplash, "alpha", new float[] { 0.0f, 1.0f });
        splashShowanimator.setDuration(150);
        splashShowanimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The hide animation is created inside the end callback of the show animation, so
                // the two run strictly one after the other.
                ObjectAnimator splashHideanimator = ObjectAnimator.ofFloat(mSplash, "alpha", new float[] { 1.0f, 0.0f });
                splashHideanimator.setDuration(250);
                splashHideanimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The splash is hidden before the network check, so it disappears even
                        // when sharing is refused for lack of network.
                        mSplash.setVisibility(View.GONE);
                        if ( !NetworkUtil.isNetworkAvailable()) {
                            Toast.makeText(mContext, R.string.no_network_message, Toast.LENGTH_SHORT).show();
                        } else {
                            //上报分享点击
                            String target = "";
                            // Channel types 1 and 10 report the cid, 2, 3 and 9 report the vid,
                            // and any other type reports an empty target.
                            switch (mItem.channelType) {
                                case 1:
                                case 10:
                                    target = mItem.cid;
                                    break;
                                case 2:
                                case 3:
                                case 9:
                                    target = mItem.vid;
                                    break;
                                default:
                                    break;
                            }

                            // Keys and values alternate in this flat list, so each key add must
                            // stay directly before its value add.
                            final ArrayList refIdInfoList = new ArrayList();
                            refIdInfoList.add("module");
                            refIdInfoList.add("videoBigCard");

                            refIdInfoList.add("target");
                            refIdInfoList.add("shareBtn");

                            refIdInfoList.add("video_id");
                            refIdInfoList.add(target + "");

                            refIdInfoList.add("bucketid");
                            refIdInfoList.add(mRecAlgInfo.getBucketId());

                            refIdInfoList.add("seqnum");
                            refIdInfoList.add(mRecAlgInfo.getSeqNum());

                            refIdInfoList.add("algid");
                            refIdInfoList.add(mRecAlgInfo.getAlgId());

                            refIdInfoList.add("reason");
                            refIdInfoList.add(mRecAlgInfo.getReason());

                            refIdInfoList.add("position");
                            refIdInfoList.add(mRecAlgInfo.getPosition());

                            // getLocationOnScreen fills x into index 0 and y into index 1. The
                            // player's on-screen top is handed to the share fragment as its start
                            // position.
                            int[] cl = new int[2];
                            mWrapPlayer.getLocationOnScreen(cl);
                            int screenY = cl[1];
                            ((ParentActivity) mContext).getShareFragment().setStartY(screenY);
                            ((ParentActivity)mContext).setLongPagePlayer(mWrapPlayer);
                            // The player is registered with the activity and paused before the
                            // screenshot, so the captured frame is the paused one.
                            mWrapPlayer.pause();
                            // Captures the current frame of the shared SimplePlayer media player.
                            // A failed capture still opens sharing, only without a bitmap, so the
                            // share sheet appears either way.
                            ScreenShotManager controller = new ScreenShotManager( ((ParentActivity) mContext), SimplePlayer.getInstance().getMediaPlayer(), null);
                            controller.shotScreen(new ScreenShotManager.IScreenShotListener() {
                                @Override
                                public void onShotStart() {

                                }

                                @Override
                                public void onShotFailed(int errorCode, String detail) {
                                    ((ParentActivity)mContext).showShareVideo(mItem,null,1,2,refIdInfoList);
                                }

                                @Override
                                public void onShotSuccess(long fpid, String url, Bitmap bitmap) {
                                    ((ParentActivity)mContext).showShareVideo(mItem,bitmap,1,2, refIdInfoList);
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
                splashHideanimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        splashShowanimator.start();
    }

    @Override
    public ArrayList getActionList() {
        return null;
    }

    @Override
    public void onViewActionClick(Action action, View view, Object extraData) {
        if (mListener != null) {
            mListener.onViewActionClick(action, view, extraData);
        }
        // For code 17, a non-empty url becomes the new like key. delRecMsgBox becomes true only
        // when extraData is a non-empty String. This branch and code 18 need mItem.vidItemExtInfo
        // to be non-null.
        if (action.preReadType == 17) {
            if (!TextUtils.isEmpty(action.url) && mItem.operateData != null) {
                mItem.operateData.likeKey = action.url;
            }
            if (extraData != null && extraData instanceof String) {
                String msg = (String) extraData;
                if (TextUtils.isEmpty(msg)) {
                    mItem.vidItemExtInfo.delRecMsgBox = false;
                } else {
                    mItem.vidItemExtInfo.delRecMsgBox = true;
                }
            } else {
                mItem.vidItemExtInfo.delRecMsgBox = false;
            }
        } else if (action.preReadType == 18) {
            mItem.vidItemExtInfo.recommend = false;
            mLikeCount.setSelected(false);
        } else if (action.preReadType == 9) {
            RichReason reason = new RichReason();
            reason.content = (String) extraData;
            reason.person = new PersonalInfo();
            if(LoginManager.getInstance().getUserAccount() != null) {
                reason.person.faceImageUrl = LoginManager.getInstance().getUserAccount().getHeadImgUrl();
            }
            if(mItem.richReasonList == null) {
                mItem.richReasonList = new ArrayList<>();
            }
            mItem.richReasonList.add(0, reason);
        } else if (action.preReadType == 11) {
            if (mLikeCount != null && mItem != null && mItem.vidItemExtInfo != null) {

                long likeCount =  --mItem.vidItemExtInfo.recommendnum;
                mLikeCount.setText(StringUtils.formatPlayCount(likeCount));
                mItem.vidItemExtInfo.recommend = false;
            }
        }
    }

    //进行点赞操作回调
    private void doLikeClickOperation() {
        // The controller is created once per view, with the vid bound at that moment, and is
        // reused for later clicks.
        if (mLikeController == null) {
            mLikeController = new LikeController(mContext, mItem.vid);
            mLikeController.setListener(this);
        }

        // Sends 2 when the like control is currently unselected and 3 when it is selected. The
        // report is sent even when operateData is null and no like request goes out.
        byte like = 2;
        String eventSub = "selected";
        if (mLikeCount.isSelected()) {
            like = 3;
            eventSub = "unselected";
        }

        if (mItem.operateData != null) {
            mLikeController.like(mItem.operateData.likeKey, like);
        }

        ReportUtils.reportClickWithParamsAndExtra(mItem.vid, "videoBigCard",
                "likeBtn", eventSub, mRecAlgInfo, "0");

    }

    /**
     * Each terminal share callback removes this card from ShareManager, so the card gets at most
     * one share outcome per registration.
     */
    @Override
    public void onShareCanceled(int shareItemId, ShareData sharePackageConfig, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onShareFailed(int shareItemId, int errorCode, ShareData sharePackageConfig, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onShareSuccess(int shareItemId, ShareData sharePackageConfig, ShareUIData shareUIData) {
        // A successful share refreshes the share count through VideoShareLoader before this card
        // unregisters.
        getShareCountNum();
        switch (shareItemId) {
            default:
                break;
        }
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onAuthenticationFailed(int shareItemId, int errorCode, ShareData sharePackageConfig, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
        //反向分享
        reverseShareNum();
    }

    @Override
    public void onLoginCanceled(int shareItemId, ShareData sharePackageConfig, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onLoginFailed(int shareItemId, int errorCode, ShareData sharePackageConfig, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
    }

    /**
     * Used by the click listener on every non-like click; safe to call when the panel is already
     * closed.
     */
    public void closeLikeView() {
        if (mLikeReasonView != null) {
            mLikeReasonView.closeView();
        }
    }

    @Override
    public void setThemeStyle(UIStyle commonStyle) {

    }

    /**
     * Any load result from the share loader, success or error, unregisters this card and drops the
     * loader, so the next share builds a new one.
     */
    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isReload, boolean archive, Object returnObject) {
        if (model instanceof VideoShareLoader) {
            mShareCountModel.unregister(this);
            mShareCountModel = null;
        }
    }

    //反向分享
    private void reverseShareNum() {
    }

    /**
     * When cIdType is 1 the loader is keyed by vid, otherwise by cid. The card registers before
     * requesting, so onLoadFinish reaches it; the method always returns true.
     */
    private boolean getShareCountNum() {
        if(mShareCountModel == null) {
            if(mItem.cIdType == 1) {
                mShareCountModel = new VideoShareLoader(mItem.vid,
                        mItem.cIdType,
                        mSharePlatform, 0, false);
            } else {
                mShareCountModel = new VideoShareLoader(mItem.cid,
                        mItem.cIdType,
                        mSharePlatform, 0, false);
            }
        }
        mShareCountModel.register(this);
        mShareCountModel.requestShare();
        return true;
    }

    /**
     * Closes the visible like panel on ACTION_DOWN outside its vertical span; horizontal position
     * is ignored. For a panel at screen y 800 with height 200, touches at y 700 or 1050 close it
     * and a touch at 900 keeps it open.
     */
    public void closeLikeView(MotionEvent event) {
        if (mLikeReasonView != null
                && mLikeReasonView.getVisibility() == View.VISIBLE) {
            int[] cl = new int[2];
            mLikeReasonView.getLocationOnScreen(cl);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (event.getY(0) < cl[1]
                        || cl[1] + mLikeReasonView.getHeight() < event.getY(0)) {
                    mLikeReasonView.closeView();
                }
            }
        }
    }

    @Override
    public WrapVideoPlayerBaseView getVideoPlayer() {
        return mWrapPlayer;
    }

    /**
     * The player's video icon serves as the placeholder view.
     */
    @Override
    public View getViewPlaceholder() {
        return mWrapPlayer.getVideoIcon();
    }

    @Override
    public void mtaReport() {
        // Skipped when the inherited isReport flag is set. Otherwise it marks the item id as
        // pending in the request cache and sends a display report with the trace info.
        if (mItem != null && !isReport) {
            RequestCacheManager.getInstance().addPendingKey(mItem.id);
            ReportUtils.reportVideoDisplay(mItem, mRecAlgInfo, "videoBigCard");
        }
    }

    /**
     * Flips the like selection and adjusts the stored count by one. Selected with 10 likes becomes
     * unselected with 9; unselected with 9 becomes selected with 10. The count is raised only when
     * mListener is set.
     */
    @Override
    public void updateLikeData() {
        if( mLikeCount.isSelected()) {
            mLikeCount.setSelected(false);
            if (mItem.vidItemExtInfo != null) {
                updateLikeView(--mItem.vidItemExtInfo.recommendnum);
                mItem.vidItemExtInfo.recommend = false;
            }
        } else {
            mLikeCount.setSelected(true);
            if (mItem.vidItemExtInfo != null && mListener != null) {
                updateLikeView(++mItem.vidItemExtInfo.recommendnum);
                mItem.vidItemExtInfo.recommend = true;
            }
        }
    }

    @Override
    public void delVideo() {

    }

    /**
     * Stores the key so later like requests from doLikeClickOperation send it.
     */
    @Override
    public void updateLikeKey(String likeKey) {
        if (mItem.operateData != null) {
            mItem.operateData.likeKey = likeKey;
        }
    }

    /**
     * A result of 0 is success; if the control is selected, mListener is told with action 25 and
     * extraData true. Any other result calls updateLikeData to flip the selection and count back.
     */
    @Override
    public void likeResult(int result) {
        if (result == 0) {
            if (mLikeCount.isSelected()) {
                Action action = new Action();
                action.preReadType = 25; // like
                mListener.onViewActionClick(action, null, true);
            }
        } else {
            updateLikeData();
        }
    }


}
