/*
 * Sizes the episode strip of an EpisodeSelectView once, on the first global layout after the view
 * is built, by replacing the list view's layout params. The height comes from the shared play
 * state. The listener is added in EpisodeSelectView.initView and removes itself at the end of its
 * only callback, so later layouts keep the params it set.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.util.DensityUtil;

class EpisodeListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EpisodeSelectView owner;

    EpisodeListLayoutListener(EpisodeSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Play state 10 gives a 70dp strip and state 1 gives 120dp. State 2 goes to the next
        // branch at 50dp, and any other value uses 70dp. Every branch also pins the top margin to
        // the list's current top and sets 10dp side margins.
        if (VideoDetailActivity.playState == 10||VideoDetailActivity.playState == 1) {

            if (VideoDetailActivity.playState == 10) {

                params.height = DensityUtil.dp2px(owner.context, 70);
            } else {
                params.height = DensityUtil.dp2px(owner.context, 120);
            }
            params.topMargin = owner.episodeListView.getTop();
            params.leftMargin = DensityUtil.dp2px(owner.context, 10);
            params.rightMargin = DensityUtil.dp2px(owner.context, 10);

        } else if (VideoDetailActivity.playState ==2) {
            params.height = DensityUtil.dp2px(owner.context, 50);
            params.topMargin = owner.episodeListView.getTop();
            params.leftMargin = DensityUtil.dp2px(owner.context, 10);
            params.rightMargin = DensityUtil.dp2px(owner.context, 10);

        } else {
            params.height = DensityUtil.dp2px(owner.context, 70);
            params.topMargin = owner.episodeListView.getTop();
            params.leftMargin = DensityUtil.dp2px(owner.context, 10);
            params.rightMargin = DensityUtil.dp2px(owner.context, 10);

        }

        owner.episodeListView.setLayoutParams(params);
        // Removing the listener makes the resize one-shot; setLayoutParams requests a new layout,
        // so leaving it registered would rebuild the params on every pass.
        owner.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
