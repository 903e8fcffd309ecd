package com.tencent.oma.log.util.filter;

import com.tencent.oma.log.util.Log;

/**
 * Lets through the lines of the given level and of the levels above it.
 */
public class LevelFilter {

    private final Log.LEVEL lowest;

    public LevelFilter(Log.LEVEL lowest) {
        this.lowest = lowest;
    }

    public boolean accept(Log.LEVEL level) {
        return level.compareTo(lowest) >= 0;
    }
}
