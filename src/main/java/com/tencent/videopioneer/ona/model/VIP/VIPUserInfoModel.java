/*
 * Holds the VIP profile of the logged-in user, seeded from a per-uin file cache and refreshed from
 * the server. refreshVipUserInfo reads the cache only while no profile is held in memory. It then
 * hands the network request to a background thread, which first drops a profile that belongs to
 * another uin. onProtocolRequestFinish ignores any response whose id is not the latest one, stores
 * a successful profile, writes it back to the cache under the current login uin and notifies UI
 * listeners through BaseModel. These steps lock the instance itself, and logOut clears both the
 * profile and the pending id.
 */
package com.tencent.videopioneer.ona.model.VIP;

import android.text.TextUtils;

import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.ona.manager.ModelConst;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.IProtocolListener;
import com.tencent.videopioneer.ona.protocol.ProtocolManager;
import com.tencent.videopioneer.ona.protocol.jce.VipUserInfo;
import com.tencent.videopioneer.ona.protocol.jce.VipUserInfoRequest;
import com.tencent.videopioneer.ona.protocol.jce.VipUserInfoResponse;
import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.utils.QQLiveLog;
import com.tencent.videopioneer.ona.utils.SyncFileUtil;

public class VIPUserInfoModel extends BaseModel implements IProtocolListener {
    private static final String TAG = VIPUserInfoModel.class.getSimpleName();
    private VipUserInfo mVipUserInfo = null;
    /**
     * Only the response with this id is applied; logOut resets it to 0.
     */
    private int mRequestId;
    private static VIPUserInfoModel instance;

    private VIPUserInfoModel(){
    }

    /**
     * Creates the shared instance lazily; the second null check inside the class lock stops two
     * racing threads from each creating one.
     */
    public static VIPUserInfoModel getInstance() {
        if (instance == null) {
            synchronized (VIPUserInfoModel.class) {
                if (instance == null) {
                    instance = new VIPUserInfoModel();
                }
            }
        }
        return instance;
    }

    public synchronized void refreshVipUserInfo(final String uin) {
        QQLiveLog.i(TAG, "refreshVipUserInfo:" + uin);
        // An empty uin sends error -802 to listeners and touches neither the cache nor the
        // network.
        if (TextUtils.isEmpty(uin)) {
            sendMessageToUI(this, -802, true, false);
            return;
        } else {
            //如果是第一次去拉资料，优先去cache找下
            QQLiveLog.i(TAG, "before loading cache:" + uin + "," + mVipUserInfo);
            // The cache is read only while no profile is in memory, that is on the first call or
            // after logOut.
            if (!TextUtils.isEmpty(uin) && mVipUserInfo == null) {
                String path = ModelConst.getVipInfoCachePath(uin);
                QQLiveLog.i(TAG, "load path:" + path);
                VipUserInfoResponse cachedResponse = new VipUserInfoResponse();
                SyncFileUtil.readCache(cachedResponse, path);
                if (cachedResponse != null) {
                    QQLiveLog.i(TAG, "loading cache:" + uin + ",cachedResponse.errCode:" + cachedResponse.errCode);
                    if (cachedResponse.vipUserInfo != null) {
                        QQLiveLog.i(TAG, "loading cache:" + uin + ",cachedResponse.vipUserInfo.uin:" + cachedResponse.vipUserInfo.uin + ",cachedResponse.vipUserInfo.isVip:" + cachedResponse.vipUserInfo.isVip);
                    } else {
                        QQLiveLog.i(TAG, "loading cache:" + uin + ",cachedResponse.vipUserInfo:null!!");
                    }
                }

                // A cached entry is used only if it was saved from a successful response and
                // belongs to the same uin; otherwise the network fetch below is the only source.
                if (cachedResponse != null && cachedResponse.errCode == 0 && cachedResponse.vipUserInfo != null && uin.equals(cachedResponse.vipUserInfo.uin)) {
                    //符合条件
                    mVipUserInfo = cachedResponse.vipUserInfo;
                } else {
                    //不符合条件，什么都不做，直接进行后面的正常拉取
                }


            }

            synchronized (this) {
                // The request is built and sent on a TempThreadManager thread; the runnable takes
                // the model lock again because it runs after this method has returned.
                TempThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (VIPUserInfoModel.this) {
                        // A held profile for a different uin, for example after an account switch
                        // without logOut, is dropped so getVipUserInfo stops returning it; it
                        // stays null until the new response arrives.
                        if (mVipUserInfo != null && !uin.equals(mVipUserInfo.uin)) {
                            //uin有变化，丢弃旧的资料
                            mVipUserInfo = null;
                        }

                        VipUserInfoRequest request = new VipUserInfoRequest();
                        int request1Id = ProtocolManager.createRequestId();
                        // Overwriting the id makes any earlier pending response stale, so only the
                        // newest refresh is applied.
                        mRequestId = request1Id;
                        ProtocolManager.getInstance().sendRequest(request1Id, request, VIPUserInfoModel.this);
                        }
                    }
                });
            }
            return;
        }
    }

    public synchronized void logOut() {
        mVipUserInfo = null;
        mRequestId = 0;
    }

    @Override
    public void onProtocolRequestFinish(int requestId, int errorCode, JceStruct request, JceStruct response) {
        QQLiveLog.i(TAG, "onProtocoRequestFinish:" + errorCode);
        synchronized (this) {
            if (requestId != mRequestId) {
                return;
            }
            if (errorCode == 0 && response != null) {
                VipUserInfoResponse userInfoResponse = (VipUserInfoResponse) response;
                int errCode = userInfoResponse.errCode;
                // When the server reports an error but a profile, cached or earlier, is already
                // held, listeners get 0 so they keep that profile; the server code is passed on
                // only when there is nothing to show.
                if (userInfoResponse.errCode != 0) {
                    //拉资料出现错误
                    if (mVipUserInfo != null) {
                        sendMessageToUI(this, 0, true, false);
                    } else {
                        sendMessageToUI(this, userInfoResponse.errCode, true, false);
                    }
                } else {
                    //拉取成功
                    mVipUserInfo = userInfoResponse.vipUserInfo;
                    sendMessageToUI(this, 0, true, false);

                    //成功的时候要写cache
                    String uin = QQLoginManager.getInstance().getUin();
                    if (!TextUtils.isEmpty(uin) && userInfoResponse.vipUserInfo != null) {
                        String path = ModelConst.getVipInfoCachePath(uin);
                        //如果应答的uin与当前不同，以当前的uin为准
                        if (!uin.equals(userInfoResponse.vipUserInfo.uin)) {
                            userInfoResponse.vipUserInfo.uin = uin;
                        }

                        SyncFileUtil.writeCache(userInfoResponse, path);
                        QQLiveLog.i(TAG, "save path:" + path + "qq:" + QQLoginManager.getInstance().getUin());
                        QQLiveLog.i(TAG, "save:" + (userInfoResponse.vipUserInfo == null ? "null" : (userInfoResponse.vipUserInfo.isVip + "")));
                    }
                }
            } else {
                //出错
                if (mVipUserInfo != null) {
                    sendMessageToUI(this, 0, true, false);
                } else {
                    sendMessageToUI(this, errorCode, true, false);
                }

            }
        }
    }

    /**
     * Read without the lock; it returns null before the first load, after logOut, or after a uin
     * switch until the new response arrives.
     */
    public VipUserInfo getVipUserInfo() {
        return mVipUserInfo;
    }
}
