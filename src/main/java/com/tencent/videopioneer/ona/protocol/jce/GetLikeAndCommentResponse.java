/*
 * Carries one page of likes and comments for a comment key, with its error code, total count,
 * end-of-pages flag and next-page context. It supports JCE serialization, equality, shallow
 * cloning and text display. Tags 0 to 3 are always written and are read as required; pageContext
 * and items at tags 4 and 5 are optional and are left out of the stream when null.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class GetLikeAndCommentResponse extends JceStruct implements
		Cloneable {

	/**
	 * 错误码，0为正常，其他为错误
	 */
	public int errCode = 0;

	/**
	 * 评论id
	 */
	public String commentKey = "";

	/**
	 * 总评论条数
	 */
	public int total = 0;

	/**
	 * 大于1页，下一页请求；否则为最后一页
	 */
	public byte isOver = 0;

	/**
	 * 下一页上下文
	 */
	public String pageContext = "";

	/**
	 * List whose elements are read as LikeAndCommentItem, per the template in cache_items; it
	 * stays null until it is set or read.
	 */
	public ArrayList items = null;

	public String className() {
		return "likeandcomment.GetLikeAndCommentResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.likeandcomment.GetLikeAndCommentResponse";
	}

	public GetLikeAndCommentResponse() {

	}

	public GetLikeAndCommentResponse(int errCode, String commentKey,
			int total, byte isOver, String pageContext, ArrayList items) {
		this.errCode = errCode;
		this.commentKey = commentKey;
		this.total = total;
		this.isOver = isOver;
		this.pageContext = pageContext;
		this.items = items;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getCommentKey() {
		return commentKey;
	}

	public void setCommentKey(String commentKey) {
		this.commentKey = commentKey;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public byte getIsOver() {
		return isOver;
	}

	public void setIsOver(byte isOver) {
		this.isOver = isOver;
	}

	public String getPageContext() {
		return pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	/**
	 * Equality covers all six fields via JceUtil.equals, the items list included; a null argument
	 * gives false.
	 */
	@Override
	public boolean equals(Object o) {
		if (o != null) {
			GetLikeAndCommentResponse stu = (GetLikeAndCommentResponse) o;
			return (JceUtil.equals(this.errCode, stu.errCode)
					&& JceUtil.equals(this.commentKey, stu.commentKey)
					&& JceUtil.equals(this.total, stu.total)
					&& JceUtil.equals(this.isOver, stu.isOver)
					&& JceUtil.equals(this.pageContext, stu.pageContext) && JceUtil.equals(
						this.items, stu.items));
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
	 * super.clone copies field references, so the clone and the original share one items list and
	 * changes to it show in both.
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

	/**
	 * commentKey is written without a null check, and readFrom requires it at tag 1.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		_os.write(this.commentKey, 1);
		_os.write(this.total, 2);
		_os.write(this.isOver, 3);

		if (pageContext != null) {
			_os.write(this.pageContext, 4);
		}

		if (items != null) {
			_os.write(this.items, 5);
		}
	}

	/**
	 * Template list with one LikeAndCommentItem that tells the reader the element type of tag 5;
	 * unlike the lazily built caches in the other structs, it is filled once in a static block
	 * when the class loads.
	 */
	static ArrayList cache_items;
	static {
		cache_items = new ArrayList();
		com.tencent.videopioneer.ona.protocol.jce.LikeAndCommentItem _items = new com.tencent.videopioneer.ona.protocol.jce.LikeAndCommentItem();
		cache_items.add(_items);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.commentKey = _is.readString(1, true);
		this.total = _is.read(this.total, 2, true);
		this.isOver = _is.read(this.isOver, 3, true);
		this.pageContext = _is.readString(4, false);
		this.items = (ArrayList) _is.read((Object) cache_items, 5, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(commentKey, "commentKey");
		_ds.display(total, "total");
		_ds.display(isOver, "isOver");
		_ds.display(pageContext, "pageContext");
		_ds.display(items, "items");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		// Compact display of the six fields; the boolean is true for all of them except items, the
		// last one.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.commentKey, true);
		_ds.displaySimple(this.total, true);
		_ds.displaySimple(this.isOver, true);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.items, false);
	}
}
