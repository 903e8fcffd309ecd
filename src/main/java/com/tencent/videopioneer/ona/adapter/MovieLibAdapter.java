/*
 * Lists movie-library videos from a MovieLibModel created for one name id and video type. refresh
 * asks the model for a page; the model calls back onLoadFinish, which replaces the rows with the
 * model's full result list when it is non-empty and then reports to the LoadListener. Each row is
 * drawn by a MovieLibItemView kept in the row view's tag.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.MovieLibModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.view.MovieLibItemView;

import java.util.ArrayList;

public class MovieLibAdapter extends BaseAdapter implements BaseModel.IModelListener {
    private MovieLibModel model;
    private ArrayList mData = new ArrayList();
    private int videoType;
    private Context context;
    private LoadListener listener;

    public MovieLibAdapter(Context context, String stNameId, int videoType) {
        this.context = context;
        this.videoType = videoType;
        model = new MovieLibModel(stNameId, videoType);
        model.register(this);
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadFinish(BaseModel baseDataModel, int errCode, boolean isReLoad, boolean hasMore, Object object) {
        // Empty results keep the rows already shown, while the listener still gets isEmpty true.
        // setListener must have been called before any load finishes, as the listener is used
        // without a null check.
        if (!TextFormatUtils.isEmptyCollection(model.getResults())) {
            this.clearItems();
            this.mData.addAll(model.getResults());
            this.notifyDataSetChanged();
        }
        listener.onLoaded(errCode, isReLoad, hasMore, TextFormatUtils.isEmptyCollection(model.getResults()), object);
    }

    private void clearItems() {
        if (mData != null) {
            mData.clear();
        }
    }

    public interface LoadListener {
        void onLoaded(int errCode, boolean isReLoad, boolean hasMore, boolean isEmpty, Object object);
    }

    public void refresh() {
        model.requestPage();
    }

    /**
     * Call when done so the model stops holding and calling this adapter.
     */
    public void unregister() {
        if (model != null) {
            model.unregister(this);
        }
    }

    //=========override methods========

    @Override
    public int getCount() {
        return null == mData ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null while the list is empty instead of indexing it.
        return mData != null && mData.size() > 0 ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MovieLibItemView itemView;
        if (null == convertView) {
            itemView = new MovieLibItemView(context);
            convertView = itemView.createView(context);
            // Storing the item view in the tag lets later calls with a recycled convertView reuse
            // it without rebuilding.
            convertView.setTag(itemView);
        } else {
            itemView = (MovieLibItemView) convertView.getTag();
        }
        // The video type is applied before binding on every call.
        itemView.setVideoType(videoType);
        RmdVideoItem item = (RmdVideoItem) mData.get(position);
        itemView.bindData(item);
        return convertView;
    }
}
