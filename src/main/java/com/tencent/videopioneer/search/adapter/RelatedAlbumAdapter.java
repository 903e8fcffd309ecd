/*
 * Shows each recommended video as a padded text cell in a dark colour with its title. setItems
 * swaps in the new list, a null one becoming empty, but does not notify observers, so a list on
 * screen redraws only after notifyDataSetChanged.
 */
package com.tencent.videopioneer.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;

/**
 * The related albums of a detail page (RmdVideoItem each), one title cell per album in the
 * horizontal list of RelatedAlbumView.
 */
public class RelatedAlbumAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList items = new ArrayList();

    public RelatedAlbumAdapter(Context context) {
        this.context = context;
    }

    public void setItems(ArrayList items) {
        this.items = items != null ? items : new ArrayList();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled TextView and sets its padding and colour on every call, so new and
        // reused cells look the same.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(16, 16, 16, 16);
        view.setTextColor(0xFF212121);
        RmdVideoItem item = (RmdVideoItem) getItem(position);
        // A position outside the list gives a null item and so an empty cell.
        view.setText(item != null ? item.title : "");
        return view;
    }
}
