/*
 * Shows a horizontal strip of video titles and keeps one of them highlighted as the focus, matched
 * by vid. SetData takes an ONADetailsVideoList, picks the sizes from its uiType, copies the list
 * into mVideoList for VideoListAdapter, and selects the focused row. Tapping a row reports it
 * through the focus listener and then moves the selection using smoothStep. That movement relies
 * on the visible range that onScrollStateChanged records. Calling again with the same struct and
 * the same list reference only moves the focus.
 */
package com.tencent.qqlive.ona.onaview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.qqlive.ona.utils.OnaViewUtils;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.ONADetailsVideoList;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;
import com.tencent.videopioneer.ona.view.MarkLabelView;
import com.tencent.videopioneer.views.ExpandableEllipsizeText;
import com.tencent.videopioneer.views.HorizontalListView;

import java.util.ArrayList;

/**
 * 横向传送带ONA视图
 *
 */
public class ONADetailsVideoListView extends FrameLayout implements IONAView, HorizontalListView.OnScrollStateChangedListener {
	/**
	 * Used by the adapter to inflate rows and to resolve colors.
	 */
	private Context context;
	
	/**
	 * Compared by identity in SetData to decide between a full rebuild and a focus-only update.
	 */
	private ONADetailsVideoList structHolder;
	/**
	 * Null until the first accepted SetData; the adapter skips sizing and padding while it is
	 * null.
	 */
	private UIParams mUIParams;
	
	/**
	 * Kept only for the identity check in SetData. Because the same reference skips the copy,
	 * edits made in place to the caller's list are not shown until a different list object is
	 * passed.
	 */
	private ArrayList<VideoItemData> mSource; //直接引用
	private final ArrayList<VideoItemData> mVideoList = new ArrayList<VideoItemData>();
	private String mFocusKey;
	private OnaViewUtils.IOnItemFocusChangeListener mListener;

	private HorizontalListView mListView;
	private VideoListAdapter mAdapter;
	/**
	 * Index of the last focused row, used by the smooth path to judge how far to jump. The direct
	 * path can store -1 here when the key is not found.
	 */
	private int mLastPosition = 0;
	/**
	 * Overwritten by initLayoutParams with 7, 10 or 4 depending on uiType.
	 */
	private int smoothStep = 5;

	/** 在滚动的时候会被使用这个参数，记录当前显示第一条的位置*/
	private int firstVisibleItem;
	/** 在滚动的时候会被使用这个参数，记录当前能显示的条目的数量*/
	private int visibleItemCount;

	public ONADetailsVideoListView(Context context) {
		super(context, null);
		init(context, null);
	}

