/*
 * Long-click handler attached to each personal page row. It returns false, so the long press is
 * not consumed.
 */
package com.tencent.videopioneer.ona.adapter;

import android.view.View;

class LongClickListener implements View.OnLongClickListener {
    final PersonalPageAdapter personalPageAdapter;

    LongClickListener(PersonalPageAdapter personalPageAdapter) {
        this.personalPageAdapter = personalPageAdapter;
    }

    @Override
    public boolean onLongClick(View view) {
        return false;
    }
}
