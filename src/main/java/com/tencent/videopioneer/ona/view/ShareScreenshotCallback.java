/*
 * Receives the screenshot result started by ShareAnimatorListener and opens the activity's share
 * screen for the item with the saved tags. On success it passes the captured bitmap; on failure it
 * still opens the screen with a null bitmap, so sharing goes ahead without an image. The same
 * values 1 and 3 are passed in both cases, and onShotStart does nothing.
 */
package com.tencent.videopioneer.ona.view;

import android.graphics.Bitmap;

import com.tencent.qqlive.ona.player.manager.ScreenShotManager;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

import java.util.ArrayList;

class ShareScreenshotCallback implements ScreenShotManager.IScreenShotListener {
    final ShareAnimatorListener outer;
    final RmdVideoItem item;
    final ArrayList shareTags;
    ShareScreenshotCallback(
            ShareAnimatorListener Outer,
            RmdVideoItem rmdItem,
            ArrayList tags) {
        outer = Outer;
        item = rmdItem;
        shareTags = tags;
    }

    @Override
    public void onShotStart() {}

    @Override
    public void onShotSuccess(long position, String filePath, Bitmap bitmap) {
        ((ParentActivity) outer.owner.owner.context).showShareVideo(item, bitmap, 1, 3, shareTags);
    }

    @Override
    public void onShotFailed(int playerErrorCode, String errorInfo) {
        ((ParentActivity) outer.owner.owner.context).showShareVideo(item, null,1, 3, shareTags);
    }
}
