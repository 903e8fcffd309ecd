/*
 * Declares what a channel-list source offers: the list split into navigation-bar and more
 * sections, the merged ordered list, per-channel location and visibility checks, and calls to fill
 * and commit lists.
 */
package com.tencent.videopioneer.ona.model;

import com.tencent.videopioneer.ona.protocol.jce.ChannelListItem;

import java.util.ArrayList;

public interface IChannelItemListMixer {
	
	/**
	 * 获取导航频道列表
	 */
	public ArrayList<ChannelListItem> getNavChannelItems();
	
	/**
	 * 获取更多频道
	 */
	public ArrayList<ChannelListItem> getMoreChannelItems();
	
	/**
	 * 获得整个频道列表，包括在 [导航栏] 和 [更多] 中的频道
	 * @return 按本地设置和alltab的结合排好序的频道列表
	 */
	ArrayList<ChannelListItem> getAllCustomizationItems();
	
	/**
	 * 判断 channelid 是否在更多频道中
	 */
	public boolean isInMore(String channelid);
	
	/**
	 * 判断channelid是否在本地设置中可见
	 */
	public boolean isVisable(String channelid);
	
	public boolean fillChannelItem(ArrayList<ChannelListItem> list);
	
	/**
	 * Takes the two edited sections as separate lists, mirroring the split returned by
	 * getNavChannelItems and getMoreChannelItems.
	 */
	public boolean commitEditedChannelItems(ArrayList<ChannelListItem> navChannels, ArrayList<ChannelListItem> moreChannels);
	
}
