/*
 * Receives WeChat SDK callbacks for login, share results and messages opened from WeChat, and can
 * also share a log file. onCreate builds the api, runs shareLogToWx when asked by an extra, then
 * passes the intent to the api, which calls onReq or onResp. onNewIntent does the same for later
 * intents. shareLogToWx leads to prepareLogFile, which picks a log file, stores its path in
 * logFilePath and posts message 1 or 2 to LogShareHandler. onResp registers this activity as the
 * login error listener, and onDestroy clears it.
 */
package com.tencent.videopioneer.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.qqlive.mediaplayer.utils.FileSystem;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.component.login.ui.LoginDialog;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.logreport.MTAReport;
import com.tencent.videopioneer.ona.share.WeixinShare;
import com.tencent.videopioneer.ona.utils.Logger;
import com.tencent.videopioneer.ona.utils.ToastUtils;

import java.io.File;
import java.io.IOException;

/**
 * 微信回调
 */
public class WXEntryActivity extends Activity implements
		 IWXAPIEventHandler,
        WXLoginManager.WXLoginErrorListener {
    /**
     * Holds the do_something_with_weixin extra. Only 1 starts the log share, and it stays 0 when
     * the extra is absent.
     */
    private int action;
	/**
	 * Created in onCreate before any message can be posted, because LogShareHandler sends its
	 * request through it.
	 */
	IWXAPI api;
	private Handler handler = new LogShareHandler(this);
	/**
	 * Written by prepareLogFile and read by LogShareHandler when message 1 runs, so it holds
	 * whatever path was chosen last.
	 */
	String logFilePath;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		
		try {
		    Intent intent = getIntent();
		    // Log sharing runs before handleIntent, so one intent can trigger both. Exceptions
		    // from either are only printed.
		    if (intent != null && intent.hasExtra("do_something_with_weixin")) {
		        action = intent.getIntExtra("do_something_with_weixin", 0);
		        if (action == 1) {
		        	Logger.log("898989", "SHARE_LOG_TO_WX");
		        	shareLogToWx();
		        }
		    }
		    api.handleIntent(getIntent(), this);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		CriticalPathLog.setPageId("WXEntryActivity");
		MTAReport.reportUserEvent("video_pioneer_page_display");
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
	    WXLoginManager.getInstance().setErrorListener(null);
	    super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		try{
			super.onNewIntent(intent);
			setIntent(intent);
			api.handleIntent(intent, this);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onReq(BaseReq req) {
		Logger.log("909090", "onReq");
		switch (req.getType()) {
			// For a message opened from WeChat, the extInfo URI is launched. Every request type
			// ends by finishing the activity.
			case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
				openExtInfoUri((ShowMessageFromWX.Req)req);
				finish();
				break;
			default:
				break;
		}
		finish();
	}

	@Override
	public void onResp(BaseResp resp) {
		// A non-empty auth code hands off to WXLoginManager and does not finish here. The activity
		// is registered as error listener so that onWXLoginError can close it.
		if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
		    String code = ((SendAuth.Resp)resp).code;
		    if (!TextUtils.isEmpty(code)) {
		        LoginDialog.showLoading();
		        WXLoginManager.getInstance().setErrorListener(WXEntryActivity.this);
		        WXLoginManager.getInstance().onWXActivityLogin(code);
		    } else {
		        // With an empty code, denied or cancelled counts as a cancel and comm or
		        // unsupported counts as a failure. Any other code only finishes.
		        int errCode = resp.errCode;
		        if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED
		                || errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
		            WXLoginManager.getInstance().notifyLoginCancel();
        		} else if (errCode == BaseResp.ErrCode.ERR_COMM
                        || errCode == BaseResp.ErrCode.ERR_UNSUPPORT) {
                    WXLoginManager.getInstance().notifyLoginFailed(errCode);
                }
		        finish();
		    }
		} else {
			// Every non-auth response is treated as a share result. Codes other than OK, cancel
			// and sent-failed notify nothing but still finish.
			if(resp.errCode == BaseResp.ErrCode.ERR_OK){
				WeixinShare.getInstance().notifyShareSuccess();
			} else if(BaseResp.ErrCode.ERR_USER_CANCEL == resp.errCode){
				WeixinShare.getInstance().notifyShareCanceled();
			} else if(BaseResp.ErrCode.ERR_SENT_FAILED == resp.errCode){
				WeixinShare.getInstance().notifyShareFailed(resp.errCode);
			}
			finish();
		}
	}

    @Override
    public void onWXLoginError(int errorCode) {
        // Closes the loading dialog that onResp showed before the login started.
        LoginDialog.dismiss();
        finish();
    }

	private void openExtInfoUri(ShowMessageFromWX.Req req){
		try{
			// The cast throws if the media object is another type. The Throwable catch turns that,
			// or a failed startActivity, into a printed stack trace.
			WXAppExtendObject wxAppExtendObject = (WXAppExtendObject) req.message.mediaObject;
			if (null != wxAppExtendObject && !TextUtils.isEmpty(wxAppExtendObject.extInfo)) {
				Uri uri = Uri.parse(wxAppExtendObject.extInfo);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		} catch (Throwable t){
			t.printStackTrace();
		}
	}
	
	/*
	 * 发送log日志文件
	 */
	private void shareLogToWx() {
		// Without WeChat installed, a toast is shown and no log file is prepared.
		if(!api.isWXAppInstalled()) {
			ToastUtils.showShort(this, "对不起，您尚未安装微信客户端");
			return;
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		prepareLogFile();
		
	}
	
	private void prepareLogFile() {
		try {
			File tempDir = FileSystem.getProperCacheDirectory(QQLiveApplication.appContext, "log_report");
			// The first choice is console.gz in the log_report cache directory. logFilePath points
			// to it before its size is checked.
			File tempLogFile = new File(tempDir.getPath() + File.separator + "console.gz");
			logFilePath = tempLogFile.getPath();
			Logger.log("898989", "sasass  " + findLogFile());

			// File.length() is 0 for a missing file, so a missing or empty console.gz falls back
			// to findLogFile. An empty result posts 2; otherwise 1 is posted, with logFilePath set
			// to the found file.
			if(null == tempLogFile  ||  tempLogFile != null && tempLogFile.length() <= 0L) {
				if(TextUtils.isEmpty(logFilePath = findLogFile())) {
					handler.sendEmptyMessage(2);
				} else {
					handler.sendEmptyMessage(1);
				}
			} else {
				if(tempLogFile != null && tempLogFile.length() > 0L) {
					handler.sendEmptyMessage(1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	private String findLogFile() {
		// Returns the canonical path of the first regular file in the log directory whose path
		// contains "log.", in unsorted listFiles order. If the directory is missing or has no
		// match, it returns "".
		File dir = FileSystem.getProperDirectory(QQLiveApplication.appContext, "log");
		Logger.log("898989", " getTmpLogFile  " + dir);
		if (null != dir && dir.isDirectory()) {
			Logger.log("898989", " getTmpLogFile 11111 ");
			File tempDir = new File(dir.getPath());
			if (tempDir != null && tempDir.exists()) {
				
				File[] files = tempDir.listFiles();
				Logger.log("898989", " getTmpLogFile 2222   " + (files == null ? "null" : String.valueOf(files.length)));
				if (files != null) {
					Logger.log("898989", " getTmpLogFile 333  " +files.length);
					for(int i= 0; i < files.length; i++) {
						File file = files[i];
						String fileCanonicalName = "";
						try {
							// If the canonical path fails, the name stays "", so that file can
							// never match "log.".
							fileCanonicalName = file.getCanonicalPath();
						} catch (IOException e) {
						}
						Logger.log("898989", " getTmpLogFile 444  " +fileCanonicalName);
						if (file.isFile() && fileCanonicalName.contains("log.")) {
							return fileCanonicalName;
						}
					}
				}
			}
		}
		return "";
	}
	
	/**
	 * A null argument gives only the millisecond count; "log" gives "log" followed by it.
	 */
	String appendTimestamp(String str) {
		if (str == null) {
			return String.valueOf(System.currentTimeMillis());
		} else
			return str + System.currentTimeMillis();
	}
}
