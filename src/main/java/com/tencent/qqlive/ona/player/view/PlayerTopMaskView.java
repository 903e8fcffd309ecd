/*
 * Overlay that shows one-time cast (DLNA) tips above the player: a first-show tip with a blinking
 * cast icon, and a first-cast tip. Each tip has a small (portrait) and a large (landscape) image.
 * ORIENTATION_CHANGE swaps between the two images, a tap closes the overlay and reports
 * DLNA_FIRST_SHOW_EXIT, and a Boolean true STOP clears everything, including timers. In landscape
 * it can also ask, through the proxy, for a definition tip, and in portrait it shows a cast dialog
 * that dismisses itself.
 */
package com.tencent.qqlive.ona.player.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqlive.dlna.DlnaStateHelper;
import com.tencent.qqlive.mediaplayer.dlna.ControlModel;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;

public class PlayerTopMaskView extends RelativeLayout implements View.OnClickListener, PlayerEventListener {
    private ImageView mTopLayerMaskSmall;
    private ImageView mTopLayerMaskLarge;
    private PlayerEventProxy mEventProxy;

    private PlayerInfo playerInfo;
    private boolean mIsPortrait = true;
    /**
     * Bound to the main looper, so the blink steps and the dialog dismissal run on the UI thread;
     * STOP removes all of its callbacks at once.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds of blinking done so far; twinkleRunnable resets it to 0 when it finishes, and
     * STOP resets it when it cancels.
     */
    int mTwinkleTime = 0;

    /**
     * The icon swaps image every 500 ms for 5000 ms, which gives 10 swaps per blink run.
     */
    private static final int TOTAL_TIME = 5000;
    private static final int INTERVAL_TIME = 500;

    private static final int MASK_STATUS_FIRST_SHOW = 0x0001;
    private static final int MASK_STATUS_FIRST_CAST = 0x0002;

    ImageView mMaskDlnaIcon;
    private Dialog mDialog;

    /**
     * Which tip was opened last, 0 before any; handleOrientationChange reads it to decide whether
     * a small tip closes or becomes large.
     */
    private int mMaskStatus = 0;

    public PlayerTopMaskView(Context context) {
        super(context);
        initView(context);
    }

