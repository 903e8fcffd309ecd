/*
 * Coordinates a video detail screen. loadData gets a detail model from ModelFactory for a key,
 * registers this controller on it and starts loading. When loading finishes, onLoadFinish passes
 * the currently held model and the error code to the single listener set through
 * setNotifyDetailChangeUIListner, so that listener must be set before results arrive.
 * setPlayerData builds the first episode and the detail info from a recommended item, cover data
 * and operate data, and takes a saved start time from the watch record store. The constructor also
 * registers with the shared CollectModel, so successful collect responses reach
 * collectRequestSucc.
 */
package com.tencent.videopioneer.ona.videodetail.controller;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tencent.videopioneer.ona.manager.IActionListener;
import com.tencent.videopioneer.ona.manager.ModelFactory;
import com.tencent.videopioneer.ona.model.CollectModel;
import com.tencent.videopioneer.ona.model.WatchRecordModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onamodel.ONAVideoDetailModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.ShareItem;
import com.tencent.videopioneer.ona.protocol.jce.VideoAttentOptionResponse;
import com.tencent.videopioneer.ona.protocol.jce.WatchRecord;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OperateData;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.shareui.ShareIconDialog;
import com.tencent.videopioneer.ona.videodetail.entity.VideoDetailInfo;
import com.tencent.videopioneer.ona.videodetail.player.entity.EpisodeInfo;

public class VideoDetailControllerNew implements BaseModel.IModelListener, IActionListener {

    public static final String TAG = VideoDetailControllerNew.class.getSimpleName();

    private Activity mDetailActivity;
    private EpisodeInfo mEpisodeInfo;
    private ShareIconDialog shareIconDialog;

    private ShareItem mShareItem;
    private ONAVideoDetailModel mVideoDetailsModel;

    private VideoDetailInfo mVideoInfo;
    /**
     * Kept in a field so that the exact listener object registered with CollectModel stays
     * referenced by this controller.
     */
    private BaseModel.IModelListener mAttentListner;


    /**
     * Only one UI listener is held; setting a new one replaces the previous one.
     */
    private NotifyDetailChangeUIListener mDetailChangeUIListener;

    public VideoDetailControllerNew(Activity activity) {
        mDetailActivity = activity;
        initChildController();
        mAttentListner = new BaseModel.IModelListener() {
            @Override
            public void onLoadFinish(BaseModel model, int errCode, boolean isFirstPageData, boolean isHaveNextPage, Object params) {
                // A collect request counts as successful only when both the load error code and
                // the response's own errCode are zero; a completed load whose response carries a
                // nonzero code is ignored.
                if (errCode == 0) {
                    // The cast holds because this anonymous listener is registered only with
                    // CollectModel.
                    VideoAttentOptionResponse response = ((CollectModel) model).getAttentOrderResponse();
                    if (response.errCode == 0) {
                        collectRequestSucc();
                    }
                }
            }
        };
        CollectModel.getInstance().register(mAttentListner);
    }


    private void initChildController() {
    }

     /**
      * If the factory returns a different model than the one held, the old model's data is cleared
      * before it is replaced; if it returns the same instance, that model is kept and loaded
      * again. A null result leaves no model, so nothing loads and no callback follows.
      */
     public void loadData(String dataKey) {
        ONAVideoDetailModel cModel = ModelFactory.createONAVideoDetailModel(dataKey);
        if (mVideoDetailsModel != null) {
            if (cModel != mVideoDetailsModel) {
                mVideoDetailsModel.clearData();
            }
        }
        mVideoDetailsModel = cModel;
        if (mVideoDetailsModel != null) {
            mVideoDetailsModel.register(this);
            mVideoDetailsModel.loadData();
        }
    }

    public void setShareData(ShareItem shareItem) {
        mShareItem = shareItem;
    }


    public boolean isShowAdDetailPage() {
        return false;
    }

    public void removeAdMidPagePresent() {
    }


    public void collectRequestSucc() {
        int resultCollectState = CollectModel.getInstance().getCurrentOption();
        if (resultCollectState != 1) {
            CollectModel.getInstance().getCurrentOption();
        }
    }

