/*
 * Wraps the Android MediaPlayer behind IPlayerBase. The class keeps its own PlayerState in mState
 * and reports preparation, completion, errors, buffering and progress as Messages to the caller's
 * handler. Opening and surface binding run on the main thread, while openPlayerByURL also creates
 * a private HandlerThread whose EventHandler runs start, seek, stop and reset-and-release work in
 * order. MediaPlayer listeners and several java.util.Timer tasks post to that same handler.
 * Buffering is inferred by a 400 ms poll that compares successive positions, and one-shot timers
 * watch for a prepare that never finishes, a stall that never ends and a stop that hangs. stop()
 * blocks its caller on a semaphore until the event thread has released the player.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.opengl.TCSemaphore;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView_Scroll;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields are touched from the main thread, the event HandlerThread, MediaPlayer listener callbacks
 * and several Timer threads. Each timer reference has its own lock object, and isReleased is
 * volatile.
 */
public class SystemMediaPlayer implements IPlayerBase {
    private final String TAG = "MediaPlayerMgr";
    private final String FILE_NAME = "SystemMediaPlayer.java";
    /**
     * The caller's handler, which receives every outward notification. It is set to null after a
     * stop, or after a reset-and-release that carries a result code, so later sends are dropped by
     * the null checks that guard most of them.
     */
    Handler mCallBackHandler;
    private Context mContext;
    private String mUrl;// 媒体资源
    /**
     * Created in the constructor and replaced on a loopback restart. handleResetAndRelease
     * releases it and sets it to null, after which most getters fall back to cached values.
     */
    MediaPlayer mMediaPlayer;
    /**
     * Requested start offset in milliseconds. onPrepared seeks to it, it is reported as the
     * position while PREPARED, and an absolute (mode 2) seek requested before preparation finishes
     * overwrites it.
     */
    int mStartPosition = 0;
    /**
     * Tail length in milliseconds. When it is positive, checkBuffingEvent ends playback once the
     * remaining time minus this tail is 100 ms or less.
     */
    private long mSkipEndMilsec = 0L;
    /**
     * Thread that owns mPlayerEventHandler's looper. Each open creates a new one, and
     * handleResetAndRelease quits it.
     */
    private HandlerThread mHandlerThread;
    /**
     * Runs START, STOP, SEEK and RESET_RELEASE work one message at a time on mHandlerThread. It is
     * null before the first open and after a reset-and-release, which is how stop() tells that
     * there is nothing left to release.
     */
    EventHandler mPlayerEventHandler = null;
    /**
     * Main-looper handler, used to run openAndPreparedWithSurface on the main thread when
     * openPlayerByURL is called from another thread.
     */
    Handler mMainThreadHandler = null;
    /**
     * Moves from IDLE to INITIALIZED, PREPARING and PREPARED, then to STARTED or PAUSED, which
     * take a _SEEKING form while a seek is in flight, and finally to STOPPED after teardown.
     */
    PlayerState mState;// 播放器状态
    /**
     * A value of 0 means the duration is unknown. getDuration, handleSeek and checkBuffingEvent
     * query the player again while it is 0.
     */
    int mBaseDuration = 0;// 媒体资源总时间
    /**
     * Cached position, refreshed every 400 ms by checkBuffingEvent through
     * getSystemCurrentPosition and read by getCurrentPostion.
     */
    int mBasePosition = 0;// 当前播放时间
    /**
     * Last value returned by getCurrentPostion, reused when the cached position runs past a known
     * duration.
     */
    private int mLastPosition = 0;
    /**
     * Tick counter for checkBuffingEvent. Only every CHECK_BUFFER_FREQUENT-th tick runs the stall
     * checks.
     */
    private int mcheckBufferCount = 0;
    IVideoViewBase mViewBase;
    /**
     * openPlayerByURL sets this whenever the start offset is positive. The next completion is then
     * reported as finished whatever mState is, and the flag clears.
     */
    boolean mIsSkipHead = false;
    /**
     * What-codes handled by EventHandler. OPEN_MSG runs openAndPrepared, and the others map to
     * handleStart, handleStop, handleSeek and handleResetAndRelease.
     */
    private static final int OPEN_MSG = 1;
    private static final int RESET_RELEASE_MSG = 6;
    private static final int START_MSG = 2;
    private static final int STOP_MSG = 5;
    private static final int SEEK_MSG = 4;
    /**
     * Milliseconds the stop watchdog waits before it posts RESET_RELEASE_MSG carrying
     * PVE_STOP_TIMEOUT_ERROR.
     */
    private static final int TIMER_CHECK_STOP_TIMEOUT = 2500;
    /**
     * setExtraParameters stores every key here, and append replaces the value of a repeated key.
     * Only keys 4 and 6 change behaviour.
     */
    private SparseArray mExtraParamMap; // 额外的参数；

    /**
     * Static, so every instance shares it. It holds the target of the latest seek in milliseconds,
     * which getCurrentPostion reports while a seek is in flight.
     */
    private static long mLastSeekPos = 0L;
    /**
     * Static position seen at the previous stall check. An unchanged non-zero value while STARTED
     * opens a buffering span, and a changed one while buffering closes it.
     */
    static long mLastPlayPos = 0L;
    /**
     * Static one-shot flag. When it is set, checkBuffingEvent ignores one unchanged-position tick
     * and clears it.
     */
    static boolean mIsResumeFromSeek = false;

    // 释放播放器相关变量
    // 信号量
    TCSemaphore mRealsePlayerSemaphorere = null;
    /**
     * handleStop sets this while holding the semaphore's monitor. It is volatile so the view
     * callbacks on the main thread see it and leave the released player alone.
     */
    volatile boolean isReleased = false;// 是否已经释放
    /**
     * Requested mute state. It is recorded even when no player exists, so isOutputMute still
     * reports it.
     */
    boolean mIsOutputMute = false;
    /**
     * Passed to setLooping when preparing. It also turns onCompletion from reporting completion
     * into reopening the same URL.
     */
    private boolean mIsLoopback = false;
    // 检测播放状态的定时器，
    Object mCheckPreparingLock = new Object();
    /**
     * Each timer has its own lock, so creating or cancelling one never waits on another. The start
     * methods create a timer only while its field is null, so repeated starts do not stack.
     */
    private Object mCheckTimerLock = new Object();
    Object mCheckBufferTimeoutTimerLock = new Object();
    private Object mCheckBuffingTimerLock = new Object();
    private Object mCheckStopTimerLock = new Object();
    private Timer mCheckTimer = null;
    Timer mCheckPreparingTimer = null;
    Timer mCheckBufferTimeoutTimer = null;
    private Timer mCheckStopTimer = null;
    private Timer mCheckBuffingTimer;

    /**
     * Becomes true once a checked position differs from the start offset. Until then a zero
     * position is not treated as a stall, and the buffer timeout ends buffering without checking
     * movement.
     */
    boolean mIsStartGetCurrentPosChange = false;
    /**
     * Set when the player is ready to start, after prepare or a loopback restart, but the view's
     * surface is not. The view's onCreate callback then starts the player and clears the flag.
     */
    boolean mIsNeedStartWhenSurfaceCreated = false;
    /**
     * Set when a view is bound before its surface exists. onCreate then reruns updateVideoView to
     * attach it.
     */
    boolean mIsNeedUpdateViewSurfaceCreated = false;
    /**
     * Decoded video size, 0 until onPrepared or a size-change callback sets it. onChange,
     * onVideoSizeChanged and updateVideoView pass it to the view through setFixedSize.
     */
    int mVideoWidth = 0;
    int mVideoHeight = 0;
    int mBufferPercent = 0;
    /**
     * Live flag set by extra key 6. For a live stream isAllowCheckBufferByPosition is false, so
     * position-based stall detection is off.
     */
    private boolean mIsLive = false;
    /**
     * Buffer-timeout delay in milliseconds. Extra key 4 overwrites it together with the
     * play-status delay on the next line, and only timers created afterwards use the new value.
     */
    private int TIMER_INTERVAL_CHECKBUFFERING = 12000;
    /**
     * Delay of the one-shot play-status check armed by start().
     */
    private int TIMER_INTERVAL_PREPARED_BUT_NODATA = 10000;
    /**
     * Delay of the prepare watchdog armed after prepareAsync.
     */
    private int TIMER_INTERVAL_CHECKPREPARING = 15000;
    /**
     * Period of the buffering poll. With CHECK_BUFFER_FREQUENT at 4, the stall checks run every 4
     * × 400 = 1600 ms.
     */
    private static final int CHECK_BUFFING_TIME = 400;
    private static final int CHECK_BUFFER_FREQUENT = 4;
    /**
     * Position at which a stall or a seek began. The buffer timeout compares against it to decide
     * whether playback has moved.
     */
    long beforeBufferPosition = 0;// 开始缓冲时的播放位置
    /**
     * True from a 21 notification until its matching 22 or until the timeout is cancelled.
     * destroyCheckBufferTimer always clears it.
     */
    boolean mIsBuffering = false;
    //设置播放器时，是否使用SurfaceView
    private static final boolean mIsSetSurfaceOnOpen = true;
    /**
     * 播放器View事件回调
     */
    private IVideoViewBase.IVideoViewCallBack mViewCallBack = new IVideoViewBase.IVideoViewCallBack() {

        @Override
        public void onCreate(Object holder, int width, int height) {
            // A pending rebind comes first: the waiting view is attached, then a pending start
            // runs, and for TVK_PlayerVideoView_Scroll only on API 14 and up. With nothing
            // pending, a recreated surface just restarts a player whose state is STARTED.
            if (mIsNeedUpdateViewSurfaceCreated && !isReleased) {
                mIsNeedUpdateViewSurfaceCreated = false;
                updateVideoView(mViewBase);
                LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                        "onCreate, start : " + mIsNeedStartWhenSurfaceCreated);
                if (mViewBase != null) {
                    if (!(mViewBase instanceof TVK_PlayerVideoView_Scroll) || Build.VERSION.SDK_INT >= 14) {
                        if (mIsNeedStartWhenSurfaceCreated) {
                            try {
                                mMediaPlayer.start();
                                mIsNeedStartWhenSurfaceCreated = false;
                            } catch (Exception e1) {
                                LogUtil.e("MediaPlayerMgr", e1);
                            }
                        }
                    }

                }
            } else {
                if (IPlayerBase.PlayerState.STARTED == mState) {
                    try {
                        mMediaPlayer.start();
                    } catch (Exception e) {
                        LogUtil.e("MediaPlayerMgr", e);
                    }
                }
            }
        }

