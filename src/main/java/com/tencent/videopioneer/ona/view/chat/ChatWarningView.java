/*
 * Shows a two-line notice in a chat, chosen by an Integer code passed to SetData. Code 1 and code
 * 2 each fill the title and body with fixed text. Any other number leaves both lines as they were,
 * and null input does nothing.
 */
package com.tencent.videopioneer.ona.view.chat;

import android.content.Context;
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

import java.util.ArrayList;

public class ChatWarningView extends RelativeLayout implements IONAView{

	private Context mContext;
	private TextView mWarningTitleView;
	private TextView mWarningContentView;
	
	public ChatWarningView(Context context) {
		super(context);
		initView(context);
	}

	public ChatWarningView(Context context, AttributeSet attrs) {
		super(context,attrs);
		initView(context);
	}

	public ChatWarningView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context){
		this.mContext = context;
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View parentView = inflater.inflate(R.layout.chat_warning_text_view, this);
		mWarningTitleView = (TextView)parentView.findViewById(R.id.warning_title);
		mWarningContentView = (TextView)parentView.findViewById(R.id.warning_content);
	}
	
	@Override
	public void setOnActionListener(ViewActionListener l) {
	}

	@Override
	public void SetData(Object struct) {
		// 1 表示对方已离开，2 表示视频已播完
		if(struct != null){
			// A non-null value that is not an Integer throws ClassCastException here.
			int type = (Integer) struct;
			// Codes other than 1 and 2 fall through without changing either text, so a reused view
			// keeps its earlier message.
			if(type == 1){
				mWarningTitleView.setText("TA已经离开了");
				mWarningContentView.setText("可以在个人的聊天列表中找到他");
			}else if(type == 2){
				mWarningTitleView.setText("视频已播完");
				mWarningContentView.setText("推出聊天后\n可以在个人的消息记录中找到他");
			}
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
