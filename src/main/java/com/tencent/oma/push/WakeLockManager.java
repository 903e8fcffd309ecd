/*
 * Manages two partial wake locks, one for service start-up and one for message delivery, as
 * process-wide statics. init must run before either acquire method, and each acquire holds its
 * lock for at most 2000 ms.
 */
package com.tencent.oma.push;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.oma.log.util.Log;

public class WakeLockManager
{
	private static PowerManager.WakeLock serviceWakeLock = null;

	private static long serviceAcquireTime;

	private static PowerManager.WakeLock networkWakeLock = null;

	private static long networkAcquireTime;

	/**
	 * Each lock is created only once, and the method can be called repeatedly. If PowerManager is
	 * unavailable, both stay null and later acquires throw.
	 */
	public static synchronized void init(Context context) {
		if ((serviceWakeLock == null) || (networkWakeLock == null)) {
			PowerManager pmService = (PowerManager) context.getSystemService(
					Context.POWER_SERVICE);
			if (pmService != null) {
				if (serviceWakeLock == null) {
					serviceWakeLock = pmService.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
							WakeLockManager.class.getSimpleName() + ".service.lock");
					// Without reference counting, one release frees the lock however many times it
					// was acquired.
					serviceWakeLock.setReferenceCounted(false);
					Log.debug("Create service lock");
				}
				if (networkWakeLock == null) {
					networkWakeLock = pmService.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
							WakeLockManager.class.getSimpleName() + ".network.lock");
					networkWakeLock.setReferenceCounted(false);
					Log.debug("Create network wake lock");
				}
			} else {
				Log.error("Can't get power manager");
			}
		}
	}

	public static synchronized void acquireServiceLock() {

		/**
		 * 确保唤醒锁已经被创建
		 */
		if (serviceWakeLock == null) {
			throw new RuntimeException("lock isn't created");
		}
		// An already-held lock is not re-acquired, so its 2000 ms timeout is not extended and the
		// recorded start time stays at the first acquire.
		if (!serviceWakeLock.isHeld()) {
			serviceAcquireTime = System.currentTimeMillis();
			serviceWakeLock.acquire(2000L);
			Log.debug("acquire service wake lock for 2000");
		}
	}

	/**
	 * Safe to call before init or after the timeout: it does nothing unless the lock is currently
	 * held. The logged period is measured from the first acquire.
	 */
	public static synchronized void releaseServiceLock() {
		if (serviceWakeLock == null) {
			return;
		}
		if (serviceWakeLock.isHeld()) {
			serviceWakeLock.release();
			Log.info("release service wake lock, lock hold period : " + (
					System.currentTimeMillis() - serviceAcquireTime));
		}
	}

	public static synchronized void acquireNetworkLock() {

		/**
		 * 确保唤醒锁已经被创建
		 */
		if (networkWakeLock == null) {
			throw new RuntimeException("lock isn't created");
		}
		// Same rule as the service lock: the timeout is not extended while the lock is held.
		if (!networkWakeLock.isHeld()) {
			networkAcquireTime = System.currentTimeMillis();
			networkWakeLock.acquire(2000L);
			Log.debug("acquire service wake lock for 2000");
		}
	}

	/**
	 * Does nothing if the lock is missing or has already timed out.
	 */
	public static synchronized void releaseNetworkLock() {
		if (networkWakeLock == null) {
			return;
		}
		if (networkWakeLock.isHeld()) {
			networkWakeLock.release();
			Log.debug("release network wake lock, lock hold period : " + (
					System.currentTimeMillis() - networkAcquireTime));
		}
	}
}
