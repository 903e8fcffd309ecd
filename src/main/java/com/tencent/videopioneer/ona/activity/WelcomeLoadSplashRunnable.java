/*
 * Loads the welcome splash: it reads the cached update response, checks the first splash entry,
 * and decodes its cached image into coverBitmap with the path in tag. A null tag means no splash.
 * It then sets launched and calls notifyAll so WelcomeSplashRunnable can go on.
 */
package com.tencent.videopioneer.ona.activity;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.videopioneer.util.ImageLoaderUtils.AiUtilsHolder;
import com.tencent.videopioneer.util.ImageLoaderUtils.ProtocolPackageHolder;
import com.tencent.videopioneer.cache.CacheDirProvider;
import com.tencent.videopioneer.ona.protocol.vidpioneer.CheckUpdateResponse;
import com.tencent.videopioneer.ona.protocol.vidpioneer.SplashScreen;

import java.io.File;

class WelcomeLoadSplashRunnable implements Runnable {
    final WelcomeActivity activity;

    WelcomeLoadSplashRunnable(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public void run() {
        int showSplash = 1;
        CheckUpdateResponse checkUpdateResponse = new CheckUpdateResponse();
        ProtocolPackageHolder.readFromCache(checkUpdateResponse, CacheDirProvider.getUpdateCacheKey());
        if (checkUpdateResponse.splashErrCode == 0 && !AiUtilsHolder.isEmptyCollection(checkUpdateResponse.vecSplashScreens)) {
            SplashScreen splashScreen = (SplashScreen) checkUpdateResponse.vecSplashScreens.get(0);
            // Duration comes in seconds and is stored in milliseconds; 3 becomes 3000 for the
            // delayed open-home message.
            this.activity.duration = ((int) splashScreen.duration) * 1000;
            // urlType 4 sets splashDone and keeps urlParam as lastUrl, which the cover's click
            // handler passes on.
            this.activity.splashDone = splashScreen.urlType == 4;
            if (this.activity.splashDone) {
                this.activity.lastUrl = splashScreen.urlParam;
            }
            if (splashScreen != null) {
                // Type 2 shows only when adSwitch is 1. Type 1 shows only while the current time
                // in seconds lies from startTime up to, but not including, endTime: 100 to 200
                // shows at 100 and not at 200. Other types show.
                if (splashScreen.type == 2) {
                    if (splashScreen.adSwitch != 1) {
                        showSplash = 0;
                    }
                } else if (splashScreen.type == 1) {
                    long currentTimeMillis = System.currentTimeMillis() / 1000;
                    if (currentTimeMillis < splashScreen.startTime || currentTimeMillis >= splashScreen.endTime) {
                        showSplash = 0;
                    }
                }
            }
            if (showSplash != 0) {
                this.activity.tag = CacheDirProvider.getSplashImagePath((SplashScreen) checkUpdateResponse.vecSplashScreens.get(0));
                if (!TextUtils.isEmpty(this.activity.tag)) {
                    File file = new File(this.activity.tag);
                    // A missing or empty file, a failed decode or an OutOfMemoryError all leave
                    // tag null, so the welcome flow opens home directly.
                    if (!file.exists() || file.length() <= 0) {
                        this.activity.tag = null;
                    } else {
                        try {
                            this.activity.coverBitmap = BitmapFactory.decodeFile(this.activity.tag);
                        } catch (OutOfMemoryError e) {
                            this.activity.coverBitmap = null;
                            this.activity.tag = null;
                        }
                        if (this.activity.coverBitmap == null) {
                            this.activity.tag = null;
                        }
                    }
                }
            }
        }
        // launched is set on every path, including an empty cache or a rejected entry.
        synchronized (this) {
            this.activity.launched = true;
            notifyAll();
        }
    }
}
