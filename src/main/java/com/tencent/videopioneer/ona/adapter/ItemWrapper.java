/*
 * Pairs a protocol struct with the view-type code that HotAdapter.getView switches on.
 */
package com.tencent.videopioneer.ona.adapter;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.vidpioneer.LikeRmdDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MovieList;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoLikeList;
import com.tencent.videopioneer.ona.utils.ProtocolDataConverter;

/** 装饰类，包装bean类，加入baseview的类型 */
public class ItemWrapper {

	public JceStruct data;

	public int viewType;

	/**
	 * Leaves data null and viewType 0.
	 */
	public ItemWrapper() {
	}

	public ItemWrapper(JceStruct data, int viewType) {
		this.data = data;
		this.viewType = viewType;
	}

	/**
	 * Picks the code from the struct's class. TagDiscover gives 0 in tag mode and 1 otherwise.
	 * LikeRmdDiscover gives 2, VideoLikeList 3 and MovieList 6. RmdVideoItem gets
	 * ProtocolDataConverter's result. Anything else, including null, gives 13.
	 */
	public ItemWrapper(JceStruct data, boolean secondClassMode) {
		this.data = data;
		if (data instanceof TagDiscover) {
			if(secondClassMode)
				viewType = 0;
			else
				viewType = 1;
		} else if (data instanceof LikeRmdDiscover) {
			viewType = 2;
		} else if (data instanceof VideoLikeList) {
			viewType = 3;
		} else if (data instanceof RmdVideoItem) {
			viewType = ProtocolDataConverter.getViewType((RmdVideoItem) data);
		} else if (data instanceof MovieList) {
			viewType = 6;
		}
		else
		{
			viewType = 13;
		}
	}
}
