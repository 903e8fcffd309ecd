/*
 * Adapts a two-stage player to IPlayerBase: a native player instance opens, configures and
 * prepares the stream, and after preparation a decoder-backed player is created from an ordered
 * list of decoder modes and started. openPlayerByURL runs InitPlayer, setConfigToPlayer,
 * setDataSource and prepareAsync. The native prepared event reaches EventHandler, which reports
 * readiness, and start then calls createDecPlayer through start_inner. Events from both callbacks
 * become numbered messages on mCallBackHandler. Decoder failures reopen the native player at the
 * failing position and resume with the modes still left in mDecoderTryList. mState,
 * mSelfMediaPlayer, mDecoderTryList and the surface-wait flags are shared across these paths, and
 * Reset returns everything to IDLE.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.SurfaceHolder;

import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.playernative.IPlayerNativeCallBack;
import com.tencent.qqlive.mediaplayer.playernative.PlayerNative;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Methods reach the decoder player when mSelfMediaPlayer is set and fall back to the native
 * player, or to cached values, before it exists or after Reset.
 */
public class SelfMediaPlayerAdapter implements IPlayerBase {
    private static final String FILE_NAME = "SelfMediaPlayerAdapter.java";
    private Context mContext;
    /**
     * Handle from PlayerNative.InitPlayer that every native call takes. openPlayerByURL and
     * reOpenPlayer each replace it with a new handle, and Reset passes it to unInitPlayer.
     */
    int mPlayerID = 0;
    PlayerNative mNativePlayer = null;
    /**
     * Decoder player built by createDecPlayer. It stays null until start or a decoder switch
     * creates it, and Reset and a hardware decode failure (event 55) set it back to null.
     */
    ISelfMediaPlayer mSelfMediaPlayer = null;
    /**
     * Bound to the main looper when one exists. It carries internal messages 0 (prepared) and 55,
     * 57, 58, 59 (decoder trouble), and it drops them unless the adapter is past IDLE and not
     * STOPPED.
     */
    EventHandler mEventHandler;
    /**
     * Outward sink for every reported event. Some senders skip when it is null and others use it
     * unchecked, so callers are expected to supply one.
     */
    Handler mCallBackHandler = null;
    /**
     * Filled by setExtraParameters and read only by setConfigToPlayer. Key 1 is a user string,
     * keys 2 and 3 feed setTcpTimeoutAndRetry, and key 4 feeds setBufferTimeout for format 99.
     */
    private SparseArray mExtraParamMap;
    PlayerState mState;
    private boolean mIsLoopback = false;
    private boolean mIsOutputMute = false;
    /**
     * The constructor and Reset set this to false and pause sets it to true.
     * dealDecFailed_OnPrepared reads it to decide whether a freshly switched decoder player should
     * be started at once.
     */
    private boolean mIsPaused = true;
    private String mUrl;
    private String[] mBakUrl;
    private int mPlayerType;
    private int mAvFormat;
    private long mSkipEndMilsec;
    private boolean mIsOnlyAudio;
    /**
     * Cached duration in milliseconds, where 0 means not known yet. getDuration fills it and
     * seekTo reads it for the near-end check.
     */
    private long mBaseDuration = 0;
    /**
     * Last accepted position in milliseconds. openPlayerByURL and reOpenPlayer set it to the start
     * position, and getCurrentPostion returns it for STOPPED and for out-of-range or failed
     * readings.
     */
    private long mBasePosition = -1;
    IVideoViewBase mViewBase;
    /**
     * Video size taken from the native prepared event and from size-change events. createDecPlayer
     * passes it to each new decoder player, and the size getters return it while no decoder player
     * exists.
     */
    int mWidth  = 0;
    int mHeight = 0;
    /**
     * Set when a decoder failure triggers reOpenPlayer. The next prepared message then goes to
     * dealDecFailed_OnPrepared instead of being reported as message 2, and Reset clears it.
     */
    private boolean mIsDecFailedSwitchPlayer = false;
    /**
     * Makes message 29 go out at most once per adapter, because both callbacks set it and Reset
     * leaves it alone.
     */
    boolean mIsSetTCPConnectTime = false;
    /**
     * Ordered Integer decoder modes. createDecPlayer removes each entry as it tries it, so
     * whatever is left after a success is the fallback pool for later decoder-failure messages.
     */
    private ArrayList mDecoderTryList;
    /**
     * Surface-wait flags read by onSurfaceCreated. Only the first one set, in the order start,
     * reopen, update view, is acted on per surface creation.
     */
    boolean mIsNeedStartWhenSurfaceCreated = false;
    boolean mIsNeedReopenWhenSurfaceCreated = false;
    boolean mIsNeedUpdateViewSurfaceCreated = false;
    private static final String TAG = "MediaPlayerMgr";
    /**
     * Mode-to-name table used only to make log lines readable; initData fills it in the
     * constructor.
     */
    private SparseArray mMapDecoderMode = new SparseArray();
    /**
     * First entry of the try list built at open, reported through getFirstTryDecoderMode.
     */
    private int mFirstTryDecoderMode = 0;
    /**
     * Last mode createDecPlayer attempted; EventHandler also overwrites it when handling event 57.
     */
    private int mLastTryDecoderMode = 0;
    /**
     * Reason code for how the try list was chosen. getDecoderTryList sets 6 when software is
     * forced, 8 when the error limit is reached and 3 when the list was empty, and otherwise
     * copies PlayerStrategy's code.
     */
    private int mHaStrategyCode = 0;
    /**
     * Error code from the last decoder trouble: 10 when initDecoder returned -2, 2 for other
     * negative returns, or arg2 of a decoder-failure message.
     */
    private int mHaPlayerError = 0;
    /**
     * Counts event 57 over the adapter's life, since Reset does not clear it; from the second
     * occurrence the MediaCodec mode is no longer pushed back for a retry.
     */
    private int mMediaCodecErrCount = 0;
    
