/*
 * Holds seven fields, an int modType, title, data key, subtitle, description, an int timeOut and a
 * tab id, encoded as a tagged struct at tags 0 to 6.
 */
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

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		// Tags 0 to 2 are written unconditionally and read as required; timeOut at tag 5 is always
		// written but read as optional, keeping its current value when absent.
		jceOutputStream.write(this.modType, 0);
		jceOutputStream.write(this.title, 1);
		jceOutputStream.write(this.dataKey, 2);
		// The three optional strings are left out when null, matching their non-required reads.
		if (null != this.subtitle) {
			jceOutputStream.write(this.subtitle, 3);
		}
		if (null != this.desc) {
			jceOutputStream.write(this.desc, 4);
		}
		jceOutputStream.write(this.timeOut, 5);
		if (null != this.tabId) {
			jceOutputStream.write(this.tabId, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.modType = jceInputStream.read(this.modType, 0, true);
		this.title = jceInputStream.readString(1, true);
		this.dataKey = jceInputStream.readString(2, true);
		this.subtitle = jceInputStream.readString(3, false);
		this.desc = jceInputStream.readString(4, false);
		this.timeOut = jceInputStream.read(this.timeOut, 5, false);
		this.tabId = jceInputStream.readString(6, false);
	}
}
