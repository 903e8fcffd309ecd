/*
 * A screen view for downloading an album's videos in bulk. It loads the album's items through
 * AlbumDownloadModel, shows them through ChoiceDownloadAdapter, and queues downloads in the
 * DownloadRecordManager singleton either one item at a time or all at once. After inflation it
 * wires the top bar, bottom bar, tips view, pull-to-refresh list and item clicks to listener
 * objects that each hold this view. Model results arrive in onLoadFinish and record changes in
 * onStateChanged; helper methods keep the bottom bar's button state, the count of unfinished
 * records and the free-space text in step with the records.
 */
package com.tencent.videopioneer.download.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.download.AlbumDownloadModel;
import com.tencent.videopioneer.download.core.DownloadRecord;
import com.tencent.videopioneer.download.core.DownloadRecordManager;
import com.tencent.videopioneer.download.core.StoragePathManager;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.DownloadInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.AlbumDownloadBottomBar;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.CommonTopBar;
import com.tencent.videopioneer.views.PullToRefreshListView2;

import java.util.ArrayList;

/**
 * 专辑批量下载
 */
public class AlbumDownloadView extends RelativeLayout implements DownloadRecordManager.OnStateChangeListener, BaseModel.IModelListener {
    private CommonTopBar topBar;
    private AlbumDownloadBottomBar bottomBar;

    private ListView listView;
    private LinearLayout parentLayout;
    private ChoiceDownloadAdapter adapter;
    private PullToRefreshListView2 refreshListView = null;
    private TextView spaceText;

    CommonTipsView tipView;

    String albumId = "";

    private int pendingState = 0;
    /**
     * Set to true when onItemDownload shows the definition dialog; nothing in this class resets
     * it.
     */
    public boolean definitionDialogShown =false;
    /**
     * Null until the first loadAlbum call, so updateDownloadButton and downloadAllSelected do
     * nothing before an album is requested.
     */
    AlbumDownloadModel downloader;
    public AlbumDownloadView(Context context) {
        super(context);
    }

