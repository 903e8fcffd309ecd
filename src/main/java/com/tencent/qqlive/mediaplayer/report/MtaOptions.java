package com.tencent.qqlive.mediaplayer.report;

import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;

/**
 * What the player's MTA events say of the player that sends them.
 */
public class MtaOptions {
    private static final String MTA_APP_KEY = "player";

    public static String[] getMtaSpecifInfo() {
        return new String[] {MTA_APP_KEY, PlayerStrategy.getPlayerVersion()};
    }
}
