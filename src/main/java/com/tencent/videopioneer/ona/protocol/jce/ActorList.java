/*
 * Encodes a titled list of actor entries plus a page-context string as a JCE struct. The title and
 * list are required and written without a null check; pageContext is optional and written only
 * when non-null. readFrom uses a lazily built static list holding one ActorInfo as the element
 * template.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

import java.util.ArrayList;

public final class ActorList extends JceStruct  {

	/**
	* 标题
	*/
	public String	title				= "";
	
	/**
	* 演员列表
	*/
	public ArrayList	actorInfoList				= null;
	
	/**
	* 上报参数
	*/
	public String	pageContext				= "";

	public ActorList() {
	}

	public ActorList(
			String title,
			ArrayList actorInfoList,
			String pageContext
		) {
		this.title = title;
		this.actorInfoList = actorInfoList;
		this.pageContext = pageContext;
	}


	/**
	 * The list is written even when it is still its default null; only pageContext is guarded.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(title, 0);
		_os.write(actorInfoList, 1);
		if (null != pageContext) {
			_os.write(pageContext, 2);
		}
	}

	/**
	 * The single ActorInfo inside tells the reader the element type of the list at tag 1.
	 */
	static ArrayList cache_actorInfoList;

	public void readFrom(JceInputStream _is) {
		this.title = _is.readString(0, true);
		if (null == cache_actorInfoList) {
			cache_actorInfoList = new ArrayList();
			ActorInfo _tmp_element0 = new ActorInfo();
			cache_actorInfoList.add(_tmp_element0);
		}
		// Required, so the stream must carry tag 1 for the struct to decode.
		this.actorInfoList = (ArrayList) _is.read((Object) cache_actorInfoList, 1, true);
		this.pageContext = _is.readString(2, false);
	}
}
