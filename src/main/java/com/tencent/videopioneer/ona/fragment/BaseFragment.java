package com.tencent.videopioneer.ona.fragment;

import android.support.v4.app.Fragment;
import android.view.MotionEvent;

import com.tencent.videopioneer.views.CommonTopBar;

/**
 * Base of the app's fragments: the hosting page tells it when it is shown or hidden, when its tab
 * is chosen again, when the screen is touched and when its data should be refreshed. The hooks do
 * nothing here; each fragment overrides those it needs.
 */
public class BaseFragment extends Fragment {

	/**
	 * The page shows this fragment (isResume: the host page came back to the front).
	 */
	public void onPageShow(boolean isResume) {
		onFragmentVisibilityChanged(true);
		onFragmentVisibleChanged(true);
		onVisibleChanged(true);
	}

	public void onPageHide() {
		onFragmentVisibilityChanged(false);
		onFragmentVisibleChanged(false);
		onVisibleChanged(false);
	}

	public void onFragmentVisibilityChanged(boolean isVisible) {
	}

	public void onFragmentVisibleChanged(boolean visible) {
	}

	public void onVisibleChanged(boolean visible) {
	}

	public void setFragmentVisible(boolean needsRefresh) {
	}

	/**
	 * The tab of this fragment was tapped while it was already selected.
	 */
	public void onTabReselected() {
		refreshList();
	}

	public void refreshList() {
	}

	/**
	 * The network came back or the page asks for fresh data.
	 */
	public void refresh() {
		onRefreshData();
	}

	public void onRefreshData() {
	}

	public void onDataSetChanged() {
	}

	public void onTouchDown(MotionEvent ev) {
	}

	public void pausePlayer() {
	}

	public void onPlayerPause() {
	}

	public void refreshData() {
	}

	public void onTabSelected(int index) {
	}

	public void onPullStateChanged(boolean headerOrFooter, int mode, int lastLoadCnt) {
	}

	public void onPullProgress(boolean headerOrFooter, int mode, int progress) {
	}

	/**
	 * The right-hand text of the hosting page's top bar was tapped.
	 */
	public void onRightClick(CommonTopBar topBar) {
	}
}
