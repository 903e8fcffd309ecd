/*
 * Callbacks for simple player play, stop, error and playing events, and for home tab changes.
 */
package com.tencent.qqlive.ona.fragment;

public interface IHotSimplePlayerListener {

	public void onSimplePlayerPlay(); //播放回调
	
	public void onSimplePlayerStop(); //停止回调
	
	public void onSimplePlayerError(); //错误回调
	
	public void onSimplePlayerPlaying();
	
	public void onHomeTabChange();
	
}
