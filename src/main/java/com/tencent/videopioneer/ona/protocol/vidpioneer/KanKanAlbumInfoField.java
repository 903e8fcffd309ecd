/*
 * Enumerates six album field selectors as a serializable type-safe enum: each constant carries an
 * int value and its name, and registers itself in a shared array that convert searches by value or
 * by name. The underscored int constants hold the same values as plain ints.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

public final class KanKanAlbumInfoField implements java.io.Serializable {
	public static final int _KK_ALBUM_INFO_BASE = 0;

	public static final int _KK_ALBUM_INFO_VIDEO_NUM = 1;

	public static final int _KK_ALBUM_INFO_PLAY_COUNT = 2;

	public static final int _KK_ALBUM_INFO_LIKE_COUNT = 3;

	public static final int _KK_ALBUM_INFO_FIRST_VID = 4;

	public static final int _KK_ALBUM_INFO_LIKE_STATUS = 5;

	// must be initialized before the constants below register themselves
	private static KanKanAlbumInfoField[] __values = new KanKanAlbumInfoField[6];

	public static final KanKanAlbumInfoField KK_ALBUM_INFO_BASE = new KanKanAlbumInfoField(
			_KK_ALBUM_INFO_BASE, 0, "KK_ALBUM_INFO_BASE");

	public static final KanKanAlbumInfoField KK_ALBUM_INFO_VIDEO_NUM = new KanKanAlbumInfoField(
			_KK_ALBUM_INFO_VIDEO_NUM, 1, "KK_ALBUM_INFO_VIDEO_NUM");

	public static final KanKanAlbumInfoField KK_ALBUM_INFO_PLAY_COUNT = new KanKanAlbumInfoField(
			_KK_ALBUM_INFO_PLAY_COUNT, 2, "KK_ALBUM_INFO_PLAY_COUNT");

	public static final KanKanAlbumInfoField KK_ALBUM_INFO_LIKE_COUNT = new KanKanAlbumInfoField(
			_KK_ALBUM_INFO_LIKE_COUNT, 3, "KK_ALBUM_INFO_LIKE_COUNT");

	public static final KanKanAlbumInfoField KK_ALBUM_INFO_FIRST_VID = new KanKanAlbumInfoField(
			_KK_ALBUM_INFO_FIRST_VID, 4, "KK_ALBUM_INFO_FIRST_VID");

	public static final KanKanAlbumInfoField KK_ALBUM_INFO_LIKE_STATUS = new KanKanAlbumInfoField(
			_KK_ALBUM_INFO_LIKE_STATUS, 5, "KK_ALBUM_INFO_LIKE_STATUS");

	public int value() {
		return __value;
	}

	/**
	 * Linear scan of __values by value: convert(3) returns KK_ALBUM_INFO_LIKE_COUNT, and a value
	 * with no match trips the assertion when assertions are on, otherwise returning null.
	 */
	public static KanKanAlbumInfoField convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert false;
		return null;
	}

	/**
	 * Matches s against each constant's name via toString, so convert("KK_ALBUM_INFO_FIRST_VID")
	 * gives the constant with value 4; no match behaves as in the int overload.
	 */
	public static KanKanAlbumInfoField convert(String s) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(s))
				return __values[i];
		}
		assert false;
		return null;
	}

	public String toString() {
		return __T;
	}

	/**
	 * Stores the name and value and puts this into __values at index, so index must stay below the
	 * array length of 6; a seventh constant needs a larger array, or class initialization fails.
	 */
	private KanKanAlbumInfoField(int index, int value, String s) {
		__T = s;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();

	private int __value;
}
