/*
 * Drives a chat list. GetMessageListModel serves page loads and heartbeat polls. A successful load
 * reported with no extra replaces items with the model's list plus an optional watching or warning
 * row, then scrolls. Own messages go out through ChatPostModel, whose sendResult callback marks
 * the matching view or row as sent (1) or failed (2), or removes the row on the blocked error
 * codes. A Handler on the constructing thread runs the heartbeat, the delayed scrolls and the view
 * updates through this package's Runnable classes, which read adapter fields directly.
 * setChatParams must come before loads, sends or polls, since only it creates the models.
 */
package com.tencent.videopioneer.ona.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tencent.videopioneer.ona.fragment.ChatFragment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.chat.ChatLocalMessage;
import com.tencent.videopioneer.ona.model.chat.GetMessageListModel;
import com.tencent.videopioneer.ona.model.chat.ChatPostRequestParams;
import com.tencent.videopioneer.ona.model.chat.ChatPostModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.chat.ChatMsg;
import com.tencent.videopioneer.ona.protocol.chat.ChatPostResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.chat.ChatSelfView;
import com.tencent.videopioneer.ona.view.chat.ChatViewTool;
import com.tencent.videopioneer.ona.view.chat.ChatViewTool.ItemHolder;
import com.tencent.videopioneer.ona.view.chat.ChatViewType;
import com.tencent.videopioneer.ona.view.chat.ChatWatchingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Backs the chat ListView. It reacts to GetMessageListModel load results and ChatPostModel send results. Own
 * messages are shown optimistically and tracked by their temporary message id in pendingPositions,
 * pendingViews and sentMessages until the send result arrives.
 */
public class ChatListAdapter extends BaseAdapter implements BaseModel.IModelListener, ChatPostModel.ISendMsgCallbackListner {
    final private String tag = "ChatListAdapter";

    private ArrayList <ItemHolder> items; // 存放ONA数据的列表
    private Context context;
    /**
     * Package-private so the scroll and send Runnables can reach the ListView.
     */
    ListView listView;
    private ViewActionListener actionManager;

    /**
     * Maps a temporary message id to a WeakReference of the ChatSelfView drawn for that pending
     * message, so sendResult can update the view without keeping it alive.
     */
    private ConcurrentHashMap pendingViews;
    private boolean blocked;
    /**
     * Maps a temporary message id to the adapter position its row had when sent. It is created on
     * the first send or resend, and getView reads a missing id as a handled result.
     */
    private ConcurrentHashMap pendingPositions;
    private ChatPostModel chatSender;
    /**
     * Maps a temporary message id to the outgoing ChatMsg. On success that ChatMsg takes the
     * server id and time and is passed to setNextPageId.
     */
    private ConcurrentHashMap sentMessages;
    private GetMessageListModel chatModel;
    /**
     * In sendMessage, the values 1, 2 and 3 decide which of videoId and contentId fill the
     * message's vid, cid and lid fields.
     */
    private byte chatType;
    private String contentId;
    private String videoId;
    private String roomId;
    private long userId;
    private String extraInfo;
    /**
     * Package-private for FragmentRefreshRunnable, which clears its input after a successful send.
     */
    ChatFragment fragment;

    /**
     * items and pendingViews are created here, while pendingPositions and sentMessages are created
     * only on the first send.
     */
    public ChatListAdapter(Context context, ListView listView, ChatFragment fragment) {
        super();
        this.context = context;
        this.listView = listView;
        this.fragment = fragment;
        if (null == items) {
            items = new ArrayList<ItemHolder>();
        }
        if (pendingViews == null) {
            pendingViews = new ConcurrentHashMap();
        }
    }

    private PageCallback listener;

    /**
     * loadType is the model's turn page type. After a successful load, result is -1 when items
     * ended up empty; otherwise it is the model's error code.
     */
    public static interface PageCallback {
        public void onPageLoaded(int result, boolean isFirst, boolean hasNext, byte loadType);
    }

