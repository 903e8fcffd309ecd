/*
 * Base class for data models that report load results to UI listeners on the main thread.
 * Listeners are held through weak references tied to a reference queue, so a listener that has
 * been garbage collected drops out of the list the next time register runs. Each sendMessageToUI
 * overload leads to the one that takes a delay and app data. That overload posts a runnable to a
 * main-looper Handler, which calls onLoadFinish on every listener still alive.
 */
package com.tencent.videopioneer.ona.model.base;

import android.os.Handler;
import android.os.Looper;

import com.tencent.videopioneer.ona.utils.QQLiveLog;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

//数据model，用于根据response来构造数据和给UI层传递 消息的基类
public abstract class BaseModel extends BasePreReadModel {

    // 已被回收的监听器引用队列，注册时用来清理失效的监听器
    protected ReferenceQueue<IModelListener> mListenerReferenceQueue = null;
    // 监听器的弱引用列表，UI释放后会被自动清理
    protected ConcurrentLinkedQueue<WeakReference<IModelListener>> mWeakListenerArrayList = null;
    /**
     * Bound to the main looper in the constructor, so listener callbacks run on the UI thread
     * whichever thread sends the message.
     */
    protected Handler mUiHandler = null;

    // Model回调的监听器，供UI使用。1次请求可以回调多次。
    public interface IModelListener {
        public void onLoadFinish(BaseModel loader, int errType, boolean firstPage, boolean haveNextPage, Object appdata);
    }

    public BaseModel() {
        mUiHandler = new Handler(Looper.getMainLooper());

        mListenerReferenceQueue = new ReferenceQueue<IModelListener>();
        mWeakListenerArrayList = new ConcurrentLinkedQueue<WeakReference<IModelListener>>();
    }

    /**
     * 状态通知接口，每个UI的调用器都可能会同时拥有多个Model，所以不必为一个Model的数据创建多个Loader。
     *
     * @param poListener
     */
    public void register(IModelListener poListener) {
        if (poListener != null) {
            synchronized (this) {
                while (true) {
                    // Drains every reference the garbage collector has cleared and removes it, so
                    // the list does not fill up with dead entries.
                    final Reference<? extends IModelListener> poReleaseListener = mListenerReferenceQueue.poll();

                    if (poReleaseListener == null) {
                        break;
                    } else {
                        mWeakListenerArrayList.remove(poReleaseListener);
                    }
                }

                // Identity check: registering the same listener object twice keeps a single entry.
                for (final WeakReference<IModelListener> pWeakListener : mWeakListenerArrayList) {
                    final IModelListener poListenerItem = pWeakListener.get();
                    if (poListenerItem == poListener) {
                        return;
                    }
                }

                // Passing the queue lets the collector enqueue this reference once the listener is
                // gone, which feeds the cleanup loop above.
                final WeakReference<IModelListener> pWeakListener = new WeakReference<IModelListener>(poListener, mListenerReferenceQueue);
                mWeakListenerArrayList.add(pWeakListener);
            }
        }
    }

    /**
     * 注销状态通知接口
     *
     * @param poListener
     */
    public void unregister(IModelListener poListener) {
        if (poListener != null) {
            synchronized (this) {
                // Removes only the first entry whose referent is this same object; entries the
                // collector has already cleared stay until the next register.
                for (final WeakReference<IModelListener> pWeakListener : mWeakListenerArrayList) {
                    final IModelListener poListenerItem = pWeakListener.get();
                    if (poListenerItem == poListener) {
                        mWeakListenerArrayList.remove(pWeakListener);
                        break;
                    }
                }
            }
        }
    }

    public void sendMessageToUI(final BaseModel poModel, final int errType, final boolean firstPage, final boolean haveNextPage, int delay) {
        sendMessageToUI(poModel, errType, firstPage, haveNextPage, delay, null);
    }

    public void sendMessageToUI(final BaseModel poModel, final int errType, final boolean firstPage, final boolean haveNextPage, int delay, final Object appdata) {
        synchronized (this) {
            // The list is read when the runnable runs, not when it is posted, so listeners
            // registered or removed in between are affected; ConcurrentLinkedQueue lets that loop
            // run while other threads change the list.
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (final WeakReference<IModelListener> pWeakListener : mWeakListenerArrayList) {
                        final IModelListener poListener = pWeakListener.get();
                        QQLiveLog.i("BaseModel", " sendMessage:" + poListener);
                        if (poListener != null) {
                            // An exception from one listener is printed, and the loop goes on to
                            // the rest.
                            try {
                                poListener.onLoadFinish(poModel, errType, firstPage, haveNextPage, appdata);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }, delay);
        }
    }

    /**
     * Shorthand for an immediate post with no app data.
     */
    public void sendMessageToUI(final BaseModel poModel, final int errType, final boolean firstPage, final boolean haveNextPage) {
        sendMessageToUI(poModel, errType, firstPage, haveNextPage, 0, null);
    }

    public void sendMessageToUI(final BaseModel poModel, final int errType, final boolean firstPage, final boolean haveNextPage, final Object appdata) {
        sendMessageToUI(poModel, errType, firstPage, haveNextPage, 0, appdata);
    }
}
