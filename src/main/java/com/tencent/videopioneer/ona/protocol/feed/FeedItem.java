/*
 * Holds one feed entry as a JCE struct and converts it to and from the tagged JCE wire form.
 * writeTo emits each field under a fixed tag from 0 to 29, and readFrom reads the same tags back.
 * The two methods must stay in step: a tag number changed in one but not the other would put data
 * into the wrong field. The static cache_ objects are shared by every instance and are used only
 * in readFrom, to tell the input stream which struct or list element type to decode. display and
 * displaySimple walk the fields in the same tag order to build a text dump.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.ShareItem;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode;
import com.tencent.videopioneer.ona.protocol.vidpioneer.KanKanAlbumInfo;
import com.tencent.videopioneer.ona.protocol.vidpioneer.OperateData;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;

/**
 * Feed项
 */
public final class FeedItem extends JceStruct implements Cloneable {

	public long feedId = 0L;	// Feed id
	public long time = 0L;	// Feed时间
	public PersonalInfo person = null;	// 用户信息
	public String content = "";	// feed消息内容
	public String title = "";	// feed消息标题
	public String imageUrl = "";	// feed图片
	/**
	 * Read under tag 6 as a required field, like every tag from 0 to 7.
	 */
	public byte feedType = 0;	// feed消息类型
	public byte videoType = 0;	// feed视频类型
	/**
	 * Selects which of vid, cid or lid getId returns. It is read under optional tag 8, so a fresh
	 * item decoded from data without that tag keeps 0.
	 */
	public byte idType = 0;	// id类型
	public String vid = "";
	public String cid = "";
	public String lid = "";
	public String videoDetailKey = "";	// 视频详情key
	public ShareItem shareKey = null;	// 分享字段
	public String likeKey = "";	// 点赞key
	public String score = "";	// 评分
	public String timeDesc = "";	// 时间描述
	/**
	 * Defaults to true. readFrom passes the current value as the fallback for tag 17, so a fresh
	 * item decoded from data without tag 17 still reports true.
	 */
	public boolean recommed = true;
	/**
	 * Stays null unless it is set or decoded, and writeTo leaves tag 18 out while it is null.
	 */
	public ArrayList<PersonalInfo> vecWatchFrd = null;	// 用户列表
	public ArrayList<CmtInfo> vecCmtInfo = null;	// 评论列表
	public String tag = "";
	/**
	 * Defaults to true and, like recommed, keeps that value on decode when tag 21 is absent.
	 */
	public boolean delRecMsgBox = true;
	public String commentKey = "";	// 评论key
	public KanKanAlbumInfo stKKInfo= null;	// 看看专辑详情
	public boolean isMoreFeeCmt = false;	// 是否有更多评论
	public String cmtPageContext = "";	// 评论翻页上下文
	public String kkColId = "";	// 看看合集id
	public long cmtId = 0L;	// 评论id
	public OperateData operateData = null;	// 操作数据
	/**
	 * Raw list; on decode, its element type comes from cache_atInfo, whose one sample element is
	 * an AtNode.
	 */
	public ArrayList atInfo = null;	// at信息

	/**
	 * Template handed to the stream for tag 2 so it knows to build a PersonalInfo. It is shared by
	 * all instances.
	 */
	static PersonalInfo cache_person = new PersonalInfo();

	public FeedItem() {
	}

	static ShareItem cache_shareKey = new ShareItem();

