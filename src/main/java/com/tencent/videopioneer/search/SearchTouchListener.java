/*
 * Touch handler for the search box. On every touch event, once the fragment has its
 * SearchActivity, it re-enables suggestions, calls toggleKeyboard(false) and shows the smart
 * fragment with null; returning false lets the EditText handle the touch too.
 */
package com.tencent.videopioneer.search;

import android.view.MotionEvent;
import android.view.View;

class SearchTouchListener implements View.OnTouchListener {
    final SearchTitleBarFragment owner;

    SearchTouchListener(SearchTitleBarFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.searchActivity != null) {
            owner.suggestEnabled = true;
            owner.searchActivity.toggleKeyboard(false);
            owner.searchActivity.showSmartFragment(null);
        }
        return false;
    }
}
