/*
 * Shows one of several placeholder states over content: an animated loading icon, an error icon
 * with an optional title and refresh text, or nothing. It can also cover the screen with a modal
 * loading popup. The status field records the active state: showLoadingView and showErrorView set
 * it together with child visibilities, while setStatus only stores a value. Taps reach the refresh
 * listener only while the error icon or refresh text is visible.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.VideoPioneerResources;
import com.tencent.videopioneer.ona.utils.TextFormatUtils;

/**
 * <p/>
 * 封装处理数据时的内容加载，无数据及处理错误UI控件
 */
public class CommonTipsView extends LinearLayout {

    /**
     * 页面逻辑申明
     */
    public final static int VIEW_GONE = 0x0000;
    /**
     * Status codes run from 0 to 4 in declaration order.
     */
    public final static int VIEW_LOAD = VIEW_GONE + 1;
    public final static int VIEW_ERROR = VIEW_LOAD + 1;
    public final static int VIEW_WARN = VIEW_ERROR + 1;
    public final static int VIEW_MODAL = VIEW_WARN + 1;  //模态窗口的加载

    /**
     * 错误图标
     */
    ImageView errorView;
    /**
     * 重新加载的按钮
     */
    TextView refreshView;
    /**
     * 提示
     */
    private TextView sttView;
    /**
     * 加载的控制图标
     */
    private ImageView loadingView;
    /**
     * 无数据的显示
     */
    private ImageView warningView;
    private ViewGroup holderView;
    private PopupWindow loadingPopWindow;
    private TextView titleView;
    
    private View mCommonTipsView;
    private int status = VIEW_GONE;
    private Context context;

    /**
     * VIEW_LOAD starts the loading animation. Any other value is only stored, and the view stays
     * hidden as init left it.
     */
    public CommonTipsView(Context context, int status) {
        super(context);
        init(context,  null);
        if (status == VIEW_LOAD) {
            showLoadingView(true);
        } else {
            setStatus(status);
        }
    }

    public CommonTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CommonTipsView(Context context, ViewGroup holderView) {
        super(context, null);
        init(context, null);
        attachToView(holderView);
    }

    public CommonTipsView(Context context) {
        super(context);
        init(context, null);
    }


    public int getStatus() {

        return status;


    }

    /**
     * Stores the value without changing any child visibility.
     */
    public void setStatus(int status) {

        this.status = status;


    }

    private void init(Context context, AttributeSet attrs) {
        
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        this.context = context;
        // When set, the attribute at index 1 supplies the background; otherwise white is used.
        TypedArray ta = context.obtainStyledAttributes(attrs, VideoPioneerResources.StyleableIds.commonTip);
        mCommonTipsView = LayoutInflater.from(context).inflate(R.layout.layout_tips_view, this, true);

        if (ta.hasValue(1)) {
            setBackgroundResource(ta.getResourceId(1, R.color.white));
        } else {
            setBackgroundResource(R.color.white);
        }
        ta.recycle();
        intViews();
        status = VIEW_GONE;

    }

