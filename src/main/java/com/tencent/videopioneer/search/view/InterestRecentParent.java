/*
 * Builds a vertical column of text rows from a list. Each setData call clears the old rows first
 * and then adds one full-width, wrap-height row per non-null item, so a second call replaces the
 * rows rather than adding to them.
 */
package com.tencent.videopioneer.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;

import java.util.List;

/**
 * The interests the user looked at lately, one name a line (a ClassificationLable shows its
 * name, anything else its text).
 */
public class InterestRecentParent extends LinearLayout {
	private String from;

	public InterestRecentParent(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public InterestRecentParent(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setData(List list, String from) {
		this.from = from;
		removeAllViews();
		// The rows are already removed before this check, so a null list leaves the column empty.
		// Null items are skipped, so there can be fewer rows than list.size().
		if (list == null) {
			return;
		}
		for (Object item : list) {
			if (item == null) {
				continue;
			}
			TextView view = new TextView(getContext());
			view.setText(item instanceof ClassificationLable ? ((ClassificationLable) item).name : String.valueOf(item));
			// Ten dp in pixels, truncated to an int: at density 3.0 this gives 30 px, and at
			// density 1.5 it gives 15 px.
			int pad = (int) (10 * getResources().getDisplayMetrics().density);
			view.setPadding(pad, pad, pad, pad);
			view.setTextColor(0xFF212121);
			addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}
}
