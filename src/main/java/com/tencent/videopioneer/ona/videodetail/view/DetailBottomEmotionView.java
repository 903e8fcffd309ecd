/*
 * Bottom bar for choosing an emotion. It inflates a layout with a fold button and three emotion
 * buttons, and turns each click into an Action sent to the listener given through
 * setOnActionListener. An emotion click also plays a short scale pulse on the fold button. SetData
 * and setThemeStyle are empty and getActionList returns null.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;

import java.util.ArrayList;

/**
 * 选中了表情菜单才会显示的菜单
 */

public class DetailBottomEmotionView extends LinearLayout implements View.OnClickListener,IONAView {

	private Context context;
	private ViewActionListener actionListener;//事件监听器
	private ScaleAnimation clickAnimation;//动画
	private ImageView folderView;//表情折叠按钮
	
	public DetailBottomEmotionView(Context context) {
		super(context);
		init(context);
		
	}
	
	public DetailBottomEmotionView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public DetailBottomEmotionView(Context context,AttributeSet attrs,int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * 初始化
	 */
	private void init(Context context)
	{
		this.context=context;
		//折叠按钮
		View root=LayoutInflater.from(this.context).inflate(R.layout.detail_bottom_emotion_layout, this);
		folderView=(ImageView)root.findViewById(R.id.folderButton);
		folderView.setOnClickListener(this);
		
		//表情点击事件，目前是三个固定的表情
		root.findViewById(R.id.tv_emotion_a).setOnClickListener(this);
		root.findViewById(R.id.tv_emotion_b).setOnClickListener(this);
		root.findViewById(R.id.tv_emotion_c).setOnClickListener(this);
				
		//点击表情动画
		clickAnimation=new ScaleAnimation(0.9f,1.1f,0.9f,1.1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
		clickAnimation.setDuration(200);
		clickAnimation.setInterpolator(new AnticipateInterpolator());
		
	}
	
	/**
	 * 设置数据
	 */
	@Override
	public void SetData(Object data) {
	
		
	}

	/**
	 * 设置监听器
	 */
	@Override
	public void setOnActionListener(ViewActionListener actionListener) {
	
		this.actionListener=actionListener;
		
	}

	/**
	 * 设置主题
	 */
	@Override
	public void setThemeStyle(UIStyle style) {
	
		
	}

	@Override
	public ArrayList getActionList() {
		return null;
	}

	/**
	 * 事件响应
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.tv_emotion_a:
		case R.id.tv_emotion_b:
		case R.id.tv_emotion_c:
			// Without a listener a click does nothing, not even the animation.
			if(actionListener!=null)
			{	
				folderView.startAnimation(clickAnimation);
				Action action=new Action();
				// The three emotion buttons share preReadType 6; only the view passed along tells
				// them apart.
				action.preReadType=6;
				actionListener.onViewActionClick(action, v, null);
			}
			break;
		case R.id.folderButton:
			if(actionListener!=null)
			{
				Action action=new Action();
				action.preReadType=5;
				// The fold button sends preReadType 5 with itself as the view.
				actionListener.onViewActionClick(action, folderView, null);
			
			}
			break;
		}
		
	}
	
	

}
