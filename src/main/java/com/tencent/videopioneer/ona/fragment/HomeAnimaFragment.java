/*
 * Base fragment for a video detail page that opens over a list and closes back into it. It
 * coordinates the cover view, the shadow, the detail page and the floating video player of the
 * host ParentActivity. showVideoDetail records the item, position and pageType and picks an open
 * path; handleBackPress and closeDetail pick the matching close path. animationState tracks
 * Closed, Opening, Opened and Closing and blocks back presses during an animation. pageType -1
 * means no detail is open and makes closeDetail do nothing. The animation listener classes used
 * here are each handed this fragment.
 */
package com.tencent.videopioneer.ona.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qqlive.dlna.DlnaStateHelper;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.view.PlayerEndView;
import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.SecondClassActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.VideoCoverView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OperateData;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.manager.ShareHistoryManager;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.util.AnimationHelper;
import com.tencent.videopioneer.views.SquareImageView;
import com.tencent.videopioneer.views.TLDetailPageView;

@SuppressLint("NewApi")
public abstract class HomeAnimaFragment extends BaseFragment {
    /**
     * Set from outside. screenWidth sizes the cover for pageType 1 and screenHeight divides the
     * open duration, so screenHeight must be nonzero before startOpenAnimation runs.
     */
    public static int screenWidth;
    public static int screenHeight;

    public TLDetailPageView getDetailPageView() {
        return detailPageView;
    }

    protected View shadowView;
    protected VideoCoverView coverView;

    protected int coverHeight;
    private int coverTranslationY;

    protected TLDetailPageView detailPageView;
    protected PlayerEndView endView;
    protected SquareImageView squareImageView;
    protected TextView titleView;
    protected RmdVideoItem currentItem;
    protected String extraKey;

    protected String commentId;
    private String defaultVideoDetailKey;
    public boolean emptyItem = false;

    /**
     * Selects the open and close paths. showVideoDetail sets it, closeDetail resets it to -1, and
     * handleBackPress branches on the values 1 to 5.
     */
    protected int pageType = 0;

    private DetailCloseListener closeListener;
    protected int position = -1;

    public static enum EuclidState {
        Closed, Opening, Opened, Closing;
    }

    EuclidState animationState = EuclidState.Closed;

    protected Handler handler = new Handler();

    public int getPageType() {
        return pageType;
    };

