/*
 * Holds three live-room counters, online number, attent number and gift count, as longs set once
 * in the constructor.
 */
package com.tencent.qqlive.ona.player;

public class LivePollInfo {
	
	private final long onlineNumber;
	private final long attentNumber;
	private final long giftCount;

	public LivePollInfo(long onlineNumber, long attentNumber, long giftCount) {
		super();
		this.onlineNumber = onlineNumber;
		this.attentNumber = attentNumber;
		this.giftCount = giftCount;
	}

	public long getOnlineNumber() {
		return onlineNumber;
	}

	public long getAttentNumber() {
		return attentNumber;
	}

	public long getGiftCount() {
		return giftCount;
	}
	
	

}
