package com.tencent.videopioneer.ona.manager;

/**
 * 刷新回调接口
 */
public interface DataLoadListener{

    /**
     * 刷新回调
     *
     * @param errCode            [外部调用] 错误代码
     * @param isCacheData        [外部调用] 是否缓存数据
     * @param isReLoading        [外部调用] 是否重复加载
     * @param hasMore            [外部调用] 是否有更多
     * @param cookie             [外部调用] 数据绑定
     */
    void onResult(int errCode, boolean isCacheData, boolean isReLoading, boolean hasMore, Object cookie);

    /**
     * 刷新回调回调
     */
    void onRefresh();
}
