// Stand-in for the QQ sign-in SDK (wlogin): its static helpers.
package oicq.wlogin_sdk.tools;

import android.content.Context;

public class util {
    /** Answer codes of the sign-in service after which the session must be dropped. */
    public static boolean shouldKick(int ret) {
        return ret == 1 || ret == 15 || ret == 16;
    }

    public static void set_cp_pubkey(Context context, long appid, long subAppid) {
    }

    /** Quick sign-in through the QQ app is offered only when the QQ app is there. */
    public static boolean CheckMayFastLogin(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
