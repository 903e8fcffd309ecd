/*
 * When a fade animation ends, hides the card's splash layout and starts sharing its feed item.
 * Offline, it only shows a no-network toast. Online, it picks a video ID for reporting based on
 * idType and records the window y position of the card's video area for the share panel. It then
 * converts the feed item to an RmdVideoItem and takes a player screenshot, whose result
 * ShareScreenshotCallback passes to the activity's share screen.
 */
package com.tencent.videopioneer.ona.view;

import android.text.TextUtils;
import android.view.View;

import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.manager.ScreenShotManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

class ShareAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    final AlphaFadeAnimatorListener owner;
    ShareAnimatorListener(AlphaFadeAnimatorListener Owner) {owner = Owner;}

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        owner.owner.splashLayout.setVisibility(View.GONE);
        if (!NetworkUtil.isNetworkAvailable()) {
            // 网络状况不好
            android.widget.Toast.makeText(owner.owner.context, R.string.no_network_message,
                    android.widget.Toast.LENGTH_SHORT).show();
        } else {
            String cid = null;
            // For idType 1 or 10 the code prefers cid and falls back to vid; 2, 3 and 9 use vid;
            // any other value uses kkColId. The result may be null and becomes the video_id value.
            switch (owner.owner.feedItem.idType) {
                case 1:
                case 10:
                    cid = owner.owner.feedItem.cid;
                    if (TextUtils.isEmpty(cid)) {
                        cid = owner.owner.feedItem.vid;
                    }
                    break;
                case 2:
                case 3:
                case 9:
                    cid = owner.owner.feedItem.vid;
                    break;
                default:
                    cid = owner.owner.feedItem.kkColId;
                    break;
            }
            // Flat key/value pairs in order (module, target, video_id), passed unchanged to the
            // share screen.
            java.util.ArrayList tags = new java.util.ArrayList();
            tags.add("module");
            tags.add("videoBigCard");
            tags.add("target");
            tags.add("shareBtn");
            tags.add("video_id");
            tags.add(cid);
            // These stay at 0,0 when videoType is not 1, 2 or 10, so the share panel then starts
            // at y 0.
            int[] playViewLocation = new int[2];
            if (owner.owner.feedItem.videoType == 1) {
                owner.owner.playerView.getLocationInWindow(playViewLocation);
                // Only type 1 pauses its player view before the screenshot.
                owner.owner.playerView.pause();
            } else if (owner.owner.feedItem.videoType == 2) {
                owner.owner.longVideoLayout.getLocationInWindow(playViewLocation);
            } else if (owner.owner.feedItem.videoType == 10){
                owner.owner.albumVideoLayout.getLocationInWindow(playViewLocation);
            }
            ((ParentActivity) owner.owner.context).getShareFragment().setStartY(playViewLocation[1]);
            RmdVideoItem rmdItem = VideoInfo.toRmdVideoItem(VideoInfo.fromFeedItem((owner.owner.feedItem)));
            // The screenshot comes from the shared SimplePlayer's media player, and its result
            // arrives later through the callback.
            ScreenShotManager danmuCrtl = new ScreenShotManager((ParentActivity) owner.owner.context, SimplePlayer.getInstance().getMediaPlayer(), null);
            danmuCrtl.shotScreen(new ShareScreenshotCallback(this, rmdItem, tags));
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }
}
