/*
 * Carries one user ID and a list of user IDs in the JCE tagged binary format. writeTo puts the
 * single ID under tag 0 and the list under tag 1, and readFrom reads the same two tags back, both
 * marked required. The sender and receiver must therefore agree on these tag numbers. The static
 * cache_vecUserids list is built on the first read and shared by every instance; it tells the
 * decoder that the list holds Long values.
 */
package com.tencent.videopioneer.ona.protocol.CRelationPro;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class STAddRelationRequest extends JceStruct implements Cloneable {

	/**
	 * 用户ID
	 */
	public long lUserid = 0;

	/**
	 * 用户ID列表
	 */
	public ArrayList vecUserids = null;

	public STAddRelationRequest() {
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * in this request.
	 */
	public STAddRelationRequest(long lUserid, ArrayList vecUserids) {
		this.lUserid = lUserid;
		this.vecUserids = vecUserids;
	}

	public String className() {
		return "CRelationPro.STAddRelationRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.CRelationPro.STAddRelationRequest";
	}

	public long getLUserid() {
		return lUserid;
	}

	public void setLUserid(long lUserid) {
		this.lUserid = lUserid;
	}

	public ArrayList getVecUserids() {
		return vecUserids;
	}

	public void setVecUserids(ArrayList vecUserids) {
		this.vecUserids = vecUserids;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null)
			return false;
		STAddRelationRequest t = (STAddRelationRequest) o;
		return (JceUtil.equals(lUserid, t.lUserid))
				&& (JceUtil.equals(vecUserids, t.vecUserids));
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
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers here must match those in readFrom; renumbering one side alone breaks
		// decoding of the other.
		_os.write(lUserid, 0);
		_os.write(vecUserids, 1);
	}

	/**
	 * Shared template whose single Long element only tells the input stream which element type to
	 * decode; its contents are a type sample, not request data.
	 */
	static ArrayList cache_vecUserids;

	@Override
	public void readFrom(JceInputStream _is) {
		// Passing true marks tag 0 as required, so a stream without it makes the read fail instead
		// of keeping the default.
		lUserid = _is.read(lUserid, 0, true);
		// 首次读取时创建元素类型模板
		if (cache_vecUserids == null) {
			cache_vecUserids = new ArrayList();
			cache_vecUserids.add(Long.valueOf(0));
		}
		vecUserids = (ArrayList) _is.read((Object) cache_vecUserids, 1, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(lUserid, "lUserid");
		_ds.display(vecUserids, "vecUserids");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(lUserid, true);
		// The last field passes false while the earlier one passes true, following the same field
		// order as writeTo.
		_ds.displaySimple(vecUserids, false);
	}

}
