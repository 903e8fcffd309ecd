/*
 * Combines an int type with a PersonalInfo, an RmdVideoItem and a list of DescWithType entries
 * into one JCE struct under tags 0 to 3. writeTo always emits type and emits each object field
 * only when it is non-null. readFrom reads all four tags as optional, using the static cache
 * objects as decode templates.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NearbyItem extends JceStruct implements Cloneable {

	/**
	 * Template instances passed to the stream so it knows which struct class to decode for tags 1
	 * and 2; the descList template below does the same for the tag 3 entries.
	 */
	static PersonalInfo cache_person = new PersonalInfo();
	static RmdVideoItem cache_video = new RmdVideoItem();
	static ArrayList<DescWithType> cache_descList = new ArrayList<DescWithType>();
	static {
		DescWithType tmp = new DescWithType();
		cache_descList.add(tmp);
	}

	public String className() {
		return "vidpioneer.NearbyItem";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.NearbyItem";
	}

	public NearbyItem() {
		super();
		this.type = 0;
		// All three object fields start null, so a default-built item encodes only tag 0.
		this.person = null;
		this.video = null;
		this.descList = null;
	}

	public NearbyItem(int type, PersonalInfo person, RmdVideoItem video,
			ArrayList<DescWithType> descList) {
		super();
		this.type = type;
		this.person = person;
		this.video = video;
		this.descList = descList;
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.type, "type");
		displayer.display(this.person, "person");
		displayer.display(this.video, "video");
		displayer.display(this.descList, "descList");

	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.type, true);
		displayer.displaySimple(this.person, true);
		displayer.displaySimple(this.video, true);
		displayer.displaySimple(this.descList, false);
	}

	public void setType(int type) {
		this.type = type;
	}
	public int getType() {
		return this.type;
	}
	public void setPerson(PersonalInfo person) {
		this.person = person;
	}
	public PersonalInfo getPerson() {
		return this.person;
	}
	public void setVideo(RmdVideoItem video) {
		this.video = video;
	}
	public RmdVideoItem getVideo() {
		return this.video;
	}
	public void setDescList(ArrayList<DescWithType> descList) {
		this.descList = descList;
	}
	public ArrayList<DescWithType> getDescList() {
		return this.descList;
	}

	@Override
	public boolean equals(Object oThat) {
		if (null == oThat) {
			return false;
		}
		NearbyItem o = (NearbyItem) oThat;
		// type, the two nested structs and the list are all compared through JceUtil.equals; a
		// null argument yields false.
		return (JceUtil.equals(this.type, o.type) && JceUtil.equals(this.person, o.person)
				&& JceUtil.equals(this.video, o.video) && JceUtil
				.equals(this.descList, o.descList));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		};
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		// Skipping nulls here pairs with the optional reads in readFrom. For example, an item with
		// type 2 and only video set writes tags 0 and 2.
		if (null != this.person) {
			_os.write(this.person, 1);
		}
		if (null != this.video) {
			_os.write(this.video, 2);
		}
		if (null != this.descList) {
			_os.write(this.descList, 3);
		}

	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, false);

		// cache_person serves only as the type template for tag 1; the value read is what gets
		// assigned to person.
		this.person = (PersonalInfo) _is.read((JceStruct) cache_person, 1, false);

		this.video = (RmdVideoItem) _is.read((JceStruct) cache_video, 2, false);

		this.descList = (ArrayList<DescWithType>) _is.read(
				(Object) (cache_descList), 3, false);

	}

	/**
	 * Read from tag 0 as optional, so when the tag is absent the field keeps its current value,
	 * which is 0 for a default-built item.
	 */
	public int type;

	/**
	 * 对用户的描述
	 */
	public PersonalInfo person;

	/**
	 * 对影片的描述
	 */
	public RmdVideoItem video;

	public ArrayList<DescWithType> descList;

}
