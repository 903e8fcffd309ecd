/*
 * Routes player requests to one download facade, obtained from FacadeFactory once DownloadConfig
 * has been initialised. Starting playback takes one of two paths. On TV builds a fresh
 * DownloadFacadeOnlyGetUrl fetches video info with otype set to xml, and its callback hands the
 * XML and return code to the main facade's startPlayTV while relaying other events to the stored
 * play listener. Otherwise the request goes straight to startPlayEx_V5. Cookie and OpenAPI values
 * are stored locally as well as forwarded, because each new URL-only facade needs them. Prepare
 * and URL-building calls use the video info's download type to choose MP4 (types 1, 4, 5) or HLS
 * (type 3).
 */
package com.tencent.httpproxy;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.DownloadConfig;
import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.httpproxy.apiinner.IPrepareListener;
import com.tencent.httpproxy.apiinner.ITimecostReport;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_SDKMgr;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.vodcgi.DownloadFacadeOnlyGetUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 普通版本下载管理类
 */
public class PlayManager  implements IPlayManager {
	 /**
	  * Passed as the first argument of LogUtil.printTag on the non-TV start path.
	  */
	 private static String FILENAME = "PlayManager.java";  
	 private static String TAG = "androidP2P";
	/**
	 * The facade that receives all forwarded calls. It is assigned in the constructor and not
	 * replaced afterwards.
	 */
	IDownloadFacade mAutoFacade = null;
	/**
	 * Copies kept for the TV path, where they are applied to every DownloadFacadeOnlyGetUrl. They
	 * stay empty strings until setCookie or setOpenApi is called.
	 */
	private String mCookie = "";
	private String mOpenId = "";
	private String mAccessToken = "";
	private String mOauthConsumeKey = "";
	private String mPf = "";
	public PlayManager ()
	{
		// Initialisation is skipped if DownloadConfig already reports it as done, and it always
		// happens before FacadeFactory is asked for the facade.
		if(!DownloadConfig.IsInit())
			DownloadConfig.initDowload();
		mAutoFacade = FacadeFactory.getAutoFacade();
	}
	
