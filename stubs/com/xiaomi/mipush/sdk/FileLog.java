// Stand-in for the Xiaomi push SDK's logger (not served), as its file utilities call it: a line to
// logcat under the tag "mipush".
package com.xiaomi.mipush.sdk;

public class FileLog {

    public static void log(String msg) {
        android.util.Log.w("mipush", msg);
    }
}
