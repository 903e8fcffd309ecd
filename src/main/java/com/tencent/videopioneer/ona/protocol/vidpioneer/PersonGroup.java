/*
 * Describes a named group of PersonalInfo entries with a numeric count and an optional Action, and
 * converts it to and from JCE tagged binary form. writeTo and readFrom pair the same tags 0
 * through 4. On read, only tag 0, the group name, is required, while number is always written
 * because a primitive cannot be null. The static cache_persons and cache_action templates tell the
 * stream which types to build when decoding tags 2 and 4.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.Action;

import java.util.ArrayList;

public final class PersonGroup extends JceStruct implements Cloneable {

	public String group;
	public String groupId;
	public ArrayList<PersonalInfo> persons;
	public long number;
	public Action action;

	public String className() {
		return "vidpioneer.PersonGroup";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.PersonGroup";
	}

	/**
	 * persons and action start null while the strings start empty, so a default instance writes
	 * only tags 0, 1 and 3.
	 */
	public PersonGroup() {
		this.group = "";

		this.groupId = "";

		this.persons = null;

		this.number = 0L;

		this.action = null;
	}

	public PersonGroup(String group, String groupId,
			ArrayList<PersonalInfo> persons, long number, Action action) {
		this.group = group;
		this.groupId = groupId;
		this.persons = persons;
		this.number = number;
		this.action = action;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public ArrayList<PersonalInfo> getPersons() {
		return persons;
	}

	public void setPersons(ArrayList<PersonalInfo> persons) {
		this.persons = persons;
	}

	public long getNumber() {
		return number;
	}

	public void setNumber(long number) {
		this.number = number;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public boolean equals(Object o) {
		if (null != o) {
			PersonGroup other = (PersonGroup) o;
			return (JceUtil.equals(group, other.group)
					&& JceUtil.equals(groupId, other.groupId)
					&& JceUtil.equals(persons, other.persons)
					&& JceUtil.equals(number, other.number) && JceUtil
					.equals(action, other.action));
		}
		return false;
	}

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
			assert false;
		}
		return o;
	}

	/**
	 * Tag 0 is written unconditionally because readFrom requires it; number at tag 3 is a
	 * primitive and is always present too.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(this.group, 0);

		if (null != groupId)
			_os.write(groupId, 1);
		if (null != persons)
			_os.write(persons, 2);
		_os.write(number, 3);
		if (null != action)
			_os.write(action, 4);
	}

	/**
	 * Holds one empty PersonalInfo so the stream can see the list's element type when decoding tag
	 * 2.
	 */
	static ArrayList<PersonalInfo> cache_persons = new ArrayList<PersonalInfo>();
	static {
		PersonalInfo info = new PersonalInfo();
		cache_persons.add(info);
	}

	static Action cache_action = new Action();

	public void readFrom(JceInputStream _is) {
		// A missing tag 0 makes the stream fail the decode, since it is marked required; the other
		// tags are optional.
		this.group = _is.readString(0, true);
		this.groupId = _is.readString(1, false);
		this.persons = (ArrayList<PersonalInfo>) ((_is.read((Object) cache_persons, 2,
				false)));
		// The current value of number is passed in as the fallback if tag 3 is absent, so a fresh
		// instance keeps 0.
		this.number = _is.read(this.number, 3, false);
		this.action = (Action) (_is.read(cache_action, 4, false));
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.group, "group");
		_ds.display(this.groupId, "groupId");
		_ds.display(this.persons, "persons");
		_ds.display(this.number, "number");
		_ds.display(this.action, "action");
	}

	/**
	 * Only the last call passes false, so no separator follows action.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.group, true);
		_ds.displaySimple(this.groupId, true);
		_ds.displaySimple(this.persons, true);
		_ds.displaySimple(this.number, true);
		_ds.displaySimple(this.action, false);
	}
}
