/*
 * Treats error codes from -841 through -800, inclusive, as internal errors.
 */
package com.tencent.videopioneer.ona.error;

public class ErrorCodeHelper {
	
	public static boolean isInternalError(int errorCode) {
		return 	-841 <= errorCode && errorCode <= -800;
	
	}

}
