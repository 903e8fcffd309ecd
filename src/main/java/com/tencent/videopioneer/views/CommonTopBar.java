/*
 * A title bar whose back view and right text forward taps to a TopBarClickListener; right clicks
 * pass the bar itself. Child references are set only in onFinishInflate, so they stay null for a
 * bar built in code. setListener supplies the listener and both texts afterwards.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;

/**
 * 公共的Top Bar
 *
 */
public class CommonTopBar extends RelativeLayout {
    private View mBackView;
    private TextView mMiddleTextView;
    private TextView mRightview;
    TopBarClickListener mListener;

    public CommonTopBar(Context context) {
        super(context);
    }

    public CommonTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTopBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBackView = findViewById(R.id.top_bar_back);
        mMiddleTextView = (TextView) findViewById(R.id.top_bar_title);
        mRightview = (TextView) findViewById(R.id.top_bar_right_text);
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setListener are ignored.
                if (mListener != null) {
                    mListener.onBack();
                }
            }
        });
        mRightview.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRightClick(CommonTopBar.this);
                }
            }
        });
    }

    public void setListener(TopBarClickListener listener, String middle, String right) {
        mListener = listener;
        mMiddleTextView.setText(middle);
        mRightview.setText(right);
        // Non-empty right text makes the view visible, but it is never hidden here, so an empty
        // value keeps the earlier visibility.
        if (!TextUtils.isEmpty(right)) {
            mRightview.setVisibility(VISIBLE);
        }
    }

    public TextView getRightTextView() {
        return mRightview;
    }

    /**
     * Changes only the text and leaves visibility as it is.
     */
    public void setRightText(String text) {
        mRightview.setText(text);
    }

    public interface TopBarClickListener {
        void onBack();
        void onRightClick(CommonTopBar topBar);
    }
}
