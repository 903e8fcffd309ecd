/*
 * Keeps an array of image caches, indexed by a type number, and loads bitmaps into them on a fixed
 * thread pool. A request passed to fetch runs a Callable that tries the cache lookup, then the
 * cache file on disk, then either decodes a local "file:" path or downloads over HTTP. The
 * download sends a Range header so it can resume from a partial temp file, then writes either the
 * final cache file or the temp file and returns a numeric status. The Callable turns the outcome
 * into success (0) or failure (2) and notifies the request's listeners. Cache trimming runs on a
 * background thread at construction and on demand.
 */
package com.tencent.qqlive.ona.imagecache;

import android.graphics.Bitmap;

import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.protocol.ApiHttpClient;
import com.tencent.qqlive.ona.utils.BitmapUtil;
import com.tencent.videopioneer.ona.utils.DeviceUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 维护多个Cache与其文件的映射关系
 * 负责实际的下载
 */
public class ImageCacheDownloader {
	public final static String TAG = "ThumbnailDownloader";
	private static final int MIN_DOWNLOAD_TASKEXECUTOR_NUMBER = 2;
	
	/**
	 * Each entry's index is the type number that every public method takes, so the only valid type
	 * here is 0.
	 */
	private static final ImageCacheParameters[] mThumbnailCacheParameters = {
		new ImageCacheParameters("middle",200,400),
	};
	
	/**
	 * Starts at the minimum of 2 and is raised only in the constructor, before the pool is
	 * created.
	 */
	private int mDownloaderTaskExecutorNumber	= MIN_DOWNLOAD_TASKEXECUTOR_NUMBER;

	private ImageCache mThumbnailCache[] = new ImageCache[mThumbnailCacheParameters.length];
	
	private ApiHttpClient mThumbnailHttpClient = new ApiHttpClient();
	
	private ExecutorService mDownloaderTaskExecutor;
	
	public ImageCacheDownloader() {
		// Both thresholds are multiplied by this factor and truncated, so a threshold of 200 with
		// a factor of 0.75 becomes 150.
		float factor = DeviceUtils.getHeapModulus();		//决定实际的内存缓存大小
        
		for(int i=0;i<mThumbnailCacheParameters.length;i++){
			mThumbnailCache[i]= new ImageCache(mThumbnailCacheParameters[i].mThumbnailCacheName,
					mThumbnailCacheParameters[i].mThumbnailCacheName, 
					(int)(mThumbnailCacheParameters[i].mThumbnailCacheMemoryThreshold * factor),
					(int)(mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold * factor), false);
		}
		
		// Runs after the loop because the trimming runnable indexes mThumbnailCache and needs
		// every entry built.
		doThumbnailCacheLimit();
		
		int nRuntimeModulus = DeviceUtils.getProcessExcutorSizeByDevice();
		
        // With 4 processors and a modulus of 2 the pool gets 8 threads; a product of 2 or less
        // (say 1 × 1) keeps the minimum of 2.
        if (MIN_DOWNLOAD_TASKEXECUTOR_NUMBER < (Runtime.getRuntime().availableProcessors() * nRuntimeModulus)) {
        	mDownloaderTaskExecutorNumber = (Runtime.getRuntime().availableProcessors() * nRuntimeModulus);
        }
        
        mDownloaderTaskExecutor = Executors.newFixedThreadPool(mDownloaderTaskExecutorNumber);
	}
	

	public Bitmap getThumbnail(String url,int type) {
		// There is no bounds check, so a type outside the parameter array throws
		// ArrayIndexOutOfBoundsException.
		return mThumbnailCache[type].getThumbnail(url);
	}
	
	public boolean checkThumbnailExist(String url,int type){
		boolean bRet = false;
		String cachePath;
		
		// A null url counts as absent, and the cache is never asked for a path.
		if(null == url)
			return bRet;
		
		cachePath = mThumbnailCache[type].getCachePath(url);
		File tmpFile = new File(cachePath);
		// Only a regular file with at least one byte counts; an empty file is treated as missing.
		if(tmpFile.exists() 
				&& tmpFile.isFile() && 0 < tmpFile.length())
			bRet = true;
		
		return bRet;
	}

	public void putThumbnail(Bitmap pBitmap, String url,int type) {
		mThumbnailCache[type].putThumbnail(url, pBitmap);
	}


