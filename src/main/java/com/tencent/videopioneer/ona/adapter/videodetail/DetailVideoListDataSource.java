/*
 * Keeps the video list for one detail section, tracks which item has focus and the furthest
 * non-trailer item reached, and pushes list and focus changes to the matching
 * ONADetailsVideoListView. Data arrives through onLoadFinish or setData. The selection methods use
 * getChildIndex to find a vid and record to store the focus and advance the history marker.
 * setListView must be called before any change can reach the screen; without it the state still
 * updates but no view is refreshed.
 */
package com.tencent.videopioneer.ona.adapter.videodetail;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.tencent.qqlive.ona.onaview.ONADetailsVideoListView;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onamodel.ONADetailVideoListModel;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;

import java.util.ArrayList;

public class DetailVideoListDataSource implements BaseModel.IModelListener {
	private ExpandableListView mListView = null;

	private String mDataKey = null;
	
	private ArrayList<VideoItemData> mVideoList = null;
	/**
	 * Focused item and its index; -1 means nothing has been selected yet or the selection was
	 * cleared.
	 */
	private VideoItemData mLastFcousItem = null;
	private int mLastFocusIndex = -1;
	
	/**
	 * Highest index recorded for a non-trailer item with a vid; resetting it to -1 lets the next
	 * such record at any index overwrite mCurrentMaxVid.
	 */
	private int mCurrentMaxIndex = -1;
	private String mCurrentMaxVid = null;

	public DetailVideoListDataSource(String key) {
		this.mDataKey = key;
	}

	public void setListView(ExpandableListView listView) {
		this.mListView = listView;
	}

	public void setMaxHistoryVid(String vid) {
		mCurrentMaxVid = vid;
		mCurrentMaxIndex = -1;
	}

	/**
	 * A null list is ignored, but passing the same reference again still refreshes the view.
	 */
	public void setData(ArrayList<VideoItemData> list) {
		if (list != null) {
			if (mVideoList != list) {
				mVideoList = list;
			}
			handelUpdateLabel();
			updateView();
		}
	}

	public String getDataKey() {
		return this.mDataKey;
	}

	public ArrayList<VideoItemData> getVideoList() {
		return this.mVideoList;
	}

	public void updateView() {
		ONADetailsVideoListView view = findONADetailsVideoListView();
		if (view != null) {
			view.updateData(mVideoList);
		}
	}

	public String getCurrentMaxHistoryVid(){
		return mCurrentMaxVid;
	}
	
	public void clearSelectItem(){
		mLastFcousItem = null;
		mLastFocusIndex = -1;
		ONADetailsVideoListView view = findONADetailsVideoListView();
		if (view != null){
			view.setFocusKey(null);
		}
	}
	
	public VideoItemData setSelectItem(String vid) {
		if (!Utils.isEmpty(mVideoList)) {
			// The list is searched only when the requested vid differs from the current focus; an
			// empty or unknown vid gives -1, which falls back to the first item.
			if(TextUtils.isEmpty(vid) || mLastFcousItem == null || !vid.equals(mLastFcousItem.vid)){
				int index = getChildIndex(vid);
				if (index < 0) {
					index = 0;
				}
				record(index);
			}
			
			ONADetailsVideoListView view = findONADetailsVideoListView();
			if (view != null && mLastFcousItem != null){
				view.setFocusKey(mLastFcousItem.vid);
			}

			return mLastFcousItem;
		}
		return null;
	}

	public VideoItemData getSelectItem() {
		if (!Utils.isEmpty(mVideoList)) {
			// Finds the focused vid again because setData may have replaced the list; if the vid
			// is gone, focus drops to index 0. Unlike setSelectItem, this does not update the
			// view's focus key.
			if(mLastFocusIndex == -1 || mLastFcousItem == null || TextUtils.isEmpty(mLastFcousItem.vid)){
				record(0);
			}else{
				int index = getChildIndex(mLastFcousItem.vid);
				if (index < 0) {
					index = 0;
				}
				record(index);
			}
			return mLastFcousItem;
		}
		return null;
	}

	public VideoItemData getLastVideoItemData() {
		if (!Utils.isEmpty(mVideoList)) {
			return mVideoList.get(mVideoList.size() - 1);
		}
		return null;
	}

