/*
 * Shows a first-launch walkthrough of three image pages followed by a login page in a ViewPager,
 * with four dot indicators that updateIndicators keeps in step with the visible page. onCreate
 * builds every page view up front into guidePages. GuidePagerAdapter only attaches and detaches
 * those same views, so each page keeps its state while it is off screen. gotoHome, which
 * onActivityResult calls for request code 100 with RESULT_OK, clears the first-launch mark, opens
 * HomeActivity and finishes. dispatchTouchEvent holds back the release of a long leftward swipe on
 * the last page so the pager never receives it there.
 */
package com.tencent.videopioneer.ona.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.base.AppBootstrap;
import com.tencent.videopioneer.ona.base.CommonActivity;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.utils.DisplayUtils;
import com.tencent.videopioneer.views.LoginView;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 *
 */
public class GuideActivity extends CommonActivity implements View.OnClickListener {

    /**
     * The four page views in display order; the adapter's count and positions come straight from
     * this list, so index 3 is the login page.
     */
    private List guidePages;
    private GuidePagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Touch coordinates saved on ACTION_DOWN and compared with upX/upY on ACTION_UP in
     * dispatchTouchEvent to detect a leftward swipe.
     */
    private float downX;
    private float upX;
    private float downY;
    private float upY;

    private ImageView indicator1;
    private ImageView indicator2;
    private ImageView indicator3;
    private ImageView indicator4;

    private LoginView loginView;
    private LayoutInflater inflater;

    /**
     * Compared with the last page index in dispatchTouchEvent; it starts at 0, the first image
     * page.
     */
    int currentPage = 0;
    /**
     * Set by the first gotoHome call, so later calls cannot start HomeActivity or finish a second
     * time.
     */
    private boolean finishing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guid_layout);
        indicator1 = (ImageView) this.findViewById(R.id.guide_page_indicator_1);
        indicator2 = (ImageView) this.findViewById(R.id.guide_page_indicator_2);
        indicator3 = (ImageView) this.findViewById(R.id.guide_page_indicator_3);
        indicator4 = (ImageView) this.findViewById(R.id.guide_page_indicator_4);
        pagerAdapter = new GuidePagerAdapter();
        viewPager = (ViewPager) findViewById(R.id.welcome_page);
        // Keeps one neighbour on each side attached; other pages are removed through destroyItem
        // but stay referenced in guidePages.
        viewPager.setOffscreenPageLimit(1);

        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));


        guidePages = new ArrayList();
        // The inflater must be assigned before createGuidePage and createLoginPage run, because
        // both inflate with it.
        inflater = getLayoutInflater();
        guidePages.add(createGuidePage(R.drawable.guide1));
        guidePages.add(createGuidePage(R.drawable.guide2));
        guidePages.add(createGuidePage(R.drawable.guide3));
        guidePages.add(createLoginPage());

        // The adapter is set only after all four pages exist, because getCount reads
        // guidePages.size() as soon as the pager asks.
        viewPager.setAdapter(pagerAdapter);
    }

    private View createGuidePage(int imageId) {
        View view = inflater.inflate(R.layout.guide_page2, null);
        RelativeLayout relativeLayout = (RelativeLayout) view;
        ImageView guideImage = (ImageView)relativeLayout.findViewById(R.id.guide_image);
        ImageView titleIcon= (ImageView)relativeLayout.findViewById(R.id.title_icon);
        ImageView subtitleIcon = (ImageView)relativeLayout.findViewById(R.id.subtitle_icon);
        // If decoding the large drawable runs out of memory, the error is printed and the page is
        // still returned without its image, so onCreate does not crash.
        try {
            guideImage.setBackgroundResource(imageId);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        // The shared page layout has title and subtitle icons; guide pages hide both.
        titleIcon.setVisibility(View.GONE);
        subtitleIcon.setVisibility(View.GONE);
        return view;
    }

    private View createLoginPage() {
        View view = inflater.inflate(R.layout.guid_login_layout, null);
        loginView = (LoginView) view.findViewById(R.id.loginView);
        // The listener registered here is released in onDestroy, which checks for null because
        // loginView is only set once this page has been built.
        loginView.registerListener();

        return view;
    }

    /**
     * Pages 0 to 2 mark one dot as focused and the rest as plain; for example, page 1 focuses the
     * second dot. Page 3, the login page, hides all four dots. Any other value leaves all four
     * visible with their previous images.
     */
    final void updateIndicators(int page) {
        indicator1.setVisibility(View.VISIBLE);
        indicator2.setVisibility(View.VISIBLE);
        indicator3.setVisibility(View.VISIBLE);
        indicator4.setVisibility(View.VISIBLE);
        switch (page) {
            case 0: {
                indicator1.setImageResource(R.drawable.page_indicator_focused);
                indicator2.setImageResource(R.drawable.page_indicator);
                indicator3.setImageResource(R.drawable.page_indicator);
                indicator4.setImageResource(R.drawable.page_indicator);
            }
            break;
            case 1: {
                indicator1.setImageResource(R.drawable.page_indicator);
                indicator2.setImageResource(R.drawable.page_indicator_focused);
                indicator3.setImageResource(R.drawable.page_indicator);
                indicator4.setImageResource(R.drawable.page_indicator);
            }
            break;
            case 2: {
                indicator1.setImageResource(R.drawable.page_indicator);
                indicator2.setImageResource(R.drawable.page_indicator);
                indicator3.setImageResource(R.drawable.page_indicator_focused);
                indicator4.setImageResource(R.drawable.page_indicator);
            }
            break;
            case 3:
                indicator1.setVisibility(View.GONE);
                indicator2.setVisibility(View.GONE);
                indicator3.setVisibility(View.GONE);
                indicator4.setVisibility(View.GONE);
                break;
        }
    }

    public void onClick(View view) {

    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guidePages.size();
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView((View) guidePages.get(position), 0);
            return guidePages.get(position);
        }

        /**
         * Removes the view only from the pager; it stays in guidePages and is re-added unchanged
         * when the page scrolls back into range.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((View) guidePages.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loginView != null)
            loginView.unRegisterListener();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 100 combined with RESULT_OK leads home; a cancelled result or any
            // other code keeps the guide open.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    gotoHome();
                }
                break;
            default:
                break;
        }
    }

    public void gotoHome() {
        if (!finishing) {
            finishing = true;
            // The first-launch mark is cleared through AppBootstrap before HomeActivity starts.
            AppBootstrap.clearFirstLaunch(this);
            startActivity(new Intent(GuideActivity.this, HomeActivity.class));
            // The transition is overridden after startActivity and before finish, so the home
            // screen slides in from the right.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = x;
            downY = y;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = x;
            upY = y;
            // A swipe counts as leftward when up is left of down, the horizontal distance exceeds
            // 100 dp converted to pixels, and it beats the vertical distance. For example, a swipe
            // from x=600 to x=300 with a 40 px vertical drift qualifies if 300 px is over the
            // threshold.
            if ((upX < downX) && (Math.abs(upX - downX) > DisplayUtils.dp2px(QQLiveApplication.getAppContext(), 100)) && (Math.abs(upX - downX) > Math.abs(upY - downY)))  //向左
            {
                if (currentPage == (guidePages.size() - 1)) {
                    // On the last page, returning true keeps this ACTION_UP from reaching the
                    // pager and the login view below it.
                    return true;
                }
            }

        }

        return super.dispatchTouchEvent(event);
    }
}
