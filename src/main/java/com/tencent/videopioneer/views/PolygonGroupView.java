/*
 * Lays out one row of PolygonView tags inside an inflated container and reports taps as (row,
 * position) pairs. setAttrsAndGetView stores the row index and spacing, then rebuilds every child
 * from the given attribute models. Each child reports clicks to onPolygonClicked, which forwards
 * them to the row listener. Children and the listener are held through WeakReferences, and
 * getSelectedState copies each live child's selection into an array sized at the last rebuild.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PolygonGroupView extends LinearLayout implements PolygonView.OnPolygonClickListener {

	public interface OnPolygonRowClickListener {
		public void onPolygonRowClicked(int inWhichRow, int inWhichPosition);
	}

	Context mContext;
	LinearLayout mContainer = null;

	/**
	 * Row index passed to the row listener with each click.
	 */
	private int mInWhichRow = 0;
	private int mPolygonNum = 0;

	//与最顶部的距离
	private int mPaddingTop = 0;
	//相邻标签间的距离
	private int mPolygonPadding = 0;

	/**
	 * Held weakly, so the caller must keep its own reference to the listener, or clicks stop being
	 * delivered once it is collected.
	 */
	private WeakReference<OnPolygonRowClickListener> mOnPolygonRowClickListener = null;
	private List<WeakReference<PolygonView>> mPolygonViews = null;
	private boolean[] mSelectedState;

	public PolygonGroupView(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;

		LayoutInflater.from(mContext).inflate(R.layout.select_tag_polygen_container, this);
		mContainer = (LinearLayout) findViewById(R.id.container);

		mPolygonViews = new ArrayList<WeakReference<PolygonView>>();
		mSelectedState = new boolean[0];
	}

	/**
	 * The setters run first because the rebuild reads mPolygonPadding and setGroupAttrs reads
	 * mPaddingTop. Returns this for chaining.
	 */
	public PolygonGroupView setAttrsAndGetView(int inWhichRow, int polygonPadding, int paddingTop, PolygonView.PolygonViewAttrsModel[] attrsModels) {
		setInWhichRow(inWhichRow);
		setPolygonPadding(polygonPadding);
		setPaddingTop(paddingTop);

		setAllPolygonViewsInGroup(attrsModels);
		setGroupAttrs();
		return this;
	}

	private void setAllPolygonViewsInGroup(PolygonView.PolygonViewAttrsModel[] attrsModels) {
		mContainer.removeAllViews();
		mPolygonViews.clear();
		setPolygonNum(attrsModels.length);

		for(int i = 0; i < getPolygonNum(); i++) {
			// create new polygon view
			PolygonView polygonView = new PolygonView(mContext);
			// give attrs model
			polygonView.setAttrsModel(attrsModels[i]);
			// update new polygon view according to attrs model
			polygonView.updateViewAccordingToModel();
			// set click listener
			polygonView.setOnPolygonClickListener(this);
			// set view paddings
			if(i < getPolygonNum() - 1) {
				// Every view except the last gets right padding in dp. For example, three models
				// with padding 8 give the first two views 8dp each and the last none.
				polygonView.setPadding(0, 0, AppUtils.dip2px(mContext, mPolygonPadding), 0);
			}

			mContainer.addView(polygonView);
			mPolygonViews.add(new WeakReference<PolygonView>(polygonView));
		}
		// Recreated on each rebuild so its length matches the new child count. An empty model
		// array gives a row with no views and an empty array.
		mSelectedState = new boolean[getPolygonNum()];
	}

	private void setGroupAttrs() {
		mContainer.setPadding(0, AppUtils.dip2px(mContext, mPaddingTop), 0, 0);
	}

	@Override
	public void onPolygonClicked(int inWhichPosition) {
		if(mOnPolygonRowClickListener != null) {
			OnPolygonRowClickListener listener = mOnPolygonRowClickListener.get();
			if(listener != null) {
				listener.onPolygonRowClicked(getInWhichRow(), inWhichPosition);
			}
		}
	}

	public int getInWhichRow() {
		return mInWhichRow;
	}

	public void setInWhichRow(int inWhichRow) {
		this.mInWhichRow = inWhichRow;
	}

	public int getPolygonNum() {
		return mPolygonNum;
	}

	protected void setPolygonNum(int polygonNum) {
		this.mPolygonNum = polygonNum;
	}

	public void setPolygonPadding(int padding) {
		mPolygonPadding = padding;
	}

	public void setPaddingTop(int paddingTop) {
		mPaddingTop = paddingTop;
	}

	public void setOnPolygonRowClickListener(OnPolygonRowClickListener OnPolygonRowClickListener) {
		// A null argument is ignored and keeps the previous listener.
		if(OnPolygonRowClickListener != null) {
			mOnPolygonRowClickListener = new WeakReference<OnPolygonRowClickListener>(OnPolygonRowClickListener);
		}
	}

	public boolean[] getSelectedState() {
		if(mPolygonViews != null) {
			int num = 0;
			// Slots are filled in the order the views were added, skipping references that have
			// been cleared.
			for(WeakReference<PolygonView> ref:mPolygonViews) {
				PolygonView view = ref.get();
				if(view != null) {
					boolean isSelected = view.getAttrsModel().isTagSelected();
					mSelectedState[num] = isSelected;
					++num;
				}
			}
		}

		return mSelectedState;
	}
}
