/*
 * Carries one comment record and serializes it in JCE form, one tag per field from 0 to 14 in
 * declaration order. writeTo and readFrom must use the same tag for each field, or values land in
 * the wrong members. Every field is read as optional, so a stream may omit any of them.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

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
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(ddwCommentId, 0);
		jceOutputStream.write(ddwTargetId, 1);
		// String fields are written only when non-null, so a null sContent simply leaves tag 2 out
		// of the stream; the numeric fields are always written.
		if (sContent != null) {
			jceOutputStream.write(sContent, 2);
		}
		jceOutputStream.write(ddwUin, 3);
		jceOutputStream.write(dwIsFriend, 4);
		jceOutputStream.write(dwIsOp, 5);
		jceOutputStream.write(dwIsSelf, 6);
		jceOutputStream.write(dwTimePoint, 7);
		jceOutputStream.write(dwUpCount, 8);
		jceOutputStream.write(ddwPostTime, 9);
		if (strNickName != null) {
			jceOutputStream.write(strNickName, 10);
		}
		if (strHeadUrl != null) {
			jceOutputStream.write(strHeadUrl, 11);
		}
		if (strQQHeadUrl != null) {
			jceOutputStream.write(strQQHeadUrl, 12);
		}
		if (strGiftUrl != null) {
			jceOutputStream.write(strGiftUrl, 13);
		}
		// dwFirstTag closes the struct at tag 14, so a new field would take the next free tag in
		// both writeTo and readFrom.
		jceOutputStream.write(dwFirstTag, 14);
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		// Each numeric read passes the field's current value as the fallback, so a missing tag
		// leaves that field unchanged; on a fresh instance ddwCommentId stays 0L when tag 0 is
		// absent.
		ddwCommentId = jceInputStream.read(ddwCommentId, 0, false);
		ddwTargetId = jceInputStream.read(ddwTargetId, 1, false);
		sContent = jceInputStream.readString(2, false);
		ddwUin = jceInputStream.read(ddwUin, 3, false);
		dwIsFriend = jceInputStream.read(dwIsFriend, 4, false);
		dwIsOp = jceInputStream.read(dwIsOp, 5, false);
		dwIsSelf = jceInputStream.read(dwIsSelf, 6, false);
		dwTimePoint = jceInputStream.read(dwTimePoint, 7, false);
		dwUpCount = jceInputStream.read(dwUpCount, 8, false);
		ddwPostTime = jceInputStream.read(ddwPostTime, 9, false);
		// Tags 10 to 13 are the four strings that writeTo guards with null checks, read here as
		// optional in the same tag order.
		strNickName = jceInputStream.readString(10, false);
		strHeadUrl = jceInputStream.readString(11, false);
		strQQHeadUrl = jceInputStream.readString(12, false);
		strGiftUrl = jceInputStream.readString(13, false);
		dwFirstTag = jceInputStream.read(dwFirstTag, 14, false);
	}
}
