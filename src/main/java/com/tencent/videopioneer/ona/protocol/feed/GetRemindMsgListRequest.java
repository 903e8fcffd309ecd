/*
 * Carries the paging parameters of a remind-message list request, a page size and a context
 * string, and converts them to and from JCE tags 0 and 1.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetRemindMsgListRequest extends JceStruct implements Cloneable {

	public int pageSize = 0;	// 显示个数
	public String pageContext = "";	// 页面context

	public GetRemindMsgListRequest() {
	}

	public GetRemindMsgListRequest( int pageSize, String pageContext ) {
		this.pageSize = pageSize;
		this.pageContext = pageContext;
	}

	public String className() {
		return "feed.GetRemindMsgListRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.GetRemindMsgListRequest";
	}

	public int getPageSize() {
		return this.pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageContext() {
		return this.pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) return false;
		GetRemindMsgListRequest T = (GetRemindMsgListRequest) o;
		return (JceUtil.equals(this.pageSize, T.pageSize) && JceUtil.equals(this.pageContext, T.pageContext));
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
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// pageSize is always written under tag 0. pageContext is skipped while it is null, which
		// leaves tag 1 absent.
		_os.write(this.pageSize, 0);
		if (null != this.pageContext) {
			_os.write(this.pageContext, 1);
		}
	}


	@Override
	public void readFrom(JceInputStream _is) {
		final GetRemindMsgListRequest request = this;
		// Both tags are optional, and pageSize falls back to its current value when tag 0 is
		// missing. For example, a fresh request decoded from an empty struct ends up with pageSize
		// 0.
		request.pageSize = _is.read(request.pageSize, 0, false);
		request.pageContext = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		final GetRemindMsgListRequest request = this;
		_ds.display(request.pageSize, "pageSize");
		_ds.display(request.pageContext, "pageContext");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		final GetRemindMsgListRequest request = this;
		_ds.displaySimple(request.pageSize, true);
		// pageContext is the last field, so it passes false and no separator follows it.
		_ds.displaySimple(request.pageContext, false);
	}
}
