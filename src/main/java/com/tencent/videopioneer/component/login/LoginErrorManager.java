/*
 * Sends three backend error codes to the matching login manager's recovery call.
 */
package com.tencent.videopioneer.component.login;

public class LoginErrorManager {
    /**
     * Codes other than 1003, 1020 and 1015 are ignored. For 1015 the action depends on the major
     * login type, and types other than 1 and 2 do nothing.
     */
    public static void handleError(int errCode) {
        if (errCode == LoginConst.ERR_INVALID_WXTOKEN) {
            WXLoginManager.getInstance().onWXTokenOverdue();
        } else if (errCode == LoginConst.ERR_CHECK_PTLOGIN) {
            QQLoginManager.getInstance().autoLoginOnUpdate();
        }else if(errCode == LoginConst.ERR_CHECK_VIDEOTOKEN){
            if(LoginConfig.getInstance().getMajorLoginType() == 2){
                QQLoginManager.getInstance().refreshInnerToken();
            }else if(LoginConfig.getInstance().getMajorLoginType() == 1){
                WXLoginManager.getInstance().autoLoginRefreshSession();
            }
        }
    }
}
