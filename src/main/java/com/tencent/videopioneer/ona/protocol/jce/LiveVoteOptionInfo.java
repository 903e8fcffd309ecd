package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveVoteOptionInfo extends JceStruct {
	static com.tencent.videopioneer.ona.protocol.jce.Action cache_action;
	public String optionId = "";
	public String title = "";
	public String desc = "";
	public int voteCount = 0;
	public int percent = 0;
	public String imageUrl = "";
	public int richType = 0;
	public com.tencent.videopioneer.ona.protocol.jce.Action action = null;

	public LiveVoteOptionInfo() {
	}

	public LiveVoteOptionInfo(
			String optionId,
			String title,
			String desc,
			int voteCount,
			int percent,
			String imageUrl,
			int richType,
			com.tencent.videopioneer.ona.protocol.jce.Action action) {
		this.optionId = optionId;
		this.title = title;
		this.desc = desc;
		this.voteCount = voteCount;
		this.percent = percent;
		this.imageUrl = imageUrl;
		this.richType = richType;
		this.action = action;
	}

	/**
	 * optionId and title are always written and required on read. voteCount, percent and richType
	 * are always written but optional on read. desc, imageUrl and action are skipped when null.
	 */
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.a(this.optionId, 0);
		jceOutputStream.a(this.title, 1);
		if (null != this.desc) {
			jceOutputStream.a(this.desc, 2);
		}
		jceOutputStream.a(this.voteCount, 3);
		jceOutputStream.a(this.percent, 4);
		if (null != this.imageUrl) {
			jceOutputStream.a(this.imageUrl, 5);
		}
		jceOutputStream.a(this.richType, 6);
		if (null != this.action) {
			jceOutputStream.a(this.action, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.optionId = jceInputStream.a(0, true);
		this.title = jceInputStream.a(1, true);
		this.desc = jceInputStream.a(2, false);
		this.voteCount = jceInputStream.a(this.voteCount, 3, false);
		this.percent = jceInputStream.a(this.percent, 4, false);
		this.imageUrl = jceInputStream.a(5, false);
		this.richType = jceInputStream.a(this.richType, 6, false);
		// This is a static template for tag 7, created once and shared by all instances. Only the
		// returned value goes into action.
		if (cache_action == null) {
			cache_action = new com.tencent.videopioneer.ona.protocol.jce.Action();
		}
		this.action = (Action) jceInputStream.a(cache_action, 7, false);
	}
}
