/*
 * Keeps one list of listeners per player callback kind and passes each player event to every
 * listener registered for that kind, in the order they were added. Each kind follows the same
 * pattern. An add method ignores null and duplicates and creates the list on first use. One or
 * more dispatch methods walk the list and forward their arguments unchanged. Some kinds also have
 * an isHave/isHava check, and each has a delete method. The player side holds one instance and
 * calls the dispatch methods; a kind with no registrations costs only a null check. release
 * empties all seventeen lists but keeps them allocated, so registration can continue afterwards.
 */
package com.tencent.qqlive.mediaplayer.logic;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The lists are raw, unsynchronized ArrayLists. Every add, delete, dispatch and release call on
 * one kind touches the same list, and nothing here guards that list against access from several
 * threads at once.
 */
public class ListenerManager {
    /**
     * Each of these fields stays null until its add method first receives a non-null listener, and
     * every other method tests for null first, so a kind that was never registered is silently
     * skipped. Only the matching add method puts elements into a list, which is why each dispatch
     * loop can cast every element to a single TVK_IMediaPlayer listener interface.
     */
    private List mOnPreAdListenerList;
    private List mOnMidAdListenerList;
    private List mOnPostrollAdListenerList;
    /**
     * Holds the listeners for all six ad click events below, not only for one kind of click.
     */
    private List mOnAdClickedListenerList;

    private List mOnVideoPreparingListenerList;
    private List mOnVideoPreparedListenerList;
    private List mOnNetVideoInfoListenerList;

    private List mOnCompletionListenerList;
    private List mOnPermissionTimeoutListenerList;
    private List mOnSeekCompleteListenerList;

    private List mOnGetVideoPlayUrlListenerList;
    private List mOnCaptureImageListenerList;

    private List mOnErrorListenerList;
    private List mOnInfoListenerList;
    private List mOnVideoSizeChangedListenerList;

    /**
     * A single list serves both onLogoPosition and onOriginalLogoPosition, so every logo listener
     * receives both events.
     */
    private List mOnLogoPositonlistenerList;
    private List mOnExternalSubtitleInfoListenerList;

    /**
     * Allocates nothing; every list starts out null and is created lazily by its add method.
     */
    public ListenerManager() {

    }

    ///////////////////////////////////////////////////////////////
    //  前贴广告开始  /////////////////////////////////////////////
    public void addOnPreAdListener(TVK_IMediaPlayer.OnPreAdListener listener) {
        // A null listener is dropped rather than stored, which lets every dispatch loop call its
        // elements without a null check.
        if (listener != null) {
            // The list is created only on the first non-null registration, so a kind nobody uses
            // never allocates a list.
            if (null == mOnPreAdListenerList) {
                mOnPreAdListenerList = new ArrayList();
            }
            // Duplicates are found with equals through contains. Adding the same listener twice
            // leaves one entry, so it is notified once per event, and one delete call fully
            // removes it.
            if (!mOnPreAdListenerList.contains(listener)) {
                mOnPreAdListenerList.add(listener);
            }
        }
    }

    /**
     * Returns false in three cases: nothing was ever added, every listener was deleted, or release
     * emptied the list. release clears the list rather than nulling it, so the isEmpty test is
     * what covers that last case.
     */
    public boolean isHavaOnPreAdListener() {
        return (mOnPreAdListenerList != null && !mOnPreAdListenerList.isEmpty());
    }

