package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The tab strip under a personal page header; the header page keeps it in sight when the header
 * scrolls away.
 */
public class PersonalSelectTagView extends LinearLayout {

	public PersonalSelectTagView(Context context) {
		super(context);
	}

	public PersonalSelectTagView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
