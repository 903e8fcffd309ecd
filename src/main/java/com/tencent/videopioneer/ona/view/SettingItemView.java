package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.VideoPioneerResources;

/**
 * One row of the settings screens: a label on the left, and on the right a text, an icon (a switch
 * whose selected state shows on or off, a check mark, a badge) or a progress wheel. The label, the
 * right text and the right icon come from the leftDesc, rightDesc and rightIcon attributes.
 */
public class SettingItemView extends RelativeLayout {
	private TextView leftText;
	private TextView rightText;
	private ImageView rightIcon;
	private ProgressBar progress;

	public SettingItemView(Context context) {
		super(context);
		init(context, null);
	}

	public SettingItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.setting_item_view, this);
		leftText = (TextView) findViewById(R.id.left_text);
		rightText = (TextView) findViewById(R.id.right_text);
		rightIcon = (ImageView) findViewById(R.id.right_icon);
		progress = (ProgressBar) findViewById(R.id.right_progress);
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, VideoPioneerResources.StyleableIds.SettingItemView);
			leftText.setText(ta.getString(VideoPioneerResources.StyleableIds.SettingItemView_leftDesc));
			showRightText(ta.getString(VideoPioneerResources.StyleableIds.SettingItemView_rightDesc));
			setRightIcon(ta.getResourceId(VideoPioneerResources.StyleableIds.SettingItemView_rightIcon, 0));
			ta.recycle();
		}
	}

	/** The right text view. */
	public TextView getRightTextView() {
		return rightText;
	}

	/** Sets the right text, and ends a progress wheel. */
	public void showRightText(String text) {
		progress.setVisibility(View.GONE);
		rightText.setText(text == null ? "" : text);
		rightText.setVisibility(View.VISIBLE);
	}

	public void setRightText(String text) {
		showRightText(text);
	}

	/** 0 hides the icon. */
	public void setRightIcon(int resId) {
		if (resId == 0) {
			rightIcon.setVisibility(View.GONE);
		} else {
			rightIcon.setImageResource(resId);
			rightIcon.setVisibility(View.VISIBLE);
		}
	}

	public void setRightIconSelect(boolean selected) {
		rightIcon.setSelected(selected);
	}

	public void showProgress() {
		rightText.setVisibility(View.GONE);
		progress.setVisibility(View.VISIBLE);
	}
}
