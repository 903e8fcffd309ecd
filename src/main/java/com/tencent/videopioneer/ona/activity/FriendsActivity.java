/*
 * Loads the user's friends with FriendListModel and lists its entries, each either a letter
 * heading or a friend. The tips view shows loading, an error with its code, or that there are no
 * friends yet, and it can retry. The adapter builds each row in code and sets a click listener
 * only on friend rows.
 */
package com.tencent.videopioneer.ona.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.model.FriendListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.view.TitleBar;
import com.tencent.videopioneer.views.CommonTipsView;

import java.util.ArrayList;

/**
 * The user's friends, sorted by name under their first letters; a tap on a friend opens their
 * page.
 */
public class FriendsActivity extends CommonActivity implements BaseModel.IModelListener {

    FriendListModel friendListModel;
    private CommonTipsView tipsView;
    private final FriendsAdapter adapter = new FriendsAdapter();

    /**
     * Kept in each row's tag so a reused row finds its views without searching. It also carries
     * the activity, which goes to the click listener with the entry.
     */
    static class ViewHolder {
        FriendsActivity activity;
        TextView name;
        ImageView head;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("我的好友");
        titleBar.setTitleBarListener(new FriendsTitleBarListener(this));
        ((ListView) findViewById(R.id.friends_list)).setAdapter(adapter);
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        // The retry action on the error view goes to FriendsRefreshClickListener.
        tipsView.setOnRefreshListenser(new FriendsRefreshClickListener(this));
        tipsView.showLoadingView(true);
        friendListModel = new FriendListModel();
        friendListModel.register(this);
        // The first load is posted, so it starts on a later pass of the main loop after onCreate
        // returns.
        tipsView.post(new FriendsRefreshRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops results reaching the destroyed screen.
        friendListModel.unregister(this);
    }

    @Override
    public void onLoadFinish(BaseModel loader, int errCode, boolean firstPage, boolean haveNextPage, Object appdata) {
        // A copy is taken, so later changes to the model's list don't reach the adapter unseen.
        adapter.friends = new ArrayList(friendListModel.getFriends());
        adapter.notifyDataSetChanged();
        // Any entries hide the tips even when errCode is not 0. An empty list shows the error with
        // its code, or a "no friends" message when there is no error.
        if (!adapter.friends.isEmpty()) {
            tipsView.showLoadingView(false);
        } else if (errCode != 0) {
            tipsView.showErrorView("数据获取失败(" + errCode + ")", R.drawable.ic_blankpage_error);
        } else {
            tipsView.showErrorView("还没有好友", R.drawable.ic_blankpage_nonews);
        }
    }

    private class FriendsAdapter extends BaseAdapter {
        /**
         * This holds heading and friend entries mixed, in the model's order.
         */
        ArrayList friends = new ArrayList();

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is the head picture, 40dp square, then the name. At density 3 that is 120
            // pixels.
            if (convertView == null) {
                LinearLayout row = new LinearLayout(FriendsActivity.this);
                holder = new ViewHolder();
                holder.activity = FriendsActivity.this;
                holder.head = new ImageView(FriendsActivity.this);
                holder.name = new TextView(FriendsActivity.this);
                int size = (int) (40 * getResources().getDisplayMetrics().density);
                row.addView(holder.head, new LinearLayout.LayoutParams(size, size));
                row.addView(holder.name);
                row.setTag(holder);
                convertView = row;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            FriendListModel.FriendEntry entry = (FriendListModel.FriendEntry) friends.get(position);
            // A heading hides the picture and clears the listener, since a reused row could still
            // carry a friend's click.
            if (entry.isHeader) {
                holder.head.setVisibility(View.GONE);
                holder.name.setText(entry.letter);
                convertView.setOnClickListener(null);
            } else {
                holder.head.setVisibility(View.VISIBLE);
                // The placeholder goes first, so a reused row doesn't show the last friend's
                // picture while this one loads.
                holder.head.setImageResource(R.drawable.pic_bkd_default);
                ImageLoader.getInstance().displayImage(entry.imageUrl, holder.head);
                holder.name.setText(entry.name);
                // A new listener is made on each bind, so a click always goes with the entry now
                // shown.
                convertView.setOnClickListener(new FriendsItemClickListener(holder, entry));
            }
            return convertView;
        }
    }
}
