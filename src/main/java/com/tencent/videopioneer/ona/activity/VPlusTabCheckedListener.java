/*
 * Links tab choice to the pager: checking a radio button moves the pager to the page whose index
 * is the button's id, then scrolls the tab strip to show that button. It uses the same id-as-index
 * rule as VPlusPageChangeListener.
 */
package com.tencent.videopioneer.ona.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.videopioneer.util.DensityUtil;
import com.tencent.videopioneer.ona.utils.DisplayUtils;

class VPlusTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final VPlusListActivity activity;

    VPlusTabCheckedListener(VPlusListActivity vPlusListActivity) {
        this.activity = vPlusListActivity;
    }

    // Scrolls the tab strip so that the checked button is fully visible.
    private void scrollToButton(RadioButton radioButton) {
        int screenWidth = DensityUtil.getScreenWidth();
        int scrollX = this.activity.tagScroll.getScrollX();
        // A button left of the visible edge is scrolled to 20 px before its left side. A right
        // edge past the screen width minus 30 dp is brought 20 px plus 30 dp inside. For example,
        // with width 1080, 30 dp as 90 px and right 1200, scrollX becomes 1200 + 20 − 1080 + 90 =
        // 230.
        if (radioButton.getLeft() < scrollX) {
            this.activity.tagScroll.scrollTo(radioButton.getLeft() - 20, 0);
        } else if (radioButton.getRight() > scrollX + screenWidth - DisplayUtils.dpIntToPx(this.activity, 30)) {
            this.activity.tagScroll.scrollTo(((radioButton.getRight() + 20) - screenWidth) + DisplayUtils.dpIntToPx(this.activity, 30), 0);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        this.activity.viewPager.setCurrentItem(checkedId, true);
        scrollToButton((RadioButton) this.activity.findViewById(checkedId));
    }
}
