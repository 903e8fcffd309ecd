/*
 * Singleton that runs DLNA renderer discovery through the MediaController provided by DlnaHelper.
 * Building it acquires a multicast lock, registers with NetworkMonitor2 and the controller's
 * device-change events, and creates a Handler on DlnaHelper's DLNA looper. It then starts
 * DlnaHelper on the thread pool. search records the current Wi-Fi SSID and runs five searches one
 * second apart. Device changes and network changes notify weakly held listeners, always through
 * that handler. getDeviceList pairs the controller's renderers with the recorded SSID through
 * DlnaHelper.mergeDevices.
 */
package com.tencent.qqlive.mediaplayer.dlna;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.ona.net.APN;
import com.tencent.qqlive.ona.net.NetworkMonitor2;
import com.tencent.qqlive.mediaplayer.utils.LogUtil;
import com.tencent.qqlive.mediaplayer.utils.ThreadUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.std.av.controller.MediaController;

/**
 * Dlna设备收索的Model
 * 
 */
public class DlnaDeviceSearchModel implements
		NetworkMonitor2.NetworkListener {
	MediaController mMediaController;
	private static final String TAG = "DlnaManager";
	/**
	 * Delay in milliseconds between search rounds, and before a restart after a network change.
	 */
	private static final int TIME_INTENAL = 1000;
	private String mCurrentWifiSsid = "";
	/**
	 * Holds WeakReference entries to listeners, and is also used as the lock for every
	 * listener-list access.
	 */
	ArrayList callbacks = new ArrayList();
	private Handler mHandler;

	private DlnaDeviceSearchModel() {
		// 获取组播锁，以便接收设备发现的组播报文
		WifiManager wifiManager = (WifiManager) TencentVideo
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiManager.MulticastLock multicastLock = wifiManager
				.createMulticastLock("multicastLock");
		// With reference counting, each acquire needs its own release before the lock is actually
		// dropped.
		multicastLock.setReferenceCounted(true);
		multicastLock.acquire();
		mMediaController = DlnaHelper.getMediaController();
		NetworkMonitor2.getInstance().register(this);
		mMediaController.addDeviceChangeListener(deviceChangeListener);
		mHandler = new Handler(DlnaHelper.getDlnaThreadLooper());
		ThreadUtil.THREAD_POOL_EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				DlnaHelper.start();
			}
		});

	}

	/**
	 * volatile makes the double-checked locking in getInstance publish a fully built instance.
	 */
	private static volatile DlnaDeviceSearchModel mInstance;

	public static DlnaDeviceSearchModel getInstance() {
		if (mInstance == null) {
			synchronized (DlnaDeviceSearchModel.class) {
				if (mInstance == null) {
					mInstance = new DlnaDeviceSearchModel();
				}
			}
		}
		return mInstance;
	}

	public void search(boolean isR) {
		final WifiManager wifiManager = (WifiManager) TencentVideo
				.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wifiManager != null) {
			try {
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				mCurrentWifiSsid = wifiInfo == null ? "" : wifiInfo.getSSID();
			} catch (Throwable t) {
			}
		}
		// getSSID may return null, and the field is kept non-null for mergeDevices.
		if (mCurrentWifiSsid == null) {
			mCurrentWifiSsid = "";
		}
		if (isR) {
			mMediaController.removeAllDevices();
		}
		// Drops every pending runnable on the handler: an earlier search chain, a pending
		// delayStart or queued notifications. A new search then restarts the count at zero.
		mHandler.removeCallbacksAndMessages(null);
		searchAtTimes(0);
	}

	final void searchAtTimes(final int times) {
		// Rounds 0 to 4 give five searches about one second apart. Listeners get an early notice
		// at round 2, about two seconds in, before the chain ends.
		if (times < 5) {
			if (times == 2) {
				LogUtil.i(TAG,
						"search dlna devices at 2 times and notifyListeners...");
				notifyListeners();
			}
			mMediaController.search();
			LogUtil.i(TAG, "search dlna devices at " + times + " times");
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					searchAtTimes(times + 1);
				}
			}, TIME_INTENAL);
		}
	}

	public boolean isHasDevice() {
		DeviceList list = mMediaController.getRendererDeviceList();
		// The null check covers a controller with no renderer list yet.
		return list != null && list.size() > 0;
	}

	public List getDeviceList() {
		Log.i(TAG, "mMediaController.getRendererDeviceList() = "
				+ mMediaController.getRendererDeviceList().size());
		return DlnaHelper.mergeDevices(
				mMediaController.getRendererDeviceList(), mCurrentWifiSsid);
	}

	public String getCurrentWifiSsid() {
		return mCurrentWifiSsid;
	}

	private DeviceChangeListener deviceChangeListener = new DeviceChangeListener() {

		@Override
		public void deviceAdded(Device dev) {
			LogUtil.i(TAG, "DeviceChangeListener-->deviceAdded-->" + dev.getUDN() + "-->friendlyName:" + dev.getFriendlyName());
			notifyListeners();
		}

		@Override
		public void deviceRemoved(Device dev) {
			// A removal restarts the search chain to rediscover what is still present, then tells
			// listeners at once.
			search(false);
			notifyListeners();
			LogUtil.i(TAG, "DeviceChangeListener-->deviceRemoved-->" + dev.getUDN() + "-->friendlyName:" + dev.getFriendlyName());
		}
	};

	public interface IDlnaDeviceChange {
		void onDlnaDeviceChange();
	}

	public void registerDlnaDeviceChangeCallback(IDlnaDeviceChange callback) {
		if (callback != null) {
			synchronized (callbacks) {
				// Duplicates are found by identity. Cleared references are left in place here and
				// pruned by unregister or notifyListeners.
				for (Iterator i = callbacks.iterator(); i.hasNext();) {
					if (((WeakReference) i.next()).get() == callback) {
						return;
					}
				}
				callbacks.add(new WeakReference(callback));
			}
		}
	}

	public void unregisterDlnaDeviceChangeCallback(IDlnaDeviceChange callback) {
		if (callback != null) {
			synchronized (callbacks) {
				for (Iterator i = callbacks.iterator(); i.hasNext();) {
					WeakReference ref = ((WeakReference) i.next());
					// Also prunes entries whose listener has been collected.
					if (ref.get() == null || ref.get() == callback) {
						i.remove();
					}
				}
			}
		}
	}

	final void notifyListeners() {
		synchronized (callbacks) {
			// Callbacks run later on the DLNA looper thread, not on the caller's thread. The outer
			// lock covers only the posting.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					synchronized (callbacks) {
					for (Iterator iterator = callbacks.iterator(); iterator
							.hasNext();) {
						WeakReference ref = (WeakReference) iterator.next();
						// Collected listeners are removed while iterating, and live ones are
						// called with the list lock held.
						if (ref.get() == null) {
							iterator.remove();
						} else {
							((IDlnaDeviceChange) ref.get())
									.onDlnaDeviceChange();
						}
					}
					}
				}
			});
		}
	}

	@Override
	public void onConnected(APN currentNetEnv) {
		LogUtil.i(TAG, "onConnected,apn = " + currentNetEnv);
		delayStart();
	}

	@Override
	public void onDisconnected(APN currentNetEnv) {
		LogUtil.i(TAG, "onDisconnected,apn = " + currentNetEnv);
		// The SSID is cleared and the controller stopped, so getDeviceList reports nothing until a
		// reconnect triggers delayStart.
		mCurrentWifiSsid = "";
		mMediaController.stop();
		mMediaController.removeAllDevices();
		notifyListeners();
	}

	@Override
	public void onConnectivityChanged(APN previousNetEnv, APN currentNetEnv) {
		LogUtil.i(TAG, "onConnectivityChanged,apn1 = " + previousNetEnv
				+ ",apn2 = " + currentNetEnv);
		delayStart();
	}

	private void delayStart() {
		// Cancelling pending work first means a burst of network events produces one restart, one
		// second after the last event.
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				boolean start = mMediaController.start();
				LogUtil.i(TAG, "delayStart() = " + start);
				// Devices are cleared and searched again only when the controller actually
				// started.
				if (start) {
					mMediaController.removeAllDevices();
					search(false);
					notifyListeners();
				}
			}
		}, TIME_INTENAL);
	}
}
