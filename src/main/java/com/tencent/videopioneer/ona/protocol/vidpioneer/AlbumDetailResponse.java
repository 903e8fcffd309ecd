/*
 * Returns an album page under JCE tags 0 to 4: an error code, an album info item, a list of
 * RmdVideoItem entries, a pageContext string and an isOver integer. Only errCode is required on
 * decode. The album info, the list and pageContext are written only when non-null, while both
 * integers are always written. Static prototypes tell the reader which struct type to build for
 * tags 1 and 2.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 专辑详情
 */

public final class AlbumDetailResponse extends JceStruct implements Cloneable {

	/**
	 * Prototype passed to the reader so that tag 1 is decoded as an RmdVideoItem.
	 */
	static RmdVideoItem cache_stAlbumInfo;
	static ArrayList cache_vecVideoList;
	static {
		cache_stAlbumInfo = new RmdVideoItem();
		// The list holds one RmdVideoItem sample, so the elements at tag 2 decode as RmdVideoItem
		// objects rather than a primitive type.
		cache_vecVideoList = new ArrayList();
		RmdVideoItem elem;
		elem = new RmdVideoItem();
		cache_vecVideoList.add(elem);
	}

	public int errCode = 0;
	/**
	 * Both object fields start as null, so a default-built response writes neither tag 1 nor tag
	 * 2.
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

	/**
	 * Compares all five fields through JceUtil, which also compares the nested item and list
	 * contents, so responses built separately with equal data compare equal.
	 */
	public boolean equals(Object o) {
		if (null == o)
			return false;
		AlbumDetailResponse t = (AlbumDetailResponse) o;
		return (JceUtil.equals(errCode, t.errCode) && JceUtil.equals(stAlbumInfo, t.stAlbumInfo) && JceUtil.equals(vecVideoList, t.vecVideoList) && JceUtil.equals(pageContext, t.pageContext) && JceUtil.equals(isOver, t.isOver));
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
	 * Shallow copy: the clone shares the same stAlbumInfo object and vecVideoList list with the
	 * original.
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
	 * Null object fields and a null pageContext are skipped, leaving those tags absent. readFrom
	 * reads tags 1 to 3 as optional, so such a response still decodes.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		if (null != stAlbumInfo)
			_os.write(stAlbumInfo, 1);
		if (null != vecVideoList)
			_os.write(vecVideoList, 2);
		if (null != pageContext)
			_os.write(pageContext, 3);
		// isOver is always written, yet readFrom treats tag 4 as optional, so input from a sender
		// that omits it still decodes.
		_os.write(isOver, 4);
	}

	public void readFrom(JceInputStream _is) {
		errCode = _is.read(errCode, 0, true);
		stAlbumInfo = (RmdVideoItem) _is.read(cache_stAlbumInfo, 1, false);
		vecVideoList = (ArrayList) _is.read((Object) cache_vecVideoList, 2, false);
		pageContext = _is.readString(3, false);
		// The current isOver is the fallback, so a missing tag 4 leaves the field at 0 on a fresh
		// object.
		isOver = _is.read(isOver, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(stAlbumInfo, "stAlbumInfo");
		_ds.display(vecVideoList, "vecVideoList");
		_ds.display(pageContext, "pageContext");
		_ds.display(isOver, "isOver");
	}

	/**
	 * true after each field except isOver, so a separator follows every value but the last.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(stAlbumInfo, true);
		_ds.displaySimple(vecVideoList, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(isOver, false);
	}
}
