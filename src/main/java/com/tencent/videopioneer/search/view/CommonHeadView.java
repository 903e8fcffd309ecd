package com.tencent.videopioneer.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;

/**
 * The head of a block on the search page: its title (search_head_title, the layout's text unless
 * setHeader gives one) and an action on the right (search_head_action, such as clearing the
 * history). The block's own view lies beside it; the head shows only while the block has items.
 */
public class CommonHeadView extends LinearLayout {
	private TextView titleView;
	private TextView actionView;
	private int maxItems;
	private int rowCount;

	public CommonHeadView(Context context) {
		super(context);
	}

	public CommonHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		titleView = (TextView) findViewById(R.id.search_head_title);
		actionView = (TextView) findViewById(R.id.search_head_action);
		if (actionView != null) {
			actionView.setVisibility(View.GONE);
		}
	}

	public void setHeader(String title, boolean showAction, String actionText, View.OnClickListener listener) {
		if (titleView != null && !TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}
		if (actionView != null && !TextUtils.isEmpty(actionText)) {
			actionView.setText(actionText);
		}
		setOnClickAction(showAction, listener);
	}

	/** Shows the right-hand action with its listener, or hides it. */
	public void setOnClickAction(boolean show, View.OnClickListener listener) {
		if (actionView != null) {
			actionView.setVisibility(show ? View.VISIBLE : View.GONE);
			actionView.setOnClickListener(listener);
		}
	}

	/** The head shows while its block has items (hasItems); hasMore is whether another block follows. */
	public void setShowMore(boolean hasItems, boolean hasMore) {
		setVisibility(hasItems ? View.VISIBLE : View.GONE);
	}

	public void setMaxItems(int maxItems, boolean hasItems) {
		this.maxItems = hasItems ? maxItems : 0;
	}

	public void setRowCount(int rowCount, boolean hasItems) {
		this.rowCount = hasItems ? rowCount : 0;
	}
}
