package com.tencent.videopioneer.ona.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qqlive.ona.player.view.PlayerEndView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.adapter.BulletAdapter;
import com.tencent.videopioneer.ona.onaview.VideoCoverView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewType;
import com.tencent.videopioneer.views.SquareImageView;
import com.tencent.videopioneer.views.TLDetailPageView;
import com.tencent.videopioneer.views.player.SinglePlayerView;

import java.util.ArrayList;

/**
 * The detail page's main fragment: the cover with the float player over it, the detail list
 * (TLDetailPageView), the player end view and the bullet list. Hosts are ParentActivity
 * subclasses; VideoDetailActivity hands the detail key in its arguments.
 */
public class DetailFragment extends HomeAnimaFragment {

    /** Tells the float player that the end view over the detail was dismissed. */
    public interface FloatStateListener {
        void playerEndViewDismiss();
    }

    /** Cleared by TLDetailPageView once the first detail response has set the video item. */
    public boolean isFirstLoad = true;

    private FloatStateListener floatStateListener;
    private boolean landscape = false;
    private int fromModule = -1;
    private String dataKey;
    private BulletAdapter bulletAdapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        // the open and close animations scale by the screen's size
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        shadowView = rootView.findViewById(R.id.detail_shadow_view);
        coverView = (VideoCoverView) rootView.findViewById(R.id.detail_video_cover_view);
        detailPageView = (TLDetailPageView) rootView.findViewById(R.id.detail_page_view);
        endView = (PlayerEndView) rootView.findViewById(R.id.detail_player_end_view);
        squareImageView = (SquareImageView) rootView.findViewById(R.id.detail_square_image);
        titleView = (TextView) rootView.findViewById(R.id.detail_title);
        ListView bulletList = (ListView) rootView.findViewById(R.id.detail_bullet_list);
        bulletAdapter = new BulletAdapter(getActivity(), bulletList);
        bulletList.setAdapter(bulletAdapter);

        Bundle args = getArguments();
        if (args != null) {
            dataKey = args.getString("datakey");
            pageType = args.getInt("page_type");
            detailPageView.setFromPageType(pageType);
            detailPageView.setRecommendReasonContent(args.getString("cover_Recommend_reason"));
            String commentId = args.getString("location_comment_id");
            if (!TextUtils.isEmpty(commentId)) {
                detailPageView.setLocationCommentId(commentId);
            }
            if (!TextUtils.isEmpty(dataKey)) {
                detailPageView.setParams(dataKey);
                detailPageView.refreshDetailPageView();
            }
        }
        return rootView;
    }

    public void setFloatStateListener(FloatStateListener listener) {
        floatStateListener = listener;
    }

    public void setDetailCloseListener(DetailCloseListener listener) {
        setCloseListener(listener);
    }

    public String getDataKey() {
        return dataKey != null ? dataKey : currentVideoDetailKey;
    }

    /** The page type the detail was opened with; 5 is the small-window entry. */
    public int getCurrentState() {
        return pageType;
    }

    public TLDetailPageView getPageController() {
        return detailPageView;
    }

    /** The detail list holds the item that plays next (mReadyPlayVideoItem). */
    public TLDetailPageView getPlayerInfo() {
        return detailPageView;
    }

    public View getTouchView() {
        return rootView;
    }

    public boolean isCurrentVideo(RmdVideoItem video) {
        return currentItem != null && video != null && TextUtils.equals(currentItem.vid, video.vid);
    }

    public RmdVideoItem getPlayingVideo() {
        FloatVideoFragment floatFragment = getFloatFragment();
        return floatFragment != null ? floatFragment.getCurrentVideoItem() : null;
    }

    public void prepareVideo(RmdVideoItem video, int fromModule) {
        this.fromModule = fromModule;
        isFirstLoad = true;
        endView.setVisibility(View.GONE);
    }

    /** Opens the detail in this page and plays the video over its cover. */
    public void playVideo(RmdVideoItem video, int fromWhere, int fromModule, String replaceImgUrl) {
        showVideoDetail(video, fromWhere, -1, null);
        playVideoItem(video);
    }

    public void showInContainer(ViewGroup container, RmdVideoItem video, int fromWhere) {
        showVideoInGroup(container, video, fromWhere);
    }

    /**
     * Takes the video item of the detail response and starts it in the float player when PLAY
     * (TLDetailPageView passes false where the float player already plays it or is paused).
     */
    public void setVideoItem(RmdVideoItem item, boolean play) {
        if (item == null) {
            return;
        }
        currentItem = item;
        coverView.setData(item, position);
        if (play) {
            playVideoItem(item);
        }
    }

    /** Shows another video's detail (header and lists) in this page. */
    public void refreshDetailItem(RmdVideoItem item) {
        currentItem = item;
        detailPageView.setParams(item);
        detailPageView.clearData();
        detailPageView.refreshDetailPageView();
    }

    public void playVideoItem(RmdVideoItem item) {
        FloatVideoFragment floatFragment = getFloatFragment();
        if (item == null || floatFragment == null) {
            return;
        }
        currentItem = item;
        floatFragment.startPlay(coverView, item, -1, SinglePlayerView.DETAIL_PAGE);
    }

    public void playItem(RmdVideoItem item) {
        playVideoItem(item);
    }

    public void closePage() {
        handleBackPress();
    }

    public void resumeDetail() {
        reportPageDisplay();
    }

    public void release() {
        releaseDetail();
    }

    public void showComments() {
        detailPageView.spreadListView(true);
    }

    public void setLikeKey(String key) {
        if (currentItem != null && currentItem.operateData != null) {
            currentItem.operateData.likeKey = key;
        }
    }

    public boolean isPlayerEndShowing() {
        return endView != null && endView.getVisibility() == View.VISIBLE;
    }

    public void resetPlayerState() {
        endView.setVisibility(View.GONE);
    }

    public void playerEndViewDismiss() {
        endView.dismissView();
        if (floatStateListener != null) {
            floatStateListener.playerEndViewDismiss();
        }
    }

    public boolean isLandscape() {
        return landscape;
    }

    public void setLandscape() {
        landscape = true;
        detailPageView.setVisibility(View.GONE);
    }

    public void setPortrait() {
        landscape = false;
        detailPageView.setVisibility(View.VISIBLE);
    }

    /** Replaces the bullet comments shown over the video. */
    public void setBullets(ArrayList bullets) {
        bulletAdapter.setBullets(toHolders(bullets));
    }

    public void addBullets(ArrayList bullets) {
        bulletAdapter.appendBullets(toHolders(bullets), true);
    }

    private ArrayList toHolders(ArrayList bullets) {
        ArrayList holders = new ArrayList();
        if (bullets != null) {
            for (Object bullet : bullets) {
                holders.add(new FakeBulletViewTool.ItemHolder(FakeBulletViewType.FAKE_BULLET_OTHER, bullet));
            }
        }
        return holders;
    }

    private FloatVideoFragment getFloatFragment() {
        return getActivity() instanceof ParentActivity ? ((ParentActivity) getActivity()).getFloatFragment() : null;
    }
}
