/*
 * Shows a list of hot albums filled by SpecialTopicAdapter, with a tips view for loading and error
 * states. The adapter reports each load through onResult: fresh data reveals the list, while
 * cached results hide the list behind an error view. The retry and item click listeners reach the
 * package-visible adapter and tipsView directly. While attached, the fragment listens on EventBus
 * for follow-state changes and passes them to the adapter.
 */
package com.tencent.videopioneer.search;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.AttendChangeEvent;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.search.adapter.SpecialTopicAdapter;
import com.tencent.videopioneer.views.CommonTipsView;

import de.greenrobot.event.EventBus;

/**
 * 热门专辑
 */
public class SpecialTopicFragment extends BaseFragment implements ReportCallbacks.StatCallback {
    private ListView listView;
    /**
     * Package-visible, together with tipsView, for RetryClickListener and SearchItemClickListener.
     */
    SpecialTopicAdapter adapter;
    CommonTipsView tipsView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Paired with the unregister call in onDetach, so each attach cycle makes one call of each.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread by EventBus; events with no id, or arriving before the adapter
     * exists, are ignored.
     */
    public void onEventMainThread(AttendChangeEvent event) {
        if (adapter != null && event != null && !TextUtils.isEmpty(event.getId())) {
            adapter.updateAttendState(event.getId(), event.attendState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ona_fragment_interest_new_layout, container, false);
        // The tips view must be set up before the list, because initListView already calls
        // tipsView.showLoadingView.
        initTipsView(rootView);
        initListView(rootView);
        return rootView;
    }

    private void initTipsView(View rootView) {
        tipsView = (CommonTipsView) rootView.findViewById(R.id.search_interest_tip_view);
        tipsView.setOnRefreshListenser(new RetryClickListener(this));
    }

    private void initListView(View rootView) {
        listView = (ListView) rootView.findViewById(R.id.search_interest_list);
        // Passing this as the StatCallback is what routes load results to onResult.
        adapter = new SpecialTopicAdapter(getActivity(), this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        tipsView.showLoadingView(true);
        adapter.loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.onPageResume();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * When isFromCache is false, the list is shown, loading stops, and a non-zero errorCode is
     * reported as a toast containing the code.
     */
    @Override
    public void onResult(int errorCode, boolean isEmpty, boolean isFirst, boolean hasNext, boolean isFromCache) {
        if (!isFromCache) {
            listView.setVisibility(View.VISIBLE);
            tipsView.showLoadingView(false);
            if (errorCode != 0) {
                String toast = "";
                if (NetworkErrorUtils.isNetworkError(errorCode)) {
                    toast = getString(R.string.error_info_network_no, errorCode);
                } else {
                    toast = getString(R.string.error_info_json_parse, errorCode);
                }
                Toast.makeText(getActivity(), toast, 500).show();
            }
        } else {
            // On the cache path the list stays hidden. Example: errorCode 0 still shows the error
            // view, with the no-previous-data message and the generic error image; a network error
            // code shows the no-wifi image instead.
            listView.setVisibility(View.INVISIBLE);
            if (errorCode != 0) {
                if (NetworkErrorUtils.isNetworkError(errorCode)) {
                    tipsView.showErrorView(getString(R.string.error_info_network_no, errorCode), R.drawable.ic_blankpage_nowifi);
                } else {
                    tipsView.showErrorView(getString(R.string.error_info_json_parse, errorCode), R.drawable.ic_blankpage_error);
                }
            } else {
                tipsView.showErrorView(R.string.error_info_json_parse_no_pre, R.drawable.ic_blankpage_error);
            }
        }
    }
}
