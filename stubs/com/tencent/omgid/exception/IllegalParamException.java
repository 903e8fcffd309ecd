package com.tencent.omgid.exception;

/**
 * Stand-in for the OMG id SDK's bad-argument error (com.tencent.omgid.exception).
 */
public class IllegalParamException extends Exception {
    public IllegalParamException(String message) {
        super(message);
    }
}
