/*
 * Supplies the short-video variant of DynamicBaseView: inflateView sets mIsShort to true and then
 * inflates item_dynamic_short_video into this view, so the flag and the attached layout always
 * agree.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.videopioneer.R;

public class DynamicShortView extends DynamicBaseView{

	public DynamicShortView(Context context) {
		super(context);
	}
	
	public DynamicShortView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	@Override
	protected View inflateView() {
		mIsShort = true;
		return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_short_video, this);
	}
}
