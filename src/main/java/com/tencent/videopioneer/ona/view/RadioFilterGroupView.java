/*
 * Builds a vertical stack of horizontally scrolling radio rows from a VideoFilter. buildViews
 * groups each item's options by key, addFilterGroups inflates one row per non-empty key and tags
 * it with that key, and populateGroup fills the row with a placeholder and then one button per
 * option, tagged with the option value. selectedFilterIds maps each key to the value of its
 * selected option. Because init creates that map only once, it outlives rebuilds, and getFilterStr
 * joins it into a query-like string. setContentGravity must be called before setFilter, because
 * populateGroup reads contentGravity while building.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.utils.CollectionUtils;
import com.tencent.videopioneer.ona.protocol.jce.FilterOption;
import com.tencent.videopioneer.ona.protocol.jce.VideoFilter;
import com.tencent.videopioneer.ona.protocol.jce.VideoFilterItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 过滤器选项列表
 */
public class RadioFilterGroupView extends LinearLayout {

	private LayoutInflater inflater;
	private Context context;
	private VideoFilter filter;
	/**
	 * Maps each filter item key to an ArrayList of FilterOption. LinkedHashMap keeps keys in
	 * first-seen order, and that order is the top-to-bottom order of the rows.
	 */
	private Map optionsByKey = new LinkedHashMap();
	/**
	 * 当前filter选中对象组成的map
	 */
	Map selectedFilterIds;

	/** 每个过滤项被选中的时候调用的接口 */
	public FilterClickListener filterClickListener;

	/** 过滤组中内容位置 */
	private int contentGravity = 19;

	/**
	 * 每个过滤项被选中的时候调用的接口
	 */
	public interface FilterClickListener {
		void onFilterSelected(String key);
	}

	public RadioFilterGroupView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RadioFilterGroupView(Context context) {
		super(context, null);
		init(context);
	}

	/**
	 * Builds the rows at once, so a gravity set after this constructor does not reach them.
	 */
	public RadioFilterGroupView(Context context, VideoFilter filter) {
		super(context, null);
		init(context);
		setFilter(filter);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);

		this.context = context;
		optionsByKey = new LinkedHashMap();

		if (selectedFilterIds == null) {
			selectedFilterIds = new LinkedHashMap();
		}
		// Both addFilterGroups and populateGroup inflate through this inflater.
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 设置RadioButton的位置。必须在setFilter()之前调用
	 */
	public void setContentGravity(int gravity) {
		// Stored for rows built later and also applied to this layout's own gravity.
		this.contentGravity = gravity;
		setGravity(gravity);
	}

	/**
	 * 设置过滤选项
	 */
	public void setFilter(VideoFilter filter) {
		this.filter = filter;
		buildViews(filter);
	}

	/**
	 * 设置点击监听
	 */
	public void setFilterViewClickListener(FilterClickListener listener) {
		this.filterClickListener = listener;
	}

