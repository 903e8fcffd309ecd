/*
 * An AsyncTask that downloads several URLs one after another into matching target paths.
 * doInBackground runs each prepared request in order through makeRequestWithRetries and
 * handleResponse. FileEntityHandler writes each body to disk and calls back into callBack for
 * progress. Every event is passed through publishProgress with a command code first, and
 * onProgressUpdate forwards it to the FileDownloadFinishCallBack on the UI thread. The task adds
 * itself to a shared active-handler collection at start and removes itself on failure or after the
 * last file succeeds. failurePublished keeps one error from being reported twice on its way up
 * through nested catches.
 */
package com.tencent.update.http.file;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import com.nostra13.universalimageloader.utils.L;
import com.tencent.update.frame.UserStopException;
import com.tencent.update.http.download.DownloadThreadPoolUtil;

import java.io.File;
import java.io.IOException;
import java.net.UnknownHostException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * 支持多url的文件下载任务
 * 
 * @param <T>
 *          下载结果类型
 */

public class HttpFilesHandler<T> extends AsyncTask<Object, Object, Object> implements FileProgressCallBack {

  private static final String TAG = HttpFilesHandler.class.getSimpleName();

  // Sent when the file transfer has started
  private static final int UPDATE_START = 1;
  // Sent in the file transfer progress runtime
  private static final int UPDATE_LOADING = 2;
  // Sent if the request fails
  private static final int UPDATE_FAILURE = 3;
  // Sent when complete successfully
  private static final int UPDATE_SUCCESS = 4;

  /**
   * Holds the stop flag; stop() and isStop() delegate to it, so stopping takes effect inside the
   * copy loop.
   */
  private final FileEntityHandler mFileEntityHandler;
  private final AbstractHttpClient client;
  private final HttpContext context;
  private final FileDownloadFinishCallBack<T> callback;

  private int executionCount = 0;

  private String[] downloadUrl;
  /**
   * Null until doInBackground receives the target paths; index i here pairs with request i.
   */
  private String[] targetUri = null;
  private String charset;
  private boolean isResume = true;
  // 防止频繁的回调，导致ui卡住
  private long time;
  private int mPriority = Thread.NORM_PRIORITY;
  // 已经发送过失败回调
  private boolean failurePublished = false;

  /**
   * Number of URLs. A success whose index equals fileCount - 1 marks the whole task as finished.
   */
  int fileCount = 1;

  // 构造函数，非对象复制式使用
  public HttpFilesHandler(String[] url, AbstractHttpClient client, HttpContext context,
      FileDownloadFinishCallBack<T> callback, String charset, boolean isResume) {
    this.mFileEntityHandler = new FileEntityHandler();
    this.downloadUrl = url;
    // A null url array fails here, because its length sets fileCount.
    this.fileCount = downloadUrl.length;

    this.client = client;
    this.context = context;
    this.callback = callback;
    this.charset = charset;
    this.isResume = isResume;
  }

  private void setPrority(int priorityValue) {
    mPriority = priorityValue;
  }

  /**
   * Sends request index once and hands the response to handleResponse. Each catch either returns
   * or sets retry to false, so the loop never makes a second attempt. A cancelled task returns
   * without sending anything.
   */
  private void makeRequestWithRetries(HttpUriRequest request, int index) throws IOException {
    boolean retry = true;
    IOException cause = null;
    File dlFile = new File(targetUri[index]);
    // 断点续传模式下删除已存在的目标文件
    if (isResume && targetUri != null && dlFile.isFile() && dlFile.exists()) {
      dlFile.delete();
    }
    while (retry) {
      try {
        if (!isCancelled()) {
          HttpResponse response = client.execute(request, context);
          if (!isCancelled()) {
            handleResponse(response, index);
          }
        }
        return;

      } catch (UserStopException e) {
        L.d("", "Userstop?" + e.getMessage());
        cause = e;
        retry = false;
        break;
      } catch (UnknownHostException e) {
        // Returns without throwing and without setting failurePublished, so doInBackground goes on
        // to the next file.
        publishProgress(UPDATE_FAILURE, e, 0, "unknownHostException：can't resolve host");
        return;
      } catch (IOException e) {
        cause = e;
        retry = false;
        // handleResponse sets the flag before it throws, so its own failure is not published a
        // second time here.
        if (!failurePublished) {
          failurePublished = true;
          publishProgress(UPDATE_FAILURE, cause, 0, e.getMessage());
        }
      } catch (NullPointerException e) {
        cause = new IOException("NPE in HttpClient" + e.getMessage());
        retry = false;
      } catch (Exception e) {
        cause = new IOException("Exception" + e.getMessage());
        retry = false;
      }
    }
    if (cause != null) {
      throw cause;
    } else {
      throw new IOException("未知网络错误");
    }
  }

