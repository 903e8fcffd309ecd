package com.tencent.videopioneer.ona.model.chat;

import com.tencent.videopioneer.ona.protocol.chat.ChatMsg;

import java.io.Serializable;

/**
 * One chat message as the list holds it: the message and its send state (0 being sent, 1 sent, 2
 * failed, -1 loaded from the server), and the peer's uin when it is handed back to the caller of
 * the chat screen. Kept in the chat list's cache file, so it is Serializable.
 */
public class ChatLocalMessage implements Serializable {

	private ChatMsg chatMsg;
	private int isSendSuccess;
	private long uin;

	public ChatMsg getChatMsg() {
		return chatMsg;
	}

	public void setChatMsg(ChatMsg chatMsg) {
		this.chatMsg = chatMsg;
	}

	public int getIsSendSuccess() {
		return isSendSuccess;
	}

	public void setIsSendSuccess(int isSendSuccess) {
		this.isSendSuccess = isSendSuccess;
	}

	public void setUin(long uin) {
		this.uin = uin;
	}

	public long getDwUin() {
		return uin;
	}
}
