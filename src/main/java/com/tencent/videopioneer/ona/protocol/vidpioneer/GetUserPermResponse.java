/*
 * Reports an error code, an int hasRepost value and an optional list of WebEntrance entries as a
 * JCE struct with tags 0 to 2. errCode is required on read, while hasRepost and the list are
 * optional. The field holding the list is named WebEntrance, the same as its element type, and a
 * static one-element sample of that type lets readFrom decode tag 2.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetUserPermResponse extends JceStruct implements Cloneable {

	/**
	 * Sample list with one default WebEntrance, passed to the reader as the element template for
	 * tag 2.
	 */
	static ArrayList<WebEntrance> cache_WebEntrance;

	static {
		cache_WebEntrance = new ArrayList<WebEntrance>();
		WebEntrance entrance = new WebEntrance();
		cache_WebEntrance.add(entrance);
	}

	public int errCode = 0;
	public int hasRepost = 0;
	/**
	 * Named like its element type; Java keeps field and type names apart, so this.WebEntrance
	 * reaches the field while ArrayList<WebEntrance> still names the type.
	 */
	public ArrayList<WebEntrance> WebEntrance = null;

	public GetUserPermResponse() {
	}

	public GetUserPermResponse(int errCode, int hasRepost,
			ArrayList<com.tencent.videopioneer.ona.protocol.vidpioneer.WebEntrance> webEntrance) {
		this.errCode = errCode;
		this.hasRepost = hasRepost;
		this.WebEntrance = webEntrance;
	}

	public String className() {
		return "vidpioneer.GetUserPermResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserPermResponse";
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public int getHasRepost() {
		return this.hasRepost;
	}

	public void setHasRepost(int hasRepost) {
		this.hasRepost = hasRepost;
	}

	public ArrayList<WebEntrance> getWebEntrance() {
		return this.WebEntrance;
	}

	public void setWebEntrance(ArrayList<WebEntrance> webEntrance) {
		this.WebEntrance = webEntrance;
	}

	public boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			GetUserPermResponse response = (GetUserPermResponse) other;
			// Equal only when errCode, hasRepost and the list all match.
			if (JceUtil.equals(this.errCode, response.errCode)
					&& JceUtil.equals(this.hasRepost, response.hasRepost)
					&& JceUtil.equals(this.WebEntrance, response.WebEntrance))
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
	 * The list is written only when non-null, consistent with its optional read; errCode and
	 * hasRepost are always written.
	 */
	public void writeTo(JceOutputStream output) {
		output.write(this.errCode, 0);
		output.write(this.hasRepost, 1);
		if (this.WebEntrance != null)
			output.write(this.WebEntrance, 2);
	}

	public void readFrom(JceInputStream input) {
		this.errCode = input.read(this.errCode, 0, true);
		// hasRepost passes its current value as the fallback, so a fresh instance decoded without
		// tag 1 keeps 0.
		this.hasRepost = input.read(this.hasRepost, 1, false);
		this.WebEntrance = ((ArrayList) input.read((Object) cache_WebEntrance, 2, false));
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.errCode, "errCode");
		displayer.display(this.hasRepost, "hasRepost");
		displayer.display(this.WebEntrance, "WebEntrance");
	}

	/**
	 * The list is written last, so it takes the false flag and the two ints take true.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.errCode, true);
		displayer.displaySimple(this.hasRepost, true);
		displayer.displaySimple(this.WebEntrance, false);
	}
}
