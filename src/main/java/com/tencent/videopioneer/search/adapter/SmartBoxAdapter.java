package com.tencent.videopioneer.search.adapter;

import android.content.Context;

import com.tencent.videopioneer.ona.adapter.search.SearchSmartBoxAdapter;
import com.tencent.videopioneer.ona.fragment.search.SeachListViewUtils;
import com.tencent.videopioneer.search.SearchCallbacks;

/**
 * The smart box's suggestions for the word being typed: the SearchSmartBoxAdapter's list, with a
 * tapped suggestion handed on as the new keyword.
 */
public class SmartBoxAdapter extends SearchSmartBoxAdapter {

    public SmartBoxAdapter(Context context) {
        super(context);
    }

    public void setKeywordListener(final SearchCallbacks.KeywordListener listener) {
        if (listener == null) {
            setClickListener(null);
            return;
        }
        setClickListener(new SeachListViewUtils.IOnItemCliclListener() {
            @Override
            public void onItemClick(String keyword) {
                listener.onKeywordChanged(keyword);
            }
        });
    }

    public void setKeyword(String keyword) {
        loadData(keyword);
    }

    public void release() {
        clearData();
    }
}
