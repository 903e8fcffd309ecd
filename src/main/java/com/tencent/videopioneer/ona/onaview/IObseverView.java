/*
 * Extends IONAView with a data push keyed by an integer command.
 */
package com.tencent.videopioneer.ona.onaview;

public interface IObseverView extends IONAView {
	public void setObseverViewData(int cmd, Object data);
}
