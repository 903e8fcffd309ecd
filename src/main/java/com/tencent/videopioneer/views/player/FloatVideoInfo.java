/*
 * Plain holder for a floating-window video item, its position and player state.
 */
package com.tencent.videopioneer.views.player;

import com.tencent.videopioneer.ona.protocol.vidpioneer.RmdVideoItem;

public class FloatVideoInfo {
	public RmdVideoItem mRmdVideoItem;
	public int mPosition;
	public int playerState = 0;
}
