/*
 * Exposes an integer video type for whatever class implements it.
 */
package com.tencent.videopioneer.ona.onaview;

public interface IVideoType {
    public int getVideoType();
}
