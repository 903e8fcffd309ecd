package com.tencent.qqlive.ona.player;

/**
 * Called for each played segment, when it ends and when the next one starts.
 */
public interface PlaybackListener {
	
	/**
	 * 播放完一段视频
	 * @param player
	 * @param vi
	 */
	public void onPlayComplete(SimplePlayer player, VideoInfo2 vi);
	
	
	/**
	 * 播放下一段视频
	 * @param player
	 * @param vi
	 */
	public void onNextVideoPlay(SimplePlayer player, VideoInfo2 vi);

}
