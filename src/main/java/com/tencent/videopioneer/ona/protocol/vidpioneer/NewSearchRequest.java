/*
 * Carries a search query as a JCE struct: a keyword plus four integer fields, written to and read
 * from a tagged binary stream at tags 0 to 4. writeTo and readFrom must give each field the same
 * tag number, so renumbering one side breaks decoding on the other. The getters and setters only
 * read and assign the public fields. display and displaySimple render the same five fields, in the
 * same order, as debugging text.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NewSearchRequest extends JceStruct implements Cloneable {

	public String className() {
		return "vidpioneer.NewSearchRequest";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchRequest";
	}

	public NewSearchRequest() {
	}

	public NewSearchRequest(String keyWord, int tabid, int pageidx,
			int pagenum, int scene) {
		this.keyWord = keyWord;
		this.tabid = tabid;
		this.pageidx = pageidx;
		this.pagenum = pagenum;
		this.scene = scene;

	}

	@Override
	public boolean equals(Object nameString) {
		if (nameString == null)
			return false;
		// The five fields are compared pair by pair through JceUtil.equals, and all of them must
		// match for the result to be true.
		NewSearchRequest iore = (NewSearchRequest) nameString;
		return (JceUtil.equals(this.keyWord, iore.keyWord)
				&& JceUtil.equals(this.tabid, iore.tabid)
				&& JceUtil.equals(this.pageidx, iore.pageidx)
				&& JceUtil.equals(this.pagenum, iore.pagenum) && JceUtil.equals(this.scene, iore.scene));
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
			// Object.clone makes a field-by-field copy, so the ints are copied and keyWord refers
			// to the same immutable String in both objects.
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	public String keyWord = "";

	public int tabid = 0;

	public int pageidx = 0;

	public int pagenum = 0;

	public int scene = 0;

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public int getTabid() {
		return tabid;
	}

	public void setTabid(int tabid) {
		this.tabid = tabid;
	}

	public int getPageidx() {
		return pageidx;
	}

	public void setPageidx(int pageidx) {
		this.pageidx = pageidx;
	}

	public int getPagenum() {
		return pagenum;
	}

	public void setPagenum(int pagenum) {
		this.pagenum = pagenum;
	}

	public int getScene() {
		return scene;
	}

	public void setScene(int scene) {
		this.scene = scene;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Tag numbers here must match those in readFrom: keyWord 0, tabid 1, pageidx 2, pagenum 3,
		// scene 4.
		_os.write(this.keyWord, 0);
		_os.write(this.tabid, 1);
		_os.write(this.pageidx, 2);
		_os.write(this.pagenum, 3);
		_os.write(this.scene, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// keyWord at tag 0 is read as required. Each int read passes the field's current value as
		// its fallback, so a missing optional tag leaves that field unchanged (0 on a fresh
		// object).
		this.keyWord = _is.readString(0, true);
		this.tabid = _is.read(this.tabid, 1, false);
		this.pageidx = _is.read(this.pageidx, 2, false);
		this.pagenum = _is.read(this.pagenum, 3, false);
		this.scene = _is.read(this.scene, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.keyWord, "keyWord");
		_ds.display(this.tabid, "tabid");
		_ds.display(this.pageidx, "pageidx");
		_ds.display(this.pagenum, "pagenum");
		_ds.display(this.scene, "scene");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The second argument is true for every field except the last, scene, which passes false.
		_ds.displaySimple(this.keyWord, true);
		_ds.displaySimple(this.tabid, true);
		_ds.displaySimple(this.pageidx, true);
		_ds.displaySimple(this.pagenum, true);
		_ds.displaySimple(this.scene, false);
	}

}
