/*
 * Click listener the fragment gives its tips view; a click reruns the fragment's loadData, which
 * restarts both the album load and the list load.
 */
package com.tencent.videopioneer.ona.view.guest;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
    final PersonalPageGuestFragment fragment;

    RefreshClickListener(PersonalPageGuestFragment personalpageguestfragment)
    {
        fragment = personalpageguestfragment;
    }

    public void onClick(View view)
    {
        fragment.loadData();
    }
}
