/*
 * Reply to a submission of interest-test answers. It holds an error code, the test id, a write
 * timestamp and a result count, encoded in the Jce tagged format. writeTo emits the four fields
 * under tags 0 through 3 and readFrom reads the same tags back. Every tag is marked required, so a
 * reply missing any of them fails to decode rather than keeping defaults. display prints named
 * fields, while displaySimple prints bare values in field order.
 */
package com.tencent.videopioneer.ona.protocol.taste;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

/**
 * 
 * 写入答题结果回包结构
 * 
 */
public final class InterestTestWriteResponse extends JceStruct implements Cloneable {

	/** 错误码 */
	public int errCode = 0;

	/** 测试id */
	public int testId = 0;

	/** 写入标签的时间戳 */
	public long testTime = 0;

	/** 结果集数量 */
	public int resultCount = 0;

	public String className() {
		return "taste.InterestTestWriteResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.taste.InterestTestWriteResponse";
	}

	public InterestTestWriteResponse() {
	}

	/**
	 * Stores all four values with no range check, so testTime and resultCount take whatever the
	 * caller passes.
	 */
	public InterestTestWriteResponse(int errCode, int testId, long testTime,
			int resultCount) {
		this.errCode = errCode;
		this.testId = testId;
		this.testTime = testTime;
		this.resultCount = resultCount;
	}

	/**
	 * 错误码
	 * 
	 * @return int
	 */
	public int getErrCode() {
		return errCode;
	}

	/**
	 * 错误码
	 * 
	 * @param errCode
	 */
	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	/**
	 * 测试id
	 * 
	 * @return int
	 */
	public int getTestId() {
		return testId;
	}

	/**
	 * 测试id
	 * 
	 * @param testId
	 */
	public void setTestId(int testId) {
		this.testId = testId;
	}

	/**
	 * 写入标签的时间戳
	 * 
	 * @return long
	 */
	public long getTestTime() {
		return testTime;
	}

	/**
	 * 写入标签的时间戳
	 * 
	 * @param testTime
	 */
	public void setTestTime(long testTime) {
		this.testTime = testTime;
	}

	/**
	 * 结果集数量
	 * 
	 * @return int
	 */
	public int getResultCount() {
		return resultCount;
	}

	/**
	 * 结果集数量
	 * 
	 * @param resultCount
	 */
	public void setResultCount(int resultCount) {
		this.resultCount = resultCount;
	}

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		InterestTestWriteResponse t = (InterestTestWriteResponse) o;
		// The && chain stops at the first field that differs; the argument must be an
		// InterestTestWriteResponse because the cast is unchecked.
		return (JceUtil.equals(this.errCode, t.errCode)
				&& JceUtil.equals(this.testId, t.testId)
				&& JceUtil.equals(this.testTime, t.testTime) && JceUtil.equals(this.resultCount,
				t.resultCount));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	public Object clone() {
		Object o = null;
		try {
			// All four fields are primitives, so the shallow copy shares no state with the
			// original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}

	/**
	 * Tags 0 to 3 must match those in readFrom, because the peer decodes by tag rather than by
	 * position.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		_os.write(testId, 1);
		_os.write(testTime, 2);
		_os.write(resultCount, 3);
	}

	public void readFrom(JceInputStream _is) {
		// Unlike the optional reads in the tag-list structs, every field here is required, and one
		// missing tag makes the whole read fail.
		this.errCode = _is.read(this.errCode, 0, true);

		this.testId = _is.read(this.testId, 1, true);

		this.testTime = _is.read(this.testTime, 2, true);

		this.resultCount = _is.read(this.resultCount, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(testId, "testId");
		_ds.display(testTime, "testTime");
		_ds.display(resultCount, "resultCount");
	}

	/**
	 * Each value except the last is followed by a separator, which is why only resultCount passes
	 * false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(testId, true);
		_ds.displaySimple(testTime, true);
		_ds.displaySimple(resultCount, false);
	}
}
