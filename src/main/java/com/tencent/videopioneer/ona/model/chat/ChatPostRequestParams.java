package com.tencent.videopioneer.ona.model.chat;

/**
 * What the chat screen hands to ChatPostModel for one message: the peer, the message type and
 * text, the video it is about, the list position of the pending row and the fake id that the row
 * carries until the server answers.
 */
public class ChatPostRequestParams {

	private long fakeMsgId;
	private long dwUin;
	private short wType;
	private String sContent;
	private String vid;
	private String cid;
	private String title;
	private int position;

	public long getFakeMsgId() {
		return fakeMsgId;
	}

	public void setFakeMsgId(long fakeMsgId) {
		this.fakeMsgId = fakeMsgId;
	}

	public long getDwUin() {
		return dwUin;
	}

	public void setDwUin(long dwUin) {
		this.dwUin = dwUin;
	}

	public short getwType() {
		return wType;
	}

	public void setwType(short wType) {
		this.wType = wType;
	}

	public String getsContent() {
		return sContent;
	}

	public void setsContent(String sContent) {
		this.sContent = sContent;
	}

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
