/*
 * Run from TempThreadManager by EpisodeRefreshTask; it calls retryOnError on the loader of that
 * task's owning view.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

class PageReloadTask implements Runnable {
    final EpisodeRefreshTask owner;

    PageReloadTask(EpisodeRefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.controller.retryOnError();
    }
}
