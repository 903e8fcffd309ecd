package com.tencent.videopioneer.ona.protocol.jce;

import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.c;
import com.qq.taf.jce.d;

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
	 * Each field is written unconditionally and readFrom passes true for all three, using numbers
	 * 0 to 2 on both sides.
	 */
	public void writeTo(d _os) {
		_os.a(animUrl, 0);
		_os.a(animDuration, 1);
		_os.a(animId, 2);
	}


	public void readFrom(c _is) {
		this.animUrl = _is.a(0, true);
		this.animDuration = _is.a(this.animDuration, 1, true);
		this.animId = _is.a(2, true);
	}
}
