/*
 * Callbacks receiving a SimplePlayer with the finished video or the next one.
 */
package com.tencent.qqlive.ona.player;

public interface ISimplePlayerListener {
	void onPlayComplete(final SimplePlayer simplePlayer, final VideoInfo completedVideoInfo);
	void onNextVideoPlay(final SimplePlayer simplePlayer, final VideoInfo videoInfo);
}
