/*
 * Runs one command exchange with the server as an HTTP POST on a worker thread and reports the
 * outcome as an integer code. run() checks its inputs, resolves the command id and picks the
 * target address, which comes from the server info or from NACManager's IP server when a name
 * lookup fails. It then encodes the JCE request, posts it, reads and decodes the response, and
 * passes a result code, with the decoded response on success, to onFinish. Callers set the
 * request, headers, listener and optionally the command id and auto flag before run() executes,
 * and cancelTask may be called from another thread. onFinish notifies the listener, reports
 * success or transport failure to NACManager, and on code 1015006 drives login refresh or a jump
 * to the login screen through the static failedNum shared by all tasks. The public log_* fields
 * record the server ip, command id, timings and sizes for callers to read.
 */
package com.tencent.videopioneer.ona.protocol;

import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.ona.activity.LoginActivity;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.protocol.jce.ResponseCommand;
import com.tencent.videopioneer.ona.protocol.jce.ResponseHead;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VidPioneerJCECmd;
import com.tencent.videopioneer.ona.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.util.ByteArrayBuffer;

public class NetWorkTask implements Runnable {

    /**
     * -1 means no id was set, and run() then derives it from the request object.
     */
    private int mCmdId;
    private JceStruct mCmdRequest;
    private ApiHttpClient mHttpClient;
    private INetWorkListener mINetWorkListener;
    /**
     * Each entry is added to the POST as a header, with key and value converted through toString.
     */
    private HashMap mHttpHeaders;
    private int mTaskId;
    /**
     * run() checks this once, before building the request; cancelling later relies on aborting
     * mHttpPost instead.
     */
    private boolean mIsCanceled;
    /**
     * Kept in a field so cancelTask can abort an execute call that is blocking on the network.
     */
    private HttpPost mHttpPost;
    /**
     * Holds the configured host until run() resolves it; with NAC state 1 it becomes the resolved
     * address or the fallback server's IP, and the POST URL is built from it.
     */
    public String log_serverIp;
    /**
     * A value of 1 makes run() resolve the host name itself; it is replaced by the fallback
     * server's state when resolution fails.
     */
    public int log_NACState;
    private int mIsAuto;
    /**
     * Start time of run(), handed to NACManager.onLoadFinish so it can match the outcome to this
     * attempt.
     */
    public long netWorkRequestTime;

    /**
     * A null serverInfo leaves mPostUrl null, so run() ends at once with -802.
     */
    public NetWorkTask(ApiHttpClient httpClient, ServerSwitchManager.ServerInfo serverInfo, int taskId) {
        mCmdId = -1;
        mIsAuto = 0;
        log_serverIp = "";
        log_NACState = 0;
        mTaskId = taskId;
        mHttpClient = httpClient;
        mIsCanceled = false;

        if (serverInfo != null) {
            mPostUrl = serverInfo.mServerIp;

            mPostPort = serverInfo.mServerPort;

            log_NACState = serverInfo.mNACState;
        }
    }

    public int getTaskId() {
        return mTaskId;
    }

