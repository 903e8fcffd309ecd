/*
 * When a popup is dismissed, notifies the channel fragment's dismiss handler if set and then
 * redraws its list adapter; each step is skipped when its target is null.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.emoticon.PopupListeners;

class ListRefreshOnDismissListener implements PopupListeners.OnDismissListener {
    ListRefreshOnDismissListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onDismiss() {
        if (fragment.popupDismissHandler != null) {
            fragment.popupDismissHandler.onPopupDismiss();
        }

        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }
    final ChannelFragment fragment;
}
