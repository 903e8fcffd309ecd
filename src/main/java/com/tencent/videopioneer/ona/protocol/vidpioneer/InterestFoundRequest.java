/*
 * Pairs a long identifier with a list of ReqDetailInfo entries for an interest-discovery request.
 * writeTo writes the two values under tags 0 and 1 without null checks, and readFrom reads both as
 * required. The static cache_vecReqInfo list holds one default ReqDetailInfo so that readFrom can
 * tell the reader what kind of element the list contains.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class InterestFoundRequest extends JceStruct implements Cloneable
{

    public long ddwVuid = 0L;
	/**
	 * Defaults to null even though writeTo writes it unconditionally and readFrom requires it, so
	 * set it through the two-argument constructor or setVecReqInfo before calling writeTo.
	 */
	public ArrayList<ReqDetailInfo> vecReqInfo = null;

	public String className()
	{
		return "vidpioneer.InterestFoundRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.InterestFoundRequest";
	}

	public InterestFoundRequest()
	{
	}

	public InterestFoundRequest(long ddwVuid,
			ArrayList<ReqDetailInfo> vecReqInfo)
	{
		this.ddwVuid = ddwVuid;
		this.vecReqInfo = vecReqInfo;

	}

	public long getDdwVuid() {
		return this.ddwVuid;
	}

	public void setDdwVuid(long ddwVuid) {
		this.ddwVuid = ddwVuid;
	}

	public ArrayList<ReqDetailInfo> getVecReqInfo() {
		return this.vecReqInfo;
	}

	public void setVecReqInfo(ArrayList<ReqDetailInfo> vecReqInfo) {
		this.vecReqInfo = vecReqInfo;
	}



	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		InterestFoundRequest interestFoundRequest = (InterestFoundRequest) o;

		return JceUtil.equals(this.ddwVuid, interestFoundRequest.ddwVuid) && 
				JceUtil.equals(this.vecReqInfo, interestFoundRequest.vecReqInfo);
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
		_os.write(this.ddwVuid, 0);
		// No null guard here, unlike the optional list fields in the neighbouring response
		// structs, because tag 1 is required on read.
		_os.write(this.vecReqInfo, 1);

	}

	/**
	 * Built once when the class loads and shared by every instance; its one ReqDetailInfo is only
	 * a type sample for readFrom.
	 */
	static ArrayList<ReqDetailInfo> cache_vecReqInfo = new ArrayList<ReqDetailInfo>();
	static {
		cache_vecReqInfo.add(new ReqDetailInfo());
	}

	public void readFrom(JceInputStream _is) {
		this.ddwVuid = _is.read(this.ddwVuid, 0, true);
		// true makes tag 1 required, matching writeTo; the cache is passed because a null
		// vecReqInfo could not describe its element type.
		this.vecReqInfo = _is.read(cache_vecReqInfo, 1, true);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ddwVuid, "ddwVuid");
		_ds.display(this.vecReqInfo, "vecReqInfo");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ddwVuid, true);
		_ds.displaySimple(this.vecReqInfo, false);
	}
}
