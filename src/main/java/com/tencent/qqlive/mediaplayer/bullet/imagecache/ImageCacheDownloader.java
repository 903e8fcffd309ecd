/*
 * Downloads images over HTTP into per-type ImageCache instances, resuming partial downloads from a
 * temp file through a Range header. The constructor builds one cache per entry of
 * mThumbnailCacheParameters, starts background disk cleanup followed by persistence, and sizes a
 * fixed thread pool. fetch wraps a Request in an ImageCacheLoadTask and submits it to that pool;
 * the task calls back into downloadImageResuming, the caches and requestCallDone. Every cacheType
 * argument indexes mThumbnailCache directly, so it must be below the parameters array length; the
 * array holds one entry, so only 0 is valid.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.bullet.TemporaryThreadManager;
import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheRequest.Request;
import com.tencent.qqlive.mediaplayer.bullet.protocol.ApiHttpClient;
import com.tencent.qqlive.mediaplayer.bullet.utils;
import com.tencent.qqlive.ona.net.APN;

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
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

public class ImageCacheDownloader {

	public final static String TAG = "ThumbnailDownloader";
	
	/**
	 * Floor for the pool size; it is replaced only when the per-device size times the processor
	 * count exceeds it.
	 */
	private static final int MIN_DOWNLOAD_TASKEXECUTOR_NUMBER = 2;
	private int mDownloaderTaskExecutorNumber = MIN_DOWNLOAD_TASKEXECUTOR_NUMBER;

	/**
	 * The position of each entry here is the cacheType used by every other method.
	 */
	final static ImageCacheParameters mThumbnailCacheParameters[] = new ImageCacheParameters[] {new ImageCacheParameters("middle", 200, 400)};

	private ExecutorService mDownloaderTaskExecutor;
	
	/**
	 * Filled in the constructor, parallel to mThumbnailCacheParameters.
	 */
	ImageCache[] mThumbnailCache = new ImageCache[mThumbnailCacheParameters.length];
	
	/**
	 * Shared by all download threads and reset when the network changes.
	 */
	private ApiHttpClient mThumbnailHttpClient = new ApiHttpClient();

	public ImageCacheDownloader(){
		float heapModulus = utils.getHeapModulus();
		
		for (int i = 0; i < mThumbnailCacheParameters.length; ++i) {
			// Both thresholds are scaled by the heap modulus and truncated to int, so a threshold
			// of 200 with a modulus of 1.5 becomes 300.
			mThumbnailCache[i] = new ImageCache(
					mThumbnailCacheParameters[i].mThumbnailCacheName,
					mThumbnailCacheParameters[i].mThumbnailCacheName,
					(int) (mThumbnailCacheParameters[i].mThumbnailCacheMemoryThreshold * heapModulus),
					(int) (mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold * heapModulus),
					false);
		}
				
		// Runs on another thread, so the constructor returns before disk cleanup finishes and the
		// caches may already be in use meanwhile.
		doThumbnailCacheLimit();
		
		int processExcutorSizeByDevice = utils.getProcessExcutorSizeByDevice();
		
		//计算一个process的线程数
        if (MIN_DOWNLOAD_TASKEXECUTOR_NUMBER < (processExcutorSizeByDevice * Runtime.getRuntime().availableProcessors())) {
            // For example, a device size of 2 on 4 processors gives 8 threads; a product of 2 or
            // less keeps the floor of 2.
            mDownloaderTaskExecutorNumber = (processExcutorSizeByDevice * Runtime.getRuntime().availableProcessors());
        }
        
    	mDownloaderTaskExecutor = Executors.newFixedThreadPool(mDownloaderTaskExecutorNumber);

	}
	/**
	 * Get bitmap from cache 
	 * @param imageUrl
	 * @param cacheType
	 * @return the cached bitmap
	 */
	public Bitmap getThumbnail(String imageUrl, int cacheType) {
		// An out-of-range cacheType throws ArrayIndexOutOfBoundsException.
		return mThumbnailCache[cacheType].getThumbnail(imageUrl);
	}
	
	/**
	 * Judge whether cached files exist
	 * 
	 * @param bitmapUrl
	 * @param cacheType
	 * @return true if a non-empty cache file exists
	 */
	public boolean checkThumbnailExist(String bitmapUrl, int cacheType) {
		// A null URL or a zero-length file counts as not cached.
		boolean willCache = false;
		
		if (null != bitmapUrl) {
			String mediaInfoLocalPath = mThumbnailCache[cacheType].getCachePath(bitmapUrl);
			File mediaInfoLocalFile = new File(mediaInfoLocalPath);
			
			if (mediaInfoLocalFile.exists() && mediaInfoLocalFile.isFile() && mediaInfoLocalFile.length() > 0) {//pic exist
				willCache = true;
			}
		}
	
		return willCache;
	}
	
	/**
	 * Put pic to cache
	 * @param bitmap
	 * @param imgUrl
	 * @param cacheType
	 */
	public void putThumbnail(Bitmap bitmap, String imgUrl, int cacheType) {	
		mThumbnailCache[cacheType].putThumbnail(imgUrl, bitmap);
	}
	

	/**
	 * do the cache limit
	 */
	protected void doThumbnailCacheLimit() {

		// Persistence is started from inside this worker, so saveAll always begins after every
		// cache has finished cleanDisc.
		TemporaryThreadManager.getInstance().start(
				new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < mThumbnailCache.length; ++i) {
							//clear files for expired or oversize
							mThumbnailCache[i].cleanDisc();
						}
						
						doThumbnailCacheLimitDataPersistance();
					}
				});
	}

	/**
	 * do the mThumbnail cache data persistance
	 */
	public void doThumbnailCacheLimitDataPersistance() {

		// Returns at once; saving happens on a temporary thread.
		TemporaryThreadManager.getInstance().start(
				new Runnable() {
					@Override
					public void run() {
						for (int i = 0; i < mThumbnailCache.length; ++i) {
							mThumbnailCache[i].saveAll();
						}
					}
				});
	}
	

	public int getThumbnailTaskExecutorNumber() {
		return mDownloaderTaskExecutorNumber;
	}

	/**
	 * Results reach the caller through the request's listeners via requestCallDone, not only
	 * through the returned Future.
	 */
	public Future fetch(Request request) {
		Callable<Request> call = newRequestCall(request);
    	
    	Future future = null;
    	
    	if (null != call) {
            future = mDownloaderTaskExecutor.submit(call);
    	}

    	return future;
	}

	/**
     * Indicate that a download has been finished.
     * 0 means success, 2 means failure.
     */
    final void requestCallDone(Request request, int requestDoneType) {
        // Codes 0 and 2 are both forwarded unchanged to the listeners; any other code is ignored.
        switch (requestDoneType) {
        case 0:
        	request.doRequestDoneForListeners(requestDoneType);
            break;
        case 2:
        	request.doRequestDoneForListeners(requestDoneType);
            break;
        default:
            // No action
        }
    }


    /**
     * Create a task to load an image in the background.
     *
     * @param request    the request which wants to load an image
     * @return the task that loads the image
     */
    private Callable newRequestCall(Request request) {
        return new ImageCacheLoadTask(this, request);
    }
    
    /**
     * start to download image, resuming from the temp file if there is one
     * 
     * @param imageUrl
     * @param imageUrlWithParam
     * @return the result code of the download
     */
	final int downloadImageResuming(Request requestCall, String imageUrl,
			String imageUrlWithParam, int cacheType, ByteArrayOutputStream baos) {

		// Result codes: 0 success, 102 connect timeout, 103 socket timeout, 104 other I/O error,
		// 106 other exception, 105 on a ClientProtocolException, plus the codes from
		// decodeDownloadResumingResponse.
		int retCode = 105;
		HttpClient httpClient = mThumbnailHttpClient.getHttpClient();
		HttpGet httpGet = new HttpGet(imageUrlWithParam);
		// Stored on the request so code holding the request can reach the in-flight HttpGet.
		requestCall.httpGet = httpGet;

		long resumePos = 0;

		String imageThumbnailLocalPath = mThumbnailCache[cacheType]
				.getCacheTmpPath(imageUrl);
		
		//the size of the partially downloaded temp file is the resume position
		resumePos = mThumbnailCache[cacheType]
				.getFileSizeForPath(imageThumbnailLocalPath);
	
		// A 3000-byte temp file sends "bytes=3000-", asking the server for the rest only.
		httpGet.addHeader("Range", "bytes=" + resumePos + "-");

		retCode = 105;

		try {

			HttpResponse response = httpClient.execute(httpGet);
			
			retCode = decodeDownloadResumingResponse(imageUrl, cacheType, response, resumePos, baos);

		} catch (ClientProtocolException cpe) {
		} catch (IOException ioe) {
			if (ioe instanceof ConnectTimeoutException) {
				retCode = 102;
			} else if (ioe instanceof SocketTimeoutException) {
				retCode = 103;
			} else {
				retCode = 104;
			}
		}catch (Exception e) {
			// Only this branch aborts the request; the I/O branches just classify the error.
			httpGet.abort();
			retCode = 106;
		}

		return retCode;
	}
	
	/**
	 * Returns 111 for a null response, 112 for a bad range, incomplete data or a non-200/206
	 * status, 113 for a read failure, 114 for complete data that must not be cached, and 0 when
	 * the full image was written to the final cache path.
	 */
	private int decodeDownloadResumingResponse(String imageUrl, int cacheType, HttpResponse response, long resumePos, ByteArrayOutputStream baos){
		
		int statusCode;
		boolean rangeSupport = false;
		boolean noCacheOrNoStore = false;
		
		int confirmedRangeStart = 0;
		int contentLength = 0;
		
		int retCode = 105;

		if (null == response) {
			return 111;		
		}

		String imageThumbnailLocalPath = mThumbnailCache[cacheType].getCacheTmpPath(imageUrl);
		String imageThumbnailFinalLocalPath = mThumbnailCache[cacheType].getCachePath(imageUrl);

		statusCode = response.getStatusLine().getStatusCode();

		// Only 200 and 206 bodies are read.
		if (HttpStatus.SC_OK == statusCode || HttpStatus.SC_PARTIAL_CONTENT == statusCode) {
			Header[] headers = response.getAllHeaders();
			for (Header header : headers) {
				if ("Content-Range".toLowerCase().equals(
						header.getName().toLowerCase())) {
					rangeSupport = true;
					// Takes the text between "bytes " and the first "-", so "bytes
					// 3000-9999/10000" gives 3000; a start that differs from the requested offset
					// discards the temp file and drains the body.
					confirmedRangeStart = Integer.valueOf(  header.getValue().substring(header.getValue().indexOf("bytes ") + "bytes ".length(), header.getValue().indexOf("-")));
					
					if(confirmedRangeStart != resumePos){
						//delete file, range is not sound
						mThumbnailCache[cacheType].deleteFileForPath(imageThumbnailLocalPath);
						consumeResponseEntity(response);
						return 112;
					}
				}
				
				if ("Content-Length".toLowerCase().equals(
						header.getName().toLowerCase())) {
					// This is the length of the body actually sent, so the full image size is the
					// range start plus this.
					contentLength = Integer.valueOf(header.getValue());
				}

				if ("Cache-Control".toLowerCase().equals(
						header.getName().toLowerCase())) {					
					// Compared against the whole header value, so only a value that is exactly
					// no-cache or no-store sets the flag.
					if(header.getValue().toLowerCase().equals("no-cache")){
						noCacheOrNoStore = true;
					}else if(header.getValue().toLowerCase().equals("no-store")){
						noCacheOrNoStore = true;
					}
				}
			}

			InputStream inputStream = null;
			HttpEntity entity = null;

			try {

				entity = response.getEntity();
				inputStream = entity.getContent();

				byte[] readBuffer = new byte[1024];
				int bytesRead = 0;
				int basePos = 0;

				// When resuming, the server must echo Content-Range; otherwise the temp bytes
				// cannot be trusted to line up and are dropped, so the next attempt starts from 0.
				if (0 != resumePos) {
					
					if (rangeSupport) {

						byte[] partialRangeData = mThumbnailCache[cacheType].readDataForPath(
								imageThumbnailLocalPath);

						if (null == partialRangeData) {
							
							mThumbnailCache[cacheType].deleteFileForPath(imageThumbnailLocalPath);
							return 112;	
						} else {
							basePos = partialRangeData.length;
							// The temp bytes go first so that baos ends up holding the whole image
							// in order.
							baos.write(partialRangeData, 0, basePos);
						}

					}else{
						//delete file, range is not sound
						mThumbnailCache[cacheType].deleteFileForPath(imageThumbnailLocalPath);
						return 112;
					}
				} else {
					resumePos = 0;
				}

				while (-1 != (bytesRead = inputStream.read(readBuffer, 0, readBuffer.length))) {
					resumePos += bytesRead;

					baos.write(readBuffer, 0, bytesRead);
				}
				
				baos.flush();
				
				// Resuming at 3000 with a Content-Length of 7000 needs exactly 10000 bytes in baos
				// to count as complete.
				if(baos.size() == confirmedRangeStart + contentLength){
					//deal with the pic stream in baos
					byte[] picData = baos.toByteArray();
					//delete the temp file
					mThumbnailCache[cacheType].deleteFileForPath(imageThumbnailLocalPath);
					// With code 114 the bytes stay in baos, so the caller can still decode them
					// without caching.
					if(!noCacheOrNoStore){
						//write the complete data to the final file
						mThumbnailCache[cacheType].writeFileForPath(imageThumbnailFinalLocalPath, picData);				
						retCode = 0;
					}else{
						//complete, but must not be cached
						retCode = 114;
					}
				}else{
					//pic data is not complete, keep it in the temp file for resuming
					if(!noCacheOrNoStore){
						// The saved length becomes the Range offset of the next attempt.
						mThumbnailCache[cacheType].writeFileForPath(imageThumbnailLocalPath, baos.toByteArray());			
					}
					retCode = 112;
				}

			} catch (Exception e) {
				
				// Keeps what was read before the failure so a later attempt can resume from it.
				if(baos != null && !noCacheOrNoStore){
					mThumbnailCache[cacheType].writeFileForPath(imageThumbnailLocalPath, baos.toByteArray());
				}
				retCode = 113;
			} finally {
				// Also runs for the early 112 returns inside the try, so the stream is closed on
				// those paths too.
				if (null != inputStream) {
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
				if (null != entity) {
					try {
						entity.consumeContent();
					}catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Any other status is treated as an incomplete download.
			retCode = 112;
		}

		return retCode;
	}
	
	/**
	 * Drains the body so the connection can be released for reuse.
	 */
	private void consumeResponseEntity(HttpResponse response) {
		HttpEntity entity = response.getEntity();
		if (null != entity) {
			try {
				entity.consumeContent();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

    public void onNetworkChanged(APN apn) {
    	mThumbnailHttpClient.reset();
    }


	public void onMemoryWarning() {
		// Only the first cache is cleared; this is also the out-of-memory path of the load task.
		mThumbnailCache[0].clearThumbnailCache();
	}

    public void releasePartMemory(){
    	// Halves only the first cache.
    	mThumbnailCache[0].clearPercentCache(0.5f);
    }

    
}
