/*
 * Lets the user pick friends and returns the selection to the caller, which started this screen
 * with startActivityForResult. The footer's two invite entries share the current video. start()
 * puts the RmdVideoItem into the extras. onCreate reads it, builds the avatar image options, sets
 * up the views (which starts the friend load), and then requests share info from a
 * VideoShareInfoModel. The friend load's outcome arrives in onLoadFinish2 and drives the loading
 * and empty views. The share model's outcome arrives in onLoadFinish, which either toasts a
 * failure or captures the adapter's letter-to-position map for the side letter bar. A ShareManager
 * listener is added for each share, removed on every share outcome, and removed again in
 * onDestroy.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.adapter.FriendsListAdapter;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.model.FriendListModel;
import com.tencent.videopioneer.ona.model.VideoShareInfoModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ShareInfoItem;
import com.tencent.videopioneer.ona.share.ShareData;
import com.tencent.videopioneer.ona.share.ShareManager;
import com.tencent.videopioneer.ona.share.ShareUIData;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.LetterListView;
import com.tencent.videopioneer.views.CommonTipsView;

import java.util.Map;

/**
 * @好友选择页面
 *
 */
public class RemindFriendsActivity extends CommonActivity implements View.OnClickListener, FriendsListAdapter.FriendsCallback, BaseModel.IModelListener, ShareManager.ShareListener {

    private TextView cancelButton;

    private CommonTipsView loadingView;

    private TextView noFriendsView;

    private ListView friendsList;

    private FriendsListAdapter friendsAdapter;

    private View shareFooter;

    private DisplayImageOptions displayOptions;

    private VideoShareInfoModel shareModel;

    /**
     * Bundle key shared by start() and readArguments() for the serialized video item.
     */
    private static final String REMIND_FRIENDS_KEY = "RFRMD";
    private RmdVideoItem videoItem;

    private LetterListView letterList;
    /**
     * Maps an index letter to a list position. It stays null until share info loads successfully,
     * and until then touching the letter bar only shows the letter overlay.
     */
    private Map friendPositions;
    private TextView indexText;
    /**
     * Request code passed to startActivityForResult. NEW_SELECT_SUCCESS is the result code set
     * only when friends were selected, so callers must compare against 321 rather than RESULT_OK.
     */
    private static final int NEW_SELECT_CODE = 123;
    private static final int NEW_SELECT_SUCCESS = 321;

