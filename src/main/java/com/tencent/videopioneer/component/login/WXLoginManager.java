/*
 * Drives WeChat login through a lazily created singleton. startLogin sends an SDK auth request,
 * and the code that comes back goes to onWXActivityLogin, which asks WXLoginModel for a token. In
 * onWXLoginFromCGIFinish the token then either logs into the app server through LoginModel, when
 * no major login type is set, or only fetches the WeChat profile. The callbacks save tokens in
 * LoginConfig and mirror them in loginInfo. Outcomes are reported through sendMessageToUI, which
 * dismisses the loading dialog and posts a WXLoginEventNotifier with an action code to the main
 * thread.
 */
package com.tencent.videopioneer.component.login;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.account.WeixinAccount;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.component.login.userinfo.WXTokenInfo;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.ona.base.ActivityListManager;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.protocol.jce.CurLoginToken;
import com.tencent.videopioneer.ona.protocol.jce.STLoginResponse;
import com.tencent.videopioneer.ona.utils.Logger;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 微信登录管理类，负责处理微信登录
 */
public class WXLoginManager implements LoginModel.LoginCallback,WXLoginModel.IWXLoginModelListener{
	private static WXLoginManager instance = null;
	
	/**
	 * Set before the server login or profile request and read when that reply arrives; it is
	 * cleared at the start of each token reply.
	 */
	WXTokenInfo pendingLoginInfo = null;//等待登录的微信帐号
	/**
	 * Read by onBindResult; a bind reply with code 0 while this is null is handled as a failure
	 * and clears the WeChat account.
	 */
	STLoginResponse lastLoginResponse;//最后一次登录结果

	/**
	 * Notifier runnables are posted here so they run on the UI thread, whatever thread the model
	 * callbacks arrive on.
	 */
	protected final Handler mainHandler = new Handler(Looper.getMainLooper());
	private WXLoginErrorListener listener = null;
	

	/**
	 * References in listeners are registered with this queue, so listeners that were garbage
	 * collected can be pruned on the next registerListener call.
	 */
	protected final ReferenceQueue refQueue = new ReferenceQueue();
	protected final ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();
	private final IWXAPI wxApi;
	
	/**
	 * Talks to the app server for login, logout, bind and token refresh, and reports back through
	 * the LoginModel callbacks below.
	 */
	final LoginModel loginRequester;
	/**
	 * Makes the WeChat calls: exchanging the code for a token, refreshing the token and fetching
	 * the profile.
	 */
	private final WXLoginModel tokenRefresher;
	/**
	 * In-memory mirror of the WeChat fields in LoginConfig; syncLoginInfo and saveLoginToken keep
	 * the two in step.
	 */
	private final WeixinAccount loginInfo;
	/**
	 * Held weakly so a pending login does not keep the activity alive; getCurrentActivity falls
	 * back to the top activity.
	 */
	private WeakReference activityRef;
	LoginSource loginSource;
	
	/**
	 * Registers with the SDK, makes this object the listener of both models, and loads the saved
	 * WeChat state into loginInfo.
	 */
	private WXLoginManager() {
		this.wxApi = WXAPIFactory.createWXAPI(
				QQLiveApplication.getContext(), "YOUR_WX_APP_ID");
		wxApi.registerApp("YOUR_WX_APP_ID");
		loginRequester = new LoginModel();
		loginRequester.setListener(this);
		tokenRefresher = new WXLoginModel();
		tokenRefresher.setListener(this);
		loginInfo = new WeixinAccount();
		syncLoginInfo();
		Logger.info("WXLoginManager",loginInfo.toString());
		
	}
	

