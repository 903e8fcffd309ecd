/*
 * Shows the person's tag names in one text, separated by two spaces, and a tag count in a second
 * text placed to its right. setTagList keeps the list and rebuilds the names, and setCount sets
 * the count text on its own, so the two can differ.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.util.ArrayList;

/**
 * The person's interest tags under the page header's name, one text each, and the number of all
 * their tags.
 */
public class PersonalPageTitleTagsView extends TitleTagsBaseView {

	private final TextView tagsText;
	private final TextView numberText;
	/**
	 * Raw list: every element must be a TagDiscoverItem, or the cast in setTagList throws.
	 */
	private ArrayList tagList = new ArrayList();

	public PersonalPageTitleTagsView(Context context) {
		this(context, null);
	}

	public PersonalPageTitleTagsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		tagsText = new TextView(context);
		numberText = new TextView(context);
		addView(tagsText);
		addView(numberText);
	}

	public void setTagsNumberViewVisible(int visibility) {
		numberText.setVisibility(visibility);
	}

	public void setTagList(ArrayList tags) {
		// Null becomes an empty list, which leaves the names text empty.
		tagList = tags != null ? tags : new ArrayList();
		StringBuilder text = new StringBuilder();
		for (Object tag : tagList) {
			if (text.length() > 0) {
				// Separator before every name but the first; names A and B give "A  B".
				text.append("  ");
			}
			text.append(((TagDiscoverItem) tag).strTagName);
		}
		tagsText.setText(text.toString());
	}

	public ArrayList getTagList() {
		return tagList;
	}

	public void setCount(int count) {
		// The number followed by a fixed suffix; 3 gives "3个标签".
		numberText.setText(count + "个标签");
	}
}
