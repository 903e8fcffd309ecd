/*
 * Downloads one file over HTTP GET into a temporary path and renames it to the final path only
 * when the written bytes hash to the expected MD5. run checks its fields and the network, opens
 * the connection, and hands the stream to writeStream, which copies, verifies and renames.
 * Afterwards run asks the shared OfflineThreadPool to stop, which shuts the pool down only if its
 * queue is empty.
 */
package com.tencent.ads.offline;

import android.text.TextUtils;

import com.tencent.ads.utility.AdCrypto;
import com.tencent.ads.utility.DeviceUtils;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    private String vid;
    private String url;
    private String finalPath;
    private String tempPath;
    private String expectedMd5;

    public DownloadTask(String vid, String finalPath, String tempPath, String url,
            String expectedMd5) {
        this.vid = vid;
        this.finalPath = finalPath;
        this.tempPath = tempPath;
        this.url = url;
        this.expectedMd5 = expectedMd5;
    }

    /**
     * Copies in 1024-byte chunks until end of stream or until the network check fails. If the
     * network is lost, the partial temp file will not match the MD5 and is never renamed. Read
     * errors are logged, and whatever was written is still checked below.
     */
    private void writeStream(InputStream in) {
        int total = 0;
        byte[] b = new byte[1024];
        File tempFile = new File(tempPath);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(tempFile);
            while (DeviceUtils.isNetworkAvailable()) {
                int count = in.read(b, 0, 1024);
                if (count == -1) {
                    break;
                }
                out.write(b, 0, count);
                total += count;
            }
        } catch (Throwable t) {
            SLog.w("download FAIL");
            t.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        SLog.d(vid + "--" + total + " " + expectedMd5);
        // A zero-byte result skips hashing entirely. expectedMd5 cannot be empty here because run
        // rejects empty values first, and the comparison ignores case.
        if (total > 0) {
            String downloadMd5 = AdCrypto.getFileMd5(tempFile);
            if (expectedMd5.equalsIgnoreCase(downloadMd5)) {
                SLog.d("downloadSUC!!!!");
                File finalFile = new File(finalPath);
                tempFile.renameTo(finalFile);
            }
        }
    }

    @Override
    public void run() {
        // 过滤 无效数据、媒体无网络不下载
        if (!Utils2.isHttpUrl(url) || TextUtils.isEmpty(finalPath) || TextUtils.isEmpty(vid)
                || TextUtils.isEmpty(expectedMd5) || TextUtils.isEmpty(tempPath)
                || !DeviceUtils.isNetworkAvailable()) {
            return;
        }
        URL urlObject = null;
        try {
            urlObject = new URL(url);
        } catch (Throwable t) {
            t.printStackTrace();
            return;
        }

        InputStream in = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) urlObject.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.connect();
            int rspCode = conn.getResponseCode();
            // Any status from 0 to 399 is read as a body; 4xx and 5xx responses end the task
            // without writing anything.
            if (rspCode >= 0 && rspCode < 400) {
                in = conn.getInputStream();
                writeStream(in);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 释放线程池
        OfflineThreadPool.getInstance().stop();
    }
}
