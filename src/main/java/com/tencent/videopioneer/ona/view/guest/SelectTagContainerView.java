/*
 * A container holding an InterestTagGroupView of tags and a refresh button, inflated from
 * select_tag_container_with_refresh_btn. The constructor finds the views, builds the refresh
 * icon's rotation, then calls the overridable bindRefreshClick. By default a click asks the
 * RefreshProvider for a new list and swaps it into tagGroupView.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.R;

import java.util.ArrayList;

public class SelectTagContainerView extends RelativeLayout {
	
	protected static final String TAG = SelectTagContainerView.class.getSimpleName();
	
	protected Context context;
	
	protected View refreshView;
	InterestTagGroupView tagGroupView;
	
	protected View refreshIcon;
	protected RefreshProvider provider;
	
	protected AnimationSet rotateAnimationSet; 
	
	public SelectTagContainerView(Context context) {
		super(context);
		initView(context);
	}
	
	private void initView(Context context){
		this.context = context;
		View rootView = LayoutInflater.from(this.context).inflate(R.layout.select_tag_container_with_refresh_btn, this);
		refreshView = rootView.findViewById(R.id.refresh);
		refreshIcon = rootView.findViewById(R.id.refresh_icon);
		tagGroupView = (InterestTagGroupView)rootView.findViewById(R.id.tags);
		
		// One full turn about the view's centre that takes 1000 ms and is not kept after it ends;
		// subclasses run it on refreshIcon.
		RotateAnimation animation = new RotateAnimation(0.0f, +360.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, 
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(1000);
		animation.setFillAfter(false);
		rotateAnimationSet = new AnimationSet(true);
		rotateAnimationSet.addAnimation(animation);
		
		bindRefreshClick();
	}
	
	/**
	 * A hook run from the constructor, so overrides execute before any subclass constructor body,
	 * as RefreshableTagContainerView relies on.
	 */
	protected void bindRefreshClick(){
		refreshView.setOnClickListener(new RefreshButtonClickListener(this));
		
		return;
	}
	
	
	public InterestTagGroupView getTagGroupView(){
		return tagGroupView;
	}
	
	public void setDataProvider(RefreshProvider provider){
		this.provider = provider;
		
		return;
	}
	
	/**
	 * With the default click handler, onRefresh returns the tags that replace the current ones, or
	 * null to keep them.
	 */
	public interface RefreshProvider{
		public ArrayList onRefresh();
	}
}
