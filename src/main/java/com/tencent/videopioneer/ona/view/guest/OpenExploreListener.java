/*
 * Click handler for MyInterestTagsFragment's add-interest button; it starts
 * InterestExploreActivity, using the fragment's activity as context, so the fragment must be
 * attached.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Intent;
import android.view.View;

import com.tencent.videopioneer.ona.activity.InterestExploreActivity;

class OpenExploreListener implements View.OnClickListener{
    final MyInterestTagsFragment    fragment;
    OpenExploreListener(MyInterestTagsFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent(fragment.getActivity(), InterestExploreActivity.class);
        fragment.startActivity(intent);
    }
}
