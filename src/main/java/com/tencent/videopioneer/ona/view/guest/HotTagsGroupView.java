/*
 * Hosts a GridView inflated from select_tag_container and backed by a nested adapter that creates
 * HotTagView cells. The adapter binds TagItem entries by position, sets each cell's tag, name and
 * follow count, and forwards taps from every cell to its own listener field. The column count and
 * the adapter's type are set through this view.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class HotTagsGroupView extends FrameLayout {
	private static final String TAG = HotTagsGroupView.class.getSimpleName();

	private GridView gridView;
	private HotTagsGroupAdapter adapter;
	private Context context;

	public HotTagsGroupView(Context context) {
		super(context);
		initView(context);
	}

	public HotTagsGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HotTagsGroupView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		View v = layoutInflater.inflate(R.layout.select_tag_container, this);
		gridView = (GridView) v.findViewById(R.id.interest_tag_selection_grid_view);
		adapter = new HotTagsGroupAdapter(this.context);
		gridView.setAdapter(adapter);
	}

	/**
	 * One adapter instance is the click listener for every cell it creates, and it relays each tap
	 * to listener when one is set.
	 */
	public static class HotTagsGroupAdapter extends BaseAdapter implements HotTagView.OnTagClickListener, Serializable {

		public HotTagsGroupAdapter(Context context) {
			this.context = context;
		}

		/**
		 * Display type, set through HotTagsGroupView.setType.
		 */
		protected int type = 0;

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			// A position at or past the end yields null, which getView treats as "leave the cell
			// unbound".
			if (position < items.size())
				return items.get(position);
			else
				return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		protected List items = new ArrayList();
		protected Context context;
		protected HotTagView.OnTagClickListener listener;
		private HashSet tagSet = new HashSet();

		@Override
		public void onTagClick(int pos, TagDiscoverItem tagItem) {
			if (listener != null) {
				listener.onTagClick(pos, tagItem);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				// Only new cells get the listener attached; a recycled cell already has this
				// adapter as its listener.
				view = new HotTagView(context);
				((HotTagView) view).setOnTagClickListener(HotTagsGroupAdapter.this);
			}
			Object obj = getItem(position);
			// The cell's view id becomes its position. If the entry is not a TagItem, a recycled
			// cell keeps showing its previous tag.
			if (obj != null && obj instanceof TagItem) {
				((HotTagView) view).setId(position);
				((HotTagView) view).setTagItem(((TagItem) obj).getTagItem());
				((HotTagView) view).setTagText(((TagItem) obj).getTagItem().getStrTagName());
				((HotTagView) view).setCount(((TagItem) obj).getTagItem().getDdwFollowNum());
			}

			return view;
		}

	}

	public static class TagItem {
		private TagDiscoverItem tagItem;

		public TagDiscoverItem getTagItem() {
			return tagItem;
		}
	}

	public void setGridViewColumns(int nunCols) {
		gridView.setNumColumns(nunCols);
		// With one column, vertical spacing drops to 0 so the rows stack directly.
		if (nunCols == 1) {
			gridView.setVerticalSpacing(0);
		}
	}

	public void setType(int type) {
		adapter.setType(type);
	}
}
