/*
 * Runs on the episode view's Handler after EpisodeSelectView.setData binds new data. It decides
 * whether more episodes must be loaded, then re-locates the playing episode and scrolls to it. It
 * reads the owner's package-private paging state (episodes, totalCount, hasNext, hasPrev,
 * pageContext, loadable, titleInfo) and hands loading to TempThreadManager through PageLoadTask or
 * PageReloadTask. It finishes with a trailer check when the detail state is active.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.text.TextUtils;

import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;

class EpisodeRefreshTask implements Runnable {
    final EpisodeSelectView owner;

    EpisodeRefreshTask(EpisodeSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The list counts as incomplete when it holds fewer items than a positive total, or when
        // it is empty; 12 of 40 gives true, 40 of 40 gives false, and 12 with total 0 gives false.
        boolean isTrailer = false;
        if (owner.episodes != null
                && ((owner.episodes.size() < owner.totalCount && owner.totalCount > 0) || owner.episodes
                        .size() == 0)) {
            isTrailer = true;
        }
        if (owner.titleInfo.isShow || isTrailer) {
            if (owner.loadable) {
                VideoDetailActivity.logStatus("909090", "isHasNextPage = "
                        + owner.hasNext + "   isHasPrePage= " + owner.hasPrev);

                // With no page in either direction and no page context stored in the shared
                // factory yet, this view's context is published there.
                if (!owner.hasNext
                        && !owner.hasPrev
                        && TextUtils.isEmpty(MediaDetailViewFactory
                                .getInstance().getPageContext())) {

                    VideoDetailActivity
                            .logStatus("909090",
                                    "MediaDetailViewFactory pagecontext is "
                                            + owner.pageContext);
                    MediaDetailViewFactory.getInstance().setPageContext(
                            owner.pageContext);

                }
                // An incomplete list whose title is hidden is reloaded through retryOnError
                // instead of paged, and only while the loader is idle.
                if (isTrailer && !owner.titleInfo.isShow) {
                    VideoDetailActivity.logStatus("909090", "reset pagecontext "
                            + owner.episodes.size());
                    if (owner.controller != null
                            && !owner.controller.isRunning()) {
                        TempThreadManager.getInstance().execute(new PageReloadTask(this));
                    }
                } else {
                    owner.requestPage();
                }
            }

        }
        // This runs whether or not loading started, so the highlight and scroll follow the current
        // item using whatever is already loaded.
        owner.locateEpisode();
        owner.episodeListView.setSelectionSmoothScroll(
                VideoDetailActivity.lastVideoIndex, owner.scrollOffset);
        if (VideoDetailActivity.isDetailStateActive()) {
            owner.checkTrailerUpdate();
        }
    }
}
