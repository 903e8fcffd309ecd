/*
 * Supplies a ListView as the refreshable child of the pull-to-refresh base and a LoadingLayout2
 * footer for load-more. When the configured mode includes the footer, it adds the footer to the
 * list and registers a last-item listener that starts a footer refresh while more data exists and
 * nothing is refreshing. Visibility is forwarded to and reported from the list. The inner list
 * class gives the base class its jump-then-scroll to the top and the delay to wait before a header
 * refresh.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.videopioneer.views.pulltorefesh.LoadingLayout2;

public class PullToRefreshListView2 extends PullToRefreshAdapterViewBase2 {

    /**
     * Created only in footer modes; removeFooterView needs it non-null.
     */
    protected LoadingLayout2 footerLoadingView;
    
    public int getRefreshType() {
    	return this.getCurrentMode();
    }
    
    public PullToRefreshListView2(Context context) {
        super(context);
    }

    public PullToRefreshListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        final ListView lv = new InternalListView(context, attrs);
        
        // mode is already set, because the base constructor reads it before calling this method.
        if (mode == MODE_PULL_FOOTER_TO_REFRESH || mode == MODE_PULL_BOTH_TO_REFRESH) {
        	this.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					// Auto-load runs only while more data exists and no refresh is running.
					if (mFooterHasMore) {
						//mode == MODE_PULL_BOTH_TO_REFRESH || mode == MODE_PULL_FOOTER_TO_REFRESH表示可以刷新 才调用refreshFooterData
						if (state != REFRESHING) {
							//正在刷新则不能再进行刷新需求列表数据
                			PullToRefreshListView2.this.refreshFooterData();
						}
					}
				}
        	});
        }
        // Turns off the list's own over-scroll effect.
        lv.setOverScrollMode(PullToRefreshListView2.this.OVER_SCROLL_NEVER);
        
        if (mode == MODE_PULL_BOTH_TO_REFRESH || mode == MODE_PULL_FOOTER_TO_REFRESH) {
			FrameLayout frameLayout = new FrameLayout(context);
			footerLoadingView = new LoadingLayout2(context, 0, 0);
			// The list footer row is this frame, so hiding footerLoadingView leaves the row in the
			// list.
			frameLayout.addView(footerLoadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			
			footerLoadingView.setVisibility(View.VISIBLE);
			lv.addFooterView(frameLayout);
			
			footerLoadingView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
						int lastVisible = lv.getLastVisiblePosition();
						int num = lv.getAdapter().getCount();
						if (lastVisible == num && mFooterHasMore) {
						}
				}
            });
        }
        
        // Set it to this so it can be used in ListActivity/ListFragment
        lv.setId(android.R.id.list);
        return lv;
    }
    
    public void setAdapter(ListAdapter adapter) {
    	if (null != refreshableView) {
    		((ListView)refreshableView).setAdapter(adapter);
    	}
    }
    
    public void removeFooterView() {
    	// INVISIBLE keeps the footer's space in the list.
    	footerLoadingView.setVisibility(INVISIBLE);
    }
    
    @Override
    public void setVisibility(int visibility) {
    	super.setVisibility(visibility);
    	if (null != refreshableView) {
    		((ListView)refreshableView).setVisibility(visibility);
    	}
    }
    
    @Override
    public int getVisibility() {
    	if (null != refreshableView) {
    		// Reports the list's visibility, and INVISIBLE before the list exists.
    		return ((ListView)refreshableView).getVisibility();
    	} else {
    		return INVISIBLE;
    	}
    }
    
    protected class InternalListView extends ListView {

        public InternalListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * Far from the top it first jumps to position 4 (or the last item when the list has 4 or
         * fewer) and lays out, then scrolls smoothly to 0. Example: first visible 20 of 50 jumps
         * to 4 and returns 300; already at 0 returns 100.
         */
        public int smoothScrollToHeaderRefresh() {
        	int firstVisiblePos = getFirstVisiblePosition();
        	//离顶部较远时先跳到靠近顶部的位置, 再平滑滚动到顶部
        	int selectPos = 4;
        	if (4 >= getCount()) {
        		selectPos = getCount() - 1;
        	}
        	if (selectPos < firstVisiblePos) {
        		setSelection(selectPos);
        		super.layoutChildren();
        	}
            smoothScrollToPositionFromTop(0, 0);
            
            return firstVisiblePos == 0 ? DEFAULT_ANIMATION_DURATION / 3 : DEFAULT_ANIMATION_DURATION;
		}
    }


	@Override
	public LoadingLayout2 getFooterView() {
		return footerLoadingView;
	}
}
