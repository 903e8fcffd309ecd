/*
 * Holds one process-wide set of non-empty strings in a lazily created singleton. getInstance
 * checks for the instance without a lock, and createInstance checks again under the class lock.
 * add and contains lock the instance, and add skips empty strings and strings already present.
 */
package com.tencent.videopioneer.ona.utils;

import android.text.TextUtils;

import java.util.HashSet;

public class UniqueStringSet {
    private static UniqueStringSet instance = null;
    private HashSet strings = new HashSet();

    private UniqueStringSet() {
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new UniqueStringSet();
        }
    }

    public static UniqueStringSet getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    public synchronized boolean contains(String str) {
        // Returns false for null or empty input, since add never stores those values.
        return this.strings.size() > 0 && this.strings.contains(str);
    }

    public synchronized void add(String str) {
        if (!TextUtils.isEmpty(str) && !contains(str)) {
            this.strings.add(str);
        }
    }
}
