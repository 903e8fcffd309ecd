/*
 * Displays one ONANewsItem as a row with a poster image, mark labels, up to two text lines and a
 * short play count. SetData stores the struct and calls fillDataToView only when a different
 * ONANewsItem instance arrives. fillDataToView first clears and hides the text and tag views, then
 * fills them from the item's poster. The single-line or multi-line mode and the ellipsis of each
 * text line depend on which lines are present and on whether a mark label with key 6 exists. A
 * click forwards item.action, together with the stored struct, to the listener set by
 * setOnActionListener, and getActionList exposes that same action. Image options are static and
 * built by the first instance.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.qq.taf.jce.JceStruct;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.MarkLabel;
import com.tencent.videopioneer.ona.protocol.jce.ONANewsItem;
import com.tencent.videopioneer.ona.protocol.jce.Poster;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.NumberFormatUtils;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;
import com.tencent.videopioneer.ona.view.MarkLabelView;
import com.tencent.videopioneer.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.Map;

/** 
 * 对应JCE的ONANewsItem结构
 */
public class ONANewsItemView extends RelativeLayout implements IONAView {
    private TextView subTitleView;
    private TextView titleView;
    private TextView mTvVideoTag;
    private ImageView mIconVideoTag;
    private MarkLabelView videoMarkbel;
    private ImageView videoIcon;
    private TextView txtViewCount;

    /** 视图数据持有结构体实例对象 */
    JceStruct structHolder;
    /** view分发事件监听 */
    ViewActionListener mListener;
    /**
     * Shared by every instance and built once, by the first instance whose init finds it null.
     */
    public static DisplayImageOptions options;
    /**
     * Any non-null style turns the title white in fillDataToView; the style's contents are not
     * read.
     */
    private UIStyle mStyle;

    public ONANewsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ONANewsItemView(Context context) {
        super(context, null);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.ona_layout_news, this);
        
        // The left padding comes from spacedp_13, and the top, right and bottom padding from
        // spacedp_9.
        int tdp9 = DisplayUtils.getDimension(new int[] { R.attr.spacedp_9 }, 18);
        setPadding(DisplayUtils.getDimension(new int[] { R.attr.spacedp_13 }, 26), tdp9,
                DisplayUtils.getDimension(new int[] { R.attr.spacedp_9 }, 18), tdp9);
        
        videoIcon = (ImageView) view.findViewById(R.id.item_videoicon);
        videoMarkbel = (MarkLabelView) view.findViewById(R.id.item_markbel);
        titleView = (TextView) view.findViewById(R.id.item_title);
        mTvVideoTag = (TextView) view.findViewById(R.id.video_tag);
        mIconVideoTag = (ImageView) view.findViewById(R.id.title_tag);
        subTitleView = (TextView) view.findViewById(R.id.item_subtitle);
        txtViewCount = (TextView) view.findViewById(R.id.item_viewcount);
        
        setBackgroundResource(R.drawable.search_selector_bk);
        
