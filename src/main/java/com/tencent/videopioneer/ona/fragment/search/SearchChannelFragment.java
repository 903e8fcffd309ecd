/*
 * Shows a channel's hot search keywords and the user's search history as two grids, with a tips
 * view for loading and error states. Building the view creates a SearchPagerAdapter for the
 * channel and starts its load. The adapter calls back through onLocalLoadFinish, which pulls its
 * history list into the history grid, and through onRemoteLoadFinish; both end in
 * refreshCenterView. Keyword clicks go to the listener from setSearchClickListener, and touches
 * hide the soft keyboard. setSearchArguments must be called before the view is built, since the
 * hot section reads the channel id and title then.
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
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.SearchActivity;
import com.tencent.videopioneer.ona.adapter.search.SearchPagerAdapter;
import com.tencent.videopioneer.ona.adapter.search.SimpleTextAdapter;
import com.tencent.videopioneer.ona.error.ErrorCodeHelper;
import com.tencent.videopioneer.ona.fragment.CommonFragment;
import com.tencent.videopioneer.ona.fragment.search.SeachListViewUtils.IListAdapterListener;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.views.CommonTipsView;

import java.util.ArrayList;

public class SearchChannelFragment extends CommonFragment implements
		        OnClickListener, OnTouchListener ,IListAdapterListener{
	
	/**
	 * Section containers; both start GONE and are shown only once load callbacks report content.
	 */
	private View hotView;
	private View historyView;
	private GridView hotGridView;
	private GridView historyGridView;

	private CommonTipsView tipsView;
	private SearchPagerAdapter mChannelSearchAdapter;
	private SimpleTextAdapter mHistoryAdapter;
	private View historyClear;
	/**
	 * Set by setSearchArguments and read only while the hot section is built, so later calls do
	 * not change an existing view.
	 */
	private String channelId;
	private String channelTitle;
    /**
     * Starts empty and is replaced with the adapter's history list on each local load callback.
     */
    private ArrayList<String> historyList = new ArrayList<String>();
	private SearchActivity.IOnItemSearchClickListner mSearchClickListener;
	
	/**
	 * Click handler for the history grid adapter; empty keywords and clicks before a search
	 * listener is set are dropped.
	 */
	private SeachListViewUtils.IOnItemCliclListener itemClickListener = new SeachListViewUtils.IOnItemCliclListener() {
		@Override
		public void onItemClick(String string) {
			if (!TextUtils.isEmpty(string) && mSearchClickListener != null) {
				mSearchClickListener.onClick(string);
			}
		}
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ona_search_channel_fragment_view,container, false);
		initChannelView(v);
		
		return v;
	}
	
	public void setSearchClickListener(
			SearchActivity.IOnItemSearchClickListner mSearchClickListener) {
		this.mSearchClickListener = mSearchClickListener;
	}
	
	public void setSearchArguments(String channelId, String channelName) {
		this.channelId = channelId;
		this.channelTitle = channelName;
	}
	
	/**
	 * The fields tipsView, historyView and hotView are assigned before the init helpers run,
	 * because the helpers use these fields and intHotView starts a load whose callbacks use
	 * tipsView.
	 */
	private void initChannelView(View view) {
		view.setOnTouchListener(this);
		tipsView = (CommonTipsView)view.findViewById(R.id.tip_view);
		// Refresh clicks land in onClick below, which retries the load only when the error page is
		// showing.
		tipsView.setOnRefreshListenser(this);
		
		historyView = view.findViewById(R.id.history_search);
		initHistroyView(historyView);
		
		hotView = view.findViewById(R.id.hot_search);
		intHotView(hotView);
	}
	
	private void initHistroyView(View view) {
		historyClear = view.findViewById(R.id.group_clear);
		// Only the history section's clear button is shown and wired to onClick; the hot section
		// hides its copy with the same id.
		historyClear.setVisibility(View.VISIBLE);
		historyClear.setOnClickListener(this);
		historyGridView = (GridView)view.findViewById(R.id.child_view);
		TextView title = (TextView) view.findViewById(R.id.group_title);
		title.setText(R.string.search_history_with_colon);
		historyView.setVisibility(View.GONE);
		
	    mHistoryAdapter = new SimpleTextAdapter(getActivity());
		mHistoryAdapter.setClickListener(itemClickListener);
		historyGridView.setAdapter(mHistoryAdapter);
		historyView.setOnTouchListener(this);
	}
	
	private void intHotView(View view) {
		TextView title = (TextView) view.findViewById(R.id.group_title);
		title.setText(getString(R.string.search_channel_hot_with_colon, channelTitle));
		View clear = view.findViewById(R.id.group_clear);
		clear.setVisibility(View.GONE);
		hotGridView = (GridView)view.findViewById(R.id.child_view);
		// This one adapter supplies both the hot keywords and, through getHistoryList, the history
		// list shown in the other grid.
		mChannelSearchAdapter  = new SearchPagerAdapter(getActivity(),channelId,1);
		mChannelSearchAdapter.setSearchListAdapterListener(this);
		mChannelSearchAdapter.setHistoryShowNum(6);
		hotGridView.setAdapter(mChannelSearchAdapter);
		hotView.setOnTouchListener(this);
		hotView.setVisibility(View.GONE);
		// Loading starts as soon as the view is built; results come back through onLocalLoadFinish
		// and onRemoteLoadFinish.
		mChannelSearchAdapter.loadData();
	}
	
    /**
     * Hides the history section when the fragment is detached or the list is empty. Otherwise it
     * pushes the list into the adapter and dismisses loading, so history appears as soon as the
     * local load delivers it.
     */
    private void showHistoryKeyView(){
    	if (!isAdded() || Utils.isEmpty(historyList)) {
    		historyView.setVisibility(View.GONE);
		} else {
			historyView.setVisibility(View.VISIBLE);
	        if (mHistoryAdapter == null) {
				mHistoryAdapter = new SimpleTextAdapter(getActivity());
				mHistoryAdapter.setClickListener(itemClickListener);
				mHistoryAdapter.setSourceList(historyList);
			}else{
				mHistoryAdapter.setSourceList(historyList);
				mHistoryAdapter.notifyDataSetChanged();
			}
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
    
    
    
	/**
	 * Removes the grids' child views and drops the references when the view is torn down; any
	 * exception during this cleanup is ignored.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			if (hotGridView != null) {
				hotGridView.removeAllViewsInLayout();
				hotGridView = null;
			}
			if (historyGridView != null) {
				historyGridView.removeAllViewsInLayout();
				historyGridView = null;
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * The error page appears only when loading is over and both history and hot keywords are
	 * empty. A nonzero errcode picks the network or parse message with that code; zero gives the
	 * generic message. Example: the remote load ends with code e, isInternalError(e) is true and
	 * there is no history, so the page shows the network error with the nowifi icon. With two
	 * history keys and no hot keys, the else branch hides the hot section and dismisses loading.
	 */
	private void refreshCenterView(boolean isLoadOver,int errcode){
		if (!isAdded()) {
			return;
		}
		if (isLoadOver && Utils.isEmpty(historyList) && mChannelSearchAdapter.getCount() <= 0 ) {
			if (errcode != 0) {
				if (ErrorCodeHelper.isInternalError(errcode)) {
					tipsView.showErrorView(getString(R.string.error_info_network_no,errcode),R.drawable.ic_blankpage_nowifi);
				}else{
					tipsView.showErrorView(getString(R.string.error_info_json_parse,errcode),R.drawable.ic_blankpage_error);
				}
			}else{
				tipsView.showErrorView(R.string.error_info_json_parse_no_pre, R.drawable.ic_blankpage_error);
			}
		}else {
		    if (getActivity() != null) {
		    	// Passing false shows the soft keyboard for the focused view once content is
		    	// available.
		    	hideInputMethod(false);
			}
			if (mChannelSearchAdapter.getCount() <= 0 ) {
				hotView.setVisibility(View.GONE);
			}else{
			    hotView.setVisibility(View.VISIBLE);
			}
		    tipsView.showLoadingView(false);
		}
	}
	
	/**
	 * Returning false leaves the event to the view's normal handling, so scrolling and clicks
	 * still work while the keyboard is hidden.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (getActivity() != null) {
			hideInputMethod(true);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tip_view:
			// Retry happens only from the error page; a click while content or loading is shown
			// does nothing.
			if (tipsView.isErrorView() && mChannelSearchAdapter != null) {
				tipsView.showLoadingView(true);
				mChannelSearchAdapter.loadData();
			}
			break;
		case R.id.group_clear:
			if (mChannelSearchAdapter != null) {
                // Clearing goes through the adapter that holds the history keywords; this handler
                // does not hide the history section itself.
                mChannelSearchAdapter.clearHistorySearchKey();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onLocalLoadFinish(boolean isLoadOver) {
		// History is read from the adapter before visibility is decided; errcode 0 means an empty
		// result gets the generic error message.
		historyList = mChannelSearchAdapter.getHistoryList();
		showHistoryKeyView();
		refreshCenterView(isLoadOver,0);
	}

	@Override
	public void onRemoteLoadFinish(int httpCode,boolean isLoadOver) {
		// httpCode becomes the code shown on the error page when there is nothing at all to
		// display.
		refreshCenterView(isLoadOver,httpCode);
	}

	/**
	 * Same forwarding as itemClickListener, for clicks reported through IListAdapterListener by
	 * the adapter registered in intHotView.
	 */
	@Override
	public void onItemClick(String string) {
		if (!TextUtils.isEmpty(string) && mSearchClickListener != null) {
			mSearchClickListener.onClick(string);
		}
	}

}
