package com.tencent.qqlive.mediaplayer.logic;

import android.content.Context;

import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;

/**
 * What this player is and which formats it plays: the platform and version it reports to the
 * CGIs, and the choice of format and definition for a video. Every video plays through the system
 * player, which plays MP4 and HLS.
 */
public class PlayerStrategy {
    /** Media formats of the video info: MP4 (whole or in clips), clip list XML, HLS. */
    public static final int FORMAT_MP4 = 5;
    public static final int FORMAT_MP4_CLIP = 6;
    public static final int FORMAT_CLIP_XML = 7;
    public static final int FORMAT_HLS = 8;

    public static final String DEFAULT_DEFINITION = "sd";

    public static boolean IS_USE_AD = true;
    public static boolean BULLET_ENABLE = false;
    public static boolean IS_USE_OWN_MIDAD_COUNTDOWN = false;

    private static final String PLATFORM = "170303";
    private static final String PLAYER_VERSION = "V4.1.000.0001";
    private static final String SDTFROM = "v5000";
    private static final String PLAYER_CHANNEL_ID = "";
    private static final String AD_CHID = "0";
    private static final String APP_KEY = "";

    public static String getPlatform() {
        return PLATFORM;
    }

    public static String getPlayerVersion() {
        return PLAYER_VERSION;
    }

    public static String getSdtfrom() {
        return SDTFROM;
    }

    public static String getPlayerChannelId() {
        return PLAYER_CHANNEL_ID;
    }

    public static String getAdChId() {
        return AD_CHID;
    }

    public static String getAppKey() {
        return APP_KEY;
    }

    /** The format the server answered, or MP4 when it named none this player knows. */
    public static int getServerPreferredFormat(IGetvinfoResult result) {
        if (result == null) {
            return FORMAT_MP4;
        }
        int format = result.getVideoFormat();
        return format >= FORMAT_MP4 && format <= FORMAT_HLS ? format : FORMAT_MP4;
    }

    /**
     * The format this device plays a video in: the system player plays MP4 and HLS; a clip list
     * is played clip by clip as MP4 unless the self-developed player is there.
     */
    public static int getDevicePreferredFormat(Context context, int serverFormat) {
        if (serverFormat == FORMAT_CLIP_XML && !isSelfPlayerAvailable(context)) {
            return FORMAT_MP4_CLIP;
        }
        return serverFormat;
    }

    public static int getFirstTryFormatForVOD(Context context, TVK_PlayerVideoInfo videoInfo, String definition) {
        return FORMAT_MP4;
    }

    public static String getPlayerDef(Context context, TVK_PlayerVideoInfo videoInfo, String definition) {
        return definition == null || definition.length() == 0 ? DEFAULT_DEFINITION : definition;
    }

    public static int getDownloadType(TVK_PlayerVideoInfo videoInfo) {
        return FORMAT_MP4;
    }

    /** The self-developed decoder is a native engine that this build does not hold. */
    public static boolean isSelfPlayerAvailable(Context context) {
        return false;
    }
}
