package com.tencent.videopioneer.views.pulltorefesh;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.videopioneer.R;

/**
 * The header or footer of a PullToRefreshBase2 list. The header shows pull, release and
 * refreshing states; when a refresh ends it shows the refresh tip for a moment (or nothing) and
 * then tells its listener, which lets the list scroll the header away. The footer shows loading,
 * "load more" and "no more", and can hold the list's empty view.
 */
public class LoadingLayout2 extends FrameLayout {

	/** Told when the tip after a refresh starts showing and when it is gone. */
	public interface IFadeInOutAnimFinish {
		void onAnimationStart();

		void onAnimationFinish(boolean canceled);
	}

	/** How long the tip after a refresh stays, in ms. */
	private static final int TIPS_DURATION = 1500;

	private final TextView textView;
	private final ProgressBar progressBar;
	private final FrameLayout emptyContainer;
	private IFadeInOutAnimFinish fadeListener;
	private Runnable pendingFinish;

	/** The header of a list (mode: the list's header mode). */
	public LoadingLayout2(Context context, int mode) {
		this(context);
		textView.setText(R.string.pull_to_refresh_pull);
	}

	/** The footer of a list. */
	public LoadingLayout2(Context context, int mode, int style) {
		this(context);
		textView.setText(R.string.pull_to_refresh_load_more);
	}

	private LoadingLayout2(Context context) {
		super(context);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		row.setPadding(0, padding, 0, padding);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progressBar.setVisibility(View.GONE);
		row.addView(progressBar);
		textView = new TextView(context);
		textView.setTextColor(context.getResources().getColor(R.color.tips_text));
		textView.setPadding(padding, 0, 0, 0);
		row.addView(textView);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		emptyContainer = new FrameLayout(context);
		emptyContainer.setVisibility(View.GONE);
		addView(emptyContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setFadeInOutAnimFinishListener(IFadeInOutAnimFinish listener) {
		fadeListener = listener;
	}

	public void pullToRefresh() {
		progressBar.setVisibility(View.GONE);
		textView.setText(R.string.pull_to_refresh_pull);
	}

	public void releaseToRefresh() {
		progressBar.setVisibility(View.GONE);
		textView.setText(R.string.pull_to_refresh_release);
	}

	public void refreshing() {
		progressBar.setVisibility(View.VISIBLE);
		textView.setText(R.string.pull_to_refresh_refreshing);
	}

	/**
	 * The refresh has ended: the tip (if any) shows, then the listener hears that it is gone.
	 */
	public void reset(String tips) {
		// A newer reset takes the place of one still showing its tip.
		if (pendingFinish != null) {
			removeCallbacks(pendingFinish);
		}
		progressBar.setVisibility(View.GONE);
		if (TextUtils.isEmpty(tips)) {
			textView.setText(R.string.pull_to_refresh_pull);
		} else {
			textView.setText(tips);
		}
		if (fadeListener != null) {
			fadeListener.onAnimationStart();
		}
		pendingFinish = new Runnable() {
			@Override
			public void run() {
				pendingFinish = null;
				textView.setText(R.string.pull_to_refresh_pull);
				if (fadeListener != null) {
					fadeListener.onAnimationFinish(false);
				}
			}
		};
		postDelayed(pendingFinish, TextUtils.isEmpty(tips) ? 0 : TIPS_DURATION);
	}

	public void footerRefreshing() {
		progressBar.setVisibility(View.VISIBLE);
		textView.setText(R.string.pull_to_refresh_loading);
	}

	public void resetLoadMore() {
		progressBar.setVisibility(View.GONE);
		textView.setText(R.string.pull_to_refresh_load_more);
	}

	public void resetOver() {
		progressBar.setVisibility(View.GONE);
		textView.setText(R.string.pull_to_refresh_no_more);
	}

	public void initEmptyView(View emptyView) {
		emptyContainer.removeAllViews();
		if (emptyView != null) {
			emptyContainer.addView(emptyView);
		}
	}

	public void setEmptyViewVisibility(int visibility) {
		emptyContainer.setVisibility(visibility);
	}
}
