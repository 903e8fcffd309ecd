/*
 * A text with optional mark labels and an action, serialized in JCE form. text is always written
 * and is required at tag 0. The list and the action at tags 1 and 2 are written only when non-null
 * and are read as optional.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class IconTagText extends JceStruct {

	public String text = "";
	public ArrayList markLabelList = null;
	public Action action = null;

	public IconTagText() {
	}

	public IconTagText(String text, ArrayList markLabelList, Action action) {
		this.text = text;
		this.markLabelList = markLabelList;
		this.action = action;
	}

	// com.qq.taf.jce.JceStruct
	@Override
	public void writeTo(JceOutputStream jceOutputStream) {
		jceOutputStream.write(text, 0);
		if (markLabelList != null) {
			jceOutputStream.write(markLabelList, 1);
		}
		if (action != null) {
			jceOutputStream.write(action, 2);
		}
	}

	static ArrayList cache_markLabelList;
	static Action cache_action;

	// com.qq.taf.jce.JceStruct
	@Override
	public void readFrom(JceInputStream jceInputStream) {
		text = jceInputStream.readString(0, true);
		// The MarkLabel list and the Action are element-type templates for the reader; each is
		// created on the first readFrom and then shared through a static field.
		if (cache_markLabelList == null) {
			cache_markLabelList = new ArrayList();
			MarkLabel markLabel = new MarkLabel();
			cache_markLabelList.add(markLabel);
		}
		markLabelList= (ArrayList) jceInputStream.read((Object) cache_markLabelList, 1, false);
		if (cache_action == null) {
			cache_action = new Action();
		}
		action = (Action) jceInputStream.read(cache_action, 2, false);
	}
}