    /**
     * Adds this view filling the holder and remembers the holder for dispatchFromView.
     */
    public void attachToView(ViewGroup holderView) {
        this.holderView = holderView;
        holderView.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Uses the holder saved by attachToView rather than its argument, and removes the child with
     * id tip_view if one is found.
     */
    public void dispatchFromView(ViewGroup holderView) {

        if (this.holderView != null && this.holderView.findViewById(R.id.tip_view) != null)
            this.holderView.removeView(this.holderView.findViewById(R.id.tip_view));

    }

    /**
     * 初始化xml中的部件
     */
    private void intViews() {

        errorView = (ImageView) mCommonTipsView.findViewById(R.id.erro_view);
        warningView = (ImageView) mCommonTipsView.findViewById(R.id.no_data_view);
        loadingView = (ImageView) mCommonTipsView.findViewById(R.id.view_4_loading);
        titleView = (TextView) mCommonTipsView.findViewById(R.id.title_text);
        refreshView = (TextView) mCommonTipsView.findViewById(R.id.refresh_text);
        sttView = (TextView) mCommonTipsView.findViewById(R.id.stt_text);

        // Starts hidden with status VIEW_GONE until a show method runs.
        showLoadingView(false);
        setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps on the whole view are forwarded only while the error icon or refresh text
                // is visible and a refresh listener is set.
                if ((refreshView.getVisibility() == View.VISIBLE || errorView.getVisibility() == View.VISIBLE) && mRefreshListener != null)
                    mRefreshListener.onClick(v);
            }
        });

    }

    public void showLoadingView(boolean isLoading) {
        if (isLoading) {
            status = VIEW_LOAD;
            errorView.setVisibility(View.GONE);
            warningView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            refreshView.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            startLoading();
            sttView.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
        } else {
            stopLoading();
            setVisibility(View.GONE);
            status = VIEW_GONE;
        }
    }

    private void stopLoading() {
        // Treats the loading image's drawable as an AnimationDrawable; a null drawable is skipped.
        AnimationDrawable an = (AnimationDrawable) loadingView.getDrawable();
        if (an != null) an.stop();
    }

    private void startLoading() {
        AnimationDrawable an = (AnimationDrawable) loadingView.getDrawable();
        if (an != null) an.start();
    }

    OnClickListener mRefreshListener;

    /**
     * 重新加载数据触发的点击事件
     *
     * @param refreshListener
     */
    public void setOnRefreshListenser(OnClickListener refreshListener) {
        mRefreshListener = refreshListener;

    }

    /**
     * 显示提示信息
     *
     * @param title    错误提示的信息
     * @param erroRes  错误提示的图标
     */
    public void showErrorView(int title, int erroRes) {
        // Resolves the string resource and delegates.
        showErrorView(context.getString(title), erroRes);
    }

    /**
     * 显示提示信息
     *
     * @param title   错误提示的信息
     * @param erroRes 错误提示的图标
     */
    public void showErrorView(String title, int erroRes) {
        // setBackgroundResource runs first, so if decoding the icon runs out of memory, the error
        // is caught before any status or visibility changes.
        try {
            errorView.setBackgroundResource(erroRes);
            status = VIEW_ERROR;
            setVisibility(View.VISIBLE);
            errorView.setVisibility(View.VISIBLE);
            warningView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            if (!TextFormatUtils.isEmptyString(title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
                // Refresh text appears only for ic_blankpage_nowifi with a non-empty title. An
                // empty title hides both the title and the refresh text, leaving just the icon.
                if (erroRes == R.drawable.ic_blankpage_nowifi) {
                    refreshView.setVisibility(View.VISIBLE);
                } else {
                    refreshView.setVisibility(View.GONE);
                }
            } else {
                titleView.setVisibility(View.GONE);
                refreshView.setVisibility(View.GONE);
            }
            sttView.setVisibility(View.GONE);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    public void setTitleViewTextSize(int size) {
        if(titleView!=null)
            titleView.setTextSize(size);
    }

    public void setSttViewTextSize(int size) {
        if(sttView!=null)
            sttView.setTextSize(size);
    }
    public boolean isErrorView() {
        return status == VIEW_ERROR;
    }

    /**
     * Returns the title text even while the title is hidden, so it can hold an earlier message.
     */
    public String getErrorTipText() {

        return titleView != null && titleView.getText() != null ? titleView.getText().toString() : null;
        
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        super.setOnClickListener(l);

        // Setting a click listener while an error is on screen also selects and focuses the error
        // icon.
        if (status == VIEW_ERROR) {
            if (errorView.isShown()) {
                errorView.setSelected(true);
                errorView.requestFocus();
            }
        }

    }

    public void showModalLoadingWindow(View showView) {
        // The popup is created on the first call and reused, so the layout inflated on later calls
        // goes unused. With a background set and outside touch enabled, touching outside dismisses
        // the focusable popup.
        showLoadingView(false);
        status = VIEW_MODAL;
        View popView = LayoutInflater.from(context).inflate(R.layout.modal_loading, null);
        if (loadingPopWindow == null) {
            loadingPopWindow = new PopupWindow(popView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        }
        loadingPopWindow.setOutsideTouchable(true);
        loadingPopWindow.setBackgroundDrawable(new BitmapDrawable());
        loadingPopWindow.update();
        loadingPopWindow.showAtLocation(showView, Gravity.CENTER, 0, 0);
    }
    public void closeModalLoadingWindow() {

        status = VIEW_GONE;
        if (loadingPopWindow != null && loadingPopWindow.isShowing())
            loadingPopWindow.dismiss();

    }

    public boolean isModalLoadingView() {

        // Checks the popup too, because a dismissal by outside touch leaves status at VIEW_MODAL.
        return status == VIEW_MODAL && loadingPopWindow !=null && loadingPopWindow.isShowing();

    }
    public void exitWithResetData() {
        // Only stops the loading animation; status and visibility are unchanged.
        stopLoading();
    }
}
