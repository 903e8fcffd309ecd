/*
 * Asks for one page of a list: personId and dataType select what to fetch, and pageContext carries
 * the paging token. The three fields travel as JCE tags 0 to 2. personId and dataType are required
 * on read, while pageContext is optional and is left out of the output when null.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUserAlbumListRequest extends JceStruct implements
		Cloneable {
	public long personId = 0L;
	public int dataType = 0;
	/**
	 * Empty string by default, so a freshly built request still writes tag 2; setting it to null
	 * drops the tag from writeTo.
	 */
	public String pageContext = "";

	public GetUserAlbumListRequest() {
	}

	public GetUserAlbumListRequest(long personId, int dataType,
			String pageContext) {
		this.personId = personId;
		this.dataType = dataType;
		this.pageContext = pageContext;
	}

	public String className() {
		return "vidpioneer.GetUserAlbumListRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserAlbumListRequest";
	}

	public long getPersonId() {
		return this.personId;
	}

	public void setPersonId(long personId) {
		this.personId = personId;
	}

	public int getDataType() {
		return this.dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public boolean equals(Object other) {
		boolean result = false;
		if (other != null) {
			GetUserAlbumListRequest request = (GetUserAlbumListRequest) other;
			// Equal only when personId, dataType and pageContext all match.
			if (JceUtil.equals(this.personId, request.personId)
					&& JceUtil.equals(this.dataType, request.dataType)
					&& JceUtil.equals(this.pageContext, request.pageContext))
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
	 * Tag 2 sits behind a null check because readFrom reads it as optional; the two numeric tags
	 * are always written.
	 */
	public void writeTo(JceOutputStream output) {
		output.write(this.personId, 0);
		output.write(this.dataType, 1);
		if (this.pageContext != null)
			output.write(this.pageContext, 2);
	}

	public void readFrom(JceInputStream input) {
		this.personId = input.read(this.personId, 0, true);
		this.dataType = input.read(this.dataType, 1, true);
		// No fallback is passed for pageContext, so a stream without tag 2 does not keep the
		// previous token.
		this.pageContext = input.readString(2, false);
	}

	public void display(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.display(this.personId, "personId");
		displayer.display(this.dataType, "dataType");
		displayer.display(this.pageContext, "pageContext");
	}

	/**
	 * pageContext is the last field, so it takes the false flag.
	 */
	public void displaySimple(StringBuilder builder, int level) {
		JceDisplayer displayer = new JceDisplayer(builder, level);
		displayer.displaySimple(this.personId, true);
		displayer.displaySimple(this.dataType, true);
		displayer.displaySimple(this.pageContext, false);
	}
}
