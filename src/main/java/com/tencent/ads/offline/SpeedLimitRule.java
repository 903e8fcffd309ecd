/*
 * Holds one retry rule of four integers, built either by parsing a comma-separated string or from
 * a fixed default list.
 */
package com.tencent.ads.offline;

import android.text.TextUtils;

import com.tencent.ads.utility.Utils2;

import java.util.ArrayList;

public class SpeedLimitRule {
	private int retryCount;
	private int multiplier;
	private int delay;
	private int limit = Integer.MAX_VALUE;

	/**
	 * Expects delay,multiplier,retryCount with an optional fourth limit. Any other field count, a
	 * non-numeric field, a negative value, or a limit of zero or below returns null. Example:
	 * "15,1,2,10" gives delay 15, multiplier 1, retryCount 2 and limit 10, while "15,1,2" keeps
	 * limit at Integer.MAX_VALUE.
	 */
	public static SpeedLimitRule parse(String str) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		String[] tmp = str.split(",");
		if (Utils2.isEmptyArray(tmp) || tmp.length > 4 || tmp.length < 3) {
			return null;
		}
		if (!Utils2.isNumeric(tmp[0])) {
			return null;
		}
		SpeedLimitRule rule = new SpeedLimitRule();
		rule.delay = Integer.parseInt(tmp[0]);
		if (rule.delay < 0) {
			return null;
		}
		if (!Utils2.isNumeric(tmp[1])) {
			return null;
		}
		rule.multiplier = Integer.parseInt(tmp[1]);
		if (rule.multiplier < 0) {
			return null;
		}
		if (!Utils2.isNumeric(tmp[2])) {
			return null;
		}
		rule.retryCount = Integer.parseInt(tmp[2]);
		if (rule.retryCount < 0) {
			return null;
		}
		if (tmp.length == 4) {
			if (!Utils2.isNumeric(tmp[3])) {
				return null;
			}
			rule.limit = Integer.parseInt(tmp[3]);
			if (rule.limit <= 0) {
				return null;
			}
		}
		return rule;
	}

	public static ArrayList defaultRules() {
		SpeedLimitRule _rule = null;
		ArrayList<SpeedLimitRule> rules = new ArrayList<SpeedLimitRule>(4);
		_rule = new SpeedLimitRule();
		_rule.limit = 10;
		_rule.retryCount = 2;
		_rule.multiplier = 1;
		_rule.delay = 15;
		rules.add(_rule);
		_rule = new SpeedLimitRule();
		_rule.retryCount = 10;
		_rule.limit = 30;
		_rule.multiplier = 2;
		_rule.delay = 30;
		rules.add(_rule);
		// The third rule sets no limit, so it keeps Integer.MAX_VALUE.
		_rule = new SpeedLimitRule();
		_rule.retryCount = 30;
		_rule.multiplier = 4;
		_rule.delay = 60;
		rules.add(_rule);
		return rules;
	}

	public int getDelay() {
		return delay;
	}

	public int getMultiplier() {
		return multiplier;
	}

	public int getLimit() {
		return limit;
	}

	public int getRetryCount() {
		return retryCount;
	}

	@Override
	public String toString() {
		// Order is retryCount-limit-delay-multiplier, so the first default rule prints 2-10-15-1.
		StringBuilder rule = new StringBuilder();
		rule.append(this.retryCount);
		rule.append("-");
		rule.append(this.limit);
		rule.append("-");
		rule.append(this.delay);
		rule.append("-");
		rule.append(this.multiplier);
		return rule.toString();
	}
}
