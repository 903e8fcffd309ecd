/*
 * Describes one search hit as a JCE struct with fourteen fields at tags 0 to 13. They include vid,
 * a tab id, picture and title strings, several integer fields, a long, and a list of
 * NewSearchImgTag entries. writeTo writes vid and the numeric fields unconditionally, but skips
 * pic, title, at, bc, imgtags and tf when they are null. readFrom requires only vid at tag 0.
 * NewSearchResponse builds a default instance through the no-argument constructor as the element
 * prototype for its two result lists.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NewSearchResult extends JceStruct implements Cloneable {


	public String className() {
		return "vidpioneer.NewSearchResult";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchResult";
	}

	public NewSearchResult() {
	}

	/**
	 * Each argument is assigned to the field of the same name, and imgtags is stored as the
	 * caller's list reference.
	 */
	public NewSearchResult(String vid, int tabid, long va, String pic,
			String title, int time, int quality, int istrailer, int vc,
			String at, String bc, int bt, ArrayList imgtags, String tf) {
		this.vid = vid;
		this.tabid = tabid;
		this.va = va;
		this.pic = pic;
		this.title = title;
		this.time = time;
		this.quality = quality;
		this.istrailer = istrailer;
		this.vc = vc;
		this.at = at;
		this.bc = bc;
		this.bt = bt;
		this.imgtags = imgtags;
		this.tf = tf;

	}

	@Override
	public boolean equals(Object nameString) {
		if (nameString == null)
			return false;
		// All fourteen fields, va (a long) and the imgtags list included, must match through
		// JceUtil.equals for equality.
		NewSearchResult iore = (NewSearchResult) nameString;
		return (JceUtil.equals(this.vid, iore.vid) && JceUtil.equals(this.tabid, iore.tabid)
				&& JceUtil.equals(this.va, iore.va) && JceUtil.equals(this.pic, iore.pic)
				&& JceUtil.equals(this.title, iore.title) && JceUtil.equals(this.time, iore.time)
				&& JceUtil.equals(this.quality, iore.quality)
				&& JceUtil.equals(this.istrailer, iore.istrailer)
				&& JceUtil.equals(this.vc, iore.vc) && JceUtil.equals(this.at, iore.at)
				&& JceUtil.equals(this.bc, iore.bc) && JceUtil.equals(this.bt, iore.bt)
				&& JceUtil.equals(this.imgtags, iore.imgtags) && JceUtil.equals(this.tf, iore.tf));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// The copy is shallow, so the clone and the original share one imgtags list.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * The String fields start as empty strings rather than null, so a fresh instance writes every
	 * one of them unless a setter stores null.
	 */
	public String vid = "";

	public int tabid = 0;

	public long va = 0;

	public String pic = "";

	public String title = "";

	public int time = 0;

	public int quality = 0;

	public int istrailer = 0;

	public int vc = 0;

	public String at = "";

	public String bc = "";

	public int bt = 0;

	/**
	 * imgtags starts null, so an instance built by the no-argument constructor writes no tag 12
	 * until a list is set.
	 */
	public ArrayList imgtags = null;

	public String tf = "";

	public String getVid() {
		return vid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public int getTabid() {
		return tabid;
	}

	public void setTabid(int tabid) {
		this.tabid = tabid;
	}

	public long getVa() {
		return va;
	}

	public void setVa(long va) {
		this.va = va;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}

	public int getIstrailer() {
		return istrailer;
	}

	public void setIstrailer(int istrailer) {
		this.istrailer = istrailer;
	}

	public int getVc() {
		return vc;
	}

	public void setVc(int vc) {
		this.vc = vc;
	}

	public String getAt() {
		return at;
	}

	public void setAt(String at) {
		this.at = at;
	}

	public String getBc() {
		return bc;
	}

	public void setBc(String bc) {
		this.bc = bc;
	}

	public int getBt() {
		return bt;
	}

	public void setBt(int bt) {
		this.bt = bt;
	}

	public ArrayList getImgtags() {
		return imgtags;
	}

	public void setImgtags(ArrayList imgtags) {
		this.imgtags = imgtags;
	}

	public String getTf() {
		return tf;
	}

	public void setTf(String tf) {
		this.tf = tf;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tags here must line up with readFrom. The null-checked fields (tags 3, 4, 9, 10, 12, 13)
		// leave their tag out of the stream entirely when null.
		_os.write(this.vid, 0);
		_os.write(this.tabid, 1);
		_os.write(this.va, 2);
		if (null != this.pic) {
			_os.write(this.pic, 3);
		}
		if (null != this.title) {
			_os.write(this.title, 4);
		}
		_os.write(this.time, 5);
		_os.write(this.quality, 6);
		_os.write(this.istrailer, 7);
		_os.write(this.vc, 8);
		if (null != this.at) {
			_os.write(this.at, 9);
		}
		if (null != this.bc) {
			_os.write(this.bc, 10);
		}
		_os.write(this.bt, 11);
		if (null != this.imgtags) {
			_os.write(this.imgtags, 12);
		}
		if (null != this.tf) {
			_os.write(this.tf, 13);
		}
	}

	/**
	 * One default NewSearchImgTag serves as the prototype that tells readFrom how to decode each
	 * imgtags element. It is static and shared by all instances.
	 */
	static ArrayList cache_imgtags = new ArrayList();
	static {
		NewSearchImgTag tmp_element_in_imgtags = new NewSearchImgTag();
		cache_imgtags.add(tmp_element_in_imgtags);
	};

	@Override
	public void readFrom(JceInputStream _is) {
		// Only vid is required. The optional strings at tags 3, 4, 9, 10 and 13 use readString
		// with no fallback argument. The numeric fields instead pass their current value as the
		// fallback.
		this.vid = _is.readString(0, true);
		this.tabid = _is.read(this.tabid, 1, false);
		this.va = _is.read(this.va, 2, false);
		this.pic = _is.readString(3, false);
		this.title = _is.readString(4, false);
		this.time = _is.read(this.time, 5, false);
		this.quality = _is.read(this.quality, 6, false);
		this.istrailer = _is.read(this.istrailer, 7, false);
		this.vc = _is.read(this.vc, 8, false);
		this.at = _is.readString(9, false);
		this.bc = _is.readString(10, false);
		this.bt = _is.read(this.bt, 11, false);
		// The decoded list replaces imgtags, and its element type comes from the cache_imgtags
		// prototype.
		this.imgtags = (ArrayList) _is.read((Object) cache_imgtags, 12, false);
		this.tf = _is.readString(13, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vid, "vid");
		_ds.display(this.tabid, "tabid");
		_ds.display(this.va, "va");
		_ds.display(this.pic, "pic");
		_ds.display(this.title, "title");
		_ds.display(this.time, "time");
		_ds.display(this.quality, "quality");
		_ds.display(this.istrailer, "istrailer");
		_ds.display(this.vc, "vc");
		_ds.display(this.at, "at");
		_ds.display(this.bc, "bc");
		_ds.display(this.bt, "bt");
		_ds.display(this.imgtags, "imgtags");
		_ds.display(this.tf, "tf");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field passes true except tf, the last, which passes false.
		_ds.displaySimple(this.vid, true);
		_ds.displaySimple(this.tabid, true);
		_ds.displaySimple(this.va, true);
		_ds.displaySimple(this.pic, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.quality, true);
		_ds.displaySimple(this.istrailer, true);
		_ds.displaySimple(this.vc, true);
		_ds.displaySimple(this.at, true);
		_ds.displaySimple(this.bc, true);
		_ds.displaySimple(this.bt, true);
		_ds.displaySimple(this.imgtags, true);
		_ds.displaySimple(this.tf, false);
	}

}
