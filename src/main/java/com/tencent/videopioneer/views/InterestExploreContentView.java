package com.tencent.videopioneer.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.tencent.videopioneer.R;

/**
 * The content of the all-interests popup: a grid of every first-class tag (id grid).
 */
public class InterestExploreContentView extends FrameLayout {

	public InterestExploreContentView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.interest_explore_content_view, this);
	}
}
