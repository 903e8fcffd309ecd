/*
 * Holds process-wide ad SDK settings in static fields. These are a channel id parsed by
 * initAdSetting, the app type derived from it, and the switch for SLog output. getApp returns
 * VIDEO until initAdSetting maps a different channel.
 */
package com.tencent.ads.utility;

public class AdSetting {

	public static final String SDK_VERSION = "QVaPhoneV4.2";
	public static final String APP_VERSION_CODE = "150817";

	public static final boolean USE_DOWNLOADERSDK = false;

	private static int CHID = 0;

	public static final int CHID_TAIJIE = 100;

	public static int getChid() {
		return CHID;
	}

	public static final void initAdSetting(String chid) {
		// A non-numeric chid leaves CHID unchanged, so the app type is derived from the previous
		// value (0 at start, giving VIDEO).
		if (Utils2.isNumeric(chid)) {
			CHID = Integer.parseInt(chid);
		}
		// the Taijie channel and every channel id from 200 up are TV builds
		if (CHID == CHID_TAIJIE || CHID >= 200) {
			CURRENT_APP = APP.TV;
			return;
		}
		switch (CHID) {
		case 0:
			CURRENT_APP = APP.VIDEO;
			break;
		case 1:
			CURRENT_APP = APP.MUSIC;
			break;
		case 2:
			CURRENT_APP = APP.NEWS;
			break;
		case 3:
			CURRENT_APP = APP.WECHAT;
			break;
        case 4:
            CURRENT_APP = APP.WUTUOBANG;
            break;
		// Ids 5 to 199 fall here, since 100 returned above, and map to OTHER.
		default:
			CURRENT_APP = APP.OTHER;
			break;
		}
	}

	public enum APP {
		VIDEO, MUSIC, NEWS, TV, WECHAT, WUTUOBANG, OTHER
	}

	public enum TV_LICENSE {
		NONE, TAIJIE, YINHE, CNTV
	}

	public static APP CURRENT_APP = APP.VIDEO;

	public static final void enableAdLog(boolean enable) {
		SLog.enabled = enable;
	}

	public static final APP getApp() {
		return CURRENT_APP;
	}

	public static String CLIENT_DOMAIN = "";

}
