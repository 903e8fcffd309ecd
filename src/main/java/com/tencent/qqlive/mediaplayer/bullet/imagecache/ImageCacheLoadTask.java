/*
 * Background task that turns a Request into a bitmap, trying the memory cache, then the final
 * cache file, then a download for http(s) URLs or a sampled decode for "file:" URLs. Cancellation
 * is checked before each slower step, and a cancelled request is returned without any callback.
 * Bitmaps from disk, local files or cacheable downloads are put into the memory cache. The outcome
 * is reported once through requestCallDone, and when no bitmap results both the final and temp
 * cache files are deleted so the next attempt starts over.
 */
package com.tencent.qqlive.mediaplayer.bullet.imagecache;

import android.graphics.Bitmap;

import com.tencent.qqlive.mediaplayer.bullet.imagecache.ImageCacheRequest.Request;
import com.tencent.qqlive.mediaplayer.bullet.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

class ImageCacheLoadTask implements Callable {
    private final ImageCacheDownloader downloader;
    private final Request request;

    ImageCacheLoadTask(ImageCacheDownloader downloader, Request request) {
        this.downloader = downloader;
        this.request = request;
    }

    @Override
    public Request call() {
		Bitmap bitmap = null;
		ByteArrayOutputStream baos = null;
		boolean reported = false;
		
		// Time spent waiting in the pool before this thread picked the request up.
		request.mQueueDelay = (int) (System.currentTimeMillis() - request.mBeginTime);

		String imageThumbnailFinalLocalPath = downloader.mThumbnailCache[request
				.getType()].getCachePath(request.getUrl());
		
		if (request.isCancel) {
			return request;
		}else{
	    	try {
	    		bitmap = downloader.mThumbnailCache[request.getType()].getThumbnail(request.getUrl());
	    		
	    		// A recycled bitmap is treated as a cache miss.
	    		if(bitmap == null || bitmap.isRecycled()){
	    			
	    			if (request.isCancel) {
						return request;
					}
	    			
	    			bitmap = utils.getBitmap(downloader.mThumbnailCache[request.getType()].readDataForPath(imageThumbnailFinalLocalPath));
	    			
	    			if(bitmap == null){		    				
		    			if (request.isCancel) {
							return request;
						}

	    				// The "http" prefix also matches https URLs.
	    				if (request.getUrl().startsWith("http") || request.getUrl().startsWith("https")) {

	    					baos = new ByteArrayOutputStream();
		    				
		    				int resultCode = downloader.downloadImageResuming(request, request.getUrl(), request.getUrl(), request.getType(), baos);
	    					
	    					// Code 114 data is decoded for display but kept out of the cache.
	    					if (resultCode == 0 || (resultCode == 114 && baos.size() > 0)) {
	    						//decode image	    						
	    						bitmap = utils.getBitmap(baos.toByteArray());

	    						//data marked no-cache or no-store is not put into the cache
	    						if (bitmap != null && resultCode != 114) {
	    							downloader.mThumbnailCache[request.getType()].putThumbnail(request.getUrl(), bitmap);
	    						}
	    					}
	    					
	    				}else if (request.getUrl().startsWith("file:")){
	    					// "file:/sdcard/a.jpg" is decoded from "/sdcard/a.jpg".
	    					bitmap = utils.decodeSampleFromFile(request.getUrl().substring("file:".length()));
	    					if (bitmap != null) {
	    						downloader.mThumbnailCache[request.getType()].putThumbnail(request.getUrl(), bitmap);
	    					}
	    				}
	    			}else{
	    				downloader.mThumbnailCache[request.getType()].putThumbnail(request.getUrl(), bitmap);
	    			}
	    		}
	    	} catch (OutOfMemoryError e) {
	    		// Frees the first memory cache before reporting failure.
	    		downloader.onMemoryWarning();
	    		downloader.requestCallDone(request, 2);
	    		reported = true;
	    		e.printStackTrace();
			} catch (Exception e) {
	    		downloader.requestCallDone(request, 2);
	    		reported = true;
	    		e.printStackTrace();
	    	}finally{
	    		
	    		if (baos != null) {
					try {
						baos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
	    		
	    		// The reported flag stops a second callback after the catch blocks have already
	    		// sent code 2.
	    		if (reported) {
	    			if (bitmap == null) {
	    				downloader.mThumbnailCache[request.getType()].deleteFileForPath(imageThumbnailFinalLocalPath);
	    				downloader.mThumbnailCache[request.getType()].deleteFileForPath(downloader.mThumbnailCache[request.getType()].getCacheTmpPath(request.getUrl()));
	    			}
	    		} else if (bitmap != null) {
	    			// Begin at 0, picked up at 50 ms and done at 300 ms gives a queue delay of 50
	    			// and a loading delay of 250.
	    			request.mLoadingDelay = (int) (System.currentTimeMillis() - request.mBeginTime) - request.mQueueDelay;
	                request.mBitmap = bitmap;

	                downloader.requestCallDone(request, 0);
				}else{
		    		// Reached when no source produced a bitmap, such as a failed download or a URL
		    		// with neither prefix.
		    		downloader.mThumbnailCache[request.getType()].deleteFileForPath(imageThumbnailFinalLocalPath);
		    		String imageThumbnailTempLocalPath = downloader.mThumbnailCache[request.getType()].getCacheTmpPath(request.getUrl());
		    		downloader.mThumbnailCache[request.getType()].deleteFileForPath(imageThumbnailTempLocalPath);

		    		downloader.requestCallDone(request, 2);
				}
					
	    	}
	    	
			return request;
		}
	}
    
}
