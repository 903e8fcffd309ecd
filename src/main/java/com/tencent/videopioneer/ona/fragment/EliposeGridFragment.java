/*
 * Shows an episode grid on top of the video detail screen and sends the viewer's pick back to the
 * hosting activity. onCreate reads the video id, type bytes, channel type, episode list and
 * current index from the fragment arguments. onCreateView builds the grid and its adapter, and
 * onActivityCreated then fills that adapter with the list, so the adapter must exist before the
 * data arrives. Clicks, the back label and pull-to-refresh all go through the host, which is cast
 * to VideoDetailActivityNew, or through the adapter.
 */
package com.tencent.videopioneer.ona.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.adapter.EpisodeListAdapter;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeWithImageItem;
import com.tencent.videopioneer.ona.view.PullToRefreshGridView;
import com.tencent.videopioneer.views.PullToRefreshBase;

import java.util.ArrayList;

public class EliposeGridFragment extends Fragment implements PullToRefreshBase.IRefreshingListener, AbsListView.OnScrollListener{
    private String vid;
    private byte ctype;
    private EpisodeListAdapter mAdapter;
    private int channelType;

    private PullToRefreshGridView mPullToRefreshGridView;
    private GridView mGridView;
    private ArrayList<RmdVideoItem> dataList;

    /**
     * Stays 0 when the arguments lack the key; it is handed to the adapter and compared against
     * clicked positions.
     */
    private int currentEposide = 0;
    private TextView backView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null) {
            vid = args.getString("vid");
            ctype = args.getByte("ctype");
            channelType = args.getInt("channel_type");
            // Unchecked cast of the serialized list; it stays null when the key is missing, which
            // the click handler checks before indexing.
            dataList = (ArrayList<RmdVideoItem>) args.getSerializable("eposide_list");
            currentEposide = args.getInt("current_eposide");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.elipose_grid_view_layout, container, false);
        initView(view);
        return view;
    }

    private void initView(View parent) {

        // consume touches so they don't reach the views underneath
        View fragment_layout = parent.findViewById(R.id.fragment_layout);
        fragment_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mPullToRefreshGridView = (PullToRefreshGridView) parent.findViewById(R.id.content_grid);
        mPullToRefreshGridView.setOnRefreshingListener(this);
        mPullToRefreshGridView.setOnScrollListener(this);


        mGridView = mPullToRefreshGridView.getRefreshableView();
        // Channel type 2 gets five columns; every other value gets three.
        if (channelType == 2) {
            mGridView.setNumColumns(5);
        }else {
            mGridView.setNumColumns(3);

        }



        // The adapter is built empty here; its rows are filled later in onActivityCreated.
        mAdapter = new EpisodeListAdapter(this.getActivity(), channelType, currentEposide);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The activity's static index is written here before highlighting, and written
                // again below when the list is present.
                VideoDetailActivityNew.currentEposide = position;
                // Grid children cover only visible rows, so the clicked position is offset by the
                // first visible one, e.g. position 12 with 9 first visible gives child 3;
                // off-screen it is null.
                View firstVisbleView = mGridView.getChildAt(position - mGridView.getFirstVisiblePosition());
                boolean currentSelect = false;
                if (firstVisbleView != null) {
                    // The highlight is turned on only when the click hits the index passed in the
                    // arguments, and off for any other cell.
                    if (position == currentEposide) {
                        Log.d("888888", "position set current eposide");
                        currentSelect = true;
                    }
                    if (firstVisbleView instanceof EpisodeItemView) {
                        ((EpisodeItemView) firstVisbleView).setSelectedBgColor(currentSelect);
                    } else if (firstVisbleView instanceof EpisodeWithImageItem) {
                        ((EpisodeWithImageItem) firstVisbleView).setSelectedBgColor(currentSelect);
                    }
                }


                if (dataList != null){
                    VideoDetailActivityNew.currentEposide = position;
                    // The grid position indexes dataList directly, so the list order must match
                    // the adapter's rows.
                    RmdVideoItem tmp = dataList.get(position);
                    ((VideoDetailActivityNew) getActivity()).playVideo(dataList.get(position));
                    // After playing, the detail list is refreshed unless the item is null or its
                    // cIdType is 2; the fragment is hidden either way.
                    if (tmp != null && tmp.cIdType != 2){
                        ((VideoDetailActivityNew) getActivity()).refreshDetailList();
                    }
                    ((VideoDetailActivityNew)getActivity()).hiddenEliposeFragment();


                }


            }
        });
        backView = (TextView) parent.findViewById(R.id.backView);
        // Channel type 1 gets one label and every other value gets the other.
        if (channelType == 1) {
            backView.setText("推荐");
        }else {
            backView.setText("剧集");
        }

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((VideoDetailActivityNew)getActivity()).hiddenEliposeFragment();
            }
        });



    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so mAdapter is already set; the list passed may be null if the
        // arguments held none.
        mAdapter.updateList(dataList);


    }

    @Override
    public void onHeaderRefreshing() {
        // Pull-down and pull-up are both handed to the adapter, which reloads or fetches the next
        // page.
        mAdapter.refreshData();
    }

    @Override
    public void onFooterRefreshing() {
        mAdapter.loadNextPage();
    }

    /**
     * Registered at setup, but both scroll callbacks do nothing.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }



}
