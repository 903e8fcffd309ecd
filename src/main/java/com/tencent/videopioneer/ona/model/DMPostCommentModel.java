/*
 * Sends like and post-comment requests for bullet comments, comment threads and recommended items
 * through ProtocolManager. The bullet content key is fixed at construction and is used by postLike
 * and postComment, while postLikeComment and postLikeSuggest take their keys per call. Each method
 * checks its input, builds one request struct, takes a fresh request id and registers this object
 * as the listener. Replies arrive at onProtocolRequestFinish, which only logs them, so callers
 * never learn whether a request succeeded.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.DM.DMLikeRequest;
import com.tencent.videopioneer.ona.protocol.DM.DMPostCommentRequest;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.PostCommentRequest;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RecommLikeRequest;

import java.net.URLDecoder;

/**
 * @FileName:com.tencent.videopioneer.ona.model.DMPostCommentModel
 */
public class DMPostCommentModel implements IProtocolListener {
    private static final String TAG = "Bullet_" + DMPostCommentModel.class.getSimpleName();
    /**
     * Bullet content key, set only by the constructor; when it is null or empty, postLike sends
     * nothing, and when it is null, postComment sends nothing.
     */
    private String mDMContentKey = null;

    public DMPostCommentModel(String dmContentKey) {
        mDMContentKey = dmContentKey;
    }

    /**
     * 调用弹幕点赞协议
     * @param commentId 评论ID
     */
    public void postLike(long commentId) {
        // A missing content key or a non-positive id, such as 0, drops the call silently.
        if (TextUtils.isEmpty(mDMContentKey) || commentId <= 0) return;

        DMLikeRequest dmLikeRequest = new DMLikeRequest();
        dmLikeRequest.ddwCommentId = commentId;
        dmLikeRequest.DMContentKey = mDMContentKey;

        int requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId, dmLikeRequest, this);
        Log.i(TAG, "postLike commentId:" + commentId);
    }

    /**
     * 调用点赞评论协议
     * @param commentId 评论ID
     */
    public void postLikeComment( String cmKey, String commentId) {
        if (TextUtils.isEmpty(cmKey)) return;

        PostCommentRequest postLikePostCommentRequest = new PostCommentRequest();
        // The key arrives URL-encoded and is decoded with the single-argument decode, which uses
        // the platform default charset; a key of "a%20b" goes out as "a b".
        postLikePostCommentRequest.commentKey = URLDecoder.decode(cmKey);
        postLikePostCommentRequest.postType = 2;
        postLikePostCommentRequest.reportType = 0;
        postLikePostCommentRequest.commentId = commentId;

        int requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId, postLikePostCommentRequest, this);
        Log.i(TAG, "postLikeComment cmKey:" + postLikePostCommentRequest.commentKey);
    }



    /**
     * 调用点赞荐片协议
     * @param dataKey  荐片datakey
     */
    public void postLikeSuggest( String dataKey) {
        // A null or empty data key skips sending; unlike postLikeComment, the key is sent as
        // given, with no decoding.
        if (TextUtils.isEmpty(dataKey)) return;

        RecommLikeRequest recommLikeRequest = new RecommLikeRequest();
        recommLikeRequest.strRecommKey = dataKey;

        int requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId, recommLikeRequest, this);
        Log.i(TAG, "postLikeSuggest dataKey:" + dataKey);
    }

    /**
     * 调用发送弹幕评论协议
     * @param comment 评论
     * @param timePoint 时间点
     */
    public void postComment(String comment, long timePoint) {
        // Only null is rejected here, so an empty comment string is still sent, whereas postLike
        // also rejects an empty key.
        if (mDMContentKey == null || comment == null) return;

        DMPostCommentRequest dmPostCommentRequest = new DMPostCommentRequest();
        dmPostCommentRequest.sContent = comment;
        dmPostCommentRequest.dwTimePoint = timePoint;
        dmPostCommentRequest.DMContentKey = mDMContentKey;

        int requestId = ProtocolManager.createRequestId();
        ProtocolManager.getInstance().sendRequest(requestId, dmPostCommentRequest, this);
        Log.i(TAG, "postComment:,comment:" + comment + ",timePoint:" + timePoint);
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        // requestId is not matched against any sent id, so replies of all four request kinds end
        // up in this same log line.
        Log.i(TAG, "onProtocoRequestFinish:,requestId:" + requestId + ",errorCode:" + errorCode + ",response:" + response);
    }
}
