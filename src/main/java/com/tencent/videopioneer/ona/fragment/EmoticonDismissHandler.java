/*
 * When the emoticon popup is dismissed, resets the owner's popup and redraws the owner's adapter;
 * each step is skipped if that owner field is null.
 */
package com.tencent.videopioneer.ona.fragment;

import com.tencent.videopioneer.emoticon.PopupListeners;

class EmoticonDismissHandler implements PopupListeners.OnDismissListener
{
    final ChannelFragment owner;

    EmoticonDismissHandler(final ChannelFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss()
    {
        if (owner.emoticonPopup != null) {
            owner.emoticonPopup.reset();
        }
        if (owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
