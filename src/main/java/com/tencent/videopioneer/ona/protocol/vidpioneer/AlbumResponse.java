/*
 * Encodes a reply that holds an error code, a paging string, a list of RmdVideoItem elements, a
 * long ddwAlbumNum and an isOver flag, under tags 0 to 4. writeTo skips tags 1 and 2 when their
 * fields are null. readFrom requires tags 0 and 3 and treats the rest as optional.
 * cache_vecAlbumList gives the decoder the element type of the list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class AlbumResponse extends JceStruct implements Cloneable {
	public int errCode = 0;
	public String pageContext = "";
	/**
	 * Decoded as RmdVideoItem elements through the cache_vecAlbumList template; values set by hand
	 * are not type-checked by the raw ArrayList.
	 */
	public java.util.ArrayList vecAlbumList = null;
	/**
	 * A separate 64-bit value; nothing here computes it from vecAlbumList's length.
	 */
	public long ddwAlbumNum = 0L;
	public int isOver = 0;

	public AlbumResponse() {
	}

	public AlbumResponse(int errCode, String pageContext,
			java.util.ArrayList vecAlbumList, long ddwAlbumNum,
			int isOver) {
		this.errCode = errCode;
		this.pageContext = pageContext;
		this.vecAlbumList = vecAlbumList;
		this.ddwAlbumNum = ddwAlbumNum;
		this.isOver = isOver;
	}

	public String className() {
		return "vidpioneer.AlbumResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumResponse";
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getPageContext() {
		return pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public java.util.ArrayList getVecAlbumList() {
		return vecAlbumList;
	}

	public void setVecAlbumList(java.util.ArrayList vecAlbumList) {
		this.vecAlbumList = vecAlbumList;
	}

	public long getDdwAlbumNum() {
		return ddwAlbumNum;
	}

	public void setDdwAlbumNum(long ddwAlbumNum) {
		this.ddwAlbumNum = ddwAlbumNum;
	}

	public int getIsOver() {
		return isOver;
	}

	public void setIsOver(int isOver) {
		this.isOver = isOver;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		AlbumResponse t = (AlbumResponse) o;
		// Compares all five fields with JceUtil.equals, including the long ddwAlbumNum and the
		// list contents.
		return (JceUtil.equals(errCode, t.errCode)
				&& JceUtil.equals(pageContext, t.pageContext)
				&& JceUtil.equals(vecAlbumList, t.vecAlbumList) && JceUtil
				.equals(ddwAlbumNum, t.ddwAlbumNum) && JceUtil.equals(isOver,
				t.isOver));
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
			// Object.clone copies references, so the clone shares vecAlbumList with this object.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers are the wire contract shared with readFrom and any peer; renumbering a field
		// breaks decoding of data encoded earlier.
		_os.write(errCode, 0);
		if (null != pageContext) {
			_os.write(pageContext, 1);
		}
		if (null != vecAlbumList) {
			_os.write(vecAlbumList, 2);
		}
		// ddwAlbumNum goes out as a long under tag 3 with no null case, which matches its required
		// read.
		_os.write(ddwAlbumNum, 3);
		_os.write(isOver, 4);
	}

	/**
	 * The single RmdVideoItem tells the reader what to build for each element of tag 2; it is
	 * created once and shared by all instances.
	 */
	static java.util.ArrayList cache_vecAlbumList = new java.util.ArrayList();
	static {
		RmdVideoItem item = new RmdVideoItem();
		cache_vecAlbumList.add(item);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 and 3 are required even though tags 1 and 2 between them are optional, so a
		// message may omit the string and the list but not the error code or the count.
		this.errCode = _is.read(this.errCode, 0, true);
		this.pageContext = _is.readString(1, false);
		this.vecAlbumList = (java.util.ArrayList) _is.read((Object) cache_vecAlbumList,
				2, false);
		this.ddwAlbumNum = _is.read(this.ddwAlbumNum, 3, true);
		// isOver defaults to its current value, 0 on a new instance, when tag 4 is absent.
		this.isOver = _is.read(this.isOver, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(pageContext, "pageContext");
		_ds.display(vecAlbumList, "vecAlbumList");
		_ds.display(ddwAlbumNum, "ddwAlbumNum");
		_ds.display(isOver, "isOver");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The trailing flag is false only for isOver, the last field.
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(vecAlbumList, true);
		_ds.displaySimple(ddwAlbumNum, true);
		_ds.displaySimple(isOver, false);
	}

}
