package com.tencent.videopioneer.ona.onaview;

import android.content.Context;
import android.view.View;

import com.tencent.videopioneer.views.CommonAttendItemView;
import com.tencent.videopioneer.views.MyAttendedVPlusItemView;

/**
 * Makes the row of a tag that can be followed: view type 4 is a V+ tag (tag type "7"), with its
 * avatar and update line; every other type is the common tag row. fromPage is the list the row
 * stands in, module the name its clicks are reported under.
 */
public class AttendViewFactory {

	public static View createView(int viewType, Context context, int fromPage, String module) {
		if (viewType == 4) {
			return new MyAttendedVPlusItemView(context, fromPage, module);
		}
		return new CommonAttendItemView(context, module);
	}
}
