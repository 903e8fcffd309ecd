/*
 * Callback interface with three no-argument player notifications: play, playing and stop.
 */
package com.tencent.qqlive.ona.player2;

public interface SimplePlayerListener {

    void onSimplePlayerPlay();

    void onSimplePlayerPlaying();

    void onSimplePlayerStop();
}
