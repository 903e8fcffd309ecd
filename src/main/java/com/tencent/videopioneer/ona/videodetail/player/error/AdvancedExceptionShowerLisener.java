/*
 * Extends ExceptionShowerLisener with a hook that runs before an exception entry is displayed,
 * letting an implementation look at what is already shown.
 */
package com.tencent.videopioneer.ona.videodetail.player.error;

import java.util.List;

public interface AdvancedExceptionShowerLisener extends ExceptionShowerLisener {

    /**
     * 异常显示前回调
     * @param showingExceptionInfoList 已经显示的异常信息列表
     * @param exceptionShowInfo 带显示的结构信息
     */
    boolean beforeExceptionInfoShow(List<ExceptionShowInfo> showingExceptionInfoList,
                                    ExceptionShowInfo exceptionShowInfo);

}
