/*
 * Each scroll state change and scroll position is forwarded to the float video fragment of the
 * hosting ParentActivity, so the float player can follow the list.
 */
package com.tencent.videopioneer.ona.fragment;

import android.widget.AbsListView;

import com.tencent.videopioneer.ona.activity.ParentActivity;

/**
 * Hands the album list's scrolling to the host's float video, which follows the list.
 */
class AlbumScrollListener implements AbsListView.OnScrollListener {
    final AlbumListFragment fragment;

    AlbumScrollListener(AlbumListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The host is looked up on every call. A detached fragment (null activity) or a host that is
     * not a ParentActivity yields null, and the event is dropped.
     */
    private FloatVideoFragment floatFragment() {
        if (fragment.getActivity() instanceof ParentActivity) {
            return ((ParentActivity) fragment.getActivity()).getFloatFragment();
        }
        return null;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        FloatVideoFragment floatFragment = floatFragment();
        if (floatFragment != null) {
            floatFragment.handleListScrollState(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        FloatVideoFragment floatFragment = floatFragment();
        if (floatFragment != null) {
            floatFragment.onListScrolled(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
