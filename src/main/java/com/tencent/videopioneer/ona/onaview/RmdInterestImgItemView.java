/*
 * Tile for one recommended video in a two-column grid: a cover with a mask overlay, a duration
 * label and a title below. Sizes are fixed at construction from the screen width. setData binds an
 * RmdVideoItem and installs a click handler. The handler reports the click and forwards an Action
 * to the listener while the activity's detail is not ready.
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
import com.tencent.videopioneer.ona.activity.ParentActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.util.ImageLoaderUtils;

public class RmdInterestImgItemView extends RelativeLayout {
    /**
     * Cast to ParentActivity on click, so the view must be created with that kind of context.
     */
    Context mContext;
    ViewActionListener mActionListener;
    private ImageView mCoverIV, mMaskIV;
    private TextView mDurationTV, mTitleTV;

    public RmdInterestImgItemView(Context context) {
        super(context);
        init(context);
    }

    public RmdInterestImgItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.rmd_interest_img_item_view, this);
        mCoverIV = (ImageView) view.findViewById(R.id.imageview);
        mMaskIV = (ImageView) view.findViewById(R.id.mask);
        mDurationTV = (TextView) view.findViewById(R.id.tv_duration);
        mTitleTV = (TextView) view.findViewById(R.id.tv_title);

        // The screen width minus three 15dp gaps, halved with integer division. On a 1080px screen
        // at density 3, the gap is 45px, so the width is (1080 - 135) / 2 = 472.
        int itemWidth = (DisplayUtils.getScreenWidth(context) - 3 * DisplayUtils.dp2px(context, 15))/2;
        // Height is 9/16 of the width; 472 * 0.5625 = 265.5, truncated to 265. The same params
        // object is given to both the cover and the mask.
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(itemWidth, (int) (itemWidth * 0.5625f));
        mCoverIV.setLayoutParams(params1);
        mMaskIV.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(itemWidth, LayoutParams.WRAP_CONTENT);
        // Relies on the cover view having an id from the layout, so the title sits below it.
        params2.addRule(RelativeLayout.BELOW, mCoverIV.getId());
        // The 10 is raw pixels, not dp.
        params2.setMargins(0, 10, 0, 0);
        mTitleTV.setLayoutParams(params2);

    }

    /**
     * Null data only hides the tile. Nothing here sets visibility back to VISIBLE, so a hidden
     * tile stays hidden after later data.
     */
    public void setData(final RmdVideoItem data, ViewActionListener listener, final String tagType) {
        if (null == data) {
            setVisibility(View.GONE);
            return;
        }
        mActionListener = listener;
        ImageLoaderUtils.displayWithOptions(data.imageUrl, mCoverIV, HotItemView.options);
        mDurationTV.setText(data.timeDesc);
        mTitleTV.setText(data.title);
        // Each call replaces the click listener. The handler reads mActionListener when clicked,
        // so the latest listener passed in is used. The report and forwarding happen only while
        // isDetailReady() is false.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mActionListener) {
                    Action action = new Action();
                    if (!((ParentActivity) mContext).isDetailReady()) {
                        ReportUtils.reportClickWithTwoExtras("newInterests", "videoCell", "", tagType);
                        action.preReadType = 290;
                        if (null != mActionListener)
                            mActionListener.onViewActionClick(action, null, data);
                    }
                }
            }
        });
    }
}
