package com.tencent.ads.view;

/**
 * Receives the result of a share that the host's AdServiceHandler carried out.
 */
public class AdServiceListener {

    public enum ShareAction {
        shareClicked, shareSucceeded, shareFailed, shareCanceled, refreshClicked
    }

    /**
     * What was shared, and where to.
     */
    public static class ShareItem {
        public String url;
        public String title;
        public String channel;
    }

    public void onShareComplete(boolean success) {
    }

    /**
     * Ends the share with success for shareSucceeded and failure for any other result but a
     * click or refresh.
     */
    public boolean handleShareResponse(ShareAction action, ShareItem item) {
        if (action == ShareAction.shareSucceeded) {
            onShareComplete(true);
        } else if (action == ShareAction.shareFailed || action == ShareAction.shareCanceled) {
            onShareComplete(false);
        }
        return true;
    }
}
