/*
 * A Parcelable image record with path, size, state and album fields. writeToParcel writes the
 * fields inherited from ImageBase first, then this class's own fields, and ends with
 * parcelVersion; booleans are written as the ints 1 or 0. Any reader must consume the values in
 * exactly this order. Some fields, such as fakePhoto, thumbSize, visible, loading, chosen and
 * sortOrder, are not written.
 */
package com.tencent.videopioneer.photo.activity;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageInfo extends ImageBase implements Parcelable {
	public long rowId = -1;
	public String url;
	public String displayName;
	public long fileSize;
	public String localPath;
	public int imageWidth;
	public int imageHeight;
	public String thumbPath;
	public int rotation;
	public long modifiedTime;
	public String title;
	public boolean fakePhoto = false;
	public boolean enabled = true;
	public boolean canDelete = false;
	public int thumbSize = 54;// thumbnail size
	public int listIndex = -1;
	public String thumbnailTag;
	public int count = 0;
	public int uploadState = 0;

	public boolean checked;

	public boolean checkable = false;
	public boolean deletable = false;
	public boolean visible = true;
	public boolean loading = false;
	public boolean uploaded = false;

	public boolean cropped = false;
	public boolean chosen = false;
	public String albumName;
	public int mediaType;
	public int sortOrder = 0;
	public boolean original;
	public long dateAdded;
	public String folderPath;
	public String mimeType;
	
	/**
	 * Parcelable needs this static field; ImageInfoCreator builds instances from a parcel.
	 */
	public static final Parcelable.Creator CREATOR = new ImageInfoCreator();
	/**
	 * Written as the last value of every parcel.
	 */
	public int parcelVersion = 2;

	@Override
	public int describeContents() {
		// Returns 0, which flags no special contents such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The inherited ImageBase fields come first, and the read side has to follow the same
		// sequence.
		dest.writeInt(selectable ? 1 : 0);
		dest.writeInt(movable ? 1 : 0);
		dest.writeString(caption);
		dest.writeInt(hidden ? 1 : 0);
		dest.writeInt(locked ? 1 : 0);
		dest.writeString(tag);
		dest.writeString(label);
		dest.writeInt(rank);
		dest.writeInt(pinned ? 1 : 0);

		// thumbPath sits between imageWidth and imageHeight, so reordering any of these writes
		// changes the layout.
		dest.writeString(localPath);
		dest.writeInt(imageWidth);
		dest.writeString(thumbPath);
		dest.writeInt(imageHeight);
		dest.writeInt(rotation);
		dest.writeInt(checked ? 1 : 0);

		dest.writeLong(rowId);
		dest.writeInt(enabled ? 1 : 0);
		dest.writeInt(canDelete ? 1 : 0);

		dest.writeString(title);

		dest.writeLong(fileSize);
		dest.writeString(url);
		dest.writeLong(modifiedTime);
		dest.writeString(displayName);
		dest.writeInt(listIndex);
		dest.writeInt(count);
		dest.writeInt(uploadState);
		dest.writeString(thumbnailTag);
		dest.writeInt(mediaType);
		dest.writeInt(cropped ? 1 : 0);
		dest.writeInt(uploaded ? 1 : 0);
		dest.writeInt(original ? 1 : 0);
		dest.writeLong(dateAdded);
		dest.writeString(albumName);
		dest.writeString(folderPath);
		dest.writeString(mimeType);
		
		dest.writeInt(parcelVersion); // indicating what version it is
	}
}
