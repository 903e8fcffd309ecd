/*
 * Keeps a process-wide registry of quick-entrance views, held by weak references, and drives the
 * icon and the tips bubble in each of them. The constructor registers the manager with
 * ControlModel. When onStateChanged receives state 1, it reads the ControlModel status and posts
 * an UpdateTipsVisibilityTask to a main-thread Handler, which sets the icon of every registered
 * view. showTips shows one view and sets its icon from the current status. While quick-tips status
 * is 0, which it then moves to 1, it also shows the bubble in all registered views and schedules
 * HideTipsTask 10 seconds later. All access to quickTipsViews is synchronized on the list itself.
 */
package com.tencent.qqlive.dlna;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.dlna.ControlModel;
import com.tencent.videopioneer.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class DlnaQuickTipsManager implements ControlModel.ControlListener {
    /**
     * Single shared instance, created on the first getInstance call; creating it also registers
     * with ControlModel, so status callbacks start only after that first call.
     */
    private static DlnaQuickTipsManager instance;
    /**
     * One listener shared by the icon and the bubble of every attached view.
     */
    private View.OnClickListener clickListener = new QuickTipsClickListener(this);
    /**
     * Bound to the main looper, so the delayed hide and the status updates run on the UI thread
     * whichever thread posted them.
     */
    private Handler handler;
    /**
     * Holds WeakReference<View> entries, so attached views can be collected without detachView,
     * and cleared entries are pruned lazily. It is package-visible for UpdateTipsVisibilityTask,
     * and every reader and writer locks on this list.
     */
    ArrayList quickTipsViews;

    /**
     * Double-checked lazy init: the outer null test skips the lock once the instance exists, and
     * the inner test stops two racing threads from each building one.
     */
    public static DlnaQuickTipsManager getInstance() {
        if (instance == null) {
            synchronized (DlnaQuickTipsManager.class) {
                if (instance == null) {
                    instance = new DlnaQuickTipsManager();
                }
            }
        }
        return instance;
    }

    private DlnaQuickTipsManager() {
        this.handler = new Handler(Looper.getMainLooper());
        this.quickTipsViews = new ArrayList();
        ControlModel.getInstance().register(this);
    }

    /**
     * Wires clicks on the icon and the bubble, and adds the view to the registry at most once. The
     * view must contain both dlna_quick_iv and dlna_quick_tips, because the findViewById results
     * are used without a null test.
     */
    public void attachView(View quickEntranceView) {
        if (quickEntranceView != null) {
            ImageView quickView = (ImageView) quickEntranceView.findViewById(R.id.dlna_quick_iv);
            quickView.setOnClickListener(this.clickListener);
            RelativeLayout quickTips = (RelativeLayout) quickEntranceView.findViewById(R.id.dlna_quick_tips);
            quickTips.setOnClickListener(this.clickListener);
            synchronized (this.quickTipsViews) {
                boolean exists = false;
                // Walks backwards so that remove(i) only shifts entries already visited.
                for (int i = this.quickTipsViews.size() - 1; i >= 0; i--) {
                    View view = (View) ((WeakReference) this.quickTipsViews.get(i)).get();
                    if (view == null) {
                        this.quickTipsViews.remove(i);
                    } else {
                        // Accumulates instead of breaking out, so the loop still prunes every
                        // cleared reference after a match.
                        exists |= view == quickEntranceView;
                    }
                }
                if (!exists) {
                    this.quickTipsViews.add(new WeakReference(quickEntranceView));
                }
            }
        }
    }

    /**
     * Hides the view and drops its entry. attachView keeps one entry per view, so stopping at the
     * first match is enough. Cleared entries are left for a later attach or status update to
     * prune.
     */
    public void detachView(View quickEntranceView) {
        if (quickEntranceView != null) {
            quickEntranceView.setVisibility(View.GONE);
            synchronized (this.quickTipsViews) {
                for (int i = this.quickTipsViews.size() - 1; i >= 0; i--) {
                    View view = (View) ((WeakReference) this.quickTipsViews.get(i)).get();
                    if (view == quickEntranceView) {
                        this.quickTipsViews.remove(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Shows or hides the bubble in every live registered view, not only one. INVISIBLE keeps the
     * bubble's layout space, unlike GONE; cleared references are skipped here but not removed.
     */
    public void setTipsVisible(boolean isVisible) {
        synchronized (this.quickTipsViews) {
            for (int i = this.quickTipsViews.size() - 1; i >= 0; i--) {
                View rootView = (View) ((WeakReference) this.quickTipsViews.get(i)).get();
                if (rootView != null) {
                    RelativeLayout tips = (RelativeLayout) rootView.findViewById(R.id.dlna_quick_tips);
                    if (tips != null) {
                        if (isVisible) {
                            tips.setVisibility(View.VISIBLE);
                        } else {
                            tips.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the entrance visible, sets its icon from the cast status, then decides the bubble.
     * With the stored count at 0 and status 0, the count becomes 1, every bubble shows, a hide is
     * scheduled 10 seconds out, and status becomes 1. A later call while status is 1 and the count
     * is under 3 returns and leaves the bubble as it is. Status 2, or a count of 3, makes this
     * view's bubble INVISIBLE.
     */
    public void showTips(View quickEntranceView) {
        if (quickEntranceView != null) {
            quickEntranceView.setVisibility(View.VISIBLE);
            setIconState(quickEntranceView, isCastingState());
            RelativeLayout quickTips = (RelativeLayout) quickEntranceView.findViewById(R.id.dlna_quick_tips);
            if (quickTips != null) {
                if (DlnaStateHelper.shouldShowQuickTips()) {
                    int status = DlnaStateHelper.getQuickTipsStatus();
                    if (status == 0) {
                        // Must run before status is set to 1, because incrementQuickTipsTimes only
                        // counts while status is 0.
                        DlnaStateHelper.incrementQuickTipsTimes();
                        setTipsVisible(true);
                        this.handler.postDelayed(new HideTipsTask(this), 10000);
                        DlnaStateHelper.setQuickTipsStatus(1);
                    }
                    return;
                }
                quickTips.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onStateChanged(int state) {
        // Only state 1 triggers a refresh; other states are ignored.
        if (state == 1) {
            refreshTipsByStatus();
        }
    }

    @Override
    public void onNetVideoInfo(TVK_NetVideoInfo videoInfo) {
    }

    @Override
    public void onQueryResult(int status, boolean result) {
    }

    /**
     * Maps the ControlModel status to the flag handed to postTipsVisible. Stopped, no media and
     * error give true; paused, playing, prepared and preparing give false. TRANSITIONING and any
     * unlisted status post nothing, so the icons stay as they were.
     */
    private void refreshTipsByStatus() {
        switch (ControlModel.getInstance().getStatus()) {
            case ControlModel.STATUS_STOPPED:
            case ControlModel.STATUS_NO_MEDIA_PRESENT:
            case ControlModel.STATUS_ERROR:
                postTipsVisible(true);
                return;
            case ControlModel.STATUS_PAUSED:
            case ControlModel.STATUS_PLAYING:
            case ControlModel.STATUS_PREPARED:
                postTipsVisible(false);
                return;
            case ControlModel.STATUS_PREPARING:
                postTipsVisible(false);
                return;
            default:
                return;
        }
    }

    /**
     * Uses the same grouping as refreshTipsByStatus, true for stopped, no media and error, so a
     * view shown through showTips gets the same icon a status update would give it.
     */
    private boolean isCastingState() {
        switch (ControlModel.getInstance().getStatus()) {
            case ControlModel.STATUS_STOPPED:
            case ControlModel.STATUS_NO_MEDIA_PRESENT:
            case ControlModel.STATUS_ERROR:
                return true;
            case ControlModel.STATUS_PAUSED:
            case ControlModel.STATUS_PLAYING:
            case ControlModel.STATUS_TRANSITIONING:
            case ControlModel.STATUS_PREPARING:
            case ControlModel.STATUS_PREPARED:
            default:
                return false;
        }
    }

    /**
     * Posting moves the view work onto the main thread, whichever thread delivers onStateChanged.
     */
    private void postTipsVisible(boolean isVisible) {
        this.handler.post(new UpdateTipsVisibilityTask(this, isVisible));
    }

    /**
     * Picks icon_quicktodlna_wrong when the flag is true and icon_quicktodlna otherwise; the view
     * must contain dlna_quick_iv.
     */
    final void setIconState(View quickEntranceView, boolean isCasting) {
        ImageView quickIcon = (ImageView) quickEntranceView.findViewById(R.id.dlna_quick_iv);
        if (isCasting) {
            quickIcon.setImageResource(R.drawable.icon_quicktodlna_wrong);
        } else {
            quickIcon.setImageResource(R.drawable.icon_quicktodlna);
        }
    }
}
