/*
 * Declares a download-manager contract: settings for retry, priority, connections and timeout;
 * starting downloads that return HttpFileHandler objects; resuming or removing one or all
 * handlers; and lookups by URL or handler. The count methods return void, so counts cannot be read
 * back through this interface.
 */
package com.tencent.update.http.download;

import com.tencent.update.http.file.FileDownloadFinishCallBack;
import com.tencent.update.http.file.HttpFileHandler;

import java.io.File;

import org.apache.http.client.HttpRequestRetryHandler;

/****
 * 下载管理器接口，
 * 下载队列，
 * 等待队列，
 * 活动队列，
 * 增加，删除，恢复，删除全部，优先级设置等。。。
 */
public interface IHtttpDownloader {
	public void setRetryHandler(HttpRequestRetryHandler handler);
	
	public void setPriority(int priority);
	
	public void setMaxConnections(int p);
	
	public void setTimeOut(int timeout);
	
	/***
	 * 下载文件
	 * @param url
	 * @param fileName
	 * @return 下载中的对象
	 */
	public HttpFileHandler<File> download(String url, String fileName, FileDownloadFinishCallBack callback);
	/**
	 * The isResume flag selects whether the download continues an existing file.
	 */
	public HttpFileHandler<File> download(String url, String fileName, boolean isResume, 
			FileDownloadFinishCallBack callback);
	
	public void resume(HttpFileHandler<File> handler);
	public void resumeAll();//继续全部
	
	public void remove(HttpFileHandler<File> handler);
	public void removeAll();

	/**
	 * handler存在于列表
	 * @param url
	 * @return
	 */
	public boolean hasHanlder(String url);
	
	/**
	 * handler存在于列表
	 * @param handler
	 * @return
	 */
	public boolean hasHanlder(HttpFileHandler<File> handler);
	
	/***
	 * 正在下载队列个数
	 */
	public void getDownloadingCounts();
	
	/****
	 * 队列个数
	 */
	public void getQueueCounts();
	
	/**
	 * 暂停队列个数
	 */
	public void getPausingCounts();
	
}
