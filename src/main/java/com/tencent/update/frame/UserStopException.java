package com.tencent.update.frame;

import java.io.IOException;

/**
 * Thrown when the user stops a file download before the whole file is written.
 */
public class UserStopException extends IOException {
	public UserStopException(String message) {
		super(message);
	}
}
