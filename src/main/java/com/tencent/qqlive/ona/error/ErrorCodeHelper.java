/*
 * Treats a code as internal when it lies in -841 to -800 inclusive.
 */
package com.tencent.qqlive.ona.error;

public class ErrorCodeHelper {
	public static boolean isInternalError(int errorCode) {
		return errorCode >= -841
				&& errorCode <= -800;
	}
}
