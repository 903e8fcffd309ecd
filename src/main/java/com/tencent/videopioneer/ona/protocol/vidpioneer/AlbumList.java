/*
 * Groups an int count, a list of RmdVideoItem elements and a title string into one JCE struct
 * under tags 0, 1 and 2. writeTo omits the list and the title when they are null. readFrom reads
 * all three tags as optional, so a message that lacks any of them still decodes. The static
 * cache_itemList supplies the element type for decoding the list, and display and displaySimple
 * print the fields.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class AlbumList extends JceStruct implements Cloneable {
	/**
	 * Stored as given; nothing here derives it from itemList's size, so the two can differ.
	 */
	public int albumNum = 0;
	public java.util.ArrayList itemList = null;
	public String title = "";

	public AlbumList() {
	}

	public AlbumList(int albumNum, java.util.ArrayList itemList,
			String title) {
		this.albumNum = albumNum;
		this.itemList = itemList;
		this.title = title;
	}

	public String className() {
		return "vidpioneer.AlbumList";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.AlbumList";
	}

	public int getAlbumNum() {
		return albumNum;
	}

	public void setAlbumNum(int albumNum) {
		this.albumNum = albumNum;
	}

	public java.util.ArrayList getItemList() {
		return itemList;
	}

	public void setItemList(java.util.ArrayList itemList) {
		this.itemList = itemList;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		AlbumList t = (AlbumList) o;
		// All three fields must match under JceUtil.equals; the list comparison covers its
		// elements.
		return (JceUtil.equals(albumNum, t.albumNum)
				&& JceUtil.equals(itemList, t.itemList) && JceUtil
				.equals(title, t.title));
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
			// The clone shares the same itemList instance, since Object.clone copies references.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(albumNum, 0);
		// Skipping a null list leaves tag 1 out of the output, which the optional read of tag 1
		// accepts.
		if (null != itemList) {
			_os.write(itemList, 1);
		}
		if (null != title) {
			_os.write(title, 2);
		}
	}

	/**
	 * One RmdVideoItem serves as the element-type template for tag 1; it is created once at class
	 * load and shared by every readFrom call.
	 */
	static java.util.ArrayList cache_itemList = new java.util.ArrayList();
	static {
		RmdVideoItem item = new RmdVideoItem();
		cache_itemList.add(item);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// albumNum passes its current value as the default, so a missing tag 0 leaves it at 0 on a
		// fresh instance, or at its earlier value on a reused one.
		this.albumNum = _is.read(this.albumNum, 0, false);
		this.itemList = (java.util.ArrayList) _is.read((Object) cache_itemList, 1,
				false);
		this.title = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(albumNum, "albumNum");
		_ds.display(itemList, "itemList");
		_ds.display(title, "title");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(albumNum, true);
		_ds.displaySimple(itemList, true);
		_ds.displaySimple(title, false);
	}

}