	@Override
	public int startOnlineOrOfflinePlay(int mPlayId,String key, String vid, String format,boolean requestVip,boolean onlyGetVInfo,String fileName,int useCache,Map userdata) {
		 if (  !TVK_SDKMgr.isAuthorized_()) { //防止无授权启动播放器，授权的话，由调用者自己做处理
	            // sneakyThrow lets a checked Exception with no message escape from a method that
	            // declares none.
	            throw sneakyThrow(new Exception());			
		 }
		 
		 
		int result = 0;
		if(DownloadConfig.isTv)
		{
			// A new URL-only facade is built on every call. Its listener turns the fetched info
			// into a startPlayTV call on mAutoFacade.
			DownloadFacadeOnlyGetUrl dwFacade = new DownloadFacadeOnlyGetUrl();

			dwFacade.setPlayListener(new IPlayListener(){

				@Override
				public void onPlayInfoData(int retcode,
						IGetvinfoResult getVinfoResult) {
					// Null or empty XML is normalised to an empty string, so startPlayTV never
					// receives null.
					String realxml = getVinfoResult.getXml();
					if(TextUtils.isEmpty(realxml))
						realxml = "";
					// vid, format, requestVip and mPlayId are the values captured from the
					// enclosing call. retcode becomes extraRetCode.
					mAutoFacade.startPlayTV(mPlayId, vid, format, requestVip,realxml,retcode);
				}
				@Override
				public void onPlayError(int error) {
					// mListener is read when the callback fires, so a listener set after starting
					// still receives these events.
					if (mListener != null) {
						mListener.onPlayError(error);
					}
				}
				@Override
				public void onCurrentPlayClipDownLoadFinish(int clipnumber,
						int error) {
					if (mListener != null) {
						mListener.onCurrentPlayClipDownLoadFinish(clipnumber, error);
					}
					
				}
				@Override
				public void onCurrentPlayClipConnectSuccess(int clipnumber) {
					if (mListener != null) {
						mListener.onCurrentPlayClipConnectSuccess(clipnumber);
					}
				}
				@Override
				public void onCurrentPlayClipConnectFailed(int clipnumber) {
					if (mListener != null) {
						mListener.onCurrentPlayClipConnectFailed(clipnumber);
					}
				}
				@Override
				public long getPlayerBufferLength() {
					// Query callbacks answer 0 while no listener is set.
					return mListener!=null?mListener.getPlayerBufferLength():0;
				}
				@Override
				public long getCurrentPosition() {
					return mListener!=null?mListener.getCurrentPosition():0;
				}
				@Override
				public int getCurrentPlayClipNo() {
					return mListener!=null?mListener.getCurrentPlayClipNo():0;
				}
				@Override
				public long getAdvRemainTime() {
					return mListener!=null?mListener.getAdvRemainTime():0;
				}
				@Override
				public void onPlayProgress(long cur, long max) {
					if (mListener != null) {
						mListener.onPlayProgress(cur, max);
					}
				}
				@Override
				public void onPlayInfoError(int retCode, int errorType) {
					if (mListener != null) {
						mListener.onPlayInfoError(retCode, errorType);
						// Records errorType as this player's error code, but only when a listener
						// is present. setErrorCode forwards it because this listener exists only
						// on the TV path.
						PlayManager.this.setErrorCode(mPlayId, errorType);
					}
				}
			});
			dwFacade.setCookie(mCookie);
			dwFacade.setOpenApi(mOpenId, mAccessToken, mOauthConsumeKey, mPf);
			// A null map is replaced so the otype entry can be added. A caller's non-null map is
			// modified in place.
			if(userdata==null)
				userdata = new HashMap();
			userdata.put("otype", "xml");
			
			result = dwFacade.startOnlineOrOfflinePlay(mPlayId, key, vid, format, requestVip, onlyGetVInfo, fileName, useCache, userdata);
		}else
		{
			LogUtil.printTag(FILENAME,68,40,TAG, "startPlay vid:"+vid+", useCacheFlag:"+useCache);
			result = mAutoFacade.startPlayEx_V5(mPlayId, key, vid, format, requestVip, onlyGetVInfo, fileName, useCache, userdata);			
		}
		return result;
	}

	@Override
	public String startAdvPlay(String otype) {
		if (!TVK_SDKMgr.isAuthorized_()) {
			throw sneakyThrow(new Exception());
		}
		return mAutoFacade.startPlayMutliPlay(otype);
	}
	
	@Override
	public void stopPlay(int  playerId) {
		mAutoFacade.stopPlay(playerId);		
	}
	@Override
	public void prepareMP4(int playerId) {		
		// Does nothing when there is no video info, or when its download type is anything other
		// than 1, 3, 4 or 5.
		IGetvinfoResult getvinfo = mAutoFacade.getVideoInfo(playerId);
		if(getvinfo!=null)
		{
			switch(getvinfo.getDownloadType())
			{
			case 1:
			case 4:
			case 5:
				mAutoFacade.prepareMP4(playerId);
				break;
			case 3:
				mAutoFacade.prepareHLS(playerId);
				break;	
			}
		}
	}

	@Override
	public String buildCaptureImageURLMP4(int playerId,boolean immediate) {
		return mAutoFacade.buildCaptureImageURLMP4(playerId, immediate);
	}
	
	@Override
	public String buildPlayURLMP4(int playerId,boolean immediate) {
		String result = "";
		IGetvinfoResult getvinfo = mAutoFacade.getVideoInfo(playerId);
		// An empty string, not null, signals missing info or an unhandled type. For example,
		// download type 2 leaves result as "".
		if(getvinfo==null)
			return result;
		switch(getvinfo.getDownloadType())
		{			
		case 1:
		case 4:
		case 5:
			result = mAutoFacade.buildPlayURLMP4(playerId, immediate);
			break;
		case 3:
			result = mAutoFacade.buildPlayURLHLS(playerId);
			break;			
		}
		return result;
	}

@Override
public String[] buildPlayURLMP4Back(int playerId) {
	// Unlike buildPlayURLMP4, this returns null both for missing info and for unhandled download
	// types.
	String[] result = null;
	IGetvinfoResult getvinfo = mAutoFacade.getVideoInfo(playerId);
	if(getvinfo!=null)
	{
		switch(getvinfo.getDownloadType())
		{
		case 1:
		case 4:
		case 5:
			result = mAutoFacade.buildPlayURLMP4Back(playerId);
			break;
		case 3:
			result = mAutoFacade.buildPlayURLHLSBack(playerId);
			break;	
		}
	}
	return result;
}