    public AlbumDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Child views exist only once inflation is finished, so all findViewById lookups wait
        // until this point.
        initViews();
    }

    private void initViews(){
        topBar = (CommonTopBar)findViewById(R.id.download_choice_top_bar);
        topBar.setListener(new AlbumTopBarListener(this), "专辑批量下载", "");

        bottomBar = (AlbumDownloadBottomBar)findViewById(R.id.download_choice_bottom_bar);

        spaceText = (TextView)findViewById(R.id.download_text_space);

        tipView = (CommonTipsView)findViewById(R.id.tip_view);
        tipView.setOnRefreshListenser(new AlbumRetryListener(this));

        refreshListView = (PullToRefreshListView2)findViewById(R.id.pull_refresh_listview);
        refreshListView.setOnRefreshListener(new AlbumRefreshListener(this));
        listView = (ListView) refreshListView.getRefreshableView();

        parentLayout = (LinearLayout)findViewById(R.id.parent);

        adapter = new ChoiceDownloadAdapter(getContext(), parentLayout);
        listView.setAdapter(adapter);
        listView.setVisibility(View.VISIBLE);

        bottomBar.setListener(new AlbumBottomBarListener(this), "缓冲全部", "管理缓冲");

        listView.setOnItemClickListener(new AlbumItemClickListener(this));

        // Runs before any album is loaded, so updateDownloadButton finds no model and leaves the
        // left button unchanged, while the space text is filled in right away.
        updateDownloadButton();
        refreshSpaceText();

    }

    /**
     * Tapping an item toggles it. An existing record not in state 4 is removed; a record in state
     * 4 only shows a toast; an item with no record is queued after the storage and definition
     * dialogs. A video whose download flag is 0 is refused with a toast before any record lookup.
     */
    final void onItemDownload(View view, int position){
        AlbumItem item = adapter.getChoiceItem(position);
        String videoId = item != null ? item.getVideoId() : null;

        if (item != null) {

            if (item.video!=null && item.video.download==0) {
                ImageLoaderUtils.ThreadUtilsHolder.showToast(getContext(), "版权限制，该视频无法下载", 500);
                return;
            }

            DownloadRecord downloadRecord = DownloadRecordManager.getInstance().findRecordByVid(videoId);
            if (downloadRecord != null) {
                if (downloadRecord.state != 4) {
                    DownloadRecordManager.getInstance().removeRecord(downloadRecord.vid);
                    updateDownloadButton();
                    refreshSelectedCount();
                    ImageLoaderUtils.ThreadUtilsHolder.showToast(getContext(), "已取消该视频", 1000);
                } else {
                    ImageLoaderUtils.ThreadUtilsHolder.showToast(getContext(), "已缓冲该视频", 1000);
                }


            } else {
                // The definition dialog appears only when showStorageDialog returns false; the
                // item is queued either way.
                CommonActivity activity = (CommonActivity) getContext();
                boolean showdefinition = activity.showStorageDialog();
                if (!showdefinition) {
                    activity.showChangeDefinitionDialog(activity);
                    definitionDialogShown = true;
                }

                // addRecords takes a list, so the single item is wrapped in a one-element list.
                ArrayList<AlbumItem> items = new ArrayList<AlbumItem>(1);
                items.add(item);
                DownloadRecordManager.getInstance().addRecords(items);
                updateDownloadButton();
                refreshSelectedCount();
                // The popup and the click report run only when the view's tag is a
                // ChoiceDownloadItemView; the adapter is refreshed in either case.
                Object tag = view.getTag();
                if (tag instanceof ChoiceDownloadItemView) {
                    ChoiceDownloadItemView choiceDownloadItemView =
                            (ChoiceDownloadItemView) tag;
                    choiceDownloadItemView.showPopup();
                    ReportUtils.reportClickWithExtra("videoSummaryCard","downloadBtn",item != null ? item.getVideoId() : "");
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Counts the records not in state 4 and shows that count on the bottom bar's right flag.
     * Records in states 1, 4 and 3 give "2", and a count of 0 clears the flag to an empty string
     * rather than showing 0.
     */
    private void refreshSelectedCount() {
        int ret = 0;

        int count = DownloadRecordManager.getInstance().getRecords().size();

        for (int i = 0; i < count; i++) {
            DownloadRecord drd = (DownloadRecord) DownloadRecordManager.getInstance().getRecords().get(i);
            if (drd != null && drd.state != 4) {
                ret++;
            }
        }

        String text = "";
        if (ret > 0) {
            text += ret;
        }
        bottomBar.setRightFlagText(text);
    }

    /**
     * The first call creates the model, stores albumId and requests page 1. Later calls ignore the
     * argument and re-request the stored album, but only while the adapter is still empty, as on a
     * retry after an error.
     */
    public void loadAlbum(String albumId){
        if (TextUtils.isEmpty(this.albumId)) {
            downloader = new AlbumDownloadModel();
            this.albumId = albumId;
            downloader.startRequest(1, null, this.albumId, "auto");
            downloader.register(this);
        } else  if (adapter.getCount() == 0) {
            downloader.startRequest(1, null, this.albumId, "auto");
        }
    }

    /**
     * Shows the combined free space from getAvailableSize to one decimal place; 1,610,612,736
     * bytes reads "1.5G".
     */
    private void refreshSpaceText(){
        StoragePathManager manager = StoragePathManager.getInstance();
        long available = manager.getAvailableSize();
        spaceText.setText("请选择要缓冲的视频，" + manager.formatSize(available, false) + "可用");
    }

    /**
     * Enables the left button only if some item has a non-empty download vid, a video whose
     * download flag is not 0, and no existing record for that vid. The scan stops at the first
     * such item.
     */
    private void updateDownloadButton(){
        if (downloader != null) {
            ArrayList items = downloader.getItems();
            int count = (items != null ? items.size() : 0);
            boolean findnew = false;
            for (int i = 0; i < count; i++){
                AlbumItem item = (AlbumItem)items.get(i);
                if (item == null ) continue;
                DownloadInfo info = item.downloadInfo;
                if (info == null || TextUtils.isEmpty(info.getVid())) continue;  // 下载支持判断

                RmdVideoItem rmdVideoItem = item.video;
                if ((rmdVideoItem != null) && (rmdVideoItem.download != 0)){  //非版权判断
                    if (DownloadRecordManager.getInstance().findRecordByVid(info.getVid()) == null) {
                        findnew=true;
                        break;
                    }
                }
            }
            if (!findnew) {
                bottomBar.setLeftEnable(false);
            } else {
                bottomBar.setLeftEnable(true);
            }

        }
    }

    /**
     * Unlike a single-item tap, this always shows the definition dialog. It then passes every
     * loaded item to addRecords, which decides what becomes a record.
     */
    final void downloadAllSelected(){
        if (downloader != null) {
            CommonActivity activity = (CommonActivity) getContext();
            if (activity != null) activity.showChangeDefinitionDialog(activity);

            DownloadRecordManager.getInstance().addRecords(downloader.getItems());
            adapter.notifyDataSetChanged();
            updateDownloadButton();
        }
    }

    /**
     * Runs all three refresh helpers and redraws the list; the only method here that updates all
     * of them together.
     */
    public void refreshAll(){
        refreshSelectedCount();
        updateDownloadButton();
        refreshSpaceText();

        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * State 2 is ignored. Any other state recounts unfinished records and redraws the list, but
     * the button and the space text are left as they are.
     */
    @Override
    public void onStateChanged(int newState) {
        if(newState != 2){
            refreshSelectedCount();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isFirstLoadSuccess, boolean isLastPage, Object params) {
        // Only AlbumDownloadModel results change the list and the tips view; the adapter refresh
        // and button update at the end run for any model.
        if (model instanceof AlbumDownloadModel) {
            refreshListView.onRefreshComplete(isLastPage, errCode);
            ArrayList items = ((AlbumDownloadModel) model).getItems();
            // With no items the list is hidden and the tips view gives the reason. A network error
            // shows its code in brackets, any other nonzero code gives a generic failure, and code
            // 0 with no items gives the parse-error string.
            if (ImageLoaderUtils.AiUtilsHolder.isEmptyCollection(items)) {
                refreshListView.setVisibility(View.GONE);
                if (errCode != 0) {
                    if (NetworkErrorUtils.isNetworkError(errCode)) {
                        tipView.showErrorView("网络不给力(" + errCode + ")", R.drawable.ic_blankpage_nowifi);
                    } else {
                        tipView.showErrorView("数据加载失败", R.drawable.ic_blankpage_error);
                    }
                } else {
                    tipView.showErrorView(R.string.error_info_json_parse_no_pre, R.drawable.ic_blankpage_error);
                }
            } else {
                refreshListView.setVisibility(View.VISIBLE);
                refreshListView.setPullToRefreshEnabled(true);
                tipView.showLoadingView(false);
                // The adapter receives items only when the list is non-empty; an empty result
                // leaves the earlier rows in the adapter while the list is hidden.
                adapter.setRecords(items);
            }
        }
        if (adapter != null) adapter.notifyDataSetChanged();
        updateDownloadButton();
    }
}
