/*
 * Rebuilds a vertical column of tappable words. Each setData call clears the old rows, skips null
 * items and adds one row per remaining item, taken as String.valueOf(item). A tap passes the word
 * to SearchActivity.showResultFragment only when the view's context is that activity; in any other
 * context the tap does nothing.
 */
package com.tencent.videopioneer.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.ona.activity.SearchActivity;

import java.util.List;

/**
 * A column of words (the past search words): each shows as a line, and a tap on the search page
 * searches that word again.
 */
public class SearchResultMayLikeParent extends LinearLayout {

	public SearchResultMayLikeParent(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public SearchResultMayLikeParent(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setData(List list) {
		removeAllViews();
		if (list == null) {
			return;
		}
		for (Object item : list) {
			if (item == null) {
				continue;
			}
			// Final so that this row's click listener captures its own word rather than a later
			// one.
			final String word = String.valueOf(item);
			TextView view = new TextView(getContext());
			view.setText(word);
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			view.setPadding(pad, pad, pad, pad);
			view.setTextColor(0xFF212121);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The view's context itself must be a SearchActivity. A context that wraps the
					// activity fails this instanceof check, and the tap is ignored.
					if (getContext() instanceof SearchActivity) {
						((SearchActivity) getContext()).showResultFragment(word, false, false, true, 0);
					}
				}
			});
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
