/*
 * Parcelable creator that rebuilds ShareUIData from five ints: the UI type value, then four flags
 * where only 1 means true.
 */
package com.tencent.videopioneer.ona.share;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareUIDataCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel in) {
		return parseUIData(in);
	}

	@Override
	public Object[] newArray(int size) {
		return newUIDataArray(size);
	}

	public ShareUIData parseUIData(Parcel in) {
		// Parcel has no field names, so the reads must follow the exact order in which the values
		// were written.
		ShareUIData.UIType type = ShareUIData.UIType.fromValue(in.readInt());
		boolean editable = in.readInt() == 1;
		boolean showLoading = in.readInt() == 1;
		boolean showSyncCircle = in.readInt() == 1;
		boolean appMessage = in.readInt() == 1;
		return new ShareUIData(type, editable, showLoading, showSyncCircle, appMessage);

	}

	public ShareUIData[] newUIDataArray(int size) {
		return new ShareUIData[size];
	}

}
