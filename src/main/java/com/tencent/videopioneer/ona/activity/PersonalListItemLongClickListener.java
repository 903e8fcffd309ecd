package com.tencent.videopioneer.ona.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Like the rows' own LongClickListener, a long press on the list is left unconsumed.
 */
class PersonalListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final PersonalListActivity activity;

    PersonalListItemLongClickListener(PersonalListActivity personalListActivity) {
        this.activity = personalListActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