	/**
	 * Stores every argument as given, including the list and struct references, with no copying or
	 * null checks. The raw ArrayList parameters carry no element type, so nothing here checks what
	 * the lists hold.
	 */
	public FeedItem( long feedId, long time, PersonalInfo person,
					 String content, String title, String imageUrl,
					 byte feedType, byte videoType, byte idType,
					 String vid, String cid, String lid,
					 String videoDetailKey, ShareItem shareKey,
					 String likeKey, String score, String timeDesc,
					 boolean recommed, ArrayList vecWatchFrd, ArrayList vecCmtInfo,
					 String tag, boolean delRecMsgBox, String commentKey,
					 KanKanAlbumInfo stKKInfo, boolean isMoreFeeCmt, String cmtPageContext,
					 String kkColId, long cmtId, OperateData operateData,
					 ArrayList atInfo
	 ) {
		this.feedId = feedId;
		this.time = time;
		this.person = person;
		this.content = content;
		this.title = title;
		this.imageUrl = imageUrl;
		this.feedType = feedType;
		this.videoType = videoType;
		this.idType = idType;
		this.vid = vid;
		this.cid = cid;
		this.lid = lid;
		this.videoDetailKey = videoDetailKey;
		this.shareKey = shareKey;
		this.likeKey = likeKey;
		this.score = score;
		this.timeDesc = timeDesc;
		this.recommed = recommed;
		this.vecWatchFrd = vecWatchFrd;
		this.vecCmtInfo = vecCmtInfo;
		this.tag = tag;
		this.delRecMsgBox = delRecMsgBox;
		this.commentKey = commentKey;
		this.stKKInfo = stKKInfo;
		this.isMoreFeeCmt = isMoreFeeCmt;
		this.cmtPageContext = cmtPageContext;
		this.kkColId = kkColId;
		this.cmtId = cmtId;
		this.operateData = operateData;
		this.atInfo = atInfo;
	}

	public String className() {
		return "feed.FeedItem";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.FeedItem";
	}

