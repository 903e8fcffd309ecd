/*
 * Subtitle row with a left icon, a title and a count badge; the badge starts hidden until setCount
 * or showCountText is called. setCount also switches the title: zero shows the add-tags prompt and
 * keeps the badge invisible, while any other value shows "我关注的" with the count visible.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;

public class PersonalPageHostSubTitleView extends RelativeLayout {
	private static final String TAG = PersonalPageHostSubTitleView.class.getSimpleName();

	private Context context;
	private TextView titleText;
	private TextView countText;
	private ImageView leftIcon;

	public PersonalPageHostSubTitleView(Context context) {
		super(context);
		initView(context);
	}

	public PersonalPageHostSubTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PersonalPageHostSubTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater layoutInflater = LayoutInflater.from(this.context);
		View v = layoutInflater.inflate(R.layout.personal_host_sub_title_view_layout, this);
		titleText = (TextView) v.findViewById(R.id.sub_title_text);
		leftIcon = (ImageView) v.findViewById(R.id.left_icon);
		countText = (TextView) v.findViewById(R.id.count_text);
		countText.setVisibility(View.GONE);
	}

	public void setTitle(String titleTextStr) {
		titleText.setText(titleTextStr);
	}

	public void setLeftIcon(int id) {
		leftIcon.setImageResource(id);
	}

	public void setCount(int tagsCount) {
		// INVISIBLE rather than GONE keeps the badge's space, so the title does not move; the text
		// is still set to "0". Negative counts take the else branch and show, for example, "-1".
		if (tagsCount == 0) {
			titleText.setText(R.string.interest_tags_add);
			countText.setVisibility(View.INVISIBLE);
			countText.setText("" + tagsCount);
		} else {
			titleText.setText("我关注的");
			countText.setVisibility(View.VISIBLE);
			countText.setText("" + tagsCount);
		}
	}

	/**
	 * Shows any text in the badge and leaves the title unchanged.
	 */
	public void showCountText(String str) {
		countText.setVisibility(View.VISIBLE);
		countText.setText(str);
	}

}
