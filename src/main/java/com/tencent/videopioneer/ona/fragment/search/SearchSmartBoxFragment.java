/*
 * Shows a suggestion list for the keyword being typed, backed by SearchSmartBoxAdapter.
 * setSearchArguments must come before the view is created, since initListView loads the keyword at
 * once; later calls to loadData reload with the current keyword. A suggestion click reaches this
 * fragment through the adapter's onItemClick(String) callback and is passed to the listener set by
 * setSearchClickListener. Any touch on the list hides the soft keyboard.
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
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.SearchActivity;
import com.tencent.videopioneer.ona.adapter.search.SearchSmartBoxAdapter;
import com.tencent.videopioneer.ona.fragment.CommonFragment;

/**
 * 搜索界面-智能弹出框
 */
public class SearchSmartBoxFragment extends CommonFragment implements
		AdapterView.OnItemClickListener, View.OnTouchListener, SeachListViewUtils.IOnItemCliclListener {

	private ListView mListView;
	private SearchSmartBoxAdapter mSmartAdapter;
	private String keyWord;
	/**
	 * Receives the chosen suggestion text; while it is null, suggestion clicks are dropped.
	 */
	private SearchActivity.IOnItemSearchClickListner mSearchClickListener;
	
	public boolean mRankExec = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ona_search_layout_smart_box,
				container, false);
		initListView(v);
		return v;
	}
	
	/**
	 * Only stores the keyword; call loadData afterwards to reload suggestions for an existing
	 * view.
	 */
	public void setSearchArguments(String keyWord) {
		this.keyWord = keyWord;
	}

	public void setSearchClickListener(SearchActivity.IOnItemSearchClickListner l) {
		mSearchClickListener = l;
	}

	private void initListView(View v) {
		mListView = (ListView) v.findViewById(R.id.search_start_lv);
		mListView.setSmoothScrollbarEnabled(true);
		mListView.setOnItemClickListener(this);
		mListView.setOnTouchListener(this);
		mSmartAdapter = new SearchSmartBoxAdapter(getActivity());
		// Suggestion clicks come back through this adapter callback rather than through the
		// ListView item click.
		mSmartAdapter.setClickListener(this);
		mListView.setAdapter(mSmartAdapter);
		mSmartAdapter.loadData(keyWord);
	}

	public void loadData() {
		// Does nothing before the view is created, because the adapter only exists after
		// initListView.
		if (mSmartAdapter != null) {
			mSmartAdapter.loadData(keyWord);
		}
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getActivity() != null) {
			hideInputMethod(true);
		}
		// Returning false keeps scrolling and clicks working after the keyboard is hidden.
		return false;
	}
	
	/**
	 * Acts on the activity's currently focused view; with no focused view it does nothing. Callers
	 * must make sure getActivity is non-null.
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(String searchKey) {
		// Empty suggestion text is ignored.
		if (!TextUtils.isEmpty(searchKey) && mSearchClickListener != null) {
			mSearchClickListener.onClick(searchKey);
		}
	}
}
