/*
 * Holds one vote option, an id, title, description, vote count, percent, image URL, an int
 * richType and an Action, encoded at tags 0 to 7. Only optionId and title are required on read;
 * every other tag is optional, and the int fields keep their current values when missing.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveVoteOptionInfo extends JceStruct {
	/**
	 * Static Action prototype, created on the first readFrom and shared by all instances, that
	 * lets the stream decode tag 7 as an Action.
	 */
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

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.optionId, 0);
		jceOutputStream.write(this.title, 1);
		if (null != this.desc) {
			jceOutputStream.write(this.desc, 2);
		}
		// The three int fields are always written even though the reads treat them as optional;
		// only the strings and the action are skipped when null.
		jceOutputStream.write(this.voteCount, 3);
		jceOutputStream.write(this.percent, 4);
		if (null != this.imageUrl) {
			jceOutputStream.write(this.imageUrl, 5);
		}
		jceOutputStream.write(this.richType, 6);
		if (null != this.action) {
			jceOutputStream.write(this.action, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.optionId = jceInputStream.readString(0, true);
		this.title = jceInputStream.readString(1, true);
		this.desc = jceInputStream.readString(2, false);
		this.voteCount = jceInputStream.read(this.voteCount, 3, false);
		this.percent = jceInputStream.read(this.percent, 4, false);
		this.imageUrl = jceInputStream.readString(5, false);
		this.richType = jceInputStream.read(this.richType, 6, false);
		if (cache_action == null) {
			cache_action = new com.tencent.videopioneer.ona.protocol.jce.Action();
		}
		this.action = (Action) jceInputStream.read(cache_action, 7, false);
	}
}
