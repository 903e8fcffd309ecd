/*
 * Encodes a hyperlink keyword as a JCE struct of a word at tag 0 and a nested Action at tag 1,
 * both required. Unlike GridItem, the action is written with no null check, and readFrom decodes
 * it against a lazily built static Action template.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

/**
 * 超链接关键字
 */
public final class HyperlinksKeyWord extends JceStruct  {

	/**
	* 超链接文字
	*/
	public String	word				= "";
	
	/**
	* 点击后的操作
	*/
	public Action	action				= null;

	public HyperlinksKeyWord() {
	}

	public HyperlinksKeyWord(
			String word,
			Action action
		) {
		this.word = word;
		this.action = action;
	}


	public void writeTo(JceOutputStream _os) {
		_os.write(word, 0);
		// Tag 1 is required on read, and this write has no null guard, so an action must be set
		// before writeTo.
		_os.write(action, 1);
	}


	public void readFrom(JceInputStream _is) {
		this.word = _is.readString(0, true);
		// One Action instance, created on first use and shared by all instances, acts as the type
		// template for tag 1.
		if (null == cache_action) {
			cache_action = new Action();
		}
		this.action = (Action) _is.read(cache_action, 1, true);
	}
	static Action cache_action;
}
