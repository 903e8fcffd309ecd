/*
 * Holds a search reply as a JCE struct: an error code, two lists of NewSearchResult items (vipList
 * and normalList), their totals, a page index and a list of NewSearchTabInfo entries. writeTo
 * emits tags 0 to 6 and skips each list that is null. readFrom decodes the same tags but requires
 * only errCode. It uses static one-element prototype lists to tell the stream which element type
 * each list holds. The lists are raw ArrayList, so only those prototypes fix their element types.
 * The getters and setters hand out and store the list references directly.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class NewSearchResponse extends JceStruct implements Cloneable {

	public String className() {
		return "vidpioneer.NewSearchResponse";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchResponse";
	}

	public NewSearchResponse() {
	}

	public NewSearchResponse(int errCode, ArrayList vipList,
			ArrayList normalList, int vipTotal, int normalTotal, int pageidx,
			ArrayList tabinfoList) {
		this.errCode = errCode;
		this.vipList = vipList;
		this.normalList = normalList;
		this.vipTotal = vipTotal;
		this.normalTotal = normalTotal;
		this.pageidx = pageidx;
		this.tabinfoList = tabinfoList;

	}

	@Override
	public boolean equals(Object nameString) {
		if (nameString == null)
			return false;
		// Seven fields are compared through JceUtil.equals, the three lists included, and every
		// one must match.
		NewSearchResponse iore = (NewSearchResponse) nameString;
		return (JceUtil.equals(this.errCode, iore.errCode)
				&& JceUtil.equals(this.vipList, iore.vipList)
				&& JceUtil.equals(this.normalList, iore.normalList)
				&& JceUtil.equals(this.vipTotal, iore.vipTotal)
				&& JceUtil.equals(this.normalTotal, iore.normalTotal)
				&& JceUtil.equals(this.pageidx, iore.pageidx) && JceUtil.equals(this.tabinfoList,
					iore.tabinfoList));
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
			// The copy is shallow: vipList, normalList and tabinfoList are the same list objects
			// in the original and the clone, so changing a list through one shows through the
			// other.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public int errCode = 0;

	public ArrayList vipList = null;

	public ArrayList normalList = null;

	public int vipTotal = 0;

	public int normalTotal = 0;

	public int pageidx = 0;

	public ArrayList tabinfoList = null;

	public int getErrCode() {
		return errCode;
	}

	public void setErrCode(int errCode) {
		this.errCode = errCode;
	}

	public ArrayList getVipList() {
		return vipList;
	}

	public void setVipList(ArrayList vipList) {
		this.vipList = vipList;
	}

	public ArrayList getNormalList() {
		return normalList;
	}

	public void setNormalList(ArrayList normalList) {
		this.normalList = normalList;
	}

	public int getVipTotal() {
		return vipTotal;
	}

	public void setVipTotal(int vipTotal) {
		this.vipTotal = vipTotal;
	}

	public int getNormalTotal() {
		return normalTotal;
	}

	public void setNormalTotal(int normalTotal) {
		this.normalTotal = normalTotal;
	}

	public int getPageidx() {
		return pageidx;
	}

	public void setPageidx(int pageidx) {
		this.pageidx = pageidx;
	}

	public ArrayList getTabinfoList() {
		return tabinfoList;
	}

	public void setTabinfoList(ArrayList tabinfoList) {
		this.tabinfoList = tabinfoList;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.errCode, 0);
		// A null list is left out of the stream instead of being written, which is why readFrom
		// reads tags 1, 2 and 6 as optional.
		if (null != this.vipList) {
			_os.write(this.vipList, 1);
		}
		if (null != this.normalList) {
			_os.write(this.normalList, 2);
		}
		_os.write(this.vipTotal, 3);
		_os.write(this.normalTotal, 4);
		_os.write(this.pageidx, 5);
		if (null != this.tabinfoList) {
			_os.write(this.tabinfoList, 6);
		}
	}

	/**
	 * A single default NewSearchResult acts as the element prototype that readFrom passes when
	 * decoding tag 1. Being static, it is shared by every NewSearchResponse.
	 */
	static ArrayList cache_vipList = new ArrayList();
	static {
		NewSearchResult tmp_element_in_vip = new NewSearchResult();
		cache_vipList.add(tmp_element_in_vip);
	};

	/**
	 * Prototype for the tag 2 list, holding the same element type as cache_vipList but kept as a
	 * separate list object.
	 */
	static ArrayList cache_normalList = new ArrayList();
	static {
		NewSearchResult tmp_element_in_normalList = new NewSearchResult();
		cache_normalList.add(tmp_element_in_normalList);
	};

	/**
	 * Prototype for tag 6, telling the decoder that tabinfoList elements are NewSearchTabInfo
	 * structs.
	 */
	static ArrayList cache_tabinfoList = new ArrayList();
	static {
		NewSearchTabInfo tmp_element_in_tabinfoList = new NewSearchTabInfo();
		cache_tabinfoList.add(tmp_element_in_tabinfoList);
	};

	@Override
	public void readFrom(JceInputStream _is) {
		// errCode at tag 0 is the only required field. Each list read passes its prototype, not
		// the current field, and the result replaces the field.
		this.errCode = _is.read(this.errCode, 0, true);
		this.vipList = (ArrayList) _is.read((Object) cache_vipList, 1, false);

		this.normalList = (ArrayList) _is.read((Object) cache_normalList, 2, false);

		// The scalar reads pass the field's current value as the fallback for an absent optional
		// tag.
		this.vipTotal = _is.read(this.vipTotal, 3, false);
		this.normalTotal = _is.read(this.normalTotal, 4, false);
		this.pageidx = _is.read(this.pageidx, 5, false);
		this.tabinfoList = (ArrayList) _is.read((Object) cache_tabinfoList, 6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.errCode, "errCode");
		_ds.display(this.vipList, "vipList");
		_ds.display(this.normalList, "normalList");
		_ds.display(this.vipTotal, "vipTotal");
		_ds.display(this.normalTotal, "normalTotal");
		_ds.display(this.pageidx, "pageidx");
		_ds.display(this.tabinfoList, "tabinfoList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for each field except tabinfoList, the last, which passes false.
		_ds.displaySimple(this.errCode, true);
		_ds.displaySimple(this.vipList, true);
		_ds.displaySimple(this.normalList, true);
		_ds.displaySimple(this.vipTotal, true);
		_ds.displaySimple(this.normalTotal, true);
		_ds.displaySimple(this.pageidx, true);
		_ds.displaySimple(this.tabinfoList, false);
	}
}
