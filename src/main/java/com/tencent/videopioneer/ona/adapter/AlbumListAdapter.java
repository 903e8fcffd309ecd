package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.onaview.HotItemView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * Album list adapter. Items are only appended through addItems, never removed or replaced.
 */
public class AlbumListAdapter extends BaseAdapter {
    Context context;
    private ArrayList items;

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    public void addItems(ArrayList arrayList) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(arrayList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return this.items != null ? (RmdVideoItem) this.items.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Inflated without a parent, so layout params from the root of albumlist_item_view are
            // not applied.
            view = LayoutInflater.from(this.context).inflate(R.layout.albumlist_item_view, null);
        }
        RmdVideoItem rmdVideoItem = (RmdVideoItem) this.items.get(i);
        // A new listener is attached on every bind so a recycled row opens its current item, not
        // the one it first showed.
        view.setOnClickListener(new AlbumClickListener2(this, rmdVideoItem));
        TextView textView = (TextView) view.findViewById(R.id.tv_album_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.userHeadView);
        TextView textView2 = (TextView) view.findViewById(R.id.tv_like_count);
        TextView textView3 = (TextView) view.findViewById(R.id.tv_title);
        TextView textView4 = (TextView) view.findViewById(R.id.tv_play_count);
        TextView textView5 = (TextView) view.findViewById(R.id.tv_num);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.iv_icon);
        // The icon shows only when creator info exists with a non-zero usrType.
        if (rmdVideoItem.stCreatorInfo == null || rmdVideoItem.stCreatorInfo.usrType == 0) {
            imageView2.setVisibility(View.GONE);
        } else {
            imageView2.setVisibility(View.VISIBLE);
        }
        // Items with zero videos still take a position but their row is set to GONE.
        if (rmdVideoItem.videoNum == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // Counts above 99 display as "99+". Example: 120 shows "99+", 42 shows "42".
        if (rmdVideoItem.videoNum > 99) {
            textView5.setText("99+");
        } else {
            textView5.setText(rmdVideoItem.videoNum + "");
        }
        ImageLoaderUtils.displayWithOptions(rmdVideoItem.imageUrl, (ImageView) view.findViewById(R.id.imageview), HotItemView.options);
        textView3.setText(rmdVideoItem.title);
        if (rmdVideoItem.vidItemExtInfo != null) {
            // Counts of 10000 or more go through StringUtils.formatPlayCount. A count of 0 hides
            // the field, and smaller counts are shown as digits.
            if (rmdVideoItem.vidItemExtInfo.watchedCount >= 10000) {
                textView4.setText(StringUtils.formatPlayCount(rmdVideoItem.vidItemExtInfo.watchedCount) + "次播放");
                textView4.setVisibility(View.VISIBLE);
            } else if (rmdVideoItem.vidItemExtInfo.watchedCount == 0) {
                textView4.setVisibility(View.GONE);
            } else {
                textView4.setText(rmdVideoItem.vidItemExtInfo.watchedCount + "次播放");
                textView4.setVisibility(View.VISIBLE);
            }
            // The like count follows the same thresholds as the play count.
            if (rmdVideoItem.vidItemExtInfo.recommendnum >= 10000) {
                textView2.setText(StringUtils.formatPlayCount(rmdVideoItem.vidItemExtInfo.recommendnum) + "次喜欢");
                textView2.setVisibility(View.VISIBLE);
            } else if (rmdVideoItem.vidItemExtInfo.recommendnum == 0) {
                textView2.setVisibility(View.GONE);
            } else {
                textView2.setText(rmdVideoItem.vidItemExtInfo.recommendnum + "次喜欢");
                textView2.setVisibility(View.VISIBLE);
            }
        } else {
            textView4.setVisibility(View.GONE);
            textView2.setVisibility(View.GONE);
        }
        textView.setText("");
        imageView.setImageDrawable(null);
        if (rmdVideoItem.stCreatorInfo != null) {
            // Name and avatar are written only when the creator info has non-empty values.
            if (!TextUtils.isEmpty(rmdVideoItem.stCreatorInfo.name)) {
                textView.setText(rmdVideoItem.stCreatorInfo.name);
            }
            if (!TextUtils.isEmpty(rmdVideoItem.stCreatorInfo.url)) {
                ImageLoaderUtils.displayImage(rmdVideoItem.stCreatorInfo.url, imageView);
            }
        }
        return view;
    }
}
