/*
 * Keeps a set of weakly held load listeners and tells them on the main thread when a load
 * finishes. register adds a listener once, and unregister takes it out. sendMessageToUI posts a
 * task that calls onLoadFinish on each listener that is still alive. The caller must keep its own
 * strong reference to a listener, or it is silently dropped after garbage collection.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseModel extends BasePreReadModel
{
	public interface IModelListener
	{
		public abstract void onLoadFinish(BaseModel model, int errCode, boolean isFirstPage, boolean isHaveNextPage);
	}
	
    /**
     * Weak references to listeners that have been collected are queued here, so register can purge
     * them from the list.
     */
    protected ReferenceQueue mListenerReferenceQueue = null;
    /**
     * A concurrent queue lets the main-thread task iterate while register or unregister change the
     * list on another thread, without a ConcurrentModificationException.
     */
    protected ConcurrentLinkedQueue mWeakListenerArrayList = null;
    /**
     * Bound to the main looper, so onLoadFinish always runs on the UI thread, whatever thread
     * posts it.
     */
    protected Handler mUiHandler = new Handler(Looper.getMainLooper());
    
    public BaseModel()
    {
    	mListenerReferenceQueue = new ReferenceQueue<IModelListener>();
    	mWeakListenerArrayList = new ConcurrentLinkedQueue<WeakReference<IModelListener>>(); 
    }

    
    /**
     * Null is ignored. Passing the same instance twice is also ignored, because of the identity
     * check below.
     */
    public void register(IModelListener l) 
    {
		if (l != null) 
		{
			synchronized (this) 
			{
				WeakReference wl = null;
				WeakReference item = null;

				// drop references whose listeners have been garbage collected
				while ((wl = (WeakReference)mListenerReferenceQueue.poll()) != null) 
				{
					mWeakListenerArrayList.remove(wl);
				}
				      					
				// check the exist listener or not
				Iterator itor = mWeakListenerArrayList.iterator();
				while (itor.hasNext()) {
					item = (WeakReference) itor.next();

					// Compares by reference, not equals(), so two equal but distinct listeners are
					// both registered.
					if ((IModelListener) item.get() == l) 
					{
						return;
					}
				}

				// Passing the queue means this reference is enqueued once its listener is
				// collected, for the purge above to find.
				wl = new WeakReference(l, mListenerReferenceQueue);
				mWeakListenerArrayList.add(wl);
			}
		}
	}
    
	
    
	/**
	 * Removes only the first match. Since register prevents duplicates, that is the listener's
	 * only entry.
	 */
	public void unregister(IModelListener l) 
	{
		if (l != null) 
		{
			synchronized (this) 
			{
					WeakReference item = null;
					Iterator itor		= mWeakListenerArrayList.iterator();
					while (itor.hasNext()) 
					{
						item = (WeakReference) itor.next();
						if ((IModelListener) item.get() == l) 
						{
							mWeakListenerArrayList.remove(item);
							break;
						}
					}
			}
		}
	}
	
	
	/**
	 * The listener list is read when the task runs, not when it is posted. A listener registered
	 * during the delay is notified, and one collected or unregistered during it is skipped.
	 */
	protected void sendMessageToUI(final BaseModel model, final int errCode, final boolean isFirstPage, final boolean isHaveNextPage, int durationMillis)
	{
		synchronized (this) 
		{
			mUiHandler.postDelayed(new Runnable(){
				@Override
				public void run() 
				{
					WeakReference weakRef;
					Iterator itor =mWeakListenerArrayList.iterator();
					while( itor.hasNext() )
					{
						weakRef = (WeakReference)itor.next();
						// A cleared reference gives null here. It is skipped and left in the list
						// for register to purge.
						IModelListener	listener	= (IModelListener)weakRef.get();
						if( listener != null )
							listener.onLoadFinish( model, errCode, isFirstPage, isHaveNextPage );					
					}
				}}, durationMillis);
		}
	}
	
	
	/**
	 * Posts with a delay of zero. The callback still runs on a later pass of the main looper,
	 * never inline.
	 */
	protected void sendMessageToUI(final BaseModel model, final int errCode, final boolean isFirstPage, final boolean isHaveNextPage)
	{
		sendMessageToUI(model, errCode, isFirstPage, isHaveNextPage, 0);
	}

}
