/*
 * Drives the search page's discovery screen: a list from InterestAdapter under a header of
 * interest labels, ranking and an optional web entrance. onCreateView builds the tip view and
 * list, starts the first load with needsRefresh, and creates a SearchPresenter that shares the
 * adapter's data list and reports back to onLoadFinish. Load results reach onStateChanged, which
 * picks between the list and the error page, then refreshes the header, the activity's history and
 * the title bar hint. Interest toggles go from onItemSelected to the presenter, while EventBus
 * attend events and SearchObservable updates patch the header and the adapter.
 */
package com.tencent.videopioneer.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.AttendChangeEvent;
import com.tencent.videopioneer.ona.activity.SearchActivity;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WebEntrance;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.search.adapter.InterestAdapter;
import com.tencent.videopioneer.search.model.ClassificationItem;
import com.tencent.videopioneer.search.model.SearchPresenter;
import com.tencent.videopioneer.search.view.InerestHeader;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.HorizontalListView;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

import de.greenrobot.event.EventBus;

public class SearchInterestFragment extends BaseFragment implements View.OnTouchListener,
		BaseModel.IModelListener, SearchCallbacks.SearchResultListener, Observer {
	InterestAdapter adapter;
	CommonTipsView tipView;
	private ListView listView;
	private InerestHeader header = null;
	SearchPresenter model = null;
	/**
	 * Read by the first load in initListAndAdapter and by the retry listener, so setNeedsRefresh
	 * must run before onCreateView to affect the first load.
	 */
	boolean needsRefresh = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Registered here and unregistered in onDetach, so attend events keep reaching the header
		// across view recreation; header is null before the first onCreateView, hence the check in
		// onEventMainThread.
		EventBus.getDefault().register(this);
	}

	public void onEventMainThread(AttendChangeEvent event) {
		if (header != null) {
			header.onAttendChanged(event.key, event.isAttend);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		CriticalPathLog.setPageId("searchDiscoveryPage");
		MTAReport.reportUserEvent("video_pioneer_page_display");
	}

	@Override
	public void setFragmentVisible(boolean needsRefresh) {
		super.setFragmentVisible(needsRefresh);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(
				R.layout.ona_fragment_interest_new_layout, container, false);

		initTipView(root);
		initListAndAdapter(root);

		model = new SearchPresenter();
		model.register(this);
		// Created after initListAndAdapter because it needs the adapter's data list; the adapter's
		// first load has already been started by then.
		model.setDataList(adapter.getDataList());

		// Matched by deleteObserver in onDestroyView; the observable is a shared instance, so
		// without that removal it would keep referencing this fragment after its view is gone.
		SearchObservable.getInstance().addObserver(this);

		return root;
	}

	private void initTipView(View root) {
		tipView = (CommonTipsView) root
				.findViewById(R.id.search_interest_tip_view);
		tipView.setOnRefreshListenser(new InterestRetryClickListener(this));
	}

	private void initListAndAdapter(View root) {
		header = new InerestHeader(getActivity());
		listView = (ListView) root.findViewById(R.id.search_interest_list);
		if (header != null) {
			// Added before setAdapter, which older Android versions require for list header views.
			listView.addHeaderView(header);
		}
		adapter = new InterestAdapter(getActivity(), 0);
		listView.setAdapter(adapter);
		adapter.setListener(this);
		adapter.loadData(needsRefresh);
	}

	/**
	 * Feeds the header from the adapter: the history list goes to a hosting SearchActivity, only
	 * the first web entrance is considered and is dropped when its h5Url is empty, and the third
	 * argument tells whether the adapter has any rows.
	 */
	private void refreshHeader(boolean refresh) {
		if (getActivity() instanceof SearchActivity) {
			((SearchActivity) getActivity()).setHistoryList(adapter.getHistoryList());
		}
		ArrayList<ClassificationLable> interestList = adapter.getInterestList();
		ArrayList rankList = adapter.getRankList();
		ArrayList<WebEntrance> entrances = adapter.getWebEntrances();
		WebEntrance filterEntrance = null;
		if (entrances != null && entrances.size() > 0) {
			filterEntrance = entrances.get(0);
			if (filterEntrance != null
					&& TextUtils.isEmpty(filterEntrance.h5Url)) {
				filterEntrance = null;
			}
		}
		// For example, entrances [A with an empty h5Url, B] pass a null entrance; B is never
		// looked at.
		header.setData(interestList, rankList, adapter.getCount() > 0, filterEntrance);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The presenter's registration and listener are cleared here so that results arriving
		// after the view is destroyed are not delivered to this fragment.
		if (model != null) {
			model.unregister(this);
			model.setListener((SearchPresenter.Listener) null);
		}
		if (adapter != null) {
			adapter.release();
		}
		SearchObservable.getInstance().deleteObserver(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	public void setNeedsRefresh(boolean needsRefresh) {
		this.needsRefresh = needsRefresh;
	}

	/**
	 * Reports whether a touch lies strictly inside the header's horizontal list, comparing the
	 * event position with the list's on-screen rectangle; a hidden or missing list gives false.
	 * For example, a list at (0, 200) of size 720x150 accepts y from 201 to 349.
	 */
	public boolean isTouchInsideHeader(MotionEvent event) {
		boolean touched = false;
		HorizontalListView hlv = this.header.getHorizontalListView();
		if (hlv != null && hlv.getVisibility() == View.VISIBLE) {
			int[] xy = new int[2];
			hlv.getLocationOnScreen(xy);
			final int rawX = (int) event.getX();
			final int rawY = (int) event.getY();
			int right = xy[0] + hlv.getWidth();
			int bottom = xy[1] + hlv.getHeight();
			if (rawX > xy[0] && rawX < right && rawY > xy[1] && rawY < bottom) {
				touched = true;
			}
		}
		return touched;
	}

	/**
	 * The error page is used only for a cached result with no history and no rows, with a network,
	 * other-error or no-results message depending on the code (0 means no results). Otherwise the
	 * list is shown and a nonzero code only raises a toast; header and title bar hint are
	 * refreshed in both cases.
	 */
	private void showResultState(boolean isCache, int errorCode) {
		ArrayList<ClassificationLable> interestList = adapter.getHistoryList();
		if (isCache && TextFormatUtils.isEmptyCollection(interestList)
				&& adapter.getCount() <= 0) { // 无搜索结果
			listView.setVisibility(View.INVISIBLE);
			if (errorCode != 0) {
				if (NetworkErrorUtils.isNetworkError(errorCode)) {
					tipView.showErrorView(
							getString(R.string.error_info_network_no, errorCode),
							R.drawable.ic_blankpage_nowifi);
				} else {
					tipView.showErrorView(
							getString(R.string.error_info_json_parse, errorCode),
							R.drawable.ic_blankpage_error);
				}
			} else {
				tipView.showErrorView(R.string.error_info_json_parse_no_pre,
						R.drawable.ic_blankpage_error);
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			tipView.showLoadingView(false);
			if (errorCode != 0) {
				String errorTips = NetworkErrorUtils.isNetworkError(errorCode) ? getString(
						R.string.error_info_network_no, errorCode) : getString(
						R.string.error_info_json_parse, errorCode);
				Toast.makeText(this.getActivity(), errorTips, 500).show();
			}
		}
		refreshHeader(true);
		if (getActivity() instanceof SearchActivity) {
			SearchActivity parentActivity = (SearchActivity) getActivity();
			// The title bar fragment is looked up by tag and updated only if it exists and is
			// attached.
			FragmentManager fm = getFragmentManager();
			if (fm != null) {
				SearchTitleBarFragment titleFragment = (SearchTitleBarFragment) fm
						.findFragmentByTag("search_head");
				if (titleFragment != null && titleFragment.isAdded()) {
					titleFragment.setHintText(adapter.getTitleData());
				}
			}
		}
	}

	/**
	 * true hides the soft keyboard and false shows it for the focused view; nothing happens when
	 * no view has focus. getActivity must be non-null, which both callers check first.
	 */
	protected void toggleKeyboard(boolean closeKeyboard) {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View mainView = getActivity().getCurrentFocus();
		if (mainView != null) {
			if (closeKeyboard) {
				imm.hideSoftInputFromWindow(mainView.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} else {
				imm.showSoftInput(mainView, InputMethodManager.SHOW_IMPLICIT);
			}
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getActivity() != null) {
			toggleKeyboard(true);
		}
		// Returns false so the touch still gets its normal handling after the keyboard is hidden.
		return false;
	}

	@Override
	public void onStateChanged(int errorCode, boolean isCache) {
		// Results arriving after the fragment left its activity are dropped, since showResultState
		// needs resources and the activity.
		if (isAdded()) {
			showResultState(isCache, errorCode);
		}
	}

	@Override
	public void onLabelSelected(ClassificationLable label) {
		try {
			// The title is the text after the last '=' of the detail key, or the whole key when it
			// has none: key "a=b&id=42" gives "42". A null label or key throws inside the try, so
			// the tap then does nothing.
			int lastIndex = label.classiDetailKey.lastIndexOf('=');
			String title = label.classiDetailKey.substring(lastIndex + 1);
			ReportUtils.reportClick("vplusSelection", "cellView");
			JumpUrlUtils.startAction("secondclassification", getActivity(),
					new String[]{label.classiDetailKey, label.name, title});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemSelected(ClassificationItem item) {
		// Ignored while the presenter is busy, so only one toggle is in flight; the item is marked
		// status 1 and redrawn before the request is sent.
		if (item == null || item.label == null || this.model == null
				|| model.isLoading()) {
			return;
		}
		item.status = 1;
		adapter.updateItem(item, true);
		if (model != null) {
			model.updateInterest(item.label);
		}
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isReload,
			boolean isEmpty, Object object) {
		// Reads the loading flag from this.model, the fragment's presenter, not from the model
		// argument.
		adapter.setLoading(this.model.isLoading());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only label notifications are handled; each becomes an item with status 0 and updates the
		// adapter with false, where onItemSelected passes true.
		if (data instanceof ClassificationLable) {
			ClassificationLable label = (ClassificationLable) data;
			if (adapter != null) {
				adapter.updateItem(new ClassificationItem(label, 0), false);
			}
		}
	}

}
