/*
 * Wraps a single text string as a JCE struct, written under tag 0 and read back from tag 0 as
 * required.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class NewSearchImgTag extends JceStruct implements Cloneable {

	public String className() {
		return "vidpioneer.NewSearchImgTag";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.NewSearchImgTag";
	}

	public NewSearchImgTag() {
		super();
		// Starts as an empty string rather than null; writeTo emits tag 0 without checking for
		// null.
		this.text = "";
	}

	public NewSearchImgTag(String text) {
		super();
		this.text = text;
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.text, "text");

	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.text, false);
	}

	public void setText(String text) {
		this.text = text;
	}
	public String getText() {
		return this.text;
	}

	@Override
	public boolean equals(Object oThat) {
		if (null == oThat) {
			return false;
		}
		NewSearchImgTag o = (NewSearchImgTag) oThat;
		// Equality depends on text alone, compared with JceUtil.equals; a null argument gives
		// false.
		return (JceUtil.equals(this.text, o.text));
	}

	@Override
	public int hashCode() {
		// Prints a stack trace on every call and returns 0, so tags with different text share one
		// hash.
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
		_os.write(this.text, 0);

	}

	@Override
	public void readFrom(JceInputStream _is) {
		// This is a required read: decoding data that lacks tag 0 fails rather than leaving text
		// unchanged.
		this.text = _is.readString(0, true);

	}

	public String text;
}
