/*
 * A comment record: the feed id it belongs to, the author, the text, the person being answered,
 * its own id and a list of mention nodes, on Jce tags 0 to 5. writeTo always writes tags 0, 1, 2
 * and 4, and leaves out tag 3 or 5 when parentPerson or atInfo is null. readFrom reads tags 0 to 2
 * as required and tags 3 to 5 as optional. It uses the static cache_ objects as type templates for
 * the nested structs and the list. A clone shares the person objects and the atInfo list with the
 * original.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode;
import com.tencent.videopioneer.ona.protocol.vidpioneer.PersonalInfo;

import java.util.ArrayList;

/**
 * 评论信息
 */
public final class CmtInfo extends JceStruct implements Cloneable {

	public String className() {
		return "feed.CmtInfo";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.CmtInfo";
	}
	


	/**
	 * 所二级评论的原始评论ID
	 */
	public long feedId = 0L;

	/**
	 * 评论者
	 */
	public PersonalInfo person = null;

	/**
	 * 评论内容
	 */
	public String content = "";

	/**
	 * 逻辑上需要告诉对方的人
	 */
	public PersonalInfo parentPerson = null;

	/**
	 * 此条评论的ID
	 */
	public long cmtId = 0L;

	/**
	 * at信息
	 */
	public ArrayList atInfo = null;
	



	public CmtInfo() {
	}

    /**
     * Keeps the references passed in. The PersonalInfo objects and the list are shared with the
     * caller, not copied.
     */
    public CmtInfo(long feedId, PersonalInfo person, String content, PersonalInfo parentPerson, long cmtId, ArrayList atInfo) {
		this.feedId = feedId;
		this.person = person;
		this.content = content;
		this.parentPerson = parentPerson;
		this.cmtId = cmtId;
		this.atInfo = atInfo;
	}

	public long getFeedId() {
		return feedId;
	}

	public void setFeedId(long feedId) {
		this.feedId = feedId;
	}

	public PersonalInfo getPerson() {
		return person;
	}

	public void setPerson(PersonalInfo person) {
		this.person = person;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public PersonalInfo getParentPerson() {
		return parentPerson;
	}

	public void setParentPerson(PersonalInfo parentPerson) {
		this.parentPerson = parentPerson;
	}

	public long getCmtId() {
		return cmtId;
	}

	public void setCmtId(long cmtId) {
		this.cmtId = cmtId;
	}

	public ArrayList getAtInfo() {
		return atInfo;
	}

	public void setAtInfo(ArrayList atInfo) {
		this.atInfo = atInfo;
	}

	public boolean equals(Object o) {
        if (o == null)
             return false;
        CmtInfo tmp = (CmtInfo) o;
        // All six fields must match. The nested PersonalInfo values and the atInfo list are
        // compared through JceUtil, so their own equality rules decide the result.
        return (JceUtil.equals(feedId, tmp.feedId) && JceUtil.equals(person, tmp.person) && JceUtil.equals(content, tmp.content) && JceUtil.equals(parentPerson, tmp.parentPerson) && JceUtil.equals(cmtId, tmp.cmtId) && JceUtil.equals(atInfo, tmp.atInfo));
	}

	public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
	}

	/**
	 * Object浅拷贝
	 */
	public Object clone() {
		Object o = null;
		try {
		    o = super.clone();
		} catch (CloneNotSupportedException ex) {
		    assert false; // 不会发生的
		}
		return o; 
	}

	/**
	 * "write" the current object to the OutputStream
	 * os.
	 */
	public void writeTo(JceOutputStream _os) {
		// Each tag number must match the one readFrom uses for the same field. A mismatch shifts
		// values into the wrong fields.
		_os.write(feedId, 0);
		_os.write(person, 1);
		_os.write(content, 2);
		// When parentPerson is null, tag 3 is not written at all, so a reader sees a comment with
		// no reply target.
		if (null != parentPerson) {
			_os.write(parentPerson, 3);
		}
		_os.write(cmtId, 4);
		// When atInfo is null, tag 5 is left out. An empty list, by contrast, is still written.
		if (null != atInfo) {
			_os.write(atInfo, 5);
		}
	}

	// 反序列化时用作类型模板
	static PersonalInfo cache_person = new PersonalInfo();
	/**
	 * A separate template is kept for the reply target, although it has the same type as
	 * cache_person.
	 */
	static PersonalInfo cache_parentPerson = new PersonalInfo();
	static ArrayList cache_atInfo = new ArrayList();
	static {
		// One AtNode is placed in the template list so the stream knows which element type to
		// build when decoding tag 5.
		AtNode node = new AtNode();
		cache_atInfo.add(node);
	}

	/**
	 * "read" from the current object for the inputstream
	 * @param _is the stream read from
	 */
	public void readFrom(JceInputStream _is) {
    	this.feedId = _is.read(this.feedId, 0, true);
    	// The cast is needed because the template-based read gives back a general struct type, not
    	// PersonalInfo.
    	this.person = (PersonalInfo)_is.read(cache_person, 1, true);
    	this.content = _is.readString(2, true);
    	// Tags 3 to 5 are optional on read. This matches writeTo, which can omit tags 3 and 5.
    	// cmtId passes its current value as the fallback.
    	this.parentPerson = (PersonalInfo)_is.read(cache_parentPerson, 3, false);
    	this.cmtId = _is.read(this.cmtId, 4, false);
    	this.atInfo = _is.read(cache_atInfo, 5, false);
	}
	
	/**
	 * Display as string
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os,_level);
		_ds.display(feedId, "feedId");
		_ds.display(person, "person");
		_ds.display(content, "content");
		_ds.display(parentPerson, "parentPerson");
		_ds.display(cmtId, "cmtId");
		_ds.display(atInfo, "atInfo");
	}
	
	/**
	 * Display as simple string
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Separator flags are true for all fields but atInfo, the last one printed.
		_ds.displaySimple(this.feedId, true);
		_ds.displaySimple(this.person, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.parentPerson, true);
		_ds.displaySimple(this.cmtId, true);
		_ds.displaySimple(this.atInfo, false);
	}
}
