/*
 * Rebuilds an ImageInfo from a parcel. Each read must match ImageInfo.writeToParcel in position
 * and type. A change on one side that the other does not mirror shifts every later field.
 */
package com.tencent.videopioneer.photo.activity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads an ImageInfo back in the order and with the types that ImageInfo.writeToParcel wrote.
 */
class ImageInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ImageInfo info = new ImageInfo();
		// Booleans travel as ints; only 1 reads as true, and any other value reads as false.
		info.selectable = source.readInt() == 1;
		info.movable = source.readInt() == 1;
		info.caption = source.readString();
		info.hidden = source.readInt() == 1;
		info.locked = source.readInt() == 1;
		info.tag = source.readString();
		info.label = source.readString();
		info.rank = source.readInt();
		info.pinned = source.readInt() == 1;

		// The fields of ImageBase come first, in the nine reads above; the fields of ImageInfo's
		// own follow from here.
		info.localPath = source.readString();
		info.imageWidth = source.readInt();
		info.thumbPath = source.readString();
		info.imageHeight = source.readInt();
		info.rotation = source.readInt();
		info.checked = source.readInt() == 1;

		// Longs must be read with readLong; reading them as ints would shift every later field.
		info.rowId = source.readLong();
		info.enabled = source.readInt() == 1;
		info.canDelete = source.readInt() == 1;

		info.title = source.readString();

		info.fileSize = source.readLong();
		info.url = source.readString();
		info.modifiedTime = source.readLong();
		info.displayName = source.readString();
		info.listIndex = source.readInt();
		info.count = source.readInt();
		info.uploadState = source.readInt();
		info.thumbnailTag = source.readString();
		info.mediaType = source.readInt();
		info.cropped = source.readInt() == 1;
		info.uploaded = source.readInt() == 1;
		info.original = source.readInt() == 1;
		info.dateAdded = source.readLong();
		info.albumName = source.readString();
		info.folderPath = source.readString();
		info.mimeType = source.readString();
		// parcelVersion is the last value read, so the writer must write it last.
		info.parcelVersion = source.readInt();
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		// Typed as ImageInfo so that the arrays the platform builds hold this class.
		return new ImageInfo[size];
	}
}
