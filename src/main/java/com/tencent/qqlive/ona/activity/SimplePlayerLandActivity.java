/*
 * Shows the shared SimplePlayer singleton full screen in landscape, moving it into this page's
 * root view on each resume. onCreate reads the intent extras and registers the page as listener,
 * callback and event listener on the singleton, and onDestroy removes those registrations. The
 * backPressed flag links onBackPressed to onPause: once back is pressed, onPause no longer sends
 * page-paused and page-destroyed events, because the back handler has already sent them while
 * keeping the player or has released it. After a successful share, the page requests share info
 * through a VideoShareLoader, which is dropped again once a load succeeds.
 */
package com.tencent.qqlive.ona.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.qqlive.ona.player.PlaybackListener;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.qqlive.ona.player.VideoInfo2;
import com.tencent.qqlive.ona.player.event.PlayerExitListener;
import com.tencent.qqlive.ona.player.event.PlayerEvent;
import com.tencent.qqlive.ona.player.gesture.GestureController;
import com.tencent.qqlive.ona.player.view.PlayerGestureListenView;
import com.tencent.qqlive.ona.report.MtaReporter;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.DownloadManagerFragment;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.model.VideoShareLoader;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.utils.DialogController;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.videodetail.manager.ShareHistoryManager;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import java.util.ArrayList;

public class SimplePlayerLandActivity extends CommonActivity implements PlayerExitListener, GestureController.GestureListener, PlaybackListener, SimplePlayer.PlayerCallback, BaseModel.IModelListener, ShareManager.ShareListener{
    /**
     * Set once back is pressed and never cleared, so every later onPause skips the page events.
     */
    private boolean backPressed = false;
    private String channelId;
    private int channelType;
    private ViewGroup rootView;
    /**
     * Holds the integers parsed from the simple_player_data_seq extra; it is a raw list filled
     * with Integer values.
     */
    private ArrayList dataSeqList;
    private boolean fromScreenShot;
    private DialogController loader;
    private VideoShareLoader requestModel;
    /**
     * Read from the player_land extra; when true, back always releases the player and resume
     * restarts playback.
     */
    private boolean isLandPlayer;
    private GestureController playerListener;

    private String originalVid; //原始要播放的vid
    private String currentVid; //当前要播放的vid

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // initIntentData runs before setContentView, so the singleton's mute and full-screen flags
        // are set before the layout exists.
        initIntentData();
        setContentView(R.layout.activity_simple_player_land);

        rootView = (ViewGroup) findViewById(R.id.simple_player_root_land);

        SimplePlayer.getInstance().getEventDispatcher().addListener(this);

