/*
 * Wraps a list of video id strings for a comment-count request as a single-field JCE struct.
 * writeTo writes vids under tag 0, and readFrom reads tag 0 back as required. The read uses the
 * static cache_vids sample to learn that the list holds strings.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetVideosCommentNumberRequest extends JceStruct implements Cloneable
{

    public ArrayList<String> vids = null;

	public String className()
	{
		return "vidpioneer.GetVideosCommentNumberRequest";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetVideosCommentNumberRequest";
	}

	public GetVideosCommentNumberRequest()
	{
	}

	public GetVideosCommentNumberRequest(ArrayList<String> vids)
	{
		this.vids = vids;

	}

	public ArrayList<String> getVids() {
		return this.vids;
	}

	public void setVids(ArrayList<String> vids) {
		this.vids = vids;
	}



	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetVideosCommentNumberRequest getVideosCommentNumberRequest = (GetVideosCommentNumberRequest) o;

		return JceUtil.equals(this.vids, getVideosCommentNumberRequest.vids);
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ee) {
			ee.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// vids is written without a null check, matching its required read in readFrom, even
		// though the field starts as null.
		_os.write(this.vids, 0);

	}

	static ArrayList<String> cache_vids = new ArrayList<String>();
	static {
		// The single empty string only marks the element type as String for the reader; it is not
		// read as data here.
		cache_vids.add("");
	}

	public void readFrom(JceInputStream _is) {
		// The decoded list is assigned to vids; the cache is passed only for its element type,
		// since a null vids could not supply one.
		this.vids = _is.read(cache_vids, 0, true);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vids, "vids");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vids, false);
	}
}
