/*
 * Shows one SinglePlayerView in a floating frame and moves it between list, small-window, detail
 * and fullscreen layouts. Each layout animates translationX/Y together with the
 * "floatWidth"/"floatHeight" properties, whose setters below rewrite this view's layout params on
 * every frame. Sizes computed in initData during init are static, so every instance shares them,
 * and the screen size is cached lazily. Player events arrive through onEvent, which updates the
 * pause and small-window flags and reports completion and errors to mOnStatsChangeListener. Near
 * the end of a video shown in the small window, onEvent preloads the next recommendation and shows
 * its title in a tip.
 */
package com.tencent.videopioneer.views.player;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.qqlive.ona.player.PlayerError;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.event.Event;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.fragment.ShareFragment;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.UniqueStringSet;
import com.nineoldandroids.view.ViewHelper;

/**
 * 悬浮窗口的播放视图
 */
public class FloatVideoPlayerView extends SlideRemoveView implements
        SinglePlayerView.OnSinglePlayerListener {
    /**
     * Screen width times 0.5625 (16:9), set in initData; a 1080 px wide screen gives 607 px.
     */
    public static int LIST_VIDEO_HEIGHT = 0; // 列表的高度，16：9
    /**
     * Also used as the left and right text padding of the next-video tip.
     */
    private static int THUMB_RIGHT_MARGIN;// 缩略图的右边距
    private static int THUMB_EAGE_PADDING = 0;
    /**
     * Read from home_tab_bar_height so the small window rests above the tab bar when hasHomeTab is
     * true.
     */
    static int THUMB_BOTTOM_MARGIN;// 缩略图的下边距
    /**
     * Subtracted from every target Y computed from screen or frame bottoms.
     */
    public static int SCROLL_OFFSET = 0; // 状态栏的高度

    private static int THUMB_RIGHT_MARGIN_AFTER4 = 20;
    /**
     * Small-window width of 182dp; THUMB_VIDEO_HEIGHT is 0.5625 of it.
     */
    private static int THUMB_VIDEO_WIDTH = 0;
    static int THUMB_VIDEO_HEIGHT = 0;
    /**
     * 1dp inset around the player in the small window, so the background view shows as a border;
     * also the tip's margins.
     */
    private static int paddingwitdh ;
    /**
     * Cached by setScreenSize, where 0 means not computed yet; updateSWindowLocation can overwrite
     * screenHeight.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;
    /**
     * True while a timed layout animation runs; cleared on end or cancel and by startPlay.
     */
    boolean isFloatVideoAnimRunning = false;

    private View mBgView;
    private SinglePlayerView mHotPagePlayerView;
    RmdVideoItem mRmdVideoItem;
    /**
     * True after startPlay and PLAY events; false after completion, error, pause and page stop.
     */
    private boolean canChangeToSmallWindow;
    private TextView mSmallWindowTip;
    /**
     * Ensures loadNext runs once per approach to the end of a video; reset by startPlay and when
     * the remaining time rises above the threshold again.
     */
    private boolean isNextVideoLoaded = false;
    private boolean isPaused = false;
    /**
     * Its visible window frame gives the bottom edge used to place the small window.
     */
    private View mListView;
    /**
     * When false, the small window sits at the very bottom with no tab-bar margin.
     */
    boolean hasHomeTab = true;

    public FloatVideoPlayerView(Context context) {
        super(context);
    }

    public FloatVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FloatVideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initData() {
        // Must follow the screen size lookup, because the list height is derived from the cached
        // width.
        LIST_VIDEO_HEIGHT = (int) (getScreenWidthIntPx() * 0.5625f);
        THUMB_RIGHT_MARGIN_AFTER4 =  AppUtils.dip2px(getContext(), 10);
        THUMB_RIGHT_MARGIN_AFTER4=0;
        THUMB_VIDEO_WIDTH = AppUtils.dip2px(getContext(), 182);
        // At 3x density, 182dp is 546 px wide and 307 px high.
        THUMB_VIDEO_HEIGHT = (int) (THUMB_VIDEO_WIDTH * 0.5625f);
        THUMB_RIGHT_MARGIN = AppUtils.dip2px(getContext(), 4);
        THUMB_BOTTOM_MARGIN = getResources().getDimensionPixelSize(R.dimen.home_tab_bar_height);
        THUMB_EAGE_PADDING = AppUtils.dip2px(getContext(), 1);
        paddingwitdh = AppUtils.dip2px(getContext(), 1.0f);//小窗的padding
        // Looks up the framework status bar height by name; if it is absent, the call-icon
        // drawable height is used instead.
        int rid = getResources().getIdentifier("status_bar_height", "dimen", "android");
        SCROLL_OFFSET = rid > 0 ? getResources().getDimensionPixelSize(rid) : getResources().getDrawable(android.R.drawable.stat_sys_phone_call).getIntrinsicHeight();
    }

    @Override
    protected void init(Context context) {
        // super.init runs first, then initData, so the static sizes exist before the children
        // below use them.
        super.init(context);
        initData();

        // Children are stacked in the order added: background, player, close button, then the tip
        // on top.
        mBgView = new View(context);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mBgView.setBackgroundResource(R.drawable.button_float_player_bg);
        addView(mBgView, bgParams);

        FrameLayout.LayoutParams playerParam = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mHotPagePlayerView = (SinglePlayerView) SinglePlayerView.inflate(context, R.layout.single_player_view_layout, null);
        // This view receives the player's events in onEvent.
        mHotPagePlayerView.setSingleVideoEventListener(this);
        addView(mHotPagePlayerView, playerParam);



        mDeleteView = new View(context);
        FrameLayout.LayoutParams delParams = new FrameLayout.LayoutParams(AppUtils.dip2px(getContext(), 30), AppUtils.dip2px(getContext(), 30));
        mDeleteView.setBackgroundResource(R.drawable.bt_video_small_close);
        addView(mDeleteView, delParams);

        mSmallWindowTip = new TextView(context);
        FrameLayout.LayoutParams tipParams = new FrameLayout.LayoutParams(AppUtils.dip2px(getContext(), 180), AppUtils.dip2px(getContext(), 30));
        // The tip is anchored to the bottom of the frame and inset by the same 1dp as the player.
        tipParams.gravity = Gravity.BOTTOM;
        tipParams.leftMargin = paddingwitdh;
        tipParams.rightMargin = paddingwitdh;
        tipParams.bottomMargin = paddingwitdh;
        mSmallWindowTip.setBackgroundColor(getResources().getColor(R.color.black_50));
        mSmallWindowTip.setText(getResources().getString(R.string.float_video_load_next_tip));
        mSmallWindowTip.setTextColor(Color.WHITE);
        mSmallWindowTip.setPadding(THUMB_RIGHT_MARGIN, 0, THUMB_RIGHT_MARGIN, 0);
        mSmallWindowTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        mSmallWindowTip.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        mSmallWindowTip.setSingleLine(true);
        mSmallWindowTip.setEllipsize(TextUtils.TruncateAt.END);
        addView(mSmallWindowTip, tipParams);
        // Hidden until a preload succeeds in small-window mode.
        mSmallWindowTip.setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches the listener so the player no longer calls back into a view that has left the
        // window.
        if (mHotPagePlayerView != null) mHotPagePlayerView.setSingleVideoEventListener(null);
        super.onDetachedFromWindow();
    }

    /**
     * Clears the animation and preload flags for the new item before handing it and the start
     * offset to the player.
     */
    public void startPlay(RmdVideoItem item, int currentPlayTime) {
        isFloatVideoAnimRunning = false;
        isNextVideoLoaded = false;
        mRmdVideoItem = item;
        mHotPagePlayerView.setData(item, currentPlayTime);
        mHotPagePlayerView.startPlay(true);
        mHotPagePlayerView.setVisibility(View.VISIBLE);
        // Set immediately rather than waiting for the PLAY event.
        canChangeToSmallWindow = true;
    }

    public void pause() {
        mHotPagePlayerView.pause();
    }

    public void resume() {
        mHotPagePlayerView.resume();
    }


    /**
     * With true, hides and stops at once and tells the recommend helper playback ended; with
     * false, only the superclass scrollRight runs.
     */
    public void removeFloatVideo(boolean canPlayRemoveAnim) {
        if (canPlayRemoveAnim) {
            setVisibility(GONE);
            mHotPagePlayerView.setVisibility(GONE);
            mHotPagePlayerView.stopPlay();
            FloatVideoRecommendHelper.getInstance().onVideoStop();
            return;
        }
        super.scrollRight();
    }

    /**
     * Type codes as used by the callers: 1 list, 2 small window, 3 detail, 4 fullscreen. Only type
     * 2 lets the view be slid away, and every type first hides the small-window decorations.
     */
    private void updateVideo(int type) {
        mHotPagePlayerView.updateView(type);
        showSmallWindowView(false);
        if (type != 2) {
            canSlide = false;
        } else {
            canSlide = true;
        }
    }


    // 列表上的大窗口 设置播放器大小
    public void setListPlaySize(int delayMillis, int directY, Animator.AnimatorListener listener) {
        // A zero-duration animation ends at once, so the running flag is set only when there is a
        // real duration.
        if (delayMillis > 0) {
            isFloatVideoAnimRunning = true;
        }
        updateVideo(1);
        AnimatorSet set = new AnimatorSet();
        float temp = 0;
        ObjectAnimator fromX = ObjectAnimator.ofFloat(this, "translationX", new float[]{getTranslationX(), temp});
        // Target Y is the caller's row position minus the status bar; a row at 500 with a 72 px
        // bar gives 428.
        ObjectAnimator fromY = ObjectAnimator.ofFloat(this, "translationY", new float[]{getTranslationY(), directY - SCROLL_OFFSET});
        ObjectAnimator fromWidth = ObjectAnimator.ofFloat(this, "floatWidth", getFloatWidth(), (float) getScreenWidthIntPx());
        ObjectAnimator fromHeight = ObjectAnimator.ofFloat(this, "floatHeight", getFloatHeight(), (float) LIST_VIDEO_HEIGHT);
        set.playTogether(fromX, fromY, fromWidth, fromHeight);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        // Wraps the caller's listener so the running flag is cleared before each end or cancel is
        // forwarded.
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) listener.onAnimationStart(animation);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (listener != null) listener.onAnimationRepeat(animation);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isFloatVideoAnimRunning = false;
                if (listener != null) listener.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isFloatVideoAnimRunning = false;
                if (listener != null) listener.onAnimationCancel(animation);

            }
        });

        // delayMillis is the animation duration, not a start delay.
        set.setDuration(delayMillis).start();
    }

    /**
     * Jumps to fullscreen with no animation; the swap below makes the view landscape-shaped.
     */
    public void setFullScreenPlaySize() {
        updateVideo(4);
        int widthFull = getScreenWidthIntPx(), hightFull = getScreenHeightIntPx();
        //如果有虚拟键，会多出一截
        if(isVirtualKeyShow(getContext())){
            WindowManager wm = (WindowManager) QQLiveApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
            Display defaultDisplay = wm.getDefaultDisplay();
            int mWidthPixels = defaultDisplay.getWidth();
            int mHeightPixels = defaultDisplay.getHeight();
            if (Build.VERSION.SDK_INT >= 17) {
                DisplayMetrics dm = new DisplayMetrics();
                defaultDisplay.getRealMetrics(dm);
                mWidthPixels = dm.widthPixels;
                mHeightPixels = dm.heightPixels;
            }
            widthFull = mWidthPixels;
            hightFull = mHeightPixels;
        }

        // Makes widthFull the shorter side; the longer side then becomes the view width, so
        // 1080x1920 gives a 1920 wide by 1080 high view.
        if(widthFull >= hightFull){
            int temp = widthFull;
            widthFull = hightFull;
            hightFull = temp;
        }
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator fromX = ObjectAnimator.ofFloat(this, "translationX", new float[]{getTranslationX(), 0.0f});
        ObjectAnimator fromY = ObjectAnimator.ofFloat(this, "translationY", new float[]{getTranslationY(), 0.0f});
        ObjectAnimator fromWidth = ObjectAnimator.ofFloat(this, "floatWidth", getFloatWidth(), hightFull);
        ObjectAnimator fromHeight = ObjectAnimator.ofFloat(this, "floatHeight", getFloatHeight(), widthFull);
        set.playTogether(fromX, fromY, fromWidth, fromHeight);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(0L).start();
    }

    /**
     * Reads the framework config_showNavigationBar flag; returns false below API 17 or when the
     * resource is missing.
     */
    public static boolean isVirtualKeyShow(Context context){
        if (Build.VERSION.SDK_INT >= 17) {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                return resources.getBoolean(id);
            }
        }
        return false;
    }

    /**
     * The bottom of the visible display frame leaves out areas such as the navigation bar; with no
     * list view set, the cached screen height is used.
     */
    private int getListVisibleCurY() {
        int listVisibleCurY;
        if (mListView != null) {
            Rect rect = new Rect();
            mListView.getWindowVisibleDisplayFrame(rect);
            listVisibleCurY = rect.bottom;
        } else {
            listVisibleCurY = getScreenHeightIntPx();
        }
        return listVisibleCurY;
    }

    /**
     * Ignores non-positive heights. Type 2 moves the small window to its resting spot at once;
     * types 1 and 2 both cache the height, which changes getScreenHeightIntPx for every instance.
     */
    public void updateSWindowLocation(int listVideoType, int totalScreenHeight){
        if (totalScreenHeight > 0) {
            if (2 == listVideoType ) {
                // With a 1920 px height, 150 px tab bar, 72 px status bar and 307 px thumbnail,
                // directY is 1391.
                int directY = totalScreenHeight - THUMB_BOTTOM_MARGIN
                        - SCROLL_OFFSET
                        - THUMB_VIDEO_HEIGHT;
                if (!hasHomeTab) {
                    directY = totalScreenHeight - SCROLL_OFFSET - THUMB_VIDEO_HEIGHT;
                }
                ViewHelper.setTranslationY(this, directY);
                screenHeight = totalScreenHeight;
            } else if(1 == listVideoType){
                screenHeight = totalScreenHeight;
            }
        }
    }
    // 小窗口 设置播放器大小
    public void setThumbPlaySize(int delayMillis) {
        if (delayMillis > 0) {
            isFloatVideoAnimRunning = true;
        }
        updateVideo(2);
        AnimatorSet set = new AnimatorSet();
        final int listVisibleCurY = getListVisibleCurY();
        // Without the height subtraction below, this is where the window's top edge sits at the
        // visible bottom, so the window starts below view.
        int directY = listVisibleCurY - THUMB_BOTTOM_MARGIN - SCROLL_OFFSET;
        if (!hasHomeTab) {
            directY = listVisibleCurY - SCROLL_OFFSET;
        }
        // 有动画时，目标位置再上移一个小窗的高度
        if (delayMillis > 0) {
            directY -= THUMB_VIDEO_HEIGHT;
        }
        // Right-aligns the small window with no margin.
        float temp = getScreenWidthIntPx() - THUMB_VIDEO_WIDTH ;
        ObjectAnimator fromX = ObjectAnimator.ofFloat(this, "translationX", new float[]{getTranslationX(), temp});
        ObjectAnimator fromY = ObjectAnimator.ofFloat(this, "translationY", new float[]{getTranslationY(), directY});
        ObjectAnimator fromWidth = ObjectAnimator.ofFloat(this, "floatWidth", getFloatWidth(), (float) THUMB_VIDEO_WIDTH);
        ObjectAnimator fromHeight = ObjectAnimator.ofFloat(this, "floatHeight", getFloatHeight(), (float) THUMB_VIDEO_HEIGHT);
        set.playTogether(fromX, fromY, fromWidth, fromHeight);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared before the second stage, so the flag is false during the 320 ms
                // slide-in.
                isFloatVideoAnimRunning = false;
                showSmallWindowView(true);
                final AnimatorSet set = new AnimatorSet();
                // The final resting Y, equal to the animated target from the first stage.
                int fromValue = listVisibleCurY - THUMB_BOTTOM_MARGIN - SCROLL_OFFSET - THUMB_VIDEO_HEIGHT;
                if (!hasHomeTab) {
                    fromValue = listVisibleCurY - SCROLL_OFFSET - THUMB_VIDEO_HEIGHT;
                }
                // Only the zero-duration path needs the slide-in; otherwise the window is already
                // in place and the listener is told at once.
                if (delayMillis == 0) {
                    ObjectAnimator fromY = ObjectAnimator.ofFloat(FloatVideoPlayerView.this, "translationY", new float[]{getTranslationY(), fromValue});
                    ObjectAnimator fromAlpha = ObjectAnimator.ofFloat(FloatVideoPlayerView.this, "alpha", new float[]{0.5f, 1f});
                    set.playTogether(fromY, fromAlpha);
                    set.addListener(new Animator.AnimatorListener() {

                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The small-window notice fires only after the slide-in has finished.
                            if (mOnStatsChangeListener != null)
                                mOnStatsChangeListener.onShowSmallWindow();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }
                    });
                    set.setDuration(320L).start();
                } else {
                    if (mOnStatsChangeListener != null) mOnStatsChangeListener.onShowSmallWindow();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isFloatVideoAnimRunning = false;
            }
        });
        set.setDuration(delayMillis).start();
    }

    /**
     * Told when the detail layout animation ends, receiving the current item.
     */
    public static interface OnFloatStateChangeListener {
        public void onShowDetailFromSW(RmdVideoItem info, boolean isHotTab);
    }

    // 详情页中的窗口 设置播放器大小
    public void setDetailPlaySize(int delayMillis, final OnFloatStateChangeListener listener) {
        if (delayMillis > 0) {
            isFloatVideoAnimRunning = true;
        }
        // Type 3; canSlide is already false after updateVideo and is set again here.
        updateVideo(3);
        canSlide = false;
        AnimatorSet set = new AnimatorSet();
        float temp = 0;
        ObjectAnimator fromX = ObjectAnimator.ofFloat(this, "translationX", new float[]{getTranslationX(), temp});
        fromX.setInterpolator(new AccelerateDecelerateInterpolator());
        // Unlike the list layout, the detail layout pins the view to Y 0 without subtracting the
        // status bar.
        ObjectAnimator fromY = ObjectAnimator.ofFloat(this, "translationY", new float[]{getTranslationY(), 0});
        fromY.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator fromWidth = ObjectAnimator.ofFloat(this, "floatWidth", getFloatWidth(), (float) getScreenWidthIntPx());
        ObjectAnimator fromHeight = ObjectAnimator.ofFloat(this, "floatHeight", getFloatHeight(), (float) LIST_VIDEO_HEIGHT);
        set.playTogether(fromX, fromY, fromWidth, fromHeight);
        set.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isFloatVideoAnimRunning = false;
                // Sent only on normal end; a cancelled animation does not notify the listener.
                if (listener != null) listener.onShowDetailFromSW(mRmdVideoItem, true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isFloatVideoAnimRunning = false;
            }
        });
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.setDuration(delayMillis).start();
    }

    public boolean isFloatVideoAnimRunning() {
        return isFloatVideoAnimRunning;
    }

    /**
     * Lets callers clear or force the flag when they stop an animation themselves.
     */
    public void setFloatVideoAnimRunning(boolean isFloatVideoAnimRunning) {
        this.isFloatVideoAnimRunning = isFloatVideoAnimRunning;
    }

    /**
     * A cached value of 0 counts as unset, so the display is queried again on each call until it
     * returns non-zero.
     */
    public static int getScreenWidthIntPx() {
        if (screenWidth == 0) {
            setScreenSize();
        }
        return screenWidth;
    }

    public static int getScreenHeightIntPx() {
        if (screenHeight == 0) {
            setScreenSize();
        }
        return screenHeight;
    }

    /**
     * Reads the default display's width, height and orientation value.
     */
    public static void setScreenSize() {
        WindowManager wm = (WindowManager) QQLiveApplication.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        int wh = display.getWidth();
        int hh = display.getHeight();
        // Only orientation value 2 with a wide display keeps the long side as the width; any other
        // case takes the shorter side, so a 1920x1080 report gives width 1080 and height 1920.
        if(display.getOrientation()  == 2 && (wh >= hh)){
            screenWidth = Math.max(wh,hh);
            screenHeight = Math.min(wh,hh);
        }else{
            screenWidth = Math.min(wh,hh);
            screenHeight = Math.max(wh,hh);
        }
    }

    /**
     * Getter read by the "floatWidth" animations for their start value. It returns the raw layout
     * param width, so MATCH_PARENT gives -1.
     */
    public float getFloatWidth() {
        if (getLayoutParams() != null) {
            return getLayoutParams().width;
        }
        return getScreenWidthIntPx();
    }

    /**
     * Setter driven reflectively by ObjectAnimator on each frame; the float is truncated to int,
     * and setting the params triggers a new layout.
     */
    public void setFloatWidth(float width) {
        ViewGroup.LayoutParams layoutParams;
        if (getLayoutParams() != null) {
            layoutParams = getLayoutParams();
        } else {
            // When the view has no params yet, new match-parent params are created and only the
            // width is replaced.
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.width = (int) width;
        setLayoutParams(layoutParams);
    }

    /**
     * Start value for "floatHeight" animations; falls back to the list height when there are no
     * params.
     */
    public float getFloatHeight() {
        if (getLayoutParams() != null) {
            return getLayoutParams().height;
        }
        return LIST_VIDEO_HEIGHT;
    }

    /**
     * Same as setFloatWidth, but for height.
     */
    public void setFloatHeight(float height) {
        ViewGroup.LayoutParams layoutParams;
        if (getLayoutParams() != null) {
            layoutParams = getLayoutParams();
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        layoutParams.height = (int) height;
        setLayoutParams(layoutParams);
    }

    @Override
    protected void onFloatClick(View v) {
        super.onFloatClick(v);
    }

    /**
     * Forwards a click to the embedded player so callers can trigger its click handling.
     */
    public void performClickVideo() {
        mHotPagePlayerView.performViewClick();
    }

    /**
     * Returns null when no item has been started.
     */
    private String getVid() {
        String currentVid = null;
        if ( mRmdVideoItem != null ){
            currentVid = mRmdVideoItem.vid ;
        }
        return currentVid;
    }

    /**
     * True adds the 1dp inset and shows the border and close button. The tip is hidden unless a
     * next video was already loaded, so an existing tip survives. False strips all small-window
     * decorations.
     */
    public void showSmallWindowView(boolean isShowSmallView) {
        if (isShowSmallView) {
            mHotPagePlayerView.setPadding(paddingwitdh, paddingwitdh, paddingwitdh, paddingwitdh);
            mBgView.setVisibility(View.VISIBLE);
            mDeleteView.setVisibility(View.VISIBLE);
            if (!isNextVideoLoaded) mSmallWindowTip.setVisibility(View.GONE);
        } else {
            mHotPagePlayerView.setPadding(0, 0, 0, 0);
            mBgView.setVisibility(View.GONE);
            mDeleteView.setVisibility(View.GONE);
            mSmallWindowTip.setVisibility(View.GONE);
        }

    }

    /**
     * Always returns false. Each branch sets the pause and small-window flags to match the player
     * state.
     */
    @Override
    public boolean onEvent(String subscriberId, PlayerEvent event) {
        switch (event.getId()) {
            case Event.PlayerEvent.COMPLETION:
                if (mOnStatsChangeListener != null) {
                    mOnStatsChangeListener.onPlayerComplete();
                }
                isPaused = false;
                canChangeToSmallWindow = false;
                break;
            case Event.PlayerEvent.ERROR:
                // A missing PlayerError is reported as sub-code -1.
                PlayerError playerError = (PlayerError) event.getMessage();
                int subCode = -1 ;
                if ( playerError != null ){
                    subCode = playerError.getSubCode();
                }
                if (mOnStatsChangeListener != null) {
                    mOnStatsChangeListener.onPlayerError(subCode);
                }
                isPaused = false;
                canChangeToSmallWindow = false;
                break;
            case Event.PlayerEvent.PLAY:
                isPaused = false;
                canChangeToSmallWindow = true;
                // Records the vid in the shared set of played ids, checking first to avoid a
                // duplicate add.
                if (mRmdVideoItem != null && !UniqueStringSet.getInstance().contains(mRmdVideoItem.vid)) {
                    UniqueStringSet.getInstance().add(mRmdVideoItem.vid);
                }
                break;
            case Event.PlayerEvent.PAUSE:
                isPaused = true;
                canChangeToSmallWindow = false;
                break;
            case Event.PlayerEvent.REFRESH:
                // Preloading is only done while the fragment is in small-window mode.
                if (FloatVideoFragment.isInSmallWindow()) {
                    long cur = SimplePlayer.getInstance().getCurrentPosition();
                    long total = SimplePlayer.getInstance().getTotalTime();
                    // 快播完时预加载下一个视频
                    if (total - cur <= 10) {
                        if (!isNextVideoLoaded && mRmdVideoItem != null) {
                            // Set before the request so the following refresh events do not start
                            // a second load.
                            isNextVideoLoaded = true;
                            FloatVideoRecommendHelper.getInstance().loadNext(mRmdVideoItem.vid, new FloatVideoRecommendHelper.OnRecommendListener() {

                                @Override
                                public void onLoadFinish(boolean isSucces, RmdVideoItem item) {
                                    // The result arrives asynchronously, so the mode is checked
                                    // again before the tip is shown.
                                    if (FloatVideoFragment.isInSmallWindow() && isSucces) {
                                        showSmallWindowTips(item.title);
                                    }
                                }
                            });
                        }
                    } else {
                        // Re-arms the preload if the user seeks back, and hides a tip left from an
                        // earlier load.
                        isNextVideoLoaded = false;
                        if (mSmallWindowTip.getVisibility() == View.VISIBLE) mSmallWindowTip.setVisibility(View.GONE);
                    }
                }
                break;
            case Event.PlayerEvent.BUFFERING_END:
                // The whole float view is made visible again after buffering unless the share
                // panel is showing.
                if(!ShareFragment.isShareVisible)setVisibility(VISIBLE);
                break;
            // A page event is handled in the same switch and resets both flags like completion.
            case Event.PageEvent.STOP:
                isPaused = false;
                canChangeToSmallWindow = false;
                break;
        }
        return false;
    }

    /**
     * Appends the video name to the base tip text and shows the tip over the player.
     */
    protected void showSmallWindowTips(String vName) {
        mSmallWindowTip.setText(getResources().getString(R.string.float_video_load_next_tip) + vName);
        mSmallWindowTip.setVisibility(View.VISIBLE);
    }

    public boolean canChangeToSmallWindow() {
        return canChangeToSmallWindow;
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setHasHomeTab(boolean hasHomeTab) {
        this.hasHomeTab = hasHomeTab;
    }

    public SinglePlayerView getSinglePlayerView() {
        return mHotPagePlayerView;
    }

    public void setListView(View listView) {
        this.mListView = listView;
    }


}
