/*
 * Pull-to-refresh listener for the guest page list. A header pull reloads the fragment's adapter,
 * a footer pull only reads the adapter's loaded count, and the tips animation callbacks do
 * nothing.
 */
package com.tencent.videopioneer.ona.view.guest;

class ListRefreshListener
    implements com.tencent.videopioneer.views.PullToRefreshBase2.OnRefreshListener
{

    final PersonalPageGuestFragment fragment;

    ListRefreshListener(PersonalPageGuestFragment personalpageguestfragment)
    {
        fragment = personalpageguestfragment;
    }

    public void onHeaderRefresh()
    {
        fragment.adapter.loadData();
    }

    public void onTipsAnimationFinish()
    {
    }

    public void onTipsAnimationStart()
    {
    }

    public void onFooterRefresh()
    {
        fragment.adapter.getLoadedCount();
    }
}
