/*
 * Lists recommended interest classes as a row of radio tabs above a ViewPager with one
 * InterestClassFragment per class. onCreate builds the views, then loadData creates a
 * RecomClassListModel for the logged-in QQ uin, registers this activity as its listener and
 * refreshes it. onLoadFinish then either builds the tabs and pages or shows an error in the tip
 * view. Tab i gets view id i, and its fragment sits at page index i.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.qqlive.ona.error.NetworkErrorUtils;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.model.RecomClassListModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.vidpioneer.ClassInfo;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.ona.view.guest.InterestClassFragment;
import com.tencent.videopioneer.views.CommonTipsView;

import java.util.ArrayList;
import java.util.List;

public class VPlusListActivity extends CommonActivity implements
		BaseModel.IModelListener {
    /**
     * Kept index-aligned with classInfos: fragment i belongs to class i.
     */
    private List fragments = new ArrayList();
    private ArrayList classInfos;
    HorizontalScrollView tagScroll;
    CommonTipsView tipView;
	RadioGroup radioGroup;
	ViewPager viewPager;
	RecomClassListModel classModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_v_plus);
		initViews();
		loadData();
	}

    @Override
    public void onResume() {
        super.onResume();
        CriticalPathLog.setPageId("vplusPoolPage");
        MTAReport.reportUserEvent("video_pioneer_page_display");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }


	private void loadData() {
		loadClassList();
		if(classModel != null) {
			classModel.refreshData();
		}
	}

	/**
	 * With no uin, checkLogin may open LoginActivity and finish this one; classModel then stays
	 * null, so loadData skips the refresh. A non-numeric uin makes Long.valueOf throw
	 * NumberFormatException.
	 */
	private void loadClassList() {
		String strUin = LoginManager.getInstance().getQQUin();
		if (strUin != null && !strUin.equals(""))
		{
			long uin = Long.valueOf(strUin);
			classModel = new RecomClassListModel(uin);
		}
		else
		{
			checkLogin();
		}

		if(classModel != null) {
			classModel.register(this);
		}
	}

	private void initViews() {

        findViewById(R.id.close_view).setOnClickListener(new VPlusListClickListener(this));
		tagScroll = (HorizontalScrollView) findViewById(R.id.class_tags);
		radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		viewPager = (ViewPager) findViewById(R.id.viewPager);

		tipView = (CommonTipsView) findViewById(R.id.interest_tip_view);
		tipView.setOnRefreshListenser(new VPlusListRetryListener(this));
		tipView.showLoadingView(true);

	}

	/**
	 * A null list does nothing. For three classes, tabs get ids 0, 1 and 2 and fragments are added
	 * at indexes 0 to 2, so findViewById(0) below finds the first tab.
	 */
	private void showClassTabs(ArrayList _classInfos) {
		if (_classInfos != null) {
            classInfos = _classInfos;

			for (int i = 0; i < _classInfos.size(); i++) {
				RadioButton newTab = (RadioButton) LayoutInflater.from(this)
						.inflate(R.layout.v_plus_radio_button_layout, null);
				newTab.setText(((ClassInfo) _classInfos.get(i)).sClassName);
				newTab.setId(i);
				radioGroup.addView(newTab, DisplayUtils.dpIntToPx(this, 70),
						DisplayUtils.dpIntToPx(this, 45));
			}
			radioGroup.setOnCheckedChangeListener(new VPlusTabCheckedListener(this));

			// Checking the first tab after the listener is set makes the listener run for tab 0.
			RadioButton button = (RadioButton) radioGroup.findViewById(0);
			button.setChecked(true);

            for(int i=0; i<_classInfos.size(); i++) {
                fragments.add(InterestClassFragment.newInstance(((ClassInfo) _classInfos.get(i)).classId));
            }
			// The adapter is set only after fragments is filled, because getItem reads from that
			// list.
			viewPager.setAdapter(new ClassPagerAdapter(getSupportFragmentManager()));
			viewPager.setOnPageChangeListener(new VPlusPageChangeListener(this));
		}
	}

	@Override
	public void onBackPressed() {
		finishWithTransition();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(classModel != null) {
			classModel.unregister(this);
		}
	}

	/**
	 * overridePendingTransition right after finish sets the exit animation; onBackPressed uses
	 * this too.
	 */
	final void finishWithTransition() {
		finish();
		overridePendingTransition(R.anim.activity_2_enter_left_in,
				R.anim.activity_2_back_right_out);
	}


	@Override
	public void onLoadFinish(BaseModel model, int errCode,
			boolean isReloadTag, boolean fromCache, Object object) {
		// Zero means success; an empty list just clears the loading view and leaves no tabs.
		if (errCode == 0) {
			RecomClassListModel classListModel = (RecomClassListModel) model;
			if (classListModel.getDataList() != null
					&& classListModel.getDataList().size() > 0) {
				tipView.showLoadingView(false);
				showClassTabs(classListModel.getDataList());
			} else {
				tipView.showLoadingView(false);
			}
		} else {
			showError(errCode);
		}
	}

	/**
	 * Network errors are split by connectivity, and every message ends with the status code. For
	 * example, a network error while offline shows "网络不给力(status)" with the no-wifi image.
	 */
	private void showError(int status) {
		if (NetworkErrorUtils.isNetworkError(status)) {
			if (NetworkUtil.isNetworkActive(this)) {
				tipView.showErrorView("数据获取失败(" + status + ")", R.drawable.ic_blankpage_error);
			} else {
				tipView.showErrorView("网络不给力(" + status + ")", R.drawable.ic_blankpage_nowifi);
			}
		} else {
			tipView.showErrorView("数据获取失败(" + status + ")", R.drawable.ic_blankpage_error);
		}
	}

    /**
     * Returns true when the user was not logged in, in which case LoginActivity has been started
     * and this activity is finishing.
     */
    protected Boolean checkLogin() {
        if (!LoginManager.getInstance().isLogined()) {// 重新登录
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
            finish();
            return true;
        }
        return false;
    }

	private class ClassPagerAdapter extends FragmentPagerAdapter {

		public ClassPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
            // Positions past classInfos yield null; getCount uses the same size, so the pager
            // should not ask for them.
            if(classInfos != null && position<classInfos.size()) {
                return (Fragment) fragments.get(position);
            } else {
                return null;
            }
		}

		@Override
		public int getCount() {
			return classInfos != null ? classInfos.size() : 0;
		}
	}

}
