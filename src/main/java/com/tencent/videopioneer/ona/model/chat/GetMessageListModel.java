/*
 * Loads a paged chat history with one peer, turns each server message into a view holder in mData,
 * and keeps a file cache of that list. refresh first restores the cache on a worker thread and
 * then requests either the first page or the messages after the newest known one; loadPrePage
 * fetches older messages. Every reply lands in onProtocolRequestFinish, which reads the shared
 * fields mTurnPageType, firstMsgId and lastMsgId to decide where the new holders go and which
 * anchors to move, then notifies the UI. writeCache saves the list and anchors for the next
 * refresh.
 */
package com.tencent.videopioneer.ona.model.chat;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.manager.ModelConst;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.chat.ChatMsg;
import com.tencent.videopioneer.ona.protocol.chat.ChatMsgListRequest;
import com.tencent.videopioneer.ona.protocol.chat.ChatMsgListResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.utils.FileUtil;
import com.tencent.videopioneer.ona.utils.QQLiveLog;
import com.tencent.videopioneer.ona.view.chat.ChatViewTool;
import com.tencent.videopioneer.ona.view.chat.ChatViewTool.ItemHolder;
import com.tencent.videopioneer.ona.view.chat.ChatViewType;

import java.util.ArrayList;

public class GetMessageListModel extends BaseModel implements IProtocolListener {

    private static final byte IS_SELF_MESSAGE = 1;
    private static final byte IS_OPPSITE_MESSAGE = 0;
    /**
     * Page size sent as wReqNum; a reply with at least this many messages is treated as not the
     * first page.
     */
    private short reqNum = 20;
    /**
     * Request id of the paging request in flight, or -1 when none; sendRequest sends only at -1,
     * and every reply resets it.
     */
    private int nRefreshNetWorkRequest = -1;
    private ChatMsgListResponse mChatMsgListResponse;
    private String strChatKey;
    private long msgId;
    private String vid;
    private byte type;
    private RmdVideoItem lastVideoItem = null;
    private boolean canRequestNextPage;
    /**
     * Ids and messages of the oldest (firstMsgId, mFirstChatMsg) and newest (lastMsgId,
     * mLasChatMsg) loaded messages serve as page anchors; both ids at 0 means nothing has been
     * loaded or posted yet.
     */
    private long firstMsgId = 0;
    private long lastMsgId = 0;
    /**
     * Read when the reply arrives to choose prepend or append and which anchors to move, so it
     * must be set before the matching request is sent.
     */
    private byte mTurnPageType;
    public static final byte LOAD_FIRST_PAGE = 0;
    public static final byte LOAD_PRE_PAGE = 1;
    public static final byte LOAD_NEXT_PAGE = 2;
    private ArrayList<ItemHolder> mData = new ArrayList<ItemHolder>();
    private boolean isWatchingRequest = false;
    private String intrestedStr;
    private String cacheFilePath;
    private boolean isFirstPage = false;
    private ChatMsg mFirstChatMsg;
    private ChatMsg mLasChatMsg;

    public GetMessageListModel(String strChatKey, long msgId, String vid, byte type) {
        super();
        this.strChatKey = strChatKey;
        this.msgId = msgId;
        this.vid = vid;
        this.type = type;
        // The cache key is user id, "_", msgId, chat key, then the fixed text "_vid": user "7",
        // msgId 42 and chat key "k" give "7_42k_vid". The vid field is not part of the key, so all
        // videos with this peer and key share one cache file.
        SpannableStringBuilder strKey = new SpannableStringBuilder().append(LoginManager.getInstance().getUserId()).append("_").
                append(msgId + "").append(strChatKey + "").append("_").append("vid");
        cacheFilePath = ModelConst.getChatListCachePath(strKey.toString());
        strKey.append("_failedHash");
    }

    public ChatMsgListResponse getChatListResponse(){
        return mChatMsgListResponse;
    }

    public ArrayList<ItemHolder> getListData(){

           return mData;
    }

    public byte getTurnPageType(){
        return mTurnPageType;
    }

    public void setRequestWatchingVideoInfo(boolean isWatchingVideoRequest){
        isWatchingRequest = isWatchingVideoRequest;
    }

