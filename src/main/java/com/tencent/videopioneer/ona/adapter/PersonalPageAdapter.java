/*
 * Builds the rows of one tab of a person's video page from an OptionVideoListModel. loadData and
 * getLoadedCount register the adapter with the model and request the first page or the next one.
 * onLoadFinish unregisters the adapter, turns the response's video groups into title, album and
 * video rows, and reports the outcome to selectListener. getView binds each row kind to its own
 * view class and click listener; onFollowSuccess drops the row of a followed item.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.OptionVideoListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetOptionVideoListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoGroup;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.ona.view.guest.GuestActionHelper;
import com.tencent.videopioneer.ona.view.guest.PersonalAlbumItemView;
import com.tencent.videopioneer.ona.view.guest.PersonalListItemView;
import com.tencent.videopioneer.ona.view.guest.PersonalViewTool;
import com.tencent.videopioneer.ona.view.guest.PersonalViewType;

import java.util.ArrayList;

public class PersonalPageAdapter extends BaseAdapter implements BaseModel.IModelListener,
        GuestActionHelper.FollowListener {
    private static final String TAG = PersonalPageAdapter.class.getSimpleName();
    Context context;
    String referer;
    private ViewActionListener actionListener;
    /**
     * True when the logged-in user id equals the person id as a string. Only then are date title
     * rows created.
     */
    private boolean isSelf;
    private OptionVideoListModel model;
    /**
     * Passed to the model as its data type and checked again in onLoadFinish, so responses meant
     * for another tab are not applied.
     */
    private int pageIndex;
    /**
     * Mixed ItemHolder rows: titles hold a date string, and album or video rows hold an
     * RmdVideoItem.
     */
    private ArrayList items;
    /**
     * Group times that already have a title row. The list is kept across pages so a date that
     * continues onto the next page gets no second title, and it is cleared together with items.
     */
    private ArrayList seenTimes;
    private ReportCallbacks.DisplayCallback selectListener;

    public PersonalPageAdapter(Context context, int pageIndex, long personId) {
        this.items = new ArrayList();
        this.seenTimes = new ArrayList();
        this.referer = "";
        this.isSelf = false;
        this.context = context;
        this.pageIndex = pageIndex;
        this.model = new OptionVideoListModel(personId, this.pageIndex, this.context);
        if (TextUtils.equals(LoginManager.getInstance().getUserId(), String.valueOf(personId))) {
            this.isSelf = true;
        }
    }

    /**
     * Called at the start of every load callback, so each loadData or getLoadedCount call must
     * register again to receive its result.
     */
    private void unregisterModelListener() {
        this.model.unregister(this);
    }

    public void loadData() {
        if (this.model != null) {
            this.model.register(this);
            this.model.refreshData();
        }
    }

    /**
     * Returns whatever sendGetNextPageRequest returns, or -1 when there is no model.
     */
    public int getLoadedCount() {
        if (this.model != null) {
            this.model.register(this);
            return this.model.sendGetNextPageRequest();
        }
        return -1;
    }

    public boolean hasMore() {
        return this.model != null ? this.model.isHasNextPage() : false;
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }
        this.seenTimes.clear();
    }

    public ArrayList getItems() {
        return this.items;
    }

    /**
     * Estimates the list height from fixed row heights. For example, on one's own page one title
     * and three videos give dp2px(38) + 3 × dp2px(108).
     */
    public int getTotalHeight() {
        if (this.items == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < this.items.size(); i++) {
            if (((PersonalViewTool.ItemHolder) this.items.get(i)).viewType == PersonalViewType.COMMON_TITLE) {
                // date titles are only shown on the user's own page
                if (this.isSelf) {
                    totalHeight += DisplayUtils.dp2px(this.context, 38.0f);
                }
            } else {
                totalHeight += DisplayUtils.dp2px(this.context, 108.0f);
            }
        }
        return totalHeight;
    }

    public void setActionListener(ViewActionListener viewActionListener) {
        this.actionListener = viewActionListener;
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (this.items == null || position >= this.items.size() || position < 0) ? null : this.items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // getItem returns null for an out-of-range position, so only valid positions may be passed
        // here.
        return PersonalViewType.toInt(((PersonalViewTool.ItemHolder) getItem(position)).viewType);
    }

    @Override
    public int getViewTypeCount() {
        // Three row kinds exist: title, album and video. getItemViewType must stay below this
        // count for the list to recycle views correctly.
        return 3;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PersonalViewTool.ItemHolder itemHolder = (PersonalViewTool.ItemHolder) getItem(position);
        View itemView;
        // A recycled view may come from another row kind, so the album and video branches below
        // recreate it when its class does not match.
        if (view == null) {
            itemView = PersonalViewTool.createView(itemHolder.viewType, this.context);
        } else {
            itemView = view;
        }
        if (itemHolder.viewType == PersonalViewType.COMMON_TITLE) {
            if (itemView instanceof TextView) {
                ((TextView) itemView).setText((String) itemHolder.data);
            }
            // Clearing the listener stops a recycled title row from firing an old album or video
            // listener.
            itemView.setOnClickListener(null);
        } else if (itemHolder.viewType == PersonalViewType.GUEST_LIST_ALBUM) {
            if (!(itemView instanceof PersonalAlbumItemView)) {
                itemView = PersonalViewTool.createView(itemHolder.viewType, this.context);
            }
            ((IONAView) itemView).SetData(itemHolder.data);
            ((IONAView) itemView).setOnActionListener(this.actionListener);
            itemView.setOnClickListener(new AlbumClickListener(this, itemHolder));
        } else {
            if (!(itemView instanceof PersonalListItemView)) {
                itemView = PersonalViewTool.createView(itemHolder.viewType, this.context);
            }
            ((PersonalListItemView) itemView).setPageIndex(this.pageIndex);
            ((IONAView) itemView).SetData(itemHolder.data);
            ((IONAView) itemView).setOnActionListener(this.actionListener);
            itemView.setOnClickListener(new VideoClickListener(this, itemHolder));
        }
        // Every row gets a long-click listener that leaves the event unconsumed.
        itemView.setOnLongClickListener(new LongClickListener(this));
        return itemView;
    }

    public void setSelectListener(ReportCallbacks.DisplayCallback displayCallback) {
        this.selectListener = displayCallback;
    }

    @Override
    public void onLoadFinish(BaseModel baseModel, int errCode, boolean firstPage, boolean hasNextPage, Object obj) {
        boolean isEmpty = true;
        unregisterModelListener();
        // Results are applied only while the model's data type equals this adapter's pageIndex.
        // Otherwise the rows stay as they are, but selectListener is still told.
        if (baseModel != null && this.model != null && this.model.getDataType() == this.pageIndex) {
            // On an error the code is logged and the current rows stay unchanged, with no refresh.
            if (errCode != 0) {
                Logger.info(TAG, "GetPersonInfoModel.errCode:" + errCode);
            } else {
                GetOptionVideoListResponse response = this.model.getResponse();
                // A first page replaces the rows and resets seenTimes; later pages append.
                if (firstPage) {
                    clearItems();
                }
                ArrayList videoGroups = response.getVideoGroups();
                if (videoGroups != null) {
                    ArrayList newItems = new ArrayList();
                    for (int i = 0; i < videoGroups.size(); i++) {
                        // on the user's own page each new date gets a title row
                        if (this.isSelf && !this.seenTimes.contains(((VideoGroup) videoGroups.get(i)).time)) {
                            this.seenTimes.add(Long.valueOf(((VideoGroup) videoGroups.get(i)).time));
                            newItems.add(new PersonalViewTool.ItemHolder(PersonalViewType.COMMON_TITLE, AppUtils.changeTimeToDateExactly(((VideoGroup) videoGroups.get(i)).time)));
                        }
                        ArrayList videoItems = ((VideoGroup) videoGroups.get(i)).videoItems;
                        if (videoItems != null && videoItems.size() > 0) {
                            for (int j = 0; j < videoItems.size(); j++) {
                                // cIdType 10 makes an album row, and any other type makes a video
                                // row. For example, on one's own page a new group time T with
                                // items of types 10 and 1 adds a title for T, an album row and a
                                // video row.
                                switch (((RmdVideoItem) videoItems.get(j)).cIdType) {
                                    case 10:
                                        newItems.add(new PersonalViewTool.ItemHolder(PersonalViewType.GUEST_LIST_ALBUM, videoItems.get(j)));
                                        break;
                                    default:
                                        newItems.add(new PersonalViewTool.ItemHolder(PersonalViewType.GUEST_LIST_ITEM, videoItems.get(j)));
                                        break;
                                }
                            }
                        }
                    }
                    this.items.addAll(newItems);
                }
                notifyDataSetChanged();
                // isEmpty stays true on errors, on a page mismatch, or when no rows remain.
                if (this.items.size() != 0) {
                    isEmpty = false;
                }
            }
        }
        // Exceptions thrown by the callback are caught and printed, so they do not escape into the
        // model's callback.
        if (this.selectListener != null) {
            try {
                this.selectListener.onResult(errCode, firstPage, hasNextPage, isEmpty);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFollowSuccess(RmdVideoItem rmdVideoItem) {
        // The row holding the given item is removed, then the list refreshes.
        for (int i = 0; i < this.items.size(); i++) {
            // Rows are matched by reference, and only the first matching row is removed.
            if (((PersonalViewTool.ItemHolder) this.items.get(i)).data == rmdVideoItem) {
                this.items.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }
}
