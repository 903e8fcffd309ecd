/*
 * Shows the search box's helper area. While a keyword is set, it shows a keyword list backed by
 * SmartBoxAdapter; without one, it shows an empty-state panel with recent search history and
 * interest tags. History is read by LoadHistoryTask on a TempThreadManager worker when the view is
 * created, and the redraw returns through the handler as RefreshTask. Keyword and interests come
 * in through setSearchData and only show at the next refreshView. A keyword picked in the adapter
 * goes through onKeywordChanged to the activity's callback and search header.
 */
package com.tencent.videopioneer.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.SearchActivity;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.search.adapter.SmartBoxAdapter;
import com.tencent.videopioneer.search.view.CommonHeadView;
import com.tencent.videopioneer.search.view.InterestRecentParent;
import com.tencent.videopioneer.search.view.SearchResultMayLikeParent;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;

public class SearchSmartBoxFragment extends BaseFragment implements View.OnTouchListener,
        AdapterView.OnItemClickListener, SearchCallbacks.KeywordListener{

    private SmartBoxAdapter smartBoxAdapter;
    private ListView listView;
    private String keyword;

    private View emptyView;
    private CommonHeadView discoveryHead, historyHead;
    private InterestRecentParent interestParent;
    private SearchResultMayLikeParent mayLikeParent;

    /**
     * Set only by setSearchData. When it is null or empty, the interest section is hidden.
     */
    private ArrayList interestList;
    /**
     * Package-visible so LoadHistoryTask can fill it from its worker thread; reloadAll sets it to
     * null.
     */
    ArrayList historyList;
    /**
     * Receives keywords chosen in the adapter. While it is null, onKeywordChanged does nothing.
     */
    private SearchActivity.SuggestCallback callback;

    /**
     * Bound to the looper of the thread that constructs the fragment. LoadHistoryTask posts its
     * redraw here to leave the worker thread.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ona_search_layout_smart_box, container, false);
        listView = (ListView) view.findViewById(R.id.search_start_lv);
        listView.setSmoothScrollbarEnabled(true);
        listView.setOnItemClickListener(this);
        listView.setOnTouchListener(this);
        smartBoxAdapter = new SmartBoxAdapter(getActivity());
        smartBoxAdapter.setKeywordListener(this);
        listView.setAdapter(smartBoxAdapter);
        //搜索为空的时候，才用下面的adapter
        emptyView = view.findViewById(R.id.search_search_outside);
        discoveryHead = (CommonHeadView) view.findViewById(R.id.search_search_discovery_parent);
        interestParent = (InterestRecentParent) view.findViewById(R.id.search_interest_smartbox_view);
        historyHead = (CommonHeadView) view.findViewById(R.id.search_history_parent);
        mayLikeParent = (SearchResultMayLikeParent) view.findViewById(R.id.search_history_smartbox_view);
        // History loads asynchronously, and the first refreshView from this path runs only after
        // the load finishes.
        TempThreadManager.getInstance().execute(new LoadHistoryTask(this));
        return view;
    }

    /**
     * Only stores the values; the screen changes at the next refreshView.
     */
    public void setSearchData(String keyword, ArrayList interestList) {
        this.keyword = keyword;
        this.interestList = interestList;
    }

    public boolean isShown = false;
    @Override
    public void onResume() {
        super.onResume();
        // Only when the current page id is neither the discovery page nor the result page is the
        // referring page id restored and a page display reported.
        if (!TextUtils.equals(CriticalPathLog.getPageId(), "searchDiscoveryPage") &&
                !TextUtils.equals(CriticalPathLog.getPageId(), "searchResultPage")) {
            CriticalPathLog.setPageId(CriticalPathLog.getRefPageId());
            MTAReport.reportUserEvent("video_pioneer_page_display");
        }
    }

    public void setCallback(SearchActivity.SuggestCallback callback) {
        this.callback = callback;
    }

    public void refreshView() {
        try {
            // A non-empty keyword shows the keyword list and passes it the keyword; a null or
            // empty one shows the empty-state panel instead.
            boolean hasKeyword = !TextUtils.isEmpty(keyword);
            if (hasKeyword) {
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                smartBoxAdapter.setKeyword(keyword);
            } else {
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                //加载最近搜索页面
                boolean hasHistory = !ImageLoaderUtils.AiUtilsHolder.isEmptyCollection(historyList);
                // With history, the history panel shows it and the history header gets a click
                // action. Without history, the panel is hidden.
                if (hasHistory) {
                    mayLikeParent.setVisibility(View.VISIBLE);
                    mayLikeParent.setData(historyList);
                    historyHead.setHeader("", false, "", null);
                    historyHead.setOnClickAction(true, new ParentClickListener(this));
                } else {
                    mayLikeParent.setVisibility(View.GONE);
                }
                // The show-more, item-count and row-count settings all take hasHistory as their
                // flag.
                historyHead.setShowMore(hasHistory, false);
                historyHead.setMaxItems(5, hasHistory);//一行5个item，设定一行
                historyHead.setRowCount(4, hasHistory);

                //兴趣标签
                boolean hasInterest = !ImageLoaderUtils.AiUtilsHolder.isEmptyCollection(interestList);
                if (hasInterest) {
                    interestParent.setVisibility(View.VISIBLE);
                    interestParent.setData(interestList, "SearchInterestNewFragment");
                    discoveryHead.setHeader("", false, "", null);
                } else {
                    interestParent.setVisibility(View.GONE);
                }
                // Show-more for the discovery header depends on both whether interests exist and
                // whether history exists.
                discoveryHead.setShowMore(hasInterest,
                        !ImageLoaderUtils.AiUtilsHolder.isEmptyCollection(historyList));
                // Interest items are capped at 10 when history exists and at 5 when it does not;
                // for example, an empty history list gives 5.
                int row = hasHistory ? 10 : 5;
                discoveryHead.setMaxItems(row, hasInterest);
            }
        } catch (Exception ex) {
            // Any exception while binding is printed and the rest of the refresh is skipped, which
            // can leave views partly updated.
            ex.printStackTrace();
        }
    }

    public void reloadAll() {
        // ClearHistoryTask runs on a worker, while keyword and history are reset here at once, so
        // the empty state is drawn without history immediately.
        TempThreadManager.getInstance().execute(new ClearHistoryTask(this));
        keyword = null;
        historyList = null;
        refreshView();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (getActivity() != null) {
            toggleSoftInput(true);
        }
        // Returning false lets the list still scroll and receive item clicks after the keyboard
        // closes.
        return false;
    }

    protected void toggleSoftInput(boolean close) {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.
                INPUT_METHOD_SERVICE);
        View view = getActivity().getCurrentFocus();

        if (view != null) {
            if (close) {
                inputManager.hideSoftInputFromWindow(
                        view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                inputManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (smartBoxAdapter != null) {
            // The keyword listener is detached before the adapter is released.
            smartBoxAdapter.setKeywordListener(null);
            smartBoxAdapter.release();
        }
    }

    @Override
    public void onKeywordChanged(String keyword) {
        // Empty keywords and a missing callback are ignored. Otherwise the callback fires first,
        // and then a SearchActivity host shows the same keyword in its header.
        if (!TextUtils.isEmpty(keyword) && callback != null) {
            callback.onSuggestSelected(keyword);
            FragmentActivity act = getActivity();
            if (act != null && act instanceof SearchActivity) {
                SearchActivity sa = (SearchActivity)act;
                sa.setHeadKeyword(keyword);
            }
        }
    }
}
