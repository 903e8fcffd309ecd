/*
 * Holds an error code, an int total and a list of RmdVideoItem entries as a JCE struct under tags
 * 0, 1 and 2. writeTo writes all three tags every time, and readFrom reads all three as required,
 * so both sides expect the full set. A static one-element sample list supplies the element type
 * when readFrom decodes tag 2.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTopKKColumnListResponse extends JceStruct implements
		Cloneable {

	/**
	 * Sample list holding one default RmdVideoItem; readFrom passes it to the reader as the
	 * template for tag 2.
	 */
	static ArrayList<RmdVideoItem> cache_labListOfKKCid;

	static {
		cache_labListOfKKCid = new ArrayList<RmdVideoItem>();
		RmdVideoItem item = new RmdVideoItem();
		cache_labListOfKKCid.add(item);
	}

	public int errCode = 0;
	public int totalNum = 0;
	/**
	 * Starts null and takes its value from the constructor, the setter or readFrom; writeTo passes
	 * it on as is.
	 */
	public ArrayList<RmdVideoItem> labListOfKKCid = null;

	public GetTopKKColumnListResponse() {
	}

	public GetTopKKColumnListResponse(int errCode, int totalNum,
			ArrayList<RmdVideoItem> labListOfKKCid) {
		this.errCode = errCode;
		this.totalNum = totalNum;
		this.labListOfKKCid = labListOfKKCid;
	}

	public String className() {
		return "vidpioneer.GetTopKKColumnListResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetTopKKColumnListResponse";
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public int getTotalNum() {
		return this.totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public ArrayList<RmdVideoItem> getLabListOfKKCid() {
		return this.labListOfKKCid;
	}

	public void setLabListOfKKCid(ArrayList<RmdVideoItem> labListOfKKCid) {
		this.labListOfKKCid = labListOfKKCid;
	}

	public boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			GetTopKKColumnListResponse response = (GetTopKKColumnListResponse) other;
			// Equality needs errCode, totalNum and the list to match under JceUtil.equals.
			if (JceUtil.equals(this.errCode, response.errCode)
					&& JceUtil.equals(this.totalNum, response.totalNum)
					&& JceUtil.equals(this.labListOfKKCid, response.labListOfKKCid))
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
	 * Each field is written unconditionally, mirroring readFrom, which treats every tag as
	 * required.
	 */
	public void writeTo(JceOutputStream output) {
		output.write(this.errCode, 0);
		output.write(this.totalNum, 1);
		output.write(this.labListOfKKCid, 2);
	}

	/**
	 * Every tag is read with the required flag set; the list read from tag 2 is assigned to the
	 * field, so the previous list reference is dropped.
	 */
	public void readFrom(JceInputStream input) {
		this.errCode = input.read(this.errCode, 0, true);
		this.totalNum = input.read(
				this.totalNum, 1, true);
		this.labListOfKKCid = ((ArrayList) input
				.read((Object) cache_labListOfKKCid, 2, true));
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.errCode, "errCode");
		displayer.display(totalNum, "totalNum");
		displayer.display(labListOfKKCid, "labListOfKKCid");
	}

	/**
	 * labListOfKKCid is last, so it takes the false flag and the other two take true.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.errCode, true);
		displayer.displaySimple(totalNum, true);
		displayer.displaySimple(labListOfKKCid, false);
	}
}
