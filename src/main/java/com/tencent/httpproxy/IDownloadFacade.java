/*
 * Declares the operations of a download and playback facade, keyed by an int player id for
 * playback, a String task id for downloads, or a String key for video storage. PlayManager obtains
 * one implementation from FacadeFactory and forwards most of its calls here unchanged. For prepare
 * and URL-building requests, PlayManager first reads getVideoInfo and uses its download type to
 * choose between the MP4 and HLS method pairs. On TV builds PlayManager feeds startPlayTV with XML
 * fetched by a separate URL-only facade, instead of calling startPlayEx_V5.
 */
package com.tencent.httpproxy;

import android.content.Context;
import android.os.Looper;

import com.tencent.httpproxy.api.IDownloadListener;
import com.tencent.httpproxy.api.IDownloadRecord;
import com.tencent.httpproxy.api.ILoadRecordsListener;
import com.tencent.httpproxy.api.IRecordSwitchHelper;
import com.tencent.httpproxy.api.ISwitchRecordDirectoryListener;
import com.tencent.httpproxy.api.ISwitchVideoDirectoryListener;
import com.tencent.httpproxy.apiinner.IAdvDownloadListener;
import com.tencent.httpproxy.apiinner.IGetvinfoResult;
import com.tencent.httpproxy.apiinner.IPlayListener;
import com.tencent.httpproxy.apiinner.IPrepareListener;
import com.tencent.httpproxy.apiinner.IQualityReport;
import com.tencent.httpproxy.apiinner.ITimecostReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IDownloadFacade {
	public abstract int init(String platformName, String platformVersion,
			String serviceName, ArrayList interfaceType);
	
	public abstract void deinit();

	/**
	 * PlayManager calls this from its TV path once the URL-only fetch reports back. It passes that
	 * result's XML, replaced by an empty string when empty, and the callback's int retcode widened
	 * to long as extraRetCode.
	 */
	public abstract int startPlayTV(int playerId, String vid, String format,boolean requestVip,String xml,long extraRetCode);
	/**
	 * Reached through PlayManager.startAdvPlay, which forwards its otype here only after the
	 * authorization check passes.
	 */
	public abstract String startPlayMutliPlay(String otype);
	public abstract void stopPlay(int playerId);
	/**
	 * PlayManager calls this only when the player's video info reports download type 1, 4 or 5.
	 * Type 3 goes to prepareHLS instead.
	 */
	public abstract void prepareMP4(int playerId);	
	/**
	 * Used by PlayManager for download types 1, 4 and 5 only. Its boolean receives the caller's
	 * immediate flag unchanged.
	 */
	public abstract String buildPlayURLMP4(int playerId,boolean ctReport);
	public abstract String buildCaptureImageURLMP4(int playerId,boolean ctReport);
	/**
	 * Paired with buildPlayURLHLSBack. PlayManager picks one of the two by download type and
	 * returns null for any other type.
	 */
	public abstract String[] buildPlayURLMP4Back(int playerId);    
	public abstract int getErrorCode(int playerId);
	/**
	 * May return null. PlayManager then prepares nothing, returns an empty URL string, or returns
	 * a null backup array.
	 */
	public abstract IGetvinfoResult getVideoInfo(int playerId);
	public abstract void clearCache();
	public abstract boolean isLocalVideo(int playerId);
	public abstract long getCurrentOffset(int playerId) ;
	public abstract long getTotalOffset(int playerId);
	public abstract void setAdvDownloadListener(IAdvDownloadListener listener);
	 public abstract boolean initLogClient(int logServerId, long uniqueId);
	 
	 public abstract void setVideoStorage(String key,String storage);
	 
	 public abstract void setPlayCapacity(int listenCapacity);
	 
	  public abstract boolean startDownload(String taskId);  	
		
		public abstract boolean restartDownload(String taskId); 
		
	    public abstract boolean stopDownload(String taskId,boolean realStop);
	  
		public abstract boolean updateDownloadPosition(String taskId); 
		
	   public abstract boolean startDownloads(List taskId); 
	  
	   public abstract boolean restartDownloads(List taskId);   
	  
	   public abstract boolean stopDownloads(List taskId,boolean realStop);  
	   public abstract void switchVideoStorage(String key);
	 
	  public abstract String getCurrentVideoStorage();
	  public abstract List getVideoStoragesList();
	  public abstract void setVideoStorageState(String key,int state);
	 public abstract int getVideoStorageState(String key);
	  
	 public abstract void removeVideoStorage(String key);
	 	  
	 public abstract String getVideoStorageDirectory(String key);
	 
	 
	  public abstract int getDWType();
	  public abstract void setDownloadListener(IDownloadListener listener);    
	  public abstract IDownloadRecord createDownloadRecord();
	
	  public abstract void setLoadRecordsListener(ILoadRecordsListener listener);    
	  public abstract void loadOfflineDownloads(boolean updateReportid);    
	  public abstract boolean addDownloadRecord(IDownloadRecord record);   
	  public abstract boolean removeDownloadRecord(String taskId); 
	  public abstract boolean removeDownloadRecords(List taskId);
	  public abstract boolean updateDownloadRecord(IDownloadRecord record);  
	  public abstract IDownloadRecord getDownloadRecord(String taskId);  
	  public abstract IDownloadRecord[] getDownloadRecords();  
	  public abstract String getVideoPath(); 
	  public abstract void switchRecordStorage(final IRecordSwitchHelper listener);
	  public abstract void setSwitchRecordDirectoryListener(ISwitchRecordDirectoryListener listener);
	  public abstract void setSwitchVideoDirectoryListener(ISwitchVideoDirectoryListener listener);
	  
	  public abstract boolean currentProxySupportOfflineDownload();
	  
	  public abstract String getReportID(int playerId) ;
	  //convert cache
	  public abstract boolean convertVideoCacheMP4v1(String srcFile,String targetFile,String vid);
	  public abstract String getCurrentPlayCDNURL() ;
	  
	  public abstract void prepareClipMP4(int playerId,int clipNo);

	  //hls
      public abstract void prepareHLS(int playerId);
      /**
       * Chosen by PlayManager in place of buildPlayURLMP4 when the download type is 3. Unlike the
       * MP4 variant, it takes no immediate flag.
       */
      public abstract String buildPlayURLHLS(int playerId);
      public abstract String[] buildPlayURLHLSBack(int playerId);

	//设置OPENAPI 用的key
	  public abstract void setOpenApi(String openid,String accesstoken,String appid,String pf);
	  /**
	   * PlayManager also keeps its own copy of the cookie and of the setOpenApi values, so it can
	   * apply them to each URL-only facade it creates on the TV path.
	   */
	  public abstract void setCookie(String cookie);
	  /**
	   * PlayManager forwards to this only when DownloadConfig.isTv is set. It does so both from
	   * its own setErrorCode and from the TV-path onPlayInfoError callback.
	   */
	  public abstract void setErrorCode(int playerId, int errorCode);
	  
	public abstract void setContext(Context context);
	/**
	 * PlayManager passes the same listener here and also keeps it, so its TV-path callbacks can
	 * relay events to it.
	 */
	public abstract void setPlayListener(IPlayListener mListener);
	public abstract void setPrepareListener(IPrepareListener listener);
	public abstract int setNextVid(int playerId,String nextVid,String format,boolean requestVip,boolean fetchNextM3u8);
	
	/**
	 * The non-TV entry used by PlayManager.startOnlineOrOfflinePlay. It receives that method's
	 * arguments unchanged, including a userdata map that may be null.
	 */
	public abstract int startPlayEx_V5(int mPlayId,String key, String vid, String format,boolean requestVip,boolean onlyGetVInfo,String fileName,int useCache,Map userdata);
	public abstract void initHandler(Looper looper);
	public abstract IQualityReport getQualityReport(int playerId);
	public abstract ITimecostReport getTimecostReport(int playerId);
	public abstract String getVersion();
	public abstract HashMap getVideoStorages_new();
	public abstract void pushEvent(int event);
	public abstract void setUserData(List data); 
	public abstract boolean addFakeVideoInfo(String vid,String format, long fileSize);	
}
