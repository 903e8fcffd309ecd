/*
 * Binds a TagDiscoverItem to a row holding a title, icon, follow or interest count and a
 * CommonAttendView button. setData is the entry point: it hides the row for a missing item or
 * empty tag name, otherwise rebuilds the children from a layout chosen by the item's type. Each
 * builder inflates the layout, wires the row click to report and jump, and gives CommonAttendView
 * the module and item. It also registers a callback that rewrites the count text whenever the
 * attend button reports a changed item. mModule and mFromModule feed the click reports and the
 * jump arguments.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.TraceInfo;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class CommonAttendItemView extends AbstractAttendItemView {

    /**
     * Programmatic constructor that records the module name used in click reports and the attend
     * button's module type.
     */
    public CommonAttendItemView(Context context, String module) {
        super(context);
        mContext = context;
        mModule = module;
    }

    /**
     * XML-inflation constructor; it leaves mModule unset here, so module-dependent reporting
     * relies on whatever the superclass holds.
     */
    public CommonAttendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    /**
     * V+频道用的view
     */
    private void initVplusView(final TagDiscoverItem item) {
        // Clearing first keeps repeated setData calls on a reused row from stacking a second
        // inflated layout under the first.
        removeAllViews();
        // With a non-null root, inflate attaches the layout to this and returns this, so the click
        // listener below covers the whole row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.sec_class_tag_discover_vplus_item, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items without recommendation data get a plain click report; otherwise the JSON
                // is parsed into a TraceInfo and reported together with the tag id.
                if (TextUtils.isEmpty(item.recAlgInfo)) {
                    ReportUtils.reportClick(mModule, "cellView");
                } else {
                    TraceInfo traceInfo = new TraceInfo();
                    traceInfo.parseJson(item.recAlgInfo);
                    ReportUtils.reportClickWithStats(mModule, "cellView", traceInfo, item.strTagId);
                }
                // Jump arguments are positional: tag id, tag name, type, then the originating
                // module.
                JumpUrlUtils.startAction("secondclassification", mContext, new String[]{item.strTagId, item.strTagName, item.type, mFromModule});
            }
        });
        // The field is reassigned on every rebind, so it always points at the attend button of the
        // current layout.
        mCommonAttendView = (CommonAttendView) view.findViewById(R.id.tv_follow);
        final ImageView mImageView = (ImageView) view.findViewById(R.id.imageview);
        final TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView desView = (TextView) view.findViewById(R.id.tv_sub_title);
        final TextView attentView = (TextView) view.findViewById(R.id.tv_attent_num);
        mCommonAttendView.setModuleType(mModule);
        mCommonAttendView.setData(item, false);
        mCommonAttendView.setAttendBtnClickListener(new CommonAttendView.IAttendBtnClickListener() {

            @Override
            public void attendBtnClicked(TagDiscoverItem mediaInfo) {
                // Counts of 10000 and above go through formatPlayCount; smaller ones print raw,
                // e.g. 9999 becomes "9999人关注".
                if (mediaInfo != null && attentView != null) {
                    if (mediaInfo.ddwFollowNum >= 10000) {
                        attentView.setText(StringUtils.formatPlayCount(mediaInfo.ddwFollowNum) + "人关注");
                    } else {
                        attentView.setText(mediaInfo.ddwFollowNum + "人关注");
                    }
                }
            }
        });
        // The same avatar drawable covers loading, empty URL and failure, so the icon never shows
        // a stale bitmap from an earlier bind. RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_v_touxiang)
                .showImageForEmptyUri(R.drawable.icon_v_touxiang)
                .showImageOnFail(R.drawable.icon_v_touxiang)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderUtils.displayWithOptions(item.iconUrl, mImageView, options);

        // TextUtils.equals treats a null module as unequal, so the description shows when no
        // module was given.
        if (TextUtils.equals(mModule, "vplusRecommend")) {  //V+推荐模块不显示描述信息
            desView.setVisibility(View.GONE);
        } else {
            desView.setVisibility(View.VISIBLE);
            desView.setText(item.desc);
        }
        mTitle.setText(item.strTagName);
        // Initial count uses the same 10000 threshold as the button callback, keeping both texts
        // in one format.
        if (item.ddwFollowNum >= 10000) {
            attentView.setText(StringUtils.formatPlayCount(item.ddwFollowNum) + "人关注");
        } else {
            attentView.setText(item.ddwFollowNum + "人关注");
        }
    }

    /**
     * 兴趣用的view
     */
    private void initInterestView(final TagDiscoverItem item) {
        // Reuses the V+ layout, but its click reports never carry trace data and its count suffix
        // is 人感兴趣 instead of 人关注.
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.sec_class_tag_discover_vplus_item, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.reportClick(mModule, "cellView");
                JumpUrlUtils.startAction("secondclassification", mContext, new String[]{item.strTagId, item.strTagName, item.type, mFromModule});
            }
        });
        mCommonAttendView = (CommonAttendView) view.findViewById(R.id.tv_follow);
        final ImageView mImageView = (ImageView) view.findViewById(R.id.imageview);
        final TextView mTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView subTitleView = (TextView) view.findViewById(R.id.tv_sub_title);
        final TextView attentView = (TextView) view.findViewById(R.id.tv_attent_num);
        // The V+ cover overlay from the shared layout is hidden because interest tags use plain
        // icons.
        View vplusBackView = view.findViewById(R.id.iv_video_coverview_vplus);
        vplusBackView.setVisibility(View.GONE);
        mCommonAttendView.setModuleType(mModule);
        mCommonAttendView.setData(item, false);
        mCommonAttendView.setAttendBtnClickListener(new CommonAttendView.IAttendBtnClickListener() {

            @Override
            public void attendBtnClicked(TagDiscoverItem mediaInfo) {
                if (mediaInfo != null && attentView != null) {
                    if (mediaInfo.ddwFollowNum >= 10000) {
                        attentView.setText(StringUtils.formatPlayCount(mediaInfo.ddwFollowNum) + "人感兴趣");
                    } else {
                        attentView.setText(mediaInfo.ddwFollowNum + "人感兴趣");
                    }
                }
            }
        });
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_xingqu_default)
                .showImageForEmptyUri(R.drawable.icon_xingqu_default)
                .showImageOnFail(R.drawable.icon_xingqu_default)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoaderUtils.displayWithOptions(item.iconUrl, mImageView, options);
        mTitle.setText(item.strTagName);
        // Subtitle is always hidden here, regardless of module.
        subTitleView.setVisibility(View.GONE);
        if (item.ddwFollowNum >= 10000) {
            attentView.setText(StringUtils.formatPlayCount(item.ddwFollowNum) + "人感兴趣");
        } else {
            attentView.setText(item.ddwFollowNum + "人感兴趣");
        }
    }

    /**
     * Builds from common_attend_itemview instead; the subtitle view holds the count, and the
     * listener is attached before setData.
     */
    private void initView(final TagDiscoverItem item) {
        removeAllViews();
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_attend_itemview, this);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ReportUtils.reportClick(mModule, "cellView");
                JumpUrlUtils.startAction("secondclassification", mContext, new String[]{item.strTagId, item.strTagName, item.type, mFromModule});
            }
        });

        final TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        final TextView tvPlayCount = (TextView) view.findViewById(R.id.tv_sub_title);
        mCommonAttendView = (CommonAttendView) view.findViewById(R.id.commonAttendView);
        CommonAttendView.IAttendBtnClickListener attenListener = new CommonAttendView.IAttendBtnClickListener() {

            @Override
            public void attendBtnClicked(TagDiscoverItem mediaInfo) {
                // Here the callback dereferences mediaInfo directly, unlike the V+ and interest
                // builders, which check it first.
                if (mediaInfo.ddwFollowNum >= 10000) {
                    tvPlayCount.setText(StringUtils.formatPlayCount(mediaInfo.ddwFollowNum) + "人感兴趣");
                } else {
                    tvPlayCount.setText(mediaInfo.ddwFollowNum + "人感兴趣");
                }
            }
        };
        mCommonAttendView.setAttendBtnClickListener(attenListener);
        tvTitle.setText(item.strTagName);
        if (item.ddwFollowNum >= 10000) {
            tvPlayCount.setText(StringUtils.formatPlayCount(item.ddwFollowNum) + "人感兴趣");
        } else {
            tvPlayCount.setText(item.ddwFollowNum + "人感兴趣");
        }
        mCommonAttendView.setModuleType(mModule);
        mCommonAttendView.setData(item, false);
    }

    /**
     * Maps a page type to a page id; cases 5 and 6 also consult mPageType. Example: getPageId(5)
     * returns "Label_Related" when mPageType is 3 and "SecondHotFragment_Related" otherwise.
     * getPageId(8) returns "HotFragment", while 2 and any unlisted value return the empty string.
     */
    private String getPageId(int pageType) {
        String pageId = "";
        switch (pageType) {
            case 2:
                pageId = "";
                break;
            case 5:
                pageId = (mPageType == 3) ? "Label_Related" : "SecondHotFragment_Related";
                break;
            case 6:
                pageId = (mPageType == 3) ? "Label_Related" : "SecondHotFragment_Related";
                break;
            case 8:
                pageId = "HotFragment";
                break;
            default:
                break;
        }
        return pageId;
    }

    /**
     * Stores the value getPageId checks for its cases 5 and 6.
     */
    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    @Override
    public void setData(final TagDiscoverItem item) {
        //隐藏可能出现的非法数据
        if (item == null || TextUtils.isEmpty(item.strTagName)) {
            // An invalid item hides the row instead of leaving the views from a previous bind
            // visible.
            setVisibility(View.GONE);
            return;
        }

        // Visibility is restored explicitly because a reused row may have been hidden by an
        // earlier invalid item.
        setVisibility(View.VISIBLE);
        // Type "7" selects the V+ builder; any other type, including null, falls through to the
        // interest builder.
        if (TextUtils.equals(item.type, "7")) {  //V+频道的用户
            initVplusView(item);
        } else {
            initInterestView(item);
        }

    }
}
