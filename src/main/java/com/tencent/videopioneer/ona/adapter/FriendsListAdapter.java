/*
 * Backs a friend picker list with a KankanFriendListModel. refresh asks the model to load friends,
 * and onLoadFinish copies the model's sorted entries, both header rows and person rows, into the
 * list and reports the outcome to the FriendsCallback. Tapping a person row records an @-mention
 * node for that friend, once per id, and forwards the entry to the callback. The adapter registers
 * with the model when built, and release unregisters it and drops the callback. setCallback must
 * come before any load finishes, because onLoadFinish calls the callback without a null check.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.model.FriendListModel.FriendEntry;
import com.tencent.videopioneer.ona.model.KankanFriendListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class FriendsListAdapter extends BaseAdapter implements BaseModel.IModelListener {
    /**
     * Package-visible so FriendClickListener can forward taps; release sets it back to null.
     */
    FriendsCallback callback;
    private Context context;
    private DisplayImageOptions imageLoader;
    private ArrayList items = new ArrayList();
    private KankanFriendListModel model;
    /**
     * AtNode entries for the friends tapped so far, at most one per vuid; getAtNodes returns this
     * same list.
     */
    private ArrayList atNodes = new ArrayList();
    private LayoutInflater inflater;

    public interface FriendsCallback {
        void onItemClick(FriendEntry friendEntry);

        void onLoadFinish2(int errCode, boolean firstPage, boolean haveNextPage, boolean isEmpty, Object extra);
    }

    private class ViewHolder {
        public ImageView avatar;
        public TextView label;
    }

    public FriendsListAdapter(Context context, DisplayImageOptions imageLoader) {
        this.model = new KankanFriendListModel();
        this.model.register(this);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    public void setCallback(FriendsCallback callback) {
        this.callback = callback;
    }

    public void release() {
        this.model.unregister(this);
        this.callback = null;
    }

    public void refresh() {
        this.model.loadFriends();
    }

    public ArrayList getAtNodes() {
        return this.atNodes;
    }

    public Map getSelectedMap() {
        return this.model.getIndexMap();
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (this.items == null || this.items.size() <= 0) ? null : (FriendEntry) this.items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Header entries map to type 0 and person entries to type 1, and getView chooses the
        // layout and binding from this value.
        return ((FriendEntry) this.items.get(position)).isHeader ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        int type = getItemViewType(position);
        if (convertView == null || convertView.getTag() == null) {
            viewHolder = new ViewHolder();
            if (type == 0) {
                view = this.inflater.inflate(R.layout.item_friends_header, null);
                viewHolder.label = (TextView) view.findViewById(R.id.tv_letter);
            } else if (type == 1) {
                view = this.inflater.inflate(R.layout.item_friends_person, null);
                viewHolder.label = (TextView) view.findViewById(R.id.tv_name);
                viewHolder.avatar = (ImageView) view.findViewById(R.id.head_view_img);
            } else {
                view = convertView;
            }
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        FriendEntry item = (FriendEntry) getItem(position);
        if (type == 0) {
            viewHolder.label.setText(item.letter);
        } else if (type == 1) {
            // Person rows show the name and avatar. The tap listener goes on the label's parent
            // view, and a fresh FriendClickListener is built on each bind so that a recycled row
            // acts on the entry it now shows.
            viewHolder.label.setText(item.name);
            ImageLoaderUtils.displayWithOptions(item.imageUrl, viewHolder.avatar, this.imageLoader);
            ((View) viewHolder.label.getParent()).setOnClickListener(new FriendClickListener(this, item));
        }
        return view;
    }

    void addAtNode(FriendEntry friend) {
        if (!hasAtNode(friend.id)) {
            // The mention text is "@" followed by the friend's name, so a name "abc" becomes
            // "@abc"; index starts at -1.
            AtNode node = new AtNode();
            node.vuid = friend.id;
            node.name = "@" + friend.name;
            node.index = -1;
            this.atNodes.add(node);
        }
    }

    /**
     * Compares vuid against each stored node in turn, and returns false at once when no nodes
     * exist.
     */
    private boolean hasAtNode(long vuid) {
        if (this.atNodes.size() > 0) {
            Iterator it = this.atNodes.iterator();
            while (it.hasNext()) {
                if (((AtNode) it.next()).vuid == vuid) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onLoadFinish(BaseModel baseModel, int errCode, boolean isFirst, boolean isFinish, Object extra) {
        boolean noSortedFriends = false;
        // noSortedFriends is true when the model has no sorted friends. In that case the current
        // items are kept unchanged.
        if (this.model.getSortedFriends() == null || this.model.getSortedFriends().isEmpty()) {
            noSortedFriends = true;
        }
        // On success with data, the whole list is replaced rather than appended, so the rows
        // always match the model's latest sorted list.
        if (errCode == 0 && !noSortedFriends) {
            this.items.clear();
            this.items.addAll(this.model.getSortedFriends());
            notifyDataSetChanged();
        }
        // extra carries noSortedFriends as a Boolean. isEmpty is taken from the rows actually
        // kept, so a failed or empty reload after a good one still reports isEmpty false.
        this.callback.onLoadFinish2(errCode, isFirst, isFinish, this.items.isEmpty(), Boolean.valueOf(noSortedFriends));
    }
}
