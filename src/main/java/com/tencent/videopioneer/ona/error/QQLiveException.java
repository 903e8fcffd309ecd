/*
 * Carries a checked error made of three integers: module, error type and code. The shorter
 * constructors fill the missing values with 0 and pass everything to the three-argument form,
 * which also builds the message.
 */
package com.tencent.videopioneer.ona.error;

public class QQLiveException extends Exception {

	private static final long serialVersionUID = -8386958354292323077L;

	public static final int[] flags = { 0, 1 };

	/** Module 0 stands for no module; the error type 0 is a server (CGI) error. */
	private final int moduleId;
	private final int errorType;
	private final int errorCode;

	public QQLiveException(int errorCode) {
		this(0, 0, errorCode);
	}

	public QQLiveException(int errorType, int errorCode) {
		this(0, errorType, errorCode);
	}

	public QQLiveException(int moduleId, int errorType, int errorCode) {
		// The message order is type.module.code, so new QQLiveException(3, 404) reads "error
		// 3.0.404".
		super("error " + errorType + "." + moduleId + "." + errorCode);
		this.moduleId = moduleId;
		this.errorType = errorType;
		this.errorCode = errorCode;
	}

	public int getModuleId() {
		return moduleId;
	}

	public int getErrorType() {
		return errorType;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
