/*
 * Shows a person's profile page: a PersonalPageTitleView header above a two-tab ViewPager of
 * PersonalHeaderListFragment lists, built on BaseHeaderViewpagerActivity. onCreate first reads
 * which person to show and whether that person is the logged-in user (isSelf), then wires the
 * buttons and fills and loads the header. The protected init hooks set mHeader, mViewPager and
 * mPagerAdapter, which the rest of the class casts and uses. Header callbacks come in through
 * onViewActionClick. Page changes update currentTab, which decides the CriticalPathLog page id.
 * After a restore, the two existing fragments are looked up by their pager tag and put back into
 * the adapter in tab order.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ActionManager;
import com.tencent.videopioneer.ona.manager.ViewActionListener;
import com.tencent.videopioneer.ona.model.VideoInfo;
import com.tencent.videopioneer.ona.model.WriteUsrInterForCommonModel;
import com.tencent.videopioneer.ona.utils.AppUtils;
import com.tencent.videopioneer.ona.protocol.jce.Action;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.videopioneer.ona.view.guest.PersonalPageTitleView;
import com.tencent.videopioneer.ona.view.guest.PersonalSelectTagView;
import com.tencent.videopioneer.ona.view.guest.PersonalHeaderListFragment;
import com.tencent.videopioneer.views.headerpage.BaseHeaderViewpagerActivity;
import com.tencent.videopioneer.views.headerpage.CustomPagerAdapter;
import com.tencent.videopioneer.views.headerpage.ScrollTabHolderFragment;

import java.util.HashMap;

public class PersonalPageActivityNew extends BaseHeaderViewpagerActivity
        implements View.OnClickListener, ViewActionListener {
    public static final String TAG = "PersonalPageActivityNew";
    /**
     * Id of the profile shown, taken from the actionUrl parameter "personId" or the "personid"
     * extra (default -1), falling back to the logged-in user's id.
     */
    private long personId;
    /**
     * From the "from" extra (default 1); onPause uses it to pick the exit animation. It stays 0 on
     * the actionUrl path, so no animation override is applied there.
     */
    private int sourceType;
    /**
     * Index of the last selected page: 0 is the first tab, and anything else is treated as the
     * second by updatePageId.
     */
    private int currentTab;
    /**
     * True only when the logged-in user id equals personId. Controls the setting button, the
     * message container and the nickname shown on collapse.
     */
    private boolean isSelf = false;

    private String personName;
    private String personHeadUrl;

    private RelativeLayout headerLayout;

    private ImageView closeButton;
    private ImageView settingButton;
    private TextView messageButton;
    private TextView nickNameView;

    /**
     * Set by onViewActionClick (preReadType 1) when the reported index is non-zero;
     * refreshIfNeeded reloads the header only while it is set.
     */
    private boolean pendingRefresh = false;

    private FrameLayout messageContainer;

    /**
     * Passes only "from", so parseIntent sees personid -1 and shows the logged-in user's own page.
     * The context must be an Activity, or the cast below throws after the activity has already
     * been started.
     */
    public static void start(Context context, int from) {
        Intent intent = new Intent(context, PersonalPageActivityNew.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_page_layout_new);

        // parseIntent must run before initViews, because initViews reads isSelf to decide which
        // buttons are visible.
        if (parseIntent(getIntent())) {
            initViews();
            refreshHeader();

            // On restore, the fragment manager has already recreated the fragments. The adapter
            // list is cleared and refilled in order 0 then 1, so a list index matches its tab
            // position.
            if (savedInstanceState != null) {
                try {
                    fillHeaderData();
                    // If no fragment carries the expected tag, getFragmentAt returns null and the
                    // next call throws. The catch below swallows this and leaves the adapter
                    // partly refilled.
                    PersonalHeaderListFragment firstFragment = (PersonalHeaderListFragment) getFragmentAt(0);
                    firstFragment.setHeader(mHeader);
                    firstFragment.setPosition(0);
                    ((PersonalPageAdapter)mPagerAdapter).clearFragments();
                    ((PersonalPageAdapter)mPagerAdapter).addFragment(firstFragment);
                    ((PersonalPageAdapter) mPagerAdapter).mScrollTabHolders.put(0, firstFragment);

                    PersonalHeaderListFragment secondFragment = (PersonalHeaderListFragment) getFragmentAt(1);
                    secondFragment.setHeader(mHeader);
                    secondFragment.setPosition(1);
                    ((PersonalPageAdapter)mPagerAdapter).addFragment(secondFragment);
                    ((PersonalPageAdapter) mPagerAdapter).mScrollTabHolders.put(1, secondFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }
    }

    /**
     * For the user's own page, the header is reloaded only when
     * WriteUsrInterForCommonModel.consumeSuccessFlag() returns true. Every resume reports a
     * display event tagged user_self or user_guest.
     */
    protected void onResume() {
        super.onResume();
        CriticalPathLog.setPageId("PersonalPageActivityNew");
        String userType;
        InnerUserAccount account = LoginManager.getInstance().getUserAccount();
        if (account != null && personId == Long.valueOf(account.getId())) {
            userType = "user_self";
            if (WriteUsrInterForCommonModel.consumeSuccessFlag()) {
                refreshHeader();
            }
        } else {
            userType = "user_guest";
        }
        MTAReport.reportUserEvent("video_pioneer_display", "display_type", "PersonalPageActivityNew", "user_type", userType);
    }

    protected void onPause() {
        // The transition is set before super.onPause: 1 uses the left push, 2 the right push, and
        // any other value keeps the default.
        if (this.sourceType == 1) {
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        } else if (this.sourceType == 2) {
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        }
        super.onPause();
    }


    /**
     * Detaches the header from its callback and from LoginManager, so neither calls back into a
     * destroyed page.
     */
    protected void onDestroy() {
        super.onDestroy();
        ((PersonalPageTitleView) mHeader).unregisterCallback();
        LoginManager.getInstance().unregister((PersonalPageTitleView) mHeader);
    }

    /**
     * Picks the logging page id from isSelf and currentTab. For example, isSelf with currentTab 1
     * gives "PersonalHistoryFragment", and a guest with tab 0 gives "GuestLikeFragment".
     */
    private void updatePageId() {
        if (this.isSelf) {
            if (this.currentTab == 0) {
                CriticalPathLog.setPageId("PersonalLikeFragment");
            } else {
                CriticalPathLog.setPageId("PersonalHistoryFragment");
            }
        } else if (this.currentTab == 0) {
            CriticalPathLog.setPageId("GuestLikeFragment");
        } else {
            CriticalPathLog.setPageId("GuestHistoryFragment");
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Sets the page id for the visible tab again on return from another activity, before
        // handling the result.
        updatePageId();
        VideoInfo videoInfo;
        switch (requestCode) {
            // Request 1 with result code 1 puts the returned "select_tag" string on the header.
            case 1:
                if (resultCode == 1) {
                    ((PersonalPageTitleView) mHeader).setUserTag(data.getExtras().getString("select_tag"));
                }
                break;
            case 12:
                // The key joins the two ids with an underscore, e.g. videoId "v1" and coverId "c2"
                // give "v1_c2".
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        videoInfo = (VideoInfo)data.getSerializableExtra("video_info");
                        if (videoInfo != null) {
                            String action = videoInfo.vid + "_" + videoInfo.id;
                            // Recommended videos return here, so neither tab is updated for them.
                            if (videoInfo.recommend) {
                                return;
                            }
                            ((PersonalHeaderListFragment)mPagerAdapter.getFragment(0)).updateItem(action);
                            ((PersonalHeaderListFragment)mPagerAdapter.getFragment(1)).updateItem(action);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
        }
    }

    /**
     * Looks up and wires the header buttons. Any exception is printed and swallowed, leaving the
     * remaining views unset.
     */
    private void initViews() {
        try {
            headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
            closeButton = (ImageView) findViewById(R.id.closeView);
            settingButton = (ImageView) findViewById(R.id.setView);
            messageButton = (TextView) findViewById(R.id.iv_msg_btn);
            nickNameView = (TextView)findViewById(R.id.nickNameView);
            closeButton.setOnClickListener(this);
            settingButton.setOnClickListener(this);
            messageButton.setOnClickListener(this);
            messageContainer = (FrameLayout) findViewById(R.id.msg_container);

            if (isSelf) {
                messageContainer.setVisibility(View.VISIBLE);
                settingButton.setVisibility(View.VISIBLE);
            } else {
                messageContainer.setVisibility(View.GONE);
                settingButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the person from one of two sources. With a non-empty actionUrl, parameters come from
     * ActionManager.getActionParams, and only non-empty values overwrite the fields; a non-numeric
     * personId makes Long.valueOf throw. Without one, "from" and the int extra "personid" are
     * read. A personid of -1 with a logged-in user means the user's own page. Name and head URL
     * are set only on the actionUrl path.
     */
    private boolean parseIntent(Intent intent) {
        boolean hasPerson = false;
        String actionUrl = intent.getStringExtra("actionUrl");
        if (!TextUtils.isEmpty(actionUrl)) {
            HashMap<String, String> map = ActionManager.getActionParams(actionUrl);
            String personIdStr = map.get("personId");
            String personNameStr = map.get("personName");
            String personHeadStr = map.get("personHead");
            if (!TextUtils.isEmpty(personIdStr)) {
                personId = Long.valueOf(personIdStr);
            }
            if (!TextUtils.isEmpty(personNameStr)) {
                personName = personNameStr;
            }
            if (!TextUtils.isEmpty(personHeadStr)) {
                personHeadUrl = personHeadStr;
            }
            updateSelfState(personId);
            if (personId != -1) {
                hasPerson = true;
            }
        } else {
            sourceType = getIntent().getIntExtra("from", 1);
            personId = getIntent().getIntExtra("personid", -1);
            if (personId == -1 && !TextUtils.isEmpty(LoginManager.getInstance().getUserId())) {
                personId = Long.valueOf(LoginManager.getInstance().getUserId());
            }
            updateSelfState(personId);
        }
        return true;
    }

    /**
     * An empty user id means nobody is logged in, so the page cannot be the user's own. For
     * example, user id "123" with personId 123 gives isSelf true.
     */
    private void updateSelfState(long personId) {
        String userGuid = LoginManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userGuid) || Long.valueOf(userGuid) != personId) {
            isSelf = false;
        } else {
            isSelf = true;
        }
    }

    /**
     * Fills the header only from the locally known id, name and head URL, without loading
     * anything; used on restore.
     */
    private void fillHeaderData() {
        PersonalInfo data = new PersonalInfo();
        data.actorId = personId;
        data.actorName = personName;
        data.faceImageUrl = personHeadUrl;
        ((PersonalPageTitleView) mHeader).SetData(data);
    }

    /**
     * Same local fill as fillHeaderData, followed by loadPersonInfo(personId) on the header so it
     * can fetch the full profile.
     */
    private void refreshHeader(){
        PersonalInfo data = new PersonalInfo();
        data.actorId = personId;
        data.actorName = personName;
        data.faceImageUrl = personHeadUrl;
        ((PersonalPageTitleView) mHeader).SetData(data);
        ((PersonalPageTitleView) mHeader).loadPersonInfo(personId);
    }

    /**
     * Close finishes the page, the setting button opens SettingActivity, and the message button
     * opens MessageActivity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.closeView:
                finish();
                break;

            case R.id.setView:
                Intent intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;

            case R.id.iv_msg_btn:
                Intent messageIntent = new Intent(this, MessageActivity.class);
                startActivity(messageIntent);
                break;
        }
    }

    @Override
    public void onViewActionClick(Action action, View view, Object data) {
        // preReadType serves as a command code, and data must be an Integer in both handled cases
        // or the cast throws. Code 1 reports an index, where non-zero marks a pending refresh;
        // code 2 carries a page index to show. Other codes are ignored.
        switch (action.preReadType) {
            case 1:
                int index = (Integer) data;
                if (index != 0) {
                    pendingRefresh = true;
                } else {
                    pendingRefresh = false;
                }
                break;

            case 2:
                int minViewHeight = (Integer) data;
                this.mViewPager.setCurrentItem(minViewHeight);
                break;
        }
    }

    /**
     * Creates the adapter on the first call and attaches it to the pager. Later calls only notify
     * a data change.
     */
    protected void initPagerAdapter() {
        try {
            if (mPagerAdapter == null) {
                mPagerAdapter = new PersonalPageAdapter(this, getSupportFragmentManager(), mHeader);
                mPagerAdapter.setTabHolderScrollingContent(this);
                mViewPager.setAdapter(mPagerAdapter);
            } else {
                mPagerAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets mHeader, which every other method casts to PersonalPageTitleView, and registers this
     * activity to receive its action clicks.
     */
    protected View initHeaderView() {
        mHeader = (PersonalPageTitleView) findViewById(R.id.personalTitleView);
        ((PersonalPageTitleView) mHeader).setOnActionListener(this);
        ((PersonalPageTitleView) mHeader).setActivity(this);
        return mHeader;
    }

    /**
     * The tab strip lives inside the header view, not in this layout.
     */
    protected PersonalSelectTagView intPagerSlidingTab() {
        return ((PersonalPageTitleView) mHeader).getSelectTagView();
    }

    /**
     * Order matters: the pager must exist before initPagerAdapter attaches the adapter. The header
     * gets the pager last, once it has content and has been reset to tab 0.
     */
    protected ViewPager intViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        initPagerAdapter();
        mPagerAdapter.notifyDataSetChanged();
        mViewPager.setCurrentItem(0);
        ((PersonalPageTitleView) mHeader).setViewPager(mViewPager);
        return mViewPager;
    }

    /**
     * When the header collapses to its minimum, the user's own page swaps the message container
     * for the nickname taken from the header. Expanding reverses that and also shows the setting
     * and close buttons. The tags view is hidden or shown for every user.
     */
    protected void headerScrollToMin(boolean isMin) {

        LogUtil.d("personal", "headerScrollToMin:" + isMin);
        //如果是自己，露出设置按钮
        AppUtils.dip2px(this, 4.0F);

        //滑到最小值
        if (isMin) {
            if (isSelf) {
                messageContainer.setVisibility(View.GONE);
                nickNameView.setVisibility(View.VISIBLE);
                nickNameView.setText(((PersonalPageTitleView)mHeader).getUserName());
            }
            ((PersonalPageTitleView) mHeader).setTagsViewVisibility(View.INVISIBLE);
        } else {
            if (isSelf) {
                messageContainer.setVisibility(View.VISIBLE);
                nickNameView.setVisibility(View.GONE);
                settingButton.setVisibility(View.VISIBLE);
                settingButton.setImageResource(R.drawable.btn_profile_setting_nor);
                closeButton.setVisibility(View.VISIBLE);
            }

            ((PersonalPageTitleView) mHeader).setTagsViewVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards the scroll value directly as the tags view alpha.
     */
    protected void headerScrollDis(float dis) {
        ((PersonalPageTitleView) mHeader).setTagsViewAlpha(dis);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    /**
     * Keeps the pager, the header tab selection, the fragment's position and the logging page id
     * in step with the newly selected page.
     */
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        this.currentTab = position;
        mViewPager.setCurrentItem(position);
        ((PersonalPageTitleView) mHeader).setSelectTabView(position);
        ((PersonalHeaderListFragment) mPagerAdapter.getFragment(position)).setPosition(position);
        updatePageId();
    }

    /**
     * Reloads both tabs, then the header. If loading the first tab throws, the second tab is
     * skipped, but the header is still refreshed.
     */
    public void refreshPages(int tabType) {
        try {
            ((PersonalHeaderListFragment) mPagerAdapter.getFragment(0)).loadData();
            ((PersonalHeaderListFragment) mPagerAdapter.getFragment(1)).loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshHeader();

    }

    /**
     * Stores the current tab and both fragments under the class name plus the index, e.g.
     * "…PersonalHeaderListFragment0". getItem creates a fragment if one is missing.
     */
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fm = getSupportFragmentManager();
        try {
            outState.putInt("tab", mViewPager.getCurrentItem());
            fm.putFragment(outState, PersonalHeaderListFragment.class.getName() + 0, mPagerAdapter.getItem(0));
            fm.putFragment(outState, PersonalHeaderListFragment.class.getName() + 1, mPagerAdapter.getItem(1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tag in the form android:switcher:<pager id>:<item id>. For example, pager id 100
     * and item id 1 give "android:switcher:100:1". Returns null before the adapter or pager
     * exists, or when no fragment has that tag.
     */
    private Fragment getFragmentAt(int position) {
        if (mPagerAdapter == null || mViewPager == null) {
            return null;
        }
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + mViewPager.getId() + ":" + mPagerAdapter.getItemId(position));
    }

    /**
     * Reloads the header only after onViewActionClick has marked a pending refresh.
     */
    public void refreshIfNeeded() {
        if (pendingRefresh) {
            refreshHeader();
        }
    }

    /**
     * 个人中心 适配器
     *
     */
    public class PersonalPageAdapter extends CustomPagerAdapter {

        public PersonalPageAdapter(Context context, FragmentManager fm, View head) {
            super(context, fm, head);
        }

        /**
         * Empties the list so the following addFragment calls set the tab order from scratch.
         */
        public void clearFragments() {
            this.fragments.clear();
        }

        /**
         * Links the fragment to the adapter's scroll listener. If the cast fails, the error is
         * printed and the fragment is still added.
         */
        public void addFragment(Fragment fragment) {
            try {
                ((ScrollTabHolderFragment) fragment).setScrollTabHolder(mListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.fragments.add(fragment);
        }

        /**
         * Fixed at two tabs, matching the 0 and 1 indexes used throughout the activity.
         */
        public int getCount() {
            return 2;
        }

        /**
         * Reuses the list entry at this position when present; otherwise creates a fragment and
         * appends it. The list index therefore equals the position only when lower positions were
         * requested first. Each call resets the fragment's header, its "position" and "person_id"
         * arguments, its scroll-holder entry and its listener.
         */
        public Fragment getItem(int position) {
            PersonalHeaderListFragment pf = null;
            if (fragments != null && fragments.size() > position) {
                pf = (PersonalHeaderListFragment) fragments.get(position);
            }
            if (pf != null) {

            } else {
                if (isSelf){
                    pf = new PersonalHeaderListFragment(position);
                } else {
                    pf = new PersonalHeaderListFragment(position);
                }
                this.fragments.add(pf);
            }
            pf.setHeader(mHeader);

            Bundle args = new Bundle();
            args.putInt("position", position);
            args.putLong("person_id", personId);
            pf.setArguments(args);

            mScrollTabHolders.put(position, pf);
            if (mListener != null) {
                pf.setScrollTabHolder(mListener);
            }

            return pf;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 takes R.string.kandan, and every other position takes R.string.recommend.
            if (position == 0) {
                return PersonalPageActivityNew.this.getResources().getString(R.string.kandan);
            } else {
                return PersonalPageActivityNew.this.getResources().getString(R.string.recommend);
            }
        }
    }
}