	public ONADetailsVideoListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	/**
	 * Inflates the layout into this view and sets the horizontal and vertical padding. The adapter
	 * is created here but attached only by fillDataToView.
	 */
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		
		View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_video_list_horizontal_view, this);
		int padding = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_7}, 14);
		setPadding(AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_10}, 20), padding, 0, padding);
		
		mListView = (HorizontalListView) view.findViewById(R.id.video_list_view);
		mListView.setOnScrollStateChangedListener(this);
		mAdapter = new VideoListAdapter();
	}
	
	/**
	 * Example: uiType 1 gives two-line cells and smoothStep 7, uiType 2 gives square single-line
	 * cells with a wider gap and smoothStep 10, and any other value gives three-line cells and
	 * smoothStep 4. It changes smoothStep as a side effect.
	 */
	private UIParams initLayoutParams(int uiType) {
		UIParams params = new UIParams();
		int PX_4 = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_4}, 8);
		switch (uiType) {
			case 1:
				params.width = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_140}, 280);
				params.height = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_60}, 120);
				params.gap = PX_4;
				params.lines = 2;
				smoothStep = 7;
				break;
			case 2:
				params.width = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_50}, 100);
				params.height = params.width;
				params.gap = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_10}, 20);
				params.lines = 1;
				smoothStep = 10;
				break;
			default:
				params.width = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_160}, 320);
				params.height = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_90}, 180);
				params.gap = PX_4;
				params.lines = 3;
				smoothStep = 4;
				break;
		}
		return params;
	}
	
	@Override
	public void setThemeStyle(UIStyle style) {
	}

	@Override
	public void setOnActionListener(ViewActionListener l) {
	}
	
	@Override
	public void SetData(Object data) {
	}

	/**
	 * A null struct or one of another type is ignored. A new struct or a new list reference
	 * rebuilds the sizes and rows; the same pair only refocuses, and only when the key differs.
	 * Both paths move the selection without the smooth stepping.
	 */
	public void SetData(Object struct, ArrayList<VideoItemData> videoList, String focusKey) {
		if(null != struct && (struct instanceof ONADetailsVideoList)){
			if (struct == structHolder && videoList == mSource) {
				if (isFocusChanged(focusKey)) {
					setFocusItemKey(focusKey, false);
				}
			} else {
				structHolder = (ONADetailsVideoList)struct;
				mUIParams = initLayoutParams(structHolder.uiType);
				fillDataToView(videoList);
				setFocusItemKey(focusKey, false);
			}
		}
	}

	/**
	 * Keeps the current struct and focus. If no struct has been set yet, SetData rejects the null
	 * and nothing happens.
	 */
	public void updateData(ArrayList<VideoItemData> videoList) {
		SetData(structHolder, videoList, mFocusKey);
	}

	/**
	 * A null key is ignored here, unlike SetData, which passes a null key through.
	 */
	public void setFocusKey(String focusKey) {
		if (null != focusKey && isFocusChanged(focusKey)) {
			setFocusItemKey(focusKey, false);
		}
	}
	
	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}
	
	public String getDataKey() {
		return structHolder != null ? structHolder.dataKey : null;
	}
	
	/**
	 * The adapter is set again so the list view rebinds to the new copy.
	 */
	private void fillDataToView(ArrayList<VideoItemData> videoList) {
		mSource = videoList;
		
		mVideoList.clear();
		mVideoList.addAll(mSource);
		mListView.setAdapter(mAdapter);
	}
	
	/**
	 * Null-safe inequality: null against null is false, and null against "a" is true.
	 */
	private boolean isFocusChanged(String focusKey) {
		return mFocusKey != null ? !mFocusKey.equals(focusKey) : (focusKey != null);
	}
	
	/**
	 * The adapter is refreshed first so the highlight moves even when no scroll follows. Without
	 * smoothScroll the index is applied directly, -1 included; with it, a key that is not found
	 * stops before any selection.
	 */
	private void setFocusItemKey(String focusKey, boolean smoothScroll) {
		mFocusKey = focusKey;
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
		if (mListView != null) {
			int currentIndex = getViewIndex(mFocusKey);
			if (!smoothScroll) {
				mLastPosition = currentIndex;
				mListView.setSelection(currentIndex);
				return;
			}
			if (currentIndex < 0) {
				return;
			}
			
			// 如果刚好在可显示范围内，就不需要再做滚动波动了。
			if (currentIndex <= firstVisibleItem || currentIndex >= firstVisibleItem + visibleItemCount - 1) {

				// Example with firstVisibleItem 20, visibleItemCount 5 and smoothStep 4: target 10
				// selects 14, then 10; target 40 selects 36, then 40; target 27 with mLastPosition
				// 20 selects 23, then 27. Each intermediate index is clamped to the list bounds.
				if (currentIndex < firstVisibleItem || currentIndex >= (firstVisibleItem + visibleItemCount)) {

					if ((firstVisibleItem - smoothStep) > currentIndex) {
						int index = currentIndex + smoothStep;
						if (index >= mVideoList.size()) {
							index = mVideoList.size() - 1;
						}
						mListView.setSelection(index);

					} else if ((firstVisibleItem + visibleItemCount + 5) <= currentIndex) {
						int index = currentIndex - smoothStep < 0 ? 0 : currentIndex - smoothStep;
						mListView.setSelection(index);

					} else if ((mLastPosition + smoothStep) < currentIndex) {
						int index = currentIndex - smoothStep < 0 ? 0 : currentIndex - smoothStep;
						mListView.setSelection(index);

					} else if ((mLastPosition - smoothStep) > currentIndex) {

						int index = currentIndex + smoothStep;
						if (index >= mVideoList.size()) {
							index = mVideoList.size() - 1;
						}
						mListView.setSelection(index);
					}
				}

				// Runs whenever the outer check held, including a target sitting exactly on the
				// first or last recorded visible index.
				mLastPosition = currentIndex;
				mListView.setSelection(currentIndex);
			}
		}
	}
	
	/**
	 * Linear search returning the first row whose vid equals the key. An empty key or an empty
	 * list gives -1.
	 */
	private int getViewIndex(String focusKey) {
		int index = -1;
		if (!TextUtils.isEmpty(focusKey) && !Utils.isEmpty(mVideoList)) {
			int length = mVideoList.size();
			for (int i=0; i<length; i++) {
				VideoItemData v = mVideoList.get(i);
				if (v != null && focusKey.equals(v.vid)) {
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
	/**
	 * Reports the struct's dataKey with the tapped item; nothing is sent while there is no
	 * listener or struct.
	 */
	private void onFocusChanged(VideoItemData data) {
		if (data != null && mListener != null && structHolder != null) {
			mListener.onChangeCallBack(structHolder.dataKey, data, data.vid);
		}
	}
	
	/**
	 * 设置焦点变化的监听器
	 */
	public void setFocusChangeListener(OnaViewUtils.IOnItemFocusChangeListener listener) {
		mListener = listener;
	}
	
	private static class ViewHolder {
		ExpandableEllipsizeText titleText;
		MarkLabelView labelView;
	}
	
	/**
	 * Reads the outer mVideoList, mUIParams and mFocusKey directly, so notifyDataSetChanged is
	 * enough to show a focus change.
	 */
	public class VideoListAdapter extends BaseAdapter {
		/**
		 * Side paddings applied only to titles with more than one line.
		 */
		private final int mAutoLeftPadding = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_12}, 24);
		private final int mAutoRightPadding = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_6}, 12);
		
		@Override
		public int getCount() {
			return Utils.isEmpty(mVideoList) ? 0 : mVideoList.size();
		}

		@Override
		public VideoItemData getItem(int position) {
			return (!Utils.isEmpty(mVideoList) && position >= 0 && position < mVideoList.size()) ? mVideoList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Sizes and gap are applied only when a row is inflated. A recycled row keeps the
			// sizes it was built with.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.ona_item_video_list_view, parent, false);
				holder.titleText = (ExpandableEllipsizeText)convertView.findViewById(R.id.item_title);
				holder.titleText.setOneLineHGravity(Gravity.CENTER);
				holder.labelView = (MarkLabelView)convertView.findViewById(R.id.item_markbel);
				
				if (mUIParams != null) {
					convertView.setPadding(0, 0, mUIParams.gap, 0);
					
					ViewGroup.LayoutParams lp_text = holder.titleText.getLayoutParams();
					if (lp_text != null){
						lp_text.width = mUIParams.width;
						lp_text.height = mUIParams.height;
						holder.titleText.setSingleLine(mUIParams.lines == 1);
						holder.titleText.setMaxLines(mUIParams.lines);
					}
					holder.labelView.setMarkLabelLayout(mUIParams.width, mUIParams.height);
				}
				convertView.setTag(holder);
				
			} else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			VideoItemData item = getItem(position);
			
			// 填充数据
			Poster poster = item.poster;
			if (poster != null) {
				holder.titleText.setText(TextUtils.isEmpty(poster.firstLine) ? "腾讯视频" : poster.firstLine);
				
				// 聚焦颜色
				if (!Utils.isEmpty(mFocusKey) && !Utils.isEmpty(item.vid) && mFocusKey.equals(item.vid)) {
					// The row whose vid equals the focus key gets the orange selected style; every
					// other row is reset to black, which recycled rows need.
					holder.titleText.setTextColor(context.getResources().getColor(R.color.orange));
					holder.titleText.setBackgroundResource(R.drawable.comm_btn_select);

				} else {
					holder.titleText.setTextColor(context.getResources().getColor(R.color.black));
					holder.titleText.setBackgroundResource(R.drawable.selector_videoinfo_btn);
				}
				
				if (mUIParams != null && mUIParams.lines != 1) {
					holder.titleText.setPadding(mAutoLeftPadding, 0, mAutoRightPadding, 0);
				}
				
				// 填充标签
				if (Utils.isEmpty(poster.markLabelList)) {
					holder.labelView.setVisibility(View.GONE);
					
				} else {
					holder.labelView.setVisibility(View.VISIBLE);
					holder.labelView.setMarkLabels(poster.markLabelList);
				}
			}
			
			// 绑定监听器
			holder.titleText.setTag(item);
			// The item is kept in the tag so the listener acts on the row's current item after
			// recycling. Focus listeners are notified before the highlight and scroll change.
			holder.titleText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (v != null && v.getTag() != null) {
						onFocusChanged((VideoItemData)v.getTag());
						setFocusItemKey(((VideoItemData)v.getTag()).vid, true);
					}
				}
			});
			
			return convertView;
		}
	}
	
	/**
	 * Cell width, height and right gap in pixels, plus the title's line count, chosen by
	 * initLayoutParams.
	 */
	public class UIParams {
		int width;
		int height;
		int gap;
		int lines;
	}

	@Override
	public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState scrollState) {
		// Recorded only when the scroll state changes, so both values stay 0 until the first
		// scroll. Example: positions 3 to 7 visible give a count of 4.
		firstVisibleItem = mListView.getFirstVisiblePosition();
		visibleItemCount = mListView.getLastVisiblePosition() - firstVisibleItem;
	}
}
