// Stand-in for the QQ connect SDK and the QQ app behind it: shareToQQ records what would be sent
// and answers, on the main thread, as the QQ app does after the user sends it (onComplete). A test
// may make the next answer a failure or a cancel with answerNextError / answerNextCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Tencent {
    private static final List<Bundle> shared = new ArrayList<Bundle>();
    private static UiError nextError;
    private static boolean nextCancel;

    private final String appId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public static synchronized List<Bundle> sharedParams() {
        return new ArrayList<Bundle>(shared);
    }

    public static synchronized void answerNextError(int code, String message) {
        nextError = new UiError(code, message, "");
    }

    public static synchronized void answerNextCancel() {
        nextCancel = true;
    }

    public static synchronized void reset() {
        shared.clear();
        nextError = null;
        nextCancel = false;
    }

    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        final UiError error;
        final boolean cancel;
        synchronized (Tencent.class) {
            shared.add(new Bundle(params));
            error = nextError;
            cancel = nextCancel;
            nextError = null;
            nextCancel = false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (error != null) {
                    listener.onError(error);
                } else if (cancel) {
                    listener.onCancel();
                } else {
                    JSONObject ok = new JSONObject();
                    try {
                        ok.put("ret", 0);
                    } catch (Exception e) {
                        // cannot happen with a literal key
                    }
                    listener.onComplete(ok);
                }
            }
        });
    }
}
