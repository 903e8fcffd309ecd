/*
 * Holds a millisecond time value, readable only through its getter.
 */
package com.tencent.qqlive.ona.player;

public class PlayTimestamp {

	private long timeMillis;
	
	public long getTimeMillis() {
		return timeMillis;
	}
	
}
