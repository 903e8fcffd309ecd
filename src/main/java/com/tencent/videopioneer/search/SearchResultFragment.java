/*
 * Shows search results in a pull-to-refresh expandable list, with a tip view for the loading,
 * empty and error states. Creating the view sets up the tip view, then the list and adapter (which
 * starts the first search), and only then the presenter, which needs the adapter's data list.
 * Results arrive through onResult, which switches between the list and the tip view, while
 * onLoadFinish regroups the rows. Tag follow changes arrive three ways: follow taps in onObject
 * (sent to the presenter), EventBus tag events, and the shared search observable. Each one is
 * patched into the adapter through updateItem.
 */
package com.tencent.videopioneer.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.search.adapter.SearchResultAdapter;
import com.tencent.videopioneer.search.model.SearchItemWrapper;
import com.tencent.videopioneer.search.model.SearchPresenter;
import com.tencent.videopioneer.search.model.SearchTagEvent;
import com.tencent.videopioneer.search.view.PullToRefreshExpandableListView;
import com.tencent.videopioneer.views.CommonTipsView;

import java.util.Observable;
import java.util.Observer;

import de.greenrobot.event.EventBus;

/**
 * 筛选结果列表容器
 */
public class SearchResultFragment extends BaseFragment implements View.OnTouchListener,
        BaseModel.IModelListener, ReportCallbacks.StatCallback,
        ReportCallbacks.ClassificationCallback, Observer{

    public static String TAG = "SearchResultFragment";

    /**
     * Set by setSearchParams. It has to be set before onCreateView for the first search to use it,
     * because view setup calls loadData.
     */
    private String searchKeyword;
    /**
     * Package-visible so RetryClickListener2 can check for the error state and switch the view
     * back to loading.
     */
    CommonTipsView tipView;
    private PullToRefreshExpandableListView refreshListView;
    private ExpandableListView expandListView;
    /**
     * Package-visible: the child-click, footer and retry listeners read it directly and treat null
     * as not ready.
     */
    SearchResultAdapter adapter;
    /**
     * onObject ignores follow taps while this is null or while it reports a load in progress.
     */
    SearchPresenter presenter = null;
    //是否二级筛选
    private boolean isSecondType = true;

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // Registration lasts from attach until onDetach, which is longer than the view lifetime,
        // so handlers must cope with a missing adapter.
        EventBus.getDefault().register(this);
    }

    //收藏事件接受处理
    public void onEventMainThread(SearchTagEvent event) {
        // Events can arrive before onCreateView has built the adapter.
        if (adapter == null) {
            return;
        }
        TagDiscoverItem item = new TagDiscoverItem();
        item.strTagId = event.tagId;
        // The wrapper carries only the tag id and the follow flag (1 if the user added the tag,
        // otherwise -1), and updateItem gets true here, where onObject passes false.
        item.cIsAddByUser = (byte)(event.addedByUser ? 1 : -1);
        SearchItemWrapper wrapper = new SearchItemWrapper(item, null, 0);
        adapter.updateItem(wrapper, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_fragment_result_pionner_fragment_layout, container, false);
        // Touches on the root view and on the list both go to onTouch, which closes the soft
        // keyboard.
        v.setOnTouchListener(this);
        initViews(v);
        // Removed again in onDestroyView, so observation follows the view lifetime.
        SearchObservable.getInstance().addObserver(this);
        return v;
    }

    private void initViews(View v) {
        // The tip view must exist first, because initListView ends with loadData, which calls
        // tipView.showLoadingView.
        initTipView(v);
        initListView(v);
        // The presenter is built after the list because it is handed the adapter's data list.
        presenter = new SearchPresenter();
        presenter.register(this);
        presenter.setDataList(adapter.getDataList());
    }

    private void initTipView(View v) {
        tipView = (CommonTipsView) v.findViewById(R.id.search_result_pionner_tip_view);
        tipView.setOnRefreshListenser(new RetryClickListener2(this));
    }

    private void initListView(View v) {
        refreshListView = (PullToRefreshExpandableListView) v.findViewById(R.id.search_result_pionner_pull_refresh_listview);
        refreshListView.setOnRefreshListener(new FooterRefreshListener(this));
        // The list stays hidden until onResult reports a first page that is successful and not
        // empty.
        refreshListView.setVisibility(View.GONE);
        expandListView = (ExpandableListView) refreshListView.getRefreshableView();
        expandListView.setOnTouchListener(this);
        // Null removes the default expand arrow. Groups are expanded in code, and
        // GroupClickListener swallows header taps.
        expandListView.setGroupIndicator(null);

        expandListView.setOnGroupClickListener(new GroupClickListener(this));
        expandListView.setOnChildClickListener(new ChildClickListener(this));

        adapter = new SearchResultAdapter(getActivity());
        // The fragment receives the adapter's classification taps (onClassification) and its item
        // events.
        adapter.setClassificationCallback(this);
        adapter.setStatCallback(this);
        expandListView.setAdapter(adapter);
        loadData();
    }

    public void setSearchParams(String title, String keyword, int cType) {
        this.searchKeyword = keyword;
        // Any cType except 1 selects second-level mode; for example, 2 gives true and 1 gives
        // false.
        isSecondType = (cType != 1);
    }

    /**
     * 加载数据
     */
    public void loadData() {
        // Used both by the initial list setup and by a retry tap. Each call shows loading, starts
        // the adapter search and reports a search-button click; results come back through
        // onResult.
        tipView.showLoadingView(true);
        adapter.search(searchKeyword, isSecondType);
        //按钮上报
        ReportUtils.reportClick("navigationBar", "searchBtn");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            // Groups are rebuilt and the list redrawn on every resume.
            adapter.rebuildGroups();
            adapter.notifyDataSetChanged();
        }

        CriticalPathLog.setPageId("searchResultPage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
    }

    private void showErrorState(String errMsg, int resId) {
        // The error view appears only when there is nothing to show. If rows are already loaded,
        // only pull-to-refresh is turned off and the rows stay visible.
        if (adapter == null || adapter.isDataEmpty()) {
            tipView.showErrorView(errMsg, resId);
        }
        refreshListView.setPullToRefreshEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SearchObservable.getInstance().deleteObserver(this);
        if (adapter != null) {
            // Releases the adapter and unregisters the presenter that initViews registered.
            adapter.release();
        }
        if (presenter != null) {
            presenter.unregister(this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getActivity is null after detach, and toggleSoftInput dereferences it without a check.
        if (getActivity() != null) {
            toggleSoftInput(true);
        }
        // Returning false lets the touched view handle the event normally, such as list scrolling.
        return false;
    }

    /**
     * With close true, the keyboard is hidden from the focused view's window; with false, it is
     * requested to show. Nothing happens when no view has focus.
     */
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
    public void onClassification(ClassificationLable data) {
        // The type is the text after the last '='. For example, "a=1&type=3" gives "3"; with no
        // '=', lastIndexOf returns -1 and the whole key is used.
        int pos = data.classiDetailKey.lastIndexOf('=');
        String type = data.classiDetailKey.substring(pos + 1);
        // The arguments are positional (key, name, type), the same order ChildClickListener passes
        // for tags.
        JumpUrlUtils.startAction("secondclassification", getActivity(),
                new String[]{data.classiDetailKey, data.name, type});
    }

    @Override
    public void onObject(Object o) {
        // Only wrapped tag items are handled; other objects, a missing presenter and taps during a
        // load are all ignored.
        if (!(o instanceof SearchItemWrapper)) {
            return;
        }
        SearchItemWrapper wp = (SearchItemWrapper) o;
        TagDiscoverItem item = wp.tagItem;
        if (presenter == null || presenter.isLoading() || item == null) {
            return;
        }
        // The wrapper's status is set to 1 and its row refreshed before the interest request is
        // sent.
        wp.status = 1;
        adapter.updateItem(wp, false);
        ClassificationLable lable = new ClassificationLable();
        // isInterested reflects the tag's current state: cIsAddByUser 1 gives true, while 0 or -1
        // give false.
        lable.isInterested = (item.cIsAddByUser > 0);
        lable.classiDetailKey = item.strTagId;
        presenter.updateInterest(lable);
        String type = item.type;
        // The extra reads "selected" when the tag was not followed before this tap, and
        // "unselected" when it was.
        ReportUtils.reportClickWithTwoExtras("relatedChannel","followBtn",((lable != null) && !lable.isInterested ? "selected" : "unselected"), item.type);
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isSuccess, boolean isFirstPage, Object data) {
        // Every model load regroups and redraws, whatever its outcome. Visibility and tip state
        // are left to onResult.
        adapter.rebuildGroups();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(int errCode, boolean isFirstPage, boolean hasNext, boolean isSuccess, boolean isEmpty) {
        // Results can arrive after the fragment has been removed, and then no view is touched.
        if (!isAdded())
            return;
        // Completion is reported to the list first in every case, together with hasNext and the
        // error code.
        refreshListView.onRefreshComplete(hasNext, errCode);

        if (errCode == 0) {
            refreshListView.setVisibility(View.VISIBLE);
            if (isFirstPage) {
                // A successful but empty first page hides the list, shows the no-data tip and
                // stops here.
                if (isEmpty) {
                    refreshListView.setVisibility(View.GONE);
                    showErrorState(getString(R.string.error_info_json_parse_no_pre), R.drawable.search_nodata);
                    return;
                } else {
                    // A non-empty first page hides the loading tip, enables pull-to-refresh,
                    // scrolls to the top and expands every group.
                    tipView.showLoadingView(false);
                }
                if (!isEmpty) {
                    refreshListView.setPullToRefreshEnabled(true);
                    refreshListView.setVisibility(View.VISIBLE);
                } else {
                    refreshListView.showNoMoreData();
                }
                if (expandListView != null) {
                    expandListView.setSelectionFromTop(0, 0);
                }
                //默认展开全部列表
                expandAllGroups();
            }
            // isEmpty is only true here for a later page, since an empty first page returned
            // above. With rows already present, showErrorState just turns off pull-to-refresh.
            if (isEmpty) {
                showErrorState(this.getString(R.string.videolist_info_no_data), R.drawable.search_nodata);
            }
        } else {
            if (isEmpty) {
                // On failure with no data, the list is made invisible but keeps its layout space.
                refreshListView.setVisibility(View.INVISIBLE);
            }
            Logger.error("SearchResultFragment", "筛选结果出错 ( " + errCode + " )");
            // The error text is only updated while the tip view is visible. A network error gets
            // the network message and any other code gets the parse message, and both include
            // errCode.
            if (tipView.getVisibility() == View.VISIBLE) {
                if (NetworkErrorUtils.isNetworkError(errCode)) {
                    showErrorState(this.getString(R.string.error_info_network_no,errCode), R.drawable.search_nodata);
                } else {
                    showErrorState(this.getString(R.string.error_info_json_parse, errCode), R.drawable.search_nodata);
                }
            }
        }
    }

    /**
     * 默认展开全部列表
     */
    public void expandAllGroups() {
        if(adapter == null) {
            return;
        }
        // Expands every group the adapter currently reports, which covers all groups of a new
        // first page.
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; ++i) {
            expandListView.expandGroup(i);
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Only classification labels from the shared observable are applied.
        if (!(data instanceof ClassificationLable)) {
            return;
        }
        ClassificationLable lable = (ClassificationLable)data;
        TagDiscoverItem item = new TagDiscoverItem();
        item.strTagName = lable.name;
        // Here the item is keyed by the label's name rather than an id, and not interested maps to
        // 0.
        item.cIsAddByUser = (byte) (lable.isInterested ? 1 : 0);
        if (adapter != null) {
            adapter.updateItem(new SearchItemWrapper(item, null, 0), true);
        }
    }
}
