/*
 * Callback for a click on a list video at a position.
 */
package com.tencent.videopioneer.views.player;

public interface ITLViewClickListener {
	public void onVideoClick(int position, WrapVideoPlayerBaseView list_view);
}
