/*
 * Keeps models in memory by key, in a map of strong references and a map of weak references.
 * getModel checks the strong map first, then promotes a still-live weak entry back to strong.
 * putModel stores strongly and, at most every five minutes, trims the strong map to 50 unpinned
 * models; a memory warning trims it to 5 on the main thread. Trimming moves the least recently
 * used unpinned models to weak references, so the garbage collector may reclaim them.
 */
package com.tencent.videopioneer.ona.manager;

import android.os.Handler;
import android.os.Looper;

import com.tencent.videopioneer.ona.manager.MemoryWarningManager.IMemoryWarningListener;
import com.tencent.videopioneer.ona.model.base.BasePreReadModel;

import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public class ModelMemoryCache implements IMemoryWarningListener {
    /**
     * Key to model; entries here cannot be collected.
     */
    private ConcurrentHashMap strongRefs = null;
    /**
     * Key to WeakReference of a model; a trimmed model is reachable here only until it is
     * collected.
     */
    private ConcurrentHashMap weakRefs = null;

    static ModelMemoryCache instance = null;

    Handler mainHandler = new Handler(Looper.getMainLooper());
    private long lastTrimTime = System.currentTimeMillis();

    private ModelMemoryCache() {
        this.strongRefs = new ConcurrentHashMap();
        this.weakRefs = new ConcurrentHashMap();
    }

    public static synchronized ModelMemoryCache getInstance() {
        if (instance == null) {
            instance = new ModelMemoryCache();
        }
        return instance;
    }

    public BasePreReadModel getModel(String key) {
        BasePreReadModel model = null;

        // Every access locks the singleton, so the two maps change together even though each is a
        // ConcurrentHashMap.
        synchronized (instance) {
            if (key == null) {
                return null;
            }

            model = (BasePreReadModel) this.strongRefs.get(key);

            if (model == null) {
                WeakReference wr = (WeakReference) this.weakRefs.get(key);

                if (wr != null) {
                    model = (BasePreReadModel) wr.get();
                    if (model != null) {
                        this.strongRefs.put(key, model);
                    }
                    // The weak entry is removed whether or not its model was still alive: a live
                    // model now sits in strongRefs, and a cleared one is gone.
                    this.weakRefs.remove(key);
                }
            }

            if (model != null) {
                // mLastUsedTime is the sort key trimTo uses.
                model.mLastUsedTime = System.currentTimeMillis();
            }
        }

        return model;
    }

    public void putModel(String key, BasePreReadModel model) {
        synchronized (instance) {
            if ((key == null) || (model == null))
                return;
            model.mLastUsedTime = System.currentTimeMillis();
            // mModelKey lets trimTo find the map entry from the model alone.
            model.mModelKey = key;

            this.strongRefs.put(key, model);
        }

        trimIfDue();
    }

    // Trims the strong cache at most once every five minutes.
    private void trimIfDue() {
        synchronized (instance) {
            if (System.currentTimeMillis() - this.lastTrimTime >= 300000L) {
                trimTo(50);

                this.lastTrimTime = System.currentTimeMillis();
            }
        }
    }

    // Moves the least recently used unpinned models beyond the limit to weak references.
    private void trimTo(int size) {
        // Only models with mIsStrongReference false are candidates; pinned ones stay strong and
        // are not counted against the limit.
        if (this.strongRefs.size() > size) {
            ArrayList list = new ArrayList();
            for (Iterator iterator = ((AbstractMap) this.strongRefs).keySet().iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();
                BasePreReadModel model = (BasePreReadModel) this.strongRefs.get(key);
                if (!model.mIsStrongReference) {
                    list.add(model);
                }
            }
            if (list.size() > size) {
                Collections.sort(list, new Comparator() {
                    @Override
                    public int compare(Object lhs, Object rhs) {
                        return compare((BasePreReadModel) lhs, (BasePreReadModel) rhs);
                    }

                    public int compare(BasePreReadModel model1, BasePreReadModel model2) {
                        // Sorts newest first: a later mLastUsedTime in model2 returns 1, placing
                        // model2 ahead.
                        return model2.mLastUsedTime > model1.mLastUsedTime ? 1 : (model2.mLastUsedTime < model1.mLastUsedTime ? -1 : 0);
                    }
                });
                purgeClearedRefs();
                // Keeps the first size entries and demotes the rest, for example 57 unpinned
                // models and size 50 move the 7 least recently used to weakRefs.
                for (; size < list.size(); size++) {
                    BasePreReadModel model = (BasePreReadModel) list.get(size);
                    WeakReference ref = new WeakReference(model);
                    this.strongRefs.remove(model.mModelKey);
                    this.weakRefs.put(model.mModelKey, ref);
                }
            }
        }
    }

    private void purgeClearedRefs() {
        for (Iterator iterator = ((AbstractMap) this.weakRefs).keySet().iterator(); iterator.hasNext(); ) {
            String key = (String) iterator.next();
            WeakReference ref = (WeakReference) this.weakRefs.get(key);
            if ((ref != null) && (ref.get() == null))
                this.weakRefs.remove(key);
        }
    }

    @Override
    public void onMemoryWarning() {
        // The trim runs later on the main looper, not on the thread that raised the warning.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (instance) {
                    trimTo(5);
                }
            }
        });
    }

}
