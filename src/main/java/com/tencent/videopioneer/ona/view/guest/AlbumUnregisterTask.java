/*
 * Runnable that removes a PersonalAlbumItemView from VideoAttentModel's listeners; the view posts
 * it after each attention result.
 */
package com.tencent.videopioneer.ona.view.guest;

import com.tencent.videopioneer.ona.model.VideoAttentModel;

class AlbumUnregisterTask implements Runnable {
    final PersonalAlbumItemView view;
    AlbumUnregisterTask(PersonalAlbumItemView view){
        this.view = view;
    }

    public void run() {
        VideoAttentModel.getInstance().unregister(this.view);
    }
}
