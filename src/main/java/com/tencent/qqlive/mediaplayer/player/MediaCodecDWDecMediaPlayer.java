/*
 * Decodes a video stream in hardware with MediaCodec and renders it straight onto the display
 * view's surface, while mNativePlayer demuxes, supplies codec setup data and decides for each
 * frame whether it is shown. initDecoder picks the display view, gets its surface and builds the
 * codec. After that, compressed frames arrive in onVideoStreamDataV2, which fills one codec input
 * buffer, records the frame's PTS in a sorted queue and then tries to pull a decoded frame through
 * readOutputBuffer. Failures on that path set mIsVideoOnError and post a message to a private
 * HandlerThread; its handler stops playback, updates a static error counter shared by every
 * instance and reports to the callback. onEvent turns native events into state changes and
 * callbacks, and reset releases all decoders and quits the handler thread.
 */
package com.tencent.qqlive.mediaplayer.player;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;

import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView;
import com.tencent.qqlive.mediaplayer.renderview.TVK_PlayerVideoView_Scroll;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Player that decodes the video stream with {@link MediaCodec} directly onto the
 * surface of the display view.
 */
public class MediaCodecDWDecMediaPlayer extends SelfMediaPlayerBase {
    
    private static final String TAG = "MediaPlayerMgr";
    private static final String TAG_MC = "HA_MediaCodec_Video";
    private static final String FILE_NAME = "MediaCodecDWDecMediaPlayer.java";

    // For internal MsgHandler, related stuff
    private static final int INTERNAL_MSG_EXC_CAUGHT = 0x1234;
    /**
     * Handled by InternEventHandler, which releases only the video codec or only the audio side on
     * the internal thread.
     */
    private static final int INTERNAL_MSG_RELEASE_VIDEO = 0x1235;
    private static final int INTERNAL_MSG_RELEASE_AUDIO = 0x1236;
    /**
     * Bound to mHandlerThread's looper, so error handling and releases run off the thread that
     * delivers stream data.
     */
    private Handler mInternalMsgHandler = null;
    
    // Video decoder related stuff:
    private MediaCodec mVideoDecoder                = null;
    /**
     * Input buffer array cached from the current codec; createVideoDecoder refreshes it each time
     * a codec is built, because indexes from dequeueInputBuffer refer to that codec's array.
     */
    private ByteBuffer [] mVideoInputBuffers        = null;
    /**
     * True until the first frame is queued. While true, an output PTS of 0 is accepted as is and
     * the re-sync flush in onVideoStreamDataV2 is skipped.
     */
    private Boolean mIsFirstVideoFrame              = true;
    /**
     * Raw list of Long input PTS values, kept sorted in ascending order. Each decoded frame
     * removes the head, and the head stands in for an output PTS of 0. Every access locks the list
     * itself.
     */
    private ArrayList mVideoPtsQueue                = new ArrayList<Long>();
    private Surface mVideoSurface                   = null;
    /**
     * Once set by any decode failure, incoming video data is refused with -5 until stop or
     * stopInternal clears it.
     */
    private Boolean mIsVideoOnError                 = false;
    /**
     * While true, onVideoStreamDataV2 drops frames until one carries bit 0x200, then rebuilds the
     * codec on the current mVideoSurface.
     */
    private Boolean mIsAboutChangeView              = false;
    private HandlerThread mHandlerThread         = null;
    
    /**
     * Wait for a free input buffer, in microseconds. It drops back to 10 ms after the first few
     * misses and rises to 200 ms after more.
     */
    private long mVideoInBufferTimeoutUs            = 10 * 1000;  // 10ms
    /**
     * Wait for a decoded output buffer, in microseconds, escalated the same way by
     * handleOutputBufferError.
     */
    private long mVideoOutBufferTimeoutUs           = 10 * 1000;  // 10ms
    /**
     * Consecutive misses on input and output buffers. Each resets to 0 when a buffer is obtained,
     * on a re-sync and when the codec is rebuilt.
     */
    private int  mVideoInBufferTimeoutCount         = 0;
    private int  mVideoOutBufferTimeoutCount        = 0;
    /**
     * Static, so it is shared by every player instance. Buffer timeouts raise it, completed
     * playback lowers it, it is clamped to 0..3, and at 3 initDecoder refuses hardware decoding.
     */
    public static int g_sHWVidBufferFatalError      = 0;   // for any video buffer operation error!!
    
    public MediaCodecDWDecMediaPlayer(Context context, int playerId, IVideoViewBase dispView, ISelfMediaPlayer.ISelfMediaPlayerCallBack listener, int playType, int threadPriority) {
        super(context, playerId, listener, playType, threadPriority);
        
        // Handler thread for the internal messages
        mHandlerThread = new HandlerThread("MediaCodecIntern");
        // The thread must be started before getLooper, because HandlerThread.getLooper returns
        // null for a thread that is not alive.
        mHandlerThread.start();
        
        mViewBase = dispView;
        mInternalMsgHandler = new InternEventHandler(mHandlerThread.getLooper());  // Need use the new Looper!!
    }
    
    /**
     * Returns 4 (the same value as getDecType) on success. Negative codes: -7 for no view or an
     * invalid surface, -8 for a small video, -9 after too many buffer errors, -3 when the view
     * throws, -2 or -1 when the MediaCodec class check fails, -5 when the codec cannot be built,
     * and -1 when setDecoderMode fails. Anything else comes from super.initDecoder.
     */
    @Override
    public int initDecoder() {
        int nDecFmt = -1;
        int ret = 0;
        // check ability of handling the video format
        if (mViewBase == null)
        {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "initDecoder view is null ");
            return -7;
        }
        
