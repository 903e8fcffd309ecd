/*
 * Shows a grid of episodes on the video detail screen. onCreate reads the channel type, episode
 * list and current episode from the arguments. onCreateView inflates the layout and wires the
 * grid, the title and a background that blocks touches. onActivityCreated then fills the adapter
 * with the episode list. The click listeners read episodes, contentGrid and currentEpisode
 * directly, and setEpisodes and refreshAdapter update the grid later.
 */
package com.tencent.videopioneer.ona.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.adapter.VideoListAdapter;

import java.util.ArrayList;

/**
 * 剧集列表Fragment
 * 
 */
public class EpisodeGridFragment extends BaseFragment {
	
	private VideoListAdapter adapter;

	private int channelType;
	
	private TextView titleView;
	
	ArrayList episodes;
	
	GridView contentGrid;
	
	/**
	 * Stays -1 only when there are no arguments; with arguments but no such key, getInt gives 0.
	 */
	int currentEpisode = -1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if(bundle != null){
			channelType = bundle.getInt("channel_type");
			// May be null if the key is absent; the item click listener checks for null before
			// indexing it.
			episodes = (ArrayList) bundle.getSerializable("eposide_list");
			currentEpisode = bundle.getInt("current_eposide");
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		view = inflater.inflate(R.layout.elipose_grid_view_layout, container, false);
		initViews(view);
		return view;
	}
	
	private void initViews(View v) {
		View mMainLayout = v.findViewById(R.id.fragment_layout);
		// The background consumes every touch so taps don't fall through to the views beneath the
		// grid.
		mMainLayout.setOnTouchListener(new EpisodeGridTouchListener(this));
		
		contentGrid = (GridView) v.findViewById(R.id.content_grid);
		// Channel type 2 gets five columns; any other type gets three.
		if(channelType == 2){
			contentGrid.setNumColumns(5);
		}else{
			contentGrid.setNumColumns(3);
		}
		
		adapter = new VideoListAdapter(getActivity(), channelType, currentEpisode);
		contentGrid.setAdapter(adapter);
		
		contentGrid.setOnItemClickListener(new EpisodeItemClickListener(this));
		
		// titleView
		titleView = (TextView) v.findViewById(R.id.backView);
		if (channelType == 1) {
			titleView.setText("推荐");
		} else {
			titleView.setText("剧集");
		}
		
		titleView.setOnClickListener(new EpisodeBackClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// adapter is created in onCreateView, which runs before onActivityCreated, so it is set
		// here.
		adapter.addItems(episodes);
	}
	
	public void setEpisodes(ArrayList episodes) {
		// A null or empty list is ignored and the current items stay; the adapter must already
		// exist, so this must be called after onCreateView.
		if(episodes != null && episodes.size() > 0){
			adapter.clearItems();
			adapter.addItems(episodes);
		}
	}
	
	public void refreshAdapter(){
		// The null check lets this be called before the view has been created.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
}
