/*
 * Lays out several equal cells side by side in each list row, as a base for grid-like adapters
 * built on a ListView. getView inflates the row layout, finds one cell per id in itemIdArray,
 * sizes every cell from a shared CustomerLayoutParams, and then hands each cell to fillDateToChild
 * for subclass data binding. The cell size is computed once, from the screen width, the first
 * row's padding, the column gap and the layout mode, and is then cached. The row layout id and any
 * setDefaultLayoutParams call therefore need to come before the first getView.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.R;

public abstract class CustomerLayoutAdapter extends BaseAdapter {
	 
	public Context mContext;
	protected LayoutInflater mInflater;
	protected CustomerLayoutParams mLayoutParams;
	protected CustomerLineParams mLineParams;
	protected int mScreenWidth = 0;
	protected int mLayoutMode = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Layout inflated for each row; it must contain the views named in itemIdArray.
	 */
	private int singleLineLayoutId;
	/**
	 * One id per column, so the array length is the column count used by getColNum.
	 */
	private int[] itemIdArray = new int[] { R.id.itemLayout0, R.id.itemLayout1 };
	public class CustomerLayoutParams {
		public int width;
		public int height;
	}
	
	public class CustomerLineParams {
		public int paddingL = 0;
		public int paddingR = 0;
		public int paddingT = 0;
		public int paddingB = 0;
	}
	
	public static final int AS_THE_SAME = 1;
	public static final int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
	public static final int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
	/**
	 * Mode value meaning the height comes from the defaultWidth/defaultHeight ratio; the other
	 * mode values are AS_THE_SAME (square) or a raw ViewGroup height constant.
	 */
	public static final int CUSTOMER = 0;
	private int defaultWidth = AS_THE_SAME;
	private int defaultHeight = AS_THE_SAME;	
	protected int columnGap = 0;
	
	public CustomerLayoutAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public void inflateChildrenView(View listItem) {}
	
	public void fillDateToChild(View view, int pos, int posInLine) {}
	
	public void setItemIdArray(int[] itemIDs) {
		this.itemIdArray = itemIDs;
	}
	
	public void setSingleLineLayoutId(int singleLineLayoutId) {
		this.singleLineLayoutId = singleLineLayoutId;
	}

	/**
	 * Sets a width:height ratio, not pixel sizes; a zero height becomes 1 so the cell never
	 * collapses to zero height.
	 */
	public void setDefaultLayoutParams(int width, int height, int gap) {
		mLayoutMode = CUSTOMER;
		defaultWidth = width;
		defaultHeight = (height == 0 ? 1 : height);
		columnGap = gap;
	}
	
	public void setDefaultLayoutParams(int widthHeightMode, int gap) {
		mLayoutMode = widthHeightMode;
		columnGap = gap;
	}
	
	protected int getColNum() {		
		return itemIdArray.length;
	}
	
	public long getItemId(int position) {
		return position;
	}
	 
	 
	/**
	 * Rows are recycled through the Holder tag, so cell lookup and sizing run only for newly
	 * inflated rows, while padding and data binding run on every call.
	 */
	public View getView(int position, View convertView, ViewGroup parent) { 
 
		final int colNum = getColNum();
		
		Holder holder;
		if (convertView == null) 
		{
			convertView = mInflater.inflate(singleLineLayoutId, null); 
			// The first inflated row fixes the cell size for every later row, because its padding
			// is measured in buildListItemParam.
			if (mLayoutParams == null) {
				buildListItemParam(convertView);	
			}
			 
			holder = new Holder();
			holder.itemIVs = new View[colNum];
			for (int i = 0; i < colNum; i++) {
				holder.itemIVs[i] = convertView.findViewById(itemIdArray[i]);
				// A cell id missing from the layout leaves a null slot, and that null is still
				// passed to fillDateToChild below.
				if (null != holder.itemIVs[i]) {
					ViewGroup.LayoutParams params = holder.itemIVs[i].getLayoutParams();
					params.width = mLayoutParams.width;
					params.height = mLayoutParams.height;
					holder.itemIVs[i].setLayoutParams(params);
					
					inflateChildrenView(holder.itemIVs[i]);
				}				
			}
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// Applied on every call, including recycled rows, so a change to mLineParams reaches rows
		// that are reused later.
		if (mLineParams != null) {
			convertView.setPadding(mLineParams.paddingL, 
					mLineParams.paddingT, mLineParams.paddingR, mLineParams.paddingB);
		}
		
		for (int i = 0; i < colNum; i++) {
			fillDateToChild(holder.itemIVs[i], position, i);
		}
 
		return convertView;
	}
	

	/**
	 * Splits the screen width left after row padding and column gaps, e.g. 1080 px with 20+20
	 * padding, gap 10 and 2 columns gives (1080 - 50) / 2 = 515 px per cell; with a 16:9 ratio the
	 * height is 515 * 9 / 16 = 289.
	 */
	public void buildListItemParam(View convertView) {
		mLayoutParams = new CustomerLayoutParams();
		
		final int colNum = getColNum();
		
		int margin = 0;				
		margin += convertView.getPaddingLeft() + convertView.getPaddingRight();
		margin += columnGap * (colNum - 1);

		mLayoutParams.width = (mScreenWidth - margin) / colNum;
		
		if (mLayoutMode == CUSTOMER) {
			mLayoutParams.height = mLayoutParams.width * defaultHeight / defaultWidth;
		} 
		else if (mLayoutMode == AS_THE_SAME) {
			mLayoutParams.height = mLayoutParams.width;
		} else {
			mLayoutParams.height = mLayoutMode;
		}
	}
	 
	
	public class Holder {
		public View[] itemIVs;	 
	}
}
