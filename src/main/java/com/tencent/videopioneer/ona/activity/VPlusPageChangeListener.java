/*
 * Keeps the tab radio group in step with the pager by checking the radio button whose view id
 * equals the selected page index.
 */
package com.tencent.videopioneer.ona.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class VPlusPageChangeListener implements ViewPager.OnPageChangeListener {
    final VPlusListActivity activity;

    VPlusPageChangeListener(VPlusListActivity vPlusListActivity) {
        this.activity = vPlusListActivity;
    }

    /**
     * Tab buttons must carry ids 0, 1, 2 and so on, matching page positions; for page 2 the button
     * with id 2 is checked.
     */
    @Override
    public void onPageSelected(int position) {
        ((RadioButton) this.activity.radioGroup.findViewById(position)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
