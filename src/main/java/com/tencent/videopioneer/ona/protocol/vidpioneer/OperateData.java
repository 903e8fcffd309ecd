/*
 * Holds a set of string keys plus one ShareItem and moves them to and from the JCE tagged binary
 * format. writeTo emits each non-null field under a fixed tag from 0 to 9, and readFrom reads the
 * same tags back in the same order, each one optional, so the tag numbers in the two methods must
 * stay paired. display and displaySimple render the same fields as text. The static cache_shareKey
 * is shared by all instances as the type template for decoding tag 4.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;
import com.tencent.videopioneer.ona.protocol.jce.ShareItem;

public final class OperateData extends JceStruct implements Cloneable {

	/**
	 * Fields are public and used directly by the serializer methods below; the getters and setters
	 * add no checks, so null is accepted anywhere and simply drops that field from the encoded
	 * output.
	 */
	public String bookKey;
	public String likeKey;
	public String dislikeKey;
	public String commentKey;
	/**
	 * The only non-string field; it is encoded as a nested struct at tag 4 and decoded with the
	 * help of cache_shareKey.
	 */
	public ShareItem shareKey;
	public String reportRcmdKey;
	public String watchingReportKey;
	public String videoDetailKey;
	public String commentKey2;
	public String kkColumnKey;

	public String className() {
		return "vidpioneer.OperateData";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.OperateData";
	}

	/**
	 * Every string starts empty rather than null, so a freshly built instance encodes tags 0-3 and
	 * 5-9 as empty strings, while shareKey, left null, is omitted.
	 */
	public OperateData() {
		this.bookKey = "";

		this.likeKey = "";

		this.dislikeKey = "";

		this.commentKey = "";

		this.shareKey = null;

		this.reportRcmdKey = "";

		this.watchingReportKey = "";

		this.videoDetailKey = "";

		this.commentKey2 = "";

		this.kkColumnKey = "";
	}

	/**
	 * Stores the arguments as given, without copying shareKey or replacing nulls, so any null
	 * passed here is skipped by writeTo.
	 */
	public OperateData(String bookKey, String likeKey, String dislikeKey,
			String commentKey, ShareItem shareKey, String reportRcmdKey,
			String watchingReportKey, String videoDetailKey,
			String commentKey2, String kkColumnKey) {
		this.bookKey = bookKey;
		this.likeKey = likeKey;
		this.dislikeKey = dislikeKey;
		this.commentKey = commentKey;
		this.shareKey = shareKey;
		this.reportRcmdKey = reportRcmdKey;
		this.watchingReportKey = watchingReportKey;
		this.videoDetailKey = videoDetailKey;
		this.commentKey2 = commentKey2;
		this.kkColumnKey = kkColumnKey;
	}

	public String getBookKey() {
		return bookKey;
	}

	public void setBookKey(String bookKey) {
		this.bookKey = bookKey;
	}

	public String getLikeKey() {
		return likeKey;
	}

	public void setLikeKey(String likeKey) {
		this.likeKey = likeKey;
	}

	public String getDislikeKey() {
		return dislikeKey;
	}

	public void setDislikeKey(String dislikeKey) {
		this.dislikeKey = dislikeKey;
	}

	public String getCommentKey() {
		return commentKey;
	}

	public void setCommentKey(String commentKey) {
		this.commentKey = commentKey;
	}

	public ShareItem getShareKey() {
		return shareKey;
	}

	public void setShareKey(ShareItem shareKey) {
		this.shareKey = shareKey;
	}

	public String getReportRcmdKey() {
		return reportRcmdKey;
	}

	public void setReportRcmdKey(String reportRcmdKey) {
		this.reportRcmdKey = reportRcmdKey;
	}

	public String getWatchingReportKey() {
		return watchingReportKey;
	}

	public void setWatchingReportKey(String watchingReportKey) {
		this.watchingReportKey = watchingReportKey;
	}

	public String getVideoDetailKey() {
		return videoDetailKey;
	}

	public void setVideoDetailKey(String videoDetailKey) {
		this.videoDetailKey = videoDetailKey;
	}

	public String getCommentKey2() {
		return commentKey2;
	}

	public void setCommentKey2(String commentKey2) {
		this.commentKey2 = commentKey2;
	}

	public String getKkColumnKey() {
		return kkColumnKey;
	}

	public void setKkColumnKey(String kkColumnKey) {
		this.kkColumnKey = kkColumnKey;
	}

	/**
	 * Returns false for null; otherwise it compares all ten fields pairwise through JceUtil.equals
	 * and stops at the first mismatch.
	 */
	public boolean equals(Object o) {
		if (null != o) {
			OperateData other = (OperateData) o;
			return (JceUtil.equals(bookKey, other.bookKey)
					&& JceUtil.equals(likeKey, other.likeKey)
					&& JceUtil.equals(dislikeKey, other.dislikeKey)
					&& JceUtil.equals(commentKey, other.commentKey)
					&& JceUtil.equals(shareKey, other.shareKey)
					&& JceUtil.equals(reportRcmdKey, other.reportRcmdKey)
					&& JceUtil.equals(watchingReportKey, other.watchingReportKey)
					&& JceUtil.equals(videoDetailKey, other.videoDetailKey)
					&& JceUtil.equals(commentKey2, other.commentKey2) && JceUtil.equals(
					kkColumnKey, other.kkColumnKey));
		}
		return false;
	}

	/**
	 * Every call creates and catches an exception only to print its stack trace, then returns 0,
	 * so all instances share one hash value; this agrees with equals but puts every instance in
	 * the same hash bucket.
	 */
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the clone shares the same ShareItem; the class
	 * implements Cloneable, so the catch branch is not expected to run.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	/**
	 * Tag numbers here are the wire identity of each field and must match readFrom; a null field
	 * writes nothing, so the reader sees it as absent.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != bookKey)
			_os.write(bookKey, 0);
		if (null != likeKey)
			_os.write(likeKey, 1);
		if (null != dislikeKey)
			_os.write(dislikeKey, 2);
		if (null != commentKey)
			_os.write(commentKey, 3);
		if (null != shareKey)
			_os.write(shareKey, 4);
		if (null != reportRcmdKey)
			_os.write(reportRcmdKey, 5);
		if (null != watchingReportKey)
			_os.write(watchingReportKey, 6);
		if (null != videoDetailKey)
			_os.write(videoDetailKey, 7);
		if (null != commentKey2)
			_os.write(commentKey2, 8);
		if (null != kkColumnKey)
			_os.write(kkColumnKey, 9);
	}

	/**
	 * Type template passed to the stream when decoding tag 4; it is static, so all instances use
	 * the same object.
	 */
	static ShareItem cache_shareKey = new ShareItem();

	/**
	 * Every tag is read as optional (second argument false), so a message missing any of them
	 * still decodes; fields are read in the same ascending tag order that writeTo uses.
	 */
	public void readFrom(JceInputStream _is) {
		this.bookKey = _is.readString(0, false);
		this.likeKey = _is.readString(1, false);
		this.dislikeKey = _is.readString(2, false);
		this.commentKey = _is.readString(3, false);
		// The stream decodes the nested struct at tag 4 guided by cache_shareKey, and the result
		// is cast back to ShareItem.
		this.shareKey = (ShareItem) (_is.read(cache_shareKey, 4, false));
		this.reportRcmdKey = _is.readString(5, false);
		this.watchingReportKey = _is.readString(6, false);
		this.videoDetailKey = _is.readString(7, false);
		this.commentKey2 = _is.readString(8, false);
		this.kkColumnKey = _is.readString(9, false);
	}

	/**
	 * Writes each field with its name label through JceDisplayer at the given indent level, in tag
	 * order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.bookKey, "bookKey");
		_ds.display(this.likeKey, "likeKey");
		_ds.display(this.dislikeKey, "dislikeKey");
		_ds.display(this.commentKey, "commentKey");
		_ds.display(this.shareKey, "shareKey");
		_ds.display(this.reportRcmdKey, "reportRcmdKey");
		_ds.display(this.watchingReportKey, "watchingReportKey");
		_ds.display(this.videoDetailKey, "videoDetailKey");
		_ds.display(this.commentKey2, "commentKey2");
		_ds.display(this.kkColumnKey, "kkColumnKey");
	}

	/**
	 * Compact form without labels; each call but the last passes true to request a separator, so
	 * kkColumnKey ends the output with none.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.bookKey, true);
		_ds.displaySimple(this.likeKey, true);
		_ds.displaySimple(this.dislikeKey, true);
		_ds.displaySimple(this.commentKey, true);
		_ds.displaySimple(this.shareKey, true);
		_ds.displaySimple(this.reportRcmdKey, true);
		_ds.displaySimple(this.watchingReportKey, true);
		_ds.displaySimple(this.videoDetailKey, true);
		_ds.displaySimple(this.commentKey2, true);
		_ds.displaySimple(this.kkColumnKey, false);
	}

}
