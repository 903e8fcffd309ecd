/*
 * Routes user-started login and logout to the QQ or WX login managers and passes their callbacks
 * to registered screens on the main thread. Logout and profile queries pick their backend from the
 * major login type in LoginConfig, compared against the LOGINTYPE constants. Each QQ or WX
 * callback goes through sendMessageToUI. That method clears model data on logout, dismisses the
 * login dialog and posts a Runnable that walks the weak listener queue. Successful logins and
 * logouts also sign the message service in or out and report an MTA event.
 */
package com.tencent.videopioneer.component.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.component.login.userinfo.InnerUserAccount;
import com.tencent.videopioneer.component.login.userinfo.QQUserAccount;
import com.tencent.videopioneer.message.MessageController;
import com.tencent.videopioneer.ona.activity.LoginActivity;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.manager.ModelConst;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Singleton that turns QQ and WX login callbacks into UI notifications. Listeners are held weakly,
 * so a registered screen can be collected without unregistering. Login state is read from
 * LoginConfig on each call rather than cached here.
 */
public class LoginManager implements QQLoginManager.LoginCallback, WXLoginManager.WXLoginListener {
	/**
	 * Handler on the main looper, so listener callbacks posted by sendMessageToUI run on the UI
	 * thread, whichever thread the QQ or WX callback arrived on.
	 */
	private final Handler mUiHandler = new Handler(Looper.getMainLooper());
	/**
	 * Receives each WeakReference created in register once its listener is collected; register
	 * drains it to drop those dead entries from the listener queue.
	 */
	private final ReferenceQueue<ILoginManagerListener> mListenerReferenceQueue =
			new ReferenceQueue<LoginManager.ILoginManagerListener>();
	
	/**
	 * ConcurrentLinkedQueue iterators are weakly consistent, so the posted Runnable can iterate
	 * while register or unregister change the queue on other threads.
	 */
	private final ConcurrentLinkedQueue<WeakReference<ILoginManagerListener>> mWeakListenerArrayList =
			new ConcurrentLinkedQueue<WeakReference<ILoginManagerListener>>();

	/**
	 * These are compared with the major login type stored in LoginConfig; 0 means no major
	 * account.
	 */
	private static final int LOGINTYPE_UNKOWN = 0;
	private static final int LOGINTYPE_WX = 1;
	private static final int LOGINTYPE_QQ = 2;
	
	/**
	 * Action codes passed to sendMessageToUI; they pick which ILoginManagerListener method is
	 * called, and ACTION_Logout also clears ModelConst data first.
	 */
	private static final int ACTION_Login = 1;
	private static final int ACTION_Logout = 2;
	private static final int ACTION_Cancel = 3;
	
	/**
	 * One reused account object; getUserAccount refills it on each call, so every caller gets the
	 * same instance.
	 */
	private final InnerUserAccount innerUserAccount;
	
	private static LoginManager _instance = null;
	/**
	 * Lazily creates the single instance; the method is synchronized, so the inner checks already
	 * run under the class lock.
	 */
	public static synchronized LoginManager getInstance(){
		if (null == _instance) {
			synchronized (LoginManager.class) {
				if (null == _instance) {
					_instance = new LoginManager();
				}
			}
		}
		return _instance;
	}
	
	/**
	 * Construction registers this object with both the QQ and WX managers, so callback delivery
	 * starts with the first getInstance call.
	 */
	private LoginManager(){
		QQLoginManager.getInstance().addListener(this);
		WXLoginManager.getInstance().registerListener(this);
		innerUserAccount = new InnerUserAccount();
	}
	
	//双登录
	public void doLogin(Activity activity, LoginSource loginFrom){
		// Login goes through LoginActivity, which receives the source value under the
		// "login_from_key" extra; choosing between QQ and WX is left to that screen.
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("login_from_key", loginFrom.getValue());
		activity.startActivity(intent);
	}
	/**
	 * Logs out only the major account; with major type 0 nothing is called and no listener is
	 * notified.
	 */
	public void doLogout(){
		if (this.isWXMajor()) {
			this.WXLogout();
		}else if (this.isQQMajor()) {
			this.QQLogout();
		}
	}
	
