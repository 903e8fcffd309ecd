/*
 * A download runs as an AsyncTask. doInBackground executes the request, checks the status, and
 * writes the body to the target path through FileEntityHandler, announcing each step with
 * publishProgress. onProgressUpdate then turns these steps into callback calls on the UI thread.
 * The task sits in the shared pool's activeHandlers from its start until a success or failure
 * update is delivered. The url and charset are only carried into copies made by
 * newInstanceAsyncTask.
 */
package com.tencent.update.http.file;

import android.os.AsyncTask;
import android.os.SystemClock;

import com.tencent.update.frame.UserStopException;
import com.tencent.update.http.download.DownloadThreadPoolUtil;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Downloads one url to a file, the one-file form of HttpFilesHandler. Executed with the params
 * (HttpUriRequest, String target path, Boolean resume); reports start, progress, success (the
 * File) and failure to its FileDownloadFinishCallBack on the UI thread.
 */
public class HttpFileHandler<T> extends AsyncTask<Object, Object, Object> implements FileProgressCallBack {

  /**
   * These command codes travel as values[0] of publishProgress, and onProgressUpdate switches on
   * them.
   */
  private static final int UPDATE_START = 1;
  private static final int UPDATE_LOADING = 2;
  private static final int UPDATE_FAILURE = 3;
  private static final int UPDATE_SUCCESS = 4;

  private final FileEntityHandler mFileEntityHandler = new FileEntityHandler();
  private final String downloadUrl;
  private final AbstractHttpClient client;
  private final HttpContext context;
  private final FileDownloadFinishCallBack<T> callback;
  private final String charset;
  private boolean isResume;
  private String targetUri;
  /**
   * Uptime, in milliseconds, of the last progress update; callBack uses it for throttling.
   */
  private long time;

  public HttpFileHandler(String url, AbstractHttpClient client, HttpContext context,
      FileDownloadFinishCallBack<T> callback, String charset, boolean isResume) {
    this.downloadUrl = url;
    this.client = client;
    this.context = context;
    this.callback = callback;
    this.charset = charset;
    this.isResume = isResume;
  }

  public void setCurrentThreadPriority(int prority) {
    Thread.currentThread().setPriority(prority);
  }

  @Override
  protected Object doInBackground(Object... params) {
    targetUri = (String) params[1];
    // The resume flag from params replaces the constructor's value. A missing or mistyped param
    // throws.
    isResume = (Boolean) params[2];
    DownloadThreadPoolUtil.elementDowloadThreadPool.activeHandlers.add(this);
    publishProgress(UPDATE_START);
    try {
      HttpResponse response = client.execute((HttpUriRequest) params[0], context);
      // A task cancelled while the request ran returns with no further update.
      if (isCancelled()) {
        return null;
      }
      StatusLine status = response.getStatusLine();
      // Any status of 300 or above, redirects included, counts as failure. The body is consumed to
      // release the connection, and the status is passed as the error code, so a 404 is reported
      // with code 404.
      if (status.getStatusCode() >= 300) {
        HttpEntity errorEntity = response.getEntity();
        if (errorEntity != null) {
          errorEntity.consumeContent();
        }
        publishProgress(UPDATE_FAILURE, new HttpResponseException(status.getStatusCode(), status.getReasonPhrase()),
            status.getStatusCode(), "response status error code:" + status.getStatusCode());
        return null;
      }
      HttpEntity entity = response.getEntity();
      // Starts the throttle clock as the body begins.
      time = SystemClock.uptimeMillis();
      // A response with no entity is reported as success with a null result.
      Object result = entity == null ? null : mFileEntityHandler.handleEntity(entity, this, targetUri, isResume, 0);
      publishProgress(UPDATE_SUCCESS, result);
    } catch (UserStopException e) {
      // A user stop is reported with code -101 and any other IO error with code 0. The subclass
      // catch has to come first, or Java rejects the later branch as unreachable.
      publishProgress(UPDATE_FAILURE, e, -101, e.getMessage());
    } catch (IOException e) {
      publishProgress(UPDATE_FAILURE, e, 0, e.getMessage());
    }
    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void onProgressUpdate(Object... values) {
    int command = (Integer) values[0];
    if (command == UPDATE_SUCCESS || command == UPDATE_FAILURE) {
      // Removal happens on the UI thread before the callback is checked, so it also happens when
      // there is no callback.
      DownloadThreadPoolUtil.elementDowloadThreadPool.activeHandlers.remove(this);
    }
    if (callback == null) {
      return;
    }
    switch (command) {
    case UPDATE_START:
      callback.onStart();
      break;
    case UPDATE_LOADING:
      // Progress is passed as total length, bytes done, then 0 and 1.
      callback.onLoading((Long) values[1], (Long) values[2], 0, 1);
      break;
    case UPDATE_SUCCESS:
      callback.onSuccess((T) values[1], 0);
      break;
    case UPDATE_FAILURE:
      callback.onFailure((Throwable) values[1], (Integer) values[2], (String) values[3]);
      break;
    }
  }

  @Override
  public void callBack(long contentLen, long progress, boolean mustNoticeUI, int index) {
    if (callback != null && callback.isProgress()) {
      long now = SystemClock.uptimeMillis();
      // For example, with a rate of 500 ms and callbacks every 100 ms, about every fifth callback
      // is published; mustNoticeUI forces an update.
      if (mustNoticeUI || now - time >= callback.getRate()) {
        time = now;
        publishProgress(UPDATE_LOADING, contentLen, progress);
      }
    }
  }

  public void stop() {
    // This only sets the entity handler's stop flag. It does not cancel the task.
    mFileEntityHandler.setStop(true);
  }

  public FileDownloadFinishCallBack<T> getCallback() {
    return callback;
  }

  /** A fresh copy of a handler, for running it again (an AsyncTask runs only once). */
  public static <T> HttpFileHandler<T> newInstanceAsyncTask(HttpFileHandler<T> handler) {
    // Copies the resume flag as it stands now, which doInBackground may already have replaced from
    // its params.
    return new HttpFileHandler<T>(handler.downloadUrl, handler.client, handler.context, handler.callback,
        handler.charset, handler.isResume);
  }
}
