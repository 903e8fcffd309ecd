/*
 * Holds an ordered copy of a server list and a cursor for trying servers one after another.
 * getServer returns the server at the cursor, nextServer advances it, and setServerList replaces
 * the list and rewinds to the first.
 */
package com.tencent.videopioneer.ona.protocol;

import com.tencent.videopioneer.ona.utils.TextFormatUtils;

import java.util.ArrayList;

public class RCServerListManager {
    
    private volatile int currentIndex ;
    private ArrayList serverList;
    
    public RCServerListManager(){
        currentIndex = 0;
        serverList = new ArrayList();
    }
    
    private void reset(){
        this.currentIndex = 0;
    }
    
    /**
     * Returns null for an empty list. If the cursor is past the end, it rewinds and returns null
     * for this call.
     */
    public ServerSwitchManager.ServerInfo getServer(){
        ServerSwitchManager.ServerInfo server = null;

        if(serverList != null && serverList.size() > 0) {
            if (currentIndex >= serverList.size()) {
                reset();
            } else {
                server = (ServerSwitchManager.ServerInfo)serverList.get(currentIndex);
            }
        }

        return server;
    }
    
    /**
     * With 3 servers and the cursor at 2, advancing makes it 3, so it rewinds to 0 and returns
     * false.
     */
    public boolean nextServer() {
        
        boolean ret = true;
        
        currentIndex++;
        
        if(serverList != null) {
            if(currentIndex >= serverList.size()) {
                reset();
                ret = false;
            }
        } else {
            reset();
            ret = false;
        }

        return ret;
    }
    
    public void setServerList(ArrayList serverlist) {
        this.serverList.clear();

        if (!TextFormatUtils.isEmptyCollection(serverlist)) {
            this.serverList.addAll(serverlist);
        }

        reset();
    }
}
