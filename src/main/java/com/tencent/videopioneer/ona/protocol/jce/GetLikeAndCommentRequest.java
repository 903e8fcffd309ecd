package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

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
	 * Both names are fixed strings under likeandcomment, not this class's package, so moving or
	 * renaming the class does not change them.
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

	/**
	 * reqNum is a short, so a page size above 32767 cannot be set.
	 */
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

	@Override
	public boolean equals(Object o) {
		if (o != null) {
			GetLikeAndCommentRequest stu = (GetLikeAndCommentRequest) o;
			return (e.a(this.commentKey, stu.commentKey) && e.a(this.reqNum,
					stu.reqNum) && e.a(this.pageContext, stu.pageContext));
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
	public void writeTo(d _os) {
		// commentKey and reqNum are always written and are read with true; pageContext is skipped
		// when null and read with false.
		_os.a(this.commentKey, 0);
		_os.a(this.reqNum, 1);

		if (pageContext != null) {
			_os.a(this.pageContext, 2);
		}
	}

	@Override
	public void readFrom(c_2 _is) {
		this.commentKey = _is.a(0, true);
		this.reqNum = _is.a(this.reqNum, 1, true);
		this.pageContext = _is.a(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(commentKey, "commentKey");
		_ds.a(reqNum, "reqNum");
		_ds.a(pageContext, "pageContext");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		// Fields follow the same order as display; the last one is passed false and the others
		// true.
		b _ds = new b(_os, _level);
		_ds.a(this.commentKey, true);
		_ds.a(this.reqNum, true);
		_ds.a(this.pageContext, false);
	}
}
