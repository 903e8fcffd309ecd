/*
 * Loads tags related to one tag id, one page at a time. refresh and loadMore send the same request
 * with the stored page context and differ only in isRefresh, which the callback checks to decide
 * whether to clear tagList before appending. The callback skips duplicate tag ids, saves the
 * server's page context and hasNext, and tells the UI whether this was a refresh and whether more
 * pages exist.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RelativeInterestRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RelativeInterestResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 相关标签的Model
 *
 */
public class RelativeInterestModel extends BaseModel implements IProtocolListener {

    private int requestId = -1;
    private int reqNum;
    /**
     * Paging token from the last successful response, sent back unchanged.
     */
    private String pageContext = "";
    private String tagId;
    /**
     * Set at send time and read in the callback; allowing only one request at a time keeps it
     * matched to the right reply.
     */
    private boolean isRefresh = true;
    private ArrayList tagList = new ArrayList();



    public RelativeInterestModel(String tagId, int requestNum) {

        this.tagId = tagId;
        this.reqNum = requestNum;
        // Zero becomes 10; any other value, negative included, is kept as given.
        if(reqNum == 0) {
            reqNum = 10;
        }
    }

    public void refresh() {
        // Ignored while a request is pending.
        if(requestId == -1) {
            RelativeInterestRequest request = new RelativeInterestRequest();
            request.reqNum = reqNum;
            request.strTagId = tagId;
            request.pageContext = pageContext;
            requestId = ProtocolManager.createRequestId();
            isRefresh = true;
            ProtocolManager.getInstance().sendRequest(requestId, request, this);
        }
    }

    public void loadMore() {
        if(requestId == -1) {
            RelativeInterestRequest request = new RelativeInterestRequest();
            request.reqNum = reqNum;
            request.strTagId = tagId;
            request.pageContext = pageContext;
            isRefresh = false;
            requestId = ProtocolManager.createRequestId();
            ProtocolManager.getInstance().sendRequest(requestId, request, this);
        }
    }

    public ArrayList getTagList() {
        return tagList;
    }

    /**
     * Linear scan by id; a null list or null item counts as not found.
     */
    private boolean containsTag(ArrayList tagList, TagDiscoverItem tagItem) {
        if(tagList == null || tagItem == null) {
            return false;
        }
        for(Iterator iter = tagList.iterator(); iter.hasNext();) {
            TagDiscoverItem item = (TagDiscoverItem)iter.next();
            if(TextUtils.equals(item.id, tagItem.id)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode,
                                        JceStruct request, JceStruct response) {

        requestId = -1;
        boolean hasNext = false;
        if(errCode == 0 && response != null) {
            RelativeInterestResponse res = (RelativeInterestResponse)response;
            if(isRefresh) {
                tagList.clear();
            }
            // New tags are appended in server order, skipping ids already present; for example,
            // existing {a,b} plus reply {b,c} gives {a,b,c}.
            if(res.tagList != null) {
                for(Iterator iter = res.tagList.iterator(); iter.hasNext();) {
                    TagDiscoverItem item = (TagDiscoverItem)iter.next();
                    if(!containsTag(tagList, item)) {
                        tagList.add(item);
                    }
                }
            }
            pageContext = res.getPageContext();
            hasNext = res.getHasNext();
        }
        // On failure hasNext stays false and tagList is left unchanged.
        sendMessageToUI(this, errCode, isRefresh, hasNext, null);
    }
}
