/*
 * Passes the emoticon panel's dismissal to the LikeSelectView that opened it, if the fragment
 * still holds one.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.emoticon.PopupListeners;

class EmoticonDismissListener implements PopupListeners.OnDismissListener {
  final HotFragment fragment;

  EmoticonDismissListener(HotFragment d) {
    fragment = d;
  }

  @Override
  public void onDismiss() {
    if (fragment.likeSelectView != null) {
      fragment.likeSelectView.onEmoticonDismissed();
    }
  }
}
