package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;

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

	/** Puts in the two tabs of the page, the first one chosen. */
	public void init() {
		removeAllViews();
		setOrientation(HORIZONTAL);
		int[] titles = { R.string.kandan, R.string.recommend };
		for (int title : titles) {
			TextView tab = new TextView(getContext());
			tab.setText(title);
			tab.setGravity(Gravity.CENTER);
			addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		setSelectTab(0);
	}

	/** Marks the tab at this position chosen and the others not. */
	public void setSelectTab(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == position);
			if (getChildAt(i) instanceof TextView) {
				((TextView) getChildAt(i)).setTextColor(i == position ? 0xFFFF7F00 : 0xFF757575);
			}
		}
	}
}
