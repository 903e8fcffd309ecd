/*
 * Holds a share payload of title, subtitle, image URL and page URL. Getters turn a null field into
 * an empty string, while toString prints the raw fields, so a null shows as "null".
 */
package com.tencent.qqlive.ona.player;

public class ShareInfo {
	private final String title;
	private final String subtitle;
	private final String imgUrl;
	private final String url;

	public ShareInfo(String title, String subtitle, String imgUrl, String url) {
		super();
		this.title = title;
		this.subtitle = subtitle;
		this.imgUrl = imgUrl;
		this.url = url;
	}

	public String getTitle() {
		return (title == null) ? "" : title;
	}

	public String getSubtitle() {
		return (subtitle == null) ? "" : subtitle;
	}

	public String getImgUrl() {
		return (imgUrl == null) ? "" : imgUrl;
	}

	public String getUrl() {
		return (url == null) ? "" : url;
	}

	@Override
	public String toString() {
		return "ShareInfo [title=" + title + ", subtitle=" + subtitle + ", imgUrl=" + imgUrl + ", url=" + url + "]";
	}
	
	
}