    public PlayerTopMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayerTopMaskView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_top_mask_view, this);
        mTopLayerMaskSmall = (ImageView) root.findViewById(R.id.top_layer_mask_small);
        mTopLayerMaskLarge = (ImageView) root.findViewById(R.id.top_layer_mask_large);
        mMaskDlnaIcon = (ImageView) root.findViewById(R.id.mask_dlna_icon);
        mTopLayerMaskSmall.setOnClickListener(this);
        mTopLayerMaskLarge.setOnClickListener(this);
        mMaskDlnaIcon.setOnClickListener(this);
    }

    @Override
    public boolean onEvent(PlayerEvent event) {
        switch (event.getType()) {
        case Event.PlayerEvent.INIT_PLAYER_INFO:
            playerInfo = (PlayerInfo) event.getData();
            break;
        case Event.PluginEvent.DLNA_FIRST_SHOW:
            handleDlnaFirstShow();
            break;

        case Event.PluginEvent.DLNA_FIRST_CAST:
            handleDlnaFirstCast();
            break;

        case Event.UIEvent.ORIENTATION_CHANGE:
            // Here the payload is true for portrait and false for landscape.
            mIsPortrait = (Boolean) event.getData();
            handleOrientationChange();
            break;
        case 20200:
        case Event.PageEvent.STOP:
            // Only a Boolean true payload clears the overlay; any other payload leaves the tips as
            // they are.
            if (event.getData() != null && event.getData() instanceof Boolean) {
                if ((Boolean) event.getData()) {
                    setVisibility(GONE);
                    mMaskDlnaIcon.setVisibility(GONE);
                    mTopLayerMaskSmall.setVisibility(GONE);
                    mTopLayerMaskLarge.setVisibility(GONE);
                    hideDialog();
                    // Passing null removes every pending callback, which stops the blinking and
                    // the pending dialog dismissal.
                    mHandler.removeCallbacksAndMessages(null);
                    mTwinkleTime = 0;
                }
            }
            break;
        case Event.PluginEvent.DLNA_SHOW_DEFINITON_TIPS:
            // The payload must be a non-null Integer, since it is unboxed here. Only 0 opens the
            // dialog, and only in portrait with an Activity context; the value 1 that
            // showDlnaDefinitionTips sends opens nothing here.
            Integer status = (Integer) event.getData();
            if (status == 0
                    && mIsPortrait && getContext() instanceof Activity) {
                mDialog = DlnaStateHelper.createCastDialog((Activity) getContext());
                // The dialog is dismissed 10 seconds later unless hideDialog runs first.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideDialog();
                    }
                }, 10000);
            }
            break;
        }
        return false;
    }

    public void setEventProxy(PlayerEventProxy eventProxy) {
        this.mEventProxy = eventProxy;
    }

    @Override
    public void onClick(View view) {
        // Any of the three targets closes the whole overlay and sends the exit event before the
        // per-target action.
        setVisibility(View.GONE);
        mMaskDlnaIcon.setVisibility(GONE);
        mTopLayerMaskSmall.setVisibility(GONE);
        mTopLayerMaskLarge.setVisibility(GONE);
        if (mEventProxy != null) {
            mEventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.DLNA_FIRST_SHOW_EXIT));
        }

        switch (view.getId()) {
        case R.id.top_layer_mask_large:
            // The large mask is GONE now, so showDlnaDefinitionTips can pass its visibility check
            // and offer the landscape tip.
            showDlnaDefinitionTips();
            break;
        case R.id.mask_dlna_icon:
            // The report name follows the orientation, matching the small and large title bars.
            if (mIsPortrait) {
                MtaReporter.reportEvent("dlna_small_cast");
            } else {
                MtaReporter.reportEvent("dlna_large_cast");
            }

            if (mEventProxy != null) {
                mEventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.DLNA_ICON_CLICK));
            }
            break;
        }

        return;
    }

    private void handleDlnaFirstShow() {
        // Landscape uses the large image and portrait the small one; only one of them is visible
        // at a time.
        if (!mIsPortrait) {
            mTopLayerMaskLarge.setImageResource(R.drawable.tips_newfeature_fullplayer);
            mTopLayerMaskLarge.setVisibility(VISIBLE);
            mTopLayerMaskSmall.setVisibility(GONE);
        } else {
            mTopLayerMaskSmall.setImageResource(R.drawable.tips_newfeature_smallplayer);
            mTopLayerMaskSmall.setVisibility(VISIBLE);
            mTopLayerMaskLarge.setVisibility(GONE);
        }

        mMaskDlnaIcon.setVisibility(VISIBLE);
        // Blinking starts after one interval; the cast icon is visible from the start.
        mHandler.postDelayed(twinkleRunnable, INTERVAL_TIME);
        setVisibility(View.VISIBLE);
        mMaskStatus = MASK_STATUS_FIRST_SHOW;
    }

    /**
     * Trace: steps at 0, 500, …, 4500 ms take even quotients to gray and odd ones to white, so the
     * run ends on white; the step at 5000 resets the counter and posts nothing more.
     */
    Runnable twinkleRunnable = new Runnable() {

        @Override
        public void run() {
            if (mTwinkleTime < TOTAL_TIME) {
                if (((mTwinkleTime / INTERVAL_TIME) % 2) == 0) {
                    mMaskDlnaIcon.setImageResource(R.drawable.icon_tv_small_gray);
                } else {
                    mMaskDlnaIcon.setImageResource(R.drawable.icon_tv_small_white);
                }
                mTwinkleTime += INTERVAL_TIME;
                mHandler.postDelayed(twinkleRunnable, INTERVAL_TIME);
            } else {
                mTwinkleTime = 0;
            }
        }
    };

    private void handleDlnaFirstCast() {
        if (!mIsPortrait) {
            // Both images are set in either orientation, so handleOrientationChange only needs to
            // switch visibility.
            mTopLayerMaskSmall.setImageResource(R.drawable.tips_playprogress_smallplayer);
            mTopLayerMaskLarge.setImageResource(R.drawable.tips_playprogress_fullplayer);
            mTopLayerMaskLarge.setVisibility(VISIBLE);
            mTopLayerMaskSmall.setVisibility(GONE);
        } else {
            mTopLayerMaskSmall.setImageResource(R.drawable.tips_playprogress_smallplayer);
            mTopLayerMaskLarge.setImageResource(R.drawable.tips_playprogress_fullplayer);
            mTopLayerMaskSmall.setVisibility(VISIBLE);
            mTopLayerMaskLarge.setVisibility(GONE);
        }
        mMaskDlnaIcon.setVisibility(GONE);
        setVisibility(View.VISIBLE);

        mMaskStatus = MASK_STATUS_FIRST_CAST;
    }

    /**
     * 控制横竖屏时状态, 横屏时应判断是否需要显示清晰度切换提示
     */
    private void handleOrientationChange() {
        if (!mIsPortrait) {
            // In landscape, a visible small tip either closes for good (first-show) or moves to
            // the large image (first-cast); in both cases the small image is hidden.
            if (mTopLayerMaskSmall.getVisibility() == VISIBLE) {
                if (mMaskStatus == MASK_STATUS_FIRST_SHOW) {
                    setVisibility(View.GONE);
                    mTopLayerMaskLarge.setVisibility(GONE);
                    mMaskDlnaIcon.setVisibility(GONE);
                    if (mEventProxy != null) {
                        mEventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.DLNA_FIRST_SHOW_EXIT));
                    }
                } else if (mMaskStatus == MASK_STATUS_FIRST_CAST) {
                    mTopLayerMaskLarge.setVisibility(VISIBLE);
                }
                mTopLayerMaskSmall.setVisibility(GONE);
            }
        } else {
            // Back in portrait, a visible large tip returns to the small image, whichever tip it
            // is.
            if (mTopLayerMaskLarge.getVisibility() == VISIBLE) {
                mTopLayerMaskSmall.setVisibility(VISIBLE);
                mTopLayerMaskLarge.setVisibility(GONE);
            }

        }

        // The portrait dialog is closed on every rotation; after that, the landscape definition
        // tip may be requested.
        hideDialog();
        showDlnaDefinitionTips();
    }

    final void hideDialog() {
        // The dialog is dismissed only when the context is an Activity that is not finishing and
        // the dialog is showing; mDialog keeps its reference afterwards.
        if (getContext() instanceof Activity) {
            Activity activity = (Activity)getContext();
            if (activity != null && !activity.isFinishing()) {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    private void showDlnaDefinitionTips() {
        // The request needs landscape, no large tip on screen, the helper's approval, a proxy,
        // DLNA mode, and the cast control paused or playing; the tip is recorded as shown only
        // when it is sent.
        if (!mIsPortrait && mTopLayerMaskLarge != null && mTopLayerMaskLarge.getVisibility() == View.GONE) {
            if (DlnaStateHelper.shouldShowFullScreenDefinitionTip() && mEventProxy != null && playerInfo != null
                    && playerInfo.getDlnaMode()) {
                if (ControlModel.getInstance().getStatus() == ControlModel.STATUS_PAUSED
                        || ControlModel.getInstance().getStatus() == ControlModel.STATUS_PLAYING
                        ) {
                    mEventProxy.dispatchEvent(PlayerEvent.create(Event.PluginEvent.DLNA_SHOW_DEFINITON_TIPS, 1));
                    DlnaStateHelper.recordFullScreenDefinitionShown();
                }
            }
        }
    }
}