    @Override
    public void run() {
        // The log fields are filled before any check so the listener sees them even for early
        // failures.
        log_srvCmdId = mCmdId;
        log_serverIp = mPostUrl;
        netWorkRequestTime = System.currentTimeMillis();

        // Missing client, host or request is reported as -802 after a 50 ms pause.
        if (mHttpClient == null || mPostUrl == null || mCmdRequest == null) {
            SystemClock.sleep(50L);
            onFinish(-802, null, null, null);
            return;
        }

        // Without an explicit id the request type decides it; either way an id unknown to the
        // protocol ends the task with -864.
        if (mCmdId == -1) {
            mCmdId = ProtocolPackage.getCmdId(mCmdRequest);
            if (mCmdId == -1) {
                onFinish(-864, null, null, null);
                return;
            }
        } else {
            // 协议号有效性验证
            if (VidPioneerJCECmd.convert(mCmdId) == null) {
                onFinish(-864, null, null, null);
                return;
            }
        }
        log_srvCmdId = mCmdId;

        // A task cancelled before this point reports -801 and never opens a connection.
        if (mIsCanceled) {
            SystemClock.sleep(50L);
            onFinish(-801, null, null, null);
            return;
        }

        ResponseHead respHead = null;
        Object respBody = null;
        HttpEntity entity = null;
        InputStream content = null;
        long recvDataSize = 0;

        // With no network available the else branch reports -800 after a 50 ms pause.
        if (NetworkUtil.isNetworkAvailable()) {
            // On lookup failure the fallback IP and port from NACManager replace the address, and
            // the failure is reported to NACManager with this task's start time; mPostUrl itself
            // stays unchanged.
            if (log_NACState == 1) {
                InetAddress addr = null;
                try {
                    addr = InetAddress.getByName(mPostUrl);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }

                if (addr != null) {
                    log_serverIp = addr.getHostAddress();
                } else {
                    ServerSwitchManager.ServerInfo serverInfo = NACManager.getInstance().getIPServer();
                    log_serverIp = serverInfo.mServerIp;
                    mPostPort = serverInfo.mServerPort;
                    log_NACState = serverInfo.mNACState;

                    NACManager.getInstance().onLoadFinish(netWorkRequestTime, false);
                }
            }

            String url = "http://" + log_serverIp + ":" + mPostPort;
            mHttpPost = new HttpPost(url);

            mHttpPost.addHeader("Content-Type", "application/octet-stream");

            // Custom headers go after Content-Type; addHeader does not replace, so a duplicate
            // name yields two headers.
            addHttpHeader(mHttpPost, mHttpHeaders);

            PowerManager.WakeLock wakeLock = null;
            try {
                // The request is packaged with command id, task id and auto flag, then wrapped by
                // the unified encoder; a null result is reported as -863.
                byte[] dataBuffer = UnifiedProtocolUtils.encodeUnifiedRequest(
                        ProtocolPackage.packageRequest(mCmdId,
                            getTaskId(), mCmdRequest, mIsAuto),
                            mTaskId);

                if (dataBuffer == null) {
                    onFinish(-863, null, null, null);
                } else {
                    log_sendDataSize = dataBuffer.length;
                    ByteArrayEntity reqEntity = new ByteArrayEntity(dataBuffer);
                    mHttpPost.setEntity(reqEntity);

                    // 启用wake锁
                    PowerManager powerManager = (PowerManager) QQLiveApplication.getAppContext().getSystemService("power");
                    // A partial wake lock keeps the CPU running through the blocking execute;
                    // because it is not reference counted, the single release in finally frees it.
                    wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getSimpleName());
                    wakeLock.setReferenceCounted(false);
                    wakeLock.acquire();

                    // All four timestamps get the same moment before execute; only log_EndTime is
                    // updated again after the body is read.
                    log_EndTime = System.currentTimeMillis();
                    log_recvDataStartTime = log_EndTime;
                    log_sendDataStartTime = log_EndTime;
                    log_connStartTime = log_EndTime;

                    HttpResponse httpRsp = mHttpClient.getHttpClient().execute(mHttpPost);

                    // A null response gives -841, a non-200 status is reported as the status
                    // itself (404 stays 404), and an HTML page gives -803.
                    if (httpRsp == null) {
                        onFinish(-841, null, null, null);
                    } else if (httpRsp.getStatusLine().getStatusCode() != 200) {
                        onFinish(httpRsp.getStatusLine().getStatusCode(), null, null, null);
                    } else if (HttpClientUtils.isHtmlPage(httpRsp)) {
                        onFinish(-803, null, null, null);
                    } else {
                        entity = httpRsp.getEntity();
                        if (entity != null) {
                            byte[] readBuffer = new byte[2048];
                            long contentLength = entity.getContentLength();
                            // Content length 500 gives a 500-byte start; unknown length (-1) or
                            // 10000 gives 2048; the buffer grows as chunks are appended.
                            int initialCapacity = (contentLength > 0 && contentLength < readBuffer.length)
                                    ? (int) contentLength : readBuffer.length;
                            ByteArrayBuffer byteBuffer = new ByteArrayBuffer(initialCapacity);
                            respBody = byteBuffer;
                            content = entity.getContent();
                            int readLen = 0;

                            while ((readLen = content.read(readBuffer)) != -1) {
                                byteBuffer.append(readBuffer, 0, readLen);
                            }

                            recvDataSize = byteBuffer.length();
                            log_recvDataSize = recvDataSize;

                            log_EndTime = System.currentTimeMillis();

                            // decodeResult is a one-element out parameter for the decoder's
                            // status. When decoding yields nothing, nonzero statuses are shifted
                            // by 1000000 keeping their sign (15006 becomes 1015006, -5 becomes
                            // -1000005), and zero becomes -861.
                            int[] decodeResult = new int[1];
                            ResponseCommand rspCmd = ProtocolPackage.unpackageResponse(
                                    UnifiedProtocolUtils.decodeUnifiedResponse(
                                    byteBuffer.buffer(), decodeResult));
                            respBody = rspCmd;
                            if (respBody == null) {
                                if (decodeResult[0] > 0) {
                                    onFinish(decodeResult[0] + 1000000,
                                            null, null, null);
                                } else if (decodeResult[0] < 0) {
                                    onFinish(decodeResult[0] - 1000000,
                                            null, null, null);
                                } else {
                                    onFinish(-861, null, null, null);
                                }
                            } else {
                                respHead = rspCmd.head;
                                // Only errCode 0 with a non-empty body is decoded into the typed
                                // response matching the request; an empty body gives -872 and a
                                // failed decode -862.
                                if ((respHead != null)
                                        && (respHead.errCode == 0)) {
                                    if ((rspCmd.body == null)
                                            || (rspCmd.body.length == 0)) {
                                        onFinish(-872, null, null, null);
                                    } else {
                                        JceStruct pbODResp = ProtocolPackage.unpageageJceResponse(mCmdRequest, rspCmd.body, null);
                                        if (pbODResp != null) {
                                            respHead = rspCmd.head;
                                            onFinish(0, null, respHead, pbODResp);
                                        } else {
                                            onFinish(-862, null, null, null);
                                        }
                                    }

                                } else {
                                    // errCode 103 clears the login state in all three login
                                    // managers before the error is reported.
                                    if (( respHead != null)
                                            && (respHead.errCode != 102)
                                            && (respHead.errCode == 103)) {
                                        QQLoginManager.getInstance().logout();
                                        WXLoginManager.getInstance().resetLoginState();
                                        LoginManager.getInstance().clearUserToken();
                                    }

                                    // Server error codes are shifted by 3000000 keeping their sign
                                    // (5 becomes 3000005, -2 becomes -3000002); a missing head
                                    // gives -840.
                                    if (respHead != null) {
                                        if (respHead.errCode > 0) {
                                            onFinish(
                                                    respHead.errCode + 3000000,
                                                    null, null, null);
                                        } else {
                                            onFinish(
                                                    respHead.errCode - 3000000,
                                                    null, null, null);
                                        }
                                    } else {
                                        onFinish(-840, null, null, null);

                                    }
                                }

                            }

                        } else {
                            onFinish(-840, null, null, null);
                        }
                    }
                }
            } catch (MalformedURLException e) {
                onFinish(-820, null, null, null);
            } catch (ClientProtocolException e) {
                onFinish(-821, null, null, null);
            } catch (ConnectTimeoutException e) {
                onFinish(-822, null, null, null);
            } catch (ConnectException e) {
                onFinish(-824, null, null, null);
            } catch (SocketTimeoutException e) {
                onFinish(-823, null, null, null);
            } catch (SocketException e) {
                onFinish(-825, null, null, null);
            } catch (IOException e) {
                onFinish(-826, null, null, null);
            } catch (Exception e) {
                // Only the catch-all cases hand an exception to onFinish, and it is only logged
                // there.
                onFinish(-827, e, null, null);
            } catch (Throwable t) {
                t.printStackTrace();
                onFinish(-827, new RuntimeException(t), null, null);
            } finally {
                // Runs on every path out of the try, so the wake lock is freed and the response
                // stream is consumed even after errors.
                if (wakeLock != null && wakeLock.isHeld()) {
                    wakeLock.release();
                }

                if (entity != null) {
                    try {
                        entity.consumeContent();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            return;
        } else {
            SystemClock.sleep(50L);
            onFinish(-800, null, null, null);
        }

    }

    /**
     * Clearing the listener means a later onFinish from this task reaches no listener, and abort
     * interrupts a POST already in flight.
     */
    public void cancelTask() {
        mIsCanceled = true;
        mINetWorkListener = null;
        if (mHttpPost != null) {
            mHttpPost.abort();
            mHttpPost = null;
        }
    }

    public void setHttpHeaders(HashMap httpHeaders) {
        mHttpHeaders = httpHeaders;
    }

    public void setINetWorkListener(INetWorkListener nnetWorkListener) {
        mINetWorkListener = nnetWorkListener;
    }

    public void setCmdRequest(JceStruct poRequest) {
        mCmdRequest = poRequest;
    }

    /**
     * Does nothing if either argument is null.
     */
    private void addHttpHeader(HttpPost nHttpPost, HashMap nHttpHeaders) {
        if ((nHttpPost != null) && (nHttpHeaders != null)) {
            Iterator headerIterator = nHttpHeaders.entrySet().iterator();
            while (headerIterator.hasNext()) {
                Map.Entry headerEntry = (Map.Entry) headerIterator.next();
                nHttpPost.addHeader(headerEntry.getKey().toString(), headerEntry.getValue().toString());
            }
        }

    }

    private String mPostUrl;
    private String mPostPort;
    public long log_EndTime;
    public long log_sendDataStartTime;
    public long log_srvCmdId;
    public long log_recvDataStartTime;
    public long log_connStartTime;
    public long log_sendDataSize;
    public long log_recvDataSize;
    /**
     * Static, so every task shares it; it is incremented on each 1015006 result and is not reset
     * in this class.
     */
    public static int failedNum = 0;
    /**
     * Transport failures (-841 and -820 to -827) are reported to NACManager as failed, and 0 as
     * success. Other codes leave NACManager alone, and only 1015006 triggers the login handling.
     */
    protected void onFinish(int result, Exception e, ResponseHead resphead, JceStruct rsp) {
        if (e != null) {
            Logger.error("NetworkTask", e.toString());
        }
        if (mINetWorkListener != null) {
            mINetWorkListener.onNetWorkFinish(this, mTaskId, result, mCmdRequest, resphead, rsp);
        }

        if (!(result == -841 || result == -820 || result == -821 || result == -822
                || result == -824 || result == -823
                || result == -825 || result == -826 || result == -827)) {
            if (result == 0) {
                NACManager.getInstance().onLoadFinish(netWorkRequestTime, true);
            } else if (result == 1015006) {
                // 第二次失败起清除账号并跳转登录页
                if(++failedNum >= 2) {
                    LoginManager.getInstance().clearUserToken();
                    Intent it = new Intent(QQLiveApplication.getAppContext(), LoginActivity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    it.putExtra("ss", true);
                    QQLiveApplication.getAppContext().startActivity(it);
                } else {
                    // On the first such result a logged-in user's session is refreshed through
                    // WXLoginManager when the major login type is 1, otherwise through
                    // QQLoginManager.
                    if(LoginManager.getInstance().isLogined()) {
                        int majorType = LoginConfig.getInstance().getMajorLoginType();
                        if(majorType == 1) {
                            WXLoginManager.getInstance().refreshLogin();
                        }else {
                            QQLoginManager.getInstance().refreshLogin();
                        }
                    }
                }
            }
        } else {
            NACManager.getInstance().onLoadFinish(netWorkRequestTime, false);
        }
    }

    /**
     * An explicit id is still checked against VidPioneerJCECmd in run().
     */
    public void setCmdId(int cmdId) {
        mCmdId = cmdId;
    }

    public int getCmdId() {
        return mCmdId;
    }

    /**
     * Passed to ProtocolPackage.packageRequest when the request is built.
     */
    public void setIsAuto(int isAuto) {
        mIsAuto = isAuto;
    }
}