  /**
   * 设置当前线程优先级
   * 
   * @param prority
   *          优先级
   */
  public void setCurrentThreadPriority(int prority) {
    Thread thread = Thread.currentThread();
    thread.setPriority(prority);
  }

  @Override
  protected Object doInBackground(Object... params) {
    // Expected params: [0] HttpUriRequest[], [1] target paths, [2] resume flag. Targets and flag
    // are taken only when exactly three are given, but params[0] is read in every case.
    if (params != null && params.length == 3) {
      this.targetUri = (String[]) params[1];
      this.isResume = (Boolean) params[2];
    }
    DownloadThreadPoolUtil.filterDowloadThreadPool.activeHandlers.add(HttpFilesHandler.this);
    L.d("HttpFilesHandler", "HttpFilesDownload begin -->");
    // Pool threads are reused, so the priority is set back to NORM_PRIORITY before returning.
    setCurrentThreadPriority(mPriority);
    try {

      publishProgress(UPDATE_START);

      int i = 0;

      // The first IOException ends the loop, so the later files are not attempted.
      for (HttpUriRequest request : (HttpUriRequest[]) params[0]) {
        L.d("HttpFilesHandler", "downloadfile begin-->" + targetUri[i]);
        makeRequestWithRetries(request, i);
        L.d("HttpFilesHandler", "downloadfile finish-->" + targetUri[i]);
        i++;
      }

    } catch (IOException e) {
      L.d("HttpFilesHandler", "Userstop" + e.getMessage());
      if (!failurePublished) {
        publishProgress(UPDATE_FAILURE, e, 0, e.getMessage());
      }
    } catch (Exception e) {
      L.d("HttpFilesHandler", "otherException" + e.getMessage());
      publishProgress(UPDATE_FAILURE, e, 0, e.getMessage());
    }
    setCurrentThreadPriority(Thread.NORM_PRIORITY);
    return null;
  }

  @Override
  protected void onProgressUpdate(Object... values) {
    // The code arrives as an Object. Layouts: SUCCESS (body, index), FAILURE (throwable, code,
    // message), LOADING (total, current, index).
    int command = Integer.valueOf(String.valueOf(values[0]));

    switch (command) {
    case UPDATE_SUCCESS:
      if (callback != null) {
        callback.onSuccess((T) values[1], (Integer) values[2]);
        // With 3 URLs, the handler is removed only when the success for index 2 arrives.
        if ((Integer) values[2] == fileCount - 1) {
          // 结束的时候清除本身
          try {
            DownloadThreadPoolUtil.filterDowloadThreadPool.activeHandlers.remove(HttpFilesHandler.this);
          } catch (Exception e) {
          }
        }
      }
      break;

    case UPDATE_FAILURE:
      // Removal goes through equals, which compares first URLs.
      try {
        DownloadThreadPoolUtil.filterDowloadThreadPool.activeHandlers.remove(this);
      } catch (Exception e) {
      }
      if (callback != null) {
        callback.onFailure((Throwable) values[1], (Integer) values[2], (String) values[3]);
      }
      break;
    case UPDATE_START:
      if (callback != null) {
        callback.onStart();
      }
      break;
    case UPDATE_LOADING:
      if (callback != null) {
        callback.onLoading(Long.valueOf(String.valueOf(values[1])), Long.valueOf(String.valueOf(values[2])),
            (Integer) values[3], fileCount);
      }
      break;
    }
    super.onProgressUpdate(values);
  }

  /**
   * 是否已停止文件下载
   */
  public boolean isStop() {
    return mFileEntityHandler.isStop();
  }

  public void stop() {
    mFileEntityHandler.setStop(true);
  }

