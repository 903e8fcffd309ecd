/*
 * Requests one page of comments for a comment key, with JCE serialization, field-by-field
 * equality, shallow cloning and text display. commentKey and reqNum are always written and are
 * read as required tags 0 and 1. pageContext at tag 2 is optional and is left out of the stream
 * when null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class GetLikeAndCommentRequest extends JceStruct implements
		Cloneable {

	/**
	 * 评论id
	 */
	public String commentKey = "";

	/**
	 * 分页请求评论条数
	 */
	public short reqNum = 0;

	/**
	 * 分页上下文
	 */
	public String pageContext = "";

	/**
	 * Fixed protocol names for this struct; they are literal strings and do not derive from the
	 * Java class.
	 */
	public String className() {
		return "likeandcomment.GetLikeAndCommentRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.likeandcomment.GetLikeAndCommentRequest";
	}

	public GetLikeAndCommentRequest() {

	}

	public GetLikeAndCommentRequest(String commentKey, short reqNum,
			String pageContext) {
		this.commentKey = commentKey;
		this.reqNum = reqNum;
		this.pageContext = pageContext;
	}

	public String getCommentKey() {
		return commentKey;
	}

	public void setCommentKey(String commentKey) {
		this.commentKey = commentKey;
	}

	public short getReqNum() {
		return reqNum;
	}

	public void setReqNum(short reqNum) {
		this.reqNum = reqNum;
	}

	public String getPageContext() {
		return pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	/**
	 * Two requests are equal when commentKey, reqNum and pageContext all match under
	 * JceUtil.equals; a null argument gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null) {
			GetLikeAndCommentRequest stu = (GetLikeAndCommentRequest) o;
			return (JceUtil.equals(this.commentKey, stu.commentKey) && JceUtil.equals(this.reqNum,
					stu.reqNum) && JceUtil.equals(this.pageContext, stu.pageContext));
		}

		return false;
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

	/**
	 * super.clone copies field references, so the copy shares the same String objects; o stays
	 * null only if super.clone throws.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.commentKey, 0);
		_os.write(this.reqNum, 1);

		if (pageContext != null) {
			_os.write(this.pageContext, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.commentKey = _is.readString(0, true);
		this.reqNum = _is.read(this.reqNum, 1, true);
		this.pageContext = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(commentKey, "commentKey");
		_ds.display(reqNum, "reqNum");
		_ds.display(pageContext, "pageContext");
	}

	/**
	 * Shows the same three fields as display in a compact form; the boolean is true for every
	 * field except the last one.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.commentKey, true);
		_ds.displaySimple(this.reqNum, true);
		_ds.displaySimple(this.pageContext, false);
	}
}
