/*
 * Keeps one login session for an account on top of the wtlogin SDK and a server-side LoginModel.
 * doLogin or refreshLogin starts SDK work, and LoginListener receives the tickets. buildAccount
 * turns the tickets into a saved QQUserAccount, and sendLoginRequest or sendBindRequest forwards
 * it to the server. Server, VIP and tick-list results come back through onLoginResult,
 * onBindResult and onLoadFinish. Every outcome is reported through sendMessageToUI, which posts to
 * the main thread. The callbacks share mCurrentAccount, mLoginSource, mActivityRef and
 * mIsTokenRefreshing, and the single instance is reached through getInstance.
 */
package com.tencent.videopioneer.component.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.videopioneer.R;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.component.login.ui.QQEntryActivity;
import com.tencent.videopioneer.ona.appconfig.AppConfig;
import com.tencent.videopioneer.component.login.userinfo.QQUserAccount;
import com.tencent.videopioneer.ona.base.ActivityListManager;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.dialog.CommonDialog;
import com.tencent.videopioneer.ona.model.VIP.TickListInfoModel;
import com.tencent.videopioneer.ona.model.VIP.VIPUserInfoModel;
import com.tencent.videopioneer.ona.model.base.BaseModel;
import com.tencent.videopioneer.ona.protocol.jce.CurLoginToken;
import com.tencent.videopioneer.ona.protocol.jce.STLoginResponse;
import com.tencent.videopioneer.ona.utils.Logger;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;
import oicq.wlogin_sdk.tools.RSACrypt;
import oicq.wlogin_sdk.tools.util;

/**
 * QQ登录管理
 */
public class QQLoginManager implements LoginModel.LoginCallback, BaseModel.IModelListener {
	
	/**
	 * Thin subclass that only passes the context to the SDK helper.
	 */
	class LoginSdkHelper extends WtloginHelper
	{

		public LoginSdkHelper(Context context)
		{
			super(context);
		}
	}

	/**
	 * Inner, non-static listener, so its callbacks read and write the manager's fields directly.
	 * On success each callback rebuilds and saves mCurrentAccount from the returned sig info and
	 * then moves on to a server request. On failure it reports through sendMessageToUI with action
	 * type 0.
	 */
	class LoginListener extends WtloginListener
	{

		private Context context;

		public LoginListener(Context context)
		{
			this.context = context;
		}

		@Override
        public void OnException(ErrMsg errmsg, int cmd, WUserSigInfo userSigInfo) {
        }

		@Override
		public void onQuickLogin(String userAccount, WtloginHelper.QuickLoginParam loginParam, int ret, ErrMsg errmsg) {
			// The refresh flag is cleared before any reporting, so a failed quick login does not
			// block a later refreshLogin.
			if (ret != 0) {
				mIsTokenRefreshing = false;
				// Kick-type codes are reported with the SDK message, other codes with a built one.
				// For ret 1 or 15 with a still-valid login, the session is first logged out and the
				// expiry dialog is queued.
				if (true == util.shouldKick(ret)) {
					if( ( ret == 1 || ret == 15 ) 
							&& QQLoginManager.getInstance().hasValidLogin()){
						autoLoginOnUpdate();
					}
					// A null error object is reported as an empty message.
					String msg = errmsg==null?"":errmsg.getMessage();
					sendMessageToUI(ret, msg, 0);
				}
				else
				{
					// The message embeds mCurrentAccount as it stands, which may be the previous
					// account or null.
					String msg = "uin:" +mCurrentAccount+ " login failed, ret error code: " + ret;
					sendMessageToUI(ret, msg, 0);
				}
			}
			else
			{
				// buildAccount also persists the account, so the saved account is replaced before
				// the server has answered.
				mCurrentAccount = buildAccount(userAccount,loginParam.userSigInfo);
				sendLoginRequest(mCurrentAccount);
			}
		}

        @Override
        public void OnRefreshPictureData(String userAccount, WUserSigInfo userSigInfo, byte[] picData, int ret, ErrMsg errMsg) {            
            Logger.info(TAG, "OnRefreshPictureData,ret:"+ret+",errMsg:"+errMsg);
            // Picture results are dropped when no callback is set or no account exists. The uin
            // reported is mCurrentAccount's, not the userAccount argument.
            if(mPictureCallback != null && mCurrentAccount != null){
                if(ret == 0){
                    mPictureCallback.onPictureRefreshed(mCurrentAccount.getUin(), ret, picData, "");
                }else{
                    String error = "";
                    if(errMsg != null){
                        error = errMsg.getMessage();
                    }
                    // On failure the picture data is null and the message is the SDK text, or
                    // empty when errMsg is null.
                    mPictureCallback.onPictureRefreshed(mCurrentAccount.getUin(), ret, null, error);
                }
            }                
        }

