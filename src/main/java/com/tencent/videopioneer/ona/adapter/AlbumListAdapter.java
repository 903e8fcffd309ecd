/*
 * Backs a list of album entries. Items are appended through addItems. getView inflates or reuses a
 * row, attaches a click listener for its item, and fills the title, cover, video count, play and
 * like counts, creator icon, name and avatar. Every field that a previous item set is reset or
 * overwritten on each bind.
 */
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

public class AlbumListAdapter extends BaseAdapter {
    Context context;
    /**
     * A raw list of RmdVideoItem that stays null until the first addItems call; getCount and
     * getItem treat null as empty.
     */
    private ArrayList items;

    public AlbumListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Creates the list lazily and appends in order, so repeated calls add up rather than replace.
     * It then tells attached views to redraw.
     */
    public void addItems(ArrayList newItems) {
        if (this.items == null) {
            this.items = new ArrayList();
        }
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.items != null ? (RmdVideoItem) this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.albumlist_item_view, null);
        }
        // getView is only asked for positions below getCount, so items is non-null here.
        RmdVideoItem rmdVideoItem = (RmdVideoItem) this.items.get(position);
        // A new listener is made on each bind, so a recycled row opens the item it now shows.
        view.setOnClickListener(new AlbumClickListener2(this, rmdVideoItem));
        TextView nameView = (TextView) view.findViewById(R.id.tv_album_name);
        ImageView headView = (ImageView) view.findViewById(R.id.userHeadView);
        TextView likeCountView = (TextView) view.findViewById(R.id.tv_like_count);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView playCountView = (TextView) view.findViewById(R.id.tv_play_count);
        TextView videoNumView = (TextView) view.findViewById(R.id.tv_num);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
        // The creator icon shows only when creator info exists with a nonzero usrType.
        if (rmdVideoItem.stCreatorInfo == null || rmdVideoItem.stCreatorInfo.usrType == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
        }
        // An album with no videos hides its whole row but keeps its slot in the adapter.
        if (rmdVideoItem.videoNum == 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        // The label is capped above 99: a count of 150 shows "99+", and 42 shows "42".
        if (rmdVideoItem.videoNum > 99) {
            videoNumView.setText("99+");
        } else {
            videoNumView.setText(rmdVideoItem.videoNum + "");
        }
        ImageLoaderUtils.displayWithOptions(rmdVideoItem.imageUrl, (ImageView) view.findViewById(R.id.imageview), HotItemView.options);
        titleView.setText(rmdVideoItem.title);
        if (rmdVideoItem.vidItemExtInfo != null) {
            // Counts of 10000 and up are formatted by StringUtils.formatPlayCount, 0 hides the
            // label, and 1 to 9999 appear as plain numbers with the same suffix.
            if (rmdVideoItem.vidItemExtInfo.watchedCount >= 10000) {
                playCountView.setText(StringUtils.formatPlayCount(rmdVideoItem.vidItemExtInfo.watchedCount) + "次播放");
                playCountView.setVisibility(View.VISIBLE);
            } else if (rmdVideoItem.vidItemExtInfo.watchedCount == 0) {
                playCountView.setVisibility(View.GONE);
            } else {
                playCountView.setText(rmdVideoItem.vidItemExtInfo.watchedCount + "次播放");
                playCountView.setVisibility(View.VISIBLE);
            }
            // Likes follow the same three ranges as plays.
            if (rmdVideoItem.vidItemExtInfo.recommendnum >= 10000) {
                likeCountView.setText(StringUtils.formatPlayCount(rmdVideoItem.vidItemExtInfo.recommendnum) + "次喜欢");
                likeCountView.setVisibility(View.VISIBLE);
            } else if (rmdVideoItem.vidItemExtInfo.recommendnum == 0) {
                likeCountView.setVisibility(View.GONE);
            } else {
                likeCountView.setText(rmdVideoItem.vidItemExtInfo.recommendnum + "次喜欢");
                likeCountView.setVisibility(View.VISIBLE);
            }
        } else {
            playCountView.setVisibility(View.GONE);
            likeCountView.setVisibility(View.GONE);
        }
        // Name and avatar are cleared first, so a recycled row does not keep the previous creator
        // when this item lacks a name or url.
        nameView.setText("");
        headView.setImageDrawable(null);
        if (rmdVideoItem.stCreatorInfo != null) {
            if (!TextUtils.isEmpty(rmdVideoItem.stCreatorInfo.name)) {
                nameView.setText(rmdVideoItem.stCreatorInfo.name);
            }
            if (!TextUtils.isEmpty(rmdVideoItem.stCreatorInfo.url)) {
                ImageLoaderUtils.displayImage(rmdVideoItem.stCreatorInfo.url, headView);
            }
        }
        return view;
    }
}
