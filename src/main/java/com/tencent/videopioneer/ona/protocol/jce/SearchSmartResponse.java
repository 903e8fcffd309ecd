/*
 * Suggestion reply in Jce form: an error code at required tag 0 and a list of strings at optional
 * tag 1, omitted on write while null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class SearchSmartResponse extends JceStruct {
	public int errCode = 0;
	public ArrayList<String> itemList = null;

	public SearchSmartResponse() {
	}

	public SearchSmartResponse(int errCode, ArrayList<String> itemList) {
		this.errCode = errCode;
		this.itemList = itemList;
	}

	public void writeTo(JceOutputStream jceoutputstream) {
		jceoutputstream.write(errCode, 0);
		if (itemList != null) {
			jceoutputstream.write(itemList, 1);
		}
	}

	public void readFrom(JceInputStream jceinputstream) {
		errCode = jceinputstream.read(errCode, 0, true);
		// The prototype list is seeded with one empty string so the stream knows to decode each
		// entry at tag 1 as a string; it is built once and shared.
		if (cache_itemList == null) {
			cache_itemList = new ArrayList<String>();
			cache_itemList.add("");
		}
		itemList = (ArrayList<String>) jceinputstream.read((Object) cache_itemList, 1, false);
	}

	static ArrayList<String> cache_itemList;

}
