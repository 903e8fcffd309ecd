/*
 * Holds a video's id, type code and title as a JCE struct whose fields go on the wire under tags
 * 1, 2 and 3, so both ends must agree on those numbers. writeTo and readFrom mirror each other
 * field for field, and readFrom marks all three tags as required. equals compares the three fields
 * through JceUtil, clone makes a field-by-field copy through Object.clone, and the two display
 * methods print the fields in declaration order.
 */
package com.tencent.videopioneer.ona.protocol.DM;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class VideoKeyInfo extends JceStruct implements Cloneable {

	/**
	* 视频ID
	*/
	public String	strVid				= "";
	
	/**
	* 视频类型
类型§§说明
1	电影
2	电视剧
6	综艺
99	其他
	*/
	public int	dwType				= 0;
	
	/**
	* 视频标题
	*/
	public String	strTitle				= "";
	public String className() {
		return "DM.VideoKeyInfo";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.DM.VideoKeyInfo";
	}
	public VideoKeyInfo() {
	}

	public VideoKeyInfo(
			String strVid,
			int dwType,
			String strTitle
		) {
		this.strVid = strVid;
		this.dwType = dwType;
		this.strTitle = strTitle;
	}

	  
	public String getStrVid() {
		return strVid;
	}

	public void setStrVid(String strVid) {
		this.strVid = strVid;
	}

	  
	public int getDwType() {
		return dwType;
	}

	public void setDwType(int dwType) {
		this.dwType = dwType;
	}

	  
	public String getStrTitle() {
		return strTitle;
	}

	public void setStrTitle(String strTitle) {
		this.strTitle = strTitle;
	}




	/**
	 * Two instances are equal when id, type and title all match under JceUtil.equals; the null
	 * check returns false before any field is touched.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		VideoKeyInfo t = (VideoKeyInfo) o;
		return (
		JceUtil.equals(this.strVid, t.strVid) && 
		JceUtil.equals(this.dwType, t.dwType) && 
		JceUtil.equals(this.strTitle, t.strTitle) );
	}	
	
	/**
	 * Object.clone copies fields one by one; with only a String and an int here, the copy shares
	 * nothing mutable with the source. The catch cannot run, because the class implements
	 * Cloneable.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert(false);
		}
		return o;
	}

	/**
	 * Numbering starts at 1 here, not 0, and readFrom must use the same tags or values land in the
	 * wrong fields.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(strVid, 1);
		_os.write(dwType, 2);
		_os.write(strTitle, 3);
	}

	public void readFrom(JceInputStream _is) {
		// The true flag marks each tag as required; for dwType the current field value is handed
		// to read as its fallback.
		this.strVid = _is.readString(1, true);
		this.dwType = _is.read(this.dwType, 2, true);
		this.strTitle = _is.readString(3, true);
	}
	
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(strVid, "strVid");
		_ds.display(dwType, "dwType");
		_ds.display(strTitle, "strTitle");
	}


	/**
	 * The boolean is true after every field but the last, so no separator follows the title.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(strVid, true);
		_ds.displaySimple(dwType, true);
		_ds.displaySimple(strTitle, false);
	}


	/**
	 *  @brief 没有定义key,打印异常并返回0
	 */
	public int hashCode(){
		try{
			throw new Exception("Need define key first!");
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

}
