/*
 * Holds one entry as an int index, a long vuid and a name string, encoded under tags 0 to 2.
 * Unlike AlbumList and AlgoInfo, this struct writes all three tags with no null check and reads
 * each one as required. A message missing any of the three therefore fails the required read.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;

public final class AtNode extends JceStruct implements Cloneable {
	public int index = 0;
	public long vuid = 0L;
	public String name = "";

	public AtNode() {
	}

	public AtNode(int index, long vuid, String name) {
		this.index = index;
		this.vuid = vuid;
		this.name = name;
	}

	public String className() {
		return "vidpioneer.AtNode";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.AtNode";
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public long getVuid() {
		return vuid;
	}

	public void setVuid(long vuid) {
		this.vuid = vuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		AtNode t = (AtNode) o;
		// Equal only when index, vuid and name all match under JceUtil.equals; a null argument
		// gives false.
		return (JceUtil.equals(index, t.index) && JceUtil.equals(vuid, t.vuid) && JceUtil
				.equals(name, t.name));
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
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// name is written without a null check, in step with its required read in readFrom.
		_os.write(index, 0);
		_os.write(vuid, 1);
		_os.write(name, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes true, so tags 0, 1 and 2 must all be present in the input.
		this.index = _is.read(this.index, 0, true);
		this.vuid = _is.read(this.vuid, 1, true);
		this.name = _is.readString(2, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(index, "index");
		_ds.display(vuid, "vuid");
		_ds.display(name, "name");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for index and vuid and false for name, the last field.
		_ds.displaySimple(index, true);
		_ds.displaySimple(vuid, true);
		_ds.displaySimple(name, false);
	}

}
