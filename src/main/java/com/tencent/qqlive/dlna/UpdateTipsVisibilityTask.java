/*
 * Runs on the main thread after postTipsVisible. It sets the icon of every live registered
 * quick-entrance view, passing the visible flag as setIconState's casting argument, and prunes
 * cleared weak references.
 */
package com.tencent.qqlive.dlna;

import android.view.View;

import java.lang.ref.WeakReference;

class UpdateTipsVisibilityTask implements Runnable {

    final DlnaQuickTipsManager manager;
    final boolean visible;

    UpdateTipsVisibilityTask(DlnaQuickTipsManager manager, boolean visible) {
        this.manager = manager;
        this.visible = visible;
    }

    @Override
    public void run() {
        // Locks the same list that attachView and detachView lock, so entries cannot change during
        // the backward walk.
        synchronized (this.manager.quickTipsViews) {
            for (int i = this.manager.quickTipsViews.size() - 1; i >= 0; i--) {
                View view = (View) ((WeakReference) this.manager.quickTipsViews.get(i)).get();
                if (view == null) {
                    this.manager.quickTipsViews.remove(i);
                } else {
                    this.manager.setIconState(view, this.visible);
                }
            }
        }
    }
}
