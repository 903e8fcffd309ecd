/*
 * Rebuilds a ShareData.Picture from a parcel by reading url, then thumbUrl, the same order
 * Picture.writeToParcel writes them; newArray gives the framework typed arrays.
 */
package com.tencent.videopioneer.ona.share;

import android.os.Parcel;
import android.os.Parcelable;

final class PictureCreator implements Parcelable.Creator {

	public ShareData.Picture createFromParcel(Parcel source) {
		return readPicture(source);
	}

	@Override
	public ShareData.Picture[] newArray(int size) {
		return newPictureArray(size);
	}

	public ShareData.Picture readPicture(Parcel source) {
		String url = source.readString();
		String thumbUrl = source.readString();
		return new ShareData.Picture(url, thumbUrl);
	}

	public ShareData.Picture[] newPictureArray(int size) {
		return new ShareData.Picture[size];
	}
}
