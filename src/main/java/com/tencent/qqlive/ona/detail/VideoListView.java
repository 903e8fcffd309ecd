/*
 * Shows a horizontal strip of video items for a detail page. updateData picks a cell style from
 * the list's uiType, copies the items into displayedItems and attaches the adapter, then
 * scrollToVid records the selected vid and positions the strip. The adapter builds each cell from
 * displayedItems, highlights the entry whose vid equals selectedVid, and installs an
 * ItemClickListener that calls back notifyItemClick and scrollToVid. Scroll state callbacks record
 * firstVisible and visibleCount, which scrollToVid reads to decide whether to jump near the target
 * first. SetData, setThemeStyle and setOnActionListener are empty, so data arrives only through
 * updateData or refreshItems.
 */
package com.tencent.qqlive.ona.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.ONADetailsVideoList;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.jce.VideoItemData;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.view.MarkLabelView;
import com.tencent.videopioneer.views.ExpandableEllipsizeText;
import com.tencent.videopioneer.views.HorizontalListView;

import java.util.ArrayList;

/**
 * 剧集
 */
public class VideoListView extends FrameLayout implements IONAView, HorizontalListView.OnScrollStateChangedListener {

    private ONADetailsVideoList videoList;
    private VideoAdapter adapter;
    private com.tencent.qqlive.ona.feature.DetailController.OnVideoItemClickListener listener;
    /**
     * The caller's list from the last bind; updateData compares it by reference, not by content,
     * to tell a new list from a repeat call.
     */
    private ArrayList items;
    /**
     * Copy of items read by the adapter and findPosition; bindItems clears and refills it in
     * place, so the adapter always sees this same list object.
     */
    private ArrayList displayedItems = new ArrayList();
    /**
     * Index set by scrollToVid, -1 when the vid was not found; later calls compare against it to
     * choose a jump target.
     */
    private int selectedPosition;
    /**
     * Offset used by scrollToVid when jumping toward a distant target; buildStyle sets it to 7, 10
     * or 4 depending on uiType.
     */
    private int itemSpan;
    /**
     * Written only by onScrollStateChanged, so it and visibleCount stay 0 until the first scroll
     * state change.
     */
    private int firstVisible;
    private int visibleCount;
    private String selectedVid;

    private HorizontalListView listView;
    /**
     * Null until the first updateData with a new list; getView checks it before applying sizes.
     */
    private ItemStyle style;
    private Context context;


    /**
     * Caches the title and mark views on each inflated cell so recycled cells skip findViewById.
     */
    private static class ViewHolder {
        MarkLabelView markView;
        ExpandableEllipsizeText titleView;
    }

    /**
     * Adapter over owner.displayedItems; owner must be assigned before the adapter is attached, as
     * the VideoListView constructor does right after creating it.
     */
    public class VideoAdapter extends BaseAdapter {
        VideoListView owner;

        private int paddingLeft;
        private int paddingRight;

        @Override
        public int getCount() {
            return TextFormatUtils.isEmptyCollection(owner.displayedItems) ? 0 : owner.displayedItems.size();
        }

        @Override
        public Object getItem(int position) {
            return getVideoItem(position);
        }

