/*
 * Encodes one gift animation as a JCE struct of a resource URL, a duration and an id under tags 0
 * to 2. writeTo emits all three with no null checks, and readFrom requires all three.
 */
package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;

public final class GiftAnimation extends JceStruct  {

	/**
	* 动画资源url
	*/
	public String	animUrl				= "";
	
	/**
	* 动画持续时间，单位为毫秒
	*/
	public int	animDuration				= 0;
	
	/**
	* 动画id
	*/
	public String	animId				= "";

	public GiftAnimation() {
	}

	public GiftAnimation(
			String animUrl,
			int animDuration,
			String animId
		) {
		this.animUrl = animUrl;
		this.animDuration = animDuration;
		this.animId = animId;
	}


	/**
	 * The strings are written without null checks, so both animUrl and animId must be set before
	 * encoding.
	 */
	public void writeTo(JceOutputStream _os) {
		_os.write(animUrl, 0);
		_os.write(animDuration, 1);
		_os.write(animId, 2);
	}


	/**
	 * Every tag is required; a stream missing any of the three does not decode as this type.
	 */
	public void readFrom(JceInputStream _is) {
		this.animUrl = _is.readString(0, true);
		this.animDuration = _is.read(this.animDuration, 1, true);
		this.animId = _is.readString(2, true);
	}
}
