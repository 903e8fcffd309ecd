/*
 * Carries a request made of a long uin and an int num, serialized as JCE tags 0 and 1. writeTo and
 * readFrom use the same two tags in the same order, and both tags are marked required when read.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetTopKKColumnListRequest extends JceStruct implements
		Cloneable {
	public long uin = 0L;
	public int num = 0;

	public GetTopKKColumnListRequest() {
	}

	public GetTopKKColumnListRequest(long uin, int num) {
		this.uin = uin;
		this.num = num;
	}

	public String className() {
		return "vidpioneer.GetTopKKColumnListRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetTopKKColumnListRequest";
	}

	public long getUin() {
		return this.uin;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public int getNum() {
		return this.num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/**
	 * Two requests are equal only when uin and num both match.
	 */
	public boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			GetTopKKColumnListRequest request = (GetTopKKColumnListRequest) other;
			if (JceUtil.equals(this.uin, request.uin)
					&& JceUtil.equals(this.num, request.num))
				result = true;
		}
		return result;
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * Fields are written in ascending tag order, the same order readFrom consumes them.
	 */
	public void writeTo(JceOutputStream output) {
		output.write(this.uin, 0);
		output.write(this.num, 1);
	}

	public void readFrom(JceInputStream input) {
		// Both reads pass true for the required flag, so a stream must carry tags 0 and 1 to fill
		// this request.
		this.uin = input.read(this.uin, 0, true);
		this.num = input.read(this.num, 1, true);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.uin, "uin");
		displayer.display(this.num, "num");
	}

	/**
	 * num is the last field, so it alone gets the false flag.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.uin, true);
		displayer.displaySimple(this.num, false);
	}
}
