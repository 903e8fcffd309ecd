/*
 * Header of a personal page: avatar with a background image, nickname, a tag summary and a tab
 * selector, and it registers with LoginManager when created. loadPersonInfo creates a
 * GetPersonInfoModel once, only while a logged-in account with an id exists, and then loads it.
 * onLoadFinish reports the result code to the action listener and, on success, fills the name,
 * avatar, actorId and tags from the response. The actorId field decides what tapping the avatar
 * does: on the user's own page while logged in it offers logout. After a logout it broadcasts
 * "AllActivity" and opens LoginActivity.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.ona.activity.LoginActivity;
import com.tencent.videopioneer.ona.activity.InterestTagsActivity;
import com.tencent.videopioneer.ona.activity.PersonalPageActivity;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.GetPersonInfoModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.jce.UIStyle;
import com.tencent.videopioneer.ona.protocol.vidpioneer.GetPersonInfoResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.JceClassParcelableWrapper;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.videopioneer.ona.utils.StringUtils;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.views.CircularBorderImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PersonalPageGuestTitleView extends PersonalPageTitleView
		implements LoginManager.ILoginManagerListener, TitleTagsBaseView.TitleTagsCallback {
	private static final String TAG = PersonalPageGuestTitleView.class.getSimpleName();

	private PersonalSelectTagView selectTagView;
	private PersonalPageTitleTagsView tagsView;
	private Activity activity;

	public PersonalPageGuestTitleView(Context context) {
		super(context);
		initView(context);
	}

	public PersonalPageGuestTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public PersonalPageGuestTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	@Override
	protected void initView(Context context) {
		this.context = context;
		View v = LayoutInflater.from(this.context).inflate(R.layout.personal_guest_title_view_layout, this);
		v.setOnClickListener(this);
		userHeadView = (CircularBorderImageView) v.findViewById(R.id.userHeadView);
		userHeadView.setOnClickListener(this);
		userNameView = (TextView) v.findViewById(R.id.userNameView);
		topImageView = (ImageView) v.findViewById(R.id.top_image);
		selectTagView = (PersonalSelectTagView) v.findViewById(R.id.selected_tag_view);
		// Initialised here, before any setSelectTab call reaches it.
		selectTagView.init();
		topView = (RelativeLayout) v.findViewById(R.id.top_view);
		tagsView = (PersonalPageTitleTagsView) v.findViewById(R.id.tags);
		// The tag number view is hidden in this header; the tag total is still passed to tagsView
		// later.
		tagsView.setTagsNumberViewVisible(View.GONE);

		// Registers this view for the login, logout and cancel callbacks handled below.
		LoginManager.getInstance().register(this);
	}

	@Override
	public PersonalSelectTagView getSelectTagView() {
		return selectTagView;
	}

	public void setSelectTabView(int currentTab) {
		selectTagView.setSelectTab(currentTab);
	}

	@Override
	public void loadPersonInfo(long actorId) {
		// The model is created only once; later calls reuse it and just reload. Without a
		// logged-in account that has an id, nothing loads.
		if (this.personInfoModel == null) {
			InnerUserAccount info = LoginManager.getInstance().getUserAccount();
			if (info != null && info.getId() != null) {
				// Long.parseLong throws NumberFormatException if the account id is not numeric.
				if (actorId == Long.parseLong(info.getId())) {
				}
				this.personInfoModel = new GetPersonInfoModel(actorId, this.context);
				this.personInfoModel.register(this);
			} else {
				return;
			}

		}
		this.personInfoModel.load();
	}

	@Override
	public void unregisterCallback() {
		// Does nothing when no model was ever created.
		if (this.personInfoModel != null)
			this.personInfoModel.unregister(this);
	}

	@Override
	public void setOnActionListener(ViewActionListener actionManager) {
		this.actionListener = actionManager;
	}

	@Override
	public void SetData(Object obj) {
		// Null is ignored, a missing account returns early, and any object that is not a
		// PersonalInfo throws ClassCastException.
		if (obj != null) {
			InnerUserAccount info = LoginManager.getInstance().getUserAccount();
			if (info == null)
				return;
			PersonalInfo i = (PersonalInfo) obj;
			// Compares the account id string with the decimal form of actorId. For example, "123"
			// and 123 match, so the page shows the local account's avatar and nickname instead of
			// the values in PersonalInfo.
			if (LoginManager.getInstance().getUserAccount().getId().equals("" + i.actorId)) {
				loadHeadImage(LoginManager.getInstance().getUserAccount().getHeadImgUrl());
				userNameView.setText(LoginManager.getInstance().getUserAccount().getNickName());
				actorId = LoginManager.getInstance().getUserAccount().getId();
			} else {
				loadHeadImage(i.faceImageUrl);
				userNameView.setText(i.actorName);
				actorId = String.valueOf(i.actorId);
			}
		}
	}

	@Override
	public ArrayList getActionList() {
		return null;
	}

	@Override
	public void setThemeStyle(UIStyle textColorCode) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.userHeadView:
				try {
					String actorId = LoginManager.getInstance().getUserAccount().getId();
					// Offers logout only when the user is logged in and this is their own page; if
					// the ids match but the user is not logged in, a toast appears instead. Any
					// exception, such as a null account, is caught and printed.
					if (LoginManager.getInstance().isLogined() && TextUtils.equals(actorId, this.actorId)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(context);
						builder.setMessage("确认退出登录吗？");
						builder.setTitle("提示");
						// Confirming hands the logout to LogoutDialogListener with this view.
						builder.setPositiveButton("确认", new LogoutDialogListener(this));
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
						builder.create().show();
					} else {
						if (TextUtils.equals(actorId, this.actorId)) {
							ToastUtils.showLong(QQLiveApplication.getAppContext(), "没有登录");
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	private void loadHeadImage(String imageUrl) {
		// Weak references keep the asynchronous image load from holding the views reachable after
		// the page goes away.
		WeakReference circularImageViewWeakReference = new WeakReference(userHeadView);
		WeakReference topBgImageViewWeakReference = new WeakReference(topImageView);
		ImageLoader.getInstance().loadImage(imageUrl, new HeadImageLoadListener(this, circularImageViewWeakReference, topBgImageViewWeakReference));
	}

	@Override
	public void setActivity(PersonalPageActivity activity) {

	}

	@Override
	public void setTagsViewVisibility(int visible) {
		tagsView.setVisibility(visible);
	}

	@Override
	public void setHeaderViewVisibility(int visible) {
	}

	@Override
	public void setTagsViewAlpha(float alpha) {
		tagsView.setAlpha(alpha);
	}

	@Override
	public CharSequence getUserName() {
		return userNameView.getText();
	}

	@Override
	public void onLoadFinish(BaseModel model, int errCode, boolean isEmptyResult, boolean isTimeout, Object item) {
		// The listener is told about every load result, failures included, with errCode as the
		// third argument.
		Action a = new Action();
		a.preReadType = 1;
		if (this.actionListener != null) {
			this.actionListener.onViewActionClick(a, null, errCode);
		}
		// The UI is filled only for errCode 0 with a model present; on any error the header keeps
		// what it showed before.
		if (model != null && errCode == 0 && this.personInfoModel != null) {
			final GetPersonInfoResponse response = this.personInfoModel.getResponse();
			if (response != null && response.person != null) {
				loadHeadImage(response.person.faceImageUrl);
				userNameView.setText(response.person.actorName);
				if (!StringUtils.isNullOrNullString(response.person.actorName)) {
					// The nickname also goes to the hosting PersonalPageActivity, but only when
					// context is one and the name passes the isNullOrNullString check.
					if (context != null && context instanceof PersonalPageActivity) {
						((PersonalPageActivity) context).setNickName(response.person.actorName);
					}
				}
				actorId = String.valueOf(response.person.actorId);
				long followingTotalCount = response.person.friendsCount;
				tagsView.setTagList(response.person.getTagDiscoverList());
				// The count is updated only when positive; otherwise tagsView keeps its previous
				// count.
				if (response.person.tagTotalCount > 0) {
					tagsView.setCount(response.person.tagTotalCount);
				}
			}
		}
	}

	@Override
	public void onLoginFinish(boolean reportCode, int action, int errCode) {
		// Login finish and login cancel only dismiss the LoginDialog.
		LoginDialog.dismiss();
	}

	@Override
	public void onLogoutFinish(boolean reportCode, int action, int errCode) {
		LoginDialog.dismiss();
		// Broadcasts the "AllActivity" action to any receivers registered for it, then opens the
		// login screen from activity when that is set, or from context otherwise.
		Intent intent = new Intent();
		intent.setAction("AllActivity");
		context.sendBroadcast(intent);
		if (activity != null) {
			Intent loginIntent = new Intent(activity, LoginActivity.class);
			activity.startActivity(loginIntent);
		} else {
			Intent loginIntent = new Intent(context, LoginActivity.class);
			context.startActivity(loginIntent);
		}
	}

	@Override
	public void onLoginCancel(int action) {
		LoginDialog.dismiss();
	}

	@Override
	public void openInterestTags(Boolean isMyInterest) {
		Intent intent = new Intent(context, InterestTagsActivity.class);
		// Passes the current tag list, wrapped as parcelables, to InterestTagsActivity.
		intent.putParcelableArrayListExtra(InterestTagsActivity.EXTRA_TAGS, JceClassParcelableWrapper.transfer2WrapperArray(tagsView.getTagList()));
		context.startActivity(intent);
		MTAReport.reportUserEvent("video_pioneer_click", "click_type", "label_entry_click");// 点击“标签列表”按钮
	}

}
