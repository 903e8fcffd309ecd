/*
 * Holds one key/value string pair and encodes it as a tagged struct, writing the key at tag 0 and
 * the value at tag 1.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class KVItem extends JceStruct {
	public String itemKey = "";

	public String itemValue = "";

	public KVItem() {
	}

	public KVItem(String itemKey, String itemValue) {
		this.itemKey = itemKey;
		this.itemValue = itemValue;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(itemKey, 0);
		jceOutputStream.write(itemValue, 1);
	}

	/**
	 * Both tags are read as required, so a stream that lacks either one fails to decode instead of
	 * leaving the empty defaults in place.
	 */
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		itemKey = jceInputStream.readString(0, true);
		itemValue = jceInputStream.readString(1, true);
	}

}
