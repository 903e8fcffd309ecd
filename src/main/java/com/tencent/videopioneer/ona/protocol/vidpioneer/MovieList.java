/*
 * Groups an int movieNum, a list of RmdVideoItem entries and a title string into a JCE struct with
 * tags 0, 1 and 2. Every tag is optional on read. writeTo drops the list and the title when they
 * are null, so the smallest encoding carries only movieNum.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MovieList extends JceStruct implements Cloneable {

	/**
	 * Prototype list; its one RmdVideoItem element gives the decoder the entry type for tag 1.
	 */
	static ArrayList<RmdVideoItem> cache_itemList = new ArrayList<RmdVideoItem>();
	static {
		RmdVideoItem tmp = new RmdVideoItem();
		cache_itemList.add(tmp);
	}

	public String className() {
		return "vidpioneer.MovieList";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MovieList";
	}

	public MovieList() {
		super();
		this.movieNum = 0;
		// itemList defaults to null while title defaults to an empty string, so a default instance
		// writes tags 0 and 2 but not 1.
		this.itemList = null;
		this.title = "";
	}

	public MovieList(int movieNum, ArrayList<RmdVideoItem> itemList, String title) {
		super();
		this.movieNum = movieNum;
		this.itemList = itemList;
		this.title = title;
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.movieNum, "movieNum");
		displayer.display(this.itemList, "itemList");
		displayer.display(this.title, "title");

	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		// Separators follow movieNum and itemList; title is last, so it passes false.
		displayer.displaySimple(this.movieNum, true);
		displayer.displaySimple(this.itemList, true);
		displayer.displaySimple(this.title, false);
	}

	public void setMovieNum(int movieNum) {
		this.movieNum = movieNum;
	}
	public int getMovieNum() {
		return this.movieNum;
	}
	public void setItemList(ArrayList<RmdVideoItem> itemList) {
		this.itemList = itemList;
	}
	public ArrayList<RmdVideoItem> getItemList() {
		return this.itemList;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return this.title;
	}

	@Override
	public boolean equals(Object oThat) {
		if (null == oThat) {
			return false;
		}
		MovieList o = (MovieList) oThat;
		return (JceUtil.equals(this.movieNum, o.movieNum)
				&& JceUtil.equals(this.itemList, o.itemList) && JceUtil.equals(this.title, o.title));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		};
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false; // impossible

		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// For instance, movieNum 3 with a non-null list and a null title produces tags 0 and 1
		// only.
		_os.write(this.movieNum, 0);
		if (null != this.itemList) {
			_os.write(this.itemList, 1);
		}
		if (null != this.title) {
			_os.write(this.title, 2);
		}

	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes required false; for movieNum, the current value is the fallback when
		// tag 0 is missing.
		this.movieNum = _is.read(this.movieNum, 0, false);

		this.itemList = (ArrayList<RmdVideoItem>) _is.read(
				(Object) (cache_itemList), 1, false);

		this.title = _is.readString(2, false);

	}

	public int movieNum;

	public ArrayList<RmdVideoItem> itemList;

	public String title;
}
