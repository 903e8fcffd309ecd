package com.tencent.qqlive.mediaplayer.logic;

import android.text.TextUtils;

import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPlayManager;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;

/**
  * Listens to the proxy while it fetches the play url of a video and passes the result on.
  */
class MediaPlayerManager$23 implements IPlayListener{

	/**
	 * Manager whose listener and get-url play id this callback reads and resets.
	 */
	final MediaPlayerManager this$0;

	private final IPlayManager getUrlMgr;

	MediaPlayerManager$23(MediaPlayerManager manager, IPlayManager getUrlMgr) {
		this$0 = manager;
		this.getUrlMgr = getUrlMgr;
	}

	/**
	 * Progress, clip and error-on-play callbacks are ignored, and the getters report 0; only the
	 * play info result matters here.
	 */
	@Override
	public void onPlayProgress(long cur, long total) {
	}

	@Override
	public void onPlayInfoData(int playId, IGetvinfoResult vinfoRet) {
		String playUrl = "";
		// The server's preferred format is narrowed to one the device can play, and the switch
		// keys on that device result.
		int mediaFormat = PlayerStrategy.getServerPreferredFormat(vinfoRet);
		int realFormat = PlayerStrategy.getDevicePreferredFormat(this$0.mContext, mediaFormat);
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl onPlayInfoData(playId=%d) format=(Svr=%s, Dev=%s)", this$0.mPlayDWID, this$0.key2Value(this$0.mMapMediaFormat, mediaFormat), this$0.key2Value(this$0.mMapMediaFormat, realFormat));
		// Formats 5 and 6 get a url the proxy builds from mGetUrlPlayDWID; 7 and 8 pass on the
		// clip xml itself as the play url.
		switch(realFormat) {
		case 6:
			playUrl = this.getUrlMgr.buildPlayURLMP4(this$0.mGetUrlPlayDWID,false);
			break;
		case 5:
			playUrl = this.getUrlMgr.buildPlayURLMP4(this$0.mGetUrlPlayDWID,false);
			break;
		case 7:
			playUrl = vinfoRet.getPlayClipXml();
			break;
		case 8:
			playUrl = vinfoRet.getPlayClipXml();
			break;
		// Any other format ends the fetch, and the proxy play is stopped.
		default:
			LogUtil.printTag("MediaPlayerManager.java", 0, 10, "MediaPlayerMgr", "GetVideoPlayUrl Unknown media type:" + realFormat);
			playUrl = "";
			if(this$0.mLisMgr != null)
				this$0.mLisMgr.onGetVideoPlayUrlFailed(this$0);
			if(this$0.mGetUrlPlayDWID > 0) {
				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl FacadeFactory.getFacade().stopPlay(mPlayID=%d)", this$0.mGetUrlPlayDWID);
				this.getUrlMgr.stopPlay(this$0.mGetUrlPlayDWID);
				this.getUrlMgr.setPlayListener(null);
				this$0.mGetUrlPlayDWID = -1;
			}
			break;
		}
		
		// A null or empty url is treated as a failed fetch.
		if(TextUtils.isEmpty(playUrl)) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl url is null, mediaFormat: " + realFormat);
			if (this$0.mLisMgr != null) {
				this$0.mLisMgr.onGetVideoPlayUrlFailed(this$0);
			}
			if(this$0.mGetUrlPlayDWID > 0) {
				LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl FacadeFactory.getFacade().stopPlay(mPlayID=%d)", this$0.mGetUrlPlayDWID);
				this.getUrlMgr.stopPlay(this$0.mGetUrlPlayDWID);
				this.getUrlMgr.setPlayListener(null);
				this$0.mGetUrlPlayDWID = -1;
			}
		} 
		
		if (this$0.mLisMgr != null) {
			this$0.mLisMgr.onGetVideoPlayUrl(this$0, playUrl);
		}
		
		// The proxy play opened for the fetch is stopped and its listener detached. -1 marks that
		// no fetch is open, so the > 0 guard runs this only once per fetch.
		if(this$0.mGetUrlPlayDWID > 0) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl FacadeFactory.getFacade().stopPlay(mPlayID=%d)", this$0.mGetUrlPlayDWID);
			this.getUrlMgr.stopPlay(this$0.mGetUrlPlayDWID);
			this.getUrlMgr.setPlayListener(null);
			this$0.mGetUrlPlayDWID = -1;
		}
	}

	@Override
	public void onCurrentPlayClipConnectSuccess(int clipIndex) {
		
	}

	@Override
	public void onCurrentPlayClipDownLoadFinish(int clipIndex, int clipDuration) {
		
	}

	/**
	 * A vinfo error reports failure and releases the fetch's proxy play in the same way as a
	 * finished fetch.
	 */
	@Override
	public void onPlayInfoError(int errModule, int errCode) {
		LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl onPlayInfoError(mPlayID=%d)", this$0.mPlayDWID);
		if (this$0.mLisMgr != null)
			this$0.mLisMgr.onGetVideoPlayUrlFailed(this$0);
		
		if(this$0.mGetUrlPlayDWID > 0) {
			LogUtil.printTag("MediaPlayerManager.java", 0, 40, "MediaPlayerMgr", "GetVideoPlayUrl FacadeFactory.getFacade().stopPlay(mPlayID=%d)", this$0.mPlayDWID);
			this.getUrlMgr.stopPlay(this$0.mGetUrlPlayDWID);
			this.getUrlMgr.setPlayListener(null);
			this$0.mGetUrlPlayDWID = -1;
		}
	}

	@Override
	public void onPlayError(int errCode) {
	}

	@Override
	public void onCurrentPlayClipConnectFailed(int clipIndex) {
		
	}

	@Override
	public int getCurrentPlayClipNo() {
		return 0;
	}

	@Override
	public long getCurrentPosition() {
		return 0;
	}

	@Override
	public long getPlayerBufferLength() {
		return 0;
	}

	@Override
	public long getAdvRemainTime() {
		return 0;
	}
}
