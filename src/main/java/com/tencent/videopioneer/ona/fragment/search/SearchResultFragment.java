/*
 * Shows search results for one keyword inside one channel, with an optional filter bar above a
 * pull-to-refresh list. setSearchArguments must run before the view is built, because initListView
 * hands the channel id to the adapter and starts loading the keyword at once. The adapter gets
 * this fragment as its listener, and load results arrive in onLoadFinish, which decides whether
 * the list, the filter bar or the tips view is shown. A filter click reloads with the filter
 * string, a footer pull asks for the next page, any touch hides the soft keyboard, and item
 * actions go to ActionManager.
 */
package com.tencent.videopioneer.ona.fragment.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.adapter.search.SearchListAdapter;
import com.tencent.videopioneer.ona.error.ErrorCodeHelper;
import com.tencent.videopioneer.ona.fragment.CommonFragment;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.VideoFilter;
import com.tencent.videopioneer.ona.utils.OnaViewUtils;
import com.tencent.videopioneer.ona.utils.QQLiveLog;
import com.tencent.videopioneer.ona.view.RadioFilterGroupView;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase;
import com.tencent.videopioneer.views.PullToRefreshSimpleListView;

/**
 * 搜索–搜索结果controller
 */
public class SearchResultFragment extends CommonFragment implements
		OnaViewUtils.IFilterAdapterListener, PullToRefreshBase.IRefreshingListener, IActionListener,
		View.OnTouchListener, RadioFilterGroupView.IOnFilterViewClickListener{

	private PullToRefreshSimpleListView mPullRefreshSearchListView;
	private ListView mListView;
	private SearchListAdapter mSearchListAdapter;
	private RadioFilterGroupView mLayoutSearchFilter;
	private CommonTipsView tipsView;
	/**
	 * Both are set only through setSearchArguments; keyChannelId is read once when the adapter is
	 * built, and keyword on every load.
	 */
	private String keyChannelId,keyword;
	/**
	 * The filter already placed in the filter bar; null means the bar still has to be filled by
	 * the next filterLoadOver.
	 */
	private VideoFilter searchFilter;
	
	public SearchResultFragment(){}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ona_fragment_search_result_layout, container, false);
		// Touching any empty part of the page also hides the keyboard.
		view.setOnTouchListener(this);
		initViews(view);
		return view;
	}
	
	/**
	 * Order matters: the list is built last because it starts loading straight away, and results
	 * may touch the tips view and the filter bar.
	 */
	private void initViews(View v){
		initTipsView(v);
		initFilterView(v);
		initListView(v);
	}
	
	private void initTipsView(View v) {
		tipsView = (CommonTipsView) v.findViewById(R.id.tip_view);
		tipsView.setOnRefreshListenser(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry only works from the error state; if a filter is chosen, that filter is
				// kept, otherwise a full reload runs, which also resets the filter bar.
				if (tipsView.isErrorView() && mSearchListAdapter != null) {
					String filterValue = null;
					if (mLayoutSearchFilter != null) {
						filterValue = mLayoutSearchFilter.getFilterStr();
					}
					tipsView.showLoadingView(true);
					if (!TextUtils.isEmpty(filterValue)) {
						mSearchListAdapter.refreshData(filterValue);
					} else {
						loadData();
					}
				}
			}
		});
	}
	
	private void initFilterView(View v) {
		mLayoutSearchFilter = (RadioFilterGroupView) v
				.findViewById(R.id.search_radio);
		mLayoutSearchFilter.setFilterViewClickListener(this);
		// Hidden until filterLoadOver receives a filter with at least one item.
		mLayoutSearchFilter.setVisibility(View.GONE);
	}
	
	private void initListView(View v) {
		mPullRefreshSearchListView = (PullToRefreshSimpleListView) v.findViewById(R.id.pull_refresh_listview);
		mPullRefreshSearchListView.setOnRefreshingListener(this);
		// Kept hidden until the first load result arrives, so the tips view shows on its own
		// meanwhile.
		mPullRefreshSearchListView.setVisibility(View.GONE);
		mListView = mPullRefreshSearchListView.getRefreshableView();
		mListView.setOnTouchListener(this);
		mSearchListAdapter = new SearchListAdapter(getActivity(), keyChannelId);
		mSearchListAdapter.setSearchListAdapterListener(this);
		mSearchListAdapter.setActionListener(this);
		mListView.setAdapter(mSearchListAdapter);
		// Loads as soon as the view exists, so keyword must already be set; a null keyword is
		// passed on as it is.
		loadData();
	}
	
	public void setSearchArguments(String channelId, String keyWord){
		this.keyChannelId = channelId;
		this.keyword = keyWord;
	}
	
	/**
	 * Clears the adapter's filter and passes "" as the filter string, so the load is unfiltered;
	 * resetting searchFilter lets the coming results fill the filter bar again.
	 */
	public void loadData(){
		mSearchListAdapter.clearFilter();
		searchFilter = null;
		mSearchListAdapter.loadData(keyword, "");
	}
	
	/**
	 * Only the first filter after a reset is applied; while searchFilter is non-null, later calls
	 * do nothing, so filtered reloads keep the bar and its current choice.
	 */
	public void filterLoadOver(VideoFilter filter) {
		if (mLayoutSearchFilter != null && searchFilter == null) {
			searchFilter = filter;
			mLayoutSearchFilter.setFilter(searchFilter);
			if (searchFilter == null || Utils.isEmpty(searchFilter.filterItemList)) {
				mLayoutSearchFilter.setVisibility(View.GONE);
			} else {
				mLayoutSearchFilter.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * The error view replaces the list only when the adapter has no rows; with rows already
	 * present they stay visible. Pull-to-refresh is turned off in both cases.
	 */
	private void setNoResponseData(String tips, int resId) {
		if (mSearchListAdapter == null || mSearchListAdapter.getCount() <= 0) {
			tipsView.showErrorView(tips, resId);
		}
		mPullRefreshSearchListView.setPullToRefreshEnabled(false);
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onLoadFinish(int errCode, boolean isFirstPage, boolean isHaveNextPage, boolean isFilterEmpty, boolean isContentEmpty) {
		// Results may arrive after the fragment is detached; getString and the views need it
		// attached, so such results are dropped.
		if(isAdded()){
			// Header completion is reported only for the first page, while footer completion is
			// reported for every page, so paging state follows isHaveNextPage.
			if (isFirstPage) {
				mPullRefreshSearchListView.onHeaderRefreshComplete(isHaveNextPage, errCode);
			}
			mPullRefreshSearchListView.onFooterLoadComplete(isHaveNextPage, errCode);
			mPullRefreshSearchListView.setVisibility(View.VISIBLE);
			if(errCode == 0){
				if (isFirstPage) {
					// Example: first page, errCode 0, no filter and no content: the list is hidden
					// again and the no-results tip shown, and nothing else runs.
					if (isFilterEmpty && isContentEmpty) {
						mPullRefreshSearchListView.setVisibility(View.GONE);
						setNoResponseData(getString(R.string.error_info_json_parse_no_pre), R.drawable.search_nodata);
						return;
					}
					tipsView.showLoadingView(false);
					// With a filter but no content, the filter bar is still shown, the footer is
					// removed, and the no-data tip below is shown.
					if(!isFilterEmpty){
						filterLoadOver(mSearchListAdapter.getFilter());
					}
					if(!isContentEmpty){
						mPullRefreshSearchListView.setPullToRefreshEnabled(true);
						mPullRefreshSearchListView.setVisibility(View.VISIBLE);
					}else{
						mPullRefreshSearchListView.removeFooterView(mPullRefreshSearchListView.getFooterView());
					}
					mPullRefreshSearchListView.setSelectionFromTop(0, 0);
				}
				// Applies to later pages too, but setNoResponseData only shows the tip when the
				// adapter holds no rows.
				if(isContentEmpty){
					setNoResponseData(getString(R.string.videolist_info_no_data), R.drawable.search_nodata);
				}
			} else {
				QQLiveLog.e("SearchResultFragment", "筛选结果出错 ( "+errCode+" ): "+ ((mLayoutSearchFilter==null ? "no filter" : mLayoutSearchFilter.getFilterStr())));
				// An error shows a tip only while the tips view is visible, so a failed later page
				// leaves the rows on screen; isInternalError picks the network message over the
				// parse message.
				if(tipsView.getVisibility() == View.VISIBLE){
					if (ErrorCodeHelper.isInternalError(errCode)) {
						setNoResponseData(getString(R.string.error_info_network_no, errCode), R.drawable.search_nodata);
					} else {
						setNoResponseData(getString(R.string.error_info_json_parse, errCode), R.drawable.search_nodata);
					}
				}
			}
		}
	}

	@Override
	public void onHeaderRefreshing() {
	}

	/**
	 * Called when the list footer is pulled; the adapter fetches the following page and reports it
	 * through onLoadFinish.
	 */
	@Override
	public void onFooterRefreshing() {
		if(mSearchListAdapter != null){
			mSearchListAdapter.getNextPageData();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getActivity() != null) {
			hideInputMethod(true);
		}
		// Returning false lets the touch go on to scrolling and item clicks.
		return false;
	}
	
	/**
	 * Uses the activity's focused view; if nothing has focus nothing happens. getActivity must be
	 * non-null, which onTouch checks first.
	 */
	protected void hideInputMethod(boolean isHide) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		View tempView = getActivity().getCurrentFocus();
		if (tempView != null) {
			if (isHide) {
				imm.hideSoftInputFromWindow(tempView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				imm.showSoftInput(tempView, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}
	
	@Override
	public void onViewActionClick(Action action, View view, Object jceStruct) {
		// An action runs only with a non-empty url and while an activity is attached.
		if(action != null && !TextUtils.isEmpty(action.url) && getActivity() != null){
			QQLiveLog.e("onViewActionClick", "url="+((Action)action).url);
			ActionManager.doAction(action, getActivity());
		}
	}

	/**
	 * An empty string is ignored. Unlike loadData, searchFilter is kept, so the filter bar is not
	 * rebuilt from the filtered results.
	 */
	@Override
	public void onFilterViewClick(String filterStr) {
		if(!TextUtils.isEmpty(filterStr)){
			mSearchListAdapter.loadData(keyword, filterStr);
		}
	}
}
