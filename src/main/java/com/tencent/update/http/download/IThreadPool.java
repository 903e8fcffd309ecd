/*
 * Declares no methods or constants, so any class can implement it.
 */
package com.tencent.update.http.download;

public interface IThreadPool {
}
