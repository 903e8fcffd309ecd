/*
 * Wraps a list of GetCommentKey lookups for a comment-detail request and encodes it as a single
 * JCE field under tag 0, written always and read as required. readFrom passes a static one-element
 * template list so that read knows each list element is a GetCommentKey.
 */
package com.tencent.videopioneer.ona.protocol.comment;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * <pre>
 * 获取评论详情请求结构
 * </pre>
 */
public final class GetCommentDetailRequest extends JceStruct implements	Cloneable {

	/**
	 *  请求评论详情数组
	 */
	public ArrayList vecCommReqs = null;
	
	public String className() {
		return "comment.GetCommentDetailRequest";
	}
	
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.comment.GetCommentDetailRequest";
	}
	
	public GetCommentDetailRequest(){
		
	}
	
	/**
	 * Keeps the given list by reference, so later changes to that list show up in this request.
	 */
	public GetCommentDetailRequest(ArrayList vecCommReqs) {
		this.vecCommReqs = vecCommReqs;
	}

	public ArrayList getVecCommReqs() {
		return vecCommReqs;
	}

	public void setVecCommReqs(ArrayList vecCommReqs) {
		this.vecCommReqs = vecCommReqs;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		GetCommentDetailRequest other = (GetCommentDetailRequest) o;
		// Equality depends only on vecCommReqs, compared with JceUtil.equals.
		return JceUtil.equals(this.vecCommReqs, other.vecCommReqs); 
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
		_os_.write(this.vecCommReqs, 0);
	}
	
	/**
	 * Shared by all instances and filled once by the static block with a single default
	 * GetCommentKey, from which read takes the element type. The field is then set from the list
	 * that read returns, cast to ArrayList.
	 */
	static ArrayList cache_vecCommReqs = new ArrayList();
	static {
		GetCommentKey _tmp_keys = new GetCommentKey();
		cache_vecCommReqs.add(_tmp_keys);
	}
	public void  readFrom(JceInputStream _is_) {
		this.vecCommReqs = (ArrayList) _is_.read((Object) cache_vecCommReqs, 0, true);
	}
	
	public void  display(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.display(this.vecCommReqs, "vecCommReqs");
	}
	
	public void  displaySimple(StringBuilder _os_, int _level_) {
		JceDisplayer _ds_ = new JceDisplayer(_os_, _level_);
		_ds_.displaySimple(this.vecCommReqs, false);
	}

}
