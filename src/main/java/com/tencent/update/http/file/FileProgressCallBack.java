package com.tencent.update.http.file;

/**
 * Progress counts bytes of the whole file, including any resumed prefix.
 */
public interface FileProgressCallBack {
  /**
   * @param contentLen
   *          内容总长度
   * @param progress
   *          当前进度
   * @param mustNoticeUI
   *          是否必须回调UI,用户可以根据需要不回调UI
   * @param index
   *          下载资源的索引
   */
  public void callBack(long contentLen, long progress, boolean mustNoticeUI, int index);

}
