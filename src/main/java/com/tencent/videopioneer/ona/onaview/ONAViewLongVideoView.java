/*
 * Renders one recommended long-video item (RmdVideoItem) as a vertical card: cover, duration,
 * title, star score, first reason text, algorithm badge and like, share and comment counts.
 * SetData passes the item to fillDataToUI, which binds it, rebuilds the VideoInfo snapshot that
 * updateNumData checks against, and drops share models left from a different item. A single click
 * listener handles the taps. Cover and bottom open the detail screen, and the history line
 * forwards an action to the outer listener. A like tap goes to LikeSelectView, whose results come
 * back through onViewActionClick, and a share tap opens a dialog. Sharing is a chain: an icon tap
 * loads ShareInfoModel, its onLoadFinish starts the share, bumps the count and loads
 * ShareCountModel, and every ShareManager callback except success undoes that bump.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.model.ShareCountModel;
import com.tencent.videopioneer.ona.model.ShareInfoModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.ShareItem;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RichReason;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.shareui.ShareDialog;
import com.tencent.videopioneer.ona.shareui.ShareDialogItem;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.ona.view.guest.StarView;
import com.tencent.videopioneer.views.SquareImageView;
import com.tencent.videopioneer.views.SquareLayout;

import java.util.ArrayList;

/**
 * One instance acts as the LikeSelectView's action listener, the callback for both share models
 * and a ShareManager listener, so all of these results edit the same mItem.
 */
