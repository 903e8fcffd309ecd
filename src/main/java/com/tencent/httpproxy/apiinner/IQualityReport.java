package com.tencent.httpproxy.apiinner;

/**
 * The quality report of a play, as a download component gives it.
 */
public interface IQualityReport {
}
