/*
 * Polls the server for bullet comments on one video and keeps the latest batch. refreshData sends
 * a list request for a given start time once the server-given interval since the last sent request
 * has passed. onProtocolRequestFinish replaces commentList with the returned comments whose
 * dwMsgType is 0, then tells the listener on the main thread. Only one request is allowed at a
 * time, tracked by mCommentListRequest, which is -1 when idle, and both methods lock on this. No
 * request is sent without a content key.
 */
package com.tencent.videopioneer.ona.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.DM.DMComment;
import com.tencent.videopioneer.ona.protocol.DM.DMCommentListRequest;
import com.tencent.videopioneer.ona.protocol.DM.DMCommentListResponse;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;

import java.util.ArrayList;

/***
 * 弹幕评论列表数据model
 *
 */
public class DMCommentModel implements IProtocolListener {
    private static final String TAG = "Bullet_"+DMCommentModel.class.getSimpleName();
    private ArrayList<DMComment> commentList = new ArrayList<DMComment>();
    /**
     * The value comes from dwNextTimeDur. It stays 0 until the first successful response, so the
     * first refreshData call always sends.
     */
    private int mNextTimerDur = 0;//下个周期多长时间获取飘屏
    private int mUserStatus = 0;// 用户使用飘屏业务的状态。(用户是否被封禁等。)
    private long mLastStamp = 0;
    private int mCommentListRequest = -1;
    private long mLastRefreshDataTime = 0;
    public static final int CAN_CONTINUE = 0;
    public static final int HIDE_BULLET = 1;//	禁止继续发布，同时隐藏已经发布的
    public static final int CLOSE_BULLET = 2;// 禁止继续发布，但不影响已经发布的弹幕

    private final String mDMContentKey;
    private String mVid;
    private String mRealVid;
    private byte mVtype;
    private String mCidForDM;
    private String mLidForDM;
    private int mChannelType = 0; // 频道类型

    public DMCommentModel(String dMContentKey, String vid, byte vtype, String realVid, String cid, String lid, int channelType) {
        mDMContentKey = dMContentKey;
        mVid = vid;
        mRealVid = realVid;
        mVtype = vtype;
        mCidForDM = cid;
        mLidForDM = lid;
        mChannelType = channelType;
    }

