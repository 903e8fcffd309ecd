package com.tencent.videopioneer.ona.share;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a share is shown: as a dialog or as the editing activity, whether its text may be edited,
 * whether a loading dialog covers the image download, whether the "sync to WeChat circle" switch
 * shows, and whether WeChat gets an app message instead of a page. Travels as a Parcelable;
 * ShareUIDataCreator reads the fields in the order writeToParcel writes them.
 */
public class ShareUIData implements Parcelable {

	public enum UIType {
		Dialog(0), ActivityEdit(1);

		private final int value;

		UIType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/** An unknown value gives ActivityEdit. */
		public static UIType fromValue(int value) {
			return value == Dialog.value ? Dialog : ActivityEdit;
		}
	}

	private final UIType uiType;
	private final boolean editable;
	private final boolean showLoading;
	private final boolean showSyncCircle;
	private final boolean appMessage;

	public ShareUIData(UIType uiType, boolean editable) {
		this(uiType, editable, false, false);
	}

	public ShareUIData(UIType uiType, boolean editable, boolean showLoading, boolean showSyncCircle) {
		this(uiType, editable, showLoading, showSyncCircle, false);
	}

	public ShareUIData(UIType uiType, boolean editable, boolean showLoading, boolean showSyncCircle, boolean appMessage) {
		this.uiType = uiType;
		this.editable = editable;
		this.showLoading = showLoading;
		this.showSyncCircle = showSyncCircle;
		this.appMessage = appMessage;
	}

	public UIType getUIType() {
		return uiType;
	}

	public boolean isEditable() {
		return editable;
	}

	public boolean isShowLoading() {
		return showLoading;
	}

	public boolean isShowSyncCircle() {
		return showSyncCircle;
	}

	public boolean isAppMessage() {
		return appMessage;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(uiType.getValue());
		dest.writeInt(editable ? 1 : 0);
		dest.writeInt(showLoading ? 1 : 0);
		dest.writeInt(showSyncCircle ? 1 : 0);
		dest.writeInt(appMessage ? 1 : 0);
	}

	public static final Parcelable.Creator CREATOR = new ShareUIDataCreator();
}
