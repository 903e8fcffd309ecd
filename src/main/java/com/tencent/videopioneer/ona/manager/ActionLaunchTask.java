/*
 * Carries one jump request to the main thread: run builds the txvp url with
 * JumpUrlUtils.buildActionUrl and, if it is non-empty, launches the matching activity with the
 * same action, request code and animations.
 */
package com.tencent.videopioneer.ona.manager;

import android.content.Context;

/**在主线程构建外跳url并执行跳转*/
final class ActionLaunchTask implements Runnable {
    final String action;
    final Context context;
    final int requestCode;
    final int enterAnim;
    final int exitAnim;
    /**
     * Passed straight to buildActionUrl, which may overwrite its first element with an encoded
     * form.
     */
    final String[] args;

    ActionLaunchTask(String action, Context context, int requestCode, int enterAnim, int exitAnim, String[] val) {
        this.action = action;
        this.context = context;
        this.requestCode = requestCode;
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        this.args = val;
    }

    @Override
    public void run() {
        String actionUrl = JumpUrlUtils.buildActionUrl(action, context, requestCode, enterAnim, exitAnim, args);
        if (actionUrl != null && actionUrl.length() > 0) {
            JumpUrlUtils.launchIntent(actionUrl, context, action, requestCode, enterAnim, exitAnim);
        }
    }
}
