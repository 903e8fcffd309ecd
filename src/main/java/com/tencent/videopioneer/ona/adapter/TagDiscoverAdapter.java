/*
 * Shows a discovery list of tags drawn from a RelativeInterestModel for one tag id. refresh and
 * loadMore ask the model for data. Each successful onLoadFinish replaces the rows with the model's
 * whole tag list before telling the LoadCallback. setCallback must come before any load finishes,
 * and release, which unregisters and drops the model, must come after the last refresh or
 * loadMore.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.model.RelativeInterestModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.AttendViewFactory;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.views.AbstractAttendItemView;

import java.util.ArrayList;

public class TagDiscoverAdapter extends BaseAdapter implements BaseModel.IModelListener {
    private Context context;
    private ArrayList items = new ArrayList();
    private RelativeInterestModel tagModel;
    private LoadCallback callback;
    private int viewType;

    /**
     * The view type goes only to the model; the field keeps its default of 0 until setViewType is
     * called.
     */
    public TagDiscoverAdapter(Context context, String tagId, int viewType) {
        this.context = context;
        this.tagModel = new RelativeInterestModel(tagId, viewType);
        this.tagModel.register(this);
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void refresh() {
        this.tagModel.refresh();
    }

    public void loadMore() {
        this.tagModel.loadMore();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void release() {
        if (this.tagModel != null) {
            this.tagModel.unregister(this);
            this.tagModel = null;
        }
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both branches set viewType to 5, so every row is built as type 5 whatever value was
        // stored.
        if (this.viewType == 3 || this.viewType == 5 || this.viewType == 7) {
            this.viewType = 5;
        } else {
            this.viewType = 5;
        }
        // A new view is created on each call, and convertView is never reused.
        View view = AttendViewFactory.createView(this.viewType, this.context, -1, "tagModule");
        // If the view is not an AbstractAttendItemView or the row is not a TagDiscoverItem, the
        // exception is printed and the unbound view is still returned.
        try {
            ((AbstractAttendItemView) view).setData((TagDiscoverItem) this.items.get(position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onLoadFinish(BaseModel baseModel, int errCode, boolean isFirst, boolean isFinish, Object extra) {
        if (errCode == 0) {
            this.items.clear();
            this.items.addAll(this.tagModel.getTagList());
            notifyDataSetChanged();
        }
        // isEmpty is computed from the rows kept, so after an error it reflects the last
        // successful load.
        this.callback.onLoadFinish(errCode, isFirst, isFinish, TextFormatUtils.isEmptyCollection(this.items), null);
    }

    public interface LoadCallback {
        void onLoadFinish(int errCode, boolean firstPage, boolean haveNextPage, boolean isEmpty, Object extra);
    }
}
