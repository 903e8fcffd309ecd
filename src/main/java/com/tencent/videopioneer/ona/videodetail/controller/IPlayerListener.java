/*
 * Callbacks a player view raises to its host: playback start, pause, completion and errors,
 * episode and next-episode choice, ad skip, permission timeout, share, collect, back, rotation
 * lock and orientation requests.
 */
package com.tencent.videopioneer.ona.videodetail.controller;

import com.tencent.videopioneer.ona.videodetail.player.entity.AdSkipInfo;
import com.tencent.videopioneer.ona.videodetail.player.entity.EpisodeInfo;

/**
 * onOrientationChangeRequest is the only callback that returns a value. Episode callbacks pass the
 * EpisodeInfo concerned, and onCollect passes the new collected state.
 */
public interface IPlayerListener {
    /**
     * 开始播放视频
     */
    public void onStartPlay();

    /**
     * 视频点击
     */
    public void onVideoItemClick(EpisodeInfo episodeInfo);

    /**
     * 视频暂停播放
     */
    public void onPlayPause();

    /**
     * 发生错误，如网络不通或者是权限问题等
     */
    public void onError();

    /**
     * 视频播放完成
     */
    public void onPlayComplete(EpisodeInfo episodeInfo);

    /**
     * 检测到切换横竖屏
     */
    public boolean onOrientationChangeRequest(int orientation);

    /**
     * 分享
     */
    public void onShareClick();

    /**
     * 收藏
     */
    public void onCollect(boolean isCollected);

    /**
     * 用户点击了下一集
     */
    public void onNextVideoPlay(EpisodeInfo episodeInfo);

    /**
     * 用户点击了广告跳过
     *
     * @param adSkipInfo
     */
    public void onAdSkipClick(AdSkipInfo adSkipInfo);

    /**
     * 权限获取超时
     */
    public void onPermissionTimeout();

    /**
     * 点击后退
     */
    public void onBackClick();

    /**
     * 点击旋转按钮
     */
    void onRotationLockClick();
}
