/*
 * Casts a video to a DLNA renderer and keeps track of it. It resolves a play URL: on-demand video
 * goes through the download facade and live video through the live getter. It then follows any
 * redirect, hands the URL to the renderer with SetAVTransportURI, starts playback and polls
 * transport state, position and volume. Public methods assign an action code and post a message to
 * dlnaHandler, and handleMessage makes the renderer calls on the DLNA looper thread. Results reach
 * weakly held ControlListener instances through onQueryResult, onStateChanged and onNetVideoInfo.
 * A cast moves deviceStatus from PREPARING to PREPARED and then to the states reported by polling.
 * A failure sets ERROR and stops polling; if nothing has played yet, the next untried device at
 * the same host is made active.
 */
package com.tencent.qqlive.mediaplayer.dlna;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.tencent.httpproxy.api.UserDataClass;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.DefnInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.live.IGetLiveInfo;
import com.tencent.qqlive.mediaplayer.live.LiveGetInfo_V5;
import com.tencent.qqlive.mediaplayer.live.LiveProgInfo;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cybergarage.http.HTTP;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.std.av.controller.MediaController;
import org.cybergarage.upnp.std.av.server.object.ContentProperty;
import org.cybergarage.upnp.std.av.server.object.item.UrlItemNode;
import org.cybergarage.xml.Attribute;
import org.cybergarage.xml.AttributeList;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class ControlModel implements Handler.Callback {
	
	/**
	 * For this many milliseconds after a successful seek, doQueryPosition ignores the position the
	 * renderer reports, so a pre-seek position cannot overwrite the value setPosition already
	 * stored.
	 */
	private static final long SET_POSITION_DELAY = 1500;
	
	/**
	 * Moment the renderer accepted the URI, or 0 before that; doQueryStatus measures the 16-second
	 * start timeout from it.
	 */
	private long preparedTime = 0;
	
	private static final long MAX_WAIT_TIME_TO_PLAY = 16 * 1000;
	
	private static final int MAX_FAIL_TIMES_TO_PLAY = 8;
	private static final int MAX_FAIL_TIMES_AFTER_PLAY = 4;
	
	/**
	 * Values kept in lastError and returned by getStatusError: the URL fetch failed, the renderer
	 * stopped answering, or the renderer rejected or never started the URI.
	 */
	public static final int ERROR_FETCH_URL = 1;
	public static final int ERROR_DISCONNECTED = 2;
	public static final int ERROR_SET_AV_URI = 3;
	
	/**
	 * Values of deviceStatus. STOPPED through NO_MEDIA_PRESENT come from the transport-state
	 * strings parsed in doQueryStatus; IDLE, PREPARING, PREPARED and ERROR are set by this class
	 * itself.
	 */
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_STOPPED = 1;
	public static final int STATUS_PAUSED = 2;
	public static final int STATUS_PLAYING = 3;
	public static final int STATUS_TRANSITIONING = 4;
	public static final int STATUS_NO_MEDIA_PRESENT = 5;
	public static final int STATUS_PREPARING = 6;
	public static final int STATUS_PREPARED = 7;
	public static final int STATUS_ERROR = 8;
	
	/**
	 * Passed to ControlListener.onStateChanged to say which getter now returns a new value.
	 */
	public static final int WHICH_STATUS = 1;
	public static final int WHICH_POSITION = 2;
	public static final int WHICH_VOLUME = 3;
	public static final int WHICH_MUTE = 4;
	
	public static final int MAX_VOLUME = 100;
	public static final int MIN_VOLUME = 0;
	
	/**
	 * Count of consecutive transport-state queries that got no answer; zeroed on each answer and
	 * at the start of each cast.
	 */
	private int failTimes;
	private int lastError;
	/**
	 * Error code passed with a failed URL fetch, or 0 for other errors; exposed by
	 * getFetchUrlError.
	 */
	private int fetchUrlError;
	/**
	 * Raw volume in the renderer's own scale; getVolume maps it onto 0..100 using
	 * deviceVolumeRange.
	 */
	private volatile int deviceVolume;
	/**
	 * Last 0..100 volume requested through setVolume; getVolume falls back to it whenever the
	 * mapped device volume is 0.
	 */
	private volatile int settledVolume = 20;
	private volatile int deviceStatus;
	private volatile int devicePosition;
	private volatile int deviceDuration;
	
	/**
	 * Last position and duration accepted by doQueryPosition, kept apart from devicePosition and
	 * deviceDuration because setPosition writes devicePosition ahead of the renderer.
	 */
	private volatile int lastValidPosition;
	private volatile int lastValidDuration;
	
	private static final long DETERMINE_PLAY_OK_TIME = 30 * 1000L;
	/**
	 * Becomes true the first time the renderer reports PLAYING for the current cast. It changes
	 * the failure thresholds, whether STOPPED and PAUSED reports are taken, and whether an error
	 * moves on to another device.
	 */
	private boolean played;
	private long playedTime;
	/**
	 * True when the current cast asked for the type-3 URL request or is a live cast; retryCast and
	 * doReCast reuse it.
	 */
	private boolean hls;
	/**
	 * Duration from the fetched URL info; getDuration returns it until the renderer reports a
	 * duration of its own.
	 */
	private volatile int vinfoDuration;
	private volatile String videoUrl;
	/**
	 * While true, doQueryPosition keeps the stored position. It is set at cast start and by
	 * setPosition, and cleared when doSetPosition runs, unless a paused seek failed.
	 */
	private volatile boolean dontUpdatePosition;
	private volatile long lastSetPositionTime;
	/**
	 * Time of the last PLAYING report; a STOPPED report within PLAYING_STOPPED_GAP of it is
	 * ignored.
	 */
	private volatile long lastPlayingTime;
	/**
	 * Seek target in seconds, saved when a seek failed while paused; -1 means none. doQueryStatus
	 * replays it once PLAYING is seen.
	 */
	private volatile int retrySeekPosition = -1;
	
	private volatile long startFetchUrlTime;
	
	/**
	 * Renderer targeted by every message except ACTION_STOP, which carries its own device in
	 * msg.obj.
	 */
	private DeviceWrapper activeDevice;
	
	private String mFormat;
	private TVK_PlayerVideoInfo mPlayerVideoInfo;
	private TVK_UserInfo mUserInfo;
	private long mStartPostionSec;
	private long mSkipEndSec;
	private LiveGetInfo_V5 mLiveUrlGetter;
	
	private boolean continuedPlayback;
	
	private static final String FILE_NAME = "ControlModel.java";
	private static final String TAG = "DLNAControl";
	
	/**
	 * Gates the auto-poll loop and the state handling in doQueryStatus. doPlay sets it; stop() and
	 * an ERROR status clear it.
	 */
	private volatile boolean enableQueryStatus;
	
	/**
	 * Set when a Stop command is handled and cleared by doPlay, so that a STOPPED report after a
	 * requested stop does not trigger the own-stop handling in doQueryStatus.
	 */
	private volatile boolean userStop;
	
	/**
	 * WeakReferences to ControlListener, guarded by synchronizing on the list itself; cleared
	 * references are pruned only in register and unregister.
	 */
	private final List listeners = new ArrayList();
	
	final Handler dlnaHandler;
	
	private int actionCode;
	private final Object actionCodeLock = new Object();
	
	/**
	 * Renderer volume range as [min, max], filled by doQueryVolumeRange. While max is not above
	 * min, volumes pass through without scaling.
	 */
	private int[] deviceVolumeRange = new int[2];
	
	private static final int ACTION_CAST = 1;
	private static final int ACTION_PLAY = 2;
	private static final int ACTION_PAUSE = 3;
	private static final int ACTION_STOP = 4;
	private static final int ACTION_SET_VOLUME = 5;
	private static final int ACTION_QUERY_VOLUME = 6;
	private static final int ACTION_SET_POSITION = 7;
	private static final int ACTION_QUERY_POSITION = 8;
	private static final int ACTION_QUERY_STATUS = 9;
	private static final int ACTION_AUTO_QUERY = 10;
	private static final int ACTION_SET_MUTE = 11;
	private static final int ACTION_QUERY_MUTE = 12;
	private static final int ACTION_QUERY_VOLUME_RANGE = 13;
	private static final int ACTION_URL_FETCHED = 14;
	private static final int ACTION_CAST_LIVE = 15;
	private static final int ACTION_LIVE_URL_FETCHED = 16;
	
	/**
	 * After a successful stop of the active device, the stop handler keeps the DLNA thread for at
	 * least this many milliseconds, so later queued commands wait that long.
	 */
	private static final long MUST_WAIT_AFTER_STOP = 1100;
	/**
	 * Both the longest wait for the renderer to report STOPPED and the window within which a
	 * failed Stop is sent again.
	 */
	private static final int SLEEP_AFTER_STOP = 3000;
	private static final int PLAYING_STOPPED_GAP = 3000;
	/**
	 * Period of the auto poll, measured from the start of one poll to the start of the next; also
	 * the delay between volume-range retries.
	 */
	private static final long AUTO_QUERY_DELAY = 800;
	private static final int TIME_STOP_SKIP_ENDS = 6; // 单位秒
	private static final int TIME_PLAY_SKIP_ENDS = 3;
	
	/**
	 * Reused out-parameters for transport and position queries, touched only from the DLNA thread
	 * handlers.
	 */
	private MediaController.TransportInfo mTransportInfo = new MediaController.TransportInfo();
	private MediaController.AVPosition mAVPosition = new MediaController.AVPosition();
	
	/**
	 * UDNs already tried since the user last chose a device, so pickNextDevice does not pick one
	 * that has failed.
	 */
	private final List selectedDeviceUDNs = Collections.synchronizedList(new ArrayList());
	
	private static final boolean USE_MP4_ONLY = false;
	
	private DownloadFacadeOnlyGetUrl mDownloadFacade = new DownloadFacadeOnlyGetUrl();
	/**
	 * Id of the latest URL request; the play listener drops callbacks carrying any other id.
	 */
	int nPlayId;
	/**
	 * Default display names for definition keys, used whenever the server supplies no name; "mp4"
	 * shares the "hd" label because dealDef turns mp4 into hd.
	 */
	private HashMap mDefList;
	
	/**
	 * Lazily created singleton returned by getInstance.
	 */
	private static ControlModel instance = null;
	
	/**
	 * Mirror of the current video info with a public getter and setter; cast keeps it in step, and
	 * reset does not clear it.
	 */
	private TVK_PlayerVideoInfo mTVK_PlayerVideoInfo;
	
	/**
	 * Info parsed from the most recent URL answer, also passed to listeners through
	 * onNetVideoInfo.
	 */
	private TVK_NetVideoInfo mNetVInfo = null;
	

	
	/**
	 * A live answer with a non-empty URL is posted as ACTION_LIVE_URL_FETCHED, so the renderer
	 * calls run on the DLNA thread; any other answer goes to onGetLiveInfoFailed.
	 */
	private final IGetLiveInfo.OnGetLiveInfoListener liveListener = new IGetLiveInfo.OnGetLiveInfoListener() {
		public void onGetLiveInfoSucceed(LiveProgInfo livePrgInfo) {
			if (livePrgInfo != null && !TextUtils.isEmpty(livePrgInfo.getPlayUrl())) {
				LogUtil.i(TAG, "onGetLiveInfoSucceed() URL=" + livePrgInfo.getPlayUrl());
				dlnaHandler.obtainMessage(ACTION_LIVE_URL_FETCHED, livePrgInfo).sendToTarget();
			}else{
				onGetLiveInfoFailed(livePrgInfo);
			}
		}
		
		@Override
		public void onGetLiveInfoFailed(LiveProgInfo livePrgInfo) {
			
		}
	};
	
	public TVK_PlayerVideoInfo getTVK_PlayerVideoInfo() {
		return mTVK_PlayerVideoInfo;
	}

	public void setTVK_PlayerVideoInfo(TVK_PlayerVideoInfo mTVK_PlayerVideoInfo) {
		this.mTVK_PlayerVideoInfo = mTVK_PlayerVideoInfo;
	}

	/**
	 * Only the two play-info callbacks do anything; the other members satisfy the interface with
	 * empty bodies or zero returns.
	 */
	private final IPlayListener playListener = new IPlayListener() {
		
		public void onPlayProgress(long nPosSec, long nDurationSec) {
		}
		
		public void onPlayInfoData(int nID, IGetvinfoResult result) {
			// Drops an answer for an older request once a new cast has replaced nPlayId.
			if (isPlayId(nID)) {
				if (result == null || TextUtils.isEmpty(result.getPlayURL())) {
					// A result without a URL is handled as a fetch error with code -1.
					onPlayInfoError(nID, -1);
				} 
				else {
					LogUtil.i(TAG, "onPlayInfoData() URL=" + result.getPlayURL());
					// Posted rather than handled here, so the redirect lookup and renderer calls
					// run on the DLNA thread.
					dlnaHandler.obtainMessage(ACTION_URL_FETCHED, result).sendToTarget();
				}
			}
		}
		
		public void onPlayInfoError(int nID, int nErrCode) {
			if (isPlayId(nID)) {
				// Goes through setErrorStatus, which stops polling and, if nothing has played,
				// moves to the next device at the same host.
				setErrorStatus(ERROR_FETCH_URL, nErrCode);
			}
		}
		
		public void onPlayError(int nErrType) {
		}
		
		public void onCurrentPlayClipDownLoadFinish(int nID, int nErrCode) {
		}
		
		public void onCurrentPlayClipConnectFailed(int nClipNO) {
		}
		
		public void onCurrentPlayClipConnectSuccess(int nClipNO) {
		}
		
		public int getCurrentPlayClipNo() {
			return 0;
		}
		
		public long getAdvRemainTime() {
			return 0;
		}
		
		public long getPlayerBufferLength() {
			return 0;
		}
		
		public long getCurrentPosition() {
			return 0;
		}
	};
	
	private ControlModel() {
		
		// Bound to the DLNA looper with this object as its callback, so every posted action is run
		// by handleMessage on that one thread, in posting order.
		dlnaHandler = new Handler(DlnaHelper.getDlnaThreadLooper(), ControlModel.this);
		
		mDownloadFacade.setPlayListener(playListener);
		mLiveUrlGetter = LiveGetInfo_V5.create();
		mLiveUrlGetter.setOnGetLiveInfoListener(liveListener);

		mDefList = new HashMap();
		mDefList.put("fhd", "蓝光  1080P");
		mDefList.put("hd", "高清  360P");
		mDefList.put("msd", "流畅 180P");
		mDefList.put("sd", "标清  270P");
		mDefList.put("mp4", "高清  360P");
		mDefList.put("shd", "超清  720P");
	};
	
	/**
	 * Double-checked creation: the lock is taken only while no instance exists yet.
	 */
	public static ControlModel getInstance() {
		if (instance == null) {
			synchronized (ControlModel.class) {
				if (instance == null) {
					instance = new ControlModel();
				}
			}
		}
		
		return instance;
	}
	
	/**
	 * msg.arg1 is the action code that the public method returned; it is echoed back through
	 * callListeners(action, error). The method always returns false.
	 */
	public boolean handleMessage(Message msg) {
		// A stop targets the device captured when it was posted, so a device change after posting
		// does not redirect the Stop.
		final DeviceWrapper router = msg.what == ACTION_STOP ? (DeviceWrapper) msg.obj : activeDevice;
		if (router == null) {
			// With no device, the action is reported as failed at once and nothing is sent.
			callListeners(msg.arg1, true);
			
			return false;
		}
		
		final MediaController mc = DlnaHelper.getMediaController();
		final Device renderer = router.getDevice();
		
		switch (msg.what) {
			case ACTION_CAST:
				continuedPlayback = false;
				
				// force=true asks for the type-3 URL unless the device policy media type is 2.
				startCast(true);
				
				break;
				
			case ACTION_PAUSE: {
				// Pause, volume, seek, play and SetAVTransportURI each get exactly one second try
				// when the first call fails.
				boolean result = mc.pause(renderer);
				
				if (!result) {
					result = mc.pause(renderer);
				}
				
				LogUtil.i(TAG, String.format("handleMessage(PAUSE)=%b, renderer=%s, status=%d",
						result, renderer, deviceStatus));
				
				callListeners(msg.arg1, !result);
				
				break;
			}
			
			case ACTION_PLAY: {
				final boolean result = doPlay(mc, renderer);
				
				callListeners(msg.arg1, !result);
				
				break;
			}
			
			case ACTION_STOP: {
				userStop = true;
				
				final long signal = System.currentTimeMillis();
				boolean result = mc.stop(renderer);
				
				if (result) {
				} else {
					// A second Stop is sent only if the first failed within SLEEP_AFTER_STOP, so a
					// failure that took longer than that is not repeated.
					if (System.currentTimeMillis() - signal <= SLEEP_AFTER_STOP) {
						result = mc.stop(renderer);
					}
				}
				
				LogUtil.i(TAG, String.format("handleMessage(STOP)=%b, renderer=%s(%s), status=%d, SLEEP_AFTER_STOP=%d",
						result, renderer, renderer.getFriendlyName(), deviceStatus, SLEEP_AFTER_STOP));
				
				callListeners(msg.arg1, !result);
				
				// Waiting happens only for the current device; stopping a device that is no longer
				// active returns at once.
				if (result && router == activeDevice) {
					final long time = System.currentTimeMillis();
					
					// 等待设备进入STOPPED状态，最多SLEEP_AFTER_STOP毫秒
					do {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							break;
						}
						
					} while ((!"STOPPED".equals(mc.getTransportState(renderer, null)))
							&& System.currentTimeMillis() - time <= SLEEP_AFTER_STOP);
					
					// 停止后至少等待MUST_WAIT_AFTER_STOP毫秒
					final long dt = MUST_WAIT_AFTER_STOP - (System.currentTimeMillis() - time);
					
					// Example: if STOPPED arrives after 300 ms, dt is 800 and the thread sleeps
					// 800 ms more; if the polling ran past 1100 ms, dt is negative and there is no
					// extra sleep.
					if (dt > 0 && dt <= MUST_WAIT_AFTER_STOP) {
						try {
							Thread.sleep(dt);
						} catch (InterruptedException e) {
						}
					}
				}
				
				break;
			}
			
			case ACTION_SET_VOLUME: {
				boolean result = mc.setVolume(renderer, msg.arg2);
				
				if (!result) {
					result = mc.setVolume(renderer, msg.arg2);
				}
				
				LogUtil.i(TAG, String.format("handleMessage(SET_VOLUME, v=%d)=%b, renderer=%s, status=%d",
						msg.arg2, result, renderer, deviceStatus));
				
				if (result) {
					// The raw device value is stored only on success; getVolume scales it back to
					// 0..100.
					deviceVolume = msg.arg2;
				}
				
				callListeners(msg.arg1, !result);
				
				break;
			}
			
			case ACTION_QUERY_STATUS: {
				
				doQueryStatus(msg.arg1, mc, renderer, router);
				
				break;
			}
			
			case ACTION_QUERY_POSITION: {
				
				doQueryPosition(msg.arg1, mc, renderer);
				
				break;
			}
			
			case ACTION_SET_POSITION: {
				
				callListeners(msg.arg1, !doSetPosition(msg.arg2, mc, renderer));
				
				break;
			}
			
			case ACTION_QUERY_VOLUME: {
				final String result = doQueryVolume(mc, renderer);
				
				// A null or empty volume string counts as an error for the caller's action code.
				callListeners(msg.arg1, TextUtils.isEmpty(result));
				
				break;
			}
			
			case ACTION_QUERY_VOLUME_RANGE: {
				
				// The answer is used only for the device the query was issued for, so a result for
				// a device that has since been replaced is dropped. removeMessages keeps a single
				// retry chain.
				if (msg.obj != null && msg.obj == activeDevice) {
					msg.getTarget().removeMessages(ACTION_QUERY_VOLUME_RANGE);
					
					// arg2 counts attempts. Failures at 0, 1 and 2 reschedule, so one device gets
					// at most four range queries, each retry AUTO_QUERY_DELAY after the last.
					if (!doQueryVolumeRange(mc, renderer) && msg.arg2 < 3) {
						msg.getTarget().sendMessageDelayed(msg.getTarget().obtainMessage(ACTION_QUERY_VOLUME_RANGE, 0, msg.arg2 + 1, msg.obj), AUTO_QUERY_DELAY);
					}
				}
				
				break;
			}
			
			case ACTION_AUTO_QUERY: {
				// The auto poll reports with action 0 because it does not belong to any caller
				// request.
				final long time = System.currentTimeMillis();
				final String result = doQueryStatus(0, mc, renderer, router);
				
				// 必须在doQueryStatus()之后
				if (!TextUtils.isEmpty(result) && deviceStatus == STATUS_PLAYING) {
					// doQueryPosition does nothing unless deviceStatus is PLAYING, which the
					// status query has just refreshed.
					doQueryPosition(0, mc, renderer);
					
					doQueryVolume(mc, renderer);
				}
				
				// The loop ends once status is ERROR or IDLE or polling is disabled. Example: a
				// poll that took 300 ms schedules the next one 500 ms later; one over 800 ms
				// reposts at once.
				if (deviceStatus != STATUS_ERROR && deviceStatus != STATUS_IDLE && enableQueryStatus) {
					final long dt = AUTO_QUERY_DELAY - (System.currentTimeMillis() - time);
					
					if (dt > 0) {
						msg.getTarget().sendEmptyMessageDelayed(ACTION_AUTO_QUERY, dt);
					} else {
						msg.getTarget().sendEmptyMessage(ACTION_AUTO_QUERY);
					}
				}
				
				break;
			}
			case ACTION_CAST_LIVE: {
				continuedPlayback = false;
				startCastLive();
				break;
			}
			case ACTION_LIVE_URL_FETCHED: {
				// Drops a late live answer unless the current cast is still a live one (play type
				// 6) that is still PREPARING.
				if (mPlayerVideoInfo == null || mPlayerVideoInfo.getPlayType() != 6 || deviceStatus != STATUS_PREPARING) {
					break;
				}
				hls = true;
				final LiveProgInfo livePrgInfo = (LiveProgInfo) msg.obj;
				
				try {
					// A parse failure is only logged; the cast goes ahead with the URL alone.
					mNetVInfo = getNetVInfoLive(livePrgInfo.getXml());
					callListeners(mNetVInfo);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				livePrgInfo.getDefinitionList();
				
				// Live casts pass -1 for duration and size, so the URI carries no size attribute
				// and getDuration returns -1 until the renderer reports a duration.
				doFetched(livePrgInfo.getPlayUrl(), -1, -1, mc, renderer);
				break;
			}
			case ACTION_URL_FETCHED: {
				final IGetvinfoResult result = (IGetvinfoResult) msg.obj;
				
				try{
				mNetVInfo = getNetVInfo(result.getXml());
				callListeners(mNetVInfo);
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				doFetched(result.getPlayURL(), result.getDuration(), result.getFileSize(), mc, renderer);				
				break;
			}
		}
		
		return false;
	}
	
	/**
	 * Expects two space-separated tokens, such as "0 100", which gives a range of [0, 100]; a
	 * non-numeric token becomes 0. Any other answer leaves the range unchanged and returns false.
	 */
	private boolean doQueryVolumeRange(MediaController mc, Device renderer) {
		final String result = mc.getVolumeDbRange(renderer);
		
		LogUtil.i(TAG, String.format("doQueryVolumeRange()=%s status=%d", result, deviceStatus));
		
		if (result != null) {
			final String[] ss = result.split(" ");
			
			if (ss.length == 2) {
				deviceVolumeRange[0] = Utils.optInt(ss[0], 0);
				deviceVolumeRange[1] = Utils.optInt(ss[1], 0);
				
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * An unparseable answer keeps the previous volume. The raw string is returned so callers can
	 * treat an empty or null answer as failure.
	 */
	private String doQueryVolume(MediaController mc, Device renderer) {
		final String result = mc.getVolume(renderer);
		
		LogUtil.i(TAG, String.format("doQueryVolume()=%s status=%d", result, deviceStatus));
		
		try {
			if (!TextUtils.isEmpty(result)) {
				deviceVolume = Integer.parseInt(result);
			}
		} catch (NumberFormatException e) {
		}
		
		return result;
	}
	
	/**
	 * Converts seconds to the HH:MM:SS target that the seek needs. Example: 3725 gives s=5, then
	 * 62 minutes gives m=2, and 1 hour, so the target is "01:02:05". Hours are not wrapped.
	 */
	private boolean doSetPosition(int position, MediaController mc, Device renderer) {
		boolean result;
		int pos;
		String url;
		dontUpdatePosition = false;
		
		// Seeking is tried only while playing or paused. Otherwise any pending retry is cleared
		// and the call fails; the string is then built only for the log.
		if (deviceStatus == STATUS_PLAYING || deviceStatus == STATUS_PAUSED) {
			pos = position;
			
			final int s = pos % 60;
			pos = pos / 60;
			final int m = pos % 60;
			pos = pos / 60;
			
			url = String.format("%02d:%02d:%02d", pos, m, s);
			
			result = mc.seek(renderer, url);
			
			if (!result) {
				result = mc.seek(renderer, url);
			}
			
			if (result) {
				retrySeekPosition = -1;
				// Starts the SET_POSITION_DELAY window during which polled positions are ignored.
				lastSetPositionTime = System.currentTimeMillis();
			} else {
				if (deviceStatus == STATUS_PAUSED) {
					// 暂停中seek失败，恢复播放后重试
					dontUpdatePosition = true;
					retrySeekPosition = position;
				} else {
					lastSetPositionTime = 0;
					retrySeekPosition = -1;
				}
			}
		} else {
			url = "ignored=" + position;
			
			lastSetPositionTime = 0;
			retrySeekPosition = -1;
			result = false;
		}
		
		LogUtil.i(TAG, String.format("doSetPosition(pos=%s)=%b status=%d", url, result, deviceStatus));
		
		return result;
	}
	
	/**
	 * From PAUSED or PREPARED it sends Play and restarts the poll loop whatever the result. From
	 * any other state it stops the device and fetches the URL again, returning true because the
	 * outcome arrives later.
	 */
	private boolean doPlay(MediaController mc, Device renderer) {
		boolean result;
		
		if (deviceStatus == STATUS_PAUSED || deviceStatus == STATUS_PREPARED) {
			result = mc.play(renderer);
			
			if (!result) {
				result = mc.play(renderer);
			}
			
			LogUtil.i(TAG, String.format("doPlay()=%b, renderer=%s, status=%d", result, renderer, deviceStatus));
			
			enableQueryStatus = true;
			// Pending polls are removed before one is posted, so only one poll chain runs.
			dlnaHandler.removeMessages(ACTION_AUTO_QUERY);
			
			userStop = false;
			
			dlnaHandler.sendEmptyMessage(ACTION_AUTO_QUERY);
		} else {
			LogUtil.i(TAG, String.format("doPlay() => stop + doReCast(), renderer=%s, status=%d", renderer, deviceStatus));
			
			stop(false, true);
			
			doReCast();
			
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Builds a DIDL video item, resolves the final URL through any redirects, sets it on the
	 * renderer and plays it. A rejected URI goes to setErrorStatus.
	 */
	private void doFetched(String url, int vinfoDuration, long fileSize, MediaController mc, Device renderer) {
		UrlItemNode item = new UrlItemNode();
		
		item.setUPnPClass("object.item.videoItem.movie");
		item.setCreator("TencentVideo");
		ContentProperty cp = new ContentProperty("TencentVideo-Params", "");
		cp.addAttribute("ver", "1");
		cp.addAttribute("vid", mPlayerVideoInfo.getVid());
		item.addProperty(cp);
		item.setID(123);
		
		// 跟随重定向，取得最终地址
		String redirectedUrl = url;
		InputStream stream = null;
		try {
			// Opens the URL only to learn where redirects lead, with 15-second connect and read
			// timeouts; the body is never read. Any failure is logged and the fetched URL is used
			// unchanged.
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setInstanceFollowRedirects(true);
			stream = connection.getInputStream();
			final String finalUrl = connection.getURL().toString();
			// The redirected address replaces the original only if it is a network URL and differs
			// from it.
			if (URLUtil.isNetworkUrl(finalUrl) && !url.equals(finalUrl)) {
				redirectedUrl = finalUrl;
				LogUtil.i(TAG, String.format("doFetched. Redirected to %s", finalUrl));
			}
		} catch (Exception e) {
			LogUtil.e(TAG, e);
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					LogUtil.e(TAG, e);
				}
			}
		}
		url = redirectedUrl;
		
		// Protocol info always declares video/mp4, for HLS casts too.
		String sSourceProtocolInfo = "http-get" + ":*:" + "video/mp4"+":*";
		String sSourceURL = url;
		// The resource URL is HTML-escaped because it is written into XML metadata; setUrl
		// receives the raw form.
		if(url != null)	sSourceURL  = TextUtils.htmlEncode(url);

		AttributeList attrList = new AttributeList();
		
		if (fileSize > 0) {
			attrList.add(new Attribute("size", String.valueOf(fileSize)));
		}

		videoUrl = url;
		
		item.setUrl(url);
		item.setResource(sSourceURL, sSourceProtocolInfo, attrList);
		
		boolean result = mc.setAVTransportURI(renderer, item);
		if (!result) {
			result = mc.setAVTransportURI(renderer, item);
		}
		
		// On success the status becomes PREPARED and preparedTime starts the start timeout; doPlay
		// then sees PREPARED and sends Play instead of recasting.
		if (result) {
			this.vinfoDuration = vinfoDuration;
			deviceStatus = STATUS_PREPARED;
			
			callListeners(WHICH_STATUS);
			
			preparedTime = System.currentTimeMillis();
			
			if (!doPlay(mc, renderer)) {
				reportPlayFail(activeDevice, "PLAY", hls);

			}
		} else {
			reportPlayFail(activeDevice,"SET_URI", hls);

			setErrorStatus(ERROR_SET_AV_URI, 0);
		}
	}

	/**
	 * Resets the same per-cast state as startCast, then asks the live getter for a URL; the answer
	 * arrives through liveListener, and hls is set when the URL is handled.
	 */
	private void startCastLive(){
		failTimes = 0;
		videoUrl = null;
		
		retrySeekPosition = -1;	
		dontUpdatePosition = true;
		preparedTime = 0;
		
		played = false;
		playedTime = 0;
		
		devicePosition = 0;
		deviceDuration = 0;
		vinfoDuration = 0;
		deviceStatus = STATUS_PREPARING;
		
		callListeners(WHICH_STATUS);
		
		startFetchUrlTime = System.currentTimeMillis();
		mLiveUrlGetter.getDlnaUrl(mUserInfo, mPlayerVideoInfo.getVid(), mFormat);
	}
	
	/** The request's answer can come before startCast has stored its nPlayId: this waits for startCast. */
	private synchronized boolean isPlayId(int id) {
		return nPlayId == id;
	}
	
	/**
	 * Synchronized with isPlayId, so a fast answer cannot be checked before nPlayId holds the new
	 * request id. It resets per-cast state, sets PREPARING, tags URL requests with user data and
	 * then requests the URL.
	 */
	private synchronized void startCast(boolean force) {
		LogUtil.i(TAG, String.format("startCast(hls=%b) status=%d cid=%s vid=%s  hls=%b useMp4Only=%b cookie=%s", force, deviceStatus, mPlayerVideoInfo.getCid(), mPlayerVideoInfo.getVid(), hls, USE_MP4_ONLY, TextUtils.isEmpty(mUserInfo.getLoginCookie()) ? "" : "***"));
		
		failTimes = 0;
		videoUrl = null;
		
		retrySeekPosition = -1; 
		dontUpdatePosition = true;
		preparedTime = 0;
		played = false;
		playedTime = 0;
		
		devicePosition = 0;
		deviceDuration = 0;
		vinfoDuration = 0;
		deviceStatus = STATUS_PREPARING;
		
		callListeners(WHICH_STATUS);
		setExtraParameterForCgi("dlna");
		mDownloadFacade.setPlayListener(playListener);
		mDownloadFacade.setCookie(mUserInfo.getLoginCookie());
		
		final int policyMediaType = DlnaHelper.getMediaType(activeDevice);
		final Device dev = activeDevice.getDevice();
		String model = null;
		String ModelNumber = null;
		String manufacter = null;
		if(dev != null){
			model = dev.getModelName();
			ModelNumber = dev.getModelNumber();
			manufacter = dev.getManufacture();
		}
		LogUtil.i(TAG, String.format("startCast() FriendlyName=%s ModelName=%s ModelNumber=%s Manufacter=%s " +
				"mediaType=%d policyMediaType=%d deviceMediaType=%d USE_MP4_ONLY=%b",
				activeDevice.getDeviceFriendlyName(), model,ModelNumber ,manufacter,
				policyMediaType, PolicyModel.getInstance().getDeviceSupportMediaType(activeDevice),
				activeDevice.getMediaType(), USE_MP4_ONLY));
		
		startFetchUrlTime = System.currentTimeMillis();
		// A policy media type of 2, or force=false, makes a type-1 request with hls false;
		// otherwise a type-3 request with hls true. In both branches "hd" is requested as "mp4".
		if(policyMediaType == 2 || !force){
			hls = false;
			String fmt = mFormat;
			if (TextUtils.equals(fmt, "hd"))
				fmt = "mp4";
			nPlayId = mDownloadFacade.getDlnaUrl(1, mPlayerVideoInfo.getCid(), mPlayerVideoInfo.getVid(),
					 fmt, mPlayerVideoInfo.isNeedCharge(), false, "", null);

		}else{
			hls = true;
			String fmt = mFormat;
			if (TextUtils.equals(fmt, "hd"))
				fmt = "mp4";
			nPlayId = mDownloadFacade.getDlnaUrl(3, mPlayerVideoInfo.getCid(), mPlayerVideoInfo.getVid(),
					 fmt, mPlayerVideoInfo.isNeedCharge(), false, "", null);
		}
	}
	
	/**
	 * Installs one user-data entry, with sdk id 0, key "projection" and the given value, on the
	 * component manager for later URL requests.
	 */
	private void setExtraParameterForCgi(String user)
	{
		int sdkId = 0;
		String key = "projection";
		String value = user;
		UserDataClass userData = new UserDataClass(sdkId, key, value);
		ArrayList userDataList = new ArrayList();
		userDataList.add(userData);
		FactoryManager.getComponentManager().setUserData(userDataList);
	}
	/**
	 * Runs only while PLAYING. The out-fields are cleared first, so a failed or partial answer
	 * cannot reuse the previous poll's strings.
	 */
	private void doQueryPosition(int action, MediaController mc, Device renderer) {
		if (deviceStatus == STATUS_PLAYING) {
			boolean result;
			
			mAVPosition.setCurrentPosition(null);
			mAVPosition.setTrackDuration(null);
			result = mc.getPositionInfo(renderer, mAVPosition);
			
			LogUtil.i(TAG, String.format("doQueryPosition()=%b "
					+ "newPos=%s newDuration=%s "
					+ "oldPos=%d oldDuration=%d vinfoDuration=%d "
					+ "lastPos=%d lastDur=%d status=%d dontUpdatePos=%b lastSetPosTime=%d",
					
					result,
					mAVPosition.getCurrentPosition(), mAVPosition.getTrackDuration(),
					devicePosition, deviceDuration, vinfoDuration,
					lastValidPosition, lastValidDuration, deviceStatus, dontUpdatePosition, lastSetPositionTime));
			
			callListeners(action, !result);
			
			if (result && deviceStatus == STATUS_PLAYING) {
				boolean uiUpdated = false;
				boolean getduration = false;
				
				int duration = timeStringToInt(mAVPosition.getTrackDuration());
				
				// 未取得时长时改用getMediaDuration()
				if (duration <= 0 && deviceDuration == 0) {
					duration = timeStringToInt(mc.getMediaDuration(renderer));
				}
				
				// The track duration is retried through getMediaDuration only while no duration is
				// known; afterwards a missing track duration leaves the stored one as it is.
				if (duration > 0 && duration != lastValidDuration) {
					getduration = true;
				}
				
				boolean updatePosition;
				
				if(dontUpdatePosition || System.currentTimeMillis() - lastSetPositionTime <= SET_POSITION_DELAY){	//时间不足忽略setposition
					updatePosition = false;
				}else{
					updatePosition = true;
				}
				
				// A position is read only outside the post-seek window; 0 stands for no new
				// position and is never accepted.
				int position = updatePosition ? timeStringToInt(mAVPosition.getCurrentPosition()) : 0;
				boolean getposition = false;
				
				if (position > 0) {
					// A position is accepted when the duration changed, when no valid position
					// exists yet, when it moved, or when the stored position exceeds the stored
					// duration.
					if (getduration || lastValidPosition <= 0 || position != lastValidPosition || lastValidPosition > lastValidDuration) {
						getposition = true;
					}
				}
				
				// Example: the first answer "0:10:00" with position "0:00:05" stores duration 600
				// and position 5, and listeners get one WHICH_POSITION call.
				if ((getduration || getposition) && duration > 0) {
					lastValidDuration = duration;
					
					if (duration != deviceDuration) {
						uiUpdated = true;
						deviceDuration = duration;
					}
				}
				
				if (getposition) {
					lastValidPosition = position;
					
					if (devicePosition != position) {
						uiUpdated = true;
						devicePosition = position;
					}
				}
				
				if (uiUpdated) {
					callListeners(WHICH_POSITION);
				}
			}
		}
	}
	
	/**
	 * Sends Stop without clearing the cast fields, then sets IDLE, which also ends the auto-poll
	 * loop.
	 */
	private void playNextOrFinish() {
			stop(false, true);
			
			deviceStatus = STATUS_IDLE;
			
			callListeners(WHICH_STATUS);
	}
	
	/**
	 * Parses "H:MM:SS" with an optional three-digit fraction into whole seconds. Example:
	 * "01:02:05.500" gives 3725. Null, or any string that does not match, such as one with
	 * three-digit hours, gives 0.
	 */
	private int timeStringToInt(String s) {
		int result = 0;
		
		if (s != null) {
			final Matcher matcher = timePattern.matcher(s);
			
			if (matcher.matches()) {
				int time = Utils.optInt(matcher.group(1), 0);	// HH:mm:ss.SSS
				
				time = time * 60 + Utils.optInt(matcher.group(2), 0);
				time = time * 60 + Utils.optInt(matcher.group(3), 0);
				
				result = time;
			}
		}
		
		return result;
	}
	
	/**
	 * Calls every live listener while holding the list's lock, so callbacks run on the caller's
	 * thread, mostly the DLNA thread. Cleared references are skipped, not removed.
	 */
	private void callListeners(int which) {
		int sizeUD;
		int sizeD = 0;
		
		synchronized (listeners) {
			sizeUD = listeners.size();
			
			if (sizeUD > 0) {
				for (Iterator i = listeners.iterator(); i.hasNext();) {
					final ControlListener listener = (ControlListener) ((WeakReference) i.next()).get();
					
					if (listener != null) {
						sizeD++;
						
						listener.onStateChanged(which);
					}
				}
			}
		}
		
		LogUtil.i(TAG, String.format("callListeners(which=%d) listeners.size=%d called=%d status=%d statusErr=%d fetchErr=%d",
				which, sizeUD, sizeD, deviceStatus, lastError, fetchUrlError));
	}
	
	/**
	 * Reports the outcome of one action code; callbackError is true when the renderer call failed
	 * or gave no answer.
	 */
	private void callListeners(int action, boolean callbackError) {
		int sizeUD;
		int sizeD = 0;
		
		synchronized (listeners) {
			sizeUD = listeners.size();
			
			if (sizeUD > 0) {
				for (Iterator i = listeners.iterator(); i.hasNext();) {
					final ControlListener listener = (ControlListener) ((WeakReference) i.next()).get();
					if (listener != null) {
						sizeD++;
						
						listener.onQueryResult(action, callbackError);
					}
				}
			}
		}
		
		LogUtil.i(TAG, String.format("callListeners(action=%d, err=%b) listeners.size=%d called=%d",
				action, callbackError, sizeUD, sizeD));
	}
	
	/**
	 * Passes freshly parsed video info to every live listener, under the same lock.
	 */
	private void callListeners(TVK_NetVideoInfo netVInfo) {
		synchronized (listeners) {
			if (listeners.size() > 0) {
				int sizeD = 0;
				for (Iterator i = listeners.iterator(); i.hasNext();) {
					final ControlListener listener = (ControlListener) ((WeakReference) i.next()).get();
					if (listener != null) {
						sizeD++;
						listener.onNetVideoInfo(netVInfo);
					}
				}
			}
		}
		
	}
	
	public boolean isContinuedPlayback() {
		return continuedPlayback;
	}
	
	/**
	 * Stores both codes, sets ERROR and notifies, then disables polling without sending Stop. If
	 * nothing has played yet, it picks the next device starting from the device that was active
	 * when the error was seen.
	 */
	final void setErrorStatus(int errorCode, int fetchError) {
		LogUtil.i(TAG, String.format("setErrorStatus(err=%d, fetchErr=%d)", errorCode, fetchError));
		fetchUrlError = fetchError;
		lastError = errorCode;
		deviceStatus = STATUS_ERROR;
		callListeners(WHICH_STATUS);
		
		final boolean sucPlayed = played;
		final DeviceWrapper sel = activeDevice;
		stop(false, false);
		if (!sucPlayed) {
			pickNextDevice(sel);
		}
	}
	
	private void reportDisconnect(DeviceWrapper selDev, String codeValue,
			boolean hls) {
		if(selDev == null || selDev.getDevice() == null)
			return;
		selDev.getDevice();
	}
	
	private void reportPlaySuccess(DeviceWrapper selDev, boolean hls) {
		if(selDev == null || selDev.getDevice() == null)
			return;
		selDev.getDevice();
	}
	
	private void reportPlayFail(DeviceWrapper selDev,String codeValue, boolean hls) {
		if(selDev == null || selDev.getDevice() == null)
			return;
		selDev.getDevice();
	}
	/**
	 * Returns the renderer's transport state. It returns null when polling is disabled, when the
	 * status is ERROR, or when playback just finished, and "" when the renderer did not answer but
	 * the failure threshold was not reached.
	 */
	private String doQueryStatus(int action, MediaController mc, Device renderer, DeviceWrapper selectedDevice) {
		String result = mc.getTransportState(renderer, mTransportInfo);
		
		LogUtil.i(TAG, String.format("doQueryStatus(action=%d)=%s transStatus=%s transSpeed=%s status=%d hls=%b played=%b enableQueryStatus=%b position=%d duration=%d",
				action,
				
				result, mTransportInfo.status, mTransportInfo.speed, deviceStatus, hls, played, enableQueryStatus, devicePosition, deviceDuration));
		
		// The caller's action is reported before any filtering, so its error flag reflects only
		// whether the renderer answered.
		callListeners(action, TextUtils.isEmpty(result));
		
		if (!enableQueryStatus) {
			result = null;
		} else {
			// Reaching an ERROR status ends polling and notifies listeners once.
			if (deviceStatus == STATUS_ERROR) {
				enableQueryStatus = false;
				
				dlnaHandler.removeMessages(ACTION_AUTO_QUERY);
				
				callListeners(WHICH_STATUS);
				
				result = null;
			} else {
				if (TextUtils.isEmpty(result)) {
					++failTimes;
					
					// After playback started, 4 missed answers in a row count as a disconnect.
					// Before that it takes 8 misses, or any miss more than 16 seconds after
					// preparedTime. Example: with played false, the 8th consecutive miss triggers
					// it.
					if (deviceStatus != STATUS_ERROR && (played ? failTimes >= 4 : (failTimes >= 8 || (System.currentTimeMillis() - preparedTime) > 16000))) {
						reportDisconnect(activeDevice, "DISCONNECT", hls);
						
						setErrorStatus(ERROR_DISCONNECTED, 0);
					}
					
					if (deviceStatus == STATUS_ERROR) {					
						return null;
					}
					result = "";	//暂时作为零长度字符串的处理
				} else {
					failTimes = 0;
				}
				boolean noError = true;
				final int lastStatus = deviceStatus;
				
				// STOPPED and PAUSED reports are taken only after playback has started; before
				// that they leave the status unchanged.
				if (result.equals("STOPPED")) {
					if (played) {
						deviceStatus = STATUS_STOPPED;
						
						// For play type 7, a stop near the end counts as finished, so the cast
						// ends as IDLE instead of STOPPED.
						if(isPlayFinish(devicePosition)){
							playNextOrFinish();
							return null;
						}
						
						// Example: PLAYING seen at 10.0 s and STOPPED at 12.5 s keeps the old
						// status; a STOPPED report at 13.5 s is kept.
						if (System.currentTimeMillis() - lastPlayingTime <= PLAYING_STOPPED_GAP) {
							deviceStatus = lastStatus;
						}
					}
				} else if (result.startsWith("PAUSED_")) {
					if (played) {
						deviceStatus = STATUS_PAUSED;
					}
				} else if (result.equals("PLAYING")) {
					lastPlayingTime = System.currentTimeMillis();
					deviceStatus = STATUS_PLAYING;
					
					// A seek that failed while paused is sent again now that playback resumed.
					if (played && retrySeekPosition >= 0) {
						final int sec = retrySeekPosition;
						retrySeekPosition = -1;
						
						doSetPosition(sec, mc, renderer);
					}
				} else if (result.equals("TRANSITIONING")) {
					deviceStatus = STATUS_TRANSITIONING;
				} else if (result.equals("NO_MEDIA_PRESENT")) {
					deviceStatus = STATUS_NO_MEDIA_PRESENT;
				}
				
				// Until the first PLAYING, NO_MEDIA_PRESENT or more than 16 seconds since
				// preparedTime ends the cast with ERROR_SET_AV_URI on every poll.
				if (!played && (deviceStatus == STATUS_NO_MEDIA_PRESENT || (System.currentTimeMillis() - preparedTime) > 16000)) {
					reportPlayFail(activeDevice,deviceStatus == STATUS_NO_MEDIA_PRESENT ? "STOP" : "TIMEOUT", hls);
					noError = false;
					
					setErrorStatus(ERROR_SET_AV_URI, 0);
				}
				
				// Listeners are notified only on a real status change and not after a start
				// failure.
				if (lastStatus != deviceStatus && noError) {
					if (deviceStatus == STATUS_PLAYING) {
						// On the first PLAYING it seeks to the start position; the status is now
						// PLAYING, so setPosition posts the seek. It then opens the post-seek
						// window, marks the cast as played and records the device as selected.
						if (!played) {
							reportPlaySuccess(activeDevice, hls);
							
							if (hls) {	
								// A successful HLS cast records media type 1 on the device.
								activeDevice.setMediaType(1);
							}
							
							setPosition((int)(mStartPostionSec));
							lastSetPositionTime = System.currentTimeMillis();
							dontUpdatePosition = false;
							
							playedTime = System.currentTimeMillis();
							
							played = true;
							LogUtil.i(TAG, String.format("DlnaHelper.selectDevice(%s)", selectedDevice.getDeviceFriendlyName()));
							DlnaHelper.selectDevice(selectedDevice, true);
						}
					} else if (deviceStatus == STATUS_STOPPED) {
						// The renderer stopped on its own after playing: polling is disabled
						// without sending another Stop.
						if (played && !userStop) {
							stop(false, false);
							
							reportDisconnect(activeDevice, "STOP", hls);
						}
					}
					
					callListeners(WHICH_STATUS);
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Adds the listener at most once, comparing by identity, and prunes cleared references on the
	 * way.
	 */
	public void register(ControlListener listener) {
		if (listener != null) {
			synchronized (listeners) {
				boolean registered = false;
				ControlListener l;
				
				for (Iterator i = listeners.iterator(); i.hasNext();) {
					l = (ControlListener) ((WeakReference) i.next()).get();
					
					if (l == null) {
						i.remove();
					} else if (l == listener) {
						registered = true;
					}
				}
				
				if (!registered) {
					listeners.add(new WeakReference(listener));
				}
			}
		}
	}
	
	/**
	 * Removes the listener and any cleared references.
	 */
	public void unregister(ControlListener listener) {
		if (listener != null) {
			synchronized (listeners) {
				for (Iterator i = listeners.iterator(); i.hasNext();) {
					final ControlListener l = (ControlListener) ((WeakReference) i.next()).get();
					
					if (l == null || l == listener) {
						i.remove();
					}
				}
			}
		}
	}
	
	/**
	 * Clears per-cast and request state; activeDevice, mFormat, listeners, volume state and
	 * mTVK_PlayerVideoInfo survive.
	 */
	private void reset() {
		deviceStatus = STATUS_IDLE;
		vinfoDuration = 0;
		deviceDuration = 0;
		devicePosition = 0;
		lastError = 0;
		nPlayId = 0;
		watchRecordPid = "";
		failTimes = 0;
		played = false;
		playedTime = 0;
		preparedTime = 0;
		retrySeekPosition = -1;
		dontUpdatePosition = true;
		
		videoUrl = null;
		mPlayerVideoInfo = null;
		mUserInfo = null;
	}
	
	public int getStatusError() {
		return lastError;
	}
	
	public int getFetchUrlError() {
		return fetchUrlError;
	}
	
	public int getStatus() {
		return deviceStatus;
	}
	
	public int getPosition() {
		return devicePosition;
	}
	
	public int getDuration() {
		// The renderer's own duration is preferred; the fetched duration is used while the
		// renderer has reported none.
		return deviceDuration == 0 ? vinfoDuration : deviceDuration;
	}
	
	/**
	 * Clamps the raw volume into the known range and scales it to 0..100. Example: range 0..60 and
	 * raw 30 give 30*100/60 = 50. A result of 0 returns settledVolume instead.
	 */
	public int getVolume() {
		int n = deviceVolume;
		
		if (deviceVolumeRange[1] > deviceVolumeRange[0]) {
			if (n > deviceVolumeRange[1]) {
				n = deviceVolumeRange[1];
			} else if (n < deviceVolumeRange[0]) {
				n = deviceVolumeRange[0];
			}
			
			n = (n - deviceVolumeRange[0]) * 100 / (deviceVolumeRange[1] - deviceVolumeRange[0]);
		}
		
		if (n < 0) {
			n = 0;
		} else if (n > 100) {
			n = 100;
		}
		
		return n != 0 ? n : settledVolume;
	}
	
	public DeviceWrapper getActiveDevice() {
		return activeDevice;
	}
	
	/**
	 * True for the same wrapper, or for wrappers whose devices share a non-null UDN; both sides
	 * need a device.
	 */
	public boolean isCurrentActiveDevice(DeviceWrapper device) {
		return device != null && device.getDevice() != null && activeDevice != null
				&& activeDevice.getDevice() != null && (device == activeDevice || (device.getDevice().getUDN() != null && device.getDevice().getUDN().equals(activeDevice.getDevice().getUDN())));
	}
	
	/**
	 * When the device policy allows only media type 0 and the last try used HLS, the retry asks
	 * for the non-HLS URL.
	 */
	public boolean retryCast() {
		boolean result = activeDevice != null;
		
		if (result) {
			if (DlnaHelper.getMediaType(activeDevice) == 0 && hls) {
				hls = false;
			}
			
			result = doReCast();
		}
		
		LogUtil.i(TAG, String.format("retryCast()=%b activeDevice=%s vid=%s", result, activeDevice, mPlayerVideoInfo.getVid()));
		
		return result;
	}
	
	/**
	 * Needs a prior cast because it reads mPlayerVideoInfo. Live video restarts through the live
	 * getter; other video goes through startCast with hls as the force flag.
	 */
	private boolean doReCast() {
		boolean result = activeDevice != null;
		
		if (result) {
			if (mPlayerVideoInfo.getPlayType() != 6) {
				startCast(hls);
			} else {
				startCastLive();
			}
		}
		
		return result;
	}
	
	/**
	 * Decides in setActiveDevice whether a device change also stops the old device and recasts on
	 * the new one.
	 */
	private boolean isSwitchDevice = false;
	/**
	 * 切屏策略：
		1.切屏时预选同一IP的第一个设备working；
		2.切屏时其它设备正常投屏。
	 * 
	 * @param newDevice
	 */
	public void switchPreferedDevice(DeviceWrapper newDevice) {
		synchronized (selectedDeviceUDNs) {
			// Clearing the tried UDNs makes every device at the same host a candidate again.
			selectedDeviceUDNs.clear();
			isSwitchDevice = true;
			
			pickNextDevice(newDevice);
		}
	}
	
	/**
	 * Same selection as switchPreferedDevice, but the new device is only recorded; no stop or
	 * recast follows.
	 */
	public void setCastDevice(DeviceWrapper newDevice) {
		synchronized (selectedDeviceUDNs) {
			selectedDeviceUDNs.clear();
			isSwitchDevice = false;
			
			pickNextDevice(newDevice);
		}
	}
	
	/**
	 * Keeps the listed devices whose location host matches the preferred one, sorts them by policy
	 * and takes the first untried UDN, recording it. When all have been tried, the preferred
	 * device is used. Example: A and B share a host; after A is tried and fails, B is picked; a
	 * third call returns to A.
	 */
	private boolean pickNextDevice(DeviceWrapper preferedDevice) {
		final DeviceWrapper sel = preferedDevice;
		DeviceWrapper device = null;
		
		// Entries are removed from the returned list itself while filtering.
		final List sortedDevices = DlnaDeviceSearchModel.getInstance().getDeviceList();
		
		if (sortedDevices != null && sortedDevices.size() > 0) {
			// Host taken from the device description URL; the preferred device must have a device.
			final String ip = HTTP.getHost(sel.getDevice().getLocation());
			
			// 只保留与所选设备同一IP的设备
			for (int i = sortedDevices.size() - 1; i >= 0; --i) {
				final DeviceWrapper s = (DeviceWrapper) sortedDevices.get(i);
				
				if ((s.getDevice() == null || !ip.equals(HTTP.getHost(s.getDevice().getLocation())))) {
					sortedDevices.remove(i);
				}
			}
			
			if (sortedDevices.size() > 0) {
				
				PolicyModel.sortDeviceList(sortedDevices);
				
				final int size = sortedDevices.size();
				
				synchronized (selectedDeviceUDNs) {
					for (int i = 0; i < size; ++i) {
						final DeviceWrapper wr = (DeviceWrapper) sortedDevices.get(i);
						
						if (selectedDeviceUDNs.indexOf(wr.udn) < 0) {
							device = wr;
							
							break;
						}
					}
					
					if (device != null) {
						selectedDeviceUDNs.add(device.udn);
					} else {
						device = sel;
					}
				}
			}
		}
		
		setActiveDevice(device != null ? device : sel);
		
		// 是否选择到了其它设备
		return !sel.udn.equals(device != null ? device.udn : sel.udn);
	}
	
	/**
	 * Ignores null, the same wrapper or the same UDN. With no valid on-demand video (types 1..5),
	 * it only assigns. In switch mode, stop() is called before reassignment, so the Stop message
	 * carries the old device, and a recast starts on the new one.
	 */
	private void setActiveDevice(DeviceWrapper newActiveDevice) {
		if (newActiveDevice != null
				&& newActiveDevice != activeDevice && (activeDevice == null || !TextUtils.equals(activeDevice.udn, newActiveDevice.udn))) {
			
			if (!isValidForInParam(mPlayerVideoInfo)) {
				activeDevice = newActiveDevice;
			} else {
				if (isSwitchDevice) {
					stop(false, true);
					
					activeDevice = newActiveDevice;
					//启播前获取一次音量范围
					queryVolumeRange();
					doReCast();
				} else {
					activeDevice = newActiveDevice;
				}
			}
		}
	}
	
	/**
	 * Wraps past 0 so that 0 can mean "nothing posted" in setVolume, setPosition and cast, and the
	 * auto poll's own action 0 does not collide with a caller's code.
	 */
	private int generateActionCode() {
		synchronized (actionCodeLock) {
			++actionCode;
			
			if (actionCode == 0) {
				++actionCode;
			}
			
			return actionCode;
		}
	}
	
	/**
	 * Needs mPlayerVideoInfo set by cast for the log line. The returned code comes back through
	 * onQueryResult; the position itself arrives through getPosition after WHICH_POSITION.
	 */
	public int queryPosition() {
		LogUtil.i(TAG, String.format("queryPosition() cid=%s vid=%s hls=%b status=%d", mPlayerVideoInfo.getCid(), mPlayerVideoInfo.getVid(), hls, deviceStatus));
		
		final int code = generateActionCode();
		
		dlnaHandler.obtainMessage(ACTION_QUERY_POSITION, code, 0).sendToTarget();
		
		return code;
	}
	
	public int queryStatus() {
		LogUtil.i(TAG, String.format("queryStatus() cid=%s vid=%s hls=%b status=%d", mPlayerVideoInfo.getCid(), mPlayerVideoInfo.getVid(), hls, deviceStatus));
		
		final int code = generateActionCode();
		
		dlnaHandler.obtainMessage(ACTION_QUERY_STATUS, code, 0).sendToTarget();
		
		return code;
	}
	
	public int queryVolume() {
		LogUtil.i(TAG, String.format("queryVolume() cid=%s vid=%s hls=%b status=%d", mPlayerVideoInfo.getCid(), mPlayerVideoInfo.getVid(), hls, deviceStatus));
		
		final int code = generateActionCode();
		
		dlnaHandler.obtainMessage(ACTION_QUERY_VOLUME, code, 0).sendToTarget();
		
		return code;
	}
	
	/**
	 * Carries activeDevice so that the handler can drop the query if the device changes before it
	 * runs.
	 */
	private int queryVolumeRange() {
		final int code = generateActionCode();
		
		dlnaHandler.obtainMessage(ACTION_QUERY_VOLUME_RANGE, code, 0, activeDevice).sendToTarget();
		
		return code;
	}
	
	/**
	 * Works only while playing or paused, otherwise returning 0. The volume is clamped to 0..100
	 * and mapped into the device range. Example: range 0..60 and volume 50 send 50*60/100+0 = 30.
	 */
	public int setVolume(int volume) {
		int code = 0;
		
		if (deviceStatus == STATUS_PLAYING || deviceStatus == STATUS_PAUSED) {
			if (volume < 0) {
				volume = 0;
			} else if (volume > 100) {
				volume = 100;
			}
			
			settledVolume = volume;
			
			int v = deviceVolumeRange[1] > deviceVolumeRange[0] ? 
					(volume * (deviceVolumeRange[1] - deviceVolumeRange[0]) / 100 + deviceVolumeRange[0]) : volume;
			
			code = generateActionCode();
			
			dlnaHandler.obtainMessage(ACTION_SET_VOLUME, code, v).sendToTarget();
		}
		
		return code;
	}
	
	/**
	 * Only for play type 7 and a positive position. The margin is mSkipEndSec when it is set,
	 * otherwise 6 s when STOPPED and 3 s in other states. Example: duration 1500, STOPPED,
	 * position 1496 > 1494 counts as finished.
	 */
	private boolean isPlayFinish(int position){
		boolean result = false;
		
		if (position > 0 && 7 == mPlayerVideoInfo.getPlayType()) {
			final int duration = getDuration();
			
			if (duration > 0) {
				int skipEnds = mSkipEndSec > 0 ? (int)mSkipEndSec :
									(deviceStatus == STATUS_STOPPED ? TIME_STOP_SKIP_ENDS : TIME_PLAY_SKIP_ENDS);
				result = position > duration - skipEnds;
			}
		}
		
		return result;
	}
	
	/**
	 * Stores the target at once and blocks position polling until the seek is handled; a seek into
	 * the end margin while playing finishes the cast instead. It returns 0 when nothing is posted.
	 */
	public int setPosition(int sec) {
		int code = 0;
		
		if ((deviceStatus == STATUS_PLAYING || deviceStatus == STATUS_PAUSED) && sec >= 0) {
			code = generateActionCode();
			
			devicePosition = sec;
			retrySeekPosition = -1;
			dontUpdatePosition = true;
			
			if (isPlayFinish(sec) && deviceStatus == STATUS_PLAYING) {
				playNextOrFinish();
			} else {		
				dlnaHandler.obtainMessage(ACTION_SET_POSITION, code, sec).sendToTarget();
				
			}
		}
		
		return code;
	}
	
	/**
	 * A new vid or format, or the first call, resets state, stops the device and posts a fresh
	 * cast. The same vid and format only update the user info, start point and skip-end, returning
	 * 0. Milliseconds become whole seconds: 90500 gives 90.
	 */
	public int cast(TVK_UserInfo userInfo, TVK_PlayerVideoInfo playerVideoInfo, String format, long seekMills, long skipEndMills) {
		int code = 0;
		if (TextUtils.isEmpty(format)) {
			format = "hd";
		} 
		
		int action = -1;
		// playerVideoInfo must be non-null; an empty format has already been replaced with "hd".
		if (mPlayerVideoInfo == null ||
			!mPlayerVideoInfo.getVid().equals(playerVideoInfo.getVid()) ||
			TextUtils.isEmpty(mFormat) || !format.equals(mFormat))
		{
			stop(true, true);
			mTVK_PlayerVideoInfo = playerVideoInfo;
			mFormat = format;
			code = generateActionCode();
			
			if (playerVideoInfo.getPlayType() == 6) {
				action = ACTION_CAST_LIVE;
				
			} else {
				action = ACTION_CAST;
			}
		}
		
		mPlayerVideoInfo = playerVideoInfo;
		mUserInfo = userInfo;
		mStartPostionSec = seekMills/1000;
		mSkipEndSec = skipEndMills/1000;
		mTVK_PlayerVideoInfo = playerVideoInfo;
		
		// Posted after the fields above are set: the DLNA thread reads them when it runs the cast.
		if (action >= 0) {
			dlnaHandler.obtainMessage(action, code, 0).sendToTarget();
		}
		return code;
	}
	
	/**
	 * Needs a prior cast for the log line; doPlay decides on the DLNA thread whether to send Play
	 * or recast.
	 */
	public int play() {
		LogUtil.i(TAG, String.format("play() status=%d cid=%s vid=%s hls=%b", deviceStatus, mPlayerVideoInfo.getCid(), mPlayerVideoInfo.getVid(), hls));
		
		final int code = generateActionCode();
		
		dlnaHandler.obtainMessage(ACTION_PLAY, code, 0).sendToTarget();
		
		return code;
	}
	
	public int pause() {
		LogUtil.i(TAG, String.format("pause() status=%d cid=%s vid=%s hls=%b", deviceStatus, mPlayerVideoInfo.getCid(), mPlayerVideoInfo.getVid(), hls));
		
		final int code = generateActionCode();
		
		dlnaHandler.obtainMessage(ACTION_PAUSE, code, 0).sendToTarget();
		
		return code;
	}
	
	/**
	 * Always disables polling. resetState clears the cast fields; stopDevice posts Stop carrying
	 * the current activeDevice and returns its code, otherwise 0.
	 */
	private int stop(boolean resetState, boolean stopDevice) {
		enableQueryStatus = false;		
		
		dlnaHandler.removeMessages(ACTION_AUTO_QUERY);
		
		LogUtil.i(TAG,"stop() reset = " + resetState + "; stopDevice = " + stopDevice);
		
		if (resetState) {
			reset();
		} 
		
		if (stopDevice) {
			int code = generateActionCode();
			
			dlnaHandler.obtainMessage(ACTION_STOP, code, 0, activeDevice).sendToTarget();
			return code;
		} else {
			return 0;
		}
	}
	
	/**
	 * Full stop: clears the cast state and stops the renderer; needs a prior cast for the log
	 * line.
	 */
	public int stop() {
		LogUtil.i(TAG, String.format("stop() status=%d cid=%s vid=%s hls=%b", deviceStatus, mPlayerVideoInfo.getCid(), mPlayerVideoInfo.getVid(), hls));
		
		return stop(true, true);
	}
	
	/**
	 * Valid only with a non-null info, a non-empty vid and a play type from 1 to 5.
	 */
	private boolean isValidForInParam(TVK_PlayerVideoInfo videoInfo) {
		boolean valid = true;
		
		if (videoInfo == null) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "isValidForInParam ,videoInfo is null");
			valid = false;
		} else if (TextUtils.isEmpty(videoInfo.getVid())
				|| (videoInfo.getPlayType() < 1 || videoInfo.getPlayType() > 5)) {
			LogUtil.printTag(FILE_NAME, 0, 10, TAG, "isValidForInParam ,videoInfo.getEpisode() is null or vid is empty or type wrong");
			valid = false;
		}
		
		return valid;
	}
	
	/**
	 * onStateChanged receives a WHICH_* value, onQueryResult an action code with an error flag,
	 * and onNetVideoInfo parsed URL info.
	 */
	public static interface ControlListener {
		public void onStateChanged(int which);
		
		public void onQueryResult(int action, boolean callbackError);
		
		public void onNetVideoInfo(TVK_NetVideoInfo netInfo);
	}
	
	/**
	 * One or two digits per field, with an optional four-character fraction; group 4 is ignored by
	 * timeStringToInt.
	 */
	private static Pattern timePattern = Pattern.compile("(\\d{1,2}):(\\d{1,2}):(\\d{1,2})(.\\d{3})?");
	
	private String watchRecordPid;
	
	/**
	 * Parses the URL answer as XML when it contains an XML declaration, otherwise as JSON. Each
	 * definition entry becomes a DefnInfo, and an sl value of 1 marks the current one. Throws on
	 * an empty answer and on most malformed numbers; the caller logs and continues.
	 */
	private TVK_NetVideoInfo getNetVInfo(String xml) throws Exception
	{
		TVK_NetVideoInfo netVideoInfo = null;
		if (TextUtils.isEmpty(xml)) {
			throw new Exception("param is null or empty");
		}
		netVideoInfo = new TVK_NetVideoInfo();
		
		if (xml.contains("<?xml")) {
			final Document document = Utils.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			
			NodeList fi = document.getElementsByTagName("fi");
			for (int i = 0; i < fi.getLength(); ++i) {
				int sl = 0;
				String defn = "";
				String cname = "";
				
				final NodeList nl = fi.item(i).getChildNodes();
				
				for (int j = 0; j < nl.getLength(); ++j) {
					if (nl.item(j).getNodeName().equalsIgnoreCase("name")) {
						defn = nl.item(j).getTextContent();
					}
					else if (nl.item(j).getNodeName().equalsIgnoreCase("br")) {
						// br被忽略
					}
					else if (nl.item(j).getNodeName().equalsIgnoreCase("sl")) {
						// A non-numeric sl throws and aborts the whole parse.
						sl = Integer.parseInt(nl.item(j).getTextContent());
					}
					else if (nl.item(j).getNodeName().equalsIgnoreCase("cname")){
						cname = nl.item(j).getTextContent();
					}
				}
				TVK_NetVideoInfo.DefnInfo dfInfo = new TVK_NetVideoInfo.DefnInfo();
				dfInfo.setmDefn(defn);
				if(!TextUtils.isEmpty(cname)){
				    // A server-supplied name is converted; otherwise the default label is used,
				    // which is null for an unknown key.
				    dfInfo.setmDefnName(Utils.convertDefnName(cname));
				}else{
					dfInfo.setmDefnName((String)mDefList.get(defn));
				}
                if(sl == 1){
                    netVideoInfo.setCurDefinition(dfInfo);
                }
                netVideoInfo = addDefinition2VideoInfo(netVideoInfo, dfInfo);
			}
			
			NodeList vi = document.getElementsByTagName("vi");
			for (int i = 0; i < vi.getLength(); ++i) {
				final NodeList nl = vi.item(i).getChildNodes();
				
				for (int j = 0; j < nl.getLength(); ++j) {
					if (nl.item(j).getNodeName().equalsIgnoreCase("dm")) {
						int danmu = 0;
						try {
							danmu = Integer.parseInt(nl.item(j).getTextContent());
						}catch (Exception e) {
							LogUtil.e(TAG, e);
						}
						netVideoInfo.setDanmuState(danmu);
					}
					else if (nl.item(j).getNodeName().equalsIgnoreCase("ch")) {
						netVideoInfo.setChargeState(Integer.parseInt(nl.item(j).getTextContent()));
					}
					else if (nl.item(j).getNodeName().equalsIgnoreCase("st")) {
						netVideoInfo.setState(Integer.parseInt(nl.item(j).getTextContent()));
					}
					else if (nl.item(j).getNodeName().equalsIgnoreCase("td")) {
						netVideoInfo.setDuration((int) Utils.optDouble(nl.item(j).getTextContent(), 0));
					}
					else if (nl.item(j).getNodeName().equalsIgnoreCase("fs")) {
						netVideoInfo.setFileSize(Utils.optLong(nl.item(j).getTextContent(), 0));
					}
					else if (nl.item(j).getNodeName().equalsIgnoreCase("ti")) {
						netVideoInfo.setmTitle(nl.item(j).getTextContent());
					}
				}
			}
			
			NodeList ted = document.getElementsByTagName("preview");
			if(ted.getLength() > 0)
			{
				// Reads the first child of the element as its text, so the element needs a child
				// node.
				netVideoInfo.setPrePlayTime(Utils.optInt(ted.item(0).getFirstChild().getNodeValue(), 0));
			}
			
		    ted = document.getElementsByTagName("exem");
			if(ted.getLength() > 0)
			{
				netVideoInfo.setmExem(Utils.optInt(ted.item(0).getFirstChild().getNodeValue(), 0));
			}
			
			NodeList li = document.getElementsByTagName("li");
			if (li != null && li.getLength() >= 1) {
				li.item(0).getChildNodes();
			}
		} else {
			final JSONObject jsonObj = new JSONObject(xml);			
			String status = jsonObj.getString("s");			
			// The JSON is read only when its "s" field is "o"; otherwise only the defaults from
			// dealDefinitionList are applied.
			if ("o".equals(status)) {
				JSONObject fl = jsonObj.getJSONObject("fl");
				JSONArray fi = fl.getJSONArray("fi");
				for (int i = 0; i < fi.length(); ++i) {
					String defn = "";
					String cname = "";
					if (fi.getJSONObject(i).has("name")) {
						defn = fi.getJSONObject(i).optString("name");
					}
					
					if(fi.getJSONObject(i).has("cname")){
						cname = fi.getJSONObject(i).optString("cname");
					}
					TVK_NetVideoInfo.DefnInfo dfInfo = new TVK_NetVideoInfo.DefnInfo();//创建DefnInfo
					dfInfo.setmDefn(defn);//设置Defn
					if(!TextUtils.isEmpty(cname)) dfInfo.setmDefnName(Utils.convertDefnName(cname));
					else dfInfo.setmDefnName((String)mDefList.get(defn));

                    if (fi.getJSONObject(i).optInt("sl") == 1)// 当前选中的清晰度
                        netVideoInfo.setCurDefinition(dfInfo);
                    
                    netVideoInfo = addDefinition2VideoInfo(netVideoInfo, dfInfo);
				}
				JSONObject videoList = jsonObj.getJSONObject("vl");
			    JSONArray videoInfos = videoList.getJSONArray("vi");
			    // Only the first entry of vl.vi is read.
			    if (videoInfos.getJSONObject(0).has("dm")) {
			    	int iDanmu = 0;
					try {
						iDanmu = Integer.parseInt(videoInfos.getJSONObject(0).getString("dm"));
					} catch (Exception e) {	
						LogUtil.e(TAG, e);
					}
			    	netVideoInfo.setDanmuState(iDanmu);			    	
			    }
			    if (videoInfos.getJSONObject(0).has("ch"))
					{
					   netVideoInfo.setChargeState(videoInfos.getJSONObject(0).getInt("ch"));
					}
				   if (videoInfos.getJSONObject(0).has("st"))
					{
					   netVideoInfo.setState(videoInfos.getJSONObject(0).getInt("st"));
					}
				   if (videoInfos.getJSONObject(0).has("td"))
					{
					   netVideoInfo.setDuration((int) videoInfos.getJSONObject(0).getDouble("td"));
					}
				   if (videoInfos.getJSONObject(0).has("fs"))
					{
					   netVideoInfo.setFileSize(videoInfos.getJSONObject(0).getLong("fs"));
					}
				   if (videoInfos.getJSONObject(0).has("ll"))
					{
					}
				 if (jsonObj.has("preview")) {
					netVideoInfo.setPrePlayTime(jsonObj.getInt("preview"));
				}
			}
		}
		
		netVideoInfo = dealDefinitionList(netVideoInfo);
		return netVideoInfo;
	}
	
	/**
	 * Parses the live answer as XML or JSON. XML pairs fn and fnname entries by index; JSON reads
	 * return and error fields, the current definition and a formats list, along with play time,
	 * preview and pay counts.
	 */
	private TVK_NetVideoInfo getNetVInfoLive(String xml) throws Exception
	{
		if (TextUtils.isEmpty(xml)) {
			throw new Exception("get live vinfo return null");
		}
		TVK_NetVideoInfo netVideoInfo = new TVK_NetVideoInfo();
		
		if (xml.contains("<?xml")) {		
			final Document document = Utils.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
			NodeList defname = document.getElementsByTagName("fn");
			NodeList clefname = document.getElementsByTagName("fnname");
			if (defname != null && clefname != null)
			{
        		for (int i = 0; i < defname.getLength(); ++i) {
					TVK_NetVideoInfo.DefnInfo dfInfo;		
					dfInfo = new TVK_NetVideoInfo.DefnInfo();//创建DefnInfo
					dfInfo.setmDefn(defname.item(i).getTextContent());//设置Defn
					dfInfo.setmDefnName(clefname.item(i).getTextContent());//设置DefnName
					netVideoInfo = addDefinition2VideoInfo(netVideoInfo, dfInfo);
		        }
			}
			
			NodeList playindex = document.getElementsByTagName("defn");
			TVK_NetVideoInfo.DefnInfo dfInfo = new TVK_NetVideoInfo.DefnInfo();	
			if (playindex.getLength() > 0)
			{
				dfInfo.setmDefn(playindex.item(0).getTextContent());//设置Defn
				// dealDef turns mp4 into hd and fills a missing name from the defaults.
				netVideoInfo.setCurDefinition(dealDef(dfInfo));
			}
			
			playindex = document.getElementsByTagName("playtime");
			if (playindex.getLength() > 0)
				netVideoInfo.setPlayTime(Integer.parseInt(playindex.item(0).getTextContent()));
			
			playindex = document.getElementsByTagName("totalplaytime");
			if (playindex.getLength() > 0)
				netVideoInfo.setPrePlayTime(Integer.parseInt(playindex.item(0).getTextContent()));
			
			playindex = document.getElementsByTagName("bullet_flag");
			if (playindex.getLength() > 0)
			{
				int iDanmu = 0;
				try {
					iDanmu = Integer.parseInt(playindex.item(0).getTextContent());
				} catch (Exception e) {	
					LogUtil.e(TAG, e);
				}
				netVideoInfo.setDanmuState(iDanmu);
			}

			playindex = document.getElementsByTagName("ispay");
			if (playindex.getLength() > 0)
				netVideoInfo.setNeedPay(Integer.parseInt(playindex.item(0).getTextContent()));
			
			playindex = document.getElementsByTagName("isuserpay");
			if (playindex.getLength() > 0)
				netVideoInfo.setPay(Integer.parseInt(playindex.item(0).getTextContent()));
			
			playindex = document.getElementsByTagName("previewcnt");
			if (playindex.getLength() > 0)
				netVideoInfo.setPrePlayCountPerDay(Integer.parseInt(playindex.item(0).getTextContent()));
			
			playindex = document.getElementsByTagName("restpreviewcnt");
			if (playindex.getLength() > 0)
				netVideoInfo.setRestPrePlayCount(Integer.parseInt(playindex.item(0).getTextContent()));
		} else {
			final JSONObject jsonObj = new JSONObject(xml);
			TVK_NetVideoInfo.DefnInfo dfInfo;
			
			if (jsonObj.has("iretcode")) {
				netVideoInfo.setRetCode(jsonObj.getInt("iretcode"));
			}
			if (jsonObj.has("type")) {
				netVideoInfo.setSubErrType(jsonObj.getInt("type"));
			}
			if (jsonObj.has("errinfo")) {
				netVideoInfo.setErrInfo(jsonObj.getString("errinfo"));
			}
			
			if (jsonObj.has("defn")) {
				dfInfo = new TVK_NetVideoInfo.DefnInfo();
				dfInfo.setmDefn(jsonObj.getString("defn"));//设置Defn
				
				netVideoInfo.setCurDefinition(dealDef(dfInfo));
			}
			
			if (jsonObj.has("formats")) {
				JSONArray fi = jsonObj.getJSONArray("formats");
				for (int i = 0; i < fi.length(); ++i) {
					dfInfo = new TVK_NetVideoInfo.DefnInfo();
					if (fi.getJSONObject(i).has("fn")) {
						dfInfo.setmDefn(fi.getJSONObject(i).getString("fn"));//设置Defn
					}
					if (fi.getJSONObject(i).has("fnname")) {
						dfInfo.setmDefnName(fi.getJSONObject(i).getString("fnname"));//设置DefnName
					}
					if (fi.getJSONObject(i).has("vip")) {
						dfInfo.setVip(fi.getJSONObject(i).getInt("vip"));//设置IsVip
					}
					if (fi.getJSONObject(i).has("id")) {
					}
					if (fi.getJSONObject(i).has("defnname")) {
					}
					if (fi.getJSONObject(i).has("defnrate")) {
					}
					// A current definition without a name takes the name and vip flag from the
					// format entry with the same key; this works because "defn" is read before
					// "formats".
					if (netVideoInfo.getCurDefinition() != null)
					{
						if (TextUtils.isEmpty(netVideoInfo.getCurDefinition().getmDefnName()))
						{
							TVK_NetVideoInfo.DefnInfo dfTemInfo = netVideoInfo.getCurDefinition();
							if (dfTemInfo.getmDefn().equalsIgnoreCase(dfInfo.getmDefn()))
							{
								dfTemInfo.setmDefnName(dfInfo.getmDefnName());
								dfTemInfo.setVip(dfInfo.isVip());
							}
						}
					}
				    netVideoInfo = addDefinition2VideoInfo(netVideoInfo, dfInfo);
				}
			}
			
			if (jsonObj.has("playtime")) {
				netVideoInfo.setPlayTime(jsonObj.getInt("playtime"));
			}
			
			if (jsonObj.has("totalplaytime")) {
				netVideoInfo.setPrePlayTime(jsonObj.getInt("totalplaytime"));
			}
			   
			if (jsonObj.has("ispay")) {
				netVideoInfo.setNeedPay(jsonObj.getInt("ispay"));
			}
			
			if (jsonObj.has("isuserpay")){
				netVideoInfo.setPay(jsonObj.getInt("isuserpay"));
			}
			
			if (jsonObj.has("previewcnt")) {
				netVideoInfo.setPrePlayCountPerDay(jsonObj.getInt("previewcnt"));
			}
			if (jsonObj.has("restpreviewcnt")) {
				netVideoInfo.setRestPrePlayCount(jsonObj.getInt("restpreviewcnt"));
			}
			
			if (jsonObj.has("iretcode")) {
				netVideoInfo.setRetCode(jsonObj.getInt("iretcode"));
			}
			if (jsonObj.has("type")) {
				netVideoInfo.setSubErrType(jsonObj.getInt("type"));
			}
			if (jsonObj.has("errinfo")) {
				netVideoInfo.setErrInfo(jsonObj.getString("errinfo"));
			}
			if (jsonObj.has("bullet_flag")) {
				netVideoInfo.setDanmuState(jsonObj.getInt("bullet_flag"));
			}
		}
		netVideoInfo = dealDefinitionList(netVideoInfo);
		return netVideoInfo;
	}
	
	/**
	 * With no current definition it defaults to "hd" with the default label and vip 0. An absent
	 * definition list starts with the current definition.
	 */
	private TVK_NetVideoInfo dealDefinitionList(TVK_NetVideoInfo info){
		if (info == null) {
			info = null;
		} else {
			DefnInfo defInfo;
			if (info.getCurDefinition() == null) { 
				// 没有当前清晰度时默认为高清
				defInfo = new DefnInfo();
				defInfo.setmDefn("hd");
				defInfo.setmDefnName((String)mDefList.get("hd"));
				defInfo.setVip(0);
				info.setCurDefinition(defInfo);
			} else {
				info.setCurDefinition(dealDef(info.getCurDefinition()));
			}
			if (info.getDefinitionList() == null) {
				info.addDefinition(info.getCurDefinition());
			}
		}
		return info;
	}
	
	/**
	 * Normalizes the entry with dealDef. An "hd" entry replaces an existing hd only when its name
	 * differs from the default hd label, and is otherwise dropped; other keys are always appended.
	 * Example: an incoming mp4 becomes hd with the default name and is not added.
	 */
	private TVK_NetVideoInfo addDefinition2VideoInfo(TVK_NetVideoInfo videoInfo, DefnInfo dfInfoParam) {
		DefnInfo dfInfo = dealDef(dfInfoParam);
		
		boolean isNeedAdd = true;
		boolean isNeedRemove = false;
		DefnInfo needToBeRemoved = null;
		if (dfInfo.getmDefn().equalsIgnoreCase("hd") && videoInfo.getDefinitionList() != null) {
			List<DefnInfo> dl = videoInfo.getDefinitionList();
			Iterator<DefnInfo> i = dl.iterator();
			while(i.hasNext()) {
				DefnInfo defInfo = i.next(); 
				if (defInfo.getmDefn().compareToIgnoreCase("hd") == 0) {
					// 已有hd时，名称不是默认名称才替换
					isNeedRemove = false;
					isNeedAdd = false;
					if (dfInfo.getmDefnName().compareToIgnoreCase((String)mDefList.get("hd")) != 0) {
						needToBeRemoved = defInfo;
						isNeedRemove = true;
						isNeedAdd = true;
					}
					break;
				}
			}
		}
		
		if (videoInfo.getDefinitionList() != null && isNeedRemove && null != needToBeRemoved) {
			LogUtil.printTag(FILE_NAME, 0, 40, TAG, "isNeedRemove");
			videoInfo.getDefinitionList().remove(needToBeRemoved);
		}
		if (isNeedAdd) {
			videoInfo.addDefinition(dfInfo);
		}
		return videoInfo;
	}
	
	/**
	 * Changes the given object in place: mp4 becomes hd with the default hd label, and an empty
	 * name is filled from the defaults, giving null for an unknown key. Null in gives null out.
	 */
	private DefnInfo dealDef(DefnInfo info)
	{
		if (null == info)
		{
			info = null;
		} 
		else 
		{
			if (info.getmDefn().equalsIgnoreCase("mp4"))
			{
				info.setmDefn("hd");
				info.setmDefnName((String)mDefList.get("hd"));
			}
			if (TextUtils.isEmpty(info.getmDefnName()))
			{
				info.setmDefnName((String)mDefList.get(info.getmDefn()));
			}
		}
		return info;
	}


}
