/*
 * Holds one list of TagDiscoverItem entries as a JCE struct. writeTo encodes the list under tag 0
 * and readFrom decodes it from the same tag, while display and displaySimple give labelled and
 * compact text dumps of it. The static cache_tags list is used only as the decoding template for
 * that list.
 */
package com.tencent.videopioneer.ona.protocol.vidpioneer;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class MediaModuleTag extends JceStruct implements Cloneable {

	/**
	 * The single prototype element tells JceInputStream which element type to build for each entry
	 * it decodes at tag 0.
	 */
	static ArrayList<TagDiscoverItem> cache_tags = new ArrayList<TagDiscoverItem>();
	static {
		TagDiscoverItem tmp = new TagDiscoverItem();
		cache_tags.add(tmp);
	}

	public String className() {
		return "vidpioneer.MediaModuleTag";
	}

	public String fullClassName() {
		return "com.tencent.videopioneer.ona.protocol.vidpioneer.MediaModuleTag";
	}

	public MediaModuleTag() {
		super();
		this.tags = null;
	}

	public MediaModuleTag(ArrayList<TagDiscoverItem> tags) {
		super();
		this.tags = tags;
	}

	@Override
	public void display(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.display(this.tags, "tags");

	}

	@Override
	public void displaySimple(StringBuilder sb, int level) {
		JceDisplayer displayer = new JceDisplayer(sb, level);
		displayer.displaySimple(this.tags, false);
	}

	public void setTags(ArrayList<TagDiscoverItem> tags) {
		this.tags = tags;
	}
	public ArrayList<TagDiscoverItem> getTags() {
		return this.tags;
	}

	@Override
	public boolean equals(Object oThat) {
		if (null == oThat) {
			return false;
		}
		MediaModuleTag o = (MediaModuleTag) oThat;
		return (JceUtil.equals(this.tags, o.tags));
	}

	@Override
	public int hashCode() {
		// Every call prints a stack trace and returns 0, so all instances share one hash value.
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
		_os.write(this.tags, 0);

	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tag 0 is read as required, matching writeTo, which writes it with no null check; the
		// result replaces whatever tags held before.
		this.tags = (ArrayList<TagDiscoverItem>) _is.read((Object) (cache_tags),
				0, true);

	}

	public ArrayList<TagDiscoverItem> tags;
}
