package com.tencent.qqlive.ona.error;

/**
 * Which request error codes mean that the network failed rather than the server: -820 to -827
 * (the transport errors of NetWorkTask) and -841 (no response came back).
 */
public class NetworkErrorUtils {

	public static boolean isNetworkError(int errCode) {
		return errCode == -841 || (-827 <= errCode && errCode <= -820);
	}
}
