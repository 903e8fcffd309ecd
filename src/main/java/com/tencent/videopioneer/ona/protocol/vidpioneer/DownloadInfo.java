/*
 * Describes one download as a vid string, a size, a single FORMAT_LIST and a raw list of
 * FORMAT_LIST entries, encoded under tags 1 to 4 with no tag 0. Only vid is required in readFrom.
 * The nested FORMAT_LIST and the list are decoded using static caches as type examples, and the
 * list cache's single element marks the element type. writeTo writes vid and size unconditionally
 * and the two object fields only when non-null. As a result, the nulls set by the no-argument
 * constructor leave tags 3 and 4 out of the stream.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class DownloadInfo extends JceStruct implements Cloneable {
	public String className() {
		return "vidpioneer.DownloadInfo";
	}
	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.DownloadInfo";
	}
	/**
	 * The field initialisers and the no-argument constructor set the same values.
	 */
	public String vid = "";
	public long size = 0L;
	public FORMAT_LIST fmtAttr = null;
	public ArrayList fl = null;
	public DownloadInfo() {
		this.vid = "";
		this.size = 0l;
		this.fmtAttr = null;
		this.fl = null;
	}
	/**
	 * The list is stored by reference, so later changes to the caller's list show through getFl
	 * and writeTo.
	 */
	public DownloadInfo(String vid, long size, FORMAT_LIST fmtAttr, ArrayList fl) {
		this.vid = vid;
		this.size = size;
		this.fmtAttr = fmtAttr;
		this.fl = fl;
			}
	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public long getSize() {
		return size;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public FORMAT_LIST getFmtAttr() {
		return fmtAttr;
	}
	public void setFmtAttr(FORMAT_LIST fmtAttr) {
		this.fmtAttr = fmtAttr;
	}
	public ArrayList getFl() {
		return fl;
		}
	public void setFl(ArrayList fl) {
		this.fl = fl;
		}
	public boolean equals(Object o) {
		if (o == null)
			return false;
		DownloadInfo t = (DownloadInfo) o;
		return (JceUtil.equals(this.vid, t.vid)
				&& JceUtil.equals(this.size, t.size)
				&& JceUtil.equals(this.fmtAttr, t.fmtAttr)
				&& JceUtil.equals(this.fl, t.fl));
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false; // impossible
		}
		return o;
	}
	/**
	 * Tags start at 1 and must match readFrom; vid at tag 1 is required when read back, so it is
	 * written without a null check.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(vid, 1);
		_os.write(size, 2);
		if (null != fmtAttr) {
			_os.write(fmtAttr, 3);
		}
		if (null != fl) {
			_os.write(fl, 4);
		}
	}
	/**
	 * Static templates shared by all instances; readFrom passes them to the stream only to name
	 * the types expected at tags 3 and 4.
	 */
	static FORMAT_LIST cache_fmtAttr = new FORMAT_LIST();
	static ArrayList cache_fl = new ArrayList();
	static {
		// The one FORMAT_LIST in cache_fl shows the stream what type the elements at tag 4 are.
		cache_fl.add(new FORMAT_LIST());
	}
	public void readFrom(JceInputStream _is) {
		this.vid = _is.readString(1, true);
		this.size = _is.read(this.size, 2, false);
		this.fmtAttr = (FORMAT_LIST) _is.read(cache_fmtAttr, 3, false);
		// The cast to Object selects the generic read overload for the list.
		this.fl = (ArrayList) _is.read((Object) cache_fl, 4, false);
	}
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vid, "vid");
		_ds.display(this.size, "size");
		_ds.display(this.fmtAttr, "fmtAttr");
		_ds.display(this.fl, "fl");
	}	
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vid, true);
		_ds.displaySimple(this.size, true);
		_ds.displaySimple(this.fmtAttr, true);
		_ds.displaySimple(this.fl, false);
		}
}