        this.playerListener = new GestureController(this);
        this.playerListener.setListener(this);
        // Gestures stay disabled until onResume enables them, and onPause disables them again, so
        // they act only while the page is in the foreground.
        this.playerListener.disable();
        SimplePlayer.getInstance().addListener(this);
        SimplePlayer.getInstance().setCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fullscreen is reapplied on every resume, because the flags and the system-UI listener
        // are set on this page's window.
        setFullscreen(this, true);
        SimplePlayer.getInstance().setParentViewLand(this.rootView);
        SimplePlayer.getInstance().switchOrientation(0);
        SimplePlayer.getInstance().sendVideoChanged();
        SimplePlayer.getInstance().setActivity(this);
        PlayerGestureListenView.GESTURE_SWITCH = true;
        ShareHistoryManager.getInstance().setCurrentItem(this.videoItem);
        // Only the landscape player resumes playback and turns danmu on here; onPause turns danmu
        // off for both kinds.
        if(isLandPlayer){
            SimplePlayer.getInstance().resumePlay(this);
            SimplePlayer.getInstance().sendDanmuEvent(true);
        }
        SimplePlayer.getInstance().setPageVisible(fromScreenShot);
        this.playerListener.enable();
    }

    @Override
    protected void onPause() {
        // Skipped after back was pressed, because onBackPressed has already sent these events or
        // released the player.
        if(!backPressed){
            SimplePlayer.getInstance().sendPagePaused();
            SimplePlayer.getInstance().sendPageDestroyed();
        }
        SimplePlayer.getInstance().sendDanmuEvent(false);
        ShareHistoryManager.getInstance().clearCurrentItem();
        this.playerListener.disable();
        SimplePlayer.getInstance().setPlayerUrl("");
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Any new non-null intent clears fromScreenShot before the full-screen event is resent, so
        // a reused page reports false.
        if (intent != null) {
            this.fromScreenShot = false;
        }
        SimplePlayer.getInstance().sendFullScreenEvent(fromScreenShot);
    }

    private RmdVideoItem videoItem;
    private String vid;

    private void initIntentData() {
        // getExtras() is dereferenced for each extra, so a non-null intent must carry an extras
        // bundle.
        if (getIntent() != null) {
            SimplePlayer.getInstance().setMute(false);
            SimplePlayer.getInstance().setFullScreenFlag(true);
            this.vid = getIntent().getExtras().getString("simple_player_vid");
            this.fromScreenShot = getIntent().getBooleanExtra("simple_player_from_screen_shot", false);
            this.channelId = getIntent().getExtras().getString("simple_player_channel_id");
            this.videoItem = (RmdVideoItem) getIntent().getExtras().getSerializable("simple_player_video_item");
            String dataSeq = getIntent().getExtras().getString("simple_player_data_seq");
            this.isLandPlayer = getIntent().getExtras().getBoolean("player_land", false);
            // An empty or missing data sequence falls back to the default "2#5", which parses to
            // the list [2, 5].
            if (TextFormatUtils.isEmptyString(dataSeq)) {
                dataSeq = "2#5";
            }
            SimplePlayer.getInstance().sendFullScreenEvent(fromScreenShot);
            // currentVid and originalVid start out equal; onBackPressed keeps the player alive
            // only while they still match or currentVid is null.
            this.currentVid = vid;
            this.originalVid = vid;
            this.dataSeqList = new ArrayList();
            parseDataSeq(dataSeq);
            MtaReporter.reportEvent("hot_dot_full_play_click","channelId", channelId,"vid",vid);
        }
        prepareLayout();
    }

    // 解析以 "#" 分隔的整数序列
    private void parseDataSeq(String dataSeq) {
        // Tokens are added in order until the first one that is not an integer; the exception ends
        // the loop, so "2#x#5" yields [2] and the rest is dropped.
        try {
            for (String token : dataSeq.split("#")) {
                this.dataSeqList.add(Integer.valueOf(Integer.parseInt(token)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void prepareLayout() {

    }

    @Override
    public void onBackPressed() {
        // Set before any release, so the onPause that follows finishing skips the page events.
        backPressed = true;
        // Landscape mode never hands the player back: continuePlay is cleared and the player is
        // released.
        if (isLandPlayer) {
            VideoPlayerView.continuePlay = false;
            SimplePlayer.getInstance().release();
        } else {
            // continuePlay is true only while the player is still buffering.
            if (SimplePlayer.getInstance().isBuffering()) {
                VideoPlayerView.continuePlay = true;
            } else {
                VideoPlayerView.continuePlay = false;
            }
            // If the video is still the one this page opened (or no vid was set) and it is
            // playing, the player is kept: page-paused and page-destroyed are sent and the views
            // are updated. Any other case releases it.
            if ((currentVid == null || currentVid.equals(originalVid)) && SimplePlayer.getInstance().isPlaying()) {
                SimplePlayer.getInstance().sendPagePaused();
                SimplePlayer.getInstance().sendPageDestroyed();
                SimplePlayer.getInstance().updateViews(1, false);
            } else {
                SimplePlayer.getInstance().release();
            }
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayerStopped() {
        // A stopped player closes the page through the same back logic.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton's next video is deselected, so it does not stay marked after this page
        // goes away.
        VideoInfo2 nextVideo = SimplePlayer.getInstance().getNextVideo();
        if (nextVideo != null) {
            nextVideo.setSelected(false);
        }
        SimplePlayer.getInstance().sendReport();
        SimplePlayer.getInstance().setCallback(null);
        SimplePlayer.getInstance().removeListener(this);
        SimplePlayer.getInstance().getEventDispatcher().removeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void setFullscreen(Activity activity, boolean fullscreen) {
        if (activity != null) {
            if (fullscreen) {
                // Sets FLAG_FULLSCREEN in both the value and the mask, leaving all other window
                // flags unchanged.
                activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // On API 19 and above the system bars are also hidden, and a FullscreenListener is
                // attached that hides them again whenever their visibility changes.
                if (Build.VERSION.SDK_INT >= 19) {
                    activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new FullscreenListener(this,fullscreen,activity));
                    DisplayUtils.hideSystemUi(activity);
                }
                return;
            }
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            // Clears only the FLAG_FULLSCREEN bit set in the fullscreen branch.
            attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attributes);
            // Also clears FLAG_LAYOUT_NO_LIMITS; on API 19 and above the system-UI listener is
            // removed, so the bars are no longer hidden again on each change.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (Build.VERSION.SDK_INT >= 19) {
                activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
                DisplayUtils.setLayoutStable(activity);
            }
        }
    }

    @Override
    public void onPlayComplete(SimplePlayer simplePlayer, VideoInfo2 videoInfo2) {
        // Only the landscape player reacts: if DownloadManagerFragment.shouldPlayNext() is false
        // the page closes, otherwise playback resumes.
        if (isLandPlayer) {
            if (!DownloadManagerFragment.shouldPlayNext()) {
                onBackPressed();
            } else {
                SimplePlayer.getInstance().resumePlay(this);
            }
        }
        if (simplePlayer.isInParentView()) {
        }
    }

    @Override
    public void onNextVideoPlay(SimplePlayer simplePlayer, VideoInfo2 videoInfo2) {
        onPlayComplete(simplePlayer, videoInfo2);
    }

    @Override
    public void onLoadFinish(BaseModel baseModel, int errCode, boolean firstPage, boolean haveNextPage, Object appData) {
        dismissLoading();
        // On error the loader stays registered and is kept, so the next requestVideoInfo reuses
        // it.
        if (errCode != 0) {
            return;
        }
        // A successful VideoShareLoader load unregisters the page and drops the loader, so the
        // next request builds a fresh one.
        if (baseModel instanceof VideoShareLoader) {
            requestModel.unregister(this);
            this.requestModel = null;
        }
    }

    private boolean requestVideoInfo() {
        if (this.requestModel == null) {
            // videoItem must be non-null here; it comes from the simple_player_video_item extra.
            // cIdType 1 keys the request by the item's vid, and any other type by its cid.
            if(videoItem.cIdType == 1){
                this.requestModel = new VideoShareLoader(this.videoItem.vid, this.videoItem.cIdType, this.channelType, 0L, false);
            }else{
                this.requestModel = new VideoShareLoader(this.videoItem.cid, this.videoItem.cIdType, this.channelType, 0L, false);
            }
        }
        // register runs on every call, even when an existing loader is reused; the method always
        // returns true.
        this.requestModel.register(this);
        this.requestModel.requestShare();
        return true;
    }


    @Override
    public void onCloseRequest(int request, int orientation) {
        // Only close request 1 closes the page; orientation is not used.
        if (request == 1) {
            onBackPressed();
        }
    }

    @Override
    public boolean onEvent(PlayerEvent playerEvent) {
        // No event ids are handled, so every event returns false.
        switch (playerEvent.getId()) {
        }
        return false;
    }

    @Override
    public void onShareSuccess(int resultCode, ShareData shareData, ShareUIData uiData) {
        // Only a successful share triggers the share info request; every share callback, success
        // or not, removes this page from ShareManager's listeners.
        requestVideoInfo();
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onShareFailed(int errorCode, int errorMsgRid,  ShareData shareData, ShareUIData uiData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onShareCanceled(int resultCode, ShareData shareData,  ShareUIData uiData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onAuthenticationFailed(int resultCode, int errorMsgRid, ShareData shareData, ShareUIData uiData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onLoginCanceled(int resultCode, ShareData shareData, ShareUIData uiData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onLoginFailed(int errorCode, int errorMsgRid, ShareData shareData, ShareUIData uiData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == 4) { }
        return super.onKeyDown(keyCode, event);
    }

    private void dismissLoading() {
        if (this.loader != null) {
            this.loader.dismissDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1001 returning result 1002 (a TV chosen in the list) casts the video; all other
        // results are ignored.
        if (requestCode == 1001 && resultCode == 1002) {
            SimplePlayer.getInstance().sendDanmuToggle();
        }
    }

    @Override
    public void handleReceiver(Intent intent) {
        super.handleReceiver(intent);
        // A broadcast whose action is exactly "SimplePlayerLandActivity" finishes this page; a
        // null action is ignored.
        if( intent.getAction()!= null && intent.getAction().equals("SimplePlayerLandActivity")) {
            this.finish();
        }
    }
}
