/*
 * List row for one recommended video, showing its cover, title, first discovery tag, play count
 * and duration. setData takes an ItemHolder whose first data element is a recVideoInfo and fills
 * the views. It then asks the hosting ParentActivity's detail fragment which video is playing and
 * which is queued next, and marks the row to match. Row clicks and tag clicks go through the two
 * package listeners, which read recInfo, position, context and actionListener from this view. A
 * row click does nothing until setOnActionListener has been called.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.TLTagView;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.recVideoInfo;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.ona.videodetail.view.MediaDetailViewFactory;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.util.DensityUtil;

public class RecommendVideoItemView extends IListItemBaseView {
    /**
     * context, recInfo, actionListener and position are package-visible because the row and tag
     * click listeners read them straight from this view.
     */
    Context context;
    recVideoInfo recInfo;
    ViewActionListener actionListener;
    private View topSpace;
    private ImageView coverImage;
    private ImageView statusIcon;
    private TextView titleView;
    private TLTagView tagView;
    private TextView playStatusView;
    private TextView durationView;
    private String videoId;

    private DisplayImageOptions imageOptions;

    /**
     * Sent as text in the row click's report parameters. It starts at -1 and nothing in this class
     * changes it.
     */
    int position = -1;

    public RecommendVideoItemView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        this.context = context;
        // Inflating with this view as parent attaches the layout directly to it, so root is this
        // view and all child ids are found under it.
        View root = LayoutInflater.from(this.context).inflate(R.layout.detail_recommend_info_layout, this);
        topSpace = root.findViewById(R.id.top_space);
        statusIcon = (ImageView) root.findViewById(R.id.play_status_icon);
        coverImage = (ImageView) root.findViewById(R.id.left_cover_img);
        titleView = (TextView) root.findViewById(R.id.cover_title);
        tagView = (TLTagView) root.findViewById(R.id.tag_name);
        playStatusView = (TextView) root.findViewById(R.id.paly_status);
        durationView = (TextView) root.findViewById(R.id.video_duration);
        setBackgroundColor(Color.WHITE);

        // The same placeholder drawable shows while loading, on failure and for an empty URL.
        // resetViewBeforeLoading clears a recycled row's old cover first, and RGB_565 with
        // integer-factor downsampling keeps each bitmap smaller in memory.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.bg_timeline_video_pic)
                .showImageOnFail(R.drawable.bg_timeline_video_pic)
                .showImageOnLoading(R.drawable.bg_timeline_video_pic)
                .resetViewBeforeLoading(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // The row listener is attached once here, while the tag listener is replaced on each
        // setData.
        root.setOnClickListener(new RecommendItemClickListener(this));
    }

    @Override
    public void setOnActionListener(ViewActionListener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * mType is taken from any ItemHolder. recInfo is replaced only when data[0] is a recVideoInfo,
     * and views change only when its videoInfo is non-null; otherwise a recycled row keeps what an
     * earlier bind showed.
     */
    @Override
    public void setData(Object data) {
        if (data != null && data instanceof MediaDetailViewFactory.ItemHolder) {
            MediaDetailViewFactory.ItemHolder holder = (MediaDetailViewFactory.ItemHolder) data;
            mType = holder.type;
            if (holder.data != null && holder.data.length > 0 && holder.data[0] instanceof recVideoInfo) {
                recInfo = (recVideoInfo) holder.data[0];
                if (recInfo.videoInfo != null) {
                    ImageLoaderUtils.displayWithOptions(recInfo.videoInfo.imageUrl, coverImage, imageOptions );
                    titleView.setText(recInfo.videoInfo.title);
                    //标签
                    if (recInfo.videoInfo.tagDiscoverList != null && recInfo.videoInfo.tagDiscoverList.size() > 0) {
                        String tagName = recInfo.videoInfo.tagDiscoverList.get(0).strTagName;
                        final String tagId = recInfo.videoInfo.tagDiscoverList.get(0).strTagId;
                        // The tag is capped at 200 dp, converted to pixels for the current screen
                        // density.
                        tagView.setMaxWidth(DensityUtil.dpToPx(getContext(), 200));
                        tagView.setData(recInfo.videoInfo.tagDiscoverList.get(0));
                        tagView.setVisibility(View.VISIBLE);
                        // A new listener captures this bind's tag id and name.
                        tagView.setOnClickListener(new RecommendTagClickListener(this, tagId, tagName));
                    }
                    else {
                        tagView.setVisibility(View.GONE);
                    }
                    //播放
                    if (!TextUtils.isEmpty(recInfo.allNumberDesc)) {
                        // The count text arrives preformatted, so an allNumberDesc of "300" shows
                        // as "300播放".
                        playStatusView.setText(recInfo.allNumberDesc + "播放");
                        playStatusView.setVisibility(VISIBLE);
                    } else {
                        playStatusView.setVisibility(GONE);
                    }
                    durationView.setText(recInfo.videoInfo.timeDesc);
                    // The status icon starts hidden on every bind and is shown again only by the
                    // playing or queued checks below, so a recycled row does not keep a stale
                    // icon.
                    statusIcon.setVisibility(View.GONE);
                    if (TextUtils.equals(recInfo.videoInfo.id, videoId)) {

                    }
                    // The view's context must be a ParentActivity, or the cast throws. Playing and
                    // queued videos are matched by vid, not by id.
                    RmdVideoItem playingVideo = ((ParentActivity) getContext()).getDetailFragment().getPlayingVideo();
                    if (playingVideo != null) {
                        if (TextUtils.equals(playingVideo.vid, recInfo.videoInfo.vid)) {
                            setViewSelected(true);
                            statusIcon.setBackgroundResource(R.drawable.dot_red);
                            statusIcon.setVisibility(View.VISIBLE);
                            durationView.setText("正在播放");
                        } else {
                            setViewSelected(false);
                        }
                    } else {
                        setViewSelected(false);
                    }
                    // This check runs after the playing check. A video that is both playing and
                    // queued keeps the highlighted title but ends with the queued icon and "即将播放"
                    // text.
                    RmdVideoItem mReadyPlayVideoItem = ((ParentActivity) getContext()).getDetailFragment().getPlayerInfo().mReadyPlayVideoItem;
                    if (mReadyPlayVideoItem != null && TextUtils.equals(mReadyPlayVideoItem.vid, recInfo.videoInfo.vid)) {
                        statusIcon.setBackgroundResource(R.drawable.icon_floor_video);
                        statusIcon.setVisibility(View.VISIBLE);
                        durationView.setText("即将播放");
                    }
                }
            }
        }
    }



    /**
     * Only the title color changes: color_dynamic_rate_text when selected, black otherwise.
     */
    public void setViewSelected(boolean select) {
        if (select) {
            titleView.setTextColor(context.getResources().getColor(R.color.color_dynamic_rate_text));
        } else {
            titleView.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    public void setSelectedId(String videoId) {
        this.videoId = videoId;
    }

    /**
     * Parses the video's recAlgInfo JSON into a TraceInfo and reports it with the video. It reads
     * recInfo.videoInfo, so setData must have bound a video first.
     */
    @Override
    public void mtaItemReport() {
        TraceInfo traceInfo = new TraceInfo();
        traceInfo.parseJson(recInfo.videoInfo.recAlgInfo);
        ReportUtils.reportRecommendVideo(recInfo.videoInfo, traceInfo);
    }

}
