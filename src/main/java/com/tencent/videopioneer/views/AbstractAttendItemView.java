/*
 * Abstract base for a row that shows a followable tag. Subclasses fill the row in setData from a
 * TagDiscoverItem and can use the shared title, attend-view and module fields declared here.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

/**
 * @Title AbstractAttendItemView.java
 * @Description 关注标签的抽象基类
 */
public abstract class AbstractAttendItemView extends RelativeLayout {
    protected TextView mTitle;
    protected CommonAttendView mCommonAttendView;
    protected String mFromModule;
    /**
     * Starts at -1, and nothing in this class changes it.
     */
    protected int mPageType = -1;
    protected String mModule;
    protected Context mContext;

    public AbstractAttendItemView(Context context) {
        super(context);
        mContext = context;
    }

    public AbstractAttendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setFromModule(String fromModule) {
        mFromModule = fromModule;
    }

    public void setmModule(String module) {
        // Does nothing until mCommonAttendView has been set. The module string is passed on to
        // that view and is not stored in mModule.
        if (mCommonAttendView != null)
            mCommonAttendView.setModuleType(module);
    }

    /**
     * 设置该模块的数据
     *
     * @param tagDiscoverItem
     */
    public abstract void setData(TagDiscoverItem tagDiscoverItem);
}
