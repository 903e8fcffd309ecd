/*
 * Builds one recommended-interest card. The card has a clickable header, which shows a tag's
 * avatar, name, follower count and video count, and two thumbnail slots filled from the item's
 * first two videos. setData fills the views from an InterestItem and keeps its tag in mItem.
 * onClick later reads mItem to report the click and open that tag's second-level classification
 * page. A click before any tag has been stored therefore does nothing.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CircularBorderImageView;

public class RmdInterestItemView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;

    private RelativeLayout mHeadRL;
    private CircularBorderImageView mHeadIV;
    private ImageView mVplusIV;
    private TextView mTitleTV;
    private TextView mAttendNumTV;
    private TextView mVideoNumTV;
    private RmdInterestImgItemView mLeftImgItemView;
    private RmdInterestImgItemView mRightImgItemView;

    /**
     * Tag of the last non-null item given to setData. It stays null until then, onClick reads it,
     * and its type is passed on to both thumbnails.
     */
    private TagDiscoverItem mItem;

    public RmdInterestItemView(Context context) {
        super(context);
        init(context);
    }

    public RmdInterestItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as the root attaches the layout's children directly to this
        // RelativeLayout, so the findViewById lookups below search that tree.
        View view = LayoutInflater.from(context).inflate(R.layout.rmd_interest_item_view, this);
        mHeadRL = (RelativeLayout) view.findViewById(R.id.rl_rmd_interest_view);
        mHeadIV = (CircularBorderImageView) view.findViewById(R.id.iv_head);
        mVplusIV = (ImageView) view.findViewById(R.id.iv_icon);
        mTitleTV = (TextView) view.findViewById(R.id.tv_title);
        mAttendNumTV = (TextView) view.findViewById(R.id.tv_sub_title);
        mVideoNumTV = (TextView) view.findViewById(R.id.tv_video_num);
        mLeftImgItemView = (RmdInterestImgItemView) view.findViewById(R.id.left_img_item_view);
        mRightImgItemView = (RmdInterestImgItemView) view.findViewById(R.id.right_img_item_view);

        // Only the header is wired here; the thumbnail views receive the action listener through
        // their own setData.
        mHeadRL.setOnClickListener(this);
    }

    public void setData(com.tencent.videopioneer.ona.protocol.vidpioneer.InterestItem item, final ViewActionListener actionListener) {
        // A null item hides the whole card and returns before any view or mItem is touched.
        if (item == null) {
            this.setVisibility(View.GONE);
            return;
        } else {
            mItem = item.tag;
        }
        if (item.tag != null) {
            mTitleTV.setText(item.tag.strTagName);
            // Counts of 10000 or more go through StringUtils.formatPlayCount, and smaller counts
            // are printed as they are, e.g. 9999 shows as "9999人关注".
            if (item.tag.ddwFollowNum >= 10000) {
                mAttendNumTV.setText(StringUtils.formatPlayCount(item.tag.ddwFollowNum) + "人关注");
            } else {
                mAttendNumTV.setText(item.tag.ddwFollowNum + "人关注");
            }
            if (item.tag.vidNum >= 10000) {
                mVideoNumTV.setText(StringUtils.formatPlayCount(item.tag.vidNum) + "视频");
            } else {
                mVideoNumTV.setText(item.tag.vidNum + "视频");
            }

            // type "7" marks a V+ tag
            if ("7".equals(item.tag.type)) {
                mVplusIV.setVisibility(View.VISIBLE);
                // The avatar placeholder comes from the static options in SecClassTagDiscoverView:
                // optionVplus for V+ tags and optionInterest for all others.
                ImageLoaderUtils.displayWithOptions(item.tag.iconUrl, mHeadIV, SecClassTagDiscoverView.optionVplus);
            } else {
                mVplusIV.setVisibility(View.GONE);
                ImageLoaderUtils.displayWithOptions(item.tag.iconUrl, mHeadIV, SecClassTagDiscoverView.optionInterest);
            }
        }

        // Entry 0 fills the left thumbnail and entry 1 the right; a short list or a null entry
        // leaves that slot as it was. A null item.tag gives both calls a null type.
        if (item.videoList != null) {
            if (item.videoList.size() > 0 && item.videoList.get(0) != null) {
                mLeftImgItemView.setData(item.videoList.get(0), actionListener, mItem != null ? mItem.type : null);
            }
            if (item.videoList.size() > 1 && item.videoList.get(1) != null) {
                mRightImgItemView.setData(item.videoList.get(1), actionListener, mItem != null ? mItem.type : null);
            }
        }

    }

    @Override
    public void onClick(View v) {
        // A null mItem means setData never stored a tag, so there is nothing to report or open.
        if (mItem == null) {
            return;
        }
        // The header is the only view registered with this listener in init, so the single case
        // covers every click that arrives.
        switch (v.getId()) {
            case R.id.rl_rmd_interest_view:
                ReportUtils.reportClickWithTwoExtras("newInterests", "cellView", "", mItem.type);
                // The action receives the tag id, name and type, in that order, as its string
                // arguments.
                JumpUrlUtils.startAction("secondclassification", mContext, new String[]{mItem.strTagId, mItem.strTagName, mItem.type});
                break;
        }
    }
}