  private void handleResponse(HttpResponse response, int index) throws IOException {
    StatusLine status = response.getStatusLine();
    // Codes below 300 count as success. Without target paths the body is not read, but success is
    // still published with a null result.
    if (status.getStatusCode() < 300) {
      try {
        HttpEntity entity = response.getEntity();
        Object responseBody = null;
        if (entity != null) {
          // Resets the throttle clock at the start of each file, so rate-limited progress is timed
          // from this body's start.
          time = SystemClock.uptimeMillis();

          if (targetUri != null) {
            responseBody = mFileEntityHandler.handleEntity(entity, this, targetUri[index], isResume, index);
          }
        }
        publishProgress(UPDATE_SUCCESS, responseBody, index);

      } catch (Exception e) {
        failurePublished = true;
        // Entity errors reach the callback with code -101. They are then rethrown as an
        // IOException that makeRequestWithRetries passes up without publishing again.
        publishProgress(UPDATE_FAILURE, e, -101, e.getMessage());
        throw new IOException("HandleEntity Exception");
      }
    } else {
      String errorMsg = "response status error code:" + status.getStatusCode();
      // Status 416 (range not satisfiable) in resume mode gets an extra hint that the file may
      // already be complete.
      if (status.getStatusCode() == 416 && isResume) {
        errorMsg += " \n maybe you have download complete.";
      }
      HttpEntity errorEntity = response.getEntity();
      if (errorEntity != null) {
        // Reads the error body to the end so the connection can be released before the exception
        // is thrown.
        errorEntity.consumeContent();
      }
      failurePublished = true;
      publishProgress(UPDATE_FAILURE, new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()),
          status.getStatusCode(), errorMsg);
      throw new IOException("StatusCode Error:" + status.getStatusCode());
    }
  }

  /**
   * Two handlers are equal when their first URLs match. Any other object is compared by identity,
   * and an empty or null URL array never equals another handler.
   */
  @Override
  public boolean equals(Object o) {
    boolean sameAsString = super.equals(o);
    if (o instanceof HttpFilesHandler) {
      if (downloadUrl == null || downloadUrl.length == 0) {
        return false;
      }
      if (((HttpFilesHandler<?>) o).downloadUrl == null || ((HttpFilesHandler<?>) o).downloadUrl.length == 0) {
        return false;
      }
      return TextUtils.equals(this.downloadUrl[0], ((HttpFilesHandler<?>) o).downloadUrl[0]);
    } else {
      return sameAsString;
    }
  }

  public String[] getDownloadUrl() {
    return this.downloadUrl;
  }

  @Override
  public void callBack(long contentLen, long progress, boolean mustNoticeUI, int index) {
    if (callback != null && callback.isProgress()) {
      if (mustNoticeUI) {
        publishProgress(UPDATE_LOADING, contentLen, progress, index);
        return;
      }
      long way = SystemClock.uptimeMillis();
      if ((way - time) >= callback.getRate()) {
        time = way;
        publishProgress(UPDATE_LOADING, contentLen, progress, index);
      }
    }
  }

  /**
   * 获得一个AsyncTask对象的拷贝对象，这个拷贝对象可以立即执行。
   * 
   * @param httpHandler
   *          被拷贝的对象
   */
  public static HttpFilesHandler<File> newInstanceAsyncTask(HttpFilesHandler<File> httpHandler) {
    // An AsyncTask runs only once, so a retry needs a fresh copy. Target paths and priority are
    // not copied; execute supplies the paths again.
    return new HttpFilesHandler<File>(httpHandler.getDownloadUrl(), httpHandler.getClient(), httpHandler.getContext(),
        httpHandler.getCallback(), httpHandler.getCharset(), httpHandler.isResume());
  }

  public boolean isResume() {
    return isResume;
  }

  public void setResume(boolean isResume) {
    this.isResume = isResume;
  }

  public String getCharset() {
    return charset;
  }

  public void setCharset(String charset) {
    this.charset = charset;
  }

  public AbstractHttpClient getClient() {
    return client;
  }

  public HttpContext getContext() {
    return context;
  }

  public void setDownloadUrl(String[] downloadUrl) {
    this.downloadUrl = downloadUrl;
  }

  public FileDownloadFinishCallBack<T> getCallback() {
    return callback;
  }
}
