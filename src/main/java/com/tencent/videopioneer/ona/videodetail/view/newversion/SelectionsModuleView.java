/*
 * Shows the episode or related-video strip of the video detail page: a title, a right-hand label
 * and a horizontal list of RmdVideoItem entries taken from a VideoDetailResponse. The channel type
 * is read once at construction. It sets the title, the list height, the item view class and size,
 * and whether the list scrolls to the selection. The current episode is shared through
 * VideoDetailActivityNew.currentEposide. SetData copies it, the adapter highlights that position,
 * and onItemClick writes a new position back before notifying the action listener.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivityNew;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse;
import com.tencent.videopioneer.ona.videodetail.controller.DetailListviewController;
import com.tencent.videopioneer.utils.MobileUtil;
import com.tencent.videopioneer.views.HorizontalListView;

import java.util.ArrayList;

public class SelectionsModuleView extends RelativeLayout implements IONAView, AdapterView.OnItemClickListener {

    private TextView mTitleView;
    private TextView mRightView;
    private HorizontalListView mHListView;
    private SelectionsModduleAdapter mSelectionsModduleAdapter;

    private ViewActionListener iActionListener;
    private IOnItemFocusChangeListener mItemFocusChangeListener;

    private Context mContext;
    /**
     * Created on the thread that builds the view, so posted runnables run on that thread's looper
     * after the current message.
     */
    private Handler mHandler = new Handler();

    /**
     * Index of the highlighted item. It is copied from VideoDetailActivityNew.currentEposide in
     * SetData and updated on item clicks.
     */
    private int currentPoside;
    /**
     * Read once in initView, so later changes to the activity's static value do not reach an
     * existing view.
     */
    private int channelType;// 频道分类
    private ArrayList<RmdVideoItem> videoList;
    /**
     * Pixel offset of the selected item from the list's left edge. It is computed in onItemClick
     * and reused when SetData scrolls after new data arrives.
     */
    private int currentSelectionViewLeft = 0;

    public interface IOnItemFocusChangeListener {
        void onChangeCallBack(Object struct, String filedId);
    }

    public SelectionsModuleView(Context context) {
        super(context);
        initView(context);
    }

    public SelectionsModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        channelType = VideoDetailActivityNew.channelType;
        View view = LayoutInflater.from(context).inflate(
                R.layout.select_episode_view_layout, this);
        mRightView = (TextView) view.findViewById(R.id.right_view);

        mHListView = (HorizontalListView) view
                .findViewById(R.id.video_list_view);
        mSelectionsModduleAdapter = new SelectionsModduleAdapter();
        mHListView.setAdapter(mSelectionsModduleAdapter);
        mHListView.setOnItemClickListener(this);
        mHListView.setDividerWidth(MobileUtil.dip2px(mContext, 10));
        mTitleView = (TextView) view.findViewById(R.id.title_view);

        // Runs after the first layout pass, when mHListView has a real top and left. It swaps in
        // new params with a fixed height for each channel type: 100 dp for type 1, 60 dp for type
        // 2 and 80 dp otherwise. The measured position is carried over as margins because the new
        // params have no layout rules.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        if (channelType == 1) {
                            LayoutParams params = new LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT);
                            params.height = MobileUtil.dpToPx(mContext, 100);
                            params.topMargin = mHListView.getTop();
                            params.leftMargin = mHListView.getLeft();

                            mHListView.setLayoutParams(params);

                        } else if (channelType == 2) {
                            LayoutParams params = new LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT);
                            params.height = MobileUtil.dpToPx(mContext, 60);
                            params.topMargin = mHListView.getTop();
                            params.leftMargin = mHListView.getLeft();

                            mHListView.setLayoutParams(params);
                        } else {
                            LayoutParams params = new LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT);
                            params.height = MobileUtil.dpToPx(mContext, 80);
                            params.topMargin = mHListView.getTop();
                            params.leftMargin = mHListView.getLeft();

                            mHListView.setLayoutParams(params);
                        }

                        // Removing the listener keeps later layouts from resizing the list again.
                        getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                    }
                });
    }

    public void setIOnItemFocusChangeListener(
            IOnItemFocusChangeListener listener) {
        this.mItemFocusChangeListener = listener;
    }

    @Override
    public void setOnActionListener(ViewActionListener l) {
        this.iActionListener = l;
    }

    @Override
    public void setThemeStyle(UIStyle style) {

    }

    @Override
    public void SetData(Object struct) {
        // Refreshed on every bind, so the highlight follows the activity's current episode.
        currentPoside = VideoDetailActivityNew.currentEposide;

        // The title is set before the input check, so it changes even when the data is rejected.
        if (channelType == 1) {
            mTitleView.setText(mContext.getResources().getString(
                    R.string.recommend));
        } else {
            mTitleView.setText(mContext.getResources().getString(
                    R.string.select_watch));
        }

        if (struct == null || !(struct instanceof VideoDetailViewTool.ItemHolder)) {
            return;
        }

        VideoDetailViewTool.ItemHolder item = (VideoDetailViewTool.ItemHolder) struct;
        // The holder's data must be a VideoDetailResponse, or this cast throws.
        VideoDetailResponse videoDetailResponse = (VideoDetailResponse) item.data;
        ArrayList<RmdVideoItem> tmpList = videoDetailResponse.getEpisode();
        ArrayList<String> updateAllList = videoDetailResponse.getUpdate_all();
        String update_all = "";
        String status = "";
        // update_all is used only when the list has exactly two entries, and the second entry
        // becomes the right-hand label text.
        if (updateAllList != null && updateAllList.size() == 2) {
            status = updateAllList.get(0);
            update_all = updateAllList.get(1);
        }

        // An empty or missing episode list leaves the previous list, labels and click handler in
        // place.
        if (tmpList != null && tmpList.size() > 0) {
            RmdVideoItem rmVideoItem = tmpList.get(0);
            videoList = tmpList;

            // Type 1 shows a fixed label, types 2, 3 and 9 show the update text, and any other
            // type leaves the label unchanged.
            if (videoList != null && mRightView != null) {
                if (channelType == 1) {
                    mRightView.setText("全部");
                } else if (channelType == 2 || channelType == 3
                        || channelType == 9) {
                    mRightView.setText(update_all);
                }
            }

            // The adapter reads videoList directly, so this refresh picks up the new list.
            mSelectionsModduleAdapter.notifyDataSetChanged();

            // Posted, so the scroll happens after the list has taken the new data. Except for
            // types 1 and 10, it scrolls to the activity's current episode at the offset last
            // chosen in onItemClick, then refreshes again.
            mHandler.post(new Runnable() {
                @Override
                public void run() {

                    if (channelType == 1 || channelType == 10) {
                        // 电影不处理滚动问题
                    } else {
                        mHListView.setSelectionSmoothScroll(
                                VideoDetailActivityNew.currentEposide,
                                currentSelectionViewLeft);
                    }

                    mSelectionsModduleAdapter.notifyDataSetChanged();

                }
            });

            setRightClick();
        }

    }

    /**
     * 点击时把选集列表交给监听者处理。
     */
    private void setRightClick() {
        // The handler goes on this whole module, not only on the right-hand label, but it is
        // skipped when the label is missing.
        if (null == mRightView) {
            return;
        }

        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Action action = new Action();
                // Both branches send SHOW_DETAIL_EPOSIDE_LICK with the whole list and no view.
                if (channelType == 1) {
                    action.preReadType = DetailListviewController.SHOW_DETAIL_EPOSIDE_LICK;
                    if (iActionListener != null) {
                        iActionListener.onViewActionClick(action, null,
                                videoList);
                    }
                } else {
                    action.preReadType = DetailListviewController.SHOW_DETAIL_EPOSIDE_LICK;
                    if (iActionListener != null) {
                        iActionListener.onViewActionClick(action, null,
                                videoList);
                    }
                }
            }
        });
    }

    /**
     * Hiding keeps the view in its parent but shrinks it to a row 1 pixel tall. These are the
     * params an AbsListView parent uses for its rows.
     */
    public void setHidden(boolean hidden) {
        if (hidden) {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, 1);
            setLayoutParams(params);
        } else {
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    AbsListView.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
        }
    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    /**
     * Builds one item view per position from videoList. The item class and size depend on
     * channelType, which is fixed for each view, so any reused convert view is of the type needed.
     */
    public class SelectionsModduleAdapter extends BaseAdapter {

        /**
         * Items per usable width for channel type 2. The value is fractional and is rounded up
         * when counting the dividers between items.
         */
        private final double PICS_PERLINE = 6.8;
        private int mImageWidth;
        private boolean isSelected = false;

        public SelectionsModduleAdapter() {

            initImageWidth();
        }

        /**
         * Divides the screen width, less the left margin and one divider per gap, by 6.8. With a
         * 1080 px screen, a 30 px margin and a 20 px divider, ceil(6.8) - 1 = 6 gaps take 120 px,
         * and (1080 - 30 - 120) / 6.8 = 136.76, truncated to 136 px. This runs in the adapter
         * constructor, so it uses the divider width the list reports at that moment.
         */
        private void initImageWidth() {
            int width = MobileUtil.getScreenWidthIntPx();
            int margingLeft = mContext.getResources().getDimensionPixelSize(
                    R.dimen.recommend_margin_left);
            int margingRight = 0;
            mImageWidth = (int) ((width - margingLeft - margingRight - (Math
                    .ceil(PICS_PERLINE) - 1) * mHListView.getDividerWidth()) / PICS_PERLINE);
        }

        @Override
        public int getCount() {
            return videoList != null ? videoList.size() : 0;
        }

        @Override
        public Object getItem(int position) {

            return videoList != null ? videoList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Item views are created only when there is none to reuse. Type 1 gets an image item
            // at 100 x 90 dp, type 2 a square item of mImageWidth, and other types an item at 170
            // x 75 dp.
            if (convertView == null) {

                if (channelType == 1) {
                    EpisodeWithImageItem itemView = new EpisodeWithImageItem(
                            mContext);

                    itemView.setImageWidth(MobileUtil.dip2px(mContext, 100),
                            MobileUtil.dip2px(mContext, 90));
                    convertView = itemView;
                } else {
                    EpisodeItemView itemView = new EpisodeItemView(mContext);
                    if (channelType == 2) {
                        itemView.setImageWidth(mImageWidth, mImageWidth);
                    } else {
                        itemView.setImageWidth(
                                MobileUtil.dip2px(mContext, 170),
                                MobileUtil.dip2px(mContext, 75));
                    }
                    convertView = itemView;
                }

            }

            // 集数从1开始显示
            if (channelType == 2 && position < videoList.size()) {
                // For type 2 the title is replaced with the 1-based index, so position 0 shows 1.
                // This changes the shared RmdVideoItem in videoList itself.
                RmdVideoItem rmVideoItem = videoList.get(position);
                rmVideoItem.title = (position + 1) + "";
            }

            // Each item view class must implement IONAView, since binding goes through SetData
            // with the raw RmdVideoItem.
            IONAView IONAView = (IONAView) convertView;
            IONAView.SetData(videoList.get(position));

            // Runs on every bind, which also clears the highlight from a reused view that showed
            // the old selection.
            setSelectedStatus(convertView, position);
            return convertView;
        }
    }

    /**
     * Highlights only the item whose position equals currentPoside, and leaves views of any other
     * class untouched.
     */
    public void setSelectedStatus(View convertView, int position) {

        boolean bSelected = false;
        if (position == currentPoside) {
            Log.d("888888", "position set current eposide" + currentPoside);
            bSelected = true;
        } else {
            bSelected = false;
        }

        if (convertView instanceof EpisodeItemView) {
            EpisodeItemView itemview = (EpisodeItemView) convertView;
            itemview.setSelectedBgColor(bSelected);
        } else if (convertView instanceof EpisodeWithImageItem) {
            EpisodeWithImageItem itemview = (EpisodeWithImageItem) convertView;
            itemview.setSelectedBgColor(bSelected);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // Tapping the item that is already current does nothing, except for types 1 and 10, where
        // every tap is handled.
        if (position != currentPoside || channelType == 1
                || channelType == 10) {
            // Also writes the static, so the next SetData keeps this selection.
            VideoDetailActivityNew.currentEposide = position;
            currentPoside = position;

            mSelectionsModduleAdapter.notifyDataSetChanged();

            if (videoList != null && videoList.size() > 0) {

                if (channelType == 1 || channelType == 10) {
                    // 电影不处理滚动问题
                } else {
                    // Past screenWidth minus the item width, the offset is that limit. Left of the
                    // padding, it is the padding, and otherwise it is x minus the padding. On a
                    // 1080 px screen with a 200 px item and 40 px padding, x = 900 gives 880, x =
                    // 20 gives 40, and x = 300 gives 260.
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    int defaultLeft = getResources().getDimensionPixelSize(
                            R.dimen.detail_layout_left_padding);
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    int maxLeft = screenWidth - view.getWidth();
                    if (location[0] > maxLeft) {
                        currentSelectionViewLeft = maxLeft;
                    } else if (location[0] < defaultLeft) {
                        currentSelectionViewLeft = defaultLeft;
                    } else {
                        currentSelectionViewLeft = location[0] - defaultLeft;
                    }

                    mHListView.setSelectionSmoothScroll(position,
                            currentSelectionViewLeft);
                }

                // The listener gets ON_EPOSIDE_CLICK with the tapped RmdVideoItem and no view.
                Action action = new Action();
                action.preReadType = DetailListviewController.ON_EPOSIDE_CLICK;

                if (iActionListener != null) {
                    iActionListener.onViewActionClick(action, null,
                            videoList.get(position));
                }

            }

        }
    }

}
