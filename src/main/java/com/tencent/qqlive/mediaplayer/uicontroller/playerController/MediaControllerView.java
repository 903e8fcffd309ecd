/*
 * Builds a video player's overlay controls in code and keeps them in step with playback. The
 * overlay has a top title bar, a bottom control bar with a seek bar and time labels, an optional
 * banner and screenshot button, right-hand panels for definition, episode and "more" choices, and
 * boards that show gesture hints. Clicks and gestures go to a UIControllerListener, which also
 * supplies video info, position, total time and download percent. A Handler owned by the view runs
 * timed work: auto-hiding the controls after 5000 ms, rebuilding the layout, collapsing panels and
 * refreshing the banner. A one-second Timer polls the listener to move the seek bar. startInit has
 * to run when playback starts, because it enables the seek bar and builds the per-video panels.
 * stopTimer resets the display when playback ends.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.playerController;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.FloatMath;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.config.UIconfig;
import com.tencent.qqlive.mediaplayer.episode.EpisodeInfo;
import com.tencent.qqlive.mediaplayer.uicontroller.BatteryView;
import com.tencent.qqlive.mediaplayer.uicontroller.DefnInfoUI;
import com.tencent.qqlive.mediaplayer.uicontroller.DigitalClock;
import com.tencent.qqlive.mediaplayer.uicontroller.UIControllerListener;
import com.tencent.qqlive.mediaplayer.uicontroller.Utils;
import com.tencent.qqlive.mediaplayer.uicontroller.apiInner.IMediaControllerView;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MediaControllerView extends FrameLayout implements IMediaControllerView {
    /**
     * These message codes are handled in mHandler. ALLOCDLNA hides the DLNA button and DEALLOCDLNA
     * shows it again, which is the reverse of what the names suggest; preparedDlna(true) posts
     * ALLOCDLNA.
     */
    private static final int ALLOCDLNA = 10;
    private static final int DEALLOCDLNA = 11;
    /**
     * DEALVIEW runs dealview(), which slides out any open side panel and unlocks the controller.
     * Click handlers post it with a 5000 ms delay so that an open panel collapses on its own.
     */
    private static final int DEALVIEW = 8;
    /**
     * DISABLE is the value of the gesture state when no drag direction has been chosen.
     * onTouchEvent sets the state back to it on every ACTION_UP.
     */
    public static final int DISABLE = -1;
    private static final String FILENAME = "MediaControllerView";
    // 隐藏bannar
    private static final int HIDE_BANNAR = 5;
    private static final int HIDE_CONTROLLER = 1;
    /**
     * This is the minimum travel in raw touch pixels before onScroll treats a drag as horizontal.
     * VERTICAL_MIN_DISTANCE plays the same role for vertical drags.
     */
    private static final int HORIZONTAL_MIN_DISTANCE = 10;
    /**
     * IDLE is compared with mAxis in onTouchEvent. A pinch-to-scale gesture can start only while
     * mAxis equals it.
     */
    public static final int IDLE = 0; // 无
    private static final int PLAY_EVENT = 2;
    private static final int PRELOAD = 9;
    public static final int SCROLL_HORIZONTAL = 2;
    public static final int SCROLL_VERTICAL = 3;
    private static final String TAG = "MediaPlayerMgr";
    /**
     * The format pads minutes to two digits but does not split out hours. For example, 3 min 7 s
     * prints as "03:07", while 125 min 5 s prints as "125:05".
     */
    protected static final String TIME_FORMAT_WITHOUT_HOUR = "%02d:%02d";
    protected static final String TIME_FORMAT_WITH_HOUR = "%d:%02d:%02d";
    /**
     * UPDATAUI is posted from onSizeChanged. It makes the Handler tear down and rebuild the title
     * bar, control bar, banner and screenshot button at the new size.
     */
    private static final int UPDATAUI = 4;
    /**
     * UPDATEBANNAR_DOWNLOAD is public and carries a percentage in msg.arg1. Code that holds
     * mHandler, such as the ShowMoreView it is passed to, can post download progress for the
     * banner with it.
     */
    public static final int UPDATEBANNAR_DOWNLOAD = 7;
    /**
     * UPDATETIMER is posted on every Timer tick. The Handler then formats mMin and mSec into both
     * current-time labels.
     */
    private static final int UPDATETIMER = 3;
    private static final int UPDATE_BANNAR = 6;
    private static final int VERTICAL_MIN_DISTANCE = 10;

    /**
     * dragTime is the icon on the volume board. Its image switches to a mute icon when the gesture
     * volume reaches 0.
     */
    private ImageView dragTime;
    private ImageView gesture;
    /**
     * height and width hold the size last reported to onSizeChanged. They are the denominators
     * that turn drag distances into a volume change and a seek fraction.
     */
    private int height;
    private ImageView mBack;
    private TextView mBannarImage;
    LinearLayout mBannarLayout;
    private TextView mBannarText;
    private LinearLayout mControllerLayout;
    /**
     * In portrait this label is shown to the left of the "/total" label. It is set to GONE in
     * landscape.
     */
    TextView mCurrentPlayTime; // 00:00/XX:XX
    /**
     * This label sits left of the seek bar in landscape and is set to GONE in portrait. Both
     * current-time labels receive the same text.
     */
    TextView mCurrentPlayTimeBefore; // <00：00>
    TextView mDanmu;
    private TextView mDefination;
    /**
     * Holds the definition list last passed to defnListShow.
     */
    List mDefnInfoUIs;
    LinearLayout mDefnLayout;
    ImageView mDlna;
    /**
     * The stream volume (or DLNA volume) captured at ACTION_DOWN. Vertical drags add their offset
     * to this starting value, so the volume follows the finger's total travel rather than
     * accumulating per move event.
     */
    private int mDownVolume;
    private TextView mEpisode;
    private GridView mEspiGridView;
    LinearLayout mEspiLayout;
    Animation mFadeInAnim;
    private Animation mFadeOutAnim;
    private ImageView mFullScreen;
    private LinearLayout mGesturePlayLayout;
    /**
     * A snapshot of mBannarState taken at the start of each onMeasure. It lets the method tell
     * whether getBannarState changed the state.
     */
    private BannarState mLastState;
    /**
     * mMin and mSec are written by setCurrentTime from the Timer task. The UPDATETIMER handler
     * reads them to display the time.
     */
    protected int mMin;
    private ImageView mMore;
    private ImageView mNextButton;
    SeekBar mPlaySeekBar;
    private BatteryView mPower;
    private LinearLayout mPowerLayout;
    private TextView mProgeressView;
    // Down Layout for Progress
    private ProgressBar mProgressBar;
    private TextView mProgressTextView;
    private ImageView mScreenShotBtn;
    private LinearLayout mScreenShotLayout;
    protected int mSec;
    LinearLayout mShowMoreLayout; // control bar里面的more按钮触发弹出的横向下滑栏
    ImageView mStartPauseButton;
    private TextView mTimeView;
    /**
     * The Timer created by playTimer. stopTimer cancels it and sets the field back to null.
     */
    private Timer mTimer;
    private TextView mTitle;
    LinearLayout mTitleLayout;
    private TextView mTotleTime;
    private LinearLayout mVoiceLayout;
    /**
     * newDist and oldDist are finger spacings in pixels. Their difference, divided by 100, is
     * added to scaleRate on each pinch move.
     */
    private float newDist;
    private float oldDist;
    private int width;

    VideoState mVideoState = VideoState.PLAY_IDLE; // 播放状态

    boolean mIsShowController = true; // 默认可视

    /**
     * Drives which banner layout createBannarUI builds. getBannarState sets it at construction and
     * on rechecks in onMeasure; the download thread sets it to DOWNLOADING; updateBANNARDownload
     * sets it to DOWNLOADED at 100.
     */
    BannarState mBannarState = BannarState.NODOWNLOAD;

    /**
     * The constructor overwrites this with the config's value. Every banner method checks it
     * before touching mBannarLayout.
     */
    boolean mHaveBannar = true;

    // 是否有截屏功能
    private boolean mHaveScreenShot = false;

    /**
     * Selects the banner's headline text when the banner is in the INSTALLED or NODOWNLOAD layout.
     */
    private Boolean mIsLimit = false;

    /**
     * When true, vertical drags change the listener's DLNA volume at half sensitivity, single taps
     * neither hide nor show the controls, and the banner and DLNA button stay hidden.
     */
    Boolean mIsDlnaShowing = false;

    /**
     * scaleRate is clamped to the range 1.0 to 3.0 in onTouchEvent and passed to
     * setVideoScaleParam. It keeps its value between gestures.
     */
    private float scaleRate = 1.0f;// 图像缩放率
    private boolean mScale = false; // 是否在缩放状态
    /**
     * mAxis is only read by the shown code, as the IDLE check on pinch start.
     */
    private int mAxis = 0;

    /**
     * While this is true, a single tap collapses the open side panel instead of toggling the
     * controls. The panel-opening paths and showMore set it; dealview and a definition pick clear
     * it.
     */
    boolean mFixController = false; // control bar是否锁定

    /**
     * 防止误操作. 事件处理层  监听器统一处理
     */
    View.OnClickListener mLisTodo = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // 只拦截点击，不做处理
        }
    };

    /**
     * Every delayed UI action goes through this Handler. Callers remove a pending message of the
     * same code before re-sending it, so at most one copy of each timer is pending.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATETIMER: {
                    // For example, mMin=3 and mSec=7 produce "03:07". This text is written to both
                    // current-time labels, whichever one is visible in the current orientation.
                    String time = String.format(TIME_FORMAT_WITHOUT_HOUR, mMin, mSec);
                    mCurrentPlayTime.setText(time);
                    mCurrentPlayTimeBefore.setText(time);
                    break;
                }
                case HIDE_CONTROLLER:
                    // The controls auto-hide only while playing. When the state is paused, ended
                    // or idle, the delayed hide is dropped and the controls stay on screen.
                    if (mVideoState == VideoState.PLAY_START) {
                        hideController();
                    }
                    break;

                case PLAY_EVENT:
                    break;

                case UPDATAUI:
                    updateUI();
                    break;

                case UPDATE_BANNAR:
                    updateBANNAR();
                    break;

                case HIDE_BANNAR:
                    hideBannar();
                    break;

                case UPDATEBANNAR_DOWNLOAD:
                    updateBANNARDownload(msg.arg1);
                    break;

                // Collapses open side panels, then shows the controller again and re-arms the 5000
                // ms hide (see dealview).
                case DEALVIEW: {
                    dealview();
                    break;
                }

                case ALLOCDLNA: {
                    mDlna.setVisibility(GONE);
                    break;
                }

                case DEALLOCDLNA: {
                    mDlna.setVisibility(VISIBLE);
                    break;
                }

                case PRELOAD:
                default:
                    break;
            }
        }
    };

    /**
     * This listener is shared by every slide-out animation in dealview. When any one of them ends,
     * it sets all three side panels to GONE. The panels stay VISIBLE during the 200 ms slide and
     * only disappear at the end.
     */
    private Animation.AnimationListener mFadeOutAnimlis = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Each panel is built lazily, so a panel may still be null here.
            if (mDefnLayout != null) {
                mDefnLayout.setVisibility(GONE);
            }
            if (mEspiLayout != null) {
                mEspiLayout.setVisibility(GONE);
            }
            if (mShowMoreLayout != null) {
                mShowMoreLayout.setVisibility(GONE);
            }
        }
    };

    /**
     * seebar滑动监听
     */
    SeekBar.OnSeekBarChangeListener mSeekBarListener = new SeekBar.OnSeekBarChangeListener() {

        // The seek bar's range is 0 to 1000 (setMax in createControllerUI), so the target is total
        // * progress / 1000. For example, a total of 600000 ms with progress 250 gives a seek to
        // 150000 ms. The auto-hide is then re-armed for 5000 ms, because onStartTrackingTouch
        // cancelled it.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            LogUtil.printTag(FILENAME, 0, 50, TAG, "SeekBar stopTracking");
            // Clearing this lets the Timer task's deferred-replay check run again after the drag.
            mIsSeeking = false;
            long progress = seekBar.getProgress();

            long playPosition = mPlayListener.getTotlePlayTime() * progress / 1000;
            mPlayListener.seekPlayOnClick((int) playPosition);

            resetMessage(HIDE_CONTROLLER, 5000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            LogUtil.printTag(FILENAME, 0, 50, TAG, "SeekBar startTracking");
            // The pending hide is removed so the controls cannot vanish under the finger during a
            // drag. mIsSeeking also holds back the deferred replay in playTimer.
            mHandler.removeMessages(HIDE_CONTROLLER);
            mIsSeeking = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }
    };

    /**
     * mIsPreLoad is set by a definition switch on API levels below 18. The next Timer tick with no
     * drag in progress and a nonzero download percent replays the current episode once and clears
     * the flag. startInit also clears it.
     */
    boolean mIsPreLoad = false;// 是否开启预加载模式

    /**
     * This flag is true between the seek bar's start and stop tracking callbacks.
     */
    protected boolean mIsSeeking = false;

    /**
     * mIsChangeDefn is set when the user picks a different definition. stopTimer then skips its
     * end-of-video reset, so the stop caused by switching streams does not show the ended state.
     * startInit clears it.
     */
    boolean mIsChangeDefn = false;// 切换流标志

    /**
     * The last total passed to setTotalTime, in ms. It is kept so that a rebuilt control bar
     * (after a size change) shows the total again instead of 00:00.
     */
    int mLastTotleTime = 0;

    View.OnClickListener mFullScreenLis = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            mPlayListener.fullScreenOnClick();
        }
    };

    /**
     * mChangeState is 0 until the first onSizeChanged, which sets it to 1. Every later size change
     * posts UPDATAUI; the first one does not, because the constructor already built the UI for the
     * starting orientation.
     */
    private int mChangeState = 0;

    /**
     * Taken from the orientation at construction: landscape counts as full screen. preparedDanmu
     * shows the danmu button only when this is true.
     */
    boolean mIsfullScreen = false;

    /**
     * mIsNeedDelete and mIsNeedUpdate are set by a banner click in the DOWNLOADED or INSTALLED
     * state. onMeasure acts on them later by rechecking the install state.
     */
    boolean mIsNeedDelete = false;

    boolean mIsNeedUpdate = false;

    /**
     * The panel opens only when it exists and is hidden; mDefnLayout stays null until startInit
     * has built a definition list. Opening it cancels the auto-hide, schedules DEALVIEW in 5000
     * ms, locks the controller and hides the banner. The panel then slides in from 300 px to the
     * right over 200 ms.
     */
    View.OnClickListener mDefnClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (mDefnLayout != null && mDefnLayout.getVisibility() == GONE) {
                mHandler.removeMessages(HIDE_CONTROLLER);
                mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);

                mFixController = true;
                if (mHaveBannar) {
                    mBannarLayout.setVisibility(View.GONE);
                    mHandler.removeMessages(HIDE_BANNAR);
                }
                // 渐强
                mFadeInAnim = new TranslateAnimation(Animation.ABSOLUTE, 300, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                mFadeInAnim.reset();
                mFadeInAnim.setDuration(200);
                mDefnLayout.setVisibility(View.VISIBLE);
                mDefnLayout.setAnimation(mFadeInAnim);
                mFadeInAnim.startNow();
            }
        }
    };

    /**
     * This works like mDefnClickListener for the episode panel. One difference: HIDE_BANNAR is
     * removed even when there is no banner.
     */
    View.OnClickListener mespiClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (mEspiLayout != null && mEspiLayout.getVisibility() == GONE) {

                mHandler.removeMessages(HIDE_CONTROLLER);
                mHandler.removeMessages(HIDE_BANNAR);
                mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);

                mFixController = true;
                if (mHaveBannar) {
                    mBannarLayout.setVisibility(View.GONE);
                }
                // 渐强
                mFadeInAnim = new TranslateAnimation(Animation.ABSOLUTE, 300, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
                mFadeInAnim.reset();
                mFadeInAnim.setDuration(200);
                mEspiLayout.setVisibility(VISIBLE);
                mEspiLayout.setAnimation(mFadeInAnim);
                mFadeInAnim.startNow();
            }
        }
    };

    View.OnClickListener mBackListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mPlayListener.backOnClick();
        }
    };

    boolean mIsBullet = false;

    /**
     * Clicks toggle the danmu on and off. Each click calls startDanmu or stopDanmu, flips
     * mIsBullet and swaps the button background between the on and off images. Nothing happens
     * while there is no listener.
     */
    View.OnClickListener mDanmuListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPlayListener != null) {
                if (mIsBullet) {
                    mPlayListener.stopDanmu();
                    mIsBullet = false;
                    mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS(
                            "bullet_off.png", Utils.DIRECTORY.COMMON, mContext, 4 * Utils.sDensity / 5));
                } else {
                    mPlayListener.startDanmu();
                    mIsBullet = true;
                    mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS(
                            "bullet.png", Utils.DIRECTORY.COMMON, mContext, 4 * Utils.sDensity / 5));
                }
            }
        }
    };

    /**
     * Forwards the click to the listener's preparedShowDlna. The button's visibility is managed
     * separately, through preparedDlna and the ALLOCDLNA/DEALLOCDLNA messages.
     */
    View.OnClickListener mDlnaListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mPlayListener != null) {
                mPlayListener.preparedShowDlna();
            }
        }
    };

    View.OnClickListener mShowMoreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mShowMoreLayout != null) {
                showMore();
            }
        }
    };

    /**
     * Clicks in the NODOWNLOAD state start mDownloadThread. A Java Thread can be started only
     * once, so the NEW check makes later clicks in that state do nothing rather than throw. In the
     * DOWNLOADING state a click has no effect.
     */
    View.OnClickListener mDownloadOrLauch = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mBannarState == BannarState.NODOWNLOAD) {
                if (mDownloadThread.getState() == Thread.State.NEW) {
                    mDownloadThread.start();
                }
            } else if (mBannarState == BannarState.DOWNLOADED || mBannarState == BannarState.INSTALLED) {
                // 下次测量时重新检查安装状态
                mIsNeedUpdate = true;
                // onMeasure reads these flags on its next pass. It rechecks the install state
                // there instead of doing it in the click handler.
                mIsNeedDelete = true;
            }
        }
    };

    /**
     * The thread only switches the state to DOWNLOADING. It then posts UPDATE_BANNAR, so the
     * banner is rebuilt in its progress layout on the Handler rather than on this thread.
     */
    Thread mDownloadThread = new Thread(new Runnable() {
        @Override
        public void run() {
            mBannarState = BannarState.DOWNLOADING;
            mHandler.sendEmptyMessage(UPDATE_BANNAR);
        }
    });

    /**
     * The grid position is passed straight to preparedPlayOnClick as the episode index. The method
     * then collapses the panel, stops the timer and resets the labels and both seek bar progresses
     * to zero. Adcomplete shows the controls with the play icon.
     */
    AdapterView.OnItemClickListener mespiItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
            LogUtil.printTag(FILENAME, 0, 50, TAG, "选择集数成功mPlayPosition:" + index);
            mPlayListener.preparedPlayOnClick(index);
            dealview();

            mPlayListener.preparedStopTimer();

            Adcomplete();
            mCurrentPlayTime.setText("00:00");
            mTotleTime.setText("/00:00");
            mPlaySeekBar.setProgress(0);

            // 清除缓存
            mPlaySeekBar.setSecondaryProgress(0);
        }
    };

    // 手势滑动状态
    private int state = DISABLE;
    // 快进/快退位置
    private long mNewPosition = 0;

    /**
     * Set by preparedDanmu when the player enables danmu. It keeps the danmu button visible in
     * createTitleUI and dealTitleView even when the config's mHaveDanmu is false.
     */
    private boolean mIsHaveDanmu = false;

    Context mContext;
    UIControllerListener mPlayListener;
    private UIconfig.CONFIG mConfig;
    private GestureDetector mGestureDetector;
    AudioManager mAudioManager;
    /**
     * The STREAM_MUSIC maximum, read once in the constructor. It is both the cap and the scale
     * factor for the volume gesture.
     */
    int mMaxVolume;

    /**
     * The order of steps matters. The config is read first because every create method checks its
     * flags. getBannarState runs before createBannarUI because the banner's layout depends on the
     * state. The seek bar stays disabled until startInit enables it. The gesture boards are added
     * last, so in this FrameLayout they draw above the bars.
     */
    public MediaControllerView(Context context, UIControllerListener listener, Boolean isLimit) {
        super(context);
        mContext = context;
        mPlayListener = listener;
        mConfig = UIconfig.mCurrentConfig;
        mHaveBannar = mConfig.mHaveBannar;
        mHaveScreenShot = mConfig.mHaveScreenShot;
        mIsLimit = isLimit;
        getBannarState();
        createControllerUI();
        if (mPlaySeekBar != null) {
            mPlaySeekBar.setEnabled(false);
        }
        createTitleUI();
        if (mHaveBannar)
            createBannarUI();
        if (mHaveScreenShot)
            createCaptureUI();
        // Only the orientation at construction is recorded here. Later rotations go through
        // onSizeChanged, which rebuilds the views but leaves mIsfullScreen unchanged.
        if (Utils.getScreenOrientation(context) == Configuration.ORIENTATION_PORTRAIT)
            mIsfullScreen = false;
        else
            mIsfullScreen = true;
        mGestureDetector = new GestureDetector(context, new GestureListener());
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The maximum is read once. The volume gesture assumes it does not change while the view
        // exists.
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        VoiceGestureUI();
        ProgressUI();
        mChangeState = 0;
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 设为可点击，保证能收到后续的触摸事件
            }
        });
    }

    /**
     * Called from updateUI after the old views are removed. It recreates the title bar, control
     * bar, banner and screenshot button, so they pick up the current orientation. A newly created
     * control bar starts VISIBLE, so the first branch re-arms the 5000 ms auto-hide.
     */
    private void createUI() {
        createControllerUI();
        createTitleUI();
        mIsShowController = true;
        if (mHaveBannar)
            createBannarUI();
        if (mHaveScreenShot)
            createCaptureUI();

        if (mControllerLayout.getVisibility() == VISIBLE) {
            mHandler.removeMessages(HIDE_CONTROLLER);
            mHandler.removeMessages(HIDE_BANNAR);
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
        } else {
            if (mHaveBannar)
                mHandler.removeMessages(HIDE_BANNAR);
        }
    }

    /**
     * Adds a 79 x 60 dp screenshot button at the right edge, centred vertically. In portrait the
     * button is hidden and its click listener removed. showController and hideController toggle it
     * only in landscape.
     */
    private void createCaptureUI() {
        mScreenShotLayout = new LinearLayout(mContext);
        mScreenShotLayout.setGravity(Gravity.RIGHT | Gravity.CENTER);
        mScreenShotBtn = new ImageView(mContext);
        mScreenShotBtn.setImageDrawable(Utils.DRAWABLEFROMASSETS("screen_shot.png",
                Utils.DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));

        FrameLayout.LayoutParams capturParams = new FrameLayout.LayoutParams((int) (79 * Utils.sDensity),
                (int) (60 * Utils.sDensity));
        mScreenShotBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mPlayListener.preparedScreenShot();
            }
        });
        mScreenShotLayout.addView(mScreenShotBtn, capturParams);
        addView(mScreenShotLayout);
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
            mScreenShotLayout.setVisibility(GONE);
            mScreenShotBtn.setOnClickListener(null);
        }
    }

    /**
     * 动态创建AIUI
     */
    private void createTitleUI() {
        // Builds the top bar from left to right: back, title (the only weighted child), danmu,
        // DLNA, "more", then a battery-and-clock column. Its height comes from getCurrentHeigth.
        // dealTitleView(true) at the end applies the orientation's visibility rules over the
        // defaults set here.
        mTitleLayout = new LinearLayout(mContext);

        mTitleLayout.setGravity(Gravity.TOP);
        mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
        mTitleLayout.setOnClickListener(mLisTodo);

        // 返回
        mBack = new ImageView(mContext);

        mBack.setPadding((int) (16 * Utils.sDensity), 0, 0, 0);
        mBack.setImageDrawable(setbg("ic_back_bg_player.png", "ic_back_bg_player_s.png", Utils.DIRECTORY.COMMON));
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        mBack.setScaleType(ScaleType.CENTER);
        mTitleLayout.addView(mBack, backParams);
        mBack.setVisibility(VISIBLE);
        mBack.setOnClickListener(mBackListener);

        // 剧集名
        mTitle = new TextView(mContext);
        // The title comes from the listener's video info when present, otherwise it is empty.
        // startInit sets it again once playback starts.
        if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmTitle() != null)
            mTitle.setText(mPlayListener.getVideoInfoUI().getmTitle());
        else
            mTitle.setText("");
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        else
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setSingleLine(true);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1 / 2f);
        // In portrait, tapping the title calls pagerOnClick. In landscape the tap is ignored.
        mTitle.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                    mPlayListener.pagerOnClick();
                }
            }
        });

        mTitleLayout.addView(mTitle, titleParams);

        // 弹幕
        mDanmu = new TextView(mContext);
        LinearLayout.LayoutParams danmaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        danmaParams.leftMargin = (int) (12 * Utils.sDensity);
        danmaParams.rightMargin = (int) (12 * Utils.sDensity);
        danmaParams.gravity = Gravity.CENTER;
        mDanmu.setGravity(Gravity.CENTER);
        mDanmu.setText("弹幕");
        mDanmu.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("bullet_off.png", Utils.DIRECTORY.COMMON, mContext,
                4 * Utils.sDensity / 5f));
        mDanmu.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        mDanmu.setTextColor(Color.WHITE);
        mIsBullet = false;
        mTitleLayout.addView(mDanmu, danmaParams);

        mDanmu.setOnClickListener(mDanmuListener);

        // The danmu button starts hidden unless either the config or a prior preparedDanmu(true)
        // allows it.
        if (mConfig != null) {
            if (!mConfig.mHaveDanmu && !mIsHaveDanmu)
                mDanmu.setVisibility(GONE);
        }

        int dlnaPaddingLeft = (int) (12 * Utils.sDensity);
        int dlnaPaddingRight = (int) (12 * Utils.sDensity);
        mDlna = new ImageView(mContext);
        mDlna.setScaleType(ScaleType.CENTER);
        mDlna.setImageDrawable(setbgWithScale("icon_tv_small.png", "icon_tv_small.png", Utils.DIRECTORY.DLNA,
                2f / 3, 2f / 3));

        mDlna.setPadding(dlnaPaddingLeft, 0, dlnaPaddingRight, 0);
        LinearLayout.LayoutParams dlnaParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);
        mTitleLayout.addView(mDlna, dlnaParams);
        mDlna.setOnClickListener(mDlnaListener);
        if (!mConfig.mHaveDlna) {
            mDlna.setVisibility(GONE);
        }

        if (mIsDlnaShowing || (mConfig != null && !mConfig.mHaveDlna))
            mDlna.setVisibility(GONE);
        else
            mDlna.setVisibility(VISIBLE);

        // 更多
        mMore = new ImageView(mContext);
        mMore.setScaleType(ScaleType.CENTER);
        mMore.setImageDrawable(setbgWithScale("player_morebt_normal.png", "player_morebt_hover.png",
                Utils.DIRECTORY.COMMON, 2f / 3, 2f / 3));
        mMore.setPadding(dlnaPaddingLeft, 0, dlnaPaddingRight, 0);
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.MATCH_PARENT);

        if (mConfig != null) {
            if (!mConfig.mHaveShowMore) {
                mMore.setVisibility(GONE);
            }
        }

        mMore.setOnClickListener(mShowMoreListener);

        mTitleLayout.addView(mMore, moreParams);

        // 电池
        mPowerLayout = new LinearLayout(mContext);
        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.setOrientation(LinearLayout.VERTICAL);
        mPower = new BatteryView(mContext);
        mPower.setScaleType(ScaleType.CENTER);

        // The battery view and the clock each take a 0.5 weight in the vertical column, so they
        // split its height equally.
        LinearLayout.LayoutParams powerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);
        mPowerLayout.setGravity(Gravity.CENTER);
        mPowerLayout.addView(mPower, powerParams);

        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, 0.5f);

        DigitalClock clock = new DigitalClock(mContext);
        clock.setGravity(Gravity.CENTER);
        clock.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

        clock.setTextColor(Color.rgb(179, 179, 179));
        mPowerLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 只拦截点击
            }
        });

        mPowerLayout.addView(clock, timeParams);
        LinearLayout.LayoutParams batParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        batParams.leftMargin = (int) (12 * Utils.sDensity);
        batParams.rightMargin = (int) (16 * Utils.sDensity);
        batParams.gravity = Gravity.CENTER;
        mTitleLayout.addView(mPowerLayout, batParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getCurrentHeigth());
        params.gravity = Gravity.TOP;
        addView(mTitleLayout, params);

        dealTitleView(true);
    }

    /**
     * In portrait the bar stays visible on a transparent background with only the back button (if
     * the config allows it), and the flag is ignored. In landscape, true slides the bar in from
     * -110 px over 100 ms and restores each child per the config. false slides the bar up by 110
     * px and sets it to GONE only when the animation ends.
     */
    private void dealTitleView(boolean animatonFlag) {
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
            mTitleLayout.setVisibility(VISIBLE);
            if (mConfig != null && !mConfig.mHaveBackLiteBtn) {
                mBack.setVisibility(View.INVISIBLE);
                mBack.setOnClickListener(null);
            } else
                mBack.setVisibility(VISIBLE);
            mTitle.setVisibility(View.INVISIBLE);
            mDanmu.setVisibility(View.GONE);
            mMore.setVisibility(GONE);
            mPowerLayout.setVisibility(GONE);
            mTitleLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            mTitleLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                    Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
            // The children's visibilities are reapplied here, on every show, because the portrait
            // branch hides them and the layout can be reused across a visibility toggle.
            if (animatonFlag) {
                mFadeInAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, -110, Animation.ABSOLUTE, 0);
                mFadeInAnim.reset();
                mFadeInAnim.setDuration(100);
                mTitleLayout.setVisibility(VISIBLE);
                mTitleLayout.setAnimation(mFadeInAnim);
                if (mConfig != null && !mConfig.mHaveBackBtn) {
                    mBack.setVisibility(View.INVISIBLE);
                    mBack.setOnClickListener(null);
                } else
                    mBack.setVisibility(VISIBLE);
                mTitle.setVisibility(View.VISIBLE);
                if (mConfig != null && !mConfig.mHaveDanmu && !mIsHaveDanmu)
                    mDanmu.setVisibility(View.GONE);
                else
                    mDanmu.setVisibility(View.VISIBLE);

                if (mConfig != null && !mConfig.mHaveShowMore) {
                    mMore.setVisibility(View.GONE);
                    mMore.setOnClickListener(null);
                } else
                    mMore.setVisibility(View.VISIBLE);

                mPowerLayout.setVisibility(VISIBLE);

                mFadeInAnim.startNow();
            } else {
                // 渐弱
                mFadeOutAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, -110);
                mFadeOutAnim.reset();
                mFadeOutAnim.setDuration(100);
                // The bar is set to GONE in onAnimationEnd rather than immediately, so the
                // slide-out stays visible for its 100 ms.
                mFadeOutAnim.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mTitleLayout.setVisibility(GONE);
                    }
                });
                mTitleLayout.setAnimation(mFadeOutAnim);
                mFadeOutAnim.startNow();
            }
        }
    }

    /**
     * Builds a two-image state list. Pressed and focused states show the second image; plain
     * enabled and empty states show the first. A StateListDrawable uses the first entry that
     * matches, so the pressed entry has to come before the plain enabled one. The scale is 0.4 ×
     * density in portrait and 0.45 × density in landscape; at density 3 that is 1.2 and 1.35.
     */
    public StateListDrawable setbg(String image1Name, String image2Name, Utils.DIRECTORY image_dir) {

        StateListDrawable sld = new StateListDrawable();
        float density;
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            density = 2 * Utils.sDensity / 5;
        else
            density = 9 * Utils.sDensity / 20;

        Drawable d1 = Utils.DRAWABLEFROMASSETS(image1Name, image_dir, mContext, density);
        Drawable d2 = Utils.DRAWABLEFROMASSETS(image2Name, image_dir, mContext, density);
        Drawable d3 = Utils.DRAWABLEFROMASSETS(image2Name, image_dir, mContext, density);

        sld.addState(PRESSED_ENABLED_STATE_SET, d3);
        sld.addState(ENABLED_FOCUSED_STATE_SET, d2);
        sld.addState(ENABLED_STATE_SET, d1);
        sld.addState(FOCUSED_STATE_SET, d2);
        sld.addState(EMPTY_STATE_SET, d1);
        return sld;

    }

    /**
     * Same state mapping as setbg, but the caller chooses the scale for each orientation. For
     * example, 2/3 at density 3 gives 2.0. Call this again after an orientation change to get the
     * other scale.
     */
    public StateListDrawable setbgWithScale(String image1Name, String image2Name, Utils.DIRECTORY image_dir,
                                            float portScale, float landScale) {

        StateListDrawable sld = new StateListDrawable();
        float density;
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            density = portScale * Utils.sDensity;
        else
            density = landScale * Utils.sDensity;

        Drawable d1 = Utils.DRAWABLEFROMASSETS(image1Name, image_dir, mContext, density);
        Drawable d2 = Utils.DRAWABLEFROMASSETS(image2Name, image_dir, mContext, density);
        Drawable d3 = Utils.DRAWABLEFROMASSETS(image2Name, image_dir, mContext, density);

        sld.addState(PRESSED_ENABLED_STATE_SET, d3);
        sld.addState(ENABLED_FOCUSED_STATE_SET, d2);
        sld.addState(ENABLED_STATE_SET, d1);
        sld.addState(FOCUSED_STATE_SET, d2);
        sld.addState(EMPTY_STATE_SET, d1);
        return sld;

    }

    /**
     * 创建控制UI
     */
    private void createControllerUI() {
        // Builds the bottom bar from left to right: play/pause, next, the landscape current-time
        // label, the seek bar, the portrait current-time label, total time, full screen,
        // definition and episode. Orientation, config and listener data decide which children are
        // GONE. updateUI calls this again after size changes, so state kept in fields
        // (mVideoState, mLastTotleTime) carries over to the new views.
        mControllerLayout = new LinearLayout(mContext);
        mControllerLayout.setGravity(Gravity.BOTTOM);
        mControllerLayout.setOrientation(LinearLayout.HORIZONTAL);
        mControllerLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
        mControllerLayout.setOnClickListener(mLisTodo);

        // 播放暂停按钮
        mStartPauseButton = new ImageView(mContext);

        // The icon follows mVideoState, so a bar rebuilt during playback still shows the pause
        // icon.
        if (mVideoState == VideoState.PLAY_START)
            mStartPauseButton.setImageDrawable(setbg("control_icon_pause_n.png", "control_icon_pause_s.png",
                    Utils.DIRECTORY.CONTROLLERBASE));
        else
            mStartPauseButton.setImageDrawable(setbg("control_icon_play_n.png", "control_icon_play_s.png",
                    Utils.DIRECTORY.CONTROLLERBASE));

        int padding_left;
        int padding_right;
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
            padding_left = (int) (18 * Utils.sDensity);
            padding_right = (int) (14 * Utils.sDensity);
        } else {
            padding_left = (int) (22.5 * Utils.sDensity);
            padding_right = (int) (18 * Utils.sDensity);
        }
        mStartPauseButton.setPadding(padding_left, 0, padding_right, 0);
        LinearLayout.LayoutParams playParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mStartPauseButton.setScaleType(ScaleType.CENTER);
        mControllerLayout.addView(mStartPauseButton, playParams);
        // Click handling has three paths. While playing, it pauses and switches to the play icon.
        // After the end or before the first start, it asks for a replay and leaves the state for
        // startInit to update. In any other state (paused), it resumes and switches to the pause
        // icon.
        mStartPauseButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mPlayListener == null) {
                    return;
                }
                if (mVideoState == VideoState.PLAY_START) {
                    mPlayListener.preparedPauseOnClick();
                    mVideoState = VideoState.PLAY_PAUSE;
                    mStartPauseButton.setImageDrawable(setbg("control_icon_play_n.png", "control_icon_play_s.png",
                            Utils.DIRECTORY.CONTROLLERBASE));
                } else if (mVideoState == VideoState.PLAY_END || mVideoState == VideoState.PLAY_IDLE) {
                    mPlayListener.preparedPlayReplay();
                } else {
                    mPlayListener.preparedStartOnClick();
                    mVideoState = VideoState.PLAY_START;
                    mStartPauseButton.setImageDrawable(setbg("control_icon_pause_n.png",
                            "control_icon_pause_s.png", Utils.DIRECTORY.CONTROLLERBASE));
                }
            }
        });

        // next播放
        mNextButton = new ImageView(mContext);
        mNextButton.setImageDrawable(setbgWithScale("control_icon_next_n.png", "control_icon_next_s.png",
                Utils.DIRECTORY.CONTROLLERBASE, 0.5f, 0.5f));

        LinearLayout.LayoutParams nextBtnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mNextButton.setScaleType(ScaleType.CENTER);
        mNextButton.setPadding(padding_left, 0, padding_right, 0);

        mControllerLayout.addView(mNextButton, nextBtnParams);

        // Asks for the episode after the current index, as reported by the listener's video info.
        mNextButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mPlayListener == null || mPlayListener.getVideoInfoUI() == null) {
                    return;
                }
                // 播放下一集
                mPlayListener.preparedPlayOnClick(mPlayListener.getVideoInfoUI().getNowEspi() + 1);
            }
        });

        // The next button stays visible only if all of these hold: the config allows episodes, the
        // screen is landscape, episode info exists and the current video is not the last. dealview
        // applies the same rule.
        if (mConfig != null) {
            if (!mConfig.mHaveEspi) {
                mNextButton.setVisibility(View.GONE);
            }
        }
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
            mNextButton.setVisibility(View.GONE);
        }

        if (mPlayListener != null) {
            if (mPlayListener.getEpisodeInfo() == null || mPlayListener.getEpisodeInfo().isLastVideo()) {
                mNextButton.setVisibility(View.GONE);
            }
        }

        // 播放开始的时间
        mCurrentPlayTimeBefore = new TextView(mContext); // <00：00>
        LinearLayout.LayoutParams currentBeforeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCurrentPlayTimeBefore.setGravity(Gravity.CENTER);
        mCurrentPlayTimeBefore.setText("00:00");
        mCurrentPlayTimeBefore.setTextColor(Color.rgb(255, 255, 255));
        mCurrentPlayTimeBefore.setPadding((int) (10 * Utils.sDensity), 0, (int) (10 * Utils.sDensity), 0);
        currentBeforeParams.rightMargin = (int) (10 * Utils.sDensity);
        mControllerLayout.addView(mCurrentPlayTimeBefore, currentBeforeParams);
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
            mCurrentPlayTimeBefore.setVisibility(View.GONE);
        }
        mCurrentPlayTimeBefore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 只拦截点击
            }
        });

        LinearLayout playSeekBackgroud = new LinearLayout(mContext);
        playSeekBackgroud.setGravity(Gravity.CENTER);
        playSeekBackgroud.setOrientation(LinearLayout.HORIZONTAL);

        // 进度条
        mPlaySeekBar = new SeekBar(mContext);
        mPlaySeekBar.setPadding((int) (10 * Utils.sDensity), 0, (int) (10 * Utils.sDensity), 0);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        mPlaySeekBar.setMinimumHeight((int) (3 * Utils.sDensity));
        mPlaySeekBar.setIndeterminate(false);

        // The seek bar's default progress drawable is a LayerDrawable. The loop rebuilds it layer
        // by layer, matching layers by id. The progress layer's image is wrapped in a
        // left-anchored horizontal ClipDrawable, so its level (0 to 10000) controls how much width
        // shows. Copying the current level keeps the fill where it was.
        LayerDrawable progressDrawable = (LayerDrawable) mPlaySeekBar.getProgressDrawable();
        Drawable[] layers = new Drawable[progressDrawable.getNumberOfLayers()];

        for (int i = 0; i < progressDrawable.getNumberOfLayers(); ++i) {
            int id = progressDrawable.getId(i);

            switch (id) {
                case android.R.id.background:
                    layers[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
                            Utils.DIRECTORY.COMMON, mContext, 3 * Utils.sDensity / 2.0f);

                    break;
                case android.R.id.progress:
                    layers[i] = progressDrawable.getDrawable(i);
                    Drawable d = Utils.DRAWABLEFROMASSETS("progress_bg04.9.png",
                            Utils.DIRECTORY.CONTROLLERBASE, mContext, 3 * Utils.sDensity / 2.0f);
                    ClipDrawable dd = new ClipDrawable(d, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                    dd.setLevel(layers[i].getLevel());
                    layers[i] = dd;
                    break;
                case android.R.id.secondaryProgress:
                    layers[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
                            Utils.DIRECTORY.COMMON, mContext, 3 * Utils.sDensity / 2.0f);
                    break;
                default:
                    break;

            }

        }

        LayerDrawable newDrawable = new LayerDrawable(layers);
        mPlaySeekBar.setProgressDrawable(newDrawable);

        mPlaySeekBar.setFocusable(true);

        // The thumb scale is 0.45 × density in portrait and 0.5 × density in landscape.
        float seekScale = (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) ? 9 * Utils.sDensity / 20 : Utils.sDensity / 2;
        Drawable drawable = Utils.DRAWABLEFROMASSETS("progress_button.png", Utils.DIRECTORY.CONTROLLERBASE,
                mContext, seekScale);

        mPlaySeekBar.setThumb(drawable);
        // A range of 1000 gives 0.1% steps. The Timer task, the seek callbacks and seekRel all
        // convert time to this scale by multiplying by 1000 and dividing by the total.
        mPlaySeekBar.setMax(1000);
        // The offset is half the thumb's width, so the thumb is centred on the track at 0 and at
        // 1000.
        mPlaySeekBar.setThumbOffset(drawable.getIntrinsicWidth() / 2);
        // The method is looked up by reflection, so the code works on SeekBar classes that lack
        // it. Any lookup or call failure is swallowed.
        try {
            Method method = mPlaySeekBar.getClass().getMethod("setEnableRoundCorner", boolean.class);
            method.invoke(mPlaySeekBar, false);
        } catch (NoSuchMethodException | IllegalArgumentException | IllegalAccessException
                | InvocationTargetException e) {
            // 部分系统的SeekBar没有该方法，忽略
        }
        mPlaySeekBar.setSecondaryProgress(0);
        //使之可以显示未缓存状态
        Utils.setFieldValue(mPlaySeekBar, "mOnlyIndeterminate", false);
        mPlaySeekBar.setOnSeekBarChangeListener(mSeekBarListener);
        playSeekBackgroud.addView(mPlaySeekBar, seekParams);

        // The weight of 1 lets the seek bar area absorb the width left after the fixed-size
        // buttons and labels.
        LinearLayout.LayoutParams seekLLParams = new LinearLayout.LayoutParams(200,
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        mControllerLayout.addView(playSeekBackgroud, seekLLParams);

        mCurrentPlayTime = new TextView(mContext);
        LinearLayout.LayoutParams currentTimeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mCurrentPlayTime.setGravity(Gravity.CENTER);
        mCurrentPlayTime.setText("00:00");
        mCurrentPlayTime.setTextColor(Color.rgb(255, 255, 255));
        mCurrentPlayTime.setPadding((int) (10 * Utils.sDensity), 0, (int) (0 * Utils.sDensity), 0);
        currentTimeParams.leftMargin = (int) (10 * Utils.sDensity);
        mCurrentPlayTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                    mPlayListener.pagerOnClick();
                }
            }
        });
        mControllerLayout.addView(mCurrentPlayTime, currentTimeParams);
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
            mCurrentPlayTime.setVisibility(View.GONE);
        }

        // 播放总时间
        mTotleTime = new TextView(mContext);
        LinearLayout.LayoutParams totleTimeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTotleTime.setGravity(Gravity.CENTER);
        // A rebuilt bar shows the remembered total. The first build shows a zero placeholder,
        // which in portrait carries a "/" prefix so that it reads after the current time.
        if (mLastTotleTime != 0) {
            setTotalTime(mLastTotleTime);
        } else {
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
                mTotleTime.setText("00:00");
            } else {
                mTotleTime.setText("/00:00");
            }
        }
        mTotleTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                    mPlayListener.pagerOnClick();
                }
            }
        });
        mTotleTime.setTextColor(Color.rgb(136, 136, 136));
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE)
            totleTimeParams.leftMargin = (int) (15 * Utils.sDensity);
        totleTimeParams.rightMargin = (int) (15 * Utils.sDensity);
        mControllerLayout.addView(mTotleTime, totleTimeParams);

        // 全屏
        mFullScreen = new ImageView(mContext);
        mFullScreen.setImageDrawable(setbgWithScale("control_icon_full_screen_n.png",
                                                    "control_icon_full_screen_p.png",
                                                    Utils.DIRECTORY.CONTROLLERBASE,
                                                    0.5f,
                                                    0.5f));

        padding_left = (int) (9 * Utils.sDensity);
        padding_right = (int) (18 * Utils.sDensity);
        mFullScreen.setPadding(padding_left, 0, padding_right, 0);
        LinearLayout.LayoutParams fullParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mFullScreen.setScaleType(ScaleType.CENTER);
        mControllerLayout.addView(mFullScreen, fullParams);
        mFullScreen.setOnClickListener(mFullScreenLis);
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
            mFullScreen.setVisibility(View.GONE);
        }

        // 分辨率
        int[][] state = new int[][]{PRESSED_ENABLED_STATE_SET, ENABLED_FOCUSED_STATE_SET,
                ENABLED_STATE_SET, FOCUSED_STATE_SET, EMPTY_STATE_SET};
        // Orange for the pressed and focused states, white otherwise. The definition and episode
        // labels share this list.
        int stateColor[] = new int[]{Color.parseColor("#FF7F00"),
                Color.parseColor("#FF7F00"), Color.parseColor("#FFFFFF"),
                Color.parseColor("#FF7F00"), Color.parseColor("#FFFFFF")};
        ColorStateList csl = new ColorStateList(state, stateColor);

        mDefination = new TextView(mContext);
        padding_left = (int) (18 * Utils.sDensity);
        padding_right = (int) (15 * Utils.sDensity);
        mDefination.setPadding(padding_left, 0, padding_right, 0);
        LinearLayout.LayoutParams definParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The label shows only the first two characters of the definition's display name, so the
        // name needs at least two characters. "标清" is the fallback when the listener has no
        // current definition.
        if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn().getmDefnShowName() != null) {
            mDefination.setText(mPlayListener.getVideoInfoUI().getmCurDefn().getmDefnShowName()
                                        .substring(0, 2));
        } else {
            mDefination.setText("标清");
        }
        mDefination.setTextColor(csl);
        mDefination.setGravity(Gravity.CENTER);
        mControllerLayout.addView(mDefination, definParams);
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
            mDefination.setVisibility(View.GONE);
        }
        if (mConfig != null) {
            if (!mConfig.mHaveDefn) {
                mDefination.setVisibility(View.GONE);
            }
        }
        mDefination.setOnClickListener(mDefnClickListener);

        // 集数
        mEpisode = new TextView(mContext);
        padding_left = (int) (15 * Utils.sDensity);
        padding_right = (int) (15 * Utils.sDensity);
        mEpisode.setPadding(padding_left, 0, padding_right, 0);
        LinearLayout.LayoutParams episodeParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getVideoItemType() != null)
            mEpisode.setText(mPlayListener.getVideoInfoUI().getVideoItemType());
        else
            mEpisode.setText("剧集");
        mEpisode.setSingleLine(true);
        mEpisode.setTextColor(csl);
        mEpisode.setGravity(Gravity.CENTER);

        if (mConfig != null) {
            if (!mConfig.mHaveEspi) {
                mEpisode.setVisibility(GONE);
            }
        }

        // The episode button is hidden when the listener has no episode info, whatever the config
        // says.
        if (mPlayListener != null && mPlayListener.getEpisodeInfo() == null) {
            mEpisode.setVisibility(View.GONE);
        }

        // The episode panel is built only once, on the first control bar build that has episode
        // info. startInit removes and rebuilds it for each new video.
        if (mEspiLayout == null) {
            if (mPlayListener != null && mPlayListener.getEpisodeInfo() != null) {
                espiListShow(mPlayListener.getEpisodeInfo());
            } else {
                LogUtil.printTag(FILENAME, 0, 50, TAG, "暂时没有剧集信息");
            }
        }
        mControllerLayout.addView(mEpisode, episodeParams);
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
            mEpisode.setVisibility(View.GONE);
        }

        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
            mCurrentPlayTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mCurrentPlayTimeBefore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mTotleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mEpisode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            mDefination.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else {
            mCurrentPlayTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mTotleTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mCurrentPlayTimeBefore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            mEpisode.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            mDefination.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        }

        mEpisode.setOnClickListener(mespiClickListener);

        FrameLayout.LayoutParams paraaams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, getCurrentHeigth());
        paraaams.gravity = Gravity.BOTTOM;
        // deallive runs before the bar is added, so for play type 1 the time labels and seek bar
        // are hidden from the first frame.
        deallive();
        addView(mControllerLayout, paraaams);

    }

    /**
     * When the video info's play type is 1, the two current-time labels, the total time and the
     * seek bar become INVISIBLE, which keeps their space in the layout. GestureListener also
     * refuses horizontal seeking for play type 1.
     */
    public void deallive() {
        if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmPlayType() == 1) {
            if (mCurrentPlayTime != null && mTotleTime != null && mCurrentPlayTimeBefore != null && mPlaySeekBar != null) {
                mCurrentPlayTime.setVisibility(INVISIBLE);
                mTotleTime.setVisibility(INVISIBLE);
                mCurrentPlayTimeBefore.setVisibility(INVISIBLE);
                mPlaySeekBar.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * The bar height is 40 dp in portrait and 52 dp in landscape; at density 2 that is 80 px or
     * 104 px. The title bar, the control bar and the banner's raised margin all use this value.
     */
    final int getCurrentHeigth() {
        return (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) ? (int) (40 * Utils.sDensity)
                : (int) (52 * Utils.sDensity);
    }

    /**
     * Each event passes through four steps in order: record the volume on ACTION_DOWN, handle a
     * two-finger pinch, let the listener consume the event, then run the GestureDetector and, on
     * ACTION_UP, hide the hint boards and commit a horizontal seek.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int action = event.getAction();
        // The starting volume is captured here, at ACTION_DOWN. GestureListener adds the drag's
        // offset to it, so the volume tracks the finger's total travel rather than accumulating.
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
            if (!mIsDlnaShowing)
                mDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            else
                mDownVolume = mPlayListener.getDlnaVolume();
        }

        // A pinch starts when a second pointer goes down, the config allows multi-touch scaling
        // and mAxis is IDLE. Any ACTION_POINTER_UP ends it.
        if (mConfig != null && mConfig.mHaveMultiTouchScale && (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN
            && mAxis == IDLE) {
            mScale = true;
            oldDist = FloatMath
                    .sqrt(((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)))
                          + ((event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1))));
        } else if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP) {
            mScale = false;
        }

        if (mScale && (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
            newDist = FloatMath
                    .sqrt(((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)))
                          + ((event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1))));
            // Each pixel of change in finger spacing adds 0.01 to the scale. For example, fingers
            // spreading from 200 px to 250 px raise scaleRate by 0.5; the result is then clamped
            // to the range 1.0 to 3.0.
            scaleRate += (newDist - oldDist) / 100;
            if (scaleRate < 1f)
                scaleRate = 1f;
            else if (scaleRate > 3f)
                scaleRate = 3f;
            int centerX;
            int centerY = 0;
            // With exactly two pointers the centre is their midpoint; otherwise both coordinates
            // stay 0. The x coordinate is passed negated to setVideoScaleParam.
            if (event.getPointerCount() == 2) {
                centerX = (int) (event.getX(0) + event.getX(1)) / 2;
                centerY = (int) (event.getY(0) + event.getY(1)) / 2;
            } else {
                centerX = 0;
            }
            mPlayListener.setVideoScaleParam(-centerX, centerY, scaleRate);
            oldDist = newDist;
        }

        // If the listener consumes the event, the method returns here. The GestureDetector and the
        // ACTION_UP cleanup below then do not run for that event.
        if (mPlayListener != null && mPlayListener.onTouch(event))
            return true;
        mGestureDetector.onTouchEvent(event);

        // 处理手势移动完
        if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
            // On finger lift both hint boards are hidden. A drag that was classified as horizontal
            // seeks to the position seekRel last computed, and the gesture state goes back to
            // DISABLE for the next touch.
            if (mGesturePlayLayout != null && mGesturePlayLayout.getVisibility() == VISIBLE) {
                mGesturePlayLayout.setVisibility(View.GONE);
            }
            if (mVoiceLayout != null && mVoiceLayout.getVisibility() == VISIBLE) {
                mVoiceLayout.setVisibility(View.GONE);
            }
            if (mPlayListener != null && state == SCROLL_HORIZONTAL)
                mPlayListener.seekPlayOnClick((int) mNewPosition);

            state = DISABLE;

        }

        return super.onTouchEvent(event);
    }

    /**
     * 隐藏conbar
     */
    final void hideController() {
        // The control bar is set to GONE at once, and the 100 ms slide-down animation is attached
        // afterwards. The title bar hides through dealTitleView(false). The banner's bottom margin
        // is animated down to match the bar's absence.
        mIsShowController = false;

        // 渐弱
        mFadeOutAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 110);
        mFadeOutAnim.reset();
        mFadeOutAnim.setDuration(100);
        mControllerLayout.setVisibility(GONE);
        mControllerLayout.setAnimation(mFadeOutAnim);
        mFadeOutAnim.startNow();

        dealTitleView(false);

        if (mHaveScreenShot && mScreenShotLayout != null)
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
                mScreenShotLayout.setVisibility(GONE);
            }

        if (mHaveBannar == true) {
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                // bannar随控制条下移
                Animation bannarHidePortAnim = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // The bottom margin moves from the bar height + 4 dp down to 5 dp. For
                        // example, at density 2 in portrait it goes from 88 px to 10 px, reaching
                        // 88 + (10 − 88) × 0.5 = 49 px halfway through. Calling setLayoutParams
                        // each frame triggers a new layout, so the banner moves with the
                        // animation.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannarLayout.getLayoutParams();
                        int shownMargin = getCurrentHeigth() + (int) (4 * Utils.sDensity);
                        int hiddenMargin = (int) (5 * Utils.sDensity);
                        params.bottomMargin = shownMargin + (int) ((hiddenMargin - shownMargin) * interpolatedTime);
                        mBannarLayout.setLayoutParams(params);
                    }
                };
                bannarHidePortAnim.setDuration(100);
                mBannarLayout.startAnimation(bannarHidePortAnim);

            } else {

                Animation bannarHideLandAnim = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // In landscape the margin moves from the bar height + 5 dp down to 10 dp.
                        // These are the same values createBannarUI uses for the shown and hidden
                        // positions.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannarLayout.getLayoutParams();
                        int shownMargin = getCurrentHeigth() + (int) (5 * Utils.sDensity);
                        int hiddenMargin = (int) (10 * Utils.sDensity);
                        params.bottomMargin = shownMargin + (int) ((hiddenMargin - shownMargin) * interpolatedTime);
                        mBannarLayout.setLayoutParams(params);
                    }
                };
                bannarHideLandAnim.setDuration(100);
                mBannarLayout.startAnimation(bannarHideLandAnim);

            }

        }
    }

    /**
     * 显示controllor
     */
    final void showController() {
        // This reverses hideController. The bar slides up from 110 px over 100 ms, the title
        // slides in, and in landscape the screenshot button reappears. The banner margin animates
        // from its hidden value back to just above the bar, using an accelerate-decelerate curve.
        mIsShowController = true;

        // 渐强
        mFadeInAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                110, Animation.ABSOLUTE, 0);
        mFadeInAnim.reset();
        mFadeInAnim.setDuration(100);
        mControllerLayout.setVisibility(VISIBLE);
        mControllerLayout.setAnimation(mFadeInAnim);
        mFadeInAnim.startNow();

        dealTitleView(true);

        if (mHaveScreenShot)
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE) {
                mScreenShotLayout.setVisibility(VISIBLE);
            }

        if (mHaveBannar == true) {
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                // bannar随控制条上移
                Animation bannarShowPortAnim = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // The interpolation runs from the hidden margin to the shown one. For
                        // example, at density 2 in portrait it goes from 10 px to 88 px.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannarLayout.getLayoutParams();
                        int shownMargin = getCurrentHeigth() + (int) (4 * Utils.sDensity);
                        int hiddenMargin = (int) (5 * Utils.sDensity);
                        params.bottomMargin = hiddenMargin + (int) ((shownMargin - hiddenMargin) * interpolatedTime);
                        mBannarLayout.setLayoutParams(params);
                    }
                };
                bannarShowPortAnim.setDuration(100);
                bannarShowPortAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                mBannarLayout.startAnimation(bannarShowPortAnim);

            } else {
                Animation bannarShowLandAnim = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBannarLayout.getLayoutParams();
                        int shownMargin = getCurrentHeigth() + (int) (5 * Utils.sDensity);
                        int hiddenMargin = (int) (10 * Utils.sDensity);
                        params.bottomMargin = hiddenMargin + (int) ((shownMargin - hiddenMargin) * interpolatedTime);
                        mBannarLayout.setLayoutParams(params);
                    }
                };
                bannarShowLandAnim.setDuration(100);
                bannarShowLandAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                mBannarLayout.startAnimation(bannarShowLandAnim);

            }

        }
    }

    /**
     * 添加listener
     *
     * @param listener
     */
    @Override
    public void setListener(UIControllerListener listener) {
        // Existing click handlers read mPlayListener when they run, so they pick up the new
        // listener. Text already filled in from the old listener's video info stays until the next
        // rebuild or startInit.
        mPlayListener = listener;
    }

    /**
     * Works out the banner state from the device. If the fixed package is installed, the state is
     * INSTALLED. Otherwise, if the download file exists, it is DOWNLOADED; otherwise NODOWNLOAD. A
     * DOWNLOADING state is overwritten whenever this runs.
     */
    private void getBannarState() {
        // 判断是否已安装腾讯视频
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo("com.tencent.qqlive", 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.printTag(FILENAME, 0, 50, TAG, "not install com.tencent.qqlive!");
        }
        if (packageInfo != null) {
            mBannarState = BannarState.INSTALLED;
        } else {
            File apkFile = FileSystem.getProperFile(
                    TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
            if (apkFile != null && apkFile.exists()) {
                mBannarState = BannarState.DOWNLOADED;
            } else
                mBannarState = BannarState.NODOWNLOAD;
        }
    }

    /**
     * 创建bannar
     */
    @SuppressLint("NewApi")
    private void createBannarUI() {

        // The banner is a rounded, dark grey pill with alpha 242 out of 255. Its contents depend
        // on mBannarState, so updateBANNAR rebuilds the whole banner whenever the state changes.
        mBannarLayout = new LinearLayout(mContext);
        mBannarLayout.setGravity(Gravity.CENTER);
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius((int) (50 * Utils.sDensity));
        gd.setColor(Color.rgb(25, 25, 25));
        gd.setAlpha(242);
        mBannarLayout.setBackgroundDrawable(gd);

        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50);

        // The DOWNLOADING layout is a vertical stack: a percentage line above a 0 to 100 progress
        // bar. updateBANNARDownload fills both in.
        if (mBannarState == BannarState.DOWNLOADING) {
            mBannarLayout.setOrientation(LinearLayout.VERTICAL);
            mProgressTextView = new TextView(mContext);
            mProgressTextView.setText("下载中 " + "00%");
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                mProgressTextView.setAlpha((float) 255);
            }
            mProgressTextView.setAlpha((float) 255);

            mProgressTextView.setTextColor(Color.WHITE);
            mProgressTextView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams textParams;
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                mProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (16 * Utils.sDensity));
            } else {
                mProgressTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * Utils.sDensity));
            }
            mProgressTextView.getPaint().setFakeBoldText(true);

            textParams.gravity = Gravity.CENTER_HORIZONTAL;
            mBannarLayout.addView(mProgressTextView, textParams);

            LinearLayout progressLayout = new LinearLayout(mContext);
            progressLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            mBannarLayout.addView(progressLayout, textParams);

            mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 5);
            progressParams.gravity = Gravity.CENTER;
            progressParams.leftMargin = (int) (22 * Utils.sDensity);
            progressParams.rightMargin = (int) (22 * Utils.sDensity);
            mProgressBar.setMinimumHeight(1);
            mProgressBar.setMax(100);
            mProgressBar.setProgress(0);

            // Same layer rebuild as the seek bar: the progress layer becomes a left-clipped
            // ClipDrawable at the current level, and the background and secondary layers are
            // replaced with a track image.
            LayerDrawable progressDrawable = (LayerDrawable) mProgressBar.getProgressDrawable();
            Drawable[] layers = new Drawable[progressDrawable.getNumberOfLayers()];

            for (int i = 0; i < progressDrawable.getNumberOfLayers(); ++i) {
                int id = progressDrawable.getId(i);

                switch (id) {
                    case android.R.id.background:
                        layers[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
                                Utils.DIRECTORY.COMMON, mContext, 3 * Utils.sDensity / 2);
                        break;
                    case android.R.id.progress:

                        layers[i] = progressDrawable.getDrawable(i);

                        Drawable progressImage = Utils
                                .DRAWABLEFROMASSETS("setting_bright_seekbar_progress.9.png",
                                        Utils.DIRECTORY.COMMON, mContext, 3 * Utils.sDensity / 2);
                        ClipDrawable clipDrawable = new ClipDrawable(progressImage, Gravity.LEFT,
                                ClipDrawable.HORIZONTAL);
                        clipDrawable.setLevel(layers[i].getLevel());
                        layers[i] = clipDrawable;
                        break;
                    case android.R.id.secondaryProgress:
                        layers[i] = Utils.DRAWABLEFROMASSETS("setting_bright_seekbar_background_1.9.png",
                                Utils.DIRECTORY.COMMON, mContext, 3 * Utils.sDensity / 2);
                        break;
                    default:
                        break;

                }

            }

            LayerDrawable newDrawable = new LayerDrawable(layers);
            mProgressBar.setProgressDrawable(newDrawable);
            progressLayout.addView(mProgressBar, progressParams);
        } else {
            // Every state other than DOWNLOADING uses a horizontal layout: an icon, then two lines
            // of text. The orange headline depends on mIsLimit, and the smaller line depends on
            // whether the file is downloaded, installed or neither.
            mBannarLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout textLayout = new LinearLayout(mContext);
            textLayout.setOrientation(LinearLayout.VERTICAL);
            ImageView imgView = new ImageView(mContext);

            mBannarText = new TextView(mContext);
            mBannarText.setGravity(Gravity.CENTER);

            mBannarText.setAlpha((float) 255);
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                mBannarText.setAlpha((float) 255);
            }
            mBannarText.setTextColor(Color.WHITE);

            float imgScale;
            LinearLayout.LayoutParams textParams;

            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                imgScale = Utils.sDensity / 2;
                textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (16 * Utils.sDensity));
            } else {

                imgScale = 11 * Utils.sDensity / 20;
                textParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (20 * Utils.sDensity));
            }

            textLayout.addView(mBannarText, textParams);

            mBannarImage = new TextView(mContext);
            mBannarImage.setTextColor(Color.WHITE);
            if (android.os.Build.VERSION.SDK_INT >= 14) {
                mBannarImage.setAlpha((float) 255);
            }
            mBannarImage.setAlpha((float) 255);
            mBannarImage.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            textLayout.addView(mBannarImage, textParams);
            Drawable img;
            String txt;
            if (mBannarState == BannarState.DOWNLOADED) {
                img = Utils.DRAWABLEFROMASSETS("icon_ok.png", Utils.DIRECTORY.COMMON, mContext,
                        imgScale);
                txt = "点击安装";
                mBannarImage.setText("腾讯视频等你");
            } else if (mBannarState == BannarState.INSTALLED) {
                img = Utils.DRAWABLEFROMASSETS("icon_open.png", Utils.DIRECTORY.COMMON, mContext,
                        imgScale);
                if (mIsLimit)
                    txt = "看完整版";
                else
                    txt = "更多推荐";
                mBannarImage.setText("打开腾讯视频");
            } else {
                img = Utils.DRAWABLEFROMASSETS("icon_download.png", Utils.DIRECTORY.COMMON,
                        mContext, imgScale);
                if (mIsLimit)
                    txt = "看完整版";
                else
                    txt = "更多推荐";
                mBannarImage.setText("下载腾讯视频");
            }

            mBannarText.getPaint().setFakeBoldText(true);
            mBannarText.setText(txt);
            mBannarText.setTextColor(Color.rgb(255, 112, 0));

            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                mBannarImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                mBannarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else {
                mBannarImage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
                mBannarText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }

            imgView.setImageDrawable(img);
            mBannarLayout.addView(imgView);
            mBannarLayout.addView(textLayout);
        }

        FrameLayout.LayoutParams framePara;
        // 按钮偏移
        if (!mIsShowController) {
            // The banner sits at the bottom right. When the controls are hidden it uses a small
            // bottom margin; when they are shown, the margin is the bar height plus 4 dp
            // (portrait) or 5 dp (landscape). These values match the hidden and shown margins in
            // the hide and show animations.
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                framePara = new FrameLayout.LayoutParams((int) (115 * Utils.sDensity),
                        (int) (38 * Utils.sDensity));

                framePara.rightMargin = (int) (5 * Utils.sDensity);
                framePara.bottomMargin = (int) (5 * Utils.sDensity);
            } else {
                framePara = new FrameLayout.LayoutParams((int) (125 * Utils.sDensity),
                        (int) (45 * Utils.sDensity));
                framePara.bottomMargin = (int) (10 * Utils.sDensity);
                framePara.rightMargin = (int) (15 * Utils.sDensity);
            }

        } else {
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT) {
                framePara = new FrameLayout.LayoutParams((int) (115 * Utils.sDensity),
                        (int) (38 * Utils.sDensity));
                framePara.bottomMargin = getCurrentHeigth() + (int) (4 * Utils.sDensity);
                framePara.rightMargin = (int) (5 * Utils.sDensity);
            } else {
                framePara = new FrameLayout.LayoutParams((int) (125 * Utils.sDensity),
                        (int) (45 * Utils.sDensity));
                framePara.bottomMargin = getCurrentHeigth() + (int) (5 * Utils.sDensity);
                framePara.rightMargin = (int) (15 * Utils.sDensity);
            }
        }

        framePara.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mBannarLayout.setOnClickListener(mDownloadOrLauch);
        // The banner is kept hidden while DLNA is showing, even after a rebuild.
        if (mIsDlnaShowing) {
            mBannarLayout.setVisibility(View.GONE);
        }
        addView(mBannarLayout, framePara);
    }

    /**
     * The panel slides in from 600 px to the right over 100 ms, and the controller is locked
     * against single-tap hiding. The auto-hide and banner timers are cancelled and DEALVIEW is
     * scheduled for 5000 ms. The caller checks that mShowMoreLayout is not null first.
     */
    final void showMore() {
        mFadeInAnim = new TranslateAnimation(Animation.ABSOLUTE, 600, Animation.ABSOLUTE, 0, Animation.ABSOLUTE,
                0, Animation.ABSOLUTE, 0);
        mFadeInAnim.reset();
        mFadeInAnim.setDuration(100);
        mShowMoreLayout.setVisibility(View.VISIBLE);
        mShowMoreLayout.setAnimation(mFadeInAnim);
        mShowMoreLayout.setOnClickListener(mLisTodo);
        mFadeInAnim.startNow();

        mFixController = true;
        mHandler.removeMessages(HIDE_CONTROLLER);
        if (mHaveBannar) {
            mBannarLayout.setVisibility(View.GONE);
            mHandler.removeMessages(HIDE_BANNAR);
        }
        mHandler.sendEmptyMessageDelayed(DEALVIEW, 5000);
    }

    /**
     * 准备展示界面
     */
    private void defnListShow(List defnInfoList, String curDefin) {
        // A null list returns before any change, so the previous panel and mDefnInfoUIs stay as
        // they were.
        if (defnInfoList == null)
            return;

        mDefnInfoUIs = defnInfoList;

        // A visible old panel is hidden and its reference dropped before the new panel is built.
        if (mDefnLayout != null && mDefnLayout.getVisibility() == VISIBLE) {
            mDefnLayout.setVisibility(View.GONE);
            mDefnLayout = null;
        }

        mDefnLayout = new LinearLayout(mContext);
        mDefnLayout.setOnClickListener(mLisTodo);
        mDefnLayout.setGravity(Gravity.CENTER);
        mDefnLayout.setOrientation(LinearLayout.VERTICAL);
        mDefnLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));

        LinearLayout displayID = new LinearLayout(mContext);
        displayID.setOrientation(LinearLayout.VERTICAL);

        // Each entry becomes a row whose view id is its index; getRadioButtonListener reads that
        // id back. The entry whose code equals curDefin is shown in orange. A separator goes after
        // every row except the last, so n entries get n − 1 separators.
        for (int i = 0; i < defnInfoList.size(); i++) {
            TextView txt = new TextView(mContext);
            txt.setText(((DefnInfoUI) defnInfoList.get(i)).getmDefnShowName());
            if (((DefnInfoUI) defnInfoList.get(i)).getmDefn().equals(curDefin)) {
                txt.setTextColor(Color.rgb(255, 112, 0));
            } else
                txt.setTextColor(Color.WHITE);
            txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            txt.setGravity(Gravity.CENTER);
            txt.setId(i);
            txt.setOnClickListener(getRadioButtonListener(i));

            LinearLayout.LayoutParams txtLayParams = new LinearLayout.LayoutParams(
                    (int) (180 * Utils.sDensity), ViewGroup.LayoutParams.WRAP_CONTENT);
            txtLayParams.topMargin = (int) (15 * Utils.sDensity);
            txtLayParams.gravity = Gravity.CENTER;
            displayID.addView(txt, txtLayParams);

            if (i != (defnInfoList.size() - 1)) {
                TextView lin = new TextView(mContext);
                LinearLayout.LayoutParams linLayParams = new LinearLayout.LayoutParams(
                        (int) (180 * Utils.sDensity), (int) (1 * Utils.sDensity));
                linLayParams.topMargin = (int) (15 * Utils.sDensity);
                lin.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png",
                        Utils.DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
                displayID.addView(lin, linLayParams);

            }
        }

        LinearLayout.LayoutParams displayIDParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mDefnLayout.addView(displayID, displayIDParams);

        // The panel is 230 dp wide, on the right, full height. It is added hidden;
        // mDefnClickListener shows it.
        FrameLayout.LayoutParams paraaams = new FrameLayout.LayoutParams(
                (int) (230 * Utils.sDensity), ViewGroup.LayoutParams.MATCH_PARENT);
        paraaams.gravity = Gravity.RIGHT;
        addView(mDefnLayout, paraaams);
        mDefnLayout.setVisibility(GONE);
    }

    /**
     * The clicked row's view id is used as the index into the listener's current definition list,
     * so the displayed rows must be in that list's order. The pos argument plays no part in the
     * result.
     */
    private View.OnClickListener getRadioButtonListener(int pos) {
        return new OnClickListener() {

            @Override
            public void onClick(View view) {
                // 清晰度序号即为视图id
                int position = view.getId();
                // The controller is unlocked and both pending timers are cleared before anything
                // else. The early returns below therefore still leave the controls unlocked with
                // the banner restored.
                mFixController = false;
                mHandler.removeMessages(HIDE_CONTROLLER);
                mHandler.removeMessages(DEALVIEW);
                if (mHaveBannar) {
                    mBannarLayout.setVisibility(View.VISIBLE);
                    if (mBannarLayout != null && mBannarLayout.getVisibility() == VISIBLE) {
                        mHandler.sendEmptyMessageDelayed(HIDE_BANNAR, 5000);
                    }
                }
                if (mPlayListener == null || mPlayListener.getVideoInfoUI() == null) {
                    mDefnLayout.setVisibility(View.GONE);
                    return;
                }
                if (mPlayListener.getVideoInfoUI().getmDefnList() == null) {
                    mDefnLayout.setVisibility(View.GONE);
                    return;
                }
                DefnInfoUI selected = mPlayListener.getVideoInfoUI().getmDefnList().get(position);
                // The comparison is by reference. Picking the definition object already current
                // only closes the panel.
                if (selected == mPlayListener.getVideoInfoUI().getmCurDefn()) {
                    mDefnLayout.setVisibility(View.GONE);
                    return;
                }

                // Setting this makes the stopTimer call caused by the stream switch skip the
                // end-of-video reset.
                mIsChangeDefn = true;

                // On API level 18 and above, the current episode is replayed at once. Below that,
                // mIsPreLoad is set and the player is told to start, and the Timer task replays
                // the episode once the download percent becomes nonzero. Both paths then redraw
                // the list with the new selection.
                if (Build.VERSION.SDK_INT >= 18) {
                    // start播放
                    mPlayListener.preparedPlayOnClick(mPlayListener.getVideoInfoUI().getNowEspi());
                    upDateDefn(mPlayListener.getVideoInfoUI().getmDefnList(),
                            selected.getmDefn());
                } else {
                    mIsPreLoad = true;
                    mPlayListener.preparedStartOnClick();
                    upDateDefn(mPlayListener.getVideoInfoUI().getmDefnList(), selected.getmDefn());
                }
                mDefnLayout.setVisibility(View.GONE);
                // 重置进度条
                mPlaySeekBar.setProgress(0);
                // 清除缓存
                mPlaySeekBar.setSecondaryProgress(0);
                mPlayListener.preparedStopTimer();
                Adcomplete();
                mCurrentPlayTime.setText("00:00");
                mTotleTime.setText("/00:00");
            }
        };

    }

    /**
     * Rebuilds the rows inside the existing mDefnLayout, so it requires defnListShow to have run.
     * The selected row turns orange and the bar's definition label is updated to the first two
     * characters of its display name.
     */
    final void upDateDefn(List defnInfoUIs, String defn) {
        mDefnLayout.removeAllViews();
        LinearLayout displayID = new LinearLayout(mContext);
        displayID.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < defnInfoUIs.size(); i++) {
            TextView txt = new TextView(mContext);

            txt.setText(((DefnInfoUI) defnInfoUIs.get(i)).getmDefnShowName());

            if (((DefnInfoUI) defnInfoUIs.get(i)).getmDefn().equals(defn)) {
                txt.setTextColor(Color.rgb(255, 112, 0));
                mDefination.setText(((DefnInfoUI) defnInfoUIs.get(i)).getmDefnShowName().substring(
                        0, 2));
            } else
                txt.setTextColor(Color.WHITE);

            txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            txt.setGravity(Gravity.CENTER);
            txt.setId(i);
            txt.setOnClickListener(getRadioButtonListener(i));
            LinearLayout.LayoutParams txtLayParams = new LinearLayout.LayoutParams(
                    (int) (180 * Utils.sDensity), ViewGroup.LayoutParams.WRAP_CONTENT);
            txtLayParams.topMargin = (int) (15 * Utils.sDensity);
            txtLayParams.gravity = Gravity.CENTER;
            displayID.addView(txt, txtLayParams);

            if (i != (defnInfoUIs.size() - 1)) {
                TextView lin = new TextView(mContext);
                LinearLayout.LayoutParams linLayParams = new LinearLayout.LayoutParams(
                        (int) (180 * Utils.sDensity), (int) (1 * Utils.sDensity));
                linLayParams.topMargin = (int) (15 * Utils.sDensity);
                lin.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png",
                        Utils.DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
                displayID.addView(lin, linLayParams);

            }
        }

        LinearLayout.LayoutParams displayIDParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mDefnLayout.addView(displayID, displayIDParams);

    }

    /**
     * 制造展示信息
     *
     * @param info
     */
    private void espiListShow(EpisodeInfo info) {

        // With null info the method returns and mEspiLayout stays as it was.
        if (info == null)
            return;

        mEspiLayout = new LinearLayout(mContext);
        mEspiLayout.setOnClickListener(mLisTodo);
        mEspiLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mEspiLayout.setOrientation(LinearLayout.VERTICAL);
        mEspiLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));

        mEspiGridView = new GridView(mContext);

        // The grid has 3 columns, each 50 dp wide, inside a 180 dp area. EspiAdapter draws
        // dividers on the assumption of 3 columns, so the column count and the adapter must change
        // together.
        EspiAdapter adapter = new EspiAdapter(mContext, info);
        mEspiGridView.setAdapter(adapter);
        LinearLayout.LayoutParams espiGridParams = new LinearLayout.LayoutParams((int) (180 * Utils.sDensity),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        espiGridParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        mEspiGridView.setNumColumns(3);
        mEspiGridView.setColumnWidth((int) (50 * Utils.sDensity));
        mEspiGridView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);

        mEspiGridView.setOnItemClickListener(mespiItemClickListener);

        espiGridParams.topMargin = (int) (20 * Utils.sDensity);
        mEspiLayout.addView(mEspiGridView, espiGridParams);

        // The panel is 250 dp wide on the right and is added hidden; mespiClickListener opens it.
        FrameLayout.LayoutParams paraaams = new FrameLayout.LayoutParams((int) (250 * Utils.sDensity),
                ViewGroup.LayoutParams.MATCH_PARENT);
        paraaams.gravity = Gravity.RIGHT;
        addView(mEspiLayout, paraaams);
        mEspiLayout.setVisibility(GONE);
    }

    /**
     * 处理分辨率、剧集、更多界面的收起
     */
    final void dealview() {
        // Each open panel slides 300 px further right over 200 ms. The shared mFadeOutAnimlis sets
        // all of them to GONE when an animation ends. Then the controller is unlocked, pending
        // DEALVIEW and hide messages are cleared, the controls are shown, and the auto-hide is
        // re-armed for 5000 ms.
        if (mDefnLayout != null && mDefnLayout.getVisibility() == VISIBLE) {
            mFadeOutAnim = new TranslateAnimation(Animation.ABSOLUTE, 300, Animation.ABSOLUTE, 600,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            mFadeOutAnim.reset();
            mFadeOutAnim.setDuration(200);
            mFadeOutAnim.setAnimationListener(mFadeOutAnimlis);
            mDefnLayout.setAnimation(mFadeOutAnim);
            mFadeOutAnim.startNow();

        }

        if (mEspiLayout != null && mEspiLayout.getVisibility() == VISIBLE) {
            // 渐弱
            mFadeOutAnim = new TranslateAnimation(Animation.ABSOLUTE, 300, Animation.ABSOLUTE, 600,
                    Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
            mFadeOutAnim.reset();
            mFadeOutAnim.setDuration(200);
            mFadeOutAnim.setAnimationListener(mFadeOutAnimlis);

            mEspiLayout.setAnimation(mFadeOutAnim);
            mFadeOutAnim.startNow();
        }

        if (mShowMoreLayout != null && mShowMoreLayout.getVisibility() == VISIBLE) {
            // 渐弱
            mFadeOutAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 600, Animation.ABSOLUTE,
                    0, Animation.ABSOLUTE, 0);
            mFadeOutAnim.reset();
            mFadeOutAnim.setDuration(200);
            mFadeOutAnim.setAnimationListener(mFadeOutAnimlis);
            mShowMoreLayout.setAnimation(mFadeOutAnim);
            mFadeOutAnim.startNow();

        }
        mFixController = false;
        mHandler.removeMessages(DEALVIEW);
        mHandler.removeMessages(HIDE_CONTROLLER);
        showController();

        // The banner comes back unless DLNA is showing, and its pending hide is cancelled, so it
        // stays visible alongside the controls.
        if (mHaveBannar && !mIsDlnaShowing) {
            mBannarLayout.setVisibility(View.VISIBLE);
            if (mBannarLayout != null && mBannarLayout.getVisibility() == VISIBLE) {
                mHandler.removeMessages(HIDE_BANNAR);
            } else {
                mBannarLayout.setVisibility(View.VISIBLE);
            }
        }

        // This is the same visibility rule for the next button as in createControllerUI. It is
        // re-evaluated here because the episode can change while a panel is open.
        if (mConfig != null && mConfig.mHaveEspi
                && Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE
                && mPlayListener != null && mPlayListener.getEpisodeInfo() != null
                && !mPlayListener.getEpisodeInfo().isLastVideo()) {
            mNextButton.setVisibility(View.VISIBLE);
        } else {
            mNextButton.setVisibility(View.GONE);
        }

        mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
    }

    /**
     * 更新下载进度
     */
    final void updateBANNARDownload(int per) {

        // At 100 the state becomes DOWNLOADED and the banner is rebuilt in its install layout. Any
        // other value requires the DOWNLOADING layout, where mProgressBar exists.
        if (per == 100) {
            mBannarState = BannarState.DOWNLOADED;
            updateBANNAR();

        } else {
            mProgressBar.setProgress(per);
            String percent;
            // The percentage is padded to two digits. For example, 5 gives "05" and 42 gives "42";
            // 0 or a negative value gives "00".
            if (per < 10 && per > 0) {
                percent = String.format("0%d", per);
            } else if (per >= 10) {
                percent = String.format("%d", per);
            } else {
                percent = "00";
            }

            mProgressTextView.setText("下载中 " + percent + "%");

        }
    }

    /**
     * The old banner is removed and a new one built, so its contents and position match the
     * current mBannarState and controller visibility.
     */
    final void updateBANNAR() {
        if (mHaveBannar == true) {
            removeView(mBannarLayout);
            createBannarUI();
        }
    }

    final void hideBannar() {
        if (mHaveBannar == true) {
            mBannarLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Handles UPDATAUI after a size change. Only the bars, banner and screenshot button are
     * recreated; the side panels and gesture boards stay as they were.
     */
    final void updateUI() {
        removeView(mControllerLayout);
        removeView(mTitleLayout);
        if (mHaveBannar)
            removeView(mBannarLayout);
        if (mHaveScreenShot)
            removeView(mScreenShotLayout);

        createUI();
    }

    /**
     * 计时器
     */
    @Override
    public void playTimer() {
        // The total is shown before the first tick. The task then runs immediately and every 1000
        // ms on the Timer's thread.
        setTotalTime((int) mPlayListener.getTotlePlayTime());
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (mPlayListener == null) {
                    return;
                }
                final long totlePlayTime = mPlayListener.getTotlePlayTime();
                final long playPosition = mPlayListener.getPlayPostion();
                long downloadPercent = mPlayListener.getDownloadPercent();
                // Ticks are skipped while the total is 0 or any value is negative. The seek value
                // is position × 1000 / total; for example, 90000 ms of 600000 ms gives 150.
                if (totlePlayTime > 0 && playPosition >= 0 && downloadPercent >= 0) {
                    long progress = playPosition * 1000 / totlePlayTime;
                    // The secondary bar shows the buffer: download percent × 10, so 45% gives 450.
                    // At 100% it follows playback progress instead.
                    if (downloadPercent != 100) {
                        mPlaySeekBar.setSecondaryProgress((int) downloadPercent * 10);
                    } else {
                        mPlaySeekBar.setSecondaryProgress((int) progress);
                    }
                    mPlaySeekBar.setProgress((int) progress);
                    // Milliseconds are split into minutes and seconds; for example, 90000 ms gives
                    // 1 and 30. The Handler formats the display on UPDATETIMER.
                    setCurrentTime((int) (playPosition / 1000 / 60), (int) (playPosition / 1000 % 60));
                    mHandler.sendEmptyMessage(UPDATETIMER);

                    // This is the deferred replay for definition switches below API level 18. It
                    // waits until no drag is in progress and data has started arriving, then runs
                    // once.
                    if (!mIsSeeking && mIsPreLoad && downloadPercent != 0) {
                        mPlayListener.preparedPlayOnClick(mPlayListener.getVideoInfoUI().getNowEspi());
                        mIsPreLoad = false;
                    }

                }

            }
        }, 0, 1000);// 每隔一秒执行相应的方法
    }

    /**
     * 停止计时器，视频播放完重置
     */
    @Override
    public void stopTimer() {
        // The seek bar is disabled and the Timer cancelled in every case. The labels, bar, icon
        // and PLAY_END state are reset only when the stop is not part of a definition switch; the
        // controls are then shown for 5000 ms.
        if (mPlaySeekBar != null) {
            mPlaySeekBar.setEnabled(false);
        }

        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (!mIsChangeDefn) {

            mVideoState = VideoState.PLAY_END;
            if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_LANDSCAPE)
                mTotleTime.setText("00:00");
            else
                mTotleTime.setText("/00:00");
            mCurrentPlayTime.setText("00:00");
            mCurrentPlayTimeBefore.setText("00:00");
            mPlaySeekBar.setProgress(0);
            // 修改 mStartPauseButton 的图标
            mStartPauseButton
                    .setImageDrawable(setbg("control_icon_play_n.png", "control_icon_play_s.png",
                            Utils.DIRECTORY.CONTROLLERBASE));

            mHandler.removeMessages(HIDE_CONTROLLER);
            showController();
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);

        }
    }

    /**
     * Only stores the values. The labels change when the Handler processes UPDATETIMER.
     */
    final void setCurrentTime(int min, int sec) {
        mSec = sec;
        mMin = min;
    }

    /**
     * 设置总时间
     *
     * @param last
     */
    private void setTotalTime(int last) {
        // The value is remembered for rebuilds and shown as minutes and seconds without hours. For
        // example, 3725000 ms gives "62:05" in landscape and "/62:05" in portrait.
        mLastTotleTime = last;
        if (Utils.getScreenOrientation(mContext) == Configuration.ORIENTATION_PORTRAIT)
            mTotleTime.setText("/" + String.format("%02d:%02d", last / 1000 / 60, last / 1000 % 60));
        else
            mTotleTime.setText(String.format("%02d:%02d", last / 1000 / 60, last / 1000 % 60));

    }

    /**
     * Called when playback starts. If the bar is showing, it is re-shown and the banner rebuilt;
     * otherwise the whole UI is rebuilt. Then the state becomes PLAY_START, the preload and
     * definition-switch flags clear, the seek bar is enabled, and the definition, episode and
     * "more" panels are rebuilt from the listener's current video info.
     */
    @Override
    public void startInit(Context context) {

        if (mControllerLayout != null && mControllerLayout.getVisibility() == VISIBLE) {
            showController();

            if (mHaveBannar) {
                removeView(mBannarLayout);
                createBannarUI();
            }

        } else {
            updateUI();
        }
        deallive();

        mVideoState = VideoState.PLAY_START;
        mIsPreLoad = false;
        mIsChangeDefn = false;

        // 修改 mStartPauseButton 的图标
        mStartPauseButton.setImageDrawable(setbg("control_icon_pause_n.png", "control_icon_pause_s.png",
                Utils.DIRECTORY.CONTROLLERBASE));

        // A visible bar gets a fresh 5000 ms auto-hide and loses any pending banner hide. A hidden
        // bar only loses the pending banner hide.
        if (mControllerLayout.getVisibility() == VISIBLE) {
            mHandler.removeMessages(HIDE_CONTROLLER);
            if (mHaveBannar)
                mHandler.removeMessages(HIDE_BANNAR);
            mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
        } else {
            if (mHaveBannar) {
                mHandler.removeMessages(HIDE_BANNAR);
            }
        }
        if (mPlaySeekBar != null) {
            mPlaySeekBar.setEnabled(true);
        }

        // 剧集名设置
        if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmTitle() != null)
            mTitle.setText(mPlayListener.getVideoInfoUI().getmTitle());

        // 分辨率
        if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn().getmDefnShowName() != null)
            mDefination.setText(mPlayListener.getVideoInfoUI().getmCurDefn().getmDefnShowName()
                    .substring(0, 2));

        // 处理分辨率列表
        if (mPlayListener != null && mPlayListener.getVideoInfoUI() != null
                && mPlayListener.getVideoInfoUI().getmDefnList() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn() != null
                && mPlayListener.getVideoInfoUI().getmCurDefn().getmDefnShowName() != null) {

            // The definition panel is rebuilt only when the list, the current definition and its
            // display name are all present. The current code is used to highlight its row.
            defnListShow(mPlayListener.getVideoInfoUI().getmDefnList(), mPlayListener
                    .getVideoInfoUI().getmCurDefn().getmDefn());

        }

        // The old episode panel is detached and the reference cleared. The rebuild at the end of
        // this method then creates one for the new video's episode info.
        if (mEspiLayout != null) {
            removeView(mEspiLayout);
            if (mEspiLayout.getVisibility() == VISIBLE) {
                mEspiLayout.setVisibility(View.GONE);
            }
            mEspiLayout = null;
        }
        // 处理更多
        if (mShowMoreLayout != null) {
            removeView(mShowMoreLayout);
            if (mShowMoreLayout.getVisibility() == VISIBLE) {
                mShowMoreLayout.setVisibility(View.GONE);

                mShowMoreLayout = null;
            }
        }

        // A new "more" panel is created on every start and handed the shared Handler, so it can
        // post messages such as UPDATEBANNAR_DOWNLOAD. It is 320 dp wide, on the right, and starts
        // hidden until showMore runs.
        mShowMoreLayout = new ShowMoreView(context, mPlayListener, mHandler, mConfig);
        mShowMoreLayout.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
        FrameLayout.LayoutParams showMoreLayoutParams = new FrameLayout.LayoutParams(
                (int) (320 * Utils.sDensity), ViewGroup.LayoutParams.MATCH_PARENT);
        showMoreLayoutParams.gravity = Gravity.RIGHT;
        mShowMoreLayout.setOnClickListener(mLisTodo);
        addView(mShowMoreLayout, showMoreLayoutParams);
        mShowMoreLayout.setVisibility(GONE);

        if (mPlayListener != null && mPlayListener.getEpisodeInfo() != null) {
            espiListShow(mPlayListener.getEpisodeInfo());
        } else {
            LogUtil.printTag(FILENAME, 0, 50, TAG, "暂时没有剧集信息");
        }

    }

    /**
     * The size is recorded for the gesture maths. Every change after the first posts UPDATAUI, so
     * the rebuild runs later from the Handler rather than inside this layout callback.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.width = w;
        this.height = h;
        if (mChangeState != 0) {
            mHandler.sendEmptyMessage(UPDATAUI);
        } else
            mChangeState = 1;

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The install state is rechecked on every measure pass while a banner click has set the flags.
     * Once the package reports as installed, the downloaded file is deleted and the delete flag
     * clears. The update flag clears only when the state actually changes, which also rebuilds the
     * banner.
     */
    @Override
    protected void onMeasure(int w, int h) {
        mLastState = mBannarState;
        if (mIsNeedDelete) {
            getBannarState();
            if (mBannarState == BannarState.INSTALLED) {
                mIsNeedDelete = false;
                File apkFile = FileSystem.getProperFile(
                        TencentVideo.getApplicationContext(), "download", "TencentVideo.apk");
                if (apkFile != null && apkFile.exists()) {
                    apkFile.delete();
                }
            }
        }

        if (mIsNeedUpdate) {
            getBannarState();
            if (mLastState != mBannarState) {
                updateBANNAR();
                mIsNeedUpdate = false;
            }
        }

        super.onMeasure(w, h);
    }

    /**
     * 音量手势提示界面
     */
    private void VoiceGestureUI() {
        // A full-size, centred layer holding a 90 × 80 dp board with a volume icon and a
        // percentage line. It starts GONE; the first vertical drag shows it and overwrites the
        // text.
        mVoiceLayout = new LinearLayout(mContext);
        mVoiceLayout.setGravity(Gravity.CENTER);
        LinearLayout voiceBoard = new LinearLayout(mContext);
        voiceBoard.setGravity(Gravity.CENTER);
        voiceBoard.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
        voiceBoard.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        dragTime = new ImageView(mContext);
        dragTime.setImageDrawable(Utils.DRAWABLEFROMASSETS("control_volume_center.png",
                Utils.DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
        voiceBoard.addView(dragTime, itemParams);
        mTimeView = new TextView(mContext);
        mTimeView.setText("8%");
        mTimeView.setTextColor(Color.WHITE);
        mTimeView.setTextSize(14);
        itemParams.topMargin = (int) (4 * Utils.sDensity);
        voiceBoard.addView(mTimeView, itemParams);
        LinearLayout.LayoutParams boardParams = new LinearLayout.LayoutParams((int) (90 * Utils.sDensity),
                (int) (80 * Utils.sDensity));
        boardParams.gravity = Gravity.CENTER;
        mVoiceLayout.addView(voiceBoard, boardParams);
        LinearLayout.LayoutParams voiceParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        voiceParams.gravity = Gravity.CENTER;
        mVoiceLayout.setVisibility(GONE);
        addView(mVoiceLayout, voiceParams);
    }

    /**
     * 快进/快退手势提示界面
     */
    private void ProgressUI() {
        // This board has the same shape as the volume board but shows seek direction and target
        // time. It starts GONE and is shown only during horizontal drags.
        mGesturePlayLayout = new LinearLayout(mContext);
        mGesturePlayLayout.setGravity(Gravity.CENTER);
        LinearLayout progressBoard = new LinearLayout(mContext);
        progressBoard.setGravity(Gravity.CENTER);
        progressBoard.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("ic_player_controller_bg_new.9.png",
                Utils.DIRECTORY.COMMON, mContext, Utils.sDensity / 2));
        progressBoard.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        gesture = new ImageView(mContext);
        progressBoard.addView(gesture, itemParams);
        mProgeressView = new TextView(mContext);
        mProgeressView.setText("00:00");
        mProgeressView.setTextColor(Color.WHITE);
        mProgeressView.setTextSize(14);
        itemParams.topMargin = (int) (4 * Utils.sDensity);
        progressBoard.addView(mProgeressView, itemParams);
        LinearLayout.LayoutParams boardParams = new LinearLayout.LayoutParams((int) (90 * Utils.sDensity),
                (int) (80 * Utils.sDensity));
        boardParams.gravity = Gravity.CENTER;
        mGesturePlayLayout.addView(progressBoard, boardParams);
        LinearLayout.LayoutParams gestureParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        gestureParams.gravity = Gravity.CENTER;
        mGesturePlayLayout.setVisibility(GONE);
        addView(mGesturePlayLayout, gestureParams);
    }

    /**
     * 按横向滑动比例计算快进/快退位置
     */
    private void seekRel(float percent) {
        // percent is the horizontal drag distance divided by the view width, so it is negative for
        // leftward drags. The computed target is previewed on the board and the seek bar; the real
        // seek happens on ACTION_UP.
        if (mPlayListener == null) {
            return;
        }
        long totlePlayTime = mPlayListener.getTotlePlayTime();
        // With a zero total, the boards are hidden and nothing is computed in two cases: after the
        // end, or before the start when dragging backwards.
        if (totlePlayTime == 0
                && (percent < 0 && mVideoState == VideoState.PLAY_IDLE || mVideoState == VideoState.PLAY_END)) {
            if (mGesturePlayLayout.getVisibility() != GONE) {
                mGesturePlayLayout.setVisibility(GONE);
            }
            if (mVoiceLayout.getVisibility() != GONE) {
                mVoiceLayout.setVisibility(GONE);
            }
            return;
        }
        long playPostion = mPlayListener.getPlayPostion();
        if (playPostion < 0) {
            playPostion = 0;
        }
        // 两分钟以内的视频按总时长的一半计算，否则一屏宽对应两分钟
        if (totlePlayTime <= 120000) {
            // For videos of 120000 ms or less, a full-width drag moves about half the duration.
            // For example, total 60000 with percent 0.5 gives 60000 / 2 × 0.5 × 1.01 = 15150 ms.
            // Longer videos map a full width to 120000 ms, so percent 0.25 moves 30000 ms.
            mNewPosition = (long) (totlePlayTime / 2 * percent * 1.01f) + playPostion;
        } else {
            mNewPosition = (long) (percent * 2 * 60 * 1000) + playPostion;
        }
        // The direction icon is chosen before clamping. A forward drag near the end still shows
        // the forward icon even if clamping pulls the target back.
        if (mNewPosition > playPostion) {
            gesture.setImageDrawable(Utils.DRAWABLEFROMASSETS("img_drag_forward.png",
                    Utils.DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
        } else {
            gesture.setImageDrawable(Utils.DRAWABLEFROMASSETS("img_drag_back.png",
                    Utils.DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
        }
        // The target is kept at least 3000 ms before the end, then floored at 0. For a total under
        // 3000 ms, both clamps apply and the target ends at 0.
        if (mNewPosition > totlePlayTime - 3000) {
            mNewPosition = totlePlayTime - 3000;
        }
        if (mNewPosition < 0) {
            mNewPosition = 0;
        }
        mProgeressView.setText(String.format("%02d:%02d", mNewPosition / 1000 / 60, mNewPosition / 1000 % 60));
        if (totlePlayTime > 0) {
            mPlaySeekBar.setProgress((int) (mNewPosition * 1000 / totlePlayTime));
        }
    }

    /**
     * 重置隐藏controller的时间间隔，defaultdelay为默认间隔
     */
    final void resetMessage(int messageId, long defaultDelayTime) {
        // Any pending copy is removed before re-sending, so the delay restarts from now and only
        // one message of that code is pending.
        if (mHandler != null) {
            mHandler.removeMessages(messageId);
            mHandler.sendEmptyMessageDelayed(messageId, defaultDelayTime);
        }
    }

    @Override
    public void setViewVisibility(int vis) {
        this.setVisibility(vis);
    }

    /**
     * Puts the UI into the paused state with the play icon and shows the controls. The banner is
     * made visible unless DLNA is showing. Episode and definition changes call this after
     * resetting playback.
     */
    @Override
    public void Adcomplete() {
        if (mStartPauseButton != null) {
            mVideoState = VideoState.PLAY_PAUSE;
            mStartPauseButton.setImageDrawable(setbg("control_icon_play_n.png", "control_icon_play_s.png",
                    Utils.DIRECTORY.CONTROLLERBASE));
        }
        showController();
        if (mHaveBannar && !mIsDlnaShowing) {
            if (mBannarLayout != null && mBannarLayout.getVisibility() == VISIBLE) {
                mHandler.removeMessages(HIDE_BANNAR);
            } else {
                mBannarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void addViewTo(ViewGroup view) {
        view.addView(this);

    }

    /**
     * Disabling hides the danmu button (INVISIBLE, keeping its space). Enabling shows it only when
     * the view was built in landscape, and restarts danmu if the toggle was on. In both cases the
     * config has to allow danmu; mIsHaveDanmu records the outcome for dealTitleView.
     */
    @Override
    public void preparedDanmu(boolean enable) {
        if (!enable && mConfig.mHaveDanmu && mDanmu != null) {
            mDanmu.setVisibility(View.INVISIBLE);
            mIsHaveDanmu = false;
        } else if (mConfig.mHaveDanmu && mDanmu != null) {
            if (mIsfullScreen) {
                mDanmu.setVisibility(View.VISIBLE);
                if (mIsBullet) {
                    if (mPlayListener != null) {
                        mPlayListener.startDanmu();
                    }
                }
            }
            mIsHaveDanmu = true;
        }
    }

    /**
     * The new child is added on top, then each overlay is brought to the front in turn. The last
     * one brought forward, the volume board, ends up topmost, so the added view sits beneath all
     * the controls.
     */
    @Override
    public void addTheView(View view) {
        addView(view);
        bringChildToFront(mTitleLayout);
        bringChildToFront(mControllerLayout);
        bringChildToFront(mShowMoreLayout);
        bringChildToFront(mDefnLayout);
        bringChildToFront(mEspiLayout);
        bringChildToFront(mGesturePlayLayout);
        bringChildToFront(mVoiceLayout);
    }

    /**
     * Switches the DLNA button through the Handler. true hides the button and false shows it.
     */
    @Override
    public void preparedDlna(boolean enable) {
        if (enable)
            mHandler.sendEmptyMessage(ALLOCDLNA);
        else
            mHandler.sendEmptyMessage(DEALLOCDLNA);
    }

    /**
     * The banner's states, in the order a download and install move through them. getBannarState
     * produces every state except DOWNLOADING.
     */
    public enum BannarState {
        NODOWNLOAD, DOWNLOADING, DOWNLOADED, INSTALLED
    }

    /**
     * Supplies one grid cell per item in the episode info's list. The current episode is
     * highlighted by comparing getmCurrent() with the cell position.
     */
    private class EspiAdapter extends BaseAdapter {

        private int selectedPosition = 0;
        private Context mContext;

        private EpisodeInfo mInfo;

        public EspiAdapter(Context c, EpisodeInfo info) {
            mContext = c;
            mInfo = info;
        }

        @Override
        public int getCount() {
            return mInfo.getVideoDataItemList().size();
        }

        @Override
        public Object getItem(int position) {
            return mInfo.getVideoDataItemList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Cells are recycled through the ViewHolder tag, so every call resets the text, dividers
         * and colour; none of them may be left over from another position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder listItem = null;

            if (convertView == null) {
                listItem = new ViewHolder();
                LinearLayout childULlayout = new LinearLayout(mContext);
                childULlayout.setOrientation(LinearLayout.VERTICAL);
                childULlayout.setBackgroundColor(Color.TRANSPARENT);

                RelativeLayout childURlayout = new RelativeLayout(mContext);

                TextView childDwnVertLine = new TextView(mContext);

                RelativeLayout.LayoutParams childVertLineParams = new RelativeLayout.LayoutParams(
                        (int) (1 * Utils.sDensity), ViewGroup.LayoutParams.MATCH_PARENT);

                childDwnVertLine.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS(
                        "control_line_shu.png", Utils.DIRECTORY.CONTROLLERBASE, mContext,
                        Utils.sDensity));
                childVertLineParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                childURlayout.addView(childDwnVertLine, childVertLineParams);

                TextView childtext = new TextView(mContext);
                RelativeLayout.LayoutParams childTextParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                childTextParams.addRule(RelativeLayout.LEFT_OF, childDwnVertLine.getId());
                childtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                childtext.setTextColor(Color.WHITE);
                childtext.setGravity(Gravity.CENTER);
                childURlayout.addView(childtext, childTextParams);

                TextView childDwnHoriLine = new TextView(mContext);
                childDwnHoriLine.setBackgroundDrawable(Utils.DRAWABLEFROMASSETS("control_line_heng.png",
                        Utils.DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity));

                childULlayout.addView(childURlayout, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (60 * Utils.sDensity)));
                childULlayout.addView(childDwnHoriLine, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (1 * Utils.sDensity)));

                listItem.title = childtext;
                listItem.rightDevider = childDwnVertLine;
                listItem.bottomDevider = childDwnHoriLine;
                convertView = childULlayout;
                convertView.setTag(listItem);
            } else {
                listItem = (ViewHolder) convertView.getTag();
            }

            // Labels are the one-based index, zero-padded below 10. Index 0 gives "01", index 8
            // gives "09" and index 9 gives "10".
            listItem.title.setText(((EpisodeInfo.VideoDataItem) mInfo.getVideoDataItemList()
                    .get(position)).getIndex() < 9 ? "0"
                    + (((EpisodeInfo.VideoDataItem) mInfo.getVideoDataItemList().get(position))
                    .getIndex() + 1) : ""
                    + (((EpisodeInfo.VideoDataItem) mInfo.getVideoDataItemList().get(position))
                    .getIndex() + 1));
            listItem.title.setTag(Integer.valueOf(position));

            // In the 3-column grid the third column has no right divider. Position 5 is in the
            // third column, so its divider is hidden.
            if (position % 3 == 2) {
                listItem.rightDevider.setVisibility(View.INVISIBLE);
            } else {
                listItem.rightDevider.setVisibility(View.VISIBLE);
            }
            // (count − 1) / 3 × 3 is the first position of the last row, and cells from there on
            // lose the bottom divider. With 7 items only position 6 qualifies; with 9 items,
            // positions 6 to 8 do.
            if (position >= (getCount() - 1) / 3 * 3) {
                listItem.bottomDevider.setVisibility(View.INVISIBLE);
            } else {
                listItem.bottomDevider.setVisibility(View.VISIBLE);
            }

            if (mInfo.getmCurrent() == position) {
                listItem.title.setSelected(true);
                listItem.title.setTextColor(Color.rgb(255, 112, 0));

            } else {
                listItem.title.setSelected(false);
                listItem.title.setTextColor(Color.WHITE);
            }

            return convertView;
        }

    }

    /**
     * 横向滑动调进度，纵向滑动调音量
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * distanceH and distanceV are the total offsets from the down event, not per-step deltas,
         * so each update recomputes the volume or seek target from the gesture's start.
         */
        private float distanceH;
        private float distanceV;
        private int mCurrentVolume;
        private float newPercent;

        /**
         * distanceV is positive for upward drags. The first direction that passes its threshold,
         * with the latest step also leaning that way, is locked in the gesture state until
         * ACTION_UP. Vertical drags always set the volume; horizontal drags seek only when the
         * play type is not 1.
         */
        @Override
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            if (downEvent != null && moveEvent != null) {
                distanceH = moveEvent.getX() - downEvent.getX();
                distanceV = downEvent.getY() - moveEvent.getY();
                if (Math.abs(distanceV) > VERTICAL_MIN_DISTANCE && Math.abs(distanceY) > Math.abs(distanceX)
                        && state != SCROLL_HORIZONTAL) {
                    state = SCROLL_VERTICAL;
                    if (mIsDlnaShowing) {
                        distanceV /= 2;
                    }
                    // The volume is 1.08 × upward travel × max / height, added to the starting
                    // volume and clamped to the range 0 to max. For example, with max 15 and
                    // height 1080, dragging up 540 px gives 8.1, truncated to 8. During DLNA the
                    // travel is halved first.
                    mCurrentVolume = (int) (1.08f * distanceV * mMaxVolume / height) + mDownVolume;
                    if (mCurrentVolume < 0) {
                        mCurrentVolume = 0;
                    }
                    if (mCurrentVolume > mMaxVolume) {
                        mCurrentVolume = mMaxVolume;
                    }
                    // The percentage shown is the volume over the maximum; for example, 8 of 15
                    // shows "53%". The icon switches to mute at 0.
                    newPercent = (float) mCurrentVolume / mMaxVolume * 100;
                    LogUtil.printTag(FILENAME, 0, 10, TAG, "xxxxxxxxxx + " + newPercent);
                    if (!mIsDlnaShowing) {
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mCurrentVolume, 0);
                    } else {
                        mPlayListener.setDlnaVolume(mCurrentVolume);
                    }
                    if (mVoiceLayout.getVisibility() != VISIBLE) {
                        mVoiceLayout.setVisibility(VISIBLE);
                    }
                    if (mGesturePlayLayout.getVisibility() != GONE) {
                        mGesturePlayLayout.setVisibility(GONE);
                    }
                    mTimeView.setText(Integer.toString((int) newPercent) + "%");
                    if (mCurrentVolume == 0) {
                        dragTime.setImageDrawable(Utils.DRAWABLEFROMASSETS("control_volume_center_mute.png",
                                Utils.DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
                    } else {
                        dragTime.setImageDrawable(Utils.DRAWABLEFROMASSETS("control_volume_center.png",
                                Utils.DIRECTORY.CONTROLLERBASE, mContext, Utils.sDensity / 2));
                    }
                } else if (Math.abs(distanceH) > HORIZONTAL_MIN_DISTANCE && Math.abs(distanceX) > Math.abs(distanceY)
                        && state != SCROLL_VERTICAL && mPlayListener != null
                        && mPlayListener.getVideoInfoUI() != null
                        && mPlayListener.getVideoInfoUI().getmPlayType() != 1) {
                    state = SCROLL_HORIZONTAL;
                    if (mGesturePlayLayout.getVisibility() != VISIBLE) {
                        mGesturePlayLayout.setVisibility(VISIBLE);
                    }
                    if (mVoiceLayout.getVisibility() != GONE) {
                        mVoiceLayout.setVisibility(GONE);
                    }
                    // The fraction passed to seekRel is the total horizontal travel over the view
                    // width.
                    seekRel(distanceH / width);
                }
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            // When the controller is not locked, a tap toggles it. Hiding also schedules
            // HIDE_BANNAR for 3000 ms; showing brings the banner back and re-arms the 5000 ms
            // auto-hide. When locked, the tap only collapses the open panel. The method returns
            // false during DLNA and does nothing else.
            if (!mFixController) {
                if (mIsDlnaShowing) {
                    return false;
                }
                if (mIsShowController) {
                    mIsShowController = false;
                    hideController();
                    mHandler.removeMessages(HIDE_CONTROLLER);
                    mHandler.sendEmptyMessageDelayed(HIDE_BANNAR, 3000);
                } else {
                    mIsShowController = true;
                    showController();
                    if (mHaveBannar && !mIsDlnaShowing) {
                        if (mBannarLayout != null && mBannarLayout.getVisibility() == VISIBLE) {
                            mHandler.removeMessages(HIDE_BANNAR);
                        } else {
                            mBannarLayout.setVisibility(VISIBLE);
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROLLER, 5000);
                }
            } else {
                dealview();
                mHandler.removeMessages(DEALVIEW);
            }
            return !mIsDlnaShowing;
        }
    }

    /**
     * PLAY_IDLE and PLAY_END make the play button request a replay. PLAY_START enables the delayed
     * auto-hide.
     */
    public enum VideoState {
        PLAY_START, PLAY_PAUSE, PLAY_IDLE, PLAY_END
    }

    /**
     * 用来实现listView Num 标题布局
     */
    private static class ViewHolder {
        /**
         * Holds the three views that getView updates on each bind, so recycled cells need no child
         * lookups.
         */
        public View bottomDevider;
        public View rightDevider;
        public TextView title;
    }
}
