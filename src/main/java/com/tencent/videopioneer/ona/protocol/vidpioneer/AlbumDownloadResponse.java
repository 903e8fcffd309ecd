/*
 * Encodes and decodes a reply made of an error code, a list of RmdVideoItem elements, a list of
 * DownloadInfo elements, a paging string and an isOver flag, under tags 0 to 4 in field order.
 * writeTo skips the video list and the page context when they are null. readFrom reads the same
 * tags back, with the error code and the DownloadInfo list marked required. Two static one-element
 * lists act as element-type templates for decoding the two lists.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class AlbumDownloadResponse extends JceStruct implements
		Cloneable {
	public int errCode = 0;
	/**
	 * Decoded elements are RmdVideoItem, as the cache_vecVideoList template fixes; the raw
	 * ArrayList type does not check what a caller stores here.
	 */
	public java.util.ArrayList vecVideoList = null;
	public java.util.ArrayList info = null;
	public String pageContext = "";
	public int isOver = 0;

	public AlbumDownloadResponse() {
	}

	public AlbumDownloadResponse(int errCode,
			java.util.ArrayList vecVideoList, java.util.ArrayList info,
			String pageContext, int isOver) {
		this.errCode = errCode;
		this.vecVideoList = vecVideoList;
		this.info = info;
		this.pageContext = pageContext;
		this.isOver = isOver;
	}

	public String className() {
		return "vidpioneer.AlbumDownloadResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumDownloadResponse";
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public java.util.ArrayList getVecVideoList() {
		return vecVideoList;
	}

	public void setVecVideoList(java.util.ArrayList vecVideoList) {
		this.vecVideoList = vecVideoList;
	}

	public java.util.ArrayList getInfo() {
		return info;
	}

	public void setInfo(java.util.ArrayList info) {
		this.info = info;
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

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		AlbumDownloadResponse t = (AlbumDownloadResponse) o;
		// Compares all five fields with JceUtil.equals, lists included, so two responses are equal
		// only when their lists match element by element.
		return (JceUtil.equals(errCode, t.errCode)
				&& JceUtil.equals(vecVideoList, t.vecVideoList) && JceUtil.equals(
				info, t.info)
				&& JceUtil.equals(pageContext, t.pageContext) && JceUtil.equals(isOver,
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
			// Object.clone copies references, so the clone shares both lists with this object.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(errCode, 0);
		// A null list writes no tag 1 at all; readFrom treats tag 1 as optional, so the missing
		// tag does not stop decoding.
		if (null != vecVideoList) {
			_os.write(vecVideoList, 1);
		}
		// info is written with no null check and read back as required, so decoding expects tag 2
		// to be present.
		_os.write(info, 2);
		if (null != pageContext) {
			_os.write(pageContext, 3);
		}
		_os.write(isOver, 4);
	}

	/**
	 * Holds one RmdVideoItem so the JCE reader knows what element type to create for tag 1; it is
	 * built once at class load and shared by all instances.
	 */
	static java.util.ArrayList cache_vecVideoList = new java.util.ArrayList();
	static {
		RmdVideoItem item = new RmdVideoItem();
		cache_vecVideoList.add(item);
	}

	/**
	 * Same role as cache_vecVideoList, but its single DownloadInfo element is the template for the
	 * tag 2 list.
	 */
	static java.util.ArrayList cache_info;
	static {
		cache_info = new java.util.ArrayList();
		DownloadInfo downloadInfo = new DownloadInfo();
		cache_info.add(downloadInfo);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags 0 and 2 are required; tags 1, 3 and 4 may be missing. isOver passes its own current
		// value as the default, so a missing tag 4 leaves it unchanged, which is 0 on a new
		// instance.
		this.errCode = _is.read(this.errCode, 0, true);
		this.vecVideoList = (java.util.ArrayList) _is.read((Object) cache_vecVideoList, 1,
				false);
		this.info = (java.util.ArrayList) _is.read((Object) cache_info, 2, true);
		this.pageContext = _is.readString(3, false);
		this.isOver = _is.read(this.isOver, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(errCode, "errCode");
		_ds.display(vecVideoList, "vecVideoList");
		_ds.display(info, "info");
		_ds.display(pageContext, "pageContext");
		_ds.display(isOver, "isOver");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The trailing flag is true for every field except the last one, isOver, which passes
		// false.
		_ds.displaySimple(errCode, true);
		_ds.displaySimple(vecVideoList, true);
		_ds.displaySimple(info, true);
		_ds.displaySimple(pageContext, true);
		_ds.displaySimple(isOver, false);
	}

}
