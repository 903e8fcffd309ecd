/*
 * Holds one watch-history entry (string ids, a nested Poster, int timing and flag fields) and
 * round-trips it through a tagged JCE stream. writeTo and readFrom share tag numbers 0 to 10, so a
 * field's tag must change in both places. Only recordId is read as required; a null lid, cid, vid,
 * poster, seriesText or pid is skipped on write.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class WatchRecord extends JceStruct {

	public String recordId = "";

	public String lid = "";

	public String cid = "";

	public String vid = "";

	public Poster poster = null;

	public int strTime = 0;

	public int uiDate = 0;

	public int iHD = 0; 

	public int playFrom = 0; 

	public String seriesText = "";

	public String pid = "";

	public WatchRecord() {
	}

	public WatchRecord(String recordId, String lid, String cid, String vid,
			Poster poster, int strTime, int uiDate, int iHD, int playFrom,
			String seriesText, String pid) {
		this.recordId = recordId;
		this.lid = lid;
		this.cid = cid;
		this.vid = vid;
		this.poster = poster;
		this.strTime = strTime;
		this.uiDate = uiDate;
		this.iHD = iHD;
		this.playFrom = playFrom;
		this.seriesText = seriesText;
		this.pid = pid;
	}

	public void writeTo(JceOutputStream output) {
		output.write(recordId, 0);
		if (lid != null) {
			output.write(lid, 1);
		}
		if (cid != null) {
			output.write(cid, 2);
		}
		if (vid != null) {
			output.write(vid, 3);
		}
		if (poster != null) {
			output.write(poster, 4);
		}
		output.write(strTime, 5);
		output.write(uiDate, 6);
		output.write(iHD, 7);
		output.write(playFrom, 8);
		if (seriesText != null) {
			output.write(seriesText, 9);
		}
		if (pid != null) {
			output.write(pid, 10);
		}
	}

	/**
	 * Static template Poster handed to the stream so it can decode tag 4; it is created on the
	 * first read and then shared by every instance.
	 */
	static Poster cache_poster;

	public void readFrom(JceInputStream input) {
		recordId = input.readString(0, true);
		lid = input.readString(1, false);
		cid = input.readString(2, false);
		vid = input.readString(3, false);
		if (null == cache_poster) {
			cache_poster = new Poster();
		}
		poster = (Poster) input.read(cache_poster, 4, false);
		strTime = input.read(strTime, 5, false);
		uiDate = input.read(uiDate, 6, false);
		iHD = input.read(iHD, 7, false);
		playFrom = input.read(playFrom, 8, false);
		seriesText = input.readString(9, false);
		pid = input.readString(10, false);
	}

	/**
	 * Joins selected fields with arrows; for example, recordId "r1", cid "c1", vid "v1", strTime
	 * 30, no poster and uiDate 0 give "WatchRecord:r1->c1->v1->30->null->0".
	 */
	public String toString() {
		return "WatchRecord:" + recordId + "->" + cid + "->" + vid + "->" + strTime + "->"
				+ poster + "->" + uiDate;
	}
}
