/*
 * Holds the latest batch of bullet comments for playback. onProtocolRequestFinish accepts a reply
 * only when its id matches requestId, replaces comments with the message-type-0 entries of that
 * reply, and posts a DanmakuNotifyRunnable to the main thread so the listener hears onTimeReached
 * with timePoint. getComments and the reply handler both lock on this object.
 */
package com.tencent.videopioneer.ona.model;

import android.os.Handler;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.protocol.DM.DMComment;
import com.tencent.videopioneer.ona.protocol.DM.DMCommentListResponse;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.utils.Logger;

import java.util.ArrayList;

public class DanmakuModel implements IProtocolListener {

    /**
     * Id of the request whose reply is accepted; set to -1 once that reply arrives, so a later
     * reply with the same id is ignored.
     */
    private int requestId;

    private ArrayList comments = new ArrayList();

    /**
     * Next-timer duration copied from dwNextTimeDur of each successful reply.
     */
    private int nextTimerDur;

    /**
     * Value passed to onTimeReached; package-visible so DanmakuNotifyRunnable can read it.
     */
    long timePoint;
    /**
     * Bound to the main looper, so the listener runs on the UI thread whichever thread delivers
     * the protocol reply.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    DanmakuListener listener;

    public interface DanmakuListener{
       void onTimeReached(final long timePoint);
    }

    /**
     * Returns the same list object that the reply handler clears and refills, not a copy.
     */
    public ArrayList getComments() {
        synchronized (this) {
            return comments;
        }
    }

    @Override
    public void onProtocolRequestFinish(int pid, int errcode, JceStruct req, JceStruct resp) {
        synchronized (this) {
            if (requestId == pid) {
                requestId = -1;
                // A transport error or a null response leaves comments unchanged and only logs
                // errcode.
                if (errcode == 0 && resp != null) {
                    DMCommentListResponse listResponse = (DMCommentListResponse) resp;
                    int errCode = listResponse.errCode;
                    if (listResponse.errCode != 0) {
                        Logger.verbose("bullet", "onProtocolRequestFinish listResponse.errCode" + ":" +  + listResponse.errCode);
                    } else {
                        nextTimerDur = listResponse.dwNextTimeDur ;
                        Logger.verbose("bullet", "onProtocolRequestFinish mNextTimerDur" + nextTimerDur);
                        // The old batch is dropped before the new one is added, so comments never
                        // mixes two replies.
                        comments.clear();
                        // Unwanted items are collected first and removed after the loop, because
                        // removing while indexing forward would skip the item after each removal.
                        ArrayList removeItems = new ArrayList();
                        if (listResponse.commentList.size() > 0){
                            // only comments of message type 0 are kept
                            for (int i = 0; i < listResponse.commentList.size(); i++){
                                DMComment item = listResponse.commentList.get(i);
                                if (item.dwMsgType != 0){
                                    removeItems.add(item);
                                }
                                Logger.verbose("bullet", "onProtocolRequestFinish item is " + item.sContent + "," + item.dwTimePoint + "," + item.dwMsgType);
                            }
                            // removeAll changes the response's own list, which is then copied into
                            // comments.
                            listResponse.commentList.removeAll(removeItems);
                        }

                        comments.addAll(listResponse.commentList);
                        // Posted even when the filtered list is empty, so the listener hears about
                        // every successful reply.
                        handler.post(new DanmakuNotifyRunnable(this));
                    }
                } else {
                    Logger.verbose("bullet", "onProtocolRequestFinish errorCode" + ":" +  + errcode);
                }
            }
        }
    }
}