    /**
     * Returns true only for pageType 4, where the close is posted with a delay; every other case
     * returns false. While Opening or Closing it returns false at once without any side effect.
     */
    public boolean handleBackPress() {
        boolean refreshSquareImageView = false;

        if (animationState == EuclidState.Closing
                || animationState == EuclidState.Opening) {
            return refreshSquareImageView;
        }

        ((ParentActivity) getActivity()).disableOrientation();

        // The page id logged for the page coming back into view depends on the host: the home
        // activity, or a second-class activity whose class type 3 or 7 selects its own id.
        if (getActivity() instanceof HomeActivity) {
            CriticalPathLog.setPageId("interestPage");
        } else if (getActivity() instanceof SecondClassActivity) {
            int type = ((SecondClassActivity) getActivity()).getClassType();
            if (type == 3) {
                CriticalPathLog.setPageId("labelInfoPage");
            } else if (type == 7) {
                CriticalPathLog
                        .setPageId("vplusInfoPage");
            } else {
                CriticalPathLog
                        .setPageId("classifyInfoPage");
            }

        }
        MTAReport.reportUserEvent("video_pioneer_page_display");

        // Only Opened moves to Closing here; Closed goes through the same branches unchanged.
        if (animationState == EuclidState.Opened) {
            animationState = EuclidState.Closing;
        }
        // Stays false if the float fragment cannot be reached, because any exception from the
        // lookup is caught and printed.
        boolean floatVideoPlaying = false;
        try {
            floatVideoPlaying = ((ParentActivity) getActivity())
                    .getFloatFragment().isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For pageTypes 2 and 3 the float video is first seeked to the cover offset. If an update
        // is available and the video is playing, only the detail fades out. Otherwise a playing
        // video receives the float action and the detail container is animated out.
        if (pageType == 3 || pageType == 2) {
            ((ParentActivity) getActivity()).seekFloatVideo(pageType,
                    position, ShareHistoryManager.getCoverOffsetY());
            if (UpdateManager.getInstance(getActivity()).isAvailable()
                    && floatVideoPlaying) {
                coverView.setVisibility(View.INVISIBLE);
                fadeOutDetail();
            } else if (getActivity() instanceof ParentActivity) {
                if (floatVideoPlaying) {
                    ((ParentActivity) getActivity()).dispatchFloatAction(pageType);
                }
                hideGroupLoading(((ParentActivity) getActivity())
                        .getDetailContainer());
            }
        } else if (pageType == 1 || pageType == 5) {
            ((ParentActivity) getActivity()).seekFloatVideo(pageType,
                    position, ShareHistoryManager.getCoverOffsetY());
            // With a video playing, the cover is hidden and only the detail fades. Without one,
            // the full close animation also slides the cover and fades the shadow.
            if (floatVideoPlaying) {
                coverView.setVisibility(View.INVISIBLE);
                fadeOutDetail();
            } else {
                startCloseAnimation();
            }
        } else if (pageType == 4) {
            if (getActivity() instanceof ParentActivity
                    && getActivity() instanceof HomeActivity) {
                DlnaStateHelper.updateFragmentForCast(
                        ((HomeActivity) getActivity()).getCurrentFragment(), "");
            }
            // The close runs 400 ms later on the detail view's message queue.
            detailPageView.postDelayed(new HomeCloseRunnable(this), 400);
            refreshSquareImageView = true;
        } else if (pageType != -1) {
            VideoDetailActivity.logStatus("959595", "back pressed    closeAnimationEnd");
            // Any other open pageType closes at once without animation.
            closeDetail();
        }
        return refreshSquareImageView;
    }

    public void setCoverData(final RmdVideoItem t, final int position) {
        coverView.setData(t, position);
        coverView.hiddenVPlusIcon();
    }


    public void setCoverDataWithListener(final RmdVideoItem t, final int position, final ViewActionListener listener) {
        showVideoDetail(t, position, -1, null);
    }

    public View getSquareImageView() {
        return squareImageView;
    }

    public TLDetailPageView getDetailView() {
        return detailPageView;
    }

    public RmdVideoItem getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public void reportPageDisplay() {
        CriticalPathLog.setPageId("videoDetailPage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
    }

    protected boolean isSameFloatVideo = false;

    /**
     * pageType decides the open path: 1, 2 and 5 animate in, while 4 shows the detail and shadow
     * at once and clicks the square image view. A null item returns after updating only
     * isSameFloatVideo and currentItem, so the detail bound before stays in place.
     */
    public void showVideoDetail(final RmdVideoItem t, final int pageType, final int position,
            final String commentId) {

        // Computed before currentItem changes; runOpenAnimation reads it to learn whether the
        // float player already holds this video.
        isSameFloatVideo = isSameVideo(t);
        currentItem = t;
        if (currentItem == null) {
            return;
        }
        detailPageView.setRecommendReasonContent(currentItem.recAlgInfo);
        detailPageView.setFromPageType(2);
        this.position = position;
        coverView.setData(t, position);
        coverView.hiddenVPlusIcon();
        this.pageType = pageType;
        this.commentId = commentId;
        if (pageType == 1 || pageType == 5) {
            coverView.setVisibility(View.INVISIBLE);
        } else {
            coverView.setVisibility(View.VISIBLE);
        }

        reportPageDisplay();
        // Captured when the page opens, so the closing slide returns the cover to the offset it
        // came from.
        coverTranslationY = ShareHistoryManager.getCoverOffsetY();
        if (pageType == 1 || pageType == 2
                || pageType == 5) {
            if (pageType == 1) {
                // The cover uses a 16:9 frame, since 0.5625 is 9/16. A 1080 px wide screen gives
                // 607.5, which the int cast cuts to 607. The detail page is then placed below the
                // cover.
                coverHeight = (int) (screenWidth * 0.5625);
                RelativeLayout.LayoutParams coverParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, coverHeight);
                coverView.setLayoutParams(coverParams);
                RelativeLayout.LayoutParams detailParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                detailParams.addRule(RelativeLayout.BELOW,
                        R.id.detail_video_cover_view);
                detailPageView.setLayoutParams(detailParams);
            }

            startOpenAnimation();
        } else if (pageType == 5) {
            coverView.setVisibility(View.INVISIBLE);
            shadowView.setVisibility(View.INVISIBLE);
            detailPageView.setVisibility(View.INVISIBLE);
        } else if (pageType == 4) {
            detailPageView.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.VISIBLE);

            squareImageView.performClick();

            ((ParentActivity) getActivity()).enableOrientation();
        }

        if (t != null) {
            emptyItem = false;
            if (t.operateData != null) {
                // Rewrites the item's own key in place, so the changed flag stays on the item.
                t.operateData.videoDetailKey = replaceNoRefreshFlag(t.operateData.videoDetailKey);
            }
            bindDetailItem(t);
        } else {
            emptyItem = true;
            RmdVideoItem item = new RmdVideoItem();
            item.operateData = new OperateData();
            item.operateData.videoDetailKey = replaceNoRefreshFlag(defaultVideoDetailKey);
            bindDetailItem(item);
        }
    }

