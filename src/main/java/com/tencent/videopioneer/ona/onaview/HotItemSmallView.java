/*
 * A list row that shows one recommended video: thumbnail, title, duration, tag chips, a reason
 * line or play count, and buttons for download, more and dislike. setData binds an RmdVideoItem
 * and stores it in mItem, its parsed trace info in mRecAlgInfo and its position in mPosition; the
 * click handlers, reports and dislike paths all read these, so setData must run before any of
 * them. CallByAlbumListAdapter and callBySecondClass switch the row into album-page mode through
 * setAlbumPageData. onClick sends each tap to one path: opening the video, jumping to a tag's
 * second classification page, the dislike popup, the uninterested action, download, or the more
 * dialog. Removal and detail opening go through the listener given to setOnActionListener.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.AlbumDownloadModel;
import com.tencent.videopioneer.download.view.DownloadActionHelper;
import com.tencent.videopioneer.dislike.UninterestPopup;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.controller.LikeController;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.ona.utils.UniqueStringSet;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

import java.util.ArrayList;

public class HotItemSmallView extends AutoPlayItemView implements View.OnClickListener, LikeController.LikeListener, BaseModel.IModelListener, IONAView {
    /**
     * Shared image options that show a fallback avatar drawable for an empty URI, a failure or
     * while loading, cache on disk and in memory, and decode as RGB_565.
     */
    public static DisplayImageOptions Vplus_options = new DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.icon_v_touxiang40).showImageOnFail(R.drawable.icon_v_touxiang40).showImageOnLoading(R.drawable.icon_v_touxiang40).resetViewBeforeLoading(false)
            .cacheOnDisk(true).cacheInMemory(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    private TextView mTitleTV;
    TextView mSubTitleTV;
    private TLTagView mCategoryTV1;//one category
    private TLTagView mCategoryTV2;
    private ImageView mVideoIV;//imagView
    private TextView mDurationTV;

    private View mEnterDetailREL;
    private View mBottomView;
    private TextView mAlbumPlayCountView;
    private TextView mPlayCountView;

    private TextView mUnInterest; // 不感兴趣
    private View mRootView;
    /**
     * When true, onClick only hides the uninterested label and skips the tap's normal action;
     * startAnimationHide sets it back to false.
     */
    private boolean isUnInterestShow;
    private Animation mAnimationUnInterestHide;
    Animation mAnimationFadeIn;
    ImageView mTagIV;

    private View mTopSpaceView;
    View mLikeCloseParentView;
    private ViewActionListener mActionListener;
    private UninterestPopup mUninterestPopupWindow;
    /**
     * The item the current dislike popup was built for; it is compared by reference with mItem to
     * decide whether to rebuild the popup.
     */
    private RmdVideoItem mPopupItem;
    private LikeController mLikeController;
    /**
     * The item mLikeController was built for; it is compared by reference with mItem the same way.
     */
    private RmdVideoItem mLikeItem;
    private TLTagView mTagView;
    /**
     * Set through setVideoFrom and mapped to a source name in getVideoFrom.
     */
    private int mVideoType;
    private ImageView mDownloadIV;//下载图片
    private ImageView mMoreIV;
    Context mContext;
    /**
     * Holds the type argument of setData, and is sent as the tag of the delete action so the
     * listener can tell which row to remove.
     */
    private int mPosition;

    /**
     * Parsed again from the item's recAlgInfo on every setData, then passed to the display and
     * dislike reports.
     */
    private TraceInfo mRecAlgInfo;

    RmdVideoItem mItem;
    /**
     * Created lazily on the first download click and then reused, and handed to
     * DownloadActionHelper together with this view.
     */
    AlbumDownloadModel mDownloadModel;
    MoreFloatLayerDialog mMoreFloatLayerDialog;
    /**
     * The cache entry of the more dialog, kept so later openings can refresh its icon for the
     * current item.
     */
    MoreFloatLayerDialog.MoreFloatLayerItemView mDownloadCacheItem = null;

    public HotItemSmallView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public HotItemSmallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * Album-page mode hides the small tag and the normal play count, and shows the album play
     * count instead. The flag shows the more button in place of download, because the second
     * classification page has no download.
     */
    private void setAlbumPageData(boolean isInSecondClassificationPage) {
        mTagView.setVisibility(View.GONE); //专辑页隐藏小标签
        mAlbumPlayCountView.setVisibility(View.VISIBLE);
        mPlayCountView.setVisibility(View.GONE);
        if (isInSecondClassificationPage) { // 二级分类页没有下载
            mMoreIV.setVisibility(View.VISIBLE);
            mDownloadIV.setVisibility(View.GONE);
        } else {
            mMoreIV.setVisibility(View.GONE);
            mDownloadIV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every child view and registers this view as the click listener for each tappable
     * one. Any exception is printed and swallowed, so the fields after the failing lookup stay
     * null.
     */
    private void init() {
        try {
            this.setOrientation(LinearLayout.VERTICAL);
            // With this view as the parent, inflate attaches the layout and returns this view
            // itself, so mRootView and this are the same view.
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.hot_item_small_view, this);
            //init view
            mTopSpaceView = findViewById(R.id.top_space);
            mEnterDetailREL = mRootView.findViewById(R.id.rel);
            mTitleTV = (TextView) mRootView.findViewById(R.id.tv_title);
            mSubTitleTV = (TextView) mRootView.findViewById(R.id.tag);
            mDurationTV = (TextView) mRootView.findViewById(R.id.tv_duration);
            mCategoryTV1 = (TLTagView) mRootView.findViewById(R.id.tv_category1);
            mCategoryTV2 = (TLTagView) mRootView.findViewById(R.id.tv_category2);
            mVideoIV = (ImageView) mRootView.findViewById(R.id.imageview);
            mLikeCloseParentView = mRootView.findViewById(R.id.like_close_parent);
            mUnInterest = (TextView) mRootView.findViewById(R.id.uninterested_tv);

            mTagIV = (ImageView) mRootView.findViewById(R.id.iv_tag);
            mTagView = (TLTagView) mRootView.findViewById(R.id.sec_category1);
            mPlayCountView = (TextView) mRootView.findViewById(R.id.play_count);
            mAlbumPlayCountView = (TextView) mRootView.findViewById(R.id.play_count_album);
            mMoreIV = (ImageView) mRootView.findViewById(R.id.more);
            mDownloadIV = (ImageView) mRootView.findViewById(R.id.download);
            mBottomView = mRootView.findViewById(R.id.bottom_view);

            mDownloadIV.setOnClickListener(this);
            mMoreIV.setOnClickListener(this);

            mEnterDetailREL.setOnClickListener(this);
            mCategoryTV1.setOnClickListener(this);
            mCategoryTV2.setOnClickListener(this);
            mLikeCloseParentView.setOnClickListener(this);
            mUnInterest.setOnClickListener(this);
            mTagView.setOnClickListener(this);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Does nothing here; binding goes through setData(Object, int, boolean).
	 */
	@Override
    public void SetData(Object data) {
	}

	@Override
    public ArrayList getActionList() {
		return null;
	}

	@Override
    public void setOnActionListener(ViewActionListener listener) {
        mActionListener = listener;
    }

    /**
     * Only type 1 changes anything. A row that is not first gets a 1-pixel-high white top line, a
     * first row gets none, and in both cases the bottom view is hidden.
     */
    public void showLineOrSpace(int type, boolean isFirst) {
        if (type == 1) {
            if (!isFirst) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
                mTopSpaceView.setLayoutParams(params);
                mTopSpaceView.setBackgroundColor(android.graphics.Color.WHITE);
                mTopSpaceView.setVisibility(View.VISIBLE);
            } else {
                mTopSpaceView.setVisibility(View.GONE);
            }
            mBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * Album-list mode: hides the bottom blank view and the top space, then enables album-page mode
     * with the download button rather than more.
     */
    public void CallByAlbumListAdapter(){
        mRootView.findViewById(R.id.bottom_blank_view).setVisibility(View.GONE);
        mTopSpaceView.setVisibility(View.GONE);
        setAlbumPageData(false);
    }

    public void callBySecondClass() {
        setAlbumPageData(true);
    }

    public void setVideoFrom(int videoType){
        mVideoType = videoType;
    }

	/**
	 * Null or non-RmdVideoItem data hides the whole row. The tag icon and subtitle are reset
	 * first, so a reused row cannot keep the previous item's reason. isFirst picks the layout: a
	 * first row shows the bottom view, one tag and the play count, and other rows show tag chips
	 * and the first rich reason.
	 */
	public void setData(Object obj_data, int type, boolean isFirst) {
        if (obj_data == null || !(obj_data instanceof RmdVideoItem)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        if (mTagIV != null){
            mTagIV.setVisibility(View.GONE);
        }
        mSubTitleTV.setVisibility(View.GONE);
        mItem = (RmdVideoItem) obj_data;
        mRecAlgInfo = new TraceInfo();
        mRecAlgInfo.parseJson(mItem.recAlgInfo);
        mPosition = type;
        // Without an image URL, any pending load into this ImageView is cancelled, so a reused row
        // does not get the previous item's picture late, and the image is then cleared.
        if (!TextUtils.isEmpty(mItem.imageUrl))
            ImageLoaderUtils.displayWithOptions(mItem.imageUrl, mVideoIV,
                    HotItemView.options);
        else {
            ImageLoader.getInstance().cancelDisplayTask(mVideoIV);
            mVideoIV.setImageDrawable(null);
        }
        // The download icon follows the cache state that DownloadActionHelper reports for this
        // item.
        mDownloadIV.setImageResource(DownloadActionHelper.getInstance().getCacheIcon(mItem));
        mTitleTV.setText(mItem.title);
        mDurationTV.setText(mItem.timeDesc);
        if (isFirst) {
            mBottomView.setVisibility(View.VISIBLE);
            mLikeCloseParentView.setVisibility(View.GONE);
            if (mTagIV != null){
                mTagIV.setVisibility(View.GONE);
            }
            mCategoryTV1.setVisibility(View.GONE);
            mCategoryTV2.setVisibility(View.GONE);
            // Only the first tag entry is used here; a null entry or an empty name hides the tag
            // view.
            if (mItem.tagDiscoverList != null && mItem.tagDiscoverList.size() > 0) {
                TagDiscoverItem tagDiscoverItem = mItem.tagDiscoverList.get(0);
                if (tagDiscoverItem == null || TextUtils.isEmpty(tagDiscoverItem.strTagName)) {
                    mTagView.setVisibility(View.GONE);
                } else {
                    mTagView.setData(tagDiscoverItem);
                    mTagView.setVisibility(View.VISIBLE);
                }
            } else {
                mTagView.setVisibility(View.GONE);
            }
            // With no count, or a count of zero, both count texts are cleared.
            if (mItem.vidItemExtInfo != null && mItem.vidItemExtInfo.watchedCount > 0) {
                String str = mContext.getResources().getString(R.string.search_result_play);
                mPlayCountView.setText(StringUtils.formatPlayCount(mItem.vidItemExtInfo.watchedCount) + "次" + str);
                mAlbumPlayCountView.setText(StringUtils.formatPlayCount(mItem.vidItemExtInfo.watchedCount) + "次" + str);
            } else {
                mPlayCountView.setText("");
                mAlbumPlayCountView.setText("");
            }
        } else {
            mBottomView.setVisibility(View.GONE);
            mTagView.setVisibility(View.GONE);
            setItemLabel(mItem);
            // Only the first rich reason is shown. Its icon appears only when the icon URL is
            // non-empty; otherwise mTagIV stays hidden from the reset above.
            if (mItem.richReasonList != null && mItem.richReasonList.size() > 0) {
                mSubTitleTV.setText(mItem.richReasonList.get(0).content);
                mSubTitleTV.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mItem.richReasonList.get(0).iconUrl)) {
                    if (mTagIV != null){
                        mTagIV.setVisibility(View.VISIBLE);
                    }
                    ImageLoaderUtils.displayWithOptions(mItem.richReasonList.get(0).iconUrl, mTagIV, HotItemView.options);
                }
            }
        }
        // Titles whose vid is in UniqueStringSet are drawn grey (127, 129, 132) and all others
        // dark (67, 69, 73); tapping the row also sets that grey.
        if (UniqueStringSet.getInstance().contains(mItem.vid))
            mTitleTV.setTextColor(Color.rgb(127, 129, 132));
        else
            mTitleTV.setTextColor(Color.rgb(67, 69, 73));
    }


    @Override
    public void setThemeStyle(UIStyle theme) {}

    /**
     * Builds the more dialog once, with a cache item. Later openings only refresh that item's icon
     * for the current mItem. The click listener reads mItem when it fires, so it acts on whichever
     * item is bound at that moment.
     */
    private void doMoreFlayerOperation() {
        if (mMoreFloatLayerDialog == null) {
            mMoreFloatLayerDialog = new MoreFloatLayerDialog(mContext);
            mDownloadCacheItem = new MoreFloatLayerDialog.MoreFloatLayerItemView(DownloadActionHelper.getInstance().getNormalCacheIcon(mItem), R.string.more_float_layer_cache,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mDownloadModel == null) {
                                mDownloadModel = new AlbumDownloadModel();
                            }
                            // The dialog is cancelled before the download starts, and the same
                            // dialog is still passed to onDownloadClick.
                            mMoreFloatLayerDialog.cancel();
                            ReportUtils.reportClickWithExtra("moreToolsLayer", "downloadBtn", (mItem != null ? mItem.vid : ""));
                            DownloadActionHelper.getInstance().onDownloadClick(mContext, mItem, mMoreFloatLayerDialog, mDownloadModel, HotItemSmallView.this);
                        }
                    });
            mMoreFloatLayerDialog.addItem(mDownloadCacheItem);
        } else {
            mDownloadCacheItem.updateImageRes(DownloadActionHelper.getInstance().getNormalCacheIcon(mItem));
        }
        mMoreFloatLayerDialog.show();
        ReportUtils.reportDisplay("moreToolsLayer");
    }

    @Override
    public void onClick(View v) {
        // While the uninterested label is shown, any other tap only hides it and runs no normal
        // action.
        if (isUnInterestShow && v.getId() != R.id.uninterested_tv) {
            startAnimationHide();
            // Removes any queued auto-hide, so it cannot start the hide animation a second time
            // after this one.
            mUnInterest.removeCallbacks(mRunnable);
            return;
        }
        switch (v.getId()) {
        // Both chips and the small tag view go to jumpToSecondClass; only tv_category2 selects the
        // second tag.
        case R.id.tv_category1:
        case R.id.tv_category2:
        case R.id.sec_category1:
            jumpToSecondClass(v); //跳转到二级分类页
            break;
        case R.id.like_close_parent:
            doUninterestedOperation(v);
            break;
        case R.id.uninterested_tv:
            doUninterestedOperation();
            break;
        case R.id.rel:
            // Marks the title grey, reports the click and builds an action with preReadType 290.
            // With a listener set, the listener opens the video; without one, VideoDetailActivity
            // is launched directly with the caller's class name.
            Action action = new Action();
            mTitleTV.setTextColor(Color.rgb(127, 129, 132));
            action.preReadType = 290;
            ReportUtils.reportClick("videoSummaryCard", "cellView");
            if(mActionListener != null){
                mActionListener.onViewActionClick(action, null,mItem);
            }else{
                VideoDetailActivity.launch(mContext,mItem,"",mContext.getClass().getName(), -1, "2");
            }
            break;
        case R.id.download:
            // mMoreFloatLayerDialog is still null here if the more dialog has never been opened.
            if (mDownloadModel == null) {
                mDownloadModel = new AlbumDownloadModel();
            }
            ReportUtils.reportClickWithExtra("videoSummaryCard", "downloadBtn", (mItem != null ? mItem.vid : ""));
            DownloadActionHelper.getInstance().onDownloadClick(mContext, mItem, mMoreFloatLayerDialog, mDownloadModel, this);
            break;
        case R.id.more:
            doMoreFlayerOperation();
            break;
        default:
            break;
        }
    }

    /**
     * When it runs it hides the label; a click that hides the label first removes it from
     * mUnInterest's queue.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            startAnimationHide();
        }
    };

    /**
     * Builds the slide-out animation once, moving the label by the width it has at that first
     * call; later width changes do not affect it. When the 300 ms slide ends, the subtitle, tag
     * icon and like/close area fade in over 500 ms and keep full alpha. The flag is cleared at
     * once, before the animation finishes.
     */
    final void startAnimationHide() {
        if (mAnimationUnInterestHide == null) {
            mAnimationUnInterestHide = new TranslateAnimation(0.0f, mUnInterest.getWidth(), 0, 0);
            mAnimationUnInterestHide.setDuration(300);
            mAnimationUnInterestHide.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation arg0) {
                }

                public void onAnimationRepeat(Animation arg0) {
                }

                public void onAnimationEnd(Animation arg0) {
                    if (mAnimationFadeIn == null) {
                        mAnimationFadeIn = new AlphaAnimation(0.0f, 1.0f);
                        mAnimationFadeIn.setDuration(500);
                        mAnimationFadeIn.setFillAfter(true);
                    }
                    mSubTitleTV.startAnimation(mAnimationFadeIn);
                    if (mTagIV != null){
                        mTagIV.startAnimation(mAnimationFadeIn);
                    }
                    mLikeCloseParentView.startAnimation(mAnimationFadeIn);
                }
            });
        }
        mUnInterest.startAnimation(mAnimationUnInterestHide);
        isUnInterestShow = false;
    }

    /**
     * The first chip shows the first tag when its name is non-empty, capped at 80 dp. A named
     * second tag fills the second chip and narrows the first chip to 60 dp. Example: two named
     * tags give chip 1 at 60 dp plus chip 2, while one tag gives chip 1 at 80 dp and hides chip 2.
     */
    private void setItemLabel(RmdVideoItem item) {
        if (item.tagDiscoverList != null && item.tagDiscoverList.size() > 0) {
            int tagSize = item.tagDiscoverList.size();
            if (!TextUtils.isEmpty(item.tagDiscoverList.get(0).strTagName)) {
                mCategoryTV1.setData(item.tagDiscoverList.get(0));
                mCategoryTV1.setMaxWidth(DisplayUtils.dp2px(getContext(), 80));
                mCategoryTV1.setOnClickListener(this);
                mCategoryTV1.setVisibility(View.VISIBLE);
            } else {
                mCategoryTV1.setVisibility(View.GONE);
            }
            if (tagSize > 1 && !TextUtils.isEmpty(item.tagDiscoverList.get(1).strTagName)) {
                mCategoryTV2.setData(item.tagDiscoverList.get(1));
                mCategoryTV1.setMaxWidth(DisplayUtils.dp2px(getContext(), 60));
                mCategoryTV2.setOnClickListener(this);
                mCategoryTV2.setVisibility(View.VISIBLE);
            } else {
                mCategoryTV2.setVisibility(View.GONE);
            }
        } else {
            mCategoryTV1.setVisibility(View.GONE);
            mCategoryTV2.setVisibility(View.GONE);
        }
    }

    /**
     * Uses index 1 for tv_category2 and index 0 for the other views, which matches the first-row
     * tag view bound to entry 0. The index is checked against the list size, and a tag with an
     * empty type opens nothing.
     */
    private void jumpToSecondClass(View v) {
        int choice;
        if (v.getId() == R.id.tv_category2)
            choice = 1; //点击的第二个
        else
            choice = 0; //点击的第一个
        if (mItem != null && mItem.tagDiscoverList != null && choice >= 0 && choice < mItem.tagDiscoverList.size()) {
            final TagDiscoverItem item = mItem.tagDiscoverList.get(choice);
            if (!TextUtils.isEmpty(item.type)) {
                try {
                    // Opens the second classification page with the tag's id, name and type; a
                    // NumberFormatException is printed and swallowed.
                    JumpUrlUtils.startAction("secondclassification", mContext, new String[]{item.strTagId, item.strTagName, item.type});
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void updateLikeData() {
    }

	@Override
    public void delVideo() {
        deleteVideo();
	}

	@Override
    public void likeResult(int code) {
    }

    @Override
    public void updateLikeKey(String likekey) {
        // Needs mItem to be bound; the key is stored only when operateData exists.
        if (mItem.operateData != null) {
            mItem.operateData.likeKey = likekey;
        }
    }

    /**
     * Asks the action listener to remove this row, using preReadType 24, mPosition as the tag and
     * the item's vid. The listener must already be set.
     */
    private void deleteVideo() {
        Action action = new Action();
        action.preReadType = 24;
        action.setTag(mPosition);
        mActionListener.onViewActionClick(action, this, mItem.vid);
    }

    /**
     * The popup is created again, with the dislikeKey of the bound item, whenever the bound item
     * changes. Later calls only update the reasons. mItem.operateData must be non-null when it is
     * created.
     */
    private void doUninterestedOperation(View v) {

        // Uses reference comparison, so binding the same item object again keeps the existing
        // popup.
        if (mUninterestPopupWindow == null || mPopupItem != mItem) {
            mUninterestPopupWindow = new UninterestPopup(mContext, mItem.dislikeReason, mItem.operateData.dislikeKey);
            mPopupItem = mItem;
        } else {
            mUninterestPopupWindow.updateReasons(mItem.dislikeReason);
        }

        mUninterestPopupWindow.setCallback(this);
        // Shows the popup only when it is not already showing, so repeated taps do not stack it.
        if (!mUninterestPopupWindow.isShowing()) {
            mUninterestPopupWindow.show(v);
        }
    }

    /**
     * The controller is created again, with the vid of the bound item, whenever the bound item
     * changes. The dislike is sent only when operateData exists. The report and the removal happen
     * either way.
     */
    private void doUninterestedOperation() {
        // Uses reference comparison with mItem, as the popup does.
        if (mLikeController == null || mLikeItem != mItem) {
            mLikeController = new LikeController(mContext, mItem.vid);
            mLikeItem = mItem;
        }
        if (mItem.operateData != null) {
            mLikeController.dislike(mItem.operateData.dislikeKey);
        }
        // Reports the uninterested click with the item's vid and trace info before the row is
        // removed.
        ReportUtils.reportClickWithStatsAndTag(mItem.vid, "videoSummaryCard", "uninterestBtn", mRecAlgInfo, "0");
        deleteVideo();
    }

    @Override
    public WrapVideoPlayerBaseView getVideoPlayer() {
        return null;
    }

    @Override
    public View getViewPlaceholder() {
        return null;
    }

    @Override
    public void mtaReport() {
        // Needs a prior setData, because it reports mItem with mRecAlgInfo.
        ReportUtils.reportVideoDisplay(mItem, mRecAlgInfo, "videoSummaryCard");
    }

    /**
     * operationType 1 takes precedence over mVideoType; otherwise mVideoType picks the name.
     * Example: operationType 0 with mVideoType 5 gives "SecondHotFragment", and 2 gives
     * "HotFragment". Without an item or ext info the result is a single space.
     */
    private String getVideoFrom() {
        String videoFrom = " ";

        if (mItem != null && mItem.vidItemExtInfo != null) {
            if (mItem.vidItemExtInfo.operationType == 1) {
                videoFrom = "HotFragmentYX";
            } else {
                if (mVideoType == 1) {
                    videoFrom = "VideoDetailActivityNew";
                } else if (mVideoType == 4 || mVideoType == 5 || mVideoType == 6) {
                    videoFrom = "SecondHotFragment";
                } else if (mVideoType == 3) {
                    videoFrom = "Label";
                } else if (mVideoType == 7) {
                    videoFrom = "VPlus_Page";
                } else {
                    videoFrom = "HotFragment";
                }
            }
        }

        return videoFrom;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isReset, boolean isAll, Object data) {
        // Only results from an AlbumDownloadModel are forwarded, with the bound item, to
        // DownloadActionHelper to join the download queue.
        if (model instanceof AlbumDownloadModel) {
            DownloadActionHelper.getInstance().addToDownloadQueue(mContext, model, mDownloadModel, mItem, this);
        }
    }
}
