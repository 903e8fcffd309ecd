/*
 * Shows a person's face image in a clickable frame inflated from star_info_layout. SetData stores
 * a PersonalInfo, loads its face image and hides the name text. Clicking anywhere on the view
 * sends a new Action with that person's actorId to the listener from setOnActionListener. The
 * click path reads the stored data, so SetData should run with a non-null PersonalInfo before the
 * view is clicked.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;

public class StarHeadProtraitView extends FrameLayout implements IONAView, View.OnClickListener {

    private View mLayoutView;
    private ImageView mHeadPortraitImg;
    private ImageView mDynamicArrowImg;
    private TextView mNameTxV;

    private int mImageWidth;
    private Context mContext;

    private PersonalInfo mData;
    private ViewActionListener mListener;

    public StarHeadProtraitView(Context context) {
        super(context);
        this.mContext = context;
        inflateViews();
    }

    public StarHeadProtraitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        inflateViews();
    }

    private void inflateViews() {

        mLayoutView = LayoutInflater.from(mContext).inflate(R.layout.star_info_layout, this);
        mHeadPortraitImg = (ImageView) mLayoutView.findViewById(R.id.headImageView);
        mNameTxV = (TextView) mLayoutView.findViewById(R.id.star_name_text);
        mDynamicArrowImg = (ImageView) mLayoutView.findViewById(R.id.dynamic_arrow);

        // The listener is on the whole frame, so any tap on the view counts, and the clicked view
        // passed on is this frame.
        setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            Action action = new Action();
            action.preReadType = 10;
            mListener.onViewActionClick(action, v, mData.actorId);
        }
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public void setImageWidth(int mImageWidth) {
        this.mImageWidth = mImageWidth;
    }

    @Override
    public void setOnActionListener(ViewActionListener l) {

        mListener = l;

    }

    @Override
    public void SetData(Object struct) {

        // Any struct that is not a PersonalInfo throws ClassCastException; null is stored and
        // skips the loading below.
        mData = (PersonalInfo) struct;
        if (mData != null) {
            // The name label is hidden whenever data arrives and is never filled with text.
            mNameTxV.setVisibility(View.GONE);
            ImageLoader.getInstance().displayImage(mData.faceImageUrl, mHeadPortraitImg);
        }
    }

    @Override
    public ArrayList<Action> getActionList() {
        // Returns null rather than an action list.
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle style) {

    }

}
