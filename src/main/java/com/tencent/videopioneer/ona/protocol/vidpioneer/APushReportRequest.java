/*
 * Collects ten string fields that describe a client and its identifiers for a push-related report,
 * and serializes them as JCE tags 0 through 9. Tags 0 to 4 are always written and are required on
 * read. Tags 5 to 9 are written only when non-null and are read as optional, so a sender can leave
 * them out. equals compares all ten fields through JceUtil, and the display methods print them in
 * tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 推送相关逻辑上报
 */

public final class APushReportRequest extends JceStruct implements Cloneable {

	/**
	 * Every field starts as an empty string rather than null, so a default-built request writes
	 * all ten tags, including the optional ones.
	 */
	public String vuid = "";
	public String ostype = "";
	public String osver = "";
	public String appver = "";
	public String clientip = "";
	public String imei = "";
	public String imsi = "";
	public String qq = "";
	public String weixin = "";
	public String guid = "";

	public String className() {
		return "vidpioneer.APushReportRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.APushReportRequest";
	}

	public APushReportRequest() {
	}

	public APushReportRequest(String vuid, String ostype, String osver, String appver, String clientip, String imei, String imsi, String qq, String weixin, String guid) {
		this.vuid = vuid;
		this.ostype = ostype;
		this.osver = osver;
		this.appver = appver;
		this.clientip = clientip;
		this.imei = imei;
		this.imsi = imsi;
		this.qq = qq;
		this.weixin = weixin;
		this.guid = guid;
	}

	public String getVuid() {
		return vuid;
	}

	public void setVuid(String vuid) {
		this.vuid = vuid;
	}

	public String getOstype() {
		return ostype;
	}

	public void setOstype(String ostype) {
		this.ostype = ostype;
	}

	public String getOsver() {
		return osver;
	}

	public void setOsver(String osver) {
		this.osver = osver;
	}

	public String getAppver() {
		return appver;
	}

	public void setAppver(String appver) {
		this.appver = appver;
	}

	public String getClientip() {
		return clientip;
	}

	public void setClientip(String clientip) {
		this.clientip = clientip;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	/**
	 * Two requests are equal when all ten strings match pairwise, compared in tag order. Any
	 * single differing field, such as guid alone, makes the result false.
	 */
	public boolean equals(Object o) {
		if (null == o)
			return false;
		APushReportRequest t = (APushReportRequest) o;
		return (JceUtil.equals(vuid, t.vuid) && JceUtil.equals(ostype, t.ostype) && JceUtil.equals(osver, t.osver) && JceUtil.equals(appver, t.appver) && JceUtil.equals(clientip, t.clientip) && JceUtil.equals(imei, t.imei) && JceUtil.equals(imsi, t.imsi) && JceUtil.equals(qq, t.qq) && JceUtil.equals(weixin, t.weixin)
				&& JceUtil.equals(guid, t.guid));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone copies the ten string references shallowly; since strings are immutable, the
	 * copy can be changed independently through its setters.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);// impossible
		}
		return o;
	}

	/**
	 * Tags 0 to 4 are written with no null check. Their tag numbers must stay equal to those in
	 * readFrom for the two sides to agree.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(vuid, 0);
		_os.write(ostype, 1);
		_os.write(osver, 2);
		_os.write(appver, 3);
		_os.write(clientip, 4);
		// A null optional field is skipped, so its tag is absent from the output. This is why
		// readFrom reads tags 5 to 9 with required set to false.
		if (null != imei)
			_os.write(imei, 5);
		if (null != imsi)
			_os.write(imsi, 6);
		if (null != qq)
			_os.write(qq, 7);
		if (null != weixin)
			_os.write(weixin, 8);
		if (null != guid)
			_os.write(guid, 9);
	}

	/**
	 * Passing true for tags 0 to 4 makes decoding fail when any of those five tags is missing from
	 * the input.
	 */
	public void readFrom(JceInputStream _is) {
		vuid = _is.readString(0, true);
		ostype = _is.readString(1, true);
		osver = _is.readString(2, true);
		appver = _is.readString(3, true);
		clientip = _is.readString(4, true);
		imei = _is.readString(5, false);
		imsi = _is.readString(6, false);
		qq = _is.readString(7, false);
		weixin = _is.readString(8, false);
		guid = _is.readString(9, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(vuid, "vuid");
		_ds.display(ostype, "ostype");
		_ds.display(osver, "osver");
		_ds.display(appver, "appver");
		_ds.display(clientip, "clientip");
		_ds.display(imei, "imei");
		_ds.display(imsi, "imsi");
		_ds.display(qq, "qq");
		_ds.display(weixin, "weixin");
		_ds.display(guid, "guid");
	}

	/**
	 * true after each field except guid, so a separator follows every value but the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(vuid, true);
		_ds.displaySimple(ostype, true);
		_ds.displaySimple(osver, true);
		_ds.displaySimple(appver, true);
		_ds.displaySimple(clientip, true);
		_ds.displaySimple(imei, true);
		_ds.displaySimple(imsi, true);
		_ds.displaySimple(qq, true);
		_ds.displaySimple(weixin, true);
		_ds.displaySimple(guid, false);
	}
}
