package com.tencent.qqlive.ona.feature;

import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;

/**
 * The detail page's controller, as far as the episode list (qqlive.ona.detail.VideoListView) names
 * it: the listener that hears a tap on an episode.
 */
public class DetailController {

	/**
	 * Told which episode of which list was tapped.
	 */
	public interface OnVideoItemClickListener {
		void onVideoItemClick(String dataKey, VideoItemData item, String vid);
	}
}
