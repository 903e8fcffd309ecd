/*
 * Keeps an ordered server list and a cursor for switching between servers. getServer returns the
 * server at the cursor. nextServer advances the cursor and returns false when it wraps back to the
 * start. setServerList replaces the contents and rewinds the cursor.
 */
package com.tencent.qqlive.ona.protocol;

import com.tencent.videopioneer.ona.protocol.ServerSwitchManager;
import com.tencent.qqlive.ona.utils.Utils;

import java.util.ArrayList;

public class RCServerListManager {
    private static final String TAG = "RCServerListManager";

    private ArrayList<ServerSwitchManager.ServerInfo> serverList;

    private volatile int currentIndex = 0;

    public RCServerListManager() {
        this.serverList = new ArrayList<ServerSwitchManager.ServerInfo>();
    }

    private void reset() {
        currentIndex = 0;
    }

    public ServerSwitchManager.ServerInfo getServer() {
        ServerSwitchManager.ServerInfo ret = null;
        if(serverList != null && serverList.size() > 0) {
            // A cursor beyond the list is rewound to 0, but this call still returns null; the next
            // call returns the first server.
            if(currentIndex >= serverList.size()) {
                currentIndex = 0;
            } else {
                ret = serverList.get(currentIndex);
            }
        }
        return ret;
    }

    /**
     * With three servers and the cursor at 2, the cursor moves to 3, which is out of range, so it
     * resets to 0 and false is returned.
     */
    public boolean nextServer() {
        boolean ret = true;
        currentIndex++;
        if(serverList == null || currentIndex >= serverList.size()) {
            ret = false;
            currentIndex = 0;
        }
        return ret;
    }

    public void setServerList(ArrayList<ServerSwitchManager.ServerInfo> list) {
        // The entries are copied into this manager's own list. When Utils.isEmpty reports the
        // input empty, the list stays empty and getServer returns null.
        serverList.clear();
        if(!Utils.isEmpty(list)) {
            serverList.addAll(list);
        }
        reset();
    }
}
