/*
 * Immutable holder for one cover's title, subtitle, content text, image URL, Action,
 * VideoAttentItem and share data. The first constructor builds a ShareInfo from four share
 * strings, while the second stores the ShareInfo it is given as it is, null included. Getters
 * return the stored references.
 */
package com.tencent.qqlive.ona.player;

import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentItem;

public class CoverInfo {

	private final String title;
	private final String subTitle;
	private final String content;
	private final String imgUrl;
	private final Action action;
	private final VideoAttentItem videoAttentItem;
	private final ShareInfo shareInfo;
	
	public CoverInfo(final String title, final String subTitle, final String content, final String imgUrl, final Action action, final VideoAttentItem videoAttentItem,
			final String shareTitle, final String shareSubTitle, final String shareImgUrl, final String shareUrl) 
	{
		this.title = title;
		this.subTitle = subTitle;
		this.content = content;
		this.imgUrl = imgUrl;
		this.action = action;
		this.videoAttentItem = videoAttentItem;
		// A ShareInfo is always built here, even when all four share strings are null.
		this.shareInfo = new ShareInfo(shareTitle, shareSubTitle, shareImgUrl, shareUrl);
	}
	
	public CoverInfo(final String title, final String subTitle, final String content, final String imgUrl, final Action action, final VideoAttentItem videoAttentItem, final ShareInfo shareInfo)
	{
		this.title = title;
		this.subTitle = subTitle;
		this.content = content;
		this.imgUrl = imgUrl;
		this.action = action;
		this.videoAttentItem = videoAttentItem;
		this.shareInfo = shareInfo;
	}

	public String getImgUrl()
	{
		return imgUrl;
	}
	
	public String getTitle()
	{
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}
	
	public String getContent() {
		return content;
	}

	public ShareInfo getShareInfo()
	{
		return shareInfo;
	}
	
	public Action getAction()
	{
		return action;
	}
	
	public VideoAttentItem getVideoAttentItem() {
		return videoAttentItem;
	}

	public String toString()
	{
		// Only the title and the action's url appear, with "null" when there is no action, so two
		// covers can print alike while differing in other fields.
		return new StringBuilder().append("title:").append(title).append(",action:").append(action == null ? "null" : action.url).toString();
	}
}
