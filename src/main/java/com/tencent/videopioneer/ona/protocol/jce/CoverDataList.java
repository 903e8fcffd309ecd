/*
 * Carries a list of CoverItemData entries with a page context and a UI type, as JCE tags 0 to 2.
 * The list is required when reading and is written without a null check. pageContext is left out
 * when it is null, and uiType is always written.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * @Description：封面列表
 */
public final class CoverDataList extends JceStruct {
	static ArrayList  cache_coverList;
	
	public ArrayList coverList = null;//所有剧数据
	public String pageContext = "";//页面标识
	public int uiType = 0;//界面类型
	
	public CoverDataList() {
	}
	
	public CoverDataList(ArrayList coverList, String pageContext, int uiType) {
		this.coverList = coverList;
		this.pageContext = pageContext;
		this.uiType = uiType;
	}
	
	@Override
	public void writeTo(JceOutputStream bos) {
		bos.write(coverList, 0);
		if (null != this.pageContext) {
			bos.write(pageContext, 1);
		}
		bos.write(uiType, 2);
	}
	
	@Override
	public void readFrom(JceInputStream jis) {
		// The one-element prototype list makes the reader decode each element of tag 0 as
		// CoverItemData; it is built on the first read and shared by all instances.
		if (null == cache_coverList) {
			cache_coverList = new ArrayList();
			CoverItemData citem = new CoverItemData();
			cache_coverList.add(citem);
		}
		coverList = jis.read(cache_coverList, 0, true);
		pageContext = jis.readString(1, false);
		// uiType passes its current value as the default, so a stream without tag 2 keeps it, 0
		// for a freshly built list.
		uiType = jis.read(uiType, 2, false);
	}
}