    // Rebuilds the key with "norefreshxuanji=0" in place of the "norefreshxuanji=1" flag.
    public String replaceNoRefreshFlag(String key) {
        // Example: "a=1&norefreshxuanji=1&b=2" splits into "a=1&" and "&b=2" and is rebuilt as
        // "a=1&norefreshxuanji=0&b=2". A key without the flag, or whose part before the flag is
        // empty, comes back unchanged.
        if (!TextUtils.isEmpty(key) && key.indexOf("norefreshxuanji=1") != -1) {
            String[] parts = key.split("norefreshxuanji=1");
            if (parts != null && parts.length > 0) {
                if (parts[0] != null && parts[0].length() > 0) {
                    String frontStr = parts[0].substring(0,
                            parts[0].length());
                    String otherStr = "";
                    for (int i = 0; i < parts.length; i++) {
                        if (i == 0) {
                            otherStr += frontStr + "norefreshxuanji=0";
                        } else {
                            otherStr += parts[i];
                        }
                    }
                    if (!TextUtils.isEmpty(otherStr)) {
                        key = otherStr;
                    }
                }
            }
        }
        return key;
    }

    /**
     * The comparison with currentVideoDetailKey must run before that field is overwritten. A new
     * key clears the old detail data, while the same key keeps it and only sets the animation
     * status. A comment id, when present, is set before the refresh.
     */
    private void bindDetailItem(final RmdVideoItem rmdVideoItem) {
        detailPageView.setParams(rmdVideoItem);
        if (pageType == 1) {
            if (detailPageView.getActionListener() != null) {
                detailPageView.getActionListener().onDetailItemBound(rmdVideoItem);
            }
        }
        if (!TextUtils.equals(currentVideoDetailKey, rmdVideoItem
                .getOperateData().getVideoDetailKey())) {
            detailPageView.clearData();
        } else {
            detailPageView.setAnimationStatus(true);
        }
        currentVideoDetailKey = rmdVideoItem.getOperateData()
                .getVideoDetailKey();
        if (!TextUtils.isEmpty(commentId)) {
            detailPageView.setLocationCommentId(commentId);
            detailPageView.refreshDetailPageView();
        } else {
            detailPageView.refreshDetailPageView();
        }
    }

