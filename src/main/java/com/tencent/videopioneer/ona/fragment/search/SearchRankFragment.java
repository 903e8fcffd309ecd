/*
 * Shows the search ranking list with the user's search history as a header above it, plus a tips
 * view for loading and error states. initListView builds the header, attaches a SearchPagerAdapter
 * to the pull-to-refresh list and starts its load. onLocalLoadFinish copies the adapter's history
 * into the header grid and onRemoteLoadFinish sets the ranking title; both end in
 * refreshCenterView, which shows either the error page or the list. Keyword clicks go to the
 * listener from setSearchClickListener, and touches hide the soft keyboard.
 */
package com.tencent.videopioneer.ona.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.SearchActivity.IOnItemSearchClickListner;
import com.tencent.videopioneer.ona.adapter.search.SearchPagerAdapter;
import com.tencent.videopioneer.ona.adapter.search.SimpleTextAdapter;
import com.tencent.videopioneer.ona.error.ErrorCodeHelper;
import com.tencent.videopioneer.ona.fragment.CommonFragment;
import com.tencent.videopioneer.ona.fragment.search.SeachListViewUtils.IListAdapterListener;
import com.tencent.videopioneer.ona.fragment.search.SeachListViewUtils.IOnItemCliclListener;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshSimpleListView;

import java.util.ArrayList;

/**
 * 搜索排行榜fragment
 */
