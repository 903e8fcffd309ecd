/*
 * Lists AlbumItem entries for choosing downloads, with each row drawn by a recycled
 * ChoiceDownloadItemView. getView creates a holder once for each new row view and stores it in the
 * view's tag. On every call it binds that holder to the item at the current position. The
 * container layout given to the constructor is passed to every holder as the parent for its fly
 * animation.
 */
package com.tencent.videopioneer.download.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.search.view.SearchResultBaseHolder;

import java.util.ArrayList;

public class ChoiceDownloadAdapter extends BaseAdapter{
	
	private Context context;
	private ArrayList records = null;
	private LinearLayout container;
	
	public Object getItem(int position) {
		return getChoiceItem(position);
	}

	
	public ChoiceDownloadAdapter( Context context,LinearLayout container ) {	
		this.context = context;
		this.container = container;
	}
	
	/**
	 * A null or empty list is ignored, so the records set earlier stay in place.
	 */
	public void setRecords( ArrayList records ) {
		if ( records != null && records.size() > 0 ) {
			this.records = records;
		}
	}
	
	@Override
	public int getCount() {
		return records != null ? records.size() : 0;
	}

	/**
	 * The position must be below getCount(), or the list access throws.
	 */
	public AlbumItem getChoiceItem( int position ) {
		return records != null ? (AlbumItem)records.get(position) : null;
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
			// New holders get the container and the display options before createView, so they are
			// ready for the first bindData below.
			holder = new ChoiceDownloadItemView(context);
			((ChoiceDownloadItemView) holder).setParentLayout(container);
			holder.setDisplayOptions(null, displayOptions);
			
			View baseView = holder.createView( 0, position, false, false, parent );
			convertView = baseView;
			// The tag lets a recycled convertView hand back its holder in the else branch.
			convertView.setTag( (Object)holder );
		} else {
			holder = ( SearchResultBaseHolder )convertView.getTag();
		}
		
		if ( holder != null ) {
			holder.bindData(null, getChoiceItem(position), 0, position, false, false);
		}
		return convertView;
	}
	
}
