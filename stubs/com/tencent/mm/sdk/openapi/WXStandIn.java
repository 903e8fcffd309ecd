// Stand-in for the WeChat app itself (not part of any SDK): it records every request the app sends,
// answers it as WeChat would (a sign-in gives an auth code for a local account, a share is "sent"),
// and hands the answer back by starting the app's <package>.wxapi.WXEntryActivity with it.
// A test may make the next answer a cancel or a failure with answerNext(errCode).
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public final class WXStandIn {
    static final int SUPPORT_API = 0x21020001;

    private static final List<BaseReq> sent = new ArrayList<BaseReq>();
    private static boolean installed = true;
    private static int nextErrCode = BaseResp.ErrCode.ERR_OK;
    private static int codeCounter = 0;

    private WXStandIn() {
    }

    public static synchronized boolean isInstalled() {
        return installed;
    }

    public static synchronized void setInstalled(boolean value) {
        installed = value;
    }

    /** The next request is answered with this code instead of ERR_OK (one answer only). */
    public static synchronized void answerNext(int errCode) {
        nextErrCode = errCode;
    }

    /** What the app has sent to WeChat so far, oldest first. */
    public static synchronized List<BaseReq> sentRequests() {
        return new ArrayList<BaseReq>(sent);
    }

    public static synchronized void reset() {
        sent.clear();
        installed = true;
        nextErrCode = BaseResp.ErrCode.ERR_OK;
    }

    static boolean receive(Context context, String appId, BaseReq req) {
        BaseResp resp;
        synchronized (WXStandIn.class) {
            sent.add(req);
            if (req instanceof SendAuth.Req) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.state = ((SendAuth.Req) req).state;
                resp = auth;
            } else if (req instanceof SendMessageToWX.Req) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            resp.errCode = nextErrCode;
            nextErrCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = req.transaction;
            if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // the user confirmed the sign-in: the code stands for the local WeChat account
                ((SendAuth.Resp) resp).code = WXWebStandIn.issueCode("code" + (++codeCounter));
            }
        }
        if (context == null) {
            return true;
        }
        Bundle b = new Bundle();
        resp.toBundle(b);
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.putExtras(b);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
