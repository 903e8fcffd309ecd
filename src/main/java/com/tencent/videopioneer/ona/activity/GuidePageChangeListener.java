package com.tencent.videopioneer.ona.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the guide's current page and its indicator dots in step with the pager.
 */
class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageChangeListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        activity.updateIndicators(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
