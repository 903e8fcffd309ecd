/*
 * Lets a logged-in user browse interest tags by top-level class through a horizontal row of radio
 * tabs, a ViewPager with one InterestTagFragment per class, and a drop-down grid listing every
 * class. onCreate builds the views. loadTags then either reuses the static tagList from an earlier
 * instance or creates an InterestFoundModel for the user's QQ uin and asks it for the class list,
 * whose reply arrives in onLoadFinish. Tabs, pager and grid share selectedIndex: checking a tab
 * moves the pager, a page change checks the matching tab, and either one refreshes the grid so the
 * selected class is highlighted. The show-all button toggles the grid popup and plays a rotate
 * animation whose end swaps the button icon.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.model.InterestFoundModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.InterestFoundResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.view.guest.InterestTagFragment;
import com.tencent.videopioneer.views.CommonTipsView;
import com.tencent.videopioneer.views.InterestExploreContentView;
import com.tencent.videopioneer.views.InterestExplorePopupWindow;

import java.util.ArrayList;
import java.util.List;

public class InterestExploreActivity extends CommonActivity implements View.OnClickListener, BaseModel.IModelListener {

	private CommonTipsView tipsView;

	/**
	 * Stays null when there is no uin, and loadTags, the retry in onClick and onDestroy all skip
	 * it in that case.
	 */
	private InterestFoundModel interestModel;

	//popup window
	private InterestExplorePopupWindow popupWindow;
	private GridView gridView;



	/**
	 * Static, so a class list fetched by one instance is reused by later instances through
	 * loadTags without a new request; onLoadFinish and showTags overwrite it.
	 */
	static ArrayList tagList = null;

	//data
	private TagGridAdapter gridAdapter;
	//top ui
	HorizontalScrollView tagScroll;
	RadioGroup radioGroup;
	ImageView showAllButton;
	ViewPager viewPager;
	/**
	 * Index of the current class. Radio ids equal tag indexes, so the checked id, the page index
	 * and the grid position are the same number.
	 */
	int selectedIndex;
	/**
	 * Whether the grid popup should be open; the popup's dismiss listener resets it, so a
	 * dismissal not made by togglePopup keeps it in step.
	 */
	boolean expanded = false;
	/**
	 * While this is false, each onResume sets the critical-path page id.
	 */
	boolean pageReady = false;

	/**
	 * The context is cast to Activity to set the transition, so callers must pass an Activity.
	 */
	public static void start(Context context) {
		if(context != null) {
			context.startActivity(new Intent(context, InterestExploreActivity.class));
			((Activity) context).overridePendingTransition(R.anim.activity_2_enter_right_in,
					R.anim.activity_2_back_left_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interest_exploring);
		overridePendingTransition(R.anim.activity_2_enter_right_in,
				R.anim.activity_2_back_left_out);
		initViews();
		loadTags();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(!pageReady) {
			CriticalPathLog.setPageId("interestPoolPage");
		}
		MTAReport.reportUserEvent("video_pioneer_page_display");
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(interestModel != null){
			interestModel.unregister(this);
		}
	}

	private void loadTags(){
		// The cached path needs gridAdapter, which initViews has already created earlier in
		// onCreate.
		if(tagList != null && gridAdapter != null) {
			showTags(tagList);
			gridAdapter.notifyDataSetChanged();
		}else{
			// requestTags may finish the screen and leave interestModel null, in which case no
			// request is sent.
			requestTags();
			if(interestModel != null){
				interestModel.requestClassList();
			}
		}
	}

	private void requestTags() {
		String uin = LoginManager.getInstance().getQQUin();
		// A missing or empty uin goes to checkLogin; otherwise the uin is parsed with
		// Long.valueOf, so it must be numeric.
		if(uin == null || uin.equals("")) {
			checkLogin();
		} else{
			interestModel = new InterestFoundModel(Long.valueOf(uin));
			interestModel.register(this);
		}
	}

	private void initViews() {
		findViewById(R.id.closeView).setOnClickListener(this);
		showAllButton = (ImageView)findViewById(R.id.show_all);
		showAllButton.setOnClickListener(this);
		tagScroll = (HorizontalScrollView)findViewById(R.id.class_tags);
		radioGroup = (RadioGroup)findViewById(R.id.radio_group);
		viewPager = (ViewPager)findViewById(R.id.viewPager);

		// The loading view shows until onLoadFinish. Because the refresh listener is this
		// activity, a tap on the tips view arrives in onClick as R.id.tip_view.
		tipsView = (CommonTipsView) findViewById(R.id.tip_view);
		tipsView.setOnRefreshListenser(this);
		tipsView.showLoadingView(true);

		InterestExploreContentView contentView = new InterestExploreContentView(this);
		gridView = (GridView) contentView.findViewById(R.id.grid);
		gridAdapter = new TagGridAdapter();
		gridView.setAdapter(gridAdapter);

		// The popup wraps contentView, whose grid lists the same tagList through gridAdapter.
		popupWindow = new InterestExplorePopupWindow(contentView);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				expanded = false;
				rotateShowAllButton(false);
			}
		});
	}

	private void showTags(ArrayList tagList){
		if(tagList != null){
			this.tagList = tagList;
			for(int i = 0; i < tagList.size(); ++i){
				RadioButton radio = (RadioButton)LayoutInflater.from(this).inflate(R.layout.interest_explore_radio_button_layout, null);
				radio.setText(((TagDiscoverItem)tagList.get(i)).strTagName);
				// The id equals the tag index; for example, the third tag gets id 2. That lets
				// findViewById(i) and getChildAt(i) reach the same button.
				radio.setId(i);

				// Each tab is 70 by 45 dp.
				radioGroup.addView(radio, DisplayUtils.dpIntToPx(InterestExploreActivity.this, 70), DisplayUtils.dpIntToPx(InterestExploreActivity.this, 45));
			}
			// The listener is attached before radio 0 is checked, so that initial check runs it
			// once with index 0.
			radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int index) {
					selectedIndex = index;
					viewPager.setCurrentItem(index);
					InterestExploreActivity.this.gridAdapter.notifyDataSetChanged();
					((RadioButton)radioGroup.findViewById(selectedIndex)).setSelected(true);
				}
			});
			((RadioButton)radioGroup.findViewById(0)).setChecked(true);


			// Fragments are built in tag order, so getItem(position) returns the fragment for the
			// tag at the same index.
			for(int i = 0; i < tagList.size(); ++i){
				fragments.add(InterestTagFragment.newInstance(((TagDiscoverItem)tagList.get(i)).strTagId));
			}
			viewPager.setAdapter(new TagFragmentAdapter(getSupportFragmentManager()));
			// support-v4 r7's ViewPager takes no page transformer, so pages slide without the fade.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){

				@Override
				public void onPageScrolled(int index, float page, int offset) {

				}

				@Override
				public void onPageSelected(int index) {
					// Checking an already checked radio does not fire onCheckedChanged again, and
					// setCurrentItem on the current page selects nothing new, so the tab-to-page
					// round trip stops after one pass.
					selectedIndex = index;
					((RadioButton)radioGroup.getChildAt(selectedIndex)).setChecked(true);
					InterestExploreActivity.this.gridAdapter.notifyDataSetChanged();
				}

				@Override
				public void onPageScrollStateChanged( int arg0) {
				}
			});
		}
	}

	private class TagFragmentAdapter extends android.support.v4.app.FragmentPagerAdapter {

		public TagFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Returns null for any position past the end of tagList.
			if(tagList != null && position < tagList.size()){
				fragment = (Fragment) fragments.get(position);
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return tagList != null ? tagList.size() : 0;
		}
	}

	/**
	 * One InterestTagFragment per class, filled by showTags in tag order.
	 */
	private List fragments = new ArrayList();

	/**
	 * Maps a page's offset to its alpha. Left of -1 is invisible. From -1 to 0 the page is opaque
	 * with its translation reset. From 0 to 1 alpha is 1 minus the offset, so 0.25 gives 0.75.
	 * Beyond 1 the page is opaque.
	 */
	public class FadePageTransformer {

		public void transformPage(View page, float position) {

			page.getWidth();

			if (position < -1) {
				com.nineoldandroids.view.ViewHelper.setAlpha(page, 0);
			} else if (position <= 0) {
				com.nineoldandroids.view.ViewHelper.setAlpha(page, 1);
				com.nineoldandroids.view.ViewHelper.setTranslationX(page,0);
			} else if (position <= 1) {
				com.nineoldandroids.view.ViewHelper.setAlpha(page, (1 - position));
			} else {
				com.nineoldandroids.view.ViewHelper.setAlpha(page, 1);
			}
		}
	}


	@Override
	public void onBackPressed() {
		exitPage();
	}

	/**
	 * Finishes first, then overrides the transition so the screen slides out to the right.
	 */
	private void exitPage(){
		finish();
		overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
	}

	/**
	 * When the user is not logged in, this opens LoginActivity, finishes this screen and returns
	 * true. Otherwise it returns false without acting, and requestTags still leaves interestModel
	 * null.
	 */
	private Boolean checkLogin() {
		if (!LoginManager.getInstance().isLogined()) {
			final Intent loginIntent = new Intent(InterestExploreActivity.this, LoginActivity.class);

			InterestExploreActivity.this.startActivity(loginIntent);
			InterestExploreActivity.this.finish();
			return true;
		}
		return false;
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean hasNextPage, boolean isReload, Object later) {
		tipsView.showLoadingView(false);


		// A non-zero code or a missing model shows the error view instead of tabs.
		if (errCode != 0 || model == null) {
			showError(errCode);
		}else{
			InterestFoundResponse response = ((InterestFoundModel)model).getResponse();
			// A failed or empty response builds no tabs and shows no error; the loading view is
			// already hidden.
			if(response != null && response.getErrCode() == 0 && response.getFristClassList() != null
					&& response.getFristClassList().size() > 0){
				tagList = response.getFristClassList();
				showTags(tagList);
				gridAdapter.notifyDataSetChanged();
			}
		}
	}

	private void showError(int errCode) {
		// A network-type error uses the no-network icon and message only when no network is
		// available. With a network available, or for any other code, the general failure icon is
		// used. The error code is appended in parentheses in every case.
		if (NetworkErrorUtils.isNetworkError(errCode)) {
			if (NetworkUtil.isNetworkAvailable(this)) {
				tipsView.showErrorView("\u6570\u636e\u83b7\u53d6\u5931\u8d25(" + errCode + ")", R.drawable.ic_blankpage_error);
			} else {
				tipsView.showErrorView("\u7f51\u7edc\u4e0d\u7ed9\u529b(" + errCode + ")", R.drawable.ic_blankpage_nowifi);
			}
		} else {
			tipsView.showErrorView("\u6570\u636e\u83b7\u53d6\u5931\u8d25(" + errCode + ")", R.drawable.ic_blankpage_error);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// A retry from the tips view is possible only when a model exists; it shows loading
			// again and repeats the class-list request.
			case R.id.tip_view:
				if (interestModel != null) {
					tipsView.showLoadingView(true);
					interestModel.requestClassList();
				}
				break;
			case R.id.closeView:
				exitPage();
				break;
			case R.id.show_all:
				togglePopup(!expanded);
				break;
		}
	}

	/**
	 * For example, calling with true while the popup is hidden shows it and plays its animation.
	 * If the popup is already in the requested state, only the button rotation plays.
	 */
	private void togglePopup(boolean expand){
		this.expanded = expand;
		rotateShowAllButton(expand);
		if(popupWindow.isShowing() && !expand){
			popupWindow.dismiss();
		}else if(!popupWindow.isShowing() && expand){
			popupWindow.showAsDropDown(showAllButton);
			popupWindow.startAnimation();
		}
	}

	/**
	 * Loads the expand or collapse rotation. When it ends, the icon is swapped to match and a drop
	 * animation plays on the button.
	 */
	final void rotateShowAllButton(final boolean expand){
		Animation anim = null;
		if(expand) {
			anim = AnimationUtils.loadAnimation(this, R.anim.show_all_interest_tags_button_rotate);
		}else{
			anim = AnimationUtils.loadAnimation(this, R.anim.show_all_interest_tags_button_hide_rotate);
		}
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(expand){
					showAllButton.setImageResource(R.drawable.ic_selectall_checked);
				}else{
					showAllButton.setImageResource(R.drawable.ic_selectall_uncheck);
				}
				Animation showAllButtonDropAnim = AnimationUtils.loadAnimation(InterestExploreActivity.this, R.anim.show_all_button_drop_down);

				showAllButton.startAnimation(showAllButtonDropAnim);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		showAllButton.startAnimation(anim);
	}


	public class TagGridAdapter extends BaseAdapter{


		@Override
		public int getCount() {
			// Returns 0 for a null or empty list.
			return tagList == null || tagList.size() == 0 ? 0 : tagList.size();
		}

		@Override
		public Object getItem(int position) {
			return tagList != null ? (TagDiscoverItem)tagList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A position outside the list returns null instead of a row.
			if(position >= 0 && position < tagList.size()){

				TagViewHolder holder = null;
				if(convertView == null){
					convertView = LayoutInflater.from(InterestExploreActivity.this).inflate(R.layout.all_interest_tags_grid_item, null, false);

					holder = new TagViewHolder();
					holder.nameView = (TextView)convertView.findViewById(R.id.interest_name);
					convertView.setTag(holder);
				}else{
					holder = (TagViewHolder)convertView.getTag();
				}

				// Only the row at selectedIndex is drawn as selected; notifyDataSetChanged calls
				// elsewhere re-run this check.
				if(position == selectedIndex ){
					holder.nameView.setSelected(true);
				}else{
					holder.nameView.setSelected(false);
				}

				holder.nameView.setText(((TagDiscoverItem) tagList.get(position)).strTagName);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Closes the popup, then checks the matching tab; the radio listener moves
						// the pager and refreshes the grid.
						togglePopup(false);
						((RadioButton)radioGroup.getChildAt(position)).setChecked(true);
					}
				});

			} else {
				convertView = null;
			}
			return convertView;
		}
	}



	/**
	 * Stored as the row view's tag so recycled rows skip findViewById.
	 */
	public static class TagViewHolder{
		public TextView nameView;
	}




}
