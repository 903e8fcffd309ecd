/*
 * Loads images for requests on a fixed thread pool. Each request looks first in an in-memory
 * cache, then in a cache file on disk, then fetches over HTTP or decodes a local "file:" path.
 * Network downloads can resume: a partial body kept in a temporary file sets the Range header of
 * the next request, and the new bytes are appended to it until the length the server declared is
 * reached. Results go back into the memory cache and, unless the server sends no-cache or
 * no-store, into the cache file. Each request that runs is finished by notifying its listeners on
 * the pool thread, with 0 for success or 2 for failure.
 */
package com.tencent.videopioneer.ona.imagecache;

import android.graphics.Bitmap;

import com.tencent.videopioneer.ona.imagecache.ImageCacheRequest.Request;
import com.tencent.videopioneer.ona.manager.TemporaryThreadManager;
import com.tencent.qqlive.ona.net.APN;
import com.tencent.videopioneer.ona.protocol.ApiHttpClient;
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
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;

/**
 * 图片网络下载类
 */
public class ImageCacheDownloader {
    public final static String TAG = "ImageCacheDownloader";

    /**
     * Floor for the pool size; the constructor can only raise it.
     */
    private static final int MIN_DOWNLOAD_TASKEXECUTOR_NUMBER = 2;

    /**
     * 当前系统多少线程来处理网络请求
     */
    private int mDownloaderTaskExecutorNumber = MIN_DOWNLOAD_TASKEXECUTOR_NUMBER;

    /**
     * 使用ExecutorService来处理
     */
    private ExecutorService mDownloaderTaskExecutor;
    /**
     * 把所有的缓存都装在数组里面
     */
    private ImageCache[] mThumbnailCache;
    /**
     * 当前使用的Http的Client的对象
     */
    private ApiHttpClient mThumbnailHttpClient;

    //当前只定义了一种图片缓存
    private static final ImageCacheParameters[] mThumbnailCacheParameters = {
            new ImageCacheParameters("middle", 200, 400),
    };

    /**
     * Builds the single cache, starts a background trim of it and then sizes the download pool.
     */
    public ImageCacheDownloader() {
        mThumbnailCache = new ImageCache[1];
        mThumbnailHttpClient = new ApiHttpClient();

        // Both thresholds are multiplied by this factor and truncated to int, e.g. a factor of 1.5
        // turns 200 and 400 into 300 and 600.
        float cacheFactor = DeviceUtils.getHeapModulus();
        // The bound 1 matches the one-element arrays; adding a cache type means growing both
        // arrays and the same bound in the two trim tasks.
        for (int i = 0; i < 1; i++) {
            mThumbnailCache[i] = new ImageCache(
                    mThumbnailCacheParameters[i].mThumbnailCacheName,
                    mThumbnailCacheParameters[i].mThumbnailCacheName,
                    (int) (mThumbnailCacheParameters[i].mThumbnailCacheMemoryThreshold * cacheFactor),
                    (int) (mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold * cacheFactor),
                    false);
        }

        // Must come after the loop, because the background task reads the entries of
        // mThumbnailCache.
        doThumbnailCacheLimit();

        //根据CPU个数和设备类型计算线程个数
        int threadPoolFactor = DeviceUtils.getProcessExcutorSizeByDevice();

        // The pool gets max(2, processors × factor) threads: 4 cores with factor 2 give 8, while 1
        // core with factor 1 stays at 2.
        if (mDownloaderTaskExecutorNumber < Runtime.getRuntime().availableProcessors() * threadPoolFactor) {
            mDownloaderTaskExecutorNumber = Runtime.getRuntime().availableProcessors() * threadPoolFactor;
        }

        // The size is fixed from here on; getThumbnailTaskExecutorNumber reports this same value.
        mDownloaderTaskExecutor = Executors.newFixedThreadPool(mDownloaderTaskExecutorNumber);
    }

    /**
     * 按照图片的类型来获取图片内容
     * @param url
     * @param type
     * @return
     */
    public Bitmap getThumbnail(String url, int type) {
        // type indexes the cache array, so only 0 is valid and any other value throws
        // ArrayIndexOutOfBoundsException; this lookup is memory only.
        return mThumbnailCache[type].getThumbnail(url);
    }

