/*
 * Rank list reply in Jce form: an error code at required tag 0, then a list of RankItem at tag 1
 * and a group title at tag 2, both optional and skipped on write while null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class SearchRankResponse extends JceStruct {
	public int errCode = 0;
	public ArrayList<RankItem> itemList = null;
	public String groupTitle = "";

	public SearchRankResponse() {}

	public SearchRankResponse(int errCode, ArrayList<RankItem> itemList, String groupTitle) {
		this.errCode = errCode;
		this.itemList = itemList;
		this.groupTitle = groupTitle;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(errCode, 0);
		if (itemList != null) {
			jceoutputstream.write(itemList, 1);
		}
		if (groupTitle != null) {
			jceoutputstream.write(groupTitle, 2);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		errCode = jceinputstream.read(errCode, 0, true);
		// The static list holds one sample RankItem because erased generics give the stream no
		// element type; it is built once and shared by all instances.
		if (cache_itemList == null) {
			cache_itemList = new ArrayList<RankItem>();
			RankItem cachevalue0 = new RankItem();
			cache_itemList.add(cachevalue0);
		}
		itemList = (ArrayList<RankItem>) jceinputstream.read((Object) cache_itemList, 1, false);
		groupTitle = jceinputstream.readString(2, false);
	}

	static ArrayList<RankItem> cache_itemList;

}
