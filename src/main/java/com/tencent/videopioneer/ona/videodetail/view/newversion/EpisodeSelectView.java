/*
 * Shows a horizontal strip of episodes on the video detail page, highlights the one being played
 * and pages in the rest of the list through an EpisodeLoader. setData reads a CommonTitleInfo and
 * a module into episodes and the paging fields, then posts EpisodeRefreshTask, which starts
 * PageLoadTask or PageReloadTask on TempThreadManager. appendItems receives pages with a direction
 * type and a completeness flag and buffers them in pendingItems. Once the list is complete it
 * swaps them into episodes, stops further loading and pushes the list to the factory and the
 * detail fragment. The selected index lives in the static VideoDetailActivity.lastVideoIndex.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.videopioneer.ona.manager.TempThreadManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.fragment.DetailFragment;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleEpisode;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleRecMovie;
import com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleVariety;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse;
import com.tencent.videopioneer.ona.videodetail.entity.CommonTitleInfo;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.ona.videodetail.view.episode.EpisodeLoader;
import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.views.HorizontalListView;
import com.tencent.videopioneer.views.TLDetailPageView;

import java.util.ArrayList;

/**
 * 选集的控件 播放列表等
 */
public class EpisodeSelectView extends IListItemBaseView implements
        AdapterView.OnItemClickListener {
    /**
     * Package-private so EpisodeListLayoutListener and EpisodeRefreshTask can resize and scroll
     * it.
     */
    HorizontalListView episodeListView;
    private TextView rightTextView;
    Context context;
    private EpisodeAdapter adapter;
    /**
     * Refreshed from lastVideoIndex on each setData and set on click; onItemClick ignores taps on
     * this index.
     */
    private int selectedIndex;// 选中的集数
    CommonTitleInfo titleInfo;
    /**
     * Paging token of the last bound module. PageLoadTask passes it to the loader, and appendItems
     * seeds its buffer with the current episodes only when it is non-empty.
     */
    String pageContext;
    boolean hasNext;
    EpisodeLoader controller;
    ArrayList episodes;
    /**
     * Copied from playState. 1 selects image cells and skips local selection in onItemClick, 2
     * selects square numbered cells sized by itemWidth, and other values use 170x70dp cells.
     */
    private int mode;// 决定条目的展示样式
    ViewActionListener actionListener;
    /**
     * destroyView clears every task posted to this handler, including pending EpisodeRefreshTasks.
     */
    private Handler handler = new Handler();
    private TextView titleView;
    /**
     * Holds pages while they load. It is null between loads and is rebuilt on the first append
     * after a complete merge or a destroyView.
     */
    private ArrayList pendingItems;// 用于缓存临时数据
    /**
     * Pixel offset passed with every smooth scroll, so the selected cell keeps the position
     * computed in onItemClick.
     */
    int scrollOffset = 0;
    boolean hasPrev = false;
    /**
     * Total reported by the episode module; 0 means unknown, which blocks checkTrailerUpdate and
     * the incomplete-list test in EpisodeRefreshTask.
     */
    int totalCount = 0;
    /**
     * Set to false after a complete merge in appendItems and back to true in destroyView.
     */
    boolean loadable = true;// 是否加载 主要控制请求重复

    public EpisodeSelectView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The list view must be found before EpisodeAdapter is built, because the adapter's
     * constructor reads it; the layout listener and loader are set up last.
     */
    private void initView(Context context) {
        this.context = context;
        mode = VideoDetailActivity.playState;

        View view = LayoutInflater.from(context).inflate(
                R.layout.select_episode_view_layout, this);
        rightTextView = (TextView) view.findViewById(R.id.right_view);
        episodeListView = (HorizontalListView) view
                .findViewById(R.id.video_list_view);
        adapter = new EpisodeAdapter();
        episodeListView.setAdapter(adapter);
        episodeListView.setOnItemClickListener(this);

        episodeListView.setDividerWidth(DensityUtil.dip2px(this.context, 10.0F));

        titleView = (TextView) view.findViewById(R.id.title_view);

        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new EpisodeListLayoutListener(this));
        initController();
    }

    private void initController() {
        VideoDetailActivity.logStatus("909090", "init controller ");
        controller = new EpisodeLoader(this);
    }

    @Override
    public void setOnActionListener(ViewActionListener arg0) {
        this.actionListener = arg0;

    }

    @Override
    public void setData(Object arg0) {
        // Index and mode are re-read from the activity's static state on every bind, before the
        // data is examined.
        selectedIndex = VideoDetailActivity.lastVideoIndex;
        mode = VideoDetailActivity.playState;
        if (arg0 != null) {
            if (arg0 instanceof MediaDetailViewFactory.ItemHolder) {
                MediaDetailViewFactory.ItemHolder holder = (MediaDetailViewFactory.ItemHolder) arg0;
                mType = holder.type;
                // Only holders whose second slot is a CommonTitleInfo are used. A shown title
                // applies holder.data[0], while a hidden one only records isShow=false and keeps
                // any earlier titleInfo object.
                if (holder.data != null && holder.data.length > 1
                        && holder.data[1] instanceof CommonTitleInfo) {
                    try {
                        CommonTitleInfo title = (CommonTitleInfo) holder.data[1];
                        if (title != null) {
                            if (title.isShow) {
                                this.titleInfo = title;
                                rightTextView.setText(titleInfo.rightText);
                                titleView.setText(titleInfo.title);
                                applyData(holder.data[0]);
                            } else {
                                // A placeholder keeps titleInfo non-null, so applyData and
                                // EpisodeRefreshTask can read isShow without a check.
                                if (titleInfo == null) {
                                    titleInfo = new CommonTitleInfo();
                                }
                                titleInfo.isShow = title.isShow;
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (arg0 instanceof VideoDetailResponse) {
                applyData(arg0);
            }

            // The refresh is posted rather than run inline, so it runs after this bind returns and
            // the adapter change is queued.
            if (episodes != null) {
                if (episodes.size() >= 0) {
                    adapter.notifyDataSetChanged();
                    // 选中正在播放的
                    handler.post(new EpisodeRefreshTask(this));

                    bindClickListener();
                }
            }
        }
        // The mask is hidden for the first row of the containing list and shown for every other
        // row.
        if (getPosition() == 0) {
            findViewById(R.id.mask_view).setVisibility(View.GONE);
        } else {
            findViewById(R.id.mask_view).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans episodes for the detail fragment's current item and writes its index to
     * lastVideoIndex: by vid when the detail state is active, by cid otherwise. If the third item
     * matches, the index becomes 2; if nothing matches, the previous index stays. context must be
     * a ParentActivity, and episodes must be non-null once a current item exists.
     */
    final void locateEpisode() {// 根据类型定位播放第几集
        VideoDetailActivity.logStatus("909090", "locationEpisode   ");
        RmdVideoItem item = null;
        DetailFragment detailFragment = ((ParentActivity) (context)).getDetailFragment();
        if (detailFragment != null) {
            item = detailFragment.getCurrentItem();
            if (item != null) {
                if (VideoDetailActivity.isDetailStateActive()
                        && !TextUtils.isEmpty(item.vid)) {
                    for (int i = 0; i < episodes.size(); i++) {
                        RmdVideoItem temp = (RmdVideoItem) episodes.get(i);
                        if (temp != null && TextUtils.equals(temp.vid, item.vid)) {
                            VideoDetailActivity.lastVideoIndex = i;
                            break;
                        }
                    }
                } else {
                    if (!VideoDetailActivity.isDetailStateActive()
                            && !TextUtils.isEmpty(item.cid)) {
                        for (int i = 0; i < episodes.size(); i++) {
                            RmdVideoItem temp = (RmdVideoItem) episodes.get(i);
                            if (temp != null && TextUtils.equals(temp.cid, item.cid)) {
                                VideoDetailActivity.lastVideoIndex = i;
                                break;
                            }
                        }
                    }
                }
            }
        }
        VideoDetailActivity.logStatus("909090", "uuuuuuuuuuu   " + VideoDetailActivity.lastVideoIndex);
    }

    /**
     * True only when the last item is flagged as a trailer (istrailer non-zero); a null or empty
     * list gives false.
     */
    private boolean hasTrailerTail(ArrayList datas) {
        boolean ret = false;
        if (datas != null) {
            int size = datas.size();
            if (size > 0) {
                RmdVideoItem en = (RmdVideoItem) datas.get(size - 1);
                if (en.vidItemExtInfo != null && en.vidItemExtInfo.istrailer != 0) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    /**
     * Walks back from the end past trailer items and returns the count up to and including the
     * last non-trailer item. Five items whose last two are trailers give 3, and a list of only
     * trailers gives 0.
     */
    private int getCompletedEposideSize() {
        int ret = 0;
        if (episodes != null) {
            int size = episodes.size();
            for (int i = size - 1; i >= 0; i--) {
                RmdVideoItem item = (RmdVideoItem) episodes.get(i);
                if (item != null && item.vidItemExtInfo != null
                        && item.vidItemExtInfo.istrailer != 0) {
                    size -= 1;
                } else {
                    ret = size;
                    break;
                }
            }
        }
        return ret;
    }

    final void checkTrailerUpdate() {
        VideoDetailActivity.logStatus("909090", "[[[[[[[[[[[[  " + loadable + "   " + !controller.isRunning());
        // Asks for trailer episodes only when the whole list is held (total equals the held
        // count), loading is still allowed, the loader is idle and the list ends in a trailer.
        if (controller != null && loadable && !controller.isRunning()
                && totalCount > 0 && episodes != null
                && totalCount == episodes.size()) {
            boolean hasPre = hasTrailerTail(episodes);
            VideoDetailActivity.logStatus("909090", "********trailerEpisodeUpdate  11111 " + hasPre);
            if (hasPre) {
                controller.loadTrailerEpisodes();
            }
        }
    }

    /**
     * Skips the request while the loader is busy, so repeated refreshes do not start duplicate
     * page loads.
     */
    final void requestPage() {
        if (controller != null && !controller.isRunning()) {
            TempThreadManager.getInstance().execute(new PageLoadTask(this));
        }
    }

    public boolean isHasPrev() {
        return hasPrev;
    }

    /**
     * Copies the list, paging token and next flag from whichever module type arrives, but only
     * while the title is shown. Only the episode module sets hasPrev and totalCount, so for the
     * other two those fields keep earlier values. titleInfo must be non-null here.
     */
    private void applyData(Object data) {
        if (data instanceof MediaModuleRecMovie) {
            MediaModuleRecMovie value = (MediaModuleRecMovie) data;
            if (titleInfo.isShow) {
                this.episodes = value.getMovies();
                pageContext = value.pageContext;
                hasNext = value.hasNext;
            }

        } else if (data instanceof MediaModuleEpisode) {
            MediaModuleEpisode value = (MediaModuleEpisode) data;
            if (titleInfo.isShow) {
                this.episodes = value.getEpisode();
                pageContext = value.pageContext;
                hasNext = value.hasNext;
                hasPrev = value.hasPrev;
                totalCount = value.total;
            }
            VideoDetailActivity.logStatus("909090", "changeParamsToUseableData " + totalCount);
        } else if (data instanceof MediaModuleVariety) {
            MediaModuleVariety value = (MediaModuleVariety) data;
            if (titleInfo.isShow) {
                this.episodes = value.getEpisode();
                pageContext = value.pageContext;
                hasNext = value.hasNext;
            }
        }
    }

    /**
     * Makes the whole view clickable toward the forward target; the guard is on rightTextView,
     * which initView sets.
     */
    private void bindClickListener() {
        if (rightTextView != null) {
            this.setOnClickListener(new ForwardClickListener(this));
        }

    }

    /**
     * Hiding sets a 1px height rather than removing the row; both branches use AbsListView params,
     * so this view must sit in an AbsListView.
     */
    public void setHidden(boolean hidden) {
        if (hidden) {
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
        } else {
            setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Type 1 appends a page at the end after stripping buffered trailing trailers, type 0 prepends
     * a page, and any other type adds nothing. With all=true the buffer replaces episodes only if
     * it is at least as long: a buffer of 40 replaces a list of 20, but a buffer of 10 is dropped.
     * Loading then stops and the buffer is discarded. The method is synchronized, so concurrent
     * calls cannot interleave changes to pendingItems.
     */
    public synchronized void appendItems(ArrayList data, boolean all, int type) {
        if (episodes == null) {
            episodes = new ArrayList();
        }

        // The buffer is seeded with the current episodes only when a page context exists, so an
        // unpaged list starts from an empty buffer.
        if (pendingItems == null) {
            pendingItems = new ArrayList();
            if (!TextUtils.isEmpty(pageContext)) {
                pendingItems.addAll(episodes);
            }

        }

        if (type == 1) {
            boolean hasPre = hasTrailerTail(pendingItems);

            if (hasPre) {
                VideoDetailActivity.logStatus("909090", pendingItems.size() + "trailer update  " + data.size());
                // Trailers already buffered at the tail are removed, so the appended page takes
                // their place instead of following them.
                for (int i = pendingItems.size() - 1; i >= 0; i--) {
                    RmdVideoItem news = (RmdVideoItem) pendingItems.get(i);
                    if (news.vidItemExtInfo != null && news.vidItemExtInfo.istrailer != 0) {
                        VideoDetailActivity.logStatus("909090", "trailer update  remove");
                        pendingItems.remove(i);
                    } else {
                        break;
                    }
                }
            }
            pendingItems.addAll(data);

        } else {
            if (type == 0) {
                pendingItems.addAll(0, data);
            }
        }

        adapter.notifyDataSetChanged();
        if (all) {
            if (pendingItems.size() >= episodes.size()) {
                episodes.clear();
                episodes.addAll(pendingItems);
            }
            adapter.notifyDataSetChanged();
            locateEpisode();
            loadable = false;
            VideoDetailActivity.logStatus("909090", "8888888   " + VideoDetailActivity.lastVideoIndex + "     size " + episodes.size());
            episodeListView.setSelectionSmoothScroll(VideoDetailActivity.lastVideoIndex, scrollOffset);

            pendingItems.clear();
            pendingItems = null;
            // The total only grows. A merged list longer than the reported total raises it, so the
            // equality check below can publish the list.
            if (episodes.size() > totalCount) {
                totalCount = episodes.size();
            }

            updateTitleText();

            // Only a complete list is published to the shared factory.
            if (episodes.size() == totalCount) {
                MediaDetailViewFactory.getInstance().setEpisodes(episodes);
            }

            syncToFragment(episodes);
            updateTrailerState();
        }

    }

    /**
     * When the current item is a trailer and lastVideoIndex now points at a non-trailer episode,
     * that episode is played instead. An out-of-range index or a trailer at that index changes
     * nothing.
     */
    private void updateTrailerState() {
        if (context instanceof ParentActivity) {
            DetailFragment detailFragment = ((ParentActivity)(context)).getDetailFragment();
            if (detailFragment != null) {
                RmdVideoItem item = ((ParentActivity)(context)).getDetailFragment().getCurrentItem();

                if (item != null && item.vidItemExtInfo != null && item.vidItemExtInfo.istrailer != 0) {
                    VideoDetailActivity.logStatus("909090", "1111111111   " + item.vid + "  istrailer " + item.vidItemExtInfo.istrailer);
                    VideoDetailActivity.logStatus("909090", "22222222222   " + VideoDetailActivity.lastVideoIndex);

                    if (VideoDetailActivity.lastVideoIndex > -1
                            && episodes != null
                            && VideoDetailActivity.lastVideoIndex < episodes.size()) {
                        RmdVideoItem last = (RmdVideoItem) episodes
                                .get(VideoDetailActivity.lastVideoIndex);
                        if (last != null && last.vidItemExtInfo != null
                                && last.vidItemExtInfo.istrailer == 0) {
                            VideoDetailActivity.logStatus("909090", "22222222222   " + last.vidItemExtInfo.istrailer);
                            detailFragment.playItem(last);
                        }
                    }

                }
            }
        }
    }

    /**
     * A list ending in trailers shows "更新至N集" with N from getCompletedEposideSize; otherwise it
     * shows "全N集" with the full size. 12 items ending in 2 trailers show 更新至10集.
     */
    private void updateTitleText() {
        if (episodes != null) {
            VideoDetailActivity.logStatus("909090", "updateEposideRightStr");
            int size = episodes.size();
            if (hasTrailerTail(episodes)) {
                int update = getCompletedEposideSize();
                rightTextView.setText("更新至" + update + "集");
            } else {
                rightTextView.setText("全" + size + "集");
            }
        }
    }

    /**
     * Pushes data only while the episode panel is showing, and only when the context is a
     * VideoDetailActivity that has a detail fragment.
     */
    public void syncToFragment(ArrayList epiD) {
        if (context instanceof VideoDetailActivity && ((VideoDetailActivity) context).getDetailFragment() != null) {
            TLDetailPageView pzView = ((VideoDetailActivity) context).getDetailFragment().getDetailPageView();
            if (pzView != null && pzView.isShowingEposide()) {
                pzView.syncDataToEposideFragment(epiD);
            }
        }
    }

    /**
     * Re-enables loading for the next bind, drops posted refresh tasks and cancels the running
     * load with the pages it collected.
     */
    public void destroyView() {
        VideoDetailActivity.logStatus("909090", "destroy view");
        loadable = true;
        pendingItems = null;
        handler.removeCallbacksAndMessages(null);
        if (controller != null) {
            controller.cancel();
        }

    }

    /**
     * Marks the cell whose position equals lastVideoIndex. Views of any other type are left
     * unchanged.
     */
    public void highlightItem(View item, int position) {
        boolean isSelected = position == VideoDetailActivity.lastVideoIndex;
        if (item instanceof EpisodeItemView) {
            ((EpisodeItemView) item).setSelectedBgColor(isSelected);
        } else if (item instanceof EpisodeImageItemView) {
            ((EpisodeImageItemView) item).setSelectedBgColor(isSelected);
        }

    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // A tap on the already selected index does nothing, not even sending the action.
        if (position == selectedIndex) {
            return;
        }
        if(episodes==null||(episodes!=null&&episodes.size()<=0)){
            return;
        }

        // In mode 1 the selection and scroll are left alone, but the action below is still sent.
        if (mode != 1) {
            this.selectedIndex = position;

            VideoDetailActivity.lastVideoIndex = position;

            adapter.notifyDataSetChanged();
            // The offset keeps the tapped cell on screen. Past the right limit (screen width minus
            // cell width) it is clamped there, left of the padding it becomes the padding, and
            // otherwise the padding is subtracted. With padding 20, screen 1080 and cell 150, a
            // cell at x=500 gives 480 and a cell at x=1000 gives 930.
            int[] location = new int[2];
            view.getLocationInWindow(location);
            int leftPadding = this.getResources().getDimensionPixelSize(
                    R.dimen.detail_layout_left_padding);
            int maxScroll = this.getResources().getDisplayMetrics().widthPixels
                    - view.getWidth();
            if (location[0] > maxScroll) {
                scrollOffset = maxScroll;
            } else if (location[0] < leftPadding) {
                scrollOffset = leftPadding;
            } else {
                scrollOffset = location[0] - leftPadding;
            }
            episodeListView.setSelectionSmoothScroll(position, scrollOffset);
        }
        Action action = new Action();
        action.preReadType = 272;
        if (actionListener != null) {
            actionListener.onViewActionClick(action, null, episodes.get(position));
        }
    }

    /**
     * Reads the outer episodes and mode directly, so notifyDataSetChanged must follow any change
     * to them.
     */
    public class EpisodeAdapter extends BaseAdapter {
        // visiableColumns表示一屏幕显示的item个数，itemWidth表示每个item占用的宽度。
        private final double visibleColumns = 6.8;
        private int itemWidth;
        private boolean hasLayout = false;

        public EpisodeAdapter() {
            super();
            computeItemWidth();
        }

        /**
         * Divides the screen width, minus the left margin and the dividers between ceil(6.8)=7
         * columns, by 6.8, so a seventh cell shows only in part. A 1080px screen with a 30px
         * margin and 20px dividers gives (1080-30-6*20)/6.8 = 930/6.8, which truncates to 136px.
         */
        private void computeItemWidth() {

            itemWidth = (int) ((DensityUtil.getScreenWidth() - context.getResources()
                    .getDimensionPixelSize(R.dimen.recommend_margin_left)
                    - 0 - (Math.ceil(visibleColumns) - 1.0)
                            * episodeListView.getDividerWidth()) / visibleColumns);
        }

        @Override
        public int getCount() {
            return episodes != null ? episodes.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return episodes != null ? (RmdVideoItem) episodes.get(position)
                    : null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item = null;
            // Positions outside the list return a null view.
            if (position >= 0 && position < episodes.size()) {
                if (convertView == null) {

                    if (mode == 1) {

                        EpisodeImageItemView imageView = new EpisodeImageItemView(
                                context);
                        item = imageView;
                        imageView
                                .setImageWidth(
                                        DensityUtil.dip2px(context, 100.0F),
                                        DensityUtil.dip2px(context, 90.0F));

                    } else {
                        EpisodeItemView dItem = new EpisodeItemView(context);
                        item = dItem;
                        if (mode == 2) {

                            dItem.setImageWidth(itemWidth, itemWidth);
                        } else {
                            dItem.setImageWidth(
                                    DensityUtil.dip2px(context, 170.0F),
                                    DensityUtil.dip2px(context, 70.0F));
                        }
                    }
                } else {
                    item = convertView;
                }

                // In mode 2 each item's title is overwritten with its serial or, without ext info,
                // its 1-based position; this changes the shared item object itself.
                if(mode==2&&position<episodes.size()){
                    RmdVideoItem temp=(RmdVideoItem) episodes
                            .get(position);
                    if(temp.vidItemExtInfo!=null){
                        temp.title=""+temp.vidItemExtInfo.serial;
                    }else{
                        temp.title=""+(position+1);
                    }
                }

                ((IListItemBaseView) item).setData(episodes.get(position));
                highlightItem(item, position);
            }

            return item;
        }

    }
}
