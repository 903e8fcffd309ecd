/*
 * Caches BasePreReadModel objects by key in one process-wide instance, holding recent ones
 * strongly and demoting the least recently used to weak references so the garbage collector may
 * reclaim them. putModel stores into the strong map, then trims that map to 50 unpinned entries,
 * at most once every five minutes. getModel checks the strong map first and promotes a surviving
 * weak entry back. A memory warning posts a harder trim, down to 5 entries, to the main thread.
 * All map reads, writes and trims run while holding the monitor of the singleton instance.
 */
package com.tencent.videopioneer.ona.manager;

import android.os.Handler;
import android.os.Looper;

import com.tencent.videopioneer.ona.model.base.BasePreReadModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ModelManager implements MemoryWarningManager.IMemoryWarningListener{
	private static ModelManager 	    _instance 			=   null;     	//single instance
	/**
	 * The washout moves entries from this map into weakRefModelMap.
	 */
	private ConcurrentHashMap<String, BasePreReadModel> modelMap = null;  //strong reference
	/**
	 * An entry here whose model has been collected is dropped on the next getModel for that key or
	 * on the next washout.
	 */
	private ConcurrentHashMap<String, WeakReference<BasePreReadModel>> weakRefModelMap = null;  //weak reference
	Handler uiHandler = null;

	/**
	 * 300000 ms is five minutes, the minimum gap between periodic trims.
	 */
	private static final long MAX_WASHOUT_TIME = 300000L;
	private static final int MAX_MODEL_COUNT = 50;
	private static final int MIN_MODEL_COUNT = 5;

	/**
	 * Set at construction, so the first periodic trim can happen no sooner than five minutes after
	 * the manager is created.
	 */
	private long mLastWashOutTime = System.currentTimeMillis();
	
	private ModelManager(){		
		uiHandler = new Handler(Looper.getMainLooper());
		modelMap = new ConcurrentHashMap<String, BasePreReadModel>();
		weakRefModelMap = new ConcurrentHashMap<String, WeakReference<BasePreReadModel>>();				
	}
	
	/**
	 * The method is static and synchronized, so racing callers still get one instance.
	 */
	public synchronized static ModelManager getInstance() {	
		if (_instance != null) {	
			return _instance;
		} else {
			_instance = new ModelManager();
			return _instance;
		}
	}	
	
	/***
	 * 获取缓存的model
	 * @param key, model的key
	 * @return
	 */
	public BasePreReadModel getModel(String key) {
		// This is the same lock used by putModel and both trim paths, so a model cannot move
		// between the two maps partway through a lookup.
		synchronized (_instance) {
			if(key == null) return null;
			
			//优先从强引用列表中取
			BasePreReadModel model = modelMap.get(key);
			//强引用没有再从弱引用列表中取
			if (model == null) {				
				WeakReference<BasePreReadModel> weakModel = weakRefModelMap.get(key);
				// A reference whose model has already been collected is removed as well, so a
				// stale key does not linger.
				if(weakModel != null){
					model = weakModel.get();
					if(model != null){
						// Promoting the model back into the strong map protects it from collection
						// and makes it count again in the next trim.
						modelMap.put(key, model);
					}
					//从弱引用列表中取到了，删除弱引用
					weakRefModelMap.remove(key);
				}								
			}
			if(model != null){
				// The fresh timestamp moves the model toward the front of the recency sort in
				// washOutModel.
				model.mLastUsedTime = System.currentTimeMillis();
			}
			
			 
			return model;
		}
	}
	
	/***
	 * 缓存model
	 * @param key
	 * @param model
	 */
	public void putModel(String key, BasePreReadModel model) {
		synchronized (_instance) {
			if (key == null || model == null) {
				return;
			}	
			model.mLastUsedTime = System.currentTimeMillis();
			// The key is stored on the model because washOutModel works from a list of models and
			// needs each one's key to move it between maps.
			model.mModelKey = key;
			//把model放入map,默认使用强应用
			modelMap.put(key, model);	
		}
		
		// This is called after the first lock is released; doWashOut takes the lock again itself.
		doWashOut();
	}	
	
	/**
	 * 定期清理缓存 
	 */	
	private void doWashOut(){
		synchronized(_instance){			
			// Example: puts at 1 and 4 minutes after the last trim do nothing, and a put at 5
			// minutes trims and restarts the timer.
			if((System.currentTimeMillis() - mLastWashOutTime) >= MAX_WASHOUT_TIME){
				washOutModel(MAX_MODEL_COUNT);
				mLastWashOutTime = System.currentTimeMillis();
			}
		}
	}	
	
	/**
	 * Models with mIsStrongReference set are never demoted and are not counted toward the limit.
	 * Example: 60 entries with 8 pinned leave 52 candidates, so the 2 least recently used are
	 * demoted and 58 stay strong. With 55 entries and 10 pinned there are only 45 candidates, so
	 * nothing moves.
	 */
	private void washOutModel(int maxModelCount){	
		if(modelMap.size() > maxModelCount){
			ArrayList<BasePreReadModel> modelList = new ArrayList<BasePreReadModel>();
			
			//过滤处于强引用状态的model
			Set<String> keySet = modelMap.keySet();
			for(String key : keySet){
				BasePreReadModel model = modelMap.get(key);
				if(!model.mIsStrongReference){
					modelList.add(model);
				}
			}
			
			//根据最后一次使用时间进行排序, 最近使用的在前面
			if(modelList.size() > maxModelCount){
				Comparator<BasePreReadModel> cmp = new Comparator<BasePreReadModel>() {
					@Override
					public int compare(BasePreReadModel lhs, BasePreReadModel rhs) {
						if (lhs.mLastUsedTime == rhs.mLastUsedTime) {
							return 0;
						}
						// Sorting is by descending mLastUsedTime, so the newest model comes first
						// and every index from maxModelCount onward is an older model.
						return lhs.mLastUsedTime < rhs.mLastUsedTime ? 1 : -1;
					}
				};
				Collections.sort(modelList, cmp);	
				
				//删除弱引用列表中已经被回收了的引用
				checkWeakRefMap();
				
				//把不常用的转换成弱引用
				for(int i=maxModelCount; i < modelList.size(); i++){
					BasePreReadModel model = modelList.get(i);
					WeakReference<BasePreReadModel> weakModel = new WeakReference<BasePreReadModel>(model);
					// The model is removed by the mModelKey assigned in putModel.
					modelMap.remove(model.mModelKey);
					weakRefModelMap.put(model.mModelKey, weakModel);
				}				
			}						
		}
	}
	
	/***
	 * 删除弱引用列表中已经被回收的引用
	 */
	private void checkWeakRefMap(){
		Set<String> keySet = weakRefModelMap.keySet();
		for(String key : keySet){
			WeakReference<BasePreReadModel> weakModel = weakRefModelMap.get(key);
			if(weakModel != null && weakModel.get() == null){
				weakRefModelMap.remove(key);
			}
		}
	}

	@Override
	public void onMemoryWarning() {
		// The trim runs on the main looper under the singleton lock. It bypasses the five-minute
		// gate, does not reset mLastWashOutTime, and keeps only the five most recently used
		// unpinned models strong.
		uiHandler.post(new Runnable() {		
			@Override
			public void run() {
				synchronized (_instance) {
					washOutModel(MIN_MODEL_COUNT);
				}
				
			}
		});
			
	}	
}