    /**
     * 检查图片是否存在
     * @param url
     * @param type
     * @return
     */
    public boolean checkThumbnailExist(String url, int type) {
        boolean result = false;
        // A null url gives false, and an existing but zero-length file also counts as absent.
        if (url != null) {
            String cachePath = mThumbnailCache[type].getCachePath(url);
            File pictureFile = new File(cachePath);
            if (pictureFile.exists() && pictureFile.isFile() && pictureFile.length() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 把图片缓存到内存里面
     * @param bitmap
     * @param url
     * @param type
     */
    public void putThumbnail(Bitmap bitmap, String url, int type) {
        // Memory only; nothing is written to disk here.
        mThumbnailCache[type].putThumbnail(url, bitmap);
    }

    /**
     * 搞一个任务去执行图片缓存的大小限制
     */
    protected void doThumbnailCacheLimit() {
        // The trim runs on another thread, so the caller returns before it finishes; caches whose
        // persistence threshold is 0 or less are skipped.
        TemporaryThreadManager.getInstance().start(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < 1; i++) {
                    if (mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold > 0) {
                        mThumbnailCache[i].doThumbnailCacheLimit();
                    }

                }
            }
        });
    }

    /**
     * 搞一个任务去删除缓存里面的数据
     */
    public void doThumbnailCacheLimitDataPersistance() {
        // Same skip rule as doThumbnailCacheLimit, but it calls the cache's data-persistence
        // routine instead of its trim.
        TemporaryThreadManager.getInstance().start(new Runnable() {

            @Override
            public void run() {
                for (int i = 0; i < 1; i++) {
                    if (mThumbnailCacheParameters[i].mThumbnailCachePersistanceThreshold > 0) {
                        mThumbnailCache[i].doThumbnailCacheLimitDataPersistance();
                    }
                }
            }
        });
    }

    /**
     * 获取到图片缓存线程池里面有多少线程
     * @return
     */
    public int getThumbnailTaskExecutorNumber() {
        return mDownloaderTaskExecutorNumber;
    }

    /**
     * 主要是搞一个Future
     * @param request
     * @return
     */
    public Future<Request> fetch(Request request) {
        // null is returned only when no callable is created; otherwise the Future resolves to the
        // same request object, after its listeners have been notified.
        Future<Request> future = null;
        //获取到真正做工作的Call
        Callable<Request> requestCall = newRequestCall(request);
        if (requestCall != null) {
            //开始获取图片信息
            future = mDownloaderTaskExecutor.submit(requestCall);
        }

        return future;
    }

    /**
     * 通知每个请求回调它的监控者来实现请求的完成
     * @param requestLocal
     * @param requestStat 0为成功，2为失败
     */
    private void requestCallDone(Request requestLocal, int requestStat) {
        // Codes other than 0 and 2 notify nobody.
        switch (requestStat) {
            case 0:
                requestLocal.doRequestDoneForListeners(requestStat);
                break;
            case 2:
                requestLocal.doRequestDoneForListeners(requestStat);
                break;
        }
    }

