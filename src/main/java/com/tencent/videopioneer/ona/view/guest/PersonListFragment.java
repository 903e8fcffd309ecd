/*
 * Drives a paged, pull-to-refresh list of video items for one guest page and turns the adapter's
 * load results into list, tips and footer states. The adapter is created by initAdapter only once
 * the view exists, an activity is attached and the UI is marked ready, so onCreateView and
 * setUiReady can each be the call that builds it. The adapter reports loads through onLoadFinish,
 * which switches between the error tips, the end-of-list footer and the refresh controls. Header
 * and footer pulls, and the retry tap on the tips view, all go back to the adapter's refresh or
 * loadNextPage.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.adapter.PersonListAdapter;
import com.tencent.videopioneer.ona.error.ErrorCodeHelper;
import com.tencent.videopioneer.ona.fragment.CommonFragment;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.OnaViewUtils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase;
import com.tencent.videopioneer.views.PullToRefreshSimpleListView;

public class PersonListFragment extends CommonFragment implements PullToRefreshBase.IRefreshingListener,OnaViewUtils.IAdapterListener, IActionListener,AbsListView.OnScrollListener {
    
    private static final String TAG = PersonListFragment.class.getSimpleName();
    public static final String CHANNEL_PAGE = "channel_page";
    public static final int FRAGMENT_PAGE_NONE = -1;
    public static final int FRAGMENT_PAGE_WATCH = 1;
    public static final int FRAGMENT_PAGE_RECOMMEND = 2;
    /**
     * Holds FRAGMENT_PAGE_NONE unless the int constructor is used, and is passed to the adapter
     * when it is created.
     */
    private int mFragmentPageIndex = FRAGMENT_PAGE_NONE;
    
    private CommonTipsView tipsView = null;
    private View mFooterView;
    private PullToRefreshSimpleListView mPullToRefreshListView = null;
    private ListView mListView;
    private PersonListAdapter mAdapter = null;
    /**
     * Starts true, so the adapter is built in onCreateView unless setUiReady(false) was called
     * earlier.
     */
    private boolean mUiReady = true;
    /**
     * Set only by a successful, non-empty load and cleared by onUiReadyOK, so one load leads to at
     * most one onUiReadyOK call.
     */
    private boolean mDataReady = false;
    private boolean isViewCreated = false;
    
    public PersonListFragment() {
        super();
    }

    /**
     * The stored index is shifted by one to match the page constants, so pageIndex 0 becomes
     * FRAGMENT_PAGE_WATCH (1) and pageIndex 1 becomes FRAGMENT_PAGE_RECOMMEND (2).
     */
    public PersonListFragment(int pageIndex) {
        super();
        mFragmentPageIndex = pageIndex + 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.person_list_layout, container, false);
        initTipsViews(mView);
        mPullToRefreshListView = (PullToRefreshSimpleListView)mView.findViewById(R.id.listView);
        mPullToRefreshListView.setOnRefreshingListener(this);
        mPullToRefreshListView.setOnScrollListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the clicked list position to get the adapter index, so list
                // position 1 opens adapter item 0.
                RmdVideoItem item = (RmdVideoItem)mAdapter.getItem(position-1);
                VideoDetailActivityNew.startActivity(getActivity(), item);
            }
        });
        // Must be set before initAdapter, whose guard needs it, or no adapter would be attached to
        // the list here.
        isViewCreated = true;
        initAdapter();
        
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity exists and after onCreateView, so the views and the adapter that
        // loadData uses are already in place.
        loadData();
    }
    
    private void initTipsViews(View mView){
        tipsView = (CommonTipsView) mView.findViewById(R.id.tip_view);
        tipsView.setOnRefreshListenser(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Retries only from the error state; a tap while the loading view shows does not
                // start a second refresh.
                if (tipsView.isErrorView()) {
                    tipsView.showLoadingView(true);
                    mAdapter.refresh();
                }
            }
        });
    }
    
    /**
     * Hides the tips view, shows the list and asks the adapter for the first page; it relies on
     * mAdapter having been built.
     */
    public void loadData(){
        tipsView.showLoadingView(false);
        tipsView.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        mAdapter.notifyDataSetChanged();
        mAdapter.refresh();
    }
    
    @Override
    public void onDestroyView() {
        // Clears and drops the adapter and marks the view as gone, so the next onCreateView builds
        // a fresh adapter through initAdapter.
        if(mAdapter != null){
            mAdapter.clearData();
        }
        mAdapter = null;
        mFooterView = null;
        isViewCreated = false;
        super.onDestroyView();
    }

    private void onUiReadyOK(){
        tipsView.showLoadingView(false);
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        preReadVideoDetailData();
        // Clearing the flag means a later setUiReady(true) does not repeat this step until another
        // load succeeds.
        mDataReady = false;
    }
    
    /**
     * Whichever comes last, the data or the UI, triggers onUiReadyOK: if data arrived while the UI
     * was not ready, this call finishes the work.
     */
    public void setUiReady(boolean ready){
        mUiReady = ready;
        
        initAdapter();
        
        if(ready && mDataReady){
            onUiReadyOK();
        }
    }
    
    private void initAdapter(){
        // Needs all four conditions, so repeated calls never replace an existing adapter, and
        // calls made before onCreateView or after detachment do nothing.
        if (mUiReady && isViewCreated && mAdapter == null && getActivity() != null) {
            mAdapter = new PersonListAdapter(getActivity(), mFragmentPageIndex, 0L);
            mAdapter.setActionListener(this);
            mPullToRefreshListView.setAdapter(mAdapter);
            mAdapter.setListener(this);
        }
    }
    
    @Override
    public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isEmpty) {
        // With errCode 0, an empty result shows the footer tips, while a non-empty result hides
        // them and marks the data ready.
        if (errCode == 0){
            if (isEmpty) {
                addFooterView();    // 显示底部tips
            } else {
                removeFooterView(); // 隐藏底部tips
                mDataReady = true;
                if (mUiReady) {
                    onUiReadyOK();
                }
            }
        } else if (tipsView.isShown()) {
            if (ErrorCodeHelper.isInternalError(errCode)) {
                tipsView.showErrorView("网络不给力(" + errCode + ")", R.drawable.ic_blankpage_nowifi);
            } else {
                tipsView.showErrorView("数据获取失败(" + errCode + ")", R.drawable.ic_blankpage_error);
            }
        }
        // Ends whichever refresh started this load: the header pull for the first page, the footer
        // load for a later page.
        if (isFirstPage) {
            mPullToRefreshListView.onHeaderRefreshComplete(isHaveNextPage, errCode);
        } else {
            mPullToRefreshListView.onFooterLoadComplete(isHaveNextPage, errCode);
        }
        // When more pages remain the end-of-list footer is removed; on the last page it is added,
        // whatever errCode was.
        if (isHaveNextPage) {
            mPullToRefreshListView.setFooterMode(33);
            removeFooterView();
        } else {
            mPullToRefreshListView.setFooterMode(1);
            addFooterView();
        }

    }
    
    private void addFooterView() {
        try {
            // The footer is inflated once and reused across loads.
            if(mFooterView == null) {
                mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.guest_footer_view, null);
            }
            // Removing before adding keeps the footer in the list at most once when this runs
            // after several loads.
            mListView.removeFooterView(mFooterView);
            mListView.addFooterView(mFooterView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void removeFooterView() {
        mListView.removeFooterView(mFooterView);
    }
    
    private void preReadVideoDetailData(){
    }
    
    @Override
    public void onHeaderRefreshing() {
        mAdapter.refresh();
    }

    @Override
    public void onFooterRefreshing() {
        mAdapter.loadNextPage();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading pauses while the list is touched or flung and resumes once it settles.
        if(scrollState == SCROLL_STATE_IDLE){
            preReadVideoDetailData();
            ImageLoader.getInstance().resume();
        }else if(scrollState == SCROLL_STATE_TOUCH_SCROLL || scrollState == SCROLL_STATE_FLING){
            ImageLoader.getInstance().pause();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        
    }

    @Override
    public void onViewActionClick(Action action, View view, Object jceStruct) {
        // Passes the row's action to ActionManager with the host activity.
        ActionManager.doAction(action, getActivity());
    }

}
