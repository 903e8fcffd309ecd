/*
 * Fetches one more page for an EpisodeSelectView from TempThreadManager, reading its hasNext,
 * hasPrev and pageContext. Forward paging (1) wins when both directions are open, and backward
 * paging (0) runs only without a next page.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

class PageLoadTask implements Runnable {
    final EpisodeSelectView owner;

    PageLoadTask(EpisodeSelectView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.hasNext) {
            owner.controller.loadEpisodes(owner.pageContext,
                    1, 1);
        } else {
            if (owner.hasPrev) {
                owner.controller.loadEpisodes(owner.pageContext,
                        0, 1);
            }
        }
    }
}
