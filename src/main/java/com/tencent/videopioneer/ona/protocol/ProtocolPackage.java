/*
 * Converts between JCE structs and the bytes exchanged with the server, and builds request
 * envelopes. packageRequest serializes a request body into a RequestCommand. Its head carries the
 * command id, request id, a device description (QUA), login tokens and a log report. buildPostData
 * then serializes the whole command. On the way back, unpackageResponse decodes the
 * ResponseCommand, and unpageageJceResponse decodes a body into the Response class found by name
 * from the request class. All encoding uses UTF-8, and the cache helpers reuse the same
 * serialization to store and restore responses in files.
 */
package com.tencent.videopioneer.ona.protocol;

import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlive.ona.net.NetworkUtil;
import com.tencent.videopioneer.component.login.userinfo.QQUserAccount;
import com.tencent.videopioneer.component.login.account.WeixinAccount;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.GUIDManager;
import com.tencent.videopioneer.ona.appconfig.ChannelConfig;
import com.tencent.videopioneer.ona.base.QQLiveApplication;
import com.tencent.videopioneer.ona.logreport.CriticalPathLog;
import com.tencent.videopioneer.ona.protocol.jce.LogReport;
import com.tencent.videopioneer.ona.protocol.jce.LoginToken;
import com.tencent.videopioneer.ona.protocol.jce.QUA;
import com.tencent.videopioneer.ona.protocol.jce.RequestCommand;
import com.tencent.videopioneer.ona.protocol.jce.RequestHead;
import com.tencent.videopioneer.ona.protocol.jce.ResponseCommand;
import com.tencent.videopioneer.ona.protocol.vidpioneer.VidPioneerJCECmd;
import com.tencent.videopioneer.ona.utils.DeviceInfo;
import com.tencent.videopioneer.ona.utils.CacheFileUtils;
import com.tencent.videopioneer.ona.utils.OmgIdManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class ProtocolPackage {
    public static final String ServerEncoding = "utf-8";

    public static final String TokenAppID_QQ = "YOUR_QQ_APP_ID";
    public static final byte TokenKeyType_SKEY = 1;
    public static final byte TokenKeyType_LSKEY = 7;
    public static final byte TokenKeyType_Circle = 9;

    public static final String TokenAppID_WX = "YOUR_WX_APP_ID";
    public static final byte TokenKeyType_WX = 100;

    /**
     * Returns null for a null body. The body field itself may be null if serialization ran out of
     * memory.
     */
    public static RequestCommand packageRequest(int cmdId, int requestId, JceStruct cmdRequestBody, int isAuto) {
        if (cmdRequestBody == null) {
            return null;
        }
        RequestCommand pkg = new RequestCommand();
        pkg.head = createRepHead(cmdId, requestId, isAuto);
        pkg.body = jceStructToUTF8Byte(cmdRequestBody);

        return pkg;
    }

    /**
     * Serializes the whole envelope, head and already-serialized body, into the bytes to post.
     */
    public static byte[] buildPostData(RequestCommand pkg) {
        if(pkg == null)
            return null;
        byte[] postData = jceStructToUTF8Byte(pkg);

        return postData;
    }
    
    /**
     * Input shorter than 4 bytes is rejected outright. A parse failure is printed and turned into
     * null, so callers must treat null as undecodable.
     */
    public static ResponseCommand unpackageResponse(byte[] content) {
        if (content == null || content.length < 4) {
            return null;
        }

        ResponseCommand responsePkg = new ResponseCommand();
        try {
            JceInputStream is = new JceInputStream(content);
            is.setServerEncoding(ServerEncoding);

            responsePkg.readFrom(is);
        } catch (Exception ptle) {
            ptle.printStackTrace();
            responsePkg = null;
        }

        return responsePkg;
    }

    /**
     * Drops the last seven characters of the simple name, e.g. "GetFooRequest" becomes "GetFoo",
     * which is then looked up as a command. The name is expected to end in "Request". Returns -1
     * when no command matches.
     */
    public static int getCmdId(JceStruct cmdRequest) {
        String classNameString = cmdRequest.getClass().getSimpleName();
        String cmdNameString = classNameString.substring(0, classNameString.length() - "Request".length());
        VidPioneerJCECmd cmd = VidPioneerJCECmd.convert(cmdNameString);
        
        return cmd == null ? -1 : cmd.value();
    }
    
    /**
     * Decodes into a fresh instance of the matching Response class. Returns null if that class
     * cannot be created or the bytes fail to parse.
     */
    public static JceStruct unpageageJceResponse(JceStruct cmdRequest, byte[] content, ClassLoader loader) {
        if (cmdRequest == null || content == null) {
            return null;
        }

        JceStruct protocolResponse = createFromRequest(cmdRequest, loader);
        if (protocolResponse != null) {
            try {

                JceInputStream is = new JceInputStream(content);
                is.setServerEncoding(ServerEncoding);

                protocolResponse.readFrom(is);

            } catch (Exception ptle) {
                ptle.printStackTrace();
                protocolResponse = null;
            }
        }

        return protocolResponse;
    }

    /**
     * Returns null for a null struct, or when toByteArray runs out of memory.
     */
    public static byte[] jceStructToUTF8Byte(JceStruct cmdRequestBody) {
        byte[] cmdRequestData =  null;
        
        if(cmdRequestBody != null) {
            JceOutputStream os = new JceOutputStream();
            os.setServerEncoding(ServerEncoding);

            cmdRequestBody.writeTo(os);
            
            try {
                cmdRequestData =  os.toByteArray();
            } catch (java.lang.OutOfMemoryError oome) {
                oome.printStackTrace();
            }
        }
        
        return cmdRequestData;
    }

    private static QUA createQUA() {

        QUA qua = new QUA();
        qua.platformVersion = DeviceInfo.deviceDescription;
        qua.screenWidth = DeviceInfo.screenWidth;
        qua.screenHeight = DeviceInfo.screenHeight;
        qua.versionCode = DeviceInfo.versionCode;
        qua.versionName = DeviceInfo.versionName;

        qua.platform = 3;
        qua.markerId = 1;
        qua.networkMode = NetworkUtil.getNetworkMode();

        // An sDpi of 0 means not yet read. A failed lookup leaves it at 0, so the next call tries
        // again.
        if(sDpi == 0) {
            try {
                sDpi = QQLiveApplication.getAppContext().getResources().getDisplayMetrics().densityDpi;
            } catch (Exception e) {}
        }
        qua.densityDpi = sDpi;
        qua.channelId = ""+ ChannelConfig.getInstance().getChannelId();
        qua.imei = DeviceInfo.getImei();
        qua.imsi = DeviceInfo.getSubscriberId();
        qua.omgId = OmgIdManager.getInstance().getOmgId();

        return qua;
    }
    
    /**
     * The page and path fields are read from CriticalPathLog when the request is packaged, so they
     * reflect the state at build time.
     */
    private static LogReport createLogReport(int isAuto) {
        LogReport report = new LogReport();
        report.callType = CriticalPathLog.getCallType();
        report.from = CriticalPathLog.getFrom();
        report.pageId = CriticalPathLog.getPageId();
        report.refPageId = CriticalPathLog.getRefPageId();
        report.pageStep = CriticalPathLog.getPageStep();
        report.vid = CriticalPathLog.getVid();
        report.pid = CriticalPathLog.getPid();        
        report.isAuto = isAuto;
        report.channelId = ""+ ChannelConfig.getInstance().getChannelId();
        report.mid = com.tencent.omg.stat.a_2.e(QQLiveApplication.getAppContext());
        report.extent = "";
        return report;
    }
    
    /**
     * Display density cached by createQUA; it stays 0 until the first successful read.
     */
    private static int sDpi;
    
    /**
     * A new head is built for each request, and QUA and tokens are rebuilt each time, so a login
     * change applies from the next request on.
     */
    private static RequestHead createRepHead(int cmdId, int requestId, int isAuto) {
        RequestHead head = new RequestHead();
        head.requestId = requestId;
        head.cmdId = cmdId;
        head.appId = String.valueOf(1100001);
        head.guid = GUIDManager.getInstance().getGUID();
        head.qua = createQUA();
        head.token = createTokenList();
        head.logReport = createLogReport(isAuto);

        return head;
    }
    
    /**
     * Produces zero to three tokens in a fixed order: WeChat, then the circle token, then QQ.
     */
    private static ArrayList createTokenList() {//此处保证可读性,使用分离的if判断
        ArrayList tokenList = new ArrayList();
        //创建微信用户token信息
        if (WXLoginManager.getInstance().isLogined()) {
            WeixinAccount account = WXLoginManager.getInstance().getLoginInfo();
            if(account != null) {
                String user = account.getOpenId();
                String userToken = account.getAccessToken();
                // The WeChat token needs both a non-empty openId and a non-empty access token.
                if (!TextUtils.isEmpty(user) && !TextUtils.isEmpty(userToken)) {
                    LoginToken loginToken = new LoginToken();
                    loginToken.TokenAppID = TokenAppID_WX;
                    loginToken.TokenKeyType = TokenKeyType_WX;
                    loginToken.TokenUin = user;
                    loginToken.TokenValue = userToken.getBytes();
                    // Marked as main login only when the major login type is 1.
                    loginToken.IsMainLogin = LoginManager.getInstance().getMajorLoginType() == 1;
                    tokenList.add(loginToken);
                }
            }
        }
        
        //创建QQ腾讯分身token信息
        if ( LoginManager.getInstance().isLogined()) {
            // Added whenever LoginManager reports a login, and never marked as main.
            LoginToken loginTokenQQ = new LoginToken();
            loginTokenQQ.TokenAppID = TokenAppID_QQ;
            loginTokenQQ.TokenKeyType = TokenKeyType_Circle;
            loginTokenQQ.TokenUin = LoginManager.getInstance().getUserId();
            loginTokenQQ.TokenValue = LoginManager.getInstance().getUserSession().getBytes();
            loginTokenQQ.IsMainLogin = false;
            tokenList.add(loginTokenQQ);
		}
        
        //创建QQ用户token信息
        if (QQLoginManager.getInstance().hasValidLogin()) {
        	QQUserAccount account = QQLoginManager.getInstance().getCurrentAccount();
        	if(account != null){
		        String user = account.getUin();
				String userToken = account.getsKey();
				// Only the skey has to be non-empty here; the uin is used as returned. Marked as
				// main login when the major login type is 2.
				if (!TextUtils.isEmpty(userToken)) {
					LoginToken loginToken = new LoginToken();
					loginToken.TokenAppID = TokenAppID_QQ;
					loginToken.TokenKeyType = TokenKeyType_SKEY;
					loginToken.TokenUin = user;
					loginToken.TokenValue = userToken.getBytes();
					loginToken.IsMainLogin = LoginManager.getInstance().getMajorLoginType() == 2;
					tokenList.add(loginToken);
				}
        	}
		}
        
        return tokenList;
    }
    
    
    /**
     * Swaps the trailing "Request" of the full class name for "Response", e.g. pkg.FooRequest
     * becomes pkg.FooResponse, and instantiates that class. The class needs an accessible no-arg
     * constructor. The caught failures are printed and give null.
     */
    private static JceStruct createFromRequest(JceStruct cmdRequest, ClassLoader loader) {
        if (cmdRequest == null) {
            return null;
        }

        String className = cmdRequest.getClass().getName();
        String classNameString = className.substring(0, className.length() - "Request".length());
        classNameString += "Response";
        
        Class<?> claz;
        try {
            if (loader == null) {
                // With no loader given, Class.forName uses the loader of this class.
                claz = Class.forName(classNameString);
            } else {
                claz = Class.forName(classNameString, true, loader);
            }
            JceStruct ptReq = (JceStruct) claz.newInstance();
            return ptReq;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        return null;
    }
    
    /**
     * Fills protocolResponse in place. Returns true only when the file was read, was non-empty,
     * and decoded without an exception.
     */
    public static boolean readFromCache(JceStruct protocolResponse, String fileName) {
        boolean ret = false;
        if (protocolResponse == null || TextUtils.isEmpty(fileName)) {
            return ret;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ret = CacheFileUtils.readFile(fileName, out);
        if (ret && out.size() > 0) {
            try {
                JceInputStream is = new JceInputStream(out.toByteArray());
                is.setServerEncoding(ServerEncoding);
                protocolResponse.readFrom(is);

                ret = true;
            } catch (Exception ptle) {
                ptle.printStackTrace();
                ret = false;
            } finally {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ret = false;
        }

        return ret;
    }
    
    /**
     * Returns false for a null struct, an empty file name, or serialization that yields nothing;
     * otherwise returns writeFile's result.
     */
    public static boolean writeToCache(JceStruct protocolResponse, String fileName) {
        boolean ret = false;
        if (protocolResponse == null || TextUtils.isEmpty(fileName)) {
            return ret;
        }
        
        byte[] content = jceStructToUTF8Byte(protocolResponse);
        if(content != null && content.length > 0) {
            ret = CacheFileUtils.writeFile(content, fileName);
        }
        
        return ret;
    }

    /**
     * Scans only the fields declared on the object's runtime class, not inherited ones. It returns
     * the first field named errCode and typed int or Integer. It returns 0 when no such field
     * exists or reading it throws, and reportLog treats 0 as success.
     */
    public static int getErrCodeFromObject(Object object) {
        int errorCode = 0;
        
        if(object != null){
            Field[] f = object.getClass().getDeclaredFields(); //  获得这个类的所有字段定义
            for (int i = 0; i < f.length; i++) {
                f[i].setAccessible(true); //修改访问限定
                if (f[i].getName().equals("errCode") &&
                        (f[i].getType().getName().equals(Integer.class.getName())
                                || f[i].getType().getName().equals("int"))) {
                    try {
                        return f[i].getInt(object);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                } 
            }
        }
        
        return errorCode;
    }
}