    /**
     * Read only by getDecoderTryList, so a change takes effect at the next openPlayerByURL.
     */
    private boolean mIsForcedToSoftware = false;
    /**
     * Registered on the view only while an action waits for the surface; Reset and updateVideoView
     * remove it.
     */
    private IVideoViewBase.IVideoViewCallBack mViewCallBack = new IVideoViewBase.IVideoViewCallBack()
    {
        @Override
        public void onSurfaceChanged(SurfaceHolder holder)
        {
            
        }

        @Override
        public void onSurfaceDestory(SurfaceHolder holder)
        {

        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder)
        {
            LogUtil.printTag(FILE_NAME, 0,
                    40, TAG, "onSurfaceCreated, mIsNeedStart: "
                            + mIsNeedStartWhenSurfaceCreated + ", misNeedReopen: "
                            + mIsNeedReopenWhenSurfaceCreated);
            // The flag is cleared before posting so a second surface creation cannot queue the
            // same action twice. The 50 ms delay runs the action on mCallBackHandler's thread
            // after the surface callback returns.
            if (mIsNeedStartWhenSurfaceCreated)
            {
                mIsNeedStartWhenSurfaceCreated = false;
                mCallBackHandler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        try
                        {
                            // start_inner builds the decoder player against the now-ready surface
                            // and starts it; its exceptions are only logged because no caller is
                            // waiting.
                            start_inner();
                        } catch (Exception e)
                        {
                            LogUtil.e(TAG, e);
                        }
                    }
                }, 50);
            } else if (mIsNeedReopenWhenSurfaceCreated)
            {
                mIsNeedReopenWhenSurfaceCreated = false;
                mCallBackHandler.postDelayed(new Runnable()
                {

                    @Override
                    public void run()
                    {
                        // Resumes the decoder switch that dealDecFailed_OnPrepared deferred when
                        // it found the surface not ready.
                        dealDecFailed_OnPrepared();
                    }

                }, 50);
            }
            else if(mIsNeedUpdateViewSurfaceCreated)
            {
            	mIsNeedUpdateViewSurfaceCreated = false;
            	mCallBackHandler.postDelayed(new Runnable()
            	{

					@Override
					public void run() 
					{
						// Rechecked because a Reset during the 50 ms delay sets the decoder player
						// to null.
						if(mSelfMediaPlayer != null)
						{
		            		mSelfMediaPlayer.updateVideoView(mViewBase);
		            	}
					}
            		
            	}, 50);
            }
        }
    };
    
    
    /**
     * Needs a PlayerNative instance and throws when none is available. Checked exceptions are
     * rethrown unchecked through sneakyThrow, so callers see them without a throws clause.
     */
    public SelfMediaPlayerAdapter(Context context, Handler callBackHandler,
            IVideoViewBase videoView)
    {
        try
        {
            // A null handler is only logged; construction continues, and the paths that null-check
            // mCallBackHandler then send nothing.
            if (null == callBackHandler)
            {
                LogUtil.printTag(FILE_NAME, 0,
                        10, TAG, "SelfDevelopedMediaPlayer handler is null");
            }

            // Fills the decoder name table first so every later log line can name a mode.
            initData();
            mNativePlayer = PlayerNative.GetPlayerInstance(context);
            if(null == mNativePlayer)
            {
                throw new Exception("SelfDevelopedMediaPlayer, get player instance failed");
            }
            mViewBase = videoView;
            mContext = context;
            mCallBackHandler = callBackHandler;
            // Placeholder list; openPlayerByURL replaces it with the strategy's list.
            mDecoderTryList = new ArrayList();

            Looper looper;
            // The main looper is taken when present, so EventHandler work, including reopening
            // after a decoder failure, runs on the main thread.
            if ((looper = Looper.getMainLooper()) != null)
            {
                mEventHandler = new EventHandler(looper);
            } else if ((looper = Looper.myLooper()) != null)
            {
                Looper.prepare();
                mEventHandler = new EventHandler(looper);
                Looper.loop();
            } else
            {
                LogUtil.printTag(FILE_NAME, 0,
                        10, TAG, "MediaPlayerManager, mEventHandler is NULL");
                mEventHandler = null;
            }

            // IDLE is one of the two states openPlayerByURL accepts.
            mState = PlayerState.IDLE;
            mIsPaused = false;
        } catch (Exception e)
        {
            throw sneakyThrow(e);
        }
    }

    /**
     * Values for a key replace earlier ones, as SparseArray.append does for an existing key. They
     * only matter if set before openPlayerByURL or a reopen, because setConfigToPlayer reads them
     * there.
     */
    @Override
    public void setExtraParameters(int key, String value)
    {
        if (mExtraParamMap == null)
            mExtraParamMap = new SparseArray();
        mExtraParamMap.append(key, value);
    }

    @Override
    public void openPlayerByURL(String url, String[] bakUrl, int playerType,
            int aVFormat, long position, long endSeekPosition, boolean audioFlag)
    {
        try
        {
            // Only IDLE or STOPPED is accepted. A second open while preparing or playing throws
            // instead of leaking the current native instance.
            if (mState != IPlayerBase.PlayerState.IDLE &&
                    mState != IPlayerBase.PlayerState.STOPPED)
            {
                throw new Exception("player error state: " + mState);
            }

            LogUtil.printTag(FILE_NAME, 0,
                    40, TAG, "OpenPlayerByURL enter");
            // INITIALIZED keeps the surface-driven and event paths from treating the adapter as
            // idle while the native instance is being set up.
            mState = PlayerState.INITIALIZED;

            mUrl = url;
            mBakUrl = bakUrl;
            mPlayerType = playerType;
            mAvFormat = aVFormat;
            mSkipEndMilsec = endSeekPosition;
            mIsOnlyAudio = audioFlag;
            // Seeding the position with the requested start means getCurrentPostion reports it
            // before playback produces readings.
            mBasePosition = position;
            // Clearing the cache makes getDuration query the new media instead of returning the
            // previous stream's length.
            mBaseDuration = 0;
            // The result always has at least one entry, because getDecoderTryList falls back to
            // software (mode 1) when it would be empty, so get(0) below is valid.
            mDecoderTryList = getDecoderTryList();
            mFirstTryDecoderMode = (Integer)mDecoderTryList.get(0);

            // Passing mNativeCallback routes this instance's prepare and error events to the
            // handlers further down.
            mPlayerID = mNativePlayer.InitPlayer(mNativeCallback, aVFormat, audioFlag);

            // Must come after InitPlayer because every setting is addressed to the new mPlayerID.
            setConfigToPlayer();

            mNativePlayer.setDataSource(mPlayerID, url, bakUrl, playerType);

            // A start of 0 or less sets no positions at all, so endSeekPosition is dropped in that
            // case.
            if (position > 0)
                mNativePlayer.setStartAndEndPosition(mPlayerID, position,
                        endSeekPosition);

            // PREPARING is set before prepareAsync so an immediate prepared event passes
            // mNativeCallback's state check.
            mState = PlayerState.PREPARING;
            if (mNativePlayer.prepareAsync(mPlayerID) != 0)
            {
                // Reset releases the native handle and returns to IDLE, so the caller can open
                // again after catching the exception.
                Reset();
                throw new Exception("prepareAsync failed!!");
            }
        } catch (Exception e)
        {
            throw sneakyThrow(e);
        }
    }

    /**
     * No-op, because the surface arrives through IVideoViewBase in the constructor and in
     * updateVideoView.
     */
    @Override
    public void setDisplay(SurfaceHolder surfaceHolder)
    {
    }
    
    /**
     * Swaps the target view. Before a decoder player exists only the reference changes, and
     * createDecPlayer picks it up later. Otherwise the player is pointed at the new view now, or
     * once its surface exists.
     */
    @Override
    public void updateVideoView(IVideoViewBase videoView) 
    {
    	if(null != mViewBase)
    	{
    		// Detaching from the old view keeps its surface events from triggering pending actions
    		// meant for the new one.
    		mViewBase.removeViewCallBack(mViewCallBack);
    	}
		mViewBase = videoView;
    	if (mSelfMediaPlayer != null)
        {
    		if(null != mViewBase)
    		{
    			if(!mViewBase.isSurfaceReady())
       		 	{
    				// onSurfaceCreated acts on this flag only when no start or reopen is also
    				// pending.
    				mIsNeedUpdateViewSurfaceCreated = true;
		            LogUtil.printTag(FILE_NAME, 0,
		                    10, TAG, "updateVideoView, surface not ready, "
		                            + "so wait, : " + mState);
		            mViewBase.addViewCallBack(mViewCallBack);
       		 	}
    			else
    			{
    				mSelfMediaPlayer.updateVideoView(mViewBase);
    			}
    		}
    		else
    		{
    			// A null view is passed straight through to the decoder player.
    			mSelfMediaPlayer.updateVideoView(mViewBase);
    		}
        }
    }
    
    /**
     * Pushes configuration to the current native handle, so it is called after every InitPlayer.
     * The buffer pool comes from mAvFormat: 99 uses the ad pool, 1 or 2 the live pool plus extra
     * key 13, 7 or 8 the high pool, and any other format the average pool.
     */
    private void setConfigToPlayer()
    {

        // Extra key 1 becomes the first user-info field; a missing key gives "".
        mNativePlayer.setUserInfo(getExtraStringParam(1, ""), "", "", "");
        int buffer_size = PlayerConfig.buffer_pool_avgSize;
        if (mAvFormat == 99)
        {
            buffer_size = PlayerConfig.buffer_pool_ad;
        } else if (mAvFormat == 1
                || mAvFormat == 2)
        {
            buffer_size = PlayerConfig.buffer_pool_liveStreaming;
            mNativePlayer.setExtraParameters(mPlayerID,
                    13,
                    PlayerConfig.preload_buffer_size_livestreaming, 0);
        } else if (mAvFormat == 7
                || mAvFormat == 8)
        {
            buffer_size = PlayerConfig.buffer_pool_higSize;
        }
        mNativePlayer.setBufferSize(mPlayerID, buffer_size);
        // The buffer timeout applies only to format 99 and only when extra key 4 parses to a
        // positive number.
        if (mAvFormat == 99 && getExtraIntParam(4, 0) > 0)
            mNativePlayer.setBufferTimeout(mPlayerID,
                    getExtraIntParam(4, 0), 0);
        // Extra key 2 must be positive and key 3 non-negative. With key 2 "5000" and key 3 unset,
        // the default 0 passes and the call is setTcpTimeoutAndRetry(id, 5000, 0).
        if (getExtraIntParam(2, 0) > 0
                && getExtraIntParam(3, 0) >= 0)
            mNativePlayer.setTcpTimeoutAndRetry(mPlayerID,
                    getExtraIntParam(2, 0),
                    getExtraIntParam(3, 0));
        // Native parameters 1 and 2 receive the configured minimum and maximum buffering times for
        // every format.
        mNativePlayer.setExtraParameters(mPlayerID,
                1, 
                PlayerConfig.min_buffering_time, 0);
        mNativePlayer.setExtraParameters(mPlayerID,
                2, 
                PlayerConfig.max_buffering_time, 0);
        // Parameter 21 is sent only when the config value is positive, so 0 leaves the native
        // default in place.
        if(PlayerConfig.least_buffer_size_for_seeking > 0)
        {
            mNativePlayer.setExtraParameters(mPlayerID,
                    21,
                    PlayerConfig.least_buffer_size_for_seeking, 0);
        }
        // Parameters 6, 7 and 8 take the ad_ retry settings for format 99 and the general ones
        // otherwise.
        if(mAvFormat == 99)
        {
            mNativePlayer.setExtraParameters(mPlayerID, 
                    6, 
                    PlayerConfig.ad_primary_url_retry_times, 0);
            mNativePlayer.setExtraParameters(mPlayerID, 
                    7, 
                    PlayerConfig.ad_bak_url_retry_times, 0);
            mNativePlayer.setExtraParameters(mPlayerID, 
                    8, 
                    PlayerConfig.ad_max_retry_times_once, 0);
        }
        else
        {
            mNativePlayer.setExtraParameters(mPlayerID, 
                    6, 
                    PlayerConfig.primary_url_retry_times, 0);
            mNativePlayer.setExtraParameters(mPlayerID, 
                    7, 
                    PlayerConfig.bak_url_retry_times, 0);
            mNativePlayer.setExtraParameters(mPlayerID, 
                    8, 
                    PlayerConfig.max_retry_times_once, 0);
        }
    }

    /**
     * Opens a fresh native instance for the stored URL, format and flags, and is used by
     * EventHandler after a decoder failure. It keeps mDecoderTryList, so the following
     * createDecPlayer continues with the modes not yet tried.
     */
    public void reOpenPlayer(long position)
    {
        try
        {
            LogUtil.printTag(FILE_NAME, 0,
                    40, TAG, "reOpenPlayer , position: " + position);
            mPlayerID = mNativePlayer.InitPlayer(mNativeCallback, mAvFormat, mIsOnlyAudio);

            setConfigToPlayer();

            mNativePlayer.setDataSource(mPlayerID, mUrl, mBakUrl, mPlayerType);
            // Format 99 restarts from the beginning when the failure came early. A position of
            // 3200 becomes 0 and one of 7000 stays 7000.
            if (mAvFormat == 99 && position < 5000)
                position = 0;
            if (position > 0)
                mNativePlayer.setStartAndEndPosition(mPlayerID, position,
                        mSkipEndMilsec);
            // Stored so getCurrentPostion reports the resume point until new readings arrive.
            mBasePosition = position;
            mState = PlayerState.PREPARING;
            // On failure the adapter is Reset and the exception goes to EventHandler's catch,
            // which reports the error.
            if (mNativePlayer.prepareAsync(mPlayerID) != 0)
            {
                Reset();
                throw new Exception("prepareAsync failed!!");
            }
        } catch (Exception e)
        {
            throw sneakyThrow(e);
        }
    }

    /**
     * Requires a state whose ordinal is above PREPARING. When a view exists whose surface is not
     * ready and no decoder player exists, the start is deferred to onSurfaceCreated. A resume
     * after pause always proceeds, because the decoder player already exists.
     */
    @Override
    public void start()
    {
        try
        {
            if (mState.ordinal() <= PlayerState.PREPARING.ordinal())
            {
                LogUtil.printTag(FILE_NAME, 0,
                        10, TAG, "Start failed, state error: " + mState);
                throw new Exception("Start failed, state error: " + mState);
            }
            if(null != mViewBase && !mViewBase.isSurfaceReady() && mSelfMediaPlayer == null)
            {
            	mIsNeedStartWhenSurfaceCreated = true;
	            LogUtil.printTag(FILE_NAME, 0,
	                    10, TAG, "start, surface not ready, "
	                            + "so wait, : " + mState);
	            mViewBase.addViewCallBack(mViewCallBack);
	        }
	        else
	        {
	        	// Creating the decoder player off the main thread is posted to mEventHandler. Such
	        	// a Runnable bypasses handleMessage's state filter, and its exceptions are only
	        	// logged.
	        	if(mSelfMediaPlayer == null && Looper.myLooper() != Looper.getMainLooper())
	        	{
	        		mEventHandler.post(new Runnable() 
		        	{
						@Override
						public void run() 
						{
							try
							{
								start_inner();
							}
							catch(Exception e)
							{
								LogUtil.e(TAG, e);
							}
						}       		
		        	});
	        	}
	        	else
	        	{
	        		start_inner();
	        	}
	        }
        } 
        catch (Exception e)
        {
            throw sneakyThrow(e);
        }
    }
    
    /**
     * One call both creates and starts: when createDecPlayer succeeds the first condition is false
     * and the second branch starts the new player. When every mode fails, the native player is
     * stopped and code 2005 reports the position it had reached.
     */
    final void start_inner()
    {
    	if (mSelfMediaPlayer == null && !createDecPlayer())
        {
            LogUtil.printTag(FILE_NAME, 0,
                    10, TAG, "choosePlayerDec failed");
            int position = (int) mNativePlayer.getCurrentPosition(mPlayerID);
            mNativePlayer.stop(mPlayerID);
            if (mCallBackHandler != null)
            {
                Message msg = new Message();
                msg.what = 2005;
                msg.arg1 = position;
                mCallBackHandler.sendMessage(msg);
            }
    	}
        else if (mSelfMediaPlayer != null)
        {
            mSelfMediaPlayer.start();
            mState = PlayerState.STARTED;
            mIsPaused = false;
        }
    }
    
    /**
     * 返回解码策略选中的解码器列表.
     */
    private ArrayList getDecoderTryList()
    {
        // Three sources in priority order: a forced-software flag, the stored hardware-error count
        // reaching ha_max_err, and otherwise PlayerStrategy's list for the current format.
        ArrayList intArray = new ArrayList();
        boolean isFromStrategy = false;
        if (mIsForcedToSoftware)
        {
            LogUtil.printTag(FILE_NAME, 0,
                    40, TAG, "Forced to init decoder as DecoderType_Software");
            intArray.add(1);
            mHaStrategyCode = 6;
        } else if (PlayerStrategy.getHATotalErrCount(mContext) >= PlayerConfig.ha_max_err)
        {
            LogUtil.printTag(FILE_NAME, 0,
                    40, TAG, "Has reach HA max error count!!");
            intArray.add(1);
            mHaStrategyCode = 8;
        } else
        {
            intArray = PlayerStrategy.getHarewareAccelerationStrategy(mContext, mAvFormat);
            isFromStrategy = true;
        }
        // An empty list becomes software only with code 3, so every caller gets at least one mode
        // to try.
        if (intArray.isEmpty())
        {
            LogUtil.printTag(FILE_NAME, 0,
                    20, TAG, "Try list is empty!! "
                            + "Init decoder DecoderType_Software as default...");
            intArray.add(1);
            mHaStrategyCode = 3;
        } else if (isFromStrategy)
        {
            mHaStrategyCode = PlayerStrategy.getHaStrategyCode();
            LogUtil.printTag(FILE_NAME, 0,
                    40, TAG, "Try list not empty. Strategy code is:" + mHaStrategyCode);
        }
        return intArray;
    }
    
    /**
     * Walks mDecoderTryList and keeps the first decoder player whose initDecoder returns -10 or a
     * non-negative value, releasing each one that returns any other negative value. The stored
     * hardware-error count rises for each failed mode other than 1 and falls by one for a hardware
     * success. With count 2 and list [4, 1], mode 4 fails and the count becomes 3, then mode 1
     * succeeds and 3 is stored.
     */
    private boolean createDecPlayer()
    {
        if (mDecoderTryList != null)
        {
            boolean isStartSuccess = false;
            int nHaTotalErrCount = PlayerStrategy
                    .getHATotalErrCount(mContext);
            for (Iterator iter = mDecoderTryList.iterator();iter.hasNext();)
            {
                Integer codec = (Integer) iter.next();
                // Removing before trying means a mode is consumed whether it works or not, and
                // later fallbacks never retry it.
                iter.remove();
                mLastTryDecoderMode = codec.intValue();
                mSelfMediaPlayer = SelfMediaPlayerBase.createSelfMediaPlayer(
                        mContext, codec.intValue(), mPlayerID, mViewBase,
                        mselfMediaPlayerCallback, mWidth, mHeight);
                LogUtil.printTag(FILE_NAME, 0,
                        40, TAG, "createDecPlayer, Try to init decoder as val="
                                + key2Value(mMapDecoderMode, codec));

                int ret = mSelfMediaPlayer.initDecoder();
                // -10 still counts as success with the player kept. Message 59 with the current
                // position makes EventHandler stop it and report 2007.
                if(-10 == ret)
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "Failed init Dolby_HW_Decoder, use AAC streaming...");
                    Message msg = new Message();
                    msg.what = 59;
                    msg.arg1 = (int)getCurrentPostion();
                    if(null != mEventHandler)
                    {
                        mEventHandler.sendMessage(msg);
                    }
                    isStartSuccess = true;
                    break;
                }
                else if (ret < 0)
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            20, TAG, "Failed to init decoder as val="
                                    + key2Value(mMapDecoderMode, codec) + ", ret: " + ret);
                    if(-2 == ret)
                    {
                        mHaPlayerError = 10;
                    }
                    else
                    {
                        mHaPlayerError = 2;
                    }
                    // Software failures (mode 1) are not counted toward the hardware error limit.
                    if (codec.intValue() != 1)
                            nHaTotalErrCount++;
                    mSelfMediaPlayer.release();
                    mSelfMediaPlayer = null;
                    continue;
                } else
                {
                    Message msg = new Message();
                    msg.what = 24;
                    msg.arg1 = ret;
                    // Message 24 reports initDecoder's non-negative return to the outside.
                    mCallBackHandler.sendMessage(msg);
                    // Both branches report success; they differ only in whether the hardware count
                    // is lowered, which happens for a non-software mode when the count is above 0.
                    if (codec.intValue() != 1
                            && nHaTotalErrCount > 0)
                    {
                        nHaTotalErrCount--;
                        isStartSuccess = true;
                    } else
                    {
                        isStartSuccess = true;
                    }
                }
                break;
            }
            // Loopback and mute may be set before any decoder player exists, so they are applied
            // to each new one here.
            if (mIsLoopback && mSelfMediaPlayer != null)
            {
                LogUtil.printTag(FILE_NAME, 0,
                        40, TAG, "createDecPlayer, isLoopback: " + mIsLoopback);
                mSelfMediaPlayer.setLoopback(mIsLoopback);
            }
            if (mIsOutputMute && mSelfMediaPlayer != null)
                mSelfMediaPlayer.setOutputMute(mIsOutputMute);
            // Persisted even when all modes failed, so the next getDecoderTryList can switch to
            // software once ha_max_err is reached.
            PlayerStrategy.setHATotalErrCount(mContext, nHaTotalErrCount);
            return isStartSuccess;
        }
        return false;
    }

    /**
     * Does nothing before a decoder player exists. Otherwise the state becomes PAUSED even when
     * the first pause throws, and a single retry runs 1000 ms later on mCallBackHandler.
     */
    @Override
    public void pause()
    {

        if (mSelfMediaPlayer != null)
        {
            try
            {
                mSelfMediaPlayer.pause();
            } catch (IllegalAccessException e)
            {
                LogUtil.e(TAG, e);
                mCallBackHandler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        if (mSelfMediaPlayer != null)
                        {
                            try
                            {
                                mSelfMediaPlayer.pause();
                            } catch (IllegalStateException e)
                            {
                                LogUtil.e(TAG, e);
                            } catch (IllegalArgumentException e)
                            {
                                LogUtil.e(TAG, e);

                            } catch (IllegalAccessException e)
                            {
                                LogUtil.e(TAG, e);
                            }
                        }
                    }
                }, 1000);
            }
            mState = PlayerState.PAUSED;
            mIsPaused = true;
        }
    }

    /**
     * Stops whichever player is active, the decoder player if created and otherwise the native
     * one, then always Resets.
     */
    @Override
    public void stop()
    {
        if (mSelfMediaPlayer != null)
        {
            try
            {
                mSelfMediaPlayer.stop();
            } catch (IllegalAccessException e)
            {
                LogUtil.e(TAG, e);
            }
        } else if (mNativePlayer != null)
        {
            LogUtil.printTag(FILE_NAME, 0,
                    40, TAG, "Stop, native stop");
            mNativePlayer.stop(mPlayerID);
        }
        Reset();
    }

    /**
     * Delegates to the decoder player when one exists and otherwise to the native player. Near the
     * end of non-looping media the seek becomes a stop plus completion message 0. With a duration
     * of 120000 and mode 2, a value of 118500 leaves 1500 ms, which is under 3000, so playback
     * stops; a value of 100000 seeks.
     */
    @Override
    public void seekTo(final int value, final int mode)
    {
        LogUtil.printTag(FILE_NAME, 0,
                40, TAG, "In selfplayer SeekTo, value= " + value
                        + " mode= " + mode + ", mState = " + mState);
        if (mSelfMediaPlayer != null)
        {
            boolean seek = true;
            // The duration is fetched on first need so the near-end check can work before
            // getDuration was ever called.
            if (this.mBaseDuration == 0)
            {
                mBaseDuration = mSelfMediaPlayer.getDuration();
            }
            if (!mIsLoopback
                    && ((mode == 2 && 0 != this.mBaseDuration && this.mBaseDuration
                            - value < 3 * 1000) || (mode == 4 && value == 100)))
            {
                LogUtil.printTag(FILE_NAME, 0,
                        40, TAG, "In selfplayer SeekTo, near to end, value= "
                                + value + " mode= " + mode);
                try
                {
                    mSelfMediaPlayer.stop();
                    // Once stopped, the player is finished instead of seeking.
                    seek = false;
                    // If stop throws, seek is still true and the ordinary seek below runs instead.
                    mState = PlayerState.STOPPED;
                    if (mCallBackHandler != null)
                        mCallBackHandler.sendEmptyMessage(0);
                    Reset();
                } catch (Exception e)
                {
                    LogUtil.e(TAG, e);
                }

            }
            if (seek)
            {
                try
                {
                    // A rejected seek is retried once after 1000 ms; the retry's own failure is
                    // only logged.
                    mSelfMediaPlayer.seekTo(value, mode);
                } catch (IllegalAccessException e)
                {
                    LogUtil.e(TAG, e);
                    mCallBackHandler.postDelayed(new Runnable()
                    {
                        public void run()
                        {
                            if (mSelfMediaPlayer != null)
                            {
                                try
                                {
                                    mSelfMediaPlayer.seekTo(value, mode);
                                } catch (IllegalStateException e)
                                {
                                    LogUtil.e(TAG, e);
                                } catch (IllegalArgumentException e)
                                {
                                    LogUtil.e(TAG, e);

                                } catch (IllegalAccessException e)
                                {
                                    LogUtil.e(TAG, e);
                                }
                            }
                        }
                    }, 1000);
                }
            }

        }
        else if (mNativePlayer != null)
        {
            // Before start there is no decoder player, so a seek goes to the native instance; a
            // negative return schedules one retry 1000 ms later whose result is ignored.
            int ret = mNativePlayer.seekTo(mPlayerID, value, mode);
            if (ret < 0)
            {
                LogUtil.printTag(FILE_NAME, 0,
                        10, TAG, "seekTo, fail, ret= " + ret);
                mCallBackHandler.postDelayed(new Runnable()
                {
                    public void run()
                    {
                        if (mNativePlayer != null)
                        {
                            try
                            {
                                mNativePlayer.seekTo(mPlayerID, value, mode);
                            } catch (Exception e)
                            {
                                LogUtil.e(TAG, e);
                            }
                        }
                    }
                }, 1000);
            }
        }
    }

    /**
     * Caches the first non-zero duration. A zero value is queried again on every call. Reset does
     * not clear the cache, so the cached value lasts until the next openPlayerByURL.
     */
    @Override
    public long getDuration()
    {
            if (mBaseDuration != 0)
            {
                return mBaseDuration;
            }
            // The decoder player is preferred because after start it owns playback. The native
            // instance answers before that, for example during the prepared event.
            if (null != mSelfMediaPlayer)
            {
                mBaseDuration = mSelfMediaPlayer.getDuration();
            } 
            else
            {
                mBaseDuration = mNativePlayer.getDuration(mPlayerID);
            }
            return mBaseDuration;
    }
    /**
     * get current position.
     * 
     * @return
     *         current position in milliseconds.
     */
    @Override
    public long getCurrentPostion()
    {

        long value = -1;
        try
        {
            // STOPPED returns the last accepted position without asking any player.
            if(mState == PlayerState.STOPPED)
            {
                value = mBasePosition;
            }
            else if (mSelfMediaPlayer != null && mState != PlayerState.IDLE)
            {
                value = mSelfMediaPlayer.getCurrentPostion();
            }
            else
            {
                value = mNativePlayer.getCurrentPosition(mPlayerID);
            }
        } catch (Exception e)
        {
            // A throwing player counts as an invalid reading and is handled as -1 below.
            value = -1;
        }

        // A reading beyond a known duration is rejected and the last accepted position returned.
        // With duration 60000, a reading of 61234 yields the previous value.
        if (value > mBaseDuration && mBaseDuration > 0)
        {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "getCurrentPostion, postion Error="
                            + value + ", use lastpostion: " + mBasePosition + ", duration: "
                                    + mBaseDuration);
            return mBasePosition;
        }
        
        // Negative readings never overwrite the stored position, so a -1 from a failed call
        // returns the last good value.
        if (value >= 0)
        {
            mBasePosition = value;
        }
        
        return mBasePosition;
    }

    /**
     * Always 0 here.
     */
    @Override
    public int getPlayedTime()
    {
        return 0;
    }

    @Override
    public long getPlayerBufferLen()
    {
        // 0 while no decoder player exists, which also keeps getBufferPercent defined before
        // start.
        long value;
        if (mSelfMediaPlayer != null)
            value = mSelfMediaPlayer.getPlayerBufferLen();
        else
            value = 0;
        return value;
    }

    @Override
    public int getPlayingSliceNO()
    {
        int value = 0;
        if (mSelfMediaPlayer != null)
            value = mSelfMediaPlayer.getPlayingSliceNO();
        return value;
    }

    @Override
    public String getCurrentSubText()
    {
        if (mSelfMediaPlayer != null)
            return mSelfMediaPlayer.getCurrentSubText();
        return null;
    }

    @Override
    public int getVideoWidth()
    {
        if (mSelfMediaPlayer != null)
        {
            return mSelfMediaPlayer.getVideoWidth();
        } else
        {
            // Before a decoder player exists the size comes from the native prepared event or the
            // last size change.
            return mWidth;
        }
    }

    @Override
    public int getVideoHeight()
    {
        if (mSelfMediaPlayer != null)
        {
            return mSelfMediaPlayer.getVideoHeight();
        } else
        {
            return mHeight;
        }
    }

    @Override
    public boolean isPlaying()
    {
        if (mSelfMediaPlayer != null)
        {
            return mSelfMediaPlayer.isPlaying();
        } else
        {
            return false;
        }
    }

    @Override
    public boolean isPauseing()
    {
        if (mSelfMediaPlayer != null)
        {
            return mSelfMediaPlayer.isPauseing();
        } else
        {
            return false;
        }
    }

    /**
     * Turns decoder player events into outward messages. Fatal errors set STOPPED, report a
     * 2000-range code with param1 and Reset. Completion events report 0 or 4 once. Hardware
     * failure and retry types 55, 57, 58 and 59 are forwarded to mEventHandler, which decides on a
     * decoder switch.
     */
    ISelfMediaPlayer.ISelfMediaPlayerCallBack mselfMediaPlayerCallback = new ISelfMediaPlayer.ISelfMediaPlayerCallBack()
    {
        @Override
        public void onEvent(int nType, byte[] data, long param1, long param2)
        {
            switch (nType)
            {
                case 0:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack"
                                    + " handle EV_PLAYER_PREPARED");
                    break;
                }
                case 1:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack "
                                    + "handle EV_PLAYER_COMPLETED");

                    // Reported only when the state is not already STOPPED, then Reset to IDLE.
                    if (PlayerState.STOPPED != mState)
                    {
                        mState = PlayerState.STOPPED;
                        if (null != mCallBackHandler)
                            mCallBackHandler.sendEmptyMessage(0);
                        Reset();
                    }
                    break;
                }
                case 3:
                {
                    // With a decoder player present these getters read its new size, which is then
                    // cached for later use.
                    mWidth = getVideoWidth();
                    mHeight = getVideoHeight();
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack handle"
                                    + " EV_PLAYER_SIZE_CHANGE, width: " + mWidth + ", height: " + mHeight);
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.arg1 = mWidth;
                        msg.arg2 = mHeight;
                        mCallBackHandler.sendMessage(msg);
                    }
                    // Posted as a Runnable, so it runs on the main looper and is not filtered by
                    // handleMessage. The view is resized only in states past PREPARED that are not
                    // STOPPED.
                    mEventHandler.post(new Runnable() {
						
						@Override
						public void run() 
						{
							if((mViewBase != null)
									&& mState != PlayerState.IDLE
		                            && mState != PlayerState.INITIALIZED
		                            && mState != PlayerState.PREPARING
		                            && mState != PlayerState.PREPARED
	                            	&& mState != PlayerState.STOPPED)
		                    {
		                        mViewBase.setFixedSize(mWidth, mHeight);
		                    }
						}
					});

                    break;
                }
                case 2:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack handle"
                                    + " EV_PLAYER_SEEK_COMPLETED");
                    if (null != mCallBackHandler)
                    {
                        mCallBackHandler.sendEmptyMessage(1);
                    }
                    break;
                }
                case 6:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack handle"
                                    + " EV_PLAYER_START_BUFFERING ");

                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 21;
                        mCallBackHandler.sendMessage(msg);
                    }
                    break;
                }
                case 7:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack handle"
                                    + " EV_PLAYER_ENDOF_BUFFERING ");

                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 22;
                        mCallBackHandler.sendMessage(msg);
                    }
                    break;
                }
                case 8:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack handle"
                                    + " EV_PLAYER_NOMORE_DATA ");
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 26;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    break;
                }
                case 9:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "handle EV_PLAYER_REDIRECT_ADDR ");
                    if (null != mCallBackHandler)
                    {
                        try
                        {
                            // The event bytes are decoded as UTF-8 into the redirect URL and
                            // passed as the message object.
                            String url = new String(data,"UTF-8");
                            Message msg = new Message();
                            msg.what = 27;
                            msg.obj = url;
                            mCallBackHandler.sendMessage(msg);
                        } catch (UnsupportedEncodingException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case 11:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "handle EV_PLAYER_SWITCH_URL ");
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 28;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    break;
                }
                case 12:
                {
                    // Message 29 is sent for the first such event from either callback and never
                    // again for this adapter.
                    if (!mIsSetTCPConnectTime)
                    {
                        mIsSetTCPConnectTime = true;
                        if (null != mCallBackHandler)
                        {
                            Message msg = new Message();
                            msg.what = 29;
                            msg.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(msg);
                        }
                    }
                    break;
                }
                case 50:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "ISelfMediaPlayerCallBack handle "
                                    + "EV_PLAYER_ERR_UNKNOW ");

                    // An unknown error stops playback in any state, unlike URL and open errors,
                    // which count only during PREPARING.
                    mState = PlayerState.STOPPED;
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 2000;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    Reset();
                    break;
                }
                case 56:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "ISelfMediaPlayerCallBack handle "
                                    + "EV_PLAYER_STREAM_ERR ");

                    mState = PlayerState.STOPPED;
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 2001;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    Reset();
                    break;
                }
                case 51:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "ISelfMediaPlayerCallBack handle "
                                    + "EV_PLAYER_URL_ERROR ");
                    // URL errors are acted on only while preparing; in any other state they are
                    // logged and ignored.
                    if(mState != PlayerState.PREPARING)
                    {
                        LogUtil.printTag(FILE_NAME, 0,
                                10, TAG, "ISelfMediaPlayerCallBack handle "
                                        + "EV_PLAYER_URL_ERROR state error : " + mState);
                        break;
                    }
                    mState = PlayerState.STOPPED;
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 2011;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    Reset();
                    break;
                }
                case 53:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "ISelfMediaPlayerCallBack"
                                    + "handle EV_PLAYER_OPEN_FAILED ");
                    // Open failures after preparation are ignored, so a playing stream is not torn
                    // down by a late open event.
                    if(mState != PlayerState.PREPARING)
                    {
                        LogUtil.printTag(FILE_NAME, 0,
                                10, TAG, "ISelfMediaPlayerCallBack handle "
                                        + "EV_PLAYER_OPEN_FAILED state error : " + mState);
                        break;
                    }
                    mState = PlayerState.STOPPED;
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 2012;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    Reset();
                    break;
                }
                case 52:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "ISelfMediaPlayerCallBack handle "
                                    + "EV_PLAYER_NET_ERROR ");
                    
                    // Network errors stop playback in any state and report 2041 with param1.
                    mState = PlayerState.STOPPED;
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 2041;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    Reset();
                    break;
                }
                case 54:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "ISelfMediaPlayerCallBack handle "
                                    + "EV_PLAYER_ERR_TIMEOUT ");

                    // Timeout errors likewise stop in any state, reporting 2042.
                    mState = PlayerState.STOPPED;
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 2042;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    Reset();
                    break;
                }
                case 10:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack "
                                    + "handle EV_PLAYER_COMPLETED");

                    // A second completion-like event, reported as message 4 instead of 0, with the
                    // same once-only guard.
                    if (PlayerState.STOPPED != mState)
                    {
                        mState = PlayerState.STOPPED;
                        if (null != mCallBackHandler)
                            mCallBackHandler.sendEmptyMessage(4);
                        Reset();
                    }
                    break;
                }
                case 13:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack "
                                    + "handle EV_PLAYER_SUB_FINISH param1:" + param1 + ",param2:" + param2);
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 5;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    break;
                }
                case 14:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack "
                                    + "handle EV_PLAYER_SUB_ERROR param1:" + param1 + ",param2:" + param2);
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 6;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    break;
                }
                case 15:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "ISelfMediaPlayerCallBack handle "
                                    + "EV_PLAYER_SKIP_LOTS_OF_FRAMES param1:" + param1 + ",param2:" + param2);
                    if (null != mCallBackHandler)
                    {
                        mCallBackHandler.sendEmptyMessage(7);
                    }
                    break;
                }
                case 101:
                {
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 23;
                        mCallBackHandler.sendMessage(msg);
                    }
                    break;
                }
                case 55:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "ISelfMediaPlayerCallBack handle "
                                    + "EV_PLAYER_HW_DEC_FAIL ");
                    // param1 is the position to reopen at and param2 the error code; EventHandler
                    // reads them as arg1 and arg2.
                    Message eventMsg = new Message();
                    eventMsg.what = 55;
                    eventMsg.arg1 = (int) param1;
                    eventMsg.arg2 = (int) param2;
                    if(null != mEventHandler)
                    {
                        mEventHandler.sendMessage(eventMsg);
                    }
                    break;
                }
                case 57:
                case 58:
                case 59:
                {
                    if(null != mEventHandler)
                    {
                        Message eventMsg = new Message();
                        // The event type is reused as the message code so EventHandler can tell
                        // 57, 58 and 59 apart.
                        eventMsg.what = nType;
                        eventMsg.arg1 = (int) param1;
                        eventMsg.arg2 = (int) param2;
                        mEventHandler.sendMessage(eventMsg);
                    }
                    break;
                }
                default:

                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "ISelfMediaPlayerCallBack handle "
                                    + "unknow msg: " +  nType);
                    break;
            }
        }
    };

    /**
     * Native-instance events, which matter mainly while preparing. A prepared event moves
     * PREPARING to PREPARED and queues message 0 for EventHandler; open-type failures become 2012
     * during PREPARING only. Playback events are not expected from this source and are only
     * logged.
     */
    IPlayerNativeCallBack mNativeCallback = new IPlayerNativeCallBack()
    {

        @Override
        public void onEvent(int nType, byte[] data, long param1, long param2)
        {
            switch (nType)
            {
                case 0:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "mNativeCallback handle "
                                    + "EV_PLAYER_PREPARED, width: " + param1 + ", height: " + param2);
                    // A late or duplicate prepared event outside PREPARING is logged and dropped,
                    // so it cannot reset the state of a running player.
                    if (PlayerState.PREPARING != mState)
                    {
                        LogUtil.printTag(FILE_NAME, 0,
                                40, TAG, "mNativeCallback handle "
                                        + "EV_PLAYER_PREPARED state error : " + mState);
                        break;
                    }
                    mState = PlayerState.PREPARED;
                    mWidth = (int)param1;
                    mHeight = (int)param2;
                    // getDuration caches only a non-zero result, so the second call queries again
                    // when the first returned 0.
                    getDuration();
                    getDuration();
                    if (null != mEventHandler)
                    {
                        // Going through mEventHandler puts the prepared handling on the main
                        // looper, where the decoder-switch check is made.
                        mEventHandler.sendEmptyMessage(0);
                    }
                    break;
                }
                case 1:
                case 8:
                case 2:
                case 6:
                case 7:
                case 3:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "mNativeCallback should not be here,"
                                    + " handle msg: " + nType);
                    break;
                }
                case 11:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "handle EV_PLAYER_SWITCH_URL ");
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 28;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    break;
                }
                case 12:
                {
                    if (!mIsSetTCPConnectTime)
                    {
                        mIsSetTCPConnectTime = true;
                        if (null != mCallBackHandler)
                        {
                            Message msg = new Message();
                            msg.what = 29;
                            msg.arg1 = (int) param1;
                            mCallBackHandler.sendMessage(msg);
                        }
                    }
                    break;
                }
                case 9:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "handle EV_PLAYER_REDIRECT_ADDR ");
                    if (null != mCallBackHandler)
                    {
                        try
                        {
                            String url = new String(data,"UTF-8");
                            Message msg = new Message();
                            msg.what = 27;
                            msg.obj = url;
                            mCallBackHandler.sendMessage(msg);
                        } catch (UnsupportedEncodingException e)
                        {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                // All five failure types collapse into code 2012, and only while preparing; after
                // that they are ignored here.
                case 53:
                case 10:
                case 56:
                case 52:
                case 54:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "mNativeCallback handle "
                                    + "EV_PLAYER_OPEN_FAILED ");
                    if (PlayerState.PREPARING != mState)
                    {
                        LogUtil.printTag(FILE_NAME, 0,
                                10, TAG, "mNativeCallback handle "
                                        + "EV_PLAYER_OPEN_FAILED state error : " + mState);
                        break;
                    }
                    mState = PlayerState.STOPPED;
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.arg1 = (int) param1;
                        msg.what = 2012;
                        mCallBackHandler.sendMessage(msg);
                    }
                    Reset();
                    break;
                }
                case 50:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "mNativeCallback handle "
                                    + "EV_PLAYER_ERR_UNKNOW ");
                    // Unlike the other failures, an unknown error stops the adapter whatever the
                    // state.
                    mState = PlayerState.STOPPED;
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 2000;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    Reset();
                    break;
                }
                case 51:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "mNativeCallback handle "
                                    + "EV_PLAYER_URL_ERROR ");
                    if (PlayerState.PREPARING != mState)
                    {
                        LogUtil.printTag(FILE_NAME, 0,
                                10, TAG, "mNativeCallback handle "
                                        + "EV_PLAYER_URL_ERROR state error : " + mState);
                        break;
                    }
                    mState = PlayerState.STOPPED;
                    if (null != mCallBackHandler)
                    {
                        Message msg = new Message();
                        msg.what = 2011;
                        msg.arg1 = (int) param1;
                        mCallBackHandler.sendMessage(msg);
                    }
                    Reset();
                    break;
                }
                case 55: 
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "mNativeCallback handle "
                                    + "EV_PLAYER_HW_DEC_FAIL ");
                    Message msg = new Message();
                    msg.what = 55;
                    msg.arg1 = (int)param1;
                    msg.arg2 = (int)param2;
                    mEventHandler.sendMessage(msg);
                    break;
                }
                default:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "mNativeCallback handle"
                                    + " unknow msg: " + nType);
                    break;
                }

            }
        }

        // Frame, audio and subtitle data are not consumed through this callback, and the
        // stream-data hooks return 0.
        @Override
        public void onVideoData(byte[] arg0, byte[] arg1, byte[] arg2,
                int arg3, int arg4, int arg5, int arg6)
        {
        }

        @Override
        public void onExtraVideoData(byte[] arg0, byte[] arg1, byte[] arg2,
                int arg3, int arg4, int arg5, int arg6)
        {
        }

        @Override
        public void onAudioData(byte[] arg0, int arg1)
        {
        }
        @Override
        public void onSubtitleData(byte[] buffer, int track_type, int track_idx, byte[] pattr, int buf_size)
        {
        }

        @Override
        public int onAudioStreamData(byte[] arg0, int arg1, int arg2, long arg3, int arg4, long arg5)
        {
            return 0;
        }

        @Override
        public int onVideoStreamDataV2(byte[] arg0, int arg1, int arg2, long arg3, long arg4, int arg5, long arg6)
        {
            return 0;
        }

        @Override
        public void onUserData(int arg0, byte[] arg1, int arg2)
        {
        }
    };

    /**
     * Runs on the looper chosen in the constructor. Every message is dropped in IDLE or STOPPED,
     * so events queued before a Reset or a fatal error do nothing.
     */
    @SuppressLint("HandlerLeak")
    class EventHandler extends Handler
    {
        public EventHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            if (mState == PlayerState.IDLE || mState == PlayerState.STOPPED)
            {
                LogUtil.printTag(FILE_NAME, 0,
                        20, TAG, "eventHandler, "
                                + "state error, msg: " + msg.what);
                return;
            }
            switch (msg.what)
            {
                case 0:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "eventHandler EV_PLAYER_PREPARED");
                    // After a decoder-switch reopen, the prepared event resumes playback;
                    // otherwise message 2 tells the caller it may start.
                    if (mIsDecFailedSwitchPlayer)
                    {
                        dealDecFailed_OnPrepared();
                    } else
                    {
                        mCallBackHandler.sendEmptyMessage(2);
                    }
                    break;
                }
                // Hardware decode failure (55) and the 58 case both fall back to the next
                // remaining mode. With none left the adapter reports 2006 and Resets. Otherwise it
                // sends buffering-start 21 and reopens the native player at arg1;
                // dealDecFailed_OnPrepared later sends 22 when the new decoder starts.
                case 55:
                case 58:
                {
                    if(msg.what == 55)
                    {
                        LogUtil.printTag(FILE_NAME, 0,
                                10, TAG, "eventHandler EV_PLAYER_HW_DEC_FAIL, "
                                        + "switch player, position: " + msg.arg1);
                    }
                    else
                    {
                        LogUtil.printTag(FILE_NAME, 0,
                                10, TAG, "eventHandler EV_PLAYER_MEDIACODEC_FATAL, "
                                        + "switch to software player!!, position: " + msg.arg1);
                    }
                    if (mDecoderTryList.isEmpty())
                    {
                        if (null != mCallBackHandler)
                        {
                            Message newMsg = new Message();
                            newMsg.what = 2006;
                            newMsg.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(newMsg);
                        }
                        Reset();
                    } else
                    {
                        mHaPlayerError = msg.arg2;
                        mIsDecFailedSwitchPlayer = true;
                        try
                        {
                            if (mCallBackHandler != null)
                            {
                                Message newMsg = new Message();
                                newMsg.what = 21;
                                newMsg.arg1 = msg.arg1;
                                mCallBackHandler.sendMessage(newMsg);
                            }
                            if(msg.what == 55)
                            {
                                // For 55 the failed decoder player is dropped so start-style
                                // checks see none; for 58 the reference is kept until the switch
                                // replaces it.
                                mSelfMediaPlayer = null;
                            }
                            reOpenPlayer(msg.arg1);
                        } catch (Exception e)
                        {
                            LogUtil.e(TAG, e);
                            // A failed reopen after 55 reports 2006 and Resets. After 58 it
                            // reports 2041 only, relying on reOpenPlayer's own Reset when
                            // prepareAsync fails.
                            if(msg.what == 55)
                            {
                                if (null != mCallBackHandler)
                                {
                                    Message newMsg = new Message();
                                    newMsg.what = 2006;
                                    newMsg.arg1 = msg.arg1;
                                    mCallBackHandler.sendMessage(newMsg);
                                }
                                Reset();
                            }
                            else
                            {
                                Message newMsg = new Message();
                                newMsg.what = 2041;
                                newMsg.arg1 = msg.arg1;
                                mCallBackHandler.sendMessage(newMsg);
                            }
                        }
                    }
                    break;
                }
                // Reached from createDecPlayer's -10 return or a decoder event 59. The decoder
                // player is stopped, 21 and then 2007 are sent with the position, and the adapter
                // Resets.
                case 59:
                {
                    try
                    {
                        if (null != mSelfMediaPlayer)
                            mSelfMediaPlayer.stop();
                        if (mCallBackHandler != null)
                        {
                            Message newMsg = new Message();
                            newMsg.what = 21;
                            newMsg.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(newMsg);
                            
                            Message msg2 = new Message();
                            msg2.what = 2007;
                            msg2.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(msg2);
                        }
                    } catch (Exception e)
                    {
                        LogUtil.e(TAG, e);
                    }
                    Reset();
                    break;
                }
                case 57:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            10, TAG, "eventHandler EV_PLAYER_MEDIACODEC_RETRY, "
                                    + "retry MediaCodec player!!, position: " + msg.arg1);
                    // On the first occurrence mode 4 is pushed back to the front for one more
                    // attempt. From the second on, only the remaining list is used. With list [1],
                    // the first 57 makes [4, 1]; the next 57 finds [1] and reopens with software.
                    mMediaCodecErrCount++;
                    if(mMediaCodecErrCount > 1)
                    {
                        LogUtil.printTag(FILE_NAME, 0,
                                10, TAG, "Has reach max retry count! "
                                        + "switch to software player!!");
                        mLastTryDecoderMode = 1;
                    }
                    else
                    {
                        mLastTryDecoderMode = 4;
                        mDecoderTryList.add(0, 4);
                    }
                    // Only reachable with an empty list from the second occurrence on, because the
                    // first always adds an entry.
                    if (mDecoderTryList.isEmpty())
                    {
                        if (null != mCallBackHandler)
                        {
                            Message newMsg = new Message();
                            newMsg.what = 2006;
                            newMsg.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(newMsg);
                        }
                        Reset();
                    } else
                    {
                        mHaPlayerError = msg.arg2;
                        mIsDecFailedSwitchPlayer = true;
                        try
                        {
                            if (mCallBackHandler != null)
                            {
                                Message newMsg = new Message();
                                newMsg.what = 21;
                                newMsg.arg1 = msg.arg1;
                                mCallBackHandler.sendMessage(newMsg);
                            }
                            // Reopening repeats the prepare cycle, and the prepared message then
                            // reaches dealDecFailed_OnPrepared because the switch flag is set.
                            reOpenPlayer(msg.arg1);
                        } catch (Exception e1)
                        {
                            LogUtil.e(TAG, e1);
                            Message POPM1 = new Message();
                            POPM1.what = 2041;
                            POPM1.arg1 = msg.arg1;
                            mCallBackHandler.sendMessage(POPM1);
                            return;
                        }
                    }
                    break;
                }
                default:
                {
                    LogUtil.printTag(FILE_NAME, 0,
                            40, TAG, "eventHandler unknow msg");
                }
            }
        }
    }

    /**
     * Returns to IDLE and releases the native handle. The decoder player reference is dropped and
     * the pending surface actions, switch flag and view callback are cleared. Cached duration,
     * position, try list, error counters and the TCP-time flag are left as they are.
     */
    final void Reset()
    {
        LogUtil.printTag(FILE_NAME, 0,
                40, TAG, "Reset ");
        mState = PlayerState.IDLE;
        mIsPaused = false;
        mNativePlayer.unInitPlayer(mPlayerID);
        mSelfMediaPlayer = null;
        mIsNeedStartWhenSurfaceCreated = false;
        mIsNeedReopenWhenSurfaceCreated = false;
        mIsDecFailedSwitchPlayer = false;
        if(null != mViewBase)
        {
            mViewBase.removeViewCallBack(mViewCallBack);
        }
    }

    /**
     * Finishes a decoder switch once the reopened native instance is prepared. If the surface is
     * not ready, it waits and onSurfaceCreated calls it again. Otherwise it builds the next
     * decoder player from the remaining modes and starts it unless the user had paused.
     */
    final void dealDecFailed_OnPrepared()
    {

        if(null != mViewBase && !mViewBase.isSurfaceReady())
        {
            mIsNeedReopenWhenSurfaceCreated = true;
            LogUtil.printTag(FILE_NAME, 0,
                    10, TAG, "dealDecFailed_OnPrepared, "
                            + "surface not ready, so wait, : " + mState);
            mViewBase.addViewCallBack(mViewCallBack);
        }
        else
        {
            // Read before creating the decoder player so the failure and resume messages carry the
            // native instance's position.
            int position = (int) mNativePlayer.getCurrentPosition(mPlayerID);
            if (!createDecPlayer())
            {
                LogUtil.printTag(FILE_NAME, 0,
                        10, TAG, "create player failed");
                // With no usable mode left the native player is stopped and 2005 is reported with
                // the position.
                mNativePlayer.stop(mPlayerID);
    
                if (null != mCallBackHandler)
                {
                    Message POPM1 = new Message();
                    POPM1.what = 2005;
                    POPM1.arg1 = position;
                    mCallBackHandler.sendMessage(POPM1);
                }
            }
            else
            {
                LogUtil.printTag(FILE_NAME, 0,
                        40, TAG, "dealDecFailed_OnPrepared, isPaused: " + mIsPaused);
                try
                {
                    // When paused, the new decoder player is created but not started and the state
                    // stays PREPARED, so a later start() resumes it.
                    if (!mIsPaused)
                    {
                        if (null != mCallBackHandler)
                        {
                            Message msg = new Message();
                            // Message 22 ends the buffering that EventHandler signalled with 21
                            // when the switch began.
                            msg.what = 22;
                            msg.arg1 = position;
                            mCallBackHandler.sendMessage(msg);
                        }
                        mSelfMediaPlayer.start();
                        mState = PlayerState.STARTED;
                        mIsPaused = false;
                    }
                } catch (Exception e2)
                {
                    LogUtil.e(TAG, e2);
                    // A failed start reports 2041 with the position and does not Reset.
                    Message POPM1 = new Message();
                    POPM1.what = 2041;
                    POPM1.arg1 = position;
                    mCallBackHandler.sendMessage(POPM1);
                }
            }
        }
    }


    /**
     * Parses the stored string as an int. A missing key, an empty string or a value that does not
     * parse (for example "abc") gives defVal, and a parse failure is also logged.
     */
    private int getExtraIntParam(int key, int defVal)
    {
        if (mExtraParamMap == null)
            return defVal;
        String valStr = (String) mExtraParamMap.get(key);
        if (!TextUtils.isEmpty(valStr))
        {
            try
            {
                defVal = Integer.valueOf(valStr);
            } catch (Exception e)
            {
                LogUtil.e(TAG, e);
            }
        }
        return defVal;
    }

    /**
     * Only a missing key falls back to defVal; a stored empty string is returned as it is.
     */
    private String getExtraStringParam(int key, String defVal)
    {
        if (mExtraParamMap == null)
            return defVal;
        String valStr = (String) mExtraParamMap.get(key);
        if (null == valStr)
            valStr = defVal;
        return valStr;
    }
    
    /**
     * Names for modes 1 to 4, used only in log lines through key2Value.
     */
    private void initData()
    {
        mMapDecoderMode.put(1,
                "DecoderType_Software");
        mMapDecoderMode.put(2,
                "DecoderType_OMX");
        mMapDecoderMode.put(3,
                "DecoderType_StageFright");
        mMapDecoderMode.put(4,
                "DecoderType_MediaCodec");
    }

    /**
     * Unmapped modes are logged as Unknown(id=N) rather than failing.
     */
    private String key2Value(SparseArray map, int key)
    {
        if(map.indexOfKey(key) >= 0)
        {
            return (String) map.get(key);
        }
        else
        {
            return "Unknown(id="+key+")";
        }
    }

    /**
     * These four getters expose the decoder choice and error codes kept by getDecoderTryList,
     * createDecPlayer and EventHandler.
     */
    @Override
    public int getFirstTryDecoderMode()
    {
        return mFirstTryDecoderMode;
    }

    @Override
    public int getLastTryDecoderMode()
    {
        return mLastTryDecoderMode;
    }

    @Override
    public int getStrategyReturnCode()
    {
        return mHaStrategyCode;
    }

    @Override
    public int getPlayerErrorCode()
    {
        return mHaPlayerError;
    }

    /**
     * Only stored here; getDecoderTryList reads it at the next openPlayerByURL.
     */
    @Override
    public void isForcedToShutdownHardwareAcceleration(boolean isForcedToSoftware)
    {
        mIsForcedToSoftware = isForcedToSoftware;
    }

    /**
     * Percentage of the duration covered by position plus buffered length. With 20000 ms buffered
     * at position 40000 and duration 120000, (60000 * 100) / 120000 gives 50. A zero duration
     * gives 0.
     */
    @Override
    public int getBufferPercent()
    {
        long currentBufferPosition = getPlayerBufferLen() + getCurrentPostion();
        long duration = getDuration();
        return 0 != duration ? (int)((currentBufferPosition * 100)/duration) : 0;
    }
    
    /**
     * Stored so createDecPlayer can apply it to decoder players created later; always returns
     * true.
     */
    @Override
    public boolean setOutputMute(boolean isMute) 
    {
    	mIsOutputMute = isMute;
    	if(mSelfMediaPlayer != null)
    	{
    		mSelfMediaPlayer.setOutputMute(mIsOutputMute);
    	}
        return true;
    }
    
    /**
     * Stored for later decoder players and also disables seekTo's near-end stop while true.
     */
    @Override
    public void setLoopback(boolean isLoopback)
    {
        mIsLoopback = isLoopback;
        if (mSelfMediaPlayer != null)
        {
            LogUtil.printTag(FILE_NAME, 0,
                    40, TAG, "setLoopback, isLoopback: " + mIsLoopback);
            mSelfMediaPlayer.setLoopback(isLoopback);
        } else
        {
            LogUtil.printTag(FILE_NAME, 0,
                    40, TAG, "setLoopback, player null, isLoopback: " + mIsLoopback);
        }
    }

    /**
     * The subtitle and audio-track methods below delegate to the decoder player and return false
     * or null while none exists.
     */
    @Override
    public boolean setExternalSubtitlePath(String strFile, String strLang,
            int ubType)
    {
        boolean ret = false;
        if (mSelfMediaPlayer == null)
            return false;
        ret = mSelfMediaPlayer.setExternalSubtitlePath(strFile, strLang,
                ubType);
        return ret;
    }

    @Override
    public String[] getSubtitleList()
    {
        String[] ret = null;
        if (mSelfMediaPlayer == null)
            return null;
        ret = mSelfMediaPlayer.getSubtitleList();
        return ret;
    }

    @Override
    public boolean setCurrentSubtitle(int nID)
    {
        boolean ret = false;
        if (mSelfMediaPlayer == null)
            return false;
        ret = mSelfMediaPlayer.setCurrentSubtitle(nID);
        return ret;
    }

    @Override
    public String[] getAudioTrackList()
    {
        String[] ret = null;
        if (mSelfMediaPlayer == null)
            return null;
        ret = mSelfMediaPlayer.getAudioTrackList();
        return ret;
    }

    @Override
    public boolean setCurrentAudioTrack(int nID)
    {
        boolean ret = false;
        if (mSelfMediaPlayer == null)
            return false;
        ret = mSelfMediaPlayer.setCurrentAudioTrack(nID);
        return ret;
    }

    @Override
    public boolean isOutputMute()
    {
        return mIsOutputMute;
    }

    @Override
    public int getLastErrNO()
    {
        if (mSelfMediaPlayer != null)
            return mSelfMediaPlayer.getLastErrNO();
        return 0;
    }

    /**
     * Fixed identifier 2 for this player implementation.
     */
    @Override
    public int getPlayerDescriptionId()
    {
        return 2;
    }

    /**
     * Applies to the current native handle only; reOpenPlayer does not repeat this call for the
     * new handle.
     */
    @Override
    public void setExtraDownloadInfo(int nTimeout, int unMaxBufferSize,
            int unPreloadTime, int nExtraFlag, int nDataBeginOffSet,
            int nDownBitRate) {
        mNativePlayer.setExtraDownloadInfo(mPlayerID,nTimeout, unMaxBufferSize,
                unPreloadTime, nExtraFlag, nDataBeginOffSet,
                nDownBitRate);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        // The cast to T is erased, so the Throwable is thrown unchanged whether checked or not.
        // The RuntimeException return type lets callers write throw sneakyThrow(e), although the
        // method never returns normally.
        throw (T) thrown;
    }
}
