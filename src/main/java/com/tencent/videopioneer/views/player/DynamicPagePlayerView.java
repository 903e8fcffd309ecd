/*
 * Configures the list-based player for the channel page. It reports the channel fragment's
 * container tag, sets the dynamic-page video type after inflation, and lets callers toggle a cover
 * mask.
 */
package com.tencent.videopioneer.views.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.videopioneer.ona.fragment.ChannelFragment;

public class DynamicPagePlayerView extends ListPlayerBaseView {

	public DynamicPagePlayerView(Context context, int position) {
		super(context);
	}

	public DynamicPagePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicPagePlayerView(Context context) {
		super(context);
	}

	@Override
	protected String getContainerPageTag() {
		return ChannelFragment.CONTAINER_PAGE_TAG;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		setVideoType(DYNAMIC_PAGE);
	}
	
	public void showMask(boolean show) {
		if (mask != null) {
			// The mask appears only when asked for and no video is playing, so a playing video is
			// never covered. A null mask makes this a no-op.
			if (show && !isPlaying()) {
				mask.setVisibility(View.VISIBLE);
			} else {
				mask.setVisibility(View.GONE);
			}
		}
	}
	
}
