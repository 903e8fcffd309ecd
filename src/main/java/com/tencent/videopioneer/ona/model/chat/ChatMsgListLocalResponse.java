/*
 * A plain Serializable holder of six fields, each with a getter and a setter that store or return
 * the value unchecked. Java serialization writes every non-transient field, so the response, each
 * ItemHolder in the list and both ChatMsg values must themselves be serializable for the whole
 * object to reach the file. The ids are primitives that read 0 until set, so a zero id cannot be
 * told apart from one that was never stored.
 */
package com.tencent.videopioneer.ona.model.chat;

import com.tencent.videopioneer.ona.protocol.chat.ChatMsg;
import com.tencent.videopioneer.ona.protocol.chat.ChatMsgListResponse;
import com.tencent.videopioneer.ona.view.chat.ChatViewTool.ItemHolder;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * What GetMessageListModel writes to its cache file and reads back on the next start: the last
 * response, the list rows and the paging ids.
 */
public class ChatMsgListLocalResponse implements Serializable {

	private ChatMsgListResponse msgListResponse;
	private ArrayList<ItemHolder> holders;
	private long firstId;
	private long lastId;
	/**
	 * The first and last messages are kept whole beside their ids, so a reader gets both from the
	 * file without searching the rows.
	 */
	private ChatMsg firstChatMsg;
	private ChatMsg lastChatMsg;

	public ChatMsgListResponse getMsgListResponse() {
		return msgListResponse;
	}

	public void setMsgListResponse(ChatMsgListResponse msgListResponse) {
		this.msgListResponse = msgListResponse;
	}

	public ArrayList<ItemHolder> getHolders() {
		return holders;
	}

	public void setHolders(ArrayList<ItemHolder> holders) {
		this.holders = holders;
	}

	public long getFirstId() {
		return firstId;
	}

	public void setFirstId(long firstId) {
		this.firstId = firstId;
	}

	public long getLastId() {
		return lastId;
	}

	public void setLastId(long lastId) {
		this.lastId = lastId;
	}

	public ChatMsg getFirstChatMsg() {
		return firstChatMsg;
	}

	public void setFirstChatMsg(ChatMsg firstChatMsg) {
		this.firstChatMsg = firstChatMsg;
	}

	public ChatMsg getLastChatMsg() {
		return lastChatMsg;
	}

	public void setLastChatMsg(ChatMsg lastChatMsg) {
		this.lastChatMsg = lastChatMsg;
	}
}
