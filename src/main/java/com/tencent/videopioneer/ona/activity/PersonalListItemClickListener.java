package com.tencent.videopioneer.ona.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The rows handle their own taps (PersonalListItemView), so a tap on the list itself does nothing.
 */
class PersonalListItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalListActivity activity;

    PersonalListItemClickListener(PersonalListActivity personalListActivity) {
        this.activity = personalListActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
