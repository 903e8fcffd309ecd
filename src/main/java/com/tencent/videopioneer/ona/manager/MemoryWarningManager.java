/*
 * Broadcasts memory warnings to listeners held only through weak references, so registering does
 * not keep a listener alive. register and unregister edit the listener queue under a lock on the
 * singleton. SystemOutOfMemory walks the same queue under that lock on a thread from
 * TemporaryThreadManager, so listeners are called off the caller's thread. Collected listeners are
 * skipped when notifying and purged on the next register.
 */
package com.tencent.videopioneer.ona.manager;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**  
 * 应用在发生内存警告时所做的管理
 */   
public class MemoryWarningManager {
	
	public interface IMemoryWarningListener {
		public void onMemoryWarning();
	}
	
	private static MemoryWarningManager _instance = null;
	protected ReferenceQueue<IMemoryWarningListener> mListenerReferenceQueue = null;
	/**
	 * Every reference is tied to mListenerReferenceQueue, so once its listener is collected the
	 * reference appears there for removal.
	 */
	protected ConcurrentLinkedQueue<WeakReference<IMemoryWarningListener>> mWeakListenerArrayList = null;
	
	private MemoryWarningManager() {
		mListenerReferenceQueue = new ReferenceQueue<IMemoryWarningListener>();
		mWeakListenerArrayList = new ConcurrentLinkedQueue<WeakReference<IMemoryWarningListener>>();
	}
	
	public static synchronized MemoryWarningManager getInstance() {
		if (_instance == null) {
			_instance = new MemoryWarningManager();
		}
		return _instance;
	}
	
	public void SystemOutOfMemory() {
		Runnable task = new Runnable() {
			@Override
			public void run() {
				synchronized (_instance) {
					for (WeakReference<IMemoryWarningListener> weakListener : mWeakListenerArrayList) {
						IMemoryWarningListener listenerItem = weakListener.get();
						if (listenerItem != null) {
							listenerItem.onMemoryWarning();
						}
					}
				}
			}
		};
		TemporaryThreadManager.getInstance().start(task);
	}
	
	public void register(IMemoryWarningListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (_instance) {
			// 先把无效的listener删除
			while (true) {
				// Drains every cleared reference; remove() matches the reference object itself,
				// since WeakReference keeps Object's equals.
				Reference<? extends IMemoryWarningListener> releaseListener = mListenerReferenceQueue.poll();
				if (releaseListener == null) {
					break;
				}
				// 如果ref被释放了删除ref
				mWeakListenerArrayList.remove(releaseListener);
			}
			// 注册前先检查该对象是否已经添加过，如果存在就不添加
			for (WeakReference<IMemoryWarningListener> weakListener : mWeakListenerArrayList) {
				IMemoryWarningListener listenerItem = weakListener.get();
				if (listenerItem == listener) {
					return;
				}
			}
			WeakReference<IMemoryWarningListener> weakListener = new WeakReference<IMemoryWarningListener>(listener, mListenerReferenceQueue);
			mWeakListenerArrayList.add(weakListener);
		}
	}
	
	public void unregister(IMemoryWarningListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (_instance) {
			// Removes the first entry holding this listener; register allows only one per
			// listener.
			for (WeakReference<IMemoryWarningListener> weakListener : mWeakListenerArrayList) {
				IMemoryWarningListener listenerItem = weakListener.get();
				if (listenerItem == listener) {
					mWeakListenerArrayList.remove(weakListener);
					return;
				}
			}
		}
	}
}
