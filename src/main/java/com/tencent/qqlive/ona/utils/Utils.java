package com.tencent.qqlive.ona.utils;

import java.util.Collection;
import java.util.Map;
import java.util.Random;

/**
 * Small checks and conversions that the screens, models and error pages share.
 */
public class Utils {

	private static final Random random = new Random();

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isEmpty(Collection<?> c) {
		return c == null || c.isEmpty();
	}

	public static boolean isEmpty(Map<?, ?> m) {
		return m == null || m.isEmpty();
	}

	/** The number that the text holds, or 0 when it holds none. */
	public static int optInt(String s) {
		if (s == null) {
			return 0;
		}
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A random whole number from min up to, not including, max. */
	public static int getRandmom(int min, int max) {
		return min + random.nextInt(max - min);
	}
}
