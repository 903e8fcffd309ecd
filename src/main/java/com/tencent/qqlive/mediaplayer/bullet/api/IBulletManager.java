package com.tencent.qqlive.mediaplayer.bullet.api;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/**
 * The Interface IBulletManager.
 */
public interface IBulletManager {
	//接口相关
	/**
	 * 初始化
	 * 
	 * @param player
	 *            播放器
	 * @param isopend
	 *            是否打开弹幕
	 * @param view
	 *            弹幕展示父view，弹幕将展示在这个view之上
	 */
	public void start(TVK_IMediaPlayer player,boolean isopend,ViewGroup view);
	
	/**
	 * 释放资源
	 */
	public void stop();
	/**
	 * 释放
	 */
	public void release();
	/**
	 * toggle时可继续
	 */
	public void resume();
	
	/**
	 * toggle时可暂停
	 */
	public void pause();
	
	/**
	 * 用户点击notice时的回调
	 * @param li
	 */
	public void setOnDanmakuClickListener(TVK_IMediaPlayer.DanmuCallback li);

	/**
     * 添加一条新弹幕
     * 
     * @param commentContent
     *            内容
     * @param color
     *            颜色
     */
	public void addComment(final String commentContent);
	/**
	 * Overload that also takes a color; the one-argument form takes no color.
	 */
	public void addComment(final String commentContent,final String color);
	
	/**
	 * 绑定cookie
	 * @param cookie
	 */
	public void SetCookies(String cookie);
	
	/**
	 * 增强模式调用
	 * @param id
	 */
	public void settargetid(String id);
	
	public void setCallBack(TVK_IMediaPlayer.OnDanmuStateCallBack cb);
	
	public void requestTargetId(String koid,int definition) ;
	public void praiseComment(long commentId);
	/**
	 * seek到指定时间
	 * 
	 * @param playPostion
	 *            单位毫秒
	 */
	public void seek(long playPostion);
	
	/**
	 * The return value follows the usual Android meaning of whether the event was handled.
	 */
	public boolean onTouchEvent(MotionEvent me);
	/**
	 * 关闭或开启弹幕视图
	 * 
	 * @param show
	 *            是否显示
	 */
	public void toggle(boolean show);
	/**
	 * Reports whether bullet comments are open, the state given by start's isopend flag and by
	 * toggle.
	 */
	public boolean isOpend();
	/**
	 * 获取获取弹幕视图
	 * 
	 * @return
	 */
	public View getBulletView();

}
