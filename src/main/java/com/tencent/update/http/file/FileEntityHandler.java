/*
 * Streams an HTTP entity's body into a file at a given path, either overwriting it or appending to
 * what is already there so a partial file can continue. Progress goes to a FileProgressCallBack
 * after each chunk. Another thread can set a stop flag through setStop. The flag is checked before
 * the stream is opened and before each read, and stopping before the expected length throws
 * UserStopException.
 */
package com.tencent.update.http.file;

import android.text.TextUtils;

import com.tencent.update.frame.UserStopException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;

/**
 * 主要对HttpEntity流生成文件
 */
public class FileEntityHandler {
  /**
   * Volatile so that a stop set on another thread is seen by the thread running the copy loop.
   */
  private volatile boolean mStop = false;

  public boolean isStop() {
    return mStop;
  }

  public void setStop(boolean mStop) {
    this.mStop = mStop;
  }

  public Object handleEntity(HttpEntity entity, FileProgressCallBack callback, String path, boolean isResume,
      int index) throws IOException {

    // A null, empty or blank path returns null without creating anything.
    if (TextUtils.isEmpty(path) || path.trim().length() == 0) {
      return null;
    }
    File resultFile = new File(path);
    if (!resultFile.exists()) {
      resultFile.createNewFile();
    }
    if (mStop) {
      return resultFile;
    }

    FileOutputStream outStream = null;
    try {
      long needWrite = 0; // 未下载完成的文件流从哪里开始写
      if (isResume) {
        // The bytes already on disk become the starting offset. For example, 4000 bytes on disk
        // plus a 6000-byte entity gives a contentLength of 10000.
        needWrite = resultFile.length();
        outStream = new FileOutputStream(path, true);
      } else {
        outStream = new FileOutputStream(path);
      }
      if (mStop) {
        return resultFile;
      }

      InputStream inputStream = entity.getContent();
      final long entityLength = entity.getContentLength();
      // An unknown length (negative) stays -1, so the loop reads until the stream ends.
      final long contentLength = entityLength < 0 ? -1 : entityLength + needWrite;
      if ((contentLength >= 0 && needWrite >= contentLength) || mStop) {
        return resultFile;
      }
      byte[] tmp = new byte[8192];

      while (!mStop && (contentLength < 0 || needWrite < contentLength)) {
        int l = inputStream.read(tmp, 0, 8192);
        if (l <= 0) {
          break;
        }
        outStream.write(tmp, 0, l);
        needWrite += l;
        callback.callBack(contentLength, needWrite, true, index);
      }
      // Sends a final report even when the loop read nothing.
      callback.callBack(contentLength, needWrite, true, index);
      //用户终止了下载应该抛出异常
      if (mStop && (contentLength < 0 || needWrite < contentLength)) {
        throw new UserStopException("USER_STOP");
      }
    } finally {
      if (outStream != null) {
        outStream.close();
      }
    }
    return resultFile;
  }

}
