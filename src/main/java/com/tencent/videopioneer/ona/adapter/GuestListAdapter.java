/*
 * Shows a user's videos and albums grouped under date titles, fed page by page from an
 * OptionVideoListModel. Each successful load appends flat ItemHolder rows: a COMMON_TITLE row for
 * each group time not seen before, then one row per video. The DataLoadListener then hears the
 * result and must be set first, since onLoadFinish calls it unchecked. In edit mode the item views
 * report checks through SelectionListener to fill the selected list. onDataLoaded drops a row
 * whose like key matches, along with any title left empty, and requests the next page when no rows
 * remain.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.videopioneer.message.RemindNotifier;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.DataLoadListener;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.OptionVideoListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoGroup;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.view.PersonalAlbumItemView;
import com.tencent.videopioneer.ona.view.PersonalVideoItemView;
import com.tencent.videopioneer.ona.view.guest.PersonalViewType;
import com.tencent.videopioneer.ona.view.viewtool.PersonalViewTool;
import com.tencent.videopioneer.ona.view.viewtool.PersonalViewTool.ItemHolder;

import java.util.ArrayList;

public class GuestListAdapter extends BaseAdapter implements View.OnClickListener, BaseModel.IModelListener,
        PersonalVideoItemView.SelectionListener {
    private ArrayList items = new ArrayList();
    /**
     * Group times that already have a title row. It spans pages, so a group that continues on the
     * next page gets no second title; only clearAll resets it.
     */
    private ArrayList timeKeys = new ArrayList();
    /**
     * Rows currently checked in edit mode; getView passes each row's membership to its view as the
     * checked state.
     */
    private ArrayList selected = new ArrayList();
    private OptionVideoListModel model;
    private Context context;
    private boolean editable = false;
    private DataLoadListener listener;
    /**
     * Page type passed to the model and to the item views; in onClick, type 2 makes every tap open
     * the video detail page, albums included.
     */
    private int type;

    public GuestListAdapter(Context cxt, long owner_id, int type) {
        this.context = cxt;
        this.model = new OptionVideoListModel(owner_id, type, cxt);
        this.model.register(this);
        this.type = type;
    }

    public void loadMore() {
        this.model.sendGetNextPageRequest();
    }

    public void clearSelected() {
        if (this.selected != null) {
            this.selected.clear();
        }
    }

    /**
     * Selects every video row but no title or album rows; for example, rows [title, video, album,
     * video] leave two entries in selected.
     */
    public void rebuildSelected() {
        this.selected.clear();
        for (int i = 0; i < this.items.size(); i++) {
            ItemHolder itemHolder = (ItemHolder) this.items.get(i);
            if (itemHolder.viewType == PersonalViewType.GUEST_LIST_ITEM) {
                this.selected.add(itemHolder);
            }
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public ArrayList getItems() {
        return this.items;
    }

    public ArrayList getSelected() {
        return this.selected;
    }

    public boolean hasMore() {
        if (this.model != null) {
            return this.model.isHasNextPage();
        }
        return false;
    }

    public void release() {
        this.listener = null;
        if (this.model != null) {
            this.model.unregister(this);
        }
    }

    public void setListener(DataLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return PersonalViewType.toInt(((ItemHolder) getItem(position)).viewType);
    }

    @Override
    public Object getItem(int position) {
        return (this.items == null || this.items.size() <= 0) ? null : this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        ItemHolder itemHolder = (ItemHolder) getItem(position);
        if (itemHolder.viewType == PersonalViewType.COMMON_TITLE) {
            rootView = convertView;
            // A recycled view of another class is replaced, so the cast below only meets a
            // TextView; the other branches follow the same rule.
            if (!(convertView instanceof TextView)) {
                rootView = PersonalViewTool.createView(itemHolder.viewType, this.context);
            }
            ((TextView) rootView).setText((String) itemHolder.data);
        } else if (itemHolder.viewType == PersonalViewType.GUEST_LIST_ITEM) {
            View videoItemView = convertView;
            if (!(convertView instanceof PersonalVideoItemView)) {
                videoItemView = PersonalViewTool.createView(itemHolder.viewType, this.context);
            }
            ((PersonalVideoItemView) videoItemView).setListener(this);
            ((PersonalVideoItemView) videoItemView).setData(itemHolder, this.editable, this.selected.contains(itemHolder), this.type);
            // The tag carries the row's holder so that onClick can recover the item from the
            // tapped view.
            videoItemView.setTag(itemHolder);
            videoItemView.setOnClickListener(this);
            rootView = videoItemView;
        } else {
            PersonalAlbumItemView personalAlbumItemView;
            if (convertView instanceof PersonalAlbumItemView) {
                personalAlbumItemView = (PersonalAlbumItemView) convertView;
            } else {
                personalAlbumItemView = (PersonalAlbumItemView) PersonalViewTool.createView(itemHolder.viewType, this.context);
            }
            RmdVideoItem rmdVideoItem = (RmdVideoItem) itemHolder.data;
            personalAlbumItemView.setListener(this);
            personalAlbumItemView.setData(rmdVideoItem, this.editable, this.selected.contains(itemHolder), this.type);
            personalAlbumItemView.setTag(itemHolder);
            personalAlbumItemView.setOnClickListener(this);
            rootView = personalAlbumItemView;
        }
        return rootView;
    }

    /**
     * Clears rows and seen times but not selected. It is needed before reloading from the first
     * page, because onLoadFinish only appends.
     */
    public void clearAll() {
        if (this.items != null) {
            this.items.clear();
        }
        if (this.timeKeys != null) {
            this.timeKeys.clear();
        }
    }

    @Override
    public void onLoadFinish(BaseModel baseModel, int errCode, boolean isFirst, boolean isFinish, Object obj) {
        // On error the rows stay as they are, but the listener is still told the result.
        if (errCode == 0) {
            ArrayList videoGroups = this.model.getResponse().getVideoGroups();
            if (videoGroups != null) {
                // Rows for the page are built first and then appended in one step. For example,
                // groups at times A and B with two videos each add [title A, v, v, title B, v, v];
                // if the next page starts with another group at time B, its videos follow with no
                // new title.
                ArrayList newItems = new ArrayList();
                for (int i = 0; i < videoGroups.size(); i++) {
                    // one date title per distinct group time
                    if (!this.timeKeys.contains(((VideoGroup) videoGroups.get(i)).time)) {
                        this.timeKeys.add(Long.valueOf(((VideoGroup) videoGroups.get(i)).time));
                        newItems.add(new ItemHolder(PersonalViewType.COMMON_TITLE, AppUtils.changeTimeToDateExactly(((VideoGroup) videoGroups.get(i)).time)));
                    }
                    ArrayList videoItems = ((VideoGroup) videoGroups.get(i)).videoItems;
                    if (!(videoItems == null || videoItems.size() <= 0)) {
                        for (int j = 0; j < videoItems.size(); j++) {
                            // cIdType 10 marks an album row; any other value gives a plain video
                            // row.
                            newItems.add(((RmdVideoItem) videoItems.get(j)).cIdType == 10 ? new ItemHolder(PersonalViewType.GUEST_LIST_ALBUM, videoItems.get(j)) : new ItemHolder(PersonalViewType.GUEST_LIST_ITEM, videoItems.get(j)));
                        }
                    }
                }
                this.items.addAll(newItems);
                notifyDataSetChanged();
            }
        }
        this.listener.onResult(errCode, isFirst, isFinish, this.items.isEmpty(), null);
    }

    /**
     * Estimates the list height in pixels at 38dp per title row and 108dp per other row. For
     * example, one title and three videos give 38 + 324 = 362dp, converted by dp2px.
     */
    public int computeHeight() {
        int h = 0;
        if (this.items != null) {
            h = 0;
            for (int i = 0; i < this.items.size(); i++) {
                if (((ItemHolder) this.items.get(i)).viewType == PersonalViewType.COMMON_TITLE) {
                    h += DisplayUtils.dp2px(this.context, 38.0f);
                } else {
                    h += DisplayUtils.dp2px(this.context, 108.0f);
                }
            }
        }
        return h;
    }

    /**
     * Adds the holder without a duplicate check and asks the listener, when one is set, to
     * refresh.
     */
    @Override
    public void onItemSelected(ItemHolder itemHolder) {
        this.selected.add(itemHolder);
        if (this.listener != null) {
            this.listener.onRefresh();
        }
    }

    @Override
    public void onItemUnselected(ItemHolder itemHolder) {
        this.selected.remove(itemHolder);
        if (this.listener != null) {
            this.listener.onRefresh();
        }
    }

    /**
     * Removes the first video or album row whose operateData.likeKey equals the given key,
     * notifies RemindNotifier with that item, and stops, leaving any later matches in place. Every
     * such row must carry operateData with a likeKey, since both are dereferenced without a check.
     */
    @Override
    public void onDataLoaded(boolean succ, boolean needRefresh, String likeKey) {
        if (this.items != null) {
            for (int i = 0; i < this.items.size(); i++) {
                ItemHolder itemHolder = (ItemHolder) this.items.get(i);
                if (itemHolder.viewType == PersonalViewType.GUEST_LIST_ITEM || itemHolder.viewType == PersonalViewType.GUEST_LIST_ALBUM) {
                    RmdVideoItem videoItem = (RmdVideoItem) itemHolder.data;
                    if (videoItem.operateData.likeKey.equals(likeKey)) {
                        RemindNotifier.getInstance().notifyListeners(videoItem);
                        this.items.remove(i);
                        // drop a date title that no longer has items under it
                        if (i >= 1) {
                            // After the removal, index i points at the row that followed. Example:
                            // removing V1 at i=1 from [T1, V1, T2, V2] gives [T1, T2, V2], where
                            // rows 0 and 1 are both titles, so T1 goes. Removing V2 at i=3 gives
                            // [T1, V1, T2] with i equal to size, so the trailing T2 goes.
                            ItemHolder itemHolder1 = (ItemHolder) this.items.get(i - 1);
                            if (i == this.items.size()) {
                                if (itemHolder1.viewType == PersonalViewType.COMMON_TITLE) {
                                    this.items.remove(i - 1);
                                }
                            } else if (((ItemHolder) this.items.get(i)).viewType == PersonalViewType.COMMON_TITLE && itemHolder1.viewType == PersonalViewType.COMMON_TITLE) {
                                this.items.remove(i - 1);
                            }
                        }
                        // Once the last row is gone, the listener gets an empty result with code
                        // 0, and if the model has more pages the next one is requested so the list
                        // can refill.
                        if (this.items.size() == 0 && this.listener != null) {
                            this.listener.onResult(0, succ, needRefresh, true, null);
                        }
                        notifyDataSetChanged();
                        if (this.items.size() == 0 && hasMore()) {
                            loadMore();
                            return;
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        ItemHolder itemHolder = (ItemHolder) v.getTag();
        RmdVideoItem videoItem = (RmdVideoItem) itemHolder.data;
        // A PersonalVideoItemView whose clickCheckBox() returns true gets no navigation. Any other
        // tapped view opens a screen chosen from the holder that getView stored as its tag.
        if (v == null || !(v instanceof PersonalVideoItemView) || !((PersonalVideoItemView) v).clickCheckBox()) {
            if (this.type == 2) {
                ReportUtils.reportClick("videoModule", "cellView");
                VideoDetailActivity.launch(this.context, videoItem, "", "PersonalPageActivityNew_1", -1, "1");
                return;
            }
            // For page types other than 2, video rows open the detail page and album rows open the
            // album list with the album's id.
            switch (itemHolder.viewType) {
                case GUEST_LIST_ITEM:
                    ReportUtils.reportClick("videoModule", "cellView");
                    VideoDetailActivity.launch(this.context, videoItem, "", "PersonalPageActivityNew_1", -1, "1");
                    break;
                case GUEST_LIST_ALBUM:
                    ReportUtils.reportClick("albumModule", "cellView");
                    JumpUrlUtils.startAction("AlbumListActivity", this.context, new String[]{videoItem.id});
                    break;
            }
        }
    }
}