    protected String currentVideoDetailKey;

    public void startOpenAnimation() {
        animationState = EuclidState.Opening;
        int duration;
        // The integer math multiplies before dividing. With an offset of -960 and screenHeight
        // 1920, 1000 * 960 / 1920 + 200 gives 700 ms. Subclasses can change the 1000 base through
        // getSlideDuration.
        duration = getSlideDuration() * Math.abs(ShareHistoryManager.getCoverOffsetY())
                / screenHeight + 200;
        runOpenAnimation(duration);
    }

    /**
     * True only when the float player's current item has the same vid. A detached fragment or a
     * player with no item gives false.
     */
    public boolean isSameVideo(final RmdVideoItem rmdVideoItem) {
        if (getActivity() == null) {
            return false;
        }
        FloatVideoFragment videoFragment = ((ParentActivity) getActivity())
                .getFloatFragment();
        if (videoFragment != null && videoFragment.getCurrentVideoItem() != null) {
            String id = videoFragment.getCurrentVideoItem().getVid();
            if (rmdVideoItem != null && TextUtils.equals(rmdVideoItem.vid, id)) {
                return true;
            }
        }
        return false;
    }

    private void maybeAnimateCover() {
        if (pageType == 1) {

            animateCoverSlideIn();
        }
    }

    /**
     * Slides the cover from the offset captured in showVideoDetail back to 0 over 400 ms, with
     * HomeShowAnimListener attached.
     */
    private void animateCoverSlideIn() {
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(
                coverView, "translationY", new float[]{coverTranslationY, 0.0F});
        translationAnimator.setDuration(400);
        translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        translationAnimator.addListener(new HomeShowAnimListener(this));
        translationAnimator.start();
    }

