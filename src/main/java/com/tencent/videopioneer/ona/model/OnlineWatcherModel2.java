/*
 * Holds watchers waiting to be reported for the logged-in user and hands them out once.
 * takePendingWatchers returns a copy of the pending list, without the current user, and then drops
 * the list, so a later call returns null.
 */
package com.tencent.videopioneer.ona.model;

import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.chat.OnlineWatcherComingInfo;

import java.util.ArrayList;

public class OnlineWatcherModel2 extends BaseModel {
	private long userUin;
	private long lastUpdateTime = 0;
	private ArrayList pendingWatchers = null;
	private long sinceTime = 0;
	private long lastSyncTime = 0;
	private int pendingCount = -1;

	public OnlineWatcherModel2() {
        try {
            String userId = LoginConfig.getInstance().getUserId();
            // A missing or non-numeric user id leaves userUin at 0; the exception is only printed.
            userUin = Long.parseLong(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    public void setSinceTime(long time) {
        sinceTime = time;
    }

    public ArrayList takePendingWatchers() {
		ArrayList copyOfWatchers = null;

        if (pendingWatchers != null && pendingWatchers.size() != 0) {
            try {
                // the current user is not reported as a coming watcher
                OnlineWatcherComingInfo self = new OnlineWatcherComingInfo();
                String userId = LoginConfig.getInstance().getUserId();
                self.ddwUin = Long.parseLong(userId);
                if (pendingWatchers.contains(self)) {
                    pendingWatchers.remove(self);
                }
            } catch (Exception e) {
            }
			// The copy is made before clear, which empties the very list it comes from; a null or
			// empty list yields null.
			copyOfWatchers = new ArrayList(pendingWatchers);
			pendingWatchers.clear();
			pendingWatchers = null;
		}

        return copyOfWatchers;
	}
}
