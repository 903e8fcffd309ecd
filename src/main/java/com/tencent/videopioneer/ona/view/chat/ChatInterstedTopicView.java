/*
 * Shows an optional line of interest text inside a chat. SetData treats any non-null input as a
 * String. A non-empty string is shown and the view made visible. A null or empty value hides the
 * view with GONE, so it takes no layout space.
 */
package com.tencent.videopioneer.ona.view.chat;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.utils.QQLiveLog;

import java.util.ArrayList;

public class ChatInterstedTopicView extends RelativeLayout implements IONAView{
	
	private Context mContext;
	private TextView mInterstedView;
	private ViewActionListener mActionListener;
	
	public ChatInterstedTopicView(Context context) {
		super(context);
		initView(context);
	}

	public ChatInterstedTopicView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ChatInterstedTopicView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	private void initView(Context context) {
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View parentView = inflater.inflate(R.layout.chat_interested_view_layout, this);
		mInterstedView = (TextView) parentView.findViewById(R.id.interseted_view);
	}

	@Override
	public void setOnActionListener(ViewActionListener l) {
		// Only stores the listener; nothing in this class reads it.
		this.mActionListener = l;
	}

	@Override
	public void SetData(Object struct) {
		QQLiveLog.d("chatchat", "struct");
		if(struct != null){
			// A non-null value that is not a String throws ClassCastException here.
			String string = (String) struct;
			if(!TextUtils.isEmpty(string)){
				QQLiveLog.d("chatchat", "struct  is not");
				mInterstedView.setText(string);
				// Visibility is set again on every call, so a view that a recycled row hid earlier
				// becomes visible when text arrives.
				mInterstedView.setVisibility(View.VISIBLE);
			}
			else{
				mInterstedView.setVisibility(View.GONE);
			}
				
		}else{
			mInterstedView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setThemeStyle(UIStyle style) {

	}

	@Override
	public ArrayList<Action> getActionList() {
		return null;
	}

}
