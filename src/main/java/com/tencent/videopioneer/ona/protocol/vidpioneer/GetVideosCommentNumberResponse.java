/*
 * Carries the comment-count reply, with errCode under tag 0 and a map from string keys to integer
 * counts under tag 1. errCode is required on read. The map is optional on read and left out on
 * write when null. readFrom passes the static cache_commentNumbers map, whose one sample entry
 * gives the reader the key and value types to decode. The accessors and the constructor store and
 * return the map reference itself.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

public final class GetVideosCommentNumberResponse extends JceStruct implements Cloneable
{

    public int errCode = 0;
	/**
	 * Null by default; getCommentNumbers returns this same reference, so a caller's changes to the
	 * returned map show up in the struct.
	 */
	public Map<String, Integer> commentNumbers = null;

	public String className()
	{
		return "vidpioneer.GetVideosCommentNumberResponse";
	}

	public String fullClassName()
	{
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.GetVideosCommentNumberResponse";
	}

	public GetVideosCommentNumberResponse()
	{
	}

	public GetVideosCommentNumberResponse(int errCode,
			Map<String, Integer> commentNumbers)
	{
		this.errCode = errCode;
		this.commentNumbers = commentNumbers;

	}

	public int getErrCode() {
		return this.errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public Map<String, Integer> getCommentNumbers() {
		return this.commentNumbers;
	}

	public void setCommentNumbers(Map<String, Integer> commentNumbers) {
		this.commentNumbers = commentNumbers;
	}



	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		GetVideosCommentNumberResponse getVideosCommentNumberResponse = (GetVideosCommentNumberResponse) o;

		return JceUtil.equals(this.errCode, getVideosCommentNumberResponse.errCode) && 
				JceUtil.equals(this.commentNumbers, getVideosCommentNumberResponse.commentNumbers);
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
		_os.write(this.errCode, 0);
		// A null map skips tag 1 entirely, which readFrom tolerates because it reads tag 1 as
		// optional.
		if (null != this.commentNumbers) {
			_os.write(this.commentNumbers, 1);
		}

	}

	/**
	 * The entry mapping an empty key to 0 exists only to carry the String key and Integer value
	 * types; it is not a real count.
	 */
	static Map<String, Integer> cache_commentNumbers = new HashMap<String, Integer>();
	static {
		cache_commentNumbers.put("", 0);
	}

	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		// The decoded map replaces commentNumbers; the cache map serves as the type template for
		// keys and values.
		this.commentNumbers = _is.read(cache_commentNumbers, 1, false);

	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.commentNumbers, "commentNumbers");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.commentNumbers, false);
	}
}
