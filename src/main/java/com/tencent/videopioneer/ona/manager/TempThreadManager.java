/*
 * Runs Runnables on a fixed pool of ten worker threads, held by an eagerly created singleton. A
 * HandlerThread with its own Handler also receives messages, and a message with what 0 hands its
 * Runnable to the same worker pool. A second fixed pool of ten is built with a factory that makes
 * non-daemon, minimum-priority threads.
 */
package com.tencent.videopioneer.ona.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class TempThreadManager implements Handler.Callback {

	private static TempThreadManager instance = new TempThreadManager();

	private Handler handler;
	private ExecutorService threadPool;
	/**
	 * Runnables passed to execute run here, on the default thread factory.
	 */
	private ExecutorService workerPool = Executors.newFixedThreadPool(10);

	private TempThreadManager() {
		threadPool = Executors.newFixedThreadPool(10, new TemporaryThreadFactory());

		// The HandlerThread must be started before getLooper is called, or the Handler would have
		// no looper to bind to.
		HandlerThread thread = new HandlerThread("temp-thread-mgr");
		thread.start();
		handler = new Handler(thread.getLooper(), this);
	}

	public static TempThreadManager getInstance() {
		return instance;
	}

	public void execute(Runnable runnable) {
		workerPool.submit(runnable);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// A message with what 0 must carry a Runnable in obj; any other what is ignored.
		if (msg.what == 0) {
			execute((Runnable)msg.obj);
		}
		return false;
	}

	private static class TemporaryThreadFactory implements ThreadFactory {
		/**
		 * Shared across factories, so each factory gets its own pool number in its thread names.
		 */
		private static final AtomicInteger poolNumber = new AtomicInteger(1);
		private final ThreadGroup group;
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		private final String namePrefix;

		TemporaryThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() :
					Thread.currentThread().getThreadGroup();
			namePrefix = "pool-" +
					poolNumber.getAndIncrement() +
					"-temporary-thread-";
		}

		@Override
		public Thread newThread(Runnable r) {
			// A stack size of 0 lets the virtual machine pick its default, and the name ends in a
			// per-factory count, for example "pool-1-temporary-thread-3".
			Thread t = new Thread(group, r,
					namePrefix + threadNumber.getAndIncrement(),
					0);
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.MIN_PRIORITY)
				t.setPriority(Thread.MIN_PRIORITY);
			return t;
		}
	}
}