    /**
     * Reports the click before launching; the caller receives the selection in its
     * onActivityResult under request code 123.
     */
    public static void start(Activity activity, RmdVideoItem videoItem) {
        ReportUtils.reportClick("videoBigCard", "atBtn");

        Intent intent = new Intent(activity, RemindFriendsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(REMIND_FRIENDS_KEY, videoItem);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, NEW_SELECT_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {

            readArguments();

            setContentView(R.layout.layout_remind_friend);

            initOptions();
        } else {
            finish();
        }
    }

    /**
     * Leaves videoItem null when there are no extras; loadShareInfo then skips the request, and
     * shareToPlatform does nothing.
     */
    private void readArguments() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            videoItem = (RmdVideoItem) bundle.getSerializable(REMIND_FRIENDS_KEY);
        }
    }

    private void initOptions() {
        // displayOptions is assigned before initViews runs, so the adapter is constructed
        // with those options.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_user_image)
                .showImageForEmptyUri(R.drawable.default_user_image)
                .showImageOnFail(R.drawable.default_user_image)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
        initViews();
        loadShareInfo();
    }

    private void loadShareInfo() {
        // When cIdType is 2 the model is keyed by cid, otherwise by vid; the remaining constructor
        // arguments are the same in both branches. The activity registers as listener before
        // issuing the request, so it is in place when the result comes back.
        if (videoItem != null) {
            // 获取视频分享数据
            if (videoItem.cIdType == 2) {
                shareModel = new VideoShareInfoModel(videoItem.cid, 2, videoItem.vid, 0, -1);
            } else {
                shareModel = new VideoShareInfoModel(videoItem.vid, 2, videoItem.vid, 0, -1);
            }
            shareModel.register(this);
            shareModel.requestShareInfo();
        }
    }

    private void initViews() {
        cancelButton = (TextView) findViewById(R.id.cancel);
        cancelButton.setOnClickListener(this);

        loadingView = (CommonTipsView) findViewById(R.id.loading_view);
        loadingView.showLoadingView(true);
        loadingView.setOnRefreshListenser(this);

        noFriendsView = (TextView) findViewById(R.id.friend_kk);
        friendsList = (ListView) findViewById(R.id.list_friends);
        // Inflated without a parent, so the list supplies layout params when the view is added as
        // a footer.
        if (shareFooter == null) {
            shareFooter = LayoutInflater.from(this).inflate(R.layout.share_layout, null);

        }

        View inviteQqFd = shareFooter.findViewById(R.id.tv_qq_invite);
        View inviteWXFd = shareFooter.findViewById(R.id.tv_weixin_invite);

        boolean isQQInstalled = ShareManager.getInstance().isShareSdkReady();
        boolean isWXInstalled = ShareManager.getInstance().isWeixinAvailable();
        // The footer is added only when at least one share target is ready. With both ready, the
        // divider under the weixin entry is hidden; with one ready, the other entry is hidden.
        // With neither ready, the footer is never attached, but its click listeners below are
        // still set.
        if (isQQInstalled && isWXInstalled) {
            View line = shareFooter.findViewById(R.id.tv_weixin_bottom_line);
            line.setVisibility(View.GONE);
            friendsList.addFooterView(shareFooter);
        } else if (isQQInstalled && !isWXInstalled) {
            inviteWXFd.setVisibility(View.GONE);
            friendsList.addFooterView(shareFooter);
        } else if (!isQQInstalled && isWXInstalled) {
            inviteQqFd.setVisibility(View.GONE);
            friendsList.addFooterView(shareFooter);
        }

        inviteQqFd.setOnClickListener(this);
        inviteWXFd.setOnClickListener(this);

        friendsList = (ListView) findViewById(R.id.list_friends);
        // Built with the displayOptions from initOptions; refresh() starts the friend load.
        friendsAdapter = new FriendsListAdapter(this, displayOptions);
        friendsAdapter.setCallback(this);
        friendsList.setAdapter(friendsAdapter);
        friendsAdapter.refresh();

        letterList = (LetterListView) findViewById(R.id.letter_list);
        letterList.setOnLetterChangeListener(new LetterTouchListener());
        indexText = (TextView) findViewById(R.id.index_tv);
    }

    private void finishWithSelection() {
        // Sets a result only when at least one friend is selected, under the key "SELECTD_FRIENDS"
        // as spelled. Otherwise the activity finishes with the default canceled result.
        if (friendsAdapter.getAtNodes() != null && friendsAdapter.getAtNodes().size() > 0) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("SELECTD_FRIENDS", friendsAdapter.getAtNodes());
            intent.putExtras(bundle);
            setResult(NEW_SELECT_SUCCESS, intent);
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        CriticalPathLog.setPageId("atFriendsSelectPage");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (friendsAdapter != null) {
            friendsAdapter.release();
        }
        if (shareModel != null) {
            shareModel.unregister(this);
        }
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The tips view was given this activity as its refresh listener, so tapping it reloads
            // the friend list.
            case R.id.loading_view:
                if (friendsAdapter != null) {
                    friendsAdapter.refresh();
                }
                break;
            // Both invite branches follow the same steps: check that the target is available,
            // require a non-empty share-info map, look up the entry by platform code (106 here,
            // 105 below), and pass that same code on. An absent entry comes back as null, and
            // share() then reports that no share data was obtained.
            case R.id.tv_qq_invite: {
                if (!ShareManager.getInstance().isShareSdkReady()) {
                    ToastUtils.showShort(this, "还没有安装QQ");
                    return;
                } else {
                    if (shareModel != null && shareModel.getShareInfo() != null && shareModel.getShareInfo().size() > 0) {
                        ShareInfoItem item = (ShareInfoItem) shareModel.getShareInfo().get(106);
                        share(item, 106);
                    } else {
                        ToastUtils.showShort(this, "分享失败");
                    }
                }
            }
                break;
            case R.id.tv_weixin_invite: {
                if (!ShareManager.getInstance().isWeixinAvailable()) {
                    ToastUtils.showLong(this, "还没有安装微信");
                    return;
                } else {
                    if (shareModel != null && shareModel.getShareInfo() != null && shareModel.getShareInfo().size() > 0) {
                        ShareInfoItem wxItem = (ShareInfoItem) shareModel.getShareInfo().get(105);
                        share(wxItem, 105);
                    } else {
                        ToastUtils.showShort(this, "分享失败");
                    }
                }
            }
                break;
            case R.id.cancel:
                finish();
                break;
        }

    }

    /**
     * Rejects a null item or one with an empty title before any sharing starts.
     */
    public void share(ShareInfoItem shareInfo, int platForm) {
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.shareTitle)) {
            ToastUtils.showLong(this, "没有获取到分享数据");
            return;
        } else {
            shareToPlatform(shareInfo, platForm);
        }
    }

    /**
     * Does nothing without a video item. The cid and vid stored on ShareData are what
     * onShareSuccess reads back for reporting.
     */
    private void shareToPlatform(ShareInfoItem shareInfo, int platForm) {
        if (null != shareInfo && null != videoItem) {

            String shareTitle = shareInfo.shareTitle;
            String shareDes = shareInfo.shareSubtitle;
            String shareContent = "";
            String shareImgUrl = shareInfo.shareImageUrl;
            String shareUrl = shareInfo.shareUrl;
            ShareData shareData = new ShareData(shareTitle, shareDes, shareContent, shareImgUrl, shareUrl, null);

            shareData.setCid(videoItem.cid);
            shareData.setVid(videoItem.vid);

            ShareUIData shareUIData = new ShareUIData(ShareUIData.UIType.ActivityEdit, false, true, true);

            // Added just before each share; every outcome callback below removes it, so the
            // listener lasts for one share at a time.
            ShareManager.getInstance().addListener(this);
            ShareManager.getInstance().share(this, platForm, shareData, shareUIData);
        }
    }

    @Override
    public void onLoadFinish2(int errCode, boolean isLoadMore, boolean hasNext, boolean isEmpty, Object obj) {

        // The loading indicator is hidden on every outcome. noFriendsView is hidden on error, and
        // on success it is toggled by isEmpty.
        loadingView.showLoadingView(false);

        if (errCode == 0) {
            if (!isEmpty) {
                noFriendsView.setVisibility(View.VISIBLE);
            } else {
                noFriendsView.setVisibility(View.GONE);
                ToastUtils.showShort(this, "暂无好友");
            }
        } else {
            noFriendsView.setVisibility(View.GONE);
            ToastUtils.showShort(this, "拉取数据失败，请重试");
        }
    }

    @Override
    public void onItemClick(final FriendListModel.FriendEntry entry) {
        finishWithSelection();
    }

    @Override
    public void onShareSuccess(int platForm, ShareData shareData, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
        // Reports the platform code and the cid that shareToPlatform stored on the share data.
        ReportUtils.reportShareCell("shareModule", "" + platForm, shareData.getCid());
    }

    @Override
    public void onShareFailed(int platForm, int errorCode, ShareData shareData, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onShareCanceled(int platForm, ShareData shareData, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onAuthenticationFailed(int platForm, int errorCode, ShareData shareData, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onLoginCanceled(int platForm, ShareData shareData, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onLoginFailed(int platForm, int errorCode, ShareData shareData, ShareUIData shareUIData) {
        ShareManager.getInstance().removeListener(this);
    }

    @Override
    public void onLoadFinish(BaseModel v, int errCode, boolean isLoadMore, boolean hasNext, Object obj) {

        // Only share-model results are handled here. The letter map is taken from the adapter at
        // this moment, so the letter bar can jump only after share info arrives.
        if (v instanceof VideoShareInfoModel) {
            if (errCode != 0) {
                ToastUtils.showShort(this, "获取分享信息失败");
            } else {
                friendPositions = friendsAdapter.getSelectedMap();
            }
        }
    }

    /**
     * Converts a letter into a list row, adding the header count because ListView positions
     * include headers; for example, position 4 with one header selects row 5. The overlay letter
     * is shown even when no friend matches, and onLetterReleased hides it again.
     */
    private class LetterTouchListener implements LetterListView.OnLetterChangeListener {

        @Override
        public void onLetterChanged(String letter, int lastIndex, int index) {
            if (friendPositions != null && friendPositions.containsKey(letter)) {
                int position = (Integer) friendPositions.get(letter);
                if (friendsList.getHeaderViewsCount() > 0) {
                    friendsList.setSelectionFromTop(position + friendsList.getHeaderViewsCount(), 0);
                } else {
                    friendsList.setSelectionFromTop(position, 0);
                }
            }
            indexText.setVisibility(View.VISIBLE);
            indexText.setText(letter);
        }

        @Override
        public void onLetterReleased() {
            indexText.setVisibility(View.GONE);
        }

    }

}