        /**
         * Returns null instead of throwing when the list is empty or the position is outside
         * 0..size-1.
         */
        public VideoItemData getVideoItem(int position) {
            if (!TextFormatUtils.isEmptyCollection(owner.displayedItems) && position >= 0 && position < owner.displayedItems.size()) {
                return (VideoItemData) owner.displayedItems.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder htag = null;
            if (convertView == null) {
                htag = new ViewHolder();
                convertView = LayoutInflater.from(owner.context).inflate(R.layout.ona_item_video_list_view, parent, false);
                htag.titleView = (ExpandableEllipsizeText) convertView.findViewById(R.id.item_title);
                htag.titleView.setOneLineHGravity(Gravity.CENTER);
                htag.markView = (MarkLabelView) convertView.findViewById(R.id.item_markbel);

                // Style sizes are applied only when a cell is inflated; recycled cells keep the
                // sizes they were created with.
                if (owner.style != null) {
                    convertView.setPadding(0, 0, owner.style.paddingRight, 0);
                    ViewGroup.LayoutParams params = htag.titleView.getLayoutParams();
                    if (params != null) {
                        params.width = owner.style.width;
                        params.height = owner.style.height;
                        // A one-line style (uiType 2) is made single-line; others allow two or
                        // three lines.
                        htag.titleView.setSingleLine(owner.style.maxLines == 1);
                        htag.titleView.setMaxLines(owner.style.maxLines);
                    }
                    htag.markView.setMarkLabelLayout(owner.style.width, owner.style.height);
                }
                convertView.setTag(htag);
            } else {
                htag = (ViewHolder) convertView.getTag();
            }
            VideoItemData itemData = getVideoItem(position);
            Poster poster = itemData.poster;
            if (poster != null) {
                // Falls back to a fixed placeholder title when the poster's firstLine is empty.
                htag.titleView.setText(TextUtils.isEmpty(poster.firstLine) ? "示例影院" : poster.firstLine);
                // Highlighted only when both vids are non-empty and equal; every other cell is
                // reset to the normal colors, which matters because cells are reused.
                if (!TextFormatUtils.isEmptyString(owner.selectedVid) && !TextFormatUtils.isEmptyString(itemData.vid)
                        && owner.selectedVid.equals(itemData.vid)) {
                    htag.titleView.setTextColor(owner.context.getResources().getColor(R.color.orange));
                    htag.titleView.setBackgroundResource(R.drawable.comm_btn_select);
                } else {
                    htag.titleView.setTextColor(owner.context.getResources().getColor(R.color.black));
                    htag.titleView.setBackgroundResource(R.drawable.selector_videoinfo_btn);
                }
                if (owner.style != null) {
                    // Multi-line styles get the adapter's horizontal padding on the title.
                    if (owner.style.maxLines != 1){
                        htag.titleView.setPadding(paddingLeft, 0, paddingRight, 0);
                    }
                }
                // Hides the mark view for an empty or missing label list so a recycled cell does
                // not show old labels.
                if (TextFormatUtils.isEmptyCollection(poster.markLabelList)) {
                    htag.markView.setVisibility(View.GONE);
                } else {
                    htag.markView.setVisibility(View.VISIBLE);
                    htag.markView.setMarkLabels(poster.markLabelList);
                }
            }
            // The tag is how ItemClickListener finds the item; a new listener is attached on every
            // bind.
            htag.titleView.setTag(itemData);
            htag.titleView.setOnClickListener(new ItemClickListener(this));
            return convertView;
        }
    }

    /**
     * Per-cell pixel width, height, right padding and maximum title lines, produced by buildStyle.
     */
    public class ItemStyle {
        int width;
        int height;
        int paddingRight;
        int maxLines;
    }

    /**
     * Maps uiType to a cell style and, as a side effect, sets itemSpan: 1 gives a wide two-line
     * cell with span 7, 2 a square single-line cell with span 10, any other value a larger
     * three-line cell with span 4.
     */
    private ItemStyle buildStyle(int uiType) {
        ItemStyle style = new ItemStyle();
        int defaultPaddingRight = DisplayUtils.getDimension(new int[]{R.attr.spacedp_4}, 8);
        switch (uiType) {
            case 1:
                style.width = DisplayUtils.getDimension(new int[]{R.attr.spacedp_140}, 280);
                style.height = DisplayUtils.getDimension(new int[]{R.attr.spacedp_60}, 120);
                style.paddingRight = defaultPaddingRight;
                style.maxLines = 2;
                itemSpan = 7;
                break;
            case 2:
                style.width = DisplayUtils.getDimension(new int[]{R.attr.spacedp_50}, 100);
                style.height = style.width;
                style.paddingRight = DisplayUtils.getDimension(new int[]{R.attr.spacedp_10}, 20);
                style.maxLines = 1;
                itemSpan = 10;
                break;
            default:
                style.width = DisplayUtils.getDimension(new int[]{R.attr.spacedp_160}, 320);
                style.height = DisplayUtils.getDimension(new int[]{R.attr.spacedp_90}, 180);
                style.paddingRight = defaultPaddingRight;
                style.maxLines = 3;
                itemSpan = 4;
                break;
        }
        return style;
    }

    /**
     * Creates a view with no context, list view or adapter; scrollToVid checks both listView and
     * adapter for null before using them.
     */
    protected VideoListView() {
        super(null);
    }

    /**
     * Inflates the layout into this view and wires scroll callbacks; the adapter is created here
     * but attached to the list only in bindItems.
     */
    public VideoListView(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_video_list_horizontal_view, this);
        listView = (HorizontalListView) view.findViewById(R.id.video_list_view);
        listView.setOnScrollStateChangedListener(this);
        adapter = new VideoAdapter();
        adapter.owner = this;
    }

    @Override
    public void setOnActionListener(ViewActionListener act) {
    }

    @Override
    public void setThemeStyle(UIStyle style) {
    }

    @Override
    public void SetData(Object props) {
    }

    /**
     * Ignores data that is not an ONADetailsVideoList. When both data and items are the same
     * references as last time, only a changed selection is applied; otherwise style and items are
     * rebuilt. Either path positions without scrolling (enableScroll false).
     */
    public void updateData(Object data, ArrayList items, String selectedVid) {
        if (data != null && (data instanceof ONADetailsVideoList)) {
            if (data == videoList && items == this.items) {
                if (isSelectionChanged(selectedVid)) {
                    scrollToVid(selectedVid, false);
                }
            } else {
                videoList = (ONADetailsVideoList) data;
                style = buildStyle(videoList.uiType);
                bindItems(items);
                scrollToVid(selectedVid, false);
            }
        }
    }

