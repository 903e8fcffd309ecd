/*
 * Listener for the personal list page's refresh view; each click calls the activity's loadData.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class PersonalListRefreshClickListener implements View.OnClickListener {
    final PersonalListActivity activity;

    PersonalListRefreshClickListener(PersonalListActivity personalListActivity) {
        this.activity = personalListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadData();
    }
}
