/*
 * Shows a 240dp-wide popup with a reply option and an up option, centered over a parent view and
 * raised above it. setParentView must be called before showCommentPopWindow, because showing reads
 * the parent's size. The up option reads as already upped either when shown with hasUp or after
 * updatePopWindow. setOnClickListener puts one listener on both options.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.utils.MobileUtil;

public class CommentUpPopWindow {
    private TextView tvReply;
    private TextView tvUp;
    private Context mContext;
    private PopupWindow commentPopWindow;

    private View commentUpTipsView;


    /**
     * The width used when building the popup is a local of the same name, not this field.
     */
    private int tipsWidth;
    private View parent;
    private int commentItemHeight;

    public CommentUpPopWindow(Context context) {
        mContext = context;
        initCommentView();
    }

    public void setParentView(View view) {
        parent = view;
    }

    /**
     * 初始化提示布局
     */
    public void initCommentView() {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        commentUpTipsView = mInflater.inflate(R.layout.videoinfo_comment_up_tips, null);
        tvReply = (TextView) commentUpTipsView.findViewById(R.id.tv_reply);
        tvUp = (TextView) commentUpTipsView.findViewById(R.id.tv_up);

        // The popup is built once per instance; the constructor calls this method.
        if (commentPopWindow == null) {
            int tipsWidth = MobileUtil.dip2px(mContext, 240);
            commentPopWindow = new PopupWindow(commentUpTipsView, tipsWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            commentPopWindow.setOutsideTouchable(true);
            // A focusable popup with outside touch enabled and a background drawable set is
            // dismissed by a touch outside it or by the back key.
            commentPopWindow.setFocusable(true);
            commentPopWindow.getContentView().setFocusableInTouchMode(true);
            commentPopWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    public void showCommentPopWindow(boolean hasUp, Boolean hasReport) {
        if (commentPopWindow != null) {
            if (hasUp) {
                tvUp.setText(mContext.getResources().getString(R.string.has_up_comment));
            } else {
                tvUp.setText(mContext.getResources().getString(R.string.comment_up));
            }
            if (commentPopWindow != null) {
                commentPopWindow.setContentView(commentUpTipsView);
            }
            // Read at show time so the offset matches the current item's height.
            commentItemHeight = parent.getHeight();
            int tipsHeight = AppUtils.getCurrentDimensionPixelSize(new int[]{R.attr.spacedp_40}, 80);
            // showAsDropDown anchors below the parent. For example, with parent width 1080 and
            // 240dp = 720px, x = 540 - 360 = 180, which centers the popup. A y of -(item height +
            // tips height) moves it from the parent's bottom up past its top.
            commentPopWindow.showAsDropDown(parent, parent.getWidth() / 2 - MobileUtil.dip2px(mContext, 240) / 2, -(commentItemHeight + tipsHeight));
        }
    }

    public void updatePopWindow() {
        if (tvUp != null)
            tvUp.setText(mContext.getResources().getString(R.string.has_up_comment));
    }

    public boolean isCommentPopWindowShowing() {
        return commentPopWindow != null ? commentPopWindow.isShowing() : false;
    }

    public void dismissCommentPopWindow() {
        if (commentPopWindow != null)
            commentPopWindow.dismiss();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        // A null listener is ignored, leaving any listeners set earlier in place.
        if (onClickListener != null) {
            if (tvReply != null)
                tvReply.setOnClickListener(onClickListener);
            if (tvUp != null)
                tvUp.setOnClickListener(onClickListener);
        }
    }

}
