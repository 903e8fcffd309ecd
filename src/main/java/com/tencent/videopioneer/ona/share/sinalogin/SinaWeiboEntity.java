package com.tencent.videopioneer.ona.share.sinalogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.share.model.ShareModel;

/**
 * Shares to Sina Weibo (code 101). Without a valid Sina login, ShareManager waits for the login
 * page to report through SinaLoginManager and then retries; with one, the share UI opens, and the
 * text it confirms is shared by the server with the user's Sina token.
 */
public class SinaWeiboEntity implements ShareModel.IShareListener {

    private static final String LOGIN_ACTIVITY = "com.tencent.videopioneer.ona.share.sinalogin.SinaOuthActivity";

    private final ShareData shareData;

    private SinaWeiboEntity(ShareData shareData) {
        this.shareData = shareData;
    }

    public static void share(Activity activity, int shareType, ShareData data, ShareUIData uiData) {
        if (SinaLoginManager.getInstance().getAccessToken() != null) {
            if (uiData.getUIType() == ShareUIData.UIType.Dialog) {
                ShareManager.getInstance().showShareDialog(activity, shareType, data, uiData);
            } else {
                ShareManager.getInstance().startShareActivity(activity, shareType, data, uiData);
            }
        } else {
            SinaLoginManager.getInstance().addListener(ShareManager.getInstance());
            try {
                Intent intent = new Intent();
                intent.setClassName(activity, LOGIN_ACTIVITY);
                activity.startActivity(intent);
            } catch (Exception e) {
                // no login page: the login fails at once
                SinaLoginManager.getInstance().onLoginFailed(-1);
            }
        }
    }

    /**
     * Sends the confirmed share; the outcome goes to ShareManager.
     */
    public static void share(Context context, ShareData data) {
        ShareModel.getInstance().share(101, data, new SinaWeiboEntity(data));
    }

    @Override
    public void onShareSuccess() {
        ShareManager.getInstance().notifySuccess(shareData);
    }

    @Override
    public void onShareFailed(int errCode) {
        ShareManager.getInstance().notifyFailed(errCode);
    }
}
