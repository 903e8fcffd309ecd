package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.videopioneer.views.player.WrapVideoPlayerBaseView;

/**
 * A cell of an auto-playing video list: the list asks each cell for its player and for the view
 * that stands where the video plays (to see how much of it shows), and has it report its display
 * when it scrolls out.
 */
public abstract class AutoPlayItemView extends LinearLayout {

	/** Whether this item's display has been reported already. */
	protected boolean isReport;

	public AutoPlayItemView(Context context) {
		super(context);
	}

	public AutoPlayItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract WrapVideoPlayerBaseView getVideoPlayer();

	public abstract View getViewPlaceholder();

	public abstract void mtaReport();
}
