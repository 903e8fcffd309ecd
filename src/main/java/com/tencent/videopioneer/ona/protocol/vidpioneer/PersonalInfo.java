/*
 * Carries a person's profile fields, counters, tag lists and a nested list of further PersonalInfo
 * entries, and converts them to and from JCE tagged binary form under tags 0 to 11. The structure
 * is recursive: friendsList holds PersonalInfo values, and PersonGroup's persons list holds them
 * as well. writeTo and readFrom must keep the same tag per field. Only tag 0 is required on read,
 * and actorName, actorId and the four counters are always written. Static template lists, each
 * seeded with one empty element, tell the stream which element types to build for tags 3, 8 and 9,
 * and cache_action does the same for tag 4.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.Action;

import java.util.ArrayList;

public final class PersonalInfo extends JceStruct implements Cloneable {

	public String actorName;
	public long actorId;
	public String faceImageUrl;
	public ArrayList<AttributeTag> tags;
	public Action action;
	public long friendsCount;
	public long rmdVideoCount;
	public long likedVideoCount;
	public ArrayList<PersonalInfo> friendsList;
	public ArrayList<TagDiscoverItem> tagDiscoverList;
	public int tagTotalCount;
	public String emotionName;

	public String className() {
		return "vidpioneer.PersonalInfo";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo";
	}

	/**
	 * Lists and action start null while strings start empty, so a default instance writes tags 0,
	 * 1, 2, 5, 6, 7, 10 and 11.
	 */
	public PersonalInfo() {
		this.actorName = "";

		this.actorId = 0L;

		this.faceImageUrl = "";

		this.tags = null;

		this.action = null;

		this.friendsCount = 0L;

		this.rmdVideoCount = 0L;

		this.likedVideoCount = 0L;

		this.friendsList = null;

		this.tagDiscoverList = null;

		this.tagTotalCount = 0;

		this.emotionName = "";
	}

	/**
	 * Stores each argument as given; lists are kept by reference, so later changes the caller
	 * makes to them show up in this object and in what writeTo emits.
	 */
	public PersonalInfo(String actorName, long actorId, String faceImageUrl,
			ArrayList<AttributeTag> tags, Action action, long friendsCount,
			long rmdVideoCount, long likedVideoCount,
			ArrayList<PersonalInfo> friendsList,
			ArrayList<TagDiscoverItem> tagDiscoverList, int tagTotalCount,
			String emotionName) {
		this.actorName = actorName;
		this.actorId = actorId;
		this.faceImageUrl = faceImageUrl;
		this.tags = tags;
		this.action = action;
		this.friendsCount = friendsCount;
		this.rmdVideoCount = rmdVideoCount;
		this.likedVideoCount = likedVideoCount;
		this.friendsList = friendsList;
		this.tagDiscoverList = tagDiscoverList;
		this.tagTotalCount = tagTotalCount;
		this.emotionName = emotionName;
	}

	public String getActorName() {
		return actorName;
	}

	public void setActorName(String actorName) {
		this.actorName = actorName;
	}

	public long getActorId() {
		return actorId;
	}

	public void setActorId(long actorId) {
		this.actorId = actorId;
	}

	public String getFaceImageUrl() {
		return faceImageUrl;
	}

	public void setFaceImageUrl(String faceImageUrl) {
		this.faceImageUrl = faceImageUrl;
	}

	public ArrayList<AttributeTag> getTags() {
		return tags;
	}

	public void setTags(ArrayList<AttributeTag> tags) {
		this.tags = tags;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public long getFriendsCount() {
		return friendsCount;
	}

	public void setFriendsCount(long friendsCount) {
		this.friendsCount = friendsCount;
	}

	public long getRmdVideoCount() {
		return rmdVideoCount;
	}

	public void setRmdVideoCount(long rmdVideoCount) {
		this.rmdVideoCount = rmdVideoCount;
	}

	public long getLikedVideoCount() {
		return likedVideoCount;
	}

	public void setLikedVideoCount(long likedVideoCount) {
		this.likedVideoCount = likedVideoCount;
	}

	public ArrayList<PersonalInfo> getFriendsList() {
		return friendsList;
	}

	public void setFriendsList(ArrayList<PersonalInfo> friendsList) {
		this.friendsList = friendsList;
	}

	public ArrayList<TagDiscoverItem> getTagDiscoverList() {
		return tagDiscoverList;
	}

	public void setTagDiscoverList(ArrayList<TagDiscoverItem> tagDiscoverList) {
		this.tagDiscoverList = tagDiscoverList;
	}

	public int getTagTotalCount() {
		return tagTotalCount;
	}

	public void setTagTotalCount(int tagTotalCount) {
		this.tagTotalCount = tagTotalCount;
	}

	public String getEmotionName() {
		return emotionName;
	}

	public void setEmotionName(String emotionName) {
		this.emotionName = emotionName;
	}

	/**
	 * Returns false for null; otherwise it compares all twelve fields in declaration order with
	 * JceUtil.equals, including the three lists and the nested Action.
	 */
	public boolean equals(Object o) {
		if (null != o) {
			PersonalInfo other = (PersonalInfo) o;
			return (JceUtil.equals(actorName, other.actorName)
					&& JceUtil.equals(actorId, other.actorId)
					&& JceUtil.equals(faceImageUrl, other.faceImageUrl)
					&& JceUtil.equals(tags, other.tags)
					&& JceUtil.equals(action, other.action)
					&& JceUtil.equals(friendsCount, other.friendsCount)
					&& JceUtil.equals(rmdVideoCount, other.rmdVideoCount)
					&& JceUtil.equals(likedVideoCount, other.likedVideoCount)
					&& JceUtil.equals(friendsList, other.friendsList)
					&& JceUtil.equals(tagDiscoverList, other.tagDiscoverList)
					&& JceUtil.equals(tagTotalCount, other.tagTotalCount) && JceUtil.equals(
					emotionName, other.emotionName));
		}
		return false;
	}

	/**
	 * Prints the stack trace of a locally thrown and caught exception on every call and returns 0
	 * for all instances.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy through Object.clone: the clone shares the same lists and Action, so editing
	 * friendsList in one is visible in the other.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Field order and tag numbers must match readFrom. Primitives and actorName are written
	 * unconditionally, the rest only when non-null. Because friendsList elements are PersonalInfo
	 * themselves, writing recurses through each nested friend.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.actorName, 0);

		_os.write(actorId, 1);
		if (null != faceImageUrl)
			_os.write(faceImageUrl, 2);
		if (null != tags)
			_os.write(tags, 3);
		if (null != action)
			_os.write(action, 4);
		_os.write(friendsCount, 5);
		_os.write(rmdVideoCount, 6);
		_os.write(likedVideoCount, 7);
		if (null != friendsList)
			_os.write(friendsList, 8);
		if (null != tagDiscoverList)
			_os.write(tagDiscoverList, 9);
		_os.write(tagTotalCount, 10);
		if (null != emotionName)
			_os.write(emotionName, 11);
	}

	/**
	 * Each template list holds one default element so the stream can tell the element type of tags
	 * 3, 8 and 9; they are static and shared by all instances.
	 */
	static ArrayList<AttributeTag> cache_tags = new ArrayList<AttributeTag>();
	static {
		AttributeTag tag = new AttributeTag();
		cache_tags.add(tag);
	}

	static Action cache_action = new Action();
	/**
	 * This list is built during PersonalInfo's own class initialization. The constructor touches
	 * no static state, so creating the template element here does not re-enter these initializers.
	 */
	static ArrayList<PersonalInfo> cache_friendsList = new ArrayList<PersonalInfo>();
	static {
		PersonalInfo info = new PersonalInfo();
		cache_friendsList.add(info);
	}

	static ArrayList<TagDiscoverItem> cache_tagDiscoverList = new ArrayList<TagDiscoverItem>();
	static {
		TagDiscoverItem item = new TagDiscoverItem();
		cache_tagDiscoverList.add(item);
	}

	public void readFrom(JceInputStream _is) {
		// actorName at tag 0 is the only required field; a message without it fails to decode.
		this.actorName = _is.readString(0, true);
		// Each primitive read passes the field's current value, which is returned when its
		// optional tag is absent, so the constructor's defaults survive.
		this.actorId = _is.read(this.actorId, 1, false);
		this.faceImageUrl = _is.readString(2, false);
		this.tags = (ArrayList<AttributeTag>) ((_is.read((Object) cache_tags, 3, false)));
		this.action = (Action) (_is.read(cache_action, 4, false));
		this.friendsCount = _is.read(this.friendsCount, 5, false);
		this.rmdVideoCount = _is.read(this.rmdVideoCount, 6, false);
		this.likedVideoCount = _is.read(this.likedVideoCount, 7, false);
		// Each nested entry is itself a PersonalInfo decoded by this same method, with the
		// one-element template supplying the element type.
		this.friendsList = (ArrayList<PersonalInfo>) ((_is.read((Object) cache_friendsList,
				8, false)));
		this.tagDiscoverList = (ArrayList<TagDiscoverItem>) ((_is.read(
				(Object) cache_tagDiscoverList, 9, false)));
		this.tagTotalCount = _is.read(this.tagTotalCount, 10, false);
		this.emotionName = _is.readString(11, false);
	}

	/**
	 * Labels each field by name at the given indent level; nested lists and Action are rendered
	 * through JceDisplayer as well.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.actorName, "actorName");
		_ds.display(this.actorId, "actorId");
		_ds.display(this.faceImageUrl, "faceImageUrl");
		_ds.display(this.tags, "tags");
		_ds.display(this.action, "action");
		_ds.display(this.friendsCount, "friendsCount");
		_ds.display(this.rmdVideoCount, "rmdVideoCount");
		_ds.display(this.likedVideoCount, "likedVideoCount");
		_ds.display(this.friendsList, "friendsList");
		_ds.display(this.tagDiscoverList, "tagDiscoverList");
		_ds.display(this.tagTotalCount, "tagTotalCount");
		_ds.display(this.emotionName, "emotionName");
	}

	/**
	 * Only the final call passes false, so no separator follows emotionName.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.actorName, true);
		_ds.displaySimple(this.actorId, true);
		_ds.displaySimple(this.faceImageUrl, true);
		_ds.displaySimple(this.tags, true);
		_ds.displaySimple(this.action, true);
		_ds.displaySimple(this.friendsCount, true);
		_ds.displaySimple(this.rmdVideoCount, true);
		_ds.displaySimple(this.likedVideoCount, true);
		_ds.displaySimple(this.friendsList, true);
		_ds.displaySimple(this.tagDiscoverList, true);
		_ds.displaySimple(this.tagTotalCount, true);
		_ds.displaySimple(this.emotionName, false);
	}
}
