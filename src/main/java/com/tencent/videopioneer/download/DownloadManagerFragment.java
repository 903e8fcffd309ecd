package com.tencent.videopioneer.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.download.view.DownloadRecordAdapter;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.views.CommonTopBar;

/**
 * The offline download page (CommonTopBarActivity type 3): every download record, one row each,
 * redrawn when a download changes state. The top bar's right text switches the edit mode.
 */
public class DownloadManagerFragment extends BaseFragment implements DownloadRecordManager.OnStateChangeListener {
    private DownloadRecordAdapter adapter;
    private boolean editMode;

    /**
     * Whether the land player goes on after a downloaded video ends; this page plays one video at a
     * time, so the player closes.
     */
    public static boolean shouldPlayNext() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new DownloadRecordAdapter(getActivity());
        listView.setAdapter(adapter);
        DownloadRecordManager.getInstance().addListener(this);
        return listView;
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
        adapter.setEditMode(editMode);
        topBar.setRightText(getString(editMode ? R.string.download_edit_done : R.string.download_edit));
    }
}
