package com.tencent.omgid;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.omgid.exception.IllegalParamException;

import java.util.UUID;

/**
 * Stand-in for the OMG id SDK's client (com.tencent.omgid), with no id server: the id of this
 * app id and device is made here once, kept in the app's preferences, and handed to the callback
 * as the server would (error code 0, the id, an empty cookie). a(...) refuses an empty app id.
 */
public class a_2 {
    private final Context context;
    private final String appId;
    private final String mid;
    private String sessionKey = " ";

    private a_2(Context context, String appId, String mid) {
        this.context = context;
        this.appId = appId;
        this.mid = mid;
    }

    public static a_2 a(Context context, String appId, String mid, String qq, String wx, String extra) {
        return new a_2(context, appId, mid);
    }

    public void a(b_2 callback) {
        if (appId == null || appId.length() == 0) {
            if (callback instanceof com.tencent.omgid.exception.a_2) {
                ((com.tencent.omgid.exception.a_2) callback).a(new IllegalParamException("empty app id"));
            }
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences("omgid_" + appId, Context.MODE_PRIVATE);
        String id = prefs.getString("omgid", null);
        if (id == null) {
            id = UUID.nameUUIDFromBytes((appId + ":" + mid).getBytes()).toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
            prefs.edit().putString("omgid", id).commit();
        }
        sessionKey = UUID.randomUUID().toString().replace("-", "");
        callback.a(0, id, "");
    }

    public String h() {
        return sessionKey;
    }
}
