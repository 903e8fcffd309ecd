/*
 * Looks up activities held in a static SparseArray, finding the topmost one that is not finishing
 * and checking whether a class with a given simple name is present.
 */
package com.tencent.qqlive.ona.app;

import android.app.Activity;
import android.util.SparseArray;

public class ActivityStack {
    public static final SparseArray activities = new SparseArray();

    private static Activity getAliveActivity(int i) {
        // Returns the entry at index i when i is in range and that entry is null or not finishing;
        // otherwise returns null.
        if (i >= 0 && i < activities.size() && (activities.valueAt(i) == null || !((Activity)activities.valueAt(i)).isFinishing())) {
            return (Activity)activities.valueAt(i);
        }
        return null;
    }

    public static Activity getTopActivity() {
        int size = activities.size() - 1;
        if (activities == null || size < 0) {
            return null;
        }
        Activity aliveActivity = getAliveActivity(size);
        // If the top entry is finishing, the one below it is tried once: with size 3, index 2 and
        // then index 1, and null if both fail.
        return aliveActivity == null ? getAliveActivity(size - 1) : aliveActivity;
    }

    public static boolean isActivityNotInStack(String simpleName) {
        int i = 0;
        if (activities.size() > 0) {
            while (i < activities.size()) {
                if (((Activity)activities.valueAt(i)).getClass().getSimpleName().equals(simpleName)) {
                    return false;
                }
                i++;
            }
        }
        return true;
    }
}
