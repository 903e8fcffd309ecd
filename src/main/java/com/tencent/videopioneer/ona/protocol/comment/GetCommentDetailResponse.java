/*
 * Carries an error code and a map of comment details returned for a detail request, encoded as tag
 * 0 (errCode) and tag 1 (mapComments). Both tags are written unconditionally and read as required.
 * readFrom decodes the map through a static template whose single entry pairs a String key with a
 * CommentDetail value, which gives read the key and value types.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 获取评论详情回复结构
 * </pre>
 */
public final class GetCommentDetailResponse extends JceStruct implements Cloneable{

	/**
	 * 请求错误码
	 */
	public int errCode = 0;
	
	/**
	 * 请求下标<-->评论详情
	 */
	public Map mapComments = null;
	
	public String className() {
		return "comment.GetCommentDetailResponse";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.GetCommentDetailResponse";
	}
	
	public GetCommentDetailResponse(){
		
	}
	
	/**
	 * Stores the map by reference, so a caller that keeps the map and changes it also changes this
	 * response.
	 */
	public GetCommentDetailResponse(int errCode, Map mapComments) {
		this.errCode = errCode;
		this.mapComments = mapComments;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public Map getMapComments() {
		return mapComments;
	}

	public void setMapComments(Map mapComments) {
		this.mapComments = mapComments;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		GetCommentDetailResponse other = (GetCommentDetailResponse) o;
		// Two responses are equal only when the error code and the map both compare equal under
		// JceUtil.equals.
		return (JceUtil.equals(this.errCode, other.errCode)
				&& JceUtil.equals(this.mapComments, other.mapComments));
	}
	
	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");

		} catch (Exception e) {
			e.printStackTrace();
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
	
	public void  writeTo(JceOutputStream _os_) {
		_os_.write(this.errCode, 0);
		_os_.write(this.mapComments, 1);
	}
	
	/**
	 * Shared by all instances and built once in the static block. Its one entry, an empty String
	 * key mapped to a new CommentDetail, gives read the entry types for tag 1.
	 */
	static Map cache_mapComments = new HashMap();
	static {
		String _tmp_key = "";
		CommentDetail _tmp_value = new CommentDetail();
		cache_mapComments.put(_tmp_key, _tmp_value);
	}
	public void  readFrom(JceInputStream _is_) {
		// errCode is read first, under tag 0, and passing its current value selects the int
		// overload of read.
		this.errCode = _is_.read(this.errCode, 0, true);
		this.mapComments = (Map) _is_.read((Object) cache_mapComments, 1, true);
	}
	
	public void  display(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.display(this.errCode, "errCode");
		_ds_.display(this.mapComments, "mapComments");
	}
	
	public void  displaySimple(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.displaySimple(this.errCode, true);
		_ds_.displaySimple(this.mapComments, false);
	}

}