    /**
     * 根据不同的请求的动作，来选择正确的动作
     * @param request
     * @return
     */
    private Callable<Request> newRequestCall(final Request request) {

        // The callable runs on a pool thread; every path past the first cancel check ends in the
        // finally block, which notifies listeners exactly once.
        return new Callable<Request>() {

            @Override
            public Request call() {
                //记录完成加载的时候，记录了队列的等待时间
                request.mQueueDelay = (int) (System.currentTimeMillis() - request.mBeginTime);

                Bitmap bitmap = null;
                // Path of the finished cache file, used both for the disk lookup and for deleting
                // the file when the load fails.
                String bitmapPath = mThumbnailCache[request.getType()].getCachePath(request.getUrl());

                ByteArrayOutputStream baos = null;
                //已取消的请求直接返回，不通知监听者
                if (request.isCancel) {
                    // Returning before the try skips the finally block, so no listener is called
                    // and no file is deleted.
                    return request;
                }
                try {
                    //首先到Session Cache里面去查看，如果有内容，则直接选择使用缓存内容
                    bitmap = mThumbnailCache[request.getType()].getThumbnail(request.getUrl());
                    //如果是网络获取图片
                    if (bitmap == null
                            || (null != bitmap && bitmap.isRecycled())) {

                        // A cancellation seen here leaves bitmap null, so the finally block
                        // deletes the cache files and reports failure (2) to listeners.
                        if (request.isCancel) {

                        } else {
                            //从Storage Cache里面获取到Bitmap的内容
                            bitmap = BitmapUtil.getBitmap(mThumbnailCache[request.getType()]
                                    .readDataForPath(bitmapPath));
                            //判断当前Bitmap的字节内容，并且进行相关的处理
                            if (bitmap != null) {
                                // A bitmap decoded from the disk file is put into memory so the
                                // next lookup skips the file read.
                                mThumbnailCache[request.getType()].putThumbnail(request.getUrl(),
                                        bitmap);
                            } else {
                                // As above, a cancellation noticed here ends as a reported
                                // failure.
                                if (request.isCancel) {

                                } else {
                                    //搞一个新的BitMap的内容，去进行图片下载
                                    if (request.getUrl().startsWith("http")
                                            || request.getUrl().startsWith("https")) {
                                        // The download collects here; it may start with a
                                        // previously saved partial body.
                                        baos = new ByteArrayOutputStream();
                                        // The URL is passed twice: the first picks the cache and
                                        // temporary file paths, the second is the address
                                        // requested.
                                        int retCode = downloadImageResuming(request, request.getUrl(),
                                                request.getUrl(), request.getType(), baos);
                                        //返回值为ERROR_HTTP_NONE，或为NOCACHE且有数据时，解码图片
                                        if (retCode == ImageCacheErrorCode.ERROR_HTTP_NONE || (retCode == ImageCacheErrorCode.ERROR_HTTP_RESPONSE_HTTP_NOCACHE && baos.size() > 0)) {
                                            // A no-cache result is decoded for this request but
                                            // kept out of memory, as it was also kept off disk.
                                            bitmap = BitmapUtil.getBitmap(baos.toByteArray());
                                            if (bitmap != null && retCode != ImageCacheErrorCode.ERROR_HTTP_RESPONSE_HTTP_NOCACHE) {
                                                //搞一个BITMAP的缓存在内存中
                                                mThumbnailCache[request.getType()].putThumbnail(
                                                        request.getUrl(), bitmap);
                                            }
                                        }

                                    } else if (request.getUrl().startsWith("file:")) {
                                        // substring(5) drops the "file:" prefix, e.g.
                                        // "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
                                        bitmap = BitmapUtil.decodeSampleFromFile(request.getUrl()
                                                .substring(5));
                                        if (bitmap != null) {
                                            //只需要加入到内存中即可， 不需要加入文件
                                            mThumbnailCache[request.getType()].putThumbnail(
                                                    request.getUrl(), bitmap);
                                        }

                                    }
                                }
                            }
                        }

                    }
                } catch (final Exception e) {
                    bitmap = null;
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    // The whole memory cache is cleared to free room, then the request is reported
                    // as failed.
                    onMemoryWarning();
                    bitmap = null;
                    e.printStackTrace();
                } finally {
                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // Queue delay is the time from mBeginTime to the start of call, and loading
                    // delay is the rest: begin at 1000 ms, call starts at 1300 and ends at 1800
                    // give 300 and 800 − 300 = 500.
                    if (bitmap != null) {
                        //取巧的方式来获取当前的延时加载的时间，其实就是简单时间差的计算
                        request.mLoadingDelay = (int) (System.currentTimeMillis() - request.mBeginTime)
                                - request.mQueueDelay;

                        request.mBitmap = bitmap;
                        //通知监听者请求成功
                        requestCallDone(request, 0);
                    } else {
                        //删除当前的图片缓存文件
                        mThumbnailCache[request.getType()].deleteFileForPath(bitmapPath);
                        //删除当前图片对应的缓存文件
                        String bitmapPathTmp = mThumbnailCache[request.getType()].getCacheTmpPath(request.getUrl());
                        // On failure, including a cancellation seen mid-way, both the cache file
                        // and the partial download file are removed, so no saved bytes remain for
                        // a later attempt to resume from.
                        mThumbnailCache[request.getType()].deleteFileForPath(bitmapPathTmp);
                        //通知监听者请求失败
                        requestCallDone(request, 2);
                    }

                }

                return request;
            }
        };
    }

