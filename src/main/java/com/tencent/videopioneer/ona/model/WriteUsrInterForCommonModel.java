/*
 * Sends a user's tag interest changes to the server in batches of at most PAGE_SIZE tag ids and
 * applies each confirmed batch to UserTagManager. submitChanges works out which tags became
 * uninterested or interested. After that, sendRequest, buildRequest and onProtocolRequestFinish
 * loop: each reply either sends the next batch from offset, moves on to the pending interested
 * list, or reports the final result to the UI. The static requestSucceeded flag is shared by all
 * instances.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.manager.UserTagManager;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterRequest;
import com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.util.ArrayList;

/**
 * 
 * @description  发起网络请求并解析数据
 */
public class WriteUsrInterForCommonModel extends BaseModel implements IProtocolListener{
    private static Boolean requestSucceeded = false;
    public static enum TYPE{
        INTERESTED,
        UNINTERESTED
    }
    private WriteUsrInterResponse response;
    private int requestId = -1;
    private long userId;
    private TYPE type;
    private ArrayList tags;
    
    
    /**
     * Index of the first tag in tags not yet sent; each built request moves it forward by
     * PAGE_SIZE.
     */
    private int offset = 0;
    private static int PAGE_SIZE = 10;

    private ArrayList sentTags;
    // The interested tags of a submitChanges that also drops tags; one list is in flight at a
    // time, so they are sent after the last uninterested batch.
    private ArrayList pendingInterestedTags;
    
    /**
     * Either this method or submitChanges must set tags and type before sendRequest, because
     * buildRequest reads both; offset restarts at the first tag.
     */
    public void setRequest(long userId,TYPE type,ArrayList tags){
        this.userId = userId;
        this.type = type;
        this.tags = tags;
        this.offset = 0;
        
    }
    
    /**
     * 根据Model列表的状态提交兴趣度修改请求
     * @param originalModels 旧Model列表
     * @param changedModels 新Model列表
     */
    public void submitChanges(ArrayList originalModels ,ArrayList changedModels){
        // A null or empty list on either side means there is nothing to compare, so no request is
        // sent.
        if(originalModels == null || changedModels == null || originalModels.size() == 0 || changedModels.size() == 0){
            return;
        }
        
        offset = 0;
        pendingInterestedTags = null;

        // Entries are compared by position over the shorter list only. A change of cIsAddByUser
        // from 1 to 0 counts as uninterested, and any other change counts as interested. The entry
        // from originalModels is the one that gets sent.
        int baseSize = originalModels.size() > changedModels.size() ? changedModels.size() : originalModels.size();
        ArrayList interestedTags = new ArrayList();
        ArrayList unInterestedTags = new ArrayList();

        for (int j=0;j<baseSize;j++){
            int isOldAddTag = ((TagDiscoverItem)originalModels.get(j)).cIsAddByUser ;//是否用户主动添加的标签
            int isNowAddTag = ((TagDiscoverItem)changedModels.get(j)).cIsAddByUser ;//是否用户主动添加的标签
            if (isOldAddTag != isNowAddTag){
                if ((isOldAddTag == 1) && (isNowAddTag == 0)){// 用户添加标签，现在不感兴趣了的标签
                    unInterestedTags.add(originalModels.get(j));
                }else {
                    interestedTags.add(originalModels.get(j));
                }
            }
        }
        
        // 更新用户UId
        this.userId = Long.valueOf(LoginManager.getInstance().getQQUin());
        // Uninterested tags go first, with the interested ones held as pending; when there is
        // nothing to drop, the interested list is sent directly.
        if (unInterestedTags.size() > 0){
            this.type = TYPE.UNINTERESTED;
            this.tags = unInterestedTags;
            pendingInterestedTags = interestedTags;
            sendRequest();
        }
        //兴趣标签 添加 感兴趣标签 修改
        else if (interestedTags.size() > 0){
            this.type = TYPE.INTERESTED;
            this.tags = interestedTags;
            sendRequest();
        }
    }

    
    public void sendRequest(){
        synchronized (this) {
            // A call made while a batch is pending does nothing; the reply to that batch continues
            // the sequence on its own.
            if (requestId == -1) {
                requestId = ProtocolManager.createRequestId();
                JceStruct protocol = buildRequest();
                if (protocol != null) {
                    sendProtocolRequest(requestId, protocol, this);
                } else {
                    // No tag ids are left, so buildRequest returned null; the request finishes at
                    // once with the code -802, and the UI hears it without a network call.
                    onProtocolRequestFinish(requestId, -802, null, null);
                }
            }
        }
    }
    
