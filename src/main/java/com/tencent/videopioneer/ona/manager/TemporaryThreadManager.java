/*
 * Runs background tasks through one eagerly created instance. It holds two fixed pools of ten
 * threads, one using default threads and one whose threads run at minimum priority, plus a
 * dedicated HandlerThread used as a timer. startAtTime queues a message on the timer thread's
 * looper; when the message comes due, handleMessage hands the task to the normal pool, so timed
 * tasks run on pool threads rather than on the timer thread. removeCallbacks can cancel a timed
 * task only until its message has been delivered.
 */
package com.tencent.videopioneer.ona.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

//临时任务的线程池管理器，支持普通优先级、低优先级和定时执行
public class TemporaryThreadManager implements Handler.Callback{

	//同时运行thread的个数
	private static final int MAX_RUNNING_THREAD = 10;
	/**
	 * The instance is built during class initialisation, so both pools and the timer thread exist
	 * from the first use of the class.
	 */
	private static TemporaryThreadManager 		 _instance= new TemporaryThreadManager(); ;     //single instance
	private ExecutorService mExecutor;   //executor for threads
	private ExecutorService mLowExecutor;   // executor for low priority threads
	private Handler mSchedulerHandler;
	
	public static TemporaryThreadManager getInstance(){
		return _instance;
	}
	
	private TemporaryThreadManager(){
		mLowExecutor = Executors.newFixedThreadPool(MAX_RUNNING_THREAD, new LowThreadFactory());
		mExecutor = Executors.newFixedThreadPool(MAX_RUNNING_THREAD);

		HandlerThread t = new HandlerThread("temp-thread-mgr");
		t.start();
		mSchedulerHandler = new Handler(t.getLooper(), this);
	}
	
	/***
	 * 把新任务提交到线程池执行。
	 * @param task
	 */
	public void start(Runnable task) {
		mExecutor.submit(task);
	}

	public <T> Future<T> start(Callable<T> task) {
		return mExecutor.submit(task);
	}
	
	public void startLow(Runnable task) {
		mLowExecutor.submit(task);
	}
	
	public <T> Future<T> startLow(Callable<T> task) {
		return mLowExecutor.submit(task);
	}

	public void startAtTime(Runnable task, long uptimeMillis) {
		// uptimeMillis uses the SystemClock.uptimeMillis time base that sendMessageAtTime expects.
		// The message carries what 0 and the task as obj, which removeCallbacks matches on by
		// object identity.
		mSchedulerHandler.sendMessageAtTime(mSchedulerHandler.obtainMessage(0, task), uptimeMillis);
	}

	/** Remove scheduled task which has not been executed. */
	public void removeCallbacks(Runnable task) {
		mSchedulerHandler.removeMessages(0, task);
	}


	private static class LowThreadFactory implements ThreadFactory {
		private static final AtomicInteger poolNumber = new AtomicInteger(1);
		private final ThreadGroup group;
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		private final String namePrefix;

		LowThreadFactory() {
			SecurityManager s = System.getSecurityManager();
			group = (s != null) ? s.getThreadGroup() :
					Thread.currentThread().getThreadGroup();
			// The resulting names look like pool-1-temporary-thread-1. poolNumber is static, so
			// each factory gets a distinct pool number.
			namePrefix = "pool-" + poolNumber.getAndIncrement() + "-temporary-thread-";
		}

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);

			// A new Thread inherits its daemon flag and priority from the creating thread, so both
			// are set explicitly here.
			if (t.isDaemon())
				t.setDaemon(false);
			if (t.getPriority() != Thread.MIN_PRIORITY)
				t.setPriority(Thread.MIN_PRIORITY);
			return t;
		}
	};

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 0) {
			start((Runnable) msg.obj);
		}
		// Returning false lets the Handler also run its own handleMessage, which a plain Handler
		// leaves empty.
		return false;
	}
}
