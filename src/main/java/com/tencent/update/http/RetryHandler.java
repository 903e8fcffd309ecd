package com.tencent.update.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

/**
 * Retries a failed request up to maxRetries times, sleeping retrySleepTimeMS between tries. An
 * unknown host or a timeout is not retried.
 */
public class RetryHandler implements HttpRequestRetryHandler {
	private final int maxRetries;
	private final int retrySleepTimeMS;

	public RetryHandler(int maxRetries, int retrySleepTimeMS) {
		this.maxRetries = maxRetries;
		this.retrySleepTimeMS = retrySleepTimeMS;
	}

	@Override
	public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
		if (executionCount > maxRetries || exception instanceof UnknownHostException
				|| exception instanceof InterruptedIOException) {
			return false;
		}
		SystemClock.sleep(retrySleepTimeMS);
		return true;
	}
}
