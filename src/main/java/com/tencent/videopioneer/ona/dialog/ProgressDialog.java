/*
 * A waiting dialog that shows an optional tip text and blocks the Back key release unless
 * setBackCancelable(true) was called. It dismisses only when owned by a live activity and showing,
 * and prints rather than throws any exception from dismissing.
 */
package com.tencent.videopioneer.ona.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.videopioneer.R;

/**
 * 加载等待对话框
 */
public class ProgressDialog  extends AlertDialog {
	
	private boolean backCancelable = false;
	private String tipText;
	
	public ProgressDialog(Context context, String tipText) {
		super(context);
		this.tipText = tipText;
		// Without an Activity context there is no owner activity, and dismiss() then never closes
		// the dialog.
		if (context instanceof Activity)
			setOwnerActivity((Activity) context);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		setCanceledOnTouchOutside(false);
	}
	
	private void initView() {
		setContentView(R.layout.ona_layout_progressdialog);
		// A null or empty tip leaves the text the layout supplies.
		if(!TextUtils.isEmpty(tipText)) {
			((TextView) findViewById(R.id.tipText)).setText(tipText);
		}
	}
	
	public void setBackCancelable(boolean backCancelable) {
		this.backCancelable = backCancelable;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (!backCancelable && keyCode == KeyEvent.KEYCODE_BACK)
			return true;

		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public void dismiss() {
		// An exception thrown while dismissing is printed and not rethrown.
		try{
			if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing()) {
				super.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