        @Override
        public void onDestroy(Object holder) {
            // Once the player is released, losing the surface leaves nothing to pause.
            if (isReleased) {
                return;
            }
            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                    "onDestroy(boolean), surface: " + holder
                    + ", mediaplayer: " + mMediaPlayer + ", released: " + isReleased);
            // Only an open player is paused, and only for views other than
            // TVK_PlayerVideoView_Scroll. The pause goes through pause(), so mState becomes PAUSED
            // and a later start() resumes it.
            if (PlayerState.IDLE != mState && PlayerState.STOPPED != mState) {
                if (holder != null && mMediaPlayer != null) {
                    try {
                        if (mViewBase != null && !(mViewBase instanceof TVK_PlayerVideoView_Scroll)) {
                            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                                    "onDestroy(), pause: " + mState);
                            pause();
                        }
                    } catch (Exception e) {
                        LogUtil.e("MediaPlayerMgr", e);
                    }
                }
            }
        }

        @Override
        public void onChange(Object holder, int format, int width, int height) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                    "onChange(int), notify viewbase, format:" + format
                    + ", surface: " + holder + ", w: " + width + ", h: " + height);
            // Acts only when both the surface and the decoded video have real sizes. For example,
            // a 1920x1080 surface showing a 1280x720 video gets setFixedSize(1280, 720).
            if (mState != PlayerState.IDLE && mState != PlayerState.STOPPED
                    && width > 0 && height > 0
                    && mVideoWidth > 0 && mVideoHeight > 0) {
                if (width != mVideoWidth || height != mVideoHeight) {
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                            "onChange(), call setFixedSize");

                    // setFixedSize is called only from the main thread. On any other thread the
                    // size mismatch is left as it is.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (mViewBase != null) {
                            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                                    "onChange(), surface changed, setFixedSize");
                            mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
                        }
                    }

                }
            }
        }
    };

    // 准备完成回调函数
    MediaPlayer.OnPreparedListener mPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            if (null == mp) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                        "OnPrepared :NULL");
                return;
            }
            // Preparation has finished, so the prepare watchdog is no longer needed, and any
            // buffering state left from before is cleared.
            destroyCheckPreparingTimer();
            mIsBuffering = false;
            mState = PlayerState.PREPARED;
            mVideoWidth = mp.getVideoWidth();
            mVideoHeight = mp.getVideoHeight();
            // Playback begins at the requested start offset.
            if (mStartPosition > 0) {
                mp.seekTo(mStartPosition);
            }
            // The caller hears about PLAYER_INFO_PREPARED before any start message is queued.
            Message message = null;
            if (mCallBackHandler != null) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                        "OnPreparedListener, w: " + mVideoWidth + ", h: " + mVideoHeight
                        + ", mAutoResumePlay: ");
                message = new Message();
                message.what = MediaPlayMsg.MEDIA_INFO;
                message.arg1 = MediaPlayMsg.PLAYER_INFO_PREPARED;
                message.arg2 = 0;
                mCallBackHandler.sendMessage(message);
            }

            // This START_MSG makes handleStart run MediaPlayer.start on the event thread. mState
            // stays PREPARED until the caller's start(), which sends a second START_MSG and arms
            // the polling timers.
            message = Message.obtain(mPlayerEventHandler);
            message.what = START_MSG;

            // With a view, the callbacks are registered first so surface events reach
            // mViewCallBack. If the surface is not ready, the message is never sent and onCreate
            // starts playback later through mIsNeedStartWhenSurfaceCreated.
            if (mViewBase != null) {
                mViewBase.addViewCallBack(mViewCallBack);
                if (mViewBase.isSurfaceReady()) {
                    message.sendToTarget();
                } else {
                    if (mViewBase instanceof TVK_PlayerVideoView) {
                        LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                                "OnPreparedListener, SurfaceView, wait for surfaceCreate()");
                    } else if (Build.VERSION.SDK_INT >= 14 && mViewBase instanceof TVK_PlayerVideoView_Scroll) {
                        LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                                "OnPreparedListener, TextureView, wait for SurfaceTextureAvailable");
                    }
                    mIsNeedStartWhenSurfaceCreated = true;
                }
            } else {
                message.arg1 = 0;
                message.sendToTarget();
            }
        }
    };

    // 播放完毕回调函数
    MediaPlayer.OnCompletionListener mCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mp) {
            // Any completion cancels the stop watchdog before deciding what to report.
            destroyCheckStopTimer();
            // 只有在playing状态下播放正常完成才认为是成功
            if (mIsSkipHead && mMediaPlayer.getDuration() > 0) {

                // Skip-head case: when a start offset was used and the duration is known,
                // completion is reported once whatever mState is. Clearing the flag sends later
                // completions down the normal path.
                LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                        "OnCompletionListener, skip head end!");
                Message message = new Message();
                message.what = MediaPlayMsg.MEDIA_INFO;
                message.arg1 = MediaPlayMsg.PLAYER_INFO_COMPLETE;
                mCallBackHandler.sendMessage(message);
                mIsSkipHead = false;
            } else if (PlayerState.STARTED == mState) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                        "OnCompletionListener, play end!");
                Message message = null;
                // Without loopback, the caller simply receives PLAYER_INFO_COMPLETE.
                if (!mIsLoopback) {
                    message = new Message();
                    message.what = MediaPlayMsg.MEDIA_INFO;
                    message.arg1 = MediaPlayMsg.PLAYER_INFO_COMPLETE;
                    mCallBackHandler.sendMessage(message);
                } else {
                    // Loopback with a usable surface rebuilds the player. The old one is released
                    // (API 9 and up), a fresh MediaPlayer is reopened on the same URL in IDLE,
                    // queued START_MSGs are removed, and one new START_MSG is posted.
                    if ((mViewBase != null && mViewBase.isSurfaceReady())
                            || mViewBase instanceof TVK_PlayerVideoView_Scroll) {
                        try {
                            if (android.os.Build.VERSION.SDK_INT >= 9) {
                                mMediaPlayer.release();
                            }
                            mMediaPlayer = new MediaPlayer();
                            mState = PlayerState.IDLE;
                            mPlayerEventHandler.removeMessages(START_MSG);
                            LogUtil
                                    .printTag(
                                            "SystemMediaPlayer.java",
                                            0,
                                            40,
                                            "MediaPlayerMgr",
                                            "OnCompletionListener, loopback, mPlayerEventHandler.removeMessages(START_MSG)");
                            openAndPreparedWithSurface();
                            if (mPlayerEventHandler != null) {
                                message = Message.obtain(mPlayerEventHandler);
                                message.what = START_MSG;
                                message.arg1 = 0;
                                message.sendToTarget();
                            }
                        } catch (Exception e1) {
                            LogUtil.e("MediaPlayerMgr", e1);
                        }
                    } else {
                        // With no surface to draw on, the restart is left to the view's onCreate
                        // callback.
                        mIsNeedStartWhenSurfaceCreated = true;
                    }
                }
            } else if (PlayerState.STOPPED != mState) {
                // A completion in any other state than STOPPED is only logged.
                LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                        "OnCompletionListener, error state: " + mState);
            }
        }
    };

    private MediaPlayer.OnErrorListener mErrorListener = new MediaPlayer.OnErrorListener() {
        public boolean onError(MediaPlayer mp, int frameworkErr, int implError) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "onError, framework_err: " + frameworkErr + ", implError: " + implError);
            // The failure is handed to handleResetAndRelease. An IO extra code becomes
            // MEDIA_ERROR_NETWORK and anything else MEDIA_ERROR_UNKNOWN, and the caller receives
            // MEDIA_ERROR with that code in arg1 and the failing state's ordinal in arg2.
            destroyCheckStopTimer();
            int whatError = MediaPlayMsg.MEDIA_ERROR_UNKNOWN;
            if (implError == MediaPlayer.MEDIA_ERROR_IO) {
                whatError = MediaPlayMsg.MEDIA_ERROR_NETWORK;
            }
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = MediaPlayMsg.MEDIA_ERROR;
                message.arg1 = whatError;
                message.arg2 = mState.ordinal();
                message.sendToTarget();
            }
            // Returning true also keeps MediaPlayer from calling the completion listener for this
            // error.
            return true; // 异常已经被处理
        }
    };

    // 播放器事件回调函数
    private MediaPlayer.OnInfoListener mInfoListener = new MediaPlayer.OnInfoListener() {
        public boolean onInfo(MediaPlayer mp, int frameworkInfo, int implInfo) {
            Message message = null;

            if (mp == null) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                        "SystemMediaPlayer.onInfo mp=null");
                return false;
            }
            // A not-seekable notice is forwarded to the caller. The first rendered frame shows
            // preparation worked, so it cancels the prepare watchdog. Every other code is ignored,
            // and any non-null player gets true back.
            switch (frameworkInfo) {
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE: {
                    message = new Message();
                    message.what = MediaPlayMsg.MEDIA_INFO;
                    message.arg1 = MediaPlayMsg.PLAYER_INFO_NO_SEEKABLE_TIME;
                    if (mCallBackHandler != null) {
                        mCallBackHandler.sendMessage(message);
                    }
                    break;
                }
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                            "Rendering_Start.");
                    destroyCheckPreparingTimer();
                    break;
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:// 这个会频繁回调；
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    private MediaPlayer.OnSeekCompleteListener mSeekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(MediaPlayer mp) {
            // Ends a seek by dropping the _SEEKING suffix while keeping whether playback was
            // running or paused. Other states are left as they are, for example after a seek done
            // while PREPARED.
            switch (mState) {
                case PAUSED_SEEKING:
                    mState = PlayerState.PAUSED;
                    break;
                case STARTED_SEEKING:
                    mState = PlayerState.STARTED;
                    break;
                default:
                    break;
            }
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "onSeedkCompletelistener, mState: " + mState);
        }
    };

    // 缓冲状态
    private MediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        // Ignored; buffering is inferred by checkBuffingEvent from position changes instead.
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
        }
    };

    private MediaPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer mp, int w, int h) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "OnVideoSizeChangedListener, w: " + w + ", h: " + h);

            if (mp == null) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                        "onVideoSizeChanged : mp=null");
                return;
            }

            // Zero dimensions are skipped so that a transient 0x0 report does not wipe the known
            // size.
            if (w == 0 || h == 0) {
                return;
            }
            boolean sizeChanged = (w != mVideoWidth) || (h != mVideoHeight);

            mVideoWidth = w;
            mVideoHeight = h;

            // The view is resized only when the size actually changed, and only on the main
            // thread.
            if (mViewBase != null && sizeChanged) {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                            "onVideoSizeChanged(): call setFixedSize, Size: " + w + " x " + h);
                    mViewBase.setFixedSize(w, h);
                }
            }
        }
    };

    /**
     * 构造函数
     *
     * @param handler handler
     */
    public SystemMediaPlayer(Context mContext, Handler handler, IVideoViewBase viewBase) {
        // Starts IDLE with a fresh MediaPlayer. No event thread exists until openPlayerByURL, so
        // stop() before that returns at once.
        mMediaPlayer = null;
        if (handler == null) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                    "SystemMediaPlayer handler is null");
        }
        mState = PlayerState.IDLE;
        mViewBase = viewBase;
        mCallBackHandler = handler;
        this.mContext = mContext;
        // mMainThreadHandler is bound to the main looper whenever one exists.
        Looper looper = Looper.getMainLooper();
        if (null != looper) {
            mMainThreadHandler = new EventHandler(looper);
        } else {
            looper = Looper.myLooper();
            if (looper != null) {
                Looper.prepare();
                mMainThreadHandler = new EventHandler(looper);
                Looper.loop();
            } else {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                        "MediaPlayerManager, mEventHandler is NULL");
                mMainThreadHandler = null;
            }
        }
        mMediaPlayer = new MediaPlayer();
    }

    /**
     * 设置surfaceview显示区域
     */
    @Override
    public void setDisplay(SurfaceHolder holder) {
        // Ignored once stopped. Only the SurfaceView-based TVK_PlayerVideoView takes a holder
        // here, and a failure to attach is only logged.
        if (PlayerState.STOPPED == mState) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "setDisplay in STOPPED, ignore");
            return;
        }

        if (mMediaPlayer != null && holder != null) {
            if (mViewBase != null && mViewBase instanceof TVK_PlayerVideoView) {
                try {
                    mMediaPlayer.setDisplay(holder);
                } catch (Exception e) {
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                            "setDisplay:" + e.toString());
                }
            }
        }
    }

    /**
     * Sets the view's display mode before openAndPreparedWithSurface binds output: 4 for
     * TVK_PlayerVideoView_Scroll and 1 for any other view. With no view it does nothing.
     */
    private void DealDisplaySurfaceView() {
        if (null == mViewBase) {
            return;
        }
        if (mViewBase instanceof TVK_PlayerVideoView_Scroll) {
            mViewBase.chooseDisplayView(4);
        } else {
            mViewBase.chooseDisplayView(1);
        }
    }

    /**
     * 打开URL
     */
    @Override
    public void openPlayerByURL(String strUrl, String[] params, int fileType, int playType, long startPosition, long skipEndMsec, boolean useOldInterface) {
        // Accepted only from IDLE or STOPPED. An empty URL or any other state throws, and
        // rethrowUnchecked lets that exception out without a throws clause.
        try {

            if ((mState == PlayerState.IDLE) || (mState == PlayerState.STOPPED)) {
                if (TextUtils.isEmpty(strUrl)) {
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                            "OpenPlayerByURL url is null");
                    throw new Exception("OpenPlayerByURL:emptyURL: " + strUrl);
                }
                // Per-open state is reset here. A positive start offset marks the next completion
                // as the skip-head case.
                mState = PlayerState.INITIALIZED;
                mUrl = strUrl;
                mStartPosition = (int) startPosition;
                this.mSkipEndMilsec = skipEndMsec;
                mIsSkipHead = false;

                if (mStartPosition > 0) {
                    mIsSkipHead = true;
                }
                // Each open gets its own event thread. A leftover thread is quit first, which
                // drops its queued messages so they cannot act on the new session.
                if (mHandlerThread != null) {
                    mHandlerThread.quit();// 防止之前未放掉
                    mHandlerThread = null;
                }
                mHandlerThread = new HandlerThread("SystemMediaPlayerThread");
                mHandlerThread.start();
                mPlayerEventHandler = new EventHandler(mHandlerThread.getLooper());

                // Counters and cached times restart at zero. The semaphore below starts with no
                // permits, so stop() blocks until the event thread releases one.
                mBaseDuration = 0;
                mBasePosition = 0;
                mcheckBufferCount = 0;
                mIsStartGetCurrentPosChange = false;

                // 创建信号量
                mRealsePlayerSemaphorere = new TCSemaphore(0);
                // 在主线程中打开播放器
                boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();
                // Player setup runs on the main thread. When called from another thread, this
                // method returns before the open has actually happened.
                if (!isMainThread) {
                    mMainThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            openAndPreparedWithSurface();
                        }
                    });
                } else {
                    openAndPreparedWithSurface();
                }
            } else {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                        "OpenPlayerByURL errPlayerState:" + mState);
                throw new Exception("OpenPlayerByURL:player error state: " + mState);
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    @Override
    public void updateVideoView(IVideoViewBase view) {
        LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "updateVideoView, dispView is null: " + (view == null));
        // Rebinds the player to a new view, or detaches output when view is null. The old view's
        // callback is removed first so it no longer drives this player.
        boolean isNeedToStart = false;
        if (mViewBase != null) {
            mViewBase.removeViewCallBack(mViewCallBack);
        }
        mViewBase = view;

        // If the new surface is not ready, binding waits for onCreate through
        // mIsNeedUpdateViewSurfaceCreated.
        if (mViewBase == null || mViewBase.isSurfaceReady()) {

            if (mViewBase != null) {
                // A running player is paused around the surface swap and restarted afterwards,
                // while PAUSED and PAUSED_SEEKING players stay paused. The pause calls MediaPlayer
                // directly, so mState does not change. If pause throws, the player is not
                // restarted.
                try {
                    if (mMediaPlayer != null
                            && PlayerState.PAUSED != mState
                            && PlayerState.PAUSED_SEEKING != mState) {
                        mMediaPlayer.pause();
                        isNeedToStart = true;
                    }
                } catch (Exception e1) {
                    LogUtil.e("MediaPlayerMgr", e1);
                }
            }
            try {
                if (mViewBase != null && mMediaPlayer != null) {
                    // SurfaceView views bind by holder and TVK_PlayerVideoView_Scroll binds by
                    // Surface. Display modes 2 and 5 are chosen on the view before binding.
                    if (mViewBase instanceof TVK_PlayerVideoView) {
                        mViewBase.chooseDisplayView(2);
                        mMediaPlayer.setDisplay(mViewBase.getSurfaceHolder());
                    } else if (mViewBase instanceof TVK_PlayerVideoView_Scroll) {
                        mViewBase.chooseDisplayView(5);
                        mMediaPlayer.setSurface(mViewBase.getSurface());
                        if (!mViewBase.getSurface().isValid()) {
                            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid");
                        }
                    }

                    // The fixed size is applied only on the main thread and only once the video
                    // size is known.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        if (mVideoWidth > 0 && mVideoHeight > 0) {
                            mViewBase.setFixedSize(mVideoWidth, mVideoHeight);
                        }
                    }
                }
                // A null view detaches output from the player.
                if (mViewBase == null) {
                    mMediaPlayer.setDisplay(null);
                }
            } catch (Exception e1) {
                LogUtil.e("MediaPlayerMgr", e1);
            }

            if (mViewBase != null && isNeedToStart) {
                try {
                    if (mMediaPlayer != null) {
                        mMediaPlayer.start();
                    }
                } catch (Exception e1) {
                    LogUtil.e("MediaPlayerMgr", e1);
                }
            }
        } else {
            mIsNeedUpdateViewSurfaceCreated = true;
            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "updateVideoView, surface not ready, so wait, : " + mState);
            mViewBase.addViewCallBack(mViewCallBack);
        }
    }

    /**
     * Main-thread open: it registers every listener, sets the data source, binds the view, then
     * starts async preparation and the prepare watchdog. Failures are not thrown. Each exception
     * type posts RESET_RELEASE_MSG with its own result code in obj, the start offset in arg1 and
     * PREPARING's ordinal in arg2, and handleResetAndRelease forwards these to the caller.
     */
    final void openAndPreparedWithSurface() {
        if (null == mMediaPlayer) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                    "openAndPreparedWithSurface() error, null pointer: ");
            return;
        }
        LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                "openAndPreparedWithSurface()");
        // 不管是否播放都要设置监听函数
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);

        try {
            mMediaPlayer.setDataSource(mUrl);
            // 根据资源类型选择合适的播放器及显示模式
            DealDisplaySurfaceView();
            //设置播放器
            try {
                // A failure to bind the view is only logged, and preparation still goes ahead.
                if (mViewBase != null && mMediaPlayer != null) {
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "openAndPreparedWithSurface, set display or surface");
                    if (mViewBase instanceof TVK_PlayerVideoView) {
                        mMediaPlayer.setDisplay(mViewBase.getSurfaceHolder());
                    } else if (mViewBase instanceof TVK_PlayerVideoView_Scroll && !mViewBase.isSurfaceReady()) {
                        // no texture yet: bound when it comes, as updateVideoView defers it
                        mIsNeedUpdateViewSurfaceCreated = true;
                        mViewBase.addViewCallBack(mViewCallBack);
                    } else if (android.os.Build.VERSION.SDK_INT >= 14 && mViewBase instanceof TVK_PlayerVideoView_Scroll) {
                        mMediaPlayer.setSurface(mViewBase.getSurface());
                        if (!mViewBase.getSurface().isValid()) {
                            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "surface is invalid");
                        }
                    }
                } else {
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "start Error");
                }
            } catch (IllegalStateException e) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                        "openAndPreparedWithSurface(), " + e.toString());
            }
            // setLooping is applied after prepareAsync. The state becomes PREPARING, and the
            // watchdog starts, only if prepareAsync returned without throwing.
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(mIsLoopback);
            mState = PlayerState.PREPARING;
            startCheckPreparingTimer();
        } catch (IllegalStateException e) {
            // destroyCheckPreparingTimer does nothing when no timer exists.
            destroyCheckPreparingTimer();
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "openAndPreparedWithSurface() IllegalStateException: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1003;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "openAndPreparedWithSurface() IllegalArgumentException: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1004;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (SecurityException e) {
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "openAndPreparedWithSurface() SecurityException: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1005;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (IOException e) {
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "openAndPreparedWithSurface() IOException: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1012;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (Exception e) {
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "openAndPreparedWithSurface() Exception: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1013;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        }
    }

    /**
     * Runs for OPEN_MSG on the event thread. It does the same listener setup, prepare and error
     * reporting as openAndPreparedWithSurface, but picks no display mode and attaches no surface.
     */
    private void openAndPrepared() {
        if (null == mMediaPlayer) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                    "openAndPrepared() error, null pointer: ");
            return;
        }
        LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                "openAndPrepared()");
        // 不管是否播放都要设置监听函数
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mMediaPlayer.setOnSeekCompleteListener(mSeekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(mVideoSizeChangedListener);

        try {
            mMediaPlayer.setDataSource(mUrl);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setLooping(mIsLoopback);
            mState = PlayerState.PREPARING;
            startCheckPreparingTimer();
        } catch (IllegalStateException e) {
            destroyCheckPreparingTimer();
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "OpenPlayerByURL() IllegalStateException: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1003;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (IllegalArgumentException e) {
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "OpenPlayerByURL() IllegalArgumentException: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1004;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (SecurityException e) {
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "OpenPlayerByURL() SecurityException: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1005;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (IOException e) {
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "OpenPlayerByURL() IOException: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1012;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        } catch (Exception e) {
            LogUtil.e("MediaPlayerMgr", e);
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "OpenPlayerByURL() Exception: " + e.toString());
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 1013;
                message.arg1 = mStartPosition;
                message.arg2 = PlayerState.PREPARING.ordinal();
                message.sendToTarget();
            }
        }
    }

    /**
     * 暂停函数
     */
    @Override
    public void pause() {
        // Only a running player pauses. A pause during a seek becomes PAUSED_SEEKING, so
        // onSeekComplete later lands in PAUSED. mState changes even if MediaPlayer.pause threw.
        if (mState == PlayerState.STARTED || mState == PlayerState.STARTED_SEEKING) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "pause");
            try {
                mMediaPlayer.pause();
            } catch (Exception e) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "[handlPause] " + e.toString());
            }

            if (mState == PlayerState.STARTED_SEEKING) {
                mState = PlayerState.PAUSED_SEEKING;
            } else {
                mState = PlayerState.PAUSED;
            }
        }
    }

    /**
     * 继续播放函数
     */
    @Override
    public void start() {
        // From PREPARED this is the real start: besides queuing START_MSG, it arms the one-shot
        // play-status check (when position checks are allowed) and the 400 ms buffering poll. From
        // PAUSED or PAUSED_SEEKING it only resumes, keeping any in-flight seek. Other states are
        // ignored.
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();

        if (mState == PlayerState.PREPARED) {
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = START_MSG;
                message.sendToTarget();
            }
            // Until the poll's first tick, the cached position is the start position, not 0.
            mBasePosition = mStartPosition;
            mState = PlayerState.STARTED;
            mIsStartGetCurrentPosChange = false;
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "start(), isAllowCheckBufferByPosition = " + isAllowCheckBufferByPosition());
            if (isAllowCheckBufferByPosition()) {
                startCheckPlayStatusTimer();
            }
            startCheckBufferingEventTimer();
        } else {
            if ((mState == PlayerState.PAUSED) || (mState == PlayerState.PAUSED_SEEKING)) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "Resume");
                if (mPlayerEventHandler != null) {
                    Message message = Message.obtain(mPlayerEventHandler);
                    message.what = START_MSG;
                    message.sendToTarget();
                }
                if (mState == PlayerState.PAUSED_SEEKING) {
                    mState = PlayerState.STARTED_SEEKING;
                } else {
                    mState = PlayerState.STARTED;
                }
            }
        }
    }

    /**
     * Runs on the event thread for every START_MSG, whatever mState is.
     */
    private void handleStart() {
        mMediaPlayer.start();
    }

    @Override
    public void stop() {
        // Blocking stop. The 2.5 s watchdog is armed before STOP_MSG is queued, and the caller
        // then waits on the semaphore until the event thread has stopped and released the player.
        startCheckStopTimer();
        if (mPlayerEventHandler != null) {
            Message message = Message.obtain(mPlayerEventHandler);
            message.what = STOP_MSG;
            message.sendToTarget();
        } else {
            // Already released, so there is nothing to wait for.
            destroyCheckStopTimer();
            return;
        }
        mRealsePlayerSemaphorere.sem_acquire();
    }

    private void handleStop() {
        // Stopping twice is only logged; the teardown still runs.
        if (mState == PlayerState.STOPPED) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "Stop:error state: " + mState);
        }
        mState = PlayerState.STOPPED;

        try {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handleStop()");
            // handleResetAndRelease(null) forwards nothing and leaves mCallBackHandler set, so it
            // is cleared here.
            mMediaPlayer.stop();
            handleResetAndRelease(null);
            mCallBackHandler = null;// 解除handler引用
        } catch (Exception e) {// not crush the thread
            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr", "stop_Async exception: ");
        }
        // Whatever happened above, the stop watchdog is cancelled and a permit is released, so
        // stop() returns even if MediaPlayer.stop threw.
        destroyCheckStopTimer();
        // isReleased is set inside the semaphore's monitor just before the permit is released.
        if (mRealsePlayerSemaphorere != null) {
            synchronized (mRealsePlayerSemaphorere) {
                if (!isReleased) {
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handleResetAndRelease.release");
                    isReleased = true;
                }
                mRealsePlayerSemaphorere.sem_realse();
            }
        }
    }

    /**
     * 跳转到指定播放时间
     *
     * @param position 定位位置
     * @param mode     拖动方式
     */
    @Override
    public void seekTo(int position, int mode) {
        // Once the player has been prepared, the seek is queued for the event thread. Before that
        // only an absolute seek (mode 2) is kept, as the start offset onPrepared applies. For
        // example, seekTo(30000, 2) while PREPARING makes playback begin at 30 s.
        if (PlayerState.IDLE != mState && PlayerState.INITIALIZED != mState
                && PlayerState.PREPARING != mState) {
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = SEEK_MSG;
                message.arg1 = position;
                message.arg2 = mode;
                message.sendToTarget();
            }
        } else {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "system player seekto state:" + mState + ", value" + position);
            if (2 == mode) {
                mStartPosition = position;
            }
        }
    }

    private void handleSeek(int value, int mode) {
        LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "system player handleSeek state:" + mState + ", value" + value);
        // 只有STARTED,PAUSED,PREPARED及SEEKING状态才允许seek
        if (mState != PlayerState.STARTED && mState != PlayerState.PAUSED
                && mState != PlayerState.STARTED_SEEKING
                && mState != PlayerState.PAUSED_SEEKING
                && mState != PlayerState.PREPARED) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                    "SeekTo:error state:" + mState);
        } else {
            // PREPARED keeps its state, while running and paused states take their _SEEKING form
            // until onSeekComplete.
            if (mState == PlayerState.STARTED || mState == PlayerState.STARTED_SEEKING) {
                mState = PlayerState.STARTED_SEEKING;
            } else if (mState == PlayerState.PAUSED || mState == PlayerState.PAUSED_SEEKING) {
                mState = PlayerState.PAUSED_SEEKING;
            }
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "In SysPlayer SeekTo: value= " + value + " mode= " + mode);
            // The duration is fetched once here if it is still unknown.
            if (mBaseDuration == 0) {
                mBaseDuration = mMediaPlayer.getDuration();
            }
            // Unless the player loops, a seek that lands within 3 s of the end, or a percentage
            // seek to 100, ends playback through RESET_RELEASE_MSG with obj 0 instead. For
            // example, a duration of 600000 and a target of 598500 leaves 1500 ms, so playback
            // ends.
            if (!mMediaPlayer.isLooping()
                    && (((mode == 2 && (mBaseDuration != 0) && (mBaseDuration - value < 3 * 1000)) || (mode == 4 && (value == 100))))) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "In SysPlayer SeekTo, near to end, value= " + value + " mode= " + mode);
                if (mPlayerEventHandler != null) {
                    Message message = Message.obtain(mPlayerEventHandler);
                    message.what = RESET_RELEASE_MSG;
                    message.obj = 0;
                    message.sendToTarget();
                }
            } else if (mode == 2) {
                // mLastSeekPos is stored first so that getCurrentPostion reports the target while
                // seeking. That is also what startCheckBufferTimer records as
                // beforeBufferPosition.
                mLastSeekPos = value;
                mMediaPlayer.seekTo(value);
                // If buffering is already under way, only its reference position moves. Otherwise,
                // when position checks are allowed, a 21 notification opens a buffering span that
                // the buffer timeout watches.
                if (mIsBuffering) {
                    beforeBufferPosition = value;
                } else if (isAllowCheckBufferByPosition()) {
                    mIsBuffering = true;
                    if (mCallBackHandler != null) {
                        mCallBackHandler.sendEmptyMessage(21);
                    }
                    startCheckBufferTimer();
                }
            } else if (mode == 4) {
                if (mBaseDuration == 0) {
                    mBaseDuration = mMediaPlayer.getDuration();
                }
                // Percentage seek: a duration of 120000 and a value of 25 give 120000 * 25 / 100 =
                // 30000 ms. The multiplication is done in int before the division.
                int seekPos = mBaseDuration * value / 100;
                mLastSeekPos = seekPos;
                mMediaPlayer.seekTo(seekPos);
                if (mIsBuffering) {
                    beforeBufferPosition = seekPos;
                } else if (isAllowCheckBufferByPosition()) {
                    mIsBuffering = true;
                    if (mCallBackHandler != null) {
                        mCallBackHandler.sendEmptyMessage(21);
                    }
                    startCheckBufferTimer();
                }
            } else {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr", "Wrong Seek Mode: " + mode);
            }
        }
    }

    /**
     * 得到媒体资源总时长
     */
    @Override
    public long getDuration() {
        // Before playback starts and after stop, the cached duration is returned without touching
        // the player. After that, a cached 0 is queried again on every call until MediaPlayer
        // reports a non-zero value.
        if (mMediaPlayer == null || (mState == PlayerState.IDLE)
                || (mState == PlayerState.INITIALIZED)
                || (mState == PlayerState.PREPARING)
                || (mState == PlayerState.PREPARED)
                || (mState == PlayerState.STOPPED)) {
            return mBaseDuration;
        }
        if (mBaseDuration == 0) {
            try {
                mBaseDuration = mMediaPlayer.getDuration();
            } catch (Exception e) {
                LogUtil.e("MediaPlayerMgr", e);
            }
        }

        return mBaseDuration;
    }

    /**
     * 得到当前播放时间
     */
    @Override
    public long getCurrentPostion() {
        // The player is not queried here. The method returns mBasePosition as refreshed by the 400
        // ms poll, replaced by the start offset while PREPARED and by the last seek target while
        // seeking.
        if (mMediaPlayer != null && (mState != PlayerState.IDLE)
                && (mState != PlayerState.INITIALIZED)
                && (mState != PlayerState.PREPARING)
                && (mState != PlayerState.STOPPED)) {
            if (mState == PlayerState.PREPARED) {
                mBasePosition = mStartPosition;
            } else if (mState == PlayerState.STARTED_SEEKING || mState == PlayerState.PAUSED_SEEKING) {// 捕获已拖动位置

                mBasePosition = (int) mLastSeekPos;
            }
        }

        // A cached position past a known duration is replaced by the last value returned. For
        // example, a duration of 100000 and a position of 100400 give back the previous reading.
        if (mBasePosition > mBaseDuration && mBaseDuration > 0) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "getCurrentPostion, position error , posi: " + mBasePosition + ", lastPosi: " + mLastPosition + ", duration: " + mBaseDuration);
            mBasePosition = mLastPosition;
        }

        mLastPosition = mBasePosition;
        return mLastPosition;
    }

    /**
     * Played time is not tracked by this player and is reported as 0.
     */
    @Override
    public int getPlayedTime() {
        return 0;
    }

    /**
     * 获取视频宽
     */
    @Override
    public int getVideoWidth() {
        // The cached width is reported only once preparation has finished. Earlier, or after stop,
        // it returns 0 and logs.
        int width = 0;
        if (mMediaPlayer != null && mState != PlayerState.IDLE
                && mState != PlayerState.INITIALIZED
                && mState != PlayerState.PREPARING
                && mState != PlayerState.STOPPED) {
            width = mVideoWidth;
        } else {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "getVideoWidth() is called in improper situation: " + mState);
        }
        return width;
    }

    /**
     * 获取视频高
     */
    @Override
    public int getVideoHeight() {
        // Same rule as getVideoWidth, applied to the cached height.
        int height = 0;
        if (mMediaPlayer != null && mState != PlayerState.IDLE
                && mState != PlayerState.INITIALIZED
                && mState != PlayerState.PREPARING
                && mState != PlayerState.STOPPED) {
            height = mVideoHeight;
        } else {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "getVideoHeight() is called in improper situation: " + mState);
        }
        return height;
    }

    /**
     * 获取播放状态
     */
    @Override
    public boolean isPlaying() {
        // Judged from mState rather than MediaPlayer.isPlaying, so a seek in progress while
        // running still counts as playing.
        boolean isPlaying = false;
        if (mMediaPlayer == null) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "isPlaying() is called when mMediaPlayer is null!");
        } else {
            if ((mState == PlayerState.STARTED)
                    || (mState == PlayerState.STARTED_SEEKING)) {
                isPlaying = true;
            }
        }
        return isPlaying;
    }

    /**
     * 获取暂停状态
     */
    @Override
    public boolean isPauseing() {
        // Mirrors isPlaying for the two paused states.
        return PlayerState.PAUSED == mState || PlayerState.PAUSED_SEEKING == mState;
    }

    /**
     * Ignored by this player.
     */
    @Override
    public void setExtraDownloadInfo(int tokenTime, int vid, int bitrate,
                                     int playfromat, int playerBufferTime, int downloadBufferTime) {

    }

    /**
     * Returns the fixed id 1 for this implementation.
     */
    @Override
    public int getPlayerDescriptionId() {
        return 1;
    }

    /**
     * 检查开启播放计时器
     */
    private void startCheckPlayStatusTimer() {
        // One-shot check TIMER_INTERVAL_PREPARED_BUT_NODATA ms after start(). If the player is
        // gone or not STARTED, the task cancels its timer. If the player is neither playing nor
        // buffering, nothing is sent. Otherwise it reports TVK_NOTIFY_CHECKPLAY_INFO with the
        // buffering flag in arg1 and the position in arg2, then cancels the timer.
        synchronized (mCheckTimerLock) {
            if (mCheckTimer == null) {
                mCheckTimer = new Timer("SystemMediaPlayer.startCheckPlayStatusTimer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (mMediaPlayer == null || mState != PlayerState.STARTED) {
                            LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                                    "stop checkTimer in onChange:" + mState);
                            destroyCheckPlayStatusTimer();
                            return;
                        }
                        if (!mMediaPlayer.isPlaying() && !mIsBuffering) {
                            return;
                        }

                        Message message = new Message();
                        message.what = MediaPlayMsg.TVK_NOTIFY_CHECKPLAY_INFO;
                        message.arg1 = mIsBuffering ? 1 : 0;
                        int curPosition = ((int) getCurrentPostion());
                        message.arg2 = curPosition;
                        if (null != mCallBackHandler) {
                            mCallBackHandler.sendMessage(message);
                        }
                        destroyCheckPlayStatusTimer();
                    }
                };
                mCheckTimer.schedule(timerTask, TIMER_INTERVAL_PREPARED_BUT_NODATA);
            }
        }
    }

    /**
     * 关闭播放计时器
     */
    private synchronized void destroyCheckPlayStatusTimer() {
        // Does nothing when no timer exists, and can be called from the timer's own task.
        synchronized (mCheckTimerLock) {
            if (mCheckTimer != null) {
                mCheckTimer.cancel();
                mCheckTimer = null;
            }
        }
    }

    /**
     * 检查开启播放计时器, 处理PREPARE事件接收不到的情况.
     */
    private void startCheckPreparingTimer() {
        // Watchdog for a prepare that never completes, firing TIMER_INTERVAL_CHECKPREPARING ms
        // after prepareAsync. onPrepared and the first rendered frame cancel it. A player still
        // PREPARING is reported with PVE_OPEN_TIMEOUT_ERROR directly and again through
        // RESET_RELEASE_MSG, which also releases the player.
        synchronized (mCheckPreparingLock) {
            if (mCheckPreparingTimer == null) {
                mCheckPreparingTimer = new Timer("SystemMediaPlayer.startCheckPreparingTimer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {

                        // If playback has already started, a positive position cancels the timer.
                        if (mMediaPlayer != null && (mState == PlayerState.STARTED)) {
                            long realPos = getCurrentPostion();

                            if (realPos > 0) {
                                destroyCheckPreparingTimer();
                            }
                        } else if (mState == PlayerState.PREPARING) {
                            Message message = new Message();
                            message.what = MediaPlayMsg.PVE_OPEN_TIMEOUT_ERROR;
                            message.arg1 = mState.ordinal();
                            message.arg2 = 0;
                            if (mCallBackHandler != null) {
                                mCallBackHandler.sendMessage(message);
                            }
                            if (mPlayerEventHandler != null) {
                                message = Message.obtain(mPlayerEventHandler);
                                message.what = RESET_RELEASE_MSG;
                                message.obj = MediaPlayMsg.PVE_OPEN_TIMEOUT_ERROR;
                                message.arg1 = mStartPosition;
                                message.arg2 = PlayerState.PREPARING.ordinal();
                                message.sendToTarget();
                            }
                        }
                    }
                };

                mCheckPreparingTimer.schedule(timerTask, TIMER_INTERVAL_CHECKPREPARING);
            }
        }
    }

    /**
     * 关闭检查开启播放计时器
     */
    final synchronized void destroyCheckPreparingTimer() {
        // Does nothing when no timer exists. It is called from onPrepared, onInfo, the open error
        // path and handleResetAndRelease.
        synchronized (mCheckPreparingLock) {
            if (mCheckPreparingTimer != null) {
                mCheckPreparingTimer.cancel();
                mCheckPreparingTimer = null;
            }
        }
    }

    /**
     * 检查开启缓冲计时器
     */
    private void startCheckBufferTimer() {

        LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "startCheckBufferTimer");
        // Records where the stall began, falling back to the start offset when the position reads
        // 0. It then arms a one-shot timeout of TIMER_INTERVAL_CHECKBUFFERING ms.
        beforeBufferPosition = getCurrentPostion();
        if (0 == beforeBufferPosition) {
            beforeBufferPosition = mStartPosition;
        }

        mIsBuffering = true;

        synchronized (mCheckBufferTimeoutTimerLock) {
            if (mCheckBufferTimeoutTimer == null) {
                mCheckBufferTimeoutTimer = new Timer("SystemMediaPlayer.mCheckBufferTimeoutTimer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (mMediaPlayer == null) {
                            LogUtil.printTag("SystemMediaPlayer.java", 0, 10, "MediaPlayerMgr",
                                    "stop mCheckBufferTimeoutTimer in onChange");
                            destroyCheckBufferTimer();
                            return;
                        }

                        long realPos = getCurrentPostion();
                        LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                                "startCheckBufferTimer.timertask, posi: " + realPos);
                        // When the timeout fires: if position tracking has begun, the player is
                        // running or seeking and the position has moved from beforeBufferPosition,
                        // the span ends quietly. In every other case the timer stops and 22 is
                        // sent to close the span.
                        if (mIsStartGetCurrentPosChange == true) {
                            if (mState != PlayerState.IDLE && mState != PlayerState.INITIALIZED
                                    && mState != PlayerState.PREPARING && mState != PlayerState.PREPARED
                                    && mState != PlayerState.PAUSED && mState != PlayerState.STOPPED
                                    && realPos != beforeBufferPosition) {
                                LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                                        "startCheckBufferTimer.timertask not going to END_BUFFERING.");
                                destroyCheckBufferTimer();
                                return;
                            }
                        }
                        LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                                "startCheckBufferTimer.timertask maybe playend, stop buffering.");
                        destroyCheckBufferTimer();
                        if (mCallBackHandler != null) {
                            mCallBackHandler.sendEmptyMessage(22);
                        }
                    }
                };
                mCheckBufferTimeoutTimer.schedule(timerTask, TIMER_INTERVAL_CHECKBUFFERING);
            }
        }
    }

    /**
     * 关闭检查缓冲计时器
     */
    final synchronized void destroyCheckBufferTimer() {
        // Also clears mIsBuffering, so every path that cancels the timeout also leaves the
        // buffering state.
        LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "destroyCheckBufferTimer");

        mIsBuffering = false;
        synchronized (mCheckBufferTimeoutTimerLock) {
            if (mCheckBufferTimeoutTimer != null) {
                mCheckBufferTimeoutTimer.cancel();
                mCheckBufferTimeoutTimer = null;
            }
        }
    }

    /**
     * 开始缓冲事件计时
     */
    private void startCheckBufferingEventTimer() {
        // Fixed-delay poll every CHECK_BUFFING_TIME ms, starting at once, that drives
        // checkBuffingEvent. Ticks in IDLE, INITIALIZED or PREPARING are skipped. The poll stops
        // itself only when it finds an existing player back in IDLE; otherwise
        // handleResetAndRelease cancels it.
        synchronized (mCheckBuffingTimerLock) {
            if (mCheckBuffingTimer == null) {
                mCheckBuffingTimer = new Timer("SystemMediaPlayer.startCheckBufferingEventTimer");
                TimerTask timerTask = new TimerTask() {
                    public void run() {
                        if (mMediaPlayer == null
                                || mState == PlayerState.IDLE
                                || mState == PlayerState.INITIALIZED
                                || mState == PlayerState.PREPARING) {
                            if (mMediaPlayer != null && mState == PlayerState.IDLE) {
                                LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                                        "stop mCheckBuffingTimer in onChange:" + mState);
                                destroyCheckBuffingTimer();
                            }
                            return;
                        }
                        checkBuffingEvent();

                    }
                };
                mCheckBuffingTimer.schedule(timerTask, 0, CHECK_BUFFING_TIME);
            }
        }
    }

    /**
     * 结束缓冲事件计时
     */
    private synchronized void destroyCheckBuffingTimer() {
        // purge removes cancelled tasks from the queue before cancel ends the timer thread.
        synchronized (mCheckBuffingTimerLock) {
            if (mCheckBuffingTimer != null) {
                mCheckBuffingTimer.purge();
                mCheckBuffingTimer.cancel();
                mCheckBuffingTimer = null;
            }
        }
    }

    /**
     * 缓冲事件检测函数
     */
    final void checkBuffingEvent() {
        // Every tick refreshes mBasePosition from MediaPlayer, even when stall checks are
        // disabled, so getCurrentPostion stays current.
        mBasePosition = (int) getSystemCurrentPosition();

        if (!isAllowCheckBufferByPosition()) {
            return;
        }
        // Stall checks run on every fourth tick. Counts 1 to 3 return, and count 4 resets to 0 and
        // goes on, so checks run every 1600 ms at the 400 ms period.
        mcheckBufferCount++;
        if (mcheckBufferCount % CHECK_BUFFER_FREQUENT != 0) {
            return;
        }
        mcheckBufferCount = 0;

        long pos = getCurrentPostion();
        // A zero position before playback has moved is treated as not started yet, not as a stall.
        if (mMediaPlayer == null || 0 == pos && !mIsStartGetCurrentPosChange) {
            return;
        }
        // 剩余mSkipEndMilsec毫秒时，发送播放结束
        if (mBaseDuration > 0 && mSkipEndMilsec > 0 && (mBaseDuration - pos - mSkipEndMilsec) <= 100) {
            // Example: a duration of 600000, a tail of 90000 and a position of 509950 leave 600000
            // - 509950 - 90000 = 50 ms. That is within the 100 ms margin, so RESET_RELEASE_MSG
            // with obj 0 ends playback.
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "checkBuffingEvent, skip end, times: " + mSkipEndMilsec);
            if (mPlayerEventHandler != null) {
                Message message = Message.obtain(mPlayerEventHandler);
                message.what = RESET_RELEASE_MSG;
                message.obj = 0;
                message.sendToTarget();
            }
            return;
        }
        // The first position that differs from the start offset marks that playback has really
        // begun.
        if (!mIsStartGetCurrentPosChange && pos != mStartPosition) {
            mIsStartGetCurrentPosChange = true;
        }

        // While buffering: a player that left the running states ends the span at once with 22,
        // carrying the position in arg1. During a seek nothing is decided. A running player ends
        // the span as soon as the position differs from the last stall reading.
        if (mIsBuffering) {
            if ((mState == PlayerState.IDLE)
                    || (mState == PlayerState.INITIALIZED)
                    || (mState == PlayerState.PREPARING)
                    || (mState == PlayerState.PREPARED)
                    || (mState == PlayerState.PAUSED)
                    || (mState == PlayerState.STOPPED)) {
                // PLAYER_INFO_BEGIN_BUFFERING和PLAYER_INFO_ENDOF_BUFFERING都只能成对出现
                destroyCheckBufferTimer();
                mLastPlayPos = pos;
                mIsBuffering = false;
                if (mCallBackHandler != null) {
                    Message message = new Message();
                    message.what = 22;
                    message.arg1 = ((int) pos);
                    mCallBackHandler.sendMessage(message);
                }
                LogUtil.printTag(
                        "SystemMediaPlayer.java",
                        0,
                        40,
                        "MediaPlayerMgr",
                        "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent in status "
								+ mState);
                return;
            } else if (mState == PlayerState.PAUSED_SEEKING
                    || mState == PlayerState.STARTED_SEEKING) {
                LogUtil.printTag(
                        "SystemMediaPlayer.java",
                        0,
                        40,
                        "MediaPlayerMgr",
                        "checkBuffing(): SEEKING's END_OF_BUFFERING will be sent in onSeekComplete, status "
								+ mState);
                return;
            } else if (mState == PlayerState.STARTED) {
                if (mLastPlayPos != pos) {
                    destroyCheckBufferTimer();
                    mLastPlayPos = pos;
                    mIsBuffering = false;
                    if (mCallBackHandler != null) {
                        mCallBackHandler.sendEmptyMessage(22);
                    }
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 40,
                            "MediaPlayerMgr",
                            "checkBuffing(): PLAYER_INFO_ENDOF_BUFFERING is sent because pos is changed." );
                }
                return;
            } else {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 20,
                        "MediaPlayerMgr",
                        "checkBuffing(): We find a unproceeded status " + mState);
            }
        } else if (mState == PlayerState.IDLE
                || mState == PlayerState.INITIALIZED
                || mState == PlayerState.PREPARING
                || mState == PlayerState.PREPARED
                || mState == PlayerState.PAUSED || mState == PlayerState.STOPPED
                || mState == PlayerState.PAUSED_SEEKING
                || mState == PlayerState.STARTED_SEEKING) {
            return;
        } else if (mState == PlayerState.STARTED) {
            // Not buffering and running: the same non-zero position on two checks in a row opens a
            // span with 21 and the timeout timer. This is skipped when a seek-resume flag is
            // pending or the position equals the duration. Any change just records the new
            // position.
            if (mLastPlayPos == pos && pos != 0) {
                if (mIsResumeFromSeek) {
                    mIsResumeFromSeek = false;
                    return;
                }
                if (mBaseDuration == 0) {
                    try {
                        mBaseDuration = mMediaPlayer.getDuration();
                    } catch (Exception e) {
                        LogUtil.e("MediaPlayerMgr", e);
                    }
                }
                if (mBaseDuration == pos) {
                    return;
                }
                mIsBuffering = true;
                if (mCallBackHandler != null) {
                    mCallBackHandler.sendEmptyMessage(21);
                }
                startCheckBufferTimer();
                return;
            } else {
                mLastPlayPos = pos;
            }
        } else {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 20, "MediaPlayerMgr",
                    "checkBuffing(): We find a unproceeded status " + mState);
            return;
        }
    }

    /**
     * 开始关闭计时
     */
    private void startCheckStopTimer() {
        // Watchdog for stop(). If handleStop has not cancelled it within 2.5 s, it posts
        // RESET_RELEASE_MSG with PVE_STOP_TIMEOUT_ERROR and the current state's ordinal to the
        // event thread.
        synchronized (mCheckStopTimerLock) {
            if (mCheckStopTimer == null) {
                mCheckStopTimer = new Timer("SystemMediaPlayer.startCheckStopTimer");
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = null;
                        if (mPlayerEventHandler != null) {
                            message = Message.obtain(mPlayerEventHandler);
                            message.what = RESET_RELEASE_MSG;
                            message.obj = MediaPlayMsg.PVE_STOP_TIMEOUT_ERROR;
                            message.arg1 = 0;
                            message.arg2 = mState.ordinal();
                            message.sendToTarget();
                        }
                    }
                };
                mCheckStopTimer.schedule(timerTask, TIMER_CHECK_STOP_TIMEOUT);
            }
        }
    }

    /**
     * 关闭关闭计时器
     */
    private synchronized void destroyCheckStopTimer() {
        // Called when stop finishes and from the completion and error listeners.
        synchronized (mCheckStopTimerLock) {
            if (mCheckStopTimer != null) {
                mCheckStopTimer.cancel();
                mCheckStopTimer = null;
            }
        }
    }

    /**
     * These features are not provided by this player. The getters below return 0, an empty
     * subtitle string or null lists, and the setters return false or do nothing.
     */
    @Override
    public long getPlayerBufferLen() {
        return 0;
    }

    @Override
    public int getPlayingSliceNO() {
        return 0;
    }

    @Override
    public String getCurrentSubText() {
        return "";
    }

    @Override
    public int getLastErrNO() {
        return 0;
    }

    @Override
    public int getFirstTryDecoderMode() {
        return 0;
    }

    @Override
    public int getLastTryDecoderMode() {
        return 0;
    }

    @Override
    public int getStrategyReturnCode() {
        return 0;
    }

    @Override
    public int getPlayerErrorCode() {
        return 0;
    }

    @Override
    public void isForcedToShutdownHardwareAcceleration(boolean bForced) {

    }

    /**
     * Every pair is stored. Key 4 parses value as milliseconds for both the play-status delay and
     * the buffer timeout; for example, 20000 sets both to 20 s, and a non-numeric value leaves
     * them unchanged. Key 6 marks the stream live only when Utils.optInt yields 1.
     */
    @Override
    public void setExtraParameters(int key, String value) {
        if (mExtraParamMap == null) {
            mExtraParamMap = new SparseArray();
        }
        mExtraParamMap.append(key, value);

        if (4 == key) {
            try {
                LogUtil.printTag(
                        "SystemMediaPlayer.java",
                        0,
                        40,
                        "MediaPlayerMgr",
                        "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT: "
								+ value);
                TIMER_INTERVAL_PREPARED_BUT_NODATA = Integer.valueOf(value).intValue();
                TIMER_INTERVAL_CHECKBUFFERING = TIMER_INTERVAL_PREPARED_BUT_NODATA;
            } catch (Exception e) {
                LogUtil
                        .printTag(
                                "SystemMediaPlayer.java",
                                0,
                                40,
                                "MediaPlayerMgr",
                                "setExtraParameters() PLAYER_BASE_KEY_BUFFER_TIMEOUT, exception");
            }
        } else if (6 == key) {
            if (Utils.optInt(value, 2) == 1) {
                mIsLive = true;
            } else {
                mIsLive = false;
            }
        }
    }

    @Override
    public int getBufferPercent() {
        return mBufferPercent;
    }

    @Override
    public boolean setExternalSubtitlePath(String subTitlePath,
                                           String subTitleFileName, int subTitleFileType) {
        return false;
    }

    @Override
    public String[] getSubtitleList() {
        return null;
    }

    @Override
    public boolean setCurrentSubtitle(int whichLang) {
        return false;
    }

    @Override
    public String[] getAudioTrackList() {
        return null;
    }

    @Override
    public boolean setCurrentAudioTrack(int trackIndex) {
        return false;
    }

    /**
     * Runs on the event thread for RESET_RELEASE_MSG and from handleStop. It tears down the
     * player, the timers, the event thread and the view callback.
     */
    private void handleResetAndRelease(Message msg) {
        // STOPPED is set first, so timer tasks and callbacks that race with teardown see the
        // player as finished.
        mState = PlayerState.STOPPED;
        LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "handleResetAndRelease()");
        if (msg != null && msg.obj != null) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "msg.obj = " + msg.obj);
        }

        // The player is reset, then released, then dropped, so later calls see a null player.
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // Every polling and watchdog timer except the stop watchdog is cancelled here; handleStop
        // cancels that one itself.
        mcheckBufferCount = 0;
        destroyCheckPlayStatusTimer();
        destroyCheckPreparingTimer();
        destroyCheckBufferTimer();
        destroyCheckBuffingTimer();

        // A message with obj forwards it as the what-code of a new callback message, with arg1 and
        // arg2 copied, then drops the caller's handler. For example, onError's message reaches the
        // caller as MEDIA_ERROR with the error code in arg1.
        if (msg != null && msg.obj != null) {
            if (mCallBackHandler != null) {
                int selector = (Integer) msg.obj;
                Message callBackMessage = Message.obtain();
                callBackMessage.what = selector;
                callBackMessage.arg1 = msg.arg1;
                callBackMessage.arg2 = msg.arg2;
                mCallBackHandler.sendMessage(callBackMessage);
                //不销毁外部传进来的mCallBackHandler，只是减少外部应用对其引用。
                mCallBackHandler = null;
            }
        }
        // Quitting the looper drops messages still queued behind this one, while the current
        // message runs to its end.
        mPlayerEventHandler = null;
        if (mHandlerThread != null) {
            mHandlerThread.quit();
            mHandlerThread = null;
        }
        mIsLive = false;
        mIsNeedStartWhenSurfaceCreated = false;
        if (mViewBase != null) {
            mViewBase.removeViewCallBack(mViewCallBack);
        }
    }

    /**
     * MediaPlayer is queried only once the player is prepared and active; PREPARED reports the
     * start offset. A reading is kept only if it lies between 0 and getDuration(), so a negative
     * value or one past the duration leaves the previous cached position.
     */
    private long getSystemCurrentPosition() {
        if (mMediaPlayer == null
                || (mState == PlayerState.IDLE)
                || (mState == PlayerState.INITIALIZED)
                || (mState == PlayerState.PREPARING)
                || (mState == PlayerState.STOPPED)) {
            return mBasePosition;
        } else if (mState == PlayerState.PREPARED) {
            return mStartPosition;
        } else {
            try {
                int basePos = mMediaPlayer.getCurrentPosition();
                if (basePos >= 0 && basePos <= getDuration()) {
                    mBasePosition = basePos;
                }
            } catch (Exception e) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "SystemMediaPlayer.getSystemCurrentPosition =" + e.toString());
            }
        }
        return mBasePosition;
    }

    /**
     * With no player, this only records the request and returns false. Unmuting scales the player
     * to the music stream's level: 7 of 15 gives about 0.4667 on both channels. A zero level
     * leaves the player's volume unchanged. It returns true only when the player calls succeed.
     */
    @Override
    public boolean setOutputMute(boolean isMute) {
        boolean bRet = false;
        if (mMediaPlayer == null) {
            LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                    "setOutputMute, player is null");
            mIsOutputMute = isMute;
        } else {
            try {
                if (isMute) {
                    mMediaPlayer.setVolume(0.0f, 0.0f);
                    mIsOutputMute = true;
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                            "setOutputMute, true");
                } else {
                    AudioManager audioManager = (AudioManager) mContext
                            .getSystemService(Context.AUDIO_SERVICE);
                    int currVolume = audioManager
                            .getStreamVolume(AudioManager.STREAM_MUSIC);// 获取当前值
                    int volumeMAx = audioManager
                            .getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取最大值
                    float readVolume = ((float) currVolume) / volumeMAx;
                    if (readVolume != 0.0f) {
                        mMediaPlayer.setVolume(readVolume, readVolume);
                    }
                    mIsOutputMute = false;
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                            "setOutputMute, false, volume: " + readVolume);
                }
                bRet = true;
            } catch (Exception e) {
                LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr",
                        "setOutputMute, Exception: " + e.toString());
            }
        }
        return bRet;
    }

    /**
     * Applies at once to an existing player, and is kept for the next prepare and for
     * onCompletion's restart path.
     */
    @Override
    public void setLoopback(boolean isLoop) {
        LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "setLoopback : " + isLoop);
        mIsLoopback = isLoop;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(isLoop);
        }
    }

    @Override
    public boolean isOutputMute() {
        return mIsOutputMute;
    }

    /**
     * 直播及特定平台不按播放位置变化检测缓冲
     */
    final boolean isAllowCheckBufferByPosition() {
        // All three conditions must hold: not live, a platform different from the one excluded
        // here, and the config flag on. When false, stall detection and seek-buffering
        // notifications do not run, but the poll still refreshes mBasePosition.
        return !mIsLive && !PlayerStrategy.getPlatform().equalsIgnoreCase("210603") && MediaPlayerConfig.PlayerConfig.check_buffer_by_position;
    }

    // 不声明受检异常而将其原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because T is erased, the unchecked cast does nothing at run time, and the original
        // Throwable, checked or not, is thrown unchanged. The RuntimeException return type only
        // lets callers write throw rethrowUnchecked(t); the method never returns normally.
        throw (T) thrown;
    }

    /**
     * Used both for the per-open event thread and for the main-thread handler. Runnables posted to
     * the main-thread handler bypass handleMessage.
     */
    class EventHandler extends Handler {
        public EventHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any message handled after the player reached STOPPED first releases a semaphore
            // permit, which wakes a caller blocked in stop().
            if (mState == PlayerState.STOPPED) {
                mRealsePlayerSemaphorere.sem_realse();
            }
            switch (msg.what) {
                case START_MSG:
                    handleStart();
                    break;
                // Opens on the event thread without choosing a display mode or binding a surface.
                case OPEN_MSG:
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "eventHandler OPEN_MSG");
                    openAndPrepared();
                    break;
                case STOP_MSG:
                    handleStop();
                    break;
                case SEEK_MSG:
                    handleSeek(msg.arg1, msg.arg2);
                    break;
                case RESET_RELEASE_MSG:
                    handleResetAndRelease(msg);
                    break;
                default:
                    LogUtil.printTag("SystemMediaPlayer.java", 0, 40, "MediaPlayerMgr", "eventHandler unknow msg");
                    break;
            }
        }
    }
}
