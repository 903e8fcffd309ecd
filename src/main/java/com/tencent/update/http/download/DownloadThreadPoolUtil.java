package com.tencent.update.http.download;

import android.os.AsyncTask;

import com.tencent.update.http.file.FileDownloadFinishCallBack;

/**
 * Each queue has its own pool, so preemption only happens between downloads in the same queue.
 */
public class DownloadThreadPoolUtil {    
			
	/****feeds流filter线程池****/
	public static DownloadThreadPool filterDowloadThreadPool = new DownloadThreadPool(1); 

	/****feeds流element线程池****/
	public static DownloadThreadPool elementDowloadThreadPool = new DownloadThreadPool(1); 
	
	/**
	 * Three core threads, so preemption starts only when a fourth video download arrives.
	 */
	static DownloadThreadPool videoDownloadThreadPool = new DownloadThreadPool(3);
	
	/****
	 * element队列下载
	 * @param url
	 * @param fileName
	 * @param isResume
	 * @param callBack
	 * @return
	 */
	public static AsyncTask downloadFile(String url, String fileName, boolean isResume, 
			FileDownloadFinishCallBack callBack) {
		return elementDowloadThreadPool.downloadFile(url, fileName, callBack);
	}
	
	/****
	 * filter队列下载
	 * @param urlList
	 * @param fileNamelist
	 * @param isResume
	 * @param callBack
	 * @return
	 */
	public static AsyncTask downloadFiles(String[] urlList, String[] fileNamelist, boolean isResume, 
			FileDownloadFinishCallBack callBack) {
		return filterDowloadThreadPool.downloadFiles(urlList, fileNamelist, isResume, callBack);
	}
	
	/***
	 * 视频队列下载
	 * @param url
	 * @param fileName
	 * @param isResume
	 * @param callBack
	 * @return
	 */
	public static AsyncTask downloadVideo(String url, String fileName, boolean isResume, 
			FileDownloadFinishCallBack callBack) {
		return videoDownloadThreadPool.downloadFile(url, fileName, callBack);
	}
	
	/**
	 * 设置filter队列中下载线程池的大小
	 * @param size 线程池的大小 
	 */
	public void setFileThreadPoolCoreSize(int size) {
		// Sizes outside 1 to 3 are ignored by the pool. The pool is static, so every instance
		// shares it.
		filterDowloadThreadPool.setThreadPoolCoreSize(size);
	}
	
	/**
	 * 设置视频下载线程池的大小
	 * @param size
	 */
	public void setVideoThreadPoolCoreSize(int size) {
		// Same 1 to 3 limit, applied to the shared video pool.
		videoDownloadThreadPool.setThreadPoolCoreSize(size);
	}
}
