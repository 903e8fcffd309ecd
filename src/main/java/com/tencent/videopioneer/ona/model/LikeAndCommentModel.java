/*
 * Loads a comment's like list twenty at a time and sends back the page context from the previous
 * reply, so each loadComments call continues after it. Only one request runs at a time, guarded by
 * requestId. onProtocolRequestFinish stores the response and reports to the UI whether it was the
 * first page and whether more remain.
 */
package com.tencent.videopioneer.ona.model;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.GetLikeAndCommentRequest;
import com.tencent.videopioneer.ona.protocol.jce.GetLikeAndCommentResponse;
import com.tencent.videopioneer.ona.utils.Logger;

/**
 * 点赞列表数据层
 */
public class LikeAndCommentModel extends BaseModel implements IProtocolListener {
    private final int pageSize = 20;
    /**
     * -1 means idle; loadComments does nothing while another request is in flight or when the key
     * is null.
     */
    private int requestId = -1;
    /**
     * Stays empty until a successful reply; isFirstPage depends on that.
     */
    private String pageContext = "";
    private GetLikeAndCommentResponse response;

    /**
     * 获取网络响应结果
     *
     * @return 返回网络响应结果
     */
    public GetLikeAndCommentResponse getResponse() {
        return this.response;
    }

    /**
     * 加载点赞列表
     *
     * @param commentKey 评论key
     */
    public void loadComments(String commentKey) {
        if (requestId != -1 || commentKey == null) {
            return;
        }
        
        requestId = ProtocolManager.createRequestId();
        GetLikeAndCommentRequest reqLikeList = new GetLikeAndCommentRequest();
        reqLikeList.commentKey = commentKey;
        reqLikeList.reqNum = pageSize;
        reqLikeList.pageContext = pageContext;
        ProtocolManager.getInstance().sendRequest(requestId, reqLikeList, this);
    }

    /**
     * 判断是否是第一页
     *
     * @return 返回true为第一页，false为后续页
     */
    private boolean isFirstPage() {
        return "".equals(pageContext);
    }

    @Override
    public void onProtocolRequestFinish(int reqId, int errCode, JceStruct req, JceStruct resp) {
        // 请求ID
        requestId = -1;

        if (errCode == 0) {
            if (resp != null) {
                response = (GetLikeAndCommentResponse) resp;
                if (response.errCode == 0) {
                    Logger.verbose("GetLikeAndCommentModel", " 返回数据    isOver:" + response.isOver + " total:" + response.total + " items.size():"
                            + response.items.size());
                    // isFirstPage() runs before pageContext is updated below, so the first reply
                    // is still reported as the first page.
                    if (response.isOver == 1) {
                        // 数据
                        sendMessageToUI(this, errCode, isFirstPage(), false);
                    } else {
                        // 数据
                        sendMessageToUI(this, errCode, isFirstPage(), true);
                    }
                    // The context advances only on success; after an error the next call asks
                    // again with the same context.
                    pageContext = response.pageContext;
                } else {
                    sendMessageToUI(this, response.errCode, isFirstPage(), false);
                }
            }
        } else {
            sendMessageToUI(this, errCode, isFirstPage(), false);
        }
    }
}
