/*
 * Shows a grid of tag cells, each built by AttendViewFactory from the adapter's list type and the
 * tag's own type string. addTags wraps each TagDiscoverItem in an InterestTagItem, which counts as
 * selected when cIsAddByUser is 1, appends them and refreshes the grid; clearTags empties it. A
 * recycled cell is reused only when its stored tag type matches the new tag's type; otherwise a
 * new cell is created. The adapter holds a single FollowTagView.TagListener, which is registered
 * through this view, and setAdapter can replace the default adapter.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.onaview.AttendViewFactory;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.views.AbstractAttendItemView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class InterestTagGroupView extends FrameLayout {
	private GridView gridView;
	private InterestTagsGroupAdapter adapter;
	private Context context;

	public InterestTagGroupView(Context context) {
		super(context);
		initView(context);
	}

	public InterestTagGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public InterestTagGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		View v = layoutInflater.inflate(R.layout.select_tag_container, this);
		gridView = (GridView) v.findViewById(R.id.interest_tag_selection_grid_view);
		adapter = new InterestTagsGroupAdapter(this.context);
		gridView.setAdapter(adapter);
	}

	public static class InterestTagItem {
		private TagDiscoverItem tagItem;
		private boolean selected;

		/**
		 * selected arrives as a Boolean and is unboxed into a primitive, so passing null throws
		 * NullPointerException.
		 */
		public InterestTagItem(TagDiscoverItem tagItem, Boolean selected) {
			this.tagItem = tagItem;
			this.setSelected(selected);
		}

		public TagDiscoverItem getTagItem() {
			return tagItem;
		}

		public void setSelected(Boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * A null adapter is ignored, and the current one stays in place.
	 */
	public void setAdapter(InterestTagsGroupAdapter adapter) {
		if (null != adapter) {
			this.adapter = adapter;
			gridView.setAdapter(this.adapter);
		}
	}

	public static class InterestTagsGroupAdapter extends BaseAdapter implements FollowTagView.TagListener, Serializable {

		private static final long serialVersionUID = -4407996088208147306L;

		public InterestTagsGroupAdapter(Context context) {
			this.context = context;
		}

		/**
		 * List type that createItemView reads; it defaults to 1.
		 */
		protected int type = 1;

		public void setType(int type) {
			this.type = type;
		}

		protected List<InterestTagItem> items = new ArrayList<InterestTagItem>();
		protected Context context;
		protected FollowTagView.TagListener listener;
		private HashSet tagSet = new HashSet();

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			if (position < items.size())
				return items.get(position);
			else
				return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Object obj = getItem(position);
			View view = convertView;

			InterestTagItem tagItem = items.get(position);
			TagDiscoverItem tempItem = tagItem.getTagItem();

			if (obj != null && obj instanceof InterestTagItem) {
				if (view == null) {
					view = createItemView(tempItem);
				} else {
					// Each bound cell keeps its TagDiscoverItem as its view tag. If the old type
					// is "7" and the new one is "1", a new cell is built, because the factory may
					// choose a different layout for each type.
					TagDiscoverItem oldItem = (TagDiscoverItem) view.getTag();
					if (!TextUtils.equals(oldItem.type, tempItem.type)) {
						view = createItemView(tempItem);
					}
				}
				((AbstractAttendItemView) view).setData(((InterestTagItem) obj).getTagItem());
				// Stored so that the type check can run the next time this cell is reused.
				view.setTag(tempItem);
			}
			// A new TagCellClickListener on every bind ties the click to the tag that is shown
			// now.
			view.setOnClickListener(new TagCellClickListener(this, tagItem.tagItem));
			return view;
		}

		// 根据列表类型和标签类型选择条目视图
		private View createItemView(TagDiscoverItem tagItem) {
			// List type 1 or 6 gives kind 4 for tag type "7" and kind 1 otherwise; type 3 gives 3;
			// type 2 gives 3 for "7" and 2 otherwise; type 5 gives 7; any other type gives 2. For
			// example, type 2 with tag "7" yields kind 3. A null tag type throws on equals.
			if (type == 1 || type == 6) {
				if (tagItem.type.equals("7")) {
					return AttendViewFactory.createView(4, context, type, "tagModule");
				} else {
					return AttendViewFactory.createView(1, context, type, "tagModule");
				}
			} else if (type == 3) {
				return AttendViewFactory.createView(3, context, type, "tagModule");
			} else if (type == 2) {
				if (tagItem.type.equals("7")) {
					return AttendViewFactory.createView(3, context, type, "tagModule");
				} else {
					return AttendViewFactory.createView(2, context, type, "tagModule");
				}
			} else if (type == 5) {
				return AttendViewFactory.createView(7, context, type, "tagModule");
			} else {
				return AttendViewFactory.createView(2, context, type, "tagModule");
			}
		}

		public void clearItems() {
			items.clear();
			// Empties both the list and the set, then redraws an empty grid.
			tagSet.clear();
			notifyDataSetChanged();
		}

		public void addItems(List tagList) {
			// A null or empty list does nothing and skips the redraw. Items are appended after the
			// existing ones, so a tag added twice appears twice.
			if (tagList != null && tagList.size() > 0) {
				InterestTagItem item;
				for (Object object : tagList) {
					TagDiscoverItem tagItem = ((TagDiscoverItem) object);
					// Every element is cast to TagDiscoverItem, so any other element type throws
					// ClassCastException.
					item = new InterestTagItem(tagItem, tagItem.cIsAddByUser == 1);
					items.add(item);
				}
				notifyDataSetChanged();
			}
		}

		/**
		 * Always replaces the listener; it returns true only when no listener was registered
		 * before.
		 */
		public Boolean registerListener(FollowTagView.TagListener listener) {
			if (this.listener == null) {
				this.listener = listener;
				return true;
			} else {
				this.listener = listener;
				return false;
			}
		}

		public FollowTagView.TagListener getListener() {
			return listener;
		}
	}

	public void addTags(List list) {
		if (null != list && list.size() > 0) {
			adapter.addItems(list);
		}
	}

	public void setType(int type) {
		adapter.setType(type);
	}

	/**
	 * Redraws the cells after the tag at position changed its chosen state.
	 */
	public void updateTag(int position) {
		// Rebinds all visible cells rather than only the one at position.
		adapter.notifyDataSetChanged();
	}

	public void clearTags() {
		adapter.clearItems();
	}

	public Boolean registerSelectionListener(FollowTagView.TagListener listener) {
		return adapter.registerListener(listener);
	}

	public FollowTagView.TagListener getSelectionListener() {
		return adapter.getListener();
	}

	public void setGridViewColumns(int nunCols) {
		gridView.setNumColumns(nunCols);
		// With one column, vertical spacing drops to 0 so the rows stack directly.
		if (nunCols == 1) {
			gridView.setVerticalSpacing(0);
		}
	}
}
