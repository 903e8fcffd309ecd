/*
 * Popup holding a reply choice and a like choice, shown above an anchor view. The constructor
 * builds the window once, and setAnchorView must be called before show, which reads the anchor's
 * size. setClickListener routes taps on both choices to one listener. The like label shows whether
 * the comment is already liked, and setHasUp switches it after a like.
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
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.util.DensityUtil;

/**
 * 评论赞和回复选择的弹框
 */
public class CommentUpTipsPopup {

    private Context context;
    private PopupWindow popupWindow;
    private View contentView;
    private TextView replyTextView;
    private TextView upTextView;
    private int anchorHeight;

    public CommentUpTipsPopup(Context context) {
        this.context = context;
        initPopup();
    }

    private View anchorView;

    /**
     * 弹框拉起点
     */
    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * 初始化弹框
     */
    public void initPopup() {
        // The views are inflated again on every call, but the window is created only once; show
        // passes the latest content view to it.
        contentView = LayoutInflater.from(context).inflate(R.layout.videoinfo_comment_up_tips, null);
        replyTextView = (TextView) contentView.findViewById(R.id.tv_reply);
        upTextView = (TextView) contentView.findViewById(R.id.tv_up);
        if (popupWindow == null) {
            // Fixed width of 240 dp; show uses the same value to centre the popup on the anchor.
            int width = DensityUtil.dip2px(context, 240.0F);
            popupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.getContentView().setFocusableInTouchMode(true);
            // Together with setOutsideTouchable, the background drawable lets a touch outside the
            // popup close it.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }
    }

    /**
     * 显示弹框
     *
     * @param hasUp 是否已经赞过
     */
    public void show(boolean hasUp, Boolean style) {
        if (popupWindow == null) return;
        if (hasUp) {
            upTextView.setText(context.getResources().getString(R.string.has_up_comment));
        } else {
            upTextView.setText(context.getResources().getString(R.string.comment_up));
        }

        if (popupWindow != null) popupWindow.setContentView(contentView);
        anchorHeight = anchorView.getHeight();
        int arrowHeight = DisplayUtils.getDimension(new int[]{R.attr.spacedp_40}, 80);
        if (popupWindow != null && !popupWindow.isShowing()) {
            // Example: a 600 px wide anchor and 240 dp = 480 px at density 2 give x = 300 - 240 =
            // 60, which centres the popup. y = -(arrowHeight + anchorHeight) lifts it from below
            // the anchor to above it. Nothing happens while the popup is already showing.
            popupWindow.showAsDropDown(anchorView, anchorView.getWidth() / 2 - DensityUtil.dip2px(context, 240.0F) / 2, -(arrowHeight + anchorHeight));
        }
    }

    public void setHasUp() {
        if (upTextView != null) {
            upTextView.setText(context.getResources().getString(R.string.has_up_comment));
        }
    }

    public boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void setClickListener(android.view.View.OnClickListener onClickListener) {
        if (onClickListener == null) {
            return;
        }
        if (replyTextView != null) replyTextView.setOnClickListener(onClickListener);
        if (upTextView != null) upTextView.setOnClickListener(onClickListener);
    }


}
