package com.tencent.videopioneer.ona.activity;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

class VPlusPageChangeListener implements ViewPager.OnPageChangeListener {
    final VPlusListActivity activity;

    VPlusPageChangeListener(VPlusListActivity vPlusListActivity) {
        this.activity = vPlusListActivity;
    }

    @Override
    public void onPageSelected(int i) {
        ((RadioButton) this.activity.radioGroup.findViewById(i)).setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }
}
