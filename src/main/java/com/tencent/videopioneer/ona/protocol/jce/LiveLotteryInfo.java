/*
 * Describes a lottery entry with a title, icon URL, background color, an Action and a description,
 * encoded at tags 0 to 4. Only the title is required: it is written unconditionally and read as
 * mandatory, while the other four are skipped when null and read as optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveLotteryInfo extends JceStruct {
	/**
	 * Static Action prototype shared by all instances, built on the first readFrom and passed to
	 * read so that tag 3 decodes as an Action struct.
	 */
	static com.tencent.videopioneer.ona.protocol.jce.Action cache_action;
	public String title = "";
	public String iconUrl = "";
	public String bgColor = "";
	public com.tencent.videopioneer.ona.protocol.jce.Action action = null;
	public String desc = "";

	public LiveLotteryInfo() {
	}

	public LiveLotteryInfo(String title, String iconUrl, String bgColor,
			com.tencent.videopioneer.ona.protocol.jce.Action action,
			String desc) {
		this.title = title;
		this.iconUrl = iconUrl;
		this.bgColor = bgColor;
		this.action = action;
		this.desc = desc;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.title, 0);
		if (null != this.iconUrl) {
			jceOutputStream.write(this.iconUrl, 1);
		}
		if (null != this.bgColor) {
			jceOutputStream.write(this.bgColor, 2);
		}
		if (null != this.action) {
			jceOutputStream.write(this.action, 3);
		}
		if (null != this.desc) {
			jceOutputStream.write(this.desc, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.title = jceInputStream.readString(0, true);
		this.iconUrl = jceInputStream.readString(1, false);
		this.bgColor = jceInputStream.readString(2, false);
		if (cache_action == null) {
			cache_action = new com.tencent.videopioneer.ona.protocol.jce.Action();
		}
		this.action = (Action) jceInputStream.read(cache_action, 3, false);
		this.desc = jceInputStream.readString(4, false);
	}
}
