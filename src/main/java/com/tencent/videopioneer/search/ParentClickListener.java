/*
 * On every click of the view it is attached to, calls reloadAll on the SearchSmartBoxFragment it
 * was built with.
 */
package com.tencent.videopioneer.search;

import android.view.View;

class ParentClickListener implements View.OnClickListener {
    final SearchSmartBoxFragment parent;

    ParentClickListener(SearchSmartBoxFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        parent.reloadAll();
    }
}
