package com.tencent.qqlive.ona.net;

/**
 * What NetworkUtil knows of the current network: its APN, the WiFi ids when on WiFi, and the
 * operator code, radio type and proxy use when on a mobile network.
 */
public class NetInfo {
	public APN apn = APN.UN_DETECT;
	public String ssid;
	public String bssid;
	public boolean isWap;
	public String networkOperator;
	public int networkType;

	/**
	 * The network group of NetworkUtil: 1 for 2G, 2 for 3G, 3 for WiFi, 4 for any other network
	 * (LTE and unknown ones included), 0 for no network.
	 */
	public int getNetType() {
		switch (apn) {
		case NO_NETWORK:
		case UN_DETECT:
			return 0;
		case WIFI:
			return NetworkUtil.GROUP_NETTYPE_WIFI;
		case CMNET:
		case CMWAP:
		case UNINET:
		case UNIWAP:
			return NetworkUtil.GROUP_NETTYPE_2g;
		case CTWAP:
		case CTNET:
		case WAP3G:
		case NET3G:
			return NetworkUtil.GROUP_NETTYPE_3g;
		default:
			return NetworkUtil.GROUP_NETTYPE_UNKNOWN;
		}
	}
}
