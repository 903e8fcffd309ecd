/*
 * Fixed values for QQ sign-in: numeric app ids, two mode strings, the QQ package and agent
 * activity names, and key names for mode, action and params.
 */
package com.tencent.videopioneer.component.login;

/**
 * 仅于QQ有关的常量
 * 
 */
public class QQConstants {
	public static final long APPID = 1600000145;
	public static final long SUB_APPID = 1;

	public static final String MODE_VAULE_SSO = "model_value_sso"; // 协议登陆
	public static final String MODEL_VALUE_NORMAL = "model_value_normal"; // 正常的登陆方式

	public static final String QQAGENT_PACKAGE = "com.tencent.mobileqq";
	public static final String QQAGENT_ACTIVITY = "com.tencent.open.agent.AgentActivity";

	public static final String KEY_MODE = "key_mode";
	public static final String KEY_ACTION = "key_action";
	public static final String KEY_PARAMS = "key_params";

}
