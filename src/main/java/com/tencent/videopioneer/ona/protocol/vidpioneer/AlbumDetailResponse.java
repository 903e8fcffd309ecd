package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.b;
import com.qq.taf.jce.c_2;
import com.qq.taf.jce.d;
import com.qq.taf.jce.e;

import java.util.ArrayList;

/**
 * 专辑详情
 */

public final class AlbumDetailResponse extends JceStruct implements Cloneable {

	/**
	 * Class-wide values set only here: a fresh RmdVideoItem, and a one-element list holding
	 * another. readFrom passes them for numbers 1 and 2.
	 */
	static RmdVideoItem cache_stAlbumInfo;
	static ArrayList cache_vecVideoList;
	static {
		cache_stAlbumInfo = new RmdVideoItem();
		cache_vecVideoList = new ArrayList();
		RmdVideoItem elem;
		elem = new RmdVideoItem();
		cache_vecVideoList.add(elem);
	}

	public int errCode = 0;
	/**
	 * Starts as null, unlike pageContext, so by default writeTo skips it.
	 */
	public RmdVideoItem stAlbumInfo = null;
	public ArrayList vecVideoList = null;
	public String pageContext = "";
	public int isOver = 0;

	public String className() {
		return "vidpioneer.AlbumDetailResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDetailResponse";
	}

	public AlbumDetailResponse() {
	}

	public AlbumDetailResponse(int errCode, RmdVideoItem stAlbumInfo, ArrayList vecVideoList, String pageContext, int isOver) {
		this.errCode = errCode;
		this.stAlbumInfo = stAlbumInfo;
		this.vecVideoList = vecVideoList;
		this.pageContext = pageContext;
		this.isOver = isOver;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public RmdVideoItem getStAlbumInfo() {
		return stAlbumInfo;
	}

	public void setStAlbumInfo(RmdVideoItem stAlbumInfo) {
		this.stAlbumInfo = stAlbumInfo;
	}

	public ArrayList getVecVideoList() {
		return vecVideoList;
	}

	public void setVecVideoList(ArrayList vecVideoList) {
		this.vecVideoList = vecVideoList;
	}

	public String getPageContext() {
		return pageContext;
	}

	public void setPageContext(String pageContext) {
		this.pageContext = pageContext;
	}

	public int getIsOver() {
		return isOver;
	}

	public void setIsOver(int isOver) {
		this.isOver = isOver;
	}

	public boolean equals(Object o) {
		if (null == o)
			return false;
		AlbumDetailResponse t = (AlbumDetailResponse) o;
		return (e.a(errCode, t.errCode) && e.a(stAlbumInfo, t.stAlbumInfo) && e.a(vecVideoList, t.vecVideoList) && e.a(pageContext, t.pageContext) && e.a(isOver, t.isOver));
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
	 * Shallow copy: the clone shares stAlbumInfo and vecVideoList with the original.
	 */
	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);// impossible
		}
		return o;
	}

	/**
	 * errCode and isOver are always written; stAlbumInfo, vecVideoList and pageContext only when
	 * non-null. The numbers run 0 to 4 and must match readFrom.
	 */
	public void writeTo(d _os) {
		_os.a(errCode, 0);
		if (null != stAlbumInfo)
			_os.a(stAlbumInfo, 1);
		if (null != vecVideoList)
			_os.a(vecVideoList, 2);
		if (null != pageContext)
			_os.a(pageContext, 3);
		_os.a(isOver, 4);
	}

	/**
	 * Every field except errCode is read with false, matching the fields writeTo may leave out.
	 * isOver is also read with false even though it is always written.
	 */
	public void readFrom(c_2 _is) {
		errCode = _is.a(errCode, 0, true);
		stAlbumInfo = (RmdVideoItem) _is.a(cache_stAlbumInfo, 1, false);
		vecVideoList = (ArrayList) _is.a((Object) cache_vecVideoList, 2, false);
		pageContext = _is.a(3, false);
		isOver = _is.a(isOver, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, "errCode");
		_ds.a(stAlbumInfo, "stAlbumInfo");
		_ds.a(vecVideoList, "vecVideoList");
		_ds.a(pageContext, "pageContext");
		_ds.a(isOver, "isOver");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		b _ds = new b(_os, _level);
		_ds.a(errCode, true);
		_ds.a(stAlbumInfo, true);
		_ds.a(vecVideoList, true);
		_ds.a(pageContext, true);
		_ds.a(isOver, false);
	}
}
