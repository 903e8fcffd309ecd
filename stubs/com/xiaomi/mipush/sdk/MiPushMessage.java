// Stand-in for the Xiaomi push SDK's pushed message (com.xiaomi.mipush.sdk, not served): its text.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {

    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
