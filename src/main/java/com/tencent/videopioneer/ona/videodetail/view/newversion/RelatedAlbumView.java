/*
 * Shows a row of related albums in the video detail list and opens an album page when one is
 * tapped. setData takes the MediaModuleRelationCollect from the first slot of a factory
 * ItemHolder, keeps the full list in items and gives the adapter at most 15 of them. While
 * attached, the view subscribes to the default EventBus for AttendChangeEvent. Each such event
 * updates the matching album's recommend count and flag in place and redraws the row.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.AttendChangeEvent;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRelationCollect;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.search.adapter.RelatedAlbumAdapter;
import com.tencent.videopioneer.views.HorizontalListView;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class RelatedAlbumView extends IListItemBaseView implements
        AdapterView.OnItemClickListener {

    private Context context;
    private HorizontalListView albumListView;// 一排相关专辑
    private RelatedAlbumAdapter adapter;
    private ArrayList   items;
    private ViewActionListener actionListener;
    public RelatedAlbumView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.media_relative_ablum_layout, this);
        albumListView = (HorizontalListView) view
                .findViewById(R.id.detail_album_scroll_view);
        adapter = new RelatedAlbumAdapter(this.context);
        albumListView.setAdapter(adapter);
        albumListView.setBackgroundColor(Color.WHITE);
        albumListView.setOnItemClickListener(this);
    }

    @Override
    public void setOnActionListener(ViewActionListener lis) {
        actionListener = lis;
    }

    @Override
    public void setData(Object data) {
        if (data != null && data instanceof MediaDetailViewFactory.ItemHolder) {
            MediaDetailViewFactory.ItemHolder holder = (MediaDetailViewFactory.ItemHolder) data;
            if (holder.data != null && holder.data.length > 0
                    && holder.data[0] instanceof MediaModuleRelationCollect) {
                MediaModuleRelationCollect alGroup = (MediaModuleRelationCollect) holder.data[0];
                if (alGroup != null) {
                    items = alGroup.getCollects();
                    VideoDetailActivity.logStatus("959595", "items  size is +++++++  " + items.size());
                    // Lists over 15 are cut to their first 15 in a new list, so 20 albums show 15.
                    // The copy holds the same item objects, so event updates made through items
                    // still reach the adapter.
                    if(items!=null && items.size()>15){
                        ArrayList list = new ArrayList();
                        list = new ArrayList(items.subList(0, 15));
                        adapter.setItems(list);
                        adapter.notifyDataSetChanged();
                    }else{
                        adapter.setItems(items);
                        adapter.notifyDataSetChanged();
                    }
                    // The row scrolls back to its start on every bind that carries album data.
                    albumListView.setSelection(0);
                }
            }
        }
        // The top spacer is hidden on the first row of the containing list and shown on every
        // other row.
        if (getPosition() == 0) {
            findViewById(R.id.top_blink_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.top_blink_view).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(final AdapterView parent, final View view,
            final int position, final long id) {
        // A tap opens AlbumListActivity with the album's id and reports the click; a null item
        // does nothing.
        RmdVideoItem item = (RmdVideoItem) adapter.getItem(position);
        if (item != null) {
            JumpUrlUtils.startAction("AlbumListActivity", getContext(), new String[] { item.id });
            ReportUtils.reportClick("relatedAlbum", "cellView");
        }

    }

    @Override
    protected void onAttachedToWindow() {
        // The guard avoids a second registration when the view is attached again, which EventBus
        // rejects for a subscriber already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus calls this for each posted AttendChangeEvent. A detached view unsubscribes and
     * ignores the event. Otherwise the first album with the event's cid has its count raised or
     * lowered and its flag set, and the scan stops there; a recommend=true event on a count of 7
     * makes it 8.
     */
    public void onEvent(AttendChangeEvent event) {
        if (!isAttachedToWindow()) {
            EventBus.getDefault().unregister(this);
            return;
        }
        if (event == null || event.cid == null || items == null) {
            return;
        }

        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(((RmdVideoItem) items.get(i)).cid, event.cid)) {
                if (event.recommend) {
                    ((RmdVideoItem) items.get(i)).vidItemExtInfo.recommendnum++;
                } else {
                    ((RmdVideoItem) items.get(i)).vidItemExtInfo.recommendnum--;
                }
                ((RmdVideoItem) items.get(i)).vidItemExtInfo.recommend = event.recommend;
                adapter.notifyDataSetChanged();
                return;
            }
        }
        
    }

}
