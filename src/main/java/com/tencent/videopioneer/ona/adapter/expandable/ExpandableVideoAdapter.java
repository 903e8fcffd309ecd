/*
 * Holds the video list for one group key and shows it in the VideoListView child of an
 * ExpandableListView whose data key equals that key. Lists come in through onLoadFinish or
 * setItems, and both paths end in pushItemsToView. If no list view is set or no matching child is
 * attached, the items are only stored.
 */
package com.tencent.videopioneer.ona.adapter.expandable;

import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.qqlive.ona.detail.VideoListView;
import com.tencent.videopioneer.ona.detail.DetailVideoListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;

import java.util.ArrayList;

public class ExpandableVideoAdapter implements BaseModel.IModelListener{
    
    private ExpandableListView listView = null;
    private String groupKey = null;
    private ArrayList items = null;
    private VideoItemData selectedVideo = null;
    private int groupPosition = -1;
    private int childPosition = -1;
    private String title = null;

    public ExpandableVideoAdapter(String key) {

        groupKey = key;
    }

    public void setListView(ExpandableListView listView) {
        this.listView = listView;
    }
    
    
    /**
     * A null list is ignored and nothing is redrawn. Passing the same list again still pushes it,
     * so a list edited in place can be redrawn this way.
     */
    public void setItems(ArrayList items) {
    	if (items != null) {
    		if (this.items != items) {
    			this.items = items;
    		}
    		isRefreshing();
    		
    		pushItemsToView();
    	}
    }
    
    public ArrayList getItems() { return items; }
    
    public void pushItemsToView() {
    	VideoListView view = findChildView();
    	if (view != null) {
    		view.refreshItems(items);
    	}
    	
    }
    
    // 在列表的子视图中查找与当前分组key对应的视频列表视图
    private VideoListView findChildView() {
    	if (listView != null) {
    		// Only the children currently attached to the list view are scanned, so a group whose
    		// view is not on screen is not found.
    		int count = listView.getChildCount();
    		for (int index = 0; index < count; ++index) {
    			View view = listView.getChildAt(index);
    			if (view instanceof VideoListView) {
    				VideoListView childView = (VideoListView)view;
    				if (groupKey != null && groupKey.equals(childView.getDataKey())) {
    					return childView;
    				}
    			}
    		}
    	}
    	return null;
    }
    
    public boolean isRefreshing() { return false; }


	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isExpectedData, boolean hasMore, Object cookie) {
		if (errCode == 0) {
			if (model != null && model instanceof DetailVideoListModel) {
				DetailVideoListModel videoModel = (DetailVideoListModel)model;
				ArrayList videos = videoModel.getVideos(); 
				// The videos are copied into a new list, so the adapter does not share the model's
				// list object.
				setItems(new ArrayList(videos));
			}
		}
	}


	
	
}