    public void setListener(PageCallback l) {
        listener = l;
    }

    /**
     * Must run before loads, sends or polls, because those dereference the models that initModels
     * creates here.
     */
    public void setChatParams(String roomId, long userId, String vid, String cid, byte chatType, String extraInfo){
        this.roomId = roomId;
        this.userId = userId;
        this.videoId = vid;
        this.contentId = cid;
        this.chatType = chatType;
        this.extraInfo = extraInfo;
        initModels();
    }


    /**
     * Each model is created at most once. Later calls change the fields, but the GetMessageListModel keeps
     * the room, user, content id and type it was built with.
     */
    private void initModels(){
        if(null == chatModel){
            chatModel = new GetMessageListModel(roomId, userId, contentId, chatType);
            chatModel.register(this);
        }
        if(null == chatSender){
            chatSender = new ChatPostModel();
            chatSender.setISendMsgListner(this);
        }
    }

    public void setActionManager(ViewActionListener actionManager) {
        this.actionManager = actionManager;
    }

    /**
     * Only writes the model cache. Stopping the heartbeat and unregisterListener are separate
     * calls.
     */
    public void release() {
        if (this.chatModel != null) {
            chatModel.writeCache();
        }
    }

    private void scrollToBottom() {
        // Posted 200 ms later so setSelection runs after the current call, including the
        // notifyDataSetChanged that precedes it.
        handler.postDelayed(new ScrollToBottomRunnable(this), 200);
    }

    private void scrollToTop() {
        handler.postDelayed(new ScrollToTopRunnable(this), 200);
    }

    /**
     * Scans from the newest row and skips watching and warning rows; for example, [msg A, msg B,
     * warning] gives B. Returns null when no message row exists.
     */
    public ChatLocalMessage getLastMessage() {
        if (items != null && items.size() > 0) {
            for (int i = items.size() - 1; i >= 0; --i) {
                ItemHolder holder = (ItemHolder) items.get(i);
                if (holder.viewType == ChatViewType.OPPISITE_SIDE || holder.viewType == ChatViewType.SELF_SIDE) {
                    return (ChatLocalMessage)holder.data;
                }
            }
        }
        return null;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so the
     * heartbeat and every posted Runnable run on that thread.
     */
    Handler handler = new Handler();
    /**
     * HeartbeatRunnable checks this before each poll, and onLoadFinish restarts the heartbeat when
     * it is set.
     */
    boolean heartbeatStopped = false;

    /**
     * Set by the first showWatching call. The next successful load appends a WATCHING_TYPE row and
     * clears the flag, and while it is set getView shows loading on a last watching row.
     */
    private boolean watchingShown = false;

    Runnable heartbeatTask = new HeartbeatRunnable(this);
    /**
     * Removing first keeps at most one heartbeat queued. The first poll comes after 10 s, and
     * HeartbeatRunnable reposts itself every 10 s after that.
     */
    public void startHeartbeat() {
        heartbeatStopped = false;
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 10000);
    }

    /**
     * Same as startHeartbeat, but the first poll comes after 1 s.
     */
    private void resetHeartbeat() {
        heartbeatStopped = false;
        handler.removeCallbacks(heartbeatTask);
        handler.postDelayed(heartbeatTask, 1000);
    }

