/*
 * Holds a paged request for a person's tag list as a JCE struct with four public fields. writeTo
 * serialises them under tags 0 to 3 and readFrom decodes the same tags back into the same fields,
 * so the two methods must keep the same tag-to-field mapping. The constructor, getters and setters
 * only move values in and out of the fields. display and displaySimple render the four fields in
 * tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class GetUserTagListRequest extends JceStruct implements Cloneable
{

    /**
     * personId is tag 0 and the only field readFrom marks as required; reqNum, pageContext and
     * type are read as optional.
     */
    public long personId = 0L;
	public int reqNum = 0;
	public String pageContext = "";
	public int type = 0;

	public String className()
	{
		return "vidpioneer.GetUserTagListRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetUserTagListRequest";
	}

	public GetUserTagListRequest()
	{
	}

	public GetUserTagListRequest(long personId, int reqNum, String pageContext,
			int type)
	{
		this.personId = personId;
		this.reqNum = reqNum;
		this.pageContext = pageContext;
		this.type = type;

	}

	public long getPersonId() {
		return this.personId;
	}

	public void setPersonId(long personId) {
		this.personId = personId;
	}

	public int getReqNum() {
		return this.reqNum;
	}

	public void setReqNum(int reqNum) {
		this.reqNum = reqNum;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public int getType() {
		return this.type;
	}

	public void setType(int type) {
		this.type = type;
	}



	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetUserTagListRequest getUserTagListRequest = (GetUserTagListRequest) o;

		return JceUtil.equals(this.personId, getUserTagListRequest.personId) && 
				JceUtil.equals(this.reqNum, getUserTagListRequest.reqNum) && 
				JceUtil.equals(this.pageContext, getUserTagListRequest.pageContext) && 
				JceUtil.equals(this.type, getUserTagListRequest.type);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(this.personId, 0);
		_os.write(this.reqNum, 1);
		// A null pageContext is left out of the stream instead of being written, which is why
		// readFrom reads tag 2 as optional.
		if (null != this.pageContext) {
			_os.write(this.pageContext, 2);
		}
		_os.write(this.type, 3);

	}

	public void readFrom(JceInputStream _is) {
		// The current field value picks the read overload for its type, and the boolean says
		// whether the tag must be present; the decoded value replaces the field.
		this.personId = _is.read(this.personId, 0, true);
		this.reqNum = _is.read(this.reqNum, 1, false);
		this.pageContext = _is.readString(2, false);
		this.type = _is.read(this.type, 3, false);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.personId, "personId");
		_ds.display(this.reqNum, "reqNum");
		_ds.display(this.pageContext, "pageContext");
		_ds.display(this.type, "type");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true on every field except the last one written.
		_ds.displaySimple(this.personId, true);
		_ds.displaySimple(this.reqNum, true);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.type, false);
	}
}
