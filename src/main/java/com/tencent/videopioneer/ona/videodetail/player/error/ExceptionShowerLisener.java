/*
 * Receives the clicked prompt's info, its chosen button key, and the object passed to show.
 */
package com.tencent.videopioneer.ona.videodetail.player.error;

/*
 * 在ExceptionShower上允许创建对象时注册一个点击错误提示之后的回调。回掉接口有各自的情况，可以根据showInfo的信息做区分
 */
public interface ExceptionShowerLisener {
    void OnExceptionMessageCallback(ExceptionShowInfo showInfo, int key, Object source);
}
