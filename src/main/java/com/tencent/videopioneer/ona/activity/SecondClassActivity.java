/*
 * Shows the category page for one tag. It reads an action URL from the intent into a class id, a
 * type, a tag name and a source module, then inflates the layout, wires the top-bar buttons and
 * the attend view, and adds a SecondClassFragment and a DetailFragment. onCreate has to parse
 * first, because the views and the fragment arguments read the parsed fields. Attend state and
 * counts reach the fragment through the forward methods, sharing goes through a ShareController
 * keyed by the class id and type, and the top bar fades in or out as the float video page changes.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Animator.AnimatorListener;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.tencent.omg.report.ReportHelper;
import com.tencent.qqlive.ona.player.SimplePlayer;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.controller.ShareController;
import com.tencent.videopioneer.ona.tag.TagAttendManager;
import com.tencent.videopioneer.ona.fragment.DetailFragment;
import com.tencent.videopioneer.ona.fragment.FloatVideoFragment;
import com.tencent.videopioneer.ona.fragment.SecondClassFragment;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;
import com.tencent.videopioneer.views.CommonAttendView;
import com.tencent.videopioneer.views.player.VideoPlayerView;

import java.util.HashMap;

public class SecondClassActivity extends ParentActivity implements OnClickListener {

	/**
	 * Static, so it is shared by every instance. Each onResume resets it to false.
	 */
	public static boolean skipRefresh = false;

	/** Opens the category page of the given tag, as its action URL does. */
	public static void launch(Activity activity, String tagId, String tagName, int tagType) {
		// The tag type travels as its decimal string, because action parameters are strings.
		JumpUrlUtils.startAction("secondclassification", activity, tagId, tagName, String.valueOf(tagType));
	}

	/**
	 * Stays null when onCreate finishes early, which is why onResume, onDestroy and the forward
	 * methods check it before use.
	 */
	SecondClassFragment classFragment;
	private CommonAttendView attendView;
	/**
	 * Released and set to null in onDestroy.
	 */
	private ShareController pageController;
	private String classId;
	/**
	 * Zero means the type is unspecified. In that case parseClassType may fill it from classId,
	 * and a tagType URL parameter overrides both.
	 */
	private int classType;

	public int getClassType() {
		return classType;
	}

	private String tagName;
	private String fromModule = null;
	private TextView titleView;
	private ImageView shareView;
	private ImageView backButton2;
	public View topBar;
	boolean handled = false;

	@Override
	protected void onSaveInstanceState(Bundle outState) {

	}

	private FragmentManager fm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parseIntent returns false only when there is no actionUrl, and the activity closes
		// before any layout is inflated.
		if (!parseIntent(getIntent())) {
			finish();
			return;
		}
		try {
			setContentView(R.layout.activity_second_class);
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		// initViews binds floatFragment and sets the title from tagName, and initFragments then
		// hands that floatFragment to classFragment, so this order matters.
		initViews();
		initFragments();

		// Built after parsing so that it receives the final classId and classType.
		pageController = new ShareController(this, classId, classType);

		classFragment.setClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (floatFragment != null) {
			floatFragment.setHasHomeTab(false);
		}
		skipRefresh = false;
		// Chooses the page id by type: 3 gives labelInfoPage, 7 gives vplusInfoPage, and any other
		// value gives classifyInfoPage.
		if (classType == 3) {// 话题类型
			CriticalPathLog.setPageId("labelInfoPage");
		} else if (classType == 7) {// V+频道
			CriticalPathLog.setPageId("vplusInfoPage");
		} else {
			CriticalPathLog.setPageId("classifyInfoPage");
		}
		MTAReport.reportUserEvent("video_pioneer_page_display");
		if (classFragment != null) {
			// Pairs with setActive(false) in initFragments, so the fragment becomes active only
			// once the page is resumed.
			classFragment.setActive(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// onHostPause is skipped while VideoPlayerView.toLandActivity is true.
		if (!VideoPlayerView.toLandActivity && floatFragment != null) {
			floatFragment.onHostPause();
		}
		ReportHelper.unregisterPage(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (pageController != null) {
			pageController.release();
			pageController = null;
		}
		if (classFragment != null) {
			// Detaches this activity from the fragment so the fragment holds no click listener
			// after destruction.
			classFragment.setClickListener((OnClickListener) null);
		}
		if (floatFragment != null) {
			floatFragment.setIsShareDialogShow(false);
		}
		// Clears the activity held by the SimplePlayer singleton.
		SimplePlayer.getInstance().setActivity((Activity) null);
	}

	/**
	 * classType未指定时，从classId中的type参数解析
	 */
	private void parseClassType() {
		// Example: classId "id=5&type=3" is split on '&', the segment "type=3" is split on '=',
		// and classType becomes 3. Every segment containing "type" is tried and the last numeric
		// one wins, while a non-numeric value leaves the previous value.
		if (classType == 0 && classId != null && classId.contains("type")) {
			String[] classtypes = classId.split("&");
			if (classtypes != null) {
				for (String str : classtypes) {
					if (!TextUtils.isEmpty(str) && str.contains("type")) {
						String[] ctypes = str.split("=");
						if (ctypes.length > 1) {
							try {
								classType = Integer.parseInt(ctypes[1]);
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}

	// 从actionUrl中解析分类参数
	private boolean parseIntent(Intent intent) {
		boolean outcome = false;
		// tagItem is replaced on every call, even when no URL is present.
		tagItem = new TagDiscoverItem();
		String url = intent.getStringExtra("actionUrl");
		if (!TextUtils.isEmpty(url)) {
			HashMap<String, String> mParams = JumpUrlUtils.parseUrlParams(url);
			classId = mParams.get("firstClassTagId");
			if (!TextUtils.isEmpty(classId)) {
				classId = Uri.decode(classId);
			}
			// Success depends only on a non-empty URL, so classId may still be null here.
			outcome = true;
			// This runs before tagType is read, so an explicit tagType overrides the type parsed
			// from classId.
			parseClassType();
			tagName = mParams.get("tagName");
			String type = mParams.get("tagType");
			if (!TextUtils.isEmpty(type)) {
				// tagType must be numeric, because Integer.valueOf throws NumberFormatException
				// otherwise.
				classType = Integer.valueOf(type);
			}
			fromModule = mParams.get("frommodel");
			tagItem.strTagId = classId;
			tagItem.strTagName = tagName;
			// Keeps the raw string, which is null when the parameter is absent.
			tagItem.type = type;
		}
		return outcome;
	}

	private void initViews() {
		floatFragment = (FloatVideoFragment) findViewById(R.id.float_layout);
		bindFragments();
		backButton2 = (ImageView) findViewById(R.id.back_second);
		attendView = (CommonAttendView) findViewById(R.id.right_interest_btn);
		titleView = (TextView) findViewById(R.id.title_second);
		// Consumes taps on the title without doing anything.
		titleView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		titleView.setText(tagName);
		shareView = (ImageView) findViewById(R.id.share_iv);
		backButton = (ImageView) findViewById(R.id.back_btn);
		// Hidden, but it is still wired to onClick below.
		backButton.setVisibility(View.GONE);
		backButton.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false lets the touch continue to normal click handling.
				return false;
			}
		});
		attendView.setModuleType("interestInfoHeader");
		attendView.setFromModule(fromModule);
		attendView.setNeedClick(true);
		backButton2.setOnClickListener(this);
		shareView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	public TagDiscoverItem getTagItem() {
		return tagItem;
	}

	public String getFromModule() {
		return fromModule;
	}

	public TagDiscoverItem tagItem;

	private void initFragments() {
		topBar = findViewById(R.id.top_bar_second);
		// Stays hidden until dispatchFloatAction fades it in.
		topBar.setVisibility(View.GONE);

		classFragment = new SecondClassFragment();
		if (classFragment == null) {// fragment为空
			finish();
		} else {
			classFragment.setTagName(tagName);
		}

		detailContainer = (FrameLayout) findViewById(R.id.tl_detail_layout);

		// The fragment reads the class id and type from these argument keys.
		Bundle bundle = new Bundle();
		bundle.putString("CLASS_ID", classId);
		bundle.putInt("CLASS_TYPE", classType);
		classFragment.setArguments(bundle);
		if (fm == null) {
			fm = getSupportFragmentManager();
		}
		FragmentTransaction fragmentTransaction = fm.beginTransaction();
		fragmentTransaction.add(R.id.main_layout, classFragment);
		fragmentTransaction.commitAllowingStateLoss();
		// Runs the add right away, so the fragment is attached before setActive(false) and
		// setFloatFragment are called on it.
		fm.executePendingTransactions();
		classFragment.setActive(false);

		detailFragment = new DetailFragment();
		// Unlike the class fragment, this add is committed without being executed immediately.
		getSupportFragmentManager().beginTransaction().add(R.id.tl_detail_layout, detailFragment).commit();

		classFragment.setFloatFragment(floatFragment);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 12 with RESULT_OK and non-null data is handled. The video_info extra
		// goes to the fragment, and any exception during the cast or the update is printed and
		// ignored.
		if (12 == requestCode && Activity.RESULT_OK == resultCode && null != data) {
			try {
				VideoInfo video = (VideoInfo) data.getSerializableExtra("video_info");
				if (video != null) {
					classFragment.updateVideo(video);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将关注状态的变化转给分类页fragment
	 * 
	 * @param tagId
	 * @param isAttentioned
	 * @param tag_name
	 */
	public void forwardTagChange(String tagId, Boolean isAttentioned, String tag_name) {
		if (classFragment != null) {
			classFragment.updateTagChange(tagId, isAttentioned, tag_name);
		}
	}

	public void forwardTagCount(String attentionCount, long videoCount) {
		if (classFragment != null) {
			classFragment.updateTagCount(attentionCount, videoCount);
		}
	}

	public void setTagItem(TagDiscoverItem tagItem) {
		this.tagItem = tagItem;
		// attendView must already be bound by initViews.
		attendView.setData(this.tagItem, false);
	}

	private void shareContent() {
		// The current float fragment is handed to the controller just before each share.
		pageController.setFloatFragment(floatFragment);
		pageController.share();
	}

	@Override
	public void onBackPressed() {
		// Does not call super, so back handling goes entirely through handleBack.
		handleBack();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			onBackPressed();
			break;
		case R.id.back_second:// 顶部返回
			// The top back and share buttons do nothing while the detail view is showing.
			if (!isDetailShowing()) {
				finishWithAnimation();
			}
			break;
		case R.id.share_iv:
		case R.id.share:// 顶部分享
			if (!isDetailShowing()) {
				if (pageController.canShare()) {
					shareContent();
				} else {
					Toast.makeText(this, "出错了，稍后再试", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	/**
	 * @return true 关注 false 未关注
	 */
	public boolean isAttendSelected() {
		return attendView.isAttendSelected();
	}

	public void setAttendSelected(boolean selected) {
		// The view is touched only when the state actually changes.
		if (selected != isAttendSelected()) {
			attendView.setAttendSelected(selected);
		}
	}

	public void refreshAttend() {
		// State 1 clears the selection and state 2 sets it. Any other value leaves the view
		// unchanged, because setAttendSelected ignores a value equal to the current one.
		byte result = TagAttendManager.getInstance().getAttendState(tagItem.strTagId);
		if (result == 1) {
			setAttendSelected(false);
		} else if (result == 2) {
			setAttendSelected(true);
		} else {
			setAttendSelected(isAttendSelected());
		}
	}

	private void finishWithAnimation() {
		finish();
		// Called right after finish so that these animations replace the default exit transition.
		overridePendingTransition(R.anim.activity_2_enter_left_in, R.anim.activity_2_back_right_out);
	}

	@Override
	public void handleBackPressed() {
		finishWithAnimation();
	}

	@Override
	public void dispatchFloatAction(int pageType) {
		super.dispatchFloatAction(pageType);
		// When the float page is not at pageType, the top bar is made visible and its alpha is
		// faded from 0 to 1 over 400 ms.
		if (!isFloatPageAt(pageType) && topBar != null) {
			AnimatorSet as = new AnimatorSet();
			as.playTogether(new Animator[] { ObjectAnimator.ofFloat(topBar, "alpha", 0f, 1f).setDuration(400L) });
			as.addListener(new AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {
					topBar.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {

				}

				@Override
				public void onAnimationCancel(Animator animation) {

				}
			});
			as.start();
		}
	}

	@Override
	public void updateFloatVideo(int pageType, RmdVideoItem rmdVideoItem) {
		super.updateFloatVideo(pageType, rmdVideoItem);
		// Fades the top bar from 1 to 0 over 400 ms and hides it at the end. A cancelled fade
		// leaves the bar visible instead of half-transparent.
		if (!isFloatPageAt(pageType) && topBar != null) {
			AnimatorSet as = new AnimatorSet();
			as.playTogether(new Animator[] { ObjectAnimator.ofFloat(topBar, "alpha", 1f, 0f).setDuration(400L) });
			as.addListener(new AnimatorListener() {

				@Override
				public void onAnimationStart(Animator animation) {

				}

				@Override
				public void onAnimationRepeat(Animator animation) {

				}

				@Override
				public void onAnimationEnd(Animator animation) {
					topBar.setVisibility(View.GONE);
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					topBar.setVisibility(View.VISIBLE);
				}
			});
			as.start();
		}
	}

}
