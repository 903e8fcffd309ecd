/*
 * Encodes a grid cell as a JCE struct of required text at tag 0 and an optional nested Action at
 * tag 1. The action is written only when set, and readFrom decodes it against a lazily built
 * static Action template.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GridItem extends JceStruct  {

	/**
	* 文本
	*/
	public String	text				= "";
	
	/**
	* 点击后的操作
	*/
	public Action	action				= null;

	public GridItem() {
	}

	public GridItem(
			String text,
			Action action
		) {
		this.text = text;
		this.action = action;
	}


	public void writeTo(JceOutputStream _os) {
		_os.write(text, 0);
		// A null action omits tag 1, which readFrom treats as optional.
		if (null != action) {
			_os.write(action, 1);
		}
	}


	public void readFrom(JceInputStream _is) {
		this.text = _is.readString(0, true);
		// The template is created once and shared by every instance; it tells the reader which
		// struct type to decode at tag 1.
		if (null == cache_action) {
			cache_action = new Action();
		}
		this.action = (Action) _is.read(cache_action, 1, false);
	}
	static Action cache_action;
}