    /**
     * The flag also keeps a run that was already dequeued from polling or reposting itself.
     */
    public void stopHeartbeat() {
        heartbeatStopped = true;
        handler.removeCallbacks(heartbeatTask);
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    /**
     * Ignored while blocked. Otherwise the message is appended as a SELF_SIDE row in state 0, its
     * position is recorded, and it is posted. The heartbeat stays paused until sendResult
     * restarts it.
     */
    public void sendMessage(String content, boolean isYo) {
        if (!blocked) {
            stopHeartbeat();
            // Seeded with the current time and used only to make the temporary id.
            Random r = new Random(System.currentTimeMillis());
            ChatLocalMessage tempMessage = new ChatLocalMessage();

            ChatMsg tMsg = new ChatMsg();
            // Shifting right by 2 and taking abs gives a non-negative id of at most 2^61; for
            // example, -8 >> 2 = -2 becomes 2. This id keys the pending maps until the server id
            // replaces it.
            tMsg.ddwMsgId = Math.abs(r.nextLong() >> 2);
            tMsg.strContent = content;
            tMsg.ddwPostTime = System.currentTimeMillis();
            tMsg.stPublisher = new PersonalInfo();
            tMsg.cIsOpUin = 0;
            tMsg.cIsSelf = 1;
            tMsg.cVideoType = chatType;
            // Type 1 puts contentId in vid, type 2 sends videoId and contentId as vid and cid, and
            // type 3 sends them as vid and lid. Other types set none of these fields.
            if (chatType == 1) {
                tMsg.strVid = contentId;
            } else if (chatType == 2) {
                tMsg.strVid = videoId;
                tMsg.strCid = contentId;
            } else if (chatType == 3) {
                tMsg.strVid = videoId;
                tMsg.strLid = contentId;
            }

            // Yo messages are flagged 1 and all others 2, the same split that wType uses below.
            if (isYo) {
                tMsg.cIsYoMsg = 1;
            } else {
                tMsg.cIsYoMsg = 2;
            }
            tempMessage.setChatMsg(tMsg);
            // State 0 tells getView the row is pending, while 1 means sent and 2 means failed.
            tempMessage.setIsSendSuccess(0);

            if (pendingPositions == null) {
                pendingPositions = new ConcurrentHashMap();
            }
            Logger.verbose("chat1", "send msg is" + tMsg.ddwMsgId);
            // getCount() before the add is the index the new row will take; for example, 5 rows
            // gives position 5.
            pendingPositions.put(tMsg.ddwMsgId, getCount());

            ChatPostRequestParams param = new ChatPostRequestParams();
            // The same position goes into the params, so resendMessage can restore
            // pendingPositions from them.
            param.setPosition(getCount());
            param.setFakeMsgId(tMsg.ddwMsgId);
            // Type 1 sends contentId as vid, and every other type sends it as cid.
            if (chatType == 1) {
                param.setVid(contentId);
            } else {
                param.setCid(contentId);
            }
            param.setsContent(content);
            param.setwType(isYo ? (short) 1 : (short) 2);
            param.setDwUin(userId);
            param.setTitle(extraInfo);

            ItemHolder itemHolder = new ItemHolder(ChatViewType.SELF_SIDE, tempMessage);
            items.add(itemHolder);
            Logger.verbose("chat1", "send post mData size" + items.size());

            notifyDataSetChanged();
            scrollToBottom();

            if (sentMessages == null) {
                sentMessages = new ConcurrentHashMap();
            }
            sentMessages.put(tMsg.ddwMsgId, tMsg);
            // The result comes back through sendResult, which restarts the heartbeat.
            chatModel.setJustPostNewMsg(itemHolder);
            chatSender.doPostMsg(param);
        }

    }

    /**
     * Takes the params of an earlier send, so the temporary id and position match the existing
     * row. A view already tracked for that id is kept, and the view passed in must be a
     * ChatSelfView.
     */
    public void resendMessage(ChatPostRequestParams param, View view) {
        if (pendingPositions == null) {
            pendingPositions = new ConcurrentHashMap();
        }
        pendingPositions.put(param.getFakeMsgId(), param.getPosition());
        if (!pendingViews.containsKey(param.getFakeMsgId())) {
            WeakReference <ChatSelfView> weakRef = new WeakReference <ChatSelfView>((ChatSelfView)view);
            pendingViews.put(param.getFakeMsgId(), weakRef);
        }
        // Polling stays paused until sendResult handles this post.
        stopHeartbeat();
        chatSender.doPostMsg(param);
    }

    public void unregisterListener() {
        if (chatModel != null) {
            chatModel.unregister(this);
        }
    }

    public void showWatching() {
        // Only the first call turns on the watching request and brings the next poll forward to 1
        // s.
        if (!watchingShown) {
            stopHeartbeat();
            chatModel.setRequestWatchingVideoInfo(true);
            resetHeartbeat();
            watchingShown = true;
        }
        // Every call appends a WATCHING_TYPE row when the last response names a peer video with a
        // non-empty id.
        if (chatModel.getChatListResponse() != null) {
            RmdVideoItem item = chatModel.getChatListResponse().stPeerLastVideo;
            if (item != null && !TextUtils.isEmpty(item.id)) {
                ItemHolder holder = new ItemHolder(ChatViewType.WATCHING_TYPE, chatModel.getChatListResponse());
                this.items.add(holder);
                notifyDataSetChanged();
                scrollToBottom();
            }
        }
    }

    /**
     * While true, onLoadFinish skips the scroll to bottom. A load with turn page type 1 clears it.
     */
    private boolean autoScroll = false;
    public void setAutoScroll(boolean set) {
        autoScroll = set;
    }


    public void loadPreviousPage() {
        // nothing loaded yet: the first page, else the page before the oldest message
        if (chatModel.getListData().isEmpty()) chatModel.refresh(); else chatModel.loadPrePage();
    }

    /**
     * Package-private for HeartbeatRunnable. Each poll asks the model for the newest messages.
     */
    final void sendHeartbeat() {
        chatModel.loadNewestMsg();
    }

    public void loadLatestPage(){
        chatModel.loadNextPage();
    }

    public void refreshPage(){
        chatModel.refresh();
    }

    /**
     * getItemViewType must stay within 0 to 5, so ChatViewType.getValue must map every row type
     * into that range.
     */
    final private int viewTypeCount = 6;

    @Override
    public int getItemViewType(int position) {
        return ChatViewType.getValue(((ItemHolder) getItem(position)).viewType);
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getCount() {
        return (null != items) ? items.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        return (null != items) ? items.get(arg0) : null;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemHolder holder = (ItemHolder) items.get(position);

        View view = convertView;
        // ListView only hands back a convertView of the same view type, so it matches holder.viewType.
        if (convertView == null) {
            view = ChatViewTool.createView(holder.viewType, context);
        }
        // A null view, or one that is not an IONAView, is only logged and returned unbound.
        if (view != null && view instanceof IONAView) {
            if (view instanceof ChatSelfView) {
                ((ChatSelfView)view).setPosition(position);
                ChatLocalMessage local = (ChatLocalMessage)holder.data;
                // Only pending rows (state 0) are reconciled with the send maps.
                if (local.getIsSendSuccess() == 0) {
                    long msgid = local.getChatMsg().ddwMsgId;
                    Logger.verbose("chat1", "getview 111111111    " + msgid + "     " + pendingPositions.get(msgid));
                    // sendResult removes the id from pendingPositions once a success is handled,
                    // so an id missing here is drawn as sent (1).
                    if (!pendingPositions.containsKey(msgid)) {
                        Logger.verbose("chat1", "getview 100000000000000");
                        local.setIsSendSuccess(1);
                    } else {
                        // The first draw of a pending row records this view, so sendResult can
                        // update it in place.
                        if (!pendingViews.containsKey(msgid)) {
                            Logger.verbose("chat1", "getview 122222222222");
                            WeakReference <ChatSelfView> weakRef = new WeakReference<ChatSelfView>((ChatSelfView) view);
                            pendingViews.put(local.getChatMsg().ddwMsgId, weakRef);
                            if(!pendingPositions.containsKey(msgid)){
                                local.setIsSendSuccess(2);
                            }
                        }
                    }
                    Logger.verbose("chat1", "getview 444444444444");

                }
            }

            ((IONAView)view).SetData(holder.data);
            ((IONAView)view).setOnActionListener(actionManager);

            // Loading is shown only on a watching row that is the last row while watchingShown is
            // set.
            if(holder.viewType == ChatViewType.WATCHING_TYPE && watchingShown && position == (getCount()-1)) {
                Logger.verbose("chat", "getwatching");
                ((ChatWatchingView) view).showLoading();
            }

            return view;
        } else {
            Logger.error(tag, "inflate view is error!!!!!");
        }

        return view;
    }

    public boolean hasWarning() {
        // Returns false until setChatParams has created the model.
        return chatModel != null ? chatModel.isUserHasLeave(contentId) : false;
    }

    @Override
    public void onLoadFinish(BaseModel sender, int errCode, boolean isFirst, boolean hasNext, Object extra) {
        // A non-null extra is a Boolean. True only reports the page to the listener, false reports
        // nothing, and neither touches items.
        if (extra != null) {
            if ((Boolean) extra) {
                 listener.onPageLoaded(errCode, isFirst, hasNext, chatModel.getTurnPageType());
            }
        } else {
            ArrayList arrayList;
            arrayList = chatModel.getListData();
            // Only a successful load with a sender rebuilds items. An error is reported and
            // returns without restarting the heartbeat.
            if (errCode == 0 && sender != null) {
                Logger.verbose("chat", "mData is Size" + arrayList.size() + "   isFirstPage is" + isFirst);
                // When the model asks for a YO and holds exactly one item, the list is copied and
                // "YO!" is sent as a yo message. That send stops the heartbeat, and the check at
                // the end restarts it.
                if (chatModel.isNeedSendYO() && arrayList.size() == 1) {
                    items.clear();
                    items.addAll(arrayList);
                    sendMessage("YO!", true);
                } else {
                    if (arrayList != null && arrayList.size() > 0) {
                        this.items.clear();
                        this.items.addAll(arrayList);

                        Logger.verbose("chatchat", "onLoadfinish" + arrayList.size());

                        // The watching row is added once after showWatching and is also handed to
                        // setJustPostNewMsg. Clearing the flag keeps later loads from adding it
                        // again.
                        if (watchingShown) {
                            if (chatModel.getChatListResponse() != null) {
                                ItemHolder watchingHolder = new ItemHolder(ChatViewType.WATCHING_TYPE, chatModel.getChatListResponse());
                                items.add(watchingHolder);
                                chatModel.setJustPostNewMsg(watchingHolder);
                            }
                            watchingShown = false;

                        } else if(!TextUtils.isEmpty(roomId) && !chatModel.isUserHasLeave(contentId)) {
                            ItemHolder holder = new ItemHolder(ChatViewType.WARNING_TEXT_TYPE, 1);
                            items.add(holder);
                        }

                        this.notifyDataSetChanged();

                        // Turn page type 1 scrolls to the top and clears autoScroll. Any other
                        // type scrolls to the bottom unless autoScroll is set.
                        if (chatModel.getTurnPageType() == 1) {
                            Logger.verbose("chatchat", "scollToTop");
                            scrollToTop();
                            if (autoScroll) {
                                autoScroll = false;
                            }

                            Logger.verbose("scroll", "scollToTop" + arrayList.size());
                        } else {
                            if (!autoScroll) {
                                Logger.verbose("scroll", "scrollToBottom" + arrayList.size());
                                scrollToBottom();
                            }
                        }

                    } else {
                        // An empty result keeps the old rows and only shows a toast.
                        ToastUtils.showShort(context, "get message list is null");
                    }
                }

                if (listener != null) {
                    // Reports -1 when no rows are shown, for example after an empty first load.
                    int error = (items.size() == 0) ? -1 : errCode;
                    listener.onPageLoaded(error, isFirst, hasNext, chatModel.getTurnPageType());
                }
            } else {
                listener.onPageLoaded(errCode, isFirst, hasNext, chatModel.getTurnPageType());
                return;
            }

        }

        // Restarts polling that was paused by a send, a stop or the YO send above.
        if (heartbeatStopped) {
            startHeartbeat();
        }

    }

    /**
     * Scans own rows from the newest. The row whose id equals oldPostId is set to state 1 and
     * takes the server id and post time, which ends the scan.
     */
    void updateSelfMessage(long oldPostId, long msgId, long postTime) {
        for (int i = items.size() - 1; i >= 0; i--) {
            ItemHolder holder = (ItemHolder) items.get(i);
            if (holder.viewType == ChatViewType.SELF_SIDE) {
                ChatLocalMessage local = (ChatLocalMessage)holder.data;

                if (local != null && local.getChatMsg().ddwMsgId == (oldPostId)) {
                    local.setIsSendSuccess(1);
                    local.getChatMsg().ddwMsgId = (msgId);
                    local.getChatMsg().ddwPostTime = (postTime);
                    notifyDataSetChanged();
                    return;
                }

                notifyDataSetChanged();
            }
        }
    }

    ChatSelfView findPendingView(long msgId) {
        // pendingPositions holds adapter positions, but getChildAt counts visible children, so the
        // first visible position is subtracted. For example, position 12 with row 8 on top is
        // child 4. Returns null when that row is off screen.
        if (pendingPositions != null && pendingPositions.containsKey(msgId)) {
            int pos = (Integer) pendingPositions.get(msgId);
            View sendView = listView.getChildAt(pos - listView.getFirstVisiblePosition());
            if (sendView instanceof ChatSelfView) {
                return (ChatSelfView) sendView;
            }
        }
        return null;
    }

    private int indexOfMessage(long msgId) {
        // Searches newest first and returns -1 when the id is absent. A row's id stays the
        // temporary one until updateSelfMessage swaps in the server id.
        for (int i = items.size() - 1; i >= 0; i--) {
            Object data = items.get(i).data;
            if (data instanceof ChatLocalMessage && ((ChatLocalMessage) data).getChatMsg().ddwMsgId == msgId) {
                return i;
            }
        }
        return -1;
    }

    private boolean showsMessage(View view, long msgId) {
        // getPositionForView counts header views and returns a negative value for a detached view,
        // so headers are removed first. For example, list position 6 with one header is row 5, and
        // the view counts only if row 5 still holds msgId, which rules out a recycled view.
        int pos = listView.getPositionForView(view) - listView.getHeaderViewsCount();
        return pos >= 0 && pos == indexOfMessage(msgId);
    }

    /**
     * For a tracked view that now shows another message (or is gone): the row's data takes the
     * state and the list is redrawn on the handler.
     */
    private void markMessage(long msgId, int state) {
        int index = indexOfMessage(msgId);
        if (index >= 0) {
            ((ChatLocalMessage) items.get(index).data).setIsSendSuccess(state);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void sendResult(int errCode, long msgId, ChatPostResponse response) {
        // On success, the tracked view or the row data is updated, the pending position is
        // dropped, the server id is recorded and the input is cleared.
        if (errCode == 0 && response != null) {
            if (pendingViews.get(msgId) != null){
                Logger.verbose("chat1", "sendResultbao han");
                WeakReference<ChatSelfView> weakRef = (WeakReference<ChatSelfView>) pendingViews.get(msgId);
                if (weakRef != null) {
                    ChatSelfView view = weakRef.get();
                    // The view updates now. SendSuccessRunnable later swaps the ids in the row
                    // data and shows state 1 on the handler.
                    if (view != null && showsMessage(view, msgId)) {
                        view.setMsgId(response.ddwMsgId, response.ddwPostTime);
                        handler.post(new SendSuccessRunnable(this, msgId, response, view));
                    } else {
                        markMessage(msgId, 1);
                    }
                }
                // The two-argument remove drops the entry only while it still maps to this
                // reference.
                pendingViews.remove(msgId, weakRef);
                if (pendingPositions.containsKey(msgId)) {
                    pendingPositions.remove(msgId);
                }
            } else {
                // With no tracked view, the visible child at the recorded position is shown as
                // sent, and getView marks the row data 1 once the position is gone.
                Logger.verbose("chat1", "sendResultbao han   no....");
                if (pendingPositions.containsKey(msgId)) {
                    Logger.verbose("chat1", "nono-------------");
                    int pos = (Integer) pendingPositions.get(msgId);
                    View sendView = listView.getChildAt(pos - listView.getFirstVisiblePosition());
                    if (sendView != null && sendView instanceof ChatSelfView) {
                        ((ChatSelfView) sendView).setSendState(1);
                    }
                    pendingPositions.remove(msgId);
                }
                Logger.verbose("chat1", "nono-------------1");
            }

            // The stored ChatMsg takes the server id and time before it goes to setNextPageId.
            if (sentMessages != null && sentMessages.containsKey(msgId)) {
                ChatMsg msg = (ChatMsg) sentMessages.get(msgId);
                msg.ddwMsgId = response.ddwMsgId;
                msg.ddwPostTime = response.ddwPostTime;
                chatModel.setNextPageId(msg);
            }
            // The fragment's input is cleared on the handler's thread.
            handler.post(new FragmentRefreshRunnable(this));
            Logger.verbose("chat", "new msg  ==============================" + response.ddwMsgId + "     post time" + response.ddwPostTime);
        } else if (errCode == 1053 || errCode == 1052) {    //对方拉黑错误码
            // From now on sendMessage ignores sends, but resendMessage does not check this flag.
            blocked = true;
            ToastUtils.showShort(context, "您已被对方拉黑");
            if (pendingViews.containsKey(msgId)) {
                pendingViews.remove(msgId);
            }
            if (pendingPositions.containsKey(msgId)) {
                int pos = (Integer) pendingPositions.get(msgId);
                Logger.verbose("chat1", "nono----1053   " + pos + "   count" + getCount());
                // Removes the row with this message id and returns without restarting the
                // heartbeat.
                int index = indexOfMessage(msgId);
                if (index >= 0) {
                    items.remove(index);
                }
                notifyDataSetChanged();
                pendingPositions.remove(msgId);
                return;
            }
        } else {
            // For other errors, pendingPositions keeps the id, so the row stays pending until a
            // resend succeeds.
            ToastUtils.showShort(context, "post failed " + errCode);
            if (pendingViews.containsKey(msgId)) {
                Logger.verbose("chat1", "error-------------1" + msgId);
                WeakReference <ChatSelfView> weakRef = (WeakReference<ChatSelfView>) pendingViews.get(msgId);
                if (weakRef!= null) {
                    ChatSelfView view = weakRef.get();
                    // The tracked view shows failed (2) only if it still shows this message;
                    // otherwise the row data is marked 2.
                    if (view != null && showsMessage(view, msgId)) {
                        handler.post(new SendErrorRunnable(this, view));
                    } else {
                        markMessage(msgId, 2);
                    }
                }
            } else {
                Logger.verbose("chat1", "error-------------2" + msgId);
                // With no tracked view, the visible row at the recorded position is found, tracked
                // from now on and shown as failed.
                ChatSelfView currentSending = findPendingView(msgId);
                if (currentSending != null) {
                    WeakReference <ChatSelfView> weakRef = new WeakReference<ChatSelfView>(currentSending);
                    pendingViews.put(msgId, weakRef);
                    handler.post(new SendErrorRetryRunnable(this, currentSending));
                }
            }
        }
        // Restarts polling for every outcome except a blocked send that still had a pending
        // position, which returned above.
        startHeartbeat();
    }

}