    protected JceStruct buildRequest() {
        WriteUsrInterRequest rst=null;
        // For example, 23 tags go out as three requests of 10, 10 and 3 ids, with offset moving
        // from 0 to 10, 20 and 30. sentTags must be taken before offset advances so that it
        // matches the ids sent.
        if (getTagIds(tags).size()>0){
            switch (type) {
            case INTERESTED:
                rst = new WriteUsrInterRequest(userId, (byte) 1,getTagIds(tags));
                break;
            case UNINTERESTED:
                rst = new WriteUsrInterRequest(userId, (byte) 2,getTagIds(tags));
                break;
            default:
                break;
            }
            sentTags = getTagsBatch(tags);
            
            offset = offset + PAGE_SIZE;
        }
        return rst;
    }

    protected ArrayList getTagIds(ArrayList tags){
        ArrayList tagids = new ArrayList();
        // Reads the window from offset up to offset + PAGE_SIZE, clipped to the list end; it is
        // empty once offset reaches the list size.
        for (int j=offset;j<tags.size() && j<offset+PAGE_SIZE;j++){
            tagids.add(((TagDiscoverItem)(tags.get(j))).getStrTagId());
        }
        return tagids;
    }
    
    protected ArrayList getTagsBatch(ArrayList tags) {
        ArrayList batchTags = new ArrayList();
        for (int j = offset; j < tags.size() && j < offset + PAGE_SIZE; j++) {
            batchTags.add(tags.get(j));
        }
        return batchTags;
    }

    protected void sendProtocolRequest(int requestId, JceStruct protocol, IProtocolListener ipl) {
        ProtocolManager.getInstance().sendRequest(requestId, protocol, ipl);
    }

    
    public WriteUsrInterResponse getResponse(){
        return response;
    }
    //网络请求监听
    @Override
    public void onProtocolRequestFinish(int requestId, int errCode, JceStruct request, JceStruct response) {
        // Stale replies are dropped. Clearing requestId before any later sendRequest is what lets
        // the next batch go out.
        if (this.requestId != requestId) {
            return;
        }
        this.requestId = -1;
        // 数据加载成功
        if (errCode == 0 && response != null) {
            // 上一次请求成功的标志位
            requestSucceeded = true;
            // Only the tags of the batch that succeeded are applied, and the count moves by that
            // batch's size.
            if (sentTags != null && sentTags.size() > 0) {
                if (type == TYPE.INTERESTED) {
                    UserTagManager.getInstance().markAddedByUser(sentTags);
                    UserTagManager.getInstance().setCount(UserTagManager.getInstance().getCount() + sentTags.size());
                } else {
                    UserTagManager.getInstance().removeTagItems(sentTags);
                    UserTagManager.getInstance().setCount(UserTagManager.getInstance().getCount() - sentTags.size());
                }
            }
            // 继续发送本批次剩余的请求
            if(getTagIds(tags).size()>0){
                sendRequest();
                return;
            }
            if (pendingInterestedTags != null && pendingInterestedTags.size() > 0) {
                setRequest(userId, TYPE.INTERESTED, pendingInterestedTags);
                pendingInterestedTags = null;
                sendRequest();
                return;
            }

            this.response= (WriteUsrInterResponse)response;
        }
        // Reached on failure, where remaining batches and pending tags are not sent, or after the
        // last batch. The final flag is true when the last list sent was the interested one.
        sendMessageToUI(this,errCode, true, false, type == TYPE.INTERESTED);
    }

    // 读取并清除上一次请求成功的标志位
    public static Boolean consumeSuccessFlag() {
        if (requestSucceeded) {
            requestSucceeded = false;
            return true;
        }
        return false;
    }
}
