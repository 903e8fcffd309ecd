/*
 * Enum-like set of list view types: each constant registers itself in a fixed-size table at its
 * index, and convert finds a type by its int value or by its name by scanning that table. Only
 * five of the 50 slots are filled; the others stay null and the scans skip them.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import java.io.Serializable;

public final class EONAViewType implements Serializable {

	// 搜索结果底端divide
	public static final int _EnumONASplitLine = 3;

	// 新闻项
	public static final int _EnumONANewsItem = 5;

	// 搜索结果推广信息
	public static final int _EnumONASearchPoster = 15;

	// 为搜到结果数据
	public static final int _EnumONANoSearchHit = 16;

	// 搜索结果兴趣项
	public static final int _EnumONASearchResultInterestItem = 49;

	// 多少个view
	public static final int TOTAL_VIEW_COUNT = 50;

	/**
	 * Must be declared before the constants, since static fields initialize in text order and each
	 * constructor writes into this array; an index of 50 or more would fail class initialization.
	 */
	private static EONAViewType[] __values = new EONAViewType[TOTAL_VIEW_COUNT];

	public static final EONAViewType EnumONASplitLine = new EONAViewType(
			_EnumONASplitLine, _EnumONASplitLine, "EnumONASplitLine");
	public static final EONAViewType EnumONANewsItem = new EONAViewType(
			_EnumONANewsItem, _EnumONANewsItem, "EnumONANewsItem");
	public static final EONAViewType EnumONASearchPoster = new EONAViewType(
			_EnumONASearchPoster, _EnumONASearchPoster, "EnumONASearchPoster");
	public static final EONAViewType EnumONANoSearchHit = new EONAViewType(
			_EnumONANoSearchHit, _EnumONANoSearchHit, "EnumONANoSearchHit");
	public static final EONAViewType EnumONASearchResultInterestItem = new EONAViewType(
			_EnumONASearchResultInterestItem, _EnumONASearchResultInterestItem,
			"EnumONASearchResultInterestItem");

	public int value() {
		return __value;
	}

	public static EONAViewType convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i] == null) {
				continue;
			}
			if (__values[i].value() == value) {
				return __values[i];
			}
		}
		// Reached when no slot matches, e.g. convert(4): with assertions enabled this throws
		// AssertionError, otherwise the method returns null.
		assert false;
		return null;
	}

	public static EONAViewType convert(String name) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i] == null) {
				continue;
			}
			if (__values[i].toString().equals(name)) {
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	@Override
	public String toString() {
		return this.__T;
	}

	private EONAViewType(int index, int value, String strValue) {
		this.__T = strValue;
		this.__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value = 0;
}
