/*
 * Fixed set of five command constants, each pairing a numeric code with its name, written as a
 * class with private construction. Each constructor call stores the new instance in __values at
 * its given index. The two convert methods scan that array to map a code or a name back to its
 * instance. The plain int constants repeat the same five codes for use where an int is needed.
 */
package com.tencent.videopioneer.ona.protocol.usr_interest;

import java.io.Serializable;

public final class ModuleCmd implements Serializable
{
	public static final int _CMD_WRITE_USR_INTER = 60120;
	public static final int _CMD_GET_USR_INTER_LIST = 60121;
	public static final int _CMD_CHECK_USR_FOLLOW_INTER = 60122;
	public static final int _CMD_GET_INTER_FOLLOW_NUM = 60123;
	public static final int _CMD_GET_INTER_FOLLOW_LIST = 60124;

	// must be initialized before the instances below register themselves
	private static ModuleCmd[] __values = new ModuleCmd[5];

	/**
	 * Indices 0 to 4 fill every slot of the five-element array; a sixth constant would need both a
	 * new index and a larger array.
	 */
	public static final ModuleCmd CMD_WRITE_USR_INTER = new ModuleCmd(0, 60120, "CMD_WRITE_USR_INTER");
	public static final ModuleCmd CMD_GET_USR_INTER_LIST = new ModuleCmd(1, 60121, "CMD_GET_USR_INTER_LIST");
	public static final ModuleCmd CMD_CHECK_USR_FOLLOW_INTER = new ModuleCmd(2, 60122, "CMD_CHECK_USR_FOLLOW_INTER");
	public static final ModuleCmd CMD_GET_INTER_FOLLOW_NUM = new ModuleCmd(3, 60123, "CMD_GET_INTER_FOLLOW_NUM");
	public static final ModuleCmd CMD_GET_INTER_FOLLOW_LIST = new ModuleCmd(4, 60124, "CMD_GET_INTER_FOLLOW_LIST");


	public int value()
	{
		return __value;
	}


	/**
	 * Linear scan over the registered instances; for example, convert(60122) returns
	 * CMD_CHECK_USR_FOLLOW_INTER. For an unknown code, the assert fires when assertions are
	 * enabled, and null is returned otherwise.
	 */
	public static ModuleCmd convert(int value)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].value() == value)
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}


	/**
	 * Matches the exact, case-sensitive name passed to the constructor, for example
	 * "CMD_WRITE_USR_INTER"; a non-matching name ends the same way as an unknown code.
	 */
	public static ModuleCmd convert(String T)
	{
		for (int i = 0; i < __values.length; i++)
		{
			if (__values[i].toString().equals(T))
			{
				return __values[i];
			}
		}
		assert false;
		return null;
	}


	private String __T = new String();

	private int __value = 0;


	public String toString()
	{
		return __T;
	}


	private ModuleCmd(int index, int value, String T)
	{
		__T = T;
		__value = value;
		__values[index] = this;
	}
}
