/*
 * Shows one album's videos in a pull-to-refresh list with an album header, and chooses between a
 * half-screen header (fromType 1) and a top bar. The caller must set the album id, and for the
 * half header the setAlbumInfo values, before onCreateView. initViews builds the AlbumDetailModel
 * from albumId, registers this fragment as its listener and requests the first page at once. The
 * model reports back through onLoadFinish, which fills AlbumAdapter, binds the header and title,
 * and creates the ShareController used by the share buttons. cancelRequests and onDestroyView undo
 * the registration and release the share controller.
 */
package com.tencent.videopioneer.ona.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.AlbumDetailModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.model.base.BaseModel.IModelListener;
import com.tencent.videopioneer.ona.onaview.HotItemSmallView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDetailResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.controller.ShareController;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.AlbumListHeadView;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.TLAutoPlayListView2;

import java.util.ArrayList;
import java.util.List;

public class AlbumListFragment extends BaseFragment implements
        OnClickListener, IModelListener {
    private View rootView;
    private TextView titleView;
    private AlbumAdapter adapter;
    /**
     * Built once in initViews from the albumId held at that moment; calling setAlbumId later does
     * not rebuild it.
     */
    AlbumDetailModel albumModel;
    private ImageView backButton;
    private ImageView shareButton;
    private CommonTipsView tipsView;
    String albumId;
    private TLAutoPlayListView2 listView;
    private ListView contentListView;
    private AlbumListHeadView headView;
    private ShareController shareController;
    /**
     * Stays -1 until setAlbumInfo supplies a value. Only 1 is tested, and it selects the half
     * header layout, the half header inside headView and the display report.
     */
    private int fromType = -1;
    private OnClickListener closeClickListener;
    private String halfHeaderText;

    private ImageView halfCloseButton;
    private TextView halfTitleView;
    private ImageView userImageView;
    private ImageView halfShareButton;
    View headerLayout;
    private ViewActionListener actionListener;
    /**
     * Image options for the creator avatar in the half header. The default user drawable is shown
     * while loading, on failure and for an empty URL. Results are cached in memory and on disk,
     * and RGB_565 uses two bytes per pixel instead of four.
     */
    protected com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
            .showImageForEmptyUri(R.drawable.default_user_image)
            .showImageOnFail(R.drawable.default_user_image).showImageOnLoading(R.drawable.default_user_image)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    /**
     * Stores what initViews and the adapter read later and does not touch views already built, so
     * it must run before the fragment's view is created. actionListener is handed to every list
     * row in getView.
     */
    public void setAlbumInfo(String albumId, OnClickListener closeClickListener,
            String headerText, ViewActionListener actionListener, int fromType) {
        this.albumId = albumId;
        this.closeClickListener = closeClickListener;
        this.halfHeaderText = headerText;
        this.fromType = fromType;
        this.actionListener = actionListener;
        VideoDetailActivity.logStatus("909090", "  setID  ");
    }

    @Override
   
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.album_list_fragment, null);
        initViews();
        if (fromType == 1) {
            ReportUtils.reportDisplay("albumList");
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops model callbacks once the views are gone, so onLoadFinish cannot update detached
        // views.
        albumModel.unregister(this);

        if (shareController != null) {
            shareController.release();
        }
    }

    private void initViews() {
        // The two layouts provide different header bars. Only the half header needs its close and
        // share buttons wired here; the top bar uses the back and share ids found below.
        if (fromType == 1) {
            headerLayout = rootView.findViewById(R.id.half_header_layout);
            initHalfHeader(rootView);
        } else {
            headerLayout = rootView.findViewById(R.id.top_bar);
        }

        titleView = (TextView) rootView.findViewById(R.id.title_second);
        tipsView = (CommonTipsView) rootView.findViewById(R.id.common_tips);
        tipsView.setOnRefreshListenser(this);
        headView = new AlbumListHeadView(getActivity());
        headView.setListener(new AlbumDownloadClickListener(this));
        backButton = (ImageView) rootView.findViewById(R.id.back);
        backButton.setOnClickListener(this);
        shareButton = (ImageView) rootView.findViewById(R.id.share);
        shareButton.setOnClickListener(this);
        listView = (TLAutoPlayListView2) rootView.findViewById(R.id.listview);
        // Pull-down refresh at the head is blocked. AlbumRefreshListener and AlbumScrollListener
        // are attached for the list's other refresh and scroll events.
        listView.blockHeadRefresh();
        contentListView = (ListView) listView.getRefreshableView();
        adapter = new AlbumAdapter(getActivity());
        contentListView.setAdapter(adapter);

        if (headView != null) {
            // The head view takes the first ListView position, so adapter rows follow it, offset
            // by the header count.
            contentListView.addHeaderView(headView);
        }
        listView.setOnScrollListener(new AlbumScrollListener(this));
        // The model is created only here, so albumId must already be set. Registering before
        // requestPage lets the first result reach onLoadFinish.
        albumModel = new AlbumDetailModel(albumId);
        albumModel.register(this);
        listView.setOnRefreshListener(new AlbumRefreshListener(this));

        tipsView.showLoadingView(true);
        albumModel.requestPage();
        tipsView.showLoadingView(true);
        // The half header text and close listener from setAlbumInfo reach the head view only in
        // half-header mode.
        if (fromType == 1) {
            headView.setHalfHeader(halfHeaderText, closeClickListener);
            headView.setFromType(fromType);
        }
    }

    private void initHalfHeader(View v) {
        halfCloseButton = (ImageView) v.findViewById(R.id.half_close);
        halfTitleView = (TextView) v.findViewById(R.id.half_title);
        userImageView = (ImageView) v.findViewById(R.id.user_img);
        halfShareButton = (ImageView) v.findViewById(R.id.half_share);
        halfCloseButton.setOnClickListener(closeClickListener);

        halfShareButton.setOnClickListener(this);
    }

    /**
     * Binds the album title and creator avatar to the half header; a null item leaves the header
     * unchanged. The avatar URL comes from the item's creator info, and tapping the avatar runs
     * AlbumUserClickListener with this item.
     */
    private void bindHalfHeader(RmdVideoItem mItem) {
        if (mItem != null) {
            halfTitleView.setText(mItem.title);
            ImageLoaderUtils.displayWithOptions(mItem.stCreatorInfo.url,
                    userImageView, displayOptions);
            userImageView.setOnClickListener(new AlbumUserClickListener(this, mItem));
        }
    }

    @Override
    public void onClick(View view) {
        // Back finishes the host activity. Either share button shares through the controller made
        // in onLoadFinish. The tips view retries the load.
        switch (view.getId()) {
        case R.id.back: {
            getActivity().finish();
        }
            break;
        case R.id.share:
        case R.id.half_share: {
            // shareController stays null until the first successful load, so a tap before that
            // shows the failure toast instead of sharing.
            if (shareController != null && shareController.canShare()) {
                shareController.share();
            } else {
                Toast.makeText(getActivity(), "出错了，稍后再试", Toast.LENGTH_SHORT)
                        .show();
            }
        }
            break;
        case R.id.common_tips: {
            // Only the error state triggers a retry; taps while the loading view shows start no
            // extra request.
            if (tipsView.isErrorView()) {
                albumModel.requestPage();
                tipsView.showLoadingView(true);
            }
        }
            break;
        }
    }

    /**
     * Returns null when detached or when hosted by an activity other than ParentActivity; the
     * result is handed to the share controller.
     */
    private FloatVideoFragment getFloatVideoFragment() {
        if (getActivity() == null
                || !(getActivity() instanceof ParentActivity)) {
            return null;
        }
        FloatVideoFragment videoFragment = ((ParentActivity) getActivity())
                .getFloatFragment();
        return videoFragment;
    }

    @Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isSearching,
            boolean isFirst, Object user) {
        // When the model holds no detail the list stays null, and the branches below fall through
        // to the empty or error cases.
        AlbumDetailResponse detail = ((AlbumDetailModel) model).getDetail();
        List<RmdVideoItem> list = null;
        if (detail != null) {
            list = ((AlbumDetailModel) model).getDetail().vecVideoList;
        }
        // There are three outcomes. Success with videos fills the page. Success with no videos
        // shows the empty error view. A failure shows only a toast when rows are already shown,
        // and otherwise a full error view that includes the code.
        if (errCode == 0) {
            if (list != null && list.size() != 0) {
                // 有数据
                tipsView.showLoadingView(false);
                // Each successful callback appends, so later pages add rows after the existing
                // ones instead of replacing them.
                adapter.appendItems(((AlbumDetailModel) model).getDetail().vecVideoList);
                RmdVideoItem albumInfo = ((AlbumDetailModel) model).getDetail().stAlbumInfo;
                headView.setData(albumInfo);
                if (fromType == 1) {
                    bindHalfHeader(albumInfo);
                } else {
                    titleView.setText(albumInfo.title);
                }

                // Each successful load replaces any previous controller with a new one for the
                // album id. The head view gets the same instance, so its share action and the
                // share buttons use one controller.
                if (fromType == 1) {
                    shareController = new ShareController(
                            (CommonActivity) getActivity(),((AlbumDetailModel) model).getDetail().stAlbumInfo.id, -1);
                    headView.setShareController(shareController);
                } else {

                    shareController = new ShareController(
                            (CommonActivity) getActivity(),((AlbumDetailModel) model).getDetail().stAlbumInfo.id, -1);
                    headView.setShareController(shareController);
                }
                shareController.setFloatFragment(getFloatVideoFragment());

            } else {
                // 无数据
                tipsView.showErrorView("正在为你寻找更多好看视频，稍后再试试吧~", R.drawable.ic_blankpage_error);
            }
        } else if (adapter != null && adapter.getCount() != 0) {
            // 有列表主体内容
            if (NetworkErrorUtils.isNetworkError(errCode)) {
                Toast.makeText(getActivity(),
                        "网络不给力", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // Code -865 gets its own wording, chosen by isSearching; any other non-network
                // code is written into the toast text.
                if (errCode == -865) {
                    if (isSearching) {
                        Toast.makeText(getActivity(),
                                "正在为你寻找更多好看视频，稍后再试试吧~",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(),
                                "没有更多视频啦，点击下方小红点试试吧~",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(),
                            "数据拉取失败，请稍后重试(" + errCode + ")", Toast.LENGTH_SHORT)
                            .show();
                }
            }

        } else {
            // 列表无内容时请求失败，显示错误界面
            if (NetworkErrorUtils.isNetworkError(errCode)) {
                tipsView.showErrorView("网络不给力(" + errCode + ")",
                        R.drawable.ic_blankpage_nowifi);
            } else {
                tipsView.showErrorView("数据获取失败(" + errCode + ")",
                        R.drawable.ic_blankpage_error);
            }
        }
        // Runs for every outcome, so the list leaves its refreshing state even after an error.
        listView.onRefreshComplete(isFirst, errCode);
    }

    /**
     * May be called before the view exists; the null checks skip the parts not yet created.
     */
    public void cancelRequests() {
        if (albumModel != null) {
            albumModel.unregister(this);
        }
        if (shareController != null) {
            shareController.release();
        }
    }

    /**
     * Backs the list with RmdVideoItem rows, each drawn by a HotItemSmallView.
     */
    private class AlbumAdapter extends BaseAdapter {
        private ArrayList<RmdVideoItem> items;
        private Context context;

        public AlbumAdapter(Context context) {
            this.context = context;
        }

        /**
         * The first call keeps the given list itself. Later calls add into that same list with
         * addAll, then the list is redrawn.
         */
        public void appendItems(ArrayList<RmdVideoItem> items) {
            if (this.items == null) {
                this.items = items;
            } else {
                this.items.addAll(items);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Returns zero before the first append, so the list shows only its header.
            return (items != null) ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return (items != null) ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // ListView asks only for positions below getCount, so items is non-null whenever this
            // runs.
            final RmdVideoItem item = items.get(position);
            View view = convertView;
            // Rows are reused through convertView, so every call re-applies the data, the listener
            // and the line-or-space choice. That choice depends on fromType and on whether this is
            // the first row.
            if (view == null) {
                view = (View) new HotItemSmallView(context);
            }
            ((HotItemSmallView) view).setData(item, position, true);
            ((HotItemSmallView) view).setOnActionListener(actionListener);
            ((HotItemSmallView) view).showLineOrSpace(fromType, position == 0);
            ((HotItemSmallView) view).CallByAlbumListAdapter();
            return view;
        }

    }
}