    /**
     * rdmVideoItem and operateData are dereferenced directly, so both must be non-null. Each
     * optional field is copied only when it is non-empty, so empty inputs leave the episode's own
     * defaults in place.
     */
    public void setPlayerData(RmdVideoItem rdmVideoItem, String coverId, String coverUrl, OperateData operateData) {

        mEpisodeInfo = new EpisodeInfo();
        mEpisodeInfo.setVid(rdmVideoItem.id);
        // The cover id becomes the cid only when it is set and differs from the video id; for
        // example, coverId "abc" with video id "abc" leaves the cid unset.
        if (!TextUtils.isEmpty(coverId) && !TextUtils.equals(coverId, rdmVideoItem.id)) {
            mEpisodeInfo.setCid(coverId);
        }
        if (!TextUtils.isEmpty(rdmVideoItem.title)) {
            mEpisodeInfo.setTitle(rdmVideoItem.title);
        }
        if (!TextUtils.isEmpty(coverUrl)) {
            mEpisodeInfo.setPicUrl(coverUrl);
        }
        if (!TextUtils.isEmpty(operateData.bookKey)) {
            mEpisodeInfo.setBookKey(operateData.bookKey);
        }
        if (!TextUtils.isEmpty(operateData.watchingReportKey)) {
            mEpisodeInfo.setWatchingReportKey(operateData.watchingReportKey);
        }

        // The lookup uses the cid chosen above, which may be unset, plus the video id; a found
        // record supplies strTime as the start position.
        WatchRecord watchRecord = WatchRecordModel.getInstance().getWatchRecord(null, mEpisodeInfo.getCid(), rdmVideoItem.id);
        if (watchRecord != null) {
            mEpisodeInfo.setStartTime(watchRecord.strTime);
        }


        mVideoInfo = new VideoDetailInfo();
        mVideoInfo.setFirstPlayEpisode(mEpisodeInfo);
        // The collected flag goes to both the episode and the detail info, but only when extended
        // info exists; otherwise both keep their defaults.
        if (rdmVideoItem.vidItemExtInfo != null) {
            mEpisodeInfo.setCollected(rdmVideoItem.vidItemExtInfo.book);
            mVideoInfo.setCollected(rdmVideoItem.vidItemExtInfo.book);
        }
    }


    public void onPause() {

    }

    public void onResume() {

    }


    public void onStop() {
    }


    public void onDestroy() {

    }


    /**
     * 返回键判断
     *
     * @return boolean
     */
    public boolean onBackPressed() {

        // Returns true only when the screen is landscape, after portrait has been requested, which
        // tells the caller the press was consumed; in portrait or with no activity it returns
        // false.
        boolean ret = false;
        if (mDetailActivity != null) {
            if (mDetailActivity.getResources().getConfiguration().orientation
                    == Configuration.ORIENTATION_LANDSCAPE) {
                mDetailActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                ret = true;
            }
        }
        return ret;
    }


    /**
     * 播放状态
     *
     * @return boolean
     */
    public boolean isPlaying() {

        return false;
    }

    /**
     * 播放时间
     *
     * @return int
     */
    public int getPlayTime() {

        return 0;
    }


    @Override
    public void onViewActionClick(Action action, View view, Object o) {

    }

    @Override
    public void onLoadFinish(BaseModel baseModel, int errCode, boolean isFirstPageData, boolean isHaveNextPage, Object params) {
        Log.d("999","onLoadFinish " + params);
        // Reports with a null model are dropped; otherwise the most recently loaded model is
        // forwarded, not necessarily the one that reported.
        if (baseModel != null) {
            if (mDetailChangeUIListener != null) {
                mDetailChangeUIListener.onNotifyDetailChangeUIListener(mVideoDetailsModel, errCode);
            }
        }
    }

    /**
     * Receives the detail model and the load error code so the screen can refresh.
     */
    public interface NotifyDetailChangeUIListener {
        void onNotifyDetailChangeUIListener(ONAVideoDetailModel detailModel, int errCode);
    }

    /**
     * 注册更新详情页面UI
     * @param listner
     */
    public void setNotifyDetailChangeUIListner(NotifyDetailChangeUIListener listner) {
        this.mDetailChangeUIListener = listner;
    }
}
