/*
 * A SelectTagContainerView that pages through tags held in its own InterestTagGroupAdapter instead
 * of swapping in new lists. It is its own RefreshProvider, so a refresh click spins the icon and
 * advances the adapter one page. Refreshing and shifting do nothing until setTags has created
 * tagAdapter.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Context;

import com.tencent.videopioneer.ona.adapter.InterestTagGroupAdapter;

import java.util.ArrayList;

public class RefreshableTagContainerView extends SelectTagContainerView 
	implements SelectTagContainerView.RefreshProvider, FollowTagView.TagListener{
	
	private InterestTagGroupAdapter tagAdapter;
	
	public RefreshableTagContainerView(Context context){
		super(context);
	}
	
	/**
	 * Called from the superclass constructor before this class's constructor body runs, so it may
	 * only rely on state the superclass has already set.
	 */
	@Override
	protected void bindRefreshClick() {
		setDataProvider(this);
		refreshView.setOnClickListener(new RefreshAnimationClickListener(this));
		bindRefresh();
		return;
	}
	
	
	public void setTags(ArrayList tags, int groupId, int limit){
		tagAdapter = new InterestTagGroupAdapter(context, limit);
		tagAdapter.setType(groupId);
		tagAdapter.addItems(tags);
		
		bindAdapter();
		
		return;
	}
	
	// Replacing the adapter must keep the selection listener that was registered before
	private void bindAdapter(){
		FollowTagView.TagListener listener = getTagGroupView().getSelectionListener();
		getTagGroupView().setAdapter(tagAdapter);
		getTagGroupView().registerSelectionListener(listener);
		
		return;
	}
	
	
	public void bindRefresh(){
		if(getTagGroupView() != null)
			getTagGroupView().registerSelectionListener(this);
	}

	/**
	 * Advances the adapter one page and returns an empty list; the animation listener that calls
	 * this does not use the result.
	 */
	@Override
	public ArrayList onRefresh() {
		if(tagAdapter != null)
			tagAdapter.nextPage();
		return new ArrayList();
	}
	
	public int getGroupShift(){
		return tagAdapter != null ? tagAdapter.getOffset() : 0;
	}
	
	public void setGroupShift(int shift){
		if(tagAdapter != null)
			tagAdapter.setOffset(shift);
		
		if(tagAdapter != null)
			tagAdapter.notifyDataSetChanged();
	}
}
