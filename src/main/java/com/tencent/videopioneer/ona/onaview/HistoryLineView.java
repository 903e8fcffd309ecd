package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tencent.videopioneer.views.PullToRefreshListView2;

/**
 * The divider row of a timeline list: it marks where the items seen last time begin, and a click
 * on it pulls the list down to refresh.
 */
public class HistoryLineView extends TextView implements View.OnClickListener {

	public static final int INTEREST = 0;
	public static final int MOVIE = 1;

	private PullToRefreshListView2 listView;

	public HistoryLineView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		setOnClickListener(this);
	}

	public void setData(PullToRefreshListView2 listView, int type) {
		this.listView = listView;
		String tab = type == MOVIE ? "影视" : "兴趣";
		setText(Html.fromHtml("<font color=#a2a5a8>上次看到这里，点击</font>"
				+ "<font color=#ff7686>" + tab + "</font>"
				+ "<font color=#a2a5a8>刷新</font>"));
	}

	@Override
	public void onClick(View v) {
		if (listView != null) {
			listView.pullDownToRefresh();
		}
	}
}
