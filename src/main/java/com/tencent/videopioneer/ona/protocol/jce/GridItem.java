package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;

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


	public void writeTo(d _os) {
		_os.a(text, 0);
		if (null != action) {
			_os.a(action, 1);
		}
	}


	/**
	 * action is read with false, which matches the null check in writeTo. cache_action is one
	 * Action, built on the first read and shared by all instances.
	 */
	public void readFrom(c _is) {
		this.text = _is.a(0, true);
		if (null == cache_action) {
			cache_action = new Action();
		}
		this.action = (Action) _is.a(cache_action, 1, false);
	}
	static Action cache_action;
}
