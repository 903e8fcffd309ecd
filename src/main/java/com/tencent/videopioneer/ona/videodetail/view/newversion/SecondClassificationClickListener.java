/*
 * Click handler that opens the second-classification page for one TagDiscoverItem. It passes the
 * item's tag id, tag name and type in that order and starts the page with the owning
 * InterestTagListView's context.
 */
package com.tencent.videopioneer.ona.videodetail.view.newversion;

import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.TagDiscoverItem;

class SecondClassificationClickListener implements View.OnClickListener {

    final InterestTagListView owner;
    final TagDiscoverItem    item;

    SecondClassificationClickListener(InterestTagListView owner, TagDiscoverItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        JumpUrlUtils.startAction("secondclassification", owner.context,
                new String[]{ item.strTagId, item.strTagName, item.type });
    }

}