    /**
     * 当前处理图片下载的详细方式，这里就是网络请求下载相关的代码
     * @param request 当前的请求信息，里面包含了httpget的Header信息
     * @param url 当前请求的URL信息
     * @param type 当前进行的类型 参考 ImageCache里面的类型信息
     * @param os 得到的byte内容数据
     * @return 从网络获取图片的错误码，参考ImageCacheErrorCode
     */
    private int downloadImageResuming(Request request, String url,
            String imageUrl, int type, ByteArrayOutputStream os) {
        //获取当前的一个Http的对象信息
        HttpClient client = mThumbnailHttpClient.getHttpClient();
        //开始创建一个HttpGet的内容 记录为ImageUrl内容
        HttpGet httpGet = new HttpGet(imageUrl);
        //把Http返回连接的对象传递进去
        request.httpGet = httpGet;
        //指定当前的缓存的方式
        String mDownloadUrlTmpPath = mThumbnailCache[type].getCacheTmpPath(url);
        //下载的文件大小
        long downLoadResumingSize = mThumbnailCache[type].getFileSizeForPath(mDownloadUrlTmpPath);
        //把内容设定到HTTPGET里面去
        httpGet.addHeader("Range", "bytes=" + downLoadResumingSize + "-");
        //指定当前的返回码数据
        int responseCode = ImageCacheErrorCode.ERROR_HTTP_CLENT_PROTOCOL_EXCEPTION;
        // The Range header asks for the bytes after those already saved, e.g. 7472 saved bytes
        // send "bytes=7472-". The code stays 105 when execute throws ClientProtocolException.
        try {
            //开始执行http的一个请求方式
            HttpResponse response = client.execute(httpGet);
            //返回中对当前的数据
            responseCode = decodeDownloadResumingResponse(url, type, response, downLoadResumingSize, os);
        } catch (ClientProtocolException e) {
            //保持ERROR_HTTP_CLENT_PROTOCOL_EXCEPTION
        } catch (IOException e) {
            // ConnectTimeoutException is tested first; any other IOException that is not a socket
            // timeout maps to 104.
            if (e instanceof ConnectTimeoutException) {
                responseCode = ImageCacheErrorCode.ERROR_HTTP_CONNECT_TIMEOUT;
            } else if (e instanceof SocketTimeoutException) {
                responseCode = ImageCacheErrorCode.ERROR_HTTP_SO_TIMEOUT;
            } else {
                responseCode = ImageCacheErrorCode.ERROR_HTTP_IO_EXCEPTION;
            }
        } catch (Exception e) {
            // Only this branch aborts the request before returning.
            httpGet.abort();
            responseCode = ImageCacheErrorCode.ERROR_HTTP_EXCEPTION;
        }
        return responseCode;
    }

