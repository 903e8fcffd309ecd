// Stand-in for the WeChat open SDK: hands out the API object, which talks to WXStandIn in place of
// the WeChat app.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    /**
     * checkSignature is ignored here, whereas the SDK uses it to decide whether to verify the
     * WeChat app's signature.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context, appId);
    }

    private static final class Api implements IWXAPI {
        private final Context context;
        private String appId;

        Api(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return WXStandIn.isInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            return WXStandIn.isInstalled();
        }

        @Override
        public int getWXAppSupportAPI() {
            return WXStandIn.isInstalled() ? WXStandIn.SUPPORT_API : 0;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (req == null || !WXStandIn.isInstalled()) {
                return false;
            }
            return WXStandIn.receive(context, appId, req);
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            Bundle extras = intent == null ? null : intent.getExtras();
            // Only answers (bundles with an errcode) reach the handler; unlike the SDK, a
            // ShowMessageFromWX request from WeChat is never passed to onReq.
            if (extras == null || handler == null || !extras.containsKey("_wxapi_baseresp_errcode")) {
                return false;
            }
            BaseResp resp;
            switch (extras.getInt("_wxapi_command_type")) {
                case ConstantsAPI.COMMAND_SENDAUTH:
                    resp = new SendAuth.Resp();
                    break;
                case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                    resp = new SendMessageToWX.Resp();
                    break;
                default:
                    return false;
            }
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
    }
}