    /**
     * Returns true only when a request was sent. Example: with the last send at 1000 and
     * mNextTimerDur 30, lastTime 1020 returns false and 1031 sends. lastTime 900 sends because
     * time went backwards.
     */
    public boolean refreshData(long lastTime) {
        synchronized (this) {
            //没有弹幕key时不请求
            if (TextUtils.isEmpty(mDMContentKey)) {
                return false;
            }

            if (mCommentListRequest != -1) {
                return false;
            }
            Log.d("bullet", "refreshData " + lastTime + "," + mNextTimerDur + ", " + mDMContentKey);
            if (lastTime - mLastRefreshDataTime > mNextTimerDur || lastTime - mLastRefreshDataTime < 0 || mNextTimerDur == 0) {// 小于0发生在用户改系统时间的情况
                Log.d("bullet", "refreshData " + lastTime);
                DMCommentListRequest request = new DMCommentListRequest();
                request.DMContentKey = mDMContentKey;
                request.dwStartTime = lastTime;
                request.wOut = 0;
                // 添加频道类型
                request.dwIdType = mChannelType;

                // 不是vid，直接从传进来的cid与vid中选择
                if (mVtype == 1) {//vid
                    request.strVid = mVid;
                    if (!TextUtils.isEmpty(mCidForDM)) {
                        request.strCid = mCidForDM;
                    }
                    if (!TextUtils.isEmpty(mLidForDM)) {
                        request.strColId = mLidForDM;
                    }
                } else if (mVtype == 2) {//cidvid
                    request.strCid = mVid;
                    request.strVid = mRealVid;
                } else if (mVtype == 3) {//llidcidvid
                    request.strColId = mVid;
                    request.strVid = mRealVid;
                }
                // These two fields always carry the raw mVid and mVtype, whichever branch ran
                // above.
                request.strlikeVid = mVid;
                request.dwlikeVtype = mVtype;
                mCommentListRequest = ProtocolManager.createRequestId();
                ProtocolManager.getInstance().sendRequest(
                        mCommentListRequest, 59750,
                        request, this);
                // The time is recorded only when a request is sent, so the interval is measured
                // between sends, not between calls.
                mLastRefreshDataTime = lastTime;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns the same list object that onProtocolRequestFinish clears and refills, not a copy;
     * the lock covers only the return itself.
     */
    public ArrayList<DMComment> getCommentList() {
        synchronized (this) {

            return commentList;
        }
    }
    /**
     * Builds a new list under the lock, copying each protocol comment field by field into the jce
     * comment type.
     */
    public ArrayList<com.tencent.videopioneer.ona.protocol.jce.DMComment> getJceCommentList() {
        synchronized (this) {
            ArrayList<com.tencent.videopioneer.ona.protocol.jce.DMComment> list = new ArrayList<com.tencent.videopioneer.ona.protocol.jce.DMComment>();
            for (int i = 0; i < commentList.size(); i++) {
                com.tencent.videopioneer.ona.protocol.DM.DMComment item = commentList.get(i);
                com.tencent.videopioneer.ona.protocol.jce.DMComment comment = new com.tencent.videopioneer.ona.protocol.jce.DMComment();
                comment.ddwCommentId = item.ddwCommentId;
                comment.ddwTargetId = item.ddwTargetId;
                comment.sContent = item.sContent;
                comment.ddwUin = item.ddwUin;
                comment.dwIsSelf = item.dwIsSelf;
                comment.dwTimePoint = item.dwTimePoint;
                comment.dwUpCount = item.dwUpCount;
                comment.ddwPostTime = item.ddwPostTime;
                comment.strNickName = item.strNickName;
                comment.strHeadUrl = item.strHeadUrl;
                list.add(comment);
            }
            return list;
        }
    }

    public int getUserStatus() {
        return mUserStatus;
    }

    public long getLastStamp() {
        return mLastStamp;
    }


    private IDMCommentModelListener mListener = null;

    public void setListener(IDMCommentModelListener listener) {
        mListener = listener;
    }

    public interface IDMCommentModelListener {
        public void onLoadCommentListFinish(long startTime);
    }

    /**
     * Listener callbacks are posted through this main-looper handler so they run on the UI thread.
     */
    private Handler mUIHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode,
                                       JceStruct request, JceStruct response) {
        synchronized (this) {

            // Responses with other ids are ignored, and the matching response frees the slot so
            // refreshData can send again.
            if (mCommentListRequest == requestId) {
                mCommentListRequest = -1;
                if (errorCode == 0 && response != null) {
                    DMCommentListResponse listResponse = (DMCommentListResponse) response;
                    int errCode = listResponse.errCode;
                    // A server error is only logged: the list, the interval and the listener are
                    // left untouched.
                    if (listResponse.errCode != 0) {
                        Log.d("bullet", "onProtocoRequestFinish listResponse.errCode:" + listResponse.errCode);


                    } else {
                        mNextTimerDur = listResponse.dwNextTimeDur;
                        Log.d("bullet", "onProtocoRequestFinish mNextTimerDur" + mNextTimerDur);

                        // The previous batch is dropped, so after this only the new comments
                        // remain.
                        commentList.clear();
                        ArrayList<DMComment> cmList = new ArrayList<DMComment>();

                        for (int i = 0; i < listResponse.commentList.size(); i++) {
                            DMComment item = listResponse.commentList.get(i);

                            // Items with a nonzero dwMsgType are collected here and later removed
                            // from the response. Example: types 0, 1, 0 leave two comments.
                            if (item.dwMsgType != 0) {
                                cmList.add(item);
                            }
                            Log.d("bullet", "onProtocoRequestFinish item is " + item.sContent +"," + item.dwTimePoint +"," +item.dwMsgType);
                        }
                        listResponse.commentList.removeAll(cmList);

                        commentList.addAll(listResponse.commentList);
                        // mListener is read when the runnable runs, so a listener cleared in the
                        // meantime receives nothing. mLastRefreshDataTime is the start time of the
                        // last sent request.
                        mUIHandler.post(new Runnable() {


                            @Override
                            public void run() {
                                if (mListener != null) {
                                    mListener.onLoadCommentListFinish(mLastRefreshDataTime);
                                }

                            }
                        });

                    }
                } else {
                    // A protocol failure is only logged, with no listener call and the interval
                    // kept.
                    Log.d("bullet", "onProtocoRequestFinish errorCode:" + errorCode);

                }
            }
        }
    }

}
