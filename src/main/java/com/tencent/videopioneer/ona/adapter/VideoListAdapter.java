/*
 * Lists RmdVideoItem episodes in one of two row styles chosen by layoutType. A value of 2 gives a
 * grid of EpisodeItemView tiles titled by serial number; any other value gives
 * EpisodeImageItemView rows with wider images. Sizing and padding are applied only when a row view
 * is created. After that, each getView call sets the title, the selected background from
 * VideoDetailActivity.lastVideoIndex, the data and the listener.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeImageItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.EpisodeItemView;
import com.tencent.videopioneer.ona.videodetail.view.newversion.IListItemBaseView;
import com.tencent.videopioneer.util.DensityUtil;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter implements BaseModel.IModelListener {
	
	private ArrayList<RmdVideoItem> items;
	private Context context;
	private ViewActionListener actionListener;
	private int layoutType;
	private int itemWidth;
	
	public VideoListAdapter(Context context,int layoutType,int itemWidth){
		this.context = context;
		this.layoutType = layoutType;
		
		// Tile width is the screen width less 20dp, split into five. For example, a 1080px screen
		// at density 3 gives (1080 - 60) / 5 = 204px.
		this.itemWidth = (int)((DensityUtil.getScreenWidth() - DensityUtil.dip2px(this.context, 20)) / Math.ceil(5));
	}
	/**
	 * Empties the list in place; the view refreshes on the next notifyDataSetChanged, such as the
	 * one in addItems.
	 */
	public void clearItems(){
		if( items != null ){
			items.clear();
		}
	}
	public void addItems(ArrayList<RmdVideoItem> items){
		if( this.items == null ){
			this.items = new ArrayList<RmdVideoItem>();
		}
		this.items.addAll(items);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items != null ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		
		if( view == null ){
			if( layoutType == 2 ){
				view = new EpisodeItemView(context);
			} else {
				view = new EpisodeImageItemView(context);
			}
			
			// Sizing runs only for newly made views. Since layoutType is fixed per adapter,
			// recycled views already have the right type and size.
			if( layoutType == 2 ){
				((EpisodeItemView)view).setImageWidth(itemWidth,itemWidth);
				adjustItemLayout(view);
			} else{//common view
				adjustItemLayout(view);
				// Image width is a third of the screen after two 1dp gaps, with a fixed height of
				// 120dp.
				int width = (int)((DensityUtil.getScreenWidth() - DensityUtil.dip2px(context, 1) * 2) / 3f);
				((EpisodeImageItemView)view).setImageWidth(width, DensityUtil.dip2px(context, 120));
			}
		}
		
		if (layoutType == 2){// episode grid shows the serial number as title
			RmdVideoItem itemTmp = items.get(position);
			// The serial from vidItemExtInfo becomes the title; without it the 1-based position is
			// used, so position 0 shows "1". The item's own title field is overwritten.
			if( itemTmp != null && itemTmp.vidItemExtInfo != null ){
				itemTmp.title = itemTmp.vidItemExtInfo.serial+"";
			}else{
				itemTmp.title = (position+1)+"";
			}
		}
		// Selection is set on every bind, either true or false, so recycled views drop a stale
		// highlight.
		updateSelection(view, position);
		((IListItemBaseView)view).setData(items.get(position));
		((IListItemBaseView)view).setOnActionListener(actionListener);
		return view;
	}
	
	private void updateSelection(View view, int position) {
		
		boolean selection = (position == VideoDetailActivity.lastVideoIndex) ? true : false;
		
		if (view instanceof EpisodeItemView) {
			((EpisodeItemView) view).setSelectedBgColor(selection);
		} else if (view instanceof EpisodeImageItemView) {
			((EpisodeImageItemView) view).setSelectedBgColor(selection);
		}
	}
	
	/**
	 * For EpisodeItemView, pads the whole view 5dp left and right and 8dp top and bottom, but only
	 * when top_layout exists. For EpisodeImageItemView, sets equal side margins on top_layout so a
	 * 100dp block sits centred in a third of the screen. At 1080px and density 3 that is (1074 / 3
	 * - 300) / 2 = 29px.
	 */
	private void adjustItemLayout(View view){
		if( view instanceof EpisodeItemView ){
			RelativeLayout mainLayout = (RelativeLayout)((EpisodeItemView) view).findViewById(R.id.top_layout);
			if( mainLayout != null){
				int padding = DensityUtil.dip2px(context, 5);
				int paddingExt = DensityUtil.dip2px(context, 8);
				view.setPadding(padding, paddingExt, padding, paddingExt);
			}
		}else if( view instanceof EpisodeImageItemView ){
			RelativeLayout mainLayout = (RelativeLayout)((EpisodeImageItemView) view).findViewById(R.id.top_layout);
			int padding = (int) (((DensityUtil.getScreenWidth() - DensityUtil.dip2px(context, 1) * 2) / 3f - DensityUtil.dip2px(context, 100)) / 2f);
			
			// The top and bottom margins are read back so that only the left and right margins
			// change.
			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)mainLayout.getLayoutParams();
			param.setMargins(padding, param.topMargin, padding, param.bottomMargin);
			mainLayout.setLayoutParams(param);
		}
	}

	@Override
	public void onLoadFinish(BaseModel baseModel, int errCode,
			boolean isSuccess, boolean isClear, Object response) {
	}
}
