/*
 * Holds playback state in static fields; only the start time and the playing flag are read here,
 * starting at 0 and false.
 */
package com.tencent.qqlive.ona.app;

public class PlayStatus {
    private static long endTime = 0;
    private static long lastTime = 0;
    private static boolean paused = false;
    private static boolean playing = false;
    private static boolean autoPlay = true;
    private static long startTime = 0;
    
    public static long getStartTime() {
    	return startTime;
    }

    public static boolean isPlaying() {
        return playing;
    }
}
