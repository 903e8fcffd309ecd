package com.tencent.videopioneer.ona.view.guest;

import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

/**
 * The actions taken on the rows of a person's page.
 */
public class GuestActionHelper {

    /** Told when following through a row has gone through, with the row's video. */
    public interface FollowListener {
        void onFollowSuccess(RmdVideoItem item);
    }
}
