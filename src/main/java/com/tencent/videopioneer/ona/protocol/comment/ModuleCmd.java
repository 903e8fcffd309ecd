/*
 * Enumerates five comment command codes as a typesafe-enum class. Each instance registers itself
 * in a fixed array slot by index, and the two convert methods scan that array to map a numeric
 * code or a name back to its instance.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import java.io.Serializable;

public final class ModuleCmd implements Serializable {
	/**
	 * These raw numbers repeat the values passed to the instances below and have to stay equal to
	 * them.
	 */
	public static final int _CMD_COMMENT_GET = 59928;
	public static final int _CMD_COMMENT_POST = 59929;
	public static final int _CMD_COMMENT_RELAY = 59937;
	public static final int _CMD_COMMENT_GET_COMMENTS = 59946;
	public static final int _CMD_COMMENT_GET_TARGETID = 59984;

	// must be initialized before the instances below register themselves
	private static ModuleCmd[] __values = new ModuleCmd[5];

	/**
	 * index picks the slot in __values (0 to 4), and value is the command code. Adding a command
	 * needs a new free index and a larger array.
	 */
	public static final ModuleCmd CMD_COMMENT_GET = new ModuleCmd(0, 59928,
			"CMD_COMMENT_GET");
	public static final ModuleCmd CMD_COMMENT_POST = new ModuleCmd(1, 59929,
			"CMD_COMMENT_POST");
	public static final ModuleCmd CMD_COMMENT_RELAY = new ModuleCmd(2, 59937,
			"CMD_COMMENT_RELAY");
	public static final ModuleCmd CMD_COMMENT_GET_COMMENTS = new ModuleCmd(3,
			59946, "CMD_COMMENT_GET_COMMENTS");
	public static final ModuleCmd CMD_COMMENT_GET_TARGETID = new ModuleCmd(4,
			59984, "CMD_COMMENT_GET_TARGETID");

	public int value() {
		return this.__value;
	}

	/**
	 * Linear scan over all slots: for example, convert(59946) skips slots 0 to 2 and returns
	 * CMD_COMMENT_GET_COMMENTS from slot 3. An unknown code returns null, or raises AssertionError
	 * when assertions are enabled.
	 */
	public static ModuleCmd convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value)
				return __values[i];
		}
		assert (false);
		return null;
	}

	/**
	 * Matches the name given at construction with an exact, case-sensitive equals.
	 */
	public static ModuleCmd convert(String name) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(name))
				return __values[i];
		}
		assert (false);
		return null;
	}

	@Override
	public String toString() {
		return this.__T;
	}

	private ModuleCmd(int index, int value, String name) {
		__T = name;
		__value = value;
		__values[index] = this;
	}

	private String __T = new String();
	private int __value;
}
