/*
 * Retry handler for MyInterestTagsFragment's tips view; each tap reloads the first page and shows
 * the loading view again.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener{
    final MyInterestTagsFragment fragment;
    RetryClickListener2(MyInterestTagsFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(View paramView) {
        fragment.loadInterests(true);
    }
}
