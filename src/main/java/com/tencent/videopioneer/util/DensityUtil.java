/*
 * Static helpers that forward to DisplayUtils. The five dp methods make the same call under
 * different names and so give the same results. The screen-size methods read from the application
 * context instead of a passed Context, so callers need no view or activity.
 */
package com.tencent.videopioneer.util;

import android.content.Context;

import com.tencent.videopioneer.ona.base.ApplicationWrapper;
import com.tencent.videopioneer.ona.utils.DisplayUtils;

/**
 * Sizes in dp turned into pixels of the screen (rounded), and the screen's size in pixels.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dp) {
		return DisplayUtils.dp2px(context, dp);
	}

	public static int dp2px(Context context, float dp) {
		return DisplayUtils.dp2px(context, dp);
	}

	public static int dipToPx(Context context, float dp) {
		return DisplayUtils.dp2px(context, dp);
	}

	public static int dpToPx(Context context, float dp) {
		return DisplayUtils.dp2px(context, dp);
	}

	public static int dipToPxInt(Context context, float dp) {
		return DisplayUtils.dp2px(context, dp);
	}

	public static int getScreenWidth() {
		return DisplayUtils.getScreenWidth(ApplicationWrapper.getAppContext());
	}

	public static int getScreenHeight() {
		return DisplayUtils.getScreenHeight(ApplicationWrapper.getAppContext());
	}
}
