package com.tencent.qqlive.mediaplayer.live;

import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

/**
 * Asks the live CGI for a live program's play URL; the answer goes to the listener.
 */
public interface IGetLiveInfo {

    interface OnGetLiveInfoListener {
        void onGetLiveInfoSucceed(LiveProgInfo progInfo);

        void onGetLiveInfoFailed(LiveProgInfo progInfo);
    }

    void setOnGetLiveInfoListener(OnGetLiveInfoListener listener);

    int inquireInfo(TVK_UserInfo userInfo, String progId, String posterPath);
}
