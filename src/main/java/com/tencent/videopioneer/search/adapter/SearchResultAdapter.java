/*
 * Runs a keyword search in two steps and shows the result as an expandable list. search cancels
 * both running requests, then either asks first for the related tags and sends the first video
 * page once they arrive, or clears the tags and sends the videos at once; loadMore sends the later
 * pages. Replies are posted to the main thread, where onFinish tells them apart by comparing the
 * id with tagRequestId and searchRequestId. After each video page rebuildGroups lays the three row
 * lists out as groups in the order tags, selected, normal, and the StatCallback is told the
 * outcome.
 */
package com.tencent.videopioneer.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchResult;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SearchInterestRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SearchInterestResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportCallbacks;
import com.tencent.videopioneer.search.model.SearchItemWrapper;

import java.util.ArrayList;

/**
 * The result page of a search: a group of related interest tags (child type 2, each with a follow
 * button) and the groups of matching videos (child type 1), the selected videos first. The tags
 * come from SearchInterest, the videos page by page from NewSearch; the StatCallback gets
 * onResult(errCode, isFirstPage, hasNext, isSuccess, isEmpty) after each load.
 */
public class SearchResultAdapter extends BaseExpandableListAdapter implements IProtocolListener {
    private static final int PAGE_SIZE = 20;
    public static final int TYPE_VIDEO = 1;
    public static final int TYPE_TAG = 2;

    private final Context context;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * All rows of the shown groups in group order; it is rebuilt together with groups.
     */
    private final ArrayList dataList = new ArrayList();
    private final ArrayList tagRows = new ArrayList();
    private final ArrayList vipRows = new ArrayList();
    private final ArrayList normalRows = new ArrayList();
    /**
     * Holds the row lists themselves, not copies; other methods find a group's kind by comparing
     * it with tagRows or vipRows by identity.
     */
    private final ArrayList<ArrayList> groups = new ArrayList<ArrayList>();
    private ReportCallbacks.ClassificationCallback classificationCallback;
    private ReportCallbacks.StatCallback statCallback;

    private String keyword;
    private int pageIdx;
    private int total;
    /**
     * -1 when no tag request runs; while it holds an id, loadMore waits, because the first video
     * page has not been sent yet.
     */
    private int tagRequestId = -1;
    private int searchRequestId = -1;

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    public void setClassificationCallback(ReportCallbacks.ClassificationCallback callback) {
        this.classificationCallback = callback;
    }

    public void setStatCallback(ReportCallbacks.StatCallback callback) {
        this.statCallback = callback;
    }

    public ArrayList getDataList() {
        return dataList;
    }

    /**
     * Starts a new search: the related tags first when withTags, then the first page of videos.
     */
    public synchronized void search(String keyword, boolean withTags) {
        // Cancelling first means a reply to an earlier keyword matches neither id and is ignored
        // in onFinish.
        release();
        this.keyword = keyword == null ? "" : keyword;
        pageIdx = 0;
        if (withTags) {
            tagRequestId = ProtocolManager.createRequestId();
            ProtocolManager.getInstance().sendRequest(tagRequestId,
                    new SearchInterestRequest(this.keyword, 0, PAGE_SIZE, 0), this);
        } else {
            // Without the tag step the tags of an earlier search are dropped here, so they can't
            // reappear beside the new videos.
            tagRows.clear();
            sendSearch();
        }
    }

    public synchronized void loadMore() {
        // keyword is null only before the first search; a running tag or video request, or all
        // total rows already held, also stops it.
        if (keyword == null || searchRequestId != -1 || tagRequestId != -1 || !hasNext()) {
            return;
        }
        pageIdx++;
        sendSearch();
    }

    private void sendSearch() {
        searchRequestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(searchRequestId,
                new NewSearchRequest(keyword, 0, pageIdx, PAGE_SIZE, 0), this);
    }

    public synchronized void release() {
        if (tagRequestId != -1) {
            ProtocolManager.getInstance().cancelRequest(tagRequestId);
            tagRequestId = -1;
        }
        if (searchRequestId != -1) {
            ProtocolManager.getInstance().cancelRequest(searchRequestId);
            searchRequestId = -1;
        }
    }

