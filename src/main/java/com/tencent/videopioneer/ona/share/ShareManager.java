/*
 * Singleton that runs one pending share at a time. share() stores the activity, type and data,
 * then routes by type to the Sina entity, a QQ login or authentication check, Qzone, or
 * main-thread tasks for Weixin and mobile QQ. A shareType other than -1 marks a share as pending.
 * While one is pending, each notify method shows a toast where it has one, tells the weakly held
 * ShareListeners and resets the state. Login and check callbacks either replay share() with the
 * stored values or end the share through a notify method.
 */
package com.tencent.videopioneer.ona.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.update.frame.UpdateManager;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.LoginSource;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.share.model.ShareCheckModel;
import com.tencent.videopioneer.ona.share.sinalogin.SinaLoginManager;
import com.tencent.videopioneer.ona.share.sinalogin.SinaWeiboEntity;
import com.tencent.videopioneer.ona.shareui.ShareActivity;
import com.tencent.videopioneer.ona.shareui.ShareDialog;
import com.tencent.videopioneer.ona.utils.ToastUtils;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ShareManager implements QQLoginManager.LoginCallback,
		WXLoginManager.WXLoginListener, ShareCheckModel.IShareCheckListener,
        SinaLoginManager.LoginListener {

	/**
	 * Both are evaluated once, when the class is first loaded.
	 */
	public static final String SHARE_PREFIX = AppConfig.getConfigTips("video_share_prefix", R.string.video_share_prefix);
	public static final String SHARE_SUFFIX = AppConfig.getConfigTips("video_share_suffix", R.string.video_share_suffix);

	/**
	 * Held weakly so a pending share does not keep the activity alive. Every reader checks get()
	 * for null, and reset() clears it.
	 */
	WeakReference activityRef;
	private final int platform = -1;
	private ShareData shareData;
	private ShareUIData shareUIData;

	/**
	 * Receives the WeakReferences of listeners that were garbage collected; addListener drains it
	 * to prune them.
	 */
	protected ReferenceQueue referenceQueue = null;
	/**
	 * Holds WeakReference wrappers rather than listeners. The notify methods also drop cleared
	 * references while iterating, which the concurrent queue's iterator allows.
	 */
	protected ConcurrentLinkedQueue listeners = null;
	protected Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * -1 means no share is pending; reset() restores it.
	 */
	private int shareType;

	/**
	 * volatile so the double-checked locking in getInstance publishes a fully built manager.
	 */
	private static volatile ShareManager instance;

	private ShareManager() {
		referenceQueue = new ReferenceQueue();
		listeners = new ConcurrentLinkedQueue();
		shareType = -1;
	}

	/**
	 * The lock is taken only while the instance is still null. The second check stops two threads
	 * that both saw null from creating two managers.
	 */
	public static ShareManager getInstance() {
		if (instance == null)
			synchronized (ShareManager.class) {
				if (instance == null) {
					instance = new ShareManager();
				}
			}
		return instance;
	}

	public void clearListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	/**
	 * Adds a listener at most once, compared by identity, and ignores null. Holding the manager's
	 * lock keeps the duplicate check and the add together against other addListener and
	 * removeListener calls.
	 */
	public void addListener(ShareListener listener) {
		if (listener == null) {
			return;
		}
		synchronized (this) {
			// drop references whose listeners have been garbage collected
			for (Reference ref = referenceQueue.poll(); ref != null; ref = referenceQueue.poll()) {
				// remove(ref) works because the queue hands back the same WeakReference objects
				// that were added.
				listeners.remove(ref);
			}
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				WeakReference ref = (WeakReference) iterator.next();
				ShareListener l = (ShareListener) ref.get();
				if (l == listener) {
					return;
				}
			}

			// Registering with referenceQueue makes this reference appear in the queue once its
			// listener is collected.
			WeakReference ref = new WeakReference(listener, referenceQueue);
			listeners.add(ref);
		}
	}

	/**
	 * Removes only the first reference whose referent is this listener; cleared references are
	 * left for later pruning.
	 */
	public void removeListener(ShareListener listener) {
        if (listener == null) {
            return;
        }
		synchronized (this) {
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				WeakReference ref = (WeakReference) iterator.next();
				ShareListener l = (ShareListener) ref.get();
				if (l == listener) {
					listeners.remove(ref);
					return;
				}
			}
		}
	}

	public boolean isWeixinAvailable() {
		return WeixinShare.getInstance().isSupported();
	}

	public boolean isShareSdkReady() {
		return QQShareManager.getInstance().isQQInstalled();
	}

	public boolean isQzoneAvailable() {
		return QZoneShareManager.getInstance().isQzoneInstalled();
	}

	public void showShareDialog(Activity activity, int shareType, ShareData data, ShareUIData uiData) {
		final ShareDialog shareDialog = new ShareDialog(activity, R.style.SyncDialog);
		// Outside touches are ignored and BackKeyListener swallows back, so neither closes the
		// dialog.
		shareDialog.setCanceledOnTouchOutside(false);
		shareDialog.setOnKeyListener(new BackKeyListener(this));
		shareDialog.setShareParams(shareType, data, uiData);
		shareDialog.show();
	}

	public void startShareActivity(Activity activity, int shareType, ShareData data, ShareUIData uiData) {
		// Launches the activity variant with the same three parameters the dialog gets, carried as
		// intent extras.
		Intent intent = new Intent(activity, ShareActivity.class);
		intent.putExtra("SHARE_TYPE_KEY", shareType);
		intent.putExtra("SHARE_DATA_KEY", data);
		intent.putExtra("SHARE_UI_DATA_KEY", uiData);
		activity.startActivity(intent);
	}

	private boolean hasPendingShare() {
		return shareType != -1;
	}

	/**
	 * Setting a type without calling share() still marks a share as pending, so the next notify
	 * call reports it and resets.
	 */
	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	/**
	 * Every terminal notify calls this after reporting, so later duplicate callbacks fail
	 * hasPendingShare and are ignored.
	 */
	private void reset() {
		shareType = -1;
		shareData = null;
		shareUIData = null;
		activityRef = null;
	}

	/**
	 * Maps pending types 101 to 106 to their own string resources; any other value, including -1
	 * after reset, yields an empty name.
	 */
	private String getPlatformName() {
		String platformName = "";
		switch (shareType) {
			case 101:
				platformName = QQLiveApplication.getAppContext().getString(R.string.share_sina_blog);
				break;
			case 102:
				platformName = QQLiveApplication.getAppContext().getString(R.string.share_qzone);
				break;
			case 103:
				platformName = QQLiveApplication.getAppContext().getString(R.string.share_qq_weibo);
				break;
			case 104:
				platformName = QQLiveApplication.getAppContext().getString(R.string.share_weixin_circel);
				break;
			case 105:
				platformName = QQLiveApplication.getAppContext().getString(R.string.share_weixin_friend);
				break;
			case 106:
				platformName = QQLiveApplication.getAppContext().getString(R.string.share_mobile_qq);
				break;
		}
		return platformName;
	}

	/**
	 * Toast, then listeners, then reset. The order matters because getPlatformName and the
	 * listener arguments read state that reset() clears. Listeners get the data passed in here,
	 * not the stored shareData.
	 */
	public void notifySuccess(ShareData data) {
		if (hasPendingShare()) {
			// If the activity was collected the toast is skipped, but listeners are still told.
			if (activityRef != null && activityRef.get() != null) {
				try {
					ToastUtils.showShort((Context) activityRef.get(),
							String.format(QQLiveApplication.getAppContext().getString(R.string.share_weixin_errcode_success), getPlatformName()));
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			if (listeners != null) {
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					WeakReference ref = (WeakReference) iterator.next();
					ShareListener listener = (ShareListener) ref.get();
					// Cleared references are pruned during the walk.
					if (listener == null) {
						iterator.remove();
					} else {
						listener.onShareSuccess(shareType, data, shareUIData);
					}
				}
			}
			reset();
		}
	}

	/**
	 * A positive errCode is added to the toast in parentheses, so errCode 3 ends the message with
	 * (3). Zero or a negative code uses the generic failure string instead.
	 */
	public void notifyFailed(int errCode) {
		if (hasPendingShare()) {
			if (activityRef != null && activityRef.get() != null) {
				try {
					if (errCode > 0)
						ToastUtils.showShort((Context) activityRef.get(), String.format("分享" + getPlatformName() + "失败" + "(" + errCode + ")"));
					else
						ToastUtils.showShort((Context) activityRef.get(),
								String.format(QQLiveApplication.getAppContext().getString(R.string.share_weixin_errcode_failed), getPlatformName()));
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			if (listeners != null) {
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					WeakReference ref = (WeakReference) iterator.next();
					ShareListener listener = (ShareListener) ref.get();
					if (listener == null) {
						iterator.remove();
					} else {
						listener.onShareFailed(errCode, shareType, shareData, shareUIData);
					}
				}
			}
			reset();
		}
	}

	public void notifyCanceled() {
		if (hasPendingShare()) {
			if (activityRef != null && activityRef.get() != null) {
				ToastUtils.showShort((Context) activityRef.get(), R.string.share_weixin_errcode_user_cancle);
			}
			if (listeners != null) {
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					WeakReference ref = (WeakReference) iterator.next();
					ShareListener listener = (ShareListener) ref.get();
					if (listener == null) {
						iterator.remove();
					} else {
						listener.onShareCanceled(shareType, shareData, shareUIData);
					}
				}
			}
			reset();
		}
	}

	/**
	 * Shows no toast; onCheckSuccess and onCheckFailed show their own.
	 */
	public void notifyAuthFailed(int errCode) {
		if (hasPendingShare()) {
			if (listeners != null) {
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					WeakReference ref = (WeakReference) iterator.next();
					ShareListener listener = (ShareListener) ref.get();
					if (listener == null) {
						iterator.remove();
					} else {
						listener.onAuthenticationFailed(errCode, shareType, shareData, shareUIData);
					}
				}
			}
			reset();
		}
	}

	/**
	 * Reached only from the login callbacks below. It ends the share without a toast, as
	 * notifyLoginFailed does.
	 */
	private void notifyLoginCanceled() {
		if (hasPendingShare()) {
			if (listeners != null) {
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					WeakReference ref = (WeakReference) iterator.next();
					ShareListener listener = (ShareListener) ref.get();
					if (listener == null) {
						iterator.remove();
					} else {
						listener.onLoginCanceled(shareType, shareData, shareUIData);
					}
				}
			}
			reset();
		}
	}

	private void notifyLoginFailed(int errCode) {
		if (hasPendingShare()) {
			if (listeners != null) {
				for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
					WeakReference ref = (WeakReference) iterator.next();
					ShareListener listener = (ShareListener) ref.get();
					if (listener == null) {
						iterator.remove();
					} else {
						listener.onLoginFailed(errCode, shareType, shareData, shareUIData);
					}
				}
			}
			reset();
		}
	}

	/**
	 * Each login callback unregisters first, so one login result is handled once per registration.
	 * Only a pending 104 share is retried. If the activity is gone or finishing, the share stays
	 * pending.
	 */
	@Override
	public void onWXLoginSuccess() {
		WXLoginManager.getInstance().unregisterListener(this);
		if (shareType == 104) {
			if (activityRef != null && activityRef.get() != null && !((Activity) activityRef.get()).isFinishing())
				share((Activity) activityRef.get(), shareType, shareData, shareUIData);
		}
	}

	@Override
	public void onWXLoginCancel() {
		WXLoginManager.getInstance().unregisterListener(this);
		if (shareType == 104) {
			notifyLoginCanceled();
		}
	}

	@Override
	public void onWXLoginFailed(int errCode) {
		WXLoginManager.getInstance().unregisterListener(this);
		if (shareType == 104) {
			notifyLoginFailed(errCode);
		}
	}

	@Override
	public void onWXLogoutSuccess() {
	}

	@Override
	public void onWXLogoutFailed(int errCode) {
	}

    /**
     * errCode 0 with a live activity retries a pending 102 or 103 share. Any other code ends it
     * through notifyLoginFailed. So does a finished activity: then the failure is reported with
     * code 0.
     */
    @Override
	public void onQQLoginFinish(int errCode, String data) {
		QQLoginManager.getInstance().removeListener(this);
		if (errCode == 0 && activityRef != null && activityRef.get() != null && !((Activity) activityRef.get()).isFinishing()) {
			if (shareType == 102 || shareType == 103)
				share((Activity) activityRef.get(), shareType, shareData, shareUIData);
		} else {
			if (shareType == 102 || shareType == 103)
				notifyLoginFailed(errCode);
		}
	}

	@Override
	public void onQQLoginCancel() {
		QQLoginManager.getInstance().removeListener(this);
		if (shareType == 102 || shareType == 103)
			notifyLoginCanceled();
	}

	@Override
	public void onQQLogoutFinish(int errCode, String errMsg) {
	}

	@Override
	public void onGetUserVIPInfoFinish(int errCode) {
	}

	@Override
	public void onGetTickTotalFinish(int errCode) {
	}

    /**
     * The Sina callbacks mirror the QQ ones, but only for type 101.
     */
    @Override
    public void onSuccess() {
        SinaLoginManager.getInstance().removeListener(this);
        if (shareType == 101) {
            if (activityRef != null && activityRef.get() != null && !((Activity) activityRef.get()).isFinishing()) {
                share((Activity) activityRef.get(), shareType, shareData, shareUIData);
            }
        }
    }

    @Override
    public void onFailed(int errCode) {
        SinaLoginManager.getInstance().removeListener(this);
        if (shareType == 101) {
            notifyLoginFailed(errCode);
        }
    }

    @Override
    public void onCancel() {
        SinaLoginManager.getInstance().removeListener(this);
        if (shareType == 101) {
            notifyLoginCanceled();
        }
    }

	/**
	 * Answers ShareCheckModel.check from share(103). If authenticated, it opens the dialog or the
	 * activity according to the UI type; otherwise it shows a toast and ends with auth failure
	 * code -1. With a collected activity nothing happens and the share stays pending.
	 */
	@Override
	public void onCheckSuccess(boolean isAuthenticated) {
		if (activityRef != null && activityRef.get() != null) {
			if (isAuthenticated) {
				if(shareUIData.getUIType() == ShareUIData.UIType.Dialog){
					showShareDialog((Activity) activityRef.get(), shareType, shareData, shareUIData);
				}else{
					startShareActivity((Activity) activityRef.get(), shareType, shareData, shareUIData);
				}
			} else {
				ToastUtils.showShort((Context) activityRef.get(),
						String.format(QQLiveApplication.getAppContext().getString(R.string.share_no_authentication), getPlatformName()));
				notifyAuthFailed(-1);
			}
		}
	}

	@Override
	public void onCheckFailed(int errorCode) {
		// Ends the share with the check's error code, which the toast also shows.
		notifyAuthFailed(errorCode);
		if (activityRef != null && activityRef.get() != null)
			ToastUtils.showShort((Context) activityRef.get(),
					String.format(QQLiveApplication.getAppContext().getString(R.string.share_authentication_fail), getPlatformName(), errorCode));
	}

	/**
	 * Outcome callbacks, each given the share type plus data and UI data; the failure variants
	 * also get the error code.
	 */
	public interface ShareListener {

		void onShareSuccess(int shareType, ShareData data, ShareUIData uiData);

		void onShareFailed(int failType, int shareType, ShareData data, ShareUIData uiData);

		void onShareCanceled(int shareType, ShareData data, ShareUIData uiData);

		void onAuthenticationFailed(int failType, int shareType, ShareData data, ShareUIData uiData);

		void onLoginFailed(int failType, int shareType, ShareData data, ShareUIData uiData);

		void onLoginCanceled(int shareType, ShareData data, ShareUIData uiData);

	}

	/**
	 * Only sets the context for toasts and retries; it does not start a share.
	 */
	public void setActivity(Activity activity) {
		this.activityRef = new WeakReference(activity);
	}

	public void share(Activity activity, int shareType, ShareData data, ShareUIData uiData) {
		// State is stored before dispatch so login and check callbacks can replay share() with it.
		activityRef = new WeakReference(activity);
		this.shareType = shareType;
		this.shareData = data;
		this.shareUIData = uiData;
		switch (shareType) {
			case 101:
				// If UpdateManager is not ready nothing is sent, yet the type stays set, so the
				// share remains pending.
				if(UpdateManager.getInstance(activity).isReady()) {
					SinaWeiboEntity.share(activity, shareType, data, uiData);
				}
				break;

			case 103:
				// With a valid QQ login, type 103 goes through the authentication check. Otherwise
				// the manager registers for the login result and retries from onQQLoginFinish.
				if(QQLoginManager.getInstance().hasValidLogin()){
					ShareCheckModel.getInstance().check(shareType, this);
				}else{
					QQLoginManager.getInstance().addListener(this);
					QQLoginManager.getInstance().doLogin(activity, LoginSource.SHARE);
				}
				break;

			case 102:
				// With Qzone installed the share is handed over directly. Otherwise the in-app
				// dialog or activity is used, and that also needs a QQ login first.
				if (QZoneShareManager.getInstance().isQzoneInstalled()) {
					QZoneShareManager.getInstance().shareToQzone(activity, shareType, data, uiData);
				} else {
					if (QQLoginManager.getInstance().hasValidLogin()) {
						if(uiData.getUIType() == ShareUIData.UIType.Dialog){
							showShareDialog(activity, shareType, data, uiData);
						}else{
							startShareActivity(activity, shareType, data, uiData);
						}
					} else {
						QQLoginManager.getInstance().addListener(this);
						QQLoginManager.getInstance().doLogin(activity, LoginSource.SHARE);
					}
				}
				break;

			case 104:
				// The Weixin and mobile QQ tasks are posted to the main-looper handler rather than
				// run inline.
				handler.post(new WeixinCircleShareTask(this, shareType, data, uiData));
				break;

			case 105:
				handler.post(new WeixinFriendShareTask(this, shareType, data, uiData));
				break;

			case 106:
				handler.post(new QQShareTask(this, activity, shareType, data, uiData));
				break;

			// An unknown type still leaves the state set, so it counts as pending.
			default:
				break;
		}
	}
}
