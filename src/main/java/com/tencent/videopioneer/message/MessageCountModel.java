/*
 * Holds one app-wide model that asks for the logged-in user's new-message counts and adds up the
 * response's entries by type.
 */
package com.tencent.videopioneer.message;

import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.ona.model.NewMsgCountModel;
import com.tencent.videopioneer.ona.protocol.chat.CountInfo;
import com.tencent.videopioneer.ona.protocol.chat.NewMsgCountResponse;

/**
 * The app-wide count of unread messages of the logged-in user, asked for through
 * NewMsgCountModel. Counts of type 1 are messages, of type 2 feed updates.
 */
public class MessageCountModel extends NewMsgCountModel {

	private static MessageCountModel instance;

	/**
	 * The lock keeps two threads from each making their own instance.
	 */
	public static synchronized MessageCountModel getInstance() {
		if (instance == null) {
			instance = new MessageCountModel();
		}
		return instance;
	}

	public void requestUnreadCount() {
		// The user id is set before refresh, so the request asks for whoever is logged in now.
		setUin(LoginManager.getInstance().getUserId());
		refresh();
	}

	public int getUnreadCount() {
		return count(1);
	}

	public int getUnreadFeedCount() {
		return count(2);
	}

	/**
	 * This returns 0 when there is no response, an error code or no list. Entries (1,3), (2,5),
	 * (1,4) give count(1) = 7. A sum above Integer.MAX_VALUE wraps when cast.
	 */
	private int count(int type) {
		NewMsgCountResponse response = getResponse();
		long total = 0;
		if (response != null && response.errCode == 0 && response.vecCountInfo != null) {
			for (Object o : response.vecCountInfo) {
				CountInfo info = (CountInfo) o;
				if (info.type == type) {
					total += info.ddwCount;
				}
			}
		}
		return (int) total;
	}
}
