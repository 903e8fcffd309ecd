/*
 * Shows one recommended album as a single card inside the InterestItem frame, reading an
 * RmdVideoItem from the inherited mJceStruct. createItemView inflates the card and fills cover,
 * creator avatar and name, badge, title, video count, play count and like count. Both the header
 * and the card route clicks to clickEvent. clickEvent reports the click and, only while the
 * activity's detail is not ready, sends an Action with preReadType 290 to the listener. While
 * attached, the view listens on the default EventBus for AttendChangeEvent and adjusts the like
 * count for a matching cid.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.event.AttendChangeEvent;
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;
import com.tencent.videopioneer.views.CircularBorderImageView;

import de.greenrobot.event.EventBus;

public class OperateAlbumView extends InterestItem {
    private ImageView mCoverIV, mVplusImageView;
    private CircularBorderImageView mCircularIV;
    private TextView mAlbumNameTV, mPlayCountTV, mLikeCountTV, mAlbumNumTV, mDescTV, mCreatorTV;

    public OperateAlbumView(Context context) {
        super(context);
    }

    public OperateAlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean hideAllButton() {
        return false;
    }

    @Override
    protected String defaultHeadViewTitle() {
        return OPERATEALBUMVIEW;
    }

    @Override
    protected OnClickListener headOnClickListener() {
        return new OnClickListener() {
            @Override
            public void onClick(View view) {
                clickEvent();
            }
        };
    }

    /**
     * mContext must be a ParentActivity, or the cast throws. The click is reported whenever data
     * exists, even without a listener. When isDetailReady() is true, nothing is forwarded.
     */
    final void clickEvent() {
        if (null != mJceStruct) {
            ReportUtils.reportClick("relatedAlbum", "cellView");
            if (null != mActionListener) {
                Action action = new Action();
                if (!((ParentActivity) mContext).isDetailReady()) {
                    action.preReadType = 290;
                    if (null != mActionListener)
                        mActionListener.onViewActionClick(action, null, mJceStruct);
                }
            }
        }
    }

    /**
     * Besides returning a title, this sets mAllTV to checkTime when it is non-empty. It returns
     * the first non-empty richReasonList content, or null.
     */
    @Override
    protected String backgroundHeadViewTitle() {
        String riStr = null;
        if (null != mJceStruct && !TextUtils.isEmpty(((RmdVideoItem) mJceStruct).checkTime))
            mAllTV.setText(((RmdVideoItem) mJceStruct).checkTime);
        if (null != mJceStruct && null != ((RmdVideoItem) mJceStruct).richReasonList
                && ((RmdVideoItem) mJceStruct).richReasonList.size() > 0) {
            if (!TextUtils.isEmpty(((RmdVideoItem) mJceStruct).richReasonList.get(0).content))
                riStr = ((RmdVideoItem) mJceStruct).richReasonList.get(0).content;
        }
        return riStr;
    }

    @Override
    protected int getItemViewNum() {
        return 1;
    }

    @Override
    protected View createItemView(int n) {
        // With no data, a null view is returned.
        View mLayout = null;
        if (null != mJceStruct) {
            // The inherited head view is hidden because the card shows its own description.
            mHeadView.setVisibility(View.GONE);
            mLayout = LayoutInflater.from(mContext).inflate(R.layout.operate_album_view, null);
            mCoverIV = (ImageView) mLayout.findViewById(R.id.iv_cover);
            mVplusImageView = (ImageView) mLayout.findViewById(R.id.vplus_imageView);
            mCircularIV = (CircularBorderImageView) mLayout.findViewById(R.id.userHeadView);
            mAlbumNameTV = (TextView) mLayout.findViewById(R.id.tv_title);
            mPlayCountTV = (TextView) mLayout.findViewById(R.id.tv_playcount);
            mLikeCountTV = (TextView) mLayout.findViewById(R.id.tv_likecount);
            mAlbumNumTV = (TextView) mLayout.findViewById(R.id.tv_num);
            mDescTV = (TextView) mLayout.findViewById(R.id.tv_desc);
            mCreatorTV = (TextView) mLayout.findViewById(R.id.tv_creator_name);
            if (null != ((RmdVideoItem) mJceStruct).stCreatorInfo
                    && !TextUtils.isEmpty(((RmdVideoItem) mJceStruct).stCreatorInfo.name))
                mCreatorTV.setText(((RmdVideoItem) mJceStruct).stCreatorInfo.name);

            // The badge shows only when the creator has a non-empty usrId and usrType equals 1.
            if (null != ((RmdVideoItem) mJceStruct).stCreatorInfo
                    && !TextUtils.isEmpty(((RmdVideoItem) mJceStruct).stCreatorInfo.usrId)
                    && ((RmdVideoItem) mJceStruct).stCreatorInfo.usrType == 1) {
                mVplusImageView.setVisibility(View.VISIBLE);
            } else {
                mVplusImageView.setVisibility(View.GONE);
            }

            // Falls back to the OPERATEALBUMVIEW text when there is no reason or the first
            // reason's content is empty.
            if (null != mJceStruct && null != ((RmdVideoItem) mJceStruct).richReasonList
                    && ((RmdVideoItem) mJceStruct).richReasonList.size() > 0) {
                if (!TextUtils.isEmpty(((RmdVideoItem) mJceStruct).richReasonList.get(0).content)) {
                    mDescTV.setText(((RmdVideoItem) mJceStruct).richReasonList.get(0).content);
                } else {
                    mDescTV.setText(OPERATEALBUMVIEW);
                }
            } else {
                mDescTV.setText(OPERATEALBUMVIEW);
            }
            if (!TextUtils.isEmpty(((RmdVideoItem) mJceStruct).imageUrl))
                ImageLoaderUtils.displayWithOptions(((RmdVideoItem) mJceStruct).imageUrl, mCoverIV, HotItemView.options);
            // Counts above 99 are capped in the label; for example, 150 shows as "99+".
            if (((RmdVideoItem) mJceStruct).videoNum > 99) {
                mAlbumNumTV.setText("99+视频");
            } else {
                mAlbumNumTV.setText(((RmdVideoItem) mJceStruct).videoNum + "视频");
            }
            if (null != ((RmdVideoItem) mJceStruct).stCreatorInfo
                    && !TextUtils.isEmpty(((RmdVideoItem) mJceStruct).stCreatorInfo.url))
                ImageLoaderUtils.displayWithOptions(((RmdVideoItem) mJceStruct).stCreatorInfo.url, mCircularIV, HotItemView.tag_options);
            if (!TextUtils.isEmpty(((RmdVideoItem) mJceStruct).title))
                mAlbumNameTV.setText(((RmdVideoItem) mJceStruct).title);
            // vidItemExtInfo must be non-null here. Counts of 10000 or more go through
            // StringUtils.formatPlayCount, 0 hides the view, and anything else shows the raw
            // number.
            if (((RmdVideoItem) mJceStruct).vidItemExtInfo.watchedCount >= 10000) {
                mPlayCountTV.setText(StringUtils.formatPlayCount(((RmdVideoItem) mJceStruct).vidItemExtInfo.watchedCount) + "播放");
            } else if (((RmdVideoItem) mJceStruct).vidItemExtInfo.watchedCount == 0) {
                mPlayCountTV.setVisibility(View.GONE);
            } else {
                mPlayCountTV.setText(((RmdVideoItem) mJceStruct).vidItemExtInfo.watchedCount + "播放");
            }
            updateAttendNumView();
            mLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickEvent();
                }
            });
        }
        return mLayout;
    }

    /**
     * Visibility is set to VISIBLE first, so a count that rises from 0 after an event is shown
     * again. It uses the same thresholds as the play count.
     */
    private void updateAttendNumView() {
        mLikeCountTV.setVisibility(View.VISIBLE);
        if (((RmdVideoItem) mJceStruct).vidItemExtInfo.recommendnum >= 10000) {
            mLikeCountTV.setText(StringUtils.formatPlayCount(((RmdVideoItem) mJceStruct).vidItemExtInfo.recommendnum) + "喜欢");
        } else if (((RmdVideoItem) mJceStruct).vidItemExtInfo.recommendnum == 0) {
            mLikeCountTV.setVisibility(View.GONE);
        } else {
            mLikeCountTV.setText(((RmdVideoItem) mJceStruct).vidItemExtInfo.recommendnum + "喜欢");
        }
    }

    @Override
    protected boolean hideAllButtonRightArrow() {
        return true;
    }

    /**
     * The isRegistered check matters because a view can be attached again, and registering the
     * same subscriber twice with EventBus throws.
     */
    @Override
    protected void onAttachedToWindow() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * EventBus delivers events to this method by its onEvent name. A view no longer attached
     * unregisters itself and ignores the event. A matching cid moves recommendnum on the shared
     * data object by one. For example, 9999 plus one becomes 10000 and switches to the formatted
     * label, while dropping to 0 hides the count.
     */
    public void onEvent(AttendChangeEvent event) {
        if (!isAttachedToWindow()) {
            EventBus.getDefault().unregister(this);
            return;
        }
        if (null != event) {
            if (null != ((RmdVideoItem) mJceStruct).cid && null != event.cid
                    && TextUtils.equals(((RmdVideoItem) mJceStruct).cid, event.cid)) {
                if (event.isAttend) {
                    ((RmdVideoItem) mJceStruct).vidItemExtInfo.recommendnum += 1;
                } else {
                    ((RmdVideoItem) mJceStruct).vidItemExtInfo.recommendnum -= 1;
                }
                updateAttendNumView();
            }
        }
    }

    /**
     * Reports that the album card was displayed.
     */
    @Override
    public void mtaReport() {
        ReportUtils.reportDisplay("relatedAlbum");
    }
}