	@Override
	public int getErrorCode(int playerId) {
		return mAutoFacade.getErrorCode(playerId);
	}
	@Override
	public IGetvinfoResult getVideoInfo(int playerId) {
		return mAutoFacade.getVideoInfo(playerId);
	}
	
	@Override
	public boolean isLocalVideo(int playerId) {
		return mAutoFacade.isLocalVideo(playerId);
	}
	
    @Override
    public long getCurrentOffset(int playerId) {
    	return mAutoFacade.getCurrentOffset(playerId);
    }
    
    @Override
    public long getTotalOffset(int playerId) {
        return mAutoFacade.getTotalOffset(playerId);
    }

    @Override
    public void setAdvDownloadListener(IAdvDownloadListener listener) {
    	mAutoFacade.setAdvDownloadListener(listener);
    }

    
    
    /**
     * Kept alongside the facade's own copy, so the TV-path callbacks can relay events to it.
     */
    IPlayListener mListener = null;
    
	@Override
	public void setPlayListener(IPlayListener listener) {
		mListener = listener;
		mAutoFacade.setPlayListener(listener);
	}
	
	@Override
	public void setPrepareListener(IPrepareListener listener) {
		mAutoFacade.setPrepareListener(listener);
	}
	
	 @Override
	public ITimecostReport getTimecostReport(int playerId) {
		return mAutoFacade.getTimecostReport(playerId);
	}


	@Override
	public void setCookie(String cookie) {
		mCookie = cookie;
		mAutoFacade.setCookie(cookie);
		
	}


	@Override
	public void setOpenApi(String openid, String accesstoken,
			String appid, String pf) {
		// Stored for the TV path. appid is kept as mOauthConsumeKey and is passed back in the same
		// argument position.
		mOpenId = openid;
		mAccessToken = accesstoken;
		mOauthConsumeKey = appid;
		mPf = pf;
		mAutoFacade.setOpenApi(openid,accesstoken,appid,pf);
	}
	
	 @Override
		public int getDWType() {		
			return mAutoFacade.getDWType();
		}


	@Override
	public int getDlnaUrl(int playerId, String key, String vid, String format,
			boolean delnaUrl, boolean requestVip, String fileName, Map userdata) {	
		// Always returns 0 without calling the facade.
		return 0;
	}

	@Override
	public int setNextVid(Context context, String vid, String format,
			boolean delnaUrl, boolean requestVip) {
		LogUtil.printTag(null,30,40,"PlayManager", "PlayManager setNextVid:"+vid+","+format);
		// A temporary video info marked as hot-point video. It only lets PlayerStrategy pick the
		// first format to try and the player definition for the given format.
		TVK_PlayerVideoInfo tmpInfo = new TVK_PlayerVideoInfo();
		tmpInfo.setHotPointVideo(true);
		int realFormat = PlayerStrategy.getFirstTryFormatForVOD(context, tmpInfo, format);
		
		String playerDef = PlayerStrategy.getPlayerDef(context,
				tmpInfo, format);
		return mAutoFacade.setNextVid(realFormat, vid, playerDef, delnaUrl,
				requestVip);
	}

	 
	 
	@Override
	public void setPlayCapacity(int ListenCapacity) {
		mAutoFacade.setPlayCapacity(ListenCapacity);
	}


	@Override
	public int setErrorCode(int playerId, int  errorCode) {
		// Forwarded only on TV builds. The return value is 0 in every case.
		if(DownloadConfig.isTv)
		{
			mAutoFacade.setErrorCode(playerId, errorCode);
		}
		
		return 0;
	}

	// Throws a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at runtime, so the original Throwable is thrown
		// unchanged. The RuntimeException return type exists only so callers can write throw
		// sneakyThrow(...).
		throw (T) thrown;
	}
	
}
