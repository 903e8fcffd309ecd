/*
 * Top bar listener for the album download view. Back calls onBackPressed on the hosting
 * DownloadChoiceActivity and does nothing under any other context; the right button has no action.
 */
package com.tencent.videopioneer.download.view;

import android.content.Context;

import com.tencent.videopioneer.download.DownloadChoiceActivity;
import com.tencent.videopioneer.views.CommonTopBar;

class AlbumTopBarListener implements CommonTopBar.TopBarClickListener {
    final AlbumDownloadView albumView;

    AlbumTopBarListener(AlbumDownloadView view) {
        super();
        this.albumView = view;
    }

    @Override
    public void onRightClick(CommonTopBar topBar) {

    }

    @Override
    public void onBack() {
        Context context = albumView.getContext();
        if (context instanceof DownloadChoiceActivity){
            ((DownloadChoiceActivity)context).onBackPressed();
        }
    }

}
