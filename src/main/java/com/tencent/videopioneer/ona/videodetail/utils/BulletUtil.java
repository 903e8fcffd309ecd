/*
 * Keeps one process-wide table of bullet counts per vid, reached through the eagerly built
 * singleton; counts accumulate until clear empties the table.
 */
package com.tencent.videopioneer.ona.videodetail.utils;

import java.util.HashMap;
import java.util.Map;

public class BulletUtil {
    private static final String TAG = "BulletUtil";

    public static BulletUtil mInstance = new BulletUtil();
    private Map<String, Integer> mBulletMap = new HashMap<String, Integer>();

    private BulletUtil() {
    }

    public static BulletUtil getInstance() {
        return mInstance;
    }

    public void addBullet(String vid, int bulletNum) {
        // Adds to an existing count, e.g. adding 3 and then 2 for one vid stores 5.
        if (mBulletMap.containsKey(vid)) {
            mBulletMap.put(vid, mBulletMap.get(vid) + bulletNum);
        }else{
            mBulletMap.put(vid, bulletNum);
        }
    }

    public int getBulletNum(String vid) {
        // Unknown vids report 0.
        int bulletNum = 0;
        if (mBulletMap.containsKey(vid)) {
            bulletNum = mBulletMap.get(vid);
        }
        return bulletNum;
    }

    public void clear() {
        mBulletMap.clear();
    }
}
