/*
 * Rebuilds a ShareData from a parcel by reading each field, through the public setters, in the
 * exact order ShareData.writeToParcel wrote it. newArray gives the framework typed arrays.
 */
package com.tencent.videopioneer.ona.share;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

final class ShareDataCreator implements Parcelable.Creator {

	@Override
	public ShareData[] newArray(int size) {
		return newShareDataArray(size);
	}
	
	public ShareData createFromParcel(Parcel source) {
		return readShareData(source);
	}
	
	public ShareData readShareData(Parcel source) {
		ShareData data = new ShareData();
		// setTitle also sets rawTitle, which is why the parceled rawTitle is applied later and
		// overrides it.
		data.setTitle(source.readString());
		data.setSummary(source.readString());
		data.setTargetUrl(source.readString());
		// ShareData's class loader lets the list's Picture and Bitmap entries be resolved when
		// they are unparceled.
		data.setPictures(source.readArrayList(ShareData.class.getClassLoader()));
		data.setShareUrl(source.readString());
		data.setAutoShare(source.readInt() == 1);
		data.setIconRes(source.readInt());
		data.setExtraText(source.readString());
		data.setExtraUrl(source.readString());
		data.setShareType(source.readInt());
		data.setBitmaps(source.readArrayList(ShareData.class.getClassLoader()));
		data.setThumbnail((Bitmap) source.readParcelable(ShareData.class.getClassLoader()));
		data.setLinkUrl(source.readString());
		data.setRawTitle(source.readString());
		data.setHasExtra(source.readInt() != 0);
		data.setImageUrl(source.readString());
		data.setVid(source.readString());
		data.setCid(source.readString());
		data.setSyncCircle(source.readInt() != 0);
		return data;
	}

	public ShareData[] newShareDataArray(int size) {
		return new ShareData[size];
	}

}
