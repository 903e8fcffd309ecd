package com.tencent.videopioneer.ona.manager;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

/**
 * (外跳)点击回调接口
 */
public interface ViewActionListener{

    /**
     * 外跳回调
     *
     * @param action            [外部调用] 外跳bean
     * @param view              [外部调用] view
     * @param cookie            [外部调用] 数据绑定
     */
    void onViewActionClick(Action action, View view, Object cookie) ;
}
