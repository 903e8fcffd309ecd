/*
 * Lists the download records held by DownloadRecordManager and keeps every DownloadListItemView it
 * creates, so edit mode can be switched on all of them. setEditMode plays the show or hide
 * animations on each kept holder. When a hide slide finishes, onAnimationsFinished snaps every row
 * still expanded back at once. New rows made while the first row is expanded are snapped into the
 * expanded layout as they are created.
 */
package com.tencent.videopioneer.download.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.core.DownloadRecord;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.search.view.SearchResultBaseHolder;

import java.util.ArrayList;

public class DownloadRecordAdapter extends BaseAdapter implements DownloadAnimationCallback{
	
	private Context context;
	private ArrayList records = null;
	private int screenWidth = 0;
	/**
	 * Grows by one for each new row view and is never trimmed, so it holds every holder the list
	 * has made.
	 */
	private ArrayList holders = new ArrayList(10);
	/**
	 * Set on the first finished hide after setEditMode(false), so the snap-back runs once each
	 * time edit mode is left.
	 */
	private boolean animating = false;
	
	public Object getItem(int position) {
		return getRecord(position);
	}
	
	public DownloadRecordAdapter( Context context ) {	
		this.context = context;
		
		screenWidth = DisplayUtils.getScreenWidth(context);
	}
	
	/**
	 * Until this is first called, getCount returns 0.
	 */
	public void reloadRecords() {
		records = DownloadRecordManager.getInstance().getRecords();
	}
	
	public void setEditMode( boolean isEdit ) {
		for ( int index = 0; index < holders.size(); index++ ) {
			DownloadListItemView holder = (DownloadListItemView)(holders.get(index));
			if ( holder != null ) {
				if ( isEdit ) {
					holder.playShowAnimations();
				} else {
					// Cleared only when at least one holder exists.
					animating = false;
					holder.playHideAnimations();
				}
			}
		}
	}
	
	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	public DownloadRecord getRecord( int position ) {
		return records != null ? (DownloadRecord)records.get(position) : null;
	}
	
	@Override
	public long getItemId( int id ) {
		return id;
	}
	
	
	// shared display options for the item thumbnails
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageForEmptyUri(R.drawable.bg_timeline_video_pic)
	.showImageOnFail(R.drawable.bg_timeline_video_pic)
	.resetViewBeforeLoading(true)
	.cacheOnDisk(true)
	.cacheInMemory(true)
	.imageScaleType( ImageScaleType.IN_SAMPLE_INT )
	.bitmapConfig(Bitmap.Config.RGB_565)
	.build();
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchResultBaseHolder holder;
		if ( convertView == null ) {
			holder = new DownloadListItemView(context, screenWidth);
			holders.add((DownloadListItemView)holder);
			View baseView = holder.createView( 0, position, false, false, parent );
			convertView = baseView;
			holder.setDisplayOptions(null, displayOptions);
			convertView.setTag( (Object)holder );
			// Runs before setCallback and compares the new holder with the first one.
			updateHolderAnimations();
			((DownloadListItemView)holder).setCallback(this);
		} else {
			holder = ( SearchResultBaseHolder )convertView.getTag();
		}
		
		if ( holder != null ) {
			holder.bindData(null, getRecord(position), 0, position, false, false);
		}
		return convertView;
	}
	
	
	private void updateHolderAnimations() {
		int holderSize = holders.size();
		// With more than two holders, a new row that is collapsed while the first row is expanded
		// is shown instantly. With two or fewer holders nothing is done.
		if ( holderSize > 2 ) {
			DownloadListItemView holder =  (DownloadListItemView)(holders.get(holderSize - 1));
			boolean expand = holder.isExpanded();
			boolean expand2 = ((DownloadListItemView)(holders.get(0))).isExpanded();
			if ( expand != expand2 ) {
				if ( expand == false ) {
					holder.playShowInstantly();
				}
			}
		} 
	}
	
	/**
	 * Instantly hides every holder that is still expanded.
	 */
	private void playHolderAnimations() {
		int holderSize = holders.size();
		for ( int index = 0; index < holderSize; index++ ) {
			DownloadListItemView holder =  (DownloadListItemView)(holders.get(index));
			if ( holder != null ) {
				if ( holder.isExpanded() ) {
					holder.playHideInstantly();
				}
			}
		}
	}


	@Override
	public void onAnimationsFinished() {
		// Later finishes, including those from the instant hides below, are ignored until
		// setEditMode(false) clears the flag again.
		if ( !animating ) {
			animating = true;
			playHolderAnimations();
		}
		
	}
}