	public long getFeedId() {
		return this.feedId;
	}

	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}

	public long getTime() {
		return this.time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public PersonalInfo getPerson() {
		return this.person;
	}

	public void setPerson(PersonalInfo person) {
		this.person = person;
	}

	public String getContent() {
		return this.content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public byte getFeedType() {
		return this.feedType;
	}

	public void setFeedType(byte feedType) {
		this.feedType = feedType;
	}

	public byte getVideoType() {
		return this.videoType;
	}

	public void setVideoType(byte videoType) {
		this.videoType = videoType;
	}

	public byte getIdType() {
		return this.idType;
	}

	public void setIdType(byte idType) {
		this.idType = idType;
	}

	/**
	 * The id that idType names: 1 vid, 2 cid, 3 lid.
	 */
	public String getId() {
		// For example, idType 2 with cid "c1" returns "c1" even when vid is also set. Any other
		// idType, including the default 0, falls through to the empty string.
		if (idType == 1) {
			return vid;
		} else if (idType == 2) {
			return cid;
		} else if (idType == 3) {
			return lid;
		}
		return "";
	}

	public String getVid() {
		return this.vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public String getCid() {
		return this.cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getLid() {
		return this.lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public String getVideoDetailKey() {
		return this.videoDetailKey;
	}

	public void setVideoDetailKey(String videoDetailKey) {
		this.videoDetailKey = videoDetailKey;
	}

	public ShareItem getShareKey() {
		return this.shareKey;
	}

	public void setShareKey(ShareItem shareKey) {
		this.shareKey = shareKey;
	}

	public String getLikeKey() {
		return this.likeKey;
	}

	public void setLikeKey(String likeKey) {
		this.likeKey = likeKey;
	}

	public String getScore() {
		return this.score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getTimeDesc() {
		return this.timeDesc;
	}

	public void setTimeDesc(String timeDesc) {
		this.timeDesc = timeDesc;
	}

	public boolean getRecommed() {
		return this.recommed;
	}

	public void setRecommed(boolean recommed) {
		this.recommed = recommed;
	}

	public ArrayList getVecWatchFrd() {
		return this.vecWatchFrd;
	}

	public void setVecWatchFrd(ArrayList vecWatchFrd) {
		this.vecWatchFrd = vecWatchFrd;
	}

	public ArrayList getVecCmtInfo() {
		return this.vecCmtInfo;
	}

	public void setVecCmtInfo(ArrayList vecCmtInfo) {
		this.vecCmtInfo = vecCmtInfo;
	}

	@Override
	public String getTag() {
		return this.tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public boolean getDelRecMsgBox() {
		return this.delRecMsgBox;
	}

	public void setDelRecMsgBox(boolean delRecMsgBox) {
		this.delRecMsgBox = delRecMsgBox;
	}

	public String getCommentKey() {
		return this.commentKey;
	}

	public void setCommentKey(String commentKey) {
		this.commentKey = commentKey;
	}

	public KanKanAlbumInfo getStKKInfo() {
		return this.stKKInfo;
	}

	public void setStKKInfo(KanKanAlbumInfo stKKInfo) {
		this.stKKInfo = stKKInfo;
	}

	public boolean getIsMoreFeeCmt() {
		return this.isMoreFeeCmt;
	}

	public void setIsMoreFeeCmt(boolean isMoreFeeCmt) {
		this.isMoreFeeCmt = isMoreFeeCmt;
	}

	public String getCmtPageContext() {
		return this.cmtPageContext;
	}

	public void setCmtPageContext(String cmtPageContext) {
		this.cmtPageContext = cmtPageContext;
	}

	public String getKkColId() {
		return this.kkColId;
	}

	public void setKkColId(String kkColId) {
		this.kkColId = kkColId;
	}

	public long getCmtId() {
		return this.cmtId;
	}

	public void setCmtId(long cmtId) {
		this.cmtId = cmtId;
	}

	public OperateData getOperateData() {
		return this.operateData;
	}

	public void setOperateData(OperateData operateData) {
		this.operateData = operateData;
	}

	public ArrayList getAtInfo() {
		return this.atInfo;
	}

	public void setAtInfo(ArrayList atInfo) {
		this.atInfo = atInfo;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		FeedItem T = (FeedItem) o;
		// Compares all 30 fields through JceUtil.equals, so two items are equal only when every
		// field matches, including the nested structs and lists.
		return (JceUtil.equals(this.feedId, T.feedId) && JceUtil.equals(this.time, T.time) && JceUtil.equals(this.person, T.person) && JceUtil.equals(this.content, T.content) && JceUtil.equals(this.title, T.title) && JceUtil.equals(this.imageUrl, T.imageUrl) && JceUtil.equals(this.feedType, T.feedType) && JceUtil.equals(this.videoType, T.videoType) && JceUtil.equals(this.idType, T.idType) && JceUtil.equals(this.vid, T.vid) && JceUtil.equals(this.cid, T.cid) && JceUtil.equals(this.lid, T.lid) && JceUtil.equals(this.videoDetailKey, T.videoDetailKey) && JceUtil.equals(this.shareKey, T.shareKey) && JceUtil.equals(this.likeKey, T.likeKey) && JceUtil.equals(this.score, T.score) && JceUtil.equals(this.timeDesc, T.timeDesc) && JceUtil.equals(this.recommed, T.recommed) && JceUtil.equals(this.vecWatchFrd, T.vecWatchFrd) && JceUtil.equals(this.vecCmtInfo, T.vecCmtInfo) && JceUtil.equals(this.tag, T.tag) && JceUtil.equals(this.delRecMsgBox, T.delRecMsgBox) && JceUtil.equals(this.commentKey, T.commentKey) && JceUtil.equals(this.stKKInfo, T.stKKInfo) && JceUtil.equals(this.isMoreFeeCmt, T.isMoreFeeCmt) && JceUtil.equals(this.cmtPageContext, T.cmtPageContext) && JceUtil.equals(this.kkColId, T.kkColId) && JceUtil.equals(this.cmtId, T.cmtId) && JceUtil.equals(this.operateData, T.operateData) && JceUtil.equals(this.atInfo, T.atInfo));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags 0 to 8 are written with no null checks, and readFrom requires tags 0 to 7, so a
		// peer decoding this item needs all eight of those present.
		_os.write(this.feedId, 0);
		_os.write(this.time, 1);
		_os.write(this.person, 2);
		_os.write(this.content, 3);
		_os.write(this.title, 4);
		_os.write(this.imageUrl, 5);
		_os.write(this.feedType, 6);
		_os.write(this.videoType, 7);
		_os.write(this.idType, 8);
		// From tag 9 on, each reference field is written only when it is non-null, which leaves
		// its tag absent from the stream. readFrom reads every one of these tags as optional.
		if (null != this.vid) {
			_os.write(this.vid, 9);
		}
		if (null != this.cid) {
			_os.write(this.cid, 10);
		}
		if (null != this.lid) {
			_os.write(this.lid, 11);
		}
		if (null != this.videoDetailKey) {
			_os.write(this.videoDetailKey, 12);
		}
		if (null != this.shareKey) {
			_os.write(this.shareKey, 13);
		}
		if (null != this.likeKey) {
			_os.write(this.likeKey, 14);
		}
		if (null != this.score) {
			_os.write(this.score, 15);
		}
		if (null != this.timeDesc) {
			_os.write(this.timeDesc, 16);
		}
		// The booleans and the long cmtId are primitives and are always written, under tags 17,
		// 21, 24 and 27.
		_os.write(this.recommed, 17);
		if (null != this.vecWatchFrd) {
			_os.write(this.vecWatchFrd, 18);
		}
		if (null != this.vecCmtInfo) {
			_os.write(this.vecCmtInfo, 19);
		}
		if (null != this.tag) {
			_os.write(this.tag, 20);
		}
		_os.write(this.delRecMsgBox, 21);
		if (null != this.commentKey) {
			_os.write(this.commentKey, 22);
		}
		if (null != this.stKKInfo) {
			_os.write(this.stKKInfo, 23);
		}
		_os.write(this.isMoreFeeCmt, 24);
		if (null != this.cmtPageContext) {
			_os.write(this.cmtPageContext, 25);
		}
		if (null != this.kkColId) {
			_os.write(this.kkColId, 26);
		}
		_os.write(this.cmtId, 27);
		if (null != this.operateData) {
			_os.write(this.operateData, 28);
		}
		if (null != this.atInfo) {
			_os.write(this.atInfo, 29);
		}
	}

	static ArrayList cache_vecWatchFrd;
	static ArrayList cache_vecCmtInfo;
	static KanKanAlbumInfo cache_stKKInfo;
	static OperateData cache_operateData;
	static ArrayList cache_atInfo;

	static {
		// Each list template holds one sample element so that the stream knows the element type:
		// PersonalInfo for tag 18, CmtInfo for tag 19 and AtNode for tag 29.
		cache_vecWatchFrd = new ArrayList();
		PersonalInfo watchFriend = new PersonalInfo();
		cache_vecWatchFrd.add(watchFriend);
		cache_vecCmtInfo = new ArrayList();
		CmtInfo cmtInfo = new CmtInfo();
		cache_vecCmtInfo.add(cmtInfo);
		cache_stKKInfo = new KanKanAlbumInfo();
		cache_operateData = new OperateData();
		cache_atInfo = new ArrayList();
		AtNode atNode = new AtNode();
		cache_atInfo.add(atNode);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		final FeedItem item = this;
		// Tags 0 to 7 are read as required and tags 8 to 29 as optional. For primitives, the
		// field's current value is passed as the fallback. An item reused for decoding therefore
		// keeps its old value for any absent optional primitive tag.
		item.feedId = _is.read(item.feedId, 0, true);
		item.time = _is.read(item.time, 1, true);
		// The cast must match the type of the template passed for this tag; the same holds for
		// every struct and list read below.
		item.person = ((PersonalInfo) (_is.read(cache_person, 2, true)));
		item.content = _is.readString(3, true);
		item.title = _is.readString(4, true);
		item.imageUrl = _is.readString(5, true);
		item.feedType = _is.read(item.feedType, 6, true);
		item.videoType = _is.read(item.videoType, 7, true);
		item.idType = _is.read(item.idType, 8, false);
		item.vid = _is.readString(9, false);
		item.cid = _is.readString(10, false);
		item.lid = _is.readString(11, false);
		item.videoDetailKey = _is.readString(12, false);
		item.shareKey = ((ShareItem) (_is.read(cache_shareKey, 13, false)));
		item.likeKey = _is.readString(14, false);
		item.score = _is.readString(15, false);
		item.timeDesc = _is.readString(16, false);
		item.recommed = _is.read(item.recommed, 17, false);
		// Casting to ArrayList relies on cache_vecWatchFrd being a list, and the decoded element
		// type follows its single PersonalInfo sample.
		item.vecWatchFrd = ((ArrayList) (_is.read((Object) cache_vecWatchFrd, 18, false)));
		item.vecCmtInfo = ((ArrayList) (_is.read((Object) cache_vecCmtInfo, 19, false)));
		item.tag = _is.readString(20, false);
		item.delRecMsgBox = _is.read(item.delRecMsgBox, 21, false);
		item.commentKey = _is.readString(22, false);
		item.stKKInfo = ((KanKanAlbumInfo) (_is.read(cache_stKKInfo, 23, false)));
		item.isMoreFeeCmt = _is.read(item.isMoreFeeCmt, 24, false);
		item.cmtPageContext = _is.readString(25, false);
		item.kkColId = _is.readString(26, false);
		item.cmtId = _is.read(item.cmtId, 27, false);
		item.operateData = ((OperateData) (_is.read(cache_operateData, 28, false)));
		item.atInfo = ((ArrayList) (_is.read((Object) cache_atInfo, 29, false)));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Writes each field with its name at the given indent level, in tag order, so the dump
		// lines up with the wire layout of writeTo.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		final FeedItem item = this;
		_ds.display(item.feedId, "feedId");
		_ds.display(item.time, "time");
		_ds.display(item.person, "person");
		_ds.display(item.content, "content");
		_ds.display(item.title, "title");
		_ds.display(item.imageUrl, "imageUrl");
		_ds.display(item.feedType, "feedType");
		_ds.display(item.videoType, "videoType");
		_ds.display(item.idType, "idType");
		_ds.display(item.vid, "vid");
		_ds.display(item.cid, "cid");
		_ds.display(item.lid, "lid");
		_ds.display(item.videoDetailKey, "videoDetailKey");
		_ds.display(item.shareKey, "shareKey");
		_ds.display(item.likeKey, "likeKey");
		_ds.display(item.score, "score");
		_ds.display(item.timeDesc, "timeDesc");
		_ds.display(item.recommed, "recommed");
		_ds.display(item.vecWatchFrd, "vecWatchFrd");
		_ds.display(item.vecCmtInfo, "vecCmtInfo");
		_ds.display(item.tag, "tag");
		_ds.display(item.delRecMsgBox, "delRecMsgBox");
		_ds.display(item.commentKey, "commentKey");
		_ds.display(item.stKKInfo, "stKKInfo");
		_ds.display(item.isMoreFeeCmt, "isMoreFeeCmt");
		_ds.display(item.cmtPageContext, "cmtPageContext");
		_ds.display(item.kkColId, "kkColId");
		_ds.display(item.cmtId, "cmtId");
		_ds.display(item.operateData, "operateData");
		_ds.display(item.atInfo, "atInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		final FeedItem item = this;
		// Writes the values without names, passing true as the separator flag for every field
		// except the last.
		_ds.displaySimple(item.feedId, true);
		_ds.displaySimple(item.time, true);
		_ds.displaySimple(item.person, true);
		_ds.displaySimple(item.content, true);
		_ds.displaySimple(item.title, true);
		_ds.displaySimple(item.imageUrl, true);
		_ds.displaySimple(item.feedType, true);
		_ds.displaySimple(item.videoType, true);
		_ds.displaySimple(item.idType, true);
		_ds.displaySimple(item.vid, true);
		_ds.displaySimple(item.cid, true);
		_ds.displaySimple(item.lid, true);
		_ds.displaySimple(item.videoDetailKey, true);
		_ds.displaySimple(item.shareKey, true);
		_ds.displaySimple(item.likeKey, true);
		_ds.displaySimple(item.score, true);
		_ds.displaySimple(item.timeDesc, true);
		_ds.displaySimple(item.recommed, true);
		_ds.displaySimple(item.vecWatchFrd, true);
		_ds.displaySimple(item.vecCmtInfo, true);
		_ds.displaySimple(item.tag, true);
		_ds.displaySimple(item.delRecMsgBox, true);
		_ds.displaySimple(item.commentKey, true);
		_ds.displaySimple(item.stKKInfo, true);
		_ds.displaySimple(item.isMoreFeeCmt, true);
		_ds.displaySimple(item.cmtPageContext, true);
		_ds.displaySimple(item.kkColId, true);
		_ds.displaySimple(item.cmtId, true);
		_ds.displaySimple(item.operateData, true);
		// atInfo is the final field, so it passes false and no separator follows it.
		_ds.displaySimple(item.atInfo, false);
	}
}
