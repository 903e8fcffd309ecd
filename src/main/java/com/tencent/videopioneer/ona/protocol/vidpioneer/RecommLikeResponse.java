/*
 * Returns an error code and a total like count as a two-field JCE struct under tags 0 and 1.
 * writeTo writes both in tag order, and readFrom requires both, so a stream missing either one
 * fails to decode. equals compares the two ints through JceUtil, and the display methods print
 * them in the same order.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RecommLikeResponse extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.RecommLikeResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.RecommLikeResponse";
	}

	/**
	 * 错误码
	 */
	public int errCode = 0;

	/**
	 * 总的点赞个数
	 */
	public int iTotalLikeNum = 0;

	public RecommLikeResponse() {
	}

	/**
	 * Argument order matches tag order: errCode is tag 0 and iTotalLikeNum is tag 1.
	 */
	public RecommLikeResponse(int errCode, int iTotalLikeNum) {
		this.errCode = errCode;
		this.iTotalLikeNum = iTotalLikeNum;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public int getITotalLikeNum() {
		return iTotalLikeNum;
	}

	public void setITotalLikeNum(int iTotalLikeNum) {
		this.iTotalLikeNum = iTotalLikeNum;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		RecommLikeResponse t = (RecommLikeResponse) o;
		return (JceUtil.equals(this.errCode, t.errCode) && JceUtil.equals(this.iTotalLikeNum,
				t.iTotalLikeNum));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Both fields are ints, so the shallow copy from Object.clone is fully independent of the
	 * original.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		_os.write(iTotalLikeNum, 1);
	}

	/**
	 * Both reads pass the current value, but with required set it is never used as a fallback; a
	 * missing tag raises an error instead.
	 */
	public void readFrom(JceInputStream _is) {
		this.errCode = _is.read(this.errCode, 0, true);
		this.iTotalLikeNum = _is.read(this.iTotalLikeNum, 1, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.iTotalLikeNum, "iTotalLikeNum");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.iTotalLikeNum, false);
	}

}
