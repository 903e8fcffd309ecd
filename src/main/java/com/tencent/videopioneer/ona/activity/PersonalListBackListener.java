/*
 * Listener for the personal list page's back button; each click calls the activity's
 * finishActivity.
 */
package com.tencent.videopioneer.ona.activity;

import android.view.View;

class PersonalListBackListener implements View.OnClickListener {
    final PersonalListActivity activity;

    PersonalListBackListener(PersonalListActivity personalListActivity) {
        this.activity = personalListActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishActivity();
    }
}
