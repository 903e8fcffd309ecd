package com.tencent.videopioneer.ona.fragment;

import android.view.View;

import com.tencent.videopioneer.ona.manager.JumpUrlUtils;
import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

/**
 * The half header's creator image opens the creator: a tag creator (usrType 1) its class page,
 * anyone else the profile page.
 */
class AlbumUserClickListener implements View.OnClickListener {
    final AlbumListFragment fragment;
    final RmdVideoItem item;

    AlbumUserClickListener(AlbumListFragment fragment, RmdVideoItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.stCreatorInfo.usrType == 1) {
            JumpUrlUtils.startAction("secondclassification", fragment.getActivity(),
                    new String[]{item.stCreatorInfo.usrId, item.stCreatorInfo.name, "7"});
        } else {
            JumpUrlUtils.startAction("profile", fragment.getActivity(),
                    new String[]{item.stCreatorInfo.usrId, item.stCreatorInfo.name, item.stCreatorInfo.url});
        }
    }
}