	protected void doThumbnailCacheLimit(){
		// Runs asynchronously, and only caches with a positive persistence threshold are trimmed.
		TemporaryThreadManager.getInstance().start(new Runnable() {
			public void run(){
				for(int i=0;i<mThumbnailCacheParameters.length;i++){
					if(mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold>0){
						mThumbnailCache[i].doThumbnailCacheLimit();
					}
				}
			}
		});
	}
	
	public void doThumbnailCacheLimitDataPersistance(){
		TemporaryThreadManager.getInstance().start(new Runnable() {
			public void run(){
				for(int i=0;i<mThumbnailCacheParameters.length;i++){
					if(mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold>0){
						mThumbnailCache[i].doThumbnailCacheLimitDataPersistance();
					}
				}
			}
		});
	}
	
	public int getThumbnailTaskExecutorNumber() {
		return mDownloaderTaskExecutorNumber;
	}
	
	/**
	 * The Future yields the same request object, filled in by the Callable; null comes back only
	 * if newRequestCall returns null.
	 */
	public Future<ImageCacheRequest.Request> fetch(ImageCacheRequest.Request request){
		Callable<ImageCacheRequest.Request> pCall = newRequestCall(request);
		if (pCall != null) {
			return mDownloaderTaskExecutor.submit(pCall);
		} else {
			return null;
		}
	}

	private void requestCallDone(ImageCacheRequest.Request request,final int requestStat){
		// Only 0 and 2 reach the listeners and any other code is dropped; the Callable passes only
		// these two.
		switch(requestStat)  
	    {   
	        case 0:   //成功
	        case 2:   //失败
	        	request.doRequestDoneForListeners(requestStat);   
	        	break;   
	        default: 
	        	break;   
	    }  
	}
	
	private int downloadImageResuming(ImageCacheRequest.Request request,String url,String cacheUrl,int type,ByteArrayOutputStream os){
		HttpClient httpClient = mThumbnailHttpClient.getHttpClient();
		HttpGet httpGet = new HttpGet(cacheUrl);
		// Stored on the request so code holding the request can reach the in-flight HTTP call.
		request.httpGet = httpGet;
		
		String cacheTmpPath = mThumbnailCache[type].getCacheTmpPath(url);
		long nDownloadResumingSize = mThumbnailCache[type].getFileSizeForPath(cacheTmpPath);
		// The range starts at the partial file's size, so a 3000-byte temp file yields
		// "bytes=3000-".
		httpGet.addHeader("Range", "bytes=" + nDownloadResumingSize + "-");
		
		// 105 stays as the result when a ClientProtocolException is caught, because that handler
		// is empty.
		int nRequstStat = 105;
		
		try {
			HttpResponse resp = httpClient.execute(httpGet);
			nRequstStat = decodeDownloadResumingResponse(url,type,resp,nDownloadResumingSize,os);
		}catch (ClientProtocolException cpe) {
		} catch (IOException ie) {
			if (ie instanceof ConnectTimeoutException) {
				nRequstStat = 102;	//连接超时
			} else if (ie instanceof SocketTimeoutException) {
				nRequstStat = 103;	//读取超时
			} else {
				nRequstStat = 104;	//IO错误
			}
		}catch(Exception e) {
			// Aborted only for non-IO exceptions; IO failures just map to 102, 103 or 104.
			httpGet.abort();
			nRequstStat = 106;
		}
		
		return nRequstStat;
	}
	
