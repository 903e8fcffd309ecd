package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;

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


	/**
	 * Unlike in GridItem, action is written without a null check and read with true.
	 */
	public void writeTo(d _os) {
		_os.a(word, 0);
		_os.a(action, 1);
	}


	public void readFrom(c _is) {
		this.word = _is.a(0, true);
		// cache_action is built on the first read and shared by all instances.
		if (null == cache_action) {
			cache_action = new Action();
		}
		this.action = (Action) _is.a(cache_action, 1, true);
	}
	static Action cache_action;
}
