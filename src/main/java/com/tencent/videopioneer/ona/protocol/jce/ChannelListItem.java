/*
 * Describes one entry in a channel list: title, channel id, icon url, the Action to run, whether
 * it is a top channel, its position and its search type. writeTo writes all seven fields as JCE
 * tags 0 to 6 with no null checks. readFrom requires tags 0 to 4 and treats pos and searchType as
 * optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * @Description：频道列表
 */
public final class ChannelListItem extends JceStruct {
	
	static Action cache_action;
	
	public String title;//标题
	public String id;//频道id
	public String iconUrl;//图标链接
	public Action action;//动作
	public boolean isHead;//是否顶部频道 
	public int pos;//频道位置
	public int searchType;//频道搜索类型
	
	public ChannelListItem() {
		title = "";
		id = "";
		iconUrl = "";
		action = null;
		// isHead starts as true; because tag 4 is required, a successful readFrom always replaces
		// it.
		isHead = true;
		this.pos = 0;
		this.searchType = 0;
	}
	
	
	public ChannelListItem(String title, String id, String iconUrl, Action action, boolean isHead, int pos, int searchType) {
		this.title = title;
		this.id = id;
		this.iconUrl = iconUrl;
		this.action = action;
		this.isHead = isHead;
		this.pos = pos;
		this.searchType = searchType;
	}
	
	@Override
	public void writeTo(JceOutputStream bos) {
		bos.write(this.title, 0);
		bos.write(this.id, 1);
		bos.write(this.iconUrl, 2);
		bos.write(this.action, 3);
		bos.write(this.isHead, 4);
		bos.write(this.pos, 5);
		bos.write(this.searchType, 6);
	}
	
	@Override
	public void readFrom(JceInputStream jis) {
		this.title = jis.readString(0, true);
		this.id = jis.readString(1, true);
		this.iconUrl = jis.readString(2, true);
		// The Action prototype is created once and shared by all instances; it only tells the
		// reader to decode tag 3, a required tag here, as an Action.
		if (null == cache_action) {
			cache_action = new Action();
		}
		this.action = (Action)jis.read(cache_action, 3, true);
		this.isHead = jis.read(this.isHead, 4, true);
		// pos and searchType pass their current value as the default, so an absent tag keeps it, 0
		// for a freshly built item.
		this.pos = jis.read(this.pos, 5, false);
		this.searchType = jis.read(this.searchType, 6, false);
	}
}
