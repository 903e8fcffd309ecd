/*
 * Contract for item views bound from a JCE struct header, with an init step.
 */
package com.tencent.videopioneer.ona.onaview;

import com.qq.taf.jce.JceStruct;

public interface IInterestItemView {

	public abstract void setData(JceStruct header);

	public abstract void init();

}
