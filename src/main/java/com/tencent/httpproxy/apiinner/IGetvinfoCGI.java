package com.tencent.httpproxy.apiinner;

/**
 * The video info CGI of a download component, as FacadeFactory.getvinfo finds it.
 */
public interface IGetvinfoCGI {
}
