/*
 * Reports the ids of friends' comments that the user has seen, together with the user's vuid, as
 * Jce tags 0 and 1. Both tags are required when read. writeTo writes the list without a null
 * check, so vecddwFeedId should be set before sending.
 */
package com.tencent.videopioneer.ona.protocol.feed;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 上报好友看过的评论: the feeds that the user has seen.
 */
public final class ReportFrdRequest extends JceStruct {

	public String className() {
		return "feed.ReportFrdRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.feed.ReportFrdRequest";
	}

	/**
	 * 用户vuid
	 */
	public long ddwVuid = 0L;

	/**
	 * 评论ID列表
	 */
	public ArrayList vecddwFeedId = null;

	public ReportFrdRequest() {
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;
		ReportFrdRequest tmp = (ReportFrdRequest) o;
		return (JceUtil.equals(ddwVuid, tmp.ddwVuid) && JceUtil.equals(vecddwFeedId, tmp.vecddwFeedId));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(ddwVuid, 0);
		_os.write(vecddwFeedId, 1);
	}

	// 反序列化时用作类型模板
	static ArrayList cache_vecddwFeedId = new ArrayList();
	static {
		// The single 0L makes the decoder read tag 1 as a list of longs; it adds no id to any
		// request.
		cache_vecddwFeedId.add(0L);
	}

	public void readFrom(JceInputStream _is) {
		this.ddwVuid = _is.read(this.ddwVuid, 0, true);
		// The list that comes back replaces the field; the shared template is only a type hint.
		this.vecddwFeedId = _is.read(cache_vecddwFeedId, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(ddwVuid, "ddwVuid");
		_ds.display(vecddwFeedId, "vecddwFeedId");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(ddwVuid, true);
		_ds.displaySimple(vecddwFeedId, false);
	}
}
