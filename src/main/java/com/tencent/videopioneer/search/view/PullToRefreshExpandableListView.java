/*
 * Supplies an ExpandableListView as the refreshable view of the pull-to-refresh base. When the
 * mode allows a footer pull, it adds a footer row that holds a LoadingLayout2 and asks the base
 * for the next page whenever the last item comes into view. showNoMoreData hides that footer, and
 * setVisibility keeps the list's visibility the same as the wrapper's.
 */
package com.tencent.videopioneer.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.tencent.videopioneer.views.PullToRefreshAdapterViewBase2;
import com.tencent.videopioneer.views.pulltorefesh.LoadingLayout2;

/**
 * ExpandableListView flavour of the pull layout, as PullToRefreshListView2 is for ListView: the
 * list's footer row is the load-more indicator.
 */
public class PullToRefreshExpandableListView extends PullToRefreshAdapterViewBase2 {

    protected LoadingLayout2 footerLoadingView;

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        ExpandableListView lv = new ExpandableListView(context, attrs);
        // The listener and footer are set up only if mode already allows a footer refresh when
        // this runs. Otherwise footerLoadingView stays null, showNoMoreData does nothing and
        // getFooterView returns null.
        if (mode == MODE_PULL_FOOTER_TO_REFRESH || mode == MODE_PULL_BOTH_TO_REFRESH) {
            setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // No load starts while a refresh is running or when the base says there are no
                    // more pages, so repeated last-item callbacks don't start loads that overlap.
                    if (mFooterHasMore && state != REFRESHING) {
                        refreshFooterData();
                    }
                }
            });
            // The loading view sits inside a FrameLayout that is the footer row, so making it
            // INVISIBLE later keeps the row and its height in the list.
            FrameLayout frameLayout = new FrameLayout(context);
            footerLoadingView = new LoadingLayout2(context, 0, 0);
            frameLayout.addView(footerLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lv.addFooterView(frameLayout);
        }
        lv.setOverScrollMode(OVER_SCROLL_NEVER);
        lv.setId(android.R.id.list);
        return lv;
    }

    /**
     * Hides the load-more footer once the last page is shown.
     */
    public void showNoMoreData() {
        if (footerLoadingView != null) {
            footerLoadingView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check skips the mirroring when there is no refreshable view yet.
        if (null != getRefreshableView()) {
            getRefreshableView().setVisibility(visibility);
        }
    }

    @Override
    public LoadingLayout2 getFooterView() {
        return footerLoadingView;
    }
}
