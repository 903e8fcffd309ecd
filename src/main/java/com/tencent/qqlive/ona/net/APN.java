package com.tencent.qqlive.ona.net;

/**
 * The kind of network the phone is on, as NetworkUtil works it out: undetected, none, WiFi, or
 * a mobile access point by operator (China Mobile CMNET/CMWAP, Unicom UNINET/UNIWAP and
 * NET3G/WAP3G, Telecom CTNET/CTWAP), LTE, or an unknown one (plain or through a WAP proxy).
 */
public enum APN {
	UN_DETECT(-1),
	NO_NETWORK(0),
	WIFI(1),
	CMNET(2),
	CMWAP(3),
	UNINET(4),
	UNIWAP(5),
	NET3G(6),
	WAP3G(7),
	CTNET(8),
	CTWAP(9),
	LTE(10),
	UNKNOWN(11),
	UNKNOW_WAP(12);

	private final int intValue;

	APN(int intValue) {
		this.intValue = intValue;
	}

	public int getIntValue() {
		return intValue;
	}
}