    public void refresh() {
        TempThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Runs off the calling thread; any exception from reading the cache or
                    // starting a load is printed and nothing further happens in this run.
                    Object objectReaded = FileUtil.readObjFromFile(cacheFilePath);
                    if (objectReaded != null && objectReaded instanceof ChatMsgListLocalResponse) {
                        ChatMsgListLocalResponse cachedResponse = (ChatMsgListLocalResponse) objectReaded;
                        mChatMsgListResponse = cachedResponse.getMsgListResponse();
                        if (mChatMsgListResponse != null) {
                            if (mChatMsgListResponse.cIsMsgOver == 1) {
                                canRequestNextPage = false;
                            } else {
                                canRequestNextPage = true;
                            }
                            GetMessageListModel.this.firstMsgId = cachedResponse.getFirstId();
                            GetMessageListModel.this.lastMsgId = cachedResponse.getLastId();
                            QQLiveLog.d("chat", "init lastMsgId " + lastMsgId);
                            mFirstChatMsg = cachedResponse.getFirstChatMsg();
                            mLasChatMsg = cachedResponse.getLastChatMsg();
                            ArrayList<ItemHolder> holders = cachedResponse.getHolders();
                            if (holders != null) {
                                QQLiveLog.d("chat", "init msg size is " + holders.size());
                                // Cached holders replace mData only when there are some and a
                                // newest id was saved; the UI then gets them before any network
                                // reply.
                                if (holders.size() > 0 && lastMsgId > 0) {
                                    mData.clear();
                                    mData.addAll(holders);
                                    if (firstMsgId == 0) {
                                        isFirstPage = true;
                                    }
                                    sendMessageToUI(GetMessageListModel.this, 0, isFirstPage, mChatMsgListResponse.cIsMsgOver == 1 ? false : true);
                                }
                            }

                            // Whatever cIsMsgOver said, this is set back to true so the
                            // loadNextPage below does not short-circuit.
                            canRequestNextPage = true;
                            // With no anchors a first page is requested; otherwise only messages
                            // after lastMsgId are fetched and appended.
                            if (firstMsgId == 0 && lastMsgId == 0) {
                                loadRefreshData();
                                return;
                            } else {
                                canRequestNextPage = true;
                                loadNextPage();
                                return;
                            }
                        }
                    }

                    QQLiveLog.d("chat", "refresh  init lastid = " + lastMsgId);
                    canRequestNextPage = true;
                    if (firstMsgId == 0 && lastMsgId == 0) {
                        loadRefreshData();
                    } else {
                        canRequestNextPage = true;
                        loadNextPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Takes a message that is now the newest, e.g. one just posted: it always moves the newer
     * anchor, and sets the older anchor too only when neither anchor was set, so later next-page
     * requests start after it.
     */
    public synchronized void setNextPageId(ChatMsg msg) {
        if (firstMsgId == 0 && lastMsgId == 0) {
            firstMsgId = msg.ddwMsgId;
            mFirstChatMsg = msg;
        }
        lastMsgId = msg.ddwMsgId;
        mLasChatMsg = msg;
    }

    /**
     * Appends to the end of mData without touching the anchors; null is ignored.
     */
    public void setJustPostNewMsg(ItemHolder itemHolder){
        if(itemHolder != null){
            mData.add(itemHolder);
        }
    }



    private void sendRequest(byte pageType) {
        // A call made while another paging request is pending is dropped without notice until
        // onProtocolRequestFinish clears the guard.
        if (nRefreshNetWorkRequest == -1) {
            nRefreshNetWorkRequest = ProtocolManager.createRequestId();

            ChatMsgListRequest msgListRequestCache = new ChatMsgListRequest();
            msgListRequestCache.strChatKey = strChatKey;
            msgListRequestCache.ddwPeerUin = msgId;
            msgListRequestCache.wReqNum = reqNum;
            msgListRequestCache.cPageType = pageType;
             // Next page is anchored on the newest message and previous page on the oldest;
             // without a stored message the current time in seconds (milliseconds divided by 1000)
             // is sent. A LOAD_FIRST_PAGE call sets no anchor.
             if (pageType == LOAD_NEXT_PAGE) {
                 msgListRequestCache.ddwPageMsgId = lastMsgId;
                 msgListRequestCache.ddwPageMsgTime = mLasChatMsg!=null?mLasChatMsg.ddwPostTime:System.currentTimeMillis()/1000;
             } else if (pageType == LOAD_PRE_PAGE) {
                 msgListRequestCache.ddwPageMsgId = firstMsgId;
                 msgListRequestCache.ddwPageMsgTime = mFirstChatMsg!=null?mFirstChatMsg.ddwPostTime:System.currentTimeMillis()/1000;
                 QQLiveLog.d("chat","request prepage" + msgListRequestCache.ddwPageMsgId + "   posttime is" + msgListRequestCache.ddwPageMsgTime);
             }
            msgListRequestCache.strPageVid = vid;
            msgListRequestCache.cPageVideoType = type;
            ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, msgListRequestCache, this);
            Log.d("chat_GetMessageListModel", "sendRequest->" + strChatKey + "->" + msgId);
        }
    }

    /**
     * Requests the first page with post time 0. It neither checks nor sets nRefreshNetWorkRequest
     * and sends with its current value as the id, so it can run beside a pending paging request;
     * mTurnPageType is left as it is, so the reply is merged under the last set page type,
     * LOAD_FIRST_PAGE before any paging call.
     */
    public void loadRefreshData() {
        ChatMsgListRequest msgListRequest = new ChatMsgListRequest();
            msgListRequest.strChatKey = strChatKey;
            msgListRequest.ddwPeerUin = msgId;
            msgListRequest.wReqNum = reqNum;
            msgListRequest.cPageType = LOAD_FIRST_PAGE;
            msgListRequest.ddwPageMsgTime = 0;
            msgListRequest.strPageVid = vid;
            msgListRequest.cPageVideoType = type;
            ProtocolManager.getInstance().sendRequest(nRefreshNetWorkRequest, msgListRequest, this);
            QQLiveLog.d("chat", "loadRefreshData->" + strChatKey + "->" + msgId);

    }

    /**
     * Same request as loadNextPage, but sent even when canRequestNextPage is false.
     */
    public void loadNewestMsg() {

        mTurnPageType = LOAD_NEXT_PAGE;
        sendRequest(mTurnPageType);

    }

    /**
     * mTurnPageType changes here and in the other paging calls even when sendRequest then drops
     * the call, so a pending reply is merged under the new type.
     */
    public void loadNextPage() {
        mTurnPageType = LOAD_NEXT_PAGE;
        if (canRequestNextPage) {
            sendRequest(mTurnPageType);
        } else {
            // With no later messages known, the UI is notified at once with the last argument
            // false and no request is made.
            sendMessageToUI(this, 0, isFirstPage, false);
        }
    }

    public void loadPrePage() {
        mTurnPageType = LOAD_PRE_PAGE;
        sendRequest(mTurnPageType);
    }

    public boolean isFirstPage() {
        return isFirstPage;
    }

    public boolean isCanRequestNextPage() {
        return canRequestNextPage;
    }

    /**
     * True only when the last reply set bLastWatchFlag to 1 and vid equals the id of the peer's
     * last video: flag 1 with vid "a" and last video "a" gives true, vid "b" gives false, and no
     * reply gives false.
     */
    public boolean isUserHasLeave(String vid) {
        boolean isLeaved = true;
        if (mChatMsgListResponse != null && mChatMsgListResponse.bLastWatchFlag == 1) {
            QQLiveLog.d("leave", "current vid = " + vid + " flag is" + mChatMsgListResponse.bLastWatchFlag);
            if (vid != null && lastVideoItem != null && vid.equals(lastVideoItem.id)) {
                QQLiveLog.d("leave", "current vid = " + vid + "   return vid " + lastVideoItem.id + " flag is" + mChatMsgListResponse.bLastWatchFlag);
            } else {
                isLeaved = false;
            }
        } else {
            isLeaved = false;
        }
        return isLeaved;
    }

    private boolean isNeedAddVideoMessage(RmdVideoItem videoItem) {
        boolean isNeedNotVideoMsg = true;
        if (lastVideoItem == null && videoItem != null) {
            lastVideoItem = videoItem;
        } else if (lastVideoItem != null && videoItem != null && (lastVideoItem.id.equals(videoItem.id)) && lastVideoItem.cIdType == videoItem.cIdType) {

        } else {
            isNeedNotVideoMsg = false;
        }
        return isNeedNotVideoMsg;
    }

    /**
     * True only while both anchors are 0, that is, nothing came from server or cache and
     * setNextPageId has not run.
     */
    public boolean isNeedSendYO() {
        if (firstMsgId == 0 && lastMsgId == 0) {
            return true;
        }
        return false;
    }

    /**
     * Writes only when something is loaded. Self-side messages with send status 0 are left out of
     * a copy of mData taken on the calling thread, and that copy is written.
     */
    public void writeCache() {
        QQLiveLog.d("chat", "lastid " + lastMsgId);
        // The copy is made before the hand-off, so later changes to mData are not written and the
        // removals below leave mData untouched; the ids and messages are read when the task runs
        // and may be newer than the copy.
        final ArrayList<ItemHolder> snapshot = new ArrayList<ItemHolder>(mData);
        TempThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (GetMessageListModel.this.lastMsgId > 0 && snapshot.size() > 0) {
                    ChatMsgListLocalResponse chatMsgListLocalResponse = new ChatMsgListLocalResponse();
                    chatMsgListLocalResponse.setMsgListResponse(mChatMsgListResponse);
                    // Walking from the end lets remove(i) run without shifting items not yet
                    // visited.
                    for(int i = snapshot.size() - 1; i >= 0; i--){
                        ItemHolder item = snapshot.get(i);
                        if(item.data != null && item.data instanceof ChatLocalMessage){
                            ChatLocalMessage localMsg = (ChatLocalMessage) item.data;
                            if (snapshot.get(i) != null && item.viewType == ChatViewType.SELF_SIDE
                                    && localMsg != null
                                    && localMsg.getIsSendSuccess() == 0) {
                                snapshot.remove(i);
                            }
                        }

                    }
                    chatMsgListLocalResponse.setHolders(snapshot);
                    chatMsgListLocalResponse.setFirstId(firstMsgId);
                    chatMsgListLocalResponse.setLastId(lastMsgId);
                    chatMsgListLocalResponse.setFirstChatMsg(mFirstChatMsg);
                    chatMsgListLocalResponse.setLastChatMsg(mLasChatMsg);
                    FileUtil.writeObj2File(chatMsgListLocalResponse, cacheFilePath);
                }
            }
        });

    }

    private boolean isFullScreen() {
        return TextUtils.isEmpty(strChatKey);
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
        // Cleared first so every reply, failures and loadRefreshData replies included, releases
        // the paging guard.
        nRefreshNetWorkRequest = -1;
        if (errCode == 0) {
            QQLiveLog.d("chat", "request back....");
            boolean isAddVideo = false;
            mChatMsgListResponse = (ChatMsgListResponse) response;

            if (mChatMsgListResponse != null) {
                if (mChatMsgListResponse.cIsMsgOver == 1) {
                    canRequestNextPage = false;
                } else {
                    canRequestNextPage = true;
                }
                // A peer last video whose id differs from vid replaces vid, so later requests send
                // it as strPageVid, and sets isAddVideo for the empty-page case below.
                lastVideoItem = mChatMsgListResponse.stPeerLastVideo;
                QQLiveLog.d("chat", "lastVideoItem  is" + lastVideoItem + "title is" + (lastVideoItem != null ? lastVideoItem.title : null) +"   flag" + mChatMsgListResponse.getBLastWatchFlag());
                if (lastVideoItem != null && (vid == null || !vid.equals(lastVideoItem.id))) {
                    vid = lastVideoItem.id;
                    isAddVideo = true;
                }

                ArrayList<ChatMsg> messages = mChatMsgListResponse.vecMsgList;
                QQLiveLog.d("chat", "firstMsgId " + firstMsgId + "lastid is " + lastMsgId);
                // && binds tighter than ||: the page is not first when the reply is full (20 or
                // more) or when older messages exist and this is not a previous-page load; e.g. 7
                // messages on an initial load with firstMsgId 0 make it the first page.
                if (messages != null && messages.size() >= reqNum || firstMsgId != 0 && mTurnPageType != LOAD_PRE_PAGE) {
                    isFirstPage = false;
                } else {
                    QQLiveLog.d("chat", " isfirst page ....message is" + messages.size());
                    isFirstPage = true;
                }
                ArrayList<ItemHolder> tmpDatas = new ArrayList<ChatViewTool.ItemHolder>();
                // The negations reduce to: nothing loaded, first-page type and empty mData; or
                // nothing loaded and first page; or a previous-page reply shorter than reqNum.
                // Then an INTEREST_TOPIC header heads the batch, with strTopMsg when non-empty and
                // otherwise the text kept from an earlier reply.
                if (!(!(lastMsgId == 0 && mTurnPageType == LOAD_FIRST_PAGE && mData.size() == 0) && !(lastMsgId == 0 && isFirstPage) && !(mTurnPageType == LOAD_PRE_PAGE && messages.size() < reqNum))) {
                    QQLiveLog.d("chatchat", "add top first ...." + mData.size());
                    if (!TextUtils.isEmpty(mChatMsgListResponse.strTopMsg)) {
                        intrestedStr = mChatMsgListResponse.strTopMsg;
                    }
                    ItemHolder itemHodler = new ChatViewTool.ItemHolder(ChatViewType.INTEREST_TOPIC, intrestedStr);
                    tmpDatas.add(itemHodler);
                    // An empty page gets only the header, inserted at the top of mData and
                    // reported at once.
                    if (messages != null && messages.size() == 0) {
                        mData.addAll(0, tmpDatas);
                        QQLiveLog.d("chatchat", "add top first ...." + mData.size() +  mData.get(0).viewType);

                        sendMessageToUI(this, errCode, isFirstPage, canRequestNextPage);
                    }
                }

                if (messages != null && messages.size() > 0) {
                    for (ChatMsg chatMsgItem : messages) {

                        ChatLocalMessage localMsg = new ChatLocalMessage();
                        localMsg.setChatMsg(chatMsgItem);
                        // Status -1 marks server-loaded messages, which writeCache keeps since it
                        // drops only self-side ones at 0.
                        localMsg.setIsSendSuccess(-1);
                        // Id 0 marks a greeting entry; cIsSelf 1 is self side, 0 is opposite side,
                        // and any other value is dropped.
                        if (chatMsgItem.ddwMsgId == 0) {
                            ItemHolder itemHolder = new ItemHolder(ChatViewType.INIT_CHAT_TYPE, localMsg);
                            QQLiveLog.d("chat" , "片区问候" + chatMsgItem.strContent + "   time" +  chatMsgItem.ddwPostTime + "   status is");

                            tmpDatas.add(itemHolder);
                        } else if (chatMsgItem.cIsSelf == IS_SELF_MESSAGE) {
                            ItemHolder itemHolder = new ItemHolder(ChatViewType.SELF_SIDE, localMsg);
                            tmpDatas.add(itemHolder);

                        } else if (chatMsgItem.cIsSelf == IS_OPPSITE_MESSAGE) {
                            ItemHolder itemHolder = new ItemHolder(ChatViewType.OPPISITE_SIDE, localMsg);
                            tmpDatas.add(itemHolder);
                        }

                    }
                    isWatchingRequest = false;
                    // Overrides the result above: while no older anchor exists, the reply is
                    // reported as the first page.
                    if (firstMsgId == 0) {
                        isFirstPage = true;
                    }
                    if (mTurnPageType == LOAD_PRE_PAGE) {
                        // A previous page goes above the old top, so an existing header at
                        // position 0 is removed first and the header stays at the top rather than
                        // between pages.
                        if(mData.get(0).viewType == ChatViewType.INTEREST_TOPIC){
                            QQLiveLog.d("chatchat", "remove  top" +  tmpDatas.get(0).viewType);

                            mData.remove(0);
                        }
                        mData.addAll(0, tmpDatas);

                    } else {
                        QQLiveLog.d("chat", "load next page");
                        mData.addAll(tmpDatas);
                    }
                    // The UI is notified before the anchors below move.
                    sendMessageToUI(this, errCode, isFirstPage, canRequestNextPage);

                    if (mTurnPageType == LOAD_NEXT_PAGE || mTurnPageType == LOAD_FIRST_PAGE) {
                        // The newest anchor is the last message with a positive id and post time,
                        // skipping greetings: ids 101, 102, 0 give lastMsgId 102.
                        int i = messages.size() - 1;
                        for(; i >= 0; i--){
                            ChatMsg msgIndex = messages.get(i);
                            if (msgIndex.ddwMsgId > 0 && msgIndex.ddwPostTime > 0) {
                                lastMsgId = msgIndex.ddwMsgId;
                                QQLiveLog.d("chat", "lastid reset " + lastMsgId);
                                mLasChatMsg = msgIndex;
                                break;
                            }
                        }

                    }
                    if (mTurnPageType == LOAD_PRE_PAGE || mTurnPageType == LOAD_FIRST_PAGE) {
                        // The oldest anchor is element 0 as it stands, without the id check used
                        // for the newest.
                        firstMsgId = messages.get(0).ddwMsgId;
                        mFirstChatMsg = messages.get(0);
                    }
                } else {

                    // An empty page notifies the UI with the extra true flag only when the peer's
                    // video changed, a watching-video request was pending or older messages were
                    // asked for; otherwise only the header case above sends anything.
                    if (isAddVideo||isWatchingRequest || mTurnPageType == LOAD_PRE_PAGE) {
                        sendMessageToUI(this, errCode, isFirstPage, canRequestNextPage, true);
                        if (isWatchingRequest){
                            isWatchingRequest = false;
                        }
                    }
                }

                return;
            }
        }
        // On a transport error or null reply the anchors and canRequestNextPage keep their values,
        // and the page counts as first only while nothing has been loaded.
        if (firstMsgId == 0) {
            isFirstPage = true;
        }
        sendMessageToUI(this, errCode, isFirstPage, canRequestNextPage);
    }
}
