/*
 * Hosts the video player's overlay views and keeps them in step with screen orientation. It first
 * inflates a placeholder layout and only swaps in the controller, tips, gesture and top-mask
 * children when an INFLATE_VIEW event arrives. Every event from the shared PlayerEventProxy goes
 * through onEvent, which updates the cached player and video info and then forwards the event to
 * each child. Orientation checks run on configuration changes, video loads, page resumes and a
 * bounded number of refreshes; each check can publish orientation and play events back through the
 * proxy and trigger a new measure.
 */
package com.tencent.qqlive.ona.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.qqlive.ona.app.PlayStatus;
import com.tencent.qqlive.ona.player.PlayerInfo;
import com.tencent.qqlive.ona.player.UIType;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.event.PlayerEventProxy;
import com.tencent.qqlive.ona.player.event.PlayerEventListener;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

public class PlayerView extends RelativeLayout implements PlayerEventListener {
    /**
     * Height-to-width ratio used for the player's height in portrait when the parent does not fix
     * the height.
     */
    public static final float PLAYER_ASPECT_RATIO = 9.0f / 16;

    /**
     * Last orientation this view acted on, read from the application context at construction;
     * detechOrientationChange compares against it so that events fire only on a real change.
     */
    private boolean isPortrait = QQLiveApplication.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

    private PlayerControllerView playerController;

    private PlayerTipsView tips;

	private PlayerTopMaskView mPlayerTopMaskView;

    private PlayerEventProxy eventProxy;
    
    private PlayerInteractionTipsView intercationTips;
    /*广告提示*/
    private PlayerAdTipsView adTips;
    
    /**
     * 手势窗体
     */
    private PlayerGestureView playerGesture;
    
    /**
     * 手势监听界面
     */
    private PlayerGestureListenView playerGestureListenView;

    /**
     * Bound to the main looper so the delayed orientation checks posted from onEvent run on the UI
     * thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());


    private Context context;

    public PlayerView(Context context) {
        super(context);
        this.context = context;
        initViewBefore();
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViewBefore();
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViewBefore();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Last measured size, kept so INIT_PLAYER_INFO can hand it to a PlayerInfo that arrives after
     * measuring.
     */
    private int measureWidth;
    private int measureHeight;
    
    /**
     * 是否为屏幕截图回来之后的横竖屏
     */
    private boolean fromScreenShot;

    // 距离记录的时间超过500ms且状态成立时，才视为真实的横竖屏切换
    private boolean isRealOrientationChange() {
        // Math.abs counts 500 ms on either side of the recorded start time, and playback must also
        // be reported as playing.
        return Math.abs(System.currentTimeMillis() - PlayStatus.getStartTime()) > 500 && PlayStatus.isPlaying();
    }

    final void detechOrientationChange(boolean fromShot) {
        // The share-button visibility event is published on every call, even when the orientation
        // has not changed.
        boolean isPort = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (eventProxy != null && fromShot) {
            eventProxy.publishEvent(PlayerEvent.create(Event.PageEvent.HIDE_SHARE_BUTTON, true));
        } else if (eventProxy != null) {
            eventProxy.publishEvent(PlayerEvent.create(Event.PageEvent.HIDE_SHARE_BUTTON, false));
        }
        // Only a change against the stored isPortrait goes on; repeated calls in the same
        // orientation publish nothing further.
        if (isPortrait != isPort) {
            isPortrait = isPort;

            /**设置 PlayerInfo 是否为竖屏 */
            if (playerInfo != null) {
                playerInfo.setAutoPlay(isPort);
            }

            if (eventProxy != null) {
                eventProxy.publishEvent(PlayerEvent.create(Event.UIEvent.ORIENTATION_CHANGE, isPort));
                // Switching to landscape with a loaded video and no mid-page ad showing sends a
                // play click, but only if isRealOrientationChange rules out an immediate
                // post-start change.
                if (!isPort && videoInfo != null && playerInfo != null && !playerInfo.isMidPageAdShowing()) {
                    if (isRealOrientationChange()) {
                        eventProxy.publishEvent(PlayerEvent.create(Event.UIEvent.PLAY_CLICK));
                    }
                }
            }

            // Relayout makes onMeasure recompute the height for the new orientation: the 9:16
            // ratio in portrait, full display height in landscape.
            requestLayout();
        }

    }

    private void initViewBefore() {

        // Placeholder content only; initView clears it and inflates the full player layout.
        LayoutInflater.from(context).inflate(R.layout.ona_layout_player_view_before, this);

    }