    /**
     * Reuses the current videoList and selectedVid: a different list reference forces a rebind,
     * the same reference does nothing, and with no videoList yet updateData ignores the call.
     */
    public void refreshItems(ArrayList data) {
        updateData(videoList, data, selectedVid);
    }

    public String getDataKey() {
        return videoList != null ? videoList.dataKey : null;
    }

    /**
     * items must be non-null because addAll reads it; setting the adapter again makes the list
     * reload from the refilled displayedItems.
     */
    private void bindItems(ArrayList items) {
        this.items = items;
        displayedItems.clear();
        displayedItems.addAll(this.items);
        listView.setAdapter(adapter);
    }

    /**
     * Null-safe comparison: null against null is unchanged, null against any vid is changed.
     */
    private boolean isSelectionChanged(String vid) {
        return selectedVid != null ? !selectedVid.equals(vid) : vid != null;
    }

    /**
     * Records the vid, redraws so the highlight moves, then positions the list. Without scrolling
     * it selects the target at once. With scrolling, e.g. firstVisible 10, visibleCount 5,
     * itemSpan 4: target 12 returns early, target 14 is selected directly, target 30 (at least 20)
     * first selects 26, then 30.
     */
    final void scrollToVid(String vid, boolean enableScroll) {
        selectedVid = vid;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (listView != null) {
            int nextPosition = findPosition(selectedVid);
            // 不需要滚动效果时直接定位
            if (!enableScroll) {
                selectedPosition = nextPosition;
                listView.setSelection(nextPosition);
            } else {
                // 不需要滚动的几种情况
                if (nextPosition < 0 || (nextPosition > firstVisible && nextPosition < firstVisible + visibleCount - 1)) {
                    return;
                }
                // 两种需要滚动的情况
                if (nextPosition < firstVisible || nextPosition >= firstVisible + visibleCount) {
                    // Target more than itemSpan left of the visible start: select itemSpan past
                    // it, clamped to the last index, before the final selection.
                    if (firstVisible - itemSpan > nextPosition) {
                        int rightPosition = nextPosition + itemSpan;
                        rightPosition = rightPosition >= displayedItems.size() ? displayedItems.size() - 1 : rightPosition;
                        listView.setSelection(rightPosition);
                    } else if (firstVisible + visibleCount + 5 <= nextPosition) {
                        int leftPosition = nextPosition - itemSpan;
                        leftPosition = leftPosition >= 0 ? leftPosition : 0;
                        listView.setSelection(leftPosition);
                    } else if (selectedPosition + itemSpan < nextPosition) {
                        int leftPosition = nextPosition - itemSpan;
                        leftPosition = leftPosition >= 0 ? leftPosition : 0;
                        listView.setSelection(leftPosition);
                    } else if (selectedPosition - itemSpan > nextPosition) {
                        int rightPosition = nextPosition + itemSpan;
                        rightPosition = rightPosition >= displayedItems.size() ? displayedItems.size() - 1 : rightPosition;
                        listView.setSelection(rightPosition);
                    }
                }
                // Edge positions and near targets that match no branch fall through to here and
                // are selected directly.
                selectedPosition = nextPosition;
                listView.setSelection(selectedPosition);
            }
        }
    }

    /**
     * Returns the first index whose vid matches, so duplicates resolve to the earliest; -1 for an
     * empty vid, an empty list or no match.
     */
    private int findPosition(String vid) {
        if (!TextUtils.isEmpty(vid) && !TextFormatUtils.isEmptyCollection(displayedItems)) {
            int size = displayedItems.size();
            for (int i = 0; i < size; i++) {
                VideoItemData item = (VideoItemData) displayedItems.get(i);
                if (item != null && vid.equals(item.vid)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setOnVideoItemClickListener(com.tencent.qqlive.ona.feature.DetailController.OnVideoItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing until a listener is set and a videoList is bound; passes the list's dataKey,
     * the item and its vid.
     */
    void notifyItemClick(VideoItemData item) {
        if (item != null && listener != null && videoList != null) {
            listener.onVideoItemClick(videoList.dataKey, item, item.vid);
        }
    }

    @Override
    public ArrayList getActionList() {
        return null;
    }

    /**
     * Runs on every state change; visibleCount is last minus first, so positions 3..7 on screen
     * give 4, one less than the cells shown.
     */
    @Override
    public void onScrollStateChanged(HorizontalListView.OnScrollStateChangedListener.ScrollState state) {
        firstVisible = listView.getFirstVisiblePosition();
        visibleCount = listView.getLastVisiblePosition() - firstVisible;
    }
}
