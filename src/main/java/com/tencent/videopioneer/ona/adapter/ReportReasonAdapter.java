/*
 * Feeds a fixed list of six report reason labels, the last a single space, into a list view. Each
 * label gets one report_item row, and the row's TextView is cached in its tag.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.videopioneer.R;

public class ReportReasonAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * getItem and getView index straight into this array, so a row's position is its label's
     * position here.
     */
    private String[] labels = new String[]{"封面不清楚", "标签分类", "内容不健康", "标题看不懂", "其他", " "};

    public ReportReasonAdapter(Context cxt) {
        this.inflater = LayoutInflater.from(cxt);
    }

    @Override
    public int getCount() {
        return this.labels.length;
    }

    @Override
    public Object getItem(int position) {
        return this.labels[position];
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.report_item, null);
            label = (TextView) convertView.findViewById(R.id.report_tv);
            convertView.setTag(label);
        } else {
            // Recycled rows reuse the cached TextView instead of calling findViewById again.
            label = (TextView) convertView.getTag();
        }
        label.setText(this.labels[position]);
        return convertView;
    }
}
