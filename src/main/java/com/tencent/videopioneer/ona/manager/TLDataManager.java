/*
 * Keeps one shared list of change listeners and, on each showNewMsg call, invokes onChange on
 * every registered listener in registration order. The list is a plain ArrayList with no locking,
 * and listeners must not register or unregister from inside onChange while the list is being
 * iterated.
 */
package com.tencent.videopioneer.ona.manager;

import com.tencent.videopioneer.ona.model.TimeLineRmdListModel;

import java.util.ArrayList;

public class TLDataManager {
	/**
	 * The field is volatile so the double-checked locking in getInstance publishes a fully built
	 * instance.
	 */
	private static volatile TLDataManager instance = null;
	public static final int TYPE_HOT = TimeLineRmdListModel.TYPE_HOT;
	public static final int TYPE_LONG = TimeLineRmdListModel.TYPE_MOVIE;
	private ArrayList<OnDataChangeListener> mListListener = new ArrayList<OnDataChangeListener>();
	
	public interface OnDataChangeListener {
		void onChange();
	}
	
	public static TLDataManager getInstance() {
		if(instance == null) {
			synchronized(TLDataManager.class) {
				if(instance == null)
					instance = new TLDataManager();
			}
		}
		return instance;
	}
	 
	protected  TLDataManager() {
		
	}
	
	
	public void register(OnDataChangeListener listener) {
		if(mListListener == null) {
			mListListener = new ArrayList<OnDataChangeListener>();
		}
		// Duplicates are allowed, so a listener registered twice receives two onChange calls per
		// notification.
		mListListener.add(listener);
	};
	
	public void unregister(OnDataChangeListener listener) {
		if(mListListener != null) {
			mListListener.remove(listener);
		}
	}
	
	
	public void showNewMsg(int type, boolean changeInfo) {
		 if(mListListener != null) {
			 for(OnDataChangeListener listener:mListListener) {
				 listener.onChange();
			 }
		 }
	}

}
