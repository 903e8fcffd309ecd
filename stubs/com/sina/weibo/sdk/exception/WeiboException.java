// Stand-in for the Sina Weibo SDK: an error of a Weibo call, its message the service's JSON answer.
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
