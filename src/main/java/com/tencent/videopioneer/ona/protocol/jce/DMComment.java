package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;

/**
 * 评论结构体
 */
public final class DMComment extends JceStruct {

	public long ddwCommentId = 0L;
	public long ddwTargetId = 0L;
	public String sContent = "";
	public long ddwUin = 0L;
	public int dwIsFriend = 0;
	public int dwIsOp = 0;
	public int dwIsSelf = 0;
	public int dwTimePoint = 0;
	public int dwUpCount = 0;
	public long ddwPostTime = 0L;
	public String strNickName = "";
	public String strHeadUrl = "";
	public String strQQHeadUrl = "";
	public String strGiftUrl = "";
	public int dwFirstTag = 0;

	public DMComment() {
	}

	/**
	 * Takes fifteen arguments in the order of fields 0 to 14. Several neighbours share a type
	 * (long, int, String), so swapped arguments still compile.
	 */
	public DMComment(long ddwCommentId, long ddwTargetId, String sContent,
			long ddwUin, int dwIsFriend, int dwIsOp, int dwIsSelf,
			int dwTimePoint, int dwUpCount, long ddwPostTime,
			String strNickName, String strHeadUrl, String strQQHeadUrl,
			String strGiftUrl, int dwFirstTag) {
		this.ddwCommentId = ddwCommentId;
		this.ddwTargetId = ddwTargetId;
		this.sContent = sContent;
		this.ddwUin = ddwUin;
		this.dwIsFriend = dwIsFriend;
		this.dwIsOp = dwIsOp;
		this.dwIsSelf = dwIsSelf;
		this.dwTimePoint = dwTimePoint;
		this.dwUpCount = dwUpCount;
		this.ddwPostTime = ddwPostTime;
		this.strNickName = strNickName;
		this.strHeadUrl = strHeadUrl;
		this.strQQHeadUrl = strQQHeadUrl;
		this.strGiftUrl = strGiftUrl;
		this.dwFirstTag = dwFirstTag;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(d jceOutputStream) {
		// Numbers 0 to 14 must stay in step with readFrom. The five String fields are left out
		// when null; the numeric ones are always written.
		jceOutputStream.a(ddwCommentId, 0);
		jceOutputStream.a(ddwTargetId, 1);
		if (sContent != null) {
			jceOutputStream.a(sContent, 2);
		}
		jceOutputStream.a(ddwUin, 3);
		jceOutputStream.a(dwIsFriend, 4);
		jceOutputStream.a(dwIsOp, 5);
		jceOutputStream.a(dwIsSelf, 6);
		jceOutputStream.a(dwTimePoint, 7);
		jceOutputStream.a(dwUpCount, 8);
		jceOutputStream.a(ddwPostTime, 9);
		if (strNickName != null) {
			jceOutputStream.a(strNickName, 10);
		}
		if (strHeadUrl != null) {
			jceOutputStream.a(strHeadUrl, 11);
		}
		if (strQQHeadUrl != null) {
			jceOutputStream.a(strQQHeadUrl, 12);
		}
		if (strGiftUrl != null) {
			jceOutputStream.a(strGiftUrl, 13);
		}
		jceOutputStream.a(dwFirstTag, 14);
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(c_2 jceInputStream) {
		// Every field is read with false. Numeric reads pass the current value, so an absent field
		// keeps what this instance already held, including values from an earlier read.
		ddwCommentId = jceInputStream.a(ddwCommentId, 0, false);
		ddwTargetId = jceInputStream.a(ddwTargetId, 1, false);
		sContent = jceInputStream.a(2, false);
		ddwUin = jceInputStream.a(ddwUin, 3, false);
		dwIsFriend = jceInputStream.a(dwIsFriend, 4, false);
		dwIsOp = jceInputStream.a(dwIsOp, 5, false);
		dwIsSelf = jceInputStream.a(dwIsSelf, 6, false);
		dwTimePoint = jceInputStream.a(dwTimePoint, 7, false);
		dwUpCount = jceInputStream.a(dwUpCount, 8, false);
		ddwPostTime = jceInputStream.a(ddwPostTime, 9, false);
		strNickName = jceInputStream.a(10, false);
		strHeadUrl = jceInputStream.a(11, false);
		strQQHeadUrl = jceInputStream.a(12, false);
		strGiftUrl = jceInputStream.a(13, false);
		dwFirstTag = jceInputStream.a(dwFirstTag, 14, false);
	}
}