        @Override
        public void OnCheckPictureAndGetSt(String userAccount, byte[] arg1, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {                
            Logger.info(TAG, "OnCheckPictureAndGetSt,ret:"+ret+",errMsg:"+errMsg);
            // A successful check returns fresh sig info, so the account is rebuilt from it before
            // either request is sent.
            if(ret == 0){
                //校验成功，重新登录
                mCurrentAccount = buildAccount(userAccount,userSigInfo);
                // Under major login type 1 the verified account is bound with the login type
                // string "scence=bind". Any other type goes through the normal login request.
                if(LoginConfig.getInstance().getMajorLoginType() == 1){
                    sendBindRequest(mCurrentAccount, "scence=bind");
                }else{
                    sendLoginRequest(mCurrentAccount);
                }
            }else{
                // Only codes 1 and 15, with a login that still counts as valid, trigger the forced
                // logout and expiry dialog. The error is reported afterwards in every failure
                // case.
                if( ( ret == 1 || ret == 15 ) 
                        && QQLoginManager.getInstance().hasValidLogin()){
                    autoLoginOnUpdate();
                }
                //校验失败，返回错误
                String msg = errMsg==null?"":errMsg.getMessage();
                sendMessageToUI(ret, msg, 0);                
            }
        }

		@Override
        public void OnGetStWithPasswd(String userAccount, long arg1, int arg2, long arg3, String arg4, WUserSigInfo userSigInfo, int ret, ErrMsg errmsg) {
		    // Result of a password login. The success and failure handling matches the quick-login
		    // path.
		    Logger.info(TAG, "OnGetStWithPasswd,ret:"+ret+",errMsg:"+errmsg);
			if(ret == 0){
				//登陆成功，发登陆请求至服务器
				mCurrentAccount = buildAccount(userAccount,userSigInfo);
				sendLoginRequest(mCurrentAccount);
			}
			else {
                // A forced logout here also clears local account data before the UI hears about
                // the error.
                if( ( ret == 1 || ret == 15 ) 
                        && QQLoginManager.getInstance().hasValidLogin()){
                    autoLoginOnUpdate();
                }
                String msg = errmsg==null?"":errmsg.getMessage();
                sendMessageToUI(ret, msg, 0);                
            }
		}

        @Override
        public void OnGetStWithoutPasswd(String userAccount, long arg1, long arg2, int arg3, long arg4, WUserSigInfo userSigInfo, int ret, ErrMsg errmsg) {                
            // Result of a silent ticket refresh, as started by refreshLogin or autoLogin.
            Logger.info(TAG, "OnGetStWithoutPasswd,ret:"+ret+",errMsg:"+errmsg);
            if(ret == 0){
                mCurrentAccount = buildAccount(userAccount,userSigInfo);
                // With major login type 1 the account is built and saved by buildAccount, but no
                // server request or UI message follows; only the refresh ends.
                if (LoginConfig.getInstance().getMajorLoginType() != 1) {
                    sendLoginRequest(mCurrentAccount);
                } else {
                    mIsTokenRefreshing = false;
                }
            }
            else {
                // Ending the refresh first lets the next checkRefreshLogin try again.
                mIsTokenRefreshing = false;
                if( ( ret == 1 || ret == 15 ) 
                        && QQLoginManager.getInstance().hasValidLogin()){
                    autoLoginOnUpdate();
                }
                String msg = errmsg==null?"":errmsg.getMessage();
                sendMessageToUI(ret, msg, 0);                
            }
        }
	}

    /**
     * Volatile so that the unsynchronized first check in getInstance never sees a partly
     * constructed instance.
     */
    private static volatile QQLoginManager mInstance = null;
    private static final String TAG = "QQLoginManager";
    /** 登录Model */
    LoginModel mLoginRequester;
    /** QQ登录来源 */
    LoginSource mLoginSource;
    /** 用户账户信息 */
    QQUserAccount mCurrentAccount;

    /**
     * Weak reference to the activity passed to doLogin, so the manager does not keep it alive.
     * getCurrentActivity falls back to the top activity once it is collected.
     */
    private WeakReference mActivityRef;
    /**
     * Bound to the main looper, so notifiers posted by sendMessageToUI run on the UI thread
     * whichever thread reported the result.
     */
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced by setPictureCallback. While it is null, picture refresh results are ignored.
     */
    private PictureCallback mPictureCallback = null;
    /**
     * Set by refreshLogin to stop overlapping refreshes. It is cleared by doLogin, when a refresh
     * cannot proceed or the SDK reports an error, when a ticket is refreshed under major login
     * type 1, or when a
     * refreshed ticket reaches sendLoginRequest or sendBindRequest, which then take the refresh
     * branch instead of a full server login.
     */
    private volatile boolean mIsTokenRefreshing = false;

    /**
     * Its key pair is generated in doLogin, where the public half goes into the entry intent;
     * handleLoginResult decrypts with the same instance.
     */
    private final RSACrypt mRsaCrypt;// RSA加密
    private final LoginSdkHelper mWtloginHelper;// 登录SDK
    /**
     * One sig info object shared by autoLogin, refreshPicture and checkPictureAndGetSt, so a
     * picture check works on the object filled by the earlier SDK call.
     */
    private final WUserSigInfo mUserSigInfo = new WUserSigInfo();// 登录票据信息
	/**
	 * Starts at 0, so the first checkRefreshLogin with a valid login always refreshes, since the
	 * current time minus 0 exceeds 7200000.
	 */
	private long mLastRefreshTime;
    /**
     * The same sig map is used for silent refreshes and quick-login parameters, so both request
     * the same ticket set.
     */
    private int mSigMap = 266944;

    /// 会员相关的数据请求model
    VIPUserInfoModel mVIPUserInfoModel = null;

    /** 用于管理登录状态改变时的监听者，弱引用方式，防止无法自动释放 */
    private final ReferenceQueue mListenerQueue = new ReferenceQueue();
    /** 登录状态监听者队列 */
    final ConcurrentLinkedQueue mListeners = new ConcurrentLinkedQueue();

    /**
     * The SDK helper and its listener are set up before the saved account is loaded, and
     * hasValidLogin depends on both. Registering with the VIP and tick-list models makes their
     * results arrive in onLoadFinish.
     */
    private QQLoginManager(){
        Context context = QQLiveApplication.getAppContext();
        mRsaCrypt = new RSACrypt(context);
        // The SDK is configured with the same app id used in buildQuickLoginParam and every other
        // SDK call in this class.
        util.set_cp_pubkey(context, 1600000145L, 1);

        mWtloginHelper = new LoginSdkHelper(context);
        mWtloginHelper.SetListener(new LoginListener(context));
        mWtloginHelper.SetImgType(4); // 获取图片长度的类型
        mLoginRequester = new LoginModel();
        mLoginRequester.setListener(this);
        mVIPUserInfoModel = VIPUserInfoModel.getInstance();
        mVIPUserInfoModel.register(this);
        TickListInfoModel.getInstance().register(this);
        mCurrentAccount = loadSavedAccount();
        Logger.info(TAG, "init:"+mCurrentAccount+",threadname" + Thread.currentThread().getName());
        // When logging is on, the whole creating call stack is logged to show which caller first
        // built the singleton.
        if (Logger.isLogEnabled()) {
			StackTraceElement[] stackElements = Thread.currentThread().getStackTrace();  
            for (int i = 0; i < stackElements.length; i++) {  
                Logger.info(TAG, stackElements[i].toString());  
            }  
        }
        // A restored valid login refreshes VIP and tick-list data at once; results come back
        // through onLoadFinish with action types 3 and 4.
        if(mCurrentAccount != null && hasValidLogin()){
            mVIPUserInfoModel.refreshVipUserInfo(getUin());
            TickListInfoModel.getInstance().refreshTickListInfo();
        }
    }