    private void initView(Context context) {

        // Removes the placeholder so the full layout does not stack on top of it.
        removeAllViews();

        isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        View view = LayoutInflater.from(context).inflate(R.layout.ona_layout_player_view2, this);

        playerGesture = (PlayerGestureView) view.findViewById(R.id.player_gesture);
        playerGestureListenView = (PlayerGestureListenView) view.findViewById(R.id.player_listen_gesture);

        playerController = (PlayerControllerView) view.findViewById(R.id.controller);

        tips = (PlayerTipsView) view.findViewById(R.id.tips);
        mPlayerTopMaskView = (PlayerTopMaskView) view.findViewById(R.id.top_mask_view);

        // Re-attaches the stored proxy so the freshly inflated children get it.
        setEventProxy(eventProxy);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureWidth = measureWidth(widthMeasureSpec);
        measureHeight = measureHeight(widthMeasureSpec, heightMeasureSpec);

        if (playerInfo != null) {
            // PlayerInfo receives the measured width and height through setCacheSize and
            // setBufferSize, as named.
            playerInfo.setCacheSize(measureWidth);
            playerInfo.setBufferSize(measureHeight);
        }

        setMeasuredDimension(measureWidth, measureHeight);

        int childWidthSize = measureWidth;
        // Integer.MIN_VALUE has only the top bit set, which is the AT_MOST mode, so children are
        // limited to this view's measured size rather than forced to it.
        int childWidthMode = MeasureSpec.getMode(Integer.MIN_VALUE);
        int childHeightSize = measureHeight;
        int childHeightMode = MeasureSpec.getMode(Integer.MIN_VALUE);

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, childWidthMode);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, childHeightMode);
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

    /**
     * Returns the spec size in every mode, so the width always follows the parent.
     */
    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        int result = specSize;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;

        }

        return result;
    }

    /**
     * Takes the width spec too because in portrait the height is derived from the width. Example:
     * width 1080 with AT_MOST height gives (int)(1080 × 0.5625) = 607.
     */
    private int measureHeight(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int result = heightSize;
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                if (isPortrait) {
                    result = (int) (widthSize * PLAYER_ASPECT_RATIO);
                } else {
                    // Landscape fills the screen height from the display metrics, whatever the
                    // spec size.
                    result = getResources().getDisplayMetrics().heightPixels;
                }
                break;
            case MeasureSpec.EXACTLY:
                result = heightSize;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The flag recorded from the last HIDE_SHARE_BUTTON event is passed on to the orientation
        // check.
        if (fromScreenShot) {
            detechOrientationChange(true);
        } else {
            detechOrientationChange(false);
        }

    }


    /**
     * Counts remaining orientation checks: VIEW_UPDATE sets it to 5, each REFRESH uses one, and
     * REFRESH does nothing once it reaches 0.
     */
    private int refreshTime; // 最多刷新次数，最多5遍

    @Override
    public boolean onEvent(final PlayerEvent event) {
        switch (event.getType()) {

            case Event.PlayerEvent.INIT_PLAYER_INFO: {
                // Event data must be a non-null PlayerInfo; it receives the current orientation
                // and the last measured size, then orientation is announced so listeners start in
                // the right state.
                playerInfo = (PlayerInfo) event.getData();
                playerInfo.setAutoPlay(isPortrait);
                playerInfo.setCacheSize(measureWidth);
                playerInfo.setBufferSize(measureHeight);
                if (eventProxy != null) {
                    eventProxy.publishEvent(PlayerEvent.create(Event.UIEvent.ORIENTATION_CHANGE, isPortrait));
                }
            }
            break;
            case Event.UIEvent.INFLATE_VIEW: {
                // Builds the real child views; until this runs, forwarding at the end of onEvent
                // skips the null children.
                initView(context);
                break;
            }
            case Event.PageEvent.LOAD_VIDEO: {

                videoInfo = (VideoInfo2) event.getData();

                // A selected video makes the check publish the share button as hidden.
                if (videoInfo != null && videoInfo.getSelected()) {
                    detechOrientationChange(true);

                } else {
                    detechOrientationChange(false);
                }

                break;
            }
            case Event.PlayerEvent.REFRESH:
                if (refreshTime > 0) {
                    --refreshTime;
                    detechOrientationChange(fromScreenShot);
                }
                break;
            // Falls through on purpose, so a view update also schedules the delayed check below.
            case Event.PageEvent.VIEW_UPDATE:
                refreshTime = 5;
                // 继续执行下面的延迟检测
            case Event.PageEvent.ON_PAGE_RESUME:
                // Only the Simple UI type schedules a check, 100 ms later; the event's data, if
                // present, must be a Boolean and wins over the video's selected flag.
                if (playerInfo != null
                        && playerInfo.getUiType() == UIType.Simple) {
                    uiHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            boolean isRealPlay = false;
                            if (event.getData() != null) {
                                isRealPlay = (Boolean) event.getData();
                            } else if (videoInfo != null) {
                                isRealPlay = videoInfo.getSelected();
                            }
                            detechOrientationChange(isRealPlay);

                        }
                    }, 100);
                }
                break;

            case Event.PageEvent.HIDE_SHARE_BUTTON:
                // Unboxing requires the event data to be a non-null Boolean.
                fromScreenShot = (boolean) event.getData();
                break;
            case Event.PageEvent.STOP:
            case 20200:
                // Stopping clears the video so a later landscape switch cannot send a play click.
                videoInfo = null;
                break;
            default:
                break;
        }
        // Every event, whatever its type, is forwarded to the children that exist in this order,
        // and returning false leaves it unconsumed.
        if (tips != null) {
            tips.onEvent(event);
        }
        if (playerController != null) {
            playerController.onEvent(event);
        }
        if (playerGesture != null) {
            playerGesture.onEvent(event);
        }
        if (playerGestureListenView != null) {
            playerGestureListenView.onEvent(event);
        }
		
        if (mPlayerTopMaskView != null) {
            mPlayerTopMaskView.onEvent(event);
        }


        return false;
    }

    public void setEventProxy(PlayerEventProxy eventProxy) {
        this.eventProxy = eventProxy;
        // Each child is dereferenced without a null check, so this relies on initView having
        // already looked them up.
        playerController.setEventProxy(eventProxy);
        tips.setEventProxy(eventProxy);
        playerGesture.setEventProxy(eventProxy);
        playerGestureListenView.setEventProxy(eventProxy);
        mPlayerTopMaskView.setEventProxy(eventProxy);
    }

    private PlayerInfo playerInfo;
    /**
     * Package-visible; set by LOAD_VIDEO, cleared by STOP, and read by the orientation checks.
     */
    VideoInfo2 videoInfo;

    public View getGestureView() {
        return playerGestureListenView;
    }

    public void resetProgress() {
        if (playerController != null) {
            playerController.resetProgress();
        }
    }
}
