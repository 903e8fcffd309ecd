package com.tencent.videopioneer.ona.view.guest;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.activity.PersonalPageActivity;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.GetPersonInfoModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.onaview.IONAView;
import com.tencent.videopioneer.views.CircularBorderImageView;

/**
 * The header of a personal page: the person's head, name and cover picture from the person-info
 * model, and the tab strip over the page's tabs. The subclasses build the views and fill them.
 */
public abstract class PersonalPageTitleView extends RelativeLayout implements IONAView, View.OnClickListener,
		BaseModel.IModelListener, LoginManager.ILoginManagerListener {

	protected Context context;
	protected CircularBorderImageView userHeadView;
	protected TextView userNameView;
	protected ImageView topImageView;
	protected RelativeLayout topView;
	protected GetPersonInfoModel personInfoModel;
	protected ViewActionListener actionListener;
	protected String actorId;

	public PersonalPageTitleView(Context context) {
		super(context);
	}

	public PersonalPageTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PersonalPageTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected abstract void initView(Context context);

	public abstract PersonalSelectTagView getSelectTagView();

	public abstract void setSelectTabView(int currentTab);

	/** Asks the server for the person's info; the answer fills the header. */
	public abstract void loadPersonInfo(long actorId);

	public abstract void unregisterCallback();

	public abstract void setActivity(PersonalPageActivity activity);

	public abstract void setTagsViewVisibility(int visible);

	public abstract void setHeaderViewVisibility(int visible);

	public abstract void setTagsViewAlpha(float alpha);

	public abstract CharSequence getUserName();

	/** The page that shows this header, when it is not a PersonalPageActivity. */
	public void setActivity(Activity activity) {
	}

	/** A tap on a tab of the strip shows that tab's page. */
	public void setViewPager(final ViewPager viewPager) {
		PersonalSelectTagView tabs = getSelectTagView();
		if (tabs == null) {
			return;
		}
		for (int i = 0; i < tabs.getChildCount(); i++) {
			final int position = i;
			tabs.getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});
		}
	}

	/** The tags were chosen anew: the person's info, which holds them, is loaded again. */
	public void setUserTag(String tag) {
		if (!TextUtils.isEmpty(actorId)) {
			loadPersonInfo(Long.parseLong(actorId));
		}
	}
}