    /**
     * 获取QQLoginManager实例
     * @return
     */
    public static QQLoginManager getInstance()
    {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads from both constructing one.
        if (mInstance == null)
        {
            synchronized (QQLoginManager.class)
            {
                if (mInstance == null)
                {
                    mInstance = new QQLoginManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否已经登录成功
     * @return
     */
	public boolean hasValidLogin() {
        // Returns false when there is no account or it is not marked logged in. Otherwise it
        // returns true if the SDK still holds A1 for the uin, or, without A1, if a non-empty sKey
        // is stored. Example: a logged-in account with no A1 and an sKey of "" gives false.
        boolean ret = true;
        if (mCurrentAccount != null && mCurrentAccount.isLogin()) {
        	if (!mWtloginHelper.IsUserHaveA1(mCurrentAccount.getUin(), 1600000145L)) {
        		//a2过期了
        		String s = mCurrentAccount.getsKey();
                if(s == null || s.length() <= 0) {
                	//skey也过期了
                	ret = false;
                }
        	}
        } else {
        	ret = false;
        }
        
        return ret;
	}

	/**
	 * Starts a login through QQEntryActivity unless a valid one already exists. The SDK result
	 * later reaches LoginListener, via onQuickLoginResult for the quick-login mode.
	 */
	public void doLogin(Activity activity, LoginSource loginSource) {
	    Logger.info(TAG, "doLogin:"+loginSource);
	    // When LoginManager reports no login, stale local data including the inner token is wiped
	    // first, so the validity check below fails and a fresh login starts.
	    if(!LoginManager.getInstance().isLogined()){
	        clearLocalAccount(true);
	    }
        // An existing valid login is reported at once as a successful login (action type 0), and
        // no activity is opened.
        if (hasValidLogin()) {
            // 已经登录成功
            sendMessageToUI(0, "", 0);
            return;
        }

        // The activity and source are stored before the entry activity starts, because later
        // callbacks and server requests read them.
        mActivityRef = new WeakReference(activity);
        mLoginSource = loginSource;
        // Clearing the flag sends the resulting tickets down the full-login branch of
        // sendLoginRequest instead of the refresh branch.
        mIsTokenRefreshing = false;
        // 首先尝试免密登录
        Intent intent = new Intent(activity, QQEntryActivity.class);
        // The SSO mode carries the new RSA public key and the target app parameters in a bundle
        // under key_params.
        if (canFastLogin()) {
            // 生成RSA密钥，传递公钥
            try {
                mRsaCrypt.GenRSAKey();
                byte[] pubkey = mRsaCrypt.get_pub_key();
                Bundle bundle = new Bundle();
                bundle.putLong("dstSsoVer", 1);
                bundle.putLong("dstAppid", 1600000145L);
                bundle.putLong("subDstAppid", 1);
                bundle.putByteArray("dstAppVer", "1".getBytes());
                bundle.putByteArray("publickey", pubkey);
                intent.putExtra("key_params", bundle);
                intent.putExtra("key_action", "action_quick_login");
                intent.putExtra("key_mode", "model_value_sso");
            } catch (Exception e) {
                intent.putExtra("key_mode", "model_value_normal");
            }
        } else {
            intent.putExtra("key_mode", "model_value_normal");
        }
		// The loading dialog is shown before the entry activity starts.
		LoginDialog.showLoading();

        activity.startActivity(intent);

        return;
    }

    /**
     * 免密登录
     * @param activity
     */
    public void quickLogin(Activity activity) {
        // The activity can be null when called from refreshLogin after the stored activity was
        // collected. The result arrives in LoginListener.onQuickLogin.
        mWtloginHelper.quickLogin(activity, 1600000145L, 1, "", buildQuickLoginParam());
	}

	/**
	 * 刷新登录
	 */
	public void refreshLogin() {
	    Logger.info(TAG, "refreshLogin:mUserAccount:"+mCurrentAccount+",isTokenRefreshing:"+mIsTokenRefreshing);
        // Only one refresh runs at a time. The flag stays set until one of the paths listed on
        // mIsTokenRefreshing clears it.
        if (mCurrentAccount != null && mIsTokenRefreshing == false) {
        	mIsTokenRefreshing = true;
        	mLastRefreshTime = System.currentTimeMillis();
            WUserSigInfo userSigInfo = new WUserSigInfo();
            // A one-byte reserve value of 1 is set on the sig info passed to the silent refresh.
            userSigInfo._reserveData = new byte[1];
            userSigInfo._reserveData[0] = 1;

            // When the SDK needs a password login, a quick login is tried only if A1 exists.
            // Without A1 nothing can be done silently, so the refresh ends here.
            if (mWtloginHelper.IsNeedLoginWithPasswd(mCurrentAccount.getUin(), 1600000145L)) {
                if (mWtloginHelper.IsUserHaveA1(mCurrentAccount.getUin(), 1600000145L)) {
                	quickLogin(mActivityRef == null ? null : (Activity)mActivityRef.get());
                } else {
                    mIsTokenRefreshing = false;
                }
            } else {
                // Otherwise tickets are fetched without a password; the result lands in
                // OnGetStWithoutPasswd.
                mWtloginHelper.GetStWithoutPasswd(mCurrentAccount.getUin(), 1600000145L, 1600000145L, 1, mSigMap, userSigInfo);
            }
        }
	}
    
    /**
     * 检查票据是否需要刷新
     */
    public boolean checkRefreshLogin() {
        Logger.info(TAG, "checkRefreshLogin:mUserAccount:"+mCurrentAccount);
        if (hasValidLogin() && mCurrentAccount != null) {
            // 7200000 ms is two hours. The method returns true even when refreshLogin does nothing
            // because a refresh is already running.
            if (System.currentTimeMillis() - mLastRefreshTime > 7200000L) {
            	refreshLogin();
            	return true;
            }
        }
        
        return false;
    }
    
    /**
     * 补丁升级导致a2过期
     */
    public void autoLoginOnUpdate() {
    	// The source is set before logging out so that the next login request is tagged as this
    	// automatic case. Logout reports action type 2 only if the login was still valid.
    	mLoginSource = LoginSource.AUTO_LOGIN_QQ_UPDATE;
    	logout();
    	// The expiry dialog is posted to the main thread after logout, so it runs once the local
    	// data is already cleared.
    	new Handler(Looper.getMainLooper()).post(new ExpireDialogRunnable(this));
    }
    
    /**
     * 补丁升级，客户端必须升级时，自动登录
     * @param activity
     * @param account
     * @param subappid
     */
    public void autoLogin(Activity activity, String account, String subappid) {
        // Quick login is used whenever the SDK needs a password, whether or not A1 exists.
        // Otherwise tickets are fetched silently into the shared mUserSigInfo.
        if (mWtloginHelper.IsNeedLoginWithPasswd(account, 1600000145L)) {
            if (mWtloginHelper.IsUserHaveA1(account, 1600000145L)) {
            	// KICK走slave通道了，现在要看下A2有么有被删除
            
            }
            
            quickLogin(activity);
        } else {
        	mWtloginHelper.GetStWithoutPasswd(account, 1600000145L, 1600000145L, 1, mSigMap, mUserSigInfo);
        }
    }
    
    /**
     * 免密登录结果处理
     * @param intent
     */
    public void onQuickLoginResult(Intent intent) {
        // Parameters are built afresh with the same sig map and app id so the SDK can read the
        // returned intent. The outcome is delivered to onQuickLogin.
        mWtloginHelper.onQuickLoginActivityResultData(buildQuickLoginParam(), intent);
	}

    /**
     * 刷新inner token
     */
	public void refreshInnerToken() {
	    Logger.info(TAG, "refreshInnerToken:hasInnerToken"+ LoginConfig.getInstance().hasUserSession());
        // Only with an existing session: a login with a null token list and the refresh-session
        // source, answered in onLoginResult.
        if(LoginConfig.getInstance().hasUserSession()){
            //向Server请求刷新InnerToken
        	mLoginRequester.login(null, LoginSource.AUTO_LOGIN_REFRESHS_ESSION);
        }
    }

    /**
     * 解除QQ绑定
     */
    public void bindLogin() {
		// Under major login type 2 a logout is sent, answered in onLogoutResult. Otherwise an
		// unbind with sKey and lsKey tokens is sent, answered in onUnbindResult.
		if(LoginConfig.getInstance().getMajorLoginType() == 2){
			//直接登出
			mLoginRequester.logout(2);
		}else{
			mLoginRequester.unbind(2, buildBindTokenList(mCurrentAccount));	
		}
		LoginDialog.showLoading();
	}

	/**
	 * 登出
	 */
    public void logout() {
        // Validity must be read before clearing, because clearLocalAccount makes it false. Only a
        // previously valid login is announced with action type 2.
        if (hasValidLogin()) {
            clearLocalAccount(true);
            sendMessageToUI(0, "", 2);
        }else{
            clearLocalAccount(true);
        }
    }

    /**
     * Order matters: SDK data is cleared with the current uin before mCurrentAccount is replaced.
     * Passing false keeps the inner token, which the server-failure paths rely on.
     */
    void clearLocalAccount(boolean needLogoutWx){
        Logger.debug(TAG, "clearLocalAccount:"+needLogoutWx);
        if(mWtloginHelper != null && mCurrentAccount != null){
            mWtloginHelper.ClearUserLoginData(mCurrentAccount.getUin(), 1600000145L);
        }
        mVIPUserInfoModel.logOut();
        TickListInfoModel.getInstance().logOut();
        LoginConfig.getInstance().clearAccount();
        if(needLogoutWx){           
            clearInnerToken();
        }
        // Under major login type 2 the WXLoginManager state and stored login state are also reset.
        if(LoginConfig.getInstance().getMajorLoginType() == 2){
            WXLoginManager.getInstance().resetLoginState();
            LoginConfig.getInstance().clearLoginState();
        }
        
        // The account is reloaded from config after clearAccount rather than set to null, so it
        // holds whatever config now returns.
        mCurrentAccount = LoginConfig.getInstance().getAccountInfo();
    }

	/**
	 * 设置内部Token
	 * @param innerToken
	 */
    void setInnerToken(final String innerToken) {
        // Empty values are ignored, so clearing has to go through clearInnerToken.
        if(!TextUtils.isEmpty(innerToken))
            LoginConfig.getInstance().setWxBindQq(innerToken);
    }
    
    /**
     * 清除内部Token
     */
    void clearInnerToken(){
        LoginConfig.getInstance().setWxBindQq("");
    }
        
    /**
     * 获取UIN
     * @return
     */
    public String getUin() {
        // Falls back to the stored inner-token value when the account has no uin, and returns null
        // when neither exists.
        if(mCurrentAccount != null && !TextUtils.isEmpty(mCurrentAccount.getUin())){
            return mCurrentAccount.getUin();
        }else if(!TextUtils.isEmpty(LoginConfig.getInstance().getWxBindQq())){
            return LoginConfig.getInstance().getWxBindQq();
        }
        return null;
    }

    /**
     * 获取账号
     * @return
     */
    public QQUserAccount getCurrentAccount() {
        return mCurrentAccount;
    }
    
    /**
     * 获取Cookie中的Uin信息
     * @return
     */
    public String getCookieString() {
        // Example: uin "12345" gives "luin=o0000012345;uin=o0000012345;" followed by lskey and
        // skey parts when present, ending with ";". With no valid login, or a uin that fails to
        // parse, the result is "".
        String uin = "";
        try {
            if (mCurrentAccount != null && hasValidLogin()) {
                StringBuffer sb = new StringBuffer();
                uin = "o" + String.format("%010d", Long.parseLong(getUin()));
                sb.append("luin="+uin);
                sb.append(";uin="+uin);
                if(!TextUtils.isEmpty(mCurrentAccount.getLsKey()))
                    sb.append(";lskey="+mCurrentAccount.getLsKey());
                if(!TextUtils.isEmpty(mCurrentAccount.getsKey()))
                    sb.append(";skey="+mCurrentAccount.getsKey());
                uin = sb.append(";").toString();
            }
        } catch (NumberFormatException e) {
            uin = "";
        }
        return uin;
    }

    /**
     * 构造免密登录参数
     * @return
     */
    private WtloginHelper.QuickLoginParam buildQuickLoginParam() {
        // Shared by quickLogin and onQuickLoginResult, so the request and result parsing use the
        // same sig map and app id.
        WtloginHelper.QuickLoginParam param = new WtloginHelper.QuickLoginParam();
        param.sigMap = mSigMap;
        param.appid = 1600000145L;
        return param;
    }

    /**
     * 刷新验证码
     * @param account
     */
    public void refreshPicture(String account) {
        // Reuses mUserSigInfo; the result arrives in OnRefreshPictureData.
        mWtloginHelper.RefreshPictureData(account, mUserSigInfo);
    }

    /**
     * 校验验证码
     * @param account
     * @param code
     */
    public void checkPictureAndGetSt(String account, String code) {
        // The code is sent as platform-default bytes; the result arrives in
        // OnCheckPictureAndGetSt.
        mWtloginHelper.CheckPictureAndGetSt(account, code.getBytes(), mUserSigInfo);
    }

    /**
     * 获取验证码
     * @param userAccount
     */
    public Bitmap getPictureBitmap(String userAccount) {
        // Returns null when the SDK has no picture data, when decoding fails, or when decoding
        // runs out of memory.
        Bitmap bitmap = null;
        byte[] picData = mWtloginHelper.GetPictureData(userAccount);
        if(picData != null){
            try {
                bitmap = BitmapFactory.decodeByteArray(picData, 0, picData.length);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * 加载本地缓存的用户账号信息
     * @return
     */
    private QQUserAccount loadSavedAccount() {
        return LoginConfig.getInstance().getAccountInfo();
    }
    
    /**
     * 是否可以通过已安装的QQ客户端免密登录
     * @return
     */
    private boolean canFastLogin() {
        // Quick login is allowed only if the client package is installed, its agent activity
        // resolves, and the SDK check passes. Any exception, such as the package not being found,
        // leaves it false.
        boolean isInstallMobileQQ = false;
        Context context = QQLiveApplication.getAppContext();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo("com.tencent.mobileqq", PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                Intent intent = new Intent();
                intent.setClassName("com.tencent.mobileqq", "com.tencent.open.agent.AgentActivity");
                if (intent.resolveActivity(pm) != null) {
                    isInstallMobileQQ = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if (isInstallMobileQQ) {
			// sdk 的免密sso登录是否可用
			if (!util.CheckMayFastLogin(context)) {
				isInstallMobileQQ = false;
			}
		}

        return isInstallMobileQQ;
    }
    
    /**
     * 登录结果投递至UI
     * @param errCode 错误码
     * @param errMsg 错误信息
     * @param actionType 操作类型
     */
    void sendMessageToUI(int errCode, String errMsg, int actionType) {
        // Action types used in this class: 0 login, 1 cancel, 2 logout, 3 VIP info, 4 tick list, 5
        // bind, 6 unbind. Posting under the lock keeps notifiers in call order.
        Logger.info(TAG, "sendMessageToUI:action:"+actionType+",errCode:"+errCode);
        synchronized(this){
            mUIHandler.post(new LoginResultNotifier(this, actionType, errCode, errMsg));
        }
    }
    
    /**
     * 登录请求投递至服务器
     * @param acount
     */
    private void sendLoginRequest(QQUserAccount acount) {
        Logger.info(TAG, "sendLoginRequestToServer:"+acount);
        
        // Major login type 1 never sends a server login here. The account is saved, a refresh
        // ends and success is reported directly.
        if (LoginConfig.getInstance().getMajorLoginType() == 1){
            mIsTokenRefreshing = false;
            LoginConfig.getInstance().saveAccount(acount);
            sendMessageToUI(0, "", 0);
        }else{
            // A refresh result ends the refresh. Under major login type 2 the server token is
            // refreshed; for other types nothing more is sent and no UI message follows.
            if(mIsTokenRefreshing){
                mIsTokenRefreshing = false;
                if (LoginConfig.getInstance().getMajorLoginType() == 2) {
                    // 向后台请求刷新token
                    mLoginRequester.refreshWxToken();
                }
            }else{
                // A full login sends the sKey token list with the stored source and shows the
                // loading dialog; the answer comes to onLoginResult.
                mLoginRequester.login(buildTokenList(acount), mLoginSource);
		LoginDialog.showLoading();
            }
        }
    }
    
    /**
     * 绑定请求投递至服务器
     * @param acount
     */
    void sendBindRequest(QQUserAccount acount, String loginType) {
        Logger.info(TAG, "sendBindRequestToServer:"+acount);
        
        // Same refresh handling as in sendLoginRequest, so a refreshed ticket never triggers a new
        // bind.
        if(mIsTokenRefreshing){
            mIsTokenRefreshing = false;
            if (LoginConfig.getInstance().getMajorLoginType() == 2) {
                // 向后台请求刷新token
                mLoginRequester.refreshWxToken();
            }
        }else{
            // A null source falls back to the refresh-session value. The result comes to
            // onBindResult.
            mLoginRequester.bind(2, buildTokenList(acount), mLoginSource == null ? LoginSource.AUTO_LOGIN_REFRESHS_ESSION.getValue() : mLoginSource.getValue(), loginType);
	  LoginDialog.showLoading();
        }    
    }

    /**
     * 根据请求类型拼装token列表
     * @param account
     * @return
     */
    private ArrayList buildTokenList(QQUserAccount account) {
        // Holds at most one sKey token of type 1. The list is empty for a null account, an empty
        // sKey, or a uin that does not parse, which leaves userId at 0; any nonzero number is
        // accepted.
        ArrayList tokenList = new ArrayList();
        if(account != null){
            String uin = account.getUin();
            String sKey = account.getsKey();
            long userId = 0l;
            try {
                userId = Long.parseLong(uin);
            } catch (NumberFormatException e) {
            }
            
            if(!TextUtils.isEmpty(sKey) && userId != 0l){
                /// 添加sKey类型token
                CurLoginToken token = new CurLoginToken();
                token.TokenAppID = "1600000145";
                token.TokenKeyType = 1;
                token.TokenUin = userId;
                token.TokenValue = sKey.getBytes();
                tokenList.add(token);
            }            
        }
        return tokenList;
    }

    /**
     * 拼装解绑用的token列表(sKey和lsKey)
     * @param account
     * @return
     */
    private ArrayList buildBindTokenList(QQUserAccount account) {
        // With a valid login, up to two tokens: sKey as type 1 and lsKey as type 7, each only if
        // non-empty and the uin parses to a positive number. With only a stored inner-token uin,
        // both types are added with empty values. Example: stored "12345" and no valid login gives
        // two tokens for 12345 with zero-length values.
        ArrayList tokenList = new ArrayList();
        if(hasValidLogin() && account != null){
            String uin = account.getUin();
            String sKey = account.getsKey();
            long userId = 0l;
            try {
                userId = Long.parseLong(uin);
            } catch (NumberFormatException e) {
            }
            
            if(!TextUtils.isEmpty(sKey) && userId > 0l){
                /// 添加sKey类型token
                CurLoginToken token = new CurLoginToken();
                token.TokenAppID = "1600000145";
                token.TokenKeyType = 1;
                token.TokenUin = userId;
                token.TokenValue = sKey.getBytes();
                tokenList.add(token);
            }

            String lsKey = account.getLsKey();

            if(!TextUtils.isEmpty(lsKey) && userId > 0l) {
                /// 添加lsKey类型token
                CurLoginToken token = new CurLoginToken();
                token.TokenAppID = "1600000145";
                token.TokenKeyType = 7;
                token.TokenUin = userId;
                token.TokenValue = lsKey.getBytes();
                tokenList.add(token);
            }
        } else if (!TextUtils.isEmpty(LoginConfig.getInstance().getWxBindQq())) {
            /// 只有缓存的uin时，添加空值的sKey和lsKey类型token
            String userId = LoginConfig.getInstance().getWxBindQq();
            long userIdLong = 0;
            try{
                userIdLong = Long.parseLong(userId);
            }catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (userIdLong > 0){
                /// 添加sKey类型token
                CurLoginToken token = new CurLoginToken();
                token.TokenAppID = "1600000145";
                token.TokenKeyType = 1;
                token.TokenUin = userIdLong;
                token.TokenValue = new byte[0];
                tokenList.add(token);

                /// 添加lsKey类型token
                CurLoginToken token2 = new CurLoginToken();
                token2.TokenAppID = "1600000145";
                token2.TokenKeyType = 7;
                token2.TokenUin = userIdLong;
                token2.TokenValue = new byte[0];
                tokenList.add(token2);
            }
        }
        return tokenList;
    }
    
    /**
     * 根据登录票据构造并保存账号信息
     * @param uin
     * @param userSigInfo
     */
	private QQUserAccount buildAccount(String uin, WUserSigInfo userSigInfo) {
        // Each ticket type is copied only when present, so missing tickets leave those fields
        // unset. The uin is then overwritten with the SDK's basic-info uin, and the account is
        // saved before it is returned, so every caller persists it.
        QQUserAccount account = new QQUserAccount();
        account.setUin(uin);
        
        Ticket skeyTicket = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x200);
        if(skeyTicket != null){
            account.setsKey(new String(skeyTicket._sig));
        }        
        Ticket pskey = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x1000);
        if(pskey != null){
            account.setPsKey(new String(pskey._sig));
        }        
        Ticket vkey = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x100000);
        if(vkey != null){
            account.setVKey(new String(vkey._sig));
        }
        Ticket lsKey = WtloginHelper.GetUserSigInfoTicket(userSigInfo, 0x80);
        if(lsKey != null){
            account.setLsKey(new String(lsKey._sig));
        }
        
        WloginSimpleInfo loginInfo = new WloginSimpleInfo();
        mWtloginHelper.GetBasicUserInfo(uin, loginInfo);
        // Nickname and image URL bytes are turned into strings with the platform default charset.
        account.setNickName(new String(loginInfo._nick));
        account.setHeadImgUrl(new String(loginInfo._img_url));
        account.setUin(String.valueOf(loginInfo._uin));
        
        LoginConfig.getInstance().saveAccount(account);
        return account;
    }
    
    /**
     * 获取顶层Activity
     * @return
     */
    final Activity getCurrentActivity(){
        // Prefers the activity given to doLogin and falls back to ActivityListManager's top
        // activity; it may still return null.
        Activity activity = null;
        if(null != mActivityRef){
            activity = (Activity) mActivityRef.get();
        }
        
        return activity == null ? ActivityListManager.getTopActivity() : activity;
    }
    
    /**
     * 注册登录监听器
     * @param listener
     */
    public void addListener(LoginCallback listener) {
        // Under the lock, references already cleared by GC are purged, a listener already present
        // is not added twice (compared by identity), and a weak reference tied to the queue is
        // appended. Callers must keep their own strong reference.
        if(listener != null){
        	synchronized(this){
                Reference ref;
                while((ref = mListenerQueue.poll()) != null){
                    mListeners.remove(ref);
                }
                
                Iterator iterator = mListeners.iterator();
                while(iterator.hasNext()){
                    LoginCallback target = (LoginCallback)((Reference)iterator.next()).get();
                    if(target == listener){
                    	return;
                    }
                }
                
                ref = new WeakReference(listener, mListenerQueue);
                mListeners.add(ref);
            }
        }
    }
    
    /**
     * 移除登录监听器
     * @param listener
     */
    public void removeListener(LoginCallback listener) {
        // Removes only the first entry matching by identity. Entries already collected stay until
        // the next addListener purges them.
        if(listener != null){
        	synchronized(this){
                Iterator iterator = mListeners.iterator();
                while(iterator.hasNext()){
                    Reference ref = (Reference) iterator.next();
                    LoginCallback target = (LoginCallback) ref.get();
                    if(target == listener) {
                        mListeners.remove(ref);
                        return;
                    }
                }
            }
        }
    }
    
    /**
     * Only one picture callback is kept; passing null turns picture reporting off.
     */
    public void setPictureCallback(PictureCallback callback) {
        mPictureCallback = callback;
    }
    
    /**
     * Receives the uin, SDK return code, picture bytes (null on failure) and error text from
     * OnRefreshPictureData.
     */
    public static interface PictureCallback {
        /**
         * 验证码请求回调
         * @param userAccount
         * @param ret
         * @param picData
         * @param errMsg
         */
        void onPictureRefreshed(String userAccount, int ret, byte[] picData, String errMsg);
    }

    /**
     * Listener interface for login state changes; addListener holds implementations only weakly.
     */
    public static interface LoginCallback {
        
        /**
         * 登录回调
         * @param errCode
         * @param msg
         */
        void onQQLoginFinish(int errCode, String msg);
        
        /**
         * 登出
         * @param errCode
         * @param msg
         */
        void onQQLogoutFinish(int errCode, String msg);

        /**
         * 取消登录回调
         */
        void onQQLoginCancel();
        
        /**
         * 获取VIP信息完成
         * @param errCode
         */
        void onGetUserVIPInfoFinish(int errCode);
        
        /**
         * 获取列表数据完成
         */
        void onGetTickTotalFinish(int errCode);
    }

	@Override
    public void onLoadFinish(BaseModel model, int errCode, boolean isHasNextPage, boolean isFailHasData, Object datatype) {
	    // Models are told apart by identity: tick-list results go out as action type 4 and VIP
	    // results as 3. Other models are ignored.
	    if(model == TickListInfoModel.getInstance())
        {
	        Logger.info(TAG,"TickListInfoModel:"+errCode);
            sendMessageToUI(errCode, "", 4);
        }
        else if(model == mVIPUserInfoModel)
        {
            Logger.info(TAG, "mVIPUserInfoModel:"+errCode);
            sendMessageToUI(errCode, "", 3);
        }
    }

	/**
	 * 登录取消
	 */
	public void onLoginCancel() {
		// A cancel is reported as action type 1 with code 0.
		Logger.info(TAG, "handelLoginCancel");

        sendMessageToUI(0, "", 1);
    }

	/**
	 * 登录回调
	 * @param activity
	 * @param resultCode
	 * @param errMsg
	 * @param errExt
	 * @param fastExt
	 */
    public void handleLoginResult(Activity activity,int resultCode, String errMsg, String errExt, byte[] fastExt) {
        Logger.info(TAG, "handleLoginResult"+errExt+",ret:"+resultCode);
        // A nonzero result is reported as a login error. On success the fast-login buffer is
        // decrypted with the RSA key from doLogin.
        if(0 != resultCode){
            sendMessageToUI(resultCode, errMsg, 0);
        }else {
            WUserSigInfo userSigInfo = new WUserSigInfo();
            userSigInfo._fastLoginBuf = mRsaCrypt.DecryptData(null, fastExt);//token
        }
    }

	@Override
    public void onLoginResult(int errCode, STLoginResponse response) {
	    Logger.info(TAG, "onLoginFinish:"+errCode);
        // Stays -1755555 when a successful response lacks an inner token, has an empty token or
        // session, or has a flag other than 1, 2 or 4. Example: errCode 0, response.errCode 0 and
        // flag 3 fall through and report -1755555.
        int defErrorCodeVal = -1755555;
        if(errCode == 0 && response != null){
            Logger.info(TAG, "onLoginFinish:flag:"+response.flag);
            // From here on the server's own code replaces the transport code.
            errCode = response.errCode;
            if(response.errCode == 0){
                if(response.innerToken != null){
                    String token = ""+response.innerToken.ddwVuser;
                    String section = response.innerToken.vsessionKey;
                    // Flag 4 asks the user to confirm a forced switch. LoginSwitchDialogListener
                    // receives the token, session and code and handles the choice.
                    if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(section) && response.flag == 4){
                        Logger.info(TAG, "走强制切换流程了");
                        // 走强制切换流程
                        String dialogTip = response.infomsg;
                        if(TextUtils.isEmpty(dialogTip)){
                            dialogTip = AppConfig.getConfigTips("login_swtich_dialog_content", R.string.login_swtich_dialog_content);
                        }
                        Activity activity = getCurrentActivity();
                        // Without an activity no dialog can be shown: local data is cleared but
                        // the inner token is kept, and the outcome is reported as a cancel.
                        if(activity == null){
                            Logger.info(TAG, "activity:null");
                            clearLocalAccount(false);
                            sendMessageToUI(errCode, "", 1);
                            return;
                        }
                        CommonDialog dialog = new CommonDialog(activity,
                        		AppConfig.getConfigTips("login_swtich_dialog_title", R.string.login_switch_dialog_title),
                                dialogTip, AppConfig.getConfigTips("login_swtich_dialog_positive", R.string.login_swtich_dialog_positive), 
                                AppConfig.getConfigTips("login_swtich_dialog_negative", R.string.login_swtich_dialog_negative), true, true);
                        dialog.setButtonClickListener(new LoginSwitchDialogListener(this, token, section, errCode));
                        dialog.show();
                        return;
                    }else if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(section) && response.flag == 2){
                        Logger.info(TAG, "走绑定切换流程了");
                        // 走绑定切换流程
                        String dialogTip = response.infomsg;
                        if(TextUtils.isEmpty(dialogTip)){
                            dialogTip = AppConfig.getConfigTips("login_bind_confliction_dialog_content", R.string.login_bind_confliction_dialog_content);
                        }
                        Activity activity = getCurrentActivity();
                        if(activity == null){
                            Logger.info(TAG, "activity:null");
                            clearLocalAccount(false);
                            sendMessageToUI(errCode, "", 1);
                            return;
                        }
						CommonDialog dialog = new CommonDialog(activity,
								AppConfig.getConfigTips("login_bind_confliction_dialog_title", R.string.login_bind_confliction_dialog_title),
								dialogTip,
								AppConfig.getConfigTips("login_bind_confliction_dialog_positive", R.string.login_bind_confliction_dialog_positive),
								AppConfig.getConfigTips("login_bind_confliction_dialog_negative", R.string.login_bind_confliction_dialog_negative),
								true, true);
                        dialog.setButtonClickListener(new LoginBindDialogListener(this, response, errCode));
                        dialog.show();
                        return;
                    }else if(!TextUtils.isEmpty(token) && !TextUtils.isEmpty(section) && response.flag == 1){
                        // 正常流程
                        Logger.info(TAG, "没有冲突，登录成功");
                        LoginConfig.getInstance().setUserId(token);
                        LoginConfig.getInstance().setUserSession(section);
                        LoginConfig.getInstance().setEnabled(response.bNewUser);
                        // 记住登录成功的类型
                        if(LoginConfig.getInstance().getMajorLoginType() == 0){
                            LoginConfig.getInstance().setMajorLoginType(2);
                            WXLoginManager.getInstance().resetLoginState();
                            if (!TextUtils.isEmpty(response.wxOpenId) && !TextUtils.isEmpty(response.wxOpenId.trim())) {
                            }
                        }
                        LoginConfig.getInstance().saveAccount(mCurrentAccount);
                        TickListInfoModel.getInstance().refreshTickListInfo();
                        mVIPUserInfoModel.refreshVipUserInfo(getUin());
                        sendMessageToUI(errCode, "", 0);
                        return;
                    }
                }
            }else{
                defErrorCodeVal = errCode;
            }
        }else{
            defErrorCodeVal = errCode;
        }
        // Flag 8 overrides any earlier error code with the value 8.
        if(response != null && response.flag == 8){
            // 后台校验失败
            defErrorCodeVal = response.flag;
        }
        Logger.info(TAG, "登录失败:"+defErrorCodeVal);
        // Every failure clears local data but keeps the inner token, then passes the code to
        // LoginErrorManager before reporting it with the server's info message.
        clearLocalAccount(false);
        LoginErrorManager.handleError(defErrorCodeVal);
        sendMessageToUI(defErrorCodeVal, response==null?"":response.infomsg, 0);
    }
    
    @Override
    public void onLogoutResult(int errCode) {
        Logger.info(TAG, "onLogoutFinish:"+errCode);
        // Local data, including the inner token, is cleared only on success; major type 2 is reset
        // to 0. The result is reported in either case.
        if(errCode == 0){
            clearLocalAccount(true);
            if (LoginConfig.getInstance().getMajorLoginType() == 2){
                // 用户登出，重置主登录类型
                LoginConfig.getInstance().setMajorLoginType(0);
            }
        }
        sendMessageToUI(errCode, "", 2);        
    }


    @Override
    public void onBindResult(int errCode, String innerToken) {
        Logger.info(TAG, "onBindFinish:"+errCode);
        // A successful bind makes 1 the major login type and stores the uin as the inner token.
        // The account is saved and model data refreshed before action type 5 is sent.
        if(errCode == 0){
            if (LoginConfig.getInstance().getMajorLoginType() != 1){
                LoginConfig.getInstance().setMajorLoginType(1);
            }
            if (mCurrentAccount != null) {
                QQLoginManager.getInstance().setInnerToken(mCurrentAccount.getUin());
            }
            LoginConfig.getInstance().saveAccount(mCurrentAccount);
            TickListInfoModel.getInstance().refreshTickListInfo();
            mVIPUserInfoModel.refreshVipUserInfo(getUin());
            sendMessageToUI(errCode, innerToken, 5);
        }else{
            // A failed bind clears local data but keeps the inner token.
            clearLocalAccount(false);
            sendMessageToUI(errCode, innerToken, 5);        
        }
    }

    @Override
    public void onUnbindResult(int errCode) {
        Logger.info(TAG, "onUnBindFinish:"+errCode);
        // Local data is cleared only on a successful unbind; action type 6 is reported either way.
        if(errCode == 0){
            clearLocalAccount(true);
            sendMessageToUI(errCode, "", 6);

        }else{
            sendMessageToUI(errCode, "", 6);        
        }
    }
    
    @Override
    public void onWxRefreshResult(int errCode) {
        // The token-refresh result only goes to LoginErrorManager; no UI message is posted.
        Logger.info(TAG, "onWXRefreshToServerFinish:"+errCode);
        LoginErrorManager.handleError(errCode);
    }

}
