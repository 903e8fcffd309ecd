/*
 * Integer and string constants for DLNA screens and flows. They cover request and response codes,
 * entry actions, jump types, casting status codes, display states, cast video types and an enabled
 * or disabled flag. DLNA_STATUS_* values from 3 to 6 are the error states described by their
 * inline comments.
 */
package com.tencent.qqlive.mediaplayer.dlna;

public class DlnaConst {
	public static final String DlnaDefaultVideoVid = "j0015l100cm";
	public static final String DlnaDefaultVideoCid = "dv71ekj7urmxkvp";
	
	/**
	 * Request and response codes used as a pair.
	 */
	public static final int REQUEST_CODE_DLNA = 1001;
	public static final int RESPONSE_CODE_DLNA = 1002;
	
	/**
	 * Action codes, numbered 0 through 6 but declared out of order.
	 */
	public static final int DLNA_GUIDE = 5;
	public static final int DLNA_RETRY = 4;
	public static final int DLNA_SELECT_DEVICE = 1;
    public static final int DLNA_ICON_CLICK = 0;
    public static final int DLNA_SWITCH_VIDEO = 2;
    public static final int DLNA_SWITCH_DEFINITION = 3;
    public static final int DLNA_ERROR_PLAY_CLICK = 6;
	
	public static final int DLNA_JUMP_TYPE_INIT = 0;
	public static final int DLNA_JUMP_TYPE_GUIDE = 1;
	public static final int DLNA_JUMP_TYPE_CONTROLLER = 2;
	//状态
	public static final int DLNA_STATUS_INIT = 0;
	public static final int DLNA_STATUS_IS_CASTING = 1;
	public static final int DLNA_STATUS_IS_PLAYING = 2; 
	public static final int DLNA_STATUS_DISCONNECT_EXCEPTION = 3;//与设备的连接断开
	public static final int DLNA_STATUS_TV_STOPPED_EXCEPTION = 4;//设备播放stop了
	public static final int DLNA_STATUS_PLAY_DISABLE_EXCEPTION = 5;//不能播放
	public static final int DLNA_STATUS_FETCH_URL_ERROR = 6;//后台返回url错误
	public static final int DLNA_STATUS_QUIT = 7;
	
	/**
	 * Separate display-state codes that reuse the values 0 to 2 of the DLNA_STATUS_* group.
	 */
	public final static int STATUS_INIT = 0;
    public final static int STATUS_SHOWING = 1;
    public final static int STATUS_OVER = 2;
    
    public final static int CAST_VIDEO_TYPE_INIT = 0;
    public final static int CAST_VIDEO_TYPE_LATEST_WATCH_RECORD = 1;
    public final static int CAST_VIDEO_TYPE_EXPERIENCE = 2;
    
    public final static int DLNA_STATE_ENABLED = 1;
    public final static int DLNA_STATE_DISABLED = 0;
    
}
