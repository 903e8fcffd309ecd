// Stand-in for the MMA third-party ad tracking SDK (com.tencent.ads.mma), which is not available:
// it accepts its configuration url and sends nothing.
package com.tencent.ads.mma.core;

import android.content.Context;

public class MmaManager {
    private static MmaManager instance;

    public static synchronized MmaManager getInstance() {
        if (instance == null) {
            instance = new MmaManager();
        }
        return instance;
    }

    public void updateConfig(Context context, String configUrl) {
    }
}
