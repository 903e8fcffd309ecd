// Stand-in for the JCE serialisation library's decode error (com.qq.taf.jce, not served):
// thrown when a stream is malformed or a required field is missing.
package com.qq.taf.jce;

public class JceDecodeException extends RuntimeException {
    public JceDecodeException(String message) {
        super(message);
    }
}
