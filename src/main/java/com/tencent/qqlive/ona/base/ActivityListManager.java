/*
 * Tracks CommonActivity instances in a static SparseArray keyed by ids from createActivityId and
 * answers which one is on top. SparseArray keeps keys in ascending order and these ids only grow,
 * so the highest valueAt index holds the most recently registered activity, which the top lookups
 * rely on. Entries enter through putActivity and leave only through removeActivity, and lookups
 * skip null or finishing entries via getAvailabilityActivity.
 */
package com.tencent.qqlive.ona.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseArray;

import com.tencent.qqlive.ona.utils.Utils;
import com.tencent.videopioneer.ona.base.QQLiveApplication;

import java.util.List;

/**
 * <pre>
 * activity list manager, keeps the open activities by id.
 * </pre>
 * */
public class ActivityListManager {

    public  static int activityId = 1;
    /**
     * Synchronized so concurrent callers get distinct ids; the post-increment returns the current
     * value, so the first call yields 1 and the next yields 2.
     */
    public static synchronized int createActivityId(){
        return activityId++;
    }

    /**
     * <pre>
     * the open activities, keyed by id.
     * </pre>
     * */
    public static final SparseArray<CommonActivity> activityList = new SparseArray<CommonActivity>();

    /**
     * <pre>
     * put one activity under the given id
     * </pre>
     * */
    public static void putActivity(int id,CommonActivity activity){
        if(activityList != null ){
            activityList.put(id,activity);
        }
    }

    /**
     * remove one activity
     *
     * @param id
     * **/
    public static void removeActivity(int id){
        if( activityList != null ){
            activityList.remove(id);
        }
    }

    /**
     * <pre>
     * finish every activity in the activityList
     * </pre>
     * */
    public static void releaseActivity(){
        if( activityList != null ){
            int count = activityList.size();
            for(int i=0;i<count;i++){
                CommonActivity activity = activityList.valueAt(i);
                if(activity != null){
                    // Only finish is called; entries stay in activityList until removeActivity is
                    // invoked for their ids.
                    activity.finish();
                }
            }
        }
    }

    /**
     * <pre>
     * get the activity at the position if it exists and is not finishing
     * </pre>
     * */
    private static CommonActivity getAvailabilityActivity(int position){
        // Out-of-range positions, null values and activities already finishing all yield null.
        if( position >=0 && position<activityList.size()){
            CommonActivity temp = activityList.valueAt(position);
            if(temp != null && !temp.isFinishing()){
                return temp;
            }
        }
        return null;
    }

    /**
     * <pre>
     * get task top activity
     * </pre>
     */
    public static Activity getTaskTopActivity() {
        Activity activity = null;
        ActivityManager activityManager = (ActivityManager) QQLiveApplication.getAppContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks the system for at most one running task, the foreground one, and matches its top
        // activity's full class name against the list.
        @SuppressWarnings("deprecation")
        List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
        if (taskInfo != null && taskInfo.size() > 0 && taskInfo.get(0).topActivity != null) {
            String activityName = taskInfo.get(0).topActivity.getClassName();
            if ((!Utils.isEmpty(activityName))&&(activityList!=null)) {
                // Scanning from the highest index down means that when several instances of one
                // class are registered, the newest one is chosen.
                for (int i = activityList.size()-1; i >= 0; i--) {
                    CommonActivity temp  = getAvailabilityActivity(i);
                    if( temp != null && activityName.equals(temp.getClass().getName())){
                        activity = temp;
                        break;
                    }
                }
            }
        }
        if (activity == null) {
            // Reached when the task info is absent, the name is empty or no live registered
            // activity matches.
            activity = getTopActivity();
        }
        return activity;
    }

    /**
     * <pre>
     * get top activity
     * </pre>
     */
    public static CommonActivity getTopActivity(){
        if( activityList != null ){
            int index = activityList.size()-1;
            if(index>=0){
                // Only the last two positions are tried: with size 3, index 2 is checked first and
                // index 1 only if index 2 is null or finishing; index 0 is never examined.
                CommonActivity temp = getAvailabilityActivity(index);
                index--;
                if(temp == null && index >=0) {
                    temp  = getAvailabilityActivity(index);
                }
                return temp;
            }
        }
        return null;
    }

    /**
     * <pre>
     * get top2 activity
     * </pre>
     */
    public static CommonActivity getTop2Activity(){
        int index;
        if( activityList != null ){
            // Starts one below the top: with size 3 it checks index 1 and falls back to index 0,
            // while with size 1 the index is -1 and null is returned.
            index = activityList.size()-2;
            if(index>=0){
                CommonActivity temp  = getAvailabilityActivity(index);
                if(temp == null) {
                    index--;
                    if(index >=0) {
                        temp = getAvailabilityActivity(index);
                    }
                }
                return temp;
            }
        }
        return null;
    }

    /**
     * 判断当前页面是否存在于容器中
     * @param SimpClass 当前页面的SimpleName
     * @return
     */
    public static boolean isActivityFinish(String SimpClass) {
        if (activityList.size()>0) {
            // Compares simple names only, so same-named classes in different packages match and
            // finishing activities still count as present; an empty list returns true.
            for (int j = 0; j < activityList.size(); j++) {
                CommonActivity ca = activityList.valueAt(j);
                if (ca.getClass().getSimpleName().equals(SimpClass)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 关闭指定SimpleName的Activity
     * @param SimpClass 要关闭的Activity的SimpleName
     */
    public  static void finishActivity(String SimpClass) {
        if (activityList.size()>0) {
            // Every matching entry is finished, not just the first, and all of them are left in
            // the list.
            for (int j = 0; j < activityList.size(); j++) {
                CommonActivity ca = activityList.valueAt(j);
                if (ca.getClass().getSimpleName().equals(SimpClass)) {
                    ca.finish();
                }
            }
        }
    }
}
