package com.tencent.videopioneer.ona.error;

public class QQLiveException extends Exception {

	/**
	 * Explicit serialVersionUID, so deserialization does not depend on a computed class hash.
	 */
	private static final long serialVersionUID = -8386958354292323077L;

	public static final int[] flags = { 0, 1 };
}
