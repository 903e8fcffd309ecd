/*
 * When the EpisodeSelectView title info is clickable and a listener is set, a tap sends an Action
 * of preReadType 279 with the owner's episodes and no view.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class ForwardClickListener implements View.OnClickListener {

    final EpisodeSelectView owner;

    ForwardClickListener(EpisodeSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.titleInfo.clickable) {
            Action action = new Action();
            action.preReadType = 279;
            if (owner.actionListener != null) {
                owner.actionListener.onViewActionClick(action, null, owner.episodes);
            }
        }

    }
}
