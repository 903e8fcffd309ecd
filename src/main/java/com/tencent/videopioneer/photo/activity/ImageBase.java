package com.tencent.videopioneer.photo.activity;

/**
 * The fields that ImageInfo writes first into its parcel.
 */
public class ImageBase {
	public boolean selectable;
	public boolean movable;
	public String caption;
	public boolean hidden;
	public boolean locked;
	public String tag;
	public String label;
	public int rank;
	public boolean pinned;
}
