package com.tencent.videopioneer.ona.fragment;

import android.os.Handler;
import android.os.Message;

class UiHandler extends Handler {
  final HotFragment fragment;

  UiHandler(HotFragment hotfragment) {
    fragment = hotfragment;
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
    case 17:
      // 0 and 8 are View.VISIBLE and View.GONE. Only a visible tip is hidden.
      if ((fragment.likeOkTips != null) && (fragment.likeOkTips.getVisibility() == 0))
      {
        fragment.likeOkTips.setVisibility(8);
      }
      break;
    default:
      break;
    }
  }
}
