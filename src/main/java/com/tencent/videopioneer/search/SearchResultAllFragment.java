/*
 * Shows the all-results tab of a search for one keyword: a pull-to-refresh list of tag and result
 * rows, with a tip view for loading and errors. setKeyword must run before onCreateView, which
 * starts the first load. The adapter reports through onResult; paging, retry and row taps go
 * through the AllResult listener classes, and objects the adapter hands back arrive in onObject. A
 * SearchPresenter sharing the adapter's data list sends follow changes and calls onLoadFinish when
 * it is done.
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
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.search.adapter.AllResultAdapter;
import com.tencent.videopioneer.search.model.SearchItemWrapper;
import com.tencent.videopioneer.search.model.SearchPresenter;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshListView2;

public class SearchResultAllFragment extends BaseFragment implements BaseModel.IModelListener, ReportCallbacks.StatCallback, ReportCallbacks.ClassificationCallback {
    CommonTipsView tipView;
    AllResultAdapter adapter;
    private PullToRefreshListView2 refreshListView;
    private ListView listView;
    String keyword;
    SearchPresenter model = null;

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.search_result_interest_all_layout, container, false);
        tipView = (CommonTipsView) root.findViewById(R.id.search_result_interest_all_tip_view);
        tipView.setOnRefreshListenser(new AllResultRetryClickListener(this));
        refreshListView = (PullToRefreshListView2) root.findViewById(R.id.search_result_interestall_pull_refresh_listview);
        refreshListView.setOnRefreshListener(new AllResultRefreshListener(this));
        refreshListView.setVisibility(View.GONE);
        listView = (ListView) refreshListView.getRefreshableView();
        // The fragment is passed for both callback roles it implements, stats and classification.
        adapter = new AllResultAdapter(getActivity(), this,this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AllResultItemClickListener(this));
        // The presenter is given the adapter's data list and reports to onLoadFinish; onObject is
        // the only place here that sends it work.
        model = new SearchPresenter();
        model.register(this);
        model.setDataList(adapter.getDataList());
        // The loading view is shown first so that an early failure finds the tip view visible,
        // which onResult requires before showing an error page.
        tipView.showLoadingView(true);
        adapter.loadData(keyword);
        return root;
    }

    @Override
    public void onResult(int errCode, boolean isRefresh, boolean hasNext, boolean isCache, boolean isDataEmpty) {
        // A result that arrives after the fragment has left its activity is dropped: getString throws then.
        if (!isAdded())
            return;
        // Unlike the competitive-product fragment, the list is made visible for every result,
        // failures included; only an empty first page hides it again below.
        refreshListView.onRefreshComplete(hasNext, errCode);
        refreshListView.setVisibility(View.VISIBLE);
        if (errCode == 0) {
            // First page: empty hides the list and shows the no-results page, non-empty clears the
            // tip, re-enables pulling and scrolls to the top. An empty later page falls through to
            // the no-data message further down.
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
            // The error page is offered only while the tip view is still visible; otherwise the
            // failure is only logged and handed to onRefreshComplete above.
            if (tipView.getVisibility() == View.VISIBLE) {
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
     * The error page is shown only when the adapter has no rows, so loaded rows stay on screen;
     * pulling is turned off in every case until a non-empty first page turns it back on.
     */
    private void showError(String error, int resId) {
        if (adapter == null || adapter.isEmpty()) {
            tipView.showErrorView(error, resId);
        }
        refreshListView.setPullToRefreshEnabled(false);
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isReload,
                             boolean isEmpty, Object object) {
        // Redraws the rows whenever the presenter reports a finished load.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onObject(Object object) {
        // Handles a tap on a tag row's follow button: nothing happens unless the row wraps a tag
        // and the presenter is idle. The row is marked status 1 and redrawn, then a label carrying
        // the tag id is sent to the presenter. For example, cIsAddByUser 0 sends isInterested
        // false and reports "selected", while 1 sends true and reports "unselected".
        if (object instanceof SearchItemWrapper) {
            SearchItemWrapper wrapper = (SearchItemWrapper) object;
            TagDiscoverItem item = wrapper.tagItem;
            if (this.model == null || model.isLoading() || item == null) {
                return;
            }
            wrapper.status = 1;
            adapter.updateItem(wrapper, false);
            ClassificationLable label = new ClassificationLable();
            label.isInterested = item.cIsAddByUser > 0;
            label.classiDetailKey = item.strTagId;
            model.updateInterest(label);
            ReportUtils.reportClickWithTwoExtras("tagModule", "followBtn",label != null && !label.isInterested ? "selected":"unselected", item.type);
        }
    }

    @Override
    public void onClassification(ClassificationLable label) {

    }
}
