package com.tencent.videopioneer.ona.protocol.taste;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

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
		return (e.a(this.errCode, t.errCode)
				&& e.a(this.testId, t.testId)
				&& e.a(this.testTime, t.testTime) && e.a(this.resultCount,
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

	/**
	 * Every field is a primitive, so the shallow copy from Object.clone is independent of the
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

	/**
	 * The numbers 0 to 3 stay paired with the same fields in readFrom. testTime is the only long
	 * and takes number 2.
	 */
	public void writeTo(d _os) {
		_os.a(errCode, 0);
		_os.a(testId, 1);
		_os.a(testTime, 2);
		_os.a(resultCount, 3);
	}

	/**
	 * All four fields are read with true, whereas the other responses read only errCode that way.
	 * The numbers 0 to 3 match those in writeTo.
	 */
	public void readFrom(c _is) {
		this.errCode = _is.a(this.errCode, 0, true);

		this.testId = _is.a(this.testId, 1, true);

		this.testTime = _is.a(this.testTime, 2, true);

		this.resultCount = _is.a(this.resultCount, 3, true);
	}

	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, "errCode");
		_ds.a(testId, "testId");
		_ds.a(testTime, "testTime");
		_ds.a(resultCount, "resultCount");
	}

	/**
	 * Each field but the last is passed true, and resultCount is passed false; keep the false on
	 * whichever field comes last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, true);
		_ds.a(testId, true);
		_ds.a(testTime, true);
		_ds.a(resultCount, false);
	}
}
