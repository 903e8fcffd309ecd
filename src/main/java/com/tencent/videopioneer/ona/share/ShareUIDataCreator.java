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

	/**
	 * Reads fields in a fixed order that must match the writing side. Each flag is an int, and
	 * only 1 means true.
	 */
	public ShareUIData parseUIData(Parcel in) {
		ShareUIData.UIType type = ShareUIData.UIType.fromValue(in.readInt());
		boolean showWXFriend = in.readInt() == 1;
		boolean showWXTimeLine = in.readInt() == 1;
		boolean showQQZone = in.readInt() == 1;
		boolean showSinaWeibo = in.readInt() == 1;
		boolean showQQFriend = in.readInt() == 1;
		return new ShareUIData(type, showWXFriend, showWXTimeLine, showQQZone, showSinaWeibo, showQQFriend);

	}

	public ShareUIData[] newUIDataArray(int size) {
		return new ShareUIData[size];
	}

}
