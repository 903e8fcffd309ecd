/*
 * Pairs a cid string with its Poster and a date string, written as JCE tags 0 to 2. cid and poster
 * are required when reading and are written without null checks; date is optional and is not
 * written when it is null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * @Description：封面项目详细信息
 */
public final class CoverItemData extends JceStruct {
	
	static Poster cache_poster;
	public String cid = "";//剧id
	public Poster poster = null; //封面详细数据
	public String date = ""; //日期
	
	public CoverItemData() {
	}
	
	public CoverItemData(String cid, Poster poster, String date) {
		this.cid = cid;
		this.poster = poster;
		this.date = date;
	}
	
	@Override
	public void writeTo(JceOutputStream bos) {
		bos.write(cid, 0);
		bos.write(poster, 1);
		if (null != this.date) {
			bos.write(date, 2);
		}
	}
	
	@Override
	public void readFrom(JceInputStream jis) {
		cid = jis.readString(0, true);
		// A shared Poster prototype, created on the first read, tells the reader to decode the
		// required tag 1 as a Poster.
		if (null == cache_poster) {
			cache_poster = new Poster();
		}
		poster = (Poster)jis.read(cache_poster, 1, true);
		date = jis.readString(2, false);
	}
}
