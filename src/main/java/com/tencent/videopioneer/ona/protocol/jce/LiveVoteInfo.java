/*
 * Represents a vote: id, title, a list of LiveVoteSubject structs, description, an isFinish byte,
 * an end time and an optional LiveLotteryInfo, encoded at tags 0 to 6. readFrom decodes the nested
 * structs through static prototypes, so decoding one LiveVoteInfo in turn runs
 * LiveVoteSubject.readFrom for each subject and LiveLotteryInfo.readFrom when tag 6 is present.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveVoteInfo extends JceStruct {
	/**
	 * Static decode templates shared by all instances: a one-element list whose element tells the
	 * stream the list holds LiveVoteSubject, and a lottery prototype for tag 6.
	 */
	static ArrayList<com.tencent.videopioneer.ona.protocol.jce.LiveVoteSubject> cache_subjectList;
	static com.tencent.videopioneer.ona.protocol.jce.LiveLotteryInfo cache_lotteryInfo;
	public String voteId = "";
	public String title = "";
	public ArrayList<LiveVoteSubject> subjectList = null;
	public String desc = "";
	public byte isFinish = 0;
	public long endTime = 0;
	public com.tencent.videopioneer.ona.protocol.jce.LiveLotteryInfo lotteryInfo = null;

	public LiveVoteInfo() {
	}

	public LiveVoteInfo(
			String voteId,
			String title,
			ArrayList<LiveVoteSubject> subjectList,
			String desc,
			byte isFinish,
			long endTime,
			com.tencent.videopioneer.ona.protocol.jce.LiveLotteryInfo lotteryInfo) {
		this.voteId = voteId;
		this.title = title;
		this.subjectList = subjectList;
		this.desc = desc;
		this.isFinish = isFinish;
		this.endTime = endTime;
		this.lotteryInfo = lotteryInfo;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.voteId, 0);
		jceOutputStream.write(this.title, 1);
		// The subject list at tag 2 is written without a null check and is required on read.
		jceOutputStream.write(this.subjectList, 2);
		if (null != this.desc) {
			jceOutputStream.write(this.desc, 3);
		}
		jceOutputStream.write(this.isFinish, 4);
		jceOutputStream.write(this.endTime, 5);
		if (null != this.lotteryInfo) {
			jceOutputStream.write(this.lotteryInfo, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.voteId = jceInputStream.readString(0, true);
		this.title = jceInputStream.readString(1, true);
		// The single placeholder subject is added only to mark the element type for the list read
		// at tag 2.
		if (cache_subjectList == null) {
			cache_subjectList = new ArrayList<com.tencent.videopioneer.ona.protocol.jce.LiveVoteSubject>();
			com.tencent.videopioneer.ona.protocol.jce.LiveVoteSubject subject = new com.tencent.videopioneer.ona.protocol.jce.LiveVoteSubject();
			cache_subjectList.add(subject);
		}
		this.subjectList = (ArrayList<LiveVoteSubject>) jceInputStream
				.read((Object) cache_subjectList, 2, true);
		this.desc = jceInputStream.readString(3, false);
		this.isFinish = jceInputStream.read(this.isFinish, 4, false);
		this.endTime = jceInputStream.read(this.endTime, 5, false);
		if (cache_lotteryInfo == null) {
			cache_lotteryInfo = new com.tencent.videopioneer.ona.protocol.jce.LiveLotteryInfo();
		}
		this.lotteryInfo = (LiveLotteryInfo) jceInputStream.read(
				cache_lotteryInfo, 6, false);
	}
}
