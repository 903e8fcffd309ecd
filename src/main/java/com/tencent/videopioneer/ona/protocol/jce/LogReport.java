/*
 * Encodes the page-path log that RequestHead carries at its tag 6, as eleven Jce fields with tags
 * 0 to 10 in declaration order. Nine are strings and two, pageStep and isAuto, are ints. Because
 * every tag is read as optional, a log with any subset of fields still decodes.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The page path that a request head reports: where the user came from and what he looks at.
 */
public final class LogReport extends JceStruct {

	public String callType = "";
	public String from = "";
	public String pageId = "";
	public String refPageId = "";
	public int pageStep = 0;
	public String vid = "";
	public String pid = "";
	public int isAuto = 0;
	public String channelId = "";
	public String mid = "";
	public String extent = "";

	public LogReport() {
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		// Null strings are left out; all fields are optional on read.
		if (callType != null) {
			jceOutputStream.write(callType, 0);
		}
		if (from != null) {
			jceOutputStream.write(from, 1);
		}
		if (pageId != null) {
			jceOutputStream.write(pageId, 2);
		}
		if (refPageId != null) {
			jceOutputStream.write(refPageId, 3);
		}
		// pageStep is an int and is always written, even when it is 0.
		jceOutputStream.write(pageStep, 4);
		if (vid != null) {
			jceOutputStream.write(vid, 5);
		}
		if (pid != null) {
			jceOutputStream.write(pid, 6);
		}
		// isAuto is also always written, so a 0 is sent explicitly rather than left out.
		jceOutputStream.write(isAuto, 7);
		if (channelId != null) {
			jceOutputStream.write(channelId, 8);
		}
		if (mid != null) {
			jceOutputStream.write(mid, 9);
		}
		if (extent != null) {
			jceOutputStream.write(extent, 10);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		callType = jceInputStream.readString(0, false);
		from = jceInputStream.readString(1, false);
		pageId = jceInputStream.readString(2, false);
		refPageId = jceInputStream.readString(3, false);
		// The current field value is passed as the default for this optional int, so with the tag
		// absent the field keeps it.
		pageStep = jceInputStream.read(pageStep, 4, false);
		vid = jceInputStream.readString(5, false);
		pid = jceInputStream.readString(6, false);
		isAuto = jceInputStream.read(isAuto, 7, false);
		channelId = jceInputStream.readString(8, false);
		mid = jceInputStream.readString(9, false);
		extent = jceInputStream.readString(10, false);
	}
}
