/*
 * Shows the video detail toolbar: a like button (saveView), a share button and an episode chooser.
 * setData reads a VideoDetailResponse, directly or from an ItemHolder, caches the like and share
 * counts, and shows the like count and liked state. Later, addUpNum and updateCount change the
 * cached counts and redisplay them through showCount. Each setData hides the chooser, so
 * updateTitle must follow it to show the chooser again. Clicks go to the listener with the bound
 * video item.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.VideoDetailActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VideoDetailResponse;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.videodetail.controller.DetailListviewController;

public class DetailToolbarView extends IListItemBaseView implements View.OnClickListener {
    private TextView saveView;
    private TextView shareView;
    private TextView selectWatchView;
    private TextView selectCurrentNumView;

    private View lineView;
    private RelativeLayout leftView;

    private Context context;
    private ViewActionListener actionListener;

    /**
     * Null until setData binds a response; passed to the listener on every click.
     */
    private RmdVideoItem videoItem;
    /** The like and share counts shown. */
    private long likeCount;
    /**
     * Clamped to zero when bound; shareView's text is only set by updateCount.
     */
    private long shareCount;

    public DetailToolbarView(Context context) {
        super(context);
        init(context);
    }

    public DetailToolbarView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public DetailToolbarView(Context context, AttributeSet attr, int defstyle) {
        super(context, attr, defstyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View toolbarLayout = LayoutInflater.from(this.context).inflate(R.layout.detail_toolbar_view_layout, this);
        toolbarLayout.setBackgroundColor(this.context.getResources()
                .getColor(R.color.white));
        saveView = (TextView) toolbarLayout.findViewById(R.id.save_view);
        shareView = (TextView) toolbarLayout.findViewById(R.id.share_view);

        selectWatchView = (TextView) toolbarLayout.findViewById(R.id.select_watch_view);
        selectCurrentNumView = (TextView) toolbarLayout.findViewById(R.id.select_current_num_view);
        
        leftView = (RelativeLayout) toolbarLayout.findViewById(R.id.leftView);

        lineView = toolbarLayout.findViewById(R.id.line);

        // Only like and share react to clicks; the chooser views do not.
        saveView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    /**
     * 隐藏选择器
     */
    public void hideSelectViews() {
        selectWatchView.setVisibility(View.GONE);
        selectCurrentNumView.setVisibility(View.GONE);
    }

    @Override
    public void setOnActionListener(ViewActionListener vActionListener) {
        this.actionListener = vActionListener;
    }

    @Override
    public void setData(Object data) {
        if (data == null) {
            return;
        }

        // Holder data is taken as is; if it is not a VideoDetailResponse, the cast below throws
        // ClassCastException.
        Object object = null;
        if (data instanceof VideoDetailViewTool.ItemHolder) {
            VideoDetailViewTool.ItemHolder hold = (VideoDetailViewTool.ItemHolder) data;
            object = hold.data;
        } else if (data instanceof VideoDetailResponse) {
            object = (VideoDetailResponse) data;
        }
        if (object != null) {
            VideoDetailResponse rsp = (VideoDetailResponse) object;
            hideSelectViews();
            if (rsp != null && rsp.getVideoItem() != null) {
                videoItem = rsp.getVideoItem();
                // Unlike shares, likes are not clamped here; the text below is empty only for
                // exactly zero.
                likeCount = videoItem.vidItemExtInfo.recommendnum;
                shareCount = Math.max(0, videoItem.vidItemExtInfo.sharenum);

                if (videoItem.vidItemExtInfo.recommendnum == 0) {
                    saveView.setText("");
                } else {
                    saveView.setText(StringUtils.formatPlayCount(videoItem.vidItemExtInfo.recommendnum));
                }
                // Writes the clamp back into the response object, so later readers of it see 0.
                if (videoItem.vidItemExtInfo.sharenum < 0) {
                    videoItem.vidItemExtInfo.sharenum = 0;
                }

                // One-based display from the activity's static index; at index 0 the old text
                // stays, but the views are hidden at this point either way.
                if(VideoDetailActivity.lastVideoIndex > 0)
                {
                    selectCurrentNumView.setText((VideoDetailActivity.lastVideoIndex + 1) + "");
                }
                // The selected state is how the like button shows liked.
                saveView.setSelected(videoItem.vidItemExtInfo.recommend);

            }
        }

    }

    @Override
    public void onClick(View v) {
        Action action = new Action();
        switch (v.getId()) {
            // A share click sends an Action with its default preReadType.
            case R.id.save_view:
                action.preReadType = DetailListviewController.ON_LIKE_BTN_CLICK;
                break;
            default:
                break;
        }

        if (actionListener != null) {
            actionListener.onViewActionClick(action, v, videoItem);
        }
    }

    /**
     * Zero or negative counts show empty text; for example 0 shows "" and 12 shows
     * formatPlayCount(12).
     */
    private static void showCount(TextView view, long count) {
        view.setText(count <= 0 ? "" : StringUtils.formatPlayCount(count));
    }

    /** Shows one like more. */
    public void addUpNum() {
        // Pre-increments, so the text includes the new like; the liked state is not changed.
        showCount(saveView, ++likeCount);
    }

    /**
     * type 0 counts likes (the save view, which shows liked when selected), type 1 shares. change
     * 1 or 3 counts one more, 2 or 4 one less; with select, a like also turns the view's liked
     * state on (1) or off (2).
     */
    public void updateCount(int type, int change, boolean select) {
        TextView view = type == 0 ? saveView : shareView;
        long count = type == 0 ? likeCount : shareCount;
        if (change == 1 || change == 3) {
            count++;
        } else if (change == 2 || change == 4) {
            count--;
        }
        if (type == 0) {
            likeCount = count;
        } else {
            shareCount = count;
        }
        showCount(view, count);
        // Example: likeCount 5 with change 3 gives 6 and sets liked even without select; change 2
        // without select gives 4 and leaves the state as it was.
        if (type == 0 && (select || change > 2)) {
            view.setSelected(change == 1 || change == 3);
        }
    }

    /**
     * Shows the episode chooser with the current episode (one-based) for the channels that have
     * episodes (1 and 10) when show is true; hides it otherwise.
     */
    public void updateTitle(boolean show, int channelType, int currentEposide) {
        if (show && (channelType == 1 || channelType == 10)) {
            selectWatchView.setVisibility(View.VISIBLE);
            selectCurrentNumView.setVisibility(View.VISIBLE);
            selectCurrentNumView.setText((currentEposide + 1) + "");
        } else {
            hideSelectViews();
        }
    }

    public void showLine() {
        lineView.setVisibility(View.VISIBLE);
    }
}
