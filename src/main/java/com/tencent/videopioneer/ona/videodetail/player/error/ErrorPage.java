/*
 * A vertical, centred layout with three states: an error state (image plus styled tip text), a
 * loading state (spinner plus waiting text), or hidden. mStatus records the current state. The
 * click listener registered in initView forwards clicks to the one given through
 * setOnClickListener only in the error state. showErrorView and showLoadingView switch states, and
 * showLoadingView(false) hides the page.
 */
package com.tencent.videopioneer.ona.videodetail.player.error;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.qqlive.ona.view.LoadingView;

/**
 * 页面级错误显示，在播放失败｜播放需要等待，模块加载失败时候使用。
 * 页面级错误分Error与Waiting状态（loading） 状态、
 */
public class ErrorPage extends LinearLayout implements IErrorPage {

    /* view 状态 */
    private static final int HIDE = 0;       // 隐藏 
    /**
     * mStatus values; only ERROR lets clicks reach the external listener.
     */
    private static final int ERROR = 1;      // 错误
    private static final int WAITING = 2;    // 加载

    private Context mContext;
    //错误铺满屏幕视图
    private View mErrorImage;
    //正在加载圈圈
    private LoadingView mLoadingProgress;
    //错误提示的文字
    private TextView mLoadingTips;
    //用户点击事件
    private View.OnClickListener mOnExceptionClickListener;

    /**
     * Defaults to R.string.downloading; showLoadingView shows whatever this holds at call time.
     */
    private String mWaitingTips;

    private int mStatus;

    public ErrorPage(Context context) {
        super(context);
        initView(context);
    }

    public ErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    @SuppressLint("NewApi")
    public ErrorPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * initview
     *
     * @param context
     */
    protected void initView(Context context) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        mContext = context;

        LayoutInflater.from(context).inflate(R.layout.view_exception, this);
        // Registered through super because this class overrides setOnClickListener to only store
        // the external listener. Clicks while loading or hidden are dropped.
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExceptionClickListener != null
                        && mStatus == ERROR) {
                    mOnExceptionClickListener.onClick(v);
                }

            }
        });
        mErrorImage = findViewById(R.id.exception_error_static_loading);
        mLoadingTips = (TextView) findViewById(R.id.exception_error_loading_text);
        mLoadingProgress = (LoadingView) findViewById(R.id.exception_error_loading_view);

        mWaitingTips = context.getString(R.string.downloading);
        // Every constructor ends here, so a new page starts hidden until one of the show methods
        // is called.
        mStatus = HIDE;
        setVisibility(View.GONE);
    }

    /* 更新tips点击监听器 */
    @Override
    public void setOnClickListener(View.OnClickListener onExceptionTipsClickListener) {
        // Only swaps the stored listener; the view's real listener stays the forwarder from
        // initView.
        mOnExceptionClickListener = onExceptionTipsClickListener;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnExceptionClickListener;
    }

    /**
     * 获取等待中提示
     *
     * @return
     */
    public String getWaitingTips() {
        return mWaitingTips;
    }

    /**
     * 重新设置等待中提示
     *
     * @param waitingTips
     */
    public void setWaitingTips(String waitingTips) {
        mWaitingTips = waitingTips;
    }

    /**
     * 显示错误Exeception
     *
     * @param exceptionTips
     */
    @Override
    public void showErrorView(String exceptionTips) {
        // The status is set first, so clicks forward as soon as the page becomes visible.
        mStatus = ERROR;
        setVisibility(View.VISIBLE);
        if (!Utils.isEmpty(exceptionTips)) {
            mLoadingTips.setVisibility(View.VISIBLE);

            int indexOfReturn = exceptionTips.indexOf('\n');
            // With a newline, the first line is styled as a title in the title colour at 18dp. A
            // separate, non-empty last line gets the code colour. Example: "Load failed\nCheck
            // network\n(101.80)" styles characters 0–11 as the title and "(101.80)" in the code
            // colour.
            if (indexOfReturn != -1) {
                SpannableString spannableString = new SpannableString(exceptionTips);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.error_title_color)), 0, indexOfReturn, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, indexOfReturn, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int lastIndexOfReturn = exceptionTips.lastIndexOf('\n');

                // Requires a second newline that is not the final character, so a one-line body or
                // a trailing "\n" leaves the rest unstyled.
                if (indexOfReturn != lastIndexOfReturn && lastIndexOfReturn < exceptionTips.length() - 1) {

                    /** 最后一行为错误码 */
                    String lastText = exceptionTips.substring(lastIndexOfReturn + 1);
                    if (lastText.matches(".*[0-9]*.*")) {
                        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.error_code_color)), lastIndexOfReturn + 1, exceptionTips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                }

                mLoadingTips.setText(spannableString);
            } else {
                // Without a newline the whole text is styled as a title.
                SpannableString spannableString = new SpannableString(exceptionTips);
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.error_title_color)), 0, exceptionTips.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, exceptionTips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mLoadingTips.setText(spannableString);
            }
        } else {
            // An empty text hides the tip view, leaving only the error image.
            mLoadingTips.setVisibility(View.GONE);
        }
        mErrorImage.setVisibility(View.VISIBLE);

        // The spinner is stopped as well as hidden, so it does not keep running behind the error
        // image.
        mLoadingProgress.stopLoading();
        mLoadingProgress.setVisibility(View.GONE);
    }

    /**
     * 设置Exception状态
     *
     * @param isLoading
     */
    @Override
    public void showLoadingView(boolean isLoading) {
        // Loading shows the waiting text and the spinner and hides the error image, the reverse of
        // showErrorView.
        if (isLoading) {
            mStatus = WAITING;
            setVisibility(View.VISIBLE);
            mLoadingTips.setVisibility(View.VISIBLE);
            mLoadingTips.setText(mWaitingTips);

            mErrorImage.setVisibility(View.GONE);
            mLoadingProgress.startLoading();
            mLoadingProgress.setVisibility(View.VISIBLE);
        } else {
            // Hiding only stops the spinner and hides the page. Child visibility is left as is,
            // because each show method sets it again.
            mStatus = HIDE;
            setVisibility(View.GONE);
            mLoadingProgress.stopLoading();
        }
    }
}
