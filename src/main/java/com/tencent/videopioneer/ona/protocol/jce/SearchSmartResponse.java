package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

import java.util.ArrayList;

/**
 * errCode at 0 is read with true. itemList at 1 is skipped on write when null.
 */
public final class SearchSmartResponse extends JceStruct {
	public int errCode = 0;
	public ArrayList<String> itemList = null;

	public SearchSmartResponse() {
	}

	public SearchSmartResponse(int errCode, ArrayList<String> itemList) {
		this.errCode = errCode;
		this.itemList = itemList;
	}

	public void writeTo(d jceoutputstream) {
		jceoutputstream.a(errCode, 0);
		if (itemList != null) {
			jceoutputstream.a(itemList, 1);
		}
	}

	public void readFrom(c_2 jceinputstream) {
		errCode = jceinputstream.a(errCode, 0, true);
		// The shared static list holds a single empty string and is built once per class.
		if (cache_itemList == null) {
			cache_itemList = new ArrayList<String>();
			cache_itemList.add("");
		}
		itemList = (ArrayList<String>) jceinputstream.a((Object) cache_itemList, 1, false);
	}

	static ArrayList<String> cache_itemList;

}
