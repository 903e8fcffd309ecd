package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveTabModuleInfo extends JceStruct {
	public int modType = 0;
	public String title = "";
	public String dataKey = "";
	public String subtitle = "";
	public String desc = "";
	public int timeOut = 0;
	public String tabId = "";

	public LiveTabModuleInfo() {
	}

	public LiveTabModuleInfo(int modType, String title, String dataKey,
			String subtitle, String desc, int timeOut, String tabId) {
		this.modType = modType;
		this.title = title;
		this.dataKey = dataKey;
		this.subtitle = subtitle;
		this.desc = desc;
		this.timeOut = timeOut;
		this.tabId = tabId;
	}

	/**
	 * modType, title and dataKey (tags 0 to 2) are always written and required on read. timeOut is
	 * always written but read as optional. subtitle, desc and tabId are skipped when null.
	 */
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.a(this.modType, 0);
		jceOutputStream.a(this.title, 1);
		jceOutputStream.a(this.dataKey, 2);
		if (null != this.subtitle) {
			jceOutputStream.a(this.subtitle, 3);
		}
		if (null != this.desc) {
			jceOutputStream.a(this.desc, 4);
		}
		jceOutputStream.a(this.timeOut, 5);
		if (null != this.tabId) {
			jceOutputStream.a(this.tabId, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.modType = jceInputStream.a(this.modType, 0, true);
		this.title = jceInputStream.a(1, true);
		this.dataKey = jceInputStream.a(2, true);
		this.subtitle = jceInputStream.a(3, false);
		this.desc = jceInputStream.a(4, false);
		this.timeOut = jceInputStream.a(this.timeOut, 5, false);
		this.tabId = jceInputStream.a(6, false);
	}
}
