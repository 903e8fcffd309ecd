package com.tencent.videopioneer.ona.model.chat;

import com.tencent.videopioneer.ona.protocol.chat.ChatMsg;

import java.io.Serializable;

/**
 * One chat message as the list holds it: the message and whether sending it worked (0 sent, -1
 * failed or not known). Kept in the chat list's cache file, so it is Serializable.
 */
public class ChatLocalMessage implements Serializable {

	private ChatMsg chatMsg;
	private int isSendSuccess;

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
}
