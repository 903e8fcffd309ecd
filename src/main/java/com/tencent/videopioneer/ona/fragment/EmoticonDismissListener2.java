/*
 * Forwards the emoticon panel's dismiss event to the fragment's current like-select view, when one
 * is set, so that view can react to the input closing.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.emoticon.PopupListeners;

class EmoticonDismissListener2 implements PopupListeners.OnDismissListener {
    final FragmentLongVideo fragment;

    EmoticonDismissListener2(FragmentLongVideo longvideo) {
        fragment = longvideo;
    }

    @Override
    public void onDismiss() {
        if (fragment.likeSelectView != null) {
            fragment.likeSelectView.onInputDismiss();
        }
    }
}
