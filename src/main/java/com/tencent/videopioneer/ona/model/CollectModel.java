/*
 * Keeps one shared set of keys that the user has added to the timeline, and sends add, remove or
 * check requests for a single key. The set is filled from two sources: setAttentList seeds it from
 * recommendation items flagged book, and a successful add or remove response updates it from the
 * keys in the original request. Only one request is in flight at a time, tracked by
 * mAttentOrderRequest, which is -1 when idle. Each response matching that id is reported through
 * sendMessageToUI with the request attached, and a successful logout clears the set.
 */
package com.tencent.videopioneer.ona.model;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentItem;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionRequest;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 用户点播剧集
 *
 */
public class CollectModel extends BaseModel implements IProtocolListener,
        LoginManager.ILoginManagerListener {
    /**
     * Creating the instance runs the constructor, which registers it with LoginManager, so the
     * first use of this class also touches LoginManager.
     */
    private static CollectModel mInstance = new CollectModel();

    private CollectModel() {
        registerLoginListener();
        // The wrapper makes single add, remove, contains and clear calls atomic.
        mAttentset = Collections
                .synchronizedSet(new HashSet<String>());
    }

    public static CollectModel getInstance() {
        return mInstance;
    }

    private int mAttentOrderRequest = -1;
    private VideoAttentOptionResponse mAttentOrderResponse;
    private int mCurrentOption;
    private Set<String> mAttentset;

    public VideoAttentOptionResponse getAttentOrderResponse() {
        return mAttentOrderResponse;
    }

    public int getCurrentOption() {
        return mCurrentOption;
    }

    public void setAttentList(ArrayList<RmdVideoItem> list) {
        if (list != null) {
            for (RmdVideoItem item : list) {
                // This only adds keys, so a key added earlier stays in the set even if a later
                // list no longer flags it as booked.
                if (item != null && item.vidItemExtInfo.book) {
                    mAttentset.add(item.id);
                }
            }
        }
    }

    public boolean isInAttentList(String bookKey) {
        if (bookKey == null) {
            return false;
        }
        return mAttentset.contains(bookKey);

    }

    /**
     * 刷新用户点播列表的数据
     */
    public void refreshData(int option, String bookKey) {
        // Locking on this stops two callers from both seeing -1 and sending.
        // refreshDataFromNetWork repeats the check for callers that reach it directly.
        synchronized (this) {
            if (mAttentOrderRequest != -1) {
                return;
            }

            refreshDataFromNetWork(option, bookKey);
        }
    }

    public static final int ID_TYPE_VID = 1;
    public static final int ID_TYPE_CID = 2;
    public static final int ID_TYPE_LID = 3;
    public static final int ID_TYPE_LLID = 4;
    public static final int OPTION_ADD = 1;
    public static final int OPTION_INVALID = -1;
    public static final int OPTION_REMOVE = 2;
    public static final int OPTION_CHECK = 0;

    /***
     * @param option 0:校验是否在时光轴,1:添加到时光轴,2:从时光轴删除
     * @param filmKey
     */
    private JceStruct createRequest(int option, String filmKey) {
        JceStruct request = null;
        // A null or empty key produces no request, and refreshDataFromNetWork passes that null
        // straight to sendRequest.
        if (!TextUtils.isEmpty(filmKey)) {
            ArrayList<VideoAttentItem> attentKeyList = new ArrayList<VideoAttentItem>();
            VideoAttentItem item = new VideoAttentItem();
            Poster poster = new Poster();
            item.poster = poster;
            item.attentKey = filmKey;
            attentKeyList.add(item);
            // The option is narrowed to a byte, which leaves 0, 1 and 2 unchanged.
            request = new VideoAttentOptionRequest(attentKeyList, new Integer(
                    option).byteValue());

        }
        return request;
    }

    protected int refreshDataFromNetWork(int option, String filmKey) {
        if (mAttentOrderRequest != -1) {
            return mAttentOrderRequest;
        }

        mAttentOrderRequest = ProtocolManager.createRequestId();

        JceStruct request = createRequest(option, filmKey);
        // The option is kept so the UI can read through getCurrentOption which action a result
        // belongs to.
        mCurrentOption = option;
        ProtocolManager.getInstance().sendRequest(mAttentOrderRequest, request,
                this);
        return mAttentOrderRequest;
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode,
                                       JceStruct request, JceStruct response) {
        // Callbacks for other request ids are ignored and leave the pending state unchanged.
        if (mAttentOrderRequest == requestId) {
            mAttentOrderRequest = -1;
            if (errorCode == 0 && response != null) {
                mAttentOrderResponse = (VideoAttentOptionResponse) response;
                int errCode = mAttentOrderResponse.errCode;
                // There are two error layers: the protocol errorCode and the errCode carried in
                // the response body. A nonzero body errCode is reported as is, and the set is left
                // unchanged.
                if (mAttentOrderResponse.errCode != 0) {
                    sendMessageToUI(this, errCode, true, false, request);
                } else {
                    VideoAttentOptionRequest attentRequest = (VideoAttentOptionRequest) request;
                    // The set is updated from the keys sent in the request, not from the response,
                    // and OPTION_CHECK leaves it unchanged. Example: a successful add of k1 makes
                    // isInAttentList("k1") return true.
                    if (attentRequest.option == OPTION_ADD) {
                        if (attentRequest.attentKeyList != null) {
                            for (VideoAttentItem item : attentRequest.attentKeyList) {
                                mAttentset.add(item.attentKey);
                            }
                        }
                    } else if (attentRequest.option == OPTION_REMOVE) {
                        if (attentRequest.attentKeyList != null) {
                            for (VideoAttentItem item : attentRequest.attentKeyList) {
                                mAttentset.remove(item.attentKey);
                            }
                        }
                    }
                    sendMessageToUI(this, errCode, true, false, request);
                }

            } else {
                sendMessageToUI(this, errorCode, true, false, request);
            }
        }

    }

    private void registerLoginListener() {
        LoginManager.getInstance().register(this);
    }

    @Override
    public void onLoginCancel(int loginModel) {

    }

    @Override
    public void onLoginFinish(boolean isSuccess, int loginModel, int resultCode) {

    }

    @Override
    public void onLogoutFinish(boolean isSuccess, int loginModel, int resultCode) {
        // The set is cleared only when the logout both succeeds and reports resultCode 0.
        if (resultCode == 0) {
            if (isSuccess) {
                mAttentset.clear();
            }
        }
    }

}
