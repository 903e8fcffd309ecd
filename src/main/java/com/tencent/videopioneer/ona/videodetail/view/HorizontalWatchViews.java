/*
 * Shows a row of avatar images in an inflated container and can pulse one of them at random. The
 * constructors inflate the layout and read three styled attributes; a positive count makes
 * fillItems build that many item views, each sized and spaced by applyLayout. getHeadX picks a
 * random child other than the first and steps off the logged-in user's avatar, matched by view
 * tag. It then starts a scale pulse and returns that child's left edge. setChildListener sets one
 * click listener on every child but the first.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.VideoPioneerResources.StyleableIds;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.util.DensityUtil;

import java.util.ArrayList;
import java.util.Random;

/**
 * 头像容器类
 */
public class HorizontalWatchViews extends LinearLayout implements IONAView
{

	private Context context;
	private LinearLayout imageContainer;
	private int itemSize;
	private int itemSpacing;
	private View animatedView;                 //动画View
	private ScaleAnimation pulseAnimation;     //动态效果

	public HorizontalWatchViews(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		itemSize = 0;
		itemSpacing = 0;
		this.context = context;
		readAttributes(attrs);
	}
	
	/**
	 * 初始化头像容器属性
	 */
	@SuppressLint("NewApi")
	public HorizontalWatchViews(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		itemSize = 0;
		itemSpacing = 0;
		
		this.context = context;
		readAttributes(attrs);
	}

	
	/**
	 * 读取属性
	 */
	private void readAttributes(AttributeSet attrs)
	{
		LayoutInflater inflater = LayoutInflater.from(this.context);

		// The container is inflated before the attributes are read, because fillItems adds
		// children to imageContainer.
		View root = inflater.inflate(R.layout.horizontal_imageview_container_layout, this);
		imageContainer = (LinearLayout)root.findViewById(R.id.imageViewContainer);

		//自定义属性，设置属性
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.HorizontalImageViews);

		if(a != null)
		{
			// Index 0 is item size and 1 spacing, both in dp with -1 meaning unset; index 2 is how
			// many items to build up front.
			itemSize = a.getInt(0, -1);
			itemSpacing = a.getInt(1, -1);

			int itemCount = a.getInt(2, 0);

			if(itemCount > 0)
				fillItems(itemCount);

			// Releases the TypedArray; a must not be read after this.
			a.recycle();
		}
	}

	private void applyLayout(ImageView imageView)
	{

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		//尺寸，外边框，
		if(itemSize > -1)
		{
			// Side length is itemSize dp, or 30 dp when unset, converted through
			// DensityUtil.dipToPx.
			layoutParams.width = DensityUtil.dipToPx(context, itemSize);
			layoutParams.height = DensityUtil.dipToPx(context, itemSize);
		}
		else
		{
			layoutParams.width = DensityUtil.dipToPx(context, 30);
			layoutParams.height = DensityUtil.dipToPx(context, 30);
		}

		imageView.setLayoutParams(layoutParams);


		if(itemSpacing > -1)
		{
			// Each side gets a quarter of itemSpacing, integer-divided before conversion, e.g.
			// spacing 10 gives 2 dp per side and 4 dp between neighbours.
			layoutParams.leftMargin = DensityUtil.dipToPx(context, itemSpacing / 4);
			layoutParams.rightMargin = DensityUtil.dipToPx(context, itemSpacing / 4);
		}
		else
		{
			layoutParams.leftMargin = DensityUtil.dipToPx(context, 5)/2;
			layoutParams.rightMargin = DensityUtil.dipToPx(context, itemSpacing / 2);
		}

		imageView.setLayoutParams(layoutParams);
	}

	private View createItemView(String url)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.horizontal_item_watch_layout, null, false);
		ImageView imageView = (ImageView)view.findViewById(R.id.picView);

		ImageLoader.getInstance().displayImage(url, imageView);

		applyLayout(imageView);

		return view;
	}

	public void fillItems(int itemCount)
	{
		try
		{
			// Old items are cleared first, so afterwards the container holds itemCount children,
			// unless an exception ends the loop early and keeps those added so far.
			imageContainer.removeAllViews();

			//每个头像需要单独的View，同一个View不能重复添加
			for(int i = 0; i < itemCount; i++)
			{
				// Items are built with a null URL, so fillItems creates slots that carry no image
				// address.
				View itemView = createItemView(null);

				if(itemView != null)
					imageContainer.addView(itemView);
			}
		}catch(Exception e)
		{
			return;
		}
	}

	/**
	 * 头像动画，效果是缩小放大，
	 */
	public int getHeadX(){
		//初始化动画，大小放大动画
		if(pulseAnimation == null){
			// Created once and reused: scales from 90% to 126% about the center over 1000 ms.
			pulseAnimation = new ScaleAnimation(0.9f, 1.26f, 0.9f, 1.26f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			pulseAnimation.setDuration(1000);
			pulseAnimation.setInterpolator(new AnticipateInterpolator());
		}

		//如果上次做动画的View不为空，清除动画
		if(animatedView != null){
			// Only one avatar pulses at a time; the previous one stops before a new one is picked.
			animatedView.clearAnimation();
		}
		//随机选取一个头像（跳过第一个和当前登录用户）
		int cnt = imageContainer.getChildCount();
		int x = 0;
		if(cnt > 1){
			Random r = new Random();
			// nextInt(cnt) gives 0 to cnt-1, and 0 is moved to 1, so the first child never pulses
			// and index 1 is twice as likely; e.g. with cnt 4, draws 0 and 1 both give 1.
			int index = r.nextInt(cnt);
			if(index == 0)
				index = 1;
			animatedView = imageContainer.getChildAt(index);

			// Each child's tag is cast to String; with no logged-in account the tag is compared
			// with an empty string.
			String tag = (String) animatedView.getTag();
			InnerUserAccount loginAccount = LoginManager.getInstance().getUserAccount();
			if(TextUtils.equals(tag, loginAccount != null? loginAccount.getId() : "")){
				// Steps to the next avatar, or to the previous one when the user's is last; with
				// cnt 2 and index 1 there is no other choice, so 0 is returned without a pulse.
				if(index < cnt - 1){
					index++;
				}else{
					if(index > 1){
						index--;
					}else{
						return 0;
					}
				}
				animatedView = imageContainer.getChildAt(index);
			}
			animatedView.startAnimation(pulseAnimation);

			// getLeft is relative to imageContainer, so the result is an x offset inside the
			// container.
			x = imageContainer.getChildAt(index).getLeft();
		}else{
			// With zero or one avatar nothing pulses and 0 is returned.
			return 0;
		}

		return x;
	}

	@Override
	public void setOnActionListener(ViewActionListener actionListener) {
		
		
	}

	@Override
	public void SetData(Object data) {
		
		
	}

	@Override
	public ArrayList getActionList() {
		return null;
	}

	@Override
	public void setThemeStyle(UIStyle style) {
		
		
	}

	/**
	 * 设置头像点击监听
	 */
	public void setChildListener(android.view.View.OnClickListener listener) {
		
		if (null != imageContainer) {
			// Starts at 1, so the first child gets no listener, the same child getHeadX never
			// picks.
			for (int i = 1; i < imageContainer.getChildCount(); i++) {
				imageContainer.getChildAt(i).setOnClickListener(listener);
			}
		}
	}
}
