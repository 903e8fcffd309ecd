/*
 * Holds a video's title, links, pay tip, level and item list, and answers whether it holds enough
 * to play. The VIP type narrows which links count as playable.
 */
package com.tencent.qqlive.ona.player;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.utils.TextFormatUtils;

import java.util.List;

public class VideoStreamInfo {

	/** 1:vip视频 */
	private int type;
	private String videoTitle;
	private String videoUrl;
	private String cid;
	private String payTip;
	private String playUrl;
	private String shareUrl;
	private int level;

	private String key;
	private String text;
	/**
	 * Raw list; only its emptiness is checked here.
	 */
	private List itemList;

	public VideoStreamInfo() {
	}

	/**
	 * vip视频
	 */
	public boolean isVipOnly() {
		return type == 1;
	}

	/**
	 * 是否有可播放的数据
	 */
	public boolean hasPlayableData() {
		// For VIP-only videos a share link alone is not enough: it needs a play URL or items.
		// Example: with only shareUrl set, a type 1 video gives false and any other type gives
		// true.
		if (isVipOnly()) {
			return !TextUtils.isEmpty(playUrl) || !TextFormatUtils.isEmptyCollection(getItemList());
		} else {
			return !TextUtils.isEmpty(playUrl) || !TextUtils.isEmpty(shareUrl) || !TextFormatUtils.isEmptyCollection(getItemList());
		}
	}

	public int getLevel() {
		return level;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public String getCid() {
		return cid;
	}

	public String getPlayUrl() {
		return playUrl;
	}

	public String getPayTip() {
		return payTip;
	}

	public List getItemList() {
		return itemList;
	}

	public boolean canPlayWith(VideoInfo2 info) {
		// Requires a non-empty key plus either non-empty text or a non-null info. Example: with a
		// key and empty text, passing null gives false.
		return !TextUtils.isEmpty(key) && (!TextUtils.isEmpty(text) || info != null);
	}

}
