/*
 * Holds the shared int codes for the login flow: where a login started, error codes returned by
 * the backend service, the major login type and login result codes.
 */
package com.tencent.videopioneer.component.login;

public class LoginConst {

    /**
     * FAIL has the same value, 1, as FROM_USER_CENTER, so a bare int can only be read correctly
     * when it is known which group it belongs to.
     */
    public static final int FAIL = 0x0001;

    /**
     * Codes for where a login started, numbered 1 to 4 in the order declared.
     */
    public static final int FROM_USER_CENTER = 0x0001;
    public static final int FROM_FRIENDS_RELATION = 0x0002;
    public static final int FROM_HOLLYWOOD = 0x0003;
    public static final int FROM_SHARE_LOGIN = 0x0004;

    /**************** 后台服务逻辑错误码 ************/
    /**
     * 协议封包失败
     */
    public static final int ERR_REQ_PACKAGE = 1001;
    /**
     * 微信代理为请求超时
     */
    public static final int ERR_TIMEOUT_WXPROXY = 1002;
    /**
     * 无效的微信Token
     */
    public static final int ERR_INVALID_WXTOKEN = 1003;
    /**
     * 创建微视用户失败
     */
    public static final int ERR_CREATE_VUSER = 1004;
    /**
     * 更新级别ID失败
     */
    public static final int ERR_UPDATE_ID = 1005;
    /**
     * 更新Profile失败
     */
    public static final int ERR_UPDATE_PROFILE = 1006;
    /**
     * 获取人数超载
     */
    public static final int ERR_OVERLOAD = 1007;
    /**
     * 更新Sns信息失败
     */
    public static final int ERR_SNS_UPDATE = 1008;
    /**
     * 调用M2Read超时
     */
    public static final int ERR_TIMEOUT_M2UREAD = 1009;
    /**
     * 微信代理发生未知错误
     */
    public static final int ERR_WXPROXY = 1010;
    /**
     * 调用M2Read发生未知错误
     */
    public static final int ERR_M2UREAD = 1011;
    /**
     * 写入UIN到cache
     */
    public static final int ERR_WRITE_UIN = 1012;
    /**
     * 获取微视授权码失败
     */
    public static final int ERR_GET_VIDEOTOKEN = 1013;
    /**
     * 获取微视授权码超时
     */
    public static final int ERR_GET_VIDEOTOKEN_TIMEOUT = 1014;
    /**
     * 校验微视授权码失败
     */
    public static final int ERR_CHECK_VIDEOTOKEN = 1015;
    /**
     * 校验微视授权码超时
     */
    public static final int ERR_CHECK_VIDEOTOKEN_TIMEOUT = 1016;
    /**
     * 获取微信QQ号
     */
    public static final int ERR_GET_WXQQ = 1017;
    /**
     * 查询用户Profile：消息头里面的token错误
     */
    public static final int ERR_HEAD_INNER_TOKEN = 102;
    /**
     * 查询用户Profile：需要重新登陆
     */
    public static final int ERR_HEAD_NEED_CLEAR = 103;
    /**
     * 读取用户Profile出错
     */
    public static final int ERR_READ_PROFILE = 1019;
    /**
     * 调用M2Read读取用户Profile超时
     */
    public static final int ERR_READ_PROFILE_TIMEOUT = 1018;
    /**
     * 校验QQpt_2授权码失败
     */
    public static final int ERR_CHECK_PTLOGIN = 1020;
    /**
     * 校验QQpt_2授权码超时
     */
    public static final int ERR_CHECK_PTLOGIN_TIMEOUT = 1021;
    /**
     * QQ登录拉取用户信息错误
     */
    public static final int ERR_READ_QQ_PROFILE = 1022;

    public static final int ERR_LOGIN_TOO_OFTEN_CODE = 18;
    public static final int ERR_LOGIN_TOO_OFTEN_FLAG = 8;

    /**
     * LoginErrorManager compares getMajorLoginType against the literals 1 and 2, which match
     * MGJOR_LOGINTYPE_WX and MGJOR_LOGINTYPE_QQ; 0 gets no handling there.
     */
    public static final int MGJOR_LOGINTYPE_NONE = 0;
    public static final int MGJOR_LOGINTYPE_WX = 1;
    public static final int MGJOR_LOGINTYPE_QQ = 2;

    /**
     * Each result is a distinct single bit, 1, 2, 4 and 8, although 8 is declared before 4.
     */
    public static final int RESULT_LOGIN_SUCCESS = 1;
    public static final int RESULT_BIND_CONFLICTION = 2;
    public static final int RESULT_LOGIN_FAILED = 8;
    public static final int RESULT_MAIN_CONFLICTION = 4;
}
