/*
 * Declares two callback contracts for the search fragments. One reports when the local cache load
 * and the remote load finish, and passes item clicks; the other passes only item clicks.
 */
package com.tencent.videopioneer.ona.fragment.search;

public class SeachListViewUtils {
    public interface IListAdapterListener{
        /**
         * 本地缓存加载完成后回调
         * @param hasData 取回的缓存数据是否有数据
         */
        void onLocalLoadFinish(boolean hasData);
        /**
         * 远程数据加载完成后回调
         * @param hasData 取回的远程数据是否有数据
         */
        void onRemoteLoadFinish(int httpCode,boolean hasData);
        /**
         * GridView item的点击事件回调
         */
        void onItemClick(String string);
    }
    /**
     * Narrower contract for adapters that only need to report a clicked keyword.
     */
    public interface IOnItemCliclListener{
        /**
         * GridView item的点击事件回调
         */
        void onItemClick(String string);
    }
}
