/*
 * Two-page screen for a user's interest tags: page 0 shows the tags already held and page 1
 * explores new ones. initViewPager depends on intViewPager having created the TagPagerAdapter
 * first. Indicator clicks, page swipes and onInterestChanged all go through switchTab. switchTab
 * keeps currentPage, the model's current tab, the indicator colours and the display report in
 * step, and it refreshes the fragment the adapter has cached. onLoadFinish handles replies from
 * the write-interest model: it reports added or cancelled tags and closes the page on errors,
 * after an add, or when no selected tags remain for a logged-in user.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.fragment.BaseFragment;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.model.PersonalInterestTagsModel;
import com.tencent.videopioneer.ona.model.WriteUsrInterForCommonModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.usr_interest.WriteUsrInterResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.JceClassParcelableWrapper;
import com.tencent.videopioneer.ona.utils.ReportUtils;
import com.tencent.videopioneer.ona.view.guest.MineInterestTagsFragment;
import com.tencent.videopioneer.ona.view.guest.InterestTagsExploreFragment;
import com.tencent.videopioneer.ona.view.guest.PersonalSelectTagView;
import com.tencent.videopioneer.views.headerpage.BaseHeaderViewpagerActivity;

import java.util.ArrayList;

public class InterestTagsActivity extends BaseHeaderViewpagerActivity 
implements BaseModel.IModelListener, MineInterestTagsFragment.OnAddInterestTagsFragmentEventListener, InterestTagsExploreFragment.OnAddTagsListener
{
	public static final String TAG = InterestTagsActivity.class.getSimpleName();
	/** The extra of the tags the page opens with; handleIntent reads it under TAG. */
	public static final String EXTRA_TAGS = TAG;

	private TextView mineIndicator;
	private TextView addIndicator;
	private TagPagerAdapter pagerAdapter;
	/**
	 * Index of the shown tab, 0 or 1. Only switchTab writes it, and the guards compare against it
	 * so that a tab already shown is not switched again.
	 */
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_interest_tags);
		
		initIndicators();
		initCloseView();
		initViewPager();	
		
		handleIntent(getIntent());
		ReportUtils.reportDisplay(TAG);
	}
	
	private void initIndicators(){
		mineIndicator = (TextView)mHeader.findViewById(R.id.select_interest_tags_mine_indicator);
		addIndicator = (TextView)mHeader.findViewById(R.id.select_interest_tags_add_indicator);
		bindIndicatorClicks();
	}
	
	private void bindIndicatorClicks(){
		mineIndicator.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tab state is switched before the pager moves, so the page listener finds
				// currentPage already at 0 and skips a second switchTab and report.
				if(currentPage != 0){
					switchTab(0);
					mViewPager.setCurrentItem(0);
				}
			}
		});
		
		addIndicator.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(currentPage != 1){
					switchTab(1);
					mViewPager.setCurrentItem(1);
				}
			}
		});		
	}
	
	private void initCloseView(){
		findViewById(R.id.closeView).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				closeActivity();
				// Called right after finish so that this slide animation replaces the default
				// closing transition.
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		closeActivity();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	final void closeActivity(){
		finish();
	}
	
	/**
	 * True only when the model holds at least one selected tag and a user id is set. A null or
	 * empty id gives false even when tags exist.
	 */
	private Boolean hasSelectedTags() {
		ArrayList selectedTags = PersonalInterestTagsModel.getInstance().getSelectedTags();
		if (selectedTags != null && selectedTags.size() > 0) {
			if (LoginManager.getInstance().getUserId() == null || LoginManager.getInstance().getUserId().equals("")) {
				return false;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * Any index other than 0 or 1 still stores the tab in the model and sends a report with an
	 * empty title, but it leaves currentPage and the colours unchanged.
	 */
	private void switchTab(int tabIndex){
		String title="";
		PersonalInterestTagsModel.getInstance().setCurrentTab(tabIndex);
		switch (tabIndex) {
		case 0:
			currentPage = 0;
			title = "MineTagPage";
			mineIndicator.setTextColor(getResources().getColor(R.color.select_interest_tags_indicator_selected));
			addIndicator.setTextColor(getResources().getColor(R.color.select_interest_tags_indicator_unselected));
			break;
		case 1:
			currentPage = 1;
			title = "NewTagPage";
			addIndicator.setTextColor(getResources().getColor(R.color.select_interest_tags_indicator_selected));
			mineIndicator.setTextColor(getResources().getColor(R.color.select_interest_tags_indicator_unselected));
			break;
		default:
			break;
		}
		MTAReport.reportUserEvent("video_pioneer_display","display_type",title);
		// Null when the adapter has not instantiated the page or has destroyed it, so no refresh
		// happens then.
		BaseFragment fragment = (BaseFragment)pagerAdapter.getCachedFragment(tabIndex);
		if(fragment != null){
			fragment.refresh();
		}
	}
	
	public int getCurrentPage(){
		return currentPage;
	}
	
	private void initViewPager(){
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int index) {
				// Swipes reach switchTab only when the page differs from currentPage. Clicks and
				// onInterestChanged update currentPage before moving the pager, so they do not
				// report twice.
				if(index == 0 && currentPage != 0){
					switchTab(0);
				}
				else if(index == 1 && currentPage != 1){
					switchTab(1);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	/**
	 * Opens the login page in place of this one when nobody is logged in, and then returns true.
	 */
	public Boolean checkLogin(Activity activity) {
		// When a user is logged in, nothing happens and false is returned. The activity that gets
		// finished is the one passed in, which need not be this one.
		if (!LoginManager.getInstance().isLogined()) {
			activity.startActivity(new Intent(activity, LoginActivity.class));
			activity.finish();
			return true;
		}
		return false;
	}

	private void handleIntent(Intent intent){
		if(intent!=null){
			// The extra is read under TAG, which has the same value as EXTRA_TAGS.
			ArrayList selectedTags = JceClassParcelableWrapper.transfer2JceClassArray(intent.getParcelableArrayListExtra(TAG));
			if(selectedTags.size() == 0){
			}
		}
	}

	@Override
	protected View initHeaderView() {
		return findViewById(R.id.select_interest_tags_header_view);
	}

	@Override
	protected PersonalSelectTagView intPagerSlidingTab() {
		// No sliding tab strip is used; the header's two indicators select the pages.
		return null;
	}

	@Override
	protected ViewPager intViewPager() {
		// The adapter is created here because initViewPager attaches pagerAdapter and would pass
		// null if this had not run first.
		pagerAdapter = new TagPagerAdapter(getSupportFragmentManager());
		return (ViewPager) findViewById(R.id.select_interest_tags_view_pager);
	}

	
	private class TagPagerAdapter extends FragmentPagerAdapter{
		/**
		 * Maps each page index to its live fragment. instantiateItem and destroyItem keep it in
		 * step, so switchTab can reach the fragments the pager holds.
		 */
		SparseArray<Fragment> fragments = new SparseArray<Fragment>();
		
		@Override
		public Fragment getItem(int pos) {
			Fragment f = null;
			switch (pos) {
			case 0:
				f = MineInterestTagsFragment.newInstance();
				break;
			case 1:				
			    f = InterestTagsExploreFragment.newInstance();
				break;
			default:
				break;
			}
			return f;
		}
		public TagPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return 2;
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super returns an existing fragment when the manager already has one, so caching here
			// also covers fragments that getItem never built.
			Fragment f = (Fragment) super.instantiateItem(container, position);
			fragments.put(position, f);
			return f;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			fragments.remove(position);
			super.destroyItem(container, position, object);
		}
		
		public Fragment getCachedFragment(int position){
			return fragments.get(position);
		}
	}

	@Override
	protected void headerScrollToMin(boolean isMin) {
	}


	@Override
	protected void headerScrollDis(float dis) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		CriticalPathLog.setPageId("InterestTagsActivity");
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onInterestChanged() {
		// Moves to the explore page, switching state before the pager moves so the page listener
		// does not switch again.
		switchTab(1);
        mViewPager.setCurrentItem(1);
	}

    @Override
    public void onLoadFinish(BaseModel dataModel, int errCode, boolean bRefresh, boolean bAppend, Object data) {
       // Any load error or missing model closes the page.
       if(errCode != 0 || dataModel == null){
           finish();
       }
       else{
           if(dataModel instanceof WriteUsrInterForCommonModel){
               WriteUsrInterResponse response = ((WriteUsrInterForCommonModel)dataModel).getResponse();
               // The reply's own non-zero errCode also closes the page.
               if(response.errCode != 0){
                   finish();
               }
               else{
                   ArrayList tags = response.getVecInterInfo();
                   // data must be a non-null Boolean. Going by the reports, true marks added tags,
                   // which closes the page, and false marks cancelled tags.
                   if((Boolean)data){
                       if(tags != null && tags.size() > 0){
                           MTAReport.reportUserEvent("video_pioneer_click", "click_type", "add_interest", "add_num", tags.size()+"","video_from","NewTagPage");
                       }
                       finish();
                   }
                   else{
                       if(tags != null && tags.size() > 0){
                           MTAReport.reportUserEvent("video_pioneer_click", "click_type", "cancel_interest", "cancel_num", tags.size()+"","video_from","MineTagPage");
                       }
                       // After a cancel, the page stays open only while a logged-in user still has
                       // selected tags. For example, cancelling the last tag leaves zero tags, and
                       // the page closes.
                       if(!hasSelectedTags()){
                           finish();
                       }                       
                   }
               }           
           }
       }
    }	

}
