/*
 * Represents one vote question: an int optionType, title, subject id, a required list of
 * LiveVoteOptionInfo, an int dataType, description, two optional lists of option id strings, a
 * vote count, an image and an int selectMax, encoded at tags 0 to 10. Tags 0 to 4 are required on
 * read, and decoding the option list runs LiveVoteOptionInfo.readFrom for each element. Three
 * static one-element lists serve as decode templates and are built lazily on the first readFrom.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveVoteSubject extends JceStruct {
	/**
	 * Each cache list holds one placeholder only so the stream knows the element type; all three
	 * are shared across instances.
	 */
	static ArrayList<com.tencent.videopioneer.ona.protocol.jce.LiveVoteOptionInfo> cache_options;
	static ArrayList<String> cache_voteResultOptionIds;
	static ArrayList<String> cache_voteOptionIds;
	public int optionType = 0;
	public String title = "";
	public String subjectId = "";
	public ArrayList<LiveVoteOptionInfo> options = null;
	public int dataType = 0;
	public String desc = "";
	public ArrayList<String> voteResultOptionIds = null;
	public ArrayList<String> voteOptionIds = null;
	public int voteCount = 0;
	public String subjectImage = "";
	public int selectMax = 0;

	public LiveVoteSubject() {
	}

	public LiveVoteSubject(
			int optionType,
			String title,
			String subjectId,
			ArrayList<LiveVoteOptionInfo> options,
			int dataType,
			String desc,
			ArrayList<String> voteResultOptionIds,
			ArrayList<String> voteOptionIds,
			int voteCount,
			String subjectImage,
			int selectMax) {
		this.optionType = optionType;
		this.title = title;
		this.subjectId = subjectId;
		this.options = options;
		this.dataType = dataType;
		this.desc = desc;
		this.voteResultOptionIds = voteResultOptionIds;
		this.voteOptionIds = voteOptionIds;
		this.voteCount = voteCount;
		this.subjectImage = subjectImage;
		this.selectMax = selectMax;
	}

	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(this.optionType, 0);
		jceOutputStream.write(this.title, 1);
		jceOutputStream.write(this.subjectId, 2);
		// The options list is written with no null check and read as required, unlike the two id
		// lists below, which are skipped when null.
		jceOutputStream.write(this.options, 3);
		jceOutputStream.write(this.dataType, 4);
		if (null != this.desc) {
			jceOutputStream.write(this.desc, 5);
		}
		if (null != this.voteResultOptionIds) {
			jceOutputStream.write(this.voteResultOptionIds, 6);
		}
		if (null != this.voteOptionIds) {
			jceOutputStream.write(this.voteOptionIds, 7);
		}
		jceOutputStream.write(this.voteCount, 8);
		if (null != this.subjectImage) {
			jceOutputStream.write(this.subjectImage, 9);
		}
		jceOutputStream.write(this.selectMax, 10);
	}

	@Override
	public void readFrom(JceInputStream jceInputStream) {
		this.optionType = jceInputStream.read(this.optionType, 0, true);
		this.title = jceInputStream.readString(1, true);
		this.subjectId = jceInputStream.readString(2, true);
		if (cache_options == null) {
			cache_options = new ArrayList<com.tencent.videopioneer.ona.protocol.jce.LiveVoteOptionInfo>();
			com.tencent.videopioneer.ona.protocol.jce.LiveVoteOptionInfo option = new com.tencent.videopioneer.ona.protocol.jce.LiveVoteOptionInfo();
			cache_options.add(option);
		}
		this.options = (ArrayList<LiveVoteOptionInfo>) jceInputStream.read(
				(Object) cache_options, 3, true);
		this.dataType = jceInputStream.read(this.dataType, 4, true);
		this.desc = jceInputStream.readString(5, false);
		// The placeholder string marks the element type for the list read at tag 6; tag 7 below
		// uses a separate list built the same way.
		if (cache_voteResultOptionIds == null) {
			cache_voteResultOptionIds = new ArrayList<String>();
			String emptyResultId = "";
			cache_voteResultOptionIds.add(emptyResultId);
		}
		this.voteResultOptionIds = (ArrayList<String>) jceInputStream.read(
				(Object) cache_voteResultOptionIds, 6, false);
		if (cache_voteOptionIds == null) {
			cache_voteOptionIds = new ArrayList<String>();
			String emptyOptionId = "";
			cache_voteOptionIds.add(emptyOptionId);
		}
		this.voteOptionIds = (ArrayList<String>) jceInputStream.read(
				(Object) cache_voteOptionIds, 7, false);
		// The trailing ints at tags 8 and 10 are read as optional, keeping their current values
		// when a sender omits them.
		this.voteCount = jceInputStream.read(this.voteCount, 8, false);
		this.subjectImage = jceInputStream.readString(9, false);
		this.selectMax = jceInputStream.read(this.selectMax, 10, false);
	}
}
