package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

/**
 * A row of interest tags in a page header. A tap on it asks the header that holds it (the first
 * parent that is a TitleTagsCallback) to open the tags.
 */
public class TitleTagsBaseView extends LinearLayout implements View.OnClickListener {

	public interface TitleTagsCallback {
		void openInterestTags(Boolean isMyInterest);
	}

	public TitleTagsBaseView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public TitleTagsBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		ViewParent parent = getParent();
		while (parent != null && !(parent instanceof TitleTagsCallback)) {
			parent = parent.getParent();
		}
		if (parent != null) {
			((TitleTagsCallback) parent).openInterestTags(false);
		}
	}
}
