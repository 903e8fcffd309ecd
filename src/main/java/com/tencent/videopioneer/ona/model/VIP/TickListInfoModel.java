/*
 * Keeps one shared count of tickets fetched from the server. refreshTickListInfo sends at most one
 * GetTicketListRequest at a time and uses the request id field to mark a request as in flight.
 * onProtocolRequestFinish clears that mark, stores the total on success and posts the result code
 * to UI listeners through BaseModel. logOut resets the total, so getTicketTotal reports -1 until
 * the next successful fetch.
 */
package com.tencent.videopioneer.ona.model.VIP;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.GetTicketListRequest;
import com.tencent.videopioneer.ona.protocol.jce.GetTicketListResponse;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

public class TickListInfoModel extends BaseModel implements IProtocolListener{
    private static final String TAG = "TickListInfoModel";
    private static TickListInfoModel _instance;

    /**
     * -1 means no request is in flight; any other value is the id of the pending ticket-list
     * request.
     */
    private int mTickListInfoRequestId = -1;


    /**
     * -1 means no total is known, either before the first successful response or after logOut.
     */
    private int ticketTotal = -1;

    private TickListInfoModel()
    {

    }

    public synchronized static TickListInfoModel getInstance()
    {
        if(_instance == null)
        {
            _instance = new TickListInfoModel();
        }

        return _instance;
    }

    public void refreshTickListInfo()
    {
        QQLiveLog.i(TAG, "refreshTickListInfo");
        // In debug builds the calling stack is logged so that repeated refresh callers can be
        // traced.
        if(QQLiveLog.isDebug()) {
            java.lang.StackTraceElement[] ste = Thread.currentThread().getStackTrace();
            for (java.lang.StackTraceElement se : ste) {
                QQLiveLog.i(TAG,se.toString());
            }
        }

        synchronized (this)
        {
            // A call made while a request is pending sends nothing, and its caller learns the
            // result from the pending request's listener callback.
            if(mTickListInfoRequestId == -1)
            {
                GetTicketListRequest request = new GetTicketListRequest();

                mTickListInfoRequestId = ProtocolManager.createRequestId();
                ProtocolManager.getInstance().sendRequest(mTickListInfoRequestId, request, this);
            }
        }
    }

    public void logOut()
     {
         QQLiveLog.i(TAG, "logOut");
         synchronized (this)
         {
             ticketTotal = -1;

         }
     }

     public int getTicketTotal()
     {
         QQLiveLog.i(TAG, "getTicketTotal:"+ticketTotal);
         synchronized (this)
         {
             return ticketTotal;
         }
     }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        QQLiveLog.i(TAG,"onProtocoRequestFinish:"+errorCode);
        synchronized (this) {
            // Cleared before the result is checked, so a failed request does not block later
            // refreshes.
            mTickListInfoRequestId = -1;

            if (errorCode == 0 && response != null) {
                GetTicketListResponse infoResponse = (GetTicketListResponse) response;
                int errCode = infoResponse.errCode;
                if (infoResponse.errCode != 0) {
                    //拉资料出现错误
                } else {
                    //拉取成功
                    ticketTotal = infoResponse.total;
                }
                // Listeners get the server's own errCode here, so 0 means the total was updated;
                // the transport-failure branch below passes the protocol error code instead.
                sendMessageToUI(this,errCode,true,false);

            } else {
                //出错
                sendMessageToUI(this,errorCode,true,false);
            }
        }
    }
}
