package com.tencent.videopioneer.download;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.qqlive.ona.activity.SimplePlayerLandActivity;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.core.DownloadRecord;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.download.view.DownloadRecordAdapter;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.views.CommonTopBar;

import java.io.File;

/**
 * The offline download page (CommonTopBarActivity type 3): every download record, one row each,
 * redrawn when a download changes state. The top bar's right text switches the edit mode. A row's
 * tap pauses a running download, starts any other unfinished one and plays a finished one from its
 * file in the land player; in edit mode it checks the row, and the bottom bar checks all rows or
 * deletes the checked ones with their files.
 */
public class DownloadManagerFragment extends BaseFragment implements DownloadRecordManager.OnStateChangeListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private DownloadRecordAdapter adapter;
    private boolean editMode;
    private View rootView;
    private View bottomBar;

    /**
     * Whether the land player goes on after a downloaded video ends; this page plays one video at a
     * time, so the player closes.
     */
    public static boolean shouldPlayNext() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_download_manager, container, false);
        ListView listView = (ListView) rootView.findViewById(R.id.download_manager_list);
        adapter = new DownloadRecordAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        bottomBar = rootView.findViewById(R.id.download_manager_bottom_bar);
        rootView.findViewById(R.id.download_select_all).setOnClickListener(this);
        rootView.findViewById(R.id.download_delete).setOnClickListener(this);
        DownloadRecordManager.getInstance().addListener(this);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        onStateChanged(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        DownloadRecordManager.getInstance().removeListener(this);
    }

    @Override
    public void onStateChanged(int type) {
        if (adapter != null) {
            adapter.reloadRecords();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRightClick(CommonTopBar topBar) {
        editMode = !editMode;
        if (!editMode) {
            DownloadRecordManager.getInstance().setAllChecked(false);
        }
        adapter.setEditMode(editMode);
        bottomBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        topBar.setRightText(getString(editMode ? R.string.download_edit_done : R.string.download_edit));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DownloadRecord record = adapter.getRecord(position);
        if (record == null) {
            return;
        }
        DownloadRecordManager manager = DownloadRecordManager.getInstance();
        if (editMode) {
            record.checked = !record.checked;
            adapter.notifyDataSetChanged();
        } else if (record.state == 2) {
            manager.notifyRecordChanged(record, 0);
        } else if (record.state == 4) {
            play(record);
        } else {
            manager.doPauseToDownloading(position, record);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.download_select_all) {
            DownloadRecordManager.getInstance().setAllChecked(true);
        } else if (v.getId() == R.id.download_delete) {
            DownloadRecordManager.getInstance().deleteSelected();
            onStateChanged(1);
        }
    }

    /**
     * Plays the finished download from the file in its folder, offline, in the land player, which
     * closes when the video ends (shouldPlayNext).
     */
    private void play(DownloadRecord record) {
        File[] files = new File(DownloadRecordManager.getInstance().getRecordPath(record)).listFiles();
        if (files == null || files.length == 0) {
            return;
        }
        VideoInfo2 video = VideoInfo2.createVideo(record.vid, record.cid, false, 0, record.imageUrl);
        video.setOffline(true);
        video.setPlayable(true);
        video.setPlayUrl(files[0].getAbsolutePath());
        SimplePlayer player = SimplePlayer.getInstance();
        player.setParentView((ViewGroup) rootView);
        player.initViews();
        player.setPlayData(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video, record.vid);
        Intent intent = new Intent(getActivity(), SimplePlayerLandActivity.class);
        intent.putExtra("simple_player_vid", record.vid);
        intent.putExtra("simple_player_video_item", record.videoItem);
        intent.putExtra("player_land", true);
        startActivity(intent);
    }
}
