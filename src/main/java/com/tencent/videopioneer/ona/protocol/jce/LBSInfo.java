/*
 * Carries a place name with its longitude, latitude and address, encoded as a tagged struct whose
 * tags 0 to 3 must match between writeTo and readFrom.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LBSInfo extends JceStruct {
	/**
	 * poi名称
	 */
	public String poiName = "";

	/**
	 * 经度
	 */
	public double lon = 0.0;

	/**
	 * 纬度
	 */
	public double lat = 0.0;

	/**
	 * 地址
	 */
	public String address = "";

	public LBSInfo() {
	}

	public LBSInfo(String poiName, double lon, double lat, String address) {
		this.poiName = poiName;
		this.lon = lon;
		this.lat = lat;
		this.address = address;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(poiName, 0);
		jceOutputStream.write(lon, 1);
		jceOutputStream.write(lat, 2);
		// The address at tag 3 is the only optional field: it is left out when null, and readFrom
		// reads it as not required.
		if (address != null) {
			jceOutputStream.write(address, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		poiName = jceInputStream.readString(0, true);
		lon = jceInputStream.read(lon, 1, true);
		lat = jceInputStream.read(lat, 2, true);
		address = jceInputStream.readString(3, false);
	}

}
