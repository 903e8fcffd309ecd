/*
 * Describes a client's push report as twelve string fields, serialised by writeTo under tags 0 to
 * 11 in declaration order and read back by readFrom under the same tags. The first nine, vuid
 * through clientip, are written without null checks and read as required. qq, weixin and guid are
 * guarded on write and optional on read, so only those three may be absent from the stream. The
 * constructor assigns all twelve by position. display and displaySimple list the fields in the
 * same order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class IPushReportRequest extends JceStruct implements Cloneable
{

    /**
     * Every field starts as an empty string rather than null, so a default-built struct already
     * has a value for each required tag 0 to 8.
     */
    public String vuid = "";
	public String ostype = "";
	public String osver = "";
	public String appver = "";
	public String mac = "";
	public String idfv = "";
	public String idfa = "";
	public String token = "";
	public String clientip = "";
	public String qq = "";
	public String weixin = "";
	public String guid = "";

	public String className()
	{
		return "vidpioneer.IPushReportRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.IPushReportRequest";
	}

	public IPushReportRequest()
	{
	}
	
	/**
	 * All twelve parameters are Strings, so swapped arguments still compile; the parameter order
	 * matches the field and tag order used in writeTo.
	 */
	public IPushReportRequest(String vuid, String ostype, String osver,
			String appver, String mac, String idfv, String idfa, String token,
			String clientip, String qq, String weixin, String guid)
	{
		this.vuid = vuid;
		this.ostype = ostype;
		this.osver = osver;
		this.appver = appver;
		this.mac = mac;
		this.idfv = idfv;
		this.idfa = idfa;
		this.token = token;
		this.clientip = clientip;
		this.qq = qq;
		this.weixin = weixin;
		this.guid = guid;

	}

	public String getVuid() {
		return this.vuid;
	}

	public void setVuid(String vuid) {
		this.vuid = vuid;
	}

	public String getOstype() {
		return this.ostype;
	}

	public void setOstype(String ostype) {
		this.ostype = ostype;
	}

	public String getOsver() {
		return this.osver;
	}

	public void setOsver(String osver) {
		this.osver = osver;
	}

	public String getAppver() {
		return this.appver;
	}

	public void setAppver(String appver) {
		this.appver = appver;
	}

	public String getMac() {
		return this.mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getIdfv() {
		return this.idfv;
	}

	public void setIdfv(String idfv) {
		this.idfv = idfv;
	}

	public String getIdfa() {
		return this.idfa;
	}

	public void setIdfa(String idfa) {
		this.idfa = idfa;
	}

	public String getToken() {
		return this.token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getClientip() {
		return this.clientip;
	}

	public void setClientip(String clientip) {
		this.clientip = clientip;
	}

	public String getQq() {
		return this.qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return this.weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getGuid() {
		return this.guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}



	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		IPushReportRequest iPushReportRequest = (IPushReportRequest) o;

		// Compares all twelve fields through JceUtil.equals, so two reports that differ only in an
		// optional field such as guid are unequal.
		return JceUtil.equals(this.vuid, iPushReportRequest.vuid) && 
				JceUtil.equals(this.ostype, iPushReportRequest.ostype) && 
				JceUtil.equals(this.osver, iPushReportRequest.osver) && 
				JceUtil.equals(this.appver, iPushReportRequest.appver) && 
				JceUtil.equals(this.mac, iPushReportRequest.mac) && 
				JceUtil.equals(this.idfv, iPushReportRequest.idfv) && 
				JceUtil.equals(this.idfa, iPushReportRequest.idfa) && 
				JceUtil.equals(this.token, iPushReportRequest.token) && 
				JceUtil.equals(this.clientip, iPushReportRequest.clientip) && 
				JceUtil.equals(this.qq, iPushReportRequest.qq) && 
				JceUtil.equals(this.weixin, iPushReportRequest.weixin) && 
				JceUtil.equals(this.guid, iPushReportRequest.guid);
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
		// Tag numbers here must stay in step with readFrom; renumbering a field on only one side
		// would put its value into a different field when read back.
		_os.write(this.vuid, 0);
		_os.write(this.ostype, 1);
		_os.write(this.osver, 2);
		_os.write(this.appver, 3);
		_os.write(this.mac, 4);
		_os.write(this.idfv, 5);
		_os.write(this.idfa, 6);
		_os.write(this.token, 7);
		_os.write(this.clientip, 8);
		// The three trailing fields are the only ones guarded against null, and they match the
		// optional reads of tags 9 to 11.
		if (null != this.qq) {
			_os.write(this.qq, 9);
		}
		if (null != this.weixin) {
			_os.write(this.weixin, 10);
		}
		if (null != this.guid) {
			_os.write(this.guid, 11);
		}

	}

	public void readFrom(JceInputStream _is) {
		// readString with true marks each of tags 0 to 8 as required, in the same order writeTo
		// emits them.
		this.vuid = _is.readString(0, true);
		this.ostype = _is.readString(1, true);
		this.osver = _is.readString(2, true);
		this.appver = _is.readString(3, true);
		this.mac = _is.readString(4, true);
		this.idfv = _is.readString(5, true);
		this.idfa = _is.readString(6, true);
		this.token = _is.readString(7, true);
		this.clientip = _is.readString(8, true);
		// Tags 9 to 11 are read with false, matching writeTo, which may omit them when null.
		this.qq = _is.readString(9, false);
		this.weixin = _is.readString(10, false);
		this.guid = _is.readString(11, false);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The labels repeat the field names so the printed output can be matched against the
		// declarations.
		_ds.display(this.vuid, "vuid");
		_ds.display(this.ostype, "ostype");
		_ds.display(this.osver, "osver");
		_ds.display(this.appver, "appver");
		_ds.display(this.mac, "mac");
		_ds.display(this.idfv, "idfv");
		_ds.display(this.idfa, "idfa");
		_ds.display(this.token, "token");
		_ds.display(this.clientip, "clientip");
		_ds.display(this.qq, "qq");
		_ds.display(this.weixin, "weixin");
		_ds.display(this.guid, "guid");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vuid, true);
		_ds.displaySimple(this.ostype, true);
		_ds.displaySimple(this.osver, true);
		_ds.displaySimple(this.appver, true);
		_ds.displaySimple(this.mac, true);
		_ds.displaySimple(this.idfv, true);
		_ds.displaySimple(this.idfa, true);
		_ds.displaySimple(this.token, true);
		_ds.displaySimple(this.clientip, true);
		_ds.displaySimple(this.qq, true);
		_ds.displaySimple(this.weixin, true);
		// guid is the last field, so it alone gets false, as the closing field does in the other
		// structs.
		_ds.displaySimple(this.guid, false);
	}
}
