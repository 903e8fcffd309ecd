package com.tencent.moduleupdate;

import java.util.ArrayList;
import java.util.List;

/**
 * Modules waiting to be fetched, in the order they were asked for.
 */
public class ModuleQueue {
    private final List<ModuleEntry> queue = new ArrayList<ModuleEntry>();

    public synchronized List<ModuleEntry> getQueue() {
        return queue;
    }

    public synchronized void add(ModuleEntry entry) {
        queue.add(entry);
    }

    /** Takes the first module, or null when none waits. */
    public synchronized ModuleEntry poll() {
        return queue.isEmpty() ? null : queue.remove(0);
    }
}
