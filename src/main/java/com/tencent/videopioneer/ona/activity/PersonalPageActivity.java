/*
 * Shows one person's profile page: a collapsing header view above a content fragment, with a
 * compact nickname bar that appears when the header is scrolled to its minimum. parseIntent reads
 * the target person from either an "actionUrl" query or plain extras, and checkIsHost then sets
 * isHost by comparing that id with the logged-in user's id. isHost decides which header layout
 * initHeaderView picks and whether the message and setting buttons stay visible. onCreate must run
 * parseIntent, then initViews, then bindPersonInfo, because the later steps read the fields the
 * earlier ones set. bindPersonInfo registers this activity as a login listener, and onDestroy
 * unregisters it.
 */
package com.tencent.videopioneer.ona.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.model.WriteUsrInterForCommonModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.view.guest.PersonalPageGuestFragment;
import com.tencent.videopioneer.ona.view.guest.PersonalPageGuestTitleView;
import com.tencent.videopioneer.ona.view.guest.PersonalPageTitleView;
import com.tencent.videopioneer.ona.view.guest.PersonalSelectTagView;
import com.tencent.videopioneer.views.headerpage.ScrollTabHolderFragment;
import com.tencent.videopioneer.views.headerpage.BaseHeaderViewpagerActivity;

import java.util.HashMap;

/**
 * 
 * 个人中心
 * 
 */
