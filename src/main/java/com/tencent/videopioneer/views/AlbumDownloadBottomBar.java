/*
 * Two-button bottom bar whose child views are looked up in onFinishInflate, so it must be inflated
 * from XML that contains those ids before any setter is called. Tapping either button's parent
 * container reports LEFT or RIGHT to the single registered BottomBarListener, and with no listener
 * the tap does nothing. The text setters, the enable toggles and the right badge only change how
 * those views look and whether they are enabled.
 */
package com.tencent.videopioneer.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;

public class AlbumDownloadBottomBar extends RelativeLayout {
    /**
     * Values passed to BottomBarListener.onClick to say which side was tapped.
     */
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    BottomBarListener mListener;
    private TextView mLeftView;
    private TextView mRightView;
    private View mLeftParent;
    private View mRightParent;
    private TextView mLeftFlagTextView;
    private TextView mRightFlagTextView;

    public AlbumDownloadBottomBar(Context context) {
        super(context);
    }

    public AlbumDownloadBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumDownloadBottomBar(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(BottomBarListener listener, String leftText,
                            String rightText) {
        mListener = listener;
        mLeftView.setText(leftText);
        mRightView.setText(rightText);
    }

    public void setListener(BottomBarListener listener, String leftText,
                            String rightText, int textColor) {
        mListener = listener;
        mLeftView.setText(leftText);
        // Unlike the three-argument overload, this one also sets the right text colour. textColor
        // must be a colour resource id, not a colour value, because setRightText resolves it
        // through getResources().getColor.
        setRightText(rightText, textColor);
    }

    public void setLeftText(String text) {
        mLeftView.setText(text);
    }

    public void setRightText(String text, int textColor) {
        mRightView.setText(text);
        mRightView.setTextColor(getResources().getColor(textColor));
    }

    public String getLeftText() {
        return mLeftView.getText().toString();
    }

    public void setRightFlagText(String text) {
        // Null or empty text hides the right badge, and any other text shows it with that text.
        // The left badge looked up in onFinishInflate has no setter here.
        if (TextUtils.isEmpty(text)) {
            mRightFlagTextView.setVisibility(View.GONE);
        } else {
            mRightFlagTextView.setVisibility(View.VISIBLE);
            mRightFlagTextView.setText(text);
        }
    }

    public void setLeftEnable(boolean enable) {
        // Disabling the parent stops taps from reaching its click listener, and the label colour
        // switches between the two colour resources to show the state.
        mLeftParent.setEnabled(enable);
        int id = enable ? R.color.download_page_fragment_delete_normal : R
                .color.download_choice_bottom_disable;
        mLeftView.setTextColor(getContext().getResources().getColor(id));
    }

    public void setRightEnable(boolean enable) {
        mRightParent.setEnabled(enable);
        int id = enable ? R.color.download_page_fragment_delete_normal : R
                .color.download_choice_bottom_disable;
        mRightView.setTextColor(getContext().getResources().getColor(id));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLeftView = (TextView) findViewById(R.id.album_download_all);
        mRightView = (TextView) findViewById(R.id.album_download_manager);

        mLeftParent = findViewById(R.id.album_download_all_parent);
        // Listeners sit on the parent containers rather than on the TextViews, so the whole area
        // is tappable. mListener is read at click time, so setListener may be called any time
        // after inflation.
        mLeftParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(LEFT);
                }
            }
        });

        mRightParent = findViewById(R.id.album_download_manager_parent);
        mRightParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(RIGHT);
                }
            }
        });

        mLeftFlagTextView = (TextView) findViewById(R.id.left_new_message);
        mRightFlagTextView = (TextView) findViewById(R.id.right_new_message);
    }

    public interface BottomBarListener {
        void onClick(int where);
    }
}
