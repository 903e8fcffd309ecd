/*
 * Immutable holder of an enabled flag and a title, both set once in the constructor.
 */
package com.tencent.qqlive.ona.player;

/**
 * 播放选项
 */
public class PlayOptions {
	private final boolean enabled;
	private final String title;

	public PlayOptions(boolean enabled, String title) {
		this.enabled = enabled;
		this.title = title;
	}
}
