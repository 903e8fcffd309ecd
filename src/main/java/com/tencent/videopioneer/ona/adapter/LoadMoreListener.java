/*
 * Handles taps on the message list's load-more footer: it detaches itself and hides the tapped
 * view so repeat taps do nothing, shows the sibling spinner, and calls onFooterRefresh on the
 * adapter's context, which must be a MessageActivity.
 */
package com.tencent.videopioneer.ona.adapter;

import android.view.View;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.MessageActivity;

class LoadMoreListener implements View.OnClickListener {
    final RemindMsgAdapter adapter;

    LoadMoreListener(RemindMsgAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        v.setOnClickListener(null);
        v.setVisibility(View.INVISIBLE);
        ((View) v.getParent()).findViewById(R.id.pb_loading_more).setVisibility(View.VISIBLE);
        ((MessageActivity) adapter.context).onFooterRefresh();
    }
}
