/*
 * Click handler for MyInterestTagsFragment's friends header. It reports a click for
 * "myfriends"/"allBtn", then starts FriendsActivity. The fragment must be attached when tapped,
 * since getActivity() supplies the intent's context.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.content.Intent;
import android.view.View;

import com.tencent.videopioneer.ona.activity.FriendsActivity;
import com.tencent.videopioneer.ona.utils.ReportUtils;

class OpenFriendsListener implements View.OnClickListener{
    final MyInterestTagsFragment fragment;
    OpenFriendsListener(MyInterestTagsFragment fragment){
        this.fragment = fragment;
    }

    public void onClick(View paramView)
    {
        ReportUtils.reportClick("myfriends", "allBtn");
        Intent intent = new Intent(fragment.getActivity(), FriendsActivity.class);
        fragment.startActivity(intent);
    }
}
