package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

/**
 * 推送相关逻辑上报
 */

public final class APushReportRequest extends JceStruct implements Cloneable {

	/**
	 * Strings start as "" but the constructor and setters accept null. For imei through guid a
	 * null makes writeTo skip the field, while vuid through clientip are passed on even when null.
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

	public boolean equals(Object o) {
		if (null == o)
			return false;
		APushReportRequest t = (APushReportRequest) o;
		return (e.a(vuid, t.vuid) && e.a(ostype, t.ostype) && e.a(osver, t.osver) && e.a(appver, t.appver) && e.a(clientip, t.clientip) && e.a(imei, t.imei) && e.a(imsi, t.imsi) && e.a(qq, t.qq) && e.a(weixin, t.weixin)
				&& e.a(guid, t.guid));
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
	 * Object.clone is shallow, but every field is a String, so the copy shares only immutable
	 * values.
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
	 * vuid through clientip (0 to 4) are always written; imei through guid (5 to 9) only when
	 * non-null.
	 */
	public void writeTo(d _os) {
		_os.a(vuid, 0);
		_os.a(ostype, 1);
		_os.a(osver, 2);
		_os.a(appver, 3);
		_os.a(clientip, 4);
		if (null != imei)
			_os.a(imei, 5);
		if (null != imsi)
			_os.a(imsi, 6);
		if (null != qq)
			_os.a(qq, 7);
		if (null != weixin)
			_os.a(weixin, 8);
		if (null != guid)
			_os.a(guid, 9);
	}

	/**
	 * The flag follows writeTo: true for 0 to 4, which are always written, and false for 5 to 9,
	 * which may be left out. Keep this split in step when adding or moving a field.
	 */
	public void readFrom(c_2 _is) {
		vuid = _is.a(0, true);
		ostype = _is.a(1, true);
		osver = _is.a(2, true);
		appver = _is.a(3, true);
		clientip = _is.a(4, true);
		imei = _is.a(5, false);
		imsi = _is.a(6, false);
		qq = _is.a(7, false);
		weixin = _is.a(8, false);
		guid = _is.a(9, false);
	}

	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(vuid, "vuid");
		_ds.a(ostype, "ostype");
		_ds.a(osver, "osver");
		_ds.a(appver, "appver");
		_ds.a(clientip, "clientip");
		_ds.a(imei, "imei");
		_ds.a(imsi, "imsi");
		_ds.a(qq, "qq");
		_ds.a(weixin, "weixin");
		_ds.a(guid, "guid");
	}

	/**
	 * Only the final field, guid, passes false, so a new last field should take over the false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(vuid, true);
		_ds.a(ostype, true);
		_ds.a(osver, true);
		_ds.a(appver, true);
		_ds.a(clientip, true);
		_ds.a(imei, true);
		_ds.a(imsi, true);
		_ds.a(qq, true);
		_ds.a(weixin, true);
		_ds.a(guid, false);
	}
}
