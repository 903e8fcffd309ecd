// Stand-in for the offline web package library (com.tencent.biz.common): told how loading a resource
// from an offline package went.
package com.tencent.biz.common.loader;

public interface ResourceLoadListener {
    void loaded(String url, int result, int errorType);
}
