/*
 * Describes an album in JCE form: an id and type, an optional creator struct, text fields, counts,
 * a like flag, the first video's vid and an image address, on tags 1 through 12 with no tag 0.
 * writeTo and readFrom must use the same tag for each field. Only id and type are required when
 * reading, so every other field may be missing from the stream. On write, null strings and a null
 * creator are skipped, while id, type, the counts and the flag always go out. The display pair
 * prints the fields in tag order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class KanKanAlbumInfo extends JceStruct implements Cloneable {
	public KanKanAlbumInfo() {
	}

	/**
	 * Assigns the twelve arguments directly, keeping the caller's stCreatorInfo reference rather
	 * than a copy.
	 */
	public KanKanAlbumInfo(String id, int type, CreatorInfo stCreatorInfo,
			String name, String desc, String create_time, int video_num,
			long play_count, long like_count, boolean likeit, String first_vid,
			String imageUrl) {
		this.id = id;
		this.type = type;
		this.stCreatorInfo = stCreatorInfo;
		this.name = name;
		this.desc = desc;
		this.create_time = create_time;
		this.video_num = video_num;
		this.play_count = play_count;
		this.like_count = like_count;
		this.likeit = likeit;
		this.first_vid = first_vid;
		this.imageUrl = imageUrl;
	}

	public String className() {
		return "vidpioneer.KanKanAlbumInfo";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.KanKanAlbumInfo";
	}

	public String id = "";

	public int type = 0;

	public CreatorInfo stCreatorInfo = null;

	// 名字
	public String name = "";

	// 简介
	public String desc = "";

	// 创建日期
	public String create_time = "";

	// 视频个数
	public int video_num = 0;

	// 播放量
	public long play_count = 0;

	// 点赞量
	public long like_count = 0;

	/**
	 * Starts as true, unlike the counts, which start at 0.
	 */
	public boolean likeit = true;

	// 第一个视频的vid
	public String first_vid = "";

	// 图片地址
	public String imageUrl = "";

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public CreatorInfo getStCreatorInfo() {
		return stCreatorInfo;
	}

	public void setStCreatorInfo(CreatorInfo stCreatorInfo) {
		this.stCreatorInfo = stCreatorInfo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public int getVideo_num() {
		return video_num;
	}

	public void setVideo_num(int video_num) {
		this.video_num = video_num;
	}

	public long getPlay_count() {
		return play_count;
	}

	public void setPlay_count(long play_count) {
		this.play_count = play_count;
	}

	public long getLike_count() {
		return like_count;
	}

	public void setLike_count(long like_count) {
		this.like_count = like_count;
	}

	public boolean getLikeit() {
		return likeit;
	}

	public void setLikeit(boolean likeit) {
		this.likeit = likeit;
	}

	public String getFirst_vid() {
		return first_vid;
	}

	public void setFirst_vid(String first_vid) {
		this.first_vid = first_vid;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Checks all twelve fields through JceUtil.equals, stCreatorInfo included; a null argument
	 * yields false.
	 */
	public boolean equals(Object o) {
		if (o == null)
			return false;

		KanKanAlbumInfo _e = (KanKanAlbumInfo) o;
		return (JceUtil.equals(id, _e.id)) && (JceUtil.equals(type, _e.type))
				&& (JceUtil.equals(stCreatorInfo, _e.stCreatorInfo))
				&& (JceUtil.equals(name, _e.name)) && (JceUtil.equals(desc, _e.desc))
				&& (JceUtil.equals(create_time, _e.create_time))
				&& (JceUtil.equals(video_num, _e.video_num))
				&& (JceUtil.equals(play_count, _e.play_count))
				&& (JceUtil.equals(like_count, _e.like_count))
				&& (JceUtil.equals(likeit, _e.likeit)) && (JceUtil.equals(first_vid, _e.first_vid))
				&& (JceUtil.equals(imageUrl, _e.imageUrl));
	}

	/**
	 * Returns 0 for every album, after printing the stack trace of an exception it throws and
	 * catches itself.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Tag 1 is the first tag written; id goes out without a null check, while stCreatorInfo and
	 * the five strings from name onward are omitted when null.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(id, 1);
		_os.write(type, 2);
		if (null != stCreatorInfo) {
			_os.write(stCreatorInfo, 3);
		}
		if (null != name) {
			_os.write(name, 4);
		}
		if (null != desc) {
			_os.write(desc, 5);
		}
		if (null != create_time) {
			_os.write(create_time, 6);
		}
		_os.write(video_num, 7);
		_os.write(play_count, 8);
		_os.write(like_count, 9);
		_os.write(likeit, 10);
		if (null != first_vid) {
			_os.write(first_vid, 11);
		}
		if (null != imageUrl) {
			_os.write(imageUrl, 12);
		}
	}

	/**
	 * Template struct shared by every readFrom call to decode tag 3; the cast in readFrom narrows
	 * the result back to CreatorInfo.
	 */
	static CreatorInfo cache_stCreatorInfo = new CreatorInfo();

	/**
	 * id at tag 1 and type at tag 2 are required, so decoding fails without them; numeric and
	 * boolean reads pass the current value as the default for a missing tag, so likeit stays true
	 * on a fresh object when tag 10 is absent.
	 */
	public void readFrom(JceInputStream _is) {
		id = _is.readString(1, true);
		type = _is.read(type, 2, true);
		stCreatorInfo = (CreatorInfo) _is.read(cache_stCreatorInfo, 3, false);
		name = _is.readString(4, false);
		desc = _is.readString(5, false);
		create_time = _is.readString(6, false);
		video_num = _is.read(video_num, 7, false);
		play_count = _is.read(play_count, 8, false);
		like_count = _is.read(like_count, 9, false);
		likeit = _is.read(likeit, 10, false);
		first_vid = _is.readString(11, false);
		imageUrl = _is.readString(12, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(id, "id");
		_ds.display(type, "type");
		_ds.display(stCreatorInfo, "stCreatorInfo");
		_ds.display(name, "name");
		_ds.display(desc, "desc");
		_ds.display(create_time, "create_time");
		_ds.display(video_num, "video_num");
		_ds.display(play_count, "play_count");
		_ds.display(like_count, "like_count");
		_ds.display(likeit, "likeit");
		_ds.display(first_vid, "first_vid");
		_ds.display(imageUrl, "imageUrl");
	}

	/**
	 * Prints values without names; imageUrl, the last field, is the only one given false, and that
	 * false must move to any new final field.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(id, true);
		_ds.displaySimple(type, true);
		_ds.displaySimple(stCreatorInfo, true);
		_ds.displaySimple(name, true);
		_ds.displaySimple(desc, true);
		_ds.displaySimple(create_time, true);
		_ds.displaySimple(video_num, true);
		_ds.displaySimple(play_count, true);
		_ds.displaySimple(like_count, true);
		_ds.displaySimple(likeit, true);
		_ds.displaySimple(first_vid, true);
		_ds.displaySimple(imageUrl, false);
	}
}