    /**
     * Fades the detail page in over 800 ms, twice the cover slide, with HomeOpeningAnimListener
     * attached.
     */
    public void animateDetailFadeIn() {
        ObjectAnimator animator = new ObjectAnimator();
        animator = ObjectAnimator.ofFloat(
                detailPageView, "alpha", new float[]{0.0F, 1.0F});
        animator.setDuration(800);

        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new HomeOpeningAnimListener(this));
        animator.start();
    }

    boolean pendingFlag = false;

    /**
     * The shadow fades in over 400 ms, except for pageType 5 where it stays hidden. For pageTypes
     * 5 and 2, or while the shared player is buffering, the cover is pinned at y 0 and the detail
     * fades in. Otherwise maybeAnimateCover slides the cover in, which it does for pageType 1
     * only.
     */
    private void runOpenAnimation(final int duration) {
        if (pageType == 5) {
            shadowView.setVisibility(View.INVISIBLE);
        } else {
            ObjectAnimator showAnimator = new ObjectAnimator();
            showAnimator = ObjectAnimator.ofFloat(
                    shadowView, "alpha", new float[]{0.0F, 1.0F});
            showAnimator.setDuration(400);
            showAnimator.addListener(new HomeOpenAnimListener(this));
            showAnimator.start();
        }

        if (pageType == 5 || pageType == 2
                || SimplePlayer.getInstance().isBuffering()) {
            coverView.setY(0);
            animateDetailFadeIn();
        } else {
            if (!isSameFloatVideo
                    || (isSameFloatVideo && !SimplePlayer.getInstance().isBuffering())) {

                maybeAnimateCover();
            }
        }
    }

    /**
     * Enters Closing before animating, so handleBackPress ignores presses during the close.
     */
    protected void startCloseAnimation() {
        animationState = EuclidState.Closing;
        runCloseAnimation();
    }

    protected void onCloseAnimationStart() {
        if (pageType == 1) {

        }
    }

    /**
     * Resets the detail view and leaves the detail page in the host. The host gets the float
     * action only when its float video is not playing, pageType is not 5, and either pageType is
     * not 2 or an update is available. Exceptions there are printed and ignored, so the state
     * still becomes Closed and the listener hears success. pageType then returns to -1, which
     * makes a second call do nothing.
     */
    public void closeDetail() {
        if (pageType != -1) {
            VideoDetailActivity.logStatus("959595", "closeAnimationEnd    " + pageType);
            onCloseAnimationStart();

            detailPageView.reset();
            try {
                if (getActivity() instanceof ParentActivity) {
                    ((ParentActivity) getActivity()).exitDetailPage();
                    if (!((ParentActivity) getActivity()).getFloatFragment()
                            .isPlaying() && pageType != 5) {
                        if (pageType != 2
                                || UpdateManager.getInstance(getActivity()).isAvailable()) {
                            VideoDetailActivity.logStatus("959595", "onHideDetailEnd");
                            ((ParentActivity) getActivity()).dispatchFloatAction(pageType);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            animationState = EuclidState.Closed;
            if (closeListener != null) {
                closeListener.onCloseResult(true);
            }
            pageType = -1;

            MediaDetailViewFactory.getInstance().reset();
        }
    }

    public interface DetailCloseListener {
        void onCloseResult(boolean isSuccess);
    }

    private void runCloseAnimation() {
        animateCloseCover();

    }

    /**
     * For pageType 1 the float action is dispatched and the cover slides back to its open offset.
     * For every pageType the shadow and the detail then fade out together over 400 ms.
     */
    private void animateCloseCover() {
        if (pageType == 1) {
            ((ParentActivity) getActivity()).dispatchFloatAction(pageType);
            ObjectAnimator coverTranslation = ObjectAnimator.ofFloat(coverView,
                    "translationY", new float[]{0.0F, coverTranslationY});
            coverTranslation.setDuration(400);
            coverTranslation.setInterpolator(new AccelerateDecelerateInterpolator());
            coverTranslation.start();

        }
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(
                shadowView, "alpha", new float[]{1.0F, 0.0F});
        hideAnimator.setDuration(400);

        hideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        hideAnimator.start();

        fadeOutDetail();
    }

    /**
     * The back-press path and the full close animation both reach this fade, which is where
     * HomeCloseAnimListener and HomeAnimUpdateListener are attached.
     */
    private void fadeOutDetail() {
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(detailPageView,
                "alpha", new float[]{1.0F, 0.0F});
        fadeOutAnimator.setDuration(400);

        fadeOutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeOutAnimator.addListener(new HomeCloseAnimListener(this));
        fadeOutAnimator.addUpdateListener(new HomeAnimUpdateListener(this));
        fadeOutAnimator.start();
    }

    protected int getSlideDuration() {
        return 1000;
    }

    public void setCloseListener(DetailCloseListener listener) {
        closeListener = listener;
    }

    /**
     * Does nothing before a detail view exists.
     */
    public void releaseDetail() {
        if (detailPageView != null) {
            detailPageView.reset();
            detailPageView.destroy();
        }
    }

    /**
     * Does nothing when detached. pageTypes 4 and 5 open the detail directly; the others first run
     * the push-left-in animation on the container, with HomeItemAnimationListener holding the item
     * and pageType.
     */
    public void showVideoInGroup(final ViewGroup detailContainer, final RmdVideoItem t,
            final int pageType) {
        if ((ParentActivity) getActivity() == null) {
            return;
        }

        if (pageType == 5 || pageType == 4) {
            setCoverDataWithListener(t, pageType, ((ParentActivity) getActivity()).getVideoListener());
        } else {
            AnimationHelper.animatePushLeftIn(detailContainer,
                    new HomeItemAnimationListener(this, t, pageType, detailContainer));
        }

    }

    /**
     * Counterpart of the push animation in showVideoInGroup; GroupHideAnimListener is given the
     * container.
     */
    public void hideGroupLoading(final ViewGroup detailContainer) {
        AnimationHelper.animatePushRightOut(detailContainer,
                new GroupHideAnimListener(this, detailContainer));
    }
}
