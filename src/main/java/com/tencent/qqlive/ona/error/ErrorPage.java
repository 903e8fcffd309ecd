/*
 * Shows one of three states in a vertical, centered LinearLayout: hidden, an error with an image
 * and styled tip text, or waiting with a tip and an animated loading view. initView inflates the
 * layout, looks up the child views once and starts hidden; showErrorView and showLoadingView then
 * toggle those children and record the state in mStatus. A listener passed to setOnClickListener
 * is only stored, and the view's own click handler passes taps to it only while the error state is
 * showing.
 */
package com.tencent.qqlive.ona.error;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.qqlive.ona.view.LoadingView;
import com.tencent.videopioneer.R;

/**
 * 封装异常状态视图，包括Loading，Error 2种状态
 *
 */

public class ErrorPage extends LinearLayout implements IErrorPage{
	/**
	 * Values for mStatus: HIDE is set at construction and by showLoadingView(false), ERROR by
	 * showErrorView, and WAITING by showLoadingView(true).
	 */
	private final static int HIDE = 0;
	private final static int ERROR = 1;
	private final static int WAITING = 2;
	private int mStatus;

	public ErrorPage(Context context) {
		super(context);
		initView(context);
	}

	public ErrorPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}


	public ErrorPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	/**
	 * Each of the three constructors calls this, so every instance has its children looked up
	 * before any show method can run.
	 */
	protected void initView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);

		// Kept so showErrorView can resolve color resources later.
		mContext = context;
		View.inflate(context, R.layout.view_exception, this);
		// Calls super because this class overrides setOnClickListener to only store the listener,
		// and calling the override would not attach anything. Taps during waiting or hidden states
		// are dropped by the status check.
		super.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnExceptionClickListener != null && mStatus == ERROR) {
					mOnExceptionClickListener.onClick(v);
				}
			}
		});

		mErrorImage = findViewById(R.id.exception_error_static_loading);
		mLoadingTips = (TextView) findViewById(R.id.exception_error_loading_text);
		mLoadingProgress = (LoadingView) findViewById(R.id.exception_error_loading_view);
		// Default waiting text; it is read when showLoadingView(true) runs, so setWaitingTips must
		// come before that call to take effect.
		mWaitingTips = context.getString(R.string.downloading);

		// Starts hidden and GONE, so the page takes no layout space until a show method is called.
		mStatus = HIDE;
		setVisibility(View.GONE);
	}

	/**
	 * Overrides View's method: the listener is not attached to the view, only stored for the
	 * internal handler set up in initView.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener onExceptionTipsClickListener){
		mOnExceptionClickListener = onExceptionTipsClickListener;
	}

	public View.OnClickListener getOnClickListener(){
		return mOnExceptionClickListener;
	}

	public String getWaitingTips(){
		return mWaitingTips;
	}

	public void setWaitingTips(String waitingTips){
		mWaitingTips = waitingTips;
	}

	/**
	 * With a null or empty tip the text view is hidden. Otherwise the text before the first
	 * newline is styled as a title, and text after a later newline can get the error code color.
	 * For "Title\nBody\n1001", index is 5 and endIndex is 10, so the title spans 0 to 5 and the
	 * code span covers 11 to 16.
	 */
	@Override
	public void showErrorView(String exceptionTips) {
		mStatus = ERROR;
		setVisibility(View.VISIBLE);
		if (!Utils.isEmpty(exceptionTips)){
			mLoadingTips.setVisibility(View.VISIBLE);
			int index = exceptionTips.indexOf('\n');
			if (index != -1){
				SpannableString ss = new SpannableString(exceptionTips);
				ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.error_title_color));
				ss.setSpan(colorSpan1, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// The true flag makes 18 a size in density-independent pixels, not raw pixels.
				AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
				ss.setSpan(absoluteSizeSpan, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				int endIndex = exceptionTips.lastIndexOf('\n');
				// With a single newline, index equals endIndex, so only the title is styled and
				// the rest keeps the TextView's own look.
				if (index != endIndex ){
					if (endIndex < exceptionTips.length()-1 && exceptionTips.substring(endIndex+1).matches(".*[0-9]*.*")){
						ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.error_code_color));
						ss.setSpan(colorSpan2, endIndex+1, exceptionTips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
				mLoadingTips.setText(ss);
			}else{
				SpannableString ss = new SpannableString(exceptionTips);
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.error_title_color));
				ss.setSpan(colorSpan, 0, exceptionTips.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(18, true);
				ss.setSpan(absoluteSizeSpan, 0, exceptionTips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mLoadingTips.setText(ss);
			}

		}else{
			mLoadingTips.setVisibility(View.GONE);
		}

		// The error image replaces the loading view, which is stopped before it is hidden.
		mErrorImage.setVisibility(View.VISIBLE);
		mLoadingProgress.stopLoading();
		mLoadingProgress.setVisibility(View.GONE);
	}

	@Override
	public void showLoadingView(boolean isShow) {
		if (isShow){
			mStatus = WAITING;
			setVisibility(View.VISIBLE);
			mLoadingTips.setVisibility(View.VISIBLE);
			mLoadingTips.setText(mWaitingTips);
			mErrorImage.setVisibility(View.GONE);
			mLoadingProgress.startLoading();
			mLoadingProgress.setVisibility(View.VISIBLE);
		}else{
			mStatus = HIDE;
			setVisibility(View.GONE);
			mLoadingProgress.stopLoading();
		}
	}

	private Context mContext;
	private View mErrorImage;
	private LoadingView mLoadingProgress;
	private TextView mLoadingTips;
	private String mWaitingTips;
	private View.OnClickListener mOnExceptionClickListener;
}