public class ONAViewLongVideoView extends LinearLayout implements ViewActionListener,
        BaseModel.ModelCallback, IONAView, ShareManager.ShareListener {

    private LikeSelectView mLikeReasonView;
    private StarView mStarView;
    private TextView mVideoTitle;
    private TextView mHotComment;
    private TextView mCommentCountView;
    private TextView mVideoDuration;
    private TextView mShareCount;
    private TextView mLikeCount;
    private SquareImageView mVideoCover;

    private View mContainer;
    private View mBottom;
    private SquareLayout mContainerView;
    /**
     * Built on the first share tap and reused afterwards; later taps only refresh its items.
     */
    private ShareDialog mShareDialog = null;
    private ViewOnClickListener onClickListener;
    private View animatLikeView;
    private ImageView algoInfo_iamgeview;
    private TextView algoInfo_textview;
    /**
     * Item id after which the history divider is shown; fillDataToUI compares each bound item's id
     * against it.
     */
    private String mHistoryId;
    private TextView mHistoryLine;
    private View mHistoryLineView;
    /**
     * Shared by the cover and the algorithm icon, so both use the same placeholder and caching
     * rules.
     */
    private DisplayImageOptions options;
    /**
     * Snapshot built from mItem on every bind; updateNumData uses its vid to ignore updates meant
     * for other videos.
     */
    private VideoInfo mVideoInfo;
    private ViewActionListener mListener;
    /**
     * Share metadata taken from operateData.shareKey; while it is null, a share tap only shows a
     * toast.
     */
    private ShareItem mShareItem;
    private ShareCountModel mShareCountModel;
    /**
     * Id of the platform icon tapped last, read when share info arrives and when ShareCountModel
     * is built.
     */
    int mSharePlatform;
    /**
     * Currently bound item; the like and share flows edit its vidItemExtInfo counts in place, so
     * rebinding the same object shows the edited values.
     */
    RmdVideoItem mItem;
    ShareInfoModel mShareInfoModel;
    Context mContext;

    public ONAViewLongVideoView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root attaches the layout to this view, so every findViewById
        // below searches inside this card.
        mContainer = LayoutInflater.from(context).inflate(R.layout.layout_longvideo_item, this);
        mContext = context;

        // resetViewBeforeLoading shows the placeholder straight away, so a recycled card does not
        // briefly show the previous cover; RGB_565 uses half the memory of ARGB_8888.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_timeline_video_pic)
                .showImageOnFail(R.drawable.bg_timeline_video_pic)
                .showImageOnLoading(R.drawable.bg_timeline_video_pic)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        mContainerView = (SquareLayout) mContainer.findViewById(R.id.thumb_container);
        mHistoryLineView = mContainer.findViewById(R.id.history_line_view);
        mHistoryLine = (TextView) mContainer.findViewById(R.id.history_line);
        mVideoCover = (SquareImageView) mContainer.findViewById(R.id.long_video_cover);
        mVideoDuration = (TextView) mContainer.findViewById(R.id.long_video_duration);
        mBottom = mContainer.findViewById(R.id.bottom_layout);
        mVideoTitle = (TextView) mContainer.findViewById(R.id.video_title);
        mStarView = (StarView) mContainer.findViewById(R.id.star_view);
        mHotComment = (TextView) mContainer.findViewById(R.id.hot_comment);
        mCommentCountView = (TextView) mContainer.findViewById(R.id.comment_count);
        mLikeReasonView = (LikeSelectView) mContainer.findViewById(R.id.like_layout);
        mLikeCount = (TextView) mContainer.findViewById(R.id.like);
        mShareCount = (TextView) mContainer.findViewById(R.id.share);
        animatLikeView = mContainer.findViewById(R.id.like_anim_View);
        algoInfo_iamgeview = (ImageView) mContainer.findViewById(R.id.algoInfo_iamgeview);
        algoInfo_textview = (TextView) mContainer.findViewById(R.id.algoInfo_textview);

        // One listener serves every tappable child and dispatches on view id; the history line
        // gets it only in fillDataToUI, when that line is made visible.
        onClickListener = new ViewOnClickListener();
        mContainerView.setOnClickListener(onClickListener);
        mBottom.setOnClickListener(onClickListener);
        mShareCount.setOnClickListener(onClickListener);
        mLikeCount.setOnClickListener(onClickListener);
    }

    @Override
    public void setOnActionListener(ViewActionListener onActionListener) {
        mListener = onActionListener;

    }

    @Override
    public void SetData(Object data) {
        // Data of any other type is ignored, and the card keeps whatever it showed before.
        if (data != null && data instanceof RmdVideoItem) {
            fillDataToUI((RmdVideoItem) data);
        }
    }

    public void setHistoryId(String id) {
        mHistoryId = id;
    }

    /**
     * Applies like and share numbers from a VideoInfo only when its vid equals the bound video's
     * vid. mVideoInfo is set only together with mItem, so mItem is non-null here. The numbers are
     * also written into mItem.vidItemExtInfo so a later rebind keeps them.
     */
    public void updateNumData(VideoInfo item) {
        if (item == null || mVideoInfo == null
                || !TextUtils.equals(item.vid, mVideoInfo.vid))
            return;

        if (mItem.vidItemExtInfo != null) {
            mItem.vidItemExtInfo.recommend = item.recommend;
            mItem.vidItemExtInfo.recommendnum = item.recommendNum;
            mItem.vidItemExtInfo.sharenum = item.shareNum;
        }

        mLikeCount.setSelected(item.recommend);
        // Values below 10000 are shown raw, for example 9999 as "9999"; from 10000 up they go
        // through TextFormatUtils.formatCount.
        if (item.recommendNum >= 10000) {
            mLikeCount.setText(TextFormatUtils.formatCount(item.recommendNum));
        } else {
            mLikeCount.setText(item.recommendNum + "");
        }

        if (item.shareNum >= 10000) {
            mShareCount.setText(TextFormatUtils.formatCount(item.shareNum));
        } else {
            mShareCount.setText(item.shareNum + "");
        }
    }

    private void fillDataToUI(RmdVideoItem item) {
        // Compares references. When a different item object is bound, models registered for the
        // old one are unregistered and cleared, so the next share builds fresh ones; the share
        // code creates them only while they are null.
        if (mItem != item) {
            if (mShareInfoModel != null) {
                mShareInfoModel.unregister(this);
                mShareInfoModel = null;
            }
            if (mShareCountModel != null) {
                mShareCountModel.unregister(this);
                mShareCountModel = null;
            }
        }
        mItem = item;
        // TextUtils.equals treats two nulls as equal, so an item without an id also shows the
        // divider while no history id has been set.
        if (TextUtils.equals(item.id, mHistoryId)) {
            mHistoryLineView.setOnClickListener(onClickListener);
            mHistoryLine.setText(Html.fromHtml("<font color=#a2a5a8>上次看到这里，点击</font>"
                                                       + "<font color=#ff7686>影视</font>"
                                                       + "<font color=#a2a5a8>刷新</font>"));
            mHistoryLineView.setVisibility(VISIBLE);
        } else {
            mHistoryLineView.setVisibility(GONE);
        }
        // The card may be rebound to a new item, so any open like-reason panel is closed and reset
        // first.
        mLikeReasonView.closeView();
        mLikeReasonView.reset();
        mVideoInfo = VideoInfo.fromRmdVideoItem(item);
        ImageLoader.getInstance().displayImage(item.imageUrl, mVideoCover, options);
        // An empty or null timeDesc hides the duration badge instead of showing a blank one.
        if (TextUtils.isEmpty(item.timeDesc)) {
            mVideoDuration.setVisibility(GONE);
        } else {
            mVideoDuration.setVisibility(VISIBLE);
            mVideoDuration.setText(item.timeDesc);
        }

        mVideoTitle.setText(item.title);
        // item.score must be a numeric string. Any parsed value within ±1e-6 of zero counts as no
        // rating and hides the stars; for example, "0" gives 0.0 and the stars are hidden, while
        // "3.5" shows them via setStar.
        final double mRMDismatchRating = 1e-6;
        float score = Float.valueOf(item.score);
        if (score > (0 - mRMDismatchRating) && score < mRMDismatchRating) {
            mStarView.setVisibility(View.GONE);
        } else {
            mStarView.setVisibility(View.VISIBLE);
            mStarView.setStar(item.score);
        }

        // Only the first reason is shown, wrapped in curly quotes. onViewActionClick inserts new
        // comments at index 0, so a freshly posted one becomes this text on the next bind.
        if (item.richReasonList != null && item.richReasonList.size() > 0) {
            RichReason reason = item.richReasonList.get(0);
            if (reason == null || TextUtils.isEmpty(reason.content)) {
                mHotComment.setVisibility(View.GONE);
            } else {
                mHotComment.setVisibility(View.VISIBLE);
                mHotComment.setText("“" + reason.content + "”");
            }
        } else {
            mHotComment.setVisibility(View.GONE);
        }
        // The badge icon loads with the same options as the cover, so it shares the cover's
        // placeholder.
        if (item.algoInfo != null) {
            ImageLoader
                    .getInstance()
                    .displayImage(item.algoInfo.iconUrl,
                            algoInfo_iamgeview, options);
            algoInfo_textview.setText(item.algoInfo.name);
        }
        // All three counts are set only when vidItemExtInfo exists. Negative share and like
        // numbers are clamped to 0 before formatting.
        if (item.vidItemExtInfo != null) {
            long shareNum = item.vidItemExtInfo.sharenum;
            if (shareNum < 0)
                shareNum = 0;
            if (shareNum >= 10000) {
                mShareCount.setText(TextFormatUtils.formatCount(shareNum));
            } else {
                mShareCount.setText(shareNum + "");
            }

            long likeNum = item.vidItemExtInfo.recommendnum;
            if (likeNum < 0)
                likeNum = 0;
            if (likeNum >= 10000) {
                mLikeCount.setText(TextFormatUtils.formatCount(likeNum));
            } else {
                mLikeCount.setText(likeNum + "");
            }

            mLikeCount.setSelected(item.vidItemExtInfo.recommend);

            // Counts from 0 to 999 are grey; anything else is pink. For example, 1500 shows pink
            // "1500", and 25000 shows pink text from formatCount.
            long commentNum = item.vidItemExtInfo.commentNum;
            if (commentNum < 1000 && commentNum >= 0) {
                mCommentCountView.setTextColor(Color.rgb(0xa2, 0xa5, 0xa8));
                mCommentCountView.setText(commentNum + "");
            } else {
                mCommentCountView.setTextColor(Color.rgb(0xff, 0x76, 0x86));
                if (commentNum >= 10000) {
                    mCommentCountView.setText(TextFormatUtils.formatCount(commentNum));
                } else {
                    mCommentCountView.setText(commentNum + "");
                }
            }
        }

        // Hides any like animation left over from an earlier tap on this reused card.
        if (null != animatLikeView) {
            animatLikeView.setVisibility(GONE);
        }

        // Share metadata is refreshed only when operateData exists.
        if (mItem.operateData != null) {
            mShareItem = mItem.operateData.shareKey;
        }
        // Every bind reports two display events: one with fixed page tags and one with vid,
        // algorithm key and cIdType.
        MTAReport.reportUserEvent("video_pioneer_display", "display_type",
                "long_video_item", "video_id",
                mItem.id,
                "from", "LongVideoListFragment",
                "page_id", "LongVideoListFragment");
        // Without operateData the algorithm key is reported as an empty string.
        String getReportKey = mItem.operateData == null ? ""
                : mItem.operateData.reportRcmdKey;
        MTAReport.reportUserEvent(
                "videoDisplay", "vid", mItem.id + "",
                "algid", getReportKey + "",
                "vType",
                mItem.cIdType + "");
    }

    /**
     * Dispatches taps by view id; the like case relies on LikeSelectView, and the others use mItem
     * as bound by the latest fillDataToUI.
     */
    private class ViewOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // Any tap other than like first closes the like-reason panel, so the panel never stays
            // open while the user does something else.
            if (v.getId() != R.id.like)
                closeLikeView();
            switch (v.getId()) {
                case R.id.thumb_container:
                case R.id.bottom_layout:
                    // The host context is cast to CommonActivity, so this card must live inside
                    // one; the source tag and the fixed value 12 are passed along unchanged.
                    VideoDetailActivity.start(
                            (CommonActivity) mContext, mItem,
                            "LongVideoListFragment",
                            12);
                    String getReportKey = mItem.operateData == null ? ""
                            : mItem.operateData.reportRcmdKey;
                    MTAReport.reportUserEvent(
                            "videoClick", "vid", mItem.id + "",
                            "algid", getReportKey + "",
                            "vType",
                            mItem.cIdType + "");
                    break;
                case R.id.history_line_view:
                    // A fresh Action with preReadType 289 is handed to the outer listener, which
                    // must have been set by setOnActionListener before this line is tapped.
                    Action action = new Action();
                    action.preReadType = 289;
                    mListener.onViewActionClick(action, v, mItem);
                    MTAReport.reportUserEvent("video_pioneer_click",
                            "click_type", "history_line_refresh",
                            "video_type", "long_video",
                            "page_id", "LongVideoListFragment");
                    break;
                case R.id.share://分享
                    onShareClick();
                    break;
                case R.id.like://喜欢
                    // The selected state is read before handleLikeClick, which may change it. The
                    // count is raised only if the video was not already liked and handleLikeClick
                    // returned true.
                    final boolean selected = v.isSelected();

                    mLikeReasonView.setFrom("LongVideoListFragment");
                    // Registers this view so results from the like panel reach onViewActionClick.
                    mLikeReasonView.setOnActionListener(ONAViewLongVideoView.this);
                    boolean checkCanLike = mLikeReasonView.handleLikeClick(v, VideoInfo.fromRmdVideoItem(mItem));
                    if (null != mLikeCount && mItem != null
                            && mItem.vidItemExtInfo != null) {
                        if (!selected && checkCanLike) {
                            // Edits the stored count in place; for example, 41 becomes 42. Here
                            // the text always goes through formatCount, whatever the value.
                            long f = ++mItem.vidItemExtInfo.recommendnum;
                            mLikeCount.setText(TextFormatUtils.formatCount(f));
                            mItem.vidItemExtInfo.recommend = true;
                        }
                    }
                    MTAReport.reportUserEvent("video_pioneer_click",
                            "click_type", "like",
                            "video_from", "LongVideoListFragment",
                            "page_id", "LongVideoListFragment");
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public ArrayList getActionList() {
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle style) {

    }

    /**
     * Always forwards to the outer listener first when one is set, then mirrors the result into
     * mItem according to preReadType.
     */
    @Override
    public void onViewActionClick(Action action, View view, Object object) {
        if (mListener != null) {
            mListener.onViewActionClick(action, view, object);
        }
        if (action.preReadType == 17) {//喜欢
            // A non-empty action.url becomes the item's new likeKey. delRecMsgBox is set true only
            // when object is a non-empty String, and false in every other case.
            if (!TextUtils.isEmpty(action.url) && mItem.operateData != null) {
                mItem.operateData.likeKey = action.url;
            }
            if (object != null && object instanceof String) {
                if (TextUtils.isEmpty((String) object)) {
                    mItem.vidItemExtInfo.delRecMsgBox = false;
                } else {
                    mItem.vidItemExtInfo.delRecMsgBox = true;
                }
            } else {
                mItem.vidItemExtInfo.delRecMsgBox = false;
            }
        } else if (action.preReadType == 18) {
            // Type 18 clears the liked flag and the like button's selection, without changing the
            // count.
            mItem.vidItemExtInfo.recommend = false;
            mLikeCount.setSelected(false);
        } else if (action.preReadType == 9) {//评论
            // Builds a reason from the posted text and, when a user is logged in, their head image
            // URL. It goes to the front of the list so the next bind shows it.
            RichReason reason = new RichReason();
            reason.content = (String) object;
            reason.person = new PersonalInfo();
            if (LoginManager.getInstance().getUserAccount() != null)
                reason.person.faceImageUrl = LoginManager.getInstance().getUserAccount().getHeadImgUrl();
            if (mItem.richReasonList == null)
                mItem.richReasonList = new ArrayList<RichReason>();
            mItem.richReasonList.add(0, reason);
        } else if (action.preReadType == 11) {
            if (mLikeCount != null && mItem != null
                    && mItem.vidItemExtInfo != null) {
                // Type 11 lowers the stored like count by one and clears the liked flag, reversing
                // the increment made in the like tap.
                long f = --mItem.vidItemExtInfo.recommendnum;
                mLikeCount.setText(TextFormatUtils.formatCount(f));
                mItem.vidItemExtInfo.recommend = false;
            }
        }
    }

    /**
     * On success only the listener is detached; the share count raised in onLoadFinish stays.
     */
    @Override
    public void onShareSuccess(int backType, ShareData data, ShareUIData uidata) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onShareFailed(int backType, int errCode, ShareData data, ShareUIData uidata) {
        ShareManager.getInstance().removeListener(this);
        // Each failure, cancel, authentication or login callback detaches the listener and undoes
        // the optimistic share count increment.
        reverseShareNum();
    }

    @Override
    public void onShareCanceled(int backType, ShareData data, ShareUIData uidata) {
        ShareManager.getInstance().removeListener(this);
        reverseShareNum();
    }

    @Override
    public void onAuthenticationFailed(int backType, int errCode, ShareData data, ShareUIData uidata) {
        ShareManager.getInstance().removeListener(this);
        reverseShareNum();
    }

    @Override
    public void onLoginCanceled(int backType, ShareData data, ShareUIData uidata) {
        ShareManager.getInstance().removeListener(this);
        reverseShareNum();
    }

    @Override
    public void onLoginFailed(int backType, int errCode, ShareData data, ShareUIData uidata) {
        ShareManager.getInstance().removeListener(this);
        reverseShareNum();
    }

    /**
     * Closes the like-reason panel if it exists, whether or not it is open.
     */
    public void closeLikeView() {
        if (mLikeReasonView != null)
            mLikeReasonView.closeView();
    }

    /**
     * Both share models report here. A ShareCountModel result only unregisters that model. A
     * ShareInfoModel result starts the actual share for mSharePlatform, raises the shown share
     * count, and then registers and loads the count model. The share-info model is unregistered at
     * the end.
     */
    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isColdData, boolean hasNext, Object responseInfo) {
        if (model instanceof ShareCountModel) {
            mShareCountModel.unregister(this);
        } else if (model instanceof ShareInfoModel) {
            ShareItem shareItem = mShareItem;
            if (shareItem != null) {
                String title = shareItem.shareTitle;
                String longtitle = "";
                String shorttitle = shareItem.shareSubtitle;
                // For platform ids 106 and 105 the subtitle moves into the long-title slot and the
                // short title is blanked; every other platform gets the subtitle as the short
                // title.
                if (mSharePlatform == 106
                        || mSharePlatform == 105) {
                    longtitle = shareItem.shareSubtitle;
                    shorttitle = "";
                }
                String imageUrl = shareItem.shareImgUrl;
                String targeturl = shareItem.shareUrl;

                ShareData data = new ShareData(title, longtitle,
                        shorttitle, imageUrl, targeturl);
                data.setCid(mItem.cid);
                data.setVid(mItem.vid);
                ShareUIData uidata = new ShareUIData(
                        ShareUIData.UIType.ActivityEdit, false, true, true);
                // Sharing casts the context to HomeActivity, so the share path works only when the
                // card is hosted there.
                ShareManager.getInstance().share((HomeActivity) mContext, mSharePlatform, data,
                        uidata);
            }

            // Optimistic increment: for example, 99 is stored and shown as 100. reverseShareNum
            // takes it back if ShareManager later reports failure or cancellation.
            if (mShareCount != null && mItem.vidItemExtInfo != null) {
                long shareNum = ++mItem.vidItemExtInfo.sharenum;
                mShareCount.setText(TextFormatUtils.formatCount(shareNum));
            }

            // Built once per bound item. It is keyed by vid when cIdType is 1 and by cid
            // otherwise, and fillDataToUI clears it when the item changes.
            if (mShareCountModel == null) {
                if (mItem.cIdType == 1) {
                    mShareCountModel = new ShareCountModel(mItem.vid,
                            mItem.cIdType, mSharePlatform);
                } else {
                    mShareCountModel = new ShareCountModel(mItem.cid,
                            mItem.cIdType, mSharePlatform);
                }
            }

            mShareCountModel.register(this);
            mShareCountModel.load();
        }
        mShareInfoModel.unregister(this);
    }

    /**
     * Without share metadata it shows a toast and stops. Otherwise it registers for ShareManager
     * callbacks, creates or refreshes the dialog, and shows the dialog unless it is already
     * showing.
     */
    private void onShareClick() {
        if (null == mShareItem) {
            Toast.makeText(mContext, "视频有误，分享失败", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // Added on every share tap; each ShareManager callback removes it again.
        ShareManager.getInstance().addListener(this);
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(((HomeActivity) mContext));
            mShareDialog
                    .setShareIconClickListener(new ShareDialog.ShareIconClickListener() {
                        @Override
                        public boolean onShareIconClick(int shareid, ShareDialogItem shareitem) {
                            // The returned flag tells the dialog whether a share was started; it
                            // is false only when no network is available.
                            boolean isShare = true;
                            if (!NetworkUtil.isNetworkAvailable()) {
                                Toast.makeText(mContext, R.string.no_network_message, Toast.LENGTH_SHORT).show();
                                isShare = false;
                            } else {
                                mSharePlatform = shareid;
                                // Created once per bound item with the first tapped platform id.
                                // cIdType 2 keys it by cid; every other type keys it by vid.
                                if (mShareInfoModel == null) {
                                    if (mItem.cIdType == 2) {
                                        mShareInfoModel = new ShareInfoModel(
                                                mItem.cid, 2, mItem.vid,
                                                shareid, 2);
                                    } else {
                                        mShareInfoModel = new ShareInfoModel(
                                                mItem.vid, 1, mItem.vid,
                                                shareid, 2);
                                    }
                                }
                                mShareInfoModel.register(ONAViewLongVideoView.this);
                                mShareInfoModel.load();

                                String videoId = "";
                                // channelType decides which id is reported: cid for 1 and 10, vid
                                // for 2, 3 and 9, and an empty string otherwise.
                                switch (mItem.channelType) {
                                    case 1:
                                    case 10:
                                        videoId = mItem.cid;
                                        break;
                                    case 2:
                                    case 3:
                                    case 9:
                                        videoId = mItem.vid;
                                        break;
                                    default:
                                        break;
                                }

                                MTAReport
                                        .reportUserEvent(
                                                "video_pioneer_share",
                                                "video_from",
                                                "long_video",
                                                "platform",
                                                String.valueOf(shareid),
                                                "video_id",
                                                videoId,
                                                "page_id",
                                                "LongVideoListFragment");

                            }
                            return isShare;
                        }
                    });
        } else {
            mShareDialog.refreshItems();
        }

        // Skipping showDialog while the dialog is visible avoids showing it twice on rapid taps.
        if (!mShareDialog.isShowingDialog()) {
            mShareDialog.showDialog();
        }
    }

    /**
     * Lowers the stored share count and shows the result clamped at 0. For example, 0 becomes -1
     * in storage but shows "0", and fillDataToUI clamps the same way on the next bind.
     */
    private void reverseShareNum() {
        if (mShareCount != null && mItem.vidItemExtInfo != null) {
            long shareNum = --mItem.vidItemExtInfo.sharenum;
            shareNum = shareNum >= 0 ? shareNum : 0;
            mShareCount.setText(TextFormatUtils.formatCount(shareNum));
        }
    }

    /**
     * Only an ACTION_DOWN while the panel is visible is checked, and only its first pointer's
     * vertical position. With the panel top at 800 and height 200, y 700 or 1050 closes it, while
     * y 900 leaves it open.
     */
    public void closeLikeView(MotionEvent event) {
        if (mLikeReasonView != null
                && mLikeReasonView.getVisibility() == View.VISIBLE) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int[] location = new int[2];
                mLikeReasonView.getLocationOnScreen(location);
                if (event.getY(0) < location[1]
                        || (location[1] + mLikeReasonView.getHeight()) < event
                        .getY(0)) {
                    mLikeReasonView.closeView();
                }
            }
        }
    }
}
