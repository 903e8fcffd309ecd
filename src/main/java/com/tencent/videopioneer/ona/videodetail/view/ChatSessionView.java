package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.DeleteUserSessModel;
import com.tencent.videopioneer.ona.model.WatchSessionModel;
import com.tencent.videopioneer.ona.model.chat.ChatLocalMessage;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.chat.Session;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.PullToRefreshBase;
import com.tencent.videopioneer.views.PullToRefreshSwipeListView;
import com.tencent.videopioneer.views.SwipeMenu;
import com.tencent.videopioneer.views.SwipeMenuListView;

import java.util.ArrayList;

/**
 * 聊天列表
 */
public class ChatSessionView extends FrameLayout implements PullToRefreshBase.IRefreshingListener, IONAView {

    private ViewActionListener mActionListener;
    private CommonTipsView mTipsView;
    private PullToRefreshSwipeListView mListView;
    private Context mContext;
    private WatchSessionModel mSessionModel;
    private ArrayList<Session> mSessions;
    private SessionAdapter mAdapter;

    public ChatSessionView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ChatSessionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.chat_session_layout, this);
        mTipsView = (CommonTipsView) view.findViewById(R.id.tip_view_chat);
        mListView = (PullToRefreshSwipeListView) view
                .findViewById(R.id.lv_chat_session);
        mAdapter = new SessionAdapter();
        mListView.setAdapter(mAdapter);
        mTipsView.setBackgroundColor(getResources().getColor(
                R.color.color_act_bg));
        mTipsView.showLoadingView(true);
        mListView.setVisibility(GONE);
        mListView.setOnRefreshingListener(this);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // Click positions are one higher than adapter indices, so the click position is
                // shifted down before the lookup.
                Session session = mAdapter.getItem(position - 1);
                if (session != null && mSessionModel != null) {
                    // From video, the click goes to the listener as preReadType 8 with the
                    // Session. Otherwise this view opens the chat page itself.
                    if (mSessionModel.isFromVideo()) {
                        if (mActionListener != null) {
                            Action action = new Action();
                            action.preReadType = 8;
                            mActionListener.onViewActionClick(action, view, session);
                        }
                    } else {
                        Action action = new Action();
                        // personId uses %d, so ddwUin must be an integral type. personHead is
                        // always sent empty.
                        action.url = String
                                .format("txvp://v.qq.com/ChatListActivity?personId=%d&personName=%s&personHead=%s",
                                        session.ddwUin, Uri.encode(session.strNick), "");
                        ActionManager.doAction(action, mContext, 100);
                        try {
                            // Any exception is caught so that the unread reset below still runs.
                            QQLiveApplication.getMessageService().readOnePersonMessage(session.dwMsgCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }// 清除消息数
                    }
                    // The count is cleared and the badge hidden locally, so the row shows as read
                    // without waiting for a refresh.
                    session.dwMsgCount = 0;
                    view.findViewById(R.id.tv_num).setVisibility(GONE);
                }
            }
        });

        mListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu,
                                                   int index) {
                        switch (index) {
                            // Only menu index 0 (delete) is handled. The listener always returns
                            // false.
                            case 0:
                                // 清除该消息
                                final DeleteUserSessModel deleteMode = new DeleteUserSessModel();
                                // The uin is read before the row is removed, because removal
                                // shifts later positions.
                                deleteMode.refreshData(mSessions.get(position).ddwUin);
                                mSessions.remove(position);
                                mAdapter.notifyDataSetChanged();
                                break;
                        }
                        return false;
                    }
                });
    }

    public void setModel(WatchSessionModel model) {
        mSessionModel = model;
    }


    @Override
    public void onHeaderRefreshing() {
        if (mSessionModel != null) {
            // A header pull requests with 0 and a footer pull with 2. Without a model both do
            // nothing.
            mSessionModel.refreshChatList((byte) 0, false);
        }
    }

    @Override
    public void onFooterRefreshing() {
        if (mSessionModel != null) {
            mSessionModel.refreshChatList((byte) 2, false);
        }
    }


    @Override
    public void setOnActionListener(ViewActionListener l) {
        mActionListener = l;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void SetData(Object struct) {
        try {
            // Generics are erased, so only the ArrayList type is checked here. A
            // ClassCastException is caught and leaves the previous list in place.
            mSessions = (ArrayList<Session>) struct;
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle style) {
    }


    /**
     * Ends whichever refresh was running, then picks the tips state. A success with no rows shows
     * the empty message. A success with rows shows the list. A failure shows an error only if
     * nothing is loaded, otherwise the old rows stay.
     */
    public void refreshListView(boolean isFirstPage, boolean isHaveNextPage,
                                int errCode) {
        if (isFirstPage) {
            mListView.onHeaderRefreshComplete(isHaveNextPage, errCode);
        } else {
            mListView.onFooterLoadComplete(isHaveNextPage, errCode);
        }

        // The footer mode follows whether another page exists.
        if (isHaveNextPage) {
            mListView
                    .setFooterMode(33);
        } else {
            mListView.setFooterMode(1);
        }

        mTipsView.showLoadingView(false);
        if (errCode == 0) {
            if (mAdapter.getCount() == 0) {

                mTipsView.showErrorView("还没有聊天记录", R.drawable.icon_blank_chat);
            } else {
                mTipsView.setVisibility(GONE);
                mListView.setVisibility(VISIBLE);
            }
        } else {
            if (mAdapter.getCount() == 0) {
                mTipsView.showErrorView("数据请求失败", R.drawable.icon_blank_chat);
            }
        }
    }

    public void updateLast(ChatLocalMessage message) {
        // The probe Session has only ddwUin set, so a match depends on how Session defines
        // equality.
        Session session = new Session();
        session.ddwUin = message.getDwUin();
        // A message for a uin not in the list is ignored; no row is added.
        if (mSessions != null && mSessions.contains(session)) {
            int index = mSessions.indexOf(session);
            session = mSessions.get(index);
            session.strMsgContent = message.getChatMsg().strContent;
            session.ddwMsgTime = message.getChatMsg().ddwPostTime;
            mAdapter.notifyDataSetChanged();
        }
    }

    private class ViewHolder {
        public ImageView ivHead;
        public TextView tvName;
        public TextView tvContent;
        public TextView tvNum;
        public TextView tvTime;
    }

    private class SessionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A list not set yet counts as empty, and getItem then returns null.
            return mSessions != null ? mSessions.size() : 0;
        }

        @Override
        public Session getItem(int position) {
            return (mSessions != null ? mSessions.get(position) : null);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // New rows get a ViewHolder stored as the tag; recycled rows reuse it.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.item_chat_session, null);
                ViewHolder holder = new ViewHolder();
                holder.tvContent = (TextView) convertView
                        .findViewById(R.id.tv_content);
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tvNum = (TextView) convertView
                        .findViewById(R.id.tv_num);
                holder.ivHead = (ImageView) convertView
                        .findViewById(R.id.head_view_img);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            Session session = getItem(position);
            if (session != null) {
                holder.tvContent.setText(session.strMsgContent);
                holder.tvName.setText(session.strNick);
                // The badge shows only for a positive count.
                if (session.dwMsgCount > 0) {
                    holder.tvNum.setText(session.dwMsgCount + "");
                    holder.tvNum.setVisibility(View.VISIBLE);
                } else {
                    holder.tvNum.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().displayImage(session.strHead, holder.ivHead);
                holder.tvTime.setText(AppUtils.changeTimeToDesc(session.ddwMsgTime));
            }
            return convertView;
        }

    }
}
