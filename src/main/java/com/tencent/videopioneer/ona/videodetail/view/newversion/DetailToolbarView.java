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

public class DetailToolbarView extends IListItemBaseView implements View.OnClickListener {
    private TextView saveView;
    private TextView shareView;
    private TextView selectWatchView;
    private TextView selectCurrentNumView;

    private View lineView;
    private RelativeLayout leftView;

    private Context context;
    private ViewActionListener actionListener;

    private RmdVideoItem videoItem;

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

    /**
     * Accepts an ItemHolder or a VideoDetailResponse. The holder's data is cast to
     * VideoDetailResponse without a check, so any other type throws ClassCastException.
     */
    @Override
    public void setData(Object data) {
        if (data == null) {
            return;
        }

        Object object = null;
        if (data instanceof VideoDetailViewTool.ItemHolder) {
            VideoDetailViewTool.ItemHolder hold = (VideoDetailViewTool.ItemHolder) data;
            object = hold.data;
        } else if (data instanceof VideoDetailResponse) {
            object = (VideoDetailResponse) data;
        }
        if (object != null) {
            VideoDetailResponse rsp = (VideoDetailResponse) object;
            // The selector views are hidden on every bind, and the index text at 608 is still
            // updated while they are hidden.
            hideSelectViews();
            // vidItemExtInfo is dereferenced without a check and must be non-null.
            if (rsp != null && rsp.getVideoItem() != null) {
                videoItem = rsp.getVideoItem();

                // A zero recommend count shows empty text instead of "0".
                if (videoItem.vidItemExtInfo.recommendnum == 0) {
                    saveView.setText("");
                } else {
                    saveView.setText(StringUtils.formatPlayCount(videoItem.vidItemExtInfo.recommendnum));
                }
                // A negative share count is clamped to 0 in the item object itself. This method
                // does not set shareView's text.
                if (videoItem.vidItemExtInfo.sharenum < 0) {
                    videoItem.vidItemExtInfo.sharenum = 0;
                }

                // lastVideoIndex is zero-based and shown one-based, e.g. index 2 shows "3". At
                // index 0 the previous text is left in place.
                if(VideoDetailActivity.lastVideoIndex > 0)
                {
                    selectCurrentNumView.setText((VideoDetailActivity.lastVideoIndex + 1) + "");
                }
                saveView.setSelected(videoItem.vidItemExtInfo.recommend);

            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only save_view gets preReadType 261. Other clicks send an Action with the default type.
        // videoItem is null until a bind succeeds.
        Action action = new Action();
        switch (v.getId()) {
            case R.id.save_view:
                action.preReadType = 261;
                break;
            default:
                break;
        }

        if (actionListener != null) {
            actionListener.onViewActionClick(action, v, videoItem);
        }
    }
}
