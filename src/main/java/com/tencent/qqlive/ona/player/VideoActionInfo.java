/*
 * Immutable description of a video entry, holding its title, texts, image, action and attention
 * item. Its four detail strings are folded into one VideoDetail. Only the image URL, the detail
 * and a short debug string are exposed.
 */
package com.tencent.qqlive.ona.player;

import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentItem;

public class VideoActionInfo {
	private final VideoAttentItem attentItem;
	private final String subtitle;
	private final Action action;
	private final VideoDetail detail;
	private final String description;
	private final String title;
	private final String imageUrl;

	public VideoActionInfo(final String title,
			final String subtitle,
			final String description,
			final String imageUrl,
			final Action action,
			final VideoAttentItem attentItem,
			final String detail_support,
			final String detail_attention,
			final String detail_comment,
			final String detail_shotscreen)
	{
		this.title = title;
		this.subtitle = subtitle;
		this.description = description;
		this.imageUrl = imageUrl;
		this.action = action;
		this.attentItem = attentItem;
		// The four detail strings are passed straight to VideoDetail in the order they are
		// received.
		this.detail = new VideoDetail(detail_support, detail_attention, detail_comment, detail_shotscreen);
	}

	public String getImageUrl() {
		return imageUrl;
	}
	
	public VideoDetail getDetail() {
		return detail;
	}
	
	@Override
	public String toString() {
		// A null action prints as "null" instead of throwing; otherwise its url field is shown.
		return "title:" + title + ",action:" + (action == null ? "null" : action.url);
	}
}
