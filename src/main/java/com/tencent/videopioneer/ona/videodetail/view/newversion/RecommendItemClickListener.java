/*
 * Click handler for a whole recommended-video row. It sends an Action with preReadType 280 and the
 * row position to the row's action listener, together with the row's video info and no anchor
 * view.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.protocol.jce.Action;

class RecommendItemClickListener implements View.OnClickListener {
    final RecommendVideoItemView panel;

    RecommendItemClickListener(RecommendVideoItemView recommendVideoItemView) {
        panel = recommendVideoItemView;
    }

    @Override
    public void onClick(View v) {
        if (panel.actionListener != null) {
            Action uAction = new Action();
            uAction.preReadType = 280;
            // The position is sent as text, so a row whose position was never assigned reports
            // "-1".
            uAction.reportParams = panel.position + "";
            panel.actionListener.onViewActionClick(uAction, null, panel.recInfo.videoInfo);
        }
    }
}
