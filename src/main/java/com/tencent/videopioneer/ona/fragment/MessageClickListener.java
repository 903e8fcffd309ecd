/*
 * On click, hides the channel fragment's message tip and opens MessageActivity; the fragment must
 * be attached, since getActivity supplies both the intent context and the launcher.
 */
package com.tencent.videopioneer.ona.fragment;

import android.content.Intent;
import android.view.View;

import com.tencent.videopioneer.ona.activity.MessageActivity;

class MessageClickListener implements View.OnClickListener {
    MessageClickListener(ChannelFragment fragment) {
        this.fragment = fragment;
    }
    final ChannelFragment fragment;public void onClick(View v) {
        fragment.messageTipView.setVisibility(View.GONE);
        Intent intent  = new Intent(fragment.getActivity(), MessageActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