	/**
	 * 重新还原滚动位置
	 */
	public void restoreScrollPositions() {
		// For each key, the row is found by its tag and the button by its selected value. A row
		// with no stored value or no matching button is skipped.
		if (optionsByKey != null) {
			Iterator iterator = optionsByKey.keySet().iterator();
			while (iterator != null && iterator.hasNext()) {
				String key = (String) iterator.next();
				LinearLayout group = (LinearLayout) findViewWithTag(key);
				if (group == null) {
					continue;
				}
				RadioGroup rg = (RadioGroup) group
						.findViewById(R.id.search_list);
				final CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) group
						.findViewById(R.id.horizontal_scroll_view);
				String value = (String) selectedFilterIds.get(key);
				if (((scrollView != null) && (value != null))
						&& rg.findViewWithTag(value) != null) {
					// scrollToOption posts the scroll instead of running it here, so it runs from
					// the view's message queue after this call returns.
					scrollToOption(scrollView, rg.findViewWithTag(value));
				}
			}
		}
	}

	/**
	 * 构建过滤选项
	 */
	private void buildViews(VideoFilter filter) {
		// Clearing the map and the child views first means a repeated setFilter replaces the rows
		// instead of appending to them. A null or empty filter leaves the view empty.
		optionsByKey.clear(); // 清空
		removeAllViews();

		if (filter == null || CollectionUtils.isEmpty(filter.filterItemList)) {
			return;
		}
		int i = 0, size = 0;
		VideoFilterItem item;
		String key;
		ArrayList list = null;
		ArrayList tempList = filter.filterItemList;
		size = tempList.size();
		for (i = 0; i < size; i++) {
			item = (VideoFilterItem) tempList.get(i);
			if (item == null || CollectionUtils.isEmpty(item.optionList)) {
				continue;
			}
			// Items that share a key merge into one row. For example, two items keyed "a" with 2
			// and 3 options give one row of 5 buttons. An item with an empty optionList never
			// creates a key.
			key = item.fileterItemKey;
			list = (ArrayList) optionsByKey.get(key);
			if (list == null) {
				list = new ArrayList();
				optionsByKey.put(key, list);
			}
			list.addAll(item.optionList); // 加入所有选项
		}

		addFilterGroups();
		// Runs after the rows exist, because the restore step locates them by tag.
		restoreScrollPositions();
	}

	private void addFilterGroups() {
		if (optionsByKey != null) {
			Iterator iterator = optionsByKey.keySet().iterator();
			while (iterator != null && iterator.hasNext()) {
				String key = (String) iterator.next();
				ArrayList list = (ArrayList) optionsByKey.get(key);
				if (!CollectionUtils.isEmpty(list)) {
					LinearLayout group = (LinearLayout) inflater.inflate(
							R.layout.ona_layout_searchlist_filter, null);
					// This tag is what restoreScrollPositions passes to findViewWithTag.
					group.setTag(key);
					addView(group);
					populateGroup(group, list, key);
				}
			}
		}
	}

	private void populateGroup(LinearLayout group, ArrayList list, String key) {
		RadioGroup rg = (RadioGroup) group.findViewById(R.id.search_list);
		final CustomHorizontalScrollView scrollView = (CustomHorizontalScrollView) group
				.findViewById(R.id.horizontal_scroll_view);
		// Clears any buttons the inflated layout already holds.
		rg.removeAllViews();

		if (list == null) {
			return;
		}

		// 占位按钮
		RadioButton tempRadioButton = (RadioButton) inflater.inflate(
				R.layout.ona_search_radio_button_holder, null);
		// The placeholder goes in first, so the option buttons start at child index 1.
		rg.addView(tempRadioButton);
		FrameLayout.LayoutParams radioGroupParams = (FrameLayout.LayoutParams) rg
				.getLayoutParams();
		// The cast assumes that the RadioGroup's parent in the layout is a FrameLayout.
		if (radioGroupParams != null) {
			radioGroupParams.gravity = contentGravity;
		}

		String title, value;
		RadioButton radioButton;
		for (Object object : list) {
			final FilterOption option = (FilterOption) object;
			radioButton = (RadioButton) inflater.inflate(
					R.layout.ona_search_radio_button, null);
			title = option.optionName;
			value = option.optionValue;
			radioButton.setText(title);

			// Only buttons already added to this row can be unchecked. If options x and y are both
			// marked selected, x is stored first, then y differs, so x's button is unchecked and y
			// becomes the stored value.
			if (option.isSelected) { // 注意设置值和事件的顺序
				if (selectedFilterIds != null) {
					String currentPosition = (String) selectedFilterIds
							.get(key);
					if ((currentPosition != null)
							&& (!currentPosition.equals(value))
							&& (rg.findViewWithTag(currentPosition) != null)) {

						RadioButton currentButton = (RadioButton) rg
								.findViewWithTag(currentPosition);
						currentButton.setChecked(false);
					}
					selectedFilterIds.put(key, option.optionValue);
				}
				radioButton.setChecked(true);
			} else {
				radioButton.setChecked(false);
			}

			// The uncheck step above and restoreScrollPositions both find this button by the tag
			// set here.
			radioButton.setTag(value);
			radioButton.setOnClickListener(new FilterOptionClickListener(this,
					radioButton, key, rg, scrollView));
			rg.addView(radioButton);
		}
	}

	/**
	 * Wraps the target in a ScrollToViewRunnable and posts it on this view's queue.
	 */
	final void scrollToOption(CustomHorizontalScrollView paramScrollView,
			View view) {
		Runnable runnable = new ScrollToViewRunnable(this, view,
				paramScrollView);
		post(runnable);
	}

	/**
	 * Returns the live map, so changes a caller makes also change what getFilterStr produces.
	 */
	public Map getgetFilterSelectIds() {
		return selectedFilterIds;
	}

	/**
	 * Joins entries in insertion order and skips any with an empty key or value. For example,
	 * {"type"->"1", "area"->""} gives "type=1". Values are not URL-encoded.
	 */
	public String getFilterStr(){
		if (CollectionUtils.isEmpty(selectedFilterIds)) {
			return "";
		}
		String key, value, result = "";
		Iterator iterator = selectedFilterIds.keySet().iterator();
		while (iterator != null && iterator.hasNext()) {
			key = (String) iterator.next();
			value = (String) selectedFilterIds.get(key);
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
				continue;
			}
			if (result.length() > 0) {
				result += "&";
			}
			result += key + "=" + value;
		}
		return result;
	}
}
