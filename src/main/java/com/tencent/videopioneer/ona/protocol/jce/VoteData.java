/*
 * Carries three vote counters and a key as a tagged JCE struct: writeTo emits the longs under tags
 * 0 to 2 and the key under tag 3, and readFrom reads the same tags back, all as optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class VoteData extends JceStruct {

	public long likeNumber = 0;

	public long votedCount = 0;

	public long voteLimit = 0;

	public String voteKey = "";

	public VoteData() {
	}

	public VoteData(long likeNumber, long votedCount, long voteLimit,
			String voteKey) {
		this.likeNumber = likeNumber;
		this.votedCount = votedCount;
		this.voteLimit = voteLimit;
		this.voteKey = voteKey;
	}

	public void writeTo(JceOutputStream output) {
		output.write(likeNumber, 0);
		output.write(votedCount, 1);
		output.write(voteLimit, 2);
		// A null key is left out of the stream, so a reader sees tag 3 as absent.
		if (voteKey != null) {
			output.write(voteKey, 3);
		}
	}

	public void readFrom(JceInputStream input) {
		likeNumber = input.read(likeNumber, 0, false);
		votedCount = input.read(votedCount, 1, false);
		voteLimit = input.read(voteLimit, 2, false);
		voteKey = input.readString(3, false);
	}
}
