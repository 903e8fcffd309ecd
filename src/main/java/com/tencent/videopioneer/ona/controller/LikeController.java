package com.tencent.videopioneer.ona.controller;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.videopioneer.ona.model.RecommendModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;

/**
 * Sends the user's like (option 2), unlike (option 3) or dislike of a video and tells the
 * listener. A like or unlike is shown at once (updateLikeData) and the result follows
 * (likeResult); a failed one is turned back by the listener.
 */
public class LikeController implements BaseModel.IModelListener {

    public interface LikeListener {
        /** Shows the like state turned over. */
        void updateLikeData();

        /** Removes the video the user does not want. */
        void delVideo();

        /** The key that the next like of this video must send. */
        void updateLikeKey(String likeKey);

        /** 0 when the server took the like. */
        void likeResult(int result);
    }

    private final String vid;
    private final RecommendModel likeModel = new RecommendModel();
    private final RecommendModel dislikeModel = new RecommendModel();
    private LikeListener listener;

    public LikeController(Context context, String vid) {
        this.vid = vid;
        likeModel.register(this);
    }

    public void setListener(LikeListener listener) {
        this.listener = listener;
    }

    public void sendLike(String likeKey, byte option) {
        if (listener != null) {
            listener.updateLikeData();
        }
        likeModel.requestRecommend(likeKey, vid, option);
    }

    public void like(String likeKey, byte option) {
        sendLike(likeKey, option);
    }

    public void dislike(String dislikeKey) {
        dislikeModel.requestRecommend(dislikeKey, vid, (byte) 2);
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean firstPage, boolean hasNextPage, Object appdata) {
        if (listener == null) {
            return;
        }
        if (errCode == 0 && likeModel.getResponse() != null
                && !TextUtils.isEmpty(likeModel.getResponse().recomNewDataKey)) {
            listener.updateLikeKey(likeModel.getResponse().recomNewDataKey);
        }
        listener.likeResult(errCode);
    }
}