	//QQ登录
	public void QQLogin(Activity activity, LoginSource loginFrom){
		QQLoginManager.getInstance().doLogin(activity, loginFrom);
	}
	public void QQLogout(){
		QQLoginManager.getInstance().logout();
	}
		
	//WX登录
	public void WXLogin(Activity activity, LoginSource loginFrom){
		WXLoginManager.getInstance().startLogin(activity, loginFrom);
	}
	public void WXLogout(){
		WXLoginManager.getInstance().logout();
	}
	
	/**
	 * Returns null when LoginConfig has no session; otherwise the shared account is refreshed with
	 * the current id, nickname and head URL.
	 */
	public InnerUserAccount getUserAccount() {
		if (!this.isLogined()) {
			return null;
		}
		
		innerUserAccount.setData(getUserId(), getUserNickname(), getUserHeadUrl());
		return innerUserAccount;
	}
	//是否登录
	public boolean isLogined() {
		return LoginConfig.getInstance().hasUserSession();
	}
	public int getMajorLoginType(){
		return LoginConfig.getInstance().getMajorLoginType();
	}
	public String getUserId() {
		return LoginConfig.getInstance().getUserId();
	}
	public String getQQUin() {
		return QQLoginManager.getInstance().getUin();
	}
	public String getUserSession() {
		return LoginConfig.getInstance().getUserSession();
	}
	public String getUserNickname() {
		// A QQ profile comes from QQLoginManager's account and a WX profile from LoginConfig.
		// The result is an empty string when there is no major type or no QQ account.
		if (LoginConfig.getInstance().getMajorLoginType() == LOGINTYPE_QQ) {
			QQUserAccount qqUserAccount = QQLoginManager.getInstance().getCurrentAccount();
			if (null != qqUserAccount) {
				return qqUserAccount.getNickName();
			}
		}else if (LoginConfig.getInstance().getMajorLoginType() == LOGINTYPE_WX) {
			return LoginConfig.getInstance().getWxNickname();
		}
		return "";
	}
	/**
	 * Same source choice as getUserNickname: the QQ head image comes from the QQ account, the WX
	 * head URL from LoginConfig, and an empty string otherwise.
	 */
	public String getUserHeadUrl() {
		if (LoginConfig.getInstance().getMajorLoginType() == LOGINTYPE_QQ) {
			QQUserAccount qqUserAccount = QQLoginManager.getInstance().getCurrentAccount();
			if (null != qqUserAccount) {
				return qqUserAccount.getHeadImgUrl();
			}
		}else if (LoginConfig.getInstance().getMajorLoginType() == LOGINTYPE_WX) {
			return LoginConfig.getInstance().getWxHeadUrl();
		}
		return "";
	}
	//服务器的cookie
	public String getInnerCookie(){
		// For example, user id 123 and session abc give "vuserid=123;vusession=abc;", while no
		// session gives an empty string.
		if (this.isLogined())
		{
			StringBuffer sb = new StringBuffer();
			sb.append("vuserid=" + LoginConfig.getInstance().getUserId());
			sb.append(";vusession=" + LoginConfig.getInstance().getUserSession());
			sb.append(";");
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * Joins the inner cookie, then the QQ cookie string, then the WX auth cookie, with no
	 * separator added between them.
	 */
	public String getCookie(){
		StringBuilder cookie = new StringBuilder(getInnerCookie());
		String qqCookie = QQLoginManager.getInstance().getCookieString();
		String wxCookie = WXLoginManager.getInstance().getAuthCookie();
		cookie.append(qqCookie).append(wxCookie);
		return cookie.toString();
	}
	public void clearUserToken(){
		LoginConfig.getInstance().clearLoginState();
	}
	
	/**
	 * Sends a cancel notice with login type 0 and isMainAccount false, without involving either
	 * backend.
	 */
	public void notifLoginCancel(){
		sendMessageToUI(false, LOGINTYPE_UNKOWN, ACTION_Cancel, 0);
	}
	
	/**
	 * @param listener
	 * 登录信息监听者注册
	 */
	public void register(ILoginManagerListener listener) {
		if (listener == null) {
			return;
		}

		// Dead references are purged before the duplicate check, so the queue does not keep
		// collected entries across repeated registrations.
		synchronized (this) {
			for (;;) {
				Reference<? extends ILoginManagerListener> ref = null;
				ref = this.mListenerReferenceQueue.poll();
				if (ref != null) {
					this.mWeakListenerArrayList.remove(ref);
				} else {
					break;
				}
			}

			for (WeakReference<ILoginManagerListener> weakListener : this.mWeakListenerArrayList) {
				ILoginManagerListener listenerItem = weakListener.get();
				// Comparison is by identity: registering the same object twice keeps one entry,
				// while equal but distinct objects are each added.
				if (listenerItem == listener) {
					return;
				}
			}

			// The reference is tied to mListenerReferenceQueue so that its collection is seen on
			// the next register call.
			WeakReference<ILoginManagerListener> weakListener = new WeakReference<ILoginManagerListener>(listener, this.mListenerReferenceQueue);
			this.mWeakListenerArrayList.add(weakListener);
		}
	}

	/**
	 * @param listener  取消登录注册
	 */

	public void unregister(ILoginManagerListener listener) {
		if (listener == null) {
			return;
		}

		synchronized (this) {
			WeakReference<ILoginManagerListener> eachListener = null;
			// Removes only the first entry that refers to this listener; collected entries are
			// left for register to purge.
			for (WeakReference<ILoginManagerListener> weakListener : this.mWeakListenerArrayList) {
				eachListener = weakListener;
				ILoginManagerListener listenerItem = eachListener.get();
				if (listenerItem == listener) {
					this.mWeakListenerArrayList.remove(eachListener);
					break;
				}
			}
		}
	}

	/**
	 * @param isMainAccount
	 * @param loginType
	 * @param action
	 * @param retCode
	 * 将消息传递给UI
	 */
	private void sendMessageToUI(final boolean isMainAccount, final int loginType, final int action , final int retCode) {
		
		// Model data is cleared on the calling thread before listeners hear of the logout, for
		// failure codes as well as success.
		if(ACTION_Logout == action) {
			ModelConst.clearData();
		}
		// The dialog is dismissed for every action, including failures and cancels.
		LoginDialog.dismiss();
		synchronized (this) {
			mUiHandler.post(new Runnable() {
				@Override
				public void run() {
					// The listener set is read when the Runnable runs, not when it is posted, so
					// listeners registered in between are notified too; collected ones are
					// skipped.
					for (WeakReference<ILoginManagerListener> weakListener : LoginManager.this.mWeakListenerArrayList) {
						ILoginManagerListener listenerItem = weakListener.get();
						if (null != listenerItem) {
							switch (action) {
							case ACTION_Login:
								listenerItem.onLoginFinish(isMainAccount, loginType, retCode);
								break;
							case ACTION_Logout:
								listenerItem.onLogoutFinish(isMainAccount, loginType, retCode);
								break;
							case ACTION_Cancel:
								listenerItem.onLoginCancel(loginType);
								break;
							default:
								break;
							}
						}
					}
				}
			});
		}
	}
	
	/**
	 * These read LoginConfig's major type at call time; callbacks use them to fill isMainAccount,
	 * so a logout success reports true only when no major account remains.
	 */
	private boolean isNoneMajor(){
		return (LoginConfig.getInstance().getMajorLoginType() == LOGINTYPE_UNKOWN);
	}
	private boolean isWXMajor(){
		return (LoginConfig.getInstance().getMajorLoginType() == LOGINTYPE_WX);
	}
	private boolean isQQMajor(){
		return (LoginConfig.getInstance().getMajorLoginType() == LOGINTYPE_QQ);
	}
	
	//微信登录回调
	@Override
	public void onWXLoginSuccess() {
		// isMainAccount is true when WX is now the major type; listeners are notified before the
		// message service login and the MTA report.
		sendMessageToUI(isWXMajor(), LOGINTYPE_WX, ACTION_Login, 0);
		MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "wx_login_ok");
		
		//消息系统登录
		String vuserid =  LoginManager.getInstance().getUserAccount().getId();
    	try{
	    	QQLiveApplication.getMessageService().login(vuserid);
			MessageController.Instance().refreshData();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
	}
	@Override
	public void onWXLoginFailed(int errorCode) {
		sendMessageToUI(isWXMajor(), LOGINTYPE_WX, ACTION_Login, errorCode);
		MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "wx_login_failed");
	}
	@Override
	public void onWXLogoutSuccess() {
		// Listeners are told before the message service logs out; a failing service call is
		// printed and the MTA report still runs.
		sendMessageToUI(isNoneMajor(), LOGINTYPE_WX, ACTION_Logout, 0);
		try{
	    	QQLiveApplication.getMessageService().logout();
    	}catch(Exception e){
    		e.printStackTrace();
    	}
		MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "wx_logout_ok");
	}
	@Override
	public void onWXLogoutFailed(int errorCode) {
		sendMessageToUI(isWXMajor(), LOGINTYPE_WX, ACTION_Logout, errorCode);
		MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "wx_logout_failed");
	}
	@Override
	public void onWXLoginCancel() {
		sendMessageToUI(false, LOGINTYPE_WX, ACTION_Cancel, 0);
		MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "wx_login_cancel");
	}
	
	//QQ登录回调
	@Override
	public void onQQLoginFinish(int errCode, String errMsg) {
		// Zero means success; if LoginConfig has no session at that point, nothing is sent to
		// listeners or reported.
		if (errCode == 0)
		{
			if (null != getUserAccount()) {
				sendMessageToUI(isQQMajor(), LOGINTYPE_QQ, ACTION_Login, errCode);
				
				String vuserid =  LoginManager.getInstance().getUserAccount().getId();
		    	try{
			    	QQLiveApplication.getMessageService().login(vuserid);
					MessageController.Instance().refreshData();
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
				MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "qq_login_ok");
			}
		}
		else
		{
			// A nonzero code is passed to listeners unchanged as retCode.
			sendMessageToUI(isQQMajor(), LOGINTYPE_QQ, ACTION_Login, errCode);
			MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "qq_login_failed");
		}
	}
	@Override
	public void onQQLogoutFinish(int errCode, String errMsg) {
		// A zero code matches onWXLogoutSuccess; a nonzero code is forwarded as a failed logout,
		// with isMainAccount showing whether QQ is still major.
		if (errCode == 0)
		{
			sendMessageToUI(isNoneMajor(), LOGINTYPE_QQ, ACTION_Logout, errCode);
			try{
		    	QQLiveApplication.getMessageService().logout();
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
			MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "qq_logout_ok");
		}
		else
		{
			sendMessageToUI(isQQMajor(), LOGINTYPE_QQ, ACTION_Logout, errCode);
			MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "qq_logout_failed");
		}
	}
	@Override
	public void onQQLoginCancel() {
		sendMessageToUI(false, LOGINTYPE_QQ, ACTION_Cancel, 0);
		MTAReport.reportUserEvent("video_pioneer_login_event", "login_type", "qq_login_canel");
	}
	/**
	 * VIP and ticket callbacks from QQLoginManager are accepted and do nothing.
	 */
	@Override
	public void onGetUserVIPInfoFinish(int errCode) {
		
	}
	@Override
	public void onGetTickTotalFinish(int errCode) {
		
	}
	
	//登录信息监听者
	public interface ILoginManagerListener{
		public void onLoginFinish(final boolean isMainAccount, final int loginType, int errCode);
		public void onLoginCancel(int loginType);
		public void onLogoutFinish(final boolean isMainAccount, final int loginType, int errCode);
	}
}
