/*
 * Returns one page of channel content: an error code, whether another page exists, the page
 * context for asking for it, and a list of TempletLine entries. Tags 0 to 2 are required on read
 * and are always written. The list at tag 3 is optional and is left out when it is null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ChannelDataResponse extends JceStruct {

	static ArrayList cache_data;
	
	public int errCode;
	public boolean hasNextPage;//是否有下一页
	public String pageContext;//分页上下文
	public ArrayList data;//频道数据
	
	public ChannelDataResponse() {
		this.errCode = 0;
		// hasNextPage starts as true, but readFrom always replaces it, because tag 1 is required.
		this.hasNextPage = true;
		this.pageContext = "";
		this.data = null;
	}
	
	public ChannelDataResponse(int errCode, boolean hasNextPage, String pageContext, ArrayList data) {
		this.errCode = errCode;
		this.hasNextPage = hasNextPage;
		this.pageContext = pageContext;
		this.data = data;
	}
	
	@Override
	public void writeTo(JceOutputStream bos) {
		bos.write(this.errCode, 0);
		bos.write(this.hasNextPage, 1);
		bos.write(this.pageContext, 2);
		if (this.data != null) {
			bos.write(this.data, 3);
		}
	}
	
	@Override
	public void readFrom(JceInputStream jis) {
		this.errCode = jis.read(this.errCode, 0, true);
		this.hasNextPage = jis.read(this.hasNextPage, 1, true);
		this.pageContext = jis.readString(2, true);
		
		// Lazily builds a list with one TempletLine, so the reader decodes each element of tag 3
		// as a TempletLine; if tag 3 is missing, data is null.
		if (null == cache_data) {
			cache_data = new ArrayList();
			TempletLine tl  = new TempletLine();
			cache_data.add(tl);
		}
		this.data = jis.read(cache_data, 3, false);
	}

}
