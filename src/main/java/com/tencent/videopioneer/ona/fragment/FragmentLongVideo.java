/*
 * A fragment that shows a list of recommended videos with autoplay, pull-to-refresh, load-more, a
 * like and comment input, and short on-screen tips. onCreateView wires up the list, the tips views
 * and the adapter. The adapter reports load results through onLoaded, and item actions through
 * onViewActionClick. The helper classes RefreshListener, TipsHandler, TipsHideTask and
 * EmoticonDismissListener2 reach back into the package-private fields adapter, likeSelectView,
 * likeOkTips and tipsHandler. The first load waits for onVisibleChanged. onDestroyView releases
 * the adapter and re-arms that load for the next view.
 */
package com.tencent.videopioneer.ona.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.emoticon.EmoticonPanel;
import com.tencent.videopioneer.ona.adapter.ItemWrapper;
import com.tencent.videopioneer.ona.adapter.LongVideoPageAdapter;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.dialog.ToastUtil;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.PageIds;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.ona.view.AnimationSurfaceView;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.TLAutoPlayListView2;
import com.tencent.videopioneer.views.player.VideoPlayerView;
import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

/**
 * 视频片
 */
public class FragmentLongVideo extends BaseFragment
        implements View.OnClickListener, AbsListView.OnScrollListener,
        EmoticonInputView.EmoticonSendListener,
        LongVideoPageAdapter.PageLoadListener, ViewActionListener {
    private View rootView;

    private CommonTipsView loadingView; // 失败、加载
    private TLAutoPlayListView2 listView;
    /**
     * Package-private so RefreshListener can call cancelLoad and loadMore on it; null before
     * onCreateView and after onDestroyView.
     */
    LongVideoPageAdapter adapter;
    private AnimationSurfaceView animationSurface;
    private SharedPreferences prefs;
    private TextView newDataTips;
    /**
     * The view that opened the comment input; onSend hands it the text and
     * EmoticonDismissListener2 tells it the input closed.
     */
    LikeSelectView likeSelectView;
    View likeOkTips; // "同步至动态"tips
    private EmoticonPanel emoticonPanel;
    /**
     * Text handed to listView.onRefreshComplete at the end of onLoaded; reset to null at the start
     * of every onLoaded call so an earlier tip is never shown again.
     */
    private String pendingTips;
    private boolean startPending = false;
    private boolean viewCreated = false;
    /**
     * True until onVisibleChanged issues the first refresh; set back to true in onDestroyView so a
     * recreated view loads again.
     */
    private boolean needsInitialLoad = true;
    private boolean canCreateAdapter = true;
    /**
     * Hides likeOkTips when TipsHideTask sends it a message with what 17.
     */
    Handler tipsHandler = new TipsHandler(this);
    /**
     * Starts at -1 so the first onScroll, at position 0 or more, counts as scrolling down.
     */
    private int lastFirstVisible = -1;
    private boolean scrollingDown = true;
    /**
     * Inner ListView of the pull-to-refresh list, used to jump to the top after a successful
     * refresh.
     */
    private ListView refreshableListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built in onCreateView, so this only runs if one already exists when the
        // fragment is created.
        if (adapter != null) {
            adapter.cancelLoad();
        }
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        // Runs on the first visibility change of either kind once an adapter exists: it shows the
        // loading view, starts a refresh and clears the flag so later changes don't reload.
        if (adapter != null && needsInitialLoad) {
            if (loadingView != null) {
                loadingView.showLoadingView(true);
            }
            adapter.refresh();
            needsInitialLoad = false;
        }

        // Playback resumes only when both static player flags are set. Otherwise, unless the
        // player went to the landscape activity, every player stops while the page is hidden and
        // the list picks its player again when the page shows.
        if (visible && VideoPlayerView.toLandActivity && VideoPlayerView.continuePlay) {
            resumeVideoPlayback();
        } else if (listView != null && !VideoPlayerView.toLandActivity) {
            if (visible) {
                listView.playCurrentPosition();
            } else {
                stopAllPlayers();
            }
        }

        // Page id and display report are set on every call, including when the page becomes
        // hidden.
        PageIds.setCurrentPage(PageIds.mediaPage);
        CriticalPathLog.setPageId("moviePage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
    }

    private void resumeVideoPlayback() {
        if (listView != null) {
            // Pending delayed work is cancelled first; then the last player resumes only if the
            // list says it can play and a player view exists, otherwise every player is stopped.
            listView.cancelDelay();
            final WrapVideoPlayerBaseView playerView = listView.getPlayerView();
            if (listView.isLastPlayerCanPlay() && playerView != null) {
                playerView.startPlay(false);
            } else {
                listView.stopAllPlayer();
            }
        }
    }

    @Override
    public void onPlayerPause() {
        stopAllPlayers();
    }

    private void stopAllPlayers() {
        // Cancels the list's delayed work, then stops every player; used by onPlayerPause and when
        // the page is hidden.
        listView.cancelDelay();
        listView.stopAllPlayer();
    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshList() {
        // With no adapter, which is the case before onCreateView or after onDestroyView, nothing
        // happens.
        if (adapter != null) {
            listView.pullDownToRefresh();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_long_video, container, false);
        // initListView must run before initAdapter, which reads listView to attach the adapter.
        initListView(view);
        initTipsViews(view);
        initAnimationView(view);
        initAdapter();
        viewCreated = true;
        return view;
    }

    private void initAnimationView(View view) {
        animationSurface = (AnimationSurfaceView) view.findViewById(R.id.animation_surface);
    }

    private void initTipsViews(View view) {
        loadingView = (CommonTipsView) view.findViewById(R.id.loading_view);
        // This fragment receives the loading view's refresh callback.
        loadingView.setOnRefreshListenser(this);

        likeOkTips = view.findViewById(R.id.like_ok_tips);
        newDataTips = (TextView) view.findViewById(R.id.new_data_tips);
        newDataTips.setOnClickListener(this);
    }

    private void initListView(View view) {
        listView = (TLAutoPlayListView2) view.findViewById(R.id.long_video_listview);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnScrollListener(this);
        listView.setAutoPlayListener(new AutoPlayListener());
        // Autoplay is on only if the network is Wi-Fi when the view is created.
        listView.setIsAutoPlay(NetworkUtil.isWifi());
    }

    private void initAdapter() {
        // viewCreated is set just before the check, so the adapter is built when canCreateAdapter
        // holds, no adapter exists yet and the fragment is attached to an activity.
        viewCreated = true;
        if (canCreateAdapter && viewCreated && adapter == null && getActivity() != null) {
            adapter = new LongVideoPageAdapter(getActivity());
            adapter.setPageListener(this);
            adapter.setActionListener(this);
            // The adapter is both set on the list and given the list through setListView.
            refreshableListView = (ListView) listView.getRefreshableView();
            listView.setAdapter(adapter);
            adapter.setListView(listView);
        }
    }

    @Override
    public void onLoaded(int errCode, boolean succ, boolean hasNext, boolean isReload) {
        // Called after each load. errCode 0 with isReload shows the blank-page message only when
        // succ is true. errCode 0 without isReload shows the list and picks a tip. Any other
        // errCode shows an error view on reload, otherwise a toast or a tip.
        pendingTips = null;
        if (loadingView != null && loadingView.isShown()) {
            loadingView.showLoadingView(false);
        }

        if (errCode == 0) {
            if (isReload) {
                if (succ) {
                    loadingView.showErrorView("正在为你寻找更多好看视频，稍后再试试吧~", R.drawable.ic_blankpage_error);
                }
            } else {
                // On a non-reload load the spinner is hidden and the list is shown; on success the
                // list also scrolls to the top.
                loadingView.showLoadingView(false);
                this.listView.setVisibility(View.VISIBLE);

                if (succ) {
                    refreshableListView.setSelection(0);

                    if (hasNext) {
                        // 提示语显示
                        long refreshCount = adapter.getNextCookie();
                        // Preferences are kept per user id. The first successful load with more
                        // data uses the first-time text and writes first_show_flag 1, so later
                        // loads use the regular text.
                        prefs = getActivity().getSharedPreferences("tips_first_show_" + LoginManager.getInstance().getUserId(), Context.MODE_PRIVATE);
                        int firstShowFlag = prefs.getInt("first_show_flag", 0);
                        if (firstShowFlag == 0) {
                            pendingTips = String.format(getResources().getString(R.string.hot_tips_first), refreshCount);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putInt("first_show_flag", 1);
                            editor.commit();
                        } else {
                            pendingTips = String.format(getResources().getString(R.string.hot_tips), refreshCount);
                        }
                    } else {
                        // When there is no more data, the no-data string becomes the tip.
                        pendingTips = getResources().getString(R.string.timeline_no_data);
                    }
                }
            }
        } else {
            // On a reload, errors replace the page with an error view that shows the code, using a
            // no-network image for network errors.
            if (isReload) {
                if (NetworkErrorUtils.isNetworkError(errCode)) {
                    loadingView.showErrorView("网络不给力(" + errCode + ")", R.drawable.ic_blankpage_nowifi);
                } else {
                    loadingView.showErrorView("数据获取失败(" + errCode + ")", R.drawable.ic_blankpage_error);
                }
            } else {
                if (NetworkErrorUtils.isNetworkError(errCode)) {
                    Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                } else if (errCode == -865) {
                    if (succ) {
                        Toast.makeText(getActivity(), "正在为你寻找更多好看视频，稍后再试试吧~", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "没有更多视频啦，点击下方小红点试试吧~", Toast.LENGTH_SHORT).show();
                    }
                } else if (errCode == 400) {
                    pendingTips = getResources().getString(R.string.timeline_no_data2);
                } else {
                    Toast.makeText(getActivity(), "数据拉取失败，请稍后重试(" + errCode + ")", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Always reached, so the list's refresh state ends even on errors; pendingTips may be null
        // here.
        listView.onRefreshComplete(hasNext, errCode, pendingTips);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // update status
            adapter.resetItems();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        startPending = false;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released with the view and the field is cleared so a new view gets a new one.
        if (adapter != null) {
            adapter.release();
            adapter = null;
            needsInitialLoad = true;
        }
    }

    @Override
    public void onViewActionClick(Action action, View view, Object o) {
        // Dispatches on action.preReadType. The object o carries the hint string for 16, an
        // Integer error code for 20 and an optional Integer list position for 100; other branches
        // ignore it, and unmatched types do nothing.
        if (action.preReadType == 1) {
            int[] loc = new int[2];
            // loc receives the view's on-screen x and y, which become the origin of the animation.
            view.getLocationOnScreen(loc);
            animationSurface.emitFrom(loc);
        } else if (action.preReadType == 16) {
            // 输入框
            likeSelectView = (LikeSelectView) view;
            showEmoticonInput((String) o);
        } else if (action.preReadType == 0) {
            hideEmoticonInput();
        } else if (action.preReadType == 17) {
            // 同步至动态成功
            showLikeTips("同步至动态！以后会推荐更多同类视频");
        } else if (action.preReadType == 20) {
            // 取消喜欢
            int errCode = (Integer) o;
            if (errCode == 0) {
                showLikeTips("取消喜欢成功");
            } else {
                showLikeTips("取消喜欢失败(" + errCode + ")");
            }
        } else if (action.preReadType == 100) {
            // Position defaults to 0 when o is not an Integer; the click is forwarded only when
            // the view is a player view.
            int pos = 0;
            if (o != null && o instanceof Integer) {
                pos = (Integer) o;
            }
            if (view instanceof WrapVideoPlayerBaseView) {
                listView.onVideoClick(pos, (WrapVideoPlayerBaseView) view);
            }
        } else if (action.preReadType == 289) {
            refreshList();
        } else if (action.preReadType == 25) {
            Toast toast = ToastUtil.makeToast(1000, true);
            if (toast != null) toast.show();
        }
    }

    private void showLikeTips(String tipsStr) {
        // The text is replaced on every call, but the view is shown and a hide is scheduled only
        // when it is currently GONE. A call at 0 ms shows the tips and schedules the hide for 3000
        // ms; a second call at 1000 ms only changes the text, and the tips still hide at 3000 ms.
        TextView tipsView = (TextView) likeOkTips.findViewById(R.id.tips);
        tipsView.setText(tipsStr);
        if (likeOkTips != null && likeOkTips.getVisibility() == View.GONE) {
            likeOkTips.setVisibility(View.VISIBLE);
            // After 3000 ms TipsHideTask sends what 17, and TipsHandler then hides the tips.
            tipsHandler.postDelayed(new TipsHideTask(this), 3000);
        }
    }

    public void showEmoticonInput(final String hint) {
        // The panel is created once and reused; its dismiss listener passes the dismiss on to
        // likeSelectView.
        if (emoticonPanel == null) {
            emoticonPanel = new EmoticonPanel(getActivity(), this);
            emoticonPanel.setOnDismissListener(new EmoticonDismissListener2(this));
        }
        // On every call the emoticon grid is hidden and the hint updated; show is called only if
        // the panel isn't already showing.
        emoticonPanel.getInputView().showEmoticonPanel(false);
        emoticonPanel.getInputView().setHint(hint);
        if (!emoticonPanel.isShowing()) {
            emoticonPanel.show();
        }
    }

    public void hideEmoticonInput() {
        if (emoticonPanel != null) {
            emoticonPanel.dismiss();
        }
    }

    public void updateHeaderAvatar(boolean succ, int errCode, int reason) {
        // Loads the current user's avatar into the header image when the URL is non-empty; an
        // exception while reading the URL is printed and leaves the image unchanged.
        if (rootView != null) {
            ImageView avatar = (ImageView) rootView.findViewById(R.id.tl_host_header);
            String avaterUrl = null;
            try {
                avaterUrl = LoginManager.getInstance().getUserHeadUrl();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (!TextUtils.isEmpty(avaterUrl)) {
                ImageLoaderUtils.displayImage(avaterUrl, avatar);
            }
        }
    }

    public void onUserInfoUpdated(boolean succ, int errCode, int reason) {
        // do nothing
    }

    public void onLoginCanceled(int reason) {
        // do nothing
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loading_view:
                // Clicking the loading view acts only while it shows an error: it switches back to
                // the spinner and cancels the adapter's load.
                if (loadingView.isErrorView()) {
                    loadingView.showLoadingView(true);
                    adapter.cancelLoad();
                }
                break;
            case R.id.new_data_tips:
                // The new-data tips hide themselves before the list refreshes.
                if (newDataTips != null && newDataTips.getVisibility() == View.VISIBLE) {
                    newDataTips.setVisibility(View.GONE);
                }
                refreshList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scorllState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Direction comes from comparing the first visible position with the previous one: 3 to 5
        // is down, 5 to 4 is up, and 4 to 4 leaves the direction unchanged.
        if (firstVisibleItem > lastFirstVisible) {
            scrollingDown = true;
        }
        if (firstVisibleItem < lastFirstVisible) {
            scrollingDown = false;
        }
        lastFirstVisible = firstVisibleItem;
    }

    @Override
    public boolean onSend(View v, String content) {
        // Content made only of whitespace is rejected with a toast, and false is returned; other
        // text goes to likeSelectView, if any, and true is returned even when none is set.
        if (content.trim().length() == 0) {
            ToastUtils.showLong(getActivity(), R.string.suggest_text_empty);
            return false;
        }
        if (likeSelectView != null) {
            likeSelectView.submitComment(content);
        }
        return true;
    }

    @Override
    public boolean onLBSClick(View v) {
        // Returning false here and in onPicPickerClick means the fragment does not handle these
        // panel buttons.
        return false;
    }

    @Override
    public boolean onPicPickerClick(View v) {
        return false;
    }

    /**
     * 刷新视频页的视频计数器
     */
    public void refreshVideoCount(VideoInfo videoInfo) {
        if (listView != null) {
            listView.updateNumView(videoInfo);
        }
    }

    /**
     * Scans the adapter from the item after pos (down) or before pos (up) for the first
     * RmdVideoItem whose shortMp4 is set, and hands only that URL to the play manager as the next
     * video. With pos 2 going down, where item 3 is not a video, item 4 has no URL and item 5 has
     * one, item 5 is chosen. If nothing matches, nothing happens. Every item scanned is cast to
     * ItemWrapper.
     */
    private void playNextVideo(int pos, boolean isDown) {
        if (adapter == null) {
            return;
        }
        if (isDown) { // 往下播
            for (int i = pos + 1; i < adapter.getCount(); i++) {
                if (((ItemWrapper) adapter.getItem(i)).data instanceof RmdVideoItem) {
                    RmdVideoItem video = (RmdVideoItem) ((ItemWrapper) adapter.getItem(i)).data;
                    if (!StringUtils.isNullOrNullString(video.shortMp4)) {
                        FactoryManager.getPlayManager().setNextVid(QQLiveApplication.getAppContext(), video.shortMp4, "", false, true);
                        return;
                    }
                }
            }
        } else {
            for (int i = pos - 1; i >= 0; i--) { // 往上播
                if (((ItemWrapper) adapter.getItem(i)).data instanceof RmdVideoItem) {
                    RmdVideoItem video = (RmdVideoItem) ((ItemWrapper) adapter.getItem(i)).data;
                    if (!StringUtils.isNullOrNullString(video.shortMp4)) {
                        FactoryManager.getPlayManager().setNextVid(QQLiveApplication.getAppContext(), video.shortMp4, "", false, true);
                        return;
                    }
                }
            }
        }

    }

    /**
     * 自动播放listener
     */
    public class AutoPlayListener implements TLAutoPlayListView2.AutoPlayListener {

        @Override
        public void onAutoPlay(int pos) {
            // Passes the scroll direction recorded by onScroll, so the next video is picked in the
            // direction the user is moving.
            playNextVideo(pos, scrollingDown);
        }
    }
}
