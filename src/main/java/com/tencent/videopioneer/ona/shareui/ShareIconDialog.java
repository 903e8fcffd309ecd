/*
 * Wraps a Dialog anchored to the bottom edge that holds a ShareWebViewGridView and a cancel
 * control, and passes its events to two caller listeners. Icon clicks go to a
 * ShareIconClickListener, and cancels are reported only when that listener is also a
 * ShareDialogCallback. Dismissals go to the ShareIconDialogListener. The activity is held through
 * a WeakReference, and show and isShowing first check that it is not finishing. release removes
 * every listener and drops the dialog.
 */
package com.tencent.videopioneer.ona.shareui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.ona.utils.Logger;

import java.lang.ref.WeakReference;

/**
 * icon分享dialog
 */
public class ShareIconDialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener,
		View.OnClickListener, ShareWebViewGridView.OnShareIconClickListener {

	private Dialog dialog;
	private View backgroundView;
	private View cancelView;
	private ShareWebViewGridView gridView;
	private final String tag = "ShareIconDialog";

	private final WeakReference activityRef; // 弹出这个分享的dialog的activity
	private ShareIconClickListener callback;
	private ShareIconDialogListener dismissListener;

	public ShareIconDialog(Activity activity) {
		this.activityRef = new WeakReference(activity);
		initDialog();
		initWindow();
	}

	private void initDialog() {
		// The dialog is built only when none exists and the activity can still be reached through
		// the weak reference.
		if (dialog == null && activityRef != null && activityRef.get() != null) {
			dialog = new Dialog(((Activity) activityRef.get()),
					R.style.MMTheme_DataSheet);
			View view = LayoutInflater.from(((Activity) activityRef.get()))
					.inflate(R.layout.ona_layout_share_dialog,
					null);  
			backgroundView = view.findViewById(R.id.share_background);
			cancelView = view.findViewById(R.id.share_cancel);
			gridView = (ShareWebViewGridView) view.findViewById(R.id.share_grid);
			dialog.setContentView(view);
			dialog.setOnCancelListener(this);
			dialog.setOnDismissListener(this);

			backgroundView.setOnClickListener(this);
			cancelView.setOnClickListener(this);
		}
	}

	/**
	 * 初始化窗口
	 */
	private void initWindow() {
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		// 左边距
		layoutParams.x = 0;
		// 顶边距
		layoutParams.y = -1000;
		// 对话框的宽度
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		// 对话框的高度
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Full width, content height and bottom gravity place the sheet along the bottom edge.
		// Touching outside or pressing back cancels it, which runs onCancel.
		layoutParams.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(layoutParams);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setOnDismissListener(this);
		dialog.setOnCancelListener(this);
	};

	/**
	 * 判断是否就绪
	 * 
	 * @return 是否在展示
	 */
	public boolean isShowing() {
		// A finishing activity reports not showing even if the dialog's window is still up.
		if (activityRef != null && activityRef.get() != null
				&& ((Activity) activityRef.get()).isFinishing()) {
			return false;
		}

		return dialog.isShowing();
	}

	/**
	 * 显示dialog
	 */
	public void show() {
		if (activityRef != null && activityRef.get() != null
				&& ((Activity) activityRef.get()).isFinishing()) {
			return;
		}

		// Any Throwable from show is logged instead of thrown, so a failed show does not reach the
		// caller.
		try{
		dialog.show();
		}catch (Throwable t) {
			Logger.errorWithThrowable(tag, t);
		}
	}

	/**
	 * 隐藏默认icon
	 */
	public void setDefaultIconVisible2(boolean iconsEnabled,
			boolean qqIconVisible,  boolean refreshIconVisible,
			boolean copyIconVisible) {
		if (gridView != null) {
			gridView.setDefaultIconVisible(iconsEnabled, qqIconVisible,
					refreshIconVisible, copyIconVisible);
		}
	}

	/**
	 * 设置回调
	 * 
	 * @param callback
	 *            回调
	 */
	public void setCallback(ShareIconClickListener callback) {
		this.callback = callback;
		// The grid reports clicks to this object only once a callback is set; before that, icon
		// taps go nowhere.
		if (gridView != null) {
			gridView.setOnShareIconClickListener(this);
		}
	}

	/**
	 * 设置dismiss监听器
	 * 
	 * @param dismissListener
	 *            dismiss监听器
	 */
	public void setDismissListener(ShareIconDialogListener dismissListener) {
		this.dismissListener = dismissListener;
	}

	/********************************************************
	 * 
	 * 
	 * ***********************************Listener*******************************************.
	 */

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.share_background:
		case R.id.share_cancel:
			// Tapping the background or the cancel control reports a cancel and then dismisses,
			// which runs onDismiss and the listener's onHide.
			if ((callback != null) && (callback instanceof ShareDialogCallback)) {
				((ShareDialogCallback) callback).onShareCancelled();
			}
			if (dialog != null) {
				dialog.dismiss();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dismissListener != null) {
			dismissListener.onHide();
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Runs for back presses and touches outside; Dialog then dismisses itself, so onDismiss
		// follows.
		if ((callback != null) && (callback instanceof ShareDialogCallback)) {
			((ShareDialogCallback) callback).onShareCancelled();
		}
	}

	@Override
	public void onShareIconClick(int resId, ShareIcon icon) {
		if (callback != null) {
			// The callback's return value decides whether the dialog closes: true dismisses it,
			// false leaves it open for another choice.
			if (callback.onShareIconClick(resId, icon)) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}
	}

	/**
	 * 释放
	 */
	public void release() {
		// Reports a cancel first. Then the callback and the grid listener are cleared so no later
		// click reaches them. The dialog is dismissed while its own listeners are still attached,
		// and only after that are they and the click listeners removed.
		if ((callback != null) && (callback instanceof ShareDialogCallback)) {
			((ShareDialogCallback) callback).onShareCancelled();
		}
		callback = null;
		if (gridView != null) {
			gridView.setOnShareIconClickListener(null);
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (dialog != null) {
			dialog.setOnCancelListener(null);
			dialog.setOnDismissListener(null);
		}
		if (backgroundView != null) {
			backgroundView.setOnClickListener(null);
		}
		if (cancelView != null) {
			cancelView.setOnClickListener(null);
		}
		dialog = null;
	}

	/******************************************** INNER INTERFACES. **********************************************/

	/**
	 * iconShare Listener
	 */
	public interface ShareIconClickListener {
		/**
		 * 点击分享
		 * 
		 * @param iconType
		 *            ShareIcon类型
		 * @param shareItem
		 *            ShareIcon
		 * @return 处理是否已经完成
		 */
		public boolean onShareIconClick(int iconType, ShareIcon shareItem);
	}

	/**
	 * Share Dialog Listener
	 */
	public interface ShareDialogCallback extends ShareIconClickListener {

		/**
		 * 分享取消
		 */
		void onShareCancelled();
	}

	/**
	 * ShareIcon dialog visible监听器
	 * 
	 */
	public interface ShareIconDialogListener {

		/**
		 * 当dialog开始展示时回调
		 */
		void onShow();

		/**
		 * 当dialog已经隐藏时回调
		 */
		void onHide();
	}

}
