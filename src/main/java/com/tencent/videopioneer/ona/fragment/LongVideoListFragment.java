/*
 * Shows a pull-to-refresh list of long videos, with a LongVideoPageAdapter as the data source and
 * the pager. A pull on the header calls the adapter's refresh and a pull on the footer calls
 * getNextData; the adapter then reports back through onLoadFinish, which picks the error view,
 * toast or banner to show. Clicks on list items come back through onViewActionClick and are routed
 * by action.preReadType to an animation, the comment input dialog, a like tip or ActionManager.
 * Tip views that fade out after a delay are hidden through mHandler on the UI thread. onCreateView
 * must build the views before the adapter is attached, and onShow starts the first load only once.
 */
package com.tencent.videopioneer.ona.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.emoticon.EmoticonInputDialog;
import com.tencent.videopioneer.emoticon.EmoticonInputView;
import com.tencent.videopioneer.emoticon.InputPanelPopupable;
import com.tencent.videopioneer.ona.adapter.LongVideoPageAdapter;
import com.tencent.videopioneer.ona.error.ErrorCodeHelper;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.model.TimeLineRmdListModel;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.utils.CommonToast;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.ona.videodetail.view.LikeSelectView;
import com.tencent.videopioneer.ona.view.AnimationSurfaceView;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.FadeInOutTextView;
import com.tencent.videopioneer.views.PullToRefreshBase2;
import com.tencent.videopioneer.views.TLAutoPlayListView2;

/**
 * 电影Fragment
 */
