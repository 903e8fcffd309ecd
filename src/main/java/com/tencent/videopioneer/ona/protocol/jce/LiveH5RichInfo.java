/*
 * Holds an icon, title, description and an Action struct, all optional, encoded at tags 0 to 3;
 * writeTo omits null fields and readFrom accepts any of them missing.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveH5RichInfo extends JceStruct {
	/**
	 * Static prototype passed to read so the stream knows to decode tag 3 as an Action; it is
	 * created lazily on the first readFrom and shared by every instance.
	 */
	static com.tencent.videopioneer.ona.protocol.jce.Action cache_action;
	public String icon = "";
	public String title = "";
	public String desc = "";
	public com.tencent.videopioneer.ona.protocol.jce.Action action = null;

	public LiveH5RichInfo() {
	}

	public LiveH5RichInfo(String icon, String title, String desc,
			com.tencent.videopioneer.ona.protocol.jce.Action action) {
		this.icon = icon;
		this.title = title;
		this.desc = desc;
		this.action = action;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		if (null != this.icon) {
			jceOutputStream.write(this.icon, 0);
		}
		if (null != this.title) {
			jceOutputStream.write(this.title, 1);
		}
		if (null != this.desc) {
			jceOutputStream.write(this.desc, 2);
		}
		if (null != this.action) {
			jceOutputStream.write(this.action, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.icon = jceInputStream.readString(0, false);
		this.title = jceInputStream.readString(1, false);
		this.desc = jceInputStream.readString(2, false);
		if (cache_action == null) {
			cache_action = new com.tencent.videopioneer.ona.protocol.jce.Action();
		}
		this.action = (Action) jceInputStream.read(cache_action, 3, false);
	}
}
