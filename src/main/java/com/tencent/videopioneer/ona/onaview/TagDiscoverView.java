/*
 * Builds a vertical tag-discovery card: a padded RelativeLayout holding a
 * RefreshableTagContainerView and a title, followed by a 30-pixel spacer. setData passes the tag
 * list to the container and restores the group offset saved at the last refresh; the data provider
 * updates that offset on each refresh. Tag clicks open a secondary classification page, and
 * right-icon clicks on unselected tags go to an OnAddInterestTagListener.
 */
package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.ona.activity.LoginActivity;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscover;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.view.guest.FollowTagView;
import com.tencent.videopioneer.ona.view.guest.RefreshableTagContainerView;
import com.tencent.videopioneer.ona.view.guest.SelectTagContainerView;

import java.util.ArrayList;

public class TagDiscoverView extends LinearLayout implements IInterestItemView,FollowTagView.TagListener{
	
	private TextView mTitleTV;
	private OnAddInterestTagListener mOnAddInterestTagListener;
	private RelativeLayout mRelativeLayout;
	
	public TagDiscoverView(Context context) {
		super(context);
		// mContext must be set before init, which builds every child view with it.
		mContext = context;
		init();
	}
	
	
	RefreshableTagContainerView mTagView;
	
	private Context mContext;
	
	private final void addBlankView(){
    	View view = new View(mContext);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT, 30);
    	view.setLayoutParams(lp);
    	addView(view);
    }

	@Override
	public void init() {
		setOrientation(LinearLayout.VERTICAL);
		mTagView = new RefreshableTagContainerView(mContext);
		mRelativeLayout =new RelativeLayout(mContext);
		mRelativeLayout.setBackgroundColor(getResources().getColor(R.color.timeline_list_item_bg));
		mRelativeLayout.setPadding(30, 30, 30, 30);
		mRelativeLayout.addView(mTagView);
		
		mTitleTV = new TextView(mContext) ;
		mTitleTV.setText("根据您的口味为您推荐");
		mTitleTV.setTextColor(Color.parseColor("#434549"));
		mTitleTV.setTextSize(16);
		mTitleTV.setCompoundDrawablePadding(20);
		Drawable drawable = getResources().getDrawable(R.drawable.bg_title);
		// setCompoundDrawables draws using the drawable's own bounds, so without this call the
		// title icon would have zero size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
		mTitleTV.setCompoundDrawables(drawable, null, null, null);
		mRelativeLayout.addView(mTitleTV);
		this.addView(mRelativeLayout);
		addBlankView();
		
		
		// Must run after mTagView is created, since it registers on that container.
		initTagView();
		
	}

	@Override
	public void setData(JceStruct data) {
		TagDiscover tagDiscover = (TagDiscover)data;
		mTagView.setTags(tagDiscover.tagList, 5, 4);
		// Restores the offset only when it lies strictly between 0 and the tag count. With 10
		// tags, a shift of 3 is applied, while 0 or 10 leaves the container's own offset.
		if(mShift>0&& mShift<tagDiscover.tagList.size()){
			mTagView.setGroupShift(mShift);
		}
		if(!TextUtils.isEmpty(tagDiscover.title)){
			mTitleTV.setText(tagDiscover.title);
		}
		
	}
	
	
	 /**
	  * Shared between the refresh provider, which writes it, and setData, which reads it.
	  */
	 int mShift =0; 
	
	public void onRightIconClicked(int groupIndex, boolean choosed, TagDiscoverItem item) {
		onIconClicked(groupIndex, choosed, item);
	}

	public void onTagClicked(int groupIndex, boolean choosed, TagDiscoverItem item) {
		try {
			// The category id is the text after the last '=', so "x=y=12" gives "12". With no '='
			// the index is -1 and the whole id is used.
			int index = item.getStrTagId().lastIndexOf('=');
			String categoryID = item.getStrTagId().substring(index + 1);
			JumpUrlUtils.startAction("secondclassification", mContext, new String[]{item.strTagId,item.strTagName,categoryID});
		} catch (NumberFormatException e) {
		}
	}
	
	private void initTagView() {
		// Registers this view as the TagListener, so onTagClicked and onRightIconClicked receive
		// the group's events.
		mTagView.getTagGroupView().registerSelectionListener(TagDiscoverView.this);
		mTagView.setDataProvider(new SelectTagContainerView.RefreshProvider() {
			@Override
			public ArrayList onRefresh() {
				// Delegates to the container's own refresh, then records the new offset for the
				// next setData.
				ArrayList result = mTagView.onRefresh();
				mShift = mTagView.getGroupShift();
				return result;
			}
		});
	}
	
	private void onIconClicked(int groupIndex, boolean choosed, TagDiscoverItem item) {
		// The item is stored on every icon click. The listener fires only when the tag was not
		// already chosen and a listener has been set.
		mCurrentItem = item;
		if(!choosed){
			if (mOnAddInterestTagListener != null) {
				mOnAddInterestTagListener.onAddInterestTag(mCurrentItem);
			}
		}
	}
	
	private TagDiscoverItem mCurrentItem;
	public interface OnAddInterestTagListener{
		void onAddInterestTag(TagDiscoverItem item);
	}
	
	/**
	 * Returns true when the caller should not continue. With no network it shows a toast.
	 * Otherwise it refreshes the WeChat and QQ logins, and if there is still no local login it
	 * starts LoginActivity. It returns false only when online and logged in.
	 */
	public Boolean checkAndJmp2LoginPage(Context context) {
		Boolean shouldJmp = false;
		if (!NetworkUtil.isNetworkAvailable()) {
			ToastUtils.showShort(mContext, R.string.fancircle_network_tips);
			shouldJmp = true;
		} else {

			// 微信
			WXLoginManager.getInstance().refreshLogin();
			// QQ
			QQLoginManager.getInstance().refreshLogin();

			boolean isLoginLocal = LoginManager.getInstance().isLogined();
			if (!isLoginLocal) {
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				shouldJmp = true;
			}
		}
		return shouldJmp;

	}

	public void setOnAddInterestTagListener(OnAddInterestTagListener onAddInterestTagListener) {
		mOnAddInterestTagListener = onAddInterestTagListener;
	}
}
