/*
 * Extends HorizontalImageViews with settings for a head-image entry animation, kept as fields
 * filled through setters. The constructors start with index 0, an empty last URL and both flags
 * cleared.
 */
package com.tencent.videopioneer.ona.videodetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * 进场动画头像类
 */
public class HorizontalAnimationImageView extends HorizontalImageViews
{
	private int animationDirect;
	private String lastUrl;
	private int currentIndex;
	private int imageViewCount;
	private boolean looping;
	private boolean animating;

	public HorizontalAnimationImageView(Context context, AttributeSet attrs)  //头像容器
	{
		super(context, attrs);
		currentIndex = 0;
		lastUrl = "";
		looping = false;
		animating = false;
	}

	public HorizontalAnimationImageView(Context context, AttributeSet attrs, int defStyle)
	{
		
		super(context, attrs, defStyle);
		currentIndex = 0;
		lastUrl = "";
		looping = false;
		animating = false;
	}

	public void setImageViewCount(int imageViewCount){
		this.imageViewCount = imageViewCount;
	}
	
	public void setAnimationDirect(int animationDirect)
	{
		this.animationDirect = animationDirect;
	}

	
	public void setLastUrl(String lastUrl)
	{
		this.lastUrl = lastUrl;
	}

	public int getChildViewCount()
	{
		// Returns the child count of this view's first child, cast to ViewGroup, or 0 when there
		// is no first child.
		ViewGroup v = (ViewGroup)this.getChildAt(0);
		return v != null?v.getChildCount():0;
	}
}
