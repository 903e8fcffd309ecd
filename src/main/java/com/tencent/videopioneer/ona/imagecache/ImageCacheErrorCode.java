/*
 * Integer results of a download: 0 is success, the 10x codes come from the request or connection
 * failing, the 11x codes from handling a received response, and 114 marks a complete image the
 * server forbade caching.
 */
package com.tencent.videopioneer.ona.imagecache;

/**
 * 图片下载的错误码信息定义,用于异常处理
 */
public interface ImageCacheErrorCode {
    static final int ERROR_HTTP_NONE = 0;

    static final int ERROR_HTTP_CONNECT_TIMEOUT = 102;
    static final int ERROR_HTTP_SO_TIMEOUT = 103;
    static final int ERROR_HTTP_IO_EXCEPTION = 104;
    static final int ERROR_HTTP_CLENT_PROTOCOL_EXCEPTION = 105;
    static final int ERROR_HTTP_EXCEPTION = 106;

    static final int ERROR_HTTP_RESPONSE_NULL = 111;
    static final int ERROR_HTTP_RESPONSE_HTTP_CODE = 112;
    static final int ERROR_HTTP_RESPONSE_EXCEPTION = 113;
    static final int ERROR_HTTP_RESPONSE_HTTP_NOCACHE = 114;
}
