/*
 * Groups the search screens' callback interfaces: one is told of a new keyword, the other of
 * result state changes and of item or label selections.
 */
package com.tencent.videopioneer.search;

import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.search.model.ClassificationItem;

/**
 * 各种回调
 */
public class SearchCallbacks {

    /**
     * 设置关键字的接口
     */
    public interface KeywordListener {
        void onKeywordChanged(String keyword);
    }

    public interface SearchResultListener {
        void onStateChanged(int state, boolean isEmpty);

        void onItemSelected(ClassificationItem item);

        void onLabelSelected(ClassificationLable label);
    }
}