        if (options == null) {
            // The same default picture covers an empty URI, loading and failure. Resetting before
            // loading clears a reused view's old image, and RGB_565 uses two bytes per pixel
            // instead of four.
            options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.pic_bkd_default)
                .showImageOnLoading(R.drawable.pic_bkd_default)
                .showImageOnFail(R.drawable.pic_bkd_default)
                .resetViewBeforeLoading(true).cacheOnDisk(true)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        }

    }

    @Override
    public void setThemeStyle(UIStyle style) {
        mStyle = style;
    };

    /**
     * 添加点击事件监听
     * @param listener
     */
    @Override
    public void setOnActionListener(ViewActionListener listener) {
        this.mListener = listener;
    }

    /**
     * 返回该视图的动作列表
     * @return 动作列表，没有时为null
     */
    @Override
    public ArrayList getActionList() {
        ArrayList arrayList = null;
        // Returns null, not an empty list, when there is no action; otherwise returns a
        // one-element list.
        if (structHolder != null && structHolder instanceof ONANewsItem && ((ONANewsItem) structHolder).action != null) {
            arrayList = new ArrayList<Action>(); 
            arrayList.add(((ONANewsItem) structHolder).action);
        }
        return arrayList;
    }

    /**
     * setData的时候运行到
     */
    @Override
    public void SetData(Object object) {
        // Skips non-ONANewsItem objects and the instance already shown, so changing fields of the
        // same instance and passing it again does not redraw.
        if(object!=null && object instanceof ONANewsItem && object != structHolder){
            structHolder = (JceStruct) object;
            fillDataToView((ONANewsItem) structHolder);
        }
    }
    
    /**
     * 将JCE数据录入view
     * @param item
     */
    private void fillDataToView(final ONANewsItem item) {
        // Reset first so that a reused view keeps no text, labels or tags from the previous item
        // before the new values are applied.
        videoMarkbel.clear();
        titleView.setText("");
        titleView.setVisibility(View.GONE);
        subTitleView.setText("");
        subTitleView.setVisibility(View.GONE);
        txtViewCount.setText("");
        txtViewCount.setVisibility(View.GONE);
        mTvVideoTag.setVisibility(View.GONE);
        mIconVideoTag.setVisibility(View.GONE);

        if (mStyle != null) {
            titleView.setTextColor(Color.WHITE);
        }

        if (item != null) {
            final Poster poster = item.poster;
            if (poster != null) {
                Map<Integer , MarkLabel> markLabel = MarkLabelView
                        .toMarkLabelMap(poster.markLabelList);
                boolean firstLineEmpty = TextUtils.isEmpty(poster.firstLine);
                boolean SecondLineEmpty = TextUtils.isEmpty(poster.secondLine);

                // The label map is keyed by the integer 6; only a label under that key counts as
                // the title tag.
                boolean hasMarkLabel = (markLabel != null
                        && markLabel.size() > 0 && markLabel
                            .get(6) != null);

                if (!firstLineEmpty && hasMarkLabel) {
                    MarkLabel mark = markLabel
                            .get(6);
                    // The tag is drawn only when the first line has text. Type 2 goes into the
                    // image tag and any other type into the text tag.
                    if (mark.type == 2) {
                        MarkLabelView.fillLabel(mark, mIconVideoTag);
                    } else {
                        MarkLabelView.fillLabel(mark, mTvVideoTag);
                    }
                }

                // Four layouts are possible. With both lines, each is one line and the title
                // ellipsizes in the middle if tagged, at the end if not. With only the second
                // line, the subtitle gets up to two lines. With only the first line, the title is
                // one line if tagged, else up to two. With neither, both are hidden.
                if (!SecondLineEmpty) {
                    if (!firstLineEmpty) {//标题,字幕都存在
                        titleView.setSingleLine(true);
                        if (hasMarkLabel) {
                            titleView.setEllipsize(TruncateAt.MIDDLE);
                        } else {
                            titleView.setEllipsize(TruncateAt.END);
                        }
                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(Html.fromHtml(poster.firstLine));
                        subTitleView.setSingleLine(true);
                        subTitleView.setEllipsize(TruncateAt.MIDDLE);
                    } else {//没有标题
                        titleView.setVisibility(View.GONE);
                        subTitleView.setSingleLine(false);
                        subTitleView.setEllipsize(TruncateAt.END);
                        subTitleView.setMaxLines(2);
                    }
                    subTitleView.setVisibility(View.VISIBLE);
                    subTitleView.setText(Html.fromHtml(poster.secondLine));
                } else {//没有字幕
                    subTitleView.setVisibility(View.GONE);
                    if (!firstLineEmpty) {
                        if (hasMarkLabel) {
                            titleView.setSingleLine(true);
                            titleView.setEllipsize(TruncateAt.MIDDLE);
                        } else {
                            titleView.setSingleLine(false);
                            titleView.setEllipsize(TruncateAt.END);
                            titleView.setMaxLines(2);
                        }

                        titleView.setVisibility(View.VISIBLE);
                        titleView.setText(Html.fromHtml(poster.firstLine));
                    } else {
                        titleView.setVisibility(View.GONE);
                    }
                }

                // A count of zero or less hides the view; a positive count is shown in short form
                // by NumberFormatUtils.formatCountShort.
                if (poster.playCount>0) {
                    txtViewCount.setVisibility(View.VISIBLE);
                    txtViewCount.setText(NumberFormatUtils.formatCountShort(poster.playCount));
                } else {
                    txtViewCount.setVisibility(View.GONE);
                }
                
                if (poster.imageUiType != 10) {
                    // Mark labels are shown only when the list is non-empty. The image is loaded
                    // with the shared options for every type other than 10.
                    if (!TextFormatUtils.isEmptyCollection(poster.markLabelList)) {
                        videoMarkbel.setVisibility(View.VISIBLE);
                        videoMarkbel.setMarkLabels(poster.markLabelList);
                    }
                    videoIcon.setVisibility(View.VISIBLE);
                    ImageLoaderUtils.displayWithOptions(poster.imageUrl, videoIcon,options);
                } else {
                    //无图类型
                    videoMarkbel.setVisibility(View.GONE);
                    videoIcon.setVisibility(View.GONE);
                }
            }
            
            //点击监听事件
            this.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set after SetData. The
                    // struct passed along is whatever structHolder holds at that moment.
                    if(mListener != null && item.action != null){
                        mListener.onViewActionClick(item.action, v, structHolder);
                    }
                }
            });
        }
    }
}
