package com.tencent.httpproxy.apiinner;

/**
 * The time cost report of a play, as a download component gives it.
 */
public interface ITimecostReport {
}
