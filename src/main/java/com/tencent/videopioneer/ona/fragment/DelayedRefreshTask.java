/*
 * Sends message 17 to the fragment's handler, which hides the like tip; showTips schedules this
 * three seconds later.
 */
package com.tencent.videopioneer.ona.fragment;

import android.os.Message;

class DelayedRefreshTask implements Runnable {
  final HotFragment fragment;

  DelayedRefreshTask(HotFragment d) {
    fragment = d;
  }

  @Override
  public void run() {
    Message msg = new Message();
    msg.what = 17;
    fragment.handler.sendMessage(msg);
  }
}
