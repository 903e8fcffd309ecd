/*
 * Wraps a list of VideoKey entries as a one-field JCE struct, written and read under tag 0. A
 * static one-element list gives the decoder the element type, and the display methods print the
 * same list as text.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetTargetIdRequest extends JceStruct implements Cloneable {

	public ArrayList<VideoKey> vecVids = null;

	public String className() {
		return "comment.GetTargetIdRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.GetTargetIdRequest";
	}

	public GetTargetIdRequest() {
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public GetTargetIdRequest(ArrayList<VideoKey> vecVids) {
		this.vecVids = vecVids;
	}

	public ArrayList<VideoKey> getVecVids() {
		return this.vecVids;
	}

	public void setVecVids(ArrayList<VideoKey> vecVids) {
		this.vecVids = vecVids;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		GetTargetIdRequest t = (GetTargetIdRequest) o;
		return (JceUtil.equals(this.vecVids, t.vecVids));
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
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// The tag here must stay equal to the one in readFrom. readFrom treats it as required, so
		// an encoded request without the list does not decode.
		_os.write(this.vecVids, 0);
	}

	/**
	 * Shared template whose single default VideoKey tells the reader how to decode each list
	 * element. It is filled once in the static block below, before any readFrom call can use it.
	 */
	static ArrayList<VideoKey> cache_vecVids = new ArrayList<VideoKey>();

	static {
		VideoKey type = new VideoKey();
		cache_vecVids.add(type);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.vecVids = (ArrayList<VideoKey>) _is.read((Object) cache_vecVids, 0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vecVids, "vecVids");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false marks this as the last and only field, so no separator follows it.
		_ds.displaySimple(this.vecVids, false);
	}

}
