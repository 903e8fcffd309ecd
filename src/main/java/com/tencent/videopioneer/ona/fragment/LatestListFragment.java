/*
 * Shows the latest or related video list on the detail screen. onCreate reads the episode list and
 * channel type from the arguments. onCreateView builds a pull-to-refresh list with a
 * RecommendVideoAdapter, a background that blocks touches, an item click handler and a back title.
 * onActivityCreated loads the episodes into the adapter and ends the refresh state. Pulls load
 * nothing new, because the refresh listener only completes them.
 */
package com.tencent.videopioneer.ona.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.adapter.RecommendVideoAdapter;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;

/**
 * 最新），相关列表Fragment
 * 
 */
public class LatestListFragment extends BaseFragment implements  AbsListView.OnScrollListener {
	
	/**
	 * Package-visible so the refresh listener can complete refreshes on it.
	 */
	PullToRefreshListView2 refreshView;

	private ListView listView;
	
	private TextView titleView;
	
	/**
	 * Package-visible so the item click listener can read items from it.
	 */
	RecommendVideoAdapter adapter;
	
	private View lineView;
	
	private ArrayList episodes;
	private int channelType;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			episodes = (ArrayList) bundle.getSerializable("eposide_list");
			// The value is unboxed from getSerializable, so it must be stored as an Integer; an
			// absent key unboxes null and throws.
			channelType = (Integer) bundle.getSerializable("channel_type");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.detail_latest_list_layout, container, false);
		initViews(view);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		adapter.addItems(episodes);
		// The items come straight from the arguments, so the refresh state is ended right after
		// adding them.
		refreshView.onRefreshComplete(false, 0);
	}
	
	private void initViews(View v) {
		View mMainLayout = v.findViewById(R.id.fragment_layout);
		// The background consumes every touch so taps don't reach the views beneath the list.
		mMainLayout.setOnTouchListener(new LatestListTouchListener(this));
		refreshView = (PullToRefreshListView2) v.findViewById(R.id.latest_lick_view);
		refreshView.setOnRefreshListener(new LatestListRefreshListener(this));
		refreshView.setOnScrollListener(this);
		listView = (ListView) refreshView.getRefreshableView();
		// setDividerHeight takes pixels, so the gap is 10 px on every screen density.
		listView.setDividerHeight(10);
		// channelType was set in onCreate, which runs before onCreateView.
		adapter = new RecommendVideoAdapter(getActivity(), channelType);
		listView.setAdapter(adapter);
		lineView = v.findViewById(R.id.line);
		lineView.setVisibility(View.GONE);
		listView.setOnItemClickListener(new LatestItemClickListener(this));
		// titleView
		titleView = (TextView) v.findViewById(R.id.backView);
		titleView.setOnClickListener(new LatestBackClickListener(this));
	}
	
	public void refreshAdapter(){
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
