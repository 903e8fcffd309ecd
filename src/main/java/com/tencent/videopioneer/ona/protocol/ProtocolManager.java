/*
 * Sends JCE protocol requests on a fixed pool of 20 worker threads and routes each result back to
 * the caller's listener. sendRequest wraps the request in a NetWorkTask bound to the current
 * server, stores it with its listener in a shared concurrent map keyed by task id, and submits it.
 * onNetWorkFinish removes that entry, calls the listener, then reports the outcome. cancelRequest
 * removes the entry under the same id and cancels the task, so a later finish for that id finds no
 * entry and neither calls the listener nor reports anything. Network changes from the monitor
 * reset the shared HTTP client.
 */
package com.tencent.videopioneer.ona.protocol;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.logreport.JceRequestLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.protocol.jce.ResponseHead;
import com.tencent.videopioneer.ona.utils.ToastUtils;
import com.tencent.videopioneer.ona.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;

public class ProtocolManager implements NetworkMonitor2.NetworkListener, INetWorkListener {
    
    /**
     * 
     * auto request flag
     * 
     */
    public enum AutoFlag {
        /**
         * The int value is what reaches the task through setIsAuto.
         */
        Unknown(0), Manual(1), Auto(2);

        public final int value;
        /**
         * Cached copy of values(), so valueOf does not clone the enum array on every lookup.
         */
        private static final AutoFlag[] values = AutoFlag.values();

        AutoFlag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Linear search over the constants; any unmatched number, e.g. 5, falls back to Unknown
         * instead of throwing.
         */
        public static AutoFlag valueOf(int value) {
            AutoFlag state = Unknown;

            for (AutoFlag entry : values) {
                if (entry.getValue() == value) {
                    state = entry;
                    break;
                }
            }

            return state;
        }

    }

    /**
     * Created lazily under getInstance's class lock; the constructor registers with the network
     * monitor, so there is only one registration.
     */
    private static ProtocolManager _instance = null;
    
    static final int MAX_RUNNING_THREAD = 20;
    /**
     * Counter for createRequestId, guarded by the class lock because that method is static
     * synchronized.
     */
    static int mRequestId = 1;

    private ApiHttpClient mHttpClient = new ApiHttpClient();
    protected ExecutorService mExecutors = Executors.newFixedThreadPool(MAX_RUNNING_THREAD);
    /**
     * Maps task id to ProtocolRequestStruct; an entry lives from submission until the request
     * finishes or is cancelled.
     */
    protected ConcurrentHashMap mRequetMap = new ConcurrentHashMap();

    public static synchronized ProtocolManager getInstance() {
        if (null == _instance) {
            _instance = new ProtocolManager();
        }
        return _instance;
    }

    /**
     * Increments, then returns the value. After Integer.MAX_VALUE it overflows to negative numbers
     * and keeps counting up through them, skipping only 0, so the value after -1 is 1. sendRequest
     * does not call this; callers pass in their own id.
     */
    public synchronized static int createRequestId() {
        mRequestId++;
        if (mRequestId == 0) {
            mRequestId = 1;
        }
        
        return mRequestId;
    }

    private ProtocolManager() {
        NetworkMonitor2.getInstance().registerListener(this);
    }
    
    /**
     * 请求协议，有返回值
     */
    public int sendRequest(int request, JceStruct protocolRequest, IProtocolListener protocolListener) {
        return sendRequest(request, -1, protocolRequest, protocolListener);
    }

    public int sendRequest(int request, AutoFlag flag, JceStruct protocolRequest, IProtocolListener protocolListener) {
        return sendRequest(request, -1, flag, protocolRequest, protocolListener);
    }

    public int sendRequest(int request, int requestCmdId, JceStruct protocolRequest, IProtocolListener protocolListener) {
        return sendRequest(request, requestCmdId, AutoFlag.Unknown, protocolRequest, protocolListener);
    }

    /**
     * Returns the caller's request id once the task is queued. Returns -1 when protocolRequest is
     * null; nothing is queued then and the listener is never called. The shorter overloads default
     * requestCmdId to -1 and flag to Unknown.
     */
    public int sendRequest(int request, int requestCmdId, AutoFlag flag, JceStruct protocolRequest, IProtocolListener protocolListener) {
        int error = -1;
        int requestId = request;

        if (protocolRequest != null) {
            NetWorkTask netWorkTask = createNetWorkTask(requestId, protocolRequest);
            netWorkTask.setCmdId(requestCmdId);
            netWorkTask.setIsAuto(flag.getValue());
            String classNameString = protocolRequest.getClass().getSimpleName();

            Logger.log("weisen1222", " sendRequest cmdId=" + requestCmdId + " cmdRequest=" + ProtocolPackage.getCmdId(protocolRequest)
                    + " classNameString=" + classNameString + " time=" + System.currentTimeMillis());
            ProtocolRequestStruct struct = new ProtocolRequestStruct();
            struct.mIProtocolListener = protocolListener;
            struct.mNetWorkTask = netWorkTask;

            // The entry is stored before submit, so it already exists when the task can run and
            // call back.
            mRequetMap.put(netWorkTask.getTaskId(), struct);

            mExecutors.submit(netWorkTask);
        }

        return protocolRequest == null ? error : requestId;
    }

