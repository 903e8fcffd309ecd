/*
 * Chooses between a long-lived socket connection and HTTP polling, based on Android connectivity.
 * The constructor registers a receiver whose broadcasts reach onStateChanged; that method either
 * applies a state at once or schedules a RestartTask, which re-reads connectivity through
 * checkNetwork. applyState opens a socket on wifi, or on mobile a socket that falls back to
 * polling through NetworkListener, and stops everything when there is no network. When either
 * service closes, ConnectionClosedHandler stops both and schedules a restart. Methods that change
 * the services synchronize on the manager, and restarts run on one scheduler thread. Nothing
 * starts until checkNetwork is first called, and unregister ends the manager for good.
 */
package com.tencent.oma.push.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tencent.oma.log.util.Log;
import com.tencent.oma.push.NetworkUtils;
import com.tencent.oma.push.PushConfig;
import com.tencent.oma.push.PushListener;
import com.tencent.oma.push.message.PushRegisterMessage;

import java.net.InetSocketAddress;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 实现状态：
 *
 * 1. 无网络
 *    -- 停止一切服务
 * 2. mobile网络或wifi
 *    -- 优先通过Socket服务连接
 *    -- mobile网络下如果连接失败，尝试通过Http继续拉取
 * .
 * 具体处理:
 *
 * 1. mobile -> wifi
 *   -- 停止pull服务
 *   -- 尝试启动socket服务
 * <p/>
 * 2. wifi -> mobile, wifi/mobile -> 无网络
 *   -- 不做处理
 */
public class NetworkManager {
    //网络连接状态
    private enum State {
        /**
         * Also used for ethernet by currentNetworkState.
         */
        WIFI,
        MOBILE,
        /**
         * Set when there is no connectivity service or no active network, or when a broadcast says
         * there is no connectivity.
         */
        UNAVAILABLE,
        /**
         * Set for an active network of another type, or one of a known type that is not connected
         * or connecting; applyState treats it like UNAVAILABLE.
         */
        UNKNOWN
    }

    /**
     * This is the last state passed to applyState and is null until the first checkNetwork.
     * onStateChanged compares against it, so events that arrive before then match no branch and
     * start nothing.
     */
    private volatile State state;

    /**
     * Set in the constructor and cleared by unregister, which also unregisters it from the given
     * context.
     */
    private NetStateChangeReceiver netStateReceiver;//网络连接状态监听类

    /**
     * 网络连接服务
     */
    private SocketService socketService = null;

    /**
     * Pull服务
     */
    private PullService pullService = null;

    /**
     * Socket 连接回调
     */
    private SocketService.ConnectionCallback socketListener = new NetworkListener(this);
    /**
     * pull或socket 连接断开，连接回调
     */
    private ConnectionClosedListener pullListener = new ConnectionClosedHandler(this);

