/*
 * Player contract: compare players, start and stop playback, and report playing state and video
 * id.
 */
package com.tencent.videopioneer.views.player;

public interface IVideoPlayerView {
	public boolean playerEquals(IVideoPlayerView tlp);

	public void startPlay(boolean hasShareBtn);
	
	public boolean isPlaying();

	public void stopPlay();
	
	public CharSequence getCurrentVideoId();
}
