/*
 * Holds one comment: its ids and the ids of its parent and root, text and time, the author as an
 * ActorInfo, counters, and optional rich-media payloads such as an image list, a vote, location
 * data, a lottery and an H5 entry. writeTo and readFrom map the fields to JCE tags 0 to 20 in
 * declaration order, and tags 0 to 3 are required when reading. readFrom creates each static
 * cache_ prototype on first use, so the reader knows which struct, or which list element type, to
 * decode into.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * @Description：评论内容
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class CommentItem extends JceStruct {
	
	static ActorInfo cache_userInfo;
	static ArrayList cache_imageList;
	static LiveVoteInfo cache_voteInfo;
	static LBSInfo cache_lbsInfo;
	static LiveLotteryInfo cache_lotteryInfo;
	static LiveH5RichInfo cache_h5RichInfo;

	//评论id
	public String commentId = "";
	//评论内容
	public String content = "";
	//评论时间
	public long time = 0;
	//用户信息
	public ActorInfo userInfo = null;
	//父消息id
	public String parentId = "";
	//根消息id
	public String rootId = "";
	//消息id
	public String msgId = "";
	//评论类型 
	public byte type = 0;
	//点赞个数
	public int upCount = 0;
	//富媒体消息类型
	public int richType = 0;
	//图片消息
	public ArrayList imageList = null;
	//投票消息
	public LiveVoteInfo voteInfo = null;
	//lbs消息
	public LBSInfo lbsInfo = null;
	//抽奖消息
	public LiveLotteryInfo lotteryInfo = null;
	//h5消息
	public LiveH5RichInfo h5RichInfo = null;
	//当前评论下的回复数
	public int replyCount = 0;
	//原评论的回复数
	public int oriReplyCount = 0;
	//评论标记
	public int commentFlag = 0;
	//转发ori的parentId
	public String oriParentId = "";
	//转发ori的rootId
	public String oriRootId = "";
	
	// 消息展示的类型
	public int showType = 0;

	
	public CommentItem() {
	}
	
	// The 21 parameters are in tag order: commentId is tag 0 and showType is tag 20, so each
	// argument's position equals its tag number.
	public CommentItem(String commentId, String content, long time,
			ActorInfo userInfo, String parentId, String rootId, String msgId, byte type,
			int upCount, int richType, ArrayList imageList, LiveVoteInfo voteInfo, LBSInfo lbsInfo, LiveLotteryInfo lotteryInfo, LiveH5RichInfo h5RichInfo, 
			int replyCount, int oriReplyCount, int commentFlag, String oriParentId, String oriRootId, int showType) {
		this.commentId = commentId;
		this.content = content;
		this.time = time;
		this.userInfo = userInfo;
		this.parentId = parentId;
		this.rootId = rootId;
		this.msgId = msgId;
		this.type = type;
		this.upCount = upCount;
		this.richType = richType;
		this.imageList = imageList;
		this.voteInfo = voteInfo;
		this.lbsInfo = lbsInfo;
		this.lotteryInfo = lotteryInfo;
		this.h5RichInfo = h5RichInfo;
		this.replyCount = replyCount;
		this.oriReplyCount = oriReplyCount;
		this.commentFlag = commentFlag;
		this.oriParentId = oriParentId;
		this.oriRootId = oriRootId;
		this.showType = showType;
	}
	
	
	@Override
	public void writeTo(JceOutputStream bos) {
		// Tags 0 to 3 are written without null checks and are the tags readFrom requires; from tag
		// 4 on, reference fields are skipped when they are null.
		bos.write(commentId, 0);
		bos.write(content, 1);
		bos.write(time, 2);
		bos.write(userInfo, 3);
		if (null != this.parentId) {
			bos.write(parentId, 4);
		}
		if (null != this.rootId) {
			bos.write(rootId, 5);
		}
		if (null != this.msgId) {
			bos.write(msgId, 6);
		}
		// Primitive fields are always written, so the stream carries 0 rather than nothing for an
		// unset count.
		bos.write(type, 7);
		bos.write(upCount, 8);
		bos.write(richType, 9);
		if (null != this.imageList) {
			bos.write(imageList, 10);
		}
		if (null != this.voteInfo) {
			bos.write(voteInfo, 11);
		}
		if (null != this.lbsInfo) {
			bos.write(lbsInfo, 12);
		}
		if (null != this.lotteryInfo) {
			bos.write(lotteryInfo, 13);
		}
		if (null != this.h5RichInfo) {
			bos.write(h5RichInfo, 14);
		}
		
		bos.write(this.replyCount, 15);
		bos.write(this.oriReplyCount, 16);
		bos.write(this.commentFlag, 17);
		if (null != this.oriParentId) {
			bos.write(this.oriParentId, 18);
		}
		if (null != this.oriRootId) {
			bos.write(this.oriRootId, 19);
		}
		bos.write(this.showType, 20);
	}
	
	@Override
	public void readFrom(JceInputStream jis) {
		commentId = jis.readString(0, true);
		content = jis.readString(1, true);
		time = jis.read(time, 2, true);
		// userInfo at tag 3 is required, so a comment without an author fails to decode; the
		// shared ActorInfo prototype only names the type to read.
		if (null == cache_userInfo) {
			cache_userInfo = new ActorInfo();
		}
		userInfo = (ActorInfo)jis.read(cache_userInfo, 3, true);
		parentId = jis.readString(4, false);
		rootId = jis.readString(5,false);
		msgId = jis.readString(6, false);
		// Optional primitives pass their current value as the default, so a missing tag keeps that
		// value, 0 for a freshly built item.
		type = jis.read(this.type, 7, false);
		upCount = jis.read(this.upCount, 8, false);
		
		//富媒体消息----开始
		richType = jis.read(this.richType, 9, false);
		// The single VideoImage makes the reader decode each element of tag 10 as a VideoImage; if
		// the tag is missing, imageList is null.
		if (null == cache_imageList) {
			cache_imageList = new ArrayList();
			VideoImage img = new VideoImage();
			cache_imageList.add(img);
		}
		imageList = jis.read(cache_imageList, 10, false);
		
		// readFrom does not check richType: each struct at tags 11 to 14 is filled when its tag is
		// present and is null when it is absent, so none, one or several can be set.
		if (null == cache_voteInfo) {
			cache_voteInfo = new LiveVoteInfo();
		}
		voteInfo = (LiveVoteInfo)jis.read(cache_voteInfo, 11, false);
		
		if (null == cache_lbsInfo) {
			cache_lbsInfo = new LBSInfo();
		}
		lbsInfo = (LBSInfo)jis.read(cache_lbsInfo, 12, false);
		
		if (null == cache_lotteryInfo) {
			cache_lotteryInfo = new LiveLotteryInfo();
		}
		lotteryInfo = (LiveLotteryInfo)jis.read(cache_lotteryInfo, 13, false);
		
		if (null == cache_h5RichInfo) {
			cache_h5RichInfo = new LiveH5RichInfo();
		}
		h5RichInfo = (LiveH5RichInfo)jis.read(cache_h5RichInfo, 14, false);


		// Tags 15 to 20 come after the rich-media block and are all optional, so a stream that
		// ends at tag 14 still decodes, with defaults for these fields.
		this.replyCount = jis.read(this.replyCount, 15, false);
		this.oriReplyCount = jis.read(this.oriReplyCount, 16, false);
		this.commentFlag = jis.read(this.commentFlag, 17, false);
		this.oriParentId = jis.readString(18, false);
		this.oriRootId = jis.readString(19, false);
		this.showType = jis.read(this.showType, 20, false);
	}
}