	/**
	 * 获取单例对象
	 */
	public static WXLoginManager getInstance(){
		if(instance==null){
			// The check is repeated inside the lock so two threads that both saw null do not each
			// construct a manager.
			synchronized (WXLoginManager.class) {
				if(instance==null){
					instance = new WXLoginManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 启动微信登录
	 * @param activity
	 */
	public boolean startLogin(Activity activity,LoginSource loginSource) {
		Logger.info("WXLoginManager", "doLogin:"+activity+",loginSource:"+loginSource);
		boolean loginSuccess = false;
		// Returns false with no side effects for a null or finishing activity, and false after the
		// install prompt when WeChat is missing. True only means the request was handed to the
		// SDK, not that login succeeded.
		if (!isActivityAlive(activity)) {
			return loginSuccess;
		}
		if (!isWXInstalled()) {
			showWXInstallDialog(activity);
			return loginSuccess;
		}
		// Stored before sending so the server reply can find this activity when it needs to show a
		// dialog.
		activityRef = new WeakReference(activity);
		if (wxApi != null) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo,snsapi_friend,snsapi_timeline";
			req.state = "none";
			req.openId="YOUR_WX_APP_ID";
			wxApi.sendReq(req);
			// The source is set only once the request goes out, so a start that fails keeps the
			// previous source.
			this.loginSource = loginSource;
			loginSuccess = true;
		}
		return loginSuccess;
	}

	/**
	 * 微信退出
	 */
	public void logout() {
		Logger.info("WXLoginManager", "doLogout:");
		// When the major type is 1, which onLoginResult sets after a WeChat server login, logout
		// goes to the server and finishes in onLogoutResult. Otherwise the WeChat state is cleared
		// locally and action 8 is reported at once.
		if (LoginConfig.getInstance().getMajorLoginType()==1) {
			loginRequester.logout(1);
			LoginDialog.showLoading();
		}else{
			clearWXAccount(true);
			sendMessageToUI(0, "", 8);
		}
	}
	
	/**
	 * 是否已登录
	 * 登录的概念是：有openid和refreshtoken
	 */
	public boolean isLogined(){
		return  !TextUtils.isEmpty(LoginConfig.getInstance().getWxRefreshToken())&& !TextUtils.isEmpty(LoginConfig.getInstance().getWxOpenId());
	}
	
	public void refreshLogin(){
		Logger.info("WXLoginManager", "refreshLogin:,isLogined:"+isLogined());
		// The result comes back in onWXRefreshFromCGIFinish.
		if (isLogined()) {
			tokenRefresher.refreshWXTokenFromCGI();
		}
	}
	
	public WeixinAccount getLoginInfo() {
		return loginInfo;
	}
	
	public String getOpenId() {
		return LoginConfig.getInstance().getWxOpenId();
	}
	
	/**
	 * 获取用户身份认证cookie，包含accesstoken和openid
	 */
	public String getAuthCookie(){
		// Example: openid abc with access token t yields "appid=...;openid=abc;access_token=t;";
		// when not logged in the result is an empty string.
		if (isLogined()) {
			StringBuffer cookie = new StringBuffer();
			cookie.append("appid=YOUR_WX_APP_ID");
			cookie.append(";openid="+getOpenId());
			cookie.append(";access_token="+LoginConfig.getInstance().getWxAccessToken());
			cookie.append(";");
			return cookie.toString();
		}
		return "";
	}
	
	/**
	 * 刷新session key
	 */
	public void autoLoginRefreshSession(){
		// Sends no token list, so the server login depends on the saved user session; without a
		// session nothing happens.
		if (LoginConfig.getInstance().hasUserSession()) {
			loginSource = LoginSource.AUTO_LOGIN_REFRESHS_ESSION;
			loginRequester.login(null,loginSource);
		}
	}
	
	/**
	 * 处理微信token过期
	 */
	public void onWXTokenOverdue(){
		Logger.info("WXLoginManager", "wxTokenOverdue");
		// The source is set before resetLoginState so notifications from this point carry
		// AUTO_LOGIN_WX_UPDATE; the expiry runnable is then posted to the main thread.
		loginSource = LoginSource.AUTO_LOGIN_WX_UPDATE;
		resetLoginState();
		new Handler(Looper.getMainLooper()).post(new WXTokenExpiredRunnable(this));
	}
	
	public void resetLoginState(){
		// Both branches clear the account. The logged-in state is tested before the clear, so
		// action 4 is sent only when a WeChat login existed.
		if (isLogined()) {
			clearWXAccount(true);
			sendMessageToUI(0, "", 4);
		}else{
			clearWXAccount(true);
		}
		
	}
	
	/**
	 * 清除微信帐号，微信为主登录方式时同时清除QQ帐号
	 * @param clearQQAccount 未使用
	 */
	void clearWXAccount(boolean clearQQAccount){
		Logger.info("WXLoginManager","clearWXAccount");
		// WeChat fields are cleared in LoginConfig first and then copied into loginInfo. When
		// WeChat is the major type, the QQ login and the shared login state are cleared as well.
		LoginConfig.getInstance().clearWxState();
		syncLoginInfo();
		if (LoginConfig.getInstance().getMajorLoginType()==1) {
			QQLoginManager.getInstance().logout();//清除QQ account
			LoginConfig.getInstance().clearLoginState();
			QQLoginManager.getInstance().clearInnerToken();
		}
	}
	
	private void syncLoginInfo(){
		// Every WeChat field is copied from LoginConfig, so after clearWxState loginInfo holds
		// whatever the cleared config returns.
		loginInfo.setOpenId(LoginConfig.getInstance().getWxOpenId());
		loginInfo.setAccessToken(LoginConfig.getInstance().getWxAccessToken());
		loginInfo.setRefreshToken(LoginConfig.getInstance().getWxRefreshToken());
		loginInfo.setScope(LoginConfig.getInstance().getWxScope());
		loginInfo.setExpiresIn(LoginConfig.getInstance().getWxTokenExpiresIn());
		loginInfo.setCreateTime(LoginConfig.getInstance().getWxTokenCreateTime());
		loginInfo.setNickname(LoginConfig.getInstance().getWxNickname());
		loginInfo.setHeadUrl(LoginConfig.getInstance().getWxHeadUrl());
	}
	
	/**
	 * 根据本地保存的token信息判断是否需要刷新
	 */
	public void refreshIfNeeded(){
		if (isLogined()&&loginInfo!=null&&loginInfo.isValid()) {
			refreshLogin();
		}
	}
	
	private boolean isActivityAlive(Activity activity){
		boolean isAlive = false;
		if (activity==null||activity.isFinishing()) {
			isAlive = false;
		}
		else {
			isAlive = true;
		}
		return isAlive;
	}
	
	public boolean isWXInstalled(){
		boolean installed = false;
		// wxApi is assigned in the constructor; this test gates the installed check.
		if (wxApi != null && wxApi.isWXAppInstalled()) {
			installed = true;
		}
		
		return installed;
	}
	
	public void showWXInstallDialog(Activity activity){
		try {
			Logger.info("WXLoginManager", "showWXInstall:"+activity);
			if (!isActivityAlive(activity)) {
				return;
			}
			// An exception while building or showing the dialog is printed and swallowed, so
			// startLogin still returns false.
			CommonDialog dialog = new CommonDialog(activity, activity
					.getResources().getString(R.string.prompt), activity
					.getResources().getString(R.string.weixin_not_install_tip),
					activity.getResources().getString(R.string.install_weixin), activity
							.getResources().getString(R.string.next_select));
			dialog.setButtonClickListener(new WXRetryLoginDialogListener(this,activity));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Prefers the activity passed to startLogin. If it was collected or no login was started, the
	 * top activity is used, and callers check the result for null.
	 */
	final Activity getCurrentActivity() {
		Activity activity = null;
		if (activityRef!=null) {
			activity = (Activity) activityRef.get();
		}
		if (activity==null) {
			activity = ActivityListManager.getTopActivity();
		}
		return activity;
	}
	
	void openWXMarket(Activity activity){
		if (!isActivityAlive(activity)) {
			return;
		}
		try {
			// If no market app can handle the intent, startActivity throws and the catch absorbs
			// it.
			Uri uri = Uri.parse("market://details?id=com.tencent.mm");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存微信基本信息
	 * 
	 * @param authInfo
	 * @param wxNickName
	 * @param wxHeadUrl
	 */
	private void saveWXUserInfo(WXTokenInfo authInfo,String wxNickName,String wxHeadUrl) {
		saveLoginToken(authInfo);
		// An empty nickname or head URL keeps the stored value instead of writing a blank.
		if (!TextUtils.isEmpty(wxNickName)) {
			LoginConfig.getInstance().setWxNickname(wxNickName);
			loginInfo.setNickname(wxNickName);
		}
		if (!TextUtils.isEmpty(wxHeadUrl)) {
			LoginConfig.getInstance().setWxHeadUrl(wxHeadUrl);
			loginInfo.setHeadUrl(wxHeadUrl);
		}
	}
	
	void saveBindInfo(WXTokenInfo authInfo,STLoginResponse info){
		saveLoginToken(authInfo);
		// With info null, as from onWXRefreshFromCGIFinish, only the token is saved; nickname, head
		// url and inner token are unchanged.
		if (info != null) {
			if (!TextUtils.isEmpty(info.wxNickName)) {
				LoginConfig.getInstance().setWxNickname(info.wxNickName);
				loginInfo.setNickname(info.wxNickName);
			}
			if (!TextUtils.isEmpty(info.wxFaceImageUrl)) {
				LoginConfig.getInstance().setWxHeadUrl(info.wxFaceImageUrl);
				loginInfo.setHeadUrl(info.wxFaceImageUrl);
			}
			
			Logger.info("WXLoginManager", "wx bind qq:"+info.qqUin);
			// A positive qqUin is stored as the inner token, e.g. 12345 becomes "12345"; zero or a
			// negative value stores an empty string.
			if (info.qqUin>0) {
				QQLoginManager.getInstance().setInnerToken(""+info.qqUin);
			}
			else {
				QQLoginManager.getInstance().setInnerToken("");
			}
		}
	}
	
	private void saveLoginToken(WXTokenInfo authInfo){
		// Creation time is the moment of saving in whole seconds, not a value from the token, e.g.
		// 1,234,567 ms stores 1234.
		long createTime = System.currentTimeMillis()/1000;
		LoginConfig.getInstance().setWxOpenId(authInfo.getOpenId());
		LoginConfig.getInstance().setWxAccessToken(authInfo.getAccessToken());
		LoginConfig.getInstance().setWxRefreshToken(authInfo.getRefreshToken());
		LoginConfig.getInstance().setWxScope(authInfo.getScope());
		LoginConfig.getInstance().setWxTokenExpiresIn(authInfo.getExpiresIn());
		LoginConfig.getInstance().setWxTokenCreateTime(createTime);
		
		// The same values and the same createTime go into loginInfo, so the mirror matches the
		// config.
		loginInfo.setOpenId(authInfo.getOpenId());
		loginInfo.setAccessToken(authInfo.getAccessToken());
		loginInfo.setRefreshToken(authInfo.getRefreshToken());
		loginInfo.setScope(authInfo.getScope());
		loginInfo.setExpiresIn(authInfo.getExpiresIn());
		loginInfo.setCreateTime(createTime);
	}
	
	/**
	 * 构建微信登录票据
	 */
	ArrayList<CurLoginToken> buildTokenList(WXTokenInfo authInfo) {
		// Builds a one-element list. The access token is encoded with the platform default
		// charset, which is UTF-8 on Android, and a null access token would throw.
		ArrayList<CurLoginToken> tokenList = new ArrayList<CurLoginToken>();
		CurLoginToken token = new CurLoginToken();
		token.TokenAppID = "YOUR_WX_APP_ID";
		token.TokenKeyType = 100;
		token.TokenID = authInfo.getOpenId();
		token.TokenValue = (authInfo.getAccessToken()).getBytes();
		tokenList.add(token);
		return tokenList;
	}
	
	/**
	 * 封装一个通用发送消息给UI的方法
	 * 
	 * @param resultCode
	 * @param message
	 * @param action
	 */
	void sendMessageToUI(int resultCode,String message, int action) {
		Logger.info("WXLoginManager","sendMessageToUI:"+resultCode+",loginSource"+loginSource);
		try {
			// The loading dialog is dismissed on the calling thread before the event is posted; a
			// failure there is printed and does not stop the post.
			LoginDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		synchronized (this) {
			// The notifier runs later on the main thread, so listener changes made before it runs
			// affect who is told.
			mainHandler.post(new WXLoginEventNotifier(this,action, resultCode, message));
		}
	}
	
    public void registerListener(WXLoginListener listener){
    	Logger.info("WXLoginManager", "register:"+listener);
    	if(listener!=null){
    		synchronized (this) {
    			//释放已经被回收的对象
    			while(true){
    				// Drains the queue of references whose listeners were collected;
    				// unregisterListener does not drain it.
    				Reference<? extends  WXLoginListener> ref = refQueue.poll();
    				if(ref==null){
    					break;
    				}
    				listeners.remove(ref);
    			}
    			 // A second registration of the same object is ignored, because the match is by
    			 // identity.
    			 for(Iterator i=listeners.iterator();i.hasNext();){
    				 WeakReference<WXLoginListener> weak = (WeakReference<WXLoginListener>) i.next();
    		            if(weak.get()==listener){
    		            	return;
    		            }
    		        }
    			 listeners.add(new WeakReference(listener, refQueue));
			}
    	}
    	
    }
    
    public void unregisterListener(WXLoginListener listener){
    	Logger.info("WXLoginManager", "unregister:"+listener);
    	if(listener!=null){
    		synchronized (this) {
    			 for(Iterator i=listeners.iterator();i.hasNext();){
    				 WeakReference<WXLoginListener> weak = (WeakReference<WXLoginListener>) i.next();
    		            if(weak.get()==listener){
    		            	// Removing through the queue while iterating is allowed because
    		            	// ConcurrentLinkedQueue iterators are weakly consistent, and the
    		            	// method returns straight after.
    		            	listeners.remove(weak);
    		            	return;
    		            }
    		        }
			}
    	}
    	
    }
    
    public void setErrorListener(WXLoginErrorListener listener){
    	Logger.info("WXLoginManager", "setListener:"+listener);
    	// One error listener only, so a later call replaces the earlier one. The login steps below
    	// pass it every result code, including 0 on success.
    	this.listener = listener;
    }
	
	/**
	 * 根据微信服务器返回的code发gettoken命令请求登录
	 * 
	 * @param codeStr
	 */
	public void onWXActivityLogin(String codeStr) {
		Logger.info("WXLoginManager","onWXActivityLoginSuccess");
		//building request
		tokenRefresher.getWXTokenFromCGI(codeStr);
			
		LoginDialog.showLoading();
	}
	
	public void notifyLoginCancel(){
		sendMessageToUI(-801, "", 2);
	}
	
	public void notifyLoginFailed(int resultCode){
		sendMessageToUI(resultCode, "", 3);
	}

	//-----call back processing----------
	public interface WXLoginErrorListener {
		public void onWXLoginError(int errorCode);
	}

	@Override
	public void onWXLoginFromCGIFinish(int errorCode, WXTokenInfo authInfo) {
		// Cleared first so a failed token request leaves no stale account for later replies.
		pendingLoginInfo = null;
		Logger.info("WXLoginManager", "onWXLoginFromCGIFinish:"+ errorCode);
		if (errorCode == 0&&authInfo!=null) {
			// A successful transport can still carry a WeChat error code; that path reports action
			// 3 and then goes through token expiry, which clears the saved WeChat state.
			if (authInfo.getErrCode()!=0) {
				if (listener != null) {
					listener.onWXLoginError(authInfo.getErrCode());
				}
				sendMessageToUI(authInfo.getErrCode(), "", 3);
				onWXTokenOverdue();
			}else {
				// With no major type yet (0), the token logs into the app server. Otherwise only
				// the WeChat profile is fetched and saved, and the server session is left as it
				// is.
				if (LoginConfig.getInstance().getMajorLoginType() == 0) {
					pendingLoginInfo = authInfo;
					loginRequester.login(buildTokenList(authInfo),loginSource);
				} else {
					pendingLoginInfo = authInfo;
					tokenRefresher.getWXUserInfoCGI(authInfo.getAccessToken(), authInfo.getOpenId());
				}
			}
		} else {
			if(listener != null) {
				listener.onWXLoginError(errorCode);
			}
			sendMessageToUI(errorCode, "", 3);
		}
	}


	@Override
	public void onWXRefreshFromCGIFinish(int errorCode, WXTokenInfo authInfo) {
		// A transport error is ignored here, with nothing cleared or reported; a WeChat error code
		// goes through the expiry path.
		if (errorCode==0&&authInfo!=null) {
			if (authInfo.getErrCode()!=0) {
				onWXTokenOverdue();
			}else {
				saveBindInfo(authInfo, null);
				// The new token is sent to the server only when WeChat is the major type, and the
				// reply arrives in onWxRefreshResult.
				if (LoginConfig.getInstance().getMajorLoginType()==1) {
					loginRequester.refreshWxToken();
				}
			}
		}
		
	}
	
	@Override
	public void onWXGetUserInfoFinish(int errorCode, String wxNickName, String wxHeadUrl) {
		Logger.info("WXLoginManager", "onWXGetUserInfoFinish:" + errorCode);
		if (listener != null) {
			listener.onWXLoginError(errorCode);
		}
		// Needs pendingLoginInfo from the token step; without it even code 0 is reported as
		// failure action 3.
		if (errorCode == 0 && pendingLoginInfo != null) {
			saveWXUserInfo(pendingLoginInfo,wxNickName,wxHeadUrl);
			sendMessageToUI(errorCode, "", 1);
		} else {
			sendMessageToUI(errorCode, "", 3);
		}
	}


	@Override
	public void onLoginResult(int errorCode, STLoginResponse response) {
		Logger.info("WXLoginManager", "onLoginFinish:"+errorCode);
		if (listener != null) {
			listener.onWXLoginError(errorCode);
		}
		if (errorCode==0&&response!=null) {
			Logger.info("WXLoginManager", "onLoginFinish:"+ "flag:"+response.flag);
			// Needs both a zero server error code and a pending WeChat token; anything else is
			// passed to handleError and reported as action 3.
			if (response.errCode==0&&pendingLoginInfo!=null) {
				if (response.innerToken==null) {
					sendMessageToUI(-1755555, response.infomsg, 3);
					return;
				}
				// Concatenation never gives an empty string here, so the emptiness test below
				// depends on sessionKey.
				final String openId = ""+response.innerToken.ddwVuser;
				final String sessionKey = response.innerToken.vsessionKey;
				if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(sessionKey)) {
					sendMessageToUI(-1755555, response.infomsg, 3);
				} else if (response.flag == 4) {
				    String message = response.infomsg;
				    if (TextUtils.isEmpty(message)) {
				        message = AppConfig.getConfigTips("login_swtich_dialog_content", R.string.login_swtich_dialog_content);
				    }
					Activity activity = getCurrentActivity();
					// With no activity to host the dialog, action 2, the cancel action used by
					// notifyLoginCancel, is reported with the original result code.
					if (activity==null) {
						Logger.info("WXLoginManager", "activity:null");
						sendMessageToUI(errorCode, response.infomsg, 2);
						return;
					}
					CommonDialog dialog = new CommonDialog(activity, AppConfig.getConfigTips("login_swtich_dialog_title", R.string.login_switch_dialog_title),message, 
							AppConfig.getConfigTips("login_swtich_dialog_positive", R.string.login_swtich_dialog_positive), AppConfig.getConfigTips("login_swtich_dialog_negative", R.string.login_swtich_dialog_negative), true, true);
					dialog.setButtonClickListener(new WXLoginResponseDialogListener(this,response, openId, sessionKey, errorCode));
					try {
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (response.flag == 2) {
					String message = response.infomsg;
					if (TextUtils.isEmpty(message)) {
				        message = AppConfig.getConfigTips("login_bind_confliction_dialog_content", R.string.login_bind_confliction_dialog_content);
					}
					Activity activity = getCurrentActivity();
					if (activity==null) {
						Logger.info("WXLoginManager", "activity:null");
						sendMessageToUI(errorCode, response.infomsg, 2);
						return;
					}
					
					CommonDialog dialog = new CommonDialog(activity, AppConfig.getConfigTips("login_bind_confliction_dialog_title", R.string.login_bind_confliction_dialog_title),message,
							AppConfig.getConfigTips("login_bind_confliction_dialog_positive", R.string.login_bind_confliction_dialog_positive), AppConfig.getConfigTips("login_bind_confliction_dialog_negative", R.string.login_bind_confliction_dialog_negative), true, true);
					dialog.setButtonClickListener(new WXLoginPendingDialogListener(this,response, errorCode));
					
					try {
						dialog.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
				} else if (response.flag==1) {
					saveBindInfo(pendingLoginInfo, response);
					
					//save cookie info
					LoginConfig.getInstance().setUserId(openId);
					LoginConfig.getInstance().setUserSession(sessionKey);
					LoginConfig.getInstance().setEnabled(response.bNewUser);
					
					if (LoginConfig.getInstance().getMajorLoginType() == 0) {
						LoginConfig.getInstance().setMajorLoginType(1);
					}
					
					sendMessageToUI(errorCode, response.infomsg, 1);
				}else {
					// Any other flag is reported as failure action 3 with a fixed code.
					sendMessageToUI(-1755555, response.infomsg, 3);
				}
				
			}else {
				LoginErrorManager.handleError(errorCode);
				sendMessageToUI(errorCode, response==null?"":response.infomsg, 3);
			}
		}
		else {
			LoginErrorManager.handleError(errorCode);
			sendMessageToUI(errorCode, response==null?"":response.infomsg, 3);
		}
		
	}


	@Override
	public void onLogoutResult(int errorCode) {
		Logger.info("WXLoginManager", "onLogoutFinish"+errorCode);
		// Local state is cleared only after the server confirms; on failure it is kept and action
		// 5 is reported.
		if (errorCode==0) {
			clearWXAccount(true);
			sendMessageToUI(0, "", 4);
		}else {
			sendMessageToUI(errorCode, "", 5);
		}
		
	}


	@Override
	public void onBindResult(int errorCode, String errMsg) {
		Logger.info("WXLoginManager", "onBindFinish"+errorCode);
		// A successful bind saves pendingLoginInfo together with lastLoginResponse, so both must
		// still hold values from the login that raised the conflict dialog; any other outcome
		// clears the WeChat account and reports action 7.
		if (errorCode==0&&lastLoginResponse!=null) {
			saveBindInfo(pendingLoginInfo,lastLoginResponse);
			
			// send notify
			sendMessageToUI(errorCode, errMsg, 6);
		}else {
			clearWXAccount(false);
			sendMessageToUI(errorCode, errMsg, 7);
		}
		
		
	}

	@Override
	public void onUnbindResult(int errorCode) {
		Logger.info("WXLoginManager", "onUnBindFinish"+errorCode);
		// A successful unbind reports action 8, the same action as the local branch of logout().
		if (errorCode==0) {
			clearWXAccount(true);
			sendMessageToUI(0, "", 8);
		}else {
			sendMessageToUI(errorCode, "", 9);
		}
		
	}
	
	@Override
	public void onWxRefreshResult(int errorCode) {
		Logger.info("WXLoginManager", "onWXRefreshToServerFinish:"+errorCode);
		if (errorCode == 0) {
			sendMessageToUI(0, "", 10);
		}
		else {
			sendMessageToUI(errorCode, "", 11);
		}
		// handleError receives every result, including 0, after the notice has been posted.
		LoginErrorManager.handleError(errorCode);
	}

	
	
	//-----call back end----------
	/**
	 * 微信登录事件回调接口
	 */
	public interface WXLoginListener{
		void onWXLoginFailed(int loginState);
		
		void onWXLoginCancel();
		
		void onWXLoginSuccess();
		
		void onWXLogoutSuccess();
		
		void onWXLogoutFailed(int logoutState);
	}
	
	public interface WXRefreshTokenListener extends WXLoginListener{
		void onWXRefreshTokenSuccess();
		
		void onWXRefreshTokenFailed(int loginState);
	}
}