	/**
	 * Returns 0 when the image is complete and cached, 114 when complete but marked
	 * no-cache/no-store, 111 for a null response, 113 when reading throws, and 112 for a range
	 * mismatch, an incomplete body, or a status other than 200/206.
	 */
	private int decodeDownloadResumingResponse(String url,int type,HttpResponse resp
			,final long nAlreadyDownloaded,ByteArrayOutputStream os) {
		if (resp == null) {
			return 111;
		}
		
		boolean bIsServerSupportDownloadResuming = false;
		int nServerContentRange = 0;
		int nServerContentLength = 0;
		boolean bIsCacheControlNoCache = false;
		String cacheTmpPath = mThumbnailCache[type].getCacheTmpPath(url);
		String cachePath =  mThumbnailCache[type].getCachePath(url);
		int nStatusCode = resp.getStatusLine().getStatusCode();
		if (200 == nStatusCode || 206 == nStatusCode) {
			Header[] heads = resp.getAllHeaders();
			
			for (Header h : heads) {
			
				if ("Content-Range".toLowerCase().equals(h.getName().toLowerCase())) {
					bIsServerSupportDownloadResuming = true;
					// For "bytes 3000-9999/10000" the substring runs from index 6 to the first
					// '-', giving a start of 3000.
					int nServerContentRangeLocBegin = h.getValue().indexOf("bytes ") + 6;
					int nServerContentRangeLocEnd = h.getValue().indexOf("-");
					String nServerContentRangeString = h.getValue().substring(nServerContentRangeLocBegin, nServerContentRangeLocEnd);
					nServerContentRange = Integer.valueOf(nServerContentRangeString);
					// If the server resumes at a different offset than the local temp size, the
					// prefix can't be joined, so it is discarded.
					if (nServerContentRange != nAlreadyDownloaded) {
						//删除临时文件
						mThumbnailCache[type].deleteFileForPath(cacheTmpPath);
						// the unread body is consumed, so that the client releases the connection
						try {
							resp.getEntity().consumeContent();
						} catch (IOException e) {
							e.printStackTrace();
						}
						return 112;
					}
				}
				
				// This is the body length only, so the expected total is the range start plus
				// this; a start of 3000 with a length of 7000 expects 10000 bytes.
				if ("Content-Length".toLowerCase().equals(h.getName().toLowerCase())) {
					nServerContentLength = Integer.valueOf(h.getValue());
				}
				
				// Only exact values match; a header like "no-cache, must-revalidate" is not
				// detected.
				if ("Cache-Control".toLowerCase().equals(h.getName().toLowerCase())
						&& (h.getValue().toLowerCase().equals("no-cache") 
							|| h.getValue().toLowerCase().equals("no-store"))) {
					bIsCacheControlNoCache = true;
				}
			}
			
			InputStream is = null;
			HttpEntity he = null;
			long nTotalReader = 0;
			int nLengthReader = 0;
			byte[] buff = new byte[1024];
			try {
				he = resp.getEntity();
				is = he.getContent();
			
				if (0 != nAlreadyDownloaded) {
					// A partial file exists but the reply carries no Content-Range, so the prefix
					// can't be reused and the temp file is deleted.
					if (!bIsServerSupportDownloadResuming) {
						//删除临时文件
						mThumbnailCache[type].deleteFileForPath(cacheTmpPath);
						return 112;
					} else {
						nTotalReader = nAlreadyDownloaded;
						// The stored prefix goes into os before the body, so os holds the image
						// bytes in file order.
						byte[] buf = mThumbnailCache[type].readDataForPath(cacheTmpPath);
						if (null == buf) {
							mThumbnailCache[type].deleteFileForPath(cacheTmpPath);
							return 112;
						} else {
							os.write(buf,0,buf.length);
						}
					}
				}
				while(-1 != (nLengthReader = is.read(buff,0,1024))) {
					nTotalReader += nLengthReader;
					os.write(buff,0,nLengthReader);
				}
				os.flush();
				
				// With no Content-Range the start stays 0, so a fresh download must match
				// Content-Length exactly.
				if (os.size() == (nServerContentLength + nServerContentRange)) {
					byte[] retData = os.toByteArray();
					//删除临时文件
					mThumbnailCache[type].deleteFileForPath(cacheTmpPath);
					//当为no-cache时，不需要进行缓存
					if (!bIsCacheControlNoCache) {
						mThumbnailCache[type].writeFileForPath(cachePath, retData);
					} else {
						// os still holds the full image, and the caller decodes it but keeps it
						// out of the cache.
						return 114;
					}
					return 0;
				} else {
					//未下载完整，保存为临时文件以便续传
					if (!bIsCacheControlNoCache) {
						// The prefix and the new bytes are saved together, so the next Range
						// request resumes from os.size().
						mThumbnailCache[type].writeFileForPath(cacheTmpPath, os.toByteArray());
					}
					return 112;
				}
				
			} catch(Exception e) {
				if ((null != os) && (!bIsCacheControlNoCache)) {
					// Whatever arrived before the failure is kept as the temp file for resuming,
					// unless caching is forbidden.
					mThumbnailCache[type].writeFileForPath(cacheTmpPath, os.toByteArray());
				}
				return 113;
			}finally {
				// The entity is consumed on every path, early returns included, so the client can
				// release the connection.
				if(null != is) {
					try {
						is.close();
					}catch (IOException e) {
						e.printStackTrace();
					}
				}
				if(null != he) {
					try {
						he.consumeContent();
					}catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
		} else {
			return 112;
		}
	}

	
	private Callable<ImageCacheRequest.Request> newRequestCall (final ImageCacheRequest.Request request){
		return new Callable<ImageCacheRequest.Request>() {
			@Override
			public ImageCacheRequest.Request call() {
				// This is the time spent waiting for a pool thread, measured from mBeginTime;
				// mLoadingDelay later subtracts it from the total.
				request.mQueueDelay = (int)(System.currentTimeMillis() - request.mBeginTime);
				Bitmap bitmap = null;
				// The default is failure; a download overwrites it with its status, but only a
				// non-null bitmap decides what listeners get.
				int nRequstStat = 2;
				String file_path = mThumbnailCache[request.getType()].getCachePath(request.getUrl());
				// A request cancelled before it starts returns without notifying listeners;
				// cancellation is checked again before each slower stage.
				if(!request.isCancel){
					
					ByteArrayOutputStream os = null;
					try {
						bitmap = mThumbnailCache[request.getType()].getThumbnail(request.getUrl());
						if (bitmap == null || bitmap.isRecycled()) {
							if(!request.isCancel){
								//读取外存缓存
								bitmap = BitmapUtil.getBitmap(mThumbnailCache[request.getType()].readDataForPath(file_path));
								if(bitmap != null){
									//缓存读取成功，将缓存导入内存
									mThumbnailCache[request.getType()].putThumbnail(request.getUrl(), bitmap);
								}else{
									if(!request.isCancel){
										// Non-HTTP urls are handled only with a "file:" prefix;
										// substring(5) turns "file:/sdcard/a.jpg" into
										// "/sdcard/a.jpg", and any other scheme leaves bitmap
										// null.
										if(!request.getUrl().startsWith("http") && !request.getUrl().startsWith("https")){
											if(request.getUrl().startsWith("file:")){
												bitmap = BitmapUtil.decodeSampleFromFile(request.getUrl().substring(5));
												if(bitmap != null){
													mThumbnailCache[request.getType()].putThumbnail(request.getUrl(), bitmap);
												}
											}
										}else{
											String url = request.getUrl();
											String cacheUrl = request.getUrl();
											os = new ByteArrayOutputStream();
											nRequstStat = downloadImageResuming(request,url,cacheUrl,request.getType(),os);
											//0为下载成功，114为no-cache响应
											if ((nRequstStat == 0) || 
													((nRequstStat == 114) && (os.size() > 0))) {
												bitmap = BitmapUtil.getBitmap(os.toByteArray());
												//当为no-cache时，不需要进行缓存
												if (((null != bitmap) && (nRequstStat != 114))) {
													mThumbnailCache[request.getType()].putThumbnail(request.getUrl(), bitmap);
												}
											}
										}
									}
								}
							}
						}
					} catch (Exception e) {
						bitmap = null;
						
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						// Out of memory clears the type-0 cache before the request is reported as
						// failed.
						onMemoryWarning();
						bitmap = null;
						
						e.printStackTrace();
					} finally{
						if (null != os){
							try {
								os.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						// Any non-null bitmap counts as success, whether it came from the cache
						// lookup, the disk, a local file or the network.
						if(bitmap != null){
							//下载成功
							request.mLoadingDelay = (int)(System.currentTimeMillis() - request.mBeginTime) - request.mQueueDelay;
							request.mBitmap = bitmap;
							requestCallDone(request,0);
						}else{
							// Failure deletes both the cache file and the temp file, including a
							// partial download just saved for resuming.
							mThumbnailCache[request.getType()].deleteFileForPath(file_path);
							
							String partFilePath =mThumbnailCache[request.getType()].getCacheTmpPath(request.getUrl());
							mThumbnailCache[request.getType()].deleteFileForPath(partFilePath);
							requestCallDone(request,2);
						}
					}
				}
				return request;
			}
		};
	}

	public void onNetworkChanged(APN newNetwork) {
		//网络状态改变
		mThumbnailHttpClient.reset();
	}

	public void onMemoryWarning() {
		// Only index 0 is cleared, which is the only cache configured here.
		mThumbnailCache[0].clearThumbnailCache();
	}
	
	public void releasePartMemory(){
		// Asks the type-0 cache to release half of its contents, a milder step than
		// onMemoryWarning.
		mThumbnailCache[0].clearPercentCache(0.5f);
	}
}