    /**
     * Calls each pre-roll listener in registration order on the calling thread. If a listener
     * throws, the exception propagates and the listeners after it are not called for this event.
     */
    public void onPreAdPreparing(TVK_IMediaPlayer mediaPlayer) {
        if (mOnPreAdListenerList != null) {
            Iterator iterator = mOnPreAdListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnPreAdListener listener =
                        (TVK_IMediaPlayer.OnPreAdListener)iterator.next();
                // A listener that adds or deletes a pre-roll listener from inside this callback
                // changes the ArrayList during iteration, and the iterator then throws
                // ConcurrentModificationException on its next step.
                listener.onPreAdPreparing(mediaPlayer);
            }
        }
    }

    /**
     * The duration is forwarded exactly as received; no unit conversion or range check happens
     * here.
     */
    public void onPreAdPrepared(TVK_IMediaPlayer mediaPlayer, long duration) {
        if (mOnPreAdListenerList != null) {
            Iterator iterator = mOnPreAdListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnPreAdListener listener =
                        (TVK_IMediaPlayer.OnPreAdListener) iterator.next();
                listener.onPreAdPrepared(mediaPlayer, duration);
            }
        }
    }

    /**
     * Passing null or a listener that was never added does nothing. Because add never stores
     * duplicates, removing the first match removes the listener completely.
     */
    public void deleteOnPreAdListener(TVK_IMediaPlayer.OnPreAdListener listener) {
        if (mOnPreAdListenerList != null) {
            if (mOnPreAdListenerList.contains(listener)) {
                mOnPreAdListenerList.remove(listener);
            }
        }
    }
    //前贴广告结束

    //////////////////////////////////////////////////////////////
    //  中插广告开始  //////////////////////////////////////////////
    public void addOnMidAdListener(TVK_IMediaPlayer.OnMidAdListener listener) {
        // Same lazy, duplicate-free registration as the pre-roll kind. This kind has no isHave
        // check, so a caller cannot ask this class whether a mid-roll listener exists.
        if (listener != null) {
            if (null == mOnMidAdListenerList) {
                mOnMidAdListenerList = new ArrayList();
            }
            if (!mOnMidAdListenerList.contains(listener)) {
                mOnMidAdListenerList.add(listener);
            }
        }
    }

    /**
     * Forwards both the index and the duration unchanged to each mid-roll listener.
     */
    public void onMidAdStartCountdown(TVK_IMediaPlayer mediaPlayer, long currentIndex, long duration) {
        if (mOnMidAdListenerList != null) {
            Iterator iterator = mOnMidAdListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnMidAdListener listener = (TVK_IMediaPlayer.OnMidAdListener) iterator.next();
                listener.onMidAdStartCountdown(mediaPlayer, currentIndex, duration);
            }
        }
    }

    /**
     * This method's name ends in CountDown, but it forwards to the listener method
     * onMidAdCountdown, so a text search for one spelling will not find the other.
     */
    public void onMidAdCountDown(TVK_IMediaPlayer mediaPlayer, long currentIndex) {
        if (mOnMidAdListenerList != null) {
            Iterator iterator = mOnMidAdListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnMidAdListener listener =
                        (TVK_IMediaPlayer.OnMidAdListener)iterator.next();
                listener.onMidAdCountdown(mediaPlayer, currentIndex);
            }
        }
    }

    /**
     * Sends the same currentIndex the caller supplies; nothing here checks that it matches an
     * earlier onMidAdStartCountdown call.
     */
    public void onMidAdEndCountdown(TVK_IMediaPlayer mediaPlayer, long currentIndex) {
        if (mOnMidAdListenerList != null) {
            Iterator iterator = mOnMidAdListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnMidAdListener listener = (TVK_IMediaPlayer.OnMidAdListener)iterator.next();
                listener.onMidAdEndCountdown(mediaPlayer, currentIndex);
            }
        }
    }

    /**
     * Takes only the player; no index is passed for the completed mid-roll.
     */
    public void onMidAdPlayCompleted(TVK_IMediaPlayer mediaPlayer) {
        if (mOnMidAdListenerList != null) {
            Iterator iterator = mOnMidAdListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnMidAdListener listener =
                        (TVK_IMediaPlayer.OnMidAdListener )iterator.next();
                listener.onMidAdPlayCompleted(mediaPlayer);
            }
        }
    }

    /**
     * Mirrors the other delete methods: a no-op when the list was never created or the listener is
     * absent.
     */
    public void deleteOnMidAdListener(TVK_IMediaPlayer.OnMidAdListener onMidAdListener) {
        if (mOnMidAdListenerList != null) {
            if (mOnMidAdListenerList.contains(onMidAdListener)) {
                mOnMidAdListenerList.remove(onMidAdListener);
            }
        }
    }
    //中插广告结束

    ////////////////////////////////////////////////////////////
    //后贴广告开始//////////////////////////////////////////////
    public void addOnPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener listener) {
        // Post-roll registration rejects null and duplicates just as the pre-roll kind does.
        if (listener != null) {
            if (null == mOnPostrollAdListenerList) {
                mOnPostrollAdListenerList = new ArrayList();
            }
            if (!mOnPostrollAdListenerList.contains(listener)) {
                mOnPostrollAdListenerList.add(listener);
            }
        }
    }

    /**
     * False before the first add, after all post-roll listeners are deleted, and after release.
     */
    public boolean isHavaOnPostrollAdListener() {
        return (mOnPostrollAdListenerList != null && !mOnPostrollAdListenerList.isEmpty());
    }

    /**
     * Walks the post-roll list in registration order; an exception from one listener stops
     * delivery to the rest.
     */
    public void onPostrollAdPreparing(TVK_IMediaPlayer mediaPlayer) {
        if (mOnPostrollAdListenerList != null) {
            Iterator iterator = mOnPostrollAdListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnPostrollAdListener listener =
                        (TVK_IMediaPlayer.OnPostrollAdListener)iterator.next();
                listener.onPostrollAdPreparing(mediaPlayer);
            }
        }
    }

    /**
     * The duration reaches every post-roll listener unchanged.
     */
    public void onPostrollAdPrepared(TVK_IMediaPlayer mediaPlayer, long duration) {
        if (mOnPostrollAdListenerList != null) {
            Iterator iterator = mOnPostrollAdListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnPostrollAdListener listener =
                        (TVK_IMediaPlayer.OnPostrollAdListener)iterator.next();
                listener.onPostrollAdPrepared(mediaPlayer, duration);
            }
        }
    }

    /**
     * A no-op when the post-roll list was never created or does not hold this listener.
     */
    public void deleteOnPostrollAdListener(TVK_IMediaPlayer.OnPostrollAdListener listener) {
        if (mOnPostrollAdListenerList != null) {
            if (mOnPostrollAdListenerList.contains(listener)) {
                mOnPostrollAdListenerList.remove(listener);
            }
        }
    }

    //广告通用事件开始/////////////////////////////////////////
    public void addOnAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener listener) {
        // One registration subscribes the listener to every click event in this group: return,
        // skip, full screen, exit full screen, warner tip and landing view closed.
        if (listener != null) {
            if (null == mOnAdClickedListenerList) {
                mOnAdClickedListenerList = new ArrayList();
            }
            if (!mOnAdClickedListenerList.contains(listener)) {
                mOnAdClickedListenerList.add(listener);
            }
        }
    }

    /**
     * The return click carries nothing but the player.
     */
    public void onAdReturnClick(TVK_IMediaPlayer mediaPlayer) {
        if (mOnAdClickedListenerList != null) {
            Iterator iterator = mOnAdClickedListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnAdClickedListener listener =
                        (TVK_IMediaPlayer.OnAdClickedListener)iterator.next();
                listener.onAdReturnClick(mediaPlayer);
            }
        }
    }


    /**
     * The isSkipToNextClip flag is passed through as given; this class attaches no meaning to it.
     */
    public void onAdSkipClick(TVK_IMediaPlayer mediaPlayer, boolean isSkipToNextClip) {
        if (mOnAdClickedListenerList != null) {
            Iterator iterator = mOnAdClickedListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnAdClickedListener listener =
                        (TVK_IMediaPlayer.OnAdClickedListener)iterator.next();
                listener.onAdSkipClick(mediaPlayer, isSkipToNextClip);
            }
        }
    }

    /**
     * Notifies every ad click listener in registration order.
     */
    public void onAdFullScreenClick(TVK_IMediaPlayer mediaPlayer) {
        if (mOnAdClickedListenerList != null) {
            Iterator iterator = mOnAdClickedListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnAdClickedListener listener =
                        (TVK_IMediaPlayer.OnAdClickedListener)iterator.next();
                listener.onAdFullScreenClick(mediaPlayer);
            }
        }
    }

    /**
     * Counterpart of onAdFullScreenClick; it uses the same listener list.
     */
    public void onAdExitFullScreenClick(TVK_IMediaPlayer mediaPlayer) {
        if (mOnAdClickedListenerList != null) {
            Iterator iterator = mOnAdClickedListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnAdClickedListener listener =
                        (TVK_IMediaPlayer.OnAdClickedListener)iterator.next();
                listener.onAdExitFullScreenClick(mediaPlayer);
            }
        }
    }

    /**
     * Also delivered through the ad click list, so no separate registration is needed for it.
     */
    public void onAdWarnerTipClick(TVK_IMediaPlayer mediaPlayer) {
        if (mOnAdClickedListenerList != null) {
            Iterator iterator = mOnAdClickedListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnAdClickedListener listener =
                        (TVK_IMediaPlayer.OnAdClickedListener)iterator.next();
                listener.onAdWarnerTipClick(mediaPlayer);
            }
        }
    }

    /**
     * Although it is not a click, this event goes to the ad click listeners, so they must
     * implement onLandingViewClosed too.
     */
    public void onLandingViewClosed(TVK_IMediaPlayer mediaPlayer) {
        if (mOnAdClickedListenerList != null) {
            Iterator iterator = mOnAdClickedListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnAdClickedListener listener =
                        (TVK_IMediaPlayer.OnAdClickedListener)iterator.next();
                listener.onLandingViewClosed(mediaPlayer);
            }
        }
    }

    /**
     * Removing a listener here stops all six ad click events for it at once.
     */
    public void deleteOnAdClickedListener(TVK_IMediaPlayer.OnAdClickedListener listener) {
        if(mOnAdClickedListenerList != null) {
            if (mOnAdClickedListenerList.contains(listener)) {
                mOnAdClickedListenerList.remove(listener);
            }
        }
    }
    //广告通用事件结束/////////////////////////////////////////

    public void addOnVideoPreparingListener(TVK_IMediaPlayer.OnVideoPreparingListener listener) {
        // Registration for the preparing event; null and repeated listeners are ignored.
        if (listener != null) {
            if (null == mOnVideoPreparingListenerList) {
                mOnVideoPreparingListenerList = new ArrayList();
            }
            if (!mOnVideoPreparingListenerList.contains(listener)) {
                mOnVideoPreparingListenerList.add(listener);
            }
        }
    }

    /**
     * Notifies every preparing listener with the player only.
     */
    public void onVideoPreparing(TVK_IMediaPlayer mediaPlayer) {
        if (mOnVideoPreparingListenerList != null) {
            Iterator iterator = mOnVideoPreparingListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnVideoPreparingListener listener =
                        (TVK_IMediaPlayer.OnVideoPreparingListener)iterator.next();
                listener.onVideoPreparing(mediaPlayer);
            }
        }
    }

    /**
     * Does nothing if the listener was never registered.
     */
    public void deleteOnVideoPreparingListener(TVK_IMediaPlayer.OnVideoPreparingListener listener) {
        if (mOnVideoPreparingListenerList != null) {
            if (mOnVideoPreparingListenerList.contains(listener)) {
                mOnVideoPreparingListenerList.remove(listener);
            }
        }
    }

    /**
     * Registration for the prepared event, with the same null and duplicate rules as the other
     * kinds.
     */
    public void addOnVideoPreparedListener(TVK_IMediaPlayer.OnVideoPreparedListener listener) {
        if (listener != null) {
            if (null == mOnVideoPreparedListenerList) {
                mOnVideoPreparedListenerList = new ArrayList();
            }
            if (!mOnVideoPreparedListenerList.contains(listener)) {
                mOnVideoPreparedListenerList.add(listener);
            }
        }
    }

    /**
     * Lets the caller check for prepared listeners before doing work that only they need; false
     * after release.
     */
    public boolean isHaveOnVideoPreparedListener() {
        return (mOnVideoPreparedListenerList != null && !mOnVideoPreparedListenerList.isEmpty());
    }

    /**
     * Delivered in registration order on the calling thread.
     */
    public void onVideoPrepared(TVK_IMediaPlayer mediaPlayer) {
        if (mOnVideoPreparedListenerList != null) {
            Iterator iterator = mOnVideoPreparedListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnVideoPreparedListener listener =
                        (TVK_IMediaPlayer.OnVideoPreparedListener)iterator.next();
                listener.onVideoPrepared(mediaPlayer);
            }
        }
    }

    /**
     * Removal of a prepared listener; an absent listener is ignored.
     */
    public void deleteOnVideoPreparedListener(TVK_IMediaPlayer.OnVideoPreparedListener listener) {
        if (mOnVideoPreparedListenerList != null) {
            if (mOnVideoPreparedListenerList.contains(listener)) {
                mOnVideoPreparedListenerList.remove(listener);
            }
        }
    }

    //获取视频信息回调开始///////////////////////////
    public void addOnNetVideoInfoListener(TVK_IMediaPlayer.OnNetVideoInfoListener netVideoListener) {
        // The parameter name differs from the other add methods, but the same null and duplicate
        // rules apply.
        if (netVideoListener != null) {
            if (null == mOnNetVideoInfoListenerList) {
                mOnNetVideoInfoListenerList = new ArrayList();
            }
            if (!mOnNetVideoInfoListenerList.contains(netVideoListener)) {
                mOnNetVideoInfoListenerList.add(netVideoListener);
            }
        }
    }

    /**
     * The same TVK_NetVideoInfo reference is handed to every listener; nothing here copies it, so
     * a change made by one listener is seen by the listeners after it.
     */
    public void onNetVideoInfo(TVK_IMediaPlayer mediaPlayer, TVK_NetVideoInfo netVideoInfo) {
        if (mOnNetVideoInfoListenerList != null) {
            Iterator iterator = mOnNetVideoInfoListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnNetVideoInfoListener netVideoListener =
                        (TVK_IMediaPlayer.OnNetVideoInfoListener)iterator.next();
                netVideoListener.onNetVideoInfo(mediaPlayer, netVideoInfo);
            }
        }
    }

    /**
     * Ignored when the list is missing or does not contain the listener.
     */
    public void deleteOnNetVideoInfoListener(TVK_IMediaPlayer.OnNetVideoInfoListener listener) {
        if (mOnNetVideoInfoListenerList != null) {
            if (mOnNetVideoInfoListenerList.contains(listener)) {
                mOnNetVideoInfoListenerList.remove(listener);
            }
        }
    }

    //播放完成
    public void addOnCompletionListener(TVK_IMediaPlayer.OnCompletionListener listener) {
        // Registration for completion, with the same lazy creation and duplicate rule.
        if (listener != null) {
            if (null == mOnCompletionListenerList) {
                mOnCompletionListenerList = new ArrayList();
            }
            if (!mOnCompletionListenerList.contains(listener)) {
                mOnCompletionListenerList.add(listener);
            }
        }
    }

    public void onCompletion(TVK_IMediaPlayer mediaPlayer) {
        // Unlike most dispatch methods, this one also requires a non-empty list, so the log line
        // below is written only when at least one listener will be called.
        if (mOnCompletionListenerList != null && mOnCompletionListenerList.size() > 0) {
            // Writes through LogUtil.printTag with this class's FILE_NAME and TAG constants; the
            // two numeric arguments are passed as given.
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onCompletion()");
            Iterator iterator = mOnCompletionListenerList.iterator();
            while (iterator.hasNext()) {
                ((TVK_IMediaPlayer.OnCompletionListener)iterator.next()).onCompletion(mediaPlayer);
            }
        }
    }

    /**
     * Ignored when the listener is absent.
     */
    public void deleteOnCompletionListener(TVK_IMediaPlayer.OnCompletionListener listener) {
        if (mOnCompletionListenerList != null) {
            if (mOnCompletionListenerList.contains(listener)) {
                mOnCompletionListenerList.remove(listener);
            }
        }
    }
    //播放完成

    //播放权限超时
    public void addOnPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener listener) {
        // Registration for permission timeout; null and duplicates are not stored.
        if (listener != null) {
            if (null == mOnPermissionTimeoutListenerList) {
                mOnPermissionTimeoutListenerList = new ArrayList();
            }
            if (!mOnPermissionTimeoutListenerList.contains(listener)) {
                mOnPermissionTimeoutListenerList.add(listener);
            }
        }
    }

    /**
     * Returns whether at least one listener was notified. For example, with no registrations, or
     * after release, it logs nothing and returns false; with one listener it logs once, calls that
     * listener, and returns true.
     */
    public boolean onPermissionTimeout(TVK_IMediaPlayer mediaPlayer) {
        boolean permission = false;
        if (mOnPermissionTimeoutListenerList != null && mOnPermissionTimeoutListenerList.size() > 0) {
            LogUtil.printTag(FILE_NAME, 0, 40, TAG, "onPermissionTimeout()");
            Iterator iterator = mOnPermissionTimeoutListenerList.iterator();
            while (iterator.hasNext()) {
                ((TVK_IMediaPlayer.OnPermissionTimeoutListener)iterator.next()).onPermissionTimeout(mediaPlayer);
            }
            // The flag is set only after the loop finishes. If a listener throws, the method exits
            // with the exception and returns nothing.
            permission = true;
        }
        return permission;
    }

    /**
     * Deleting the last listener makes onPermissionTimeout return false again.
     */
    public void deleteOnPermissionTimeoutListener(TVK_IMediaPlayer.OnPermissionTimeoutListener listener) {
        if (mOnPermissionTimeoutListenerList != null) {
            if (mOnPermissionTimeoutListenerList.contains(listener)) {
                mOnPermissionTimeoutListenerList.remove(listener);
            }
        }
    }
    //播放权限超时

    //跳转完成
    public void addOnSeekCompleteListener(TVK_IMediaPlayer.OnSeekCompleteListener listener) {
        // Registration for seek completion, with the usual null and duplicate checks.
        if (listener != null) {
            if (null == mOnSeekCompleteListenerList) {
                mOnSeekCompleteListenerList = new ArrayList();
            }
            if (!mOnSeekCompleteListenerList.contains(listener)) {
                mOnSeekCompleteListenerList.add(listener);
            }
        }
    }

    /**
     * No log is written and no size check is made; an empty list just yields no iterations.
     */
    public void onSeekComplete(TVK_IMediaPlayer mediaPlayer) {
        if (mOnSeekCompleteListenerList != null) {
            Iterator iterator = mOnSeekCompleteListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnSeekCompleteListener listener =
                        (TVK_IMediaPlayer.OnSeekCompleteListener)iterator.next();
                listener.onSeekComplete(mediaPlayer);
            }
        }
    }

    /**
     * Does nothing if the list is null or lacks the listener.
     */
    public void deleteOnSeekCompleteListener(TVK_IMediaPlayer.OnSeekCompleteListener listener) {
        if (mOnSeekCompleteListenerList != null) {
            if (mOnSeekCompleteListenerList.contains(listener)) {
                mOnSeekCompleteListenerList.remove(listener);
            }
        }
    }
    //跳转完成

    //获取即使流地址
    public void addOnGetVideoPlayUrlListener(TVK_IMediaPlayer.OnGetVideoPlayUrlListener listener) {
        // One listener receives both the success and the failure callbacks for the play URL.
        if (listener != null) {
            if (null == mOnGetVideoPlayUrlListenerList) {
                mOnGetVideoPlayUrlListenerList = new ArrayList();
            }
            if (!mOnGetVideoPlayUrlListenerList.contains(listener)) {
                mOnGetVideoPlayUrlListenerList.add(listener);
            }
        }
    }

    /**
     * False when no play URL listener is registered, including after release.
     */
    public boolean isHaveOnGetVideoPlayUrlListener() {
        return (mOnGetVideoPlayUrlListenerList != null && !mOnGetVideoPlayUrlListenerList.isEmpty());
    }

    /**
     * The url string is forwarded exactly as given, including null if the caller passes null.
     */
    public void onGetVideoPlayUrl(TVK_IMediaPlayer mediaPlayer, String url) {
        if (mOnGetVideoPlayUrlListenerList != null) {
            Iterator iterator = mOnGetVideoPlayUrlListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnGetVideoPlayUrlListener listener =
                        (TVK_IMediaPlayer.OnGetVideoPlayUrlListener)iterator.next();
                listener.onGetVideoPlayUrl(mediaPlayer, url);
            }
        }
    }

    /**
     * The failure callback carries no error details, only the player.
     */
    public void onGetVideoPlayUrlFailed(TVK_IMediaPlayer mediaPlayer) {
        if (mOnGetVideoPlayUrlListenerList != null) {
            Iterator iterator = mOnGetVideoPlayUrlListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnGetVideoPlayUrlListener listener =
                        (TVK_IMediaPlayer.OnGetVideoPlayUrlListener)iterator.next();
                listener.onGetVideoPlayUrlFailed(mediaPlayer);
            }
        }
    }

    /**
     * Removing a listener here stops both the success and the failure callbacks for it.
     */
    public void deleteOnGetVideoPlayUrlListener(TVK_IMediaPlayer.OnGetVideoPlayUrlListener listener) {
        if (mOnGetVideoPlayUrlListenerList != null) {
            if (mOnGetVideoPlayUrlListenerList.contains(listener)) {
                mOnGetVideoPlayUrlListenerList.remove(listener);
            }
        }
    }
    //获取即使流地址

    //截图
    public void addOnCaptureImageListener(TVK_IMediaPlayer.OnCaptureImageListener listener) {
        // One listener registration covers both the success and the failure results of image
        // capture.
        if (listener != null) {
            if (null == mOnCaptureImageListenerList) {
                mOnCaptureImageListenerList = new ArrayList();
            }
            if (!mOnCaptureImageListenerList.contains(listener)) {
                mOnCaptureImageListenerList.add(listener);
            }
        }
    }

    /**
     * Reports whether any capture listener is registered; false after release.
     */
    public boolean isHaveOnCaptureImageListener() {
        return (mOnCaptureImageListenerList != null && !mOnCaptureImageListenerList.isEmpty());
    }

    /**
     * All five values go to every listener, and the same Bitmap object is shared among them. The
     * final modifiers change nothing at run time.
     */
    public void onCaptureImageSucceed(final TVK_IMediaPlayer mediaPlayer, final int indexOfGAP, final int indexOfPic,
            final int whRatio, final Bitmap bitmap) {
        if (mOnCaptureImageListenerList != null) {
            Iterator iterator = mOnCaptureImageListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnCaptureImageListener listener =
                        (TVK_IMediaPlayer.OnCaptureImageListener)iterator.next();
                listener.onCaptureImageSucceed(mediaPlayer, indexOfGAP, indexOfPic, whRatio, bitmap);
            }
        }
    }

    /**
     * errType and errCode are forwarded without interpretation.
     */
    public void onCaptureImageFailed(TVK_IMediaPlayer mediaPlayer, int errType, int errCode) {
        if (mOnCaptureImageListenerList != null) {
            Iterator iterator = mOnCaptureImageListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnCaptureImageListener listener =
                        (TVK_IMediaPlayer.OnCaptureImageListener)iterator.next();
                listener.onCaptureImageFailed(mediaPlayer, errType, errCode);
            }
        }
    }

    /**
     * Named without the On prefix the other delete methods use; the behavior is the same.
     */
    public void deleteCaptureImageListener(TVK_IMediaPlayer.OnCaptureImageListener listener) {
        if (mOnCaptureImageListenerList != null) {
            if (mOnCaptureImageListenerList.contains(listener)) {
                mOnCaptureImageListenerList.remove(listener);
            }
        }
    }
    //截图

    //error
    public void addOnErrorListener(TVK_IMediaPlayer.OnErrorListener listener) {
        // Registration for errors; a null or repeated listener is ignored.
        if (listener != null) {
            if (null == mOnErrorListenerList) {
                mOnErrorListenerList = new ArrayList();
            }
            if (!mOnErrorListenerList.contains(listener)) {
                mOnErrorListenerList.add(listener);
            }
        }
    }

    /**
     * Every error listener is called with all six arguments. Their own return values are not
     * collected.
     */
    public boolean onError(TVK_IMediaPlayer mediaPlayer, int model, int what, int extra,
            String detailInfo, Object retObject) {
        if (mOnErrorListenerList != null) {
            Iterator iterator = mOnErrorListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnErrorListener listener = (TVK_IMediaPlayer.OnErrorListener)iterator.next();
                listener.onError(mediaPlayer, model, what, extra, detailInfo, retObject);
            }
        }
        // Always true, whether or not any listener was registered or called, so a caller cannot
        // use this result to tell whether the error reached anyone.
        return true;
    }

    /**
     * Does nothing when the error listener is absent.
     */
    public void deleteOnErrorListener(TVK_IMediaPlayer.OnErrorListener listener) {
        if (mOnErrorListenerList != null) {
            if (mOnErrorListenerList.contains(listener)) {
                mOnErrorListenerList.remove(listener);
            }
        }
    }
    //error

    //info
    public void addOnInfoListener(TVK_IMediaPlayer.OnInfoListener listener) {
        // Registration for info events, with the usual null and duplicate rules.
        if (listener != null) {
            if (null == mOnInfoListenerList) {
                mOnInfoListenerList = new ArrayList();
            }
            if (!mOnInfoListenerList.contains(listener)) {
                mOnInfoListenerList.add(listener);
            }
        }
    }

    /**
     * Forwards infoType and retObject unchanged to each info listener in order.
     */
    public boolean onInfo(TVK_IMediaPlayer mediaPlayer, int infoType, Object retObject) {
        if (mOnInfoListenerList != null) {
            Iterator iterator = mOnInfoListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnInfoListener listener = (TVK_IMediaPlayer.OnInfoListener)iterator.next();
                listener.onInfo(mediaPlayer, infoType, retObject);
            }
        }
        // Always true, even when no listener exists, as with onError.
        return true;
    }

    /**
     * Ignored when the list is missing or the listener absent.
     */
    public void deleteOnInfoListener(TVK_IMediaPlayer.OnInfoListener listener) {
        if (mOnInfoListenerList != null) {
            if (mOnInfoListenerList.contains(listener)) {
                mOnInfoListenerList.remove(listener);
            }
        }
    }
    //info

    //LogoPosition
    public void addOnLogoPositonlistener(TVK_IMediaPlayer.OnLogoPositonlistener listener) {
        // A listener registered here receives both logo callbacks below.
        if (listener != null) {
            if (null == mOnLogoPositonlistenerList) {
                mOnLogoPositonlistenerList = new ArrayList();
            }
            if (!mOnLogoPositonlistenerList.contains(listener)) {
                mOnLogoPositonlistenerList.add(listener);
            }
        }
    }

    /**
     * Coordinates are forwarded in the order top, left, right, bottom, which is not the left, top,
     * right, bottom order often used for rectangles; keep the order when calling.
     */
    public void onLogoPosition(TVK_IMediaPlayer mediaPlayer, int top, int left, int right, int bottom, boolean isShown) {
        if (mOnLogoPositonlistenerList != null) {
            Iterator iterator = mOnLogoPositonlistenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnLogoPositonlistener listener =
                        (TVK_IMediaPlayer.OnLogoPositonlistener)iterator.next();
                listener.onLogoPosition(mediaPlayer, top, left, right, bottom, isShown);
            }
        }
    }

    /**
     * Uses the same listener list and argument order as onLogoPosition but calls
     * onOriginalLogoPosition.
     */
    public void onOriginalLogoPosition(TVK_IMediaPlayer mediaPlayer, int top, int left, int right, int bottom, boolean isShown) {
        if (mOnLogoPositonlistenerList != null) {
            Iterator iterator = mOnLogoPositonlistenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnLogoPositonlistener listener =
                        (TVK_IMediaPlayer.OnLogoPositonlistener)iterator.next();
                listener.onOriginalLogoPosition(mediaPlayer, top, left, right, bottom, isShown);
            }
        }
    }

    /**
     * Removing a logo listener stops both logo callbacks for it.
     */
    public void deleteOnLogoPositonlistener(TVK_IMediaPlayer.OnLogoPositonlistener listener) {
        if (mOnLogoPositonlistenerList != null) {
            if (mOnLogoPositonlistenerList.contains(listener)) {
                mOnLogoPositonlistenerList.remove(listener);
            }
        }
    }
    //LogoPosition

    //VideoSizeChanged
    public void addOnVideoSizeChangedListener(TVK_IMediaPlayer.OnVideoSizeChangedListener listener) {
        // Registration for size changes; null and duplicates are not stored.
        if (listener != null) {
            if (null == mOnVideoSizeChangedListenerList) {
                mOnVideoSizeChangedListenerList = new ArrayList();
            }
            if (!mOnVideoSizeChangedListenerList.contains(listener)) {
                mOnVideoSizeChangedListenerList.add(listener);
            }
        }
    }

    /**
     * Width and height are forwarded unchanged; zero or negative sizes are not filtered here.
     */
    public void onVideoSizeChanged(TVK_IMediaPlayer mediaPlayer, int videoWidth, int videoHeight) {
        if (mOnVideoSizeChangedListenerList != null) {
            Iterator iterator = mOnVideoSizeChangedListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnVideoSizeChangedListener listener =
                        (TVK_IMediaPlayer.OnVideoSizeChangedListener)iterator.next();
                listener.onVideoSizeChanged(mediaPlayer, videoWidth, videoHeight);
            }
        }
    }

    /**
     * Ignored when the listener is absent.
     */
    public void deleteOnVideoSizeChangedListener(TVK_IMediaPlayer.OnVideoSizeChangedListener listener) {
        if (mOnVideoSizeChangedListenerList != null) {
            if (mOnVideoSizeChangedListenerList.contains(listener)) {
                mOnVideoSizeChangedListenerList.remove(listener);
            }
        }
    }
    //VideoSizeChanged

    //OnExternalSubtitleInfo
    public void addOnExternalSubtitleInfoListener(TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener) {
        // Registration for external subtitle information, with the usual null and duplicate rules.
        if (listener != null) {
            if (null == mOnExternalSubtitleInfoListenerList) {
                mOnExternalSubtitleInfoListenerList = new ArrayList();
            }
            if (!mOnExternalSubtitleInfoListenerList.contains(listener)) {
                mOnExternalSubtitleInfoListenerList.add(listener);
            }
        }
    }

    /**
     * The flag and the count are forwarded unchanged; a count of zero is still delivered.
     */
    public void onExternalSubtitleInfo(TVK_IMediaPlayer mediaPlayer, boolean isChinese, int extSubtitleCount) {
        if (mOnExternalSubtitleInfoListenerList != null) {
            Iterator iterator = mOnExternalSubtitleInfoListenerList.iterator();
            while (iterator.hasNext()) {
                TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener =
                        (TVK_IMediaPlayer.OnExternalSubtitleInfoListener)iterator.next();
                // The listener method is spelled onExernalSubtilteInfo, so it differs from this
                // dispatch method's name.
                listener.onExernalSubtilteInfo(mediaPlayer, isChinese, extSubtitleCount);
            }
        }
    }

    /**
     * Does nothing if the list is null or lacks the listener.
     */
    public void deleteOnExternalSubtitleInfoListener(TVK_IMediaPlayer.OnExternalSubtitleInfoListener listener) {
        if (mOnExternalSubtitleInfoListenerList != null) {
            if (mOnExternalSubtitleInfoListenerList.contains(listener)) {
                mOnExternalSubtitleInfoListenerList.remove(listener);
            }
        }
    }
    //OnExternalSubtitleInfo

    public void release() {
        // Each list is cleared rather than set to null. Afterwards every isHave check returns
        // false, onPermissionTimeout returns false, and later add calls reuse the existing lists.
        // All seventeen lists are covered, including the ad click and logo lists.
        if (mOnPreAdListenerList != null) {
            mOnPreAdListenerList.clear();
        }
        if (mOnMidAdListenerList != null) {
            mOnMidAdListenerList.clear();
        }
        if (mOnPostrollAdListenerList != null) {
            mOnPostrollAdListenerList.clear();
        }
        if (mOnVideoPreparingListenerList != null) {
            mOnVideoPreparingListenerList.clear();
        }
        if (mOnVideoPreparedListenerList != null) {
            mOnVideoPreparedListenerList.clear();
        }
        if (mOnNetVideoInfoListenerList != null) {
            mOnNetVideoInfoListenerList.clear();
        }
        if (mOnCompletionListenerList != null) {
            mOnCompletionListenerList.clear();
        }
        if (mOnPermissionTimeoutListenerList != null) {
            mOnPermissionTimeoutListenerList.clear();
        }
        if (mOnSeekCompleteListenerList != null) {
            mOnSeekCompleteListenerList.clear();
        }
        if (mOnGetVideoPlayUrlListenerList != null) {
            mOnGetVideoPlayUrlListenerList.clear();
        }
        if (mOnCaptureImageListenerList != null) {
            mOnCaptureImageListenerList.clear();
        }
        if (mOnErrorListenerList != null) {
            mOnErrorListenerList.clear();
        }
        if (mOnInfoListenerList != null) {
            mOnInfoListenerList.clear();
        }
        if (mOnAdClickedListenerList != null) {
            mOnAdClickedListenerList.clear();
        }
        if (mOnLogoPositonlistenerList != null) {
            mOnLogoPositonlistenerList.clear();
        }
        if (mOnVideoSizeChangedListenerList != null) {
            mOnVideoSizeChangedListenerList.clear();
        }
        if (mOnExternalSubtitleInfoListenerList != null) {
            mOnExternalSubtitleInfoListenerList.clear();
        }
    }

    /**
     * Log tag passed to LogUtil.printTag by onCompletion and onPermissionTimeout.
     */
    private static final  String TAG = "MediaPlayerMgr";
    /**
     * File label passed with TAG in the same two log calls.
     */
    private static final String FILE_NAME = "ListenerManager.java";
}