        // The minimum resolution is 320x240.
        if((mWidth * mHeight) < (320*240))
        {
            // Below 76800 pixels, e.g. 400x180 = 72000, gives -8, while 480x160 = 76800 passes.
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Not HD movie!! no need use HA :) w="+mWidth+", h="+mHeight);
            return -8;
        }
        
        // The shared counter is clamped at 3, so this test trips once three buffer timeouts have
        // outnumbered completed playbacks.
        if(g_sHWVidBufferFatalError >= 3)
        {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Too many buffer errors!! No more HW try...");
            return -9;
        }
        
        int viewWidth;
        int viewHeight;
        try {
            // The display view index depends on the concrete view class. Other view types keep
            // their current selection.
            if(mViewBase instanceof TVK_PlayerVideoView){
                mViewBase.chooseDisplayView(2);
            }
            else if(mViewBase instanceof TVK_PlayerVideoView_Scroll){
                mViewBase.chooseDisplayView(5);
            }
            viewWidth = mViewBase.getViewWidth();
            viewHeight = mViewBase.getViewHeight();
            mVideoSurface = mViewBase.getSurface();
        }
        catch(Exception e) {
            LogUtil.e(TAG, e);
            return -3;
        }
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "initDecoder width: "+mWidth+", height: "+mHeight +", viewWidth: " + viewWidth + ", viewHeight: " + viewHeight + ", mVideoSurface is null:"+(mVideoSurface == null));
        
        // Without a valid surface no codec is built, because the codec is configured to render
        // into this surface.
        if (mVideoSurface != null && mVideoSurface.isValid()) {
            // First, check if the device has MediaCodec class.
            try {
                // Looks the class up by name, so a runtime without MediaCodec gives -2 instead of
                // failing later.
                Class.forName("android.media.MediaCodec");
            }
            catch (ClassNotFoundException e) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "android.media.MediaCodec NOT FOUND!!");
                return -2;
            }
            catch (Exception e) {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "unknown exception for Class_forName()!!");
                return -1;  // Unknown error..
            }
            
            // Secondly, it is time to create video decoder.
            if (createVideoDecoder()) {
                // Slots 2 and 3 stay 0 by Java array defaults. The view size is passed for both
                // size argument pairs.
                int param[] = new int[4];
                param[0] = 2;
                param[1] = -1;
                nDecFmt = 4;

                int setRet = mNativePlayer.setDecoderMode(mPlayerID, mVideoSurface, param, viewWidth, viewHeight, viewWidth, viewHeight,
                                                 0, VcSystemInfo.getOsVerInt());
                // The native player's failure code is returned as is, leaving the codec just built
                // in place.
                if (-1 == setRet) {
                    return -1;
                }
                
                // Fix the surface's size to the video size.
                if (mWidth != 0 && mHeight != 0) {
                    mViewBase.setFixedSize(mWidth, mHeight);
                }
                
                // A non-negative result from the base init is replaced by nDecFmt (4), so callers
                // see the decoder type rather than the base value.
                ret = super.initDecoder();
                if (ret >= 0) {
                    ret = nDecFmt;
                }
            }
            else {
                LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "Failed to create video decoder!!");
                ret = -5;
            }
        }
        else {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG_MC, "mVideoSurface is invalid");
            ret = -7;
        }
        
        return ret;
    }
    
    /**
     * A null view only clears the surface and sets mIsAboutChangeView, so the next frame with bit
     * 0x200 destroys the codec without building a new one. A non-null view is switched while
     * playback is paused, and playback resumes only if it was playing before.
     */
    @Override
    public void updateVideoView(IVideoViewBase dispView) {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "updateVideoView, dispView is null: "+(dispView == null));
        mViewBase = dispView;
        if (mViewBase == null) {
            mVideoSurface = null;
            mIsAboutChangeView = true;
            return;
        }
        
        // Records whether playback was running, so it is restarted only in that case after the
        // surface swap.
        boolean wasPlaying = false;
        if (mViewBase != null) {
            try {
                if (super.isPlaying()) {
                    super.pause();
                    wasPlaying = true;
                }
            }
            catch(Exception e) {
                LogUtil.e(TAG, e);
            }
        }
        
        try {
            if (mViewBase != null) {
                if(mViewBase instanceof TVK_PlayerVideoView){
                    mViewBase.chooseDisplayView(2);
                }
                else if(mViewBase instanceof TVK_PlayerVideoView_Scroll){
                    mViewBase.chooseDisplayView(5);
                }
                // The codec is not touched here. onVideoStreamDataV2 rebuilds it on this surface
                // when a frame with bit 0x200 arrives.
                mVideoSurface = mViewBase.getSurface();
                mIsAboutChangeView = true;
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "About to change display view!! surface is null:"+(mVideoSurface == null));
                
                // Fix the surface's size to the video size.
                if (mWidth != 0 && mHeight != 0) {
                    // Fixes the surface buffer size to the video size so the view scales it, the
                    // same as in initDecoder.
                    mViewBase.setFixedSize(mWidth, mHeight);
                }

                if (mVideoSurface != null && !mVideoSurface.isValid()) {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG, "mVideoSurface is invalid");
                }
            }
        }
        catch(Exception e) {
            LogUtil.e(TAG, e);
        }
        
        // Resumes even if the surface lookup above threw, since that exception is only logged.
        if(mViewBase != null && wasPlaying == true){
            try {
                super.start();
            }
            catch(Exception e) {
                LogUtil.e(TAG, e);
            }
        }
    }
    
    /**
     * Builds a fresh codec, stopping and releasing any existing one first. Any exception,
     * including an unknown or unsupported codec type, is logged and gives false, leaving
     * mVideoDecoder null if creation itself failed. On success the codec is started and its input
     * buffers are cached.
     */
    private boolean createVideoDecoder() {
        try {
            if (mVideoDecoder != null) {
                mVideoDecoder.stop();
                mVideoDecoder.release();
                mVideoDecoder = null;
            }
            
            // Codec type and coded dimensions come from the native player (integer params 9, 15
            // and 16), not from mWidth and mHeight.
            int vType = mNativePlayer.getIntParam(mPlayerID, 9);
            int videoWidth = mNativePlayer.getIntParam(mPlayerID, 15);
            int videoHeight = mNativePlayer.getIntParam(mPlayerID, 16);
            // Convert to codec name that matches MediaFormat specification.
            final String codecName = key2Value(mMapCodecID, vType);
            if (TextUtils.isEmpty(codecName)) {
                throw new Exception("Unsupported video format: " + vType);
            }
            
            mCodecNeedUsrData.contains(vType);
            
            // The check runs before createDecoderByType, so a missing codec is reported through
            // the exception rather than through a failed create.
            if(!isCodecSupported(codecName)) throw new Exception("This device has no codec="+codecName);
            mVideoDecoder = MediaCodec.createDecoderByType(codecName);
            // Round the width up to a multiple of 16.
            videoWidth -= 1;
            // Subtracting 1 first keeps exact multiples unchanged: 1920 gives 1919/16 = 119, then
            // (119+1)*16 = 1920, while 1921 gives 1920/16 = 120, then 121*16 = 1936.
            MediaFormat subMediaFormat = MediaFormat.createVideoFormat(codecName, (videoWidth/16 + 1)*16, videoHeight);
            // Type 1 takes two setup blocks (user data 1 and 2) as csd-0 and csd-1. Type 3 takes
            // three (5, 6, 7) as csd-0..csd-2. Any block the native side returns as null is left
            // out.
            if(1 == vType) {
                byte[] userdata = mNativePlayer.getUserData(mPlayerID, 1); //SPS
                if(null != userdata) {
                    ByteBuffer bbSPS = ByteBuffer.wrap(userdata);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set SPS="+bbSPS);
                    subMediaFormat.setByteBuffer("csd-0", bbSPS);
                }
                userdata = mNativePlayer.getUserData(mPlayerID, 2); // PPS
                if(null != userdata) {
                    ByteBuffer bbPPS = ByteBuffer.wrap(userdata);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set PPS="+bbPPS);
                    subMediaFormat.setByteBuffer("csd-1", bbPPS);
                }
            }
            else if(3 == vType){
                byte[] userdata = mNativePlayer.getUserData(mPlayerID, 5); //VPS
                if(null != userdata) {
                    ByteBuffer bbVPS = ByteBuffer.wrap(userdata);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set HEVC_VPS="+bbVPS);
                    subMediaFormat.setByteBuffer("csd-0", bbVPS);
                }
                userdata = mNativePlayer.getUserData(mPlayerID, 6); //SPS
                if(null != userdata) {
                    ByteBuffer bbSPS = ByteBuffer.wrap(userdata);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set HEVC_SPS="+bbSPS);
                    subMediaFormat.setByteBuffer("csd-1", bbSPS);
                }
                userdata = mNativePlayer.getUserData(mPlayerID, 7); // PPS
                if(null != userdata) {
                    ByteBuffer bbPPS = ByteBuffer.wrap(userdata);
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "set HEVC_PPS="+bbPPS);
                    subMediaFormat.setByteBuffer("csd-2", bbPPS);
                }
            }
            // Input capacity hint of one byte per pixel, e.g. 1920x1080 = 2,073,600 bytes. A frame
            // larger than the buffer the codec actually allocates throws BufferOverflowException
            // in onVideoStreamDataV2.
            subMediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, mWidth*mHeight);

            // Note: key parameter is "durationUs", not "duration-us"!!!
            //Important!!! make sure the passed Duration value is microsecond
            subMediaFormat.setLong("durationUs", getDuration()*1000L);
            
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "VideoMediaFormat="+subMediaFormat);
            // Passing the surface makes the codec render decoded frames directly. The null crypto
            // and flag 0 configure a clear-stream decoder.
            mVideoDecoder.configure(subMediaFormat, mVideoSurface, null, 0);
            mVideoDecoder.start();
            // Must follow start. The buffer array is valid only for this codec instance.
            mVideoInputBuffers = mVideoDecoder.getInputBuffers();
        }
        catch(Exception e)  {
            LogUtil.e(TAG_MC, e);
            return false;
        }
        
        return true;
    }
    
    @Override
    public void start() {
        super.start();
    }
    
    @Override
    public void seekTo(final int msec, final int mode) throws IllegalAccessException {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "PlayerOperation##SeekTo is coming...");
        super.seekTo(msec, mode);
    }
    
    /**
     * Throws IllegalStateException only when the state is already STOPPED. Cleanup and flag
     * clearing happen before the native stop result is checked, so a failed native stop still
     * leaves everything released before IllegalAccessException is thrown.
     */
    @Override
    public void stop() throws IllegalAccessException  {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "PlayerOperation##stop is coming...");
        if (mState == IPlayerBase.PlayerState.STOPPED) {
            throw new IllegalStateException("error state: " + mState);
        }
        // reset below overwrites this with IDLE, so the player ends in IDLE rather than STOPPED.
        mState = IPlayerBase.PlayerState.STOPPED;
        int ret = mNativePlayer.stop(mPlayerID);
        reset(true, true);
        mIsVideoOnError = false;
        mIsAudioOnError = false;
        if (ret != 0) {
            throw new IllegalAccessException("Stop Failed!!");
        }
    }

    /**
     * Non-throwing variant used by the internal error handler. It returns quietly if already
     * STOPPED, only logs a failed native stop, and clears only the video error flag.
     */
    private void stopInternal()  {
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "PlayerOperation##stopInternal is coming...");
        if (mState == IPlayerBase.PlayerState.STOPPED) {
            return;
        }

        mState = IPlayerBase.PlayerState.STOPPED;
        int ret = mNativePlayer.stop(mPlayerID);
        if (ret != 0) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Failed to call native stop!!");
        }
        reset(false, false);
        mIsVideoOnError = false;
    }
    
    /**
     * Same teardown as stop, but without a native stop call or state check.
     */
    @Override
    public void release(){
        reset(true, true);
    }
    
    /**
     * Leaves the state IDLE, un-initialises the native player, releases the video codec and every
     * audio component, and quits the internal handler thread. Both flags are unused here.
     */
    protected void reset(boolean releaseStart, boolean isStart){
        LogUtil.printTag(FILE_NAME, 0, 40, TAG, "Reset ");

        mState = IPlayerBase.PlayerState.IDLE;

        // For SelfPlayer
        mNativePlayer.unInitPlayer(mPlayerID);

        realseVideoDecoder();
        realseAudioDecoder();
        realseAudioTrack();
        releaseAudioProcessing();

        // Quit the handler thread
        if (null != mHandlerThread) {
            // Once quit, messages sent later to mInternalMsgHandler are no longer handled.
            mHandlerThread.quit();
            mHandlerThread = null;
        }
    }
    
    /**
     * Each step is guarded, so calling it with no codec only clears the PTS queue. Exceptions from
     * stop or release are logged and swallowed, and the queue is then left uncleared.
     */
    private void realseVideoDecoder() {
        try {
            if (mVideoDecoder != null) {
                mVideoDecoder.stop();
                mVideoDecoder.release();
                mVideoDecoder = null;
            }
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Successfully released media codec instance!!");
            
            // Stale PTS values would otherwise be paired with frames from the next codec.
            if (mVideoPtsQueue != null) {
                synchronized(mVideoPtsQueue) {
                    mVideoPtsQueue.clear();
                }
            }
        }
        catch(Exception e) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Exception when clear MediaCodec resource!!");
            LogUtil.e(TAG_MC, e);
        }
    }
    
    /**
     * Matches the success value returned by initDecoder.
     */
    @Override
    public int getDecType(){
        return 4;
    }

    /**
     * Clears the PTS queue before flushing, so no queued timestamp outlives the frames the flush
     * discards.
     */
    private void flushVideoStream(){
        try {
            // Let's do synchronization with mVideoPtsQueue~
            if (mVideoPtsQueue != null) {
                synchronized(mVideoPtsQueue) {
                    mVideoPtsQueue.clear();
                }
            }

            if (mVideoDecoder != null) {
                mVideoDecoder.flush();
            }
        }
        catch(Exception e) {
            LogUtil.e(TAG_MC, e);
        }
    }
    
    /**
     * Drains decoded frames until one carries the end-of-stream flag or the state becomes STOPPED,
     * handling each frame like readOutputBuffer and passing pts to the native player as the
     * reference time. Returns 0 on a normal exit and -1 when dequeueing gives -1 or anything
     * throws.
     */
    private int outputAllVideo(long pts) {
        // shall output all left video frames out, with no releasing surface
        int ret = 0;

        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Wanna to pull out all left frames...");
        int frameNumber = 0;  // for debug only
        try {
            // A new BufferInfo each pass keeps flags from an earlier frame from leaking into the
            // end-of-stream test below.
            LOOP: do {  // Looping and pulling out all frames in decoder.
                final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                final int outputBufferIndex = mVideoDecoder.dequeueOutputBuffer(info, mVideoOutBufferTimeoutUs);
                final int flag = info.flags;
                if(outputBufferIndex >= 0) {
                    mVideoOutBufferTimeoutCount = 0;
                    LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[video][output]bufferIndex:" + outputBufferIndex + ", timestamp:" + info.presentationTimeUs + ", size:" + info.size + ", flag:" + info.flags);
                    
                    frameNumber++;
                    boolean doRender = true;
                    boolean bDropFrame = false;
                    long callbackPts = info.presentationTimeUs;
                    
                    // If the output PTS is zero, use the queued input timestamp instead.
                    if( (0 == callbackPts) && (false == mIsFirstVideoFrame) ) {
                        // Falls back to the smallest queued input PTS. If the queue is empty the
                        // frame is dropped without consulting the native player.
                        synchronized (mVideoPtsQueue) {
                            if (!mVideoPtsQueue.isEmpty()) {
                                callbackPts = (Long) mVideoPtsQueue.get(0);
                                LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[video]To use input DTS as callback PTS... val="+callbackPts);
                            }
                            else bDropFrame = true;
                        }
                    }
                    
                    int flowCtrlFlag;
                    if (bDropFrame == true) {
                        mVideoDecoder.releaseOutputBuffer(outputBufferIndex, true);  // to keep render-input buffer!!
                        flowCtrlFlag = 0;
                    }
                    else {
                        // Let the native player do synchronization and output.
                        flowCtrlFlag = mNativePlayer.onVideoFrameOutputV2(mPlayerID, callbackPts, pts);
                        // Only flow control 0 renders. Any other value releases the buffer
                        // unrendered.
                        doRender = (flowCtrlFlag == 0);

                        mVideoDecoder.releaseOutputBuffer(outputBufferIndex, doRender);
                    }
                 
                    //Important!!! need delete the first one
                    synchronized (mVideoPtsQueue) {
                        // Pops one PTS per decoded frame, whether it was rendered or not.
                        if (!mVideoPtsQueue.isEmpty()) {
                            mVideoPtsQueue.remove(0);
                        }

                        // Flow control 2 also discards every queued PTS and all frames inside the
                        // codec.
                        if (2 == flowCtrlFlag) {
                            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[video]To skip GOP, so clear DTS queue and flush decoder buffer...");
                            mVideoPtsQueue.clear();
                            mVideoDecoder.flush();
                        }
                    }
                }
                else if (-1 == outputBufferIndex) {
                    // Reaching -1 means no output within the timeout. The throw leaves the loop
                    // through the catch, so the method returns -1.
                    throw new Exception("W.T.F!! has to quit this loop...");
                }
                else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED...");
                }
                else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||newFormat:"+mVideoDecoder.getOutputFormat());
                }
                else {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] unknown msg="+outputBufferIndex);
                }

                // For status codes info was not filled, so flags stay 0 and the loop goes on.
                if ((flag & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]We has reach END of stream!! God bless me...");
                    break LOOP;
                }
            } while( IPlayerBase.PlayerState.STOPPED != mState );
        }
        catch (Exception e) {
            LogUtil.e(TAG_MC, e);
            ret = -1;
        }
        
        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Pull out frame number="+frameNumber);
        return ret;
    }

    /**
     * Returns -6 in non-playing states, -5 while in error, 12 when a frame is skipped for a view
     * change, and 0 otherwise, including after the caught exceptions and after -25 for an input
     * timeout. Bits of len carry frame flags: 1 and 0x100 map to codec flags, 0x10 re-syncs, 0x20
     * rebuilds the codec, and 0x200 is the frame that may complete a pending view change.
     */
    @Override
    public int onVideoStreamDataV2(final byte[] byteBuf, int offset, int videoStreamSize, long pts, long dts, int len, long callbackPTS) {
        int ret = 0;
        
        // Only the started, paused and seeking states pass through to the decoder.
        if (mState == IPlayerBase.PlayerState.IDLE || mState == IPlayerBase.PlayerState.INITIALIZED || mState == IPlayerBase.PlayerState.PREPARING || mState == IPlayerBase.PlayerState.PREPARED || mState == IPlayerBase.PlayerState.STOPPED) {
            LogUtil.printTag(FILE_NAME, 0, 10, TAG, "onAudioData, voice cannot render because state error : " + mState);
            return -6;
        }

        if (mIsVideoOnError) {
            LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "Dealing with decoder errors, skip video data...");
            return -5;
        }

        if (mIsAboutChangeView) {  // In above state, skip non-I-Frames
            // For example len = 0x201 passes, while len = 0x001 is skipped with 12.
            if ((len & 0x200) == 0) {
                LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "To change display view, Skip non-I-Frames... flag="+len);
                return 12;
            }
        }
        
        try {
            int inputBufIndex;
            int flags = 0;
            
            // Map the stream flags to MediaCodec buffer flags
            if( (len & 1) != 0)  flags = 1;
            // Bit 0x100 adds codec flag 4 to any flag from bit 1, so len = 0x101 gives flags 5.
            if( (len & 0x100) != 0) flags |= 4;

            // The first frame never triggers a re-sync, since nothing has been queued to flush
            // yet.
            if ( ((len & 0x10) != 0) && (false == mIsFirstVideoFrame) ) {
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Re-SyncFrame is coming!!");

                mVideoInBufferTimeoutCount = 0;
                mVideoOutBufferTimeoutCount = 0;
                flushVideoStream();
            }
            else if ((len & 0x20) != 0) {
                // Checked only when the re-sync branch is not taken. The codec is rebuilt from the
                // native player's current format and setup data, and the result of
                // createVideoDecoder is not checked.
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]New-Slice is coming!!");

                mVideoInBufferTimeoutCount = 0;
                mVideoOutBufferTimeoutCount = 0;
                if (!mVideoPtsQueue.isEmpty()) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Queue state="+mVideoPtsQueue);
                    flushVideoStream();
                }

                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Ready to create new one...");
                createVideoDecoder();
                LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Lucky~ Successfully created!!");
            }
            else if ((len & 0x200) != 0) {
                // Bit 0x200 outside a pending view change needs no action here.
                if (mIsAboutChangeView) {
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Response to display view changing...");
                    mVideoInBufferTimeoutCount = 0;
                    mVideoOutBufferTimeoutCount = 0;
                    if (mVideoPtsQueue != null) {
                        synchronized(mVideoPtsQueue) {
                            mVideoPtsQueue.clear();
                        }
                    }

                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]Ready to create new one... surface="+mVideoSurface);
                    // With no surface, the codec is destroyed and mIsAboutChangeView stays set, so
                    // frames keep being skipped until updateVideoView supplies a surface.
                    if (null == mVideoSurface) {
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Empty surface, only destroy decoder!!");
                        if (mVideoDecoder != null) {
                            mVideoDecoder.stop();
                            mVideoDecoder.release();
                            mVideoDecoder = null;
                        }

                        return 12;
                    }

                    // On failure the flag stays set, so the next frame with bit 0x200 retries.
                    if (createVideoDecoder() == false) {  // Failed. So, try next GOP
                        LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "Failed to create decoder, try next GOP!!");
                        mIsAboutChangeView = true;
                        return 12;
                    }
                    else mIsAboutChangeView = false;
                }
            }
            
            // Shift data to MediaCodec if got available buffer
            LOOP: do {
                // The loop repeats until a buffer is filled, the miss limit is reached, or the
                // state becomes STOPPED. In that last case it falls through to the output read.
                inputBufIndex = mVideoDecoder.dequeueInputBuffer(mVideoInBufferTimeoutUs);
                if (inputBufIndex >= 0) {
                    mVideoInBufferTimeoutCount = 0;
                    if (TVK_SDKMgr.isDebugMode_()) {
                        LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[video][input]bufferIndex:" + inputBufIndex +
                            ", size:" + videoStreamSize + 
                            ", PTS:" + pts + ", DTS:" + dts +
                            ", flag:" + flags + ", inputStreamFlag:" + len);
                    }

                    final ByteBuffer buffer = mVideoInputBuffers[inputBufIndex];
                    byte[] videoStream = byteBuf;
                    buffer.clear();
                    // Copies videoStreamSize bytes from offset. A frame larger than the buffer's
                    // remaining space throws BufferOverflowException.
                    buffer.put(videoStream, offset, videoStreamSize);

                    synchronized (mVideoPtsQueue) {
                        // Sorting after each add keeps the head the smallest pending PTS even when
                        // frames arrive out of presentation order.
                        mVideoPtsQueue.add( Long.valueOf(pts) );
                        Collections.sort(mVideoPtsQueue);
                    }

                    // The PTS is recorded before queueing, so the head is already present when the
                    // matching frame comes out.
                    mVideoDecoder.queueInputBuffer(inputBufIndex, 0, videoStreamSize, pts, flags);
                    if(mIsFirstVideoFrame == true) mIsFirstVideoFrame = false;
                    break LOOP;
                }
                else {
                    // No input buffer: drain one decoded frame, which can free an input slot
                    // before the next try.
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]invalid inputBufferIndex="+inputBufIndex);

                    // Try to output a frame, just in case the decoder has run out of buffers.
                    readOutputBuffer(callbackPTS);

                    mVideoInBufferTimeoutCount++;
                    // Misses up to half the limit keep the 10 ms wait. From just over half up to
                    // the limit the wait becomes 200 ms, and reaching the limit is fatal. With a
                    // limit of 10: misses 1-5 wait 10 ms, 6-9 wait 200 ms, and the 10th posts the
                    // error.
                    if (mVideoInBufferTimeoutCount <= MAX_INPUT_TIMEOUT/2) {
                        mVideoInBufferTimeoutUs = 10 * 1000;
                    }
                    else if (mVideoInBufferTimeoutCount >= MAX_INPUT_TIMEOUT)
                    {
                        LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[video]Too many intput buffer timeout!! val="+mVideoInBufferTimeoutCount);

                        // arg2 8 is one of the two codes InternEventHandler counts toward
                        // g_sHWVidBufferFatalError.
                        mIsVideoOnError = true;
                        final Message msg = new Message();
                        msg.what = INTERNAL_MSG_EXC_CAUGHT;
                        msg.arg1 = 58;
                        msg.arg2 = 8;
                        mInternalMsgHandler.sendMessage(msg);  // try to release handler.
                        return -25;
                    }
                    else {
                        LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[video]To increase input buffer timeout");
                        mVideoInBufferTimeoutUs = 200*1000;
                    }
                }
            } while( IPlayerBase.PlayerState.STOPPED != mState );
            
            // One output read per input frame. A negative index is a status code handled by
            // handleOutputBufferError.
            final int outputBufIndex = readOutputBuffer(callbackPTS);
            if(outputBufIndex < 0) handleOutputBufferError(outputBufIndex);
        } catch (BufferOverflowException e) {
            // Each catch below sets the error flag and posts INTERNAL_MSG_EXC_CAUGHT with its own
            // arg1/arg2 pair, which the handler passes on to the callback. The method itself still
            // returns 0.
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video]BufferOverflowException!! videoStreamSize="+videoStreamSize);
            LogUtil.e(TAG_MC, e);
            mIsVideoOnError = true;
            final Message msg = new Message();
            msg.what = INTERNAL_MSG_EXC_CAUGHT;
            msg.arg1 = 58;
            msg.arg2 = 4;
            mInternalMsgHandler.sendMessage(msg);
        } catch (IllegalStateException e) {
            LogUtil.e(TAG_MC, e);
            mIsVideoOnError = true;
            // If no frame was ever queued, the codec is released right away instead of waiting for
            // the handler's reset.
            if((true == mIsFirstVideoFrame) && (mVideoDecoder != null)) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[video]Try to stop&release decoder immediately! God bless me...");
                mVideoDecoder.stop();
                mVideoDecoder.release();
                mVideoDecoder = null;
            }
            final Message msg = new Message();
            msg.what = INTERNAL_MSG_EXC_CAUGHT;
            msg.arg1 = 57;
            msg.arg2 = 5;
            mInternalMsgHandler.sendMessage(msg);
        } catch (UnsupportedOperationException e) {
            LogUtil.e(TAG_MC, e);
            mIsVideoOnError = true;
            final Message msg = new Message();
            msg.what = INTERNAL_MSG_EXC_CAUGHT;
            msg.arg1 = 57;
            msg.arg2 = 7;
            mInternalMsgHandler.sendMessage(msg);
        } catch (IllegalArgumentException e) {
            LogUtil.e(TAG_MC, e);
            mIsVideoOnError = true;
            final Message msg = new Message();
            msg.what = INTERNAL_MSG_EXC_CAUGHT;
            msg.arg1 = 57;
            msg.arg2 = 6;
            mInternalMsgHandler.sendMessage(msg);
        }
        catch (Exception e) {
            LogUtil.e(TAG_MC, e);
            mIsVideoOnError = true;
            final Message msg = new Message();
            msg.what = INTERNAL_MSG_EXC_CAUGHT;
            msg.arg1 = 58;
            msg.arg2 = 1;
            mInternalMsgHandler.sendMessage(msg);
        }
        
        // ret is never changed, so every path that reaches this line returns 0.
        return ret;
    }
    
    /**
     * @brief To read video decode output, and process further
     * @param callbackPTS Callback PTS
     * @return Consistent with output buffer index of media codec
     */
    private int readOutputBuffer(long callbackPTS) {
        // Processes at most one decoded frame and returns the raw dequeue result. Negative values
        // are status codes that the caller handles.
        final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        final int outputBufferIndex = mVideoDecoder.dequeueOutputBuffer(info, mVideoOutBufferTimeoutUs);
        if(outputBufferIndex >= 0) {
            mVideoOutBufferTimeoutCount = 0;
            if (TVK_SDKMgr.isDebugMode_()) {
                LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[video][output]bufferIndex:" + outputBufferIndex + ", timestamp:" + info.presentationTimeUs + ", size:" + info.size + ", flag:" + info.flags);
            }

            boolean doRender = true;
            boolean bDropFrame = false;
            long callbackPts = info.presentationTimeUs;

            // If the output PTS is zero, use the queued input timestamp instead.
            if( (0 == callbackPts) && (false == mIsFirstVideoFrame) ) {
                // When the codec reports PTS 0 after the first frame, the smallest queued input
                // PTS is used. With an empty queue the frame is rendered without the native player
                // being asked.
                synchronized (mVideoPtsQueue) {
                    if (!mVideoPtsQueue.isEmpty()) {
                        callbackPts = (Long) mVideoPtsQueue.get(0);
                        LogUtil.printTag(FILE_NAME, 0, 50, TAG_MC, "[video]To use input DTS as callback PTS... val="+callbackPts);
                    }
                    else bDropFrame = true;
                }
            }

            int flowCtrlFlag;
            if (bDropFrame == true) {
                mVideoDecoder.releaseOutputBuffer(outputBufferIndex, true);  // to keep render-input buffer!!
                flowCtrlFlag = 0;
            }
            else {
                // Let the native player do synchronization and output.
                flowCtrlFlag = mNativePlayer.onVideoFrameOutputV2(mPlayerID, callbackPts, callbackPTS);
                // The native player's answer decides rendering. 0 shows the frame, and any other
                // value releases it unrendered.
                doRender = (flowCtrlFlag == 0);
                mVideoDecoder.releaseOutputBuffer(outputBufferIndex, doRender);
            }

            //Important!!! need delete the first one
            synchronized (mVideoPtsQueue) {
                // Pops exactly one PTS per decoded frame, so the queue length tracks frames still
                // inside the codec.
                if (!mVideoPtsQueue.isEmpty()) {
                    mVideoPtsQueue.remove(0);
                }

                // Flow control 2 drops every queued PTS and everything inside the codec at once.
                if (2 == flowCtrlFlag) {
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[video]To skip GOP, so clear DTS queue and flush decoder buffer...");
                    mVideoPtsQueue.clear();
                    mVideoDecoder.flush();
                }
            }
        }
        
        // Also returned unchanged for status codes, whose BufferInfo is unused.
        return outputBufferIndex;
    }

    /**
     * Only -1 is counted. Buffer and format change notices are just logged, and they leave the
     * miss count as it is.
     */
    private void handleOutputBufferError(int outputBufIndex) {
        if (-1 == outputBufIndex) {  // -1 == MediaCodec.INFO_TRY_AGAIN_LATER
            mVideoOutBufferTimeoutCount++;
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_TRY_AGAIN_LATER... count="+mVideoOutBufferTimeoutCount);
            // With a limit of 10: misses 1-5 wait 10 ms, 6-9 wait 200 ms, and the 10th posts the
            // error.
            if (mVideoOutBufferTimeoutCount <= (MAX_OUTPUT_TIMEOUT/2)) {
                mVideoOutBufferTimeoutUs = 10 * 1000;  // 10ms
            }
            else if (mVideoOutBufferTimeoutCount < MAX_OUTPUT_TIMEOUT) {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[video]To increase output buffer timeout");
                mVideoOutBufferTimeoutUs = 200*1000;  // 200ms
            }
            else {
                LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "[video]Too many output buffer timeout!! val="+mVideoOutBufferTimeoutCount);

                // arg2 9, like 8 for input, raises the shared hardware error counter in
                // InternEventHandler.
                mIsVideoOnError = true;
                final Message msg = new Message();
                msg.what = INTERNAL_MSG_EXC_CAUGHT;
                msg.arg1 = 58;
                msg.arg2 = 9;
                mInternalMsgHandler.sendMessage(msg);  // try to release handler.
            }
        }
        else if (outputBufIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED...");
        }
        else if (outputBufIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] msg=MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ||newFormat:"+mVideoDecoder.getOutputFormat());
        }
        else {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "[video][DecoderOut] unknown msg="+outputBufIndex);
        }
    }

    /**
     * Codec user data is not used by this player.
     */
    @Override
    public void onUserData(int pts, final byte[] userData, int userDataSize){
    }
    
    /**
     * Native events are mostly forwarded to mCallBack with the same code. Every reset here ends in
     * IDLE state, since reset overwrites the STOPPED set just before it.
     */
    @Override
    public void onEvent( final int event, final byte[] data, final long arg1,  final long arg2){
        switch(event){
            // Accepted only while PREPARING. arg1 and arg2 become the video width and height used
            // later by initDecoder and setFixedSize.
            case 0:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,"handle EV_PLAYER_PREPARED");
                if (IPlayerBase.PlayerState.PREPARING != mState){
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG,"handle EV_PLAYER_PREPARED state error : " + mState);
                    break;
                }
                mState = IPlayerBase.PlayerState.PREPARED;
                mWidth = (int)arg1;
                mHeight = (int)arg2;
                if (mCallBack != null)  mCallBack.onEvent(0,null, arg1, arg2);
                break;
            // Completed playback forgives one hardware buffer error, e.g. 3 becomes 2, so hardware
            // decoding is allowed again. The clamp keeps 0 from going negative.
            case 1:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,"handle EV_PLAYER_COMPLETED");
                // Skip buffer error!!
                g_sHWVidBufferFatalError--;
                g_sHWVidBufferFatalError = clip3(0, 3, g_sHWVidBufferFatalError);

                // Skipped if already STOPPED, so the completion callback fires only once.
                if (IPlayerBase.PlayerState.STOPPED != mState){
                    mState = IPlayerBase.PlayerState.STOPPED;
                    reset(true, true);
                    if (mCallBack != null) mCallBack.onEvent(1, null, arg1, arg2);
                }
                break;
            case 2:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SEEK_COMPLETED");
                if (mState != IPlayerBase.PlayerState.STARTED_SEEKING && mState != IPlayerBase.PlayerState.PAUSED_SEEKING){
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG, "handle EV_PLAYER_SEEK_COMPLETED state error : " + mState);
                    break;
                }

                if( mState == IPlayerBase.PlayerState.STARTED_SEEKING) mState = IPlayerBase.PlayerState.STARTED;
                else if( mState == IPlayerBase.PlayerState.PAUSED_SEEKING) mState = IPlayerBase.PlayerState.PAUSED;

                if (mCallBack != null)  mCallBack.onEvent(2, null, arg1, arg2);
                break;
            // Size change: updates the stored dimensions in any state, but the codec is not
            // rebuilt here.
            case 3:
                mWidth = (int)arg1;
                mHeight = (int)arg2;
                if (mCallBack != null)  mCallBack.onEvent(3,null, arg1, arg2);
                break;
            case 6:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,"handle EV_PLAYER_START_BUFFERING ");
                if (mCallBack != null)  mCallBack.onEvent(6,null, arg1, arg2);
                break;
            case 7:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,"handle EV_PLAYER_ENDOF_BUFFERING ");
                if (mCallBack != null)  mCallBack.onEvent(7,null, arg1, arg2);
                break;
            case 8:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,"handle EV_PLAYER_NOMORE_DATA ");
                if (mCallBack != null)  mCallBack.onEvent(8,null, arg1, arg2);
                break;
            case 9:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_REDIRECT_ADDR ");
                if (mCallBack != null)  mCallBack.onEvent(9,data, arg1, arg2);
                break;
            // Like the error cases below, but skipped if already STOPPED.
            case 10:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,"handle EV_PLAYER_PERISSION_TIMEOUT");
                if (IPlayerBase.PlayerState.STOPPED != mState){
                    mState = IPlayerBase.PlayerState.STOPPED;
                    reset(false,false);
                    if (mCallBack != null) mCallBack.onEvent(10, null, arg1, arg2);
                }
                break;
            case 11:
                 LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_SWITCH_URL ");
                 if (mCallBack != null) mCallBack.onEvent(11,data,arg1,arg2);
                 break;
            case 12:
                if (mCallBack != null) mCallBack.onEvent(12,data,arg1,arg2);
                break;
            case 13:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,"handle EV_PLAYER_SUB_FINISH ");
                if (mCallBack != null) mCallBack.onEvent(13,data,arg1,arg2);
                break;
            case 14:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_SUB_ERROR ");
                if (mCallBack != null) mCallBack.onEvent(14,data,arg1,arg2);
                break;
            case 15:
                LogUtil.printTag(FILE_NAME, 0, 40, TAG,"handle EV_PLAYER_SKIP_LOTS_OF_FRAMES ");
                if (mCallBack != null) mCallBack.onEvent(15,null,arg1,arg2);
                break;
            // Tears down in any state before notifying.
            case 50:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_ERR_UNKNOW ");
                mState = IPlayerBase.PlayerState.STOPPED;
                reset(false,false);
                if (mCallBack != null) mCallBack.onEvent(50,null,arg1,arg2);
                break;
            // Acted on only while PREPARING. In other states it is only logged, with no teardown
            // or callback.
            case 51:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_URL_ERROR ");
                if( mState != IPlayerBase.PlayerState.PREPARING)
                {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_URL_ERROR state error : " + mState);
                    break;
                }
                mState = IPlayerBase.PlayerState.STOPPED;
                reset(false,false);
                if (mCallBack != null) mCallBack.onEvent(51,null,arg1,arg2);
                break;
            case 52:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_NET_ERROR ");
                mState = IPlayerBase.PlayerState.STOPPED;
                reset(false,false);
                if (mCallBack != null) mCallBack.onEvent(52,null,arg1,arg2);
                break;
            case 53:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_OPEN_FAILED ");
                if( mState != IPlayerBase.PlayerState.PREPARING)
                {
                    LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_OPEN_FAILED state error : " + mState);
                    break;
                }
                mState = IPlayerBase.PlayerState.STOPPED;
                reset(false,false);
                if (mCallBack != null) mCallBack.onEvent(53,null,arg1,arg2);
                break;
            case 54:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_ERR_TIMEOUT ");
                mState = IPlayerBase.PlayerState.STOPPED;
                reset(false,false);
                if (mCallBack != null) mCallBack.onEvent(54,null,arg1,arg2);
                break;
            // Resets without setting STOPPED first. reset leaves the state IDLE.
            case 55:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_HW_DEC_FAIL ");
                reset(false,false);
                if (mCallBack != null) mCallBack.onEvent(55,null,arg1,arg2);
                break;
            case 56:
                LogUtil.printTag(FILE_NAME, 0, 10, TAG,"handle EV_PLAYER_STREAM_ERR ");
                mState = IPlayerBase.PlayerState.STOPPED;
                reset(false,false);
                if (mCallBack != null) mCallBack.onEvent(56,null,arg1,arg2);
                break;
            // Unlisted event codes are dropped without a callback.
            default:
                break;
        }
    }
    
    /**
     * Runs on mHandlerThread, so teardown after a decode error happens outside the stream-data
     * call that detected it.
     */
    private class InternEventHandler extends Handler {

        /**
         * constructor function
         * @param looper message handler looper instance
         */
        public InternEventHandler(final Looper looper) {
            super(looper);
        }
        
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case INTERNAL_MSG_EXC_CAUGHT:
                    // A STOPPED state means teardown has already run, so repeated error posts are
                    // ignored.
                    if(mState == IPlayerBase.PlayerState.STOPPED) {
                        LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "msg coming: INTERNAL_MSG_EXC_CAUGHT, state error: "+mState);
                        return;
                    }

                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "msg coming: INTERNAL_MSG_EXC_CAUGHT...");
                    // Native stop and full release come before the callback, so the listener sees
                    // a player that is already torn down.
                    stopInternal();

                    // Count input/output buffer timeout errors.
                    if( (8 == msg.arg2) || (9 == msg.arg2) ) {
                        // Only buffer timeouts (arg2 8 for input, 9 for output) count toward
                        // disabling hardware decoding. The clamp keeps the value at or below 3.
                        g_sHWVidBufferFatalError++;
                        g_sHWVidBufferFatalError = clip3(0, 3, g_sHWVidBufferFatalError);
                    }

                    if (mCallBack != null)  {
                        // The event code is the arg1 set where the error was caught, the first
                        // value is the current position, and the second is the error detail code.
                        mCallBack.onEvent(msg.arg1, null, getCurrentPostion(), msg.arg2);
                    }
                    break;
                // Releases only the video codec and its PTS queue, leaving the player state as it
                // is.
                case INTERNAL_MSG_RELEASE_VIDEO:
                    LogUtil.printTag(FILE_NAME, 0, 40, TAG_MC, "msg coming: INTERNAL_MSG_RELEASE_VIDEO...");
                    realseVideoDecoder();
                    break;
                case INTERNAL_MSG_RELEASE_AUDIO:
                    realseAudioDecoder();
                    realseAudioTrack();
                    releaseAudioProcessing();
                    break;
                default:
                    LogUtil.printTag(FILE_NAME, 0, 20, TAG_MC, "msg coming: unknown="+msg.what);
                    break;
            }
        }
    }

    /**
     * Clamps input to [min, max]: clip3(0, 3, 4) = 3, clip3(0, 3, -1) = 0. With min greater than
     * max, the result is always max.
     */
    public static int clip3(int min, int max, int input) {
        int ret = Math.min(Math.max(min, input), max);
        return ret;
    }
}
