/*
 * Holds a comment-fetch reply and converts it to and from the JCE tagged binary format. readFrom
 * fills each field from a numbered tag, and writeTo emits the same tags 0 to 6 in the same order,
 * so both methods and the field list must change together. The static cache objects are shared by
 * every instance and only tell the decoder which element types the comment list and parent map
 * hold. display and displaySimple render the same fields as text into a StringBuilder.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GetCommentResponse extends JceStruct implements Cloneable {

	/**
	 * Primitive and string fields start with plain defaults. The list and map start null until a
	 * constructor, a setter or readFrom supplies them.
	 */
	public int errCode = 0;
	public int dwTotal = 0;
	public ArrayList<Comment> vecComments = null;
	public Map<String, Parent> mapParents = null;
	public String strLastCommentId = "";
	/**
	 * Starts true, so an instance that was never decoded or set reports another page.
	 */
	public boolean hasNextPage = true;
	public String strFirstCommentId = "";

	public String className() {
		return "comment.GetCommentResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.GetCommentResponse";
	}

	public GetCommentResponse() {

	}

	/**
	 * Stores every argument by reference; the list and map are not copied, so later changes by the
	 * caller show up in this object.
	 */
	public GetCommentResponse(int errCode, int dwTotal,
			ArrayList<Comment> vecComments, Map<String, Parent> mapParents,
			String strLastCommentId, boolean hasNextPage,
			String strFirstCommentId) {
		this.errCode = errCode;
		this.dwTotal = dwTotal;
		this.vecComments = vecComments;
		this.mapParents = mapParents;
		this.strLastCommentId = strLastCommentId;
		this.hasNextPage = hasNextPage;
		this.strFirstCommentId = strFirstCommentId;
	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public int getDwTotal() {
		return this.dwTotal;
	}

	public void setDwTotal(int dwTotal) {
		this.dwTotal = dwTotal;
	}

	public ArrayList<Comment> getVecComments() {
		return this.vecComments;
	}

	public void setVecComments(ArrayList<Comment> vecComments) {
		this.vecComments = vecComments;
	}

	public Map<String, Parent> getMapParents() {
		return this.mapParents;
	}

	public void setMapParents(Map<String, Parent> mapParents) {
		this.mapParents = mapParents;
	}

	public String getStrLastCommentId() {
		return this.strLastCommentId;
	}

	public void setStrLastCommentId(String strLastCommentId) {
		this.strLastCommentId = strLastCommentId;
	}

	public boolean getHasNextPage() {
		return this.hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public String getStrFirstCommentId() {
		return this.strFirstCommentId;
	}

	public void setStrFirstCommentId(String strFirstCommentId) {
		this.strFirstCommentId = strFirstCommentId;
	}

	/**
	 * Compares all seven fields through JceUtil.equals, including the comment list and the parent
	 * map.
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetCommentResponse t = (GetCommentResponse) o;
		return (JceUtil.equals(this.errCode, t.errCode)
				&& JceUtil.equals(this.dwTotal, t.dwTotal)
				&& JceUtil.equals(this.vecComments, t.vecComments)
				&& JceUtil.equals(this.mapParents, t.mapParents)
				&& JceUtil.equals(this.strLastCommentId, t.strLastCommentId)
				&& JceUtil.equals(this.hasNextPage, t.hasNextPage) && JceUtil.equals(
					this.strFirstCommentId, t.strFirstCommentId));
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
		// The class declares Cloneable, so super.clone() is not expected to throw; if it did, o
		// would stay null and null would be returned unless assertions are enabled.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		_os.write(this.dwTotal, 1);
		_os.write(this.vecComments, 2);
		_os.write(this.mapParents, 3);
		_os.write(this.strLastCommentId, 4);
		_os.write(this.hasNextPage, 5);
		// Only tag 6 is guarded: a null strFirstCommentId is left out of the stream, which
		// readFrom accepts because it reads tag 6 as optional.
		if (null != this.strFirstCommentId) {
			_os.write(this.strFirstCommentId, 6);
		}
	}

	/**
	 * Type templates shared by all instances: the single Comment tells the reader how to build
	 * list elements for tag 2, and the single Parent under a String key does the same for the map
	 * at tag 3.
	 */
	static ArrayList<Comment> cache_vecComments = new ArrayList<Comment>();
	static Map<String, Parent> cache_mapParents;

	static {
		{
			Comment type = new Comment();
			cache_vecComments.add(type);
		}
		{
			cache_mapParents = new HashMap<String, Parent>();
			Parent type = new Parent();
			// The empty-string key exists only so the map carries its key and value types; it is
			// not a real entry.
			cache_mapParents.put("", type);
		}

	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 to 5 are read as required, so a payload lacking any of them fails to decode.
		// Passing the current field value only selects which primitive overload to decode.
		this.errCode = _is.read(this.errCode, 0, true);
		this.dwTotal = _is.read(this.dwTotal, 1, true);
		// The unchecked casts rely on the templates' types matching what the sender wrote under
		// tags 2 and 3.
		this.vecComments = (ArrayList<Comment>) _is.read((Object) cache_vecComments, 2,
				true);
		this.mapParents = (Map<String, Parent>) _is.read((Object) cache_mapParents, 3,
				true);
		this.strLastCommentId = _is.readString(4, true);
		this.hasNextPage = _is.read(this.hasNextPage, 5, true);
		this.strFirstCommentId = _is.readString(6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.dwTotal, "dwTotal");
		_ds.display(this.vecComments, "vecComments");
		_ds.display(this.mapParents, "mapParents");
		_ds.display(this.strLastCommentId, "strLastCommentId");
		_ds.display(this.hasNextPage, "hasNextPage");
		_ds.display(this.strFirstCommentId, "strFirstCommentId");
	}

	/**
	 * Prints the values in the same order as display but without names. The separator flag is
	 * false only for the final field, so nothing trails it.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.dwTotal, true);
		_ds.displaySimple(this.vecComments, true);
		_ds.displaySimple(this.mapParents, true);
		_ds.displaySimple(this.strLastCommentId, true);
		_ds.displaySimple(this.hasNextPage, true);
		_ds.displaySimple(this.strFirstCommentId, false);
	}

}
