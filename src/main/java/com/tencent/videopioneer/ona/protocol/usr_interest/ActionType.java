/*
 * Maps two integer codes to shared constant objects and back again. Each constant's private
 * constructor stores itself in a static slot array. Both convert methods do a linear search of
 * that array, one by code and one by name.
 */
package com.tencent.videopioneer.ona.protocol.usr_interest;

import java.io.Serializable;

public final class ActionType implements Serializable {

	/**
	 * This is declared before the constants so the array already exists when their constructors
	 * store into it. Moving it below them would make those stores fail during class
	 * initialization.
	 */
	private static ActionType[] __values = new ActionType[2];
	private int __value;
	private String __T = new String();

	public static final int _ACTION_ADD = 1;
	public static final ActionType ACTION_ADD = new ActionType(0, _ACTION_ADD,
			"ACTION_ADD");

	public static final int _ACTION_DEL = 2;
	public static final ActionType ACTION_DEL = new ActionType(1, _ACTION_DEL,
			"ACTION_DEL");

	/**
	 * Returns null when no code matches, because the assert only fires when assertions are
	 * enabled. For example, convert(2) returns ACTION_DEL, which sits in slot 1.
	 */
	public static ActionType convert(int value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].value() == value) {
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	public static ActionType convert(String value) {
		for (int i = 0; i < __values.length; i++) {
			if (__values[i].toString().equals(value)) {
				return __values[i];
			}
		}
		assert false;
		return null;
	}

	public int value() {
		return __value;
	}

	public String toString() {
		return __T;
	}

	private ActionType(int index, int value, String name) {
		__T = name;
		__value = value;
		__values[index] = this;
	}
}
