/*
 * The episode list and channel type are read from the arguments in onCreate and put into a
 * RecommendVideoAdapter in onCreateView. A tap compares its position with the static
 * currentEposide of VideoDetailActivityNew and plays and records only a different episode. The
 * list is then hidden either way, and the back view only hides it.
 */
package com.tencent.videopioneer.ona.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.adapter.RecommendVideoAdapter;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;

/**
 * The list of a variety album's videos over the detail page (VideoDetailActivityNew, which it
 * casts its activity to). A tap plays that video and closes the list; so does back.
 */
public class EntertainmentListFragment extends Fragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {
    private ArrayList<RmdVideoItem> items;
    private int channelType;
    private RecommendVideoAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing arguments leave items null, so the list shows empty and channelType stays 0.
            items = (ArrayList<RmdVideoItem>) args.getSerializable(VideoDetailActivityNew.EPOSIDE_LIST);
            channelType = args.getInt(VideoDetailActivityNew.CHNANEL_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.detail_entertainment_list_layout, container, false);
        view.findViewById(R.id.entertainment_back).setOnClickListener(this);
        ListView listView = (ListView) view.findViewById(R.id.entertainment_list);
        adapter = new RecommendVideoAdapter(getActivity(), channelType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        if (items != null) {
            adapter.addItems(items);
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the host to be VideoDetailActivityNew.
        VideoDetailActivityNew activity = (VideoDetailActivityNew) getActivity();
        // The list position is used as the episode index. Tapping the episode already current, for
        // example position 2 while currentEposide is 2, only closes the list without restarting
        // playback.
        if (position != VideoDetailActivityNew.currentEposide) {
            VideoDetailActivityNew.currentEposide = position;
            activity.playVideo((RmdVideoItem) adapter.getItem(position));
        }
        activity.hiddenEntertaimentFragment();
    }

    /**
     * Back hides the list and leaves the current episode and playback unchanged.
     */
    @Override
    public void onClick(View v) {
        ((VideoDetailActivityNew) getActivity()).hiddenEntertaimentFragment();
    }
}
