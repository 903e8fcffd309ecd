/*
 * Returns the result for one video: an error code, the strVid and cOpType, a total count and an
 * optional list of AttributeTag entries, as a JCE struct under tags 0 to 4. writeTo omits
 * vecContent when it is null. readFrom matches this by treating tag 4 as optional while requiring
 * tags 0 to 3. The static cache_vecContent gives the reader the element type for that list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ReadVideoPreRecListResponse extends JceStruct implements
		Cloneable {
	public String className() {
		return "vidpioneer.ReadVideoPreRecListResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.ReadVideoPreRecListResponse";
	}

	/**
	 * 错误码
	 */
	public int errCode = 0;

	/**
	 * 视频唯一id
	 */
	public String strVid = "";

	/**
	 * 操作类型
	 */
	public byte cOpType = 0;

	/**
	 * 总数
	 */
	public int dwTotalNum = 0;

	/**
	 * 内容列表
	 */
	public ArrayList<AttributeTag> vecContent = null;

	public ReadVideoPreRecListResponse() {
	}

	public ReadVideoPreRecListResponse(int errCode, String strVid,
			byte cOpType, int dwTotalNum, ArrayList vecContent) {
		this.errCode = errCode;
		this.strVid = strVid;
		this.cOpType = cOpType;
		this.dwTotalNum = dwTotalNum;
		this.vecContent = vecContent;
	}

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public String getStrVid() {
		return strVid;
	}

	public void setStrVid(String strVid) {
		this.strVid = strVid;
	}

	public byte getCOpType() {
		return cOpType;
	}

	public void setCOpType(byte cOpType) {
		this.cOpType = cOpType;
	}

	public int getDwTotalNum() {
		return dwTotalNum;
	}

	public void setDwTotalNum(int dwTotalNum) {
		this.dwTotalNum = dwTotalNum;
	}

	public ArrayList getVecContent() {
		return vecContent;
	}

	public void setVecContent(ArrayList vecContent) {
		this.vecContent = vecContent;
	}

	public boolean equals(Object o) {
		if (o == null)
			return false;

		ReadVideoPreRecListResponse t = (ReadVideoPreRecListResponse) o;
		return (JceUtil.equals(this.errCode, t.errCode)
				&& JceUtil.equals(this.strVid, t.strVid)
				&& JceUtil.equals(this.cOpType, t.cOpType)
				&& JceUtil.equals(this.dwTotalNum, t.dwTotalNum) && JceUtil.equals(this.vecContent,
				t.vecContent));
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
	 * Object.clone is shallow, so a copy shares the same vecContent list with this instance.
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
		_os.write(strVid, 1);
		_os.write(cOpType, 2);
		_os.write(dwTotalNum, 3);
		// Skipping a null list still yields a stream that readFrom accepts, because it reads tag 4
		// as optional.
		if (null != this.vecContent) {
			_os.write(vecContent, 4);
		}
	}

	/**
	 * Template list with one AttributeTag, so the reader in readFrom decodes each element of tag 4
	 * as an AttributeTag; it is built once and shared by all instances.
	 */
	static ArrayList cache_vecContent;
	static {
		cache_vecContent = new ArrayList();

		AttributeTag _tmp_0 = new AttributeTag();
		cache_vecContent.add(_tmp_0);
	}

	public void readFrom(JceInputStream _is) {
		// Tags 0 to 3 are required, so a response missing any of them raises a decode error here
		// instead of keeping defaults.
		this.errCode = _is.read(this.errCode, 0, true);
		this.strVid = _is.readString(1, true);
		this.cOpType = _is.read(this.cOpType, 2, true);
		this.dwTotalNum = _is.read(this.dwTotalNum, 3, true);
		this.vecContent = (ArrayList) _is.read((Object) cache_vecContent, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.strVid, "strVid");
		_ds.display(this.cOpType, "cOpType");
		_ds.display(this.dwTotalNum, "dwTotalNum");
		_ds.display(this.vecContent, "vecContent");
	}

	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.strVid, true);
		_ds.displaySimple(this.cOpType, true);
		_ds.displaySimple(this.dwTotalNum, true);
		_ds.displaySimple(this.vecContent, false);
	}

}
