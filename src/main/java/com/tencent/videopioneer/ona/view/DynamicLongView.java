/*
 * Supplies the long-video variant of DynamicBaseView: inflateView sets mIsShort to false and then
 * inflates item_dynamic_long_video into this view, so the flag and the attached layout always
 * agree.
 */
package com.tencent.videopioneer.ona.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.videopioneer.R;

public class DynamicLongView extends DynamicBaseView{

	public DynamicLongView(Context context) {
		super(context);
	}
	
	public DynamicLongView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}
	
	@Override
	protected View inflateView() {
		mIsShort = false;
		return LayoutInflater.from(getContext()).inflate(R.layout.item_dynamic_long_video, this);
	}
}