public class PersonalPageActivity extends BaseHeaderViewpagerActivity implements
		View.OnClickListener,LoginManager.ILoginManagerListener,ViewActionListener
		{

	/**
	 * Holds the same object as mHeader, cast to PersonalPageTitleView; it is assigned in
	 * initHeaderView and again in initViews.
	 */
	private PersonalPageTitleView titleView;
	private ImageView closeView, msgView, settingView;
	private TextView nickNameView;
	/**
	 * Comes from the URL's personId or the "personid" extra; it falls back to the logged-in user's
	 * id when the extra is absent.
	 */
	private long personId;
	private String personName;
	private String faceImageUrl;
	/**
	 * Set only on the extras path, defaulting to 1; on the actionUrl path it stays 0, so onPause
	 * overrides no transition.
	 */
	private int from;
	/**
	 * Reported to CriticalPathLog and recomputed on every onResume.
	 */
	private String pageId = "personalPage";
	/**
	 * True only when a user is logged in and that user's numeric id equals personId.
	 */
	private boolean isHost = false;
	private ScrollTabHolderFragment contentFragment;
	private String fromPage;
	/**
	 * Set by onViewActionClick from the integer param of a preReadType 1 action.
	 */
	private boolean allSelected = false;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parseIntent has to run before the layout and the views are built, because initViews and
		// initHeaderView branch on the isHost value it sets.
		if (!parseIntent(getIntent())) {
			finish();
			return;
		}
		setContentView(R.layout.personal_page_layout);
		initViews();
		bindPersonInfo();
	}

	/**
	 * 绑定数据
	 */
	private void bindPersonInfo() {
		// Seeds the header with the id, name and avatar URL from the intent; loadPersonInfo is
		// then asked to load the person's info by id.
		PersonalInfo info= new PersonalInfo();
		info.actorId=personId;
		info.actorName=personName;
		info.faceImageUrl=faceImageUrl;
		// Paired with unregister in onDestroy; refreshInfo calls this method again, which calls
		// register again.
		LoginManager.getInstance().register(this);
		if (isHost) {
			titleView.SetData(info);
			titleView.loadPersonInfo(personId); 
		}else{
			// For a guest view, the logged-in account's nickname replaces the intent's name when
			// its id string matches the person id, e.g. id "12345" against ""+12345.
			String appId="";
			if(LoginManager.getInstance().getUserAccount()!=null){
				 appId=	LoginManager.getInstance().getUserAccount().getId();
				
			}
			if (LoginManager.getInstance().getUserAccount()!=null &&
					appId.equals(""+info.actorId)) {
				nickNameView.setText(LoginManager.getInstance().getUserAccount().getNickName());
				info.actorName=LoginManager.getInstance().getUserAccount().getNickName();
				
			}else{
				nickNameView.setText(info.actorName);
			}
			titleView.SetData(info);
			titleView.loadPersonInfo(personId); 
		}
	}

	/*
	 * 初始化UI
	 */
	public void initViews() {
		// Relies on mHeader already holding the header chosen by initHeaderView; the cast fails if
		// that view is not a PersonalPageTitleView.
		titleView = (PersonalPageTitleView)mHeader;
		closeView = (ImageView) this.findViewById(R.id.close);
		msgView = (ImageView) this.findViewById(R.id.msg);
		settingView = (ImageView) this.findViewById(R.id.setting);
		closeView.setOnClickListener(this);
		msgView.setOnClickListener(this);
		settingView.setOnClickListener(this);
		// Both branches create the same fragment for personId; a guest view also hides the message
		// and setting buttons.
		if (isHost) {
			contentFragment=PersonalPageGuestFragment.newInstance(personId);
		} else {
			// 隐藏部分控件
			msgView.setVisibility(View.GONE);
			settingView.setVisibility(View.GONE);
			contentFragment=  PersonalPageGuestFragment.newInstance(personId);
		}
		nickNameView=(TextView) findViewById(R.id.nickNameView);
		titleView.setVisibility(View.VISIBLE);

		// The fragment object exists before the commit runs, so the scroll holder and header
		// setters below can be called on it directly.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container,contentFragment)
				.commit();  

		contentFragment.setScrollTabHolder(this);
		contentFragment .setHeader(titleView);
 
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 设置页面id ，区分不同的用户是自己看，还是看别人
		InnerUserAccount userInfo = LoginManager.getInstance().getUserAccount();
		// "personalPage" when the viewer's id equals personId; "guestPage" for another person or
		// when nobody is logged in.
		if (userInfo != null) {
			long userInfoId = 0;
			userInfoId = Long.valueOf(userInfo.getId());
			if (personId == userInfoId) {
				pageId = "personalPage";
			} else {
				pageId = "guestPage";
			}
		} else {
			pageId = "guestPage";
		}
		CriticalPathLog.setPageId(pageId);
		MTAReport.reportUserEvent("video_pioneer_page_display");
		
		// Reloads the host's header only when WriteUsrInterForCommonModel.consumeSuccessFlag()
		// returns true.
		if(isHost && WriteUsrInterForCommonModel.consumeSuccessFlag()){
			titleView.loadPersonInfo(personId);
		}

	}

	@Override
	protected void onPause() {
		// from 1 slides left and from 2 slides right; any other value keeps the default
		// transition.
		if (from == 1) {
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

		} else if (from == 2) {
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);

		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a titleView that was never assigned.
		LoginManager.getInstance().unregister(this);
		if (titleView != null) {
			titleView.unregisterCallback();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// For request code 12 with RESULT_OK, a VideoInfo is read from the "video_info" extra; any
		// exception from the read or the cast is caught and printed.
		switch (requestCode) {
		case 12:
			if (resultCode == RESULT_OK) {
				try {
					VideoInfo video = (VideoInfo) data
							.getSerializableExtra("video_info");
					if (video != null) {
						if (video.recommend) {

						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		default:
			break;
		}
	}

	/*
	 * 是否有数据传递过来
	 */
	private boolean parseIntent(Intent intent) {
		// Two intent forms are accepted: an actionUrl whose query carries personId, personName,
		// personHead and from_page, or plain "from" and "personid" extras.
		String actionUrl = intent.getStringExtra("actionUrl");
		HashMap<String, String> paramsMap = null;
		if (!TextUtils.isEmpty(actionUrl)) {
			paramsMap = JumpUrlUtils.parseUrlParams(actionUrl);
			String personIdStr = paramsMap.get("personId");
			String personNameStr = paramsMap.get("personName");
			String headUrl = paramsMap.get("personHead");
 
			fromPage = paramsMap.get("from_page");

			// A non-numeric personId is caught and printed, and personId keeps its earlier value.
			if (!TextUtils.isEmpty(personIdStr)) {
				try {
					personId = Long.valueOf(personIdStr);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if (!TextUtils.isEmpty(personNameStr)) {
				personName = personNameStr;
			}
			if (!TextUtils.isEmpty(headUrl)) {
				faceImageUrl = headUrl;
			}
			checkIsHost(personId);
			if(personId != -1) {

			}
		} else {
			from = getIntent().getIntExtra("from", 1);
			// Read as an int extra with -1 as the default; -1 plus a logged-in user opens that
			// user's own page, which makes isHost true.
			personId = getIntent().getIntExtra("personid", -1);

			if (personId == -1 && !TextUtils.isEmpty(LoginManager.getInstance().getUserId())) {
				personId = Long.valueOf(LoginManager.getInstance().getUserId());
			}

			checkIsHost(personId);

		}
		return true;
	}

	/**
	 * selfId stays -1 when nobody is logged in, and the repeated emptiness check keeps isHost
	 * false even when personId is also -1.
	 */
	private void checkIsHost(long personId) {
		long selfId = -1;
		String selfIdString=LoginManager.getInstance().getUserId();
		if (!TextUtils.isEmpty(selfIdString)) {
			selfId = Long.valueOf(selfIdString);
		}
		isHost = false;
		if (!TextUtils.isEmpty(selfIdString) && selfId == personId) {
			isHost = true;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Close finishes the page and then runs closePage for its exit animation; setting and msg
		// open their own activities.
		switch (v.getId()) {
		case R.id.close:
			finish();
			closePage();

			break;
		case R.id.setting:
			Intent intent = new Intent(this, SettingActivity.class);
			startActivity(intent);

			break;
		case R.id.msg:
			Intent resultsIntent = new Intent(this, MessageActivity.class);
			startActivity(resultsIntent);

			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		closePage();
	}

	/**
	 * A from_page of "HomeActivity" uses the push_left transition and returns early; every other
	 * case falls through to the base class's overrideExitAnimation.
	 */
	private void closePage() {
            finish();
			if(fromPage != null && fromPage.equals("HomeActivity")) {
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				return;
			}
			overrideExitAnimation();
	}

	@Override
	public void onViewActionClick(Action action, View view, Object param) {
		// For preReadType 1, param must be an Integer: any non-zero value sets allSelected, and 0
		// clears it.
		switch (action.preReadType) {
		case 1:

			int selected = (Integer) param;
			if (selected != 0){
				allSelected = true;	
			}else{
				allSelected = false;	
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Re-runs bindPersonInfo, which re-seeds the header and reloads its info by personId.
	 */
	public void refreshInfo() {
		bindPersonInfo();
	}
	 

	@Override
	public void onLoginFinish(boolean isSuccess, int username, int channerId) {
		// Each login callback here only dismisses the login dialog.
		LoginDialog.dismiss();
	}

	/*
	 * 退出登录
	 */
	@Override
	public void onLogoutFinish(boolean isSuccess, int erroCode, int username) {
		LoginDialog.dismiss();
		// The "AllActivity" broadcast is sent before LoginActivity is started.
		Intent closeActivityIntent = new Intent();
		closeActivityIntent.setAction("AllActivity");
		sendBroadcast(closeActivityIntent);
		Intent personalCenterIntent = new Intent(PersonalPageActivity.this, LoginActivity.class);
		startActivity(personalCenterIntent);
	}

	@Override
	public void onLoginCancel(int channerId) {
		LoginDialog.dismiss();
	}

	@Override
	protected PersonalSelectTagView intPagerSlidingTab() {
		// The tab strip comes from the header view, so mHeader has to be set before this runs.
		return ( (PersonalPageTitleView)mHeader).getSelectTagView();
	}
	 
	@Override
	protected ViewPager intViewPager() {
		return null;
	}
	 
	
	@Override
	protected void headerScrollToMin(boolean isMin) {
		 // At minimum height the compact bar takes its name from the header and the header's tags
		 // and header views turn invisible; otherwise the bar is gone and those views are visible
		 // again.
		 if(isMin){
			 nickNameView.setVisibility(View.VISIBLE);
			 nickNameView.setText(((PersonalPageTitleView)mHeader).getUserName());
			 ((PersonalPageTitleView)mHeader).setTagsViewVisibility(View.INVISIBLE);
			 ((PersonalPageTitleView)mHeader).setHeaderViewVisibility(View.INVISIBLE);
		 }else{
			 nickNameView.setVisibility(View.GONE);
			 ((PersonalPageTitleView)mHeader).setTagsViewVisibility(View.VISIBLE);
			 ((PersonalPageTitleView)mHeader).setHeaderViewVisibility(View.VISIBLE);
		 }
	}
	/**
	 * The scroll fraction per is passed unchanged as the tags view's alpha.
	 */
	@Override
	protected void headerScrollDis(float per) {
		 ((PersonalPageTitleView)mHeader).setTagsViewAlpha(per);
	}   
	/**
	 * The cast holds because initViews always creates a PersonalPageGuestFragment.
	 */
	public void updateGuestInfo(PersonalInfo personalInfo,int followStatus){
		if(contentFragment!= null){
			((PersonalPageGuestFragment)contentFragment).updateInfo(personalInfo,followStatus);
		}
	}
	public void setNickName(String nickName){
		if(nickNameView != null){
			nickNameView.setText(nickName);
		}
	}

	@Override
	protected View initHeaderView() {
		// Picks the host or the guest title view by isHost, so parseIntent has to run before this.
		if(isHost){
			mHeader=(PersonalPageGuestTitleView) findViewById(R.id.personalHostTitleView);
			
		}else{
			mHeader=(PersonalPageGuestTitleView) findViewById(R.id.personalGuestTitleView);
		}
		if(mHeader!=null){
			titleView=(PersonalPageTitleView)mHeader;
			 ((PersonalPageTitleView)mHeader).setOnActionListener(this);
			 ((PersonalPageTitleView)mHeader).setActivity(this);
		}
		return mHeader;
	}  

}
