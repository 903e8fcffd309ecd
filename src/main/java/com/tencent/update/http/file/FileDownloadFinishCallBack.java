package com.tencent.update.http.file;

/**
 * 文件下载回调
 */
public abstract class FileDownloadFinishCallBack<T> {
  /**
   * 是否开启返回进度的开关 默认情况下采用此开关
   */
  private boolean progress = true;
  /**
   * 更新频率 默认1秒更新一次
   */
  private int rate = 1000;

  /**
   * When false, no onLoading calls are made at all.
   */
  public boolean isProgress() {
    return progress;
  }

  /**
   * Minimum gap in milliseconds between throttled onLoading calls, measured with
   * SystemClock.uptimeMillis().
   */
  public int getRate() {
    return rate;
  }

  /**
   * 设置是否在下载时返回进度
   * 
   * @param progress
   *          是否返回进度
   * @param rate
   *          更新频率(毫秒)
   */
  public FileDownloadFinishCallBack<T> progress(boolean progress, int rate) {
    this.progress = progress;
    this.rate = rate;
    // Returns this so the call can be chained where the callback is created.
    return this;
  }

  /**
   * Runs on the UI thread before the first request is sent; does nothing by default.
   */
  public void onStart() {

  }

  /**
   * 下载失败
   * 
   * @param error
   *          错误信息
   */
  public abstract void onFailure(Throwable error, int statusCode, String errInfo);

  /**
   * 下载成功
   * 
   * @param t
   *          下载结果
   */
  public abstract void onSuccess(T t, int index);

  /**
   * @param total
   *          文件总字节数
   * @param current
   *          当前已下载字节数
   * @param index
   *          下在文件的索引
   */
  public abstract void onLoading(long total, long current, int index, int fileCount);

}
