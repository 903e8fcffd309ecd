/*
 * Runnable that removes a RecommendVideoView from VideoAttentModel's listeners; the view posts it
 * 100 ms after each attention result.
 */
package com.tencent.videopioneer.ona.view.guest;

import com.tencent.videopioneer.ona.model.VideoAttentModel;

class RecommendUnregisterTask implements Runnable {
    final RecommendVideoView view;
    RecommendUnregisterTask(RecommendVideoView view){
        this.view = view;
    }

    public void run() {
        VideoAttentModel.getInstance().unregister(this.view);
    }
}
