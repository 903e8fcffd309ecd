package com.tencent.videopioneer.search.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassificationLable;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.WebEntrance;
import com.tencent.videopioneer.views.HorizontalListView;

import java.util.ArrayList;

/**
 * Header of the search discovery page: the user's interests in a horizontal strip, the rank
 * (video titles) and the first web entrance.
 */
public class InerestHeader extends LinearLayout {
    private final HorizontalListView interestStrip;
    private final LinearLayout rankParent;
    private final TextView entranceView;
    private final InterestStripAdapter stripAdapter = new InterestStripAdapter();

    public InerestHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.search_discovery_title);
        title.setPadding(24, 16, 24, 8);
        title.setTextColor(0xFF212121);
        addView(title);
        interestStrip = new HorizontalListView(context);
        interestStrip.setAdapter(stripAdapter);
        addView(interestStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 96));
        rankParent = new LinearLayout(context);
        rankParent.setOrientation(VERTICAL);
        addView(rankParent);
        entranceView = new TextView(context);
        entranceView.setPadding(24, 16, 24, 16);
        entranceView.setTextColor(0xFFFF8F00);
        addView(entranceView);
    }

    public HorizontalListView getHorizontalListView() {
        return interestStrip;
    }

    public void setData(ArrayList<ClassificationLable> interestList, ArrayList rankList, boolean hasRows,
                        WebEntrance entrance) {
        stripAdapter.labels = interestList != null ? interestList : new ArrayList<ClassificationLable>();
        stripAdapter.notifyDataSetChanged();
        interestStrip.setVisibility(stripAdapter.labels.isEmpty() ? View.GONE : View.VISIBLE);
        rankParent.removeAllViews();
        if (rankList != null) {
            for (Object o : rankList) {
                TextView rank = new TextView(getContext());
                rank.setPadding(24, 8, 24, 8);
                rank.setTextColor(0xFF212121);
                rank.setText(((RmdVideoItem) o).title);
                rankParent.addView(rank);
            }
        }
        entranceView.setVisibility(entrance == null ? View.GONE : View.VISIBLE);
        entranceView.setText(entrance == null ? "" : entrance.title);
    }

    /**
     * Marks the interest with that key followed or not, when the strip shows it.
     */
    public void onAttendChanged(String key, boolean isAttend) {
        for (ClassificationLable label : stripAdapter.labels) {
            if (label.classiDetailKey.equals(key)) {
                label.isInterested = isAttend;
            }
        }
        stripAdapter.notifyDataSetChanged();
    }

    private class InterestStripAdapter extends BaseAdapter {
        ArrayList<ClassificationLable> labels = new ArrayList<ClassificationLable>();

        @Override
        public int getCount() {
            return labels.size();
        }

        @Override
        public Object getItem(int position) {
            return labels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
            view.setPadding(20, 16, 20, 16);
            ClassificationLable label = labels.get(position);
            view.setText(label.name);
            view.setTextColor(label.isInterested ? 0xFFFF8F00 : 0xFF212121);
            return view;
        }
    }
}
