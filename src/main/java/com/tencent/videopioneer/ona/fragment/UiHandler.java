/*
 * Handles only message 17, sent by DelayedRefreshTask, by hiding the like tip; it ignores other
 * codes and runs on the looper of the thread that built the fragment.
 */
package com.tencent.videopioneer.ona.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class UiHandler extends Handler {
  final HotFragment fragment;

  UiHandler(HotFragment hotfragment) {
    fragment = hotfragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 17:
      // Only a visible tip is hidden.
      if ((fragment.likeOkTips != null) && (fragment.likeOkTips.getVisibility() == View.VISIBLE))
      {
        fragment.likeOkTips.setVisibility(View.GONE);
      }
      break;
    default:
      break;
    }
  }
}
