/*
 * Shows competitive-product search results for one keyword in a pull-to-refresh list, with a tip
 * view for loading and error pages. setKeyword must run before the view is created, because
 * onCreateView starts the first load with it at once. Retry, paging and row taps go through the
 * three Competitive listener classes, which read the package-private tipView, keyword and adapter
 * fields. The adapter gets this fragment as its StatCallback, and onResult decides whether the
 * list or the error page is visible.
 */
package com.tencent.videopioneer.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.search.adapter.CompetitiveAdapter;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshListView2;

public class SearchCompetitiveProductFragment extends BaseFragment implements ReportCallbacks.StatCallback {
    CommonTipsView tipView;
    String keyword;
    /**
     * Null until onCreateView, which is why the listeners check it before loading.
     */
    CompetitiveAdapter adapter;
    private PullToRefreshListView2 refreshListView;
    private ListView listView;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.search_competitive_product_fragment_layout, container, false);
        tipView = (CommonTipsView) root.findViewById(R.id.search_competitive_product_tip_view);
        tipView.setOnRefreshListenser(new CompetitiveRetryClickListener(this));
        refreshListView = (PullToRefreshListView2) root.findViewById(R.id.search_competitive_product_pull_refresh_listview);
        refreshListView.setOnRefreshListener(new CompetitiveRefreshListener(this));
        // The list stays hidden behind the loading tip until onResult reports a successful load.
        refreshListView.setVisibility(View.GONE);
        listView = (ListView) refreshListView.getRefreshableView();
        adapter = new CompetitiveAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CompetitiveItemClickListener(this));
        // The loading view is shown before the request so that an early failure finds the tip view
        // visible, the condition onResult checks before showing an error page.
        tipView.showLoadingView(true);
        adapter.loadData(keyword);
        return root;
    }

    @Override
    public void onResult(int errCode, boolean isRefresh, boolean hasNext, boolean isCache, boolean isDataEmpty) {
        // A result that arrives after the fragment has left its activity is dropped: getString throws then.
        if (!isAdded())
            return;
        // Otherwise ends the pull state first on every path, including the early return for an
        // empty first page.
        refreshListView.onRefreshComplete(hasNext, errCode);
        // Success path: an empty first page (isRefresh) hides the list and shows the no-results
        // page; a non-empty one clears the tip, re-enables pulling and scrolls to the top. An
        // empty later page reaches the no-data message, shown only if the adapter is still empty.
        if (errCode == 0) {
            refreshListView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                // 无搜索结果
                if (isDataEmpty) {
                    refreshListView.setVisibility(View.GONE);
                    // 显示空白页
                    showError(getString(R.string.error_info_json_parse_no_pre), R.drawable.search_nodata);
                    return;
                }
                tipView.showLoadingView(false);
                if (!isDataEmpty) {
                    refreshListView.setPullToRefreshEnabled(true);
                    refreshListView.setVisibility(View.VISIBLE);
                } else {
                    refreshListView.removeFooterView();
                }
                if (listView != null) {
                    listView.setSelectionFromTop(0, 0);
                }
            }
            if (isDataEmpty) {
                showError(getString(R.string.videolist_info_no_data), R.drawable.search_nodata);
            }
        } else {
            Logger.error("SearchResultFragment", "筛选结果出错 ( " + errCode + " )");
            // Failure path: the error page appears only while the tip view is visible, and the
            // list is then made invisible; otherwise the error is only logged and passed to
            // onRefreshComplete above.
            if (tipView.getVisibility() == View.VISIBLE) {
                refreshListView.setVisibility(View.INVISIBLE);
                if (NetworkErrorUtils.isNetworkError(errCode)) {
                    showError(getString(R.string.error_info_network_no, errCode),
                            R.drawable.search_nodata);
                } else {
                    showError(getString(R.string.error_info_json_parse, errCode),
                            R.drawable.search_nodata);
                }
            }
        }
    }

    /**
     * The error page replaces the list only when the adapter has no rows, so rows already loaded
     * stay on screen; pulling is disabled either way until a later non-empty first page re-enables
     * it.
     */
    private void showError(String error, int resId) {
        if (adapter == null || adapter.isEmpty()) {
            tipView.showErrorView(error, resId);
        }
        refreshListView.setPullToRefreshEnabled(false);
    }

}
