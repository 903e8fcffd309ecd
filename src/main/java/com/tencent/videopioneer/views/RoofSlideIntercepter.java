/*
 * Holds one static flag for the whole process that callers raise, clear and query to mark a slide
 * as intercepted.
 */
package com.tencent.videopioneer.views;

public class RoofSlideIntercepter {
    private static boolean mSlideIntercepted = false;

    public static void requestSlideIntercept() {
        mSlideIntercepted = true;
    }

    public static void cancelSlideIntercept() {
    	mSlideIntercepted = false;
    }

    public static boolean isBeingIntercepted() {
    	return mSlideIntercepted;
    }

}
