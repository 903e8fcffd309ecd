package com.tencent.videopioneer.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Base of the list row holders: the adapter creates a holder once per row with createView, keeps
 * it in the row's tag, and binds each item with bindData. A holder fills either bindData or
 * bindView.
 */
public abstract class SearchResultBaseHolder {
    protected Context context;
    protected View itemView;
    protected DisplayImageOptions headOptions;
    protected DisplayImageOptions displayOptions;

    public SearchResultBaseHolder(Context context) {
        this.context = context;
    }

    protected LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    public void setDisplayOptions(DisplayImageOptions headOptions, DisplayImageOptions displayOptions) {
        this.headOptions = headOptions;
        this.displayOptions = displayOptions;
    }

    public abstract View createView(int viewType, int position, boolean isLeft, boolean isShowRightPic, ViewGroup parent);

    public void bindData(Object key, Object data, int viewType, int position, boolean isShowRedDot, boolean isLastItemInList) {
        bindView(key, data, viewType, position, isShowRedDot, isLastItemInList);
    }

    public void bindView(Object rawData, Object data, int position, int totalSize, boolean isLeft, boolean isShowRightPic) {
    }
}
