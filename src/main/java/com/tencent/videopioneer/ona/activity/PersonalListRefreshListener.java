/*
 * Pull-to-refresh callbacks for the personal list page. Only the footer callback reaches the
 * activity's adapter, asking it for its loaded count; the header and tip-animation callbacks are
 * empty.
 */
package com.tencent.videopioneer.ona.activity;

import com.tencent.videopioneer.views.PullToRefreshBase2;

class PersonalListRefreshListener implements PullToRefreshBase2.OnRefreshListener {
    final PersonalListActivity activity;

    PersonalListRefreshListener(PersonalListActivity personalListActivity) {
        this.activity = personalListActivity;
    }

    @Override
    public void onHeaderRefresh() {
    }

    @Override
    public void onFooterRefresh() {
        this.activity.adapter.getLoadedCount();
    }

    @Override
    public void onTipsAnimationStart() {
    }

    @Override
    public void onTipsAnimationFinish() {
    }
}
