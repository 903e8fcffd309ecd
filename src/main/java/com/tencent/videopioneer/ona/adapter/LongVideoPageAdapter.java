/*
 * Feeds a pull-to-refresh list with recommended long videos loaded by a TimeLineRmdLoader. The
 * constructor registers with the loader and with the shared RemindNotifier. refresh, loadMore and
 * cancelLoad start loader requests, and each result comes back through onLoadFinish, which
 * rebuilds the rows from the loader's full list, inserts a divider row and reports to the
 * PageLoadListener. Remind keys update the matching video's recommend fields in place, and release
 * must be called to drop both registrations.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.message.RemindNotifier;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.TimeLineRmdLoader;
import com.tencent.videopioneer.ona.onaview.HistoryLineView;
import com.tencent.videopioneer.ona.onaview.LongItemCoverView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;

public class LongVideoPageAdapter extends BaseAdapter implements RemindNotifier.RemindListener,
        BaseModel.IModelListener {
    private Context context = null;
    private PullToRefreshListView2 listView;

    /**
     * Holds ItemWrapper rows copied from the loader plus at most one divider wrapper; every row is
     * cast to ItemWrapper when read.
     */
    private ArrayList items = new ArrayList();

    private TimeLineRmdLoader model;
    private ViewActionListener actionListener;
    /**
     * Item count read from the loader after each load and exposed by getNextCookie.
     */
    private long nextCookie;
    private PageLoadListener pageListener;

    public LongVideoPageAdapter(Context context) {
        this.context = context;
        // Built once here, so the user id in the third argument is the one logged in when the
        // adapter is created.
        model = new TimeLineRmdLoader(TimeLineRmdLoader.TAB_NEARBY, TimeLineRmdLoader.tabPageSize, "LongVideoPageAdapter" + LoginManager.getInstance().getUserId());
        model.register(this);
        RemindNotifier.getInstance().addListener(this);
    }

    public void refresh() {
        // Completes asynchronously; the rows are only replaced when onLoadFinish runs.
        model.loadFromCacheAsync();
    }

    public void cancelLoad() {
        model.refreshData();
    }

    public void loadMore() {
        model.getNextPageData();
    }

    public void setActionListener(ViewActionListener listener) {
        this.actionListener = listener;
    }

    public void setPageListener(PageLoadListener listener) {
        this.pageListener = listener;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Videos use type 0; the divider and any other row share type 1, matching the count of 2
        // above.
        return (((ItemWrapper) items.get(position)).data instanceof RmdVideoItem) ? 0 : 1;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemWrapper wrapper = (ItemWrapper) items.get(position);
        // Reuses convertView by casting, which relies on type 0 slots only ever being recycled
        // from type 0 rows.
        if (wrapper.data != null && wrapper.data instanceof RmdVideoItem) {
            LongItemCoverView livc = null;
            if (convertView == null) {
                livc = new LongItemCoverView(context);
            } else {
                livc = (LongItemCoverView) convertView;
            }

            RmdVideoItem item = (RmdVideoItem) wrapper.data;
            if (livc != null) {
                livc.setOnActionListener(actionListener);
                livc.setData(item, position);
            }
            return livc;
        } else if (wrapper.viewType == 10) {
            // view type 10 marks the history divider row
            HistoryLineView lineView = null;
            if (convertView instanceof HistoryLineView) {
                lineView = (HistoryLineView) convertView;
            } else {
                lineView = new HistoryLineView(context);
            }
            lineView.setVisibility(View.VISIBLE);
            if (listView != null) {
                // The divider is only bound once setListView has supplied the list; before that it
                // is shown unbound.
                lineView.setData(listView, HistoryLineView.MOVIE);
            }
            return lineView;
        }
        // A row that is neither a video nor a divider (the feed's discover cards, which this tab
        // does not show) returns whatever convertView was passed in, or an empty view.
        return convertView != null ? convertView : new View(context);
    }

    public void setListView(PullToRefreshListView2 listView) {
        this.listView = listView;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean bIsLoadingFromCache, boolean hasMore, Object obj) {
        // An empty loader list leaves the current rows on screen, though the listener is still
        // told the result is empty.
        if (!TextFormatUtils.isEmptyCollection(this.model.getDataList())) {
            this.clearItems();
            this.items.addAll(this.model.getDataList());
            if (this.model.loadedSize != 0) {
                // Puts the divider after the first loadedSize rows: with 10 loaded items and
                // loadedSize 3, rows 0-2 stay, the divider is row 3 and the rest shift to 4-10,
                // giving 11 rows. A loadedSize of 0 adds no divider.
                this.items.add(this.model.loadedSize, new ItemWrapper(null, 10));
            }
            this.notifyDataSetChanged();
        }
        // Updated even when the load brought no data.
        nextCookie = ((TimeLineRmdLoader) model).getItemCount();
        if (pageListener != null) {
            pageListener.onLoaded(errCode, bIsLoadingFromCache, hasMore, TextFormatUtils.isEmptyCollection(this.model.getDataList()));
        }
    }

    private void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    public interface PageLoadListener {
        void onLoaded(int errCode, boolean bIsLoadingFromCache, boolean hasMore, boolean isEmpty);
    }

    public void release() {
        if (model != null) {
            model.unregister(this);
        }
        RemindNotifier.getInstance().removeListener(this);
    }

    public void resetItems() {
        ArrayList oldItems = new ArrayList(items);
        items.clear();
        this.items = oldItems;
        this.notifyDataSetChanged();
    }

    @Override
    public void onRemindKey(String key) {
        int i = 0;
        // Only the first video whose built key equals the given key is changed; no match leaves
        // the rows untouched.
        while (i < items.size()) {
            ItemWrapper item = (ItemWrapper) items.get(i);
            if (item.data != null && item.data instanceof RmdVideoItem) {
                RmdVideoItem tmpItem = (RmdVideoItem) item.data;
                if (TextUtils.equals(key, RemindNotifier.buildKey(tmpItem))) {
                    // Clears the recommend flag and lowers the count by one, then refreshes the
                    // list and stops scanning.
                    tmpItem.getVidItemExtInfo().recommend = false;
                    tmpItem.getVidItemExtInfo().recommendnum -= 1L;
                    notifyDataSetChanged();
                    return;
                }
            }
            i++;
        }
    }

    public long getNextCookie() {
        return nextCookie;
    }
}
