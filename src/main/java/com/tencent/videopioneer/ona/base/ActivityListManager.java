/*
 * A static registry of open CommonActivity instances, keyed by ids from createActivityId, used to
 * finish them all at once and to find the top one or two activities that are still running.
 * SparseArray keeps its entries sorted by key, so with ids that only grow, the last index holds
 * the most recently created id.
 */
package com.tencent.videopioneer.ona.base;

import android.util.SparseArray;

// 记录所有打开的Activity，退出时统一关闭
public class ActivityListManager {
	public static final SparseArray<CommonActivity> activityList = new SparseArray<CommonActivity>();
	// 从1开始标记，
	public static int activityId = 1;

	/**
	 * Synchronized so concurrent callers get distinct ids; put and remove are not synchronized.
	 */
	public static synchronized int createActivityId() {
		return activityId++;
	}

	public static void putActivity(int id, CommonActivity aActivity) {
		if (activityList != null) {
			activityList.put(id, aActivity);
		}
	}

	public static void removeActivity(int id) {
		if (activityList != null) {
			activityList.remove(id);
		}
	}

	public static void releaseActivity() {
		if (activityList != null) {
			int size = activityList.size();
			for(int i = 0;i < size;i++){
				CommonActivity activity = activityList.valueAt(i);
				if (activity != null) {
					activity.superFinish();
				}
			}
		}
	}
	
	private static CommonActivity getAvailabilityActivity(int index){
		CommonActivity reslut = null;
		// Returns null both for an index outside the array and for an activity that is finishing.
		if (index < 0 || index >= activityList.size()) {
			return null;
		}
		reslut = activityList.valueAt(index);
		if(reslut != null && !reslut.isFinishing()){
			return reslut;
		}else{
			return null;
		}
	}

	public static CommonActivity getTopActivity() {
		CommonActivity result = null;
		if (activityList != null) {
			// Falls back by only one step: with ids 1, 2 and 3 where 3 is finishing, id 2 is
			// returned; if 2 is also finishing, the result is null.
			int index = activityList.size() - 1;
			if (index >= 0) {
				result = getAvailabilityActivity(index);
				//最上面的Activity如果关闭或者
				if(result == null){
					result = getAvailabilityActivity(--index);
				}
			}
		}
		return result;
	}

	public static CommonActivity getTop2Activity() {
		CommonActivity result = null;
		if (activityList != null) {
			// Same single-step fallback, starting from the second-to-last entry.
			int index = activityList.size() - 2;
			if (index >= 0) {
				result = getAvailabilityActivity(index);
				//倒数第2的Activity如果关闭或者
				if(result == null){
					result = getAvailabilityActivity(--index);
				}
			}
		}
		return result;
	}
}
