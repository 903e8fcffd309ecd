/*
 * Video detail screen: opened from a recommended item or a jump URL, it works out which video to
 * show, hosts a DetailFragment with that key, and handles orientation, bullet comments, network
 * toasts and the DLNA cast entry. onCreate parses the intent first and builds views, data and the
 * fragment only when parsing succeeds; otherwise the activity finishes. Play position and
 * fullscreen state live in static fields shared by all instances: initData and onDestroy reset
 * them, and onPause saves them under dataKey. A back press first leaves landscape, then closes the
 * share panel, and only then leaves the page through quitDetail, which returns the video info as
 * the result.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.qqlive.dlna.DlnaQuickTipsManager;
import com.tencent.qqlive.dlna.DlnaStateHelper;
import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.qqlive.ona.player.gesture.GestureController;
import com.tencent.qqlive.ona.player.view.PlayerGestureListenView;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.model.BulletComment;
import com.tencent.videopioneer.ona.fragment.DetailFragment;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.videodetail.manager.BulletManager;
import com.tencent.videopioneer.ona.videodetail.manager.ShareHistoryManager;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.videodetail.view.newversion.FakeBulletViewTool;
import com.tencent.videopioneer.views.RoofSlideIntercepter;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoDetailActivity extends ParentActivity implements View.OnClickListener,
        NetworkMonitor2.NetworkListener, GestureController.GestureListener {

    /**
     * Intent extra keys: the first carries the VideoInfo returned in quitDetail's result, the
     * second the RmdVideoItem that parseIntent reads when no actionUrl is present.
     */
    private static final String KEY_VIDEO_INFO = "video_info";
    private static final String KEY_RMDVIDEOTIME = "rmvideoitem_info";
    /**
     * When true, logStatus writes nothing.
     */
    private static boolean logDisabled = false;
    /**
     * Static playback state shared across instances: initData and onDestroy reset these to -1, -1,
     * 0 and false, and onPause saves them for dataKey. isDetailStateActive reads playState.
     */
    public static int lastVideoIndex = -1;
    public static int lastSourceIndex = -1;
    public static int playState = 0;
    public static boolean isFullscreen = false; //播放器全屏状态
    private String lid, cid, vid;
    private VideoInfo videoInfo;
    public RmdVideoItem rmdVideoItem;
    /**
     * -1 means unknown. parseIntent sets 1 when only a vid identifies the video and 2 when a cid
     * does, unless the URL gives cidtype explicitly.
     */
    private byte cIdType = -1;
    /**
     * Posts the delayed bullet hide; onDestroy and releaseResources drop all of its pending
     * callbacks.
     */
    Handler handler = new Handler();
    private RmdVideoItem pendingItem = null;
    private BulletManager bulletManager;
    private LinearLayout splashLayout;
    /**
     * detailKey is the key the fragment receives. On the URL path, dataKey ends up as the same
     * key; the RmdVideoItem path leaves dataKey null.
     */
    private String detailKey, locationCommentId;
    private String coverImage, recommendReason; //用于播放器载入引导显示的封面和原因文案
    private String dataKey;
    private int fromPage = 1;

    private SystemDialogReceiver closeDialogReceiver;
    /**
     * Set by launch and read by initData into recAlgReporter. Because it is static, it keeps the
     * value from the most recent launch.
     */
    public static String recAlgInfo;
    /**
     * Also static; resetRecAlg puts it back to a single space.
     */
    public static String operationType;
    private TraceInfo recAlgReporter;
    /**
     * Becomes 1 after the first onResume, so the float fragment is told to resume only on later
     * resumes.
     */
    int resumeCount = 0;
    private boolean isFirstLaunch = true;
    private DetailFragment listFragment;
    private RelativeLayout dlnaEntrance;

    /**
     * 通过跳转协议打开详情页
     */
    public static void launch(Context activity, RmdVideoItem item, String alg, String tab, int algIndex, String... position) {
        // Stores the algorithm info and operation type in static fields before the jump. It then
        // passes the detail key (empty without operateData), cid, vid, id type, alg, image URL,
        // first non-empty rich reason and first optional position to the "detail" jump action.
        recAlgInfo = item.recAlgInfo;
        if (item.vidItemExtInfo != null) {
            operationType = item.vidItemExtInfo.operationType + "";
        } else {
            operationType = " ";
        }
        String pos = "";
        if (position != null && position.length > 0) {
            pos = position[0];
        }
        String recommendReason = "";
        if (item.richReasonList != null && item.richReasonList.size() > 0) {
            if (!TextUtils.isEmpty(item.richReasonList.get(0).content)) {
                recommendReason = item.richReasonList.get(0).content;
            }
        }
        JumpUrlUtils.startActionWithCode("detail", activity, algIndex,
                new String[]{item.operateData != null ? item.operateData.videoDetailKey : "",
                        "", item.cid, item.vid, item.cIdType + "", alg, item.imageUrl, recommendReason, pos});
    }

    /**
     * Builds a detail jump Action from VideoInfo, or returns null for null input. idType 1 puts
     * the id into vid and idType 2 puts it into cid; the unused one is formatted as the text
     * "null".
     */
    public static Action buildAction(VideoInfo info) {
        if (info == null) {
            return null;
        }

        String cid = null;
        String vid = null;
        if (!TextUtils.isEmpty(info.id)) {
            if (info.idType == 1) {
                vid = info.id;
            } else if (info.idType == 2) {
                cid = info.id;
            }
        }
        Action action = new Action();
        int shareStatus = 0;
        if (info.recommend) { //如果已经推荐，则shareStatus设置为1
            shareStatus = 1;
        }

        // videoDetailKey becomes the query part after '?' and the rest goes after '#'. Example:
        // idType 2, id "c1", recommendNum 5, shareNum 2, recommend true gives
        // ...#lid=&cid=c1&vid=null&cidtype=2&likeNum=5&shareNum=2&shareStatus=1&... .
        action.url = String.format("%s%s?%s#lid=%s&cid=%s&vid=%s&cidtype=%d&likeNum=%d&shareNum=%d&shareStatus=%d&reportKey=%s&locationComId=%s",
                "txvp://app.example/", "detail", info.videoDetailKey, "", cid, vid, info.idType,
                info.recommendNum, info.shareNum, shareStatus, info.reportRcmdKey, info.extra);
        return action;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        openGestureBack(false);
        super.onCreate(savedInstanceState);
        RoofSlideIntercepter.cancelSlideIntercept();
        setContentView(R.layout.video_detail_layout_new);

        // initViews must run before addDetailFragment, because it looks up detailContainer, which
        // addDetailFragment then makes visible.
        if (parseIntent(getIntent())) {
            initViews(); // 初始化页面UI
            initData(); // 初始化数据
            addDetailFragment(); // 添加我们的详情Fragment
            // Raises the floating player and the back button above the detail content just added.
            floatFragment.bringToFront();
            backButton.bringToFront();
        } else {
            finish();
        }
    }


    /**
     * Finds the video from either an actionUrl extra or a serialized RmdVideoItem and returns true
     * if one was found. With a URL, params_key or a decoded detailKey takes priority; otherwise
     * lid, cid and vid are read directly. Any exception, such as a non-numeric count, is printed
     * and yields false, so onCreate finishes the activity.
     */
    private boolean parseIntent(Intent intent) {
        try {
            if (intent != null) {
                String url = intent.getStringExtra("actionUrl"); // 获取actionUrl参数
                if (!TextUtils.isEmpty(url)) {
                    HashMap<String, String> map = JumpUrlUtils.parseUrlParams(url);
                    // params_key is used as it is, while the detailKey fallback is URL-decoded.
                    String dataKey = map.get("params_key");
                    if (TextUtils.isEmpty(dataKey)) {
                        dataKey = map.get("detailKey");
                        if (!TextUtils.isEmpty(dataKey)) {
                            dataKey = Uri.decode(dataKey);
                        }
                    }
                    String likeNum = map.get("likeNum");
                    String shareNum = map.get("shareNum");
                    String shareStatus = map.get("shareStatus");
                    String _cIdType = map.get("cidtype");
                    String reportKey = map.get("reportKey");
                    String locationComId = map.get("locationComId");
                    locationCommentId = locationComId;
                    coverImage = map.get("cover_image");
                    recommendReason = map.get("RECOMMEND_REASON");
                    String fromPageStr = map.get("FROM_PAGE");
                    // FROM_PAGE defaults to 1, the same as the field's starting value.
                    fromPage = TextUtils.isEmpty(fromPageStr)?1:Integer.valueOf(fromPageStr);
                    // The literal text "null", which buildAction writes for a null extra, counts
                    // as no comment id.
                    if ("null".equals(locationCommentId)) {
                        locationCommentId = null;
                    }
                    VideoInfo videoInfo = null;
                    if (!TextUtils.isEmpty(_cIdType)) {
                        // Byte.valueOf throws for non-numeric text or values outside -128..127,
                        // and the catch turns that into false.
                        cIdType = Byte.valueOf(_cIdType);
                    }
                    if (!TextUtils.isEmpty(dataKey)) {
                        //使用dataKey
                        videoInfo = VideoInfo.fromVideoDetailKey(dataKey);
                        cid = videoInfo.id;
                        vid = videoInfo.vid;
                        String recordedVid = WatchRecordModel.getInstance().getVidByCid(cid);
                        if (!TextUtils.isEmpty(recordedVid)) {
                            vid = recordedVid;
                        }
                        if (!TextUtils.isEmpty(vid)) {
                            videoInfo.videoDetailKey += ("&vid=" + vid);
                        }
                        detailKey = videoInfo.videoDetailKey;
                    }
                    // Without a key, the id type is inferred when cidtype is absent: a vid alone
                    // gives 1 and any cid gives 2. Here the recorded vid only fills an empty vid,
                    // unlike on the key path.
                    if (videoInfo == null || TextUtils.isEmpty(dataKey)) {
                        videoInfo = new VideoInfo();
                        lid = map.get("lid"); // 获取lid参数
                        cid = map.get("cid"); // 获取cid参数
                        vid = map.get("vid"); // 获取vid参数
                        if (!TextUtils.isEmpty(vid) && TextUtils.isEmpty(_cIdType) && TextUtils.isEmpty(cid)) {
                            cIdType = 1;
                        } else if (!TextUtils.isEmpty(cid) && TextUtils.isEmpty(_cIdType)) {
                            cIdType = 2;
                        }
                        String recordedVid = WatchRecordModel.getInstance().getVidByCid(cid);
                        if (TextUtils.isEmpty(vid) && !TextUtils.isEmpty(recordedVid)) {
                            vid = recordedVid;
                        }
                        // A key is built only when some id exists. Example: cid c1, empty vid and
                        // recorded vid v2 give cIdType 2 and key idtype=2&id=c1&vid=v2. If cIdType
                        // is neither 1 nor 2, no key is built here.
                        if (!TextUtils.isEmpty(vid) || !TextUtils.isEmpty(cid) || !TextUtils.isEmpty(lid)) {
                            if (!TextUtils.isEmpty(cid) && cIdType == -1) {
                                cIdType = 2;
                            }
                            videoInfo.idType = cIdType;
                            if (cIdType == 1) {
                                if (!TextUtils.isEmpty(vid)) {
                                    videoInfo.videoDetailKey = "idtype=" + videoInfo.idType + "&id=" + vid;
                                }
                                videoInfo.id = vid;
                            } else if (cIdType == 2) {
                                if (!TextUtils.isEmpty(cid)) {
                                    if (!TextUtils.isEmpty(vid)) { // 如果vid不为空，显示vid对应的视频
                                        videoInfo.videoDetailKey = "idtype=" + videoInfo.idType + "&id=" + cid + "&vid=" + vid;
                                    } else {
                                        videoInfo.videoDetailKey = "idtype=" + videoInfo.idType + "&id=" + cid;
                                    }
                                }
                                videoInfo.id = cid;
                            }
                            detailKey = videoInfo.videoDetailKey;
                        }
                    }
                    // URL counters and share status override what the key produced. shareStatus 1
                    // means recommended; any other number means not recommended.
                    if (!TextUtils.isEmpty(likeNum)) {
                        videoInfo.recommendNum = Integer.valueOf(likeNum);
                    }
                    if (!TextUtils.isEmpty(shareNum)) {
                        videoInfo.shareNum = Integer.valueOf(shareNum);
                    }
                    if (!TextUtils.isEmpty(shareStatus)) {
                        videoInfo.recommend = Integer.valueOf(shareStatus) == 1;
                    }
                    if (!TextUtils.isEmpty(reportKey)) {
                        videoInfo.reportRcmdKey = reportKey;
                    }
                    this.videoInfo = (videoInfo);
                    // onPause saves play state under this key.
                    this.dataKey = videoInfo.videoDetailKey;
                    return true;
                } else {
                    // With no URL, the method falls back to the serialized item. Only the detail
                    // key, first non-empty reason and cover image are taken from it, and videoInfo
                    // stays null.
                    RmdVideoItem rmdvideoItem = (RmdVideoItem) intent.getSerializableExtra(KEY_RMDVIDEOTIME);
                    if (rmdvideoItem != null) {
                        rmdVideoItem = rmdvideoItem;
                        if (rmdvideoItem.operateData != null) {
                            detailKey = rmdvideoItem.operateData.videoDetailKey;
                        }
                        if (rmdvideoItem.richReasonList != null && rmdvideoItem.richReasonList.size() > 0) {
                            if (!TextUtils.isEmpty(rmdvideoItem.richReasonList.get(0).content)) {
                                recommendReason = rmdvideoItem.richReasonList.get(0).content;
                            }
                        }
                        coverImage = rmdvideoItem.imageUrl;
                        return true;
                    } else {
                        return false;
                    }

                }
            }
            // A null intent also fails.
            return false;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }

    /**
     * Attaches the DLNA entry view, parses the static recAlgInfo, and resets the shared playback
     * statics for this page. It also creates the bullet manager and the close-dialog receiver that
     * onResume registers.
     */
    private void initData() {
        dlnaEntrance = (RelativeLayout) findViewById(R.id.dlna_quick_entrance);
        DlnaQuickTipsManager.getInstance().attachView(dlnaEntrance);
        recAlgReporter = new TraceInfo();
        recAlgReporter.parseJson(recAlgInfo);
        lastVideoIndex = -1;
        lastSourceIndex = -1;
        playState = 0;
        isFullscreen = false; // 默认为非全屏
        disableOrientation();
        bulletManager = new BulletManager(this);
        closeDialogReceiver = new SystemDialogReceiver();
        PlayerGestureListenView.GESTURE_SWITCH = true;
    }

    // 仅在未关闭日志时输出
    public static void logStatus(String tag, String msg) {
        if (!logDisabled) {
            Logger.verbose(tag, msg);
        }
    }

    /**
     * 添加DetailFragment
     */
    private void addDetailFragment() {
        // 传入dataKey到VideoDetailFragment
        Bundle bundle = new Bundle();
        bundle.putString("datakey", detailKey);
        bundle.putInt("page_type", fromPage);
        bundle.putString("location_comment_id", locationCommentId);
        bundle.putString("cover_image", coverImage);
        bundle.putString("cover_Recommend_reason", recommendReason);
        // Arguments apply only when the fragment is created here; an existing detailFragment keeps
        // its own.
        if (detailFragment == null) {
            detailFragment = new DetailFragment();
            detailFragment.setArguments(bundle);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_detail_listview, detailFragment);
            transaction.commit();
        }
        detailContainer.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        detailContainer = (FrameLayout) findViewById(R.id.fragment_detail_listview);
        splashLayout = (LinearLayout) findViewById(R.id.splash);
    }

    public static boolean isDetailStateActive() {
        // True for play states 1, 2, 3, 9 and 10; 0, the reset value, and every other state count
        // as inactive.
        return playState == 2
                || playState == 3
                || playState == 9
                || playState == 10
                || playState == 1;

    }

    public void refreshBullets() {
        // Converts the bullet manager's items to BulletComment objects and passes them to the
        // detail fragment. An empty list returns early and a null list does nothing, so in both
        // cases the fragment keeps its earlier bullets. Each item's data must be a BulletComment
        // or the cast throws.
        ArrayList<BulletComment> result = new ArrayList<BulletComment>();
        ArrayList<FakeBulletViewTool.ItemHolder> items = bulletManager.getItems();
        if (items != null) {
            if (items.size() == 0) {
                return;
            }
            for (int i = 0; i < items.size(); i++) {
                result.add((BulletComment) items.get(i).data);
            }
            detailFragment.setBullets(result);
        }
    }

    /**
     * KeyCode事件,目前仅用于响应退出键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: // 横屏时返回竖屏
                // In a landscape request, back only rotates to portrait and consumes the key;
                // otherwise the base class handles it.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setOrientationMode(this, Configuration.ORIENTATION_PORTRAIT, 0);
                } else {
                    ret = super.onKeyDown(keyCode, event);
                }
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    @Override
    protected void onStop() {
        logStatus("status", "onStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        // Saves play state under dataKey on each pause, before another detail page or onDestroy
        // resets the static fields.
        ShareHistoryManager.getInstance().savePlayState(dataKey, playState, lastVideoIndex, lastSourceIndex, isFullscreen);
        // Listeners removed here are added again in onResume, so each register has a matching
        // unregister during the visible period.
        NetworkMonitor2.getInstance().unregister(this);
        unregisterReceiver(closeDialogReceiver);
        super.onPause();
        // The float fragment is paused after super.onPause.
        if (floatFragment != null) {
            floatFragment.onHostPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CriticalPathLog.setPageId("videoDetailPage");
        logStatus("status", "onResume");
        NetworkMonitor2.getInstance().register(this);
        if (closeDialogReceiver != null) {
            registerReceiver(closeDialogReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
        // The first resume only increments resumeCount, so the float fragment gets onHostResume
        // from the second resume onward; the counter stops at 1.
        if (floatFragment != null && resumeCount > 0) {
            floatFragment.onHostResume();
        }
        if (resumeCount == 0) {
            resumeCount++;
        }
        MTAReport.reportUserEvent("video_pioneer_page_display");

        // When opened from a push, broadcasts an intent with action "SimplePlayerLandActivity" on
        // every resume.
        if (mIsFromPush) {
            Intent intent = new Intent();
            intent.setAction("SimplePlayerLandActivity");
            sendBroadcast(intent);
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存页面状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaDetailViewFactory.getInstance().reset();
        // Resets the shared statics again so the next detail page starts at -1, -1, 0 and
        // non-fullscreen. The fragment's page controller is reset and destroyed before the
        // reference is dropped.
        lastVideoIndex = -1;
        lastSourceIndex = -1;
        playState = 0;
        isFullscreen = false;
        if (detailFragment != null) {
            detailFragment.getPageController().reset();
            detailFragment.getPageController().destroy();
            detailFragment = null;
        }
        if (listFragment != null) {
            listFragment = null;
        }
        ShareHistoryManager.getInstance().clear();
        // Drops every pending callback, including the delayed bullet hide, so none of them runs
        // against the destroyed page.
        handler.removeCallbacksAndMessages(null);
        DlnaQuickTipsManager.getInstance().detachView(dlnaEntrance);
    }

    /**
     * 释放资源
     */
    private void releaseResources() {
        // The pending hide is cancelled and the bullets are released before being marked
        // invisible. detailFragment is dereferenced directly, so it must be non-null when this
        // runs.
        resetRecAlg();
        if (handler != null) {
            handler.removeCallbacks(hideBulletRunnable);
        }
        if (bulletManager != null) {
            bulletManager.release();
        }
        setBulletVisible(false);
        detailFragment.release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (floatFragment != null) {
            floatFragment.stopCompletely();
        }
    }

    private void cleanup() {
        // Called from quitDetail before finish: releases playback and bullet resources, then
        // passes the bullet manager's remaining items to the fragment through refreshBullets.
        releaseResources();
        refreshBullets();

    }

    /**
     * 退出时重置算法信息
     */
    private void resetRecAlg() {
        // Clears operationType only when a reporter exists, that is, after initData has run.
        if (recAlgReporter != null) {
            recAlgReporter.reset();
            operationType = " ";
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore errors are printed and swallowed, so a failed restore does not end the activity.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(APN apn) {
    }

    @Override
    public void onDisconnected(APN apn) {
    }

    @Override
    public void onConnectivityChanged(APN newAPN, APN oldAPN) {
        // On any connectivity change that leaves a usable non-Wi-Fi network, shows a short toast.
        if (NetworkUtil.isNetworkAvailable() && !NetworkUtil.isWifi()) {
            // 运营商的时候提示用户
            ToastUtils.showWithDuration(this, R.string.no_wifi_body_toast, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_back_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    boolean bulletEnabled = false;

    public void setBulletVisible(boolean visible) {
        // Only records the flag in bulletEnabled and logs it; no view is shown or hidden here.
        Logger.verbose("bullet", "controlBullet:" + visible);
        if (visible) {
            bulletEnabled = true;
        } else {
            bulletEnabled = false;
        }
    }

    /**
     * The same instance is used each time, so removeCallbacks in delayHideBullets and
     * releaseResources can cancel it.
     */
    Runnable hideBulletRunnable = new VideoDetailAutoHideRunnable(this);

    public void delayHideBullets() {
        // Restarts a 10-second countdown (10 * 1000 ms). Another call within that time cancels the
        // earlier post, so only the last call's timer fires.
        handler.removeCallbacks(hideBulletRunnable);
        handler.postDelayed(hideBulletRunnable, 10 * 1000);
    }

    public void addBullets(ArrayList<BulletComment> result) {
        // Sends new bullets to the fragment whose container is showing: the detail fragment when
        // detailContainer is visible, otherwise listFragment. Null input is ignored.
        if (result != null) {
            if (detailContainer.getVisibility() == View.VISIBLE) {
                detailFragment.addBullets(result);
            } else {
                listFragment.addBullets(result);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Order of handling: landscape returns to portrait first. Next, an open share panel is
        // released and hidden, and the player resumes unless the share fragment reports a pending
        // state. Only then does the page controller decide whether to leave via quitDetail.
        if (isLandscape()) {
            setOrientationMode(this, Configuration.ORIENTATION_PORTRAIT, 0);
            return;
        }

        if (shareLayout != null && shareLayout.getVisibility() == View.VISIBLE) {
            shareFragment.release();
            shareLayout.setVisibility(View.GONE);
            if (!shareFragment.getPendingState()) {
                floatFragment.resumePlayer();
            }
        } else if (detailFragment != null && detailFragment.getPageController().quitPage()) {
            quitDetail();
        }
    }

    public void quitDetail() {
        // Rebuilds VideoInfo from the fragment's current key and returns it as RESULT_OK under
        // KEY_VIDEO_INFO, carrying over delRecMsgBox from the launch-time info when there was one.
        // Without a key, no result is set. Resources are released before finish, and the
        // slide-right animation replaces the default one.
        if (detailFragment != null && detailFragment.getDataKey() != null) {
            VideoInfo info = VideoInfo.fromVideoDetailKey(detailFragment.getDataKey());
            info.videoDetailKey = info.videoDetailKey;
            info.id = info.id;
            info.idType = info.idType;
            info.likeKey = (info.likeKey);
            logStatus("919191","VideoDetailActivity quit is  " + info.likeKey);
            if (videoInfo != null) {
                info.delRecMsgBox = videoInfo.delRecMsgBox;
            }
            Intent intent = new Intent();
            intent.putExtra(KEY_VIDEO_INFO, info);
            setResult(RESULT_OK, intent);
        }
        cleanup();
        finish();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }

    @Override
    public void onFloatStateChanged(int newstate, int orientation) {
        super.onFloatStateChanged(newstate, orientation);
        // Orientation and share history are left unchanged while the share layout is visible.
        // newstate 2 means fullscreen: landscape is requested unless
        // VideoPlayerView.toLandActivity is set, and bullets are turned off. Any other state
        // returns to portrait and refreshes share history.
        if(getShareLayout().getVisibility() != View.VISIBLE) {
            if (newstate == 2) { // 全屏
                ShareHistoryManager.getInstance().onEnterFullscreen(pendingItem);
                if (!VideoPlayerView.toLandActivity) {
                    setOrientationMode(this, Configuration.ORIENTATION_LANDSCAPE, orientation);
                }
                setBulletVisible(false);
            } else {
                ShareHistoryManager.getInstance().onExitFullscreen();
                ShareHistoryManager.getInstance().refresh();
                setOrientationMode(this, Configuration.ORIENTATION_PORTRAIT, orientation);
            }
        }
    }

    /**
     * Landscape adds the fullscreen and no-limits flags with immersive, hidden navigation, and
     * requests reverse landscape only when sensorOrientation is 90. Portrait clears those flags
     * and requests plain portrait only for 0 and reverse portrait for any other value, so 180
     * gives reverse portrait. Window errors are printed and ignored.
     */
    public static void setOrientationMode(Activity activity, int orientation, int sensorOrientation) {
        try {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                activity.getWindow().setAttributes(attrs);

                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE |
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                );

                if (sensorOrientation == 90) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                activity.getWindow().setAttributes(attrs);
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                activity.getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE
                );

                if (sensorOrientation == 0) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                }
            }
        } catch (Exception pe) {
            pe.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The back button hides in landscape and shows in portrait, following the actual new
        // configuration rather than the requested one.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent arg0) {
        return super.dispatchTouchEvent(arg0);
    }

    /**
     * Registered for ACTION_CLOSE_SYSTEM_DIALOGS between onResume and onPause.
     */
    class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null) {
                    if (reason.equals("homekey")) {

                    } else if (reason.equals("recentapps")) {

                    }
                }
            }
        }
    }

    ;

    public void enableDlna() {
        // Acts only after initData has found the entry view: shows the quick tips on it and marks
        // casting active if it is not already.
        if (dlnaEntrance != null) {
            DlnaQuickTipsManager.getInstance().showTips(dlnaEntrance);
            if (!DlnaStateHelper.isCastActive()) {
                DlnaStateHelper.setCastActive(true);
            }
        }
    }

    public void hideDlnaEntrance() {
        // Hides the entry and marks casting inactive, again only once the view exists.
        if (dlnaEntrance != null) {
            dlnaEntrance.setVisibility(View.GONE);
            DlnaStateHelper.setCastActive(false);
        }
    }


    @Override
    public void handleBackPressed() {
        // Sends the base class's back request through the same handling order as the hardware back
        // key.
        onBackPressed();
    }


}