    /**
     * 运行服务
     */
    private ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);

    /**
     * 启动任务
     */
    ScheduledFuture restartTask;

    /**
     * app 上下文
     */
    final Context context;

    /**
     * app 消息推送服务
     */
    private final PushListener pushContext;

    /**
     * Construct a network manager, the network manager will automatically
     * switch between notification service and pull service
     *
     * @param context     Android app 上下文
     * @param pushContext 来自sdk的消息处理方式
     */
    public NetworkManager(Context context, PushListener pushContext) {
        this.context = context;
        this.pushContext = pushContext;

        registerReceiver(context);
    }

    /**
     * 注册网络状态变化接收器
     */
    private void registerReceiver(Context context) {
        // CONNECTIVITY_ACTION is broadcast on every connectivity change, including loss of the
        // network.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        netStateReceiver = new NetStateChangeReceiver();
        context.registerReceiver(netStateReceiver, filter);
    }

    /**
     * Opens a socket service unless one already exists. A null listener (wifi) gives no fallback,
     * while socketListener (mobile) switches to polling on failure. Pull is stopped after opening,
     * so socket and pull are not both left set.
     */
    private synchronized void startSocket(SocketService.ConnectionCallback listener) {
        if (null == socketService) {//初始化Socket服务
            Log.info("try to start socket service");
            //初始化一个连接socket服务
            socketService = new SocketService(this, pullListener, pushContext);
            socketService.open(listener);
            //stop pull service
            stopPull();
        } else {
            Log.debug("socket service is already running");
        }
    }

    /**
     * With no service this only resets the field to null, so repeated calls do nothing more.
     */
    final synchronized void stopSocket() {
        if (null != socketService) {
            Log.debug("Try to stop socket service");
            socketService.shutdown();
        }
        socketService = null;
    }

    private synchronized boolean isPullRunning() {
        return null != pullService;
    }

    /**
     * Starts polling unless a pull service already exists; NetworkListener also calls it after a
     * failed mobile socket. The socket is stopped in both outcomes below.
     */
    final synchronized void startPull() {
        if (null == pullService) {
            Log.info("start http pull service");
            String url = buildPullUrl();
            // buildPullUrl returns null when the pull host is empty or the port is 0. A full
            // network check is then retried in 240000 ms, which is four minutes.
            if (null == url) {
                Log.info("http pull url is null,can't start pull service");
                //设置下次开启时间
                scheduleStart(240000L);
            } else {
                // Polls every 300000 ms (five minutes); three failed polls in a row stop it and
                // notify pullListener.
                pullService = new PullService(url, 300000, pushContext, pullListener);
                pullService.start();
            }
            stopSocket();
        } else {
            Log.debug("pull service is already running");
        }
    }

    private synchronized void stopPull() {
        if (null != pullService) {
            Log.debug("Try to stop pull service");
            pullService.stop();
        }
        pullService = null; //reset pull service
    }

    /**
     * Both stop methods do nothing when their service is absent, so this works from any state.
     */
    final synchronized void stopAll() {
        stopSocket();
        stopPull();
    }

    final synchronized void scheduleSocketStartSoon() {
        // A two-second delay before re-checking the network and starting the matching service.
        scheduleStart(2000L);
    }

    private synchronized void scheduleStart(long delayMills) {
        // Overwrites restartTask without cancelling any earlier pending task;
        // ConnectionClosedHandler cancels that task before calling in.
        restartTask = scheduler.schedule(new RestartTask(this), delayMills, TimeUnit.MILLISECONDS);
    }

    /**
     * check network status,if network is not available,stop all service
     */
    public synchronized void checkNetwork(Context context) {
        // Reads connectivity afresh, so callers need not pass a state. RestartTask calls this on
        // the scheduler thread.
        applyState(currentNetworkState(context));
    }

    /**
     * Records the state first, so later onStateChanged calls compare against it, then starts or
     * stops services to match.
     */
    private synchronized void applyState(State state) {
        this.state = state;
        switch (this.state) {
            case WIFI:
                startSocket(null);
                break;
            case MOBILE:
                startSocket(socketListener);
                break;
            case UNAVAILABLE:
            case UNKNOWN:
                Log.debug("network is not available,stop network service");
                stopAll();
                break;
            default:
                break;
        }
    }

    /*
     * 取消网络变化监听服务，同时销毁连接
     */
    public void unregister(Context context) {
        // The receiver is unregistered outside the lock, and the rest runs under it so it cannot
        // interleave with a start or a restart.
        if (null != netStateReceiver) {
            context.unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }
        synchronized (this) {
            if (null != restartTask) {
                restartTask.cancel(false);
                restartTask = null;
            }
            // shutdownNow interrupts a running restart. After it the scheduler rejects new tasks,
            // so scheduleStart would throw RejectedExecutionException and this manager cannot be
            // restarted.
            scheduler.shutdownNow();
            stopAll();
        }
    }

    /*
     * 当网络状态变化时，作出对应处理
     */
    public synchronized void onStateChanged(State state) {
        // Only transitions that bring service back are acted on; losing the network is logged and
        // leaves this.state unchanged. Example: WIFI, then lost, then WIFI again finds this.state
        // still WIFI, so no branch is taken.
        switch (state) {
            case WIFI:
                if (this.state == State.UNAVAILABLE || this.state == State.UNKNOWN) {
                    Log.debug("network come to life");
                    applyState(state);
                } else if (this.state == State.MOBILE) {
                    // Pull may be running after a failed mobile socket, so it is stopped now. The
                    // socket start goes through RestartTask, whose checkNetwork also updates
                    // this.state to WIFI.
                    if (isPullRunning()) {//pull服务是否在运行
                        Log.debug("state change from mobile to wifi");
                        stopPull();//关闭pull服务
                        scheduleSocketStartSoon();//开启socket长连接
                    } else if (null == pullService) {//pull服务不在运行，开启socket长连接
                        Log.debug("state change from mobile to wifi, and pull service isn't running, start socket service");
                        scheduleSocketStartSoon();
                    }
                }
                break;
            case MOBILE:
                // A change from wifi to mobile takes no branch, so the socket opened on wifi is
                // kept, without the pull fallback.
                if (this.state == State.UNAVAILABLE || this.state == State.UNKNOWN) {
                    Log.debug("network come to life");
                    applyState(state);
                }
                break;
            case UNAVAILABLE:
            case UNKNOWN:
                Log.debug("network state change to un-available,do nothing");
                break;
            default:
                break;
        }
    }

    /**
     * 创建SocketAddress
     */
    public static InetSocketAddress createSocketAddress() {
        // InetSocketAddress tries to resolve the host name and throws IllegalArgumentException for
        // a port outside 0..65535.
        Log.debug(String.format("[host:%s][port:%d]", PushConfig.getHost(), PushConfig.getPort()));
        return new InetSocketAddress(PushConfig.getHost(), PushConfig.getPort());
    }

    static String buildPullUrl() {
        String url = null;
        // Without a pull host and a non-zero port no URL is built, and null is returned.
        if (!PushConfig.getPullHost().isEmpty() && 0 != PushConfig.getPullPort()) {
            // auth is the current time in milliseconds, so each startPull builds a new URL.
            String auth = String.valueOf(System.currentTimeMillis());
            url = String.format("http://%s:%s/push/conn?bid=%s&did=%s&auth=%s&uin=%s",
                    PushConfig.getPullHost(),
                    String.valueOf(PushConfig.getPullPort()),
                    PushConfig.getBid(),
                    PushConfig.getDeviceId(),
                    auth,
                    PushConfig.getUin());
            Log.debug("pull url : " + url + ",host:" + PushConfig.getPullHost() + ",port:" + PushConfig.getPullPort());
        }
        return url;
    }

    /**
     * 监听网络状态变化
     */
    public class NetStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                boolean noConnectivity =
                        intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

                // Loss of connectivity maps to UNAVAILABLE, which onStateChanged only logs.
                if (noConnectivity) {
                    onStateChanged(State.UNAVAILABLE);
                } else {
                    // The state comes from the active network queried now, not from the intent
                    // extras; the extras below are read only for the log line.
                    onStateChanged(currentNetworkState(context));
                    NetworkInfo netInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                    NetworkInfo otherNetInfo = intent
                            .getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

                    String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                    boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);
                    StringBuilder sb = new StringBuilder();

                    if (netInfo != null) {
                        sb.append("extra network info : ");
                        sb.append(netInfo.getTypeName()).append(", ").append(netInfo.getSubtypeName()).append(";");
                    }
                    if (otherNetInfo != null) {
                        sb.append("other network info : ");
                        sb.append(otherNetInfo.getTypeName()).append(", ").append(otherNetInfo.getSubtypeName()).append(";");
                    }
                    if (reason != null) {
                        sb.append("reason : ").append(reason);
                    }
                    sb.append(";is failover : ").append(isFailover);
                    Log.debug(sb.toString());
                }
            }
        }
    }

    /**
     * 检查网络当前状态
     */
    private static State currentNetworkState(Context context) {
        State state;
        ConnectivityManager connect = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // getSystemService can return null; that case and having no active network both count as
        // UNAVAILABLE.
        if (null == connect) {
            state = State.UNAVAILABLE;
        } else {
            NetworkInfo active = connect.getActiveNetworkInfo();
            if (null == active) {
                state = State.UNAVAILABLE;
            } else {
                // Stays UNKNOWN when the active network is of another type or is not connected or
                // connecting.
                state = State.UNKNOWN;
                if (active.getType() == ConnectivityManager.TYPE_WIFI) {
                    if (active.isConnectedOrConnecting()) {
                        Log.debug("wifi is available ");
                        state = State.WIFI;
                    }
                } else if (active.getType() == ConnectivityManager.TYPE_MOBILE) {
                    if (active.isConnectedOrConnecting()) {
                        Log.debug("mobile is available");
                        state = State.MOBILE;
                    }
                } else if (active.getType() == ConnectivityManager.TYPE_ETHERNET) {
                    if (active.isAvailable() && active.isConnectedOrConnecting()) {
                        Log.debug("ethernet is available");
                        state = State.WIFI;
                    }
                } else {
                    Log.debug("unknown network");
                }
            }
        }
        return state;
    }

    /**
     * Builds the registration message from PushConfig and the context. bid must parse as a short
     * and uin as a long, otherwise NumberFormatException propagates.
     */
    public PushRegisterMessage buildMessage() {
        PushRegisterMessage.Builder builder = new PushRegisterMessage.Builder();
        builder
                .setBid(Short.parseShort(PushConfig.getBid()))
                .setDeviceId(PushConfig.getDeviceId())
                .setUin(Long.parseLong(PushConfig.getUin()))
                .setAppVersion(NetworkUtils.getAppVersionName(context))
                .setNetStatus(NetworkUtils.getNetworkCode(context))
                .setOmgId(PushConfig.getSdkFlag())
                .setPushOn(PushConfig.getPushSwitch());
        return builder.build();
    }

}