	public int getVideoItemDataIndex(VideoItemData videoitem) {
		if (!Utils.isEmpty(mVideoList)) {
			return mVideoList.indexOf(videoitem);
		}
		return -1;
	}

	public VideoItemData getNextItem() {
		if (!Utils.isEmpty(mVideoList)) {
			if(mLastFocusIndex == -1 || mLastFcousItem == null || TextUtils.isEmpty(mLastFcousItem.vid)){
				record(0);
			}else{
				int index = getChildIndex(mLastFcousItem.vid);
				// Wraps around: with 3 items and focus at index 2, the next index is 0. A vid that
				// is no longer found gives -1, and -1 + 1 selects index 0.
				if (index + 1 >= mVideoList.size()) {
					index = 0;
				} else {
					index++;
				}
				record(index);
			}
			
			ONADetailsVideoListView view = findONADetailsVideoListView();
			if (view != null && mLastFcousItem != null){
				view.setFocusKey(mLastFcousItem.vid);
			}
			return mLastFcousItem;
		}
		return null;
	}

	/**
	 * Steps forward the same way as getNextItem but changes no state, and returns null instead of
	 * the first item when nothing is focused.
	 */
	public VideoItemData getNextData() {
		VideoItemData next = null;
		int index = 0;
		if (!Utils.isEmpty(mVideoList) && mLastFocusIndex != -1 && mLastFcousItem != null && !TextUtils.isEmpty(mLastFcousItem.vid)) {
			index = getChildIndex(mLastFcousItem.vid);
			if(index < 0 || index >= mVideoList.size() -1){
				index = 0;
			}else{
				index++;
			}
			next = mVideoList.get(index);
		}
		return next;
	}
	
	private int getChildIndex(String vid) {
		if (!Utils.isEmpty(mVideoList) && !TextUtils.isEmpty(vid)) {
			int count = mVideoList.size();
			for (int i = 0; i < count; i++) {
				if (mVideoList.get(i) != null && vid.equals(mVideoList.get(i).vid)) {
					return i;
				}
			}
		}
		return -1;
	}

	/**
	 * Only children currently attached to the list are scanned, so this returns null while the
	 * matching row is scrolled off or when mDataKey is null.
	 */
	public ONADetailsVideoListView findONADetailsVideoListView() {
		if (mListView != null) {
			int childCount = mListView.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View view = mListView.getChildAt(i);
				if (view instanceof ONADetailsVideoListView) {
					ONADetailsVideoListView videoView = (ONADetailsVideoListView) view;
					if (mDataKey != null
							&& mDataKey.equals(videoView.getDataKey())) {
						return videoView;
					}
				}
			}

		}
		return null;
	}

	public boolean handelUpdateLabel() {
		boolean bUpdate = false;
		
		return bUpdate;
	}

	private void record(int index){
		// An out-of-range index is ignored and the previous focus is kept.
		if(!Utils.isEmpty(mVideoList) && (index < mVideoList.size()) && index >= 0){
			mLastFocusIndex = index;
			mLastFcousItem = mVideoList.get(mLastFocusIndex);
			// Trailers and items without a vid never advance the history marker, and neither does
			// moving back to a lower index.
			if (mLastFocusIndex > mCurrentMaxIndex && mLastFcousItem!=null && !TextUtils.isEmpty(mLastFcousItem.vid) && !mLastFcousItem.isTrailor) {
				mCurrentMaxIndex = mLastFocusIndex;
				mCurrentMaxVid = mLastFcousItem.vid; 
			}
		}
	}
	
	@Override
	public void onLoadFinish(final BaseModel baseModel, final int errCode, final boolean isFirstPage, final boolean isHaveNextPage, Object pageContext) {
		if (errCode == 0 && baseModel != null && baseModel instanceof ONADetailVideoListModel){
			final ONADetailVideoListModel model = (ONADetailVideoListModel)baseModel;
			// The model's list is copied, so later changes to the model list do not alter
			// mVideoList; failed loads leave the current data in place.
			ArrayList<VideoItemData> arrayList = new ArrayList<VideoItemData>(model.getOriDataList());
			setData(arrayList);
		}
		
	}


}
