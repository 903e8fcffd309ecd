package com.tencent.videopioneer.host;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import com.tencent.videopioneer.backend.BackendServer;
import com.tencent.videopioneer.component.login.LoginConfig;
import com.tencent.videopioneer.component.login.LoginManager;
import com.tencent.videopioneer.component.login.QQLoginManager;
import com.tencent.videopioneer.component.login.WXLoginManager;
import com.tencent.videopioneer.ona.model.VIP.VIPUserInfoModel;
import com.tencent.videopioneer.ona.protocol.jce.STInnerToken;
import com.tencent.videopioneer.ona.protocol.jce.STLoginResponse;

/** The tests' backend stand-in with the answer of a login that succeeds, and the login's restart. */
public final class LoginBackend {

	private LoginBackend() {
	}

	/** Starts the backend stand-in, points the app at it and has it answer a login for user 123456. */
	public static BackendServer startWithLogin() throws Exception {
		BackendServer backend = new BackendServer();
		backend.start(0, null);
		backend.pointApp();
		STLoginResponse login = new STLoginResponse();
		login.flag = 1;
		login.innerToken = new STInnerToken();
		login.innerToken.ddwVuser = 123456L;
		login.innerToken.vsessionKey = "session-1";
		login.wxNickName = "WeChat user";
		backend.setResponse(BackendServer.cmdId("STLogin"), login);
		return backend;
	}

	/** Drops the login singletons, as a new process would, so they reload what was kept. */
	public static void restartLogin() throws Exception {
		set(LoginManager.class, "_instance", null);
		set(QQLoginManager.class, "mInstance", null);
		set(WXLoginManager.class, "instance", null);
		// the old model may still be answering the login's VIP request, which a new process never sees
		set(VIPUserInfoModel.class, "instance", null);
		Constructor<LoginConfig> c = LoginConfig.class.getDeclaredConstructor();
		c.setAccessible(true);
		set(LoginConfig.class, "instance", c.newInstance());
	}

	private static void set(Class<?> cls, String field, Object value) throws Exception {
		Field f = cls.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}
}
