/*
 * Android service that holds the push connection and forwards incoming messages to NotifyService.
 * PushStarter or a sticky restart hands it a config intent. onStartCommand applies that config,
 * and if it changes, tears down logging, flow reporting and the NetworkManager. Once the config is
 * valid it rebuilds each of them once, then binds NotifyService. NetworkManager calls back through
 * PushListener. Messages are wrapped in an android.os.Message and sent through the bound
 * Messenger, or queued in pendingMessages until PushServiceConnection flushes them on connect.
 */
package com.tencent.oma.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.tencent.oma.log.FlowCollector;
import com.tencent.oma.log.FlowWriter;
import com.tencent.oma.log.util.Log;
import com.tencent.oma.log.util.appender.ContextLogAppender;
import com.tencent.oma.log.util.filter.LevelFilter;
import com.tencent.oma.push.connection.NetworkManager;
import com.tencent.oma.push.message.BaseMessage;
import com.tencent.oma.push.message.PushMessage;
import com.tencent.oma.push.notify.NotifyService;
import com.tencent.oma.push.notify.ObjectFileStore;
import com.tencent.oma.push.xiaomi.RegIdManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PushService extends Service implements com.tencent.oma.push.PushListener
{
	private NetworkManager networkManager = null;

	private FlowWriter flowWriter = null;

	private FlowCollector flowCollector = null;

	private volatile boolean logInitialized = false;

	private final IBinder binder = new LocalBinder();

	/**
	 * Messages not yet delivered to NotifyService. Every access synchronizes on this list, and
	 * PushServiceConnection drains it.
	 */
	final ArrayList pendingMessages = new ArrayList();

	Messenger notifyMessenger = null;

	/**
	 * Becomes true only in PushServiceConnection after the pending queue has been fully flushed.
	 * It is cleared on disconnect, on a failed send, and in onDestroy.
	 */
	volatile boolean notifyBound = false;

	private ServiceConnection notifyConnection = new PushServiceConnection(this);

	public class LocalBinder extends Binder
	{

	}

	public void onCreate() {
		super.onCreate();
		Log.info("push service on create");
		WakeLockManager.init(this);
	}

	/**
	 * Any failure, including a Throwable from the writer's constructor, leaves flowWriter null.
	 * The report methods check for null, so a failure here just turns flow reporting off.
	 */
	private void initFlowReport(Context context) {
		try {
			String tagDir = ObjectFileStore.getStorePath(context) + File.separator + ".flog";
			File logFile = new File(tagDir);
			logFile.mkdirs();
			Log.info("flow report url " + reportUrl());
			flowWriter = new FlowWriter(context, reportUrl(), tagDir + File.separator
					+ "flog${n}");

			flowWriter.setBid(PushConfig.getBid());
			flowWriter.setSdkName("pushsdk");
			flowWriter.setPlatform("1");
			// Reports are sent to the URL built from the log domain at this moment. A later domain
			// change only takes effect because applyIntent clears logInitialized, which makes this
			// run again.
			flowWriter.setSdkVersion("1.1.6");

			Log.info("start flow report");

		} catch (Throwable e) {
			flowWriter = null;
			Log.error("can't initialize flow writer " + e.toString());
		}
	}

	private String getLogDirectory(Context context) {
		return createLogDirectory(context);
	}

	private String createLogDirectory(Context context) {
		String tagDir = ObjectFileStore.getStorePath(context) + File.separator + ".log";
		File logFile = new File(tagDir);
		logFile.mkdirs();
		logFile.setWritable(true);
		return tagDir;
	}

	/**
	 * applyIntent must run before the validity check, because it may load a new config and reset
	 * logInitialized and networkManager to force a rebuild below. START_STICKY lets the system
	 * restart the service with a null intent, which applyIntent handles by reloading preferences.
	 */
	public int onStartCommand(Intent intent, int flags, int startId) {

		Log.info("Trying to start push service");
		applyIntent(this, intent);
		// If the config is invalid, nothing is built, but the service still stays started.
		if (isConfigValid()) {
			if (!logInitialized) {
				initLog(this);
				Log.info("init log");
				initFlowReport(this);
				logInitialized = true;
			}
			if (networkManager == null) {
				Log.info("start network manager");
				WakeLockManager.acquireServiceLock();

				networkManager = new NetworkManager(this, this);

				networkManager.checkNetwork(this);

				bindNotifyService();
			}
			Log.info("Successfully start push service");
		}
		return START_STICKY;
	}

	/**
	 * Binding alone would let NotifyService stop on unbind. Also starting it keeps it running
	 * independently of this connection. notifyBound is set later in the connection callback, so
	 * repeated calls before the connection completes each issue a new bind and start.
	 */
	private void bindNotifyService() {
		if (!this.notifyBound) {
			Log.info("Try to bind to notify service");
			Intent intent = new Intent(getApplicationContext(), NotifyService.class);
			intent.setPackage(getPackageName());
			getApplicationContext().bindService(intent, this.notifyConnection,
					Context.BIND_AUTO_CREATE);
			Intent startIntent = new Intent();

			startIntent.setClass(getApplicationContext(), NotifyService.class);
			startIntent.setPackage(getPackageName());
			getApplicationContext().startService(startIntent);
		}
	}

	public void onDestroy() {
		Log.info("on destroy,try to stop push service");
		if (networkManager != null) {
			networkManager.unregister(this);
		}
		try {
			// unbindService throws IllegalArgumentException when this connection was never bound,
			// which is caught here.
			getApplicationContext().unbindService(this.notifyConnection);
		} catch (IllegalArgumentException e) {
			Log.warn("notify service not bound");
		}
		this.notifyBound = false;
		if (flowCollector != null) {
			flowCollector.stop();
		}
		if (flowWriter != null) {
			flowWriter.close();
		}
		super.onDestroy();
		RegIdManager.getInstance().stop(this);
	}

	/**
	 * There are three cases. With no extras, the config is reloaded from preferences. An "alarm"
	 * source returns at once without touching config or the switch. Otherwise, a Bundle that
	 * differs from the current config replaces it, is persisted, and stops the log, flow and
	 * network objects so onStartCommand rebuilds them.
	 */
	private void applyIntent(Context context, Intent intent) {
		Bundle bundle = intent == null ? null : intent.getExtras();
		if (bundle == null) {
			PushConfig.loadFromPrefs(this);
		} else {
			String source = bundle.getString("bs_source_key", "");
			if (source.equals("alarm") || source.equals("alarm")) {
				return;
			}

			if (!PushConfig.matchesBundle(bundle)) {
				Log.info("old push config:" + PushConfig.dumpConfig());
				PushConfig.loadFromBundle(bundle);
				PushConfig.saveToPrefs(this);
				Log.info("new push config:" + PushConfig.dumpConfig());

				if (logInitialized) {
					if (flowCollector != null) {
						flowCollector.stop();
					}
					if (flowWriter != null) {
						flowWriter.close();
					}
					logInitialized = false;
				}
				if (networkManager != null) {
					networkManager.unregister(context);
					// Setting this to null is what makes onStartCommand create a fresh
					// NetworkManager with the new host and port.
					networkManager = null;
				}
			}
			applySwitch(bundle);
		}
	}

	/**
	 * Runs after the Bundle may already have been loaded into PushConfig. With the switch on,
	 * RegIdManager.start is called on every non-alarm start command, not only on a change.
	 */
	private void applySwitch(Bundle bundle) {
		boolean oldPushSwitch = PushConfig.getPushSwitch().equals("1");
		String newPushSwitchStr = PushConfig.readPushSwitch(bundle);
		boolean newPushSwitch = newPushSwitchStr.equals("1");
		if (oldPushSwitch!= newPushSwitch) {
			Log.warn("third push switch oldPushSwitch:" + oldPushSwitch + ",newPushSwitch:"
					+ newPushSwitch);

			if (oldPushSwitch) {
				RegIdManager.getInstance().stop(this);
				Log.warn("switch off push switch");
			}
		}

		if (newPushSwitch) {
			Log.info("push switch is on");
			RegIdManager.getInstance().start(this);
		}
	}

	/**
	 * Requires a non-empty host, a non-zero port, a non-empty device id, and a bid other than "0".
	 * With the defaults, for example, the bid is "0", so a service started before any config is
	 * set stays idle.
	 */
	private boolean isConfigValid() {
		boolean isValid = false;
		if ((!NetworkUtils.isEmptyString(PushConfig.getHost())) && PushConfig.getPort() != 0
				&& (!NetworkUtils.isEmptyString(PushConfig.getDeviceId()))
				&& (!PushConfig.getBid().equals("0"))) {
			isValid = true;
		}
		Log.info(String.format("start service,[bid:%s][guid:%s][host:%s][port:%d][ok:%b]", PushConfig
				.getBid(), PushConfig.getDeviceId(), PushConfig.getHost(), PushConfig.getPort(),
				Boolean.valueOf(isValid)));
		return isValid;
	}

	public IBinder onBind(Intent arg0) {
		return this.binder;
	}

	/**
	 * The service lock is released, and the separate timed network lock covers the hand-off to
	 * NotifyService. Both are timed at 2000 ms, so they lapse even if this method throws before
	 * the final release.
	 */
	@Override
	public void onMessagesReceived(List messages) {
		WakeLockManager.releaseServiceLock();

		WakeLockManager.acquireNetworkLock();

		ArrayList msgArrays = extractMessages(messages);
		StringBuilder sb = new StringBuilder();
		for (String msg : (ArrayList<String>) msgArrays) {
			sb.append(msg);
			sb.append(" , ");
		}
		Log.info("[package name :" + getPackageName() + "]received message in push service : [ "
				+ sb.toString() + " ]");

		Message msg = Message.obtain();
		assert msg != null;
		msg.what = 272;
		// NotifyService reads the strings from the "msgs" key. Empty and non-PushMessage entries
		// have already been dropped, so the list can be empty.
		Bundle param = new Bundle(1);
		param.putStringArrayList("msgs", msgArrays);
		msg.setData(param);
		if (this.notifyBound) {
			try {
				this.notifyMessenger.send(msg);
				Log.debug("successful pass push message to push notifier");
			} catch (RemoteException re) {
				Log.error("send to notification service err,cache it.", re);
				synchronized (this.pendingMessages) {
					this.pendingMessages.add(msg);
				}
				this.notifyBound = false;
				bindNotifyService();
			}

		} else {
			Log.warn("notify service don't bind, try to bind it");
			synchronized (this.pendingMessages) {
				this.pendingMessages.add(msg);
			}
			bindNotifyService();
		}
		WakeLockManager.releaseNetworkLock();
	}

	@Override
	public void reportConnected(int cost, String info) {
		Log.info("Send connected flow report");
		String reportInfo = formatReportInfo(info);
		//network type
		if (flowWriter != null)
			flowWriter.report(NetworkUtils.getNetworkType(this),
					"pushsdk",
					1,
					cost, 0L, reportInfo);
	}

	@Override
	public void reportRegistered(int cost, String info) {
		Log.info("Send successful register flow report");
		String reportInfo = formatReportInfo(info);
		if (flowWriter != null)
			flowWriter.report(NetworkUtils.getNetworkType(this), "pushsdk", 1793, cost, 0L, reportInfo);
	}

	/**
	 * Produces "<info>\t<deviceId>". For example, "host:80" with device id "abc" gives
	 * "host:80\tabc".
	 */
	private String formatReportInfo(String connectUrl) {
		return String.format("%s\t%s", connectUrl, PushConfig.getDeviceId());
	}

	/**
	 * Keeps, in order, each non-empty push text from PushMessage entries. Other message types and
	 * empty texts are only logged.
	 */
	private static ArrayList extractMessages(List<BaseMessage> messages) {
		ArrayList msgArrays = new ArrayList();
		for (BaseMessage message : messages) {
			if ((message instanceof PushMessage)) {
				PushMessage request = (PushMessage) message;
				String msg = request.getPushMsg();
				if (NetworkUtils.isEmptyString(msg)) {
					Log.error("receive message is null");
				} else {
					msgArrays.add(msg);
				}
			} else {
				Log.warn("receive message isn't a instance of PushRequest");
			}
		}

		return msgArrays;
	}

	/**
	 * Debug mode logs at DEBUG level to both console and file. Otherwise only ERROR-level entries
	 * go to the file, and the extra flags are set.
	 */
	private void initLog(Context context) {
		String logDir = getLogDirectory(context);
		if (logDir == null) {
			android.util.Log.e("tag_push", "log dir is null");
		} else if (PushConfig.getDebug()) {
			Log.setEnabled(true);
			Log.setTag("tag_push");

			Log.setConsoleEnabled(true);
			Log.setFileEnabled(true);
			Log.setLogDir(logDir);

			Log.setAppender(new ContextLogAppender(context));

			LevelFilter matcher = new LevelFilter(Log.LEVEL.DEBUG);
			Log.setFilter(matcher);
		} else {
			Log.setEnabled(true);
			Log.setTag("tag_push");

			Log.setConsoleEnabled(false);
			Log.setFileEnabled(true);
			Log.setLogDir(logDir);

			Log.setAppender(new ContextLogAppender(context));
			LevelFilter matcher = new LevelFilter(Log.LEVEL.ERROR);
			Log.setFilter(matcher);
			Log.setFlags(4096L);
		}
	}

	private static String reportUrl() {
		return "http:" + "//" + PushConfig.getLogDomain() + "/flow/report";
	}
}