public class LongVideoListFragment extends CommonFragment implements View.OnClickListener,
        LongVideoPageAdapter.IAdapterListener, IActionListener,
        LoginManager.ILoginManagerListener, AbsListView.OnScrollListener,
        EmoticonInputView.OnMessageSendListener {

    public static final String TAG = LongVideoListFragment.class.getSimpleName();
    private ListView mListView;
    private TLAutoPlayListView2 mPullToRefreshTLListView;
    private LongVideoPageAdapter mAdapter;
    private AnimationSurfaceView mAnimationView;
    private TextView mNewDataTips;
    private FadeInOutTextView mRefreshResult;
    private boolean goPersonalPageActivity = false;
    private boolean isViewCreated = false;
    private View mHeaderView;
    private View mLikeOkTips;
    /**
     * Holds TimeLineRmdListModel.PULL_DOWN or PULL_UP, for the direction of the latest load
     * request; each place that starts a load updates it.
     */
    private int mCurrentRefreshState;
    private EmoticonInputDialog mEmoticonInputDialog;
    private LikeSelectView mLikeSelectView;

    /**
     * 加载数据出错或成功时的提示
     */
    private CommonTipsView mLoadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The adapter is created in onCreateView, which runs after onCreate. So this refresh only
        // runs when this instance already holds an adapter from an earlier view.
        super.onCreate(savedInstanceState);

        if(mAdapter != null) {
            mAdapter.refresh();
            mCurrentRefreshState = TimeLineRmdListModel.PULL_DOWN;
        }
    }

    @Override
    public void onShow(boolean isFromUserClick) {
        // mLoadFirst starts true and is cleared here, so only the first onShow triggers loadData;
        // later shows just report the display event.
        if(mAdapter != null && mLoadFirst) {
            mAdapter.loadData();
            mLoadFirst = false;
            mCurrentRefreshState = TimeLineRmdListModel.PULL_DOWN;
        }

        MTAReport.reportUserEvent("video_pioneer_display", "display_type", "movie_tab", "page_id", TAG);
    }

    @Override
    public void onTipsShow() {
        if (mNewDataTips != null) {
            // The count in the text comes from Utils.getRandmom(8,30), not from the loaded data.
            // The tip hides itself after 3000 ms through mHandler.
            mNewDataTips.setText("根据你的口味，又找到了"+ Utils.getRandmom(8,30)+"条视频");
            mNewDataTips.setVisibility(View.VISIBLE);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNewDataTips.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    @Override
    public void onHide() {
        if(mPullToRefreshTLListView != null) {
            mPullToRefreshTLListView.closeLikeView();
        }
    }

    @Override
    public void notifyConnectedChanged() {
        if(mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        if(mAdapter != null) {
            // The check is on mAdapter, but the refresh is started through the list view's
            // pullDownToRefresh, which leads to onHeaderRefresh and adapter.refresh.
            mPullToRefreshTLListView.pullDownToRefresh();
            mCurrentRefreshState = TimeLineRmdListModel.PULL_DOWN;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_long_video, container, false);
        // The order matters: initListView creates mPullToRefreshTLListView, which initAdapter
        // needs, and initTipsView sets mLoadingView and mRefreshResult, which onLoadFinish uses.
        initListView(view);
        initTipsView(view);
        initAnimationView(view);
        initAdapter();
        isViewCreated = true;
        return view;
    }

    private void initAnimationView(View view) {
        mAnimationView = (AnimationSurfaceView)view.findViewById(R.id.animation_surface);
    }

    private void initTipsView(View view) {
        mLoadingView = (CommonTipsView)view.findViewById(R.id.loading_view);
        mLoadingView.setOnRefreshListenser(this);

        mLikeOkTips =  view.findViewById(R.id.like_ok_tips);
        mNewDataTips = (TextView)view.findViewById(R.id.new_data_tips);
        mNewDataTips.setOnClickListener(this);
        mRefreshResult = (FadeInOutTextView)view.findViewById(R.id.refresh_result);
    }

    private void initListView(View view) {
        mPullToRefreshTLListView = (TLAutoPlayListView2)view.findViewById(R.id.long_video_listview);
        mPullToRefreshTLListView.setOnRefreshListener(new PullToRefreshBase2.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                // For a header pull the list is reloaded from the start, and for a footer pull the
                // next page is appended; both set mCurrentRefreshState to match.
                mAdapter.refresh();
                mCurrentRefreshState = TimeLineRmdListModel.PULL_DOWN;
            }

            @Override
            public void onFooterRefresh() {
                mAdapter.getNextData();
                mCurrentRefreshState = TimeLineRmdListModel.PULL_UP;
            }
        });

        // Scroll state changes go to this fragment, which closes any open like view in
        // onScrollStateChanged.
        mPullToRefreshTLListView.setOnScrollListener(LongVideoListFragment.this);
    }

    private void initAdapter() {
        isViewCreated = true;
        // The adapter is built only once per fragment instance, and only when an Activity is
        // attached. On a later onCreateView the existing adapter is just attached to the new list
        // view below.
        if (mUiReady && isViewCreated && mAdapter == null && getActivity() != null) {
            mAdapter = new LongVideoPageAdapter(getActivity());
            mAdapter.setAdapterListener(this);
            mAdapter.setActionListener(this);
        }
        if (mAdapter != null) {
            mListView = mPullToRefreshTLListView.getRefreshableView();
            mPullToRefreshTLListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        // The list view always ends its refresh animation first, with whether a next page exists
        // and the error code, whatever branch follows.
        mPullToRefreshTLListView.onRefreshComplete(isHaveNextPage, errCode);
        if (mLoadingView != null && mLoadingView.isShown()) {
            mLoadingView.showLoadingView(false);
        }

        // Success with no items shows the blank-page message only for the first page; an empty
        // later page changes nothing here.
        if (errCode == 0) {
                if (isEmpty) {
                    if (isFirstPage) {
                        mLoadingView.showErrorView("正在为你寻找更多好看视频，稍后再试试吧~",R.drawable.ic_blankpage_error);
                    }
                } else {
                    mLoadingView.showLoadingView(false);
                    mPullToRefreshTLListView.setVisibility(View.VISIBLE);

                    //首次进入拉去数据，刷新列表到第一行
                    if (isFirstPage) {
                        mListView.setSelection(0);

                        if (isHaveNextPage) {
                            mRefreshResult.setText(R.string.long_tips);
                        } else {
                            mRefreshResult.setText(R.string.timeline_no_data);
                        }
                        mRefreshResult.setVisibility(View.VISIBLE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRefreshResult.setVisibility(View.GONE);
                            }
                        }, 3000);
                    }
                }
        } else {
            // On failure with no data, the full-page error view takes over, with the code in the
            // text. When items are already shown, only a toast or the banner appears, so the list
            // stays usable.
            if (isEmpty) {
                if (ErrorCodeHelper.isInternalError(errCode)) {
                    mLoadingView.showErrorView("网络不给力("+errCode+")",R.drawable.ic_blankpage_nowifi);
                } else {
                    mLoadingView.showErrorView("数据获取失败("+errCode+")",R.drawable.ic_blankpage_error);
                }
            } else {
                if (ErrorCodeHelper.isInternalError(errCode)) {
                    Toast.makeText(getActivity(), "网络不给力", Toast.LENGTH_SHORT).show();
                } else if (errCode == -865) {
                    if(isFirstPage) {
                        Toast.makeText(getActivity(), "正在为你寻找更多好看视频，稍后再试试吧~", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "没有更多视频啦，点击下方小红点试试吧~", Toast.LENGTH_SHORT).show();
                    }
                } else if (errCode == 400){
                    mRefreshResult.setText(R.string.timeline_no_data2);
                    mRefreshResult.setVisibility(View.VISIBLE);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRefreshResult.setVisibility(View.GONE);
                        }
                    }, 3000);
                } else {
                    Toast.makeText(getActivity(), "数据拉取失败，请稍后重试("+errCode+")", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume forces the adapter to refresh, then redraws the rows so they show the
        // current state.
        if(mAdapter != null) {
            mAdapter.forceRefresh();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The exit transition depends on goPersonalPageActivity, which onStart resets to false on
        // each start.
        if (goPersonalPageActivity) {
            getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        goPersonalPageActivity = false;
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
        // Only the adapter's data is cleared. The adapter object is kept, so the next onCreateView
        // attaches it again without building a new one.
        if(mAdapter != null) {
            mAdapter.clearData();
        }
    }

    @Override
    public void onViewActionClick(Action action, View v, Object jceStruct) {
        // preReadType picks the action: 1 plays an animation from the view's screen position, 11
        // is ignored, 16 opens the comment input, 0 closes it, 17 shows the like tip, and any
        // other value goes to ActionManager.
        if(action.preReadType == 1) {
            int location[] = new int[2];
            v.getLocationOnScreen(location);
            mAnimationView.start(location);
        }else if(action.preReadType == 11){
            //不处理

        }else if(action.preReadType == 16){
            //显示评论框
            mLikeSelectView = (LikeSelectView)v;
            // For type 16, v must be a LikeSelectView and jceStruct a String, or the casts throw.
            // The view is kept so that onSend and the dialog's dismiss listener can reach it.
            showInputDlg((String)jceStruct);
        }else if(action.preReadType == 0){
            //隐藏评论框
            dissmissCommentBoard();
        }else if(action.preReadType == 17){
            // The tip is only shown when it is GONE, so repeated type-17 clicks start no extra
            // timers. After 3000 ms, message 17 is sent to mHandler, which hides it.
            if(mLikeOkTips != null && mLikeOkTips.getVisibility() == View.GONE) {
                mLikeOkTips.setVisibility(View.VISIBLE);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 17;
                        mHandler.sendMessage(msg);
                    }
                }, 3000);
            }
        }else{
            ActionManager.doAction(action, getActivity());
        }
    }

    public void showInputDlg(String commentId) {
        // The dialog is created lazily, once. Its dismiss listener reads mLikeSelectView when the
        // dialog closes, so it always acts on the view that opened the input last.
        if (mEmoticonInputDialog == null) {
            mEmoticonInputDialog = new EmoticonInputDialog(getActivity(), this);
            mEmoticonInputDialog.setOnDismissLisener(new InputPanelPopupable.OnDismissLisener() {
                @Override
                public void onDismiss() {
                    if(mLikeSelectView != null) {
                        mLikeSelectView.dismissInput();
                    }
                }
            });
        }
        // On each show, the emoticon button is turned off and the hint is reset to the given
        // string. show() is skipped if the dialog is already up.
        mEmoticonInputDialog.getEmoticonInputView().ctrlEmotionBtn(false);
        mEmoticonInputDialog.getEmoticonInputView().setTextHint(commentId);
        if (!mEmoticonInputDialog.isShowing()) {
            mEmoticonInputDialog.show();
        }
    }

    public void dissmissCommentBoard(){
        if (mEmoticonInputDialog != null ) {
            mEmoticonInputDialog.dismiss();
        }
    }

    @Override
    public void onLoginFinish(boolean mainAccount, int type, int errcode) {
        // If getting the account throws, url stays null, and the empty check below then skips the
        // image load.
        if(mHeaderView != null) {
            ImageView headerView = (ImageView)mHeaderView.findViewById(R.id.tl_host_header);
            String url = null;
            try {
                url = LoginManager.getInstance().getUserAccount().getHeadImgUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, headerView);
            }
        }
    }

    @Override
    public void onLogoutFinish(boolean mainAccount, int type, int errcode) {

    }

    @Override
    public void onLoginCancel(int type) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_view:
                // A click on the loading view only retries when it is showing an error; the retry
                // shows the spinner again and reloads from the start.
                if (mLoadingView.isErrorView()) {
                    mLoadingView.showLoadingView(true);
                    mAdapter.refresh();
                    mCurrentRefreshState = TimeLineRmdListModel.PULL_DOWN;
                }
                break;

            case R.id.new_data_tips:
                if(mNewDataTips != null && mNewDataTips.getVisibility() == View.VISIBLE) {
                    mNewDataTips.setVisibility(View.GONE);
                }
                // Tapping the new-data tip hides it and starts the same pull-down refresh as
                // onRefresh.
                onRefresh();
                break;

            default:
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mPullToRefreshTLListView.closeLikeView();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Both flags start true. mUiReady is read by initAdapter, and mLoadFirst is cleared by the
     * first onShow.
     */
    private boolean mUiReady = true;
    private boolean mLoadFirst = true;

    @Override
    public boolean onSend(View view, String content) {
        boolean ret = true;
        // A message that is empty or only whitespace is rejected with a toast, and false is
        // returned. Otherwise the text is passed to the current LikeSelectView, if there is one,
        // and true is returned.
        if (content.trim().length() == 0) {
            CommonToast.showToastLong(getActivity(), R.string.suggest_text_empty);
            ret = false;
        } else {
            if(mLikeSelectView != null) {
                mLikeSelectView.sendLikeReason(content);
            }
        }
        return ret;
    }

    @Override
    public boolean onLBSClick(View view) {
        return false;
    }

    @Override
    public boolean onPicPickerClick(View view) {
        return false;
    }

    /**
     * 更新数据
     */
    public void updateDataView(VideoInfo videoInfo){
        if(mPullToRefreshTLListView != null){
            mPullToRefreshTLListView.updateNumView(videoInfo);
        }
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        // Each touch event is passed on so that the list can close an open like view.
        if(mPullToRefreshTLListView != null) {
            mPullToRefreshTLListView.closeLikeView(event);
        }
    }

    /**
     * The no-argument Handler uses the looper of the thread that builds the fragment. It runs the
     * delayed hide Runnables and handles message 17, which hides the like tip if it is still
     * visible.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 17:
                    if(mLikeOkTips != null && mLikeOkTips.getVisibility() == View.VISIBLE) {
                        mLikeOkTips.setVisibility(View.GONE);
                    }
                   break;
            }
        }
    };

}
