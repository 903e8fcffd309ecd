/*
 * Describes an action attached to an item: a url, a cache type, a pre-read type and report
 * parameters, written as JCE tags 0 to 3. The first three tags are required when reading.
 * reportParams is optional and is not written when it is null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * @Description：动作
 */
public final class Action extends JceStruct {

	/**
	 * 动作
	 */
	public String url = "";
	/**
	 * 缓存类型
	 */
	public byte cacheType = 0;
	/**
	 * 预读取类型
	 */
	public int preReadType = 0;
	
	// 上报参数
	public String reportParams = "";
	
	public Action() {
	}
	
	/**
	 * The byte preReadType is widened into the int field; readFrom also limits the value it reads
	 * to the byte range.
	 */
	public Action(String url, byte cacheType, byte preReadType, String reportParams) {
		this.url = url;
		this.cacheType = cacheType;
		this.preReadType = preReadType;
		this.reportParams = reportParams;
	}
	
	
	@Override
	public void writeTo(JceOutputStream bos) {
		bos.write(url, 0);
		bos.write(cacheType, 1);
		bos.write(preReadType, 2);
		if (null != this.reportParams) {
			bos.write(reportParams, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream jis) {
		url = jis.readString(0, true);
		cacheType = jis.read(cacheType, 1, true);
		// 预读取类型按 byte 截断
		preReadType = (byte) jis.read(preReadType, 2, true);
		reportParams = jis.readString(3, false);
	}
}
