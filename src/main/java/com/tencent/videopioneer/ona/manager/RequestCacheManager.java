/*
 * Holds request-cache settings and listeners in a lazily created singleton. setLimits stores a
 * maximum count and a timeout, and the getters fall back to 6 and 300000 ms when a stored value is
 * zero or negative. notifyListeners passes a tab index and a count to every registered
 * CacheListener. Pending keys and a key history are kept as sets.
 */
package com.tencent.videopioneer.ona.manager;

import com.tencent.videopioneer.ona.model.TimeLineRmdLoader;

import java.util.ArrayList;
import java.util.HashSet;

public class RequestCacheManager {
    private static volatile RequestCacheManager instance;
    /**
     * The two tab types mirror TimeLineRmdLoader's feed and nearby tab constants.
     */
    public static final int TYPE_FIRST = TimeLineRmdLoader.TAB_FEED;
    public static final int TYPE_SECOND = TimeLineRmdLoader.TAB_NEARBY;

    private int timeoutMillis = 300000;
    private int maxCount = 6;
    private HashSet pendingKeys;
    private HashSet keyHistory = new HashSet();
    private ArrayList listeners = new ArrayList();


    protected RequestCacheManager() {
    }

    /**
     * Double-checked locking; the volatile field makes the constructed instance visible to other
     * threads.
     */
    public static RequestCacheManager getInstance()
    {
        if(instance == null){
            synchronized (RequestCacheManager.class) {
                if (instance == null) {
                    instance = new RequestCacheManager();
                }
            }
        }
        return instance;
    }


    public void addListener(CacheListener listener) {
        if(listeners == null){
            listeners = new ArrayList();
        }
        listeners.add(listener);
    }

    public void removeListener(CacheListener listener) {
        if(listeners != null){
            listeners.remove(listener);
        }
    }

    public void notifyListeners(int tabIndex) {
        if(listeners != null){
            int newCount = 0;
            for (int i = 0; i < listeners.size(); i++) {
                // Only the first tab is told the maximum count; any other tab index is reported
                // with 0.
                if (tabIndex == TYPE_FIRST) {
                    newCount = getMaxCount();
                }
                ((CacheListener)listeners.get(i)).onCacheChanged(tabIndex, newCount);
            }
        }
    }


    /**
     * Values are stored as given; the fallbacks are applied on read, so setLimits(0, 0) makes the
     * getters return 6 and 300000.
     */
    public void setLimits(int maxCount, int timeoutMillis) {
        this.maxCount = maxCount;
        this.timeoutMillis = timeoutMillis;
    }

    public int getTimeout(){
        return timeoutMillis <= 0 ? 300000 : timeoutMillis;
    }

    public int getMaxCount(){
        return maxCount <= 0 ? 6 : maxCount;
    }

    /**
     * The set is created on the first key added.
     */
    public void addPendingKey(String key) {
        if(pendingKeys == null){
            pendingKeys = new HashSet();
        }
        pendingKeys.add(key);
    }

    /**
     * Returns the live set, so callers that change it change the manager's history.
     */
    public HashSet getKeyHistory() {
        if(keyHistory == null){
            keyHistory = new HashSet();
        }
        return keyHistory;
    }

    public static interface CacheListener {
        void onCacheChanged(int tabIndex, int newCount);
    }
}
