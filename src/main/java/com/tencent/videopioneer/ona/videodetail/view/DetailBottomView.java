/*
 * Default bottom bar of the detail page, holding like, delete, emotion-input and more buttons.
 * init inflates the layout and points every button's clicks at onClick. onClick turns each click
 * into an Action whose preReadType names the button and sends it to the ViewActionListener along
 * with that button view. Clicks before setOnActionListener is called are dropped. SetData and
 * setThemeStyle are empty and getActionList returns null.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;

import java.util.ArrayList;

/**
 * 详情页底部显示的view
 * 默认显示的view，有点赞、删除、表情输入和更多等按钮
 *
 */

public class DetailBottomView extends RelativeLayout implements View.OnClickListener,IONAView {
	private Context context;
	
	private ViewActionListener actionListener;
	private ImageView likeView;
	private ImageView deleteView;
	private TextView expressEdit;
	private ImageView moreView;
	
	public DetailBottomView(Context context) {
		super(context);
		init(context);
	}
	
	public DetailBottomView(Context context,AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}
	
	public DetailBottomView(Context context,AttributeSet attrs,int defStyle)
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
		
		// Inflated into this view, so the four buttons are children of this layout and are found
		// by id below.
		View root=LayoutInflater.from(this.context).inflate(R.layout.vedio_detail_bottom_view_layout, this);
		
		//获取按钮
		likeView=(ImageView)root.findViewById(R.id.likeView);
		deleteView=(ImageView)root.findViewById(R.id.deleteView);
		expressEdit=(TextView)root.findViewById(R.id.express_edit);
		moreView=(ImageView)root.findViewById(R.id.moreView);
		
		//添加监听器
		likeView.setOnClickListener(this);
		deleteView.setOnClickListener(this);
		expressEdit.setOnClickListener(this);
		moreView.setOnClickListener(this);
		
	}
	
	
	/**
	 * 设置渲染数据，
	 */
	@Override
	public void SetData(Object data) {
		
		
	}

	/**
	 * 设置事件监听器
	 */
	@Override
	public void setOnActionListener(ViewActionListener actionListener) {
	
		this.actionListener=actionListener;
		
	}

	
	/**
	 * 设置主题style
	 */
	@Override
	public void setThemeStyle(UIStyle style) {
	
		
	}

	@Override
	public ArrayList getActionList() {
		
		return null;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// A new Action is built for every click, so each listener call gets its own object.
		Action action=new Action();
		switch (v.getId())
		{
		case R.id.express_edit: //3 表情按钮
            // The stored field is passed rather than v; both are the same button, since the case
            // matched its id.
            if(actionListener!=null)
            {
            	action.preReadType=3;
            	actionListener.onViewActionClick(action, expressEdit, null);
            }
			
			break;
			
		case R.id.likeView://1  赞按钮
			if(actionListener!=null)
			{
				action.preReadType=1;
				actionListener.onViewActionClick(action, likeView, null);
			}
			break;
			
		case R.id.deleteView://2 删除按钮
			if(actionListener!=null)
			{
				action.preReadType=2;
				actionListener.onViewActionClick(action, deleteView, null);
			
			}
			break;
			
		case R.id.moreView://4  更多按钮
			if(actionListener!=null)
			{
				action.preReadType=4;
				actionListener.onViewActionClick(action, moreView, null);
			
			}
			break;
			
		// Clicks from any other view are ignored.
		default:
			break;
		}
		
		
	}

}
