/*
 * Shows a two-line "no search result" message in a vertical layout inflated when the view is
 * built. SetData accepts only ONANoSearchHit objects and fills both text views, using string
 * resources wherever the title or details are empty. Theme and action-listener calls are ignored,
 * and no actions are exposed.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.protocol.jce.ONANoSearchHit;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;

import java.util.ArrayList;

public class ONANoSearchHitView extends LinearLayout implements IONAView {

	/**
	 * The object last passed to SetData. It is compared by reference, so binding the same instance
	 * again skips the refill.
	 */
	private Object structHolder;
	private TextView tipsView0;
	private TextView tipsView1;

	public ONANoSearchHitView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	public ONANoSearchHitView(Context context) {
		super(context, null);
		init(context, null);
	}

	private void init(Context context, AttributeSet attrs) {
		setOrientation(LinearLayout.VERTICAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		View root = inflater.inflate(R.layout.ona_search_no_data_view, this);
		tipsView0 = (TextView) root.findViewById(R.id.first_tips);
		tipsView1 = (TextView) root.findViewById(R.id.second_tips);
	}

	@Override
	public void setThemeStyle(UIStyle uIStyle) {

	}

	@Override
	public void setOnActionListener(ViewActionListener actionListener) {

	}

	@Override
	public void SetData(Object obj) {
		if(obj != null && obj instanceof ONANoSearchHit) {
			// This is a reference check only, so a different object with equal contents is still
			// redrawn.
			if(obj != this.structHolder) {
				this.structHolder = obj;
				fillDataToView((ONANoSearchHit) structHolder);
			}
		}
	}

	/**
	 * Each line falls back on its own. For example, title "x" with empty details shows "x" and the
	 * search_no_video_tips string. Null input shows both default strings.
	 */
	public void fillDataToView(ONANoSearchHit noSearchHit) {
		if(noSearchHit != null) {
			if(!TextUtils.isEmpty(noSearchHit.title)) {
				tipsView0.setText(noSearchHit.title);
			} else {
				tipsView0.setText(R.string.search_no_video);
			}
			if(!TextUtils.isEmpty(noSearchHit.details)) {
				tipsView1.setText(noSearchHit.details);
			} else {
				tipsView1.setText(R.string.search_no_video_tips);
			}
		} else {
			tipsView0.setText(R.string.search_no_video);
			tipsView1.setText(R.string.search_no_video_tips);
		}
	}

	@Override
	public ArrayList getActionList() {
		return null;
	}
}
