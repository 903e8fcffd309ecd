/*
 * Click handler for the tag label on a recommended video. It starts the "secondclassification"
 * action with a tag id and name fixed at construction, plus the type of the first tag in the row's
 * current video.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;

 class RecommendTagClickListener implements View.OnClickListener {
    final RecommendVideoItemView panel;
    final String tagId;
    final String tagName;

    RecommendTagClickListener(RecommendVideoItemView recommendVideoItemView, String tagId, String tagName) {
        this.panel = recommendVideoItemView;
        this.tagId = tagId;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View v) {
        // The jump needs a bound video with at least one tag. A missing or empty tag list makes
        // the click do nothing.
        if (panel.recInfo != null && panel.recInfo.videoInfo != null && panel.recInfo.videoInfo.tagDiscoverList != null && panel.recInfo.videoInfo.tagDiscoverList.size() > 0) {
            JumpUrlUtils.startAction("secondclassification", panel.context, new String[]{tagId, tagName, panel.recInfo.videoInfo.tagDiscoverList.get(0).type});
        }
    }
}
