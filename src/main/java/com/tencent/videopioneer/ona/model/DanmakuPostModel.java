/*
 * Sends one-shot bullet-comment actions: liking a comment, posting a comment, liking a
 * recommendation, and posting a new bullet comment at a play position. Each method checks its
 * inputs, builds one request, takes a fresh id from ProtocolManager and sends the request with
 * this object as listener. No id is stored, so calls may overlap, and every reply is only logged.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.DM.DMLikeRequest;
import com.tencent.videopioneer.ona.protocol.DM.DMPostCommentRequest;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.PostCommentRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommLikeRequest;
import com.tencent.videopioneer.ona.utils.Logger;

import java.net.URLDecoder;

public class DanmakuPostModel implements IProtocolListener {

    /**
     * Content key attached to like and post-bullet requests; likeDanmaku sends nothing when it is
     * empty, and postDanmaku sends nothing when it is null.
     */
    private String contentKey;

    public DanmakuPostModel(String contentKey) {
        this.contentKey = contentKey;
    }

    public void likeDanmaku(final long commentId) {
        // Ids of zero or below are rejected, e.g. likeDanmaku(0) sends no request.
        if (!TextUtils.isEmpty(contentKey) && commentId > 0) {
            DMLikeRequest request = new DMLikeRequest();
            request.ddwCommentId = commentId;
            request.DMContentKey = contentKey;
            final int requestCode = ProtocolManager.createRequestId();
            ProtocolManager.getInstance().sendRequest(requestCode, request, this);
        }
    }

    public void postComment(final String commentKey, final String commentId) {
        if (!TextUtils.isEmpty(commentKey)) {
            PostCommentRequest request = new PostCommentRequest();
            // The key is URL-decoded before sending, e.g. %3D becomes =; this URLDecoder.decode
            // overload uses the platform default charset.
            request.commentKey = URLDecoder.decode(commentKey);
            request.postType = 2;
            request.reportType = 0;
            request.commentId = commentId;
            final int requestCode = ProtocolManager.createRequestId();
            ProtocolManager.getInstance().sendRequest(requestCode, request, this);
        }
    }

    public void likeRecommend(final String recommKey) {
        if (!TextUtils.isEmpty(recommKey)) {
            RecommLikeRequest request = new RecommLikeRequest();
            request.strRecommKey = recommKey;
            final int requestCode = ProtocolManager.createRequestId();
            ProtocolManager.getInstance().sendRequest(requestCode, request, this);
        }
    }

    public void postDanmaku(final String actionKey, final long timePoint) {
        // Only null is checked here, unlike the isEmpty checks in the other methods, so an empty
        // content key or action key is still sent.
        if (contentKey != null && actionKey != null) {
            DMPostCommentRequest postCommentRequest = new DMPostCommentRequest();
            // The action key is sent as the bullet text.
            postCommentRequest.sContent = actionKey;
            postCommentRequest.dwTimePoint = timePoint;
            postCommentRequest.DMContentKey = contentKey;
            final int requestCode = ProtocolManager.createRequestId();
            ProtocolManager.getInstance().sendRequest(requestCode, postCommentRequest, this);
        }
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct req, JceStruct resp) {
        // Replies, including errors, are only logged; callers receive no result.
        Logger.info("Bullet_DMPostCommentModel", "onProtocolRequestFinish:" + "," + "requestId" + ":" + requestId + "," + "errorCode" + ":" + errorCode + "," + "response" + ":" + resp);
    }
}
