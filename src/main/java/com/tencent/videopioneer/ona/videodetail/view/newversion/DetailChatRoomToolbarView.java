/*
 * Shows a chat room toolbar: a horizontal row of user heads and a user count. setData merges an
 * incoming list with the logged-in user and drops repeated actorIds; addUser puts one user at the
 * front, and reset empties the list. The adapter reads the shared users list directly, so every
 * change is followed by notifyDataSetChanged. A click on the toolbar sends the listener an Action
 * with preReadType 278.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.videodetail.view.StarInfoView;
import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.views.HorizontalListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 聊天室控制条，用户头像，人数等
 */
public class DetailChatRoomToolbarView extends IListItemBaseView implements View.OnClickListener, AdapterView.OnItemClickListener {

    private HorizontalListView userListView;
    private TextView userCountView;

    /**
     * Shared with the adapter, which treats null as empty; created by the first setData or
     * addUser.
     */
    private ArrayList<PersonalInfo> users;

    private ChatRoomUserAdapter adapter;
    private Context context;
    private ViewActionListener actionListener;

    public DetailChatRoomToolbarView(Context context) {
        super(context);
        init(context);
    }

    public DetailChatRoomToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View toolbarLayout = LayoutInflater.from(this.context).inflate(
                R.layout.detail_chatroom_toolbar_layout, this);

        userCountView = (TextView) toolbarLayout.findViewById(R.id.user_num);
        userListView = (HorizontalListView) toolbarLayout.findViewById(R.id.user_list_view);
        userListView.setOnItemClickListener(this);

        // Must come after userListView is found, since the adapter's constructor reads the list's
        // divider width to size items.
        adapter = new ChatRoomUserAdapter();
        userListView.setAdapter(adapter);

        this.setOnClickListener(this);
    }

    @Override
    public void setOnActionListener(ViewActionListener onActionListener) {
        this.actionListener = onActionListener;
    }

    /**
     * Keeps the first entry for each actorId and removes later ones in place; for example ids [5,
     * 7, 5] become [5, 7]. Lists shorter than two are left alone.
     */
    private void removeDuplicateUsers() {
        if (users != null && users.size() >= 2) {
            Set<Long> uidset = new HashSet<Long>();
            Iterator<PersonalInfo> iterator = users.iterator();
            while (iterator.hasNext()) {
                PersonalInfo info = iterator.next();
                if (uidset.contains(info.actorId)) {
                    iterator.remove();
                } else {
                    uidset.add(info.actorId);
                }
            }
        }
    }

    /**
     * Appends to the current list rather than replacing it, so repeated calls accumulate and rely
     * on de-duplication. Data that is not an ArrayList fails the cast with ClassCastException.
     */
    @Override
    public void setData(Object data) {
        if (data == null) {
            return;
        }

        ArrayList<PersonalInfo> tmpList = (ArrayList<PersonalInfo>) data;
        if (users == null) {
            users = new ArrayList<PersonalInfo>();
        }

        PersonalInfo meInfo = new PersonalInfo();
        meInfo.actorId = Long.valueOf(LoginManager.getInstance().getUserId());
        meInfo.actorName = LoginManager.getInstance().getUserNickname();
        meInfo.faceImageUrl = LoginManager.getInstance().getUserHeadUrl();

        if (null != tmpList && 0 < tmpList.size()) {
            users.addAll(tmpList);
        }
        // contains depends on PersonalInfo's equality for this new object; if the current user is
        // already in the list, the de-duplication below still removes this later copy by actorId.
        if ((null != tmpList && !tmpList.contains(meInfo)) && (!users.contains(meInfo))) {
            users.add(meInfo);
        }

        removeDuplicateUsers();

        adapter.notifyDataSetChanged();
        // The count is the list size after de-duplication, not an online count.
        userCountView.setText(users.size() + "");
    }

    public class ChatRoomUserAdapter extends BaseAdapter {
        private int itemWidth;
        private final double ratio = 9.8;

        public ChatRoomUserAdapter() {
            computeItemWidth();
        }

        /**
         * Fits 9.8 items: screen width minus the left margin, 50dp and nine dividers (ceil(9.8) -
         * 1), divided by 9.8. Example: 1080 - 30 - 150 - 9 × 10 = 810, and 810 / 9.8 gives 82 px.
         */
        private void computeItemWidth() {
            itemWidth = (int) ((DensityUtil.getScreenWidth()
                    - context.getResources()
                    .getDimensionPixelSize(R.dimen.recommend_margin_left)
                    - 0
                    - DensityUtil.dip2px(context, 50F) - (Math.ceil(ratio) - 1)
                    * userListView.getDividerWidth()) / ratio);
        }

        @Override
        public int getCount() {
            return users != null ? users.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return users != null ? users.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            // Recycled views keep the image width set when they were created; for a null item, the
            // recycled view is returned as is.
            View view = contentView;
            PersonalInfo bulletComment = (PersonalInfo) getItem(position);
            if (bulletComment != null) {
                if (contentView == null) {
                    view = new StarInfoView(context);
                    ((StarInfoView) view).setImageWidth(itemWidth);
                }
                // The first row fades in over 300 ms and slides in from one of its own widths to
                // the left over 500 ms (type 1 is RELATIVE_TO_SELF). This runs on every bind of
                // position 0, including rebinds after notifyDataSetChanged.
                if (position == 0) {
                    AnimationSet set = new AnimationSet(true);
                    Animation animation = new AlphaAnimation(0.0F, 1F);
                    animation.setDuration(300L);
                    set.addAnimation(animation);
                    animation = new TranslateAnimation(1, -1F, 1, 0F, 1,
                            0F, 1, 0F);
                    animation.setDuration(500L);
                    set.addAnimation(animation);
                    LayoutAnimationController controller = new LayoutAnimationController(
                            set, 0.5F);
                    view.startAnimation(set);
                }

                ((IONAView) view).SetData(bulletComment);
            }
            return view;
        }
    }

    /**
     * New users go to the front, so they get the position 0 animation. A user already in the list,
     * by equals, changes nothing.
     */
    public void addUser(PersonalInfo info, long onlineCount) {
        if (users == null) {
            users = new ArrayList<PersonalInfo>();
        }

        if (!users.contains(info)) {
            users.add(0, info);
            adapter.notifyDataSetChanged();
            // Shows the list size when it exceeds onlineCount or has fewer than 8 entries,
            // otherwise onlineCount. Examples: 5 users with 120 online shows 5; 10 users with 120
            // online shows 120; 10 users with 3 online shows 10.
            long toShow = onlineCount < users.size() || users.size() < 8 ? users
                    .size() : onlineCount;
            userCountView.setText(StringUtils.formatPlayCount(toShow));
        }
        VideoDetailActivity.logStatus("111", "add new data size is" + users.size());
    }

    /** Empties the list of users in the room. */
    public void reset() {
        if (users != null) {
            // The list object is kept, so the adapter and later addUser calls keep using it.
            users.clear();
        }
        adapter.notifyDataSetChanged();
        userCountView.setText("");
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        if (actionListener != null) {
            Action action = new Action();
            action.preReadType = 278;
            actionListener.onViewActionClick(action, v, null);
        }
    }
}