public class SearchRankFragment extends CommonFragment implements IListAdapterListener,
        OnClickListener,OnTouchListener{
    /**
     * Ranking title inside the history header; its text comes from the adapter on each remote
     * load, and it is hidden whenever the ranking is empty.
     */
    private TextView rankTV;
    private CommonTipsView tipsView;
    private SearchPagerAdapter mSearchAdapter;
    private SimpleTextAdapter mHistoryAdapter;
    /**
     * The bar with the clear button and the history grid are toggled together by
     * showHistoryKeyView.
     */
    private View mHistoryBar;
    private GridView mHistoryGrid;
    private View mHistoryClean;

    /**
     * Starts empty and is replaced with the adapter's history list on each local load.
     */
    private ArrayList<String> historyList = new ArrayList<String>();

    /**
     * Holds the history header and the ranking rows; it stays GONE until refreshCenterView finds
     * content to show.
     */
    private PullToRefreshSimpleListView mPullToRefreshListView;
    private ListView mListView;
    private IOnItemSearchClickListner mSearchClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ona_fragment_search_rank_layout, container, false);
        view.setOnTouchListener(this);
        initView(view);
        return view;
    }

    public void setSearchClickListener(IOnItemSearchClickListner searchClickListener) {
        mSearchClickListener = searchClickListener;
    }

    /**
     * Tips view is set up before the list, because initListView starts the load and the load
     * callbacks use tipsView.
     */
    public void initView(View view) {
        /* 初始化联动错误界面 */
        initTipsViews(view);
        /* 初始化联排行榜 */
        initListView(view);
    }

    /**
     * 初始化提示界面
     */
    private void initTipsViews(View v) {
        tipsView = (CommonTipsView) v.findViewById(R.id.tip_view);
        // Refresh clicks hide the keyboard and retry the load, but only while the error page is
        // showing.
        tipsView.setOnRefreshListenser(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    hideInputMethod(true);
                }
                if (tipsView.isErrorView() && mSearchAdapter != null) {
                    tipsView.showLoadingView(true);
                    mSearchAdapter.loadData();
                }
            }
        });
    }
    /**
     * 初始化联排行榜
     */
    private void initListView(View view) {
        /* 历史搜索记录的View */
        View hisLyt = LayoutInflater.from(getActivity()).inflate(R.layout.ona_layout_search_grid_with_clear, null);
        // The history layout is inflated without a parent and added to the list as a header view,
        // so the history grid scrolls together with the ranking rows.
        mHistoryBar = hisLyt.findViewById(R.id.histroy_title_bar);
        mHistoryBar.setVisibility(View.GONE);
        mHistoryClean = hisLyt.findViewById(R.id.group_clear);
        // The clear button stays visible inside the bar; the bar itself stays hidden until history
        // exists.
        mHistoryClean.setVisibility(View.VISIBLE);
        mHistoryClean.setOnClickListener(this);
        mHistoryGrid = (GridView) hisLyt.findViewById(R.id.child_view);
        mHistoryGrid.setVisibility(View.GONE);
        ((TextView) hisLyt.findViewById(R.id.group_title)).setText(R.string.search_history_with_colon);
        // The history adapter is created and attached here once; showHistoryKeyView only refreshes
        // its list.
        mHistoryAdapter = new SimpleTextAdapter(getActivity());
        mHistoryAdapter.setClickListener(itemClickListener);
        mHistoryGrid.setAdapter(mHistoryAdapter);

        rankTV = (TextView) hisLyt.findViewById(R.id.hot_group_title);
        /* 搜索的排行榜 */
        mPullToRefreshListView = (PullToRefreshSimpleListView) view.findViewById(R.id.rank_with_history);
        mListView = mPullToRefreshListView.getRefreshableView();
        // The header is added before setAdapter, which ListView on older Android versions
        // requires.
        mListView.addHeaderView(hisLyt);
        // One adapter provides the ranking rows and, through getHistoryList, the history keywords
        // shown in the header.
        mSearchAdapter = new SearchPagerAdapter(getActivity(), 0);
        mSearchAdapter.setHistoryShowNum(4);
        mListView.setAdapter(mSearchAdapter);

        mSearchAdapter.setSearchListAdapterListener(this);
        mPullToRefreshListView.setVisibility(View.GONE);
        // Loading starts while the list is still hidden; results come back through
        // onLocalLoadFinish and onRemoteLoadFinish.
        mSearchAdapter.loadData();
        mListView.setOnTouchListener(this);
    }

    /**
     * In the empty branch the list is still handed to the adapter and notified, so a grid that
     * showed keywords before is emptied instead of keeping stale items. When keywords exist, grid
     * and bar are shown and requestLayout asks for the header to be laid out again with the new
     * items.
     */
    private void showHistoryKeyView() {
        if (!isAdded() || Utils.isEmpty(historyList)) {
            mHistoryGrid.setVisibility(View.GONE);
            mHistoryBar.setVisibility(View.GONE);
            mHistoryAdapter.setSourceList(historyList);
            mHistoryAdapter.notifyDataSetChanged();
        } else {
            mHistoryGrid.setVisibility(View.VISIBLE);
            mHistoryBar.setVisibility(View.VISIBLE);
            if (mHistoryAdapter == null) {
                mHistoryAdapter = new SimpleTextAdapter(getActivity());
                mHistoryAdapter.setClickListener(itemClickListener);
                mHistoryAdapter.setSourceList(historyList);
                mHistoryGrid.setAdapter(mHistoryAdapter);
            } else {
                mHistoryAdapter.setSourceList(historyList);
                mHistoryAdapter.notifyDataSetChanged();
            }
            mHistoryGrid.requestLayout();
        }
    }

    /**
     * The error page needs loading to be over with no history and no ranking rows. A nonzero
     * errcode then picks the network or parse message with that code, zero picks the generic one,
     * and the list and ranking title are hidden. Example: history holds three keys and the ranking
     * is empty, so the list is shown with only its header, the ranking title is hidden and loading
     * is dismissed.
     */
    private void refreshCenterView(boolean isLoadOver,int errcode) {
        if (isLoadOver && Utils.isEmpty(historyList) && mSearchAdapter.getCount() <= 0) {
            if (errcode != 0) {
                if (ErrorCodeHelper.isInternalError(errcode)) {
                    tipsView.showErrorView(getString(R.string.error_info_network_no,errcode),R.drawable.ic_blankpage_nowifi);
                }else{
                    tipsView.showErrorView(getString(R.string.error_info_json_parse,errcode),R.drawable.ic_blankpage_error);
                }
            } else {
                tipsView.showErrorView(R.string.error_info_json_parse_no_pre, R.drawable.ic_blankpage_error);
            }
            /* 界面展示 */
            mPullToRefreshListView.setVisibility(View.GONE);
            rankTV.setVisibility(View.GONE);
        } else {
            if (getActivity() != null) {
                // Passing false shows the soft keyboard for the focused view once content is on
                // screen.
                hideInputMethod(false);
            }
            if (mSearchAdapter.getCount() <= 0) {
                //设置热门搜索显示为GONE
                rankTV.setVisibility(View.GONE);
            }else {
                rankTV.setVisibility(View.VISIBLE);
            }
            mPullToRefreshListView.setVisibility(View.VISIBLE);
            tipsView.showLoadingView(false);
        }
    }

    /**
     * Shows or hides the soft keyboard for the view that has focus in the activity, and does
     * nothing when none has focus; callers check getActivity() because it is dereferenced here.
     */
    protected void hideInputMethod(boolean hide) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        View tempview = getActivity().getCurrentFocus();
        if (tempview != null) {
            if (hide) {
                imm.hideSoftInputFromWindow(tempview.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                imm.showSoftInput(tempview, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /*****
     * 数据加载回调
     ***/
    @Override
    public void onLocalLoadFinish(boolean isLoadOver) {
        // History is read from the adapter before visibility is decided; errcode 0 means an empty
        // result gets the generic error message.
        historyList = mSearchAdapter.getHistoryList();
        showHistoryKeyView();
        refreshCenterView(isLoadOver,0);
    }

    @Override
    public void onRemoteLoadFinish(int errCode,boolean isLoadOver) {
        // The update is skipped when the fragment is not attached, since getString needs an
        // attached fragment.
        if (!isAdded()) {
            return;
        }
        String str = mSearchAdapter.getRankTitle();
        // Falls back to the default hot search title when the adapter gives no title.
        rankTV.setText(TextUtils.isEmpty(str) ? getString(R.string.hotsearch_txt_with_colon) : str);
        refreshCenterView(isLoadOver,errCode);
    }

    /** 
     * <p>Title: onClick</p> 
     * <p>Description: 删除搜索历史记录</p> 
     */ 
    @Override
    public void onClick(View v) {
        // Only the history clear button is handled; clearing is delegated to the adapter that
        // holds the history keywords.
        switch (v.getId()) {
        case R.id.group_clear:
            if (mSearchAdapter != null) {
                mSearchAdapter.clearHistorySearchKey();
            }
            break;
        }
    }

    /** 
     * <p>Title: onTouch</p> 
     * <p>Description: 隐藏弹出的键盘</p> 
     */ 
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the touched view still handle the event, so scrolling and clicks
        // keep working while the keyboard is hidden.
        if (getActivity() != null) {
            hideInputMethod(true);
        }
        return false;
    }

    /**
     * Forwards a keyword reported through IListAdapterListener to the search listener; empty
     * keywords and clicks before a listener is set are dropped.
     */
    @Override
    public void onItemClick(String searchKey) {
        if (!TextUtils.isEmpty(searchKey) && mSearchClickListener != null) {
            mSearchClickListener.onClick(searchKey);
        }
    }

    /**
     * Click handler for the history grid adapter, filtering keywords the same way as onItemClick.
     */
    private IOnItemCliclListener itemClickListener = new IOnItemCliclListener() {
        @Override
        public void onItemClick(String searchKey) {
            if (!TextUtils.isEmpty(searchKey) && mSearchClickListener != null) {
                mSearchClickListener.onClick(searchKey);
            }
        }
    };
}
