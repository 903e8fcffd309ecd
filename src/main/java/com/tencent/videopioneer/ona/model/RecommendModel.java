/*
 * Requests recommendations for a data key, optionally limited to one category id or a list of
 * sub-category ids, with only one request pending at a time. Both requestRecommend overloads build
 * a RecommRequest, keep it for getRequest and send it through the overridable sendRequest. The
 * callback stores the response and reports an error code to the UI.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.IconTagText;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AttributeTag;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecommendModel extends BaseModel implements
        IProtocolListener {

    private int requestId = -1;

    private RecommRequest request;

    private RecommResponse response;

    /**
     * 获取请求包全包
     * @return RecommRequest
     */
    public RecommRequest getRequest() {
        return request;
    }

    /**
     * 获取应答包全包
     * @return RecommResponse
     */
    public RecommResponse getResponse() {
        return response;
    }

    public int requestRecommend(String dataKey, String cid, byte option) {
        // An empty data key returns -1 without changing state; a pending request returns its own
        // id.
        if (TextUtils.isEmpty(dataKey)) {
            return -1;
        }

        if (requestId != -1) {
            return requestId;
        }

        requestId = ProtocolManager.createRequestId();

        request = new RecommRequest();
        request.dataKey = dataKey;
        request.option = option;

        // A non-empty cid becomes a single AttributeTag with an empty IconTagText; otherwise
        // vecMsgList is left unset.
        if (!TextUtils.isEmpty(cid)) {
            request.vecMsgList = new ArrayList<AttributeTag>();
            AttributeTag more = new AttributeTag();
            more.tag = new IconTagText();
            more.id = cid;
            request.vecMsgList.add(more);
        }
        // Always an empty map.
        request.mapExtInfo = new HashMap<Integer, String>();

        sendRequest(requestId, request, this);
        return requestId;
    }
    /**
     * 获取推荐标识信息
     */
    public int requestRecommend(String dataKey, List subCids ,byte option) {
        if (TextUtils.isEmpty(dataKey)) {
            return -1;
        }

        if (requestId != -1) {
            return requestId;
        }

        requestId = ProtocolManager.createRequestId();

        request = new RecommRequest();
        request.dataKey = dataKey;
        request.option = option;

        // A null list leaves vecMsgList unset and an empty list sends an empty one; each element
        // must be a String, or the cast throws ClassCastException.
        if (subCids != null) {
            request.vecMsgList = new ArrayList<AttributeTag>();
            for (int i = 0; i < subCids.size(); i++) {
                AttributeTag more = new AttributeTag();
                more.tag = new IconTagText();
                more.id = (String) subCids.get(i);
                request.vecMsgList.add(more);
            }
        }
        request.mapExtInfo = new HashMap<Integer, String>();
        sendRequest(requestId,request,this);
        return requestId;
    }

    protected void sendRequest(int requestId,JceStruct request,IProtocolListener listener){
        ProtocolManager.getInstance().sendRequest(requestId, request, listener);
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode,
                                        JceStruct request, JceStruct response) {
        synchronized (this) {
            // Cleared under the lock, before the response is stored.
            requestId = -1;
        }
        // Stored even on failure, so getResponse can return null afterwards.
        this.response = (RecommResponse) response;
        int reportErrCode = errCode;
        // When the transport succeeds, the server's code is used; for example, transport 0 and
        // server 2 reports 2. A transport error is passed on unchanged.
        if (errCode == 0) {
            reportErrCode = this.response.errCode;
        }
        sendMessageToUI(this, reportErrCode, true, false);
    }
}
