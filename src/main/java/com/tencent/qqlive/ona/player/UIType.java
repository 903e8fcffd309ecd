/*
 * Player UI variants; PlayerInfo stores one, and it can be changed with setUiType.
 */
package com.tencent.qqlive.ona.player;

public enum UIType {
	Simple,
	Vod,
	Personalization,
	Live,
	Preview,
}