    /**
     * 处理当前请求的HttpResponse的内容信息，包含URL，类型，返回的httpReponse内容以及从已经下载的大小,往一个os里面写内容
     * @param url
     * @param type
     * @param response
     * @param downLoadResumingSize
     * @param os
     * @return
     */
    private int decodeDownloadResumingResponse(String url, int type,
            HttpResponse response, long downLoadResumingSize,
            ByteArrayOutputStream os) {
        // Success and most failures return from inside the method, so ret is returned only for a
        // null response (111) or a failed read (113).
        int ret = ImageCacheErrorCode.ERROR_HTTP_NONE;
        //如果返回的值为空，则返回ERROR_HTTP_RESPONSE_NULL的错误码
        if (response == null) {
            ret = ImageCacheErrorCode.ERROR_HTTP_RESPONSE_NULL;
        } else {
            // Filled from the headers: Content-Range sets the resume flag and start offset,
            // Content-Length the body length, and Cache-Control the no-cache flag; missing headers
            // leave false or 0.
            boolean serverSuppportDownloadResuming = false;
            int serverContentRange = 0;
            int serverContentLength = 0;
            boolean isCacheControlNoCache = false;
            //获取缓存文件的地址信息
            String mDownloadUrlTmpPath = mThumbnailCache[type].getCacheTmpPath(url);
            //获取图片缓存信息
            String mDownLoadUrlPath = mThumbnailCache[type].getCachePath(url);
            //拿到当前的返回码
            int responseCode = response.getStatusLine().getStatusCode();
            //如果返回码是正常情况，则200或206.
            if (HttpStatus.SC_OK == responseCode || HttpStatus.SC_PARTIAL_CONTENT == responseCode) {
                //遍历所有的头信息
                Header[] heads = response.getAllHeaders();
                // Header names are matched case-insensitively; any status other than 200 or 206
                // has already returned 112.
                for (Header head : heads) {
                    //查看当前内容是否存在
                    if ("Content-Range".toLowerCase().equals(head.getName().toLowerCase())) {
                        // 有Content-Range说明服务器支持断点续传
                        serverSuppportDownloadResuming = true;
                        //checkRange代表byte范围的前缀
                        String checkRange = "bytes ";
                        int checkOffset = "bytes ".length();
                        //work to devide text like "Content-Range: bytes 7472-42505/42506"
                        //serverContentRange存储头部的begin取值，serverContentLength存储头部的clength内容。
                        int loc1 = head.getValue().indexOf(checkRange) + checkOffset;
                        // The offset is the text between "bytes " and the first "-": "bytes
                        // 7472-42505/42506" gives 7472, which must equal the saved size.
                        int loc2 = head.getValue().indexOf("-");
                        String temp = head.getValue().substring(loc1, loc2);
                        serverContentRange = Integer.valueOf(temp);
                        //如果当前Head取得得Range文件与当前服务器请求得大小不一致，则删除缓存，重新请求
                        if (serverContentRange != downLoadResumingSize) {
                            //删除临时文件
                            mThumbnailCache[type].deleteFileForPath(mDownloadUrlTmpPath);
                            // The unread body is consumed, so that the client releases the connection.
                            try {
                                response.getEntity().consumeContent();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            //标志为ERROR_HTTP_RESPONSE_HTTP_CODE
                            return ImageCacheErrorCode.ERROR_HTTP_RESPONSE_HTTP_CODE;
                        }
                    }
                    //获取Content-Length信息
                    if ("Content-Length".toLowerCase().equals(head.getName().toLowerCase())) {
                        //头部Http的长度
                        serverContentLength = Integer.valueOf(head.getValue());
                    }

                    // Only the exact values "no-cache" or "no-store" match; a combined value such
                    // as "no-cache, max-age=0" does not.
                    if ("Cache-Control".toLowerCase().equals(head.getName().toLowerCase())) {
                        //当前为不使用缓存
                        if (head.getValue().toLowerCase().equals("no-cache")
                                || head.getValue().toLowerCase().equals("no-store")) {
                            isCacheControlNoCache = true;
                        }
                    }
                }
            } else {
                //如果Http返回码为其他值，直接标志为ERROR_HTTP_RESPONSE_HTTP_CODE
                return ImageCacheErrorCode.ERROR_HTTP_RESPONSE_HTTP_CODE;
            }
            //网络请求实现
            InputStream is = null;
            HttpEntity entity = null;
            try {
                //获取当前的输入流
                entity = response.getEntity();
                is = entity.getContent();
                // The body is read in 1 KB chunks.
                byte[] buff = new byte[1024];
                long totalReader = 0;
                //读取缓存信息
                if (0 != downLoadResumingSize) {
                    // Saved bytes are copied into os first so it holds the image in order. A reply
                    // without Content-Range, such as a plain 200 with the whole body, drops the
                    // saved file and fails this attempt instead of mixing the two.
                    if (serverSuppportDownloadResuming) {
                        totalReader += downLoadResumingSize; //总刻度加上已经读取的部分
                        //读取读取文件里面的内容
                        byte[] downloadResumingBuf = mThumbnailCache[type].readDataForPath(mDownloadUrlTmpPath);
                        // An unreadable temporary file is deleted, so the next attempt does not
                        // resume from it.
                        if (downloadResumingBuf == null) {
                            //删除对应地址的缓存文件，否则会一直无法下载完成
                            mThumbnailCache[type].deleteFileForPath(mDownloadUrlTmpPath);
                            return ImageCacheErrorCode.ERROR_HTTP_RESPONSE_HTTP_CODE;
                        } else {
                            os.write(downloadResumingBuf, 0, downloadResumingBuf.length);
                        }
                    } else {
                        //不支持则删除对应地址的缓存文件，否则会一直无法下载完成
                        mThumbnailCache[type].deleteFileForPath(mDownloadUrlTmpPath);
                        return ImageCacheErrorCode.ERROR_HTTP_RESPONSE_HTTP_CODE;
                    }
                }

                // The loop is left only by a return or an exception.
                while (true) {
                    //读取HttpGet里面的内容
                    int len = is.read(buff, 0, buff.length);
                    //直接就结束当前的循环
                    if (-1 == len) {
                        //强制写入到当前的流里面去
                        os.flush();
                        // 数据长度与服务器声明的一致，说明下载完整
                        if (os.size() == serverContentLength + serverContentRange) {
                            // os holds the saved bytes plus this body, and the server declared its
                            // offset plus body length: 7472 saved, "bytes 7472-42505/42506" and
                            // Content-Length 35034 give 7472 + 35034 = 42506, a match. For a 200
                            // without Content-Range the offset is 0, so os must equal
                            // Content-Length.
                            byte[] retData = os.toByteArray();
                            //首先删除对应的缓存文件
                            mThumbnailCache[type].deleteFileForPath(mDownloadUrlTmpPath);
                            //允许缓存时才写入文件
                            if(!isCacheControlNoCache){
                                //写入文件
                                mThumbnailCache[type].writeFileForPath(mDownLoadUrlPath, retData);
                            }else{
                                // Under no-cache the complete image reaches the caller only
                                // through os; no file is kept.
                                return ImageCacheErrorCode.ERROR_HTTP_RESPONSE_HTTP_NOCACHE;
                            }

                            return ImageCacheErrorCode.ERROR_HTTP_NONE;
                        } else {
                            // A short body is saved to the temporary file so a later request can
                            // ask for the rest.
                            if(!isCacheControlNoCache) {
                                //未下载完整，写入临时文件以便断点续传
                                mThumbnailCache[type].writeFileForPath(mDownloadUrlTmpPath, os.toByteArray());
                            }
                            return ImageCacheErrorCode.ERROR_HTTP_RESPONSE_HTTP_CODE;
                        }
                    } else {
                        totalReader += len;
                        os.write(buff, 0, len);
                    }
                }
            } catch (Exception e) {
                // On a read error the bytes received so far are saved the same way before 113 is
                // returned.
                if (os != null) {
                    //写入临时文件
                    if(!isCacheControlNoCache) {
                        mThumbnailCache[type].writeFileForPath(mDownloadUrlTmpPath, os.toByteArray());
                    }
                }
                ret = ImageCacheErrorCode.ERROR_HTTP_RESPONSE_EXCEPTION;
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // This runs on every path through the try, including the early returns, so the
                // entity is always consumed.
                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return ret;
    }

    /**
     * 重置HttpClient内容
     * @param apn
     */
    public void onNetworkChanged(APN apn) {
        // The APN value is not used; any network change resets the client shared by all later
        // downloads.
        mThumbnailHttpClient.reset();
    }

    /**
     * 当内存过低的时候，需要清除掉缓存内容
     */
    public void onMemoryWarning() {
        // Only cache 0 exists, so this covers every cached type; it is also called when a load
        // hits OutOfMemoryError.
        mThumbnailCache[0].clearThumbnailCache();
    }

    /**
     * 释放一半的内存缓存
     */
    public void releasePartMemory() {
        // 0.5f is the fraction passed to the cache's partial clear.
        mThumbnailCache[0].clearPercentCache(0.5f);
    }
}
