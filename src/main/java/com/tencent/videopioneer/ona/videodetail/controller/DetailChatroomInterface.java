package com.tencent.videopioneer.ona.videodetail.controller;

/**
 * 详情页聊天室控制接口
 */
public interface DetailChatroomInterface {
	/**
	 * 更新列表
	 */
	public void updateList();
	
	/**
	 * 隐藏加载
	 */
	public void hiddenLoadingStatus();
	
	/**
	 * 控制弹幕开关
	 * @param show:是否显示弹幕
	 */
	public void controlBullet(boolean show);
}
