package com.tencent.qqlive.mediaplayer.player;

/**
 * Message codes a player sends to its callback Handler. Codes 21 and 22 (buffering start and end)
 * and the open failures 1003-1013 are sent as plain numbers by the players.
 */
public class MediaPlayMsg {
    /**
     * what: an event, with one of the PLAYER_INFO_ codes in arg1. The ad players' handlers take
     * arg1 as their what, so these codes are theirs: 0 completed, 2 prepared.
     */
    public static final int MEDIA_INFO = 200;
    public static final int PLAYER_INFO_PREPARED = 2;
    public static final int PLAYER_INFO_COMPLETE = 0;
    public static final int PLAYER_INFO_NO_SEEKABLE_TIME = 3;

    /** what: a position report; arg1 is 1 while buffering, arg2 the position in ms. */
    public static final int TVK_NOTIFY_CHECKPLAY_INFO = 300;

    /** what: a play error, with one of the MEDIA_ERROR_ codes in arg1. */
    public static final int MEDIA_ERROR = 1001;
    public static final int MEDIA_ERROR_UNKNOWN = 1;
    public static final int MEDIA_ERROR_NETWORK = 2;

    public static final int PVE_OPEN_TIMEOUT_ERROR = 1006;
    public static final int PVE_STOP_TIMEOUT_ERROR = 1007;
}