    /**
     * Does nothing for an id with no entry, e.g. one that already finished or was cancelled.
     */
    public void cancelRequest(int requestId) {
        ProtocolRequestStruct struct = (ProtocolRequestStruct) mRequetMap.remove(requestId);
        if (struct != null) {
            struct.mNetWorkTask.cancelTask();
        }
    }

    /**
     * Each task captures the server info current at creation, so a later server switch affects
     * only new requests. Headers start empty.
     */
    private NetWorkTask createNetWorkTask(int requestId, JceStruct protocolRequest) {
        ServerSwitchManager.ServerInfo curServerInfo = ServerSwitchManager.getInstance().getServerInfo();
        NetWorkTask netWorkTask = new NetWorkTask(mHttpClient, curServerInfo, requestId);
        netWorkTask.setCmdRequest(protocolRequest);
        netWorkTask.setINetWorkListener(this);
        
        HashMap headers = new HashMap();
        netWorkTask.setHttpHeaders(headers);
        return netWorkTask;
    }

    @Override
    public void onNetWorkFinish(NetWorkTask netWorkTask, int requestId, int errorCode, JceStruct cmdRequest, ResponseHead responseHead, JceStruct responseBody) {
        // Removing first means each id is delivered at most once, and a duplicate finish is
        // ignored.
        ProtocolRequestStruct struct = (ProtocolRequestStruct) mRequetMap.remove(requestId);
        if (struct != null) {

            if (struct.mIProtocolListener != null) {
                struct.mIProtocolListener.onProtocolRequestFinish(requestId, errorCode, cmdRequest, responseBody);
            }
            Logger.log("weisen1222", " requestId=" + requestId + " errCode=" + errorCode + " request=" + ProtocolPackage.getCmdId(cmdRequest));
            // Reporting runs after the listener on the thread that invoked this callback. It can
            // block for up to the connectivity test's connect and read timeouts.
            reportLog(netWorkTask, requestId, errorCode, cmdRequest, responseBody);
        }
    }

    private void reportLog(NetWorkTask netWorkTask, int requestId, int errorCode, JceStruct cmdRequest, JceStruct cmdResponse) {
        // The test URL comes from app config, with a built-in default.
        String urlString = AppConfig.getConfig("JCE_NetWrok_Test_URL", "http://www.baidu.com");
        int netStatus = getNetWorkTestStatus(errorCode, urlString);
        JceRequestLog jceLog = new JceRequestLog(netWorkTask, errorCode, netStatus);

        MTAReport.reportJceRequest(jceLog);

        if (cmdResponse == null || cmdRequest == null) {
            return;
        }

        int jceErrCode = ProtocolPackage.getErrCodeFromObject(cmdResponse);
        if (jceErrCode != 0) {
            // The toast appears only when the current server value is 2. The text has the command
            // id in hex, e.g. "CMD:0x1A,errCode:5", followed by the request's toString.
            if (ServerSwitchManager.getInstance().getCurServer() == 2) {
                StringBuilder msgBuilder = new StringBuilder(100);
                msgBuilder.append(String.format("CMD:0x%X,errCode:%d", netWorkTask.log_srvCmdId, jceErrCode));
                msgBuilder.append(", request:" + cmdRequest.toString());

                ToastUtils.showLong(QQLiveApplication.getAppContext(), msgBuilder.toString());
            }

            // Service errors are reported for every nonzero errCode, whichever server is in use.
            MTAReport.reportServiceError(jceLog, jceErrCode);
        }
    }

    /**
     * For codes in range, makes a GET to urlStr with 5-second connect and read timeouts. It
     * returns the HTTP status on success, or a code from -820 to -827 naming the kind of failure.
     * Codes out of range return 0.
     */
    private int getNetWorkTestStatus(int errCode, String urlStr) {
        // only network error codes (-827..-820) trigger a connectivity test
        if (errCode > -820 || errCode < -827)
            return 0;

        InputStream is = null;
        HttpURLConnection conn = null;
        int responseCode = -820;
        try {
            URL url = new URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            conn.setReadTimeout(5 * 1000);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.connect();
            is = conn.getInputStream();
            responseCode = conn.getResponseCode();

        } catch (MalformedURLException e) {

            responseCode = -820;
        } catch (ClientProtocolException e) {

            responseCode = -821;
        } catch (ConnectTimeoutException e) {

            responseCode = -822;
        } catch (ConnectException e) {

            responseCode = -824;
        } catch (SocketTimeoutException e) {

            responseCode = -823;
        } catch (SocketException e) {

            responseCode = -825;
        } catch (IOException e) {

            responseCode = -826;
        } catch (Exception e) {

            responseCode = -827;
        } catch (Throwable e) {

            responseCode = -827;
        } finally {

            // Runs on every path, so the stream is closed and the connection released even after a
            // failure.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {

                conn.disconnect();
            }
        }

        return responseCode;
    }

    @Override
    public void onConnected(APN apn) {
        // The client is reset whenever connectivity is gained or the APN changes; losing the
        // connection alone leaves it as it is.
        mHttpClient.reset();
    }

    @Override
    public void onDisconnected(APN apn) {

    }

    @Override
    public void onConnectivityChanged(APN old, APN apn) {
        mHttpClient.reset();
    }

}
