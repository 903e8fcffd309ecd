package com.tencent.videopioneer.ona.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.tencent.videopioneer.ona.activity.HomeActivity;
import com.tencent.qqlive.ona.utils.Utils;

/**
 * Fragment的基类
 */
public class CommonFragment extends Fragment{
	
	/**
	 * Recomputed on each launch from this fragment, true only when the home screen is on top
	 * at that launch.
	 */
	private boolean isFromHomeActivity = false;

	/**
	 * Tab显示时调用
	 * <p>外部显示时调用本方法
	 */
	public void onShow(boolean isFirstTimeShow) {};
	
	/**
	 * Tab隐藏时调用
	 * <p>外部隐藏时调用本方法
	 */
	public void onHide() {};
	
	/**
	 * Tab刷新操作
	 * <p>外部刷新操作时调用本方法
	 */
	public void onRefresh() {};
	
	/**
	 * Tab Tips显示时调用
	 * <p>外部Tips显示时调用本方法
	 */
	public void onTipsShow() {};
	
	/**
	 * 处理网络连接状态改变
	 */
    public void notifyConnectedChanged() {};
	/**
	 * 记录父列表分发Touch事件
	 */
    public void dispatchTouchEvent(MotionEvent event) {}


	/**
	 * Reads the class of the top activity in the most recent task. Needs the fragment attached,
	 * since it calls getActivity().
	 */
	private void checkFromHomeActivity() {
		isFromHomeActivity = false;
		ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		String className = manager.getRunningTasks(1).get(0).topActivity.getClassName();
		if (!Utils.isEmpty(className) && className.equals(HomeActivity.class.getName())) {
			isFromHomeActivity = true;
		}
	}
	
	/**
	 * 重写startActivity方法, 记录原先Activity是否来自Home主界面
	 */
	@Override
	public void startActivity(Intent intent) {
		checkFromHomeActivity();
		// The flag is added before handing off so the started activity can read "original_from".
		intent.putExtra("original_from", isFromHomeActivity);
		super.startActivity(intent);
	}

	/**
	 * 重写startActivityForResult方法, 记录原先Activity是否来自Home主界面
	 */
	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		checkFromHomeActivity();
		intent.putExtra("original_from", isFromHomeActivity);
		super.startActivityForResult(intent, requestCode);
	}
	

}
