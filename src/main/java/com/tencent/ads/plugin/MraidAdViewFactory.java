/*
 * Creates the rich-media view by loading its implementation class by name through reflection. That
 * class needs a public constructor taking Context, MraidCallback and boolean, and must extend
 * BaseMraidAdView. Any failure, including a missing class or a wrong type, is logged and returns
 * null.
 */
package com.tencent.ads.plugin;

import android.content.Context;

import com.tencent.ads.utility.Utils2;

import java.lang.reflect.Constructor;

public class MraidAdViewFactory {

    public static BaseMraidAdView createMraidAdView(Context context,
            MraidCallback callback, boolean willPreloadMraidRemote) {
        BaseMraidAdView object = null;
        try {
            Class<?> c = Class.forName("com.tencent.ads.mraid.MraidAdView");
            Constructor<?> cos = c.getConstructor(Context.class,
                    MraidCallback.class, boolean.class);
            object = (BaseMraidAdView) cos.newInstance(context, callback,
                    willPreloadMraidRemote);
        } catch (Exception e) {
            Utils2.logUnignoreable("createMraidAdView Fail", e);
        }
        return object;
    }
}