    @Override
    public void onProtocolRequestFinish(final int requestId, final int errCode, JceStruct request, final JceStruct response) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                onFinish(requestId, errCode, response);
            }
        });
    }

    private synchronized void onFinish(int requestId, int errCode, JceStruct response) {
        if (requestId == tagRequestId) {
            tagRequestId = -1;
            // The tags are cleared even when the request failed, so a failed tag load leaves no
            // tag group, and the video search is sent either way.
            tagRows.clear();
            if (errCode == 0 && response instanceof SearchInterestResponse
                    && ((SearchInterestResponse) response).relTagList != null) {
                for (Object o : ((SearchInterestResponse) response).relTagList) {
                    tagRows.add(new SearchItemWrapper((TagDiscoverItem) o, null, 0));
                }
            }
            // The first video page is sent only now, so the tags are in place before the first
            // rebuildGroups.
            sendSearch();
        } else if (requestId == searchRequestId) {
            searchRequestId = -1;
            boolean firstPage = pageIdx == 0;
            // Unlike later pages, the first page clears the video rows and total before its result
            // is checked, so a failed first page shows only the tags.
            if (firstPage) {
                vipRows.clear();
                normalRows.clear();
                total = 0;
            }
            if (errCode == 0 && response instanceof NewSearchResponse) {
                NewSearchResponse res = (NewSearchResponse) response;
                errCode = res.errCode;
                if (errCode == 0) {
                    addResults(vipRows, res.vipList);
                    addResults(normalRows, res.normalList);
                    // Example: total 53 with 40 video rows held makes hasNext true; once 53 rows
                    // are held it turns false.
                    total = res.vipTotal + res.normalTotal;
                }
            }
            // Keep the failed page's index so that the next loadMore retries the same page.
            if (errCode != 0 && !firstPage) {
                pageIdx--;
            }
            rebuildGroups();
            notifyDataSetChanged();
            if (statCallback != null) {
                // hasNext counts only video rows, while isDataEmpty also counts tags, so a search
                // with tags but no videos is reported as not empty.
                statCallback.onResult(errCode, firstPage, hasNext(), errCode == 0, isDataEmpty());
            }
        }
    }

    private static void addResults(ArrayList rows, ArrayList results) {
        if (results != null) {
            for (Object o : results) {
                rows.add(new SearchItemWrapper(null, (NewSearchResult) o, 0));
            }
        }
    }

    private boolean hasNext() {
        return vipRows.size() + normalRows.size() < total;
    }

    public boolean isDataEmpty() {
        return tagRows.isEmpty() && vipRows.isEmpty() && normalRows.isEmpty();
    }

    /**
     * Lays the rows out in groups again; each non-empty row list is one group.
     */
    public void rebuildGroups() {
        groups.clear();
        dataList.clear();
        // The order is tags, selected videos, normal videos; empty lists are skipped, so group
        // positions shift: with no tags the selected videos become group 0.
        for (ArrayList rows : new ArrayList[]{tagRows, vipRows, normalRows}) {
            if (!rows.isEmpty()) {
                groups.add(rows);
                dataList.addAll(rows);
            }
        }
    }

    /**
     * Shows the follow state of a tag row. A row from elsewhere (copy) carries the tag's new state
     * and is matched by tag id, or by name when it has no id.
     */
    public void updateItem(SearchItemWrapper wrapper, boolean copy) {
        if (wrapper == null || wrapper.tagItem == null) {
            return;
        }
        // When copy is false the row was changed in place and only needs redrawing.
        if (copy) {
            TagDiscoverItem tag = wrapper.tagItem;
            for (Object o : tagRows) {
                SearchItemWrapper row = (SearchItemWrapper) o;
                // The id decides when present; with an empty id the name must match. Every
                // matching row takes the new follow flag and status 0.
                boolean same = TextUtils.isEmpty(tag.strTagId) ? tag.strTagName.equals(row.tagItem.strTagName)
                        : tag.strTagId.equals(row.tagItem.strTagId);
                if (same) {
                    row.tagItem.cIsAddByUser = tag.cIsAddByUser;
                    row.status = 0;
                }
            }
        }
        notifyDataSetChanged();
    }

    public boolean isTopGroup(int groupPosition) {
        // Compares by identity, so it holds only for the group that is the vipRows list, wherever
        // skipped empty groups have moved it.
        return groupPosition >= 0 && groupPosition < groups.size() && groups.get(groupPosition) == vipRows;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are only positions within a group, and hasStableIds is false, so the list does
        // not rely on them across changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildTypeCount() {
        // Child types must lie from 0 to the count minus 1; 3 makes room for types 1 and 2.
        return 3;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // A row's kind follows from its group: the tag group gives TYPE_TAG, and both video groups
        // give TYPE_VIDEO.
        return groups.get(groupPosition) == tagRows ? TYPE_TAG : TYPE_VIDEO;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 16, 24, 8);
        view.setTextColor(0xFF757575);
        ArrayList rows = groups.get(groupPosition);
        // The header text is chosen by which of the three lists the group is.
        view.setText(rows == tagRows ? R.string.search_group_tags
                : rows == vipRows ? R.string.search_group_vip : R.string.search_group_videos);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final SearchItemWrapper wrapper = (SearchItemWrapper) getChild(groupPosition, childPosition);
        // Tag rows are built from a TagDiscoverItem and video rows from a NewSearchResult, so the
        // type decides whether searchResult or tagItem is read.
        if (getChildType(groupPosition, childPosition) == TYPE_VIDEO) {
            return SearchRows.textRow(context, convertView, 20, 0xFF212121, wrapper.searchResult.title);
        }
        return SearchRows.tagRow(context, convertView, 16, wrapper.tagItem.strTagName, wrapper.status,
                wrapper.tagItem.cIsAddByUser > 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (classificationCallback != null) {
                            classificationCallback.onObject(wrapper);
                        }
                    }
                });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
