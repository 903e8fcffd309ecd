/*
 * Renders a header row of a title, an optional subtitle and a round avatar image, filled from a
 * RichReason through SetData or directly through the onlyShow methods. Each onlyShow method sets
 * the title text and toggles the right text, image and subtitle views to match its layout. Tapping
 * the avatar forwards a new Action plus the stored person id to the listener given by
 * setOnActionListener, so that listener should be set before clicks matter.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RichReason;
import com.tencent.videopioneer.views.CircularImageView;

import java.util.ArrayList;

/**
 * 通用的标题头模板
 */
public class ONACommonTitleView extends RelativeLayout implements IONAView, View.OnClickListener {

    private Context mContext;
    private TextView mTitleView;
    private CircularImageView mLeftImageView;
    private ViewActionListener mIActionListener;
    private TextView mRightView;
    private TextView mSubTitleView;

    /**
     * Image options for the avatar: the default user image for empty or failed URLs, the view
     * reset before each load, caching on disk and in memory, and decoding as RGB_565.
     */
    private DisplayImageOptions options;

    /**
     * Person id handed to the listener on avatar clicks; it stays 0 until SetData receives a
     * RichReason.
     */
    private long mPersonId;

    public ONACommonTitleView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public ONACommonTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {

        // Inflates the layout directly into this view, so the children found below are its own.
        View mContainerView = LayoutInflater.from(mContext).inflate(
                R.layout.common_title_layout, this);
        mTitleView = (TextView) mContainerView.findViewById(R.id.titleView);
        mRightView = (TextView) mContainerView.findViewById(R.id.rightView);
        // The avatar field is bound to the rightImageView id, the same id onClick checks.
        mLeftImageView = (CircularImageView) mContainerView.findViewById(R.id.rightImageView);
        mSubTitleView = (TextView) mContainerView.findViewById(R.id.subTitleView);
        mLeftImageView.setOnClickListener(this);

        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.default_user_image)
                .showImageOnFail(R.drawable.default_user_image)
                .resetViewBeforeLoading(true)
                .cacheOnDisk(true).cacheInMemory(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public void setOnActionListener(ViewActionListener l) {
        mIActionListener = l;
    }

    @Override
    public void SetData(Object struct) {
        // Any struct other than a non-null RichReason is ignored and leaves the view unchanged.
        if (struct != null && (struct instanceof RichReason)) {
            RichReason info = (RichReason)struct;
            mPersonId = info.person.actorId;
            onlyShowTitlesAndImage(info.person.actorName, info.person.faceImageUrl, info.content);
        }
    }

    /**
     * 显示标题
     *
     * @param text
     */
    public void onlyShowTitleView(String text) {
        mTitleView.setText(text);
        mTitleView.setVisibility(View.VISIBLE);
        mRightView.setVisibility(View.GONE);
        mLeftImageView.setVisibility(View.GONE);
    }

    /**
     * 显示标题加一张靠右边的图片
     *
     * @param text
     * @param url
     */
    public void onlyShowTitleViewAndImage(String text, String url) {

        mTitleView.setText(text);
        mTitleView.setVisibility(View.VISIBLE);
        // Loads without the shared options, so the default placeholder and caching settings built
        // in initView do not apply here.
        ImageLoader.getInstance().displayImage(url, mLeftImageView);
        mRightView.setVisibility(View.GONE);
        mLeftImageView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示名字加副标题
     *
     * @param text
     * @param url
     * @param subStr
     */
    public void onlyShowTitlesAndImage(String text, String url, String subStr) {

        // The title's visibility is left as it was, unlike in onlyShowTitleView.
        mTitleView.setText(text);
        ImageLoader.getInstance().displayImage(url, mLeftImageView, options);
        mRightView.setVisibility(View.GONE);
        mLeftImageView.setVisibility(View.VISIBLE);
        // With no subtitle the title takes the full height and is centered vertically; the other
        // branch does not restore the title's previous layout params.
        if (TextUtils.isEmpty(subStr)) {
            mSubTitleView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            mTitleView.setLayoutParams(params);
        } else {
            mSubTitleView.setVisibility(View.VISIBLE);
            mSubTitleView.setText(subStr);

        }

    }

    @Override
    public ArrayList<Action> getActionList() {
        // No actions are exposed; callers get null, not an empty list.
        return null;
    }

    @Override
    public void setThemeStyle(UIStyle style) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightImageView:

                // Clicks before a listener is set are dropped.
                if (mIActionListener != null) {
                    Action action = new Action();
                    action.preReadType = 10;
                    mIActionListener.onViewActionClick(action, mLeftImageView, mPersonId);
                }

                break;
            default:
                break;
        }
    }
}
