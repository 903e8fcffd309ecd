package com.tencent.oma.push.xiaomi;

/**
 * The app's Xiaomi push receiver, declared in the manifest; PushMessageReceiverBase does the work.
 */
public class XiaomiPushReceiver extends PushMessageReceiverBase {
}
